/*
 * Client-side proxy that runs data-provider operations on a remote server object through JDBC call
 * statements on the stub's Oracle connection. Each method writes this stub and any arguments into
 * a VarrayStream, binds it to a two-marker callable statement and executes it while holding the
 * connection's lock. It then reopens a stream over the statement's output and reads it in a fixed
 * order: a possible server exception, then the result, then trailing ExtraStuff that receives RPC
 * timing. A call proceeds only when the server version test passes and the RPC style is 2;
 * otherwise it fails before anything is executed.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Connection, server version, remote pointer, interface name, RPC properties, locale and the
 * currentStmtMap all come from ConnectionInterfaceStub; this class declares no fields, so every
 * call works only on that inherited state.
 */
public class DataProviderInterfaceStub
    extends ConnectionInterfaceStub
    implements oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterface
{
    //------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------
    public DataProviderInterfaceStub(
        OracleConnection connection,
        String serverVsnnum,
        NUMBER remoteObjectPointer,
        String realInterfaceName,
        RpcProperties rpcProperties,
        Locale locale)
    {
        // All six values go straight to the superclass; nothing else is set up here.
        super(connection, serverVsnnum, remoteObjectPointer, realInterfaceName, rpcProperties, locale);
    }

    //------------------------------------------------------------
    // Methods
    //------------------------------------------------------------
    //begin method: createDfnMgrWithNoArgs
    public oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface createDfnMgrWithNoArgs() throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException
    {
        // Asks the remote provider for a new definition manager and returns a stub for it, or null
        // when the result's presence byte is zero (see DefinitionManagerInterfaceHelper.SQL2Java).
        // Declared server exceptions are rethrown unchanged; every other failure surfaces as
        // OlapiException, which must be unchecked because the method does not declare it.
        OlapiTracer.enter(getPlsqlPackageName() + ".createDfnMgrWithNoArgs");
        OracleConnection conn = getOlapiConnection();
        OracleCallableStatement stmt1 = null;
        OlapiStreamable return2Stream = null;
        ExtraStuff extraStuff = null;
        // for timing
        long startTime1 = 0;
        // The four timestamps split a call into three spans for ExtraStuff: marshalling
        // (startTime2 - startTime1), execution (endTime2 - startTime2) and unmarshalling (endTime3
        // - endTime2). For example, 1000, 1004, 1050 and 1053 ms give 4, 46 and 3. When timing is
        // off they stay 0 and nothing is recorded.
        long startTime2 = 0;
        long endTime2 = 0;
        long endTime3;
        // varray RPC needs a capable server version and the varray RPC style (2)
        boolean varrayStyle = ((isPostServerVsnnum((short)1,"9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))&& 2==getRpcProperties().getRpcStyle());
        if(getRpcProperties().isRpcTiming()) {startTime1 = System.currentTimeMillis();}
        Exception e2 = null;
        try
        {
            // Holding the connection's monitor keeps preparing, binding, executing and reading
            // this call's output from interleaving with other code here that locks the same
            // connection object.
            synchronized(conn)
            {
                if(varrayStyle)
                {
                    // Both markers are bound below by return2Stream.setParams; with any other RPC
                    // style no statement is prepared.
                    stmt1 = prepareCall("{ call ",".createDfnMgrWithNoArgs(?, ?) }");
                }
                // stmt1 is null here only when varrayStyle is false. The NOT_SUPPORTED error
                // carries the server version; the catch below wraps it in an OlapiException.
                if(null == stmt1)
                {
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED",getLocale(),new Object[]{getServerVsnnum()});
                }
    
                if(varrayStyle)
                {
                    OlapiTracer.log("identifying varray style");
                    return2Stream = new VarrayStream();
                    // declare inputs
                    oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper.Java2SQL(this,return2Stream,this);
                    return2Stream.flush();
                    return2Stream.setParams(stmt1);
                    // Records the executing statement under its connection; the finally below
                    // closes the statement and drops this entry on every path out of the block.
                    currentStmtMap.put(conn,stmt1);
                    // execute
                    if(getRpcProperties().isRpcTiming()) {startTime2 = System.currentTimeMillis();}
                    OlapiTracer.log("issuing stmt.executeUpdate");
                    stmt1.executeUpdate();
                    OlapiTracer.log("checking results");
                    if(getRpcProperties().isRpcTiming()) {endTime2 = System.currentTimeMillis();}
                    // put result in return2Stream
                    return2Stream.close();
                    // The input stream is closed and replaced by one over stmt1's output. From
                    // here the stream is read strictly in sequence: the exception slot, then the
                    // result, then ExtraStuff in the later finally.
                    return2Stream = new VarrayStream(stmt1);
                    // get result
                    e2 = oracle.express.idl.util.OlapiExceptionHelper.SQL2JavaHelper(this,return2Stream);
                }
            }
        }
        catch(Exception ex)
        {
            OlapiTracer.log(ex);
            if(null != return2Stream) {return2Stream.close();}
            // Oracle reports SQL error code 1013 when the current operation is cancelled, so that
            // case becomes RemoteTaskInterruptedException. Every other failure, including
            // NOT_SUPPORTED, is wrapped in OlapiException. These throws leave the method at once,
            // so the second try never runs and no ExtraStuff or timing is read.
            if(ex instanceof SQLException && 1013 == ((SQLException)ex).getErrorCode())
            {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new oracle.express.idl.util.OlapiException(ex);
        }
        finally
        {
            // Any exception from closing is discarded, so it cannot replace one that is already
            // propagating.
            try{ stmt1.close(); currentStmtMap.remove(conn); } catch(Exception ex) {}
        }
    
        try
        {
            // e2 is an exception the server reported inside the output, not a JDBC failure. Each
            // declared type is rethrown as the same object, so callers can catch it by type.
            if(e2 != null)
            {
                if(varrayStyle)
                {
                    if(e2 instanceof oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException){throw (oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException){throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.ExpressException){throw (oracle.express.idl.ExpressModule.ExpressException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException){throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException)e2;}
                    else if(e2 instanceof oracle.express.idl.util.OlapiException){throw (oracle.express.idl.util.OlapiException)e2;}
    
                }
                // Any reported exception that matched no branch above is wrapped in
                // OlapiException.
                throw new oracle.express.idl.util.OlapiException(e2);
            }
            OlapiTracer.leave(getPlsqlPackageName() + ".createDfnMgrWithNoArgs");
            if(varrayStyle)
            {
                // The return expression reads the manager stub from the stream before the finally
                // runs, so ExtraStuff is consumed after the result, matching the output layout.
                return oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterfaceHelper.SQL2Java(this,return2Stream);
            }
            else
            {
                throw OlapiExceptionHelper.newInstance("NOT_VARRAY",getLocale(),new Object[]{getServerVsnnum()});
            }
        }
        finally
        {
            if(varrayStyle)
            {
                // ExtraStuff is read on both the result path and the server-exception path, after
                // whatever precedes it in the stream.
                extraStuff = oracle.express.idl.util.ExtraStuffHelper.SQL2Java(this,return2Stream,getRpcProperties());
            }
            if(getRpcProperties().isRpcTiming())
            {
                endTime3 = System.currentTimeMillis();
                // Timing is attached only when ExtraStuff was read; the three arguments are the
                // spans described at the timing variables.
                if(null != extraStuff) {extraStuff.addTimingResult((startTime2-startTime1),(endTime2-startTime2),(endTime3-endTime2));}
            }
            // The output stream is closed last, and errors from closing it are ignored.
            try{ if(null != return2Stream) { return2Stream.close(); } } catch (Exception ex2) {}
        }
    }
    //end method: createDfnMgrWithNoArgs
    //begin method: generic
    public void generic(java.lang.String xmlInputs,oracle.express.idl.util.XMLWriter xmlOutputs,oracle.express.idl.util.WstringHolder action) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException
    {
        // Sends xmlInputs and xmlOutputs to the remote provider's generic operation. On success it
        // stores the value read with ClobStreamHelper in action.value. Locking, error mapping,
        // cleanup and timing follow the same steps as createDfnMgrWithNoArgs.
        OlapiTracer.enter(getPlsqlPackageName() + ".generic");
        OracleConnection conn = getOlapiConnection();
        OracleCallableStatement stmt1 = null;
        OlapiStreamable return2Stream = null;
        ExtraStuff extraStuff = null;
        // for timing
        long startTime1 = 0;
        long startTime2 = 0;
        long endTime2 = 0;
        long endTime3;
        // varray RPC needs a capable server version and the varray RPC style (2)
        boolean varrayStyle = ((isPostServerVsnnum((short)1,"9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"))&& 2==getRpcProperties().getRpcStyle());
        if(getRpcProperties().isRpcTiming()) {startTime1 = System.currentTimeMillis();}
        Exception e2 = null;
        try
        {
            synchronized(conn)
            {
                if(varrayStyle)
                {
                    stmt1 = prepareCall("{ call ",".generic(?, ?) }");
                }
                if(null == stmt1)
                {
                    throw OlapiExceptionHelper.newInstance("NOT_SUPPORTED",getLocale(),new Object[]{getServerVsnnum()});
                }
    
                if(varrayStyle)
                {
                    OlapiTracer.log("identifying varray style");
                    return2Stream = new VarrayStream();
                    // declare inputs
                    oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper.Java2SQL(this,return2Stream,this);
                    // Arguments follow the target stub in parameter order: xmlInputs as a string,
                    // then xmlOutputs through ClobStreamHelper.
                    oracle.express.idl.util.StringHelper.Java2SQL(this,return2Stream,xmlInputs);
                    oracle.express.idl.util.ClobStreamHelper.Java2SQL(this,return2Stream,xmlOutputs);
                    return2Stream.flush();
                    return2Stream.setParams(stmt1);
                    currentStmtMap.put(conn,stmt1);
                    // execute
                    if(getRpcProperties().isRpcTiming()) {startTime2 = System.currentTimeMillis();}
                    OlapiTracer.log("issuing stmt.executeUpdate");
                    stmt1.executeUpdate();
                    OlapiTracer.log("checking results");
                    if(getRpcProperties().isRpcTiming()) {endTime2 = System.currentTimeMillis();}
                    // put result in return2Stream
                    return2Stream.close();
                    return2Stream = new VarrayStream(stmt1);
                    // get result
                    e2 = oracle.express.idl.util.OlapiExceptionHelper.SQL2JavaHelper(this,return2Stream);
                    // action is filled only when the server reported no exception, so on error it
                    // keeps whatever the caller put in it. When filled, its value sits in the
                    // stream between the exception slot and ExtraStuff.
                    if(null == e2)
                    {
                          action.value = oracle.express.idl.util.ClobStreamHelper.SQL2Java(this,return2Stream);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            OlapiTracer.log(ex);
            if(null != return2Stream) {return2Stream.close();}
            if(ex instanceof SQLException && 1013 == ((SQLException)ex).getErrorCode())
            {
                throw new oracle.express.idl.ExpressModule.RemoteTaskInterruptedException();
            }
            throw new oracle.express.idl.util.OlapiException(ex);
        }
        finally
        {
            try{ stmt1.close(); currentStmtMap.remove(conn); } catch(Exception ex) {}
        }
    
        try
        {
            if(e2 != null)
            {
                if(varrayStyle)
                {
                    if(e2 instanceof oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException){throw (oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.RemoteTaskInterruptedException){throw (oracle.express.idl.ExpressModule.RemoteTaskInterruptedException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.ExpressException){throw (oracle.express.idl.ExpressModule.ExpressException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.RemoteObjectClosedException){throw (oracle.express.idl.ExpressModule.RemoteObjectClosedException)e2;}
                    else if(e2 instanceof oracle.express.idl.ExpressModule.InvalidMetadataException){throw (oracle.express.idl.ExpressModule.InvalidMetadataException)e2;}
                    else if(e2 instanceof oracle.express.idl.util.OlapiException){throw (oracle.express.idl.util.OlapiException)e2;}
    
                }
                throw new oracle.express.idl.util.OlapiException(e2);
            }
            // There is no return value, because the result is already in action.value; ExtraStuff
            // is read in the finally below.
            OlapiTracer.leave(getPlsqlPackageName() + ".generic");
        }
        finally
        {
            if(varrayStyle)
            {
                extraStuff = oracle.express.idl.util.ExtraStuffHelper.SQL2Java(this,return2Stream,getRpcProperties());
            }
            if(getRpcProperties().isRpcTiming())
            {
                endTime3 = System.currentTimeMillis();
                if(null != extraStuff) {extraStuff.addTimingResult((startTime2-startTime1),(endTime2-startTime2),(endTime3-endTime2));}
            }
            try{ if(null != return2Stream) { return2Stream.close(); } } catch (Exception ex2) {}
        }
    }
    //end method: generic
}
