/*
 * Root of the old-style MDM wrappers. Each instance holds one new-API MDM object and the metadata
 * provider that created it. It forwards the ID, name, description and deleted state to the wrapped
 * object. Subclasses add typed accessors and visitor dispatch, and tags default to none.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;

import oracle.olapi.metadata.MetadataObject;

public abstract class MdmObject implements MetadataObject {

    private oracle.olapi.metadata.mdm.MdmObject m_NewMdmObject = null;
    private MdmMetadataProvider m_MdmMetadataProvider = null;

    /**
     * Package-level, so wrappers can be created only from within this package.
     */
    MdmObject(oracle.olapi.metadata.mdm.MdmObject pNewMdmObject, MdmMetadataProvider pMetadataProvider) {
        super();

        setMdmMetadataProvider(pMetadataProvider);
        setNewMdmObject(pNewMdmObject);
    }



    abstract public Object acceptVisitor(MdmObjectVisitor pVisitor,
                                         Object pData);

    final public String getDescription() throws MetadataNotFoundException {
        return getNewMdmObject().getDescription();
    }

    final public String getID() {
        return getNewMdmObject().getID();
     }

    final public String getName() throws MetadataNotFoundException {
        return (getNewMdmObject().getName());
    }

    final public MdmMetadataProvider getMetadataProvider() {
        return (m_MdmMetadataProvider);
    }

    public List getMdmTags() {
        // A new empty list on each call; MdmHierarchy overrides this to report the
        // default-hierarchy tag.
        return new ArrayList();
    }

    public boolean hasMdmTag(MdmTag tag) {
        // MdmHierarchy overrides this to match the default-hierarchy tag.
        return false;
    }

    public final boolean isDeleted() {
        return getNewMdmObject().isDeleted();
    }

    public oracle.olapi.metadata.mdm.MdmObject getNewMdmObject() {
        return (m_NewMdmObject);
    }

    private final void setNewMdmObject(oracle.olapi.metadata.mdm.MdmObject pNewMdmObject) {
        m_NewMdmObject = pNewMdmObject;
    }

    private final void setMdmMetadataProvider(MdmMetadataProvider pMdmMetadataProvider) {
        m_MdmMetadataProvider = pMdmMetadataProvider;
    }
}
