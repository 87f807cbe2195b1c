/*
 * Dimension definition for alias dimensions; a definition visitor reaches it through
 * visitMdmAliasDefinition.
 */
package oracle.express.mdm;

public class MdmAliasDimensionDefinition extends MdmDimensionDefinition {

    @Override
	public Object acceptVisitor(MdmDimensionDefinitionVisitor pVisitor,
			Object pData) {
		return pVisitor.visitMdmAliasDefinition(this, pData);
	}

	public MdmDimension getAliasBaseDimension() {
		return null;
	}
    

}
