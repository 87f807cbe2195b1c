package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.ACLDocument;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.XDSUtil;

/**
 * A UACLDocumentFolderDO is the folder of the public ACL documents of OLAP
 * data security in the XML DB repository of a database: the documents that
 * instance sets share.
 */
public class UACLDocumentFolderDO extends DataObject {
    private final DatabaseDO m_databaseDO;

    public UACLDocumentFolderDO(DatabaseDO databaseDO) {
        m_databaseDO = databaseDO;
    }

    public DatabaseDO getDatabaseDO() {
        return m_databaseDO;
    }

    /**
     * The documents of the folder, read from the repository.
     */
    public List<UACLDocumentDO> getACLDocumentDOs() {
        List<UACLDocumentDO> documents = new ArrayList<UACLDocumentDO>();
        try {
            for (String path : ACLDocument.getDocumentPaths(getConnection(), XDSUtil.getPublicAclDocPath(true)))
                documents.add(new UACLDocumentDO(this, path));
        }
        catch (SQLException e) {
            Logger.logError("UACLDocumentFolderDO.getACLDocumentDOs", e);
        }
        return documents;
    }

    /**
     * The folder is the repository's: its documents are made through UACLDocumentDO.
     */
    public void create(Connection conn) {
    }

    /**
     * The folder itself has nothing to change.
     */
    public void update(Connection conn, DataObject newDataObject) {
    }

    /**
     * Removes the documents of the folder.
     */
    public void delete(Connection conn) throws SQLException {
        for (UACLDocumentDO document : getACLDocumentDOs())
            document.delete(conn);
    }
}
