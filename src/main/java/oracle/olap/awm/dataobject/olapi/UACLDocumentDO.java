package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.ACLDocument;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.AccessControlEntry;
import oracle.olap.awm.util.XDSUtil;

/**
 * A UACLDocumentDO is a public ACL document of OLAP data security (a data
 * security policy that instance sets share): its name is the last part of
 * its path in the XML DB repository; create and update write the entries
 * set with setAccessControlEntries.
 */
public class UACLDocumentDO extends DataObject {
    private final UACLDocumentFolderDO m_parentDO;
    private final String m_documentPath;
    private List<AccessControlEntry> m_aces = new ArrayList<AccessControlEntry>();

    /**
     * @param documentPath the document's path, or null for a new document
     */
    public UACLDocumentDO(UACLDocumentFolderDO parentDO, String documentPath) {
        m_parentDO = parentDO;
        m_documentPath = documentPath;
        if (documentPath != null)
            setName(XDSUtil.getNameComponentFromACLDocument(documentPath));
    }

    public UACLDocumentFolderDO getParentDO() {
        return m_parentDO;
    }

    public DatabaseDO getDatabaseDO() {
        return m_parentDO.getDatabaseDO();
    }

    /**
     * The document's path: a new document goes in the public folder under its name.
     */
    public String getDocumentPath() {
        return (m_documentPath != null) ? m_documentPath : XDSUtil.getFullPathFromAclName(getName());
    }

    public void setAccessControlEntries(List<AccessControlEntry> aces) {
        m_aces = aces;
    }

    public void create(Connection conn) throws SQLException {
        new ACLDocument(getUsername(), getDocumentPath(), conn).writeACLDocument(m_aces);
    }

    public void update(Connection conn, DataObject newDataObject) throws SQLException {
        new ACLDocument(getUsername(), getDocumentPath(), conn)
            .writeACLDocument(((UACLDocumentDO)newDataObject).m_aces);
    }

    public void delete(Connection conn) throws SQLException {
        new ACLDocument(getUsername(), getDocumentPath(), conn).deleteACLDocument();
    }
}
