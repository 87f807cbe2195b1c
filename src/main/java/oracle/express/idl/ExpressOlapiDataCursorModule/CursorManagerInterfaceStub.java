/*
 * Forwards each cursor-manager operation to a server-side PL/SQL package as a callable statement
 * on the shared OracleConnection returned by getOlapiConnection. Every method follows the same
 * sequence. It decides whether the varray RPC path is available and prepares a two-placeholder
 * call. It writes this stub and then the arguments into a VarrayStream, binds the stream and
 * executes. It then reads the server's error data from a new VarrayStream over the executed
 * statement. Preparing, executing and reading that error data happen while the connection's
 * monitor is held, and the statement sits in currentStmtMap only for that window. Server errors
 * whose types the method declares are rethrown as they are, OlapiException also passes through,
 * and any other server error is wrapped in a new OlapiException; when timing is on, the elapsed
 * times are passed to an ExtraStuff read from the end of the reply.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;
import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.express.idl.util.WstringHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Declares no fields of its own; the connection, package name, RPC properties, locale, the version
 * checks and currentStmtMap all come from InterfaceStub.
 */
public class CursorManagerInterfaceStub
  extends InterfaceStub
  implements CursorManagerInterface
{
  /**
   * Hands every argument to InterfaceStub unchanged, so building a stub makes no server call.
   */
  public CursorManagerInterfaceStub(OracleConnection connection, String packageName, NUMBER objectId, String objectName, RpcProperties rpcProperties, Locale locale)
  {
    super(connection, packageName, objectId, objectName, rpcProperties, locale);
  }

  /**
   * Sends two index sequences and the value unions to the server's fetchBlocks procedure and
   * decodes a CursorBlockStruct from the reply. The ints go out through LongSequenceHelper and the
   * longs through LongLongSequenceHelper, in that order after the stub itself.
   */
  public CursorBlockStruct fetchBlocks(int[] ints, long[] longs, CursorValueUnion[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    // Only the success path reaches OlapiTracer.leave, so on every thrown exit this enter has no
    // matching leave in the trace.
    OlapiTracer.enter(getPlsqlPackageName() + ".fetchBlocks");
    OracleCallableStatement statement = null;
    CursorBlockStruct blockStruct = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    // These timestamps split the call into three parts: client-side preparation, server execution
    // and client-side decoding. They stay 0 when timing is off, and in that case ExtraStuff never
    // receives them.
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    // Taken before the connection monitor is acquired, so time spent waiting for another thread
    // that holds the lock is counted in the first interval.
    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    // Holds whatever OlapiExceptionHelper decodes from the reply, and null means the server
    // reported no error. It is declared outside the try so that dispatch can happen after the
    // statement is closed and the lock is released.
    Object serverError = null;
    try
    {
      // Locking the connection object makes prepare, bind, execute and the error read atomic with
      // respect to any other code that synchronizes on the same connection, so those calls cannot
      // interleave on that connection.
      synchronized (connection) {
        // When useVarray is 0 nothing is prepared and statement stays null, so the NOT_SUPPORTED
        // branch below is what fires. For example, RPC style 1 ends there whatever the server
        // version.
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetchBlocks(?, ?) }");
        }
        if (null == statement) {
          // Raised inside the try, so the catch below wraps it in a new OlapiException before it
          // reaches the caller.
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        // A fresh write stream is used for each call. The order of the Java2SQL calls that follow
        // fixes the layout of the request, so it has to stay aligned with the order in which the
        // server procedure reads its input.
        stream = new VarrayStream();
        // In every method of this class the stub itself is written first, ahead of the arguments.
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        LongSequenceHelper.Java2SQL(this, stream, ints);
        LongLongSequenceHelper.Java2SQL(this, stream, longs);
        CursorValueUnionSequenceHelper.Java2SQL(this, stream, values);

        // flush must come before setParams so that all buffered request data is included in what
        // gets bound. Every call uses two placeholders however many arguments were written,
        // because the stream carries all of them.
        stream.flush();
        stream.setParams(statement);

        // Registered under the same connection object that is locked, after binding and before
        // execution, and removed in the finally below once the statement is closed.
        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        // The update count is ignored; the reply is read back from the statement through the
        // stream built below.
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        // The request stream is closed before the variable is reused, and the new stream reads
        // from the executed statement.
        stream.close();
        stream = new VarrayStream(statement);
        // The reply is consumed strictly in order: error data here, then any result, then
        // ExtraStuff in the final finally. Each later read continues from this same stream, so
        // that order must not change.
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      // Any failure from preparing through the error read lands here. The partly used stream is
      // closed before the exception is translated.
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // A SQLException with error code 1013 becomes a RemoteTaskInterruptedException with no cause
      // attached. Any other exception, including a SQLException with a different code, is wrapped
      // in OlapiException, which needs no throws clause and so is unchecked.
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      // Runs on both success and failure. If statement is still null, close throws and the catch
      // swallows it, which also skips the remove; nothing was put in that case, because the null
      // check comes before the put.
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      // Each server error of a declared type is rethrown unchanged so callers can catch it
      // precisely. The checks run top to bottom, so if one of these types extended another, the
      // first match would win.
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof InvalidIndexSpecificationException)) {
            throw ((InvalidIndexSpecificationException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        // Reached for a server error that is not one of the types listed above. The cast relies on
        // SQL2JavaHelper yielding an Exception.
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetchBlocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // Decoding happens after the lock is released and after statement.close, and only reads from
      // the reply stream. It must run before the finally, which reads ExtraStuff from the same
      // stream.
      return CursorBlockStructHelper.SQL2Java(this, stream);
    }
    finally
    {
      // ExtraStuff is read in this finally, so the read is also attempted when the result decoding
      // or the error rethrow above throws.
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      // Example: with startTime 1000, callStart 1004, callEnd 1050 and endTime 1053, ExtraStuff
      // receives 4 ms, 46 ms and 3 ms. endTime is taken after the ExtraStuff read, so the third
      // interval includes that read.
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      // Close failures are swallowed here so that they cannot replace the returned value or the
      // exception already in flight.
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Same round trip as fetchBlocks, but it sends only the value unions with no index sequences.
   * InvalidIndexSpecificationException is not among the server errors passed through, so one would
   * reach the caller wrapped in OlapiException.
   */
  public CursorBlockStruct fetchInitialBlocks(CursorValueUnion[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".fetchInitialBlocks");
    OracleCallableStatement statement = null;
    CursorBlockStruct blockStruct = null;
    // Read once, and this same object is both the monitor and the currentStmtMap key, so the put
    // and the remove below pair up on it.
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    // With timing off all four timestamps stay 0, and the finally skips addTimingResult.
    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetchInitialBlocks(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // Only the stub and the value unions go into the request; the two index sequences that
        // fetchBlocks writes are absent.
        CursorValueUnionSequenceHelper.Java2SQL(this, stream, values);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        // A non-null result here means the server reported an error. The block struct is then
        // never decoded, because the dispatch after the finally throws first.
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // Same 1013 translation as fetchBlocks, so an interrupted initial fetch surfaces as
      // RemoteTaskInterruptedException in both places.
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetchInitialBlocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // Returned from inside the try, so the finally still reads ExtraStuff and closes the stream
      // before the caller receives the struct.
      return CursorBlockStructHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Sends a specifier sequence to the server and returns nothing; success means only that no
   * server error came back. RemoteSpecificationUpdateNeededException is not passed through here,
   * so on this path it would arrive wrapped in OlapiException.
   */
  public void updateSpecification(CursorSpecifierStruct[] specifiers)
    throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".updateSpecification");
    OracleCallableStatement statement = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".updateSpecification(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // The specifiers are written after the stub. For this call nothing is read between the
        // error data and ExtraStuff.
        CursorSpecifierSequenceHelper.Java2SQL(this, stream, specifiers);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        // The reply stream replaces the request stream here. The error read is the only decoding
        // done under the lock for this call.
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      // Three declared server error types plus OlapiException pass through unchanged; every other
      // server error is wrapped.
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      // With no result to decode, the finally reads ExtraStuff straight after the error data.
      OlapiTracer.leave(getPlsqlPackageName() + ".updateSpecification");
    }
    finally {
      // The same ExtraStuff read as in the fetch methods, including the case where a server error
      // is being rethrown.
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Issues the server's close procedure for this stub. Unlike the fetch methods, a SQLException
   * with code 1013 is not translated here and arrives wrapped in OlapiException. Only
   * ExpressException and OlapiException pass through from the server.
   */
  public void close()
    throws ExpressException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".close");
    OracleCallableStatement statement = null;
    // No local closed flag is set anywhere in this class, so each call to close makes a new server
    // call.
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".close(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        // Only the stub is written, because close takes no arguments of its own.
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        // Executed under the connection lock like every other call in this stub, so close waits
        // for any call in progress on the same connection.
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // There is no interrupt mapping here; every failure, whatever its type, becomes an
      // OlapiException.
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          // ExpressException is the only declared checked type, so it is rethrown as it is;
          // anything other than an OlapiException is wrapped.
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".close");
    }
    finally {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Returns the long that the server sends back after the error data, decoded with LongHelper. The
   * method declares no checked exceptions, so every server error reaches the caller as an
   * OlapiException: an OlapiException is rethrown as it is and anything else is wrapped.
   */
  public long getInternalID()
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".getInternalID");
    OracleCallableStatement statement = null;
    // The initial 0 is never returned on a failure, because each failure path throws before the
    // final return.
    long internalId = 0L;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".getInternalID(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        // The stub is the only input, so the value comes from server-side state reached through
        // the stub.
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        // Both branches throw, so the only difference is whether the server's own OlapiException
        // is preserved or wrapped in a new one.
        if ((useVarray != 0) && 
          ((serverError instanceof OlapiException))) {
          throw ((OlapiException)serverError);
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".getInternalID");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // Decoded inside the try so that this read comes before the ExtraStuff read in the finally,
      // matching the order of the reply stream.
      internalId = LongHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
    // Reached only when no exception was thrown, so the value always comes from LongHelper.
    return internalId;
  }

  /**
   * Sends one long and fills result.value with text decoded by ClobStreamHelper. That text is read
   * while the lock is still held and only when serverError is null, so on a server error result
   * keeps whatever value it had. There is no 1013 mapping, and RemoteObjectClosedException is the
   * only declared server error passed through.
   */
  public void getGenerationInfo(long value, WstringHolder result) throws RemoteObjectClosedException {
    OlapiTracer.enter(getPlsqlPackageName() + ".getGenerationInfo");
    OracleCallableStatement statement = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".getGenerationInfo(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // LongHelper writes the long argument after the stub.
        LongHelper.Java2SQL(this, stream, value);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
        // Reading the text inside the lock, before the statement is closed, is what separates this
        // result path from the fetch methods, which decode after the finally.
        if (null == serverError)
          result.value = ClobStreamHelper.SQL2Java(this, stream);
      }
    }
    catch (Exception ex)
    {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // result.value is left untouched when the call fails here, because assignment only happens
      // after a successful error read.
      throw new OlapiException(ex);
    }
    finally {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          // A closed server object surfaces as RemoteObjectClosedException; any other server error
          // becomes an OlapiException.
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      // The caller reads the text from result.value; the method itself returns nothing.
      OlapiTracer.leave(getPlsqlPackageName() + ".getGenerationInfo");
    }
    finally {
      // The ExtraStuff read follows the text already consumed inside the lock, keeping the stream
      // order of error data, result, ExtraStuff.
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Sends a string and returns text through result.value, read the same way as in
   * getGenerationInfo. It keeps the 1013 interrupt mapping and passes through five declared server
   * error types plus OlapiException.
   */
  public void generateSQL(String text, WstringHolder result) throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException {
    OlapiTracer.enter(getPlsqlPackageName() + ".generateSQL");
    OracleCallableStatement statement = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".generateSQL(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // WstringHelper writes the text after the stub. No null check is made here, so whatever
        // the helper does with null is what happens.
        WstringHelper.Java2SQL(this, stream, text);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
        // Assigned only when no server error was decoded; after a failure result.value keeps its
        // previous content.
        if (null == serverError)
          result.value = ClobStreamHelper.SQL2Java(this, stream);
      }
    }
    catch (Exception ex)
    {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // An interrupted generation is reported as RemoteTaskInterruptedException, the same as a
      // server-side interrupt decoded below.
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          // UnmatchedInputsException is checked first. The order matters only if one of these
          // types extends another.
          if ((serverError instanceof UnmatchedInputsException)) {
            throw ((UnmatchedInputsException)serverError);
          }
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          // InvalidMetadataException appears in this method's dispatch and in no other method of
          // this class.
          if ((serverError instanceof InvalidMetadataException)) {
            throw ((InvalidMetadataException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".generateSQL");
    }
    finally {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Same round trip as fetchBlocks, with the version-2 value unions and block struct:
   * CursorValue2UnionSequenceHelper writes the values and CursorBlock2StructHelper decodes the
   * reply. The error mapping is identical.
   */
  public CursorBlock2Struct fetch2Blocks(int[] ints, long[] longs, CursorValue2Union[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".fetch2Blocks");
    OracleCallableStatement statement = null;
    CursorBlock2Struct blockStruct = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetch2Blocks(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        LongSequenceHelper.Java2SQL(this, stream, ints);
        LongLongSequenceHelper.Java2SQL(this, stream, longs);
        // Only the union helper differs from fetchBlocks; the two index sequences are written the
        // same way and in the same order.
        CursorValue2UnionSequenceHelper.Java2SQL(this, stream, values);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        // As in every method here, this is the last step done under the lock. The block decoding
        // waits until after the statement is closed.
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // A server-side interrupt and a driver-reported 1013 both reach the caller as
      // RemoteTaskInterruptedException.
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof InvalidIndexSpecificationException)) {
            throw ((InvalidIndexSpecificationException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetch2Blocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // This decode must match the version of the unions that were sent; CursorBlock2StructHelper
      // pairs with CursorValue2Union.
      return CursorBlock2StructHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Initial-fetch variant for version-2 unions: only the values are sent, and
   * InvalidIndexSpecificationException is not passed through, as in fetchInitialBlocks.
   */
  public CursorBlock2Struct fetch2InitialBlocks(CursorValue2Union[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".fetch2InitialBlocks");
    OracleCallableStatement statement = null;
    CursorBlock2Struct blockStruct = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetch2InitialBlocks(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // Values go in right after the stub, with no index sequences.
        CursorValue2UnionSequenceHelper.Java2SQL(this, stream, values);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        // The map entry for this connection is dropped here, after the statement is closed and
        // outside the lock.
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetch2InitialBlocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // Returned from inside the try, so ExtraStuff and the stream close still run before the
      // caller sees the struct.
      return CursorBlock2StructHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Version-3 counterpart of fetchBlocks: CursorValue3UnionSequenceHelper writes the values and
   * CursorBlock3StructHelper decodes the result. The index inputs and the error mapping are
   * unchanged.
   */
  public CursorBlock3Struct fetch3Blocks(int[] ints, long[] longs, CursorValue3Union[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".fetch3Blocks");
    OracleCallableStatement statement = null;
    CursorBlock3Struct blockStruct = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetch3Blocks(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        LongSequenceHelper.Java2SQL(this, stream, ints);
        LongLongSequenceHelper.Java2SQL(this, stream, longs);
        // The version-3 unions are written last, after the int and long sequences.
        CursorValue3UnionSequenceHelper.Java2SQL(this, stream, values);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      // 1013 maps to RemoteTaskInterruptedException here, as in the other fetch methods.
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          // InvalidIndexSpecificationException is passed through only by the three methods that
          // send index sequences.
          if ((serverError instanceof InvalidIndexSpecificationException)) {
            throw ((InvalidIndexSpecificationException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetch3Blocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // The decoded struct comes from the reply stream after the statement is closed, just as with
      // the other block versions.
      return CursorBlock3StructHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Version-3 initial fetch: the stub and the value unions only, decoded into a
   * CursorBlock3Struct, with the same error mapping as the other initial-fetch methods.
   */
  public CursorBlock3Struct fetch3InitialBlocks(CursorValue3Union[] values)
    throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException
  {
    OlapiTracer.enter(getPlsqlPackageName() + ".fetch3InitialBlocks");
    OracleCallableStatement statement = null;
    CursorBlock3Struct blockStruct = null;
    OracleConnection connection = getOlapiConnection();
    OlapiStreamable stream = null;

    ExtraStuff extraStuff = null;
    long startTime = 0L; long unusedTime = 0L; long callStart = 0L; long callEnd = 0L;
    // varray RPC needs a recent enough server and RPC style 2
    int useVarray = ((isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0")) && (2 == getRpcProperties().getRpcStyle())) ? 1 : 0;

    if (getRpcProperties().isRpcTiming()) {
      startTime = System.currentTimeMillis();
    }
    Object serverError = null;
    try
    {
      synchronized (connection) {
        if (useVarray != 0) {
          statement = prepareCall("{ call ", ".fetch3InitialBlocks(?, ?) }");
        }
        if (null == statement) {
          throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] { getServerVsnnum() });
        }
        if (useVarray == 0) {
          throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
        }

        OlapiTracer.log("identifying varray style");
        stream = new VarrayStream();
        CursorManagerInterfaceHelper.Java2SQL(this, stream, this);
        // Values go in right after the stub; no index sequences are sent on an initial fetch.
        CursorValue3UnionSequenceHelper.Java2SQL(this, stream, values);

        stream.flush();
        stream.setParams(statement);

        this.currentStmtMap.put(connection, statement);

        if (getRpcProperties().isRpcTiming()) {
          callStart = System.currentTimeMillis();
        }

        OlapiTracer.log("issuing stmt.executeUpdate");
        statement.executeUpdate();

        OlapiTracer.log("checking results");
        if (getRpcProperties().isRpcTiming()) {
          callEnd = System.currentTimeMillis();
        }
        stream.close();
        stream = new VarrayStream(statement);
        // A non-null result means the struct below is never decoded, and the dispatch after the
        // finally throws instead.
        serverError = OlapiExceptionHelper.SQL2JavaHelper(this, stream);
      }
    } catch (Exception ex) {
      OlapiTracer.log(ex);
      if (null != stream) {
        stream.close();
      }
      if (((ex instanceof SQLException)) && (1013 == ((SQLException)ex).getErrorCode())) {
        throw new RemoteTaskInterruptedException();
      }
      throw new OlapiException(ex);
    }
    finally
    {
      try {
        statement.close();
        this.currentStmtMap.remove(connection);
      } catch (Exception ignored) {
      }
    }
    try {
      if (serverError != null) {
        if (useVarray != 0) {
          if ((serverError instanceof RemoteTaskInterruptedException)) {
            throw ((RemoteTaskInterruptedException)serverError);
          }
          if ((serverError instanceof RemoteSpecificationUpdateNeededException)) {
            throw ((RemoteSpecificationUpdateNeededException)serverError);
          }
          if ((serverError instanceof ExpressException)) {
            throw ((ExpressException)serverError);
          }
          if ((serverError instanceof RemoteObjectClosedException)) {
            throw ((RemoteObjectClosedException)serverError);
          }
          if ((serverError instanceof OlapiException)) {
            throw ((OlapiException)serverError);
          }
        }
        throw new OlapiException((Exception)serverError);
      }

      OlapiTracer.leave(getPlsqlPackageName() + ".fetch3InitialBlocks");

      if (useVarray == 0) {
        throw OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] { getServerVsnnum() });
      }
      // Must be decoded before the finally reads ExtraStuff, because both come from the same
      // stream in that order.
      return CursorBlock3StructHelper.SQL2Java(this, stream);
    }
    finally
    {
      if (useVarray != 0) {
        extraStuff = ExtraStuffHelper.SQL2Java(this, stream, getRpcProperties());
      }
      if (getRpcProperties().isRpcTiming()) {
        long endTime = System.currentTimeMillis();
        if (null != extraStuff) {
          // Timing reaches the server-provided ExtraStuff only when timing is on and the
          // ExtraStuff read returned an object.
          extraStuff.addTimingResult(callStart - startTime, callEnd - callStart, endTime - callEnd);
        }
      }
      try {
        if (null != stream)
          stream.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }
}
