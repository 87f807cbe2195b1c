package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmAttribute;

/**
 * The mapping of an attribute of a dimension as a whole.
 */
public class UAttributeMapDO extends UModelMapDO {
    public UAttributeMapDO(WorkspaceDO workspaceDO, UModelMapDO parentMapDO, MdmAttribute attribute) {
        super(workspaceDO, parentMapDO, attribute);
    }

    public MdmAttribute getAttribute() {
        return (MdmAttribute)getMetadataObject();
    }
}
