// Stand-in for Oracle's oracle.bali.ewt.model.ArrayOneDModel (not available): a list of items (e.g. the
// column labels of a SpreadTable), a one-row TwoDModel.
package oracle.bali.ewt.model;

public class ArrayOneDModel extends TwoDModel
{
    private final Object[] m_items;

    public ArrayOneDModel(Object[] items)
    {
        m_items = items.clone();
    }

    public int getItemCount()
    {
        return m_items.length;
    }

    public void setData(int index, String item)
    {
        setData(index, 0, item);
    }

    public int getColumnCount()
    {
        return m_items.length;
    }

    public int getRowCount()
    {
        return 1;
    }

    public Object getData(int column, int row)
    {
        return m_items[column];
    }

    public void setData(int column, int row, Object data)
    {
        m_items[column] = data;
        fireCellChanged(column, 0);
    }
}
