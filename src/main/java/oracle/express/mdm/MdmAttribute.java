/*
 * Wraps a new-API attribute as an old-style MdmAttribute and exposes it as a data-source Property.
 */
package oracle.express.mdm;

import oracle.olapi.data.source.Property;

public class MdmAttribute extends MdmDimensionedObject {

    /**
     * Built once for each attribute and bound to it, so getProperty returns this same instance on
     * every call.
     */
    private Property _property = new MdmAttributeProperty(this);

    
    MdmAttribute(oracle.olapi.metadata.mdm.MdmAttribute pNewMdmAttribute, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmAttribute, pMetadataProvider);
    }

    final public Property getProperty() {
        return _property;
    }

    public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmAttribute(this, pData);
    }

}
