package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;

/**
 * How a cube aggregates: the operator of each dimension, in aggregation order
 * (UDimensionModelOperatorGridPanel), and what it aggregates in advance
 * (UPresummarizationOptionsPanel). The page works on the cube's aggregation
 * (UAggregateDO), or on the aggregation it is given.
 */
public class UAggregationDefinitionPanel extends PropertyPanel
{
  private UDimensionModelOperatorGridPanel m_operatorGridPanel;
  private UPresummarizationOptionsPanel m_presummarizationPanel;

  public UAggregationDefinitionPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    UAggregateDO aggregateDO = getAggregateDO(dataObject);
    m_operatorGridPanel.initialiseFieldsFast(aggregateDO);
    m_presummarizationPanel.initialiseFieldsFast(aggregateDO);
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    UAggregateDO aggregateDO = getAggregateDO(dataObject);
    ValidationError error = m_operatorGridPanel.validateFields(aggregateDO);
    if (error == null)
      error = m_presummarizationPanel.validateFields(aggregateDO);
    return error;
  }

  public void populateDataObject(DataObject dataObject)
  {
    UAggregateDO aggregateDO = getAggregateDO(dataObject);
    m_operatorGridPanel.populateDataObject(aggregateDO);
    m_presummarizationPanel.populateDataObject(aggregateDO);
  }

  /**
   * An operator changed: the presummarization choices follow the dimensions'
   * operators.
   */
  public void updatePreSummarizationOptionsPanel()
  {
    m_presummarizationPanel.stateChanged();
  }

  /**
   * The page is shown again: the dimensions of the cube may have changed on
   * the General page.
   */
  public void stateChanged()
  {
    if (getViewer().getDataObject() != null && isInitialised())
      initialiseFieldsFast(getViewer().getDataObject());
  }

  private static UAggregateDO getAggregateDO(DataObject dataObject)
  {
    if (dataObject instanceof UAggregateDO)
      return (UAggregateDO)dataObject;
    return ((UCubeDO)dataObject).getAggregateDO();
  }

  private void jbInit()
  {
    m_operatorGridPanel = new UDimensionModelOperatorGridPanel(this);
    m_presummarizationPanel = new UPresummarizationOptionsPanel(this);

    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(10, 10, 5, 10);
    add(m_operatorGridPanel, c);
    c.insets = new Insets(5, 10, 10, 10);
    add(m_presummarizationPanel, c);
  }
}
