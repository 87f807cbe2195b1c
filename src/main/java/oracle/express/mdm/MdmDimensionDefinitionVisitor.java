/*
 * Visitor with one method for each dimension definition variant (alias, base and union), chosen by
 * the definition's acceptVisitor.
 */
package oracle.express.mdm;

public interface MdmDimensionDefinitionVisitor {
    public Object visitMdmAliasDefinition(MdmAliasDimensionDefinition pDefinition,
                                          Object pData);

    public Object visitMdmBaseDefinition(MdmBaseDimensionDefinition pDefinition,
                                         Object pData);

    public Object visitMdmUnionDefinition(MdmUnionDimensionDefinition pDefinition,
                                          Object pData);
}
