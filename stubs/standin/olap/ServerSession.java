/*
 * Part of the stand-in OLAP server (see OlapEngine): the server state of one database
 * connection, i.e. its objects, and the dispatcher of IDL calls to them.
 *
 * A call names the package of an interface (OLAPI_ and the interface's name, see
 * InterfaceStub.getPlsqlPackageName) and a method. Its request stream starts with the target
 * object (flag, pointer, interface name); pointer 0 is the session's own object of that
 * interface (the server itself for ServerInterface, the session for ConnectionInterface). The
 * reply is the error block (see OlapiExceptionHelper), the results, and the extra data (a 0 flag:
 * the stand-in sends no server timings).
 *
 * Each interface has a handler class (a ServerObject subclass) registered below; further
 * interfaces and methods are added as handlers and handler methods.
 */
package standin.olap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.VarrayStream;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

final class ServerSession
{
    static final String SERVER_INTERFACE = "ExpressConnectionModule::ServerInterface";
    static final String CONNECTION_INTERFACE = "ExpressConnectionModule::ConnectionInterface";
    static final String DATA_PROVIDER_INTERFACE = "ExpressOlapiDataSourceModule::DataProviderInterface";
    static final String DEFINITION_MANAGER_INTERFACE = "ExpressOlapiDataSourceModule::DefinitionManagerInterface";
    static final String CURSOR_MANAGER_INTERFACE = "ExpressOlapiDataCursorModule::CursorManagerInterface";

    /** interface name -> handler class */
    private static final Map s_handlers = new HashMap();
    /** package name -> interface name */
    private static final Map s_packages = new HashMap();

    static
    {
        register(SERVER_INTERFACE, ServerInterfaceHandler.class);
        register(CONNECTION_INTERFACE, ConnectionInterfaceHandler.class);
        register(DATA_PROVIDER_INTERFACE, DataProviderInterfaceHandler.class);
        register(DEFINITION_MANAGER_INTERFACE, DefinitionManagerInterfaceHandler.class);
        register(CURSOR_MANAGER_INTERFACE, CursorManagerInterfaceHandler.class);
    }

    private static void register(String interfaceName, Class handler)
    {
        s_handlers.put(interfaceName, handler);
        s_packages.put(InterfaceStub.plsqlPackageName(interfaceName), interfaceName);
    }

    static boolean isInterfacePackage(String pkg)
    {
        return s_packages.containsKey(pkg.toUpperCase(Locale.ENGLISH));
    }

    private final OracleConnection m_connection;
    private final InterfaceStub m_info;
    private final Map m_objects = new HashMap();
    private final Map m_roots = new HashMap();
    private final MetadataService m_metadata = new MetadataService();
    private long m_nextId = 1;

    ServerSession(OracleConnection connection)
    {
        m_connection = connection;
        m_info = new InterfaceStub(connection, "ORAOLAP" + HandshakeCall.SERVER_VERSION, new NUMBER(0),
                                   SERVER_INTERFACE, new RpcProperties(null), Locale.getDefault());
    }

    OracleConnection getConnection()
    {
        return m_connection;
    }

    InterfaceStub getInfo()
    {
        return m_info;
    }

    MetadataService getMetadataService()
    {
        return m_metadata;
    }

    /** Makes a new object of an interface. */
    synchronized ServerObject create(String interfaceName)
    {
        ServerObject object = instantiate(interfaceName, m_nextId++);
        m_objects.put(Long.valueOf(object.getId()), object);
        return object;
    }

    /** Drops an object; later calls to it get RemoteObjectClosedException. */
    synchronized void remove(ServerObject object)
    {
        if (0 == object.getId())
            m_roots.remove(object.getInterfaceName());
        else
            m_objects.remove(Long.valueOf(object.getId()));
    }

    private ServerObject instantiate(String interfaceName, long id)
    {
        Class handler = (Class) s_handlers.get(interfaceName);
        if (null == handler)
            throw new OlapiException("BAD_PARAM", "unknown interface " + interfaceName);
        try
        {
            ServerObject object = (ServerObject) handler.newInstance();
            object.init(this, id, interfaceName);
            return object;
        }
        catch (Exception e)
        {
            throw new OlapiException(e);
        }
    }

    private synchronized ServerObject find(String pkg, long id, String interfaceName)
        throws RemoteObjectClosedException
    {
        if (!InterfaceStub.plsqlPackageName(interfaceName).equalsIgnoreCase(pkg))
            throw new OlapiException("BAD_OPERATION", interfaceName + " is not called through " + pkg);
        if (0 == id)
        {
            ServerObject root = (ServerObject) m_roots.get(interfaceName);
            if (null == root)
            {
                root = instantiate(interfaceName, 0);
                m_roots.put(interfaceName, root);
            }
            return root;
        }
        ServerObject object = (ServerObject) m_objects.get(Long.valueOf(id));
        if (null == object)
            throw new RemoteObjectClosedException();
        if (!object.getInterfaceName().equals(interfaceName))
            throw new OlapiException("BAD_PARAM", "object " + id + " is a " + object.getInterfaceName());
        return object;
    }

    /** Runs a call: reads the request from the statement's varrays and puts the reply there. */
    void call(String pkg, String method, OracleCallableStatement stmt) throws SQLException
    {
        VarrayStream in = new VarrayStream(stmt);
        VarrayStream out = new VarrayStream();
        ServerCall call = new ServerCall(this, in, out);
        Exception error = null;
        try
        {
            if (0 == ByteHelper.SQL2Java(m_info, in))
                throw new OlapiException("BAD_PARAM", pkg + "." + method + " without a target object");
            long id = NUMBERHelper.SQL2Java(m_info, in).longValue();
            ServerObject target = find(pkg, id, StringHelper.SQL2Java(m_info, in));
            Method handler;
            try
            {
                handler = target.getClass().getMethod(method, new Class[] { ServerCall.class });
            }
            catch (NoSuchMethodException e)
            {
                throw new OlapiException("BAD_OPERATION", target.getInterfaceName() + "." + method
                                         + " is not supported by the stand-in OLAP server");
            }
            handler.invoke(target, new Object[] { call });
        }
        catch (InvocationTargetException e)
        {
            error = (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
        }
        catch (Exception e)
        {
            error = e;
        }
        if (null != error && call.isAnswered())
            throw new SQLException("ORA-00600: internal error in " + pkg + "." + method + ": " + error, "60000", 600, error);
        if (null != error)
            OlapiExceptionHelper.Java2SQLHelper(m_info, out, toIdlException(error));
        else
            call.reply();
        ByteHelper.Java2SQL(m_info, out, (byte) 0);
        out.flush();
        out.setParams(stmt);
        in.close();
        out.close();
    }

    /** The exception as the client's stubs can read it: an IDL exception or a system error. */
    private static Exception toIdlException(Exception error)
    {
        if (error instanceof OlapiException)
            return error;
        if (error instanceof SQLException)
            return ServerCall.expressError(error.getMessage());
        try
        {
            Class.forName(error.getClass().getName() + "Helper");
            return error;
        }
        catch (ClassNotFoundException e)
        {
            return new OlapiException("INTERNAL", error.toString());
        }
    }
}
