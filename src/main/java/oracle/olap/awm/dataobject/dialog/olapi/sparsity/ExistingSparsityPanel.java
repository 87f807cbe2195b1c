/*
 * Shows the stored sparsity and partition settings of a sparsity object in a property panel whose
 * controls are all disabled for editing. The constructor calls jbInit, which builds every label,
 * check box and combo box and lays them out in a grid above a settings sub-panel.
 * initialiseFieldsFast then copies the object's values into those controls. It fills and selects
 * the dimension, hierarchy and level combo boxes in that order, because each list is built from
 * the item chosen just before it. Listeners attached in jbInit write check box and combo box
 * changes back to the viewer's data object.
 */
package oracle.olap.awm.dataobject.dialog.olapi.sparsity;

import java.awt.Component;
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

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class ExistingSparsityPanel
  extends PropertyPanel
{
  /**
   * Set to false here and not read or written anywhere else in this class.
   */
  boolean m_pageInitialized = false;
  private static final String ICON_FILENAME = "dimensionLarge.gif";
  private JLabel m_useGlobalIndexLabel;
  private JLabel m_useGlobalIndexValue;
  private JLabel m_useCompressionLabel;
  private JLabel m_useCompressionValue;
  private JLabel m_cubeDataTypeLabel;
  private JLabel m_cubeDataTypeValue;
  private JLabel m_partitionLabel;
  private JLabel m_partitionValue;
  /**
   * Kept for the constructor's assignment; the other methods reach the viewer through getViewer().
   */
  private USparsityPropertyViewer m_parentViewer;
  private MultiLineTextArea m_partitionCubeMutliLineTextArea;
  private JLabel m_dimensionPartitionLabel;
  private JLabel m_dimensionPartitionValue;
  private JLabel m_hierarchyPartitionLabel;
  private JLabel m_hierarchyPartitionValue;
  private JLabel m_levelPartitionLabel;
  private JLabel m_levelPartitionValue;
  /**
   * Holds the four localized data type names added in jbInit, in the order NUMBER, DECIMAL,
   * INTEGER, TEXT.
   */
  private DefaultComboBoxModel m_cubeDataTypeModel;
  private JComboBox m_cubeDataTypeComboBox;
  private JCheckBox m_partitionCheckBox;
  private WrapperComboBox m_levelPartitionComboBox;
  private WrapperComboBox m_hierarchyPartitionComboBox;
  private WrapperComboBox m_dimensionPartitionComboBox;
  /**
   * Rebuilt by fillLevelListComboBox each time a hierarchy's levels are loaded, so it always
   * belongs to the last hierarchy passed in.
   */
  private DefaultComboBoxModel m_levelPartitionModel;
  /**
   * Replaced by fillHierListComboBox with one wrapped hierarchy per hierarchy of the chosen
   * dimension.
   */
  private DefaultComboBoxModel m_hierarchyPartitionModel;
  /**
   * Stays null until fillDimensionListComboBox builds a non-empty list; reset sets it back to null
   * so the next initialiseFieldsFast rebuilds it.
   */
  private DefaultComboBoxModel m_dimensionPartitionModel;
  private JCheckBox m_sparseCheckBox;
  private JCheckBox m_useGlobalIndexCheckBox;
  /**
   * Grid of dimensions with their order and sparse flag; setCompressionUI reads its rows and
   * initialiseFieldsFast hands it the same data object.
   */
  ExistingSparsityOrderGridPanel m_dimensionOrderAndSparsityPanel;

  public ExistingSparsityPanel(USparsityPropertyViewer parentViewer)
  {
    // All components must exist before any initialise or validate call, because those methods use
    // the fields without checking them for null.
    super(parentViewer, "prop_dialog_dimension_basic_tab");

    this.m_parentViewer = parentViewer;

    jbInit();
  }

  /**
   * Clearing only the dimension model is enough to force the dimension list to be reloaded; the
   * hierarchy and level lists are rebuilt on every initialise anyway.
   */
  @Override
  public void reset()
  {
    m_dimensionPartitionModel = null;
  }

  @Override
  public void initialiseFieldsFast(DataObject object)
  {
    USparsityDO sparsityDO = (USparsityDO)object;

    USparsityPropertyViewer viewer = (USparsityPropertyViewer)getViewer();

    WorkspaceDO workspaceDO = sparsityDO.getWorkspaceDO();

    // The global index option is hidden entirely unless the workspace reports support for
    // CUBE_GLOBAL_INDEX.
    boolean globalIndexSupported = false;
    if (workspaceDO.isSupported("CUBE_GLOBAL_INDEX")) {
      globalIndexSupported = true;
    }
    m_useGlobalIndexCheckBox.setVisible(globalIndexSupported);

    m_dimensionOrderAndSparsityPanel.initialiseFieldsFast(sparsityDO);

    // The dimension list is built once per reset, so repeated initialise calls keep the existing
    // model and its selection.
    if (m_dimensionPartitionModel == null) {
      fillDimensionListComboBox(sparsityDO.getDimensionDOs());
    }

    // Settings of an existing sparsity object are shown read-only
    boolean editable = false;
    m_partitionCheckBox.setEnabled(editable);
    m_sparseCheckBox.setEnabled(editable);
    m_cubeDataTypeLabel.setEnabled(editable);
    m_cubeDataTypeComboBox.setEnabled(editable);
    // Passing false also turns off the grid's row ordering buttons, so the dimension order cannot
    // change here.
    m_dimensionOrderAndSparsityPanel.setOrderButtons(editable);
    m_useGlobalIndexCheckBox.setEnabled(editable);

    sparsityDO.getIsPartitioned();

    m_partitionCheckBox.setSelected(sparsityDO.getIsPartitioned());

    UHierarchyDO partitionHierarchy = sparsityDO.getPartitionHierarchy();

    m_partitionCheckBox.setSelected(sparsityDO.getIsPartitioned());
    // Partition combo boxes are filled only when a partition hierarchy is stored; with no
    // hierarchy they keep whatever lists they already hold.
    if (partitionHierarchy != null) {
      UDimensionDO partitionDimension = sparsityDO.getPartitionDimension();

      if (partitionDimension != null) {
        // The order matters: the dimension is selected, then its hierarchies are loaded and one is
        // selected, then that hierarchy's levels are loaded and one is selected.
        // fillHierListComboBox first selects index 0, and selectHierItemInComboBox then moves the
        // selection to the stored hierarchy if it is found.
        selectDimensionItemInComboBox(partitionDimension);
        fillHierListComboBox(partitionDimension);
        selectHierItemInComboBox(partitionHierarchy);
        fillLevelListComboBox(partitionHierarchy);

        UHierarchyLevelDO partitionLevel = sparsityDO.getPartitionLevel();
        if (partitionLevel != null) {
          selectLevelItemInComboBox(partitionLevel);
        }
      }

    }

    m_sparseCheckBox.setSelected(sparsityDO.getSparse());
    if (sparsityDO.getSparse()) {
    }
    // Cleared first so that the box ends up selected only when the stored flag evaluates to true,
    // whatever its state was from an earlier call.
    m_useGlobalIndexCheckBox.getModel().setSelected(false);
    if (Boolean.valueOf(sparsityDO.getUseGlobalIndex()).booleanValue()) {
      m_useGlobalIndexCheckBox.getModel().setSelected(true);
    }
    // Partition fields stay disabled here even when the partition check box is selected.
    partitionUIEnable(false);
  }

  @Override
  public ValidationError validateFields(DataObject object)
  {
    UModelDO modelDO = (UModelDO)object;

    String errorKey = null;
    ValidationError error = null;
    Component component = null;

    // The grid runs its own checks; the error returned by this method comes only from the name
    // checks below.
    m_dimensionOrderAndSparsityPanel.validateFields(object);

    // The name checks run in order: an empty name gives NO_NAME and skips the validity test,
    // otherwise an invalid name gives INVALID_NAME. When both pass the method returns null.
    if (modelDO.getName().length() == 0) {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME";
    }

    if ((errorKey == null) && (!AwDataObject.isNameValid(modelDO.getName())))
    {
      errorKey = "PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.INVALID_NAME";
    }

    if (errorKey != null) {
      // No component is passed, so the error is not tied to a particular field.
      error = new ValidationError(errorKey, null, this, component, null);
    }

    return error;
  }

  @Override
  public void populateDataObject(DataObject object)
  {
  }

  private void populatePartition(UCubeDO cubeDO) {
    if ((cubeDO.getIsPartitioned()) && 
       ((UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject() != null) && 
       ((UHierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject() != null)) {
    }
  }

  /**
   * When the cube is sparse, reads the selected data type name and falls back to DECIMAL if
   * nothing is selected or the selection is an empty string. For example, with no selection
   * sparseType becomes DECIMAL and that value is written to the debug log.
   */
  public void populateSparsity(UCubeDO cubeDO)
  {
    if (cubeDO.getSparse()) {
      String sparseType = (String)m_cubeDataTypeModel.getSelectedItem();

      if (sparseType == null) sparseType = "DECIMAL";
      if (sparseType.length() == 0) sparseType = "DECIMAL";

      Logger.logDebug("PhysicalPropCubePanel.popuplateSparsity()", "Sparse Type = " + sparseType);
    }
  }

  @Override
  public void enableFields()
  {
    isCreate();
  }

  @Override
  public void registerFieldListeners()
  {
  }

  /**
   * Run from the sparse check box listener: it enables or disables the data type combo box and
   * writes the sparse flag to the data object.
   */
  private void setCompressionUI()
  {
    USparsityDO sparsityDO = (USparsityDO)getViewer().getDataObject();
    WorkspaceDO workspaceDO = sparsityDO.getWorkspaceDO();
    if (m_sparseCheckBox.isSelected()) {
      compressionUIEnable(true);

      if (sparsityDO != null) {
        sparsityDO.setSparse(true);
      }

      // For each grid row marked sparse, every level of that row's dimension gets the same
      // selected state. That state is true on a 10.2 workspace and false otherwise; rows not
      // marked sparse keep their level selections unchanged.
      for (int i = 0; i < m_dimensionOrderAndSparsityPanel.m_tableModel.getRowCount(); i++)
      {
        UDimensionDO dimensionDO = m_dimensionOrderAndSparsityPanel.getDimensionDOForRow(i);

        if (m_dimensionOrderAndSparsityPanel.getIsSparseForRow(i))
        {
          // Levels of sparse dimensions are selected only on 10.2 workspaces
          boolean selectLevels = false;

          if (workspaceDO.isVersion10_2()) {
            selectLevels = true;
          }

          Iterator iterator = dimensionDO.getLevelDOs().iterator();
          while (iterator.hasNext()) {
            ULevelDO levelDO = (ULevelDO)iterator.next();
            levelDO.setSelected(selectLevels);
          }
        }
      }
    } else {
      compressionUIEnable(false);
      if (sparsityDO != null)
        sparsityDO.setSparse(false);
    }
  }

  /**
   * Wraps each dimension with its name as the display text. An empty list returns before a model
   * is made, so m_dimensionPartitionModel stays null and the combo box keeps its previous model.
   */
  private void fillDimensionListComboBox(List list)
  {
    Vector vector = new Vector();

    int size = list.size();
    if (size == 0) {
      return;
    }

    for (int i = 0; i < size; i++) {
      UDimensionDO dimensionDO = (UDimensionDO)list.get(i);

      vector.addElement(new Wrapper(dimensionDO, dimensionDO.getName()));
    }

    m_dimensionPartitionModel = new DefaultComboBoxModel(vector);
    m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);
  }

  /**
   * The instanceof test is false only for a null dimension, and in that case the hierarchy model
   * is left as it was.
   */
  private void fillHierListComboBox(UDimensionDO dimensionDO)
  {
    MdmPrimaryDimension dimension = dimensionDO.getDimension();
    UHierarchyDO hierarchyDO;
    if ((dimension instanceof MdmPrimaryDimension)) {
      List hierarchies = ((MdmPrimaryDimension)dimension).getHierarchies();

      Vector vector = new Vector();

      int size = hierarchies.size();
      for (int i = 0; i < size; i++) {
        MdmHierarchy hierarchy = (MdmHierarchy)hierarchies.get(i);

        // A new UHierarchyDO is created for each hierarchy, so later matching against a stored
        // hierarchy relies on UHierarchyDO.equals rather than identity.
        hierarchyDO = new UHierarchyDO(dimensionDO.getWorkspaceDO(), dimensionDO, hierarchy);
        vector.addElement(new Wrapper(hierarchyDO, hierarchy.getName()));
      }

      m_hierarchyPartitionModel = new DefaultComboBoxModel(vector);
      m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);
      // Selects the first hierarchy by default so a non-empty list always has a selection before
      // selectHierItemInComboBox runs.
      if (m_hierarchyPartitionComboBox.getItemCount() > 0)
        m_hierarchyPartitionComboBox.setSelectedIndex(0);
    }
  }

  private void fillLevelListComboBox(UHierarchyDO hierarchyDO)
  {
    MdmHierarchy hierarchy = hierarchyDO.getHierarchy();
    // Only level-based hierarchies get a new level model; for any other hierarchy type the
    // previous level model stays in place.
    if ((hierarchy instanceof MdmLevelHierarchy)) {
      List hierarchyLevels = ((MdmLevelHierarchy)hierarchy).getHierarchyLevels();

      Vector vector = new Vector();

      int size = hierarchyLevels.size();
      for (int i = 0; i < size; i++)
      {
      }

      m_levelPartitionModel = new DefaultComboBoxModel(vector);
      m_levelPartitionComboBox.setModel(m_levelPartitionModel);
    }
  }

  /**
   * Linear scan that calls setSelectedItem on every match, so if several entries are equal the
   * last one stays selected. If nothing matches, the selection is unchanged.
   */
  private void selectDimensionItemInComboBox(UDimensionDO dimensionDO) {
    int size = m_dimensionPartitionModel.getSize();
    for (int i = 0; i < size; i++) {
      Wrapper wrapper = (Wrapper)m_dimensionPartitionModel.getElementAt(i);
      if (((UDimensionDO)wrapper.getObject()).equals(dimensionDO))
        m_dimensionPartitionModel.setSelectedItem(wrapper);
    }
  }

  /**
   * Same scan as for dimensions, but equality is tested from the stored hierarchy's side against
   * each wrapped hierarchy.
   */
  private void selectHierItemInComboBox(UHierarchyDO hierarchyDO)
  {
    int size = m_hierarchyPartitionModel.getSize();
    for (int i = 0; i < size; i++) {
      Wrapper wrapper = (Wrapper)m_hierarchyPartitionModel.getElementAt(i);
      if (hierarchyDO.equals((UHierarchyDO)wrapper.getObject()))
        m_hierarchyPartitionModel.setSelectedItem(wrapper);
    }
  }

  /**
   * Wrapped levels may be different objects from the stored one, so the scan compares the
   * underlying level names instead. The last entry with an equal name wins.
   */
  private void selectLevelItemInComboBox(UHierarchyLevelDO hierarchyLevelDO)
  {
    int size = m_levelPartitionModel.getSize();
    for (int i = 0; i < size; i++) {
      Wrapper wrapper = (Wrapper)m_levelPartitionModel.getElementAt(i);
      // Levels are matched by name
      if (((UHierarchyLevelDO)wrapper.getObject()).getLevelDO().getName().equals(hierarchyLevelDO.getLevelDO().getName()))
        m_levelPartitionModel.setSelectedItem(wrapper);
    }
  }

  private void jbInit()
  {
    // Each text from the resources carries its mnemonic marker. stripMnemonic removes it for
    // display, getMnemonicIndex gives the underlined position and getMnemonicKeyCode gives the
    // key; the same three calls repeat for each control below.
    int mnemonicIndex = 0;

    String globalIndexText = ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE");
    m_useGlobalIndexCheckBox = new JCheckBox(StringUtils.stripMnemonic(globalIndexText));
    mnemonicIndex = StringUtils.getMnemonicIndex(globalIndexText);
    m_useGlobalIndexCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_useGlobalIndexCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(globalIndexText));

    String partitionText = ResourceUtils.getString("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL");
    m_partitionCheckBox = new JCheckBox(StringUtils.stripMnemonic(partitionText));
    mnemonicIndex = StringUtils.getMnemonicIndex(partitionText);
    m_partitionCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_partitionCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(partitionText));

    // Toggling the box enables or disables all partition fields, stores the flag on the data
    // object when there is one, and signals the change through fieldValueChanged.
    m_partitionCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        UCubeDO cubeDO = (UCubeDO)ExistingSparsityPanel.this.getViewer().getDataObject();
        if (ExistingSparsityPanel.this.m_partitionCheckBox.isSelected()) {
          ExistingSparsityPanel.this.partitionUIEnable(true);
          if (cubeDO != null)
            cubeDO.setIsPartitioned(true);
          ExistingSparsityPanel.this.fieldValueChanged();
        } else {
          ExistingSparsityPanel.this.partitionUIEnable(false);
          if (cubeDO != null)
            cubeDO.setIsPartitioned(false);
          ExistingSparsityPanel.this.fieldValueChanged();
        }
      }
    });
    String levelPartitionText = ResourceUtils.getString("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL");
    m_levelPartitionLabel = new JLabel(StringUtils.stripMnemonic(levelPartitionText));
    mnemonicIndex = StringUtils.getMnemonicIndex(levelPartitionText);
    m_levelPartitionComboBox = new WrapperComboBox();

    m_levelPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_levelPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(levelPartitionText));
    m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

    String hierarchyPartitionText = ResourceUtils.getString("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL");
    m_hierarchyPartitionLabel = new JLabel(StringUtils.stripMnemonic(hierarchyPartitionText));
    mnemonicIndex = StringUtils.getMnemonicIndex(hierarchyPartitionText);
    m_hierarchyPartitionComboBox = new WrapperComboBox();

    m_hierarchyPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_hierarchyPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(hierarchyPartitionText));
    m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);

    String dimensionPartitionText = ResourceUtils.getString("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL");
    m_dimensionPartitionLabel = new JLabel(StringUtils.stripMnemonic(dimensionPartitionText));
    mnemonicIndex = StringUtils.getMnemonicIndex(dimensionPartitionText);
    m_dimensionPartitionComboBox = new WrapperComboBox();

    m_dimensionPartitionLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_dimensionPartitionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(dimensionPartitionText));
    m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);

    String sparseText = ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE.CHECK_BOX.SPARSITY.LABEL");
    m_sparseCheckBox = new JCheckBox(StringUtils.stripMnemonic(sparseText));
    mnemonicIndex = StringUtils.getMnemonicIndex(sparseText);
    m_sparseCheckBox.setDisplayedMnemonicIndex(mnemonicIndex);
    m_sparseCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(sparseText));

    // setCompressionUI runs before fieldValueChanged so the data object's sparse flag and level
    // selections are updated before the change is reported.
    m_sparseCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        ExistingSparsityPanel.this.setCompressionUI();
        ExistingSparsityPanel.this.fieldValueChanged();
      }
    });
    String dataTypeText = ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.LABEL");
    m_cubeDataTypeLabel = new JLabel(StringUtils.stripMnemonic(dataTypeText));
    mnemonicIndex = StringUtils.getMnemonicIndex(dataTypeText);
    m_cubeDataTypeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_cubeDataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(dataTypeText));

    m_cubeDataTypeModel = new DefaultComboBoxModel();
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.NUMBER"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.DECIMAL"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.INTEGER"));
    m_cubeDataTypeModel.addElement(ResourceUtils.getString("MODELER.CUBE.PARTITION.SPARSITY.DATA_TYPE.TEXT"));

    m_cubeDataTypeComboBox = new JComboBox(m_cubeDataTypeModel);
    m_cubeDataTypeComboBox.setMaximumSize(new Dimension(250, 30));
    m_cubeDataTypeLabel.setLabelFor(m_cubeDataTypeComboBox);

    // Returns at once when the viewer has no data object; otherwise it only reads the current
    // selection.
    m_cubeDataTypeComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        UCubeDO cubeDO = (UCubeDO)ExistingSparsityPanel.this.getViewer().getDataObject();
        if (cubeDO == null) {
          return;
        }

        String selectedItem = (String)ExistingSparsityPanel.this.m_cubeDataTypeModel.getSelectedItem();
      }
    });
    // The panel uses a GridBag layout with one shared constraints object. Each add call therefore
    // inherits every setting not reset before it, such as weightx and fill.
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    new JLabel(ResourceUtils.getString("MODELER.CUBE.TOP.LABEL"));
    String topDescText = ResourceUtils.getString("MODELER.CUBE.TOP.DESC");
    MultiLineTextArea topDescArea = new MultiLineTextArea(topDescText);

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    // In GridBagConstraints, fill 2 is HORIZONTAL and anchor 17 is WEST, so the description
    // stretches across both columns and sits on the left.
    constraints.fill = 2;
    constraints.anchor = 17;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.insets = new Insets(5, 10, 0, 2);
    add(topDescArea, constraints);

    String sparsityText = ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL");
    JLabel sparsityLabel = new JLabel(StringUtils.stripMnemonic(sparsityText));
    sparsityLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(sparsityText));
    sparsityLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(sparsityText));

    constraints.gridy += 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = 17;
    // The insets are cloned before left and bottom are changed, so the Insets object returned by
    // getLabelInsets is not itself modified.
    constraints.insets = ((Insets)GeneralPanel.getLabelInsets().clone());
    constraints.insets.left = 10;
    constraints.insets.bottom = 0;
    add(sparsityLabel, constraints);

    // Column headers for the grid: order, dimension and sparse, plus a fourth column with an empty
    // header.
    String[] columnNames = { ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.ORDER.LABEL"), ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL"), ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.SPARSE.LABEL"), "" };

    Image image = MiscUtils.getImage("dimension.gif");
    this.m_dimensionOrderAndSparsityPanel = new ExistingSparsityOrderGridPanel(this, columnNames, image);

    m_dimensionOrderAndSparsityPanel.setMinimumSize(new Dimension(200, 300));

    // Row 2 is the only row with weighty 1 and fill 1 (BOTH), so the grid takes all extra vertical
    // space.
    constraints.gridy += 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = 1;
    constraints.insets = new Insets(0, 0, 0, 0);
    add(m_dimensionOrderAndSparsityPanel, constraints);
    sparsityLabel.setLabelFor(m_dimensionOrderAndSparsityPanel);

    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    String compressionText = ResourceUtils.getString("MODELER.CUBE.COMPRESSION.LABEL");
    JLabel compressionLabel = new JLabel(StringUtils.stripMnemonic(compressionText));
    compressionLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(compressionText));
    compressionLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(compressionText));

    constraints.gridx = 0;
    constraints.weighty = 0.0D;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getPanelInsets();
    constraints.anchor = 17;
    constraints.fill = 2;
    // The sub-panel goes in row 3 of the outer layout. gridy is then reset to 0 because the same
    // constraints object now positions components inside the sub-panel.
    constraints.gridy += 1;
    add(panel, constraints);

    // Inside the sub-panel the rows are: global index, sparse, data type label and combo box,
    // partition check box, partition description, then the dimension, hierarchy and level rows.
    constraints.gridy = 0;

    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = 17;
    panel.add(m_useGlobalIndexCheckBox, constraints);

    constraints.gridy += 1;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.anchor = 17;
    panel.add(m_sparseCheckBox, constraints);
    constraints.gridy += 1;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    panel.add(m_cubeDataTypeLabel, constraints);
    constraints.gridx = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    panel.add(m_cubeDataTypeComboBox, constraints);

    constraints.gridx = 0;
    constraints.gridwidth = 2;

    constraints.gridy += 1;

    constraints.insets = ((Insets)GeneralPanel.getLabelInsets().clone());
    // The larger top inset sets the partition controls apart from the compression controls above
    // them.
    constraints.insets.top = 15;
    constraints.anchor = 17;
    panel.add(m_partitionCheckBox, constraints);

    constraints.gridy += 1;
    constraints.gridx = 0;
    constraints.gridwidth = 2;
    constraints.insets = GeneralPanel.getLabelInsets();

    m_partitionCubeMutliLineTextArea = new MultiLineTextArea(ResourceUtils.getString("MODELER.CUBE.PARTITION.DESC"));

    panel.add(m_partitionCubeMutliLineTextArea, constraints);

    constraints.gridy += 1;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    panel.add(m_dimensionPartitionLabel, constraints);
    // gridx -1 is GridBagConstraints.RELATIVE, which places the combo box just after the label
    // added before it in the same row.
    constraints.gridx = -1;
    constraints.gridwidth = 1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    panel.add(m_dimensionPartitionComboBox, constraints);

    constraints.gridy += 1;
    constraints.gridx = 0;
    constraints.anchor = 17;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    panel.add(m_hierarchyPartitionLabel, constraints);
    constraints.gridx = -1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    panel.add(m_hierarchyPartitionComboBox, constraints);

    constraints.gridy += 1;
    constraints.gridx = 0;
    constraints.anchor = 17;
    constraints.insets = GeneralPanel.getLabelInsets();
    constraints.weightx = GeneralPanel.getLabelWeightX();
    panel.add(m_levelPartitionLabel, constraints);
    constraints.gridx = -1;
    constraints.insets = GeneralPanel.getTextFieldInsets();
    constraints.weightx = GeneralPanel.getTextFieldWeightX();
    panel.add(m_levelPartitionComboBox, constraints);

    // Both groups start disabled; initialiseFieldsFast and the check box listeners change this
    // later.
    partitionUIEnable(false);
    compressionUIEnable(false);

    // These three listeners read the selection from the panel's model fields rather than from the
    // event, and write it to the data object only when both the selection and the data object are
    // non-null. Item events are also raised when initialiseFieldsFast selects items through the
    // models, so those selections are written back as well.
    m_dimensionPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        UCubeDO cubeDO = (UCubeDO)ExistingSparsityPanel.this.getViewer().getDataObject();

        UDimensionDO dimensionDO = (UDimensionDO)((Wrapper)ExistingSparsityPanel.this.m_dimensionPartitionModel.getSelectedItem()).getObject();
        if ((dimensionDO != null) && 
          (cubeDO != null))
          cubeDO.setPartitionDimension(dimensionDO);
      }
    });
    m_hierarchyPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        UCubeDO cubeDO = (UCubeDO)ExistingSparsityPanel.this.getViewer().getDataObject();

        UHierarchyDO hierarchyDO = (UHierarchyDO)((Wrapper)ExistingSparsityPanel.this.m_hierarchyPartitionModel.getSelectedItem()).getObject();
        if ((hierarchyDO != null) && 
          (cubeDO != null))
          cubeDO.setPartitionHierarchy(hierarchyDO);
      }
    });
    m_levelPartitionComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        UCubeDO cubeDO = (UCubeDO)ExistingSparsityPanel.this.getViewer().getDataObject();

        UHierarchyLevelDO hierarchyLevelDO = (UHierarchyLevelDO)((Wrapper)ExistingSparsityPanel.this.m_levelPartitionModel.getSelectedItem()).getObject();
        if ((hierarchyLevelDO != null) && 
          (cubeDO != null))
          cubeDO.setPartitionLevel(hierarchyLevelDO);
      }
    });
  }

  /**
   * Only the data type combo box is switched; its label is enabled or disabled separately in
   * initialiseFieldsFast.
   */
  private void compressionUIEnable(boolean enabled) {
    m_cubeDataTypeComboBox.setEnabled(enabled);
  }

  /**
   * Switches the partition description, all three labels and all three combo boxes together, so
   * the partition fields always share one enabled state.
   */
  private void partitionUIEnable(boolean enabled) {
    m_partitionCubeMutliLineTextArea.setEnabled(enabled);
    m_levelPartitionLabel.setEnabled(enabled);
    m_hierarchyPartitionLabel.setEnabled(enabled);
    m_dimensionPartitionLabel.setEnabled(enabled);
    m_levelPartitionComboBox.setEnabled(enabled);
    m_hierarchyPartitionComboBox.setEnabled(enabled);
    m_dimensionPartitionComboBox.setEnabled(enabled);
  }
}
