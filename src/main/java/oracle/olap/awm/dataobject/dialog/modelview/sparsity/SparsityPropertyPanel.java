/*
 * Shows and edits a cube's storage settings in a Swing panel: dimension order and sparsity through
 * a SparsityOrderGridPanel grid, a global composite index flag, compression with a default data
 * type, and partitioning by dimension, hierarchy and level. The constructor calls jbInit, which
 * creates every component and lays them out with GridBagLayout. Later methods use those fields
 * without null checks, so jbInit must run first. initialiseFieldsFast copies state from a
 * SparsityDO into the controls and fills the three partition combo models in cascade.
 * populateDataObject writes the controls back into the same object only after the user confirms.
 * The partition combo models are shared state: the fill methods replace them, and the item
 * listeners on the dimension and hierarchy combos refill the next level down.
 */
package oracle.olap.awm.dataobject.dialog.modelview.sparsity;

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
import javax.swing.JPanel;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.HierarchyLevelDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.SparsityDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This class extends PropertyPanel abstract class This
 * class provides the UI and methods for viewing and modifying sparsity settings
 * for a CubeDO object.
 */
public class SparsityPropertyPanel extends PropertyPanel {

  boolean m_pageInitialized = false;

  private static final String ICON_FILENAME = "dimensionLarge.gif";

  // partition check box, labels and drop downs for selecting a level and a hierarchy
  private JCheckBox m_partitionCheckBox;
  private JLabel m_levelPartitionLabel;
  private WrapperComboBox m_levelPartitionComboBox;
  private JLabel m_hierarchyPartitionLabel;
  private WrapperComboBox m_hierarchyPartitionComboBox;
  /**
   * Partition help text; partitionUIEnable enables and disables it together with the partition
   * labels and combos.
   */
  private MultiLineTextArea m_partitionCubeMutliLineTextArea;

  // label and drop down for selecting a dimension
  private JLabel m_dimensionPartitionLabel;
  private WrapperComboBox m_dimensionPartitionComboBox;

  /**
   * Each of these three models is replaced wholesale by its fill method and stays null until first
   * filled. initialiseFieldsFast treats null as "not filled yet". Every item is a Wrapper around a
   * data object with a display name.
   */
  private DefaultComboBoxModel m_levelPartitionModel;
  private DefaultComboBoxModel m_hierarchyPartitionModel;
  private DefaultComboBoxModel m_dimensionPartitionModel;

  /**
   * Toggling this box runs setCompressionUI, which enables the data-type controls and sets the
   * cube's sparse flag.
   */
  private JCheckBox m_sparseCheckBox;  // Checkbox to enable/disable
  // compression-related UI
  private JCheckBox m_useGlobalIndexCheckBox;

  //Data-type for storing the data in a cube
  private JLabel m_cubeDataTypeLabel;
  /**
   * Holds four localized type names added in jbInit, in the order NUMBER, DECIMAL, INTEGER, TEXT.
   * populateSparsity reads the selected entry from this model.
   */
  private DefaultComboBoxModel m_cubeDataTypeModel;
  private JComboBox m_cubeDataTypeComboBox;

  // The grid panel behind the scenes
  SparsityOrderGridPanel m_dimensionOrderAndSparsityPanel;

  /**
   * Constructor
   *
   * @param viewer
   *              PropertyViewer - The viewer this UI is attached to
   */
  public SparsityPropertyPanel(SparsityPropertyViewer viewer) {
    super(viewer);
    // Builds all components here, because every other method dereferences the fields it creates.
    jbInit();
  }

  /**
   * Utility to enable and disable the compression-related UI components This
   * will be called when compression is enabled and disabled.
   *
   * @param visible
   *              boolean - true if the components should be enabled, false if
   *              not
   */
  private void compressionUIEnable(boolean visible) {
    // Only the data-type label and combo are switched; the compression checkbox itself stays
    // enabled so the user can turn compression back on.
    m_cubeDataTypeLabel.setEnabled(visible);

    m_cubeDataTypeComboBox.setEnabled(visible);
  }

  /**
   * Utility to enable and disable the partition-related UI components This
   * will be called when partitioning is enabled and disabled.
   *
   * @param visible
   *              boolean - true if the components should be enabled, false if
   *              not
   */
  private void partitionUIEnable(boolean visible) {
    // The partition checkbox is left out on purpose of this switch, so it remains usable to
    // re-enable the rest.
    m_partitionCubeMutliLineTextArea.setEnabled(visible);
    m_levelPartitionLabel.setEnabled(visible);
    m_hierarchyPartitionLabel.setEnabled(visible);
    m_dimensionPartitionLabel.setEnabled(visible);
    m_levelPartitionComboBox.setEnabled(visible);
    m_hierarchyPartitionComboBox.setEnabled(visible);
    m_dimensionPartitionComboBox.setEnabled(visible);
  }


  /**
   * Called to set valid set of dimensionDOs after changes are done.
   *
   * @param currentObject
   *              DataObject to fill in with validated data.
   */
  @Override
  public void populateDataObject(DataObject currentObject) {
    // The same object is later cast to CubeDO as well, so the argument must be an instance of both
    // types or a ClassCastException follows.
    SparsityDO sdo = (SparsityDO)currentObject;

  // Writes nothing unless the confirm dialog returns 0. The dialog title is formatted with the
  // name of the data object's model object.
  if ((MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_RECREATECONFIRM.MESSAGE"), ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_RECREATECONFIRM.TITLE", sdo.getModelObject().getName()), AwmFrame.getInstance()) == 0))
    {
    // Set the sparsity state flag on the Sparsity object
    sdo.setSparsityState(true);


    // Get the current SparsityPropertyViewer
    SparsityPropertyViewer viewer =
      (SparsityPropertyViewer)getViewer();
    CubeDO cdo = (CubeDO)currentObject;
    // Writes Boolean.TRUE or Boolean.FALSE every time, so clearing the box also clears a
    // previously stored global index setting.
    if (this.m_useGlobalIndexCheckBox.getModel().isSelected())
      ((CubeDO)cdo).getModelObject().setUseGlobalIndex(Boolean.TRUE);
    else
      ((CubeDO)cdo).getModelObject().setUseGlobalIndex(Boolean.FALSE);

    // The grid panel writes the dimension order and sparsity settings before the compression and
    // partition settings below.
    m_dimensionOrderAndSparsityPanel.populateDataObject(currentObject);

    // When the box is unchecked nothing is written here. The sparse flag that setCompressionUI
    // cleared when the box was unticked stays in effect, and populateSparsity reads that flag. The
    // combo always has a selection, because addElement selects the first string added.
    if (m_sparseCheckBox.isSelected()) {
          ((CubeDO)cdo).setSparse(true);
          // Set data-type for sparse cube
          ((CubeDO)cdo).getModelObject().setDefaultDataType(
                  m_cubeDataTypeComboBox.getSelectedItem().
                  toString());
    }

    // Partition is written before sparsity. populateSparsity maps getSparse(), as set above or by
    // setCompressionUI, to the cube's sparse type.
    populatePartition(((CubeDO)currentObject));
    populateSparsity(((CubeDO)currentObject));
    }
  }


  /**
   * Populate the CubeDO data object with the partition settings
   *
   * @param cdo
   *             CubeDO to fill in with validated data.
   */
  private void populatePartition(CubeDO cdo) {
      // Copies the partition controls into the cube. The dimension goes on the CubeDO, while the
      // hierarchy and level go on the underlying Cube model object.
      Cube modelObject = cdo.getModelObject();
      // Partition section
      if (m_partitionCheckBox.isSelected()) {
          // A ticked box sets the partitioned flag. An unticked box relies on the checkbox
          // listener having already cleared the flag, so the branch below decides from the stored
          // flag.
          partitionUIEnable(true);
          if (cdo != null) {
              cdo.setIsPartitioned(true);
          }
      }
      // The partitioned branch casts each model's selected item to Wrapper, so it expects the
      // dimension, hierarchy and level models to have been filled by initialiseFieldsFast or the
      // listeners.
      if (((CubeDO)cdo).getIsPartitioned()) {
          DimensionDO dimensionDO =
              (DimensionDO)((Wrapper)m_dimensionPartitionModel.getSelectedItem()).getObject();
          if ((dimensionDO != null) && (cdo != null)) {
              cdo.setPartitionDimension(dimensionDO);
          }
          HierarchyDO hierarchyDO =
              (HierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject();
          // Hierarchy and level are stored only as a pair. If either selection wraps null, neither
          // is written and any earlier hierarchy and level remain on the model object.
          if (hierarchyDO != null) {
              Hierarchy hierarchyData = hierarchyDO.getModelObject();
              HierarchyLevelDO hierarchyLevelDO =
                  (HierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
              if (hierarchyLevelDO != null) {
                  // Stores the Level taken from the association, not the HierarchyLevelDO wrapper
                  // itself.
                  Level levelObj = hierarchyLevelDO.getModelObject().getLevel();
                  modelObject.setPartitionHierarchy(hierarchyData);
                  modelObject.setPartitionLevel(levelObj);
              }
          }
      } else {
          // When the cube is not partitioned, all three partition settings are cleared together.
          cdo.setPartitionDimension(null);
          modelObject.setPartitionLevel(null);
          modelObject.setPartitionHierarchy(null);
      }
  }

  /**
   * Fill the Partition Dimension combo box
   *
   */
  private void fillDimensionListComboBox(List dimList) {

      // Wraps each DimensionDO with its name as the display text. An empty list returns early and
      // leaves the existing model, possibly null, in place. For a list of three dimensions the new
      // model holds three wrappers with the first one selected, since DefaultComboBoxModel selects
      // element 0 of a non-empty vector.
      Vector dimensionDOs = new Vector();
      int numdimension = dimList.size();

      if (numdimension ==0) return;

      for (int i = 0; i < numdimension; i++) {
          DimensionDO dimDO = (DimensionDO)dimList.get(i);
          dimensionDOs.addElement(new Wrapper(dimDO, dimDO.getName()));
      }
      m_dimensionPartitionModel = new DefaultComboBoxModel(dimensionDOs);
      m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);
  }

  /**
   * Set the Partition Dimension combo box
   *
   */
  private void selectDimensionItemInComboBox(DimensionDO dimensionDO) {
    // Linear scan using DimensionDO.equals with no break, so the last matching wrapper wins. If
    // nothing matches, the current selection is kept.
    int n = m_dimensionPartitionModel.getSize();
    for (int i = 0; i < n; i++){
      Wrapper w = (Wrapper)m_dimensionPartitionModel.getElementAt(i);
      if (((DimensionDO)w.getObject()).equals(dimensionDO)) {
        m_dimensionPartitionModel.setSelectedItem(w);
      }
    }
  }

  /**
   * Set the Partition Hierarchy combo box
   *
   */
  private void selectHierItemInComboBox(HierarchyDO hd) {
    // Compares from the argument's side, so hd must be non-null. Without a match the selection is
    // unchanged.
    int n = m_hierarchyPartitionModel.getSize();
    for (int i = 0; i < n; i++) {
      Wrapper w = (Wrapper)m_hierarchyPartitionModel.getElementAt(i);
      if ( hd.equals((HierarchyDO)w.getObject())) {
        m_hierarchyPartitionModel.setSelectedItem(w);
      }
    }
  }

  /**
   * Set the Partition Level combo box
   *
   */
  private void selectLevelItemInComboBox(String levelName) {
    // Matches on the name of each entry's LevelDO rather than on object identity, because the
    // level wrappers are rebuilt each time the list is filled.
    int n = m_levelPartitionModel.getSize();
    for (int i = 0; i < n; i++) {
      Wrapper w = (Wrapper)m_levelPartitionModel.getElementAt(i);
      if (((HierarchyLevelDO)w.getObject()).getLevelDO().getName().equals(levelName)) {
        m_levelPartitionModel.setSelectedItem(w);
      }
    }
  }

  /**
   * Set the Partition Level combo box
   *
   */
  private void selectLevelItemInComboBox(HierarchyLevelDO hldo) {
    // Same name-based match as the String overload, taking the level name from the given
    // HierarchyLevelDO.
    int n = m_levelPartitionModel.getSize();
    for (int i = 0; i < n; i++) {
      Wrapper w = (Wrapper)m_levelPartitionModel.getElementAt(i);
      if (((HierarchyLevelDO)w.getObject()).getLevelDO().getName().equals(hldo.getLevelDO().getName())) {
        m_levelPartitionModel.setSelectedItem(w);
      }
    }
  }


  /**
   * Initialises the UI components to the state of the DataObject. Lightweight
   * version
   *
   * @param currentObject
   *              DataObject to fill in with validated data.
   */
  @Override
  public void initialiseFieldsFast(DataObject currentObject) {

    SparsityDO sdo = (SparsityDO)currentObject;

    SparsityPropertyViewer viewer  = (SparsityPropertyViewer)getViewer();

    // The global index checkbox is shown only when the workspace reports support for
    // "CUBE_GLOBAL_INDEX"; otherwise it is hidden.
    WorkspaceDO wdo = sdo.getWorkspaceDO();
    boolean newVersion = false;
    if (wdo.isSupported("CUBE_GLOBAL_INDEX"))
      newVersion = true;
    m_useGlobalIndexCheckBox.setVisible(newVersion);

     // The grid is loaded with the cube's dimension references before any other controls are set.
     m_dimensionOrderAndSparsityPanel.initialiseFieldsFast(currentObject, sdo.getCubeDimref());
     m_dimensionOrderAndSparsityPanel.setMinimumSize(new Dimension(800,800));
     // allowEdits is always true here, so the order buttons, the global index box and the sparse
     // box are always enabled.
     boolean allowEdits = true;

     // The dimension list is filled only once per panel instance. Later calls keep the first model
     // even if the SparsityDO offers a different list.
     if (m_dimensionPartitionModel == null) {
       fillDimensionListComboBox(sdo.getDimensionDOs());
     }

     m_dimensionOrderAndSparsityPanel.setOrderButtons(allowEdits);
     m_useGlobalIndexCheckBox.setEnabled(allowEdits);

    // Partition section
    m_partitionCheckBox.setSelected(sdo.getPartitionState());

    // Brings the partition controls in line with the stored partition state; unlike the checkbox
    // listener, this does not change the cube's flag.
    if (m_partitionCheckBox.isSelected())
        partitionUIEnable(true);
    else
        partitionUIEnable(false);
    DimensionDO tmpDimDO = null;

    // fill the level list combobox for the initial level selected.
    if (m_dimensionPartitionModel != null) {
       // The restore below runs only while the hierarchy model is still null, which in practice
       // means the first initialisation when no listener has filled it yet.
       if (m_dimensionPartitionModel.getSize() > 0){
           // if there is no hierarchy then now populate it.
           if(m_hierarchyPartitionModel == null){
              if(sdo.getPartitionState() && sdo.getPartitionDimName() != null){
                  // i counts positions in getDimensionDOs(), which matches combo indexes because
                  // the combo was filled from that same list in the same order. For example, if
                  // the partition dimension is the third entry, index 2 is selected.
                  int i=0;
                  for(Iterator dimitr=sdo.getDimensionDOs().iterator();dimitr.hasNext();){
                      tmpDimDO = (DimensionDO)dimitr.next();
                      if((sdo.getPartitionDimName().compareTo(tmpDimDO.getName())==0)){
                          // If this changes the selection, the dimension listener fires and fills
                          // the hierarchy combo for that dimension.
                          m_dimensionPartitionComboBox.setSelectedIndex(i);

                          // With no stored partition hierarchy, the dimension's first hierarchy is
                          // used; if the dimension has none, hdo stays null and the cascade below
                          // is skipped.
                          HierarchyDO hdo = sdo.getPartitionHierarchy();
                          if (hdo == null && !tmpDimDO.getHierarchyDOVector().isEmpty())
                              hdo = (HierarchyDO) tmpDimDO.getHierarchyDOVector().elementAt(0);
                          if (hdo != null && tmpDimDO != null) {
                              // The cascade order matters. Selecting the dimension, then filling
                              // its hierarchies, also selects the first hierarchy and loads its
                              // levels. The saved hierarchy is then selected and its levels
                              // reloaded before the saved level name is picked.
                              selectDimensionItemInComboBox(tmpDimDO);
                              fillHierListComboBox(tmpDimDO);
                              selectHierItemInComboBox(hdo);
                              fillLevelListComboBox(hdo);
                              if(sdo.getLevelName() != null)
                                selectLevelItemInComboBox(sdo.getLevelName());
                          }
                          // Stops at the first dimension whose name compares equal, so duplicate
                          // names resolve to the earliest one.
                          break;
                      }
                      i++;
                  }
              } else {
                  // Used when partitioning is off or no partition dimension name is stored. It
                  // restores from the stored hierarchy, dimension and level objects instead, and
                  // only when both the hierarchy and the dimension exist.
                  HierarchyDO partHDO = sdo.getPartitionHierarchy();
                  if (partHDO  != null) {
                      DimensionDO partDDO = sdo.getPartitionDimension();
                      if (partDDO  != null) {
                          selectDimensionItemInComboBox(partDDO);
                          fillHierListComboBox(partDDO );
                          selectHierItemInComboBox(partHDO);
                          fillLevelListComboBox(partHDO);
                          HierarchyLevelDO hldo = sdo.getPartitionLevel();
                          if (hldo != null)
                              selectLevelItemInComboBox(hldo);

                      }
                  }
              }
           }
       }
    }

    // fill the hierarchy list for the selected dimension if not filled yet
    if (m_hierarchyPartitionModel == null && m_dimensionPartitionModel != null
        && m_dimensionPartitionModel.getSelectedItem() != null) {
        // Fallback so the hierarchy combo is never left unfilled while a dimension is selected,
        // for example when no saved partition matched.
        fillHierListComboBox((DimensionDO)((Wrapper)m_dimensionPartitionModel.getSelectedItem()).getObject());
    }

    // Compression section
    m_sparseCheckBox.setEnabled(allowEdits);
    // Only the combo is enabled for a compressed cube; the label keeps its state. For an
    // uncompressed cube the enabled state is left as jbInit or an earlier toggle set it.
    m_sparseCheckBox.setSelected(sdo.getCompressedState());

    if (sdo.getCompressedState()) {
      m_cubeDataTypeComboBox.setEnabled(true);
      // DefaultComboBoxModel.setSelectedItem accepts any object, so a stored type that is not one
      // of the four listed strings is still shown as the selection.
      Object dataType = sdo.getModelObject().getDefaultDataType();
      if (dataType != null)
        m_cubeDataTypeModel.setSelectedItem(dataType);
    }

    // Reset to false first so that a selection left over from a previous object does not survive
    // when this cube has no global index.
    m_useGlobalIndexCheckBox.getModel().setSelected(false);
    if (sdo.getModelObject().getUseGlobalIndex())
      m_useGlobalIndexCheckBox.getModel().setSelected(true);

    // The minimum size is set on both this panel and the grid, so the surrounding container
    // reserves room for the whole editor.
    setMinimumSize(new Dimension(800,800));

    // The viewer's existing-sparsity panel is initialised last, from the same data object.
    viewer.getExistingSparsityPanel().initialiseFieldsFast(currentObject);
  }

 /**
  * Sets the data object values based on the UI.
  *
  * @param cdo CubeDO
  */
 public void populateSparsity(CubeDO cdo) {
   // Maps the cube's sparse flag to the schema sparse type "COMPRESSED" or "STANDARD". The data
   // type is written only in the compressed case.
   Cube cubeObject = (Cube)cdo.getModelObject();

    if(cdo.getSparse()){
        // set sparseType in schema-cube to "COMPRESSED"
        cubeObject.setSparseType("COMPRESSED");

        // set default datatype for this sparse cube
        String strDataType = (String)m_cubeDataTypeModel.getSelectedItem();
        // A null or empty selection falls back to "DECIMAL". For example, an empty string gives
        // "DECIMAL", while a selected "TEXT" entry is written as is.
        if(strDataType == null){
            strDataType = "DECIMAL";
        }
        if(strDataType.length()==0)
            strDataType = "DECIMAL";
        Logger.logDebug("PhysicalPropCubePanel.popuplateSparsity()",
                        "Sparse Type = " + strDataType);
        cubeObject.setDefaultDataType(strDataType);
    }
    else{
    // set sparseType in schema-cube to "STANDARD"
        cubeObject.setSparseType("STANDARD");
    }
  }

  /**
   * Enables and disables the compression section given a check-box state.
   */
  private void setCompressionUI() {
    // The workspace is read from the viewer's current data object. The same CubeDO has its sparse
    // flag set from the checkbox.
    CubeDO cdo = (CubeDO)getViewer().getDataObject();
    WorkspaceDO wdo = cdo.getWorkspaceDO();
    if (m_sparseCheckBox.isSelected()) {
      compressionUIEnable(true);
      if (cdo != null) cdo.setSparse(true);

      // For sparse dimensions, select all levels on a 10.2 workspace,
      // otherwise deselect them
      for (int i=0; i <
           m_dimensionOrderAndSparsityPanel.m_tableModel.getRowCount(); i++) {
          DimensionDO d =
              m_dimensionOrderAndSparsityPanel.getDimensionDOForRow(i);

          if (m_dimensionOrderAndSparsityPanel.getIsSparseForRow(i)){
              boolean isSparse= false;

              if(wdo.isVersion10_2()) {
                  isSparse = true;
              }

              for (LevelDO levelDO : (Vector<LevelDO>)d.getLevelDOVector()) {
                  levelDO.setSelected(isSparse);
              }
          }
      }

      SparsityPropertyViewer viewer =
        (SparsityPropertyViewer)getViewer();

    }
    else {
      // Turning compression off only disables the data-type controls and clears the sparse flag;
      // level selections made while it was on are kept.
      compressionUIEnable(false);
      if (cdo != null) cdo.setSparse(false);

    }
  }


  /**
   * Initialise the UI components
   *
   */
  private void jbInit() {

    // Global composite section
    String string =
      ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE");
    // Each localized label string carries its mnemonic marker. The text is shown with the marker
    // stripped, while the displayed index and key code come from the same unstripped string. The
    // same pattern repeats for every label below.
    m_useGlobalIndexCheckBox =
        new JCheckBox(StringUtils.stripMnemonic(string));
    int mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_useGlobalIndexCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_useGlobalIndexCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(string));

    // Partition section
    string =
      ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL");
    m_partitionCheckBox =
        new JCheckBox(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_partitionCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_partitionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(string));
    // Keeps the controls, the CubeDO partition flag and the viewer's change notice in step on
    // every click. populatePartition relies on this flag when the box is unticked.
    m_partitionCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        CubeDO cdo = (CubeDO)getViewer().getDataObject();
        if (m_partitionCheckBox.isSelected()) {
          partitionUIEnable(true);
          if (cdo != null) cdo.setIsPartitioned(true);
          fieldValueChanged();
        }
        else {
          partitionUIEnable(false);
          if (cdo != null) cdo.setIsPartitioned(false);
          fieldValueChanged();
        }
      }
    });

    // Partition sub-section for Levels
    string =
      ResourceUtils.getString("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL");
    m_levelPartitionLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_levelPartitionComboBox = new WrapperComboBox();
    m_levelPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_levelPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(string));
    m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

    // Partition sub-section for Hierarchy's
    string =
      ResourceUtils.getString("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL");
    m_hierarchyPartitionLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_hierarchyPartitionComboBox = new WrapperComboBox();
    m_hierarchyPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_hierarchyPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(string));
    m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);

    // Partition sub-section for Dimension's
    string =
      ResourceUtils.getString("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL");
    m_dimensionPartitionLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_dimensionPartitionComboBox = new WrapperComboBox();
    m_dimensionPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_dimensionPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(string));
    m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);

    // Compression section
    string =
      ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE.CHECK_BOX.SPARSITY.LABEL");
    m_sparseCheckBox = new JCheckBox(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_sparseCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_sparseCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(string));
    // Updates the compression controls and sparse flag, then reports the edit through
    // fieldValueChanged.
    m_sparseCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setCompressionUI();
        fieldValueChanged();
      }
    });

    string =
      ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.LABEL");
    m_cubeDataTypeLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    m_cubeDataTypeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_cubeDataTypeLabel.setDisplayedMnemonic(
            StringUtils.getMnemonicKeyCode(string));
    // Each addElement appends one localized type name; the first one added becomes the selected
    // item, which gives the combo a default.
    m_cubeDataTypeModel = new DefaultComboBoxModel();
    String strDataType = ResourceUtils.getString("MODELER.CUBE." +
            "PARTITION.SPARSITY.DATA_TYPE.NUMBER");
    m_cubeDataTypeModel.addElement(strDataType);
    strDataType = ResourceUtils.getString("MODELER.CUBE." +
            "PARTITION.SPARSITY.DATA_TYPE.DECIMAL");
    m_cubeDataTypeModel.addElement(strDataType);
    strDataType = ResourceUtils.getString("MODELER.CUBE." +
            "PARTITION.SPARSITY.DATA_TYPE.INTEGER");
    m_cubeDataTypeModel.addElement(strDataType);
    strDataType = ResourceUtils.getString("MODELER.CUBE." +
            "PARTITION.SPARSITY.DATA_TYPE.TEXT");
    m_cubeDataTypeModel.addElement(strDataType);
    // create the dropdown list
    m_cubeDataTypeComboBox = new JComboBox(m_cubeDataTypeModel);
    //setWidth
    m_cubeDataTypeComboBox.setMaximumSize(new Dimension(250,30));
    m_cubeDataTypeLabel.setLabelFor(m_cubeDataTypeComboBox);
    // Skipped while isInitialising() is true or when there is no data object, so selections made
    // while loading fields are not written back.
    m_cubeDataTypeComboBox.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent ec){
            CubeDO cdo = (CubeDO)getViewer().getDataObject();
            if (cdo != null && !isInitialising()) {
                cdo.setSparseType(
                        (String)m_cubeDataTypeModel.getSelectedItem());
            }
        }
    }
    );

    // Layout panel
    GridBagConstraints constraints;
    // Outer grid rows: row 0 help text across two columns, row 1 sparsity label, row 2 the
    // dimension grid, row 3 the panel holding the compression and partition controls.
    setLayout(new GridBagLayout());
    constraints = new GridBagConstraints();

    String top_text =
        ResourceUtils.getString("MODELER.CUBE.TOP.LABEL");
    JLabel label = new JLabel(top_text);
    String helptext = ResourceUtils.getString("MODELER.CUBE.TOP.DESC");
    MultiLineTextArea helper_panel = new MultiLineTextArea(helptext);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 1;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.insets = new  Insets(5, 10, 0, 2);
    add(helper_panel, constraints);

    string =
      ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL");
    JLabel sparsityLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    sparsityLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    sparsityLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(string));
    constraints.gridy++;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    // The insets are cloned before left and bottom are changed, so the Insets object returned by
    // getLabelInsets is not altered.
    constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
    constraints.insets.left = 10;
    constraints.insets.bottom = 0;
    add(sparsityLabel, constraints);

    // Order, Dimension, Sparsity
    // Construct the panel containing the grid
    String[] columnNameList =
      {ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL"),
      ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL"),
      ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL"), ""};

    // Icon for the dimension rows
    Image iconImage = MiscUtils.getImage("dimension.gif");
    // The grid gets this panel, the three localized headers plus a blank fourth column header, and
    // the icon shown on dimension rows.
    m_dimensionOrderAndSparsityPanel =
        new SparsityOrderGridPanel(this, columnNameList, iconImage);

    m_dimensionOrderAndSparsityPanel.setMinimumSize(new Dimension(300,300));

    constraints.gridy++;
    constraints.weightx = 1;
    // weighty 1 with fill BOTH makes the grid take all spare vertical space; the other rows keep
    // weighty 0.
    constraints.weighty = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(0,0,0,0);
    add(m_dimensionOrderAndSparsityPanel, constraints);
    sparsityLabel.setLabelFor(m_dimensionOrderAndSparsityPanel);

    // A seperate Panel to hold the Compression and Partition details.
    JPanel sizeLimitPanel = new JPanel();
    sizeLimitPanel.setLayout(new GridBagLayout());

    string =
      ResourceUtils.getString("MODELER.CUBE.COMPRESSION.LABEL");
    JLabel compressionLabel = new JLabel(StringUtils.stripMnemonic(string));
    mnemonicIndex = StringUtils.getMnemonicIndex(string);
    compressionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    compressionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(string));
    // GridBagLayout copies the constraints on each add, so mutating this one object between adds
    // does not affect components already placed.
    constraints.gridx = 0;
    constraints.weighty = 0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getPanelInsets();
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridy++;
    add(sizeLimitPanel, constraints);

    // Add the use global index checkbox
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = GridBagConstraints.WEST;
    sizeLimitPanel.add(m_useGlobalIndexCheckBox, constraints);

    constraints.gridy++;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = GridBagConstraints.WEST;
    sizeLimitPanel.add(m_sparseCheckBox, constraints);

    //Add the cube data type combo-box for sparse cube
    constraints.gridy++;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    sizeLimitPanel.add(m_cubeDataTypeLabel, constraints);
    constraints.gridx = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    sizeLimitPanel.add(m_cubeDataTypeComboBox, constraints);

    constraints.gridx = 0;
    constraints.gridwidth = 2;
    constraints.gridy++;
    constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
    constraints.insets.top = 15;
    constraints.anchor = GridBagConstraints.WEST;
    sizeLimitPanel.add(m_partitionCheckBox, constraints);

    constraints.gridy++;
    constraints.gridx = 0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    helptext = ResourceUtils.getString("MODELER.CUBE.PARTITION.DESC");
    m_partitionCubeMutliLineTextArea = new MultiLineTextArea(helptext);
    sizeLimitPanel.add(m_partitionCubeMutliLineTextArea, constraints);

    constraints.gridy++;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    sizeLimitPanel.add(m_dimensionPartitionLabel, constraints);
    // -1 is the value of GridBagConstraints.RELATIVE, placing the combo right after its label on
    // the same row.
    constraints.gridx = -1;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    sizeLimitPanel.add(m_dimensionPartitionComboBox, constraints);

    constraints.gridy++;
    constraints.gridx = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    sizeLimitPanel.add(m_hierarchyPartitionLabel, constraints);
    constraints.gridx = -1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    sizeLimitPanel.add(m_hierarchyPartitionComboBox, constraints);


    constraints.gridy++;
    constraints.gridx = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    sizeLimitPanel.add(m_levelPartitionLabel, constraints);
    constraints.gridx = -1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    sizeLimitPanel.add(m_levelPartitionComboBox, constraints);

    // now enable the appropriate components
    partitionUIEnable(false);
    compressionUIEnable(false);

    // Picking a dimension rebuilds the hierarchy combo, which in turn rebuilds the level combo.
    // The event type is not checked, so a change runs this for both the DESELECTED and the
    // SELECTED event, each time using the model's current selection.
    m_dimensionPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        CubeDO cdo = (CubeDO)getViewer().getDataObject();
        Wrapper w = (Wrapper)m_dimensionPartitionModel.getSelectedItem();
        DimensionDO dimDO = (DimensionDO)w.getObject();
        if (dimDO != null) {
            fillHierListComboBox(dimDO);
        }
      }
    });
    // Picking a hierarchy rebuilds the level combo from the hierarchy's level associations.
    m_hierarchyPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        CubeDO cdo = (CubeDO)getViewer().getDataObject();
        Wrapper w = (Wrapper)m_hierarchyPartitionModel.getSelectedItem();
        HierarchyDO hierDO = (HierarchyDO)w.getObject();
        if (hierDO != null) {
            fillLevelListComboBox(hierDO);
        }
      }
    });
    m_levelPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        CubeDO cdo = (CubeDO)getViewer().getDataObject();
        Wrapper w = (Wrapper)m_levelPartitionModel.getSelectedItem();
        HierarchyLevelDO hierLevelDO = (HierarchyLevelDO)w.getObject();
        if (hierLevelDO != null) {

        }
      }
    });

  }


    /**
     * Fill the hierarchies in the partition box.
     *
     */
    private void fillHierListComboBox(DimensionDO dimDO) {
        // Acts only when the dimension's base object is an AWXML Dimension; otherwise the
        // hierarchy model is left as it was.
        BaseObject tdo = dimDO.getBaseObject();
        HierarchyDO hierDO = null;
        if(tdo instanceof oracle.AWXML.Dimension){
            oracle.AWXML.Dimension dimModel = (oracle.AWXML.Dimension) tdo;

            final Vector hierarchyList = dimModel.getHierarchies(); // hierarchyModelObjects

            Vector vct = new Vector();
            int hiersize = hierarchyList.size();
            Wrapper w = null;
            // Each Hierarchy is wrapped in a fresh HierarchyDO labelled with its name, so the
            // entries are new objects on every fill.
            for (int i = 0; i < hiersize; i++) {
                Hierarchy hd = (Hierarchy)hierarchyList.get(i);
                hierDO = new HierarchyDO(hd);
                w = new Wrapper(hierDO,hd.getName());
                vct.addElement(w);
            }
            m_hierarchyPartitionModel = new DefaultComboBoxModel(vct);
            m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);
            // With at least one hierarchy, the first is selected and its levels are loaded
            // explicitly. With none, the hierarchy combo is empty but the level combo keeps its
            // old contents.
            if (m_hierarchyPartitionComboBox.getItemCount() > 0) {
                m_hierarchyPartitionComboBox.setSelectedIndex(0);
                fillLevelListComboBox((HierarchyDO)((Wrapper)m_hierarchyPartitionModel.getElementAt(0)).getObject());
            }
        }
    }


    /**
     * Rebuilds the level combo from the hierarchy's level associations, and only when the
     * HierarchyDO's base object is an AWXML Hierarchy. Each association becomes a HierarchyLevelDO
     * with its Level attached, labelled with the level name. No level is selected explicitly, so
     * the model's default first-element selection applies.
     */
    private void fillLevelListComboBox(HierarchyDO hDO) {
        BaseObject tdo = hDO.getBaseObject();
        if(tdo instanceof Hierarchy){
            Hierarchy hierarchyModelObject = (Hierarchy)tdo;
            final Vector levelList = hierarchyModelObject.getHierarchyLevels();

            Vector vct = new Vector();
            int levelsize = levelList.size();
            Wrapper w = null;
            for(int i=0;i<levelsize;i++){
                HierarchyLevelAssociation hlam = (HierarchyLevelAssociation)levelList.get(i);

                HierarchyLevelDO hLevelDO = new HierarchyLevelDO(hlam);
                Level lm = (Level)hlam.getLevel();
                // The Level is attached explicitly because populatePartition later reads it
                // through getModelObject().getLevel().
                hLevelDO.setLevel(lm);

                w = new Wrapper(hLevelDO,lm.getName());
                vct.addElement(w);
            }

            m_levelPartitionModel = new DefaultComboBoxModel(vct);
            m_levelPartitionComboBox.setModel(m_levelPartitionModel);
        }
    }

}
