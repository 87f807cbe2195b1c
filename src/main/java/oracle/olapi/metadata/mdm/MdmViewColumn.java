package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.SQLDataType;

/**
 * A column of the view (ET view) that shows an object's data: its name is
 * a property of the object, its data type that of the data it shows.
 */
public class MdmViewColumn
{
    MdmViewColumn(MdmObject object, oracle.olapi.metadata.XMLTag nameTag, SQLDataType dataType)
    {
        m_Object = object;
        m_NameTag = nameTag;
        m_DataType = dataType;
    }

    public String getViewColumnName()
    {
        return m_Object.getStringProperty(m_NameTag);
    }

    /** The column's name, as getViewColumnName. */
    public String getName()
    {
        return getViewColumnName();
    }

    public void setViewColumnName(String name)
    {
        m_Object.setStringProperty(m_NameTag, name);
    }

    /**
     * Returns the data type of the column, or null if it is not known on the
     * client.
     */
    public SQLDataType getSQLDataType()
    {
        return m_DataType;
    }

    private final MdmObject m_Object;
    private final oracle.olapi.metadata.XMLTag m_NameTag;
    private final SQLDataType m_DataType;
}
