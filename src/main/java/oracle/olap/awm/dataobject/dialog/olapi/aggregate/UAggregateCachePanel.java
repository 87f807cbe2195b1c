/*
 * Property page for a cube aggregation's precompute percentages, using two spinners from 0 to 100.
 * The first holds the cube's percentage. The second holds the top partition's percentage and is
 * shown, with its label, only for a partitioned cube. initialiseFieldsFast reads both values from
 * the cube's UAggregateDO, each spinner change calls fieldValueChanged, and populateDataObject
 * writes the values back.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * How much of a cube's aggregates are computed and kept in advance: the
 * percentage for the cube, and for the top partition of a partitioned cube.
 */
public class UAggregateCachePanel extends PropertyPanel
{
  /**
   * The model starts at 0, with a minimum of 0, a maximum of 100 and a step of 1. Its values are
   * Integers, which is what populateDataObject's casts expect.
   */
  private JSpinner m_percentSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
  private JSpinner m_percentTopSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
  /**
   * Kept as a field so its visibility can follow whether the cube is partitioned.
   */
  private JLabel m_percentTopLabel;

  public UAggregateCachePanel(UModelPropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    UCubeDO cubeDO = (UCubeDO)dataObject;
    UAggregateDO aggregateDO = cubeDO.getAggregateDO();
    // Integer.valueOf gives the spinner an Integer, matching its model's value type.
    m_percentSpinner.setValue(Integer.valueOf(aggregateDO.getPrecomputePercent()));
    m_percentTopSpinner.setValue(Integer.valueOf(aggregateDO.getPrecomputePercentTop()));
    // The label and the spinner are hidden together, so an unpartitioned cube shows a single row.
    m_percentTopLabel.setVisible(cubeDO.getIsPartitioned());
    m_percentTopSpinner.setVisible(cubeDO.getIsPartitioned());
  }

  public void registerFieldListeners()
  {
    ChangeListener listener = new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        fieldValueChanged();
      }
    };
    m_percentSpinner.addChangeListener(listener);
    m_percentTopSpinner.addChangeListener(listener);
  }

  public void populateDataObject(DataObject dataObject)
  {
    UCubeDO cubeDO = (UCubeDO)dataObject;
    UAggregateDO aggregateDO = cubeDO.getAggregateDO();
    aggregateDO.setPrecomputePercent(((Integer)m_percentSpinner.getValue()).intValue());
    // An unpartitioned cube keeps the top percentage it already had, because the hidden spinner is
    // not read.
    if (cubeDO.getIsPartitioned())
      aggregateDO.setPrecomputePercentTop(((Integer)m_percentTopSpinner.getValue()).intValue());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    // Only the row is set, so each label and its spinner are placed side by side in that row.
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 10, 5, 12);
    add(new JLabel(StringUtils.stripMnemonic(ResourceUtils.getString("MODELER.CUBE.PRESUMMARY.SPECIFY.PERCENTAGE"))), c);
    add(m_percentSpinner, c);
    c.gridy = 1;
    m_percentTopLabel = new JLabel(StringUtils.stripMnemonic(ResourceUtils.getString("MODELER.CUBE.PRESUMMARY.SPECIFY.TOP.PCT")));
    add(m_percentTopLabel, c);
    add(m_percentTopSpinner, c);
    // An empty panel in row 2 with both weights at 1 takes the extra space, which keeps the two
    // rows at the top left.
    c.gridy = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    add(new JPanel(), c);
  }
}
