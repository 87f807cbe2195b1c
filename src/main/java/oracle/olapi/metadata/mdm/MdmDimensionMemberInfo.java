package oracle.olapi.metadata.mdm;

/**
 * What a dimension member's unique value tells: the level or hierarchy the
 * member belongs to and its local value there.
 */
public class MdmDimensionMemberInfo
{
    public MdmDimensionMemberInfo(MdmPrimaryDimension primaryDimension, String uniqueValue)
    {
        m_PrimaryDimension = primaryDimension;
        m_UniqueValue = uniqueValue;
    }

    public MdmPrimaryDimension getPrimaryDimension()
    {
        return m_PrimaryDimension;
    }

    public String getUniqueValue()
    {
        return m_UniqueValue;
    }

    public void setUniqueValue(String uniqueValue)
    {
        m_UniqueValue = uniqueValue;
    }

    /**
     * Returns the level, hierarchy or dimension the member belongs to.
     */
    public MdmObject getContainingObject()
    {
        return m_ContainingObject;
    }

    public String getLocalValue()
    {
        return m_LocalValue;
    }

    /**
     * Sets what was found for the member.
     */
    public void populate(MdmObject containingObject, String localValue, String uniqueValue)
    {
        m_ContainingObject = containingObject;
        m_LocalValue = localValue;
        m_UniqueValue = uniqueValue;
    }

    private final MdmPrimaryDimension m_PrimaryDimension;
    private String m_UniqueValue;
    private MdmObject m_ContainingObject = null;
    private String m_LocalValue = null;
}
