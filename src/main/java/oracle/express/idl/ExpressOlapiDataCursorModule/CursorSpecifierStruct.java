/*
 * Holds the fetch settings for one cursor: a fetch size, flags for extent, parent start index and
 * parent end index, and a number of outputs. CursorSpecifierStructHelper streams the five fields
 * in the order declared, and updateSpecification takes an array of these structs.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

/**
 * This struct has the data representation for the struct type [CursorSpecifierStruct] in the module [ExpressOlapiDataCursorModule].
 */
public class CursorSpecifierStruct implements Serializable {
    public int fetchSize;
    public boolean extent;
    public boolean parentStartIndex;
    public boolean parentEndIndex;
    public int numOutputs;

    public CursorSpecifierStruct() {
    }

    /**
     * All five fields are primitives, so the struct shares no references with the caller.
     */
    public CursorSpecifierStruct (
        int fetchSize,
        boolean extent,
        boolean parentStartIndex,
        boolean parentEndIndex,
        int numOutputs
    ) {
        this.fetchSize = fetchSize;
        this.extent = extent;
        this.parentStartIndex = parentStartIndex;
        this.parentEndIndex = parentEndIndex;
        this.numOutputs = numOutputs;
    }

}
