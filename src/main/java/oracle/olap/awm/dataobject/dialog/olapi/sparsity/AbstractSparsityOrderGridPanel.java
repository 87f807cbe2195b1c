/*
 * Base of the sparsity grids. Each row holds a position, the dimension's name with an image, a
 * sparse check box and, in a hidden column, the UDimensionDO itself. Subclasses load rows through
 * fill, and the up and down buttons renumber the position column. applyToDimensions writes the row
 * order and check box state back to the dimensions. Only the check box column is editable.
 */
package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import java.awt.Image;
import java.util.List;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;

/**
 * The dimensions of a cube in storage order, each marked sparse or dense:
 * what the storage pages of the sparsity advice show and edit.
 */
abstract class AbstractSparsityOrderGridPanel extends UAbstractOrderedGridPanel
{
  static final int COL_ORDER = 0;
  static final int COL_DIMENSION = 1;
  static final int COL_SPARSE = 2;
  /**
   * Hidden column holding the dimension object each row stands for; subclasses read it through
   * getDimensionDOForRow.
   */
  static final int COL_OBJECT = 3;

  private final Image m_image;

  AbstractSparsityOrderGridPanel(PropertyPanel parent, String[] names, Image image)
  {
    super(parent, names);
    m_image = image;
    m_table.getGrid().setColumnCellInputHandler(COL_ORDER, NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION, NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnPainter(COL_DIMENSION, new StringAndImagePaintJoiner());
    m_table.getGrid().setColumnCellInputHandler(COL_SPARSE, BooleanInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnPainter(COL_SPARSE, CheckPainter.getPainter());
    m_table.setColumnVisible(COL_OBJECT, false);
    // Widths are given for the three visible columns only.
    setColumnWidths(new int[] { 60, 200, 80 });
  }

  public UDimensionDO getDimensionDOForRow(int row)
  {
    return (UDimensionDO)m_tableModel.getData(COL_OBJECT, row);
  }

  public boolean getIsSparseForRow(int row)
  {
    // Assumes the sparse cell holds a Boolean, as fill and the check box editor put there.
    return ((Boolean)m_tableModel.getData(COL_SPARSE, row)).booleanValue();
  }

  /**
   * Shows the dimensions in the order given, each sparse or dense as given.
   */
  void fill(List dimensions, List sparse)
  {
    // The model listener is off while rows are replaced, so loading does not count as an edit; it
    // is added back at the end.
    removeModelListener();
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    // An empty dimension list leaves the grid with no rows.
    if (dimensions.size() > 0)
      m_tableModel.addRows(0, dimensions.size());
    for (int row = 0; row < dimensions.size(); row++)
    {
      UDimensionDO dimension = (UDimensionDO)dimensions.get(row);
      m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
      m_tableModel.setData(COL_DIMENSION, row, new StringAndImage(m_image, dimension.getName()));
      // sparse must run parallel to dimensions, be at least as long, and hold a Boolean at each
      // index.
      m_tableModel.setData(COL_SPARSE, row, sparse.get(row));
      m_tableModel.setData(COL_OBJECT, row, dimension);
    }
    addModelListener();
  }

  /**
   * The dimensions of the cube take the grid's order and sparsity.
   */
  void applyToDimensions()
  {
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
    {
      Object dimension = getDimensionDOForRow(row);
      if (dimension instanceof UDimensionPreSummarizationDO)
      {
        UDimensionPreSummarizationDO dimensionDO = (UDimensionPreSummarizationDO)dimension;
        // Positions are one-based: the top row gets 1 and the third row gets 3. Rows whose object
        // is not a UDimensionPreSummarizationDO are skipped.
        dimensionDO.setPhysicalOrder(row + 1);
        dimensionDO.setSparse(getIsSparseForRow(row));
      }
    }
  }

  public void cellValueChanged(int column, int row)
  {
    // Only a check box change marks the page as changed; moving rows goes through the button
    // handlers.
    if (column == COL_SPARSE)
      getPropertyPanel().fieldValueChanged();
  }

  protected void upButtonClicked()
  {
    renumber(COL_ORDER);
  }

  protected void downButtonClicked()
  {
    renumber(COL_ORDER);
  }
}
