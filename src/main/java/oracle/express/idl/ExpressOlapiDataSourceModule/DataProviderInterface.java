package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;

/**
 * A session of the OLAP API on the server: a connection that also makes definition managers
 * and answers the generic XML requests (metadata fetches and commits).
 */
public interface DataProviderInterface extends ConnectionInterface
{
    DefinitionManagerInterface createDfnMgrWithNoArgs() throws UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException;

    void generic(String xmlInputs, XMLWriter xmlOutputs, WstringHolder action) throws UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
}
