/*
 * Adapts a new-API MDM metadata provider to the old-style interface. Lookups by ID, the root
 * schema and sources go to the wrapped provider. Any MDM objects returned are turned into
 * old-style wrappers by an MdmObjectConverter bound to this provider. It also supplies the
 * MdmProperty provider, preferring one already registered with the data provider and creating one
 * only when none is found. Wrapper classes use the package-level convert methods to turn new-API
 * results into old-style objects.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;

import oracle.express.ObjectClosedException;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataProvider;

public final class MdmMetadataProvider implements MetadataProvider
{
    /**
     * One shared tag instance; MdmHierarchy matches it by reference.
     */
    public static final MdmTag DEFAULT_HIERARCHY_TAG = new MdmTag("Default Hierarchy");

    private oracle.olapi.metadata.mdm.MdmMetadataProvider m_NewMdmMetadataProvider = null;

    private MdmPropertyProvider _mdmPropertyProvider = null;
    /**
     * Receives this provider during field initialization, before the constructor body stores the
     * wrapped new-API provider.
     */
    private MdmObjectConverter m_MdmObjectConverter = new MdmObjectConverter(this);


    public MdmMetadataProvider(oracle.olapi.metadata.mdm.MdmMetadataProvider pNewMdmMetadataProvider)
    {
        super();

        setMdmMetadataProvider(pNewMdmMetadataProvider);
    }

    public final oracle.olapi.metadata.mdm.MdmMetadataProvider getNewMdmMetadataProvider() {
        return (m_NewMdmMetadataProvider);
    }

    public final MdmPropertyProvider getMdmPropertyProvider() {
        // The lookup order is the cached field, then the provider registered with the data
        // provider under "MdmProperty", then a newly built one; whichever is found first is cached
        // for later calls.
        if (_mdmPropertyProvider == null) {
            //first place to look, there's a race condition here,
            //but it's often correct
            _mdmPropertyProvider = (MdmPropertyProvider)getDataProvider().getMetadataProvider("MdmProperty");
            if (_mdmPropertyProvider == null) {
                //fix the race condition by re-doing the lookup
                //while locking out any other modifications
                synchronized(this) {
                    _mdmPropertyProvider = (MdmPropertyProvider)getDataProvider().getMetadataProvider("MdmProperty");
                    if (_mdmPropertyProvider == null) {
                       _mdmPropertyProvider = new MdmPropertyProvider(getDataProvider());
                    }
                }
            }
        }
        return _mdmPropertyProvider;
    }

    public final MdmObject getMetadataObject(String id) throws ObjectClosedException {
    return convertMdmObject(getNewMdmMetadataProvider().getMetadataObject(id));
    }

    public List getMetadataObjects(String[] id) throws ObjectClosedException {
        return convertMetadataObjects(getNewMdmMetadataProvider().getMetadataObjects(id));
    }

    public MdmSchema getRootSchema() {
        return (MdmSchema)convertMdmObject(getNewMdmMetadataProvider().getRootSchema());
    }

    public Source getSource(String name) throws ObjectClosedException {
        return getNewMdmMetadataProvider().getSource(name);
    }

    private final void setMdmMetadataProvider(oracle.olapi.metadata.mdm.MdmMetadataProvider pNewMdmMetadataProvider) {
        m_NewMdmMetadataProvider = pNewMdmMetadataProvider;
    }

    public final DataProvider getDataProvider() {
        return getNewMdmMetadataProvider().getDataProvider();
    }

    public final String getID() {
        return (getNewMdmMetadataProvider().getID());
    }

    MdmObject convertMdmObject(oracle.olapi.metadata.mdm.MdmObject pNewMdmObject) {
        // Null input gives null, so callers converting an optional attribute get null rather than
        // an exception.
        if(null==pNewMdmObject)
            return null;
        return (m_MdmObjectConverter.convertMdmObject(pNewMdmObject));
    }

    MetadataObject convertMetadataObject(MetadataObject pMetadataObject) {  
        // Metadata objects that are not new-API MDM objects are returned unchanged.
        if (pMetadataObject instanceof oracle.olapi.metadata.mdm.MdmObject) {
            return convertMdmObject((oracle.olapi.metadata.mdm.MdmObject)pMetadataObject);
        } else {
            return pMetadataObject;
        }
    }

    /**
     * Converts a standard java.util.List into the collections-library List used by this API,
     * keeping order and size. Every element must be a new-API MdmObject or the cast throws, and
     * null elements become null entries.
     */
    List convertMetadataObjects(java.util.List pMetadataObjects) {
        List result = new ArrayList(pMetadataObjects.size());
        for (java.util.Iterator it = pMetadataObjects.iterator(); it.hasNext();) {
            MdmObject theMdmObject = convertMdmObject((oracle.olapi.metadata.mdm.MdmObject)it.next());
            result.add(theMdmObject);
        }
        return result;
    }
}
