/*
 * Swing property panel for a cube's storage settings. It holds a grid that orders the cube's
 * dimensions and marks each one sparse, a compression area (sparse checkbox, data type, size and
 * scale fields, global composite index checkbox), a storage advisor button, and partition controls
 * that chain dimension, hierarchy and level choices. jbInit builds every control and wires the
 * listeners; the owning viewer then calls initialiseFieldsFast to load the cube, validateFields to
 * check the dimension order, and populateDataObject to write values back. Several listeners write
 * straight into the viewer's cube object, so the cube can change before populateDataObject runs.
 * Editing is allowed only when the dialog is creating a cube; in edit mode the controls show the
 * cube's values but are disabled.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UDataTypeUI;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.syntax.DataType;

public class UPhysicalPropCubePanel extends PropertyPanel 
{
  /**
   * When ticked it enables the partition controls and sets the cube's partitioned flag through its
   * action listener.
   */
  private JCheckBox                 m_partitionCheckBox;
  private JLabel                    m_levelPartitionLabel;
  private WrapperComboBox              m_levelPartitionComboBox;
  private JLabel                    m_hierarchyPartitionLabel;
  private WrapperComboBox              m_hierarchyPartitionComboBox;
  private MultiLineTextArea         m_partitionCubeMutliLineTextArea;
  private JLabel                    m_dimensionPartitionLabel;
  private WrapperComboBox              m_dimensionPartitionComboBox;
  /**
   * The three models are replaced each time their combo is refilled; listeners read the selection
   * from these fields, so each field must be the model its combo is actually using.
   */
  private DefaultComboBoxModel      m_levelPartitionModel;
  private DefaultComboBoxModel      m_hierarchyPartitionModel;
  private DefaultComboBoxModel      m_dimensionPartitionModel;
  /**
   * Drives setCompressionUI, which keeps the data type controls, the global index box and the
   * cube's sparse flag in step with this box.
   */
  private JCheckBox                 m_sparseCheckBox;
  private JCheckBox		    m_useGlobalIndexCheckBox;
  private JButton               m_storageAdvisorButton;
  /**
   * Supplies the data type, size and scale that populateSparsity stores on a sparse cube.
   */
  private UDataTypeUI               m_dataTypeUI;  
  private UDimensionOrderSparsityGridPanel m_dimensionOrderAndSparsityPanel;
 
  /**
   * jbInit runs here so that every component and listener exists before the viewer calls any
   * initialise or populate method.
   */
  public UPhysicalPropCubePanel(PropertyViewer pv)
  {
    super(pv, "prop_dialog_dimension_basic_tab");
    
    jbInit();
  }

  /**
   * Only the dimension model is dropped; the hierarchy and level models keep their last contents
   * until their combos are refilled.
   */
  public void reset()
  {
    m_dimensionPartitionModel = null;
  }
    
  /**
   * The grid is loaded first. The partition dimension list is filled only when the viewer has
   * dimensions; otherwise partitioning is unticked and its controls are disabled. In create mode
   * the cube is defaulted to sparse with a NUMBER data type. After that, every editable control is
   * enabled only in create mode, and in edit mode the data type and global index settings are read
   * back from the cube.
   */
  public void initialiseFieldsFast(DataObject dataObject)  
  {
   
    UCubeDO cubeDO = (UCubeDO)dataObject;
    UCubePropertyViewer viewer = (UCubePropertyViewer)getViewer();
    WorkspaceDO workspaceDO    = cubeDO.getWorkspaceDO();
    
    m_dimensionOrderAndSparsityPanel.initialiseFieldsFast(cubeDO);
   
    if( viewer.getDimensions().size() > 0 )
    {
      fillDimensionListComboBox(viewer.getDimensions());         
    }
    else
    {
      m_partitionCheckBox.setSelected(false);
      partitionUIEnable(false);
    }    
    
    boolean enable = false;
    if( isCreate() ) 
    {
      enable = true;
      // The sparse box is ticked before setCompressionUI runs because that method reads the box,
      // not the cube, to decide whether to disable the global index and to set value-based
      // presummarisation.
      cubeDO.setSparse(true); 

      m_dataTypeUI.setDataType(DataType.NUMBER.getName());

      m_sparseCheckBox.getModel().setSelected(true);
      setCompressionUI();      
      populateSparsity(cubeDO);
     }    
     
    m_partitionCheckBox.setEnabled(enable);
    
    m_sparseCheckBox.setEnabled(enable);
    // The data type controls are touched here only when the box is ticked. When it is unticked
    // they keep the disabled state that compressionUIEnable gave them.
    if( m_sparseCheckBox.getModel().isSelected() )
      m_dataTypeUI.setEnabled(enable);
    m_dimensionOrderAndSparsityPanel.setOrderButtons(enable);
    
    m_useGlobalIndexCheckBox.setEnabled(enable);
    // In create mode this is true, because the cube was marked sparse above.
    m_sparseCheckBox.setSelected(cubeDO.getSparse());
    
    if( isEdit() && cubeDO.getSparse() )
    {
      String selected = cubeDO.getDefaultDataType();
      if( selected != null )   
        m_dataTypeUI.setDataType(selected);
    }
    
    if( isEdit() )
   {
     // The box is cleared first and ticked only when the cube's value converts to true, so it
     // always ends up matching the cube.
     m_useGlobalIndexCheckBox.getModel().setSelected(false);
     if( Boolean.valueOf(cubeDO.getUseGlobalIndex()) )
       m_useGlobalIndexCheckBox.getModel().setSelected(true);    
   }
  }
  
  /**
   * Returns null when the order is valid, otherwise an error that points at the grid.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    UCubeDO cubeDO = (UCubeDO)dataObject;
     
    String  error = null;

    UDimensionOrderSparsityGridPanel component = null;
 
    // the order and sparsity panel does its own validation 
    m_dimensionOrderAndSparsityPanel.validateFields(dataObject);
    
    // a dense dimension may not follow a sparse one
    List dims = cubeDO.getDimensionDOs();
    boolean isSparseDim = false;
    // Walks the dimensions in cube order and remembers whether a sparse one has been seen. For
    // example, [sparse A, dense B] fails because B comes after A, while [dense B, sparse A]
    // passes.
    for( UDimensionPreSummarizationDO dim : (List<UDimensionPreSummarizationDO> )dims )
    {
       if( dim.getSparse() )
       {
         isSparseDim = true;
         // A sparse dimension can never cause the error itself; only a dense one that comes later
         // can.
         continue;
       }
       
       if( dim.getSparse() == false && isSparseDim )
       {
         error = "PROPERTY_VIEWER.UCUBE.DENSE.DIM.CANNOT.FOLLOW.SPARSE";
         component = m_dimensionOrderAndSparsityPanel;
       }
    }
    ValidationError valErr = null;
     
    if( error != null )
    {
      valErr = new ValidationError(error, null, this, component, null);
    }
    return valErr;
  }

  /**
   * The viewer's dimension list is pushed into the cube even in edit mode. Everything after the
   * early return is written only when creating.
   */
  public void populateDataObject(DataObject dataObject)
  {
    // Make sure all values are up to date in the cube
    ((UCubePropertyViewer)getViewer()).updateCubeDODimensionList();

    
    if( isEdit() ) 
      return;
    
    UCubeDO cubeDO = (UCubeDO)dataObject;
    if( m_useGlobalIndexCheckBox.getModel().isSelected() )
      cubeDO.setUseGlobalIndex(true);
    else
      cubeDO.setUseGlobalIndex(false);
    
    // The grid writes its order and sparsity before populateSparsity reads the cube's sparse flag.
    m_dimensionOrderAndSparsityPanel.populateDataObject(dataObject);
      
    populateSparsity(cubeDO);        
  }
  
  /**
   * Acts only on a partitioned cube. It takes the hierarchy and level from the combo models and
   * stops without changes if either wrapper holds null; only the level is stored on the cube.
   */
  private void populatePartition(UCubeDO cubeDO)
  {
        if( cubeDO.getIsPartitioned() )
        {
            UHierarchyDO hierDO = (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject();
            if( hierDO == null )
            {
                return;
            }
            UHierarchyLevelDO levelDO = (UHierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
            if( levelDO == null )
            {
                return;
            }
            cubeDO.setPartitionHierarchyLevel(levelDO);
        }        
  }
    
    
 
  /**
   * For a sparse cube it copies type, size and scale from the data type UI and turns compression
   * on in the viewer. Otherwise it forces the cube to dense and turns compression off.
   */
  public void populateSparsity(UCubeDO cubeDO)
  {
    UCubePropertyViewer viewer = (UCubePropertyViewer)getViewer();
     
    if( cubeDO.getSparse() )
    {
      String sparseType = m_dataTypeUI.getDataType();  
      // The null test must come before the length test below, which would fail on null. A null or
      // empty type both become NUMBER, so "" is stored as NUMBER.
      if( sparseType == null )      
        sparseType = DataType.NUMBER.getName();
   
      if( sparseType.length() == 0 )
        sparseType = DataType.NUMBER.getName();
      
      Logger.logDebug("UPhysicalPropCubePanel.popuplateSparsity()", 
                      "Sparse Type = "+sparseType);
   
      cubeDO.setDefaultDataType(sparseType); 
      cubeDO.setDataTypeSize(m_dataTypeUI.getDataTypeSize());
      cubeDO.setDataTypeScale(m_dataTypeUI.getDataTypeScale());
      viewer.setUseCompress(true);
    }
    else
    {
      cubeDO.setSparse(false);
      viewer.setUseCompress(false);
    }
  }


  public void enableFields()  
  {
    boolean enable = isCreate();

  }
  
  public void registerFieldListeners()          
  {
  }
  
  /**
   * Sparse storage and the global composite index exclude each other: a ticked sparse box disables
   * the global index and enables the data type controls, and an unticked box does the reverse. The
   * choice is also copied onto the viewer's cube.
   */
  private void setCompressionUI(){
    
    UCubeDO       cubeDO = (UCubeDO)getViewer().getDataObject();
    WorkspaceDO   wsDO   = cubeDO.getWorkspaceDO();
    
    boolean sparse = m_sparseCheckBox.isSelected();    
    m_useGlobalIndexCheckBox.setEnabled(!sparse);
    compressionUIEnable(sparse);
    
    if( cubeDO != null )
      cubeDO.setSparse(sparse);

    
    if( sparse )
    {
      // Clearing the tick keeps the disabled global index box from carrying a stale selection into
      // populateDataObject.
      m_useGlobalIndexCheckBox.getModel().setSelected(false);
 
      // The rows are read from the grid's table model in their displayed order.
      for( int cnt = 0; cnt < m_dimensionOrderAndSparsityPanel.m_tableModel.getRowCount(); cnt++  )
      {
        UDimensionPreSummarizationDO dimDO = 
          (UDimensionPreSummarizationDO)m_dimensionOrderAndSparsityPanel.getDimensionDOForRow(cnt);
        boolean isSparse = m_dimensionOrderAndSparsityPanel.getIsSparseForRow(cnt);
        
        boolean sparse10_2 = false;
        // For example, when the workspace reports isVersion10_2, every value-based dimension row
        // gets its value presummarisation selected; otherwise every such row gets it deselected.
        // Rows that are not value-based are left unchanged.
        if( wsDO.isVersion10_2() )
          sparse10_2 = true;
        if( dimDO.isValueBased() )
          dimDO.getValuePreSumDO().setSelected(sparse10_2);
      }
      UCubePropertyViewer viewer = (UCubePropertyViewer) getViewer();
      
    }
  }
  
   
 /**
  * Creates the controls, gives labels and checkboxes their text and mnemonics from resource
  * strings, lays out the main grid and the compression sub-panel, and attaches the listeners.
  * m_dataTypeUI is created first because later layout steps and a listener use its components.
  */
 private void jbInit() 
 {      
   m_dataTypeUI = new UDataTypeUI(this);

   String globalCompositeIndex =  ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE");
   // Each resource string carries a mnemonic marker. The marker is stripped for display, and its
   // index and key code set the underlined character and shortcut. The same pattern repeats for
   // every label below.
   m_useGlobalIndexCheckBox = new JCheckBox( StringUtils.stripMnemonic(globalCompositeIndex) );    
   int globalCompositeIndexMnemonicIndex = StringUtils.getMnemonicIndex(globalCompositeIndex);
   m_useGlobalIndexCheckBox.setDisplayedMnemonicIndex(globalCompositeIndexMnemonicIndex);
   m_useGlobalIndexCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(globalCompositeIndex));
   
   String partitionCubeCheckbox = ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL");
   m_partitionCheckBox = new JCheckBox( StringUtils.stripMnemonic(partitionCubeCheckbox) );   
   int partitionCubeCheckboxMnemonicIndex = StringUtils.getMnemonicIndex(partitionCubeCheckbox);
   m_partitionCheckBox.setDisplayedMnemonicIndex(partitionCubeCheckboxMnemonicIndex);
   m_partitionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(partitionCubeCheckbox));
   
   m_storageAdvisorButton = MiscUtils.NewJButton("MODELER.CUBE.STORAGE.ADVISOR2");
   
   String LevelPartitionLabel = ResourceUtils.getString("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL"); 
   m_levelPartitionLabel = new JLabel( StringUtils.stripMnemonic(LevelPartitionLabel) );   
   int LevelPartitionLabelMnemonicIndex = StringUtils.getMnemonicIndex(LevelPartitionLabel);
   
   m_levelPartitionComboBox  = new WrapperComboBox();
   m_levelPartitionLabel.setDisplayedMnemonicIndex(LevelPartitionLabelMnemonicIndex);
   m_levelPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(LevelPartitionLabel));
   m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

   String HierPartitionLabel = ResourceUtils.getString("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL");      
   m_hierarchyPartitionLabel = new JLabel(StringUtils.stripMnemonic(HierPartitionLabel) );
   int HierPartitionLabelMnemonicIndex = StringUtils.getMnemonicIndex(HierPartitionLabel);
   
   m_hierarchyPartitionComboBox = new WrapperComboBox();
   m_hierarchyPartitionLabel.setDisplayedMnemonicIndex(HierPartitionLabelMnemonicIndex);
   m_hierarchyPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(HierPartitionLabel));
   m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);  
   
   String DimPartitionLabel = ResourceUtils.getString("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL");     
   m_dimensionPartitionLabel = new JLabel(StringUtils.stripMnemonic(DimPartitionLabel));
   int DimPartitionLabelMnemonicIndex = StringUtils.getMnemonicIndex(DimPartitionLabel);
   
   m_dimensionPartitionComboBox = new WrapperComboBox();
   m_dimensionPartitionLabel.setDisplayedMnemonicIndex(DimPartitionLabelMnemonicIndex);
   m_dimensionPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(DimPartitionLabel));
   m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);
   
   
   String sparseCheckBoxLabel = ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE.CHECK_BOX.SPARSITY.LABEL");
   m_sparseCheckBox           = new JCheckBox(StringUtils.stripMnemonic(sparseCheckBoxLabel) );
   
   int sparseCheckBoxLabelMnemonicIndex = StringUtils.getMnemonicIndex(sparseCheckBoxLabel);
   m_sparseCheckBox.setDisplayedMnemonicIndex(sparseCheckBoxLabelMnemonicIndex);
   m_sparseCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(sparseCheckBoxLabel));
    
   m_sparseCheckBox.addActionListener(new java.awt.event.ActionListener()
   { 
     public void actionPerformed(ActionEvent e)
     {
      // The cube is updated before fieldValueChanged notifies the viewer, so the viewer sees the
      // new sparse state.
      setCompressionUI();
      fieldValueChanged();
     }
    });
    
   
   m_dataTypeUI.getDataTypeComboBox().addItemListener(new ItemListener()
   {
    public void itemStateChanged(ItemEvent evt)
    {
      // Writes each type choice straight into the cube. The check skips the event when the viewer
      // has no data object yet.
      UCubeDO cubeDO = (UCubeDO)getViewer().getDataObject();
      if( cubeDO != null ) 
        cubeDO.setDefaultDataType(m_dataTypeUI.getDataType());
    }  
   });
   
   setLayout(new GridBagLayout());  
   GridBagConstraints constraint = new GridBagConstraints();
   
   JLabel topLabel = new JLabel(ResourceUtils.getString("MODELER.CUBE.TOP.LABEL"));
   String topDesc = ResourceUtils.getString("MODELER.CUBE.TOP.DESC");
   MultiLineTextArea topTextArea = new MultiLineTextArea(topDesc);
   constraint.gridx       = 0;
   constraint.gridy       = 0;
   constraint.gridwidth   = 2;
   constraint.gridheight  = 1;
   constraint.weightx     = 1;
   constraint.weighty     = 0;
   constraint.fill        = GridBagConstraints.HORIZONTAL;
   constraint.anchor      = GridBagConstraints.WEST;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   // This replaces the label insets set on the line above, so the top text area uses 5 top and 10
   // left padding.
   constraint.insets      = new Insets(5, 10, 0, 2);
   add(topTextArea, constraint);
   
   
   String sparsityForGridLabelString = ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL");
   JLabel sparsityForGridLabel = new JLabel(StringUtils.stripMnemonic(sparsityForGridLabelString));
   sparsityForGridLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(sparsityForGridLabelString));
   sparsityForGridLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(sparsityForGridLabelString));
    
   // Initialise Column Headings
   String[] columnHeadings = new String[4];
   columnHeadings[0] =
           ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL");
   columnHeadings[1] =
           ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL");
   columnHeadings[2] =
           ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL");
   // The fourth grid column has no heading text.
   columnHeadings[3] = "";
   
   Image dimensionIcon = MiscUtils.getImage("dimension.gif");
 
   m_dimensionOrderAndSparsityPanel = 
     new UDimensionOrderSparsityGridPanel(this, columnHeadings, dimensionIcon);
   m_dimensionOrderAndSparsityPanel.setMinimumSize(new Dimension(200,200));
   
   // Tracing gridy: the top text is at 0, this step gives 1, the compression panel lands at 2, the
   // grid label at 3 and the grid at 4. Row 1 ends up holding nothing.
   constraint.gridy++;
   constraint.weightx     = 1;
   constraint.weighty     = 1;
   constraint.gridwidth   = 2;
   constraint.gridheight  = 1;
   constraint.fill        = GridBagConstraints.BOTH;
   // Cloned so that setting left to 10 changes only this copy and not the Insets object that
   // getLabelInsets returned.
   constraint.insets      = (Insets) UGeneralPanel.getLabelInsets().clone();
   constraint.insets.left = 10;
   sparsityForGridLabel.setLabelFor(m_dimensionOrderAndSparsityPanel);
   
   //
   // Compression panel
   //

   JPanel compressionPanel = new JPanel();
   compressionPanel.setLayout(new GridBagLayout());
   String sparsitySummaryString = "MODELER.CUBE.COMPRESSION.LABEL";
    MiscUtils.NewJLabel(sparsitySummaryString);
              
     JLabel oLabel = new JLabel(StringUtils.stripMnemonic(sparsitySummaryString));

    constraint.gridx       = 0;
    constraint.weighty     = 0;
    constraint.gridwidth   = 2;
    constraint.insets      = UGeneralPanel.getPanelInsets();
    constraint.anchor      = GridBagConstraints.WEST;
    constraint.fill        = GridBagConstraints.HORIZONTAL;
    constraint.gridy++;
    add(compressionPanel, constraint);
   
   constraint.gridy++;
   constraint.gridwidth   = 1;
   constraint.gridheight  = 1;
   constraint.insets      = (Insets) UGeneralPanel.getLabelInsets().clone();
   constraint.insets.left = 10;   
   constraint.insets.bottom = 0;
   constraint.fill        = GridBagConstraints.HORIZONTAL;
   
   add(sparsityForGridLabel, constraint); 
   
   constraint.gridy++;
   constraint.weightx     = 1;
   constraint.weighty     = 1;
   constraint.gridwidth   = 2;
   constraint.gridheight  = 1;
   constraint.fill        = GridBagConstraints.BOTH;
   constraint.insets      = (Insets) UGeneralPanel.getLabelInsets().clone();
   constraint.insets.left = 10;
   add(m_dimensionOrderAndSparsityPanel, constraint);
   
   //
   // Compression Panel UI
   //
   constraint.gridx       = 0;
   // The same constraint object is reused for the compression sub-panel's own GridBagLayout. Its
   // gridy carries on from 4, so the sub-panel's rows sit at 4 to 10. Empty GridBag rows take no
   // space, so only their relative order matters.
   constraint.weighty     = 0;
   constraint.gridwidth   = 2;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.anchor      = GridBagConstraints.WEST;
   constraint.fill        = GridBagConstraints.HORIZONTAL;
   
   compressionPanel.add(
       MiscUtils.NewJLabel("MODELER.CUBE.STORAGE.ADVISOR.DESC2"), constraint);
   
   
   constraint.fill = GridBagConstraints.NONE;
   constraint.gridy += 1;
   compressionPanel.add(m_storageAdvisorButton, constraint);
   
   constraint.gridy += 1;
   constraint.gridwidth   = 2;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.anchor      = GridBagConstraints.WEST;
   constraint.fill        = GridBagConstraints.BOTH;
   compressionPanel.add(m_sparseCheckBox, constraint);
   
   constraint.gridy += 1;
   constraint.gridwidth   = 1;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.weightx     = UGeneralPanel.getLabelWeightX();
   // Size and scale follow the same two-column pattern: the label in column 0 with label weight,
   // and the field in column 1 with field weight.
   compressionPanel.add(m_dataTypeUI.getDataTypeLabel(), constraint);
   
   constraint.gridx += 1;
   constraint.insets      = UGeneralPanel.getTextFieldInsets();
   constraint.weightx     = UGeneralPanel.getTextFieldWeightX();
   compressionPanel.add(m_dataTypeUI.getDataTypeComboBox(), constraint);
   
   constraint.gridx = 0;
   constraint.gridy += 1;
   constraint.gridwidth   = 1;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.weightx     = UGeneralPanel.getLabelWeightX();
  compressionPanel.add(m_dataTypeUI.getDataTypeSizeLabel(), constraint);
   
   constraint.gridx += 1;
   constraint.insets      = UGeneralPanel.getTextFieldInsets();
   constraint.weightx     = UGeneralPanel.getTextFieldWeightX();
   compressionPanel.add(m_dataTypeUI.getDataTypeSizeTextField(), constraint);
   
   constraint.gridx = 0;
   constraint.gridy += 1;
   constraint.gridwidth   = 1;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.weightx     = UGeneralPanel.getLabelWeightX();
   compressionPanel.add(m_dataTypeUI.getDataTypeScaleLabel(), constraint);
   
   constraint.gridx += 1;
   constraint.insets      = UGeneralPanel.getTextFieldInsets();
   constraint.weightx     = UGeneralPanel.getTextFieldWeightX();
   compressionPanel.add(m_dataTypeUI.getDataTypeScaleTextField(), constraint);
   
   constraint.gridy += 1;
   constraint.gridx = 0;
   constraint.gridwidth   = 2;
   constraint.insets      = UGeneralPanel.getLabelInsets();
   constraint.anchor      = GridBagConstraints.WEST;
   compressionPanel.add(m_useGlobalIndexCheckBox, constraint);
   
   //
   // Partition panel
   //   
   m_partitionCubeMutliLineTextArea = 
          new MultiLineTextArea(ResourceUtils.getString("MODELER.CUBE.PARTITION.DESC"));
   
   // Both control groups start disabled. initialiseFieldsFast and setCompressionUI enable them
   // later as the cube's state allows.
   partitionUIEnable(false);
   compressionUIEnable(false);
   
   m_partitionCheckBox.addActionListener(new java.awt.event.ActionListener()
   { 
     public void actionPerformed(ActionEvent e)
     {
      // The cube may be null before the viewer loads a data object. In that case only the controls
      // change.
      UCubeDO cubeDO = (UCubeDO)getViewer().getDataObject();
      if( m_partitionCheckBox.isSelected() )
      {
        partitionUIEnable(true);
        if( cubeDO != null ) cubeDO.setIsPartitioned(true);
        fieldValueChanged();
      }
      else
      {
        partitionUIEnable(false);
        if( cubeDO != null ) cubeDO.setIsPartitioned(false);
        fieldValueChanged();
      }
     }
    });
   
   m_dimensionPartitionComboBox.addItemListener(new ItemListener()
   {
      public void itemStateChanged(ItemEvent evt)
      {
        UCubeDO cubeDO =
            (UCubeDO)getViewer().getDataObject();
        
        // Picking a dimension rebuilds the hierarchy list for it and records it as the cube's
        // partition dimension. A wrapper holding null is ignored.
        UDimensionDO partitionDimension = (UDimensionDO)((Wrapper)m_dimensionPartitionModel.getSelectedItem()).getObject();
        if(partitionDimension != null)
        {
          fillHierListComboBox(partitionDimension);
          if( cubeDO != null ) cubeDO.setPartitionDimension(partitionDimension);

        }
      } 
   });
   
   m_hierarchyPartitionComboBox.addItemListener(new ItemListener()
   {
      public void itemStateChanged(ItemEvent evt)
      {
        UCubeDO cubeDO =
            (UCubeDO)getViewer().getDataObject();

        UHierarchyDO partitionHier = 
            (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject();
        
        if( partitionHier != null )
        {
          // The level list is rebuilt for the chosen hierarchy before the hierarchy is recorded on
          // the cube.
          fillLevelListComboBox(partitionHier);
          if( cubeDO != null ) cubeDO.setPartitionHierarchy(partitionHier);

        }
      }
   });
   
   m_levelPartitionComboBox.addItemListener(new ItemListener()
   {
      public void itemStateChanged(ItemEvent evt)
      {
        UCubeDO cubeDO =
            (UCubeDO)getViewer().getDataObject();
        
        UHierarchyLevelDO partitionLevel =
            (UHierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
        
        // A level is recorded only when both the level and the cube are present.
        if( partitionLevel != null && cubeDO != null )
          cubeDO.setPartitionLevel(partitionLevel);
      }
   });
   
    m_storageAdvisorButton.addActionListener(new java.awt.event.ActionListener() { 
    public void actionPerformed(ActionEvent e)
    {
        // In edit mode the advisor will not run while the viewer holds unsaved changes; it shows a
        // message instead. In create mode it runs on the in-memory cube.
        if(isEdit() && getViewer().isDirty())
        {
            MiscUtils.showMessage(ResourceUtils.getString("CUBE_ADVISOR_STORAGE_SAVE_PENDING_MSG"),
                                  ResourceUtils.getString("CUBE_ADVISOR_DIALOG_STORAGE_TITLE"));
            return;
        }
        
      UCubeAdvisor cubeAdvisor = new UCubeAdvisor((UCubeDO)getViewer().getDataObject());
      cubeAdvisor.doStorageAdvisor();
    }
   });
  } 
 
  /**
   * Covers only the data type, size and scale controls; the global index box is handled separately
   * in setCompressionUI.
   */
  private void compressionUIEnable(boolean enable){
    m_dataTypeUI.setEnabled(enable);
  }
  
  private void partitionUIEnable(boolean enable){
    
    m_partitionCubeMutliLineTextArea.setEnabled(enable);
    m_levelPartitionLabel.setEnabled(enable);
    m_hierarchyPartitionLabel.setEnabled(enable);
    m_dimensionPartitionLabel.setEnabled(enable);
    m_levelPartitionComboBox.setEnabled(enable);
    m_hierarchyPartitionComboBox.setEnabled(enable);
    m_dimensionPartitionComboBox.setEnabled(enable);
  }
  
  /**
   * Linear scan of the model that selects each entry whose dimension equals the argument. With
   * duplicate entries the last one stays selected. The model must already exist.
   */
  private void selectDimensionItemInComboBox(UDimensionDO dimDO){
    
    Wrapper item;
    UDimensionDO tempDimDO;    
    for(int i=0; i<m_dimensionPartitionModel.getSize(); i++){
      
      item = (Wrapper)m_dimensionPartitionModel.getElementAt(i);
      tempDimDO = (UDimensionDO)item.getObject();
      if(tempDimDO.equals(dimDO)){
        m_dimensionPartitionModel.setSelectedItem(item);
      }
    }
   
  }
  
  private void selectHierItemInComboBox(UHierarchyDO hierDO){
    Wrapper item;
    UHierarchyDO tempHierDO;
    for(int i=0; i<m_hierarchyPartitionModel.getSize(); i++){
      
      item    = (Wrapper)m_hierarchyPartitionModel.getElementAt(i);
      tempHierDO = (UHierarchyDO)item.getObject();
      // The argument is the receiver of equals here, so it must not be null.
      if(hierDO.equals(tempHierDO)){
        m_hierarchyPartitionModel.setSelectedItem(item);
      }
    } 
  }
  
  /**
   * Entries are matched by level name, not by object. Two hierarchy-level entries that wrap levels
   * with the same name both match, and the later one stays selected.
   */
  private void selectLevelItemInComboBox(UHierarchyLevelDO hierLevelDO){
    
    Wrapper item;
    UHierarchyLevelDO tempHierLevelDO;
    for(int i=0; i<m_levelPartitionModel.getSize(); i++){
      
      item            = (Wrapper)m_levelPartitionModel.getElementAt(i);
      tempHierLevelDO = (UHierarchyLevelDO)item.getObject();
      
      if(tempHierLevelDO.getLevelDO().getName().equals(hierLevelDO.getLevelDO().getName())){
        m_levelPartitionModel.setSelectedItem(item);
      }
    }
   
  }
  
  
  /**
   * Only dimensions that have at least one level and one hierarchy are listed. For example, [A
   * with 2 levels and 1 hierarchy, B with 0 levels] gives a list holding only A. An empty input
   * returns before touching the current model.
   */
  private void fillDimensionListComboBox(List dims)
  {
    Vector     v      = new Vector();
    
    int            len = dims.size();
    if( len == 0 ) return;
  
    for(int i=0; i<len; i++){
      
      UDimensionDO      ddo = (UDimensionDO) dims.get(i);
      
      if( ddo.getLevelDOs().size() == 0 ||
          ddo.getHierarchyDOs().size() == 0 ) continue;
      
      v.addElement(new Wrapper(ddo, ddo.getName())); 
    }
    // A new model is built and stored in the field before it is set on the combo, so the item
    // listener reads the same model the combo shows.
    m_dimensionPartitionModel = new DefaultComboBoxModel(v);
    m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);
    
  }
  
  private void fillHierListComboBox(UDimensionDO dimDO)
  {
    List hiers = dimDO.getHierarchyDOs();
    Vector v              = new Vector();
    for(int i=0; i<hiers.size(); i++){
      
      UHierarchyDO hier = (UHierarchyDO) hiers.get(i);
      v.addElement(new Wrapper(hier, hier.getName())); 
    }
    // The first hierarchy is selected whenever the list is not empty.
    m_hierarchyPartitionModel = new DefaultComboBoxModel(v);
    m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);
    if(m_hierarchyPartitionComboBox.getItemCount() > 0){
      m_hierarchyPartitionComboBox.setSelectedIndex(0);
    }
  }  
  
  private void fillLevelListComboBox(UHierarchyDO hiDO)
  {
    List levels = hiDO.getHierarchyLevelDOs();
    Vector v      = new Vector();
    int    len    = levels.size();
    for(int i=0; i<len; i++){
      
      UHierarchyLevelDO hldo = (UHierarchyLevelDO) levels.get(i);
      // Entries are labelled with the level name. A DefaultComboBoxModel built from a non-empty
      // Vector starts with its first element selected.
      v.addElement(new Wrapper(hldo, hldo.getLevelName())); 
    }
    m_levelPartitionModel = new DefaultComboBoxModel(v);
    m_levelPartitionComboBox.setModel(m_levelPartitionModel);
    
  }  
}
