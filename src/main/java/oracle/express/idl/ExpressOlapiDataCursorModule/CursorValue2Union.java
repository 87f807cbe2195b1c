/*
 * Holds one of three alternatives: a Data2Union literal, a transient source id string, or a
 * PersistentSourceIdStruct. A short discriminator of 0, 1 or 2 tags which one is held. Each setter
 * stores its value and sets the tag. Each getter checks the tag and throws a BAD_OPERATION
 * OlapiException if a different alternative is held.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

/**
 * This public class holds the value of an instance of the union type [CursorValue2Union].
 */
public class CursorValue2Union implements Serializable {
    private Object _object;
    /**
     * A new instance starts with discriminator 0 and a null object, so literal() returns null
     * before any setter is called.
     */
    private short _disc;
    /**
     * _default sets the tag to this value, which matches no getter, so every getter throws after
     * _default.
     */
    private short _defdisc = (short) Short.MIN_VALUE;

    public short discriminator() {
        return _disc;
    }

    public void _default() {
        _disc = _defdisc;
        _object = null;
    }

    public oracle.express.idl.ExpressOlapiModule.Data2Union literal() {
        if (_disc != 0) {
            throw new OlapiException("BAD_OPERATION", "literal");
        } else {
        return (oracle.express.idl.ExpressOlapiModule.Data2Union) _object;
        }
    }

    public String transientSourceId() {
        if (_disc != 1) {
            throw new OlapiException("BAD_OPERATION", "transientSourceId");
        } else {
        return (String) _object;
        }
    }

    public PersistentSourceIdStruct persistentSourceId() {
        if (_disc != 2) {
            throw new OlapiException("BAD_OPERATION", "persistentSourceId");
        } else {
        return (PersistentSourceIdStruct) _object;
        }
    }

    /**
     * Replaces any previously held alternative. A null argument is stored as given, and literal()
     * then returns null.
     */
    public void literal(oracle.express.idl.ExpressOlapiModule.Data2Union arg) {
        _disc = (short) 0;
        _object = arg;
    }

    public void transientSourceId(String arg) {
        _disc = (short) 1;
        _object = arg;
    }

    public void persistentSourceId(PersistentSourceIdStruct arg) {
        _disc = (short) 2;
        _object = arg;
    }

}
