/*
 * Wraps a new-API measure as a dimensioned object. It forwards the measure's short description and
 * dispatches visitors to visitMdmMeasure.
 */
package oracle.express.mdm;

public class MdmMeasure extends MdmDimensionedObject {

    MdmMeasure(oracle.olapi.metadata.mdm.MdmMeasure pNewMdmMeasure, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmMeasure, pMetadataProvider);
    }

    final public String getDefaultFormat() throws MetadataNotFoundException {
       return "";
    } 

    private oracle.olapi.metadata.mdm.MdmMeasure getNewMdmMeasure() {
        // The constructor accepts only a new-API measure, so this cast holds.
        return ((oracle.olapi.metadata.mdm.MdmMeasure)getNewMdmObject());
    }

    final public String getShortDescription() throws MetadataNotFoundException {
        return getNewMdmMeasure().getShortDescription();
    }

    public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmMeasure(this, pData);
    }

}
