package oracle.express.idl.util;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * The base of the client-side stubs of the OLAP server's IDL interfaces. A stub stands for one
 * server object: the JDBC connection it is reached through, the server's version, the object's
 * remote pointer and the IDL name of its real interface. A method of a stub is the PL/SQL call
 * { call PKG.method(?, ?) } whose package PKG names the interface (see getPlsqlPackageName).
 */
public class InterfaceStub
{
  /** The statement each connection is running now, so that it can be cancelled. */
  protected static final Map currentStmtMap = new Hashtable();

  private final OracleConnection _connection;
  private final String _serverVsnnum;
  private final NUMBER _remoteObjectPointer;
  private final String _realInterfaceName;
  private final RpcProperties _rpcProperties;
  private final Locale _locale;
  private final int[] _serverVersion;

  /**
   * @param connection the connection to the server
   * @param serverVsnnum the server's version as the handshake answered it, e.g. ORAOLAP11.1.0.6.0
   * @param remoteObjectPointer the server object's pointer
   * @param realInterfaceName the IDL name of the object's interface, e.g.
   *        ExpressConnectionModule::ServerInterface
   */
  public InterfaceStub(OracleConnection connection, String serverVsnnum, NUMBER remoteObjectPointer,
                       String realInterfaceName, RpcProperties rpcProperties, Locale locale)
  {
    _connection = connection;
    _serverVsnnum = serverVsnnum;
    _remoteObjectPointer = remoteObjectPointer;
    _realInterfaceName = realInterfaceName;
    _rpcProperties = (null == rpcProperties) ? new RpcProperties(null) : rpcProperties;
    _locale = (null == locale) ? Locale.getDefault() : locale;
    _serverVersion = parseVersion(serverVsnnum);
  }

  public OracleConnection getOlapiConnection()
  {
    return _connection;
  }

  public String getServerVsnnum()
  {
    return _serverVsnnum;
  }

  public NUMBER getRemoteObjectPointer()
  {
    return _remoteObjectPointer;
  }

  public String getRealInterfaceName()
  {
    return _realInterfaceName;
  }

  public RpcProperties getRpcProperties()
  {
    return _rpcProperties;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  /**
   * The PL/SQL package of the interface: OLAPI_ and the interface's name after its module,
   * e.g. OLAPI_SERVERINTERFACE for ExpressConnectionModule::ServerInterface.
   */
  public String getPlsqlPackageName()
  {
    return plsqlPackageName(_realInterfaceName);
  }

  public static String plsqlPackageName(String realInterfaceName)
  {
    int sep = realInterfaceName.lastIndexOf("::");
    return "OLAPI_" + realInterfaceName.substring(sep + 2).toUpperCase(Locale.ENGLISH);
  }

  /** Prepares the call prefix + package + suffix, e.g. "{ call " PKG ".connect(?, ?) }". */
  public OracleCallableStatement prepareCall(String prefix, String suffix) throws SQLException
  {
    String sql = prefix + getPlsqlPackageName() + suffix;
    OlapiTracer.log("prepareCall: " + sql);
    return (OracleCallableStatement) _connection.prepareCall(sql);
  }

  /**
   * Starts the request of a call to this object: the request stream, with the object (its
   * pointer and interface name, as the interface helpers write it) as its first entry.
   */
  protected final OlapiStreamable beginCall()
  {
    if (!((isPostServerVsnnum((short) 1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))
          && 2 == getRpcProperties().getRpcStyle()))
      throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
    VarrayStream request = new VarrayStream();
    ByteHelper.Java2SQL(this, request, (byte) 1);
    NUMBERHelper.Java2SQL(this, request, getRemoteObjectPointer());
    StringHelper.Java2SQL(this, request, getRealInterfaceName());
    return request;
  }

  /**
   * Runs a method of this object with the request; returns the reply stream after its error
   * block. The server's exception, if any, is put into serverError[0]; the caller reads the
   * results if there is none, then calls finishCall.
   */
  protected final OlapiStreamable execute(String method, OlapiStreamable request, Exception[] serverError)
    throws RemoteTaskInterruptedException
  {
    OracleConnection conn = getOlapiConnection();
    OracleCallableStatement stmt = null;
    OlapiStreamable reply = null;
    try
    {
      synchronized (conn)
      {
        stmt = prepareCall("{ call ", "." + method + "(?, ?) }");
        request.flush();
        request.setParams(stmt);
        currentStmtMap.put(conn, stmt);
        OlapiTracer.log("issuing stmt.executeUpdate");
        stmt.executeUpdate();
        reply = new VarrayStream(stmt);
        serverError[0] = OlapiExceptionHelper.SQL2JavaHelper(this, reply);
      }
    }
    catch (Exception ex)
    {
      OlapiTracer.log(ex);
      if (null != reply)
        reply.close();
      if (ex instanceof SQLException && 1013 == ((SQLException) ex).getErrorCode())
        throw new RemoteTaskInterruptedException();
      if (ex instanceof OlapiException)
        throw (OlapiException) ex;
      throw new OlapiException(ex);
    }
    finally
    {
      request.close();
      try
      {
        stmt.close();
        currentStmtMap.remove(conn);
      }
      catch (Exception ignore)
      {
      }
    }
    return reply;
  }

  /** Throws the server's exception of a call, if any, as an OlapiException (itself where it is one). */
  protected static void raiseUnchecked(Exception error)
  {
    if (error instanceof OlapiException)
      throw (OlapiException) error;
    if (null != error)
      throw new OlapiException(error);
  }

  /** Reads the trailing extra data of a reply and closes it. */
  protected final void finishCall(OlapiStreamable reply)
  {
    ExtraStuffHelper.SQL2Java(this, reply, getRpcProperties());
    reply.close();
  }

  /** Tells whether the server's version is the given one or a later one. */
  public boolean isPostServerVsnnum(String vsnnum)
  {
    return compare(_serverVersion, parseVersion(vsnnum)) >= 0;
  }

  /**
   * Tells whether the server's version is the given one or a later one within the same
   * release: its first samePrefix parts must equal those of the given version.
   */
  public boolean isPostServerVsnnum(short samePrefix, String vsnnum)
  {
    int[] other = parseVersion(vsnnum);
    for (int i = 0; i < samePrefix; i++)
    {
      if (part(_serverVersion, i) != part(other, i))
        return false;
    }
    return compare(_serverVersion, other) >= 0;
  }

  /** The numbers of a version string; a leading name such as ORAOLAP is skipped. */
  static int[] parseVersion(String vsnnum)
  {
    if (null == vsnnum)
      return new int[0];
    int start = 0;
    while (start < vsnnum.length() && !Character.isDigit(vsnnum.charAt(start)))
      start++;
    String rest = vsnnum.substring(start);
    if (0 == rest.length())
      return new int[0];
    String[] parts = rest.split("\\.");
    int[] version = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      String digits = parts[i].replaceAll("\\D.*$", "");
      version[i] = (0 == digits.length()) ? 0 : Integer.parseInt(digits);
    }
    return version;
  }

  private static int part(int[] version, int i)
  {
    return (i < version.length) ? version[i] : 0;
  }

  private static int compare(int[] a, int[] b)
  {
    for (int i = 0; i < Math.max(a.length, b.length); i++)
    {
      if (part(a, i) != part(b, i))
        return (part(a, i) < part(b, i)) ? -1 : 1;
    }
    return 0;
  }
}
