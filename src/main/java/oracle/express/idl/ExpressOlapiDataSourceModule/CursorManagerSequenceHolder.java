package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;

/**
 * Holder for the [out] parameter of a sequence of CursorManagerInterface.
 */
public class CursorManagerSequenceHolder {
    public CursorManagerInterface[] value;

    public CursorManagerSequenceHolder() {
    }

    public CursorManagerSequenceHolder( CursorManagerInterface[] initialValue ) {
        value = initialValue;
    }
}
