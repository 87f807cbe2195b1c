/*
 * Stores one of three alternatives for a cursor value — a literal data union, a transient source
 * id string, or a persistent source id struct — in one form shared by three generated union
 * versions. The value sits in a single Object field, and a short discriminator records which
 * alternative it is: 0, 1 or 2 respectively. Each conversion constructor copies the active branch
 * of one version, wrapping a literal in TxsOqDataUnion so it is converted too. Each detach
 * rebuilds a union of one version from the stored branch. The getters check the discriminator and
 * throw OlapiException with BAD_OPERATION when another branch, or none, is set.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.PersistentSourceIdStruct;
import oracle.express.idl.ExpressOlapiModule.Data2UnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data3UnionHolder;
import oracle.express.idl.ExpressOlapiModule.DataUnionHolder;
import oracle.express.idl.util.OlapiException;

public class TxsOqCursorValueUnion
{
    /**
     * Typed only by _disc. The getters cast it to the branch type that _disc names.
     */
    private Object _object;
    private short _disc;

    public TxsOqCursorValueUnion()
    {
        // A value outside 0 to 2, so every getter throws until one of the setters picks a branch.
        _disc = -32768;
    }

    public TxsOqCursorValueUnion(CursorValueUnion arg)
    {
        // Only the three known discriminators copy a branch. Any other value leaves this object
        // without a branch assigned here.
        switch (arg.discriminator()) {
        case 0:
            literal(new TxsOqDataUnion(arg.literal()));
            break;
        case 1:
            transientSourceId(arg.transientSourceId());
            break;
        case 2:
            persistentSourceId(arg.persistentSourceId());
            break;
        default:
            break;
        }
    }

    /**
     * Creates a new union in the holder on each call, replacing its earlier contents. For a
     * discriminator other than 0 to 2, the new union gets no branch from this code.
     */
    public void detach(CursorValueUnionHolder holder)
    {
        holder.value = new CursorValueUnion();
        switch (discriminator()) {
        case 0:
            {
                // The literal converts back through a holder because TxsOqDataUnion.detach fills a
                // holder. The holder's type selects the detach overload for the matching version.
                DataUnionHolder uh = new DataUnionHolder();
                literal().detach(uh);
                holder.value.literal(uh.value);
            }
            break;
        case 1:
            holder.value.transientSourceId(transientSourceId());
            break;
        case 2:
            holder.value.persistentSourceId(persistentSourceId());
            break;
        default:
            break;
        }
    }

    public TxsOqCursorValueUnion(CursorValue2Union arg)
    {
        switch (arg.discriminator()) {
        case 0:
            literal(new TxsOqDataUnion(arg.literal()));
            break;
        case 1:
            transientSourceId(arg.transientSourceId());
            break;
        case 2:
            persistentSourceId(arg.persistentSourceId());
            break;
        default:
            break;
        }
    }

    public void detach(CursorValue2UnionHolder holder)
    {
        holder.value = new CursorValue2Union();
        switch (discriminator()) {
        case 0:
            {
                Data2UnionHolder uh = new Data2UnionHolder();
                literal().detach(uh);
                holder.value.literal(uh.value);
            }
            break;
        case 1:
            holder.value.transientSourceId(transientSourceId());
            break;
        case 2:
            holder.value.persistentSourceId(persistentSourceId());
            break;
        default:
            break;
        }
    }

    public TxsOqCursorValueUnion(CursorValue3Union arg)
    {
        switch (arg.discriminator()) {
        case 0:
            literal(new TxsOqDataUnion(arg.literal()));
            break;
        case 1:
            transientSourceId(arg.transientSourceId());
            break;
        case 2:
            persistentSourceId(arg.persistentSourceId());
            break;
        default:
            break;
        }
    }

    public void detach(CursorValue3UnionHolder holder)
    {
        holder.value = new CursorValue3Union();
        switch (discriminator()) {
        case 0:
            {
                Data3UnionHolder uh = new Data3UnionHolder();
                literal().detach(uh);
                holder.value.literal(uh.value);
            }
            break;
        case 1:
            holder.value.transientSourceId(transientSourceId());
            break;
        case 2:
            holder.value.persistentSourceId(persistentSourceId());
            break;
        default:
            break;
        }
    }

    public TxsOqDataUnion literal()
    {
        // Fails unless literal was the branch set most recently.
        if (_disc != 0) {
            throw new OlapiException("BAD_OPERATION", "literal");
        }
        return (TxsOqDataUnion)_object;
    }

    public void literal(TxsOqDataUnion arg)
    {
        // Switches the branch and drops any earlier value; the argument is stored as given, null
        // included. For example, after transientSourceId("x"), literal() throws and
        // discriminator() returns 1.
        _disc = 0;
        _object = arg;
    }

    public String transientSourceId()
    {
        // Same check as literal(), for branch 1.
        if (_disc != 1) {
            throw new OlapiException("BAD_OPERATION", "transientSourceId");
        }
        return (String)_object;
    }

    public void transientSourceId(String arg)
    {
        _disc = 1;
        _object = arg;
    }

    public PersistentSourceIdStruct persistentSourceId()
    {
        // Same check as literal(), for branch 2.
        if (_disc != 2) {
            throw new OlapiException("BAD_OPERATION", "persistentSourceId");
        }
        return (PersistentSourceIdStruct)_object;
    }

    public void persistentSourceId(PersistentSourceIdStruct arg)
    {
        _disc = 2;
        _object = arg;
    }

    public short discriminator()
    {
        // Returns -32768 for an object made by the no-arg constructor when no setter has been
        // called since.
        return _disc;
    }
}
