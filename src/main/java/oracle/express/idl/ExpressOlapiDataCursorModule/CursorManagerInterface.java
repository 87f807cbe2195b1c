/*
 * Declares the operations a client calls on a remote cursor manager. There are three pairs of
 * fetch methods. fetchBlocks and fetchInitialBlocks return CursorBlockStruct; fetch2Blocks and
 * fetch2InitialBlocks take CursorValue2Union inputs and return CursorBlock2Struct; fetch3Blocks
 * and fetch3InitialBlocks take CursorValue3Union inputs and return CursorBlock3Struct.
 * updateSpecification takes an array of CursorSpecifierStruct. getGenerationInfo and generateSQL
 * return their strings through WstringHolder out-parameters. All methods except close and
 * getInternalID declare RemoteObjectClosedException.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.InvalidMetadataException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.ExpressOlapiDataSourceModule.UnmatchedInputsException;

/**
 * This is an Olapi proxy peer interface stub interface.
 */
public interface CursorManagerInterface {
    /**
     * The fetch methods that take cursorNumbers and desiredPositions also declare
     * InvalidIndexSpecificationException, which the initial-fetch methods do not.
     */
    public CursorBlockStruct fetchBlocks(int[] cursorNumbers, long[] desiredPositions, CursorValueUnion[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;
    /**
     * Takes only the inputs, with no cursor numbers or positions.
     */
    public CursorBlockStruct fetchInitialBlocks(CursorValueUnion[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;
    /**
     * Unlike the fetch methods, this does not declare RemoteSpecificationUpdateNeededException.
     */
    public void updateSpecification(CursorSpecifierStruct[] specifications) throws RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException;
    /**
     * Declares only ExpressException, so callers do not need to handle RemoteObjectClosedException
     * here.
     */
    public void close() throws ExpressException;
    /**
     * Declares no checked exceptions.
     */
    public long getInternalID();
    /**
     * The result arrives in the value field of the generationInfo holder, not as a return value.
     */
    public void getGenerationInfo(long connId, oracle.express.idl.util.WstringHolder generationInfo) throws RemoteObjectClosedException;
    /**
     * The SQL text is returned in the sql holder. This is the only method that also declares
     * UnmatchedInputsException and InvalidMetadataException.
     */
    public void generateSQL(java.lang.String sourceId, oracle.express.idl.util.WstringHolder sql) throws UnmatchedInputsException, RemoteTaskInterruptedException, ExpressException, RemoteObjectClosedException, InvalidMetadataException;
    public CursorBlock2Struct fetch2Blocks(int[] cursorNumbers, long[] desiredPositions, CursorValue2Union[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;
    public CursorBlock2Struct fetch2InitialBlocks(CursorValue2Union[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;
    /**
     * Declares the same exceptions as fetchBlocks and fetch2Blocks, differing only in its input
     * and result types.
     */
    public CursorBlock3Struct fetch3Blocks(int[] cursorNumbers, long[] desiredPositions, CursorValue3Union[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException, InvalidIndexSpecificationException;
    public CursorBlock3Struct fetch3InitialBlocks(CursorValue3Union[] inputs) throws RemoteTaskInterruptedException, RemoteSpecificationUpdateNeededException, ExpressException, RemoteObjectClosedException;
}
