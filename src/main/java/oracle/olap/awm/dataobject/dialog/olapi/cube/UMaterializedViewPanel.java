/*
 * Shows and edits the materialized-view settings of either a cube or a dimension: refresh on or
 * off, refresh method and mode, start and next time expressions, trusted or enforced constraints,
 * and query rewrite for cubes. Every public entry point maps the viewer's data object to its
 * materialized-view helper through instanceOfDataObject, and initialiseFieldsFast copies that
 * helper's state into the controls. Control listeners rerun compatibilityTest, which rebuilds the
 * check-list table and stores the message key that validateFields reports, and they flag edits
 * through mvPropertyChanged. populateDataObject writes the controls back only outside the create
 * panel. Time expressions are checked by running a TO_CHAR query on the selected navigator node's
 * connection, and the advisor button runs the cube advice on a SwingWorker behind a modal busy
 * bar.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.IconPainter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.UserBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UDimensionModelOperatorGridPanel;
import oracle.olap.awm.dataobject.dialog.olapi.mvcubeadvice.UMVCubeAdvice;
import oracle.olap.awm.dataobject.dialog.olapi.mvcubeadvice.UMVRunAdvice;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMVDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMVDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UIMaterializedView;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * One panel instance serves both cubes and dimensions. jbInit lays out every control once, and
 * later loads only change text, visibility, enabled state and which combo box or label sits in the
 * method and mode cells.
 */
public class UMaterializedViewPanel extends PropertyPanel
{
  // Constants
  public static int REFRESH_START_DATETIME = 1;
  public static int REFRESH_NEXT_DATETIME = 2;
  
  //Common to Cube and Dimmension
  private static final String ICON_FILENAME = "dimensionLarge.gif";
  private MultiLineTextArea m_enableRefreshDescriptionMultiLineTextArea;
  private JCheckBox m_enableRefreshCheckBox;
  
  private MultiLineTextArea m_howWhenDescriptionMultiLineTextArea;
  private JLabel m_methodLabel;
  private DefaultComboBoxModel m_methodComboBoxModel;
  private JComboBox m_methodComboBox;
  /**
   * These localized strings are both the combo box items and the keys that translateMethodToOption
   * and translateModeToOption compare with equals. Each group must therefore hold distinct
   * strings, or a choice would map back to the wrong keyword.
   */
  private static String TRANSLATABLE_FAST = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_FAST.COMBOBOX");
  private static String TRANSLATABLE_COMPLETE = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_COMPLETE.COMBOBOX");
  private static String TRANSLATABLE_FORCE = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_FORCE.COMBOBOX");
  /**
   * Stands in for the method combo box when a dimension is shown. Its fixed text is the "complete"
   * string, which matches populateDataObject always writing "COMPLETE" for dimensions.
   */
  private JLabel m_methodValueLabel;
  private JPanel m_MethodPanel;
  /**
   * Kept as a field so getOrganizationProperties can put either the method combo box or the fixed
   * label back into the same grid cell on each load.
   */
  private GridBagConstraints c_MethodPanel;

  private JLabel m_modeLabel;
  /**
   * The cube combo box lists on demand, on commit and automatic. The dimension one below lists
   * only on demand and automatic, and getOrganizationProperties shows exactly one of them in
   * m_ModePanel.
   */
  private DefaultComboBoxModel m_cubeModeComboBoxModel;
  private JComboBox m_cubeModeComboBox;
  private DefaultComboBoxModel m_dimensionModeComboBoxModel;
  private JComboBox m_dimensionModeComboBox;
  private static String TRANSLATABLE_ONDEMAND = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MODE_ON_DEMAND.COMBOBOX");
  private static String TRANSLATABLE_ONCOMMIT = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MODE_ON_COMMIT.COMBOBOX");
  private static String TRANSLATABLE_AUTOMATIC = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MODE_AUTOMATIC.COMBOBOX");
  private JPanel m_ModePanel;
  /**
   * Kept for the same reason as c_MethodPanel, so the mode cell can be refilled with whichever
   * mode combo box fits the loaded object.
   */
  private GridBagConstraints c_ModePanel;
  private JLabel m_fillerColumnLabel;
  private JLabel m_startLabel;
  /**
   * Built not editable, so its text changes only through the start button's expression dialog or
   * through getOrganizationProperties during a load.
   */
  private JTextField m_startTextField;
  private JButton m_startButton;
  private JLabel m_nextLabel;
  private JTextField m_nextTextField;
  private JButton m_nextButton;
  private JLabel m_constraintsLabel;
  private JRadioButton m_trustedRadioButton;
  private JRadioButton m_enforceRadioButton;
  private static String TRANSLATABLE_TRUSTED = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CONSTRAINTS_TRUSTED2.RADIOBUTTON");
  private static String TRANSLATABLE_ENFORCED = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CONSTRAINTS_ENFORCED2.RADIOBUTTON");
 
  //Cube Only
  private MultiLineTextArea m_enableQueryRewriteDescriptionMultiLineTextArea;
  /**
   * The only protected control. Its enabled state follows the refresh check box, and for
   * dimensions it is hidden.
   */
  protected JCheckBox m_enableQueryRewriteCheckBox;
  private JLabel m_implementationLabel;
  private Component m_checksListComponent;
  private Component m_rewriteComponent;
  private MultiLineTextArea m_mvAdvisornMultiLineTextArea;
  private JButton m_mvAdvisorButton;
  
  /**
   * Scratch holder reused for each resource string that carries a mnemonic marker, so the same
   * value can be both stripped for display and scanned for the mnemonic key.
   */
  private String m_label = null;
  private ArrayOneDModel       m_checksHeaderModel;
  private ArrayTwoDModel       m_checksTableModel;
  private SpreadTable          m_checksTable;
  private JPanel               m_TabbedPanel;
  private JTabbedPane          m_TabbedPane;
  private ArrayOneDModel       m_detailsHeaderModel;
  private ArrayTwoDModel       m_detailsTableModel;
  private SpreadTable          m_detailsTable;
  private EWTScrollPane        m_checksScrollPanel;
  private EWTScrollPane        m_detailsScrollPanel;
  /**
   * Written on the SwingWorker thread with the result of runMVCubeAdvise and read on the event
   * thread after the busy bar returns. A true value opens the advice dialog.
   */
  private boolean              m_mvOptionCheck;
  
  // variables to pass information around in the details model
  private int m_metadataRow = 0;
  private int m_detailsDialogRow = 0;
  /**
   * Holds a resource key, not display text. It is null when there is nothing to report, and only
   * compatibilityTest sets a non-null value, which validateFields passes on to ValidationError.
   */
  private String m_compatibilityIssue = null;
  
  // variables to pass information around in the checks model
  private String[] m_checkListTableRow;
  /**
   * The rows last returned by the compatibility test. Each String[] is indexed by the column
   * constants of the test object, not by the m_checks* column indices below.
   */
  private List<String[]> m_checkListTable;
  private int m_mvDialogRow = 0;
  /**
   * Column index and pixel width pairs for the check-list table. The status (4) and tip (5)
   * columns are hidden in checkListComponent, but they still hold data so the tooltip manager can
   * read the tip for a row.
   */
  private int m_checksIcon = 0;
  private int m_checksIconLength = 75;
  private int m_checksRequired = 1;
  private int m_checksRequiredLength = 100;
  private int m_checksObject = 2;
  private int m_checksObjectLength = 250;
  private int m_checksCheck = 3;
  private int m_checksCheckLength = 1000;
  private int m_checksStatus = 4;
  private int m_checksStatusLength = 250;
  private int m_checksTip = 5;
  private int m_checksTipLength = 400;
  /**
   * Column index and width pairs for the two-column details table: name in 0, value in 1.
   */
  private int m_detailsName = 0;
  private int m_detailsNameLength = 250;
  private int m_detailsValue = 1;
  private int m_detailsValueLength = 400;
  
  /**
   * Status icons put into column 0 of the check list: error for "ERROR", information for "INFO",
   * and ok for any other status.
   */
  static final Icon m_iconOK = MiscUtils.getIcon("ok.gif");
  static final Icon m_iconInformation = MiscUtils.getIcon("info.gif");
  static final Icon m_iconError = MiscUtils.getIcon("error.gif");
  
  /**
   * Passed as the component argument of every ValidationError built here. This class never
   * reassigns it, so it stays null.
   */
  private Component component = null;
  /**
   * Text of the filler label, a single space.
   */
  private String filler = " ";
  private boolean m_DimensionUsedInCubeWithMV = false;
  /**
   * Set just before the refresh listener restores the check box itself, so the item event caused
   * by that restore is swallowed instead of being handled as a user edit.
   */
  private boolean m_absorbReset = false;
  private UMaterializedViewPanelCompatibilityTest uMaterializedViewPanelCompatibilityTest;
  
  /**
   * Used as both the minimum width and the minimum height of the two table scroll panes.
   */
  int m_grideSize = 100;
  /**
   * Static, so it is shared by every panel instance. getDatetime sets it as a side effect of each
   * evaluation, and the expression dialog can read it through getExpressionValid.
   */
  private static boolean m_expressionValid = false;
  
  public UMaterializedViewPanel(PropertyViewer viewer)
  {
    // The string is the help topic passed to the base panel. The compatibility tester is created
    // before jbInit so it exists before any listener that calls compatibilityTest can fire.
    super(viewer, "awmmod_cs_prop_cube_matview_tab");
    uMaterializedViewPanelCompatibilityTest = new UMaterializedViewPanelCompatibilityTest();
    jbInit();
  } 
    
  /**
   * Anything that is not a UCubeDO is cast to UDimensionDO, so callers must pass one of those two
   * kinds of data object, or the cast throws ClassCastException.
   */
  private UIMaterializedView instanceOfDataObject(DataObject dObject)
  {
    UIMaterializedView uMV;

    if (dObject instanceof UCubeDO)
      uMV = ((UCubeDO)dObject).getUCubeMVDO();
    else
      uMV = ((UDimensionDO)dObject).getUDimensionMVDO();
    
    return uMV;
  }
  
  public void reset()
  {
    // Only asks the helper to reload its option and properties. The controls are refreshed later,
    // when the panel is initialised again.
    UIMaterializedView uMV = instanceOfDataObject(getViewer().getDataObject());
    uMV.getMVOptionAndProperties();
  }
  
  /**
   * Loads the panel from a cube or a dimension. It sets texts, runs the compatibility test, copies
   * the stored settings into the controls, fills the details tab, and then decides the advisor
   * state. The advisor button starts disabled and is enabled at the end only for a cube whose
   * refresh is on.
   */
  public void initialiseFieldsFast(DataObject dObject)
  {
    super.initialisePanel(dObject);
    // Enables the method combo box, the cube mode combo box and both constraint radio buttons. The
    // refresh check box is enabled separately in getOrganizationProperties.
    setEnableAllExceptEnableCheckBox(true);
    m_mvAdvisorButton.setEnabled(false);
    UIMaterializedView uiMV = instanceOfDataObject(dObject); 
    if (uiMV instanceof UCubeMVDO)
    {
      //Common to Cube and Dimension
      
      m_enableRefreshDescriptionMultiLineTextArea.setText(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REFRESH_DESCRIPTION.MULTILINETEXTAREA2"));
      // The resource string carries a mnemonic marker. stripMnemonic gives the visible text and
      // getMnemonicKeyCode gives the key, so both are read from the same m_label value.
      m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REFRESH.CHECK_BOX2");
      m_enableRefreshCheckBox.setText(StringUtils.stripMnemonic(m_label));
      m_enableRefreshCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_label));      

      // Maps the stored keyword to its combo box item. "FAST" and "COMPLETE" map directly, and any
      // other value, including "FORCE", selects the force item.
      String methodString = translateMethodToDialog(uiMV.getMVMethod());
      m_methodComboBoxModel.setSelectedItem(methodString);

      m_howWhenDescriptionMultiLineTextArea.setText(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.HOW_WHEN_DESCRIPTION.MULTILINETEXTAREA2"));
      
      //Cube Only
      m_enableQueryRewriteDescriptionMultiLineTextArea.setVisible(true);
      m_enableQueryRewriteCheckBox.setVisible(true);
      // The cube and dimension branches both rerun the test here, so the check-list tab matches
      // the newly loaded object before the controls are reloaded below.
      m_compatibilityIssue = compatibilityTest(uiMV);
    
    }
    else
    {
      //Common to Cube and Dimension
      
      m_enableRefreshDescriptionMultiLineTextArea.setText(ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.ENABLE_REFRESH_DESCRIPTION.MULTILINETEXTAREA2"));
      m_label = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.ENABLE_REFRESH.CHECK_BOX2");
      m_enableRefreshCheckBox.setText(StringUtils.stripMnemonic(m_label));
      m_enableRefreshCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_label));      

      m_howWhenDescriptionMultiLineTextArea.setText(ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.HOW_WHEN_DESCRIPTION.MULTILINETEXTAREA2"));

      //Cube Only
      m_enableQueryRewriteDescriptionMultiLineTextArea.setVisible(false);
      m_enableQueryRewriteCheckBox.setVisible(false);      
      m_compatibilityIssue = compatibilityTest(uiMV);
       // Dimensions get no advisor, so the button is hidden as well as disabled.
       m_mvAdvisorButton.setVisible(false);     
    }
    
    getOrganizationProperties(uiMV);
    getMaterializedViewDetail(uiMV);

    // For a cube whose refresh is off, neither branch runs. The button then stays disabled from
    // the start of this method, and the text area keeps the visibility it had before.
    if (uiMV instanceof UDimensionMVDO)
    {
      m_mvAdvisornMultiLineTextArea.setVisible(false);
      m_mvAdvisorButton.setEnabled(false);
    }
    else if (((UCubeMVDO)uiMV).getMVRefreshEnable())
    {
      m_mvAdvisornMultiLineTextArea.setVisible(true);
      m_mvAdvisorButton.setEnabled(true);
    }

    repaint();
  }

  /**
   * Despite its name, the parameter is the enabled state applied to the method combo box, the cube
   * mode combo box and both constraint radio buttons. The dimension mode combo box is not part of
   * this group.
   */
  private void setEnableAllExceptEnableCheckBox(boolean enableCheckBox)
  {
    //Common to Cube and Dimension
    m_methodComboBox.setEnabled(enableCheckBox);
    m_cubeModeComboBox.setEnabled(enableCheckBox);
    m_trustedRadioButton.setEnabled(enableCheckBox);
    m_enforceRadioButton.setEnabled(enableCheckBox);
  } 
  
  /**
   * Reloads the helper after an update and always returns true. The controls themselves are not
   * touched here.
   */
  public boolean initialiseFieldsAfterUpdate()
  {
    UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
    uiMV.getMVOptionAndProperties();
    return true;
  }
    
  /**
   * Copies the stored refresh, rewrite, method, mode, start, next and constraint values into the
   * controls. It also swaps in the cube-only or dimension-only component for the method and mode
   * cells.
   */
  private void getOrganizationProperties(UIMaterializedView uiMV)
  {
    m_enableRefreshCheckBox.setEnabled(true);
    // The rewrite check box is only usable while refresh is on. The refresh listener applies the
    // same rule when the user toggles refresh.
    if (uiMV.getMVRefreshEnable())
    {
      m_enableRefreshCheckBox.setSelected(true);
      m_enableQueryRewriteCheckBox.setEnabled(true);
    }
    else
    {
      m_enableRefreshCheckBox.setSelected(false);
      m_enableQueryRewriteCheckBox.setEnabled(false);
    }    
    if (uiMV instanceof UCubeMVDO)
	{
      if (uiMV.getMVQueryRewriteEnable())
        m_enableQueryRewriteCheckBox.setSelected(true);
      else
        m_enableQueryRewriteCheckBox.setSelected(false);
	}

    // The combo box is removed and then re-added only for cubes. Dimensions get the fixed label at
    // the same constraints instead, so the method cell shows the single choice dimensions allow.
    m_MethodPanel.remove(m_methodComboBox);
    if (uiMV instanceof UCubeMVDO)
    {
       m_MethodPanel.add(m_methodComboBox, c_MethodPanel); 
       String methodString = translateMethodToDialog(uiMV.getMVMethod());
       m_methodComboBox.setSelectedItem(methodString);
    }
    else
    {
       m_MethodPanel.add(m_methodValueLabel, c_MethodPanel); 
    }
 
 
    // translateModeToDialog also enables or disables the start and next controls as a side effect,
    // so it must run before those fields are shown.
    String modeString = translateModeToDialog(uiMV.getMVMode(), uiMV.getMVStart(), uiMV.getMVNext());            

    if (uiMV instanceof UCubeMVDO)
    {
       // Removing a component that is not in the panel does nothing, so this swap works whichever
       // mode combo box was shown before.
       m_ModePanel.remove(m_dimensionModeComboBox);
       m_ModePanel.add(m_cubeModeComboBox, c_ModePanel);
       m_cubeModeComboBox.setSelectedItem(modeString);
    }
    else
    {
       m_ModePanel.remove(m_cubeModeComboBox);
       m_ModePanel.add(m_dimensionModeComboBox, c_ModePanel);
       m_dimensionModeComboBox.setSelectedItem(modeString);
    }

    m_startTextField.setText(uiMV.getMVStart());
    // Each tooltip is the database's evaluation of the expression. For a non-empty expression this
    // runs a query on every load, and it also updates the shared expression-valid flag.
    m_startTextField.setToolTipText(getDatetime(uiMV.getMVStart()));

    m_nextTextField.setText(uiMV.getMVNext());
    m_nextTextField.setToolTipText(getDatetime(uiMV.getMVNext()));
    
    // If the stored constraint is neither keyword, neither radio button is set here and the group
    // keeps its previous selection.
    if ("TRUSTED".equals(uiMV.getMVConstraints()))
       m_trustedRadioButton.setSelected(true);
    else if ("ENFORCED".equals(uiMV.getMVConstraints()))
       m_enforceRadioButton.setSelected(true);
  }

  /**
   * Runs the checks against the current control state, rebuilds the check-list table from the
   * result rows, and returns a message key. The key is null unless refresh is checked and at least
   * one row has status "ERROR". The result is also stored in m_compatibilityIssue.
   */
  private String compatibilityTest(UIMaterializedView uiMV)
  {
    Map dimensionUDPSOMap = new HashMap();
    
    // For a cube, each dimension name is mapped to the operator value looked up from that
    // dimension's UI operator. For a dimension, the map stays empty.
    if (uiMV instanceof UCubeMVDO)
    {
      List<UDimensionPreSummarizationDO> dimensionsComboBoxList = ((UCubeDO)uiMV.getUPrimaryDO()).getDimensionDOs();
      String value;
      for(UDimensionPreSummarizationDO dimensionUDPSO : dimensionsComboBoxList)
      {
    	String name = dimensionUDPSO.getName();
    	String uiRadioButton = dimensionUDPSO.getUIOperator();
    	value = UDimensionModelOperatorGridPanel.getAllOperatorLookup().getValue(uiRadioButton);
    	dimensionUDPSOMap.put(name, value);
      }
    } 
    
    // The check boxes and the method combo box are read live, so the test reflects unsaved edits
    // rather than the values stored in the data object.
    m_checkListTable = uMaterializedViewPanelCompatibilityTest.compatibilityTest(uiMV, isCreate(),
      m_enableRefreshCheckBox.isSelected(), m_enableQueryRewriteCheckBox.isSelected(),
      translateMethodToOption((String) m_methodComboBox.getSelectedItem()), dimensionUDPSOMap);    
    
    Icon icon;
    boolean refreshConpatibilityIssue = false;
    boolean rewriteConpatibilityIssue = false;

    int numberOfRows;
    
    // The table is cleared completely before refilling, so rows from an earlier run never remain.
    numberOfRows = m_checksTableModel.getRowCount();
    if (numberOfRows != 0)
      m_checksTableModel.removeRows(0, numberOfRows);
    
    // The row index is read before addRows, so it is the index of the row just appended. For
    // example, with an empty table the first pass reads 0, adds row 0 and writes into row 0.
    for (int row = 0; row < m_checkListTable.size(); row++)
    {
      numberOfRows = m_checksTableModel.getRowCount(); 
      m_checksTableModel.addRows(numberOfRows, 1);
      
      m_checkListTableRow = (String[])m_checkListTable.get(row);
      
      // An error row counts as a refresh problem when its required column equals the test's
      // refresh marker. Any other error counts as a rewrite problem.
      if (m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnStatue].equals("ERROR"))
      {
        icon = m_iconError;
        if (m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnRequired].equals(uMaterializedViewPanelCompatibilityTest.m_requiredRefresh))
          refreshConpatibilityIssue = true;
        else
           rewriteConpatibilityIssue = true;
      }
      else if (m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnStatue].equals("INFO"))
        icon = m_iconInformation;
      else
        icon = m_iconOK;
          
      // The icon goes into column 0, which checkListComponent paints with an IconPainter. The
      // hidden status and tip columns are filled too, so the tooltip can find the tip.
      m_checksTableModel.setData(m_checksIcon, numberOfRows, icon);
      m_checksTableModel.setData(m_checksRequired, numberOfRows, m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnRequired]);
      m_checksTableModel.setData(m_checksObject, numberOfRows, m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnObject]);
      m_checksTableModel.setData(m_checksCheck, numberOfRows, m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnCheck]);
      m_checksTableModel.setData(m_checksStatus, numberOfRows, m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnStatue]);
      m_checksTableModel.setData(m_checksTip, numberOfRows, m_checkListTableRow[uMaterializedViewPanelCompatibilityTest.m_checkTableColumnTip]); 
    }
    
    m_checksListComponent.repaint();

    
    // Worked cases with refresh checked: both kinds of error, or only rewrite errors, give the
    // combined refresh-and-rewrite key, and only refresh errors give the refresh key. With refresh
    // unchecked the key stays null whatever the rows say.
    m_compatibilityIssue = null;
   
    if (m_enableRefreshCheckBox.isSelected())
    {
      if (refreshConpatibilityIssue && rewriteConpatibilityIssue)
         m_compatibilityIssue = "PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_REWRITE_COMPATIBILITY_ISSUES";
      else if (refreshConpatibilityIssue)
      {
        m_compatibilityIssue = "PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_COMPATIBILITY_ISSUES";
      }
      else if (rewriteConpatibilityIssue)
      {
        m_compatibilityIssue = "PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_REWRITE_COMPATIBILITY_ISSUES";
      }
    }    
    
    return m_compatibilityIssue;
  }
    
  /**
   * Public hook that reruns the checks for the given object, for example when this tab is
   * selected, so the check list matches the current controls.
   */
  public void mvTabSelectedCompatibilityTest(DataObject dObject)
  {
    UIMaterializedView uiMV = instanceOfDataObject(dObject);
    compatibilityTest(uiMV);    
    repaint();
  }
  
  public boolean getEnableQueryRewriteCheckBox()
  {
    return m_enableQueryRewriteCheckBox.isSelected();
  }  
  
  /**
   * Public variant that refreshes the details tab for the viewer's current data object. The tab
   * change listener calls it when the details tab is chosen.
   */
  public void getMaterializedViewDetail()
  {
    UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
    getMaterializedViewDetail(uiMV);
  }
  
  /**
   * Get the mv details.
   */
  private void getMaterializedViewDetail(UIMaterializedView uiMV)
  {
   
    // Used only as the context string for the error log entry.
    String tabName = "getMaterializedViewDetail";

    List<String[]> metadataTable = null;
    
    // Clears the details table first, so every call rebuilds it from scratch.
    m_detailsDialogRow = m_detailsTableModel.getRowCount();
    if (m_detailsDialogRow != 0)
      m_detailsTableModel.removeRows(0, m_detailsDialogRow);

    // Metadata is fetched only when the stored refresh setting is on. Otherwise the table gets a
    // single row saying the view is not enabled.
    if (uiMV.getMVRefreshEnable())
    {
 
      try
      {
        // A SQLException is logged and leaves metadataTable null. The method then returns with the
        // table left empty rather than showing the not-enabled row.
        metadataTable = uiMV.getMVMetadata();
      } 
      catch (SQLException sqlException)
      {
        Logger.logError(tabName, sqlException);
      } 

      if (metadataTable == null)
        return;
      
      //populate the mv Details
      m_mvDialogRow = 0;
      // A blank separator row goes before each "HIERARCHY" row except when it would be the first
      // row. Example: names CUBE, HIERARCHY, HIERARCHY produce five rows: CUBE, blank, HIERARCHY,
      // blank, HIERARCHY.
      for (m_metadataRow = 0; m_metadataRow < metadataTable.size(); m_metadataRow++)
      {
        String[] metadataTableRow = (String[])metadataTable.get(m_metadataRow);
        if (m_mvDialogRow != 0)
        {
          if (metadataTableRow[0].equals("HIERARCHY"))
          {
            m_detailsTableModel.addRows(m_mvDialogRow, 1);
            m_detailsTableModel.setData(m_detailsName, m_mvDialogRow, "");
            m_detailsTableModel.setData(m_detailsValue, m_mvDialogRow, "");
            m_mvDialogRow++;
         }
        }
        m_detailsTableModel.addRows(m_mvDialogRow, 1);
        m_detailsTableModel.setData(m_detailsName, m_mvDialogRow, metadataTableRow[0] );
        // A null value leaves the value cell unset. Newlines become two spaces so a multi-line
        // value stays readable in a single table row.
        if (metadataTableRow[1] != null)
          m_detailsTableModel.setData(m_detailsValue, m_mvDialogRow, metadataTableRow[1].replaceAll("\n", "  ") );
        m_mvDialogRow++;      
      }    
    }
    else 
    {
      // The not-enabled message goes into the name column of row 0, and the value cell is left
      // unset.
      m_mvDialogRow = 0;
      m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.NOT_ENABLED");
      m_detailsTableModel.addRows(m_mvDialogRow, 1);
      m_detailsTableModel.setData(m_detailsName, m_mvDialogRow, m_label );
    }
  }

  /**
   * Validates the data on the panel.
   * @return Returns null if data on the panel is valid, otherwise a ValidationError object.
   */  
  public ValidationError validateFields(DataObject dObject)
  {
    // Automatic mode with both expressions empty is rejected first, with its own message. Only
    // otherwise is the compatibility test rerun and its key, if any, reported.
    ValidationError validationError = null;
    
    UIMaterializedView uiMV = instanceOfDataObject(dObject);
    String applicationId = null;
    String translatableMessage;
    String modeString;
    if (uiMV instanceof UCubeMVDO)
       modeString = (String)m_cubeModeComboBox.getSelectedItem();
    else
       modeString = (String)m_dimensionModeComboBox.getSelectedItem();
    String startString = m_startTextField.getText();
    String nextString = m_nextTextField.getText();
    
    // Automatic mode needs at least one schedule expression. An empty start is accepted as long as
    // next holds text, and the reverse is also true.
    if (modeString.equals(TRANSLATABLE_AUTOMATIC) && startString.equals("") && nextString.equals(""))
    {
      translatableMessage = "PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MODE_START_NEXT_ERROR";
      validationError = new ValidationError(translatableMessage, applicationId, this, component,
        null);
    }
    else
    {
      m_compatibilityIssue = compatibilityTest(uiMV);
      // A returned key is reported for cubes only while refresh is checked, and for dimensions
      // whenever it is set. compatibilityTest itself sets a key only while refresh is checked.
      if (m_compatibilityIssue != null && ((uiMV instanceof UCubeMVDO && m_enableRefreshCheckBox.isSelected()) 
         || uiMV instanceof UDimensionMVDO))   
      {
        Logger.logDebug("COMPATIBILITY ISSUE", this.getClass().toString());
        translatableMessage = m_compatibilityIssue;
        validationError = new ValidationError(translatableMessage, applicationId, this, component,
          null);
      } 
    }   
   
    return validationError;
  }

  /**
   * Updates the data object with the current values from the panel.
   */
  public void populateDataObject(DataObject dObject)
  {
    // On the create panel nothing is written, so the stored settings stay as they were.
    if (!isCreate())  // populateDataObject is being called on the create panel so do not update
    {
      UIMaterializedView uiMV = instanceOfDataObject(dObject);
      uiMV.setMVRefreshEnable(m_enableRefreshCheckBox.isSelected());
      uiMV.setMVQueryRewriteEnable(m_enableQueryRewriteCheckBox.isSelected());
      // Cubes take the translated combo box choice, while dimensions always get "COMPLETE", which
      // matches the fixed method label they display.
      if (uiMV instanceof UCubeMVDO)
         uiMV.setMVMethod(translateMethodToOption((String)m_methodComboBox.getSelectedItem()));
      else
         uiMV.setMVMethod("COMPLETE");

      if (uiMV instanceof UCubeMVDO)
        uiMV.setMVMode(translateModeToOption((String)m_cubeModeComboBox.getSelectedItem()));
      else
        uiMV.setMVMode(translateModeToOption((String)m_dimensionModeComboBox.getSelectedItem()));
      String modeString;
      if (uiMV instanceof UCubeMVDO)
         modeString = (String)m_cubeModeComboBox.getSelectedItem();
      else
         modeString = (String)m_dimensionModeComboBox.getSelectedItem();
      // Start and next are copied only in automatic mode. In the other modes the data object keeps
      // whatever start and next it already held.
      if (modeString.equals(TRANSLATABLE_AUTOMATIC))
      {
        uiMV.setMVStart((String)m_startTextField.getText());
        uiMV.setMVNext((String)m_nextTextField.getText());
      }      

      // Any state other than enforced, including neither button selected, is saved as "TRUSTED".
      if (m_enforceRadioButton.isSelected())
        uiMV.setMVConstraints("ENFORCED");
      else
        uiMV.setMVConstraints("TRUSTED");
      
    }
  }

  /**
   * Maps a stored keyword to its display string. Any value other than "FAST" or "COMPLETE" becomes
   * the force item.
   */
  private String translateMethodToDialog(String methodString)
  {
    String methodDialog;
    
    if (methodString.equals("FAST"))
      methodDialog = TRANSLATABLE_FAST;
    else if (methodString.equals("COMPLETE"))
      methodDialog = TRANSLATABLE_COMPLETE;    
    else
      methodDialog = TRANSLATABLE_FORCE;
            
    return methodDialog;
  }

  /**
   * The inverse of translateMethodToDialog. Any display string other than the fast or complete
   * item becomes "FORCE".
   */
  private String translateMethodToOption(String methodDialog)
  {
    String methodString;
    
    if (methodDialog.equals(TRANSLATABLE_FAST))
      methodString = "FAST";
    else if (methodDialog.equals(TRANSLATABLE_COMPLETE))
      methodString = "COMPLETE";    
    else
      methodString = "FORCE";
      
    return methodString;
  }
  
  /**
   * Registers all listeners for checking if fields have been modified.
   */
  public void registerFieldListeners()
  {
  }

  /*
   * GUI Stuff
   */

    /**
     * Returns the insets to be used in the panel.
     * @return insets
     */
    public static Insets getPanelInsets()
    {
        // Insets are top 10, left 10, bottom 0, right 10. Because the bottom is 0, rows are spaced
        // by each row's top inset alone.
        return new Insets( 10, 10, 0, 10 );
    }

    /**
     * Returns the insets to be used in the sub panels.
     * @return insets
     */
    public static Insets getSubPanelInserts()
    {
        // Insets are top 0, left 0, bottom 10, right 10. Controls inside a sub-panel get space
        // below and to their right.
        return new Insets( 0, 0, 10, 10 );
    }

    /**
     * Initializes the user interface.
     */
    private void jbInit()
    {

        // Create the models and controls
        
        m_enableRefreshDescriptionMultiLineTextArea = new MultiLineTextArea(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REFRESH_DESCRIPTION.MULTILINETEXTAREA2"));
        
        // m_label is reused for each control that has a mnemonic. Each assignment must come just
        // before the control that reads it.
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REFRESH.CHECK_BOX2");
        m_enableRefreshCheckBox = new JCheckBox(StringUtils.stripMnemonic(m_label));
        m_enableRefreshCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_label));      
        m_enableRefreshCheckBox.setSelected(false);

        m_howWhenDescriptionMultiLineTextArea = new MultiLineTextArea(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.HOW_WHEN_DESCRIPTION.MULTILINETEXTAREA2"));

        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD.LABEL");
        m_methodLabel = new JLabel(StringUtils.stripMnemonic(m_label));
        m_methodLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_label));
        m_methodComboBoxModel = new DefaultComboBoxModel();
        m_methodComboBoxModel.addElement(TRANSLATABLE_FAST);
        m_methodComboBoxModel.addElement(TRANSLATABLE_COMPLETE);
        m_methodComboBoxModel.addElement(TRANSLATABLE_FORCE);
        // Force is selected by default until a data object is loaded and initialiseFieldsFast
        // picks the stored method.
        m_methodComboBoxModel.setSelectedItem(TRANSLATABLE_FORCE);
        m_methodComboBox = new JComboBox(m_methodComboBoxModel);
        
        m_methodLabel.setLabelFor(m_methodComboBox);

        // The fixed method label for dimensions is built here but not placed.
        // getOrganizationProperties adds it when a dimension is loaded.
        m_methodValueLabel = new JLabel(TRANSLATABLE_COMPLETE);  
        
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MODE.LABEL");                
        m_modeLabel = new JLabel(StringUtils.stripMnemonic(m_label));
        m_modeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_label));  
        m_cubeModeComboBoxModel = new DefaultComboBoxModel();
        m_cubeModeComboBoxModel.addElement(TRANSLATABLE_ONDEMAND);
        m_cubeModeComboBoxModel.addElement(TRANSLATABLE_ONCOMMIT);
        m_cubeModeComboBoxModel.addElement(TRANSLATABLE_AUTOMATIC);
        m_cubeModeComboBoxModel.setSelectedItem(TRANSLATABLE_ONDEMAND);
        m_cubeModeComboBox = new JComboBox(m_cubeModeComboBoxModel);

        // Dimensions offer no on-commit mode, so their combo box has only two items.
        m_dimensionModeComboBoxModel = new DefaultComboBoxModel();
        m_dimensionModeComboBoxModel.addElement(TRANSLATABLE_ONDEMAND);
        m_dimensionModeComboBoxModel.addElement(TRANSLATABLE_AUTOMATIC);
        m_dimensionModeComboBoxModel.setSelectedItem(TRANSLATABLE_ONDEMAND);
        m_dimensionModeComboBox = new JComboBox(m_dimensionModeComboBoxModel); 
                
        // The mode label's mnemonic is tied to the cube combo box only, even while the dimension
        // combo box is shown in its place.
        m_modeLabel.setLabelFor(m_cubeModeComboBox);
        
        m_fillerColumnLabel = new JLabel(filler);
                
        m_startLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.START.LABEL"));
        m_startTextField = new JTextField();
        m_startTextField.setEditable(false);
        m_startTextField.setText("");
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.START.BUTTON");
        m_startButton = new JButton(StringUtils.stripMnemonic(m_label));
        m_startButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_label)); 

        m_nextLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.NEXT.LABEL"));
        m_nextTextField = new JTextField();
        m_nextTextField.setEditable(false);
        m_nextTextField.setText("");
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.NEXT.BUTTON");
        m_nextButton = new JButton(StringUtils.stripMnemonic(m_label));
        m_nextButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_label));

        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CONSTRAINTS.LABEL");
        m_constraintsLabel = new JLabel(StringUtils.stripMnemonic(m_label));
        m_trustedRadioButton = new JRadioButton(StringUtils.stripMnemonic(TRANSLATABLE_TRUSTED));
        m_trustedRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(TRANSLATABLE_TRUSTED));
        m_enforceRadioButton = new JRadioButton(StringUtils.stripMnemonic(TRANSLATABLE_ENFORCED));
        m_enforceRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(TRANSLATABLE_ENFORCED));

        // Grouping makes trusted and enforced mutually exclusive. Trusted starts selected.
        ButtonGroup constraintsButtonGroup = new ButtonGroup();
        constraintsButtonGroup.add(m_trustedRadioButton);
        constraintsButtonGroup.add(m_enforceRadioButton);
        
        m_trustedRadioButton.setSelected(true);
        
        //Cube Only
        m_enableQueryRewriteDescriptionMultiLineTextArea = new MultiLineTextArea(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REWRITE_DESCRIPTION.MULTILINETEXTAREA2"));
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REWRITE.CHECK_BOX2");
        m_enableQueryRewriteCheckBox = new JCheckBox(StringUtils.stripMnemonic(m_label));
        m_enableQueryRewriteCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_label));      
        m_enableQueryRewriteCheckBox.setSelected(false);
    
        m_implementationLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.IMPLEMENTATION_LABEL"));

        
        m_mvAdvisornMultiLineTextArea = new MultiLineTextArea(ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MATERIALIZED_VIEW_ADVISOR.MULTILINETEXTAREA2"));
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MATERIALIZED_VIEW_ADVISOR.BUTTON");
        m_mvAdvisorButton = new JButton(StringUtils.stripMnemonic(m_label));
        m_mvAdvisorButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_label)); 
        
        // define the panel layout
        this.setLayout( new GridBagLayout() );

        // The main panel is a single column. Each section is placed by advancing gridy, and
        // weightx 1 with horizontal fill stretches each row across the panel.
        GridBagConstraints mainGBC = new GridBagConstraints();
        mainGBC.gridx = 0;
        mainGBC.gridy = 0;
        mainGBC.gridwidth = 1;
        mainGBC.gridheight = 1;
        mainGBC.weightx = 1.0;
        mainGBC.weighty = 0.0;
        mainGBC.fill = GridBagConstraints.HORIZONTAL;
        mainGBC.anchor = GridBagConstraints.NORTHWEST;
        mainGBC.insets = getPanelInsets();

        this.add( m_enableRefreshDescriptionMultiLineTextArea, mainGBC );
        
        JPanel refreshPanel = new JPanel();
        refreshPanel.setLayout(new GridBagLayout());
        GridBagConstraints refreshPanelGBC = new GridBagConstraints();
        refreshPanelGBC.gridx = 0;
        refreshPanelGBC.gridy = 0;
        // The refresh sub-panel uses five columns: label, method, mode label and mode on one row,
        // and label, a text field spanning columns 1 to 3, and a button in column 4 on the start
        // and next rows.
        refreshPanelGBC.gridwidth = 5;
        refreshPanelGBC.gridheight = 1;
        refreshPanelGBC.weightx = 1.0;
        refreshPanelGBC.weighty = 0.0;
        refreshPanelGBC.fill = GridBagConstraints.HORIZONTAL;
        refreshPanelGBC.anchor = GridBagConstraints.NORTH;
        refreshPanelGBC.insets = getSubPanelInserts();

        refreshPanel.add(m_enableRefreshCheckBox, refreshPanelGBC);
        refreshPanelGBC.gridy++;
        refreshPanel.add(m_howWhenDescriptionMultiLineTextArea, refreshPanelGBC);
        
        m_MethodPanel = new JPanel();
        m_MethodPanel.setLayout( new GridBagLayout() );
        c_MethodPanel = new GridBagConstraints();
        c_MethodPanel.gridx = 0;
        c_MethodPanel.gridy = 0;
        c_MethodPanel.gridwidth = 1;
        c_MethodPanel.gridheight = 1;
        c_MethodPanel.weightx = 1.0;
        c_MethodPanel.weighty = 0.0;
        c_MethodPanel.fill = GridBagConstraints.HORIZONTAL;
        c_MethodPanel.anchor = GridBagConstraints.NORTH;
        c_MethodPanel.insets = new Insets( 0, 0, 0, 0 );

        // The cube method combo box fills the method cell by default. For dimensions,
        // getOrganizationProperties swaps it for the fixed label.
        m_MethodPanel.add(m_methodComboBox, c_MethodPanel);
                
        m_ModePanel = new JPanel();
        m_ModePanel.setLayout( new GridBagLayout() );
        c_ModePanel = new GridBagConstraints();
        c_ModePanel.gridx = 0;
        c_ModePanel.gridy = 0;
        c_ModePanel.gridwidth = 1;
        c_ModePanel.gridheight = 1;
        c_ModePanel.weightx = 1.0;
        c_ModePanel.weighty = 0.0;
        c_ModePanel.fill = GridBagConstraints.HORIZONTAL;
        c_ModePanel.anchor = GridBagConstraints.NORTH;
        c_ModePanel.insets = new Insets( 0, 0, 0, 0 );
        
        // The cube mode combo box fills the mode cell until a dimension is loaded.
        m_ModePanel.add(m_cubeModeComboBox, c_ModePanel);
        
        refreshPanelGBC.gridx = 0;
        refreshPanelGBC.gridy++;
        refreshPanelGBC.gridwidth = 1;
        refreshPanel.add(m_methodLabel, refreshPanelGBC);
        refreshPanelGBC.gridx++;
        refreshPanel.add(m_MethodPanel, refreshPanelGBC);
        refreshPanelGBC.gridx++;
        refreshPanel.add(m_modeLabel, refreshPanelGBC);
        refreshPanelGBC.gridx++;
        refreshPanel.add(m_ModePanel, refreshPanelGBC);
       
               
        refreshPanelGBC.gridx = 0;
        refreshPanelGBC.gridy++;
        refreshPanel.add(m_startLabel, refreshPanelGBC);        
        refreshPanelGBC.gridx = 1;
        // The text field spans three columns so that the button lines up in column 4 under the
        // mode combo box's row.
        refreshPanelGBC.gridwidth = 3;
        refreshPanel.add(m_startTextField, refreshPanelGBC);
        refreshPanelGBC.gridwidth = 1;
        refreshPanelGBC.gridx = 4;
        refreshPanel.add(m_startButton, refreshPanelGBC);
        
        refreshPanelGBC.insets.left = 0;
        
        refreshPanelGBC.gridx = 0;
        refreshPanelGBC.gridy++;
        refreshPanel.add(m_nextLabel, refreshPanelGBC); 
        refreshPanelGBC.gridx = 1;
        refreshPanelGBC.gridwidth = 3;
        refreshPanel.add(m_nextTextField, refreshPanelGBC);
        refreshPanelGBC.gridwidth = 1;
        refreshPanelGBC.gridx = 4;
        refreshPanel.add(m_nextButton, refreshPanelGBC);
        
        refreshPanelGBC.insets.left = 0;
        
        refreshPanelGBC.gridx = 0;
        refreshPanelGBC.gridy++;
        refreshPanel.add(m_constraintsLabel, refreshPanelGBC); 
        refreshPanelGBC.gridx++;     
        refreshPanel.add(m_trustedRadioButton, refreshPanelGBC);
        refreshPanelGBC.gridx++;
        refreshPanel.add(m_enforceRadioButton, refreshPanelGBC);
        
       
        
        mainGBC.gridy++;
        add(refreshPanel, mainGBC);

//      Cube Only
        mainGBC.insets = getPanelInsets();
        mainGBC.gridy++;
        add(m_enableQueryRewriteDescriptionMultiLineTextArea, mainGBC);

        // query rewrite panel
        JPanel queryRewritePanel = new JPanel();
        queryRewritePanel.setLayout(new GridBagLayout());
        GridBagConstraints queryRewritePanelGBC = new GridBagConstraints();
        queryRewritePanelGBC.gridx = 0;
        queryRewritePanelGBC.gridy = 0;
        queryRewritePanelGBC.gridwidth = 1;
        queryRewritePanelGBC.gridheight = 1;
        queryRewritePanelGBC.weightx = 1.0;
        queryRewritePanelGBC.weighty = 0.0;
        queryRewritePanelGBC.fill = GridBagConstraints.HORIZONTAL;
        queryRewritePanelGBC.anchor = GridBagConstraints.NORTH;
        queryRewritePanelGBC.insets = getSubPanelInserts();
        queryRewritePanel.add(m_enableQueryRewriteCheckBox, queryRewritePanelGBC);
        mainGBC.gridy++;
        add(queryRewritePanel, mainGBC);

        mainGBC.insets = getPanelInsets();
        // Advancing gridy twice leaves one row index unused. An unused row gets no height in
        // GridBagLayout, so the layout is unchanged.
        mainGBC.gridy++;

        mainGBC.gridy++;
        add(m_implementationLabel, mainGBC);
        
        m_TabbedPanel = new JPanel();
        m_TabbedPanel.setLayout(new GridBagLayout());
        GridBagConstraints queryGBC = new GridBagConstraints();
        queryGBC.gridx = 0;
        queryGBC.gridy = 0;
        queryGBC.gridwidth = 1;
        queryGBC.gridheight = 1;
        queryGBC.weightx = 1.0;
        queryGBC.weighty = 0.0;
        queryGBC.fill = GridBagConstraints.BOTH;
        queryGBC.anchor = GridBagConstraints.NORTH;
        queryGBC.insets = getSubPanelInserts();
        // Tab order matters: the check list is index 0 and the details are index 1. The change
        // listener below reloads the details only when index 1 is selected.
        m_TabbedPane = new JTabbedPane();
        m_checksListComponent = checkListComponent();
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.TAB");
        m_TabbedPane.addTab(m_label, m_checksListComponent);
        
        m_rewriteComponent = detailComponent();
        m_label = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.DETAIL.TAB");
        m_TabbedPane.addTab(m_label, m_rewriteComponent);
        mainGBC.gridy++;
        queryGBC.weighty = 1.0;
        queryGBC.fill = GridBagConstraints.BOTH;
        m_TabbedPanel.add(m_TabbedPane, queryGBC);
      
        mainGBC.gridy++;
        // Only the tabbed panel has vertical weight, so it takes all extra height when the panel
        // is resized.
        mainGBC.weighty = 1.0;
        mainGBC.fill = GridBagConstraints.BOTH;
        add(m_TabbedPanel, mainGBC);
        
        // Weight and fill are set back so the advisor rows below keep their natural height.
        mainGBC.weighty = 0.0;
        mainGBC.fill = GridBagConstraints.HORIZONTAL;
        mainGBC.insets = getPanelInsets();
        mainGBC.gridy++;
        add(m_mvAdvisornMultiLineTextArea, mainGBC);

        
        JPanel mvAdvisorPanel = new JPanel();
        mvAdvisorPanel.setLayout(new GridBagLayout());
        GridBagConstraints mvAdvisorPanelGBC = new GridBagConstraints();
        mvAdvisorPanelGBC.gridx = 0;
        mvAdvisorPanelGBC.gridy = 0;
        mvAdvisorPanelGBC.gridwidth = 1;
        mvAdvisorPanelGBC.gridheight = 1;
        mvAdvisorPanelGBC.weightx = 1.0;
        mvAdvisorPanelGBC.weighty = 0.0;
        mvAdvisorPanelGBC.fill = GridBagConstraints.HORIZONTAL;
        mvAdvisorPanelGBC.anchor = GridBagConstraints.NORTH;
        mvAdvisorPanelGBC.insets = getSubPanelInserts();
        // These override the defaults set just above, so the button keeps its preferred size and
        // sits at the left.
        mvAdvisorPanelGBC.weightx = 0.0;
        mvAdvisorPanelGBC.fill = GridBagConstraints.NONE;
        mvAdvisorPanelGBC.anchor = GridBagConstraints.WEST;
        mvAdvisorPanel.add(m_mvAdvisorButton, mvAdvisorPanelGBC);
        mainGBC.gridy++;
        mainGBC.weightx = 0.0;
        mainGBC.fill = GridBagConstraints.NONE;
        mainGBC.anchor = GridBagConstraints.WEST;
        add(mvAdvisorPanel, mainGBC);
        
        mainGBC.insets = getPanelInsets();
        
        translateModeToOption((String)m_cubeModeComboBox.getSelectedItem());        
        
        // Add Listeners
        
        m_enableRefreshCheckBox.addItemListener(
             new ItemListener()
             {
                // Ignored while the base panel is initialising, so loading values does not count
                // as an edit. Each user toggle reruns the checks, updates the rewrite box for
                // cubes, and for dimensions may undo a switch-off.
                public void itemStateChanged(ItemEvent ev)
                {
                  if (!UMaterializedViewPanel.this.isInitialising())
                  {
                    // skip the event caused by restoring the check box below
                    if (m_absorbReset)
                    {
                      m_absorbReset = false;
                    }
                    else
                    {
                      boolean refreshEnable = m_enableRefreshCheckBox.isSelected();                   
                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());                                           
                      compatibilityTest(uiMV); 
                      // For cubes, turning refresh off also clears and disables rewrite. This
                      // keeps the same rule getOrganizationProperties applies on load.
                      if (uiMV instanceof UCubeMVDO)
                      {
                        if (refreshEnable)
                          m_enableQueryRewriteCheckBox.setEnabled(true);
                        else
                        {
                          m_enableQueryRewriteCheckBox.setSelected(false);
                          m_enableQueryRewriteCheckBox.setEnabled(false);
                        }
                      } 
                      else if (!refreshEnable)
                      {
                        // A dimension whose view is on and is used by a cube with a view cannot be
                        // switched off. After the error message, the box is reset to the stored
                        // value.
                        if (checkDimensionUsedInCubeWithMV(uiMV))
                        {
                          // The flag must be set before setSelected, because setSelected fires
                          // this listener again at once and that nested event must be swallowed.
                          m_absorbReset = true;
                          m_enableRefreshCheckBox.setSelected(uiMV.getMVRefreshEnable());
                          refreshEnable = m_enableRefreshCheckBox.isSelected();
                        }
                      } 
 
                      // A change is flagged only when the box now differs from the stored setting,
                      // so toggling back to the saved value does not report an edit.
                      if (refreshEnable != uiMV.getMVRefreshEnable())                
                        mvPropertyChanged(uiMV);  
                    }
                    repaint();
                  }
                }
             }
        );  
        
        m_methodComboBox.addItemListener(
              new ItemListener()
              {
                // Combo boxes fire a DESELECTED event for the old item and a SELECTED event for
                // the new one. Only the SELECTED event is handled, so each choice is processed
                // once.
                public void itemStateChanged (ItemEvent ev)
                {
                    if (ev.getStateChange() == ItemEvent.SELECTED)
                    {
                      // the method has changed
                      String methodComboBox = (String)m_methodComboBox.getSelectedItem();
                      String methodAPI = translateMethodToOption(methodComboBox);
                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                      
                      compatibilityTest(uiMV);
                      if (methodAPI != uiMV.getMVMethod())
                        mvPropertyChanged(uiMV);
                    }
                }
              }
        );
        
        // Choosing automatic enables the start and next controls. The data object is read again to
        // decide whether the change is reported.
        m_cubeModeComboBox.addItemListener(
              new ItemListener()
              {
                public void itemStateChanged (ItemEvent ev)
                {
                    if (ev.getStateChange() == ItemEvent.SELECTED)
                    {
                      // the cube mode has changed
                      String modeString = (String)m_cubeModeComboBox.getSelectedItem();
                      if (modeString.equals(TRANSLATABLE_AUTOMATIC))
                        enableStartNext(true);
               
                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                      if (modeString != uiMV.getMVMode())
                        mvPropertyChanged(uiMV);
                    }
                }
              }
        );
        // Same handling as the cube mode listener, for the two-choice dimension combo box.
        m_dimensionModeComboBox.addItemListener(
              new ItemListener()
              {
                public void itemStateChanged (ItemEvent ev)
                {
                    if (ev.getStateChange() == ItemEvent.SELECTED)
                    {
                      // the dimension mode has changed
                      String modeString = (String)m_dimensionModeComboBox.getSelectedItem();
                      if (modeString.equals(TRANSLATABLE_AUTOMATIC))
                        enableStartNext(true);

                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                      if (modeString != uiMV.getMVMode())
                        mvPropertyChanged(uiMV);
                    }
                }
              }
        ); 

               
        // Use a control and a change to dataObject to determine startTextField dirty
        m_startTextField.getDocument().addDocumentListener(
              new DocumentListener()
              {
                public void common()
                {
                  UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                  String exp = uiMV.getMVStart();
                  if (exp != uiMV.getMVStart())
                  {
                    m_startTextField.setToolTipText(getDatetime(exp));
                    mvPropertyChanged(uiMV);
                  }
                }
                // All three document event kinds go to common(), so any change to the start
                // field's text takes the same path.
                public void changedUpdate(DocumentEvent ev) {common();}
                public void insertUpdate(DocumentEvent ev) {common();}
                public void removeUpdate(DocumentEvent ev) {common();}
              }
        );

        // Opens the expression dialog seeded with the current start text. When the dialog returns
        // true with an expression that differs from the stored start value, the field, its tooltip
        // and the modified flag are updated. The dialog is dismissed in both outcomes.
        m_startButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent ev )
                { 
                   UMaterializedViewExpressionDialog umaterializedViewExpressionDialog = new UMaterializedViewExpressionDialog(AwmFrame.getInstance(), REFRESH_START_DATETIME, m_startTextField.getText());
                   if (umaterializedViewExpressionDialog.runDialog())
                   {
                    String exp = umaterializedViewExpressionDialog.getExpression();
                     UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                          if (exp != uiMV.getMVStart())
                          {
                              m_startTextField.setText(exp);
                              // An empty expression clears the tooltip instead of querying the
                              // database for an empty value.
                              if (exp.length() == 0)
                                m_startTextField.setToolTipText(null);
                              else
                                m_startTextField.setToolTipText(getDatetime(exp));
                                                   
                             mvPropertyChanged(uiMV);
                          }
                   }
                   umaterializedViewExpressionDialog.dismissDialog(true); 
                }
           }
        );

        // Use a control to determine nextTextField change
        m_nextTextField.getDocument().addDocumentListener(
              new DocumentListener()
              {
                // Recomputes the next field's tooltip from its current text. Each call can run a
                // database query through getDatetime.
                public void common()
                {
                        String exp = m_nextTextField.getText();
                        UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                        if (exp != uiMV.getMVNext())
                          m_nextTextField.setToolTipText(getDatetime(exp));
                }
                public void changedUpdate(DocumentEvent ev) {common();}
                public void insertUpdate(DocumentEvent ev) {common();}
                public void removeUpdate(DocumentEvent ev) {common();}
              }
        );

        // Use a change to dataObject to detrmine nextTextField dirty
        m_nextButton.addActionListener(  
            new ActionListener()
            {
                // Mirrors the start button for the next expression, passing REFRESH_NEXT_DATETIME
                // so the dialog knows which value it edits.
                public void actionPerformed( ActionEvent ev )
                {
                  UMaterializedViewExpressionDialog umaterializedViewExpressionDialog = new UMaterializedViewExpressionDialog(AwmFrame.getInstance(), REFRESH_NEXT_DATETIME, m_nextTextField.getText());
                  if (umaterializedViewExpressionDialog.runDialog())
                  {
                    
                    String exp = umaterializedViewExpressionDialog.getExpression();
                    UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                          if (exp != uiMV.getMVNext())
                          {
                              m_nextTextField.setText(exp);  
                              if (exp.length() == 0)
                                m_nextTextField.setToolTipText(null);
                              else
                                m_nextTextField.setToolTipText(getDatetime(exp));
                                                                           
                             mvPropertyChanged(uiMV);
                          }
                   }
                   umaterializedViewExpressionDialog.dismissDialog(true);
                }
            }         
        );

        // Action events fire on clicks, so only the button that became selected flags a change,
        // and only when it differs from the stored constraint.
        m_trustedRadioButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent ev )
                {
                    if (m_trustedRadioButton.isSelected())
                    {
                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                      if (!"TRUSTED".equals(uiMV.getMVConstraints()))
                        mvPropertyChanged(uiMV);                        
                    }
                }
            }
        );
        m_enforceRadioButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent ev )
                {
                    if (m_enforceRadioButton.isSelected())
                    {
                      UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());
                      if (!"ENFORCED".equals(uiMV.getMVConstraints()))
                        mvPropertyChanged(uiMV);              
                    }
                }
            }
        );
  
        // Fires on both select and deselect. The local named refreshEnable actually holds the
        // rewrite box's state, which is compared with the stored rewrite setting.
        m_enableQueryRewriteCheckBox.addItemListener(
                new ItemListener()
            {
                public void itemStateChanged(ItemEvent ev)
                {
                  boolean refreshEnable = m_enableQueryRewriteCheckBox.isSelected();                     
                  UIMaterializedView uiMV = instanceOfDataObject(getViewer().getDataObject());             
                  compatibilityTest(uiMV);              
                  if (refreshEnable != uiMV.getMVQueryRewriteEnable())
                    mvPropertyChanged(uiMV);              
                  repaint();             
                }
            }
        );
        
        m_TabbedPane.addChangeListener(new ChangeListener()
            {
              public void stateChanged(ChangeEvent e)
              {
              JTabbedPane sourceTabbedPane = (JTabbedPane)e.getSource(); 
              // Index 1 is the details tab added in jbInit. The details are refetched each time it
              // is selected, so they reflect the latest stored refresh setting.
              if (sourceTabbedPane.getSelectedIndex() == 1)
              {
                getMaterializedViewDetail();
              }
          }
        });
        
        m_mvAdvisorButton.addActionListener(
              new ActionListener()
              {
                  public void actionPerformed(ActionEvent ev)
                  {
                      onMVAdvisorButton();
                  }
              }
        );
    }
    
  /**
   * The helper argument is not used. Every edit ends in the base panel's fieldValueChanged.
   */
  private void mvPropertyChanged(UIMaterializedView uiMV)
  {
  fieldValueChanged();  
  }
    
  /**
   * Returns true, after showing an error, only when the dimension's view is on and the helper
   * reports that the dimension is used in a cube with a view. In every other case it returns
   * false.
   */
  private boolean checkDimensionUsedInCubeWithMV(UIMaterializedView uiMV)
  {
    boolean returnValue = false;
    UDimensionMVDO uiDimensionMV = (UDimensionMVDO)uiMV;
    UDimensionDO dimension = (UDimensionDO)uiMV.getUPrimaryDO();

    if (dimension.isMVOn())
    {
      String dimensionName = dimension.getName();
      if (uiDimensionMV.isDimensionUsedInCubeWithMV())
      {
        String messageString = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CAN_NOT_CHANGE.MESSAGE");
        // The message is split around the literal {0} marker and the dimension name is put between
        // the two parts. For example, "Dimension {0} is used." becomes "Dimension ", name, " is
        // used.".
        String[] messageParts = messageString.split("\\{0\\}");
        String title = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CAN_NOT_CHANGE.TITLE");
        
        MiscUtils.showErrorMessage(messageParts[0] + dimensionName + messageParts[1], title, AwmFrame.getInstance());
        returnValue = true;
      }
      else
        returnValue = false;
    }
    return returnValue;
  }
            
  /**
   * An empty stored mode with a start or next expression reads as automatic, "COMMIT" reads as on
   * commit, and anything else reads as on demand. For example, mode "" with start set and next ""
   * gives automatic and enables the start and next controls.
   */
  private String translateModeToDialog(String methodString, String mvStartString, String mvNextString)
  {
    String modeDialog;
    
    if (methodString.equals("") && (!mvStartString.equals("") || !mvNextString.equals("")))
    {
      modeDialog = TRANSLATABLE_AUTOMATIC;
      enableStartNext(true);
    }
    else if (methodString.equals("COMMIT"))
    {
      modeDialog = TRANSLATABLE_ONCOMMIT;
      enableStartNext(false);
    }
    else
    {
      modeDialog = TRANSLATABLE_ONDEMAND;
      enableStartNext(false);
    }
            
    return modeDialog;
  }

  /**
   * Automatic is written as "DEFAULT", on commit as "COMMIT", and every other item as "DEMAND". On
   * load, only an empty mode together with start or next text reads back as automatic.
   */
  private String translateModeToOption(String modeDialog)
  {
    String modeString;
    
    if (modeDialog.equals(TRANSLATABLE_AUTOMATIC))
      modeString = "DEFAULT";
   else if (modeDialog.equals(TRANSLATABLE_ONCOMMIT))
      modeString = "COMMIT";    
   else
      modeString = "DEMAND";
   
    return modeString;
  }

  /**
   * Enables or disables both labels, both text fields and both buttons of the schedule rows
   * together.
   */
  private void enableStartNext(boolean enableStartNext)
  { 
    m_startLabel.setEnabled(enableStartNext);
    m_startTextField.setEnabled(enableStartNext);
    m_startButton.setEnabled(enableStartNext);
    m_nextLabel.setEnabled(enableStartNext);
    m_nextTextField.setEnabled(enableStartNext); 
    m_nextButton.setEnabled(enableStartNext);
  } 
    
  /**
   * Builds the six-column check-list table inside a scroll pane. The status and tip columns use
   * fixed, untranslated headers because they are hidden.
   */
  private Component checkListComponent()
  {
    final Grid   grid;
      final String MESSAGE_COLUMN_TOOL_TIP = "TIP";
      final String MESSAGE_COLUMN_ERROR = "STATUS";

      String   message;
      String[] columnHeaders = new String[6];
        
              
        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.STATUS.LABEL");
        columnHeaders[0] = message;
        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.REQUIRED.LABEL");
        columnHeaders[1] = message;
        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.OBJECT.LABEL");
        columnHeaders[2] = message;
        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CHECK.LABEL");
        columnHeaders[3] = message;
        columnHeaders[4] = MESSAGE_COLUMN_ERROR;
        columnHeaders[5] = MESSAGE_COLUMN_TOOL_TIP;

        m_checksHeaderModel = new ArrayOneDModel(columnHeaders);
        // The model starts with six columns and zero rows. compatibilityTest adds one row per
        // check.
        m_checksTableModel = new ArrayTwoDModel(columnHeaders.length,0);
        m_checksTable = new SpreadTable(m_checksTableModel, m_checksHeaderModel, null);
        m_checksTable.setFocusable( true );
        m_checksTable.setColumnWidth(m_checksIcon, m_checksIconLength);
        m_checksTable.setColumnWidth(m_checksRequired, m_checksRequiredLength);
        m_checksTable.setColumnWidth(m_checksObject, m_checksObjectLength);
        m_checksTable.setColumnWidth(m_checksCheck, m_checksCheckLength);
        m_checksTable.setColumnWidth(m_checksStatus, m_checksStatusLength);
        // Hidden columns still keep their data. The tooltip manager reads the tip column even
        // though it is never shown.
        m_checksTable.setColumnVisible(m_checksStatus, false);
        m_checksTable.setColumnWidth(m_checksTip, m_checksTipLength);
        m_checksTable.setColumnVisible(m_checksTip, false);

        grid = m_checksTable.getGrid();
        GeneralGridSelectionManager gsm = new GeneralGridSelectionManager(0, 1, 0);
        
        // Column 0 holds Icon objects, so it needs an icon painter instead of the default text
        // rendering.
        grid.setColumnPainter(m_checksIcon,new IconPainter());
        grid.setGridSelectionManager( gsm );

        Header header = m_checksTable.getColumnHeader();
        header.setCanMoveItems(true);
        GeneralHeaderSelectionManager hsm = new GeneralHeaderSelectionManager(1);
        header.setHeaderSelectionManager( hsm );

        m_checksScrollPanel = new EWTScrollPane();
        m_checksScrollPanel.getViewport().add(m_checksTable);
        m_checksScrollPanel.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        m_checksScrollPanel.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        m_checksScrollPanel.setMinimumSize( 
            new Dimension( m_grideSize, m_grideSize ) );
        JPanel checksComponentPanel = new JPanel();
        checksComponentPanel.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets( 0, 0, 0, 0 );
        checksComponentPanel.add(m_checksScrollPanel, gbc);
        
        // The inner class supplies the tooltips for the icon column from the hidden tip column.
        grid.setToolTipManager( new checkListComponent() );
      return checksComponentPanel;
  }

  /**
   * Builds the two-column name and value details table in its own scroll pane, with the same
   * selection and header setup as the check list.
   */
  private Component detailComponent()
  {
      final Grid   grid;
      String   message;
      String[] columnHeaders = new String[2];
      
       message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_DETAIL.NAME.LABEL");
        columnHeaders[0] = message;
        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_DETAIL.VALUE.LABEL");
        columnHeaders[1] = message;
        m_detailsHeaderModel = new ArrayOneDModel(columnHeaders);
        // The model starts with two columns and zero rows. getMaterializedViewDetail fills it.
        m_detailsTableModel = new ArrayTwoDModel(columnHeaders.length,0);
        m_detailsTable = new SpreadTable(m_detailsTableModel,m_detailsHeaderModel, null);
        m_detailsTable.setFocusable( true );
        m_detailsTable.setColumnWidth(m_detailsName, m_detailsNameLength);
        m_detailsTable.setColumnWidth(m_detailsValue, m_detailsValueLength);
                       
        grid = m_detailsTable.getGrid();
        GeneralGridSelectionManager gsm = new GeneralGridSelectionManager(0, 1, 0);
     
        grid.setGridSelectionManager( gsm );

        Header header = m_detailsTable.getColumnHeader();
        header.setCanMoveItems(true);
        GeneralHeaderSelectionManager hsm = new GeneralHeaderSelectionManager(1);
        header.setHeaderSelectionManager( hsm );

        m_detailsScrollPanel = new EWTScrollPane();
        m_detailsScrollPanel.getViewport().add(m_detailsTable);
        m_detailsScrollPanel.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        m_detailsScrollPanel.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        m_detailsScrollPanel.setMinimumSize( 
            new Dimension( m_grideSize, m_grideSize ) );
        JPanel detailsComponentPanel = new JPanel();
        detailsComponentPanel.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets( 0, 0, 0, 0 );
        detailsComponentPanel.add(m_detailsScrollPanel, gbc);
      return detailsComponentPanel;
  }
  
  /**
   * Tooltip provider for the check-list grid. Hovering the icon of a row shows that row's tip
   * text.
   */
  class checkListComponent implements GridToolTipManager
  {
    public String getCellToolTipValue(Grid grid, int column, int row)
    {
      String t = null;

        TwoDModel messageTableModel = grid.getModel();
        // Only the icon column gets a tooltip. Every other column returns null.
        if (column == m_checksIcon)
          t = (String)messageTableModel.getData(m_checksTip, row);

      return t;
    }
  }
  
  /**
   * Static setter for the flag shared by every instance. getDatetime calls it after each
   * evaluation.
   */
  public static void setExpressionValid(boolean pExpressionValid)
  {
       m_expressionValid = pExpressionValid;
  }
  
  public static boolean getExpressionValid() 
  { 
     return m_expressionValid;

   }
  
  /**
   * Parses text in the getDatetimeFormat layout. The part before the first space is split on "/"
   * into month, day and year, and the rest is split on ":" into hour, minute and second. Text
   * without a space returns a DescribeTime with no fields set.
   */
  private static DescribeTime parseResults(String results)
  {
    DescribeTime databaseDateTime = new DescribeTime();
    int space = results.indexOf(" ");
    if (space != -1)
    {
      String date = results.substring(0, space);
      String time = results.substring(space);
      String token;
      StringTokenizer st1 = new StringTokenizer (date, "/");
      int dividion = 1;
      while(st1.hasMoreTokens())
      {
        // A date token that fails to parse is logged and skipped without advancing the counter, so
        // the next token takes its slot.
        try
        {
          token = st1.nextToken();
          int number = new Integer(token).intValue();
          if (dividion == 1)  databaseDateTime.setMonth(number);
          if (dividion == 2)  databaseDateTime.setDate(number);
          if (dividion == 3)  databaseDateTime.setYear(number);
          dividion++;
        }
        catch(Exception exception)
        {
          Logger.logDebug("Exception in UMaterializedViewPanel.parseResults", exception);               
        }
      }

      dividion = 1;
      StringTokenizer st2 = new StringTokenizer (time, ":");
      while(st2.hasMoreTokens())
      {
        // The time part still starts with the separating space, hence the trim. Parse errors here
        // are not caught and propagate to the caller.
        token = st2.nextToken().trim();
        int number = new Integer(token).intValue();
        if (dividion == 1) databaseDateTime.setHour(number);
        if (dividion == 2) databaseDateTime.setMinute(number);
        if (dividion == 3) databaseDateTime.setSec(number);

        dividion++;
      }
    }

    return databaseDateTime;
  } 
  
  /**
   * Reads the database's current timestamp in the panel's datetime format over the connection of
   * the node selected in the navigator. It returns null if the query fails or yields nothing.
   */
  public static DescribeTime getDatabaseDatetime()
  {
    String expression = "select TO_CHAR(SYSTIMESTAMP, '" + getDatetimeFormat() + "') from dual";
    String results = "";
    Statement statement = null;
    ResultSet rs = null;
    Connection dbConnection;
    dbConnection = AwmFrame.getInstance().getNavigator().getSelectedNode().getDatabaseDO().getConnection();
    try
    {
       statement = dbConnection.createStatement();
       rs = statement.executeQuery(expression);
       // If more than one row came back, the last row's value would be kept.
       while(rs.next())
       {
         results = rs.getString(1);
       }
     }
     catch (Exception e)
     {
       Logger.logError("Exception in UMaterializedViewPanel.getDatabaseDatetime", e);
     }
     finally
     {
       try
       {
         if (statement != null)
         {
           statement.close();
         }
        }
        catch (SQLException e)
        {
          Logger.logError("Exception in UMaterializedViewPanel.getDatabaseDatetime. Problem in Closing statement object.\n", e);
        }
        try
        {
          if (rs != null)
          {
            rs.close();
          }
        }
        catch (SQLException e)
        {
          Logger.logError("Exception in UMaterializedViewPanel.getDatabaseDatetime. Problem in Closing Result Object object.\n", e);
        }
        
      }
      

      if (results.length() == 0)
        return null;
      else
        return parseResults(results);
  }  
  
  /**
   * Evaluates a time expression by placing it inside a TO_CHAR query. On success the formatted
   * text is returned; an empty expression returns an empty string and counts as valid. Any
   * failure, or an empty result, returns a localized cannot-evaluate label and clears the valid
   * flag.
   */
  public static String getDatetime(String expression)
  {
  
    if (expression.length() == 0)
    {
      setExpressionValid(true);
      return "";
    } 
    String fullExpression = "select TO_CHAR( " + expression + ", '" + getDatetimeFormat() + "')  from dual";
    String results = "";
    Statement statement = null;
    ResultSet rs = null;
    Connection dbConnection;
    dbConnection = AwmFrame.getInstance().getNavigator().getSelectedNode().getDatabaseDO().getConnection();
    try
    {
      statement = dbConnection.createStatement();
      rs = statement.executeQuery(fullExpression);
      while(rs.next())
      {
        results = rs.getString(1);
      }
    }
    catch (Exception e)
    {
      // Every exception, such as invalid expression syntax or a connection problem, is treated the
      // same as an empty result.
      results = "";
    }
    finally
    {
      try
      {
        if (statement != null)
        {
          statement.close();
        }
      }
      catch (SQLException e)
      {
        Logger.logError("Exception in UMaterializedViewPanel.getDatetime. Problem in Closing statement object.\n", e);
      }
      try
      {
        if (rs != null)
        {
          rs.close();
        }
      }
      catch (SQLException e)
      {
        Logger.logError("Exception in UMaterializedViewPanel.getDatetime. Problem in Closing Result Object object.\n", e);
        }
    }

    if (results.length() == 0)
    {
      setExpressionValid(false);
      return ResourceUtils.getString("PROPERTY_VIEWER.CUBE.EXPRESSION.CAN_NOT_EVALUATED.LABEL");
    }
    else
    {
      setExpressionValid(true);
      return results;
    }
  }
   
  /**
   * This format must keep the "/", " " and ":" separators that parseResults tokenizes.
   */
  public static String getDatetimeFormat()
  {
    return "MM/DD/YYYY HH24:MI:SS";
  }

  public static String getDateFormat()
  {
    return "MM/DD/YYYY";
  }
  
  public static String getTimeFormat()
  {
    return "HH24:MI:SS";
  } 
  
  /**
   * Handles the advisor button for cubes only. It stops early when the cube's view option is
   * "NONE" or the user lacks the advisor privilege. Otherwise it runs the advice on a worker
   * behind a busy bar and then opens the advice dialog when the run returns true.
   */
  private void onMVAdvisorButton()
  {
    DataObject dataObject = getViewer().getDataObject();
    
    if (dataObject instanceof UCubeDO)
    {    
      final UCubeDO cubeDO = (UCubeDO)dataObject;
      MdmCube cubeDOCube = cubeDO.getCube();
      // The organization is cast to AWCubeOrganization to read its view option, and the comparison
      // ignores case.
      if (((AWCubeOrganization)(Object)cubeDOCube.getOrganization()).getMVOption().equalsIgnoreCase("NONE"))
      {
        MiscUtils.showMessage(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_NO_MV_OPTION_MESSAGE", cubeDOCube.getName()),
                ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_NO_MV_OPTION_TITLE"));
                return;
      }
      try 
      {
        if (!UserBO.isPrivilegeAvailableToCurrentUser(cubeDO.getConnection(), 
            "ADVISOR")) 
        
        {
        MiscUtils.showMessage(
          ResourceUtils.getString("MATERIALIZED_VIEW_ADVISOR_NEED_ADVISOR_PRIVILEGE_MSG"),
          ResourceUtils.getString("NAVIGATOR_NODE_OLAPI_CUBE_MV_CONSTRAINT_DIALOG_TITLE"), AwmFrame.getInstance());
          return;
        }
      }
      catch (SQLException se)
      {
       se.fillInStackTrace();
       Logger.logDebug("f", se);
       MiscUtils.showError("In onMVAdvisorButton() Error: se", se);
      }
      final UMVRunAdvice runAdvice = new UMVRunAdvice(cubeDO.getConnection(), cubeDO);
      try
      {
          // busy bar shown while the constraint advisor runs
          final BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(), ResourceUtils.getString("NAVIGATOR_NODE_OLAPI_CUBE_MV_CONSTRAINT_BUZYBAR_TITLE"),
          ResourceUtils.getString("NAVIGATOR_NODE_OLAPI_CUBE_MV_CONSTRAINT_BUZYBAR_MSG"));
          // create a SwingWorker for executing ConstraintAdvisor code
          final SwingWorker bbWorker = new SwingWorker()
      {
        // Runs on the worker thread. Exceptions are returned as the worker's value rather than
        // thrown, so the event thread can rethrow them below.
        public Object construct()
        {
          try
          {
            m_mvOptionCheck = runAdvice.runMVCubeAdvise(cubeDO.getSchema().getOwnerName(), cubeDO.getName());
          }
          catch (Exception ex)
          {
            return ex;
          }
          return null;
        }

        // Called when the advisor fails or finishes its processing.
       public void finished()
       {
         // Stopping the busy bar here, whether the advice succeeded or failed, releases the modal
         // wait begun by startModal.
         bb.stop();
       }
     };

     //start the ConstraintAdvisor executor
     bbWorker.start();
     // The worker is started before the modal busy bar so the advice runs while the bar is up. A
     // non-null worker value is the exception from construct, and it is rethrown into the catch
     // below.
     bb.startModal();
     //throw any exception
     if (bbWorker.get() != null)
       throw (Exception)bbWorker.get();

              }
              catch(Exception se)
              {
                Logger.logError("onMVAdvisorButton", se);
                MiscUtils.showError(se);
              }
              
              // The advice dialog opens only when the last value written by the worker is true. It
              // is built from the header, advice and drop-constraint text that the run collected.
              if (m_mvOptionCheck)
              {
                String headerInformation;
                headerInformation = runAdvice.getHeaderInformation();

                String mvConstraintAdvice;
                mvConstraintAdvice = runAdvice.getMVConstraintAdvice();

                String mvDropConstraint; 
                mvDropConstraint = runAdvice.getMVDropConstraint();
                                  
                //launch a constraintadvisor dialog instance
                UMVCubeAdvice mvCubeAdvice = new UMVCubeAdvice(AwmFrame.getInstance(),
                  ResourceUtils.getString("NAVIGATOR_NODE_OLAPI_CUBE_MV_CONSTRAINT_DIALOG_TITLE"),
                  cubeDO.getConnection(),
                  headerInformation,
                  mvConstraintAdvice,
                  mvDropConstraint,
                  cubeDO);
                // Gives the advice dialog a 500 by 500 minimum size. It is disposed once runDialog
                // returns.
                mvCubeAdvice.setMinimumSize(new Dimension(500,500));
                mvCubeAdvice.runDialog();
                mvCubeAdvice.dispose();
              }
      
    }
  }
}
