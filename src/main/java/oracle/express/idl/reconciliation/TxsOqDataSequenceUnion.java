/*
 * Holds one typed array as a single Object tagged by a short discriminator from 0 to 9: short,
 * int, long, float, double, String, boolean, Date, oracle.sql.NUMBER or nested TxsOqDataUnion. It
 * converts that array to and from three generated data-sequence union families. Constructors read
 * the source discriminator and call the matching setter. Detach methods allocate a new target
 * union and write the active array into it. The families do not share tag numbers: the first two
 * carry nested unions at 8, which become local tag 9, while the third numbers its tags exactly as
 * this class does. First-family dates, and numbers written back to the first two families, pass
 * through ReconciliationHelper.
 */
package oracle.express.idl.reconciliation;

import java.util.Date;

import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnion;
import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data2UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnion;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data3UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiModule.DataSequenceUnion;
import oracle.express.idl.ExpressOlapiModule.DataSequenceUnionHolder;
import oracle.express.idl.ExpressOlapiModule.DataUnionSequenceHolder;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.ReconciliationHelper;
import oracle.sql.NUMBER;

public class TxsOqDataSequenceUnion
{
    /**
     * -32768 matches no tag from 0 to 9, so every getter throws until a setter runs, and detach
     * leaves the target union without a variant.
     */
    public TxsOqDataSequenceUnion()
    {
        _disc = -32768;
    }
    
    /**
     * Source tags 0 to 7 keep their numbers, and source 8 becomes local 9, so this constructor
     * never produces local tag 8. For any other tag no setter runs: _disc stays at its field
     * default 0 with a null _object, and shortValues() then returns null instead of throwing.
     */
    public TxsOqDataSequenceUnion(DataSequenceUnion other)
    {
        // DataSequenceUnion has no number variant, so its data union values sit at 8
        switch (other.discriminator())
        {
            case 0: shortValues(other.shortValues()); break;
            case 1: longValues(other.longValues()); break;
            case 2: longlongValues(other.longlongValues()); break;
            case 3: floatValues(other.floatValues()); break;
            case 4: doubleValues(other.doubleValues()); break;
            case 5: wstringValues(other.wstringValues()); break;
            case 6: booleanValues(other.booleanValues()); break;
            case 7: 
                // Unlike the other two families, this family's dates are not stored directly. The
                // helper's result is what gets stored as the local Date[].
                dateValues(ReconciliationHelper.TxsOqDataSequenceUnion_convert_dateValues_from(other.dateValues())); 
                break;
            case 8: 
                // The setter marks local tag 9. For example, a source at tag 8 holding three data
                // unions leaves discriminator() at 9, and dataUnionValues() returns three
                // converted elements.
                dataUnionValues(TxsOqDataUnionSequenceHelper.convertFrom(other.dataUnionValues())); 
                break;
        }
    }
    
    /**
     * Local tags 0 to 7 and 9 become the matching variant of the new union, with local 9 written
     * back through dataUnionValues. For a tag outside 0 to 9, the new union is left without a
     * variant.
     */
    public void detach(DataSequenceUnionHolder holder)
    {
        holder.value = new DataSequenceUnion();
        switch (discriminator())
        {
            case 0: holder.value.shortValues(shortValues()); break;
            case 1: holder.value.longValues(longValues()); break;
            case 2: holder.value.longlongValues(longlongValues()); break;
            case 3: holder.value.floatValues(floatValues()); break;
            case 4: holder.value.doubleValues(doubleValues()); break;
            case 5: holder.value.wstringValues(wstringValues()); break;
            case 6: holder.value.booleanValues(booleanValues()); break;
            case 7: 
                holder.value.dateValues(ReconciliationHelper.TxsOqDataSequenceUnion_convert_dateValues_back(dateValues())); 
                break;
            case 8: 
                // Local tag 8 has no direct setter call. The NUMBER array and the new target union
                // are both handed to ReconciliationHelper, which takes the target itself rather
                // than returning a value.
                ReconciliationHelper.TxsOqDataSequenceUnion_convert_numberValues_back(numberValues(), holder.value); 
                break;
            case 9: 
                {
                    // Nested unions go through a temporary holder because convertBack fills a
                    // holder instead of returning the array.
                    DataUnionSequenceHolder vh = new DataUnionSequenceHolder();
                    TxsOqDataUnionSequenceHelper.convertBack(dataUnionValues(), vh);
                    holder.value.dataUnionValues(vh.value);
                }
                break;
        }
    }
    
    /**
     * Same remapping as the first family, so source 8 becomes local 9, but dates are taken
     * directly as Date[] without the helper.
     */
    public TxsOqDataSequenceUnion(Data2SequenceUnion other)
    {
        switch (other.discriminator())
        {
            case 0: shortValues(other.shortValues()); break;
            case 1: longValues(other.longValues()); break;
            case 2: longlongValues(other.longlongValues()); break;
            case 3: floatValues(other.floatValues()); break;
            case 4: doubleValues(other.doubleValues()); break;
            case 5: wstringValues(other.wstringValues()); break;
            case 6: booleanValues(other.booleanValues()); break;
            case 7: dateValues(other.dateValues()); break;
            case 8: 
                dataUnionValues(TxsOqDataUnionSequenceHelper.convertFrom(other.dataUnionValues())); 
                break;
        }
    }
    
    /**
     * Matches the first-family detach, except that dates are written directly and the temporary
     * holder is a Data2UnionSequenceHolder.
     */
    public void detach(Data2SequenceUnionHolder holder)
    {
        holder.value = new Data2SequenceUnion();
        switch (discriminator())
        {
            case 0: holder.value.shortValues(shortValues()); break;
            case 1: holder.value.longValues(longValues()); break;
            case 2: holder.value.longlongValues(longlongValues()); break;
            case 3: holder.value.floatValues(floatValues()); break;
            case 4: holder.value.doubleValues(doubleValues()); break;
            case 5: holder.value.wstringValues(wstringValues()); break;
            case 6: holder.value.booleanValues(booleanValues()); break;
            case 7: holder.value.dateValues(dateValues()); break;
            case 8: 
                ReconciliationHelper.TxsOqDataSequenceUnion_convert_numberValues_back(numberValues(), holder.value); 
                break;
            case 9: 
                {
                    Data2UnionSequenceHolder vh = new Data2UnionSequenceHolder();
                    TxsOqDataUnionSequenceHelper.convertBack(dataUnionValues(), vh);
                    holder.value.dataUnionValues(vh.value);
                }
                break;
        }
    }
    
    /**
     * This family's tags match the local ones one to one, including numbers at 8. It is the only
     * constructor here that can produce local tag 8.
     */
    public TxsOqDataSequenceUnion(Data3SequenceUnion other)
    {
        switch (other.discriminator())
        {
            case 0: shortValues(other.shortValues()); break;
            case 1: longValues(other.longValues()); break;
            case 2: longlongValues(other.longlongValues()); break;
            case 3: floatValues(other.floatValues()); break;
            case 4: doubleValues(other.doubleValues()); break;
            case 5: wstringValues(other.wstringValues()); break;
            case 6: booleanValues(other.booleanValues()); break;
            case 7: dateValues(other.dateValues()); break;
            case 8: numberValues(other.numberValues()); break;
            case 9: 
                dataUnionValues(TxsOqDataUnionSequenceHelper.convertFrom(other.dataUnionValues())); 
                break;
        }
    }
    
    /**
     * Every local tag 0 to 9 goes to the same tag, so a union read from this family and detached
     * back keeps its tag and its array references.
     */
    public void detach(Data3SequenceUnionHolder holder)
    {
        holder.value = new Data3SequenceUnion();
        switch (discriminator())
        {
            case 0: holder.value.shortValues(shortValues()); break;
            case 1: holder.value.longValues(longValues()); break;
            case 2: holder.value.longlongValues(longlongValues()); break;
            case 3: holder.value.floatValues(floatValues()); break;
            case 4: holder.value.doubleValues(doubleValues()); break;
            case 5: holder.value.wstringValues(wstringValues()); break;
            case 6: holder.value.booleanValues(booleanValues()); break;
            case 7: holder.value.dateValues(dateValues()); break;
            case 8: holder.value.numberValues(numberValues()); break;
            case 9: 
                {
                    Data3UnionSequenceHolder vh = new Data3UnionSequenceHolder();
                    TxsOqDataUnionSequenceHelper.convertBack(dataUnionValues(), vh);
                    holder.value.dataUnionValues(vh.value);
                }
                break;
        }
    }

    /**
     * Each getter throws OlapiException with "BAD_OPERATION" and its own name when the tag
     * differs. For example, after longValues(new int[]{1, 2}), discriminator() is 1, longValues()
     * returns that array and shortValues() throws.
     */
    public short[] shortValues()
    {
        if (_disc != 0)
            throw new OlapiException("BAD_OPERATION", "shortValues"); //$NON-NLS-1$
        return (short[])(short[])_object;
    }

    /**
     * Each setter sets tag and value together and replaces any earlier variant. The array is
     * stored as given, null included.
     */
    public void shortValues(short[] value)
    {
        _disc = 0;
        _object = value;
    }

    public int[] longValues()
    {
        if (_disc != 1)
            throw new OlapiException("BAD_OPERATION", "longValues"); //$NON-NLS-1$
        return (int[])(int[])_object;
    }

    public void longValues(int[] value)
    {
        _disc = 1;
        _object = value;
    }

    public long[] longlongValues()
    {
        if (_disc != 2)
            throw new OlapiException("BAD_OPERATION", "longlongValues"); //$NON-NLS-1$
        return (long[])(long[])_object;
    }

    public void longlongValues(long[] value)
    {
        _disc = 2;
        _object = value;
    }

    public float[] floatValues()
    {
        if (_disc != 3)
            throw new OlapiException("BAD_OPERATION", "floatValues"); //$NON-NLS-1$
        return (float[])(float[])_object;
    }

    public void floatValues(float[] value)
    {
        _disc = 3;
        _object = value;
    }

    public double[] doubleValues()
    {
        if (_disc != 4)
            throw new OlapiException("BAD_OPERATION", "doubleValues"); //$NON-NLS-1$
        return (double[])(double[])_object;
    }

    public void doubleValues(double[] value)
    {
        _disc = 4;
        _object = value;
    }

    public String[] wstringValues()
    {
        if (_disc != 5)
            throw new OlapiException("BAD_OPERATION", "wstringValues"); //$NON-NLS-1$
        return (String[])(String[])_object;
    }

    public void wstringValues(String[] value)
    {
        _disc = 5;
        _object = value;
    }

    public boolean[] booleanValues()
    {
        if (_disc != 6)
            throw new OlapiException("BAD_OPERATION", "booleanValues"); //$NON-NLS-1$
        return (boolean[])(boolean[])_object;
    }

    public void booleanValues(boolean[] value)
    {
        _disc = 6;
        _object = value;
    }

    /**
     * Whichever family supplied the dates, they are held here as java.util.Date.
     */
    public Date[] dateValues()
    {
        if (_disc != 7)
            throw new OlapiException("BAD_OPERATION", "dateValues"); //$NON-NLS-1$
        return (Date[])(Date[])_object;
    }

    public void dateValues(Date[] value)
    {
        _disc = 7;
        _object = value;
    }

    /**
     * Local tag 8 is set only by the numberValues setter, which is reached from the
     * Data3SequenceUnion constructor or a direct call.
     */
    public NUMBER[] numberValues()
    {
        if (_disc != 8)
            throw new OlapiException("BAD_OPERATION", "numberValues"); //$NON-NLS-1$
        return (NUMBER[])(NUMBER[])_object;
    }

    public void numberValues(NUMBER[] value)
    {
        _disc = 8;
        _object = value;
    }

    /**
     * Elements are TxsOqDataUnion, built and unbuilt by TxsOqDataUnionSequenceHelper for each
     * family.
     */
    public TxsOqDataUnion[] dataUnionValues()
    {
        if (_disc != 9)
            throw new OlapiException("BAD_OPERATION", "dataUnionValues"); //$NON-NLS-1$
        return (TxsOqDataUnion[])(TxsOqDataUnion[])_object;
    }

    public void dataUnionValues(TxsOqDataUnion[] value)
    {
        _disc = 9;
        _object = value;
    }

    /**
     * Callers use this to pick the getter that will not throw. A value outside 0 to 9 means no
     * variant has been set.
     */
    public short discriminator()
    {
        return _disc;
    }

    /**
     * Holds whichever array the tag names. Only the setters write it, which keeps each getter's
     * cast matched to the tag.
     */
    private Object _object;
    private short _disc;
}
