package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the storage advice for an 11g cube (a USparsityDO): the advised
 * sparsity and dimension order (USparsityPropertyPanel) next to the cube's
 * present storage (ExistingSparsityPanel).
 */
public class USparsityPropertyViewer extends UModelPropertyViewer
{
  private USparsityPropertyPanel m_advicePanel = null;
  private ExistingSparsityPanel m_existingSparsityPanel = null;

  public USparsityPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_sparsity");

    m_advicePanel = new USparsityPropertyPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.SPARSITY.ADVICE.TAB"), m_advicePanel);
    AwmHelp.getInstance().setHelpID(m_advicePanel, "awmmod_cs_prop_sparsity");

    m_existingSparsityPanel = new ExistingSparsityPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.SPARSITY.EXISTING.TAB"), m_existingSparsityPanel);
    AwmHelp.getInstance().setHelpID(m_existingSparsityPanel, "awmmod_cs_prop_sparsity");
    setHelpID("awmmod_cs_prop_sparsity");
  }

  /**
   * @return the page with the advice
   */
  public USparsityPropertyPanel getAdvicePanel()
  {
    return m_advicePanel;
  }

  /**
   * @return the page with the cube's present storage
   */
  public ExistingSparsityPanel getExistingSparsityPanel()
  {
    return m_existingSparsityPanel;
  }
}
