package oracle.olap.awm.dataobject.dialog.modelview.sparsity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;

/**
 * Shows and edits the storage of a 10g cube (SparsityDO): the storage page
 * (dimension order and sparsity, compression, partitioning, global composite)
 * and the storage the cube has now.
 */
public class SparsityPropertyViewer extends ModelPropertyViewer
{
  private SparsityPropertyPanel m_sparsityPanel = null;
  private CurrentSparsityPanel m_existingSparsityPanel = null;

  public SparsityPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_sparsity_gen_tab");

    m_sparsityPanel = new SparsityPropertyPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_sparsityPanel);
    AwmHelp.getInstance().setHelpID(m_sparsityPanel, "awmmod_cs_prop_sparsity_gen_tab");
    m_existingSparsityPanel = new CurrentSparsityPanel(this);
    addPanel(ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL"), m_existingSparsityPanel);
    setHelpID("awmmod_cs_prop_sparsity_gen_tab");
  }

  /** The page that shows the storage the cube has now. */
  public CurrentSparsityPanel getExistingSparsityPanel()
  {
    return m_existingSparsityPanel;
  }
}
