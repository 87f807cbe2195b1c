/*
 * Checks the data security instance sets of a dimension through a full cycle. A test creates a
 * dimension and attaches an instance set through a UDataSecurityDO. It chooses the set's ACL
 * action (create its own document, or delete it) before calling create or update. It then checks
 * the set in the dimension metadata and the ACL document at its repository path. Documents are
 * read with readACLDocument before their entries are examined, and a path that yields no entries
 * after a delete counts as removed.
 */
package oracle.olap.awm.dataobject.olapi;

import static oracle.olap.awm.dataobject.StandinFolder.openWorkspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.ACLDocument;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.AccessControlEntry;
import oracle.olap.awm.util.XDSUtil;
import oracle.security.xs.admin.XSACE;

import org.junit.Rule;
import org.junit.Test;

/**
 * Data security instance sets made through the 11g data objects on the
 * stand-in database: the instance set is committed in the dimension's
 * metadata, its ACL document in the XML DB repository; both are read back in
 * another session, and the document goes with the dimension.
 */
public class UInstanceSetDOTest
{
    @Rule
    public StandinFolder m_dir = new StandinFolder();

    /**
     * The entries of the table of the instance set page: the principal with
     * the SELECT privilege of OLAP data security's security class.
     */
    private static List<AccessControlEntry> selectFor(String principal)
    {
        // The granted privileges go in a raw Vector of qualified names; a QName is identified by
        // its namespace and local part, not by its prefix.
        Vector granted = new Vector();
        granted.addElement(new QName("http://xmlns.oracle.com/xs/dataSecurity", "SELECT", "oa"));
        List<AccessControlEntry> aces = new ArrayList<AccessControlEntry>();
        aces.add(new AccessControlEntry(principal, granted, true));
        // Always a single entry, so each document written from this list holds one ACE when read
        // back.
        return aces;
    }

    @Test
    public void instanceSetGrantingARoleIsCommittedAndReadBack() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        Statement st = conn.createStatement();
        // The role must exist before the ACL document names it as principal; the read-back also
        // expects it among the database roles.
        st.execute("CREATE ROLE SALES_WEST");
        st.close();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("GEOGRAPHY");
        dimensionDO.create(conn);

        // as the instance set page fills it on create
        UDataSecurityDO securityDO = new UDataSecurityDO(workspaceDO, dimensionDO);
        UInstanceSetDO instanceSetDO = new UInstanceSetDO(securityDO, null);
        // The path is the one getSchemaAclHiddenPath gives for the owner, plus GEOGRAPHY_WEST.xml.
        // The same string is compared on read-back and read again after the delete.
        String documentPath = XDSUtil.getSchemaAclHiddenPath(securityDO.getOwner(), true) + "GEOGRAPHY_WEST.xml";
        // Pending ACL actions are cleared first, then the mode is chosen, then the entries and
        // path that the create mode writes are given.
        instanceSetDO.clearACLManagement();
        instanceSetDO.setACLManagementMode(UInstanceSetDO.ACL_CREATE);
        instanceSetDO.setACLCreateUpdateInformation(selectFor("SALES_WEST"), documentPath);
        // An empty Vector gives the set no public documents, so its own document is the only one
        // read back.
        instanceSetDO.instantiateInstanceSet(new Vector(), "WEST", "GEOGRAPHY.REGION IN ('WEST')");
        instanceSetDO.create(conn);
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        UDimensionDO read = (UDimensionDO)again.getDimensionDOs().get(0);
        // A new UDataSecurityDO on the read dimension loads the sets from what the new session
        // sees.
        List<UInstanceSetDO> sets = new UDataSecurityDO(again, read).getInstanceSetDOs();
        assertEquals(1, sets.size());
        assertEquals("WEST", sets.get(0).getName());
        assertEquals("GEOGRAPHY.REGION IN ('WEST')", sets.get(0).getEnumRule());
        List<ACLDocument> documents = sets.get(0).getACLDocuments();
        assertEquals(1, documents.size());
        assertEquals(documentPath, documents.get(0).getDocumentPath());
        // The document is read from its path before getACEs is asked for its entries.
        documents.get(0).readACLDocument(documentPath);
        List<XSACE> aces = documents.get(0).getACEs();
        assertEquals(1, aces.size());
        assertEquals("SALES_WEST", aces.get(0).getPrincipal().getName());
        assertEquals(1, ACLDocument.getPrivilegeDetailFromACE(aces.get(0)));
        assertTrue(again.getDatabaseDO().getDatabaseRoles().contains("SALES_WEST"));

        // deleting the dimension deletes the instance set's own document
        read.delete(again.getConnection());
        // A fresh ACLDocument on the same path, read after the delete, must give an empty entry
        // list.
        ACLDocument gone = new ACLDocument("OLAPTRAIN", documentPath, again.getConnection());
        gone.readACLDocument(documentPath);
        assertTrue(gone.getACEs().isEmpty());
    }

    @Test
    public void editingToAPublicDocumentOnlyRemovesTheOwnDocument() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("GEOGRAPHY");
        dimensionDO.create(conn);
        // A public policy document, made on its own in the ACL folder; the set switches to it
        // later, and it must still exist after the edit.
        UACLDocumentFolderDO folderDO = new UACLDocumentFolderDO(workspaceDO.getDatabaseDO());
        UACLDocumentDO policyDO = new UACLDocumentDO(folderDO, null);
        policyDO.setName("ANALYSTS");
        policyDO.setAccessControlEntries(selectFor("OLAPTRAIN"));
        policyDO.create(conn);

        UDataSecurityDO securityDO = new UDataSecurityDO(workspaceDO, dimensionDO);
        UInstanceSetDO instanceSetDO = new UInstanceSetDO(securityDO, null);
        // The set first gets its own document at this path; the edit below deletes it.
        String ownPath = XDSUtil.getSchemaAclHiddenPath(securityDO.getOwner(), true) + "GEOGRAPHY_EAST.xml";
        instanceSetDO.setACLManagementMode(UInstanceSetDO.ACL_CREATE);
        instanceSetDO.setACLCreateUpdateInformation(selectFor("OLAPTRAIN"), ownPath);
        instanceSetDO.instantiateInstanceSet(new Vector(), "EAST", "GEOGRAPHY.REGION IN ('EAST')");
        instanceSetDO.create(conn);

        // as the page edits it: its users removed, the public document added to the table
        UInstanceSetDO shown = securityDO.getInstanceSetDOs().get(0);
        UInstanceSetDO edited = (UInstanceSetDO)shown.clone();
        shown.clearACLManagement();
        shown.setACLManagementMode(UInstanceSetDO.ACL_DELETE);
        shown.setACLDeleteDocument(ownPath);
        Vector publicPaths = new Vector();
        // The public document is referred to by the full path built from its name; the read-back
        // expects that path.
        publicPaths.addElement(XDSUtil.getFullPathFromAclName("ANALYSTS"));
        edited.instantiateInstanceSet(publicPaths, "EAST", "GEOGRAPHY.REGION IN ('EAST')");
        shown.update(conn, edited);
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        UDimensionDO read = (UDimensionDO)again.getDimensionDOs().get(0);
        List<ACLDocument> documents = new UDataSecurityDO(again, read).getInstanceSetDOs().get(0).getACLDocuments();
        // One document is left on the set, the public one.
        assertEquals(1, documents.size());
        assertEquals("/sys/acls/olap/ANALYSTS.xml", documents.get(0).getDocumentPath());
        List<UACLDocumentDO> policies = new UACLDocumentFolderDO(again.getDatabaseDO()).getACLDocumentDOs();
        // Still one policy, with its name unchanged.
        assertEquals(1, policies.size());
        assertEquals("ANALYSTS", policies.get(0).getName());
        ACLDocument own = new ACLDocument("OLAPTRAIN", ownPath, again.getConnection());
        own.readACLDocument(ownPath);
        assertTrue(own.getACEs().isEmpty());
    }

    @Test
    public void deletingADimensionKeepsTheDocumentOfOneWhoseNameBeginsWithItsOwn() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO geography = new UDimensionDO(workspaceDO, null);
        geography.setName("GEOGRAPHY");
        geography.create(conn);
        // This dimension's name begins with the first one's, so matching documents by name prefix
        // alone would also take its documents.
        UDimensionDO europe = new UDimensionDO(workspaceDO, null);
        europe.setName("GEOGRAPHY_EU");
        europe.create(conn);
        UInstanceSetDO instanceSetDO = new UInstanceSetDO(new UDataSecurityDO(workspaceDO, europe), null);
        // The document name starts with GEOGRAPHY_, the same start as the documents of the first
        // dimension's sets.
        String documentPath = XDSUtil.getSchemaAclHiddenPath("OLAPTRAIN", true) + "GEOGRAPHY_EU_WEST.xml";
        instanceSetDO.clearACLManagement();
        instanceSetDO.setACLManagementMode(UInstanceSetDO.ACL_CREATE);
        instanceSetDO.setACLCreateUpdateInformation(selectFor("OLAPTRAIN"), documentPath);
        instanceSetDO.instantiateInstanceSet(new Vector(), "WEST", "GEOGRAPHY_EU.REGION IN ('WEST')");
        instanceSetDO.create(conn);

        // Only GEOGRAPHY is deleted, and it has no instance sets, so any document lost here would
        // belong to the other dimension.
        geography.delete(conn);
        ACLDocument kept = new ACLDocument("OLAPTRAIN", documentPath, conn);
        kept.readACLDocument(documentPath);
        // The one entry written on create is still there.
        assertEquals(1, kept.getACEs().size());
    }
}
