/*
 * Tests what the metadata store keeps across sessions, using generic requests to a definition
 * manager. All tests share one connection, opened after the oracle.standin.dir property is pointed
 * at the class's temporary folder and closed before the property is cleared. Each call to
 * definitionManager opens a separate OLAP API session. request serialises an XML document with
 * XMLWriter and returns the server's answer as text. fetch and commit wrap request for the FETCH
 * and COMMIT inputs. query flattens SQL results into one string that the assertions compare whole.
 * One test commits a model and reads it back in a second session, through fetches and catalog
 * views. Another checks how the data dictionary describes a plain table. A third checks which
 * commits are refused.
 */
package oracle.express.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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
import oracle.sql.NUMBER;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The stand-in server's metadata store through the definition manager's generic requests:
 * commits of the XML the client's converter writes, fetches in other sessions, removal,
 * refused commits, and the OLAP catalog views.
 */
public class OlapiMetadataStoreTest
{
    @ClassRule
    public static TemporaryFolder s_dir = new TemporaryFolder();

    private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

    /**
     * This model is committed by the first test. It holds one AW, a PRODUCT dimension with one
     * level and hierarchy stored in that AW, and a SALES cube dimensioned by PRODUCT with one
     * measure. The later fetch and catalog assertions expect exactly these names.
     */
    private static final String MODEL =
        "<Metadata Version=\"1.0\">"
        + "<AW Name=\"SALES_AW\" Owner=\"OLAPTRAIN\"/>"
        + "<StandardDimension Name=\"PRODUCT\" Owner=\"OLAPTRAIN\">"
        + "<Organization><AWPrimaryDimensionOrganization><AW Name=\"SALES_AW\"/></AWPrimaryDimensionOrganization></Organization>"
        + "<DimensionLevel Name=\"ITEM\"/>"
        + "<Hierarchy><LevelHierarchy Name=\"STANDARD\"><HierarchyLevel Name=\"ITEM\" DimensionLevel=\"ITEM\"/></LevelHierarchy></Hierarchy>"
        + "</StandardDimension>"
        + "<Cube Name=\"SALES\" Owner=\"OLAPTRAIN\">"
        + "<Organization><AWCubeOrganization MVOption=\"REWRITE_MATERIALIZED_VIEW\" SparseType=\"COMPRESSED\"><AW Name=\"SALES_AW\"/></AWCubeOrganization></Organization>"
        + "<Dimensionality Name=\"PRODUCT\"><Dimension Name=\"PRODUCT\"/></Dimensionality>"
        + "<Measure><BaseMeasure Name=\"AMOUNT\" MeasureFormat=\"999,999.99\"/></Measure>"
        + "</Cube>"
        + "</Metadata>";

    private static OracleConnection s_connection;

    @BeforeClass
    public static void connect() throws Exception
    {
        // The property must be set before the first connection is opened, so it is in place when
        // the server side starts.
        System.setProperty("oracle.standin.dir", s_dir.getRoot().getAbsolutePath());
        s_connection = (OracleConnection) DriverManager.getConnection(URL, "olaptrain", "olap");
    }

    @AfterClass
    public static void close() throws Exception
    {
        s_connection.close();
        System.clearProperty("oracle.standin.dir");
    }

    /** A definition manager of a new OLAP API session on the connection. */
    private static DefinitionManagerInterface definitionManager(OracleConnection connection, String user)
        throws Exception
    {
        // initialize must run before getConnectionInterfaceStub, whose server version number the
        // new ServerInterfaceStub is built with.
        SPLExecutor spl = new SPLExecutor(connection);
        spl.initialize();
        ServerInterfaceStub server = new ServerInterfaceStub(connection, spl.getConnectionInterfaceStub().getServerVsnnum(),
            new NUMBER(0), "ExpressConnectionModule::ServerInterface", new RpcProperties(null), Locale.US);
        // The password is fixed as "olap", and the session id handed back in the StringHolder is
        // not kept. The session is narrowed to the data provider interface, which makes the
        // definition manager.
        return DataProviderInterfaceHelper.narrow(
            server.connect(user, "olap", "", "", new PropertyStruct[0], new StringHolder()))
            .createDfnMgrWithNoArgs();
    }

    private static String request(DefinitionManagerInterface manager, String inputs, String xml) throws Exception
    {
        // The writer is bound to the manager's stub; when xml is null, nothing is written before
        // the request is sent.
        XMLWriter writer = new XMLWriter((InterfaceStub) manager);
        if (null != xml)
        {
            // The text is parsed to DOM and written out again, so attribute values reach the
            // server through XMLWriter.escapeString, as the client's converter sends them.
            write(writer, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                          .parse(new InputSource(new StringReader(xml))).getDocumentElement());
        }
        WstringHolder answer = new WstringHolder();
        // The server's reply comes back in the holder. The tests look in it for CommitError or
        // compare it whole.
        manager.generic(inputs, writer, answer);
        return answer.value;
    }

    /** Writes the element as the client's converter does, through XMLWriter. */
    private static void write(XMLWriter writer, Element e)
    {
        // Attributes are written in the order NamedNodeMap gives them.
        writer.beginElement(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            writer.appendAttribute(attrs.item(i).getNodeName(), XMLWriter.escapeString(attrs.item(i).getNodeValue()));
        }
        // An element with no children is closed as an empty element. Any other element closes its
        // start tag, then writes its children, then its end tag.
        if (null == e.getFirstChild())
        {
            writer.endElement();
            return;
        }
        writer.closeTag();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            // Every child node is cast to Element, so the input must have no text, comments or
            // whitespace between its tags.
            write(writer, (Element) n);
        }
        writer.endElement(e.getTagName());
    }

    /** FETCH as the client sends it: the IDs in a Fetch document. */
    private static String fetch(DefinitionManagerInterface manager, String... ids) throws Exception
    {
        // For the IDs "A" and "B", the request is <Fetch><Object ID="A"/><Object ID="B"/></Fetch>;
        // the IDs go in unescaped.
        StringBuffer xml = new StringBuffer("<Fetch>");
        for (int i = 0; i < ids.length; i++)
        {
            xml.append("<Object ID=\"").append(ids[i]).append("\"/>");
        }
        return request(manager, "FETCH", xml.append("</Fetch>").toString());
    }

    private static String commit(DefinitionManagerInterface manager, String xml) throws Exception
    {
        return request(manager, "COMMIT", xml);
    }

    private static String query(Connection connection, String sql) throws Exception
    {
        StringBuffer rows = new StringBuffer();
        Statement st = connection.createStatement();
        ResultSet rs = st.executeQuery(sql);
        while (rs.next())
        {
            // Columns are joined by commas and each row ends with ';'. A SQL NULL is appended as
            // the text "null", so two rows give, for example, "ID,6;NAME,null;". No rows give "".
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
            {
                rows.append(i > 1 ? "," : "").append(rs.getString(i));
            }
            rows.append(';');
        }
        st.close();
        return rows.toString();
    }

    @Test
    public void committedModelIsFetchedInAnotherSessionShownInTheCatalogAndRemovedWithItsAW() throws Exception
    {
        // The first session's commit is accepted as long as the answer holds no CommitError.
        assertFalse(commit(definitionManager(s_connection, "olaptrain"), MODEL).contains("CommitError"));

        // A second connection and session see the commit, so the model is stored beyond the
        // session that made it.
        OracleConnection other = (OracleConnection) DriverManager.getConnection(URL, "olaptrain", "olap");
        try
        {
            DefinitionManagerInterface manager = definitionManager(other, "olaptrain");
            // The schema listing names only the AW, cube and dimension, each as an empty element,
            // not their full definitions.
            String root = fetch(manager, "RootSchema", "OLAPTRAIN");
            assertTrue(root, root.contains("<SubSchema Name=\"OLAPTRAIN\"/>"));
            assertTrue(root, root.contains("<DatabaseSchema Name=\"OLAPTRAIN\"><AW Name=\"SALES_AW\" Owner=\"OLAPTRAIN\"/>"
                                           + "<Cube Name=\"SALES\" Owner=\"OLAPTRAIN\"/>"
                                           + "<Dimension Name=\"PRODUCT\" Owner=\"OLAPTRAIN\"/></DatabaseSchema>"));
            // a contained object's ID brings its cube's whole definition
            String cube = fetch(manager, "OLAPTRAIN.SALES.AMOUNT", "OLAPTRAIN.SALES_AW.AW");
            // The expected text lists attributes in name order and carries an ETViewName that
            // MODEL does not set, so the answer is not an echo of the committed XML.
            assertTrue(cube, cube.startsWith("<Metadata Version=\"1.0\"><Cube ETViewName=\"SALES_VIEW\" Name=\"SALES\" Owner=\"OLAPTRAIN\">"));
            assertTrue(cube, cube.contains("<BaseMeasure MeasureFormat=\"999,999.99\" Name=\"AMOUNT\"/>"));
            assertTrue(cube, cube.endsWith("<AW Name=\"SALES_AW\" Owner=\"OLAPTRAIN\"/></Metadata>"));

            assertEquals("SALES,SALES_AW;", query(other, "SELECT CUBE_NAME, AW_NAME FROM USER_CUBES"));
            assertEquals("OLAPTRAIN,SALES,AMOUNT,BASE;", query(other, "SELECT * FROM ALL_CUBE_MEASURES"));
            // The cube's REWRITE_MATERIALIZED_VIEW option shows up as one materialized view,
            // CB$SALES.
            assertEquals("CB$SALES;", query(other, "SELECT MVIEW_NAME FROM USER_MVIEWS"));

            // removing the AW removes what is deployed in it
            assertEquals("<RootCommit></RootCommit>",
                         commit(manager, "<Metadata Version=\"1.0\"><AW Action=\"REMOVE\" Owner=\"OLAPTRAIN\" Name=\"SALES_AW\"/></Metadata>"));
            // After the AW is removed, the schema comes back empty and the cube's ID brings
            // nothing back.
            assertEquals("<Metadata Version=\"1.0\"><DatabaseSchema Name=\"OLAPTRAIN\"></DatabaseSchema></Metadata>",
                         fetch(manager, "OLAPTRAIN", "OLAPTRAIN.SALES"));
            // Both views must be empty; the two results are concatenated so that one comparison
            // checks both.
            assertEquals("", query(other, "SELECT * FROM ALL_CUBES") + query(other, "SELECT * FROM USER_CUBE_DIMENSIONS"));
        }
        finally
        {
            // The second connection is closed even when an assertion fails.
            other.close();
        }
    }

    @Test
    public void dataDictionaryViewsDescribeTheUsersTablesInOracleTerms() throws Exception
    {
        Statement st = s_connection.createStatement();
        // The table is made with plain SQL on the shared connection. The expected rows show
        // NUMBER(6) with precision 6, NOT NULL as N, and no precision for VARCHAR2 and DATE.
        st.execute("CREATE TABLE PRODUCTS (ID NUMBER(6) NOT NULL, NAME VARCHAR2(30), ADDED DATE)");
        st.close();
        assertEquals("PRODUCTS;", query(s_connection, "SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME = 'PRODUCTS'"));
        assertEquals("ID,NUMBER,6,N;NAME,VARCHAR2,null,Y;ADDED,DATE,null,Y;",
                     query(s_connection, "SELECT COLUMN_NAME, DATA_TYPE, DATA_PRECISION, NULLABLE FROM USER_TAB_COLUMNS "
                                         + "WHERE TABLE_NAME = 'PRODUCTS' ORDER BY COLUMN_ID"));
    }

    @Test
    public void commitWithMissingReferenceOrDuplicateNameIsRefusedWhole() throws Exception
    {
        // another user, whose objects the other test does not see
        OracleConnection connection = (OracleConnection) DriverManager.getConnection(URL, "olapdev", "olap");
        // A separate user starts with an empty schema, so the names used here cannot clash with
        // OLAPTRAIN's objects.
        DefinitionManagerInterface manager = definitionManager(connection, "olapdev");
        // CHANNEL is valid but COSTS refers to a TIME dimension that does not exist, so the whole
        // document is expected to be refused.
        String answer = commit(manager, "<Metadata Version=\"1.0\">"
            + "<StandardDimension Name=\"CHANNEL\"/>"
            + "<Cube Name=\"COSTS\"><Dimensionality Name=\"TIME\"><Dimension Name=\"TIME\"/></Dimensionality></Cube>"
            + "</Metadata>");
        // \d+ accepts any ORA error number; the rest of the message must match exactly.
        assertTrue(answer, answer.matches("<RootCommit><CommitError Message=\"ORA-\\d+: Cube OLAPDEV.COSTS refers to "
                                          + "Dimension OLAPDEV.TIME, which does not exist\"/></RootCommit>"));
        // CHANNEL was not stored, which shows the refusal covered the valid object too.
        assertFalse(fetch(manager, "OLAPDEV.CHANNEL").contains("CHANNEL"));

        assertEquals("<RootCommit></RootCommit>", commit(manager,
            "<Metadata Version=\"1.0\"><StandardDimension Name=\"CHANNEL\"/>"
            + "<Cube Name=\"COSTS\"><Dimensionality Name=\"CHANNEL\"><Dimension Name=\"CHANNEL\"/></Dimensionality></Cube></Metadata>"));
        // Cubes and dimensions share one namespace per owner, so a TimeDimension named COSTS
        // clashes with the cube.
        answer = commit(manager, "<Metadata Version=\"1.0\"><TimeDimension Name=\"COSTS\"/></Metadata>");
        assertTrue(answer, answer.contains("is already used by Cube OLAPDEV.COSTS"));
        // A dimension still used by a cube cannot be removed.
        answer = commit(manager, "<Metadata Version=\"1.0\"><StandardDimension Action=\"REMOVE\" Name=\"CHANNEL\"/></Metadata>");
        assertTrue(answer, answer.contains("Dimension OLAPDEV.CHANNEL cannot be removed: Cube OLAPDEV.COSTS refers to it"));
        connection.close();
    }
}
