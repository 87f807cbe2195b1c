package oracle.olapi.internal;

import java.util.IdentityHashMap;
import java.util.Map;

import oracle.olapi.metadata.mtm.MtmObject;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * Decides, while metadata objects are copied, what a copy refers to. It
 * remembers the copy of every object copied so far. A reference out of the
 * copied objects (external) or to the object that holds the copied one (up)
 * refers to the copy of its target if that target was copied, else to the
 * target itself. A reference down to an object that the copied one owns
 * refers to a new copy of that object.
 */
public class CopyPolicy
{
    /** A reference to an object that is not part of what is copied. */
    public static final int EXTERNAL_REFERENCE_TYPE = 0;

    /** A reference to the object that holds the copied object. */
    public static final int UP_REFERENCE_TYPE = 1;

    /** A reference to an object that the copied object owns. */
    public static final int DOWN_REFERENCE_TYPE = 2;

    public CopyPolicy()
    {
    }

    /**
     * Remembers the copy of an object.
     */
    public void registerCopy(Object original, Object copy)
    {
        m_Copies.put(original, copy);
    }

    /**
     * Returns the copy of the object if it was copied, else the object itself.
     */
    public Object getCopy(Object original)
    {
        Object copy = m_Copies.get(original);
        return (null == copy) ? original : copy;
    }

    /**
     * Returns the copy of an owned object: the one made already, else a new
     * copy (of an MTM object; other objects are not copied).
     */
    public Object copyDownReference(Object original)
    {
        Object copy = m_Copies.get(original);
        if (null != copy)
        {
            return copy;
        }
        if (original instanceof MtmObject)
        {
            return ((MtmObject)original).createCopy(this);
        }
        return original;
    }

    /**
     * Returns what a copy refers to, for a reference of the given type.
     */
    public Object copyReference(Object original, int referenceType)
    {
        return (DOWN_REFERENCE_TYPE == referenceType) ? copyDownReference(original)
                                                      : getCopy(original);
    }

    private final Map m_Copies = new IdentityHashMap();
}
