/*
 * Base for wrappers of new-API objects that carry dimensions, such as measures and attributes.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

public abstract class MdmDimensionedObject extends MdmSource {

    MdmDimensionedObject(oracle.olapi.metadata.mdm.MdmDimensionedObject pNewMdmDimensionedObject, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmDimensionedObject,pMetadataProvider);
    }

    final public List getDimensions() {
        // Converts each new-API dimension through the metadata provider into a new list, keeping
        // the same order.
        return (getMetadataProvider().convertMetadataObjects(getNewMdmDimensionedObject().getDimensions()));
    }

    private oracle.olapi.metadata.mdm.MdmDimensionedObject getNewMdmDimensionedObject() {
        return ((oracle.olapi.metadata.mdm.MdmDimensionedObject)getNewMdmObject());
    }

}
