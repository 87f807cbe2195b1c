package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.ACLDocument;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.AccessControlEntry;
import oracle.olap.awm.util.XDSUtil;
import oracle.olapi.metadata.mdm.MdmInstanceSet;

/**
 * A UInstanceSetDO is a data security instance set of a dimension or cube
 * (an MdmInstanceSet of its metadata): the members its rule selects and the
 * ACL documents that grant access to them. The public documents are shared
 * (named); the users and roles chosen for the set alone go to its own
 * document in the schema's hidden folder, which create and update write
 * (ACL management mode 1 new, 2 update) or remove (3) in the XML DB
 * repository before the instance set is committed.
 */
public class UInstanceSetDO extends UModelDO {
    public static final int ACL_NONE = 0;
    public static final int ACL_CREATE = 1;
    public static final int ACL_UPDATE = 2;
    public static final int ACL_DELETE = 3;

    private final UDataSecurityDO m_dataSecurityDO;
    private String m_enumRule;
    private String m_defaultEnumRule;
    private List<String> m_documentPaths;
    private int m_aclMode = ACL_NONE;
    private List<AccessControlEntry> m_aces;
    private String m_aclDocumentPath;

    public UInstanceSetDO(UDataSecurityDO dataSecurityDO, MdmInstanceSet instanceSet) {
        super(dataSecurityDO.getWorkspaceDO(), instanceSet);
        m_dataSecurityDO = dataSecurityDO;
    }

    public UDataSecurityDO getDataSecurityDO() {
        return m_dataSecurityDO;
    }

    public MdmInstanceSet getInstanceSet() {
        return (MdmInstanceSet)getMetadataObject();
    }

    /**
     * The rule that selects the members: the one given to the page, else the
     * instance set's.
     */
    public String getEnumRule() {
        if (m_enumRule != null || getInstanceSet() == null)
            return m_enumRule;
        return getInstanceSet().getMemberCondition();
    }

    /**
     * The rule the member selection page started from.
     */
    public void setDefaultEnumRule(String rule) {
        m_defaultEnumRule = rule;
    }

    public String getDefaultEnumRule() {
        return m_defaultEnumRule;
    }

    /**
     * The ACL documents of the instance set (not read yet).
     */
    public List<ACLDocument> getACLDocuments() {
        List<ACLDocument> documents = new ArrayList<ACLDocument>();
        for (String path : getDocumentPaths())
            documents.add(new ACLDocument(getUsername(), path, getConnection()));
        return documents;
    }

    private List<String> getDocumentPaths() {
        if (m_documentPaths != null || getInstanceSet() == null)
            return (m_documentPaths != null) ? m_documentPaths : new ArrayList<String>();
        List<String> paths = new ArrayList<String>();
        for (Object path : getInstanceSet().getACLDocuments())
            paths.add((String)path);
        return paths;
    }

    public void clearACLManagement() {
        m_aclMode = ACL_NONE;
        m_aces = null;
        m_aclDocumentPath = null;
    }

    public void setACLManagementMode(int mode) {
        m_aclMode = mode;
    }

    /**
     * The entries of the instance set's own ACL document and its path.
     */
    public void setACLCreateUpdateInformation(List<AccessControlEntry> aces, String documentPath) {
        m_aces = aces;
        m_aclDocumentPath = documentPath;
    }

    public void setACLDeleteDocument(String documentPath) {
        m_aclDocumentPath = documentPath;
    }

    /**
     * Sets what the pages give: the public ACL documents (paths), the name
     * and the member rule.
     */
    public void instantiateInstanceSet(Vector documentPaths, String name, String enumRule) {
        m_documentPaths = new ArrayList<String>();
        for (Object path : documentPaths)
            m_documentPaths.add((String)path);
        if (getInstanceSet() == null)
            setName(name);
        m_enumRule = enumRule;
    }

    public void create(Connection conn) throws Exception {
        setMetadataObject(m_dataSecurityDO.findOrCreateInstanceSet(super.getName()));
        write(conn, this, this);
        super.create(conn);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        UInstanceSetDO edited = (UInstanceSetDO)newDataObject;
        // the page sets the ACL changes on the object it shows and the rest on the edited copy
        write(conn, edited, (edited.m_aclMode != ACL_NONE) ? edited : this);
        super.update(conn, newDataObject);
    }

    /**
     * Writes the instance set's own ACL document as acl says, then the rule
     * and the documents of values to the instance set.
     */
    private void write(Connection conn, UInstanceSetDO values, UInstanceSetDO acl) throws SQLException {
        List<String> paths = new ArrayList<String>(values.getDocumentPaths());
        if (acl.m_aclDocumentPath != null) {
            ACLDocument own = new ACLDocument(getUsername(), acl.m_aclDocumentPath, conn);
            if (acl.m_aclMode == ACL_CREATE || acl.m_aclMode == ACL_UPDATE) {
                own.writeACLDocument(acl.m_aces);
                if (!paths.contains(acl.m_aclDocumentPath))
                    paths.add(acl.m_aclDocumentPath);
            }
            else if (acl.m_aclMode == ACL_DELETE) {
                own.deleteACLDocument();
                paths.remove(acl.m_aclDocumentPath);
            }
        }
        if (values.m_documentPaths != null) {
            // the pages list the public documents only: the own one stays unless removed
            for (String path : getDocumentPaths()) {
                if (isOwnDocument(path) && !path.equals(acl.m_aclDocumentPath) && !paths.contains(path))
                    paths.add(path);
            }
        }
        if (!conn.getAutoCommit())
            conn.commit();
        MdmInstanceSet set = getInstanceSet();
        set.setMemberCondition(values.getEnumRule());
        for (Object path : new ArrayList(set.getACLDocuments())) {
            if (!paths.contains(path))
                set.removeACLDocument((String)path);
        }
        for (String path : paths)
            set.addACLDocument(path);
        m_enumRule = null;
        m_documentPaths = null;
        clearACLManagement();
    }

    private boolean isOwnDocument(String path) {
        return path.startsWith(XDSUtil.getSchemaAclHiddenPath(m_dataSecurityDO.getOwner(), true));
    }

    /**
     * Removes the instance set and its own ACL document.
     */
    public void delete(Connection conn) throws SQLException {
        for (String path : getDocumentPaths()) {
            if (isOwnDocument(path))
                new ACLDocument(getUsername(), path, conn).deleteACLDocument();
        }
        if (!conn.getAutoCommit())
            conn.commit();
        m_dataSecurityDO.removeInstanceSet(getInstanceSet());
        super.delete(conn);
    }
}
