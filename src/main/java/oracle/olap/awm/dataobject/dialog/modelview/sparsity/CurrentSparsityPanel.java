package oracle.olap.awm.dataobject.dialog.modelview.sparsity;

import java.awt.BorderLayout;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.modeler.SparsityDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The storage a 10g cube has now in its AW definition: its dimensions in
 * storage order, each sparse or dense; shown beside the storage page that
 * changes it.
 */
public class CurrentSparsityPanel extends PropertyPanel
{
  private final SparsityOrderGridPanel m_grid;

  public CurrentSparsityPanel(SparsityPropertyViewer viewer)
  {
    super(viewer);
    setLayout(new BorderLayout());
    m_grid = new SparsityOrderGridPanel(this, new String[] {
        ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL"),
        ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL"),
        ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL"), "" },
      MiscUtils.getImage("dimension.gif"));
    m_grid.setOrderButtons(false);
    add(m_grid, BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    SparsityDO sdo = (SparsityDO) dataObject;
    m_grid.initialiseFieldsFast(sdo, sdo.getCubeDimref());
    m_grid.m_table.setEnabled(false);
  }
}
