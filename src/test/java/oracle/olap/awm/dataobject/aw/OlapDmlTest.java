package oracle.olap.awm.dataobject.aw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.express.idl.ExpressConnectionModule.PropertyStruct;
import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper;
import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHolder;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.express.spl.SPLExecutor;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.util.AwUtils;
import oracle.sql.NUMBER;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * OLAP DML (DBMS_AW) through AWM's workspace objects and AwUtils, and through the OLAP API's
 * SPL executor, against the stand-in database.
 */
public class OlapDmlTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

    private Connection m_connection;
    private DatabaseDO m_database;

    @Before
    public void connect() throws Exception
    {
        // Set before the connection is opened, so the connection works in this test's folder;
        // close() clears it only after the connection is closed.
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        m_connection = DriverManager.getConnection(URL, "scott", "tiger");
        // workspace() and the SchemaDO lookups below reach the session through this DatabaseDO
        // rather than through m_connection directly.
        m_database = new DatabaseDO();
        m_database.setConnection(m_connection);
    }

    @After
    public void close() throws Exception
    {
        m_connection.close();
        System.clearProperty("oracle.standin.dir");
    }

    /**
     * Only builds the object in memory with owner SCOTT; nothing is made in the database until
     * create() is called on it.
     */
    private WorkspaceDO workspace(String name)
    {
        WorkspaceDO wdo = new WorkspaceDO(m_database);
        wdo.setOwner("SCOTT");
        wdo.setName(name);
        return wdo;
    }

    @Test
    public void workspaceObjectsAndDataMadeThroughAwm() throws Exception
    {
        WorkspaceDO wdo = workspace("SALESAW");
        // After create() the schema owns exactly one workspace, at version 11.1, and it is already
        // attached in this session.
        wdo.create(m_connection);
        List owned = WorkspaceBO.getWorkspacesOwnedBySchema(m_connection, new SchemaDO(m_database, "SCOTT"), "SCOTT");
        assertEquals(1, owned.size());
        assertEquals("11.1", ((WorkspaceDO) owned.get(0)).getVersion());
        assertEquals(Arrays.asList(new String[] { "SALESAW" }), WorkspaceBO.getAttachedWorkspaces(m_connection, "SCOTT"));

        // Made in dependency order: TIME has to exist before SALES can be defined as DECIMAL
        // <TIME>.
        DimensionDO time = new DimensionDO();
        time.setWorkspaceDO(wdo);
        time.setName("time");
        time.setDefinition("TEXT");
        time.create(m_connection);
        VariableDO sales = new VariableDO();
        sales.setWorkspaceDO(wdo);
        sales.setName("sales");
        sales.setDefinition("DECIMAL <TIME>");
        sales.create(m_connection);
        ProgramDO program = new ProgramDO();
        program.setWorkspaceDO(wdo);
        program.setName("hello");
        program.setBody("show 'hello'");
        program.create(m_connection);

        // Adds three TIME values and sets two cells: FEB = JAN * 1.5 = 10 * 1.5 = 15, while MAR is
        // never set and so reports NA.
        AwUtils.executeDML(m_connection, "maintain time add 'JAN' 'FEB' 'MAR'\n"
                           + "sales(time 'JAN') = 10; sales(time 'FEB') = sales(time 'JAN') * 1.5");
        assertEquals("TIME       SALES\n---------- ----------\nJAN             10.00\nFEB             15.00\nMAR        NA\n",
                     AwUtils.executeDMLGetOutput(m_connection, "report sales"));
        // Only SALES is listed as a VARIABLE; the dimension and the program are of other kinds.
        assertEquals("1 VARIABLE\n--------------------\nSALES\n",
                     AwUtils.executeDMLGetOutput(m_connection, "listnames aw SCOTT.SALESAW variable"));
        // The workspace counts as changed because the definitions and data above have not been
        // updated or committed.
        assertEquals("YES", AwUtils.executeDMLGetOutput(m_connection, "show aw(changed 'SCOTT.SALESAW')").trim());

        // The program is looked up as HELLO although it was created as hello, and init() hands
        // back the body with a trailing newline added.
        ProgramDO read = new ProgramDO();
        read.setWorkspaceDO(wdo);
        read.setName("HELLO");
        read.init();
        assertEquals("show 'hello'\n", read.getBody());
        // a DEFINE or LD statement in the code is code, not the program's header
        ProgramDO defining = new ProgramDO();
        defining.setWorkspaceDO(wdo);
        defining.setName("MAKETMP");
        defining.setBody("define tmp variable integer\nld a temporary variable\nshow 'made'");
        defining.create(m_connection);
        // The expected body ends in a newline that setBody() never had, which shows that init()
        // reloaded the text from the workspace.
        defining.init();
        assertEquals("define tmp variable integer\nld a temporary variable\nshow 'made'\n", defining.getBody());

        // deleting a dimension value takes its cells with it
        AwUtils.executeDML(m_connection, "maintain time delete 'JAN'");
        // FEB keeps its 15.00 after JAN goes, so the cells of the remaining values are unchanged.
        assertEquals("15.00", AwUtils.executeDMLGetOutput(m_connection, "limit time to 'FEB'\nshow sales").trim());

        // Deleting the workspace removes it from both the owned list and the attached list.
        wdo.delete(m_connection);
        assertEquals(0, WorkspaceBO.getWorkspacesOwnedBySchema(m_connection, new SchemaDO(m_database, "SCOTT"), "SCOTT")
                           .size());
        assertEquals(0, WorkspaceBO.getAttachedWorkspaces(m_connection, "SCOTT").size());
    }

    @Test
    public void unknownCommandGivesAnOraErrorKeptAsErrortext() throws Exception
    {
        try
        {
            AwUtils.executeDML(m_connection, "frobnicate the cube");
            // Reached only when executeDML throws nothing; the catch block below then checks the
            // message.
            fail();
        }
        catch (SQLException e)
        {
            assertEquals("ORA-34805: (SYNTAX) FROBNICATE is not a valid OLAP DML command.", e.getMessage());
            // The same ORA line can be read back afterwards as the session's PL/SQL error text.
            assertEquals(e.getMessage(), AwUtils.executeDMLToGetPLSQLErr(m_connection));
        }
    }

    @Test
    public void readOnlyOrTakenWorkspaceRefusesChanges() throws Exception
    {
        // PLAN is created, updated and committed, so a second session can find it; m_connection
        // keeps it attached.
        AwUtils.executeDML(m_connection, "aw create plan\nupdate\ncommit");
        // A second session of the same user, used to meet the lock that m_connection holds.
        Connection other = DriverManager.getConnection(URL, "scott", "tiger");
        try
        {
            // A read/write attach from the second session is refused while the first session has
            // PLAN attached.
            expectError(other, "aw attach plan rw", "ORA-33290");
            // A read-only attach succeeds, but defining an object through that read-only
            // attachment is refused.
            AwUtils.executeDML(other, "aw attach plan ro");
            expectError(other, "define region dimension text", "ORA-33292");
            // Defined in the owning session; the read-only session then sees the new dimension's
            // definition.
            AwUtils.executeDML(m_connection, "define region dimension text");
            assertEquals("DEFINE REGION DIMENSION TEXT", AwUtils.executeDMLGetOutput(other, "describe region").trim());
        }
        finally
        {
            // Closed in finally, so a failed assertion does not leave the second session open.
            other.close();
        }
        // a dimension that a variable is dimensioned by stays
        AwUtils.executeDML(m_connection, "define cost decimal <region>");
        // The dimension cannot be deleted while COST is dimensioned by it.
        expectError(m_connection, "delete region", "ORA-34141");
    }

    /**
     * Passes only when dml throws a SQLException whose message begins with code followed by a
     * colon; the whole message becomes the assertion text. fail(dml) raises an AssertionError,
     * which the SQLException catch does not trap.
     */
    private static void expectError(Connection conn, String dml, String code)
    {
        try
        {
            AwUtils.executeDML(conn, dml);
            fail(dml);
        }
        catch (SQLException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith(code + ":"));
        }
    }

    @Test
    public void awOfTheMetadataStoreIsOneWithTheDmlWorkspace() throws Exception
    {
        // The SPL executor runs on the same JDBC connection as DBMS_AW, and its server version
        // number is used to build the stub for the OLAP API server interface.
        SPLExecutor spl = new SPLExecutor((OracleConnection) m_connection);
        spl.initialize();
        ServerInterfaceStub server = new ServerInterfaceStub((OracleConnection) m_connection,
            spl.getConnectionInterfaceStub().getServerVsnnum(), new NUMBER(0), "ExpressConnectionModule::ServerInterface",
            new RpcProperties(null), Locale.US);
        // connect() returns a data provider, which is narrowed to create the definition manager
        // that commit() writes to.
        DefinitionManagerInterface manager = DataProviderInterfaceHelper.narrow(
            server.connect("scott", "tiger", "", "", new PropertyStruct[0], new StringHolder())).createDfnMgrWithNoArgs();
        // MODEL creates the AW GLOBAL, the dimension PRODUCT and the cube SALES; a reply without
        // CommitError is taken as success.
        assertFalse(commit(manager, MODEL).contains("CommitError"));

        // its dimension and its cube's measure are AW objects; the worksheet's SPL executor runs
        // OLAP DML in the same session as DBMS_AW
        spl.executeCommand("aw attach SCOTT.GLOBAL rw; define channel dimension text");
        // The cube's measure AMOUNT appears as the DML variable SALES_AMOUNT, dimensioned by
        // PRODUCT.
        assertEquals("DEFINE SALES_AMOUNT VARIABLE DECIMAL <PRODUCT>\n",
                     AwUtils.executeDMLGetOutput(m_connection, "describe sales_amount"));
        // GLOBAL is both the attached workspace and the owned one, at version 11.1.
        assertEquals("GLOBAL,11.1", WorkspaceBO.getAttachedWorkspaces(m_connection, "SCOTT").get(0) + ","
                     + ((WorkspaceDO) WorkspaceBO.getWorkspacesOwnedBySchema(m_connection,
                         new SchemaDO(m_database, "SCOTT"), "SCOTT").get(0)).getVersion());
        // The greedy (?s).*-\n drops everything up to and including the last dashed header line,
        // which leaves only the names; CHANNEL, defined through SPL, appears beside PRODUCT.
        assertEquals("CHANNEL\nPRODUCT\n", AwUtils.executeDMLGetOutput(m_connection, "listnames dimension")
                     .replaceFirst("(?s).*-\n", ""));
        // An empty RootCommit is the success reply; removing the cube also removes its variable.
        assertEquals("<RootCommit></RootCommit>",
                     commit(manager, "<Metadata Version=\"1.0\"><Cube Action=\"REMOVE\" Name=\"SALES\"/></Metadata>"));
        assertEquals("0 VARIABLEs", AwUtils.executeDMLGetOutput(m_connection, "listnames variable").split("\n")[0]);

        // The AW is detached before it is removed through the metadata store, and after the
        // removal it can no longer be attached.
        AwUtils.executeDML(m_connection, "aw detach global");
        assertEquals("<RootCommit></RootCommit>",
                     commit(manager, "<Metadata Version=\"1.0\"><AW Action=\"REMOVE\" Name=\"GLOBAL\"/></Metadata>"));
        expectError(m_connection, "aw attach global", "ORA-33262");

        // and the other way round: AW DELETE removes the AW and what is deployed in it from the metadata store
        assertFalse(commit(manager, MODEL).contains("CommitError"));
        AwUtils.executeDML(m_connection, "aw delete global");
        assertTrue(commit(manager, "<Metadata Version=\"1.0\"><StandardDimension Action=\"REMOVE\" Name=\"PRODUCT\"/>"
                          + "</Metadata>").contains("does not exist"));
    }

    /**
     * An AW GLOBAL that holds the dimension PRODUCT and the cube SALES, dimensioned by PRODUCT and
     * with one BINARY_DOUBLE measure, AMOUNT. The string has no whitespace between tags, which
     * write() relies on.
     */
    private static final String MODEL = "<Metadata Version=\"1.0\"><AW Name=\"GLOBAL\"/>"
        + "<StandardDimension Name=\"PRODUCT\"><Organization><AWPrimaryDimensionOrganization><AW Name=\"GLOBAL\"/>"
        + "</AWPrimaryDimensionOrganization></Organization></StandardDimension>"
        + "<Cube Name=\"SALES\"><Organization><AWCubeOrganization><AW Name=\"GLOBAL\"/></AWCubeOrganization></Organization>"
        + "<Dimensionality Name=\"PRODUCT\"><Dimension Name=\"PRODUCT\"/></Dimensionality>"
        + "<Measure><BaseMeasure Name=\"AMOUNT\" SQLDataType=\"BINARY_DOUBLE\"/></Measure></Cube></Metadata>";

    /** Commits metadata XML through the metadata store, written as the client's converter writes it. */
    private static String commit(DefinitionManagerInterface manager, String xml) throws Exception
    {
        // The writer is bound to the manager's stub; the parsed root element is replayed into it
        // before the COMMIT call.
        XMLWriter writer = new XMLWriter((InterfaceStub) manager);
        write(writer, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                      .parse(new InputSource(new StringReader(xml))).getDocumentElement());
        WstringHolder answer = new WstringHolder();
        // The reply comes back in the holder, for example <RootCommit></RootCommit> on success or
        // text containing CommitError on failure.
        manager.generic("COMMIT", writer, answer);
        return answer.value;
    }

    /**
     * Writes e and its subtree depth first: the tag, then each attribute value escaped, then
     * either a bare endElement() for a childless element, or closeTag(), the children and
     * endElement(tagName). Every child node is cast to Element, so the input must not contain text
     * or whitespace nodes.
     */
    private static void write(XMLWriter writer, Element e)
    {
        writer.beginElement(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            writer.appendAttribute(attrs.item(i).getNodeName(), XMLWriter.escapeString(attrs.item(i).getNodeValue()));
        }
        if (null == e.getFirstChild())
        {
            writer.endElement();
            return;
        }
        writer.closeTag();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            write(writer, (Element) n);
        }
        writer.endElement(e.getTagName());
    }
}
