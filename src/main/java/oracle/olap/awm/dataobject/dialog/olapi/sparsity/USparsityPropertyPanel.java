/*
 * Edits a cube's dimension order and sparse flags, compressed storage with its data type, the
 * global composite index and partitioning by dimension, hierarchy and level, all backed by a
 * USparsityDO. The constructor builds every widget once through jbInit. initialiseFieldsFast then
 * copies the data object's state into the widgets and restores the saved partition choice.
 * populateDataObject writes the widgets back only after the user confirms that the cube will be
 * re-created. The three partition combo boxes cascade: choosing a dimension rebuilds the hierarchy
 * list, and choosing a hierarchy rebuilds the level list. Their models stay null until first
 * filled, and several methods test for that null to decide whether a list still has to be built.
 */
package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class USparsityPropertyPanel extends PropertyPanel
{
  boolean m_pageInitialized = false;

  private static final String ICON_FILENAME = "dimensionLarge.gif";

  private JCheckBox m_partitionCheckBox;

  private JLabel m_levelPartitionLabel;

  private WrapperComboBox m_levelPartitionComboBox;

  private JLabel m_hierarchyPartitionLabel;

  private WrapperComboBox m_hierarchyPartitionComboBox;

  private MultiLineTextArea m_partitionCubeMutliLineTextArea;

  private JLabel m_dimensionPartitionLabel;

  private WrapperComboBox m_dimensionPartitionComboBox;

  /**
   * Models for the dimension, hierarchy and level partition combo boxes. Each stays null until its
   * fill method first runs, and initialiseFieldsFast and populatePartition test for that null to
   * decide whether a list still has to be built.
   */
  private DefaultComboBoxModel m_levelPartitionModel;

  private DefaultComboBoxModel m_hierarchyPartitionModel;

  private DefaultComboBoxModel m_dimensionPartitionModel;

  private JCheckBox m_sparseCheckBox;

  private JCheckBox m_useGlobalIndexCheckBox;

  private JLabel m_cubeDataTypeLabel;

  private DefaultComboBoxModel m_cubeDataTypeModel;

  private JComboBox m_cubeDataTypeComboBox;

  /**
   * Grid of the cube's dimensions with order and sparse columns. populateDataObject delegates to
   * it, and setCompressionUI walks its rows to find the dimensions marked sparse.
   */
  USparsityOrderGridPanel m_dimensionOrderAndSparsityPanel;

  /**
   * Builds and lays out every widget through jbInit. No data object is read here, so the lists
   * stay empty and the partition and compression controls stay disabled until initialiseFieldsFast
   * runs.
   */
  public USparsityPropertyPanel(USparsityPropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }


  /**
   * Enables or disables the data type label and combo together. The sparse checkbox itself is left
   * alone so the user can switch compression back on.
   */
  private void compressionUIEnable(boolean enabled)
  {
    m_cubeDataTypeLabel.setEnabled(enabled);
    m_cubeDataTypeComboBox.setEnabled(enabled);
  }

  /**
   * Switches the partition description, the three labels and the three combo boxes as one group.
   * The partition checkbox is not included, so it can re-enable them.
   */
  private void partitionUIEnable(boolean enabled)
  {
    m_partitionCubeMutliLineTextArea.setEnabled(enabled);
    m_levelPartitionLabel.setEnabled(enabled);
    m_hierarchyPartitionLabel.setEnabled(enabled);
    m_dimensionPartitionLabel.setEnabled(enabled);
    m_levelPartitionComboBox.setEnabled(enabled);
    m_hierarchyPartitionComboBox.setEnabled(enabled);
    m_dimensionPartitionComboBox.setEnabled(enabled);
  }

  /**
   * Writes the panel into the USparsityDO only when the user answers OK to the re-create
   * confirmation; any other answer leaves the data object untouched. The order matters:
   * setSparse(true) runs before populateSparsity, which stores a data type only when getSparse()
   * is true.
   */
  @Override
public void populateDataObject(DataObject object) {
	    USparsityDO usdo = (USparsityDO)object;    
	    //cause user to re-create the cube on OK'ing
	    //this property panel if this property panel
	  	//is being opened for a cube that has already
	  	//been created.

	  	String title = ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_RECREATECONFIRM.TITLE",usdo.getCube().getName());
	    if (MiscUtils.showConfirmMessage(ResourceUtils
	        .getString("MODELER.CUBE.SPARSITYADVISE_RECREATECONFIRM.MESSAGE"), 
	        title,
	        AwmFrame.getInstance()) == JOptionPane.OK_OPTION){
      usdo.setSparsityState(true);
      if (m_useGlobalIndexCheckBox.getModel().isSelected()) {
        usdo.setUseGlobalIndex(Boolean.TRUE);
      } else {
        usdo.setUseGlobalIndex(Boolean.FALSE);
      }
      
      // The grid writes its own order and sparse choices into the same object before the sparse
      // and partition fields are set here.
      m_dimensionOrderAndSparsityPanel.populateDataObject(object);
      if (m_sparseCheckBox.isSelected()) {
        usdo.setSparse(true);
        // The combo holds resource strings, so the default type stored here is the displayed text.
        usdo.setDefaultDataType(m_cubeDataTypeComboBox.getSelectedItem().toString());
      }
      populatePartition(usdo);
      populateSparsity(usdo);
	    }

  }

  /**
   * Stores the partition choice. A ticked checkbox turns partitioning on, but an unticked one does
   * not turn it off here. The branch below follows getIsPartitioned(), so a flag that was set
   * earlier still counts.
   */
  private void populatePartition(USparsityDO usdo)
  {
    if (m_partitionCheckBox.isSelected()) {
      partitionUIEnable(true);
      if (usdo != null)
        usdo.setIsPartitioned(true);
    }
    if (usdo.getIsPartitioned()) {
        
        // Each combo entry is a Wrapper around a data object, with its name as the display text. A
        // DefaultComboBoxModel built from a non-empty Vector starts with its first entry selected,
        // so a list the user never touched yields its first dimension.
        UDimensionDO object = (UDimensionDO)((Wrapper)m_dimensionPartitionModel
            .getSelectedItem()).getObject();
        if (object!=null && usdo!=null) {
        	usdo.setPartitionDimension(object);
        }
        // If the hierarchy list was never built, it is built now from the chosen dimension so that
        // a hierarchy can be read below. The level list gets the same treatment at the next null
        // test.
        if (m_hierarchyPartitionModel == null && object != null) {
        	fillHierListComboBox(object);
        }
        
        UHierarchyDO object1 = (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel
            .getSelectedItem()).getObject();
        if (object1!=null) {
        	if (m_levelPartitionModel == null) {
        		fillLevelListComboBox(object1);
        	}
        	UHierarchyLevelDO object2 = (UHierarchyLevelDO)((Wrapper)m_levelPartitionModel
        			.getSelectedItem()).getObject();
        	// Hierarchy and level are stored only as a pair, and only when a level is selected.
        	// The dimension may already have been stored above on its own.
        	if (object2!=null) {

        		usdo.setPartitionHierarchy(object1);
        		usdo.setPartitionLevel(object2);
        	}

        } 

    }
    else {
        // When the cube is not partitioned, all three partition references are cleared so that no
        // earlier choice is kept.
        usdo.setPartitionDimension(null);
        usdo.setPartitionLevel(null);
        usdo.setPartitionHierarchy(null);
    }
  }

  /**
   * Builds the dimension combo model from a list of UDimensionDO. An empty list returns before the
   * model is assigned, so m_dimensionPartitionModel stays null and initialiseFieldsFast skips
   * restoring a partition selection.
   */
  private void fillDimensionListComboBox(List list)
  {
    Vector vector = new Vector<Object>();
    int size = list.size();
    if (size == 0)
      return;
    for (int i = 0; i < size; i++) {
      UDimensionDO uddo = (UDimensionDO)list.get(i);
      vector.addElement(new Wrapper(uddo, uddo.getName()));
    }

    m_dimensionPartitionModel = new DefaultComboBoxModel<Object>(vector);
    m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);
  }

  /**
   * Scans the whole list and selects each entry whose dimension equals the argument. With several
   * equal entries the last one ends up selected; with none, the selection is unchanged.
   */
  private void selectDimensionItemInComboBox(UDimensionDO uddo) {
	    int size = m_dimensionPartitionModel.getSize();
	    for (int i = 0; i < size; i++) {
	      Wrapper elementAt = (Wrapper)m_dimensionPartitionModel.getElementAt(i);
	      if (((UDimensionDO)elementAt.getObject()).equals(uddo)) {
	    	  m_dimensionPartitionModel.setSelectedItem(elementAt);
	      }
	    }
  }
  
  /**
   * Same scan for hierarchies. equals is called on the argument, so the argument must not be null.
   */
  private void selectHierItemInComboBox(UHierarchyDO uhdo) {
	    int size = m_hierarchyPartitionModel.getSize();
	    for (int i = 0; i < size; i++) {
	      Wrapper elementAt = (Wrapper)m_hierarchyPartitionModel.getElementAt(i);
	      if (uhdo.equals((UHierarchyDO)elementAt.getObject())) {
	    	  m_hierarchyPartitionModel.setSelectedItem(elementAt);
	      }
	    }
  }

  /**
   * Selects the entry whose underlying level name equals s. For example, with entries for YEAR,
   * QUARTER and MONTH and s = "QUARTER", the second entry is selected. A name with no match leaves
   * the selection as it was.
   */
  private void selectLevelItemInComboBox(String s) {
	    int size = m_levelPartitionModel.getSize();
	    for (int i = 0; i < size; i++) {
	      Wrapper elementAt = (Wrapper)m_levelPartitionModel.getElementAt(i);
	      if (((UHierarchyLevelDO)elementAt.getObject()).getLevelDO().getName().equals(s)) {
	    	  m_levelPartitionModel.setSelectedItem(elementAt);
	      }
	    }

  }
  /**
   * Matches on the underlying level's name rather than on object equality, so a UHierarchyLevelDO
   * held by the data object finds its entry in a freshly built list.
   */
  private void selectLevelItemInComboBox(UHierarchyLevelDO uhldo) {
	    int size = m_levelPartitionModel.getSize();
	    for (int i = 0; i < size; i++) {
	      Wrapper elementAt = (Wrapper)m_levelPartitionModel.getElementAt(i);
	      if (((UHierarchyLevelDO)elementAt.getObject()).getLevelDO().getName().equals(uhldo.getLevelDO().getName())) 
	      {	    	  
	    	  m_levelPartitionModel.setSelectedItem(elementAt);
	      }
	    }

  }
  
  /**
   * Loads the data object into the widgets. Combo lists are built only while their models are
   * still null, so a later call keeps the lists and the partition selection from the first call.
   * The checkbox states are reset on every call. The method ends by passing the same object to the
   * viewer's existing-sparsity panel.
   */
  @Override
public void initialiseFieldsFast(DataObject object){
    USparsityDO usdo = (USparsityDO)object;
    USparsityPropertyViewer viewer = (USparsityPropertyViewer)getViewer();
    WorkspaceDO workspaceDO = usdo.getWorkspaceDO();

    boolean supportsGlobalIndex = false;
    // The global composite index checkbox is shown only when the workspace reports the
    // CUBE_GLOBAL_INDEX feature. Otherwise it is hidden, but its state is still set below.
    if (workspaceDO.isSupported("CUBE_GLOBAL_INDEX")){
    	supportsGlobalIndex = true;
    }
    m_useGlobalIndexCheckBox.setVisible(supportsGlobalIndex);
    
       
    m_dimensionOrderAndSparsityPanel.initialiseFieldsFast(object , usdo.getCubeDimref());
    m_dimensionOrderAndSparsityPanel.setMinimumSize(new java.awt.Dimension(800, 800));
    if (m_dimensionPartitionModel == null) {
      fillDimensionListComboBox(usdo.getDimensionDOs());
    }
    // The ordering buttons, the global index checkbox and the sparse checkbox are always enabled
    // here.
    boolean enabled = true;
    m_dimensionOrderAndSparsityPanel.setOrderButtons(enabled);
    m_useGlobalIndexCheckBox.setEnabled(enabled);

    m_partitionCheckBox.setSelected(usdo.getPartitionState());
    if (m_partitionCheckBox.isSelected())
      partitionUIEnable(true);
    else
      partitionUIEnable(false);
    
    // Restores the saved partition selection only on the first load. The block needs a non-empty
    // dimension list and a hierarchy model that no fill has created yet.
    if (m_dimensionPartitionModel != null && m_dimensionPartitionModel.getSize() > 0
        && m_hierarchyPartitionModel == null) {

    	// First path: the partition is known by dimension name. The loop counts positions in
    	// getDimensionDOs(), the same list that filled the combo, so index i points at the
    	// matching entry. The hierarchy chosen is always the dimension's first one, and the level
    	// is matched by its stored name.
    	if (usdo.getPartitionState()  && usdo.getPartitionDimName() !=null) {
    		int i = 0;
    	    Iterator it = usdo.getDimensionDOs().iterator();
            while(it.hasNext()) {
            	UDimensionDO dimensionDO = (UDimensionDO) it.next();
            	// compareTo returning 0 means an exact, case-sensitive name match.
            	if (usdo.getPartitionDimName().compareTo(dimensionDO.getName())==0) {
            		m_dimensionPartitionComboBox.setSelectedIndex(i);
            		UHierarchyDO object1 = (UHierarchyDO)dimensionDO.getHierarchyDOs().get(0);
            		if (object1 !=null && dimensionDO != null) {
            			// Besides the index selection, the dimension is also selected by equality,
            			// and the hierarchy and level lists are rebuilt explicitly so that they
            			// belong to this dimension.
            			selectDimensionItemInComboBox(dimensionDO);
            			fillHierListComboBox(dimensionDO);
            			
                	    selectHierItemInComboBox(object1);
            			fillLevelListComboBox(object1);
            			
                  	    if (usdo.getLevelName() !=null) {
                   	    	selectLevelItemInComboBox(usdo.getLevelName());
                  	    }
       		 
            		} 
            		// Stops at the first dimension whose name matches.
            		break;
            	}
            	i++;
            }
        }
    	else {
        	// Second path: the partition is known through the stored dimension, hierarchy and
        	// level objects. Nothing is restored unless both a hierarchy and a dimension are
        	// present, and a level is selected only if one is stored.
        	UHierarchyDO partitionHierarchy = usdo.getPartitionHierarchy();
        	if (partitionHierarchy !=null) {
	        	UDimensionDO partitionDimension = usdo.getPartitionDimension();
	        	if (partitionDimension !=null) {
	            	selectDimensionItemInComboBox(partitionDimension);
	            	fillHierListComboBox(partitionDimension);
	            	
	            	selectHierItemInComboBox(partitionHierarchy);
	            	fillLevelListComboBox(partitionHierarchy);	            	
	            	UHierarchyLevelDO partitionLevel = usdo.getPartitionLevel();
	            	if (partitionLevel !=null) {
	            		selectLevelItemInComboBox(partitionLevel);
	            	}
	        		
	        	}
        		
        	}
    	}

    } 
    
    m_sparseCheckBox.setEnabled(enabled);
    // The sparse checkbox mirrors the compressed state. A compressed cube enables the data type
    // combo so its type can be chosen; otherwise the combo keeps its current enabled state.
    m_sparseCheckBox.setSelected(usdo.getCompressedState() );
    if(usdo.getCompressedState()) {
      
      m_cubeDataTypeComboBox.setEnabled(true);
    }
    
    // Cleared first, so the checkbox ends up ticked only when the stored global index value is
    // true.
    m_useGlobalIndexCheckBox.getModel().setSelected(false);
    if (Boolean.valueOf(usdo.getUseGlobalIndex()))
    {     
      m_useGlobalIndexCheckBox.getModel().setSelected(true);
      
    }
     
    setMinimumSize(new Dimension(800, 800));
    viewer.getExistingSparsityPanel().initialiseFieldsFast(object);
    
           
  }
  
  /**
   * Stores the sparse data type only for a sparse cube. A null or empty selection falls back to
   * "DECIMAL". Otherwise the selected display string is stored as it is; for example, picking the
   * third entry stores the text of the INTEGER resource string.
   */
  public void populateSparsity(USparsityDO usdo) {
	    if (usdo.getSparse()) {
	      String selectedDataType = (String)m_cubeDataTypeModel.getSelectedItem();
	      if (selectedDataType == null)
	      {        
	        selectedDataType = "DECIMAL";
	      }
	      if(selectedDataType.length() == 0)
	        selectedDataType = "DECIMAL";
	      Logger.logDebug("PhysicalPropCubePanel.popuplateSparsity()","Sparse Type = " + selectedDataType);
	      usdo.setSparseDataType2(selectedDataType);
	    }
	  }

  /**
   * Runs when the sparse checkbox is clicked. It enables or disables the data type controls and
   * sets the viewer's data object's sparse flag to match. Turning compression on also updates the
   * level selections of the sparse dimensions. Turning it off leaves level selections as they are.
   */
  private void setCompressionUI()
  {
    USparsityDO dataObject = (USparsityDO)getViewer().getDataObject();
    WorkspaceDO workspaceDO = dataObject.getWorkspaceDO();
    if (m_sparseCheckBox.isSelected()) {
      compressionUIEnable(true);
      if (dataObject != null) {
        dataObject.setSparse(true);
      }
      // Rows not marked sparse are skipped. For example, with three rows where only row 1 is
      // sparse, only the levels of row 1's dimension change.
      for (int i = 0; i < m_dimensionOrderAndSparsityPanel.m_tableModel.getRowCount(); i++) {
        UDimensionDO dimref = m_dimensionOrderAndSparsityPanel.getDimensionDOForRow(i);
        if (m_dimensionOrderAndSparsityPanel.getIsSparseForRow(i)) {
          // levels of sparse dimensions are selected only for 10.2 workspaces
          boolean isVersion10_2 = false;
          if (workspaceDO.isVersion10_2()) {
            isVersion10_2 = true;
          }
          Iterator it = dimref.getLevelDOs().iterator();
          while(it.hasNext())
          {
        	  ULevelDO uldo = (ULevelDO)it.next();
        	  uldo.setSelected(isVersion10_2);
          }
        }
      }
    }
    else {
      compressionUIEnable(false);
      if (dataObject != null) {
        dataObject.setSparse(false);
      }
    }
  }


  /**
   * Creates every widget and lays them out. Each label text is a resource string carrying a
   * mnemonic marker: StringUtils strips the marker for display and supplies the mnemonic index and
   * key code. One shared GridBagConstraints object is reused for every add, so each add sets the
   * fields it needs and inherits the rest from the previous add.
   */
  private void jbInit()
  {
	String useGlobalIndex = ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE");
	m_useGlobalIndexCheckBox = new JCheckBox(StringUtils.stripMnemonic(useGlobalIndex));
	int mnemonicIndex = StringUtils.getMnemonicIndex(useGlobalIndex);;
	m_useGlobalIndexCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
	m_useGlobalIndexCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(useGlobalIndex));

    String partition = ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL");
    m_partitionCheckBox = new JCheckBox(StringUtils.stripMnemonic(partition));
    mnemonicIndex = StringUtils.getMnemonicIndex(partition);
    m_partitionCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_partitionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(partition));

    // Ticking or unticking partitioning switches the partition widgets, sets the partition flag on
    // the viewer's data object when there is one, and reports the change through
    // fieldValueChanged.
    m_partitionCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        UCubeDO dataObject = (UCubeDO)getViewer().getDataObject();
        if (m_partitionCheckBox.isSelected()) {
          partitionUIEnable(true);
          if (dataObject != null) {
            dataObject.setIsPartitioned(true);
          }
          fieldValueChanged();
        }
        else {
          partitionUIEnable(false);
          if (dataObject != null) {
            dataObject.setIsPartitioned(false);
          }
          fieldValueChanged();
        }
      }
    });
    String LEVEL_LABEL = ResourceUtils.getString("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL");
    m_levelPartitionLabel = new JLabel(StringUtils.stripMnemonic(LEVEL_LABEL));
    mnemonicIndex = StringUtils.getMnemonicIndex(LEVEL_LABEL);
    m_levelPartitionComboBox = new WrapperComboBox();
    m_levelPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_levelPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(LEVEL_LABEL));
    m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

    String HIERARCHY_LABEL = ResourceUtils.getString("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL");
    m_hierarchyPartitionLabel = new JLabel(StringUtils.stripMnemonic(HIERARCHY_LABEL));
    mnemonicIndex = StringUtils.getMnemonicIndex(HIERARCHY_LABEL);
    m_hierarchyPartitionComboBox = new WrapperComboBox();
    m_hierarchyPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_hierarchyPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(HIERARCHY_LABEL));
    m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);
        
    String DIMENSION_LABEL = ResourceUtils.getString("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL");
    m_dimensionPartitionLabel = new JLabel(StringUtils.stripMnemonic(DIMENSION_LABEL));
    mnemonicIndex = StringUtils.getMnemonicIndex(DIMENSION_LABEL);
    m_dimensionPartitionComboBox = new WrapperComboBox();
    m_dimensionPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_dimensionPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(DIMENSION_LABEL));
    m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);
    
    String sparse = ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE.CHECK_BOX.SPARSITY.LABEL");
    m_sparseCheckBox = new JCheckBox(StringUtils.stripMnemonic(sparse));
    mnemonicIndex = StringUtils.getMnemonicIndex(sparse);
    m_sparseCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_sparseCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(sparse));

    // The sparse checkbox hands the enablement and sparse-flag work to setCompressionUI, then
    // reports the change.
    m_sparseCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        setCompressionUI();
        fieldValueChanged();
      }
    });
    
    String cubeDataType = ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.LABEL");
    m_cubeDataTypeLabel = new JLabel(StringUtils.stripMnemonic(cubeDataType));
    mnemonicIndex = StringUtils.getMnemonicIndex(cubeDataType);
    m_cubeDataTypeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_cubeDataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(cubeDataType));

    // The offered sparse data types, as localized display strings. populateSparsity stores
    // whichever one is selected.
    m_cubeDataTypeModel = new DefaultComboBoxModel<Object>();
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.NUMBER"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.DECIMAL"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.INTEGER"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.TEXT"));
    m_cubeDataTypeComboBox = new JComboBox<Object>(m_cubeDataTypeModel);
    m_cubeDataTypeComboBox.setMaximumSize(new java.awt.Dimension(250,30));
    m_cubeDataTypeLabel.setLabelFor(m_cubeDataTypeComboBox);
    
    m_cubeDataTypeComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        UCubeDO cube = (UCubeDO)getViewer().getDataObject();
        if (cube != null) {
          String datatype = (String)m_cubeDataTypeModel.getSelectedItem();
        }
      }
    });
        

    setLayout(new java.awt.GridBagLayout());
    GridBagConstraints constraints = new java.awt.GridBagConstraints();
    
    JLabel top = new JLabel(ResourceUtils.getString("MODELER.CUBE.TOP.LABEL"));
    
    String topDesc = ResourceUtils.getString("MODELER.CUBE.TOP.DESC");
    MultiLineTextArea riexternal_multilinetextarea = new MultiLineTextArea(topDesc);

    // Main panel rows, top to bottom: the description spanning two columns, the sparsity label,
    // the order and sparsity grid, and the compression sub-panel.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.insets = new java.awt.Insets(5, 10, 0, 2);
    add(riexternal_multilinetextarea, constraints);
    
    String SPARSITY_LABEL = ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL");
    JLabel SparsitySLabel = new JLabel(StringUtils.stripMnemonic(SPARSITY_LABEL));
    SparsitySLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(SPARSITY_LABEL));
    SparsitySLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(SPARSITY_LABEL));
    
    constraints.gridy ++;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
    constraints.insets.left = 10;
    constraints.insets.bottom = 0;
    add(SparsitySLabel, constraints);
        
    String columnNames[] = {ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL"),ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL"), ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL"),""};
    Image image = MiscUtils.getImage("dimension.gif");
    
    m_dimensionOrderAndSparsityPanel = new USparsityOrderGridPanel(this, columnNames, image);
    m_dimensionOrderAndSparsityPanel.setMinimumSize(new java.awt.Dimension(300,300));
    
    constraints.gridy ++;
    constraints.weightx = 1.0;
    // Only the grid has a vertical weight, so it takes all extra height when the panel grows.
    constraints.weighty = 1.0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = java.awt.GridBagConstraints.BOTH;
    constraints.insets = new java.awt.Insets(0, 0, 0, 0);
    add(m_dimensionOrderAndSparsityPanel, constraints);
    
    SparsitySLabel.setLabelFor(m_dimensionOrderAndSparsityPanel);
    
    JPanel compressionPanel = new JPanel();
    compressionPanel.setLayout(new GridBagLayout());     
    
    String COMPRESSION_LABEL = ResourceUtils.getString("MODELER.CUBE.COMPRESSION.LABEL");
    JLabel CompressionLabel = new JLabel(StringUtils.stripMnemonic(COMPRESSION_LABEL));
    CompressionLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(COMPRESSION_LABEL));
    CompressionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(COMPRESSION_LABEL));
    
    constraints.gridx = 0;
    // weighty is reset to 0 so the compression sub-panel keeps its preferred height.
    constraints.weighty = 0.0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getPanelInsets();
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraints.gridy ++;
    add(compressionPanel, constraints);
    //Row 0
    constraints.gridy = 0;
    // The same constraints now lay out the sub-panel. Its rows are the global index checkbox, the
    // sparse checkbox, the data type label and combo, the partition checkbox, the partition
    // description, then the dimension, hierarchy and level rows.
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    compressionPanel.add(m_useGlobalIndexCheckBox, constraints);
    
    constraints.gridy ++;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    compressionPanel.add(m_sparseCheckBox, constraints);
    

    constraints.gridy ++;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    compressionPanel.add(m_cubeDataTypeLabel, constraints);
 
    constraints.gridx = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    compressionPanel.add(m_cubeDataTypeComboBox, constraints);
    
    constraints.gridx = 0;
    constraints.gridwidth = 2;
    constraints.gridy++;
    constraints.insets = (Insets)(GeneralPanel.getLabelInsets().clone());
    // An extra top inset of 15 pixels sets the partition controls apart from the compression
    // controls above them.
    constraints.insets.top = 15;
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    compressionPanel.add(m_partitionCheckBox, constraints);

    constraints.gridy++;
    constraints.gridx = 0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    
    String topPDesc = ResourceUtils.getString("MODELER.CUBE.PARTITION.DESC");
    m_partitionCubeMutliLineTextArea = new MultiLineTextArea(topPDesc);
    compressionPanel.add(m_partitionCubeMutliLineTextArea, constraints);
      
    constraints.gridy ++;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    compressionPanel.add(m_dimensionPartitionLabel, constraints);
   
    // RELATIVE puts each combo in the column just after its label on the same row.
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    compressionPanel.add(m_dimensionPartitionComboBox, constraints);

    constraints.gridy ++;
    constraints.gridx = 0;
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    compressionPanel.add(m_hierarchyPartitionLabel, constraints);
    
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    compressionPanel.add(m_hierarchyPartitionComboBox, constraints);

    constraints.gridy ++;
    constraints.gridx = 0;
    constraints.anchor = java.awt.GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    compressionPanel.add(m_levelPartitionLabel, constraints);
    
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    compressionPanel.add(m_levelPartitionComboBox, constraints);
    
    // Both groups start disabled; initialiseFieldsFast and the checkbox listeners enable them
    // later.
    partitionUIEnable(false);
    compressionUIEnable(false);

    // Choosing a dimension rebuilds the hierarchy list for that dimension, and the rebuild
    // preselects its first hierarchy.
    m_dimensionPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        UDimensionDO object = (UDimensionDO)((Wrapper)m_dimensionPartitionModel.getSelectedItem()).getObject();
        if (object != null) {
          fillHierListComboBox(object);       
        }
                
      }
    });

    // Choosing a hierarchy rebuilds the level list, whose first level becomes the selection.
    m_hierarchyPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        UHierarchyDO hierarchydo = (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject();
        if (hierarchydo != null) {
        	fillLevelListComboBox(hierarchydo);
        }
      }
    });

    m_levelPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
          HierarchyLevelDO hierarchyleveldo = (HierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
         if (hierarchyleveldo != null) {
        }
      }
    });

  }

  /**
   * Replaces the hierarchy combo model with the dimension's hierarchies, each wrapped with its
   * name, and selects the first one if any exist. A new model is assigned on every call, so any
   * earlier selection is lost. m_hierarchyPartitionModel becomes non-null even for a dimension
   * with no hierarchies.
   */
  private void fillHierListComboBox(UDimensionDO uddo)
  {
	List hierarchyDOs = uddo.getHierarchyDOs();
	Vector vector = new Vector<Object>();
    int size = hierarchyDOs.size();
    for (int i = 0; i < size; i++)
    {
      vector.addElement(new Wrapper(hierarchyDOs.get(i),((UHierarchyDO)hierarchyDOs.get(i)).getName()));
    }
    m_hierarchyPartitionModel = new DefaultComboBoxModel<Object>(vector);
    m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);
    if(m_hierarchyPartitionComboBox.getItemCount() > 0)
    {
      m_hierarchyPartitionComboBox.setSelectedIndex(0);
    }
  }

  /**
   * Replaces the level combo model with the hierarchy's levels, each wrapped with its name. The
   * new DefaultComboBoxModel starts with the first level selected when the list is non-empty. A
   * hierarchy with no levels still gets an empty model, so the null test in populatePartition does
   * not rebuild it.
   */
  private void fillLevelListComboBox(UHierarchyDO hierarchydo)
  {
	List hierarchyLevelDOs = hierarchydo.getHierarchyLevelDOs();
    Vector vector = new Vector<Object>();
    int size = hierarchyLevelDOs.size();
    for (int i = 0; i < size; i++)
    {
      UHierarchyLevelDO uhldo = (UHierarchyLevelDO)hierarchyLevelDOs.get(i);
      vector.addElement(new Wrapper(uhldo, uhldo.getName()));
    }
    m_levelPartitionModel = new DefaultComboBoxModel<Object>(vector);
    m_levelPartitionComboBox.setModel(m_levelPartitionModel);
  }
}
