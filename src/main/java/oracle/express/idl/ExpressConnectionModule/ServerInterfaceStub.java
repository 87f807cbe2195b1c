/*
 * Performs ServerInterface.connect as a remote call through a JDBC callable statement on the
 * stub's OracleConnection. Arguments, led by this stub's own reference, are marshalled into a
 * VarrayStream, makeConnection is executed while the connection is locked, and the reply is read
 * back in a fixed order: server exception, session id, returned ConnectionInterface, then trailing
 * extra data. Server exceptions are rethrown as their declared types, JDBC failures are wrapped,
 * and optional RPC timing splits the call into three spans.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.sql.SQLException;
import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.ExtraStuff;
import oracle.express.idl.util.ExtraStuffHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.StringHolder;
import oracle.express.idl.util.VarrayStream;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client-side stub of ServerInterface, which can make connections to a database.
 */
  public class ServerInterfaceStub extends InterfaceStub implements ServerInterface {
    /**
     * Passes all six values unchanged to InterfaceStub; the stub keeps no state of its own.
     */
    public ServerInterfaceStub(OracleConnection sqlconn, String serverVersion, NUMBER robj, String realInterfaceName, RpcProperties rpcProperties, Locale locale) {
        super(sqlconn, serverVersion, robj, realInterfaceName, rpcProperties, locale);
    }
    /**
     * Works only when the version check passes and the RPC style is 2; otherwise it throws
     * OlapiException without executing any statement.
     */
    public oracle.express.idl.ExpressConnectionModule.ConnectionInterface connect(java.lang.String user, java.lang.String password, java.lang.String olapSvr, java.lang.String olapOpts, PropertyStruct[] options, StringHolder sessionId) throws RemoteTaskInterruptedException,  ExpressException,  RemoteAuthenticationException,  RemoteAPIVersionMismatchException {
    OlapiTracer.enter((this.getPlsqlPackageName())+".connect");
    Exception _srvex_122 = null;
    OlapiStreamable _stream_94 = null;
    OracleCallableStatement _stmt_95 = null;
    OracleConnection _sqlconn_97 = getOlapiConnection();
    byte _dohandshake_118 = 0x00;
    _dohandshake_118 = (byte)0x00;
    long _startmsec_131 = 0;
    long _sendmsec_133 = 0;
    long _recvmsec_134 = 0;
    long _cloxmsec_135 = 0;
    boolean _wireproto_136 = false;
    ExtraStuff _xtra_139 = null;
    _wireproto_136 = (isPostServerVsnnum((short)1, "9.2.0.5.1") || isPostServerVsnnum("10.1.0.3.0"));
    // The handshake flag drives every later branch; when it stays 0x00 no statement is prepared
    // and the call fails with NOT_SUPPORTED.
    if ((_wireproto_136 && 2 == getRpcProperties().getRpcStyle())) {
        _dohandshake_118 = (byte)0x01;
    } else {
        _dohandshake_118 = (byte)0x00;
    }
    // Start time is taken before the lock, so waiting for the connection, preparing and
    // marshalling all count in the first timing span.
    if (getRpcProperties().isRpcTiming()) _startmsec_131 = System.currentTimeMillis();
    try {
        // Holding the connection's monitor keeps other threads that lock the same connection from
        // interleaving statements with this call.
        synchronized(_sqlconn_97) {
            if (_dohandshake_118 != 0x00) {
                _stmt_95 = prepareCall("{ call ", ".makeConnection(?, ?) }");
            }
            if (null != _stmt_95) {
                if (_dohandshake_118 != 0x00) {
                    OlapiTracer.log("identifying varray style");
                    _stream_94 = new VarrayStream();
                    // The stub's own reference goes first, ahead of the arguments, in the layout
                    // ServerInterfaceHelper.SQL2Java reads.
                    ServerInterfaceHelper.Java2SQL(this, _stream_94, this);
                    StringHelper.Java2SQL(this, _stream_94, user);
                    StringHelper.Java2SQL(this, _stream_94, password);
                    StringHelper.Java2SQL(this, _stream_94, olapSvr);
                    StringHelper.Java2SQL(this, _stream_94, olapOpts);
                    PropertySequenceHelper.Java2SQL(this, _stream_94, options);
                    _stream_94.flush();
                    _stream_94.setParams(_stmt_95);
                    // The statement is registered under its connection only while the call runs;
                    // the finally block below removes the entry.
                    currentStmtMap.put(_sqlconn_97, _stmt_95);
                    if (getRpcProperties().isRpcTiming()) _sendmsec_133 = System.currentTimeMillis();
                    OlapiTracer.log("issuing stmt.executeUpdate");
                    _stmt_95.executeUpdate();
                    OlapiTracer.log("checking results");
                    if (getRpcProperties().isRpcTiming()) if (_recvmsec_134 == 0) _recvmsec_134 = System.currentTimeMillis();
                    _stream_94.close();
                    // The reply is read from a fresh stream over the executed statement, and its
                    // reading order must match what the server wrote: exception, session id,
                    // return value, extra data.
                    _stream_94 = new VarrayStream(_stmt_95);
                    _srvex_122 = OlapiExceptionHelper.SQL2JavaHelper(this, _stream_94);
                    if (_srvex_122 == null) {
                        sessionId.value = StringHelper.SQL2Java(this, _stream_94);
                    }
                } else {
                    throw oracle.express.idl.util.OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
                }
            } else {
                throw oracle.express.idl.util.OlapiExceptionHelper.newInstance("NOT_SUPPORTED", getLocale(), new Object[] {getServerVsnnum()});
            }
        }
    } catch (Exception ex) {
        OlapiTracer.log(ex);
        if (null != _stream_94) {
            _stream_94.close();
        }
        // A SQLException with error code 1013 becomes RemoteTaskInterruptedException; any other
        // failure, including NOT_SUPPORTED, is wrapped in OlapiException.
        if (ex instanceof SQLException && 1013 == ((SQLException)ex).getErrorCode())
              throw new RemoteTaskInterruptedException();
        throw new OlapiException(ex);
    } finally {
        // Closes the statement, then drops the connection's currentStmtMap entry; any exception
        // here is discarded so it cannot replace the call's own result or exception.
        try {
            _stmt_95.close();
            currentStmtMap.remove(_sqlconn_97);
        } catch (Exception ignore) {
        }
    }
    try {
        // A server exception matching one of the five listed types is rethrown as that type;
        // anything else is wrapped in a new OlapiException.
        if (_srvex_122 != null) {
            if (_dohandshake_118 != 0x00) {
                if (_srvex_122 instanceof RemoteTaskInterruptedException) {
                    throw (RemoteTaskInterruptedException)_srvex_122;
                } else if (_srvex_122 instanceof ExpressException) {
                    throw (ExpressException)_srvex_122;
                } else if (_srvex_122 instanceof RemoteAuthenticationException) {
                    throw (RemoteAuthenticationException)_srvex_122;
                } else if (_srvex_122 instanceof RemoteAPIVersionMismatchException) {
                    throw (RemoteAPIVersionMismatchException)_srvex_122;
                } else if (_srvex_122 instanceof oracle.express.idl.util.OlapiException) {
                    throw (oracle.express.idl.util.OlapiException)_srvex_122;
                }
            }
            throw new oracle.express.idl.util.OlapiException(_srvex_122);
        }
        OlapiTracer.leave((this.getPlsqlPackageName())+".connect");
        if (_dohandshake_118 != 0x00) {
            // The return value is read after the session id, continuing in the same reply stream.
            return ConnectionInterfaceHelper.SQL2Java(this, _stream_94);
        } else {
            throw oracle.express.idl.util.OlapiExceptionHelper.newInstance("NOT_VARRAY", getLocale(), new Object[] {getServerVsnnum()});
        }
    } finally {
        // the trailing extra data follows the return value in the stream
        if (_dohandshake_118 != 0x00) {
            _xtra_139 = ExtraStuffHelper.SQL2Java(this, _stream_94, getRpcProperties());
        }
        if (getRpcProperties().isRpcTiming()) {
            _cloxmsec_135 = System.currentTimeMillis();
            // Spans are send minus start, receive minus send, and close minus receive; with start
            // 1000, send 1004, receive 1050 and close 1053 they are 4, 46 and 3 milliseconds.
            // Nothing is recorded when no extra data was read.
            if (null != _xtra_139) _xtra_139.addTimingResult((_sendmsec_133 - _startmsec_131), (_recvmsec_134 - _sendmsec_133), (_cloxmsec_135 - _recvmsec_134));
        }
        try {
            if (null != _stream_94) _stream_94.close();
        } catch (Exception _ign_119) {
            // no-op
        }
    }
 }
}  // end of ServerInterfaceStub
