/*
 * Base of the dimension definition variants; it records its owning dimension and dispatches to a
 * definition visitor.
 */
package oracle.express.mdm;

abstract public class MdmDimensionDefinition {

    private MdmDimension m_MdmDimension = null;

    abstract public Object acceptVisitor(MdmDimensionDefinitionVisitor pVisitor,
                                         Object pData);

    final public MdmDimension getDimension() {
        return m_MdmDimension;
    }

    /**
     * Package-level, so only the MdmDimension constructor links it; getDimension returns null
     * until then.
     */
    void setDimension(MdmDimension pMdmDimension) {
        m_MdmDimension = pMdmDimension;
    }
}
