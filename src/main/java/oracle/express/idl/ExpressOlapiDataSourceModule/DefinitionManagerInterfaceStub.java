/*
 * Calls methods of a remote definition manager over JDBC. For each call, beginCall writes this
 * object's presence byte, pointer and interface name, the input arguments follow in parameter
 * order, and execute runs the PL/SQL procedure of the same name in the package derived from the
 * interface name, e.g. OLAPI_DEFINITIONMANAGERINTERFACE for
 * ExpressOlapiDataSourceModule::DefinitionManagerInterface. The server's exception returns in a
 * one-element array instead of being thrown, so each method rethrows it as one of its declared
 * checked types or as an OlapiException before reading results. finishCall, in a finally block,
 * consumes the trailing extra data and closes the reply.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.util.Locale;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterfaceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierSequenceSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct;
import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.ShortSequenceSequenceHelper;
import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ClobStreamHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client-side stub of DefinitionManagerInterface, the server object that holds the source
 * definitions of a data provider and makes cursor managers for them. Each method sends the
 * object, then its arguments in order; the reply holds the result, then the [out] arguments.
 */
public class DefinitionManagerInterfaceStub extends InterfaceStub implements DefinitionManagerInterface
{
    /**
     * The base constructor parses serverVsnnum into numbers and replaces a null RpcProperties with
     * a new one and a null locale with the default. beginCall later rejects every call unless the
     * RPC style is 2 and the server is 9.2.0.5.1 or later within release 9, or 10.1.0.3.0 or
     * later. For example, ORAOLAP9.2.0.6.0 parses to 9,2,0,6,0 and passes, while 9.2.0.4.0 fails
     * both tests.
     */
    public DefinitionManagerInterfaceStub(OracleConnection connection, String serverVsnnum, NUMBER remoteObjectPointer,
                                          String realInterfaceName, RpcProperties rpcProperties, Locale locale)
    {
        super(connection, serverVsnnum, remoteObjectPointer, realInterfaceName, rpcProperties, locale);
    }

    /** Runs a call whose method declares no RemoteTaskInterruptedException: it is wrapped. */
    private OlapiStreamable executeUninterruptible(String method, OlapiStreamable request, Exception[] error)
    {
        // execute throws RemoteTaskInterruptedException when the statement fails with SQL error
        // 1013, a cancelled call. Here it is rewrapped as an unchecked OlapiException for methods
        // that do not declare it.
        try
        {
            return execute(method, request, error);
        }
        catch (RemoteTaskInterruptedException e)
        {
            throw new OlapiException(e);
        }
    }

    /** Throws the server's exception of a call that makes cursor managers, as the declared one where it is one. */
    private static void raise(Exception error)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException,
               InvalidMetadataException
    {
        // Each declared type is rethrown as itself. A null error fails every instanceof test and
        // raiseUnchecked returns on null, so the caller goes on to read its results.
        if (error instanceof UnmatchedInputsException) throw (UnmatchedInputsException) error;
        if (error instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException) error;
        if (error instanceof ExpressException) throw (ExpressException) error;
        if (error instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException) error;
        if (error instanceof InvalidMetadataException) throw (InvalidMetadataException) error;
        // Anything else the server sent becomes an OlapiException, or stays one if it already is.
        raiseUnchecked(error);
    }

    /**
     * Reads one long result from the reply. The method declares no checked exception, so every
     * server error, a cancel included, surfaces as an OlapiException.
     */
    public long getInternalID()
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".getInternalID");
        OlapiStreamable request = beginCall();
        // execute fills this one-element slot with the server's exception and leaves it null on
        // success.
        Exception[] error = new Exception[1];
        OlapiStreamable reply = executeUninterruptible("getInternalID", request, error);
        try
        {
            raiseUnchecked(error[0]);
            // The long sits right after the error block, which execute has already consumed.
            long result = LongHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".getInternalID");
            return result;
        }
        finally
        {
            // finishCall runs on every path after execute returned, even when a server error is
            // thrown, so the trailing extra data is read and the reply closed.
            finishCall(reply);
        }
    }

    /**
     * Only ExpressException is declared, so any other server error, a cancel included, is wrapped;
     * nothing beyond what finishCall consumes is read from the reply.
     */
    public void close()
        throws ExpressException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".close");
        OlapiStreamable request = beginCall();
        Exception[] error = new Exception[1];
        OlapiStreamable reply = executeUninterruptible("close", request, error);
        try
        {
            if (error[0] instanceof ExpressException) throw (ExpressException) error[0];
            raiseUnchecked(error[0]);
            OlapiTracer.leave(getPlsqlPackageName() + ".close");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Like close, but RemoteObjectClosedException is also rethrown as itself; there is no result
     * to read.
     */
    public void rollback()
        throws ExpressException, RemoteObjectClosedException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".rollback");
        OlapiStreamable request = beginCall();
        Exception[] error = new Exception[1];
        OlapiStreamable reply = executeUninterruptible("rollback", request, error);
        try
        {
            if (error[0] instanceof ExpressException) throw (ExpressException) error[0];
            if (error[0] instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException) error[0];
            raiseUnchecked(error[0]);
            OlapiTracer.leave(getPlsqlPackageName() + ".rollback");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Sends the parent's internal id as a long and reads back a boolean. It calls execute directly
     * because it declares RemoteTaskInterruptedException, so a cancel arrives as that checked
     * type.
     */
    public boolean mergeSrcInfoToParentDfnMgr(long parentInternalId)
        throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".mergeSrcInfoToParentDfnMgr");
        OlapiStreamable request = beginCall();
        LongHelper.Java2SQL(this, request, parentInternalId);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("mergeSrcInfoToParentDfnMgr", request, error);
        try
        {
            // The three declared types are tested before raiseUnchecked, which would otherwise
            // wrap them.
            if (error[0] instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException) error[0];
            if (error[0] instanceof ExpressException) throw (ExpressException) error[0];
            if (error[0] instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException) error[0];
            raiseUnchecked(error[0]);
            boolean result = BooleanHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".mergeSrcInfoToParentDfnMgr");
            return result;
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Writes its six inputs in parameter order, the layout the PL/SQL procedure reads, and reads
     * back a single cursor manager.
     */
    public CursorManagerInterface crtCurMgrWthInputTypes(DefinitionPost92Union[] pcol, short[] etype, short[] elstGrp, CursorSpecifierStruct[] pcurSpecStruct, XMLWriter xmlOutputs, long parentInternalId)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrWthInputTypes");
        OlapiStreamable request = beginCall();
        DefinitionPost92SequenceHelper.Java2SQL(this, request, pcol);
        ShortSequenceHelper.Java2SQL(this, request, etype);
        ShortSequenceHelper.Java2SQL(this, request, elstGrp);
        CursorSpecifierSequenceHelper.Java2SQL(this, request, pcurSpecStruct);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        // parentInternalId goes last, after the CLOB of xmlOutputs; the request is a sequential
        // stream, so reordering these writes would shift every field after them.
        LongHelper.Java2SQL(this, request, parentInternalId);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrWthInputTypes", request, error);
        try
        {
            // InvalidMetadataException is not declared here, so the four declared types are tested
            // one by one instead of through raise, and every other exception goes to
            // raiseUnchecked.
            if (error[0] instanceof UnmatchedInputsException) throw (UnmatchedInputsException) error[0];
            if (error[0] instanceof RemoteTaskInterruptedException) throw (RemoteTaskInterruptedException) error[0];
            if (error[0] instanceof ExpressException) throw (ExpressException) error[0];
            if (error[0] instanceof RemoteObjectClosedException) throw (RemoteObjectClosedException) error[0];
            raiseUnchecked(error[0]);
            CursorManagerInterface result = CursorManagerInterfaceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrWthInputTypes");
            return result;
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Sends source, dimension and type sequences plus the XML output CLOB and reads back a
     * boolean; raise covers all five declared checked types.
     */
    public boolean prepare2(short[] srcSequence, short[] dimSequence, long[] typeSequence, XMLWriter xmlOutputs)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".prepare2");
        OlapiStreamable request = beginCall();
        ShortSequenceHelper.Java2SQL(this, request, srcSequence);
        ShortSequenceHelper.Java2SQL(this, request, dimSequence);
        // typeSequence holds longs, so it goes through LongLongSequenceHelper rather than the
        // short sequence helper.
        LongLongSequenceHelper.Java2SQL(this, request, typeSequence);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("prepare2", request, error);
        try
        {
            // raise runs before any read, so on a server error no result is read, though
            // finishCall still runs.
            raise(error[0]);
            boolean result = BooleanHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".prepare2");
            return result;
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * action and cursorMgrSequence are out parameters, filled only when raise throws nothing;
     * otherwise they keep whatever the caller put in them.
     */
    public void crtCurMgrs2(short[][] srcSequence, CursorSpecifierStruct[][] cursorSequence, XMLWriter xmlOutputs, WstringHolder action, CursorManagerSequenceHolder cursorMgrSequence)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrs2");
        OlapiStreamable request = beginCall();
        ShortSequenceSequenceHelper.Java2SQL(this, request, srcSequence);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, request, cursorSequence);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrs2", request, error);
        try
        {
            raise(error[0]);
            // The reply holds the action CLOB first and the cursor manager sequence second; the
            // stream is consumed sequentially, so the reads must follow that order.
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            // CursorManagerSequenceHelper gives null for a presence byte of 0 and a zero-length
            // array for a count of 0.
            cursorMgrSequence.value = CursorManagerSequenceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrs2");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Same reply as crtCurMgrs2, but the request carries only the XML output CLOB, with no source
     * or cursor specifier sequences.
     */
    public void crtCurMgrs3(XMLWriter xmlOutputs, WstringHolder action, CursorManagerSequenceHolder cursorMgrSequence)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrs3");
        OlapiStreamable request = beginCall();
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrs3", request, error);
        try
        {
            raise(error[0]);
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            cursorMgrSequence.value = CursorManagerSequenceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrs3");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Like crtCurMgrs2 with scuids as the first input; the reply also carries data blocks, read
     * third after the action and the cursor managers.
     */
    public void crtCurMgrs4(short[][] scuids, CursorSpecifierStruct[][] cursorSequence, XMLWriter xmlOutputs, WstringHolder action, CursorManagerSequenceHolder cursorMgrSequence, CursorBlockSequenceHolder dataBlocks)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrs4");
        OlapiStreamable request = beginCall();
        ShortSequenceSequenceHelper.Java2SQL(this, request, scuids);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, request, cursorSequence);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrs4", request, error);
        try
        {
            raise(error[0]);
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            cursorMgrSequence.value = CursorManagerSequenceHelper.SQL2Java(this, reply);
            dataBlocks.value = CursorBlockSequenceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrs4");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Same layout as crtCurMgrs4 except the data block type, read by CursorBlock2SequenceHelper,
     * so the server procedure must answer in that format.
     */
    public void crtCurMgrs5(short[][] scuids, CursorSpecifierStruct[][] cursorSequence, XMLWriter xmlOutputs, WstringHolder action, CursorManagerSequenceHolder cursorMgrSequence, CursorBlock2SequenceHolder dataBlocks)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrs5");
        OlapiStreamable request = beginCall();
        ShortSequenceSequenceHelper.Java2SQL(this, request, scuids);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, request, cursorSequence);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrs5", request, error);
        try
        {
            raise(error[0]);
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            cursorMgrSequence.value = CursorManagerSequenceHelper.SQL2Java(this, reply);
            dataBlocks.value = CursorBlock2SequenceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrs5");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Same as crtCurMgrs5, with the data blocks read through CursorBlock3SequenceHelper.
     */
    public void crtCurMgrs6(short[][] scuids, CursorSpecifierStruct[][] cursorSequence, XMLWriter xmlOutputs, WstringHolder action, CursorManagerSequenceHolder cursorMgrSequence, CursorBlock3SequenceHolder dataBlocks)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".crtCurMgrs6");
        OlapiStreamable request = beginCall();
        ShortSequenceSequenceHelper.Java2SQL(this, request, scuids);
        CursorSpecifierSequenceSequenceHelper.Java2SQL(this, request, cursorSequence);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("crtCurMgrs6", request, error);
        try
        {
            raise(error[0]);
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            cursorMgrSequence.value = CursorManagerSequenceHelper.SQL2Java(this, reply);
            dataBlocks.value = CursorBlock3SequenceHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".crtCurMgrs6");
        }
        finally
        {
            finishCall(reply);
        }
    }

    /**
     * Sends the XML input text as a string and the XML output CLOB, then fills action from the
     * reply's CLOB; all five declared checked types come through raise.
     */
    public void generic(String xmlInputs, XMLWriter xmlOutputs, WstringHolder action)
        throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException
    {
        OlapiTracer.enter(getPlsqlPackageName() + ".generic");
        OlapiStreamable request = beginCall();
        // xmlInputs is written before xmlOutputs, the parameter order the PL/SQL procedure reads.
        StringHelper.Java2SQL(this, request, xmlInputs);
        ClobStreamHelper.Java2SQL(this, request, xmlOutputs);
        Exception[] error = new Exception[1];
        OlapiStreamable reply = execute("generic", request, error);
        try
        {
            raise(error[0]);
            action.value = ClobStreamHelper.SQL2Java(this, reply);
            OlapiTracer.leave(getPlsqlPackageName() + ".generic");
        }
        finally
        {
            // Reached after raise throws as well, so a failed generic call leaves action untouched
            // yet still drains and closes the reply.
            finishCall(reply);
        }
    }
}
