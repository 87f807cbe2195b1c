/*
 * Tagged union holding one of thirteen definition kinds. A short discriminator (0 through 12)
 * records which setter ran last, and a single Object slot holds that setter's argument. Each
 * getter checks that the discriminator matches its own kind before casting the slot, and throws
 * OlapiException("BAD_OPERATION", name) when it does not. Because each setter stores only its own
 * parameter type, a getter whose check passes always casts successfully.
 * DefinitionPost92UnionHelper relies on discriminator() to choose which getter and payload helper
 * to use when it writes the union to a stream.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.OlapiException;

public class DefinitionPost92Union implements java.io.Serializable
{
    /**
     * Holds the payload set by the last setter. It may be null even when a kind is selected,
     * because setters accept null.
     */
    private Object     _object;
    /**
     * Zero by Java default, so a new union reports kind 0 and idOnly() returns null until a setter
     * runs.
     */
    private short      _disc;
    /**
     * -32768 matches no getter's expected value, so after _default() every getter throws
     * BAD_OPERATION.
     */
    private short      _defdisc = -32768;

    public short discriminator() {
        return _disc;
    }

    /**
     * Clears the payload as well, so a stale object cannot be read back through the default
     * discriminator.
     */
    public void _default() {
        _disc = _defdisc;
        _object = null;
    }

    public String idOnly() {
        if (_disc != 0) {
            throw new OlapiException ("BAD_OPERATION", "idOnly"); 
        }
        return (String) _object;
    }

    /**
     * Kinds 1 and 2 both carry a MetadataDefinitionStruct, so only the discriminator tells them
     * apart, not the payload type.
     */
    public MetadataDefinitionStruct hiddenDefinition() {
        if (_disc != 1) {
            throw new OlapiException ("BAD_OPERATION", "hiddenDefinition");
        }
        return (MetadataDefinitionStruct) _object;
    }

    public MetadataDefinitionStruct metadataPropertyDefinition() {
        if (_disc != 2) {
            throw new OlapiException ("BAD_OPERATION", "metadataPropertyDefinition");
        }
        return (MetadataDefinitionStruct) _object;
    }

    public ConstantListDefinitionStruct constantListDefinition() {
        if (_disc != 3) {
            throw new OlapiException ("BAD_OPERATION", "constantListDefinition");
        }
        return (ConstantListDefinitionStruct) _object;
    }

    public RangeDefinitionStruct rangeDefinition() {
        if (_disc != 4) {
            throw new OlapiException ("BAD_OPERATION", "rangeDefinition");
        }
        return (RangeDefinitionStruct) _object;
    }

    /**
     * Kinds 5, 6, 8 and 9 all carry a BaseOnlyDefinitionStruct. Reading one through another's
     * getter throws even though the cast would succeed.
     */
    public BaseOnlyDefinitionStruct aliasDefinition() {
        if (_disc != 5) {
            throw new OlapiException ("BAD_OPERATION", "aliasDefinition");
        }
        return (BaseOnlyDefinitionStruct) _object;
    }

    public BaseOnlyDefinitionStruct distinctDefinition() {
        if (_disc != 6) {
            throw new OlapiException ("BAD_OPERATION", "distinctDefinition");
        }
        return (BaseOnlyDefinitionStruct) _object;
    }

    public JoinDefinitionStruct joinDefinition() {
        if (_disc != 7) {
            throw new OlapiException ("BAD_OPERATION", "joinDefinition");
        }
        return (JoinDefinitionStruct) _object;
    }

    public BaseOnlyDefinitionStruct extractDefinition() {
        if (_disc != 8) {
            throw new OlapiException ("BAD_OPERATION", "extractDefinition");
        }
        return (BaseOnlyDefinitionStruct) _object;
    }

    public BaseOnlyDefinitionStruct positionDefinition() {
        if (_disc != 9) {
            throw new OlapiException ("BAD_OPERATION", "positionDefinition");
        }
        return (BaseOnlyDefinitionStruct) _object;
    }

    public ValueDefinitionStruct valueDefinition() {
        if (_disc != 10) {
            throw new OlapiException ("BAD_OPERATION", "valueDefinition");
        }
        return (ValueDefinitionStruct) _object;
    }

    public DynamicDefinitionStruct dynamicDefinition() {
        if (_disc != 11) {
            throw new OlapiException ("BAD_OPERATION", "dynamicDefinition");
        }
        return (DynamicDefinitionStruct) _object;
    }

    public RecursiveJoinDefinitionStruct recursiveJoinDefinition() {
        if (_disc != 12) {
            throw new OlapiException ("BAD_OPERATION", "recursiveJoinDefinition");
        }
        return (RecursiveJoinDefinitionStruct) _object;
    }

    /**
     * Each setter overwrites both the tag and the payload together, so the last call wins. For
     * example, idOnly("a") followed by joinDefinition(j) leaves discriminator 7, and idOnly() then
     * throws.
     */
    public void idOnly(String value) {
        _disc = 0;
        _object = value;
    }

    public void hiddenDefinition(MetadataDefinitionStruct value) {
        _disc = 1;
        _object = value;
    }

    public void metadataPropertyDefinition(MetadataDefinitionStruct value) {
        _disc = 2;
        _object = value;
    }

    public void constantListDefinition(ConstantListDefinitionStruct value) {
        _disc = 3;
        _object = value;
    }

    public void rangeDefinition(RangeDefinitionStruct value) {
        _disc = 4;
        _object = value;
    }

    public void aliasDefinition(BaseOnlyDefinitionStruct value) {
        _disc = 5;
        _object = value;
    }

    public void distinctDefinition(BaseOnlyDefinitionStruct value) {
        _disc = 6;
        _object = value;
    }

    public void joinDefinition(JoinDefinitionStruct value) {
        _disc = 7;
        _object = value;
    }

    public void extractDefinition(BaseOnlyDefinitionStruct value) {
        _disc = 8;
        _object = value;
    }

    public void positionDefinition(BaseOnlyDefinitionStruct value) {
        _disc = 9;
        _object = value;
    }

    public void valueDefinition(ValueDefinitionStruct value) {
        _disc = 10;
        _object = value;
    }

    public void dynamicDefinition(DynamicDefinitionStruct value) {
        _disc = 11;
        _object = value;
    }

    public void recursiveJoinDefinition(RecursiveJoinDefinitionStruct value) {
        _disc = 12;
        _object = value;
    }

}
