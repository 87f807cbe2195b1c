/*
 * Tests the IDL stubs' round trips to the server. The shared connection is opened after
 * oracle.standin.dir is set. SPLExecutor.initialize performs the handshake once, and its server
 * version is reused by every ServerInterfaceStub that server(props) builds. openSession connects
 * with the fixed olaptrain credentials, requires a session id, and narrows the result to a
 * DataProviderInterface. The tests check the negotiated version, distinct live objects, failure
 * after close and with a wrong password, and a long generic request, sent plain and with
 * compression.
 */
package oracle.express.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.Locale;
import java.util.Properties;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;
import oracle.express.idl.ExpressConnectionModule.PropertyStruct;
import oracle.express.idl.ExpressConnectionModule.RemoteAuthenticationException;
import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterface;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper;
import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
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

/**
 * Round trips through the first commit's IDL stubs against the stand-in OLAP server: the
 * handshake, ServerInterface.connect (makeConnection), calls on the objects it makes, and the
 * server's errors turned into the stubs' exceptions.
 */
public class OlapiTransportTest
{
    /**
     * As a class rule, the folder exists from before connect() until after close().
     */
    @ClassRule
    public static TemporaryFolder s_dir = new TemporaryFolder();

    private static OracleConnection s_connection;
    private static String s_serverVersion;

    @BeforeClass
    public static void connect() throws Exception
    {
        System.setProperty("oracle.standin.dir", s_dir.getRoot().getAbsolutePath());
        s_connection = (OracleConnection) DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl",
                                                                      "olaptrain", "olap");
        SPLExecutor spl = new SPLExecutor(s_connection);
        spl.initialize();
        // The version is read once here and passed to every stub, because the stub needs it for
        // each new connect.
        s_serverVersion = spl.getConnectionInterfaceStub().getServerVsnnum();
    }

    @AfterClass
    public static void close() throws Exception
    {
        s_connection.close();
        System.clearProperty("oracle.standin.dir");
    }

    private static ServerInterfaceStub server(Properties props)
    {
        // A null props gives RpcProperties with no settings; only the long-XML test passes a
        // compression setting.
        return new ServerInterfaceStub(s_connection, s_serverVersion, new NUMBER(0),
                                       "ExpressConnectionModule::ServerInterface", new RpcProperties(props), Locale.US);
    }

    private static DataProviderInterface openSession(Properties props) throws Exception
    {
        StringHolder sessionId = new StringHolder();
        // A successful connect must fill in the session id; an empty holder fails the test.
        ConnectionInterface session = server(props).connect("olaptrain", "olap", "", "", new PropertyStruct[0], sessionId);
        assertNotNull(sessionId.value);
        return DataProviderInterfaceHelper.narrow(session);
    }

    @Test
    public void handshakeAnswersTheCommonVersion()
    {
        // the client offers 11.1.0.6.0, the stand-in server speaks 11.2.0.1.0
        assertEquals("ORAOLAP11.1.0.6.0", s_serverVersion);
    }

    @Test
    public void connectMakesObjectsThatAnswerUntilClosed() throws Exception
    {
        DataProviderInterface session = openSession(null);
        DefinitionManagerInterface first = session.createDfnMgrWithNoArgs();
        DefinitionManagerInterface second = session.createDfnMgrWithNoArgs();
        // Two definition managers from one session must be distinct server objects with different
        // internal IDs.
        assertTrue(first.getInternalID() != second.getInternalID());

        session.close();
        try
        {
            // After close, the server no longer knows the session, so this call must throw
            // RemoteObjectClosedException; fail runs only if it returns.
            session.createDfnMgrWithNoArgs();
            fail("a closed session answered");
        }
        catch (RemoteObjectClosedException e)
        {
            // the server no longer knows the object
        }
    }

    @Test(expected = RemoteAuthenticationException.class)
    public void connectWithWrongPasswordFails() throws Exception
    {
        // The test passes only if connect throws RemoteAuthenticationException for the wrong
        // password.
        server(null).connect("olaptrain", "wrong", "", "", new PropertyStruct[0], new StringHolder());
    }

    @Test
    public void genericRequestCarriesLongXml() throws Exception
    {
        // longer than one string segment; sent plain and, with a compression limit, gzipped
        Properties compressed = new Properties();
        compressed.setProperty(RpcProperties.RPC_COMPRESSION, "100");
        // The loop runs the same request twice: first with no properties, then with the
        // compression setting.
        Properties[] settings = { null, compressed };
        for (int s = 0; s < settings.length; s++)
        {
            DataProviderInterface session = openSession(settings[s]);
            XMLWriter writer = new XMLWriter((oracle.express.idl.util.InterfaceStub) session);
            writer.beginElement("Metadata");
            writer.closeTag();
            for (int i = 0; i < 1000; i++)
            {
                writer.beginElement("Object");
                // Each ID is 21 to 23 characters, so the 1000 IDs alone exceed 21000 characters,
                // which puts the document above the 20000 that is asserted.
                writer.appendAttribute("ID", "OLAPTRAIN.OBJECT_" + i + "<&>");
                writer.endElement();
            }
            writer.endElement("Metadata");
            assertTrue(writer.getStringLength() > 20000);
            try
            {
                // The request name is one the server does not serve, so the call must throw
                // ExpressException. Reaching fail means the server answered.
                session.generic("UNKNOWN", writer, new WstringHolder());
                fail("the stand-in answered a metadata request");
            }
            catch (ExpressException e)
            {
                // the server read the whole XML: it is well-formed, only the request is not served
                String message = e.errorDescriptions[0].message;
                // The server's text is taken from the first error description and must quote the
                // unserved request name.
                assertTrue(message, message.contains("does not answer the metadata request \"UNKNOWN\""));
            }
        }
    }
}
