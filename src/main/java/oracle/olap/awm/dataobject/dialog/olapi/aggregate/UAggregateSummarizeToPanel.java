package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.BorderLayout;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeDO;

/**
 * The levels and amount a cube aggregates in advance, on a page of its own
 * (UPresummarizationOptionsPanel on the cube's aggregation).
 */
public class UAggregateSummarizeToPanel extends PropertyPanel
{
  private UPresummarizationOptionsPanel m_presummarizationPanel;

  public UAggregateSummarizeToPanel(UModelPropertyViewer viewer)
  {
    super(viewer);
    m_presummarizationPanel = new UPresummarizationOptionsPanel(this);
    setLayout(new BorderLayout());
    add(m_presummarizationPanel, BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    m_presummarizationPanel.initialiseFieldsFast(((UCubeDO)dataObject).getAggregateDO());
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    return m_presummarizationPanel.validateFields(((UCubeDO)dataObject).getAggregateDO());
  }

  public void populateDataObject(DataObject dataObject)
  {
    m_presummarizationPanel.populateDataObject(((UCubeDO)dataObject).getAggregateDO());
  }

  /**
   * The page is shown: it follows the dimension chosen and the cube's
   * partitioning.
   */
  public void stateChanged()
  {
    m_presummarizationPanel.stateChanged();
  }
}
