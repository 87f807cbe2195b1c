// Stand-in for Oracle's oracle.AWXML.Measure (the AW XML library, not available): a measure of a cube (stored or
// derived).
package oracle.AWXML;

public abstract class Measure extends BaseObject
{
    private String m_dataType = "DECIMAL";

    public String getDataType()
    {
        return m_dataType;
    }

    public void setDataType(String dataType)
    {
        m_dataType = dataType;
    }

    /** A measure is valid while it belongs to a cube. */
    public boolean isValid()
    {
        return getOwner() instanceof Cube;
    }

    protected void content(Content c)
    {
        m_dataType = c.attr("DataType", m_dataType);
    }
}
