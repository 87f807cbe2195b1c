/*
 * Holds one of three cursor-value variants as a single Object tagged by a short discriminator: a
 * nested data-sequence union (0), an array of transient source id strings (1) or an array of
 * persistent source id structs (2). It converts to and from the three generated CursorValues union
 * families. Each constructor reads the source's discriminator and calls the matching setter. Each
 * detach allocates a fresh target union and copies the active variant into it. Setters change tag
 * and value together, and getters check the tag before casting.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValuesUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValuesUnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.PersistentSourceIdStruct;
import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnionHolder;
import oracle.express.idl.ExpressOlapiModule.DataSequenceUnionHolder;
import oracle.express.idl.util.OlapiException;

public class TxsOqCursorValuesUnion
{
    /**
     * -32768 matches none of the tags 0 to 2, so every getter throws until a setter runs, and
     * detach then yields a target union with no variant set.
     */
    public TxsOqCursorValuesUnion()
    {
        _disc = -32768;
    }

    /**
     * Only source tags 0, 1 and 2 are copied. For any other tag no setter runs, so _disc keeps its
     * field default 0 and _object stays null, and literals() then returns null instead of
     * throwing. Literals are wrapped in a new TxsOqDataSequenceUnion, which converts the nested
     * sequence itself; the id arrays are stored by reference, not copied here.
     */
    public TxsOqCursorValuesUnion(CursorValuesUnion other)
    {
        switch (other.discriminator())
        {
            case 0: literals(new TxsOqDataSequenceUnion(other.literals())); break;
            case 1: transientSourceIds(other.transientSourceIds()); break;
            case 2: persistentSourceIds(other.persistentSourceIds()); break;
        }
    }
    
    /**
     * The holder's value is replaced by a new union rather than updated. For literals, the nested
     * sequence is first detached into a temporary DataSequenceUnionHolder, because that detach
     * fills a holder instead of returning a value. A tag outside 0 to 2 leaves the new union
     * without a variant.
     */
    public void detach(CursorValuesUnionHolder wrapper)
    {
        wrapper.value = new CursorValuesUnion();
        switch (discriminator())
        {
            case 0: 
                {
                    DataSequenceUnionHolder holder = new DataSequenceUnionHolder();
                    literals().detach(holder);
                    wrapper.value.literals(holder.value);
                }
                break;
            case 1: wrapper.value.transientSourceIds(transientSourceIds()); break;
            case 2: wrapper.value.persistentSourceIds(persistentSourceIds()); break;
        }
    }
    
    /**
     * Same tag mapping as the first-family constructor; literals go through
     * TxsOqDataSequenceUnion's Data2SequenceUnion constructor.
     */
    public TxsOqCursorValuesUnion(CursorValues2Union other)
    {
        switch (other.discriminator())
        {
            case 0: literals(new TxsOqDataSequenceUnion(other.literals())); break;
            case 1: transientSourceIds(other.transientSourceIds()); break;
            case 2: persistentSourceIds(other.persistentSourceIds()); break;
        }
    }
    
    /**
     * Same steps as the first-family detach, but the literals are rebuilt as a Data2SequenceUnion,
     * so the nested sequence matches the target's generation.
     */
    public void detach(CursorValues2UnionHolder wrapper)
    {
        wrapper.value = new CursorValues2Union();
        switch (discriminator())
        {
            case 0: 
                {
                    Data2SequenceUnionHolder holder = new Data2SequenceUnionHolder();
                    literals().detach(holder);
                    wrapper.value.literals(holder.value);
                }
                break;
            case 1: wrapper.value.transientSourceIds(transientSourceIds()); break;
            case 2: wrapper.value.persistentSourceIds(persistentSourceIds()); break;
        }
    }

    /**
     * Same tag mapping again; literals go through the Data3SequenceUnion constructor.
     */
    public TxsOqCursorValuesUnion(CursorValues3Union other)
    {
        switch (other.discriminator())
        {
            case 0: literals(new TxsOqDataSequenceUnion(other.literals())); break;
            case 1: transientSourceIds(other.transientSourceIds()); break;
            case 2: persistentSourceIds(other.persistentSourceIds()); break;
        }
    }
    
    /**
     * Builds a CursorValues3Union; the literals go through a Data3SequenceUnionHolder.
     */
    public void detach(CursorValues3UnionHolder wrapper)
    {
        wrapper.value = new CursorValues3Union();
        switch (discriminator())
        {
            case 0: 
                {
                    Data3SequenceUnionHolder holder = new Data3SequenceUnionHolder();
                    literals().detach(holder);
                    wrapper.value.literals(holder.value);
                }
                break;
            case 1: wrapper.value.transientSourceIds(transientSourceIds()); break;
            case 2: wrapper.value.persistentSourceIds(persistentSourceIds()); break;
        }
    }

    /**
     * Throws OlapiException with "BAD_OPERATION" whenever the tag is not 0, so callers check
     * discriminator() first. The other two getters follow the same pattern with their own tags.
     */
    public TxsOqDataSequenceUnion literals()
    {
        if (_disc != 0)
            throw new OlapiException("BAD_OPERATION", "literals"); //$NON-NLS-1$
        return (TxsOqDataSequenceUnion)_object;
    }

    /**
     * Setting any variant replaces the previous one; a null value is stored as given, and the tag
     * still changes.
     */
    public void literals(TxsOqDataSequenceUnion value)
    {
        _disc = 0;
        _object = value;
    }

    public String[] transientSourceIds()
    {
        if (_disc != 1)
            throw new OlapiException("BAD_OPERATION", "transientSourceIds"); //$NON-NLS-1$
        return (String[])(String[])_object;
    }

    public void transientSourceIds(String[] value)
    {
        _disc = 1;
        _object = value;
    }

    public PersistentSourceIdStruct[] persistentSourceIds()
    {
        if (_disc != 2)
            throw new OlapiException("BAD_OPERATION", "persistentSourceIds"); //$NON-NLS-1$
        return (PersistentSourceIdStruct[])(PersistentSourceIdStruct[])_object;
    }

    public void persistentSourceIds(PersistentSourceIdStruct[] value)
    {
        _disc = 2;
        _object = value;
    }

    public short discriminator()
    {
        return _disc;
    }

    /**
     * Holds whichever value the tag names. Only the three setters write it, which keeps the cast
     * in each getter in step with the tag.
     */
    private Object _object;
    private short _disc;
}
