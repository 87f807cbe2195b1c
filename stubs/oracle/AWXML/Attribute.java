// Stand-in for Oracle's oracle.AWXML.Attribute (the AW XML library, not available): an attribute of a dimension.
package oracle.AWXML;

public class Attribute extends BaseObject
{
    private String m_dataType = "TEXT";

    public String getDataType()
    {
        return m_dataType;
    }

    public void setDataType(String dataType)
    {
        m_dataType = dataType;
    }

    protected void content(Content c)
    {
        m_dataType = c.attr("DataType", m_dataType);
    }
}
