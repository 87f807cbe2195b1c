package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.sparsity.DimensionSparsity;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;

/**
 * The advised storage of a cube: its dimensions in the advised order, each
 * sparse or dense as advised; the user may change both before the cube is
 * made again with them.
 */
public class USparsityOrderGridPanel extends AbstractSparsityOrderGridPanel
{
  public USparsityOrderGridPanel(PropertyPanel parent, String[] names, Image image)
  {
    super(parent, names, image);
  }

  /**
   * Shows the cube's dimensions in the order of the advice; a dimension the
   * advice does not name follows, dense.
   */
  public void initialiseFieldsFast(DataObject dataObject, Vector advice)
  {
    List remaining = new ArrayList(((USparsityDO)dataObject).getDimensionDOs());
    List dimensions = new ArrayList();
    List sparse = new ArrayList();
    for (int i = 0; advice != null && i < advice.size(); i++)
    {
      DimensionSparsity dimensionAdvice = (DimensionSparsity)advice.get(i);
      for (Iterator it = remaining.iterator(); it.hasNext(); )
      {
        UDimensionDO dimension = (UDimensionDO)it.next();
        if (dimension.getName().equalsIgnoreCase(dimensionAdvice.getDimName()))
        {
          dimensions.add(dimension);
          sparse.add(Boolean.valueOf(dimensionAdvice.getSparsity()));
          it.remove();
          break;
        }
      }
    }
    for (Iterator it = remaining.iterator(); it.hasNext(); )
    {
      dimensions.add(it.next());
      sparse.add(Boolean.FALSE);
    }
    fill(dimensions, sparse);
  }

  /**
   * The cube is made again in the grid's order and sparsity.
   */
  public void populateDataObject(DataObject dataObject)
  {
    applyToDimensions();
    Vector order = new Vector();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
    {
      DimensionSparsity dimension = new DimensionSparsity();
      dimension.setDimName(getDimensionDOForRow(row).getName());
      dimension.setSparsity(Boolean.valueOf(getIsSparseForRow(row)));
      order.add(dimension);
    }
    ((USparsityDO)dataObject).setCubeDimRef(order);
  }
}
