/*
 * Declares the operations of a remote definition manager, the object that
 * DataProviderInterfaceStub.createDfnMgrWithNoArgs hands back as a stub. Besides an internal-ID
 * getter, close and rollback, it offers a merge into a parent manager named by that ID, prepare2,
 * a generic XML call, and calls that produce cursor managers. crtCurMgrWthInputTypes returns one
 * CursorManagerInterface, while crtCurMgrs2 through crtCurMgrs6 fill a CursorManagerSequenceHolder
 * together with a WstringHolder action. Most calls also take an XMLWriter.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;

/**
 * Exception lists differ by call. getInternalID declares none, close declares only
 * ExpressException, and rollback adds RemoteObjectClosedException. The rest also declare
 * RemoteTaskInterruptedException, and all of them except mergeSrcInfoToParentDfnMgr add
 * UnmatchedInputsException. InvalidMetadataException appears only on prepare2, the crtCurMgrs
 * methods and generic. crtCurMgrs4, 5 and 6 take identical arguments except the block holder type:
 * CursorBlockSequenceHolder, CursorBlock2SequenceHolder and CursorBlock3SequenceHolder.
 */
public interface DefinitionManagerInterface
{
    //begin method getInternalID
    long getInternalID();
    //end method getInternalID
    //begin method close
    void close() throws oracle.express.idl.ExpressModule.ExpressException;
    //end method close
    //begin method rollback
    void rollback() throws oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;
    //end method rollback
    //begin method mergeSrcInfoToParentDfnMgr
    boolean mergeSrcInfoToParentDfnMgr(long parentInternalId) throws oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException;
    //end method mergeSrcInfoToParentDfnMgr
    //begin method crtCurMgrWthInputTypes
    oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface crtCurMgrWthInputTypes(oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionPost92Union [] pcol,short [] etype,short [] elstGrp,oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct [] pcurSpecStruct,XMLWriter xmlOutputs,long parentInternalId) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException;
    //end method crtCurMgrWthInputTypes
    //begin method prepare2
    boolean prepare2(short [] srcSequence,short [] dimSequence,long [] typeSequence,XMLWriter xmlOutputs) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method prepare2
    //begin method crtCurMgrs2
    void crtCurMgrs2(short [][] srcSequence,oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct [][] cursorSequence,XMLWriter xmlOutputs,WstringHolder action,oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder cursorMgrSequence) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method crtCurMgrs2
    //begin method crtCurMgrs3
    void crtCurMgrs3(XMLWriter xmlOutputs,WstringHolder action,oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder cursorMgrSequence) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method crtCurMgrs3
    //begin method crtCurMgrs4
    void crtCurMgrs4(short [][] scuids,oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct [][] cursorSequence,XMLWriter xmlOutputs,WstringHolder action,oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder cursorMgrSequence,oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHolder dataBlocks) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method crtCurMgrs4
    //begin method crtCurMgrs5
    void crtCurMgrs5(short [][] scuids,oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct [][] cursorSequence,XMLWriter xmlOutputs,WstringHolder action,oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder cursorMgrSequence,oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHolder dataBlocks) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method crtCurMgrs5
    //begin method crtCurMgrs6
    void crtCurMgrs6(short [][] scuids,oracle.express.idl.ExpressOlapiDataCursorModule.CursorSpecifierStruct [][] cursorSequence,XMLWriter xmlOutputs,WstringHolder action,oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder cursorMgrSequence,oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHolder dataBlocks) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method crtCurMgrs6
    //begin method generic
    void generic(java.lang.String xmlInputs,XMLWriter xmlOutputs,WstringHolder action) throws oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException,oracle.express.idl.ExpressModule.RemoteTaskInterruptedException,oracle.express.idl.ExpressModule.ExpressException,oracle.express.idl.ExpressModule.RemoteObjectClosedException,oracle.express.idl.ExpressModule.InvalidMetadataException;
    //end method generic
}
