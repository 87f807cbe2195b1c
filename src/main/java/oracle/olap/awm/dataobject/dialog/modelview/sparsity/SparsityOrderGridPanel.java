/*
 * Grid of a cube's dimensions in storage order, each marked sparse or dense. A hidden fourth
 * column holds a DimensionPreSummarizationDO built for each row. initialiseFieldsFast fills the
 * rows from a list of dimension references with the model listener detached, and the up and down
 * buttons renumber the order column. populateDataObject rebuilds the cube's reference list in row
 * order with each row's sparsity and records each row's position and sparsity on its dimension
 * object. Only edits to the sparse column notify the owning page.
 */
package oracle.olap.awm.dataobject.dialog.modelview.sparsity;

import java.awt.Image;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.AbstractGridPanel;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.DimensionPreSummarizationDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;

/**
 * The dimensions of a 10g cube in storage order, each marked sparse or dense:
 * the grid of the cube's storage page. The cube's dimension references take
 * the grid's order and sparsity.
 */
public class SparsityOrderGridPanel extends AbstractGridPanel
{
  private static final int COL_ORDER = 0;
  private static final int COL_DIMENSION = 1;
  private static final int COL_SPARSE = 2;
  private static final int COL_OBJECT = 3;

  /**
   * This icon is drawn beside each dimension name by the StringAndImagePaintJoiner.
   */
  private final Image m_image;

  public SparsityOrderGridPanel(PropertyPanel parent, String[] names, Image image)
  {
    super(parent, names);
    m_image = image;
    m_table.getGrid().setColumnCellInputHandler(COL_ORDER, NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION, NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnPainter(COL_DIMENSION, new StringAndImagePaintJoiner());
    m_table.getGrid().setColumnCellInputHandler(COL_SPARSE, BooleanInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnPainter(COL_SPARSE, CheckPainter.getPainter());
    // The hidden column holds the row's dimension object; three widths cover the three visible
    // columns.
    m_table.setColumnVisible(COL_OBJECT, false);
    setColumnWidths(new int[] { 60, 200, 80 });
  }

  public DimensionDO getDimensionDOForRow(int row)
  {
    return (DimensionDO) m_tableModel.getData(COL_OBJECT, row);
  }

  public boolean getIsSparseForRow(int row)
  {
    // The sparse cell always holds a Boolean, set in initialiseFieldsFast and edited through
    // BooleanInputHandler.
    return ((Boolean) m_tableModel.getData(COL_SPARSE, row)).booleanValue();
  }

  /** Shows the cube's dimensions in their order, each sparse or dense. */
  public void initialiseFieldsFast(DataObject dataObject, Vector cubeDimRefs)
  {
    CubeDO cubeDO = (CubeDO) dataObject;
    removeModelListener();
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    // All rows are added at once, and then each one is filled by index.
    if (cubeDimRefs.size() > 0)
      m_tableModel.addRows(0, cubeDimRefs.size());
    for (int row = 0; row < cubeDimRefs.size(); row++)
    {
      CubeDimRef ref = (CubeDimRef) cubeDimRefs.get(row);
      // Each row gets a new wrapper that carries the reference's sparsity and the cube's
      // workspace.
      DimensionPreSummarizationDO dimensionDO = new DimensionPreSummarizationDO(ref.getDimension());
      dimensionDO.setWorkspaceDO(cubeDO.getWorkspaceDO());
      dimensionDO.setSparse(ref.isSparse());
      m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
      m_tableModel.setData(COL_DIMENSION, row, new StringAndImage(m_image, dimensionDO.getName()));
      m_tableModel.setData(COL_SPARSE, row, Boolean.valueOf(dimensionDO.getSparse()));
      m_tableModel.setData(COL_OBJECT, row, dimensionDO);
    }
    addModelListener();
  }

  /** The cube's dimension references take the grid's order and sparsity. */
  public void populateDataObject(DataObject dataObject)
  {
    Cube cube = ((CubeDO) dataObject).getModelObject();
    // The references are copied before the list is cleared, then re-added in row order; for
    // example, refs [TIME, PRODUCT] with rows PRODUCT, TIME become [PRODUCT, TIME].
    Vector refs = new Vector(cube.getCubeDimRefs());
    cube.getCubeDimRefs().clear();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
    {
      DimensionDO dimensionDO = getDimensionDOForRow(row);
      for (Iterator it = refs.iterator(); it.hasNext(); )
      {
        CubeDimRef ref = (CubeDimRef) it.next();
        // A reference is kept only when a row's dimension object equals its dimension, so a
        // reference that matches no row is not re-added.
        if (dimensionDO.equals(ref.getDimension()))
        {
          ref.setSparse(Boolean.valueOf(getIsSparseForRow(row)));
          cube.getCubeDimRefs().add(ref);
        }
      }
      if (dimensionDO instanceof DimensionPreSummarizationDO)
      {
        ((DimensionPreSummarizationDO) dimensionDO).setPhysicalOrder(row + 1);
        dimensionDO.setSparse(getIsSparseForRow(row));
      }
    }
  }

  public void cellValueChanged(int column, int row)
  {
    // Only sparse-column edits mark the page changed; the order and name columns take no input.
    if (column == COL_SPARSE)
      getPropertyPanel().fieldValueChanged();
  }

  protected void upButtonClicked()
  {
    // After a move, the order column is renumbered so that it again reads 1 to n.
    renumber(COL_ORDER);
  }

  protected void downButtonClicked()
  {
    renumber(COL_ORDER);
  }
}
