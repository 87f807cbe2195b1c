/*
 * A Swing panel for choosing how an aggregate is precomputed. The user picks either a
 * percent-based mode, with a bottom percent and, for partitioned cubes, a top percent, or a
 * level-based mode, where a dimension list drives a level selection grid. initialiseFieldsFast
 * loads the panel from the aggregate and its owning cube, and setupPartitionUI adjusts the percent
 * controls to the cube's partitioning. validateFields checks the typed percentages, and
 * populateDataObject writes the choices back to the aggregate. The radio buttons switch control
 * enabling through setAggModeUI and report every change to the parent panel. All widgets are built
 * in jbInitAdd from the constructor, so they exist before any other method runs.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UCubePropertyViewer;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class UPresummarizationOptionsPanel extends JPanel
{
  /**
   * Owning property panel; it supplies the viewer (create/edit mode and the edited data object)
   * and receives change notifications.
   */
  private PropertyPanel m_parentPanel;
  /**
   * Shared layout constraints reused for every component added in jbInitAdd; each add uses the
   * values set at that moment, so the order of the assignments decides placement.
   */
  private GridBagConstraints c = new GridBagConstraints();

  private JList  m_listDimension;
  /**
   * Backing model of the dimension list; with a UCubePropertyViewer it is replaced by the viewer's
   * own list model, otherwise it is refilled with one Wrapper per cube dimension.
   */
  private DefaultListModel m_defaultListModel;
  private LevelSelectionGridPanel m_levelSelectionGridPanel;

  private JPanel m_dmlEditorPanel;
  private JPanel m_awxmlEditorPanel;

  private PercentSlider m_pctBottomSlider;
  /**
   * Text field taken from the bottom slider; validateFields parses its text, while
   * populateDataObject reads the slider value.
   */
  private RestrictedTextField m_pctBottomSliderResult;
  private PercentSlider m_pctTopSlider;
  private RestrictedTextField m_pctTopSliderResult;
  private JLabel m_pctTopLabel;
  private JLabel m_pctBottomLabel;

  private JRadioButton m_pctRadioButton;
  private JRadioButton m_levelRadioButton;
  private JRadioButton m_noAggRadioButton;

  private JPanel m_aggTypePanel;

  private JComboBox m_aggregationByCB;

  private DefaultComboBoxModel m_aggregationByModel;

  private int m_prevListIndex;

  public UPresummarizationOptionsPanel(PropertyPanel parentPanel)
  {
    m_parentPanel = parentPanel;
    jbInitAdd();
  }

  public DataObject getDataObject( )
  {
    return m_parentPanel.getViewer().getDataObject( );
  }

  /**
   * Yields the cube for both cases handled: an aggregate gives its owner cube, a cube gives
   * itself, and any other object gives null, which setupPartitionUI would dereference.
   */
  public UCubeDO getCubeDO() {
    DataObject obj = getDataObject();

    // if it's a UAggregateDO then return the cube the UAggregateDO is being created
    // under
    if (obj instanceof UAggregateDO)
    {
      obj = ((UAggregateDO)obj).getOwnerCubeDO();
    }

    if (obj instanceof UCubeDO)
    {
      return (UCubeDO)obj;
    }
    return null;
  }

  public JList getListDimension()
  {
    return m_listDimension;
  }

  public void initialiseFieldsFast( DataObject dobject )
  {
    // The cast requires a UAggregateDO; any other data object throws ClassCastException here.
    UAggregateDO dimPreSummarizationDO = (UAggregateDO)dobject;
    UCubeDO cubeDO = getCubeDO();
    Logger.logDebug( "UPresummarizationOptionsPanel.initialiseFieldsFast()", "here");
    // is the cube dense or sparse?
    int mode = 1;
    if (!dimPreSummarizationDO.getOwnerCubeDO().getSparse())
      mode =0;

    // A new aggregate starts percent-based with 20 percent stored on the data object.
    if (m_parentPanel.getViewer().isCreate())
    {
      m_pctRadioButton.setSelected(true);
      setAggModeUI();
      // default value for new objects
      dimPreSummarizationDO.setPrecomputePercent(20);
    }
    // Run before the slider values are loaded so the top-percent controls are already shown or
    // hidden for this cube.
    setupPartitionUI();

    // Under a cube viewer the list shares the viewer's model instead of being rebuilt from the
    // cube's dimensions.
    if (m_parentPanel.getViewer() instanceof UCubePropertyViewer)
    {
      m_defaultListModel = ((UCubePropertyViewer)m_parentPanel.getViewer()).getSelectedListModel();
      m_listDimension.setModel(m_defaultListModel);

      // Slider values are loaded only for percent-based aggregates; level-based ones keep the
      // sliders' initial values.
      if (dimPreSummarizationDO.isPrecomputePercent())
      {
        m_pctBottomSlider.setValue(dimPreSummarizationDO.getPrecomputePercent());
        m_pctTopSlider.setValue(dimPreSummarizationDO.getPrecomputePercentTop());
      }

      if (dimPreSummarizationDO.isPrecomputePercent())
        m_pctRadioButton.getModel().setSelected(true);
      else
        m_levelRadioButton.setSelected(true);

      // If in edit mode and MV is turned off set the percent based options
      // disabled if the cube is dense
      if ((!cubeDO.isMVOn()) && m_parentPanel.getViewer().isEdit())
      {
        if (mode == 0) // dense
        {
          m_pctRadioButton.setEnabled(false);
          m_pctRadioButton.setSelected(false);
          m_levelRadioButton.setSelected(true);
          setAggModeUI();
        }
        else
        {
          m_pctRadioButton.setEnabled(true);
          setAggModeUI();
        }
      }
    } else
    {
      // For other viewers the list is rebuilt from scratch from the owner cube's dimensions.
      m_defaultListModel.clear();
      for(UDimensionPreSummarizationDO dim : dimPreSummarizationDO.getOwnerCubeDO().getDimensionDOs() )
      {

        if (m_parentPanel.isEdit())
        {
          // In edit mode each dimension reads its existing settings from the aggregate before
          // being listed.
          dim.readAggregationDetails(dimPreSummarizationDO);
        }
        // In create mode value-based dimensions are preselected: always for workspaces at 10.2 or
        // later, and for older workspaces only when the cube is dense.
        if (m_parentPanel.isCreate() && dim.isValueBased())
        {
          // Workspaces from 10.2 on: always select
          if (!dimPreSummarizationDO.getWorkspaceDO().isVersionPre10_2())
          {
            dim.getValuePreSumDO().setSelected(true);
          }
          // Older workspaces: select only for dense cubes
          else
          {
            if (!dimPreSummarizationDO.getOwnerCubeDO().getSparse())
            {
              dim.getValuePreSumDO().setSelected(true);
            }
          }
        }

        // The Wrapper pairs the dimension object with its display name; list readers unwrap it
        // with getObject.
        Wrapper wrapper = new Wrapper ( dim, dim.getName( ) );
        m_defaultListModel.addElement( wrapper );
      }
    }

    // populate the level grid from the first dimension, if there is one
    if (m_defaultListModel.size() > 0)
    {
      m_listDimension.setSelectedIndex(0);
      UDimensionPreSummarizationDO dpdo =
        (UDimensionPreSummarizationDO)((Wrapper)m_listDimension.getSelectedValue()).getObject();
      m_levelSelectionGridPanel.setLevelsInPanel(dpdo);
      m_prevListIndex = 0;
    }

  }

  /**
   * Refreshes the grid for whichever dimension is selected (skipped when the list is empty or
   * nothing is selected), then re-applies the partition labels.
   */
  public void stateChanged()
  {
    if (m_defaultListModel.size() > 0)
    {
      Wrapper object = (Wrapper) m_listDimension.getSelectedValue();
      if (object != null)
      {
        UDimensionPreSummarizationDO dpdo = (UDimensionPreSummarizationDO) object.getObject();

        m_levelSelectionGridPanel.setLevelsInPanel( dpdo);
      }
    }
    setupPartitionUI();
  }

  /**
   * Passes only when both percent fields hold integers from 0 to 100; the error always points at
   * the top field, even when only the bottom value is bad.
   */
  public ValidationError validateFields(DataObject dobject)
  {
    String prop = null;
    RestrictedTextField field = null;
    ValidationError validationError = null;
    // Edit and submit happens fast check percentage even if it has not lost focus.
    int pct = -1;
    int pcttop = -1;
    // Integer.decode also accepts hex and leading-zero octal, so "010" reads as 8; any parse
    // failure leaves -1, which fails the range check below. Example: top "20" and bottom "150"
    // gives pct 150 and an error.
    try
    {
        pcttop = Integer.decode(m_pctTopSliderResult.getText());
        pct = Integer.decode(m_pctBottomSliderResult.getText());
    } catch (Exception e){}

    if ((pct < 0) || (pcttop < 0) || (pct > 100) || (pcttop > 100))
    {
      prop = "MODELER.AGGREGATE.ERROR.PERCENTAGE";
      field = m_pctTopSliderResult;
    }

    if (prop != null)
    {
      validationError = new ValidationError(prop, null, m_parentPanel,
        field, null);

    }
    return validationError;
  }

  public void populateDataObject(DataObject dobject)
  {
    // Level selections are written from the grid first, whatever aggregation type is chosen.
    m_levelSelectionGridPanel.populateDataObject();

    if ( dobject instanceof UAggregateDO )
    {
      UAggregateDO dimPreSummarizationDO = (UAggregateDO)dobject;

      int percent = -1;
      if (m_pctRadioButton.getModel().isSelected())
      {
        dimPreSummarizationDO.setAggregationType(UAggregateDO.AggregationType.COST_BASED_AGG);
      }
      if (m_levelRadioButton.getModel().isSelected())
      {
        dimPreSummarizationDO.setAggregationType(UAggregateDO.AggregationType.LEVEL_BASED_AGG);
      }
      // Percentages are stored only in percent mode, and the top percent only when the owner cube
      // is partitioned; level mode leaves the stored percentages unchanged.
      if (m_pctRadioButton.getModel().isSelected())
      {
        percent = m_pctBottomSlider.getValue();
        int pcttop = m_pctTopSlider.getValue();
        dimPreSummarizationDO.setPrecomputePercent(percent);
        UCubeDO cube = dimPreSummarizationDO.getOwnerCubeDO();
        if (cube.getIsPartitioned())
          dimPreSummarizationDO.setPrecomputePercentTop(pcttop);
      }
    }
  }

  /**
   * Enables or disables every control regardless of the selected mode, unlike setAggModeUI, which
   * enables one side only.
   */
  public void setEnabledUI(boolean flag)
  {
    m_listDimension.setEnabled(flag);
    m_levelSelectionGridPanel.setEnabledUI(flag);
    m_pctRadioButton.setEnabled(flag);
    m_levelRadioButton.setEnabled(flag);
    m_pctBottomSlider.setEnabled(flag);
    m_pctBottomSliderResult.setEnabled(flag);
    m_pctTopSlider.setEnabled(flag);
    m_pctTopSliderResult.setEnabled(flag);
    m_levelSelectionGridPanel.setEnabledUI(flag);
  }

  public void enableFields()
  {

  }

  public void registerFieldListeners()
  {

  }

  /**
   * Forwards to the parent panel; the radio buttons and each keystroke in the percent fields call
   * this.
   */
  public void fieldValueChanged()
  {
    m_parentPanel.fieldValueChanged();
  }

  protected void jbInitAdd()
  {
    JLabel label = null;
    label = new JLabel(ResourceUtils.getString("MODELER.DIMENSION.PRESUM.SPECIFY.AGGBY"));
    String description = new String(ResourceUtils.getString("MODELER.DIMENSION.PREAGG.DESC"));

    JLabel selectLabel = MiscUtils.NewJLabel(
      StringUtils.stripMnemonic("MODELER.DIMENSION.PRESUM.DIMENSION"));

    m_levelSelectionGridPanel = new LevelSelectionGridPanel(this);
    m_levelSelectionGridPanel.addUI();

    m_dmlEditorPanel = new ExpressionEditorPanel();
    m_awxmlEditorPanel = new ExpressionEditorPanel();

    m_aggTypePanel = new JPanel();
    m_aggTypePanel.setLayout(new GridLayout(1,1));

    m_aggTypePanel.add(m_levelSelectionGridPanel);

    m_aggTypePanel.setMinimumSize(new Dimension(250,250));


    m_dmlEditorPanel.setVisible(false);
    m_awxmlEditorPanel.setVisible(false);

    m_dmlEditorPanel.setMinimumSize(new Dimension(250,250));
    m_awxmlEditorPanel.setMinimumSize(new Dimension(250,250));

    this.setLayout(new GridBagLayout());

    m_aggregationByModel = new DefaultComboBoxModel();
    m_aggregationByCB = new JComboBox(m_aggregationByModel);
    m_aggregationByCB.addItem( ResourceUtils.getString("MODELER.DIMENSION.PRESUM.LEVELS") );
    m_aggregationByCB.addItem( ResourceUtils.getString("MODELER.DIMENSION.PRESUM.EXPRESSION") );

    // The "aggregate by" label and combo box are laid out in panel2 but hidden, so the row shows
    // only the dimension label.
    label.setVisible(false);
    m_aggregationByCB.setVisible(false);

    c.gridy = 0; c.gridx = 0;
    c.gridwidth = 2; c.gridheight = 1;
    c.weightx = 1.0; c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2,2,2,5);

    c.insets = new Insets(2,3,2,5);
    String s2 = ResourceUtils.getString("MODELER.CUBE.PRESUMMARY.CHOOSE.TYPE");
    JLabel presumLabel2 = new JLabel(s2);

    m_noAggRadioButton = MiscUtils.NewJRadioButton("MODELER.CUBE.PRESUMMARY.NONE");
    m_levelRadioButton = MiscUtils.NewJRadioButton("MODELER.CUBE.PREAGG.LEVEL");
    m_pctRadioButton = MiscUtils.NewJRadioButton("MODELER.CUBE.PREAGG.COST");

    // Create a radio button group
    ButtonGroup rbGroup = new ButtonGroup();
    rbGroup.add(m_levelRadioButton);
    rbGroup.add(m_pctRadioButton);

    m_pctTopLabel = MiscUtils.NewJLabel("MODELER.CUBE.PRESUMMARY.SPECIFY.TOP.PCT");
    m_pctTopSlider = new PercentSlider(20);
    // create a panel to hold the slider controls
    // and the associated text

    JPanel panel = new JPanel();
    panel.setLayout( new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = 3;
    constraints.gridheight = 1;
    constraints.weightx = 1.0; constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 0; constraints.gridy = 0;


    constraints.insets = new Insets(5,0,2,5);
    // heading label for the percentage options
    panel.add(MiscUtils.NewJLabel("PROPERTY_VIEWER.AGGREGATE.CHOOSE"), constraints);
    constraints.gridy++;

    panel.add(m_pctRadioButton, constraints);
    constraints.gridy++;
    // From here the width drops to one column so each label sits in column 0 with its field in
    // column 1.
    constraints.gridwidth = 1;

    constraints.weightx = 0.0;
    constraints.insets = new Insets(5,5,5,10);
    panel.add(m_pctTopLabel, constraints);
    m_pctTopSliderResult = m_pctTopSlider.getResultTextField();

    constraints.gridx = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(5,5,5,0);
    panel.add(m_pctTopSliderResult, constraints);

    m_pctBottomSlider = new PercentSlider(20);
    m_pctBottomLabel = MiscUtils.NewJLabel("MODELER.CUBE.PRESUMMARY.SPECIFY.BOTTOM.PCT");
    m_pctBottomSliderResult = m_pctBottomSlider.getResultTextField();
    m_pctBottomLabel.setLabelFor(m_pctBottomSliderResult);

    constraints.gridx = 0;
    constraints.gridy++;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(5,5,5,10);
    panel.add(m_pctBottomLabel, constraints);

    constraints.gridx = 1;
    constraints.weightx = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(5,5,5,0);
    panel.add(m_pctBottomSliderResult, constraints);

    // Main layout rows from 1 downward: percent panel, level radio button, description text,
    // dimension label with panel2, then the list beside the level grid.
    c.gridx = 0;
    c.gridy++;
    c.weighty=0.0;c.weightx=1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5,2,5,5);
    add(panel, c);

    c.gridy++; c.weighty=0.0;
    add(m_levelRadioButton, c);

    MultiLineTextArea mlta = new MultiLineTextArea(description);
    c.gridy++; c.gridwidth = 2; c.gridheight = 1;
    c.weightx = 1.0; c.weighty = 0.0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(5,15,2,5);
    add(mlta, c);

    c.gridy++;
    c.gridwidth = 1; c.gridheight = 1;
    // The 0.35 to 1.0 weight split keeps the label and list column narrower than the content
    // column beside it.
    c.weightx = 0.35; c.weighty = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    add(selectLabel, c);

    JPanel panel2 = new JPanel();
    panel2.setLayout(new GridBagLayout());

    GridBagConstraints c2 = new GridBagConstraints();

    c2.weightx = 0.3;
    c2.fill = GridBagConstraints.HORIZONTAL;
    panel2.add(label, c2);
    c2.weightx = 1.0;
    panel2.add(m_aggregationByCB, c2);

    c.gridx++;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(panel2,c);

    // now build the list which will have the dimensions
    m_defaultListModel = new DefaultListModel( );
    m_listDimension = new JList(m_defaultListModel);

    // getSelectedValue in the listener returns only the first selected item, so the grid follows
    // the top of any selected range.
    m_listDimension.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    m_listDimension.setVisibleRowCount(-1);
    JScrollPane pane = new JScrollPane(m_listDimension);

    c.gridy++ ;
    c.gridx = 0;
    c.gridwidth = 1; c.gridheight = 1;
    c.weightx = 0.35; c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;
    add(pane,c);
    selectLabel.setLabelFor(m_listDimension);

    c.gridx = 1;
    // The grid container spans two columns and two rows and takes all spare height alongside the
    // list.
    c.gridwidth = 2; c.gridheight = 2;
    c.weightx = 1.0; c.weighty = 1.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.BOTH;
    add(m_aggTypePanel, c);


    // show the levels of the dimension selected in the list
    m_listDimension.addListSelectionListener(new ListSelectionListener( ) {

      public void valueChanged(ListSelectionEvent e) {
        String method = (String)m_aggregationByCB.getSelectedItem();
        int index = m_aggregationByCB.getSelectedIndex();

        Object object = m_listDimension.getSelectedValue();

        // A cleared selection, e.g. while the model is being cleared, yields null and leaves the
        // grid as it was.
        if (object == null)
            return;

        UDimensionPreSummarizationDO dpdo =
          (UDimensionPreSummarizationDO)((Wrapper)object).getObject();
        m_levelSelectionGridPanel.setLevelsInPanel(dpdo);
      }
    } );

    m_noAggRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setAggModeUI();
        fieldValueChanged();
      }
    }
    );

    m_levelRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setAggModeUI();
        fieldValueChanged();
      }
    }
    );

    m_pctRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setAggModeUI();
        // Choosing percent mode also moves focus to the bottom slider so a value can be entered at
        // once.
        m_pctBottomSlider.grabFocus();
        fieldValueChanged();
      }
    }
    );

    // Every typed key in either percent field notifies the parent panel of a change.
    m_pctBottomSliderResult.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e)
      {
        fieldValueChanged();
      }
    });

    m_pctTopSliderResult.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e)
      {
        fieldValueChanged();
      }
    });
  }

  /**
   * Percent controls are enabled only in percent mode, and the level grid and dimension list only
   * in level mode; if neither button is selected, both sides are disabled.
   */
  private void setAggModeUI()
  {
    boolean pctEnable = false;
    boolean levelEnable = false;

    if (m_pctRadioButton.getModel().isSelected())
      pctEnable = true;

    if (m_levelRadioButton.getModel().isSelected())
      levelEnable = true;

    m_pctBottomSlider.setEnabled(pctEnable);
    m_pctBottomSliderResult.setEnabled(pctEnable);
    m_pctTopSlider.setEnabled(pctEnable);
    m_pctTopSliderResult.setEnabled(pctEnable);
    m_levelSelectionGridPanel.setEnabledUI(levelEnable);
    m_listDimension.setEnabled(levelEnable);
  }

  // If we are operating on a partitioned cube, we offer the
  // user the opportunity to use percent values that apply
  // to top level partitions other than that which applies to
  // lower level partitions.
  private void setupPartitionUI()
  {
    // Requires a cube; getCubeDO returns null for other data objects, which would throw here.
    UCubeDO pcube = getCubeDO();
    String bottomLabelStr = ResourceUtils.getString("MODELER.CUBE.PRESUMMARY.SPECIFY.BOTTOM.PCT");
    boolean isPartitioned = true;

    // A non-partitioned cube hides the top-percent controls and labels the bottom field as a
    // single percentage.
    if (!pcube.getIsPartitioned())
    {
      isPartitioned = false;
      bottomLabelStr = ResourceUtils.getString("MODELER.CUBE.PRESUMMARY.SPECIFY.PERCENTAGE");
    }

    m_pctTopSlider.setVisible(isPartitioned);
    m_pctTopSliderResult.setVisible(isPartitioned);
    m_pctTopLabel.setVisible(isPartitioned);

    m_pctBottomLabel.setText(StringUtils.stripMnemonic(bottomLabelStr));

    // The mnemonic index and key code come from the same resource string whose stripped text is
    // shown, so the underlined letter matches the key.
    int index = StringUtils.getMnemonicIndex(bottomLabelStr);

    m_pctBottomLabel.setDisplayedMnemonicIndex(index);
    int keyCode = StringUtils.getMnemonicKeyCode(bottomLabelStr);
    m_pctBottomLabel.setDisplayedMnemonic(keyCode);

  }

  private void fillJListWithDimension(Vector cubeDimensions)
  {
    // Clears any previous entries, then stores plain dimension names (not Wrappers) at indices 0,
    // 1, 2 and so on, in the vector's order.
    if ( m_defaultListModel.getSize( ) != 0)
      m_defaultListModel.clear();
    short i = 0;

    for (UDimensionDO dimension:(Vector<UDimensionDO>) cubeDimensions)
    {
      m_defaultListModel.add(i++, dimension.getName());
    }
  }
}
