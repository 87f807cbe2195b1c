/*
 * Declares the one operation that opens a connection from user, password, olapSvr and olapOpts
 * strings plus a PropertyStruct array, returning a ConnectionInterface.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.StringHolder;

/**
 * An instance of ServerInterface can make connections to a database.
 */
  public interface ServerInterface {
    public static final short majorVersion = (short)9;
    public static final short minorVersion = (short)2;
    /**
     * sessionId is an out parameter; ServerInterfaceStub sets its value only when the server
     * reports no exception.
     */
    public oracle.express.idl.ExpressConnectionModule.ConnectionInterface connect(java.lang.String user, java.lang.String password, java.lang.String olapSvr, java.lang.String olapOpts, PropertyStruct[] options, StringHolder sessionId) throws RemoteTaskInterruptedException,  ExpressException,  RemoteAuthenticationException,  RemoteAPIVersionMismatchException;
}  // end of ServerInterface
