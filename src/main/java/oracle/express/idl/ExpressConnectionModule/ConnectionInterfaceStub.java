/*
 * Client-side calls of a session on the OLAP server. Each public method opens a request with
 * beginCall, writes its arguments in the order the server reads them, and runs the named remote
 * method with execute, which hands back a reply and puts the server's error into a one-slot array.
 * The raise helpers turn that error into a thrown exception before anything is read from the
 * reply, and finishCall releases the reply in a finally block. The typed evaluations share one
 * generic evaluate path and differ only in how they read the value. Methods that declare no
 * RemoteTaskInterruptedException go through executeUninterruptible.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.BooleanHolder;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client-side stub of ConnectionInterface, a session on the OLAP server that runs OLAP DML
 * commands and evaluates expressions. Each method sends the object, then its arguments in
 * order; an evaluation answers whether the value is NA, then the value.
 */
public class ConnectionInterfaceStub extends InterfaceStub implements ConnectionInterface
{
  /**
   * The stub has no fields of its own, so all connection and call details are held by
   * InterfaceStub.
   */
  public ConnectionInterfaceStub(OracleConnection connection, String serverVsnnum, NUMBER remoteObjectPointer,
                                 String realInterfaceName, RpcProperties rpcProperties, Locale locale)
  {
    super(connection, serverVsnnum, remoteObjectPointer, realInterfaceName, rpcProperties, locale);
  }

  /** Throws the server's exception of a call, as one of the declared exceptions where it is one. */
  private static void raise(Exception error)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    // Checks go from the most specific declared exception outward. An error of none of these
    // types, including null (instanceof is false for null), reaches raiseUnchecked.
    if (error instanceof RemoteTaskInterruptedException)
      throw (RemoteTaskInterruptedException) error;
    raiseUninterruptible(error);
  }

  private static void raiseUninterruptible(Exception error)
    throws ExpressException, RemoteObjectClosedException
  {
    // Used by calls that declare no interruption, so this helper never throws
    // RemoteTaskInterruptedException as declared. Such an error would fall through to
    // raiseUnchecked.
    if (error instanceof RemoteObjectClosedException)
      throw (RemoteObjectClosedException) error;
    if (error instanceof ExpressException)
      throw (ExpressException) error;
    raiseUnchecked(error);
  }

  public String executeCommand(String text, int outputMode)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".executeCommand");
    // The text must be written before the output mode, because the request is read by position.
    OlapiStreamable request = beginCall();
    WstringHelper.Java2SQL(this, request, text);
    IntegerHelper.Java2SQL(this, request, outputMode);
    // execute reports the server's error through this one-slot array, and raise turns it into a
    // thrown exception.
    Exception[] error = new Exception[1];
    OlapiStreamable reply = execute("executeCommand", request, error);
    try
    {
      // The error is raised before anything is read, so a failed call never decodes a result from
      // its reply.
      raise(error[0]);
      String result = WstringHelper.SQL2Java(this, reply);
      OlapiTracer.leave(getPlsqlPackageName() + ".executeCommand");
      return result;
    }
    finally
    {
      // This also runs when raise or the reading throws, so every reply that execute returned is
      // passed to finishCall.
      finishCall(reply);
    }
  }

  /** Reads the value of an evaluation from its reply. */
  private interface ValueReader<T>
  {
    /**
     * Keeps evaluate generic: each typed method passes the matching helper's SQL2Java as a method
     * reference, for example IntegerHelper::SQL2Java for an int result.
     */
    T read(InterfaceStub stub, OlapiStreamable reply);
  }

  /**
   * Evaluates an expression: sends its text and the result width; the reply
   * tells whether the value is NA (into isNull), then holds the value.
   */
  private <T> T evaluate(String method, String text, BooleanHolder isNull, int resultWidth, ValueReader<T> reader)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + "." + method);
    OlapiStreamable request = beginCall();
    WstringHelper.Java2SQL(this, request, text);
    IntegerHelper.Java2SQL(this, request, resultWidth);
    Exception[] error = new Exception[1];
    OlapiStreamable reply = execute(method, request, error);
    try
    {
      raise(error[0]);
      // The reply holds the NA flag before the value, so the flag is read first. The value is
      // still read when the flag is true.
      isNull.value = BooleanHelper.SQL2Java(this, reply);
      T result = reader.read(this, reply);
      OlapiTracer.leave(getPlsqlPackageName() + "." + method);
      return result;
    }
    finally
    {
      finishCall(reply);
    }
  }

  public int evaluateIntegerExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateIntegerExpression", text, isNull, resultWidth, IntegerHelper::SQL2Java);
  }

  public short evaluateShortIntegerExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateShortIntegerExpression", text, isNull, resultWidth, ShortHelper::SQL2Java);
  }

  public double evaluateDecimalExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateDecimalExpression", text, isNull, resultWidth, DoubleHelper::SQL2Java);
  }

  public float evaluateShortDecimalExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateShortDecimalExpression", text, isNull, resultWidth, FloatHelper::SQL2Java);
  }

  public String evaluateStringExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateStringExpression", text, isNull, resultWidth, WstringHelper::SQL2Java);
  }

  public String[] evaluateStringListExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateStringListExpression", text, isNull, resultWidth, WstringSequenceHelper::SQL2Java);
  }

  public boolean evaluateBooleanExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateBooleanExpression", text, isNull, resultWidth, BooleanHelper::SQL2Java);
  }

  /**
   * This variant reads the date as an int through IntegerHelper, while evaluateDate2Expression
   * decodes a java.util.Date with DateHelper.
   */
  public int evaluateDateExpression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateDateExpression", text, isNull, resultWidth, IntegerHelper::SQL2Java);
  }

  public java.util.Date evaluateDate2Expression(String text, BooleanHolder isNull, int resultWidth)
    throws SQLException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    return evaluate("evaluateDate2Expression", text, isNull, resultWidth, DateHelper::SQL2Java);
  }

  public String getConnectionStatistics()
    throws ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".getConnectionStatistics");
    Exception[] error = new Exception[1];
    // The call takes no arguments, so the fresh request from beginCall is sent as it is.
    OlapiStreamable reply = executeUninterruptible("getConnectionStatistics", beginCall(), error);
    try
    {
      raiseUninterruptible(error[0]);
      String result = WstringHelper.SQL2Java(this, reply);
      OlapiTracer.leave(getPlsqlPackageName() + ".getConnectionStatistics");
      return result;
    }
    finally
    {
      finishCall(reply);
    }
  }

  public DatabaseInterface openDatabase(String server, PropertyStruct[] properties)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, RemoteAuthenticationException
  {
    // The server name is written first and the property sequence second, matching the order the
    // server reads them.
    OlapiTracer.enter(getPlsqlPackageName() + ".openDatabase");
    OlapiStreamable request = beginCall();
    WstringHelper.Java2SQL(this, request, server);
    PropertySequenceHelper.Java2SQL(this, request, properties);
    Exception[] error = new Exception[1];
    OlapiStreamable reply = execute("openDatabase", request, error);
    try
    {
      // This check comes before raise because raise knows only the interruption, closed-object and
      // server errors, and would pass an authentication failure on to raiseUnchecked.
      if (error[0] instanceof RemoteAuthenticationException)
        throw (RemoteAuthenticationException) error[0];
      raise(error[0]);
      DatabaseInterface result = DatabaseInterfaceHelper.SQL2Java(this, reply);
      OlapiTracer.leave(getPlsqlPackageName() + ".openDatabase");
      return result;
    }
    finally
    {
      finishCall(reply);
    }
  }

  public DatabaseInterface getDefaultDatabase()
    throws ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".getDefaultDatabase");
    Exception[] error = new Exception[1];
    OlapiStreamable reply = executeUninterruptible("getDefaultDatabase", beginCall(), error);
    try
    {
      raiseUninterruptible(error[0]);
      DatabaseInterface result = DatabaseInterfaceHelper.SQL2Java(this, reply);
      OlapiTracer.leave(getPlsqlPackageName() + ".getDefaultDatabase");
      return result;
    }
    finally
    {
      finishCall(reply);
    }
  }

  public void close()
    throws ExpressException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".close");
    Exception[] error = new Exception[1];
    OlapiStreamable reply = executeUninterruptible("close", beginCall(), error);
    try
    {
      // close declares only ExpressException, so a closed-object error, like any other error, goes
      // to raiseUnchecked rather than being thrown as declared.
      if (error[0] instanceof ExpressException)
        throw (ExpressException) error[0];
      raiseUnchecked(error[0]);
      OlapiTracer.leave(getPlsqlPackageName() + ".close");
    }
    finally
    {
      finishCall(reply);
    }
  }

  /** Runs a call whose method declares no RemoteTaskInterruptedException: it is wrapped. */
  private OlapiStreamable executeUninterruptible(String method, OlapiStreamable request, Exception[] error)
  {
    // An interruption thrown by execute is rethrown as the unchecked OlapiException, so the
    // callers need not declare RemoteTaskInterruptedException.
    try
    {
      return execute(method, request, error);
    }
    catch (RemoteTaskInterruptedException e)
    {
      throw new OlapiException(e);
    }
  }
}
