/*
 * Loads the cube's dimensions sorted by their stored physical order, each with its stored sparse
 * flag. It refuses a sparse cube in which no dimension is marked sparse.
 */
package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;

/**
 * The present storage of a cube: its dimensions in storage order, each sparse
 * or dense.
 */
public class ExistingSparsityOrderGridPanel extends AbstractSparsityOrderGridPanel
{
  public ExistingSparsityOrderGridPanel(PropertyPanel parent, String[] names, Image image)
  {
    super(parent, names, image);
  }

  public void initialiseFieldsFast(USparsityDO sparsityDO)
  {
    // The list is copied, so sorting does not reorder the data object's own list.
    List dimensions = new ArrayList(sparsityDO.getDimensionDOs());
    Collections.sort(dimensions, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        // The subtraction cannot overflow, because order returns values of 1 or more.
        return order((UDimensionPreSummarizationDO)a) - order((UDimensionPreSummarizationDO)b);
      }
    });
    List sparse = new ArrayList();
    for (int i = 0; i < dimensions.size(); i++)
      sparse.add(Boolean.valueOf(((UDimensionPreSummarizationDO)dimensions.get(i)).getSparse()));
    // Collections.sort is stable, so dimensions without a stored order keep their relative order
    // at the end. For example, stored orders 2, 0, 1 give rows ordered 1, then 2, then the
    // unordered one.
    fill(dimensions, sparse);
  }

  /**
   * A sparse cube needs a sparse dimension.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    if (!((USparsityDO)dataObject).getSparse())
      return null;
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
    {
      if (getIsSparseForRow(row))
        return null;
    }
    return new ValidationError("PROPERTY_VIEWER.OLAPI.SPARSITY.NO_SPARSE_DIMENSION", null, getPropertyPanel(), this, null);
  }

  // dimensions without a stored order keep their place after the ordered ones
  private static int order(UDimensionPreSummarizationDO dimension)
  {
    int order = dimension.getPhysicalOrder();
    // Zero or a negative value means no stored order.
    return order <= 0 ? Integer.MAX_VALUE : order;
  }
}
