/*
 * Builds the wizard page where each object to be built becomes one row of a spreadsheet table. In
 * that table the user picks each object's refresh method, cube script and load synchronization,
 * and may reorder the rows. setRefreshMethodsPagePanelInputs fills the table from the wizard's
 * candidates and its string of one-letter refresh codes, folding selected measures into one row
 * for their cube. setRefreshMethodCodesAndCandidates later reads the rows back into a code string,
 * a candidate list and flags on the wizard. Three hidden columns carry each row's object, build
 * specification and code, and the inner input handler edits rows through combo boxes filled from
 * this panel's lookups.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderToolTipManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionNode;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.GroupCommand;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.SimpleCommand;
import oracle.olapi.syntax.SolveCommand;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * Rows hold nine columns indexed by the COL_ constants. The lookups, the input handler and the
 * read-back all use the cube-script and measure maps that population fills, so the table must be
 * filled before any of them runs.
 */
public class UBuildRefreshMethodsPagePanel extends WizardPanel
{
  UBuildRefreshMethodsPage m_buildOptionsPage;
  UBuildWizard m_wizard;

  PropertyPanel m_parentPanel = null;

  /**
   * Set in jbInit to the number of column titles, nine; the row-swap methods copy columns 1
   * through this count minus one.
   */
  public int m_numberOfColumns = 0;
  DataObject m_dataObject = null;

  /**
   * Both start disabled; the focus-cell listener and the automatic-order check box are what enable
   * them.
   */
  JButton m_upButton, m_downButton;

  static final String IMAGE_UPARROW = "upArrow.gif";
  static final String IMAGE_DOWNARROW = "downArrow.gif";

  EWTScrollPane m_scrollPaneTable;
  public SpreadTable m_table;
  public ArrayTwoDModel m_tableModel;
  Grid m_grid;

  /**
   * Shared layout constraints, mutated and reused for each component that jbInit adds.
   */
  GridBagConstraints c = new GridBagConstraints();
  ButtonBar m_upDownButtonBar;

  /**
   * Row of the cell that last gained focus, or -1 before any cell has; the up and down buttons act
   * only once it is set.
   */
  int m_rowClicked = -1;
  boolean m_allowUserToClickOnGrid = true;

  /**
   * Column indexes of the table model. Column 0 holds the 1-based order number, which row swaps
   * never move. Columns 1 to 5 hold the visible name, type, synch, method and cube script text.
   * Columns 6 to 8 are hidden and hold the UCubeScriptDO to build, the row's UModelDO and its
   * one-letter refresh code.
   */
  public static final int COL_OBJECT_ORDER = 0;
  public static final int COL_OBJECT_NAME = COL_OBJECT_ORDER + 1;
  public static final int COL_OBJECT_TYPE = COL_OBJECT_ORDER + 2;
  public static final int COL_OBJECT_SYNCH_FLAG = COL_OBJECT_ORDER + 3;
  public static final int COL_OBJECT_METHOD = COL_OBJECT_ORDER + 4;
  public static final int COL_OBJECT_CUBESCRIPT = COL_OBJECT_ORDER + 5;
  public static final int COL_OBJECT_BUILDSPEC = COL_OBJECT_ORDER + 6;
  public static final int COL_OBJECT = COL_OBJECT_ORDER + 7;
  public static final int COL_OBJECT_REFRESH_CODE = COL_OBJECT_ORDER + 8;

  /**
   * Keys shared by the method and code lookups; the YES and NO keys label the synch choices, while
   * the synch cell itself stores the localized display text.
   */
  private static final String PARTITION_CHANGE_TRACKING_KEY = "PCT";
  private static final String FAST_SOLVE_KEY = "FS";
  private static final String SYNCH_YES_KEY = "YES";
  private static final String SYNCH_NO_KEY = "NO";

  /**
   * Each method lookup is built on first use and then cached; each maps a key such as COMPLETE to
   * localized combo box text.
   */
  private Lookup m_allRefreshMethodLookup = null;
  private Lookup m_dimRefreshMethodLookup = null;
  private Lookup m_completeRefreshMethodLookup = null;
  private Lookup m_noneRefreshMethodLookup = null;
  private Lookup m_allRefreshCodeLookup = null;
  /**
   * The cube's scripts as read during population, keyed by cube ID; the cube script combo box and
   * itemStateChanged look scripts up here.
   */
  private Map<String, List<UCubeScriptDO>> m_mapAllCubeCubeScripts = new HashMap<String, List<UCubeScriptDO>>();
  /**
   * Candidates produced by the last setRefreshMethodCodesAndCandidates call; empty until that
   * call.
   */
  private Vector m_refreshCandidates = new Vector();
  /**
   * Replaced in jbInit by a labelled check box whose clicks flip the automatic-order build
   * property.
   */
  private JCheckBox m_automaticOrderCheckBox = new JCheckBox();
  /**
   * Measures chosen as candidates, keyed by cube ID; a cube absent from this map was chosen whole.
   */
  private Map<String, List<UMeasureDO>> mapCubeMeasures = new HashMap<String, List<UMeasureDO>>();
  /**
   * Number of dimension rows counted during population; the row moves treat rows 0 to dimRowCount
   * - 1 as one block.
   */
  private int dimRowCount = 0;
  
  // ui color
  private Color m_lightGrayColor = Color.LIGHT_GRAY;

  /*
   ******************************************************************************************
   Public Functional Methods
   ******************************************************************************************
   */
  public UBuildRefreshMethodsPagePanel(UBuildWizard wizard)
  {
    super("wizard_aw_create_select_analytic_workspace");
    m_wizard = wizard;
    setWizardHelpPage("wizard_aw_addcube_build_options");
    // Builds the whole UI. m_wizard must be assigned first because jbInit reads the wizard's build
    // properties.
    jbInit();
  }

  public void setOrderButtons(boolean enable)
  {
    this.m_upButton.setEnabled(enable);
    this.m_downButton.setEnabled(enable);
  }

  //enable methods to handle dimension and cube
  public Lookup getRefreshMethodLookup(int rowselected)
  {
    // Chooses the refresh method choices for a row by the type of its hidden object. Dimensions
    // get only COMPLETE. Cubes are narrowed by their materialized view option: COMPLETE_REFRESH
    // gives COMPLETE, FORCE and fast solve, and NONE gives COMPLETE and fast solve. Cube scripts
    // get the NONE list.
    UModelDO uModelDO = (UModelDO) m_tableModel
      .getData(COL_OBJECT, rowselected);

    if (uModelDO instanceof UDimensionDO)
    {
      // return dimension method lookup
      return getDimensionRefreshMethodLookup();
    }

    if (uModelDO instanceof UCubeDO)
    {
      // return cube method lookup
      UCubeDO ucdo = (UCubeDO) uModelDO;
      String mvOption = ucdo.getUCubeMVDO().getMVOption();
      if (mvOption.equalsIgnoreCase("COMPLETE_REFRESH"))
      {
        return getCompleteRefreshMethodLookup();
      }
      else if (mvOption.equalsIgnoreCase("NONE"))
      {
        return getNoneRefreshMethodLookup();
      }
    }else if (uModelDO instanceof UCubeScriptDO){
    	return getNoneRefreshMethodLookup() ;
    }
    // Reached by cubes whose option is neither COMPLETE_REFRESH nor NONE, and by any other object
    // type, which all get every method.
    return getAllRefreshMethodLookup();
  }

  /**
   * Holds all five methods. itemStateChanged uses it on every row to map the chosen display text
   * back to its key, so the narrower lookups reuse these same keys and resource texts.
   */
  public Lookup getAllRefreshMethodLookup()
  {
    if (m_allRefreshMethodLookup == null)
    {
      m_allRefreshMethodLookup = new Lookup();

      m_allRefreshMethodLookup.add("COMPLETE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_COMPLETE.COMBOBOX"));
      m_allRefreshMethodLookup.add("FAST", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_FAST.COMBOBOX"));
      m_allRefreshMethodLookup.add("FORCE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_FORCE.COMBOBOX"));
      m_allRefreshMethodLookup.add(PARTITION_CHANGE_TRACKING_KEY, ResourceUtils
        .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.PARTITION_CHANGE_TRACKING"));
      m_allRefreshMethodLookup.add(FAST_SOLVE_KEY, ResourceUtils
          .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.FAST_SOLVE"));   
    }
    return m_allRefreshMethodLookup;
  }

  /**
   * Maps each method key to the one-letter code stored per row and in the build properties.
   * setRefreshMethodsPagePanelInputs decodes the same letters, so the two must stay in step.
   */
  public Lookup getAllRefreshCodeLookup()
  {
    if (m_allRefreshCodeLookup == null)
    {
      m_allRefreshCodeLookup = new Lookup();

      m_allRefreshCodeLookup.add("COMPLETE", "C");
      m_allRefreshCodeLookup.add("FAST", "F");

      m_allRefreshCodeLookup.add("FORCE", "?");

      m_allRefreshCodeLookup.add(PARTITION_CHANGE_TRACKING_KEY, "P");

      m_allRefreshCodeLookup.add(FAST_SOLVE_KEY, "S");	  
    }
    return m_allRefreshCodeLookup;
  }
  
  /**
   * Offers dimensions the COMPLETE method alone.
   */
  public Lookup getDimensionRefreshMethodLookup()
  {
    if (m_dimRefreshMethodLookup == null)
    {
      m_dimRefreshMethodLookup = new Lookup();

      m_dimRefreshMethodLookup.add("COMPLETE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_COMPLETE.COMBOBOX"));
    }
    return m_dimRefreshMethodLookup;
  }

  /**
   * Choices for cubes whose materialized view option is COMPLETE_REFRESH.
   */
  public Lookup getCompleteRefreshMethodLookup()
  {
    if (m_completeRefreshMethodLookup == null)
    {
      m_completeRefreshMethodLookup = new Lookup();

      m_completeRefreshMethodLookup.add("COMPLETE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_COMPLETE.COMBOBOX"));
      m_completeRefreshMethodLookup.add("FORCE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_FORCE.COMBOBOX"));
      m_completeRefreshMethodLookup.add(FAST_SOLVE_KEY, ResourceUtils
          .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.FAST_SOLVE"));       
    }
    return m_completeRefreshMethodLookup;
  }

  /**
   * Choices for cubes whose option is NONE and for cube script rows.
   */
  public Lookup getNoneRefreshMethodLookup()
  {
    if (m_noneRefreshMethodLookup == null)
    {
      m_noneRefreshMethodLookup = new Lookup();

      m_noneRefreshMethodLookup.add("COMPLETE", ResourceUtils
        .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.METHOD_COMPLETE.COMBOBOX"));
      m_noneRefreshMethodLookup.add(FAST_SOLVE_KEY, ResourceUtils
              .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.FAST_SOLVE")); 
    }
    return m_noneRefreshMethodLookup;
  }

  /**
   * Fills the table only while the build properties hold no refresh method. Once
   * setRefreshMethodCodesAndCandidates has stored codes, returning to this page keeps the user's
   * rows. The automatic-order check box is resynchronized either way.
   */
  public void setRefreshMethodsPagePanelInputs()
  {
    String CLASS_METHOD = "UBuildRefreshMethodsPagePanel.setRefreshMethodsPagePanelInputs";

    String value;

    if (getBuildWizard().getBuildProperties().getRefreshMethod() == null)
    {
      if (m_tableModel.getRowCount() > 0)
      {
        // Clears earlier rows so that a repeated fill does not append duplicates.
        m_tableModel.removeRows(0, m_tableModel.getRowCount());
      }
      
      // Measures are regrouped from scratch, while m_mapAllCubeCubeScripts is only overwritten
      // cube by cube.
      mapCubeMeasures = new HashMap<String, List<UMeasureDO>>();
      
      Vector UCandidates = getBuildWizard().getBuildCandidates();
      // Holds one code letter per candidate, indexed by candidate position i rather than by row.
      // The string needs at least as many characters as there are candidates, or substring throws
      // StringIndexOutOfBoundsException.
      String mvRefreshCodes = getBuildWizard().getDefaultRefreshCodes();

      // Advances only when a row is added, so it falls behind i whenever a measure of an already
      // listed cube is folded in.
      int rowNum = 0;
      dimRowCount = 0;
      Lookup allRefreshMethodLookup = getAllRefreshMethodLookup();
      for (int i = 0; i < UCandidates.size(); i++)
      {
        // Defaults to COMPLETE. A letter matching none of the branches below keeps that method,
        // while the letter itself is still stored in the hidden code column.
        String refreshKey = "COMPLETE";
        String osRefreshMethod = allRefreshMethodLookup.getValue(refreshKey);
        String synchValue = "";

        String cubeScript = "";

        UCubeScriptDO cubeScriptDefault = null;

        UModelDO uCandidate = (UModelDO) UCandidates.elementAt(i);

        // Example: codes "CFS" for a dimension and two cubes give the keys COMPLETE, FAST and FS.
        String codeValue = mvRefreshCodes.substring(i, i + 1);
        if (codeValue.equalsIgnoreCase("C"))
        {
          refreshKey = "COMPLETE";

        }
        else if (codeValue.equalsIgnoreCase("F"))
        {
          refreshKey = "FAST";

        }
        else if (codeValue.equalsIgnoreCase("?"))
        {
          refreshKey = "FORCE";

        }
        else if (codeValue.equalsIgnoreCase("P"))
        {
          refreshKey = PARTITION_CHANGE_TRACKING_KEY;

        }
        else if (codeValue.equalsIgnoreCase("S"))
        {
          refreshKey = FAST_SOLVE_KEY;
        }

        String displayType = "";
        if (uCandidate instanceof UDimensionDO)
        {
          UDimensionDO udimension = (UDimensionDO) uCandidate;
          displayType = ResourceUtils.getString(
                                       "DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPI.UDIMENSIONDO");
          dimRowCount ++ ;
          
          // The synch cell holds localized Yes or No text; setRefreshMethodCodesAndCandidates
          // later compares it against the Yes string.
          if(m_wizard.isLoadSynchOn(udimension)){
            synchValue = ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_YES");
          }else{
            synchValue = ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_NO");
          }

          if (udimension.isMVOn())
          { 
            // if updatable mv on, need to display DIM_MV type in property sheet
            displayType = ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.DIMENSION_MV");
          }
        }
        else if (uCandidate instanceof UCubeDO)
        {
          UCubeDO ucube = (UCubeDO) uCandidate;
          List cubeScripts = new ArrayList();

          // The default build specification's name is shown in the cube script column. A
          // UCubeScriptDO wrapping it goes into the hidden column, so the read-back can tell
          // whether the user picked another script.
          BuildSpecification defaultBuildSpec = ((AWCubeOrganization) ucube
                                                 .getCube().getOrganization())
                                                .getDefaultBuildSpecification();
          cubeScript = defaultBuildSpec.getName();
          try
          {
            cubeScriptDefault = new UCubeScriptDO(ucube.getWorkspaceDO(), ucube,
                                                  defaultBuildSpec);

            cubeScripts = ucube.getCubeScriptDOs();

          }
          catch (CloneNotSupportedException e)
          {
            // The row is still added after a failure: the build spec cell is null if the
            // UCubeScriptDO constructor threw, and the script list stays empty if only
            // getCubeScriptDOs threw.
            Logger.logError(CLASS_METHOD, e);
            MiscUtils.showError(e);

          }

          displayType = ResourceUtils.getString(
                                 "DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPI.UCUBEDO");

          if (ucube.isMVOn())
          { 
            // if updatable mv on, need to display CUBE_MV type in property sheet
            displayType = ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.CUBE_MV");
          }else{
            displayType = ResourceUtils.getString(
                    "DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPI.UCUBEDO");
          }
          
          // Keeps the cube's script list by cube ID for the cube script combo box and for
          // itemStateChanged.
          m_mapAllCubeCubeScripts.put(ucube.getID(), cubeScripts);

        }
        else if(uCandidate instanceof UMeasureDO){
        	// Folds measures into a single row for their cube. The first measure of a cube creates
        	// the row; later ones only join the cube's list in mapCubeMeasures and skip row
        	// creation through continue. Example: measures A and B of one cube followed by a
        	// dimension give two rows, cube then dimension, and the cube row takes A's code
        	// letter.
        	UMeasureDO umeasure = (UMeasureDO)uCandidate;
            UCubeDO ucube = umeasure.getCubeDO();
            
            BuildSpecification defaultBuildSpec = ((AWCubeOrganization) ucube
                    .getCube().getOrganization())
                   .getDefaultBuildSpecification();
            cubeScript = defaultBuildSpec.getName();
           
            String cubeID = ucube.getID();
           
            List measures = new ArrayList();
            
            if(mapCubeMeasures.containsKey(cubeID)){
                measures = (List)mapCubeMeasures.get(cubeID);
                measures.add(umeasure);
                mapCubeMeasures.put(cubeID, measures);
                continue;
            }else{
            	measures.add(umeasure);
            	mapCubeMeasures.put(cubeID, measures);
            }
   
            // The row's hidden object becomes the cube, so later steps see a UCubeDO and consult
            // mapCubeMeasures to learn which measures were chosen.
            uCandidate = ucube;          
            
            // default value
            displayType = ResourceUtils.getString(
                    "DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPI.UCUBEDO");
            
            if (ucube.isMVOn())
            { 
                // if updatable mv on, need to display CUBE_MV type in property sheet
                displayType = ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.CUBE_MV");
            }
            List cubeScripts = new ArrayList();            

            try
            {
              cubeScriptDefault = new UCubeScriptDO(ucube.getWorkspaceDO(), ucube,
                                                    defaultBuildSpec);

              cubeScripts = ucube.getCubeScriptDOs();

            }
            catch (CloneNotSupportedException e)
            {
              Logger.logError(CLASS_METHOD, e);
              MiscUtils.showError(e);

            }

            m_mapAllCubeCubeScripts.put(cubeID, cubeScripts);  
        }else if(uCandidate instanceof UCubeScriptDO){
        	// Cube script rows keep empty synch and cube script text and a null build spec cell.
        	displayType = ResourceUtils.getString(
              "DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPI.UCUBESCRIPTDO");
        }
        
        // The display text comes from the full lookup even for dimensions, whose combo box later
        // offers only COMPLETE.
        value = allRefreshMethodLookup.getValue(refreshKey);

        // Each row is appended at the end, and its order cell gets a 1-based number that the row
        // moves never change.
        m_tableModel.addRows(rowNum, 1);
        m_tableModel.setData(COL_OBJECT_ORDER, rowNum, Integer.toString(rowNum + 1));
        m_tableModel.setData(COL_OBJECT_NAME, rowNum, uCandidate.getName());
        m_tableModel.setData(COL_OBJECT_TYPE, rowNum, displayType);
        m_tableModel.setData(COL_OBJECT_SYNCH_FLAG, rowNum, synchValue);
        m_tableModel.setData(COL_OBJECT_METHOD, rowNum, value);
        
        // need to set columns with values
        m_tableModel.setData(COL_OBJECT, rowNum, uCandidate);
        m_tableModel.setData(COL_OBJECT_REFRESH_CODE, rowNum, codeValue);
        m_tableModel.setData(COL_OBJECT_CUBESCRIPT, rowNum, cubeScript);
        // Stays null for dimension and cube script rows; only cube rows read this cell back.
        m_tableModel.setData(COL_OBJECT_BUILDSPEC, rowNum, cubeScriptDefault);

        rowNum++;
      }
      
    }
    
    // Runs even when the table fill was skipped.
    m_automaticOrderCheckBox.setSelected(getBuildWizard().getBuildProperties().getAutomaticOrder());
  }

  /**
   * Reads the table from top to bottom in its current order and rebuilds four things: the refresh
   * code string, each dimension's load synch setting, the atomic refresh flag and the list
   * returned by getRefreshCandidates. Each row appends one code letter. Each row also appends one
   * candidate, except a row whose partial-measure script fails to build.
   */
  public void setRefreshMethodCodesAndCandidates()
  {

    String CLASS_METHOD = "UBuildRefreshMethodsPagePanel.setRefreshMethodCodesAndCandidates";

    int rowCount = m_tableModel.getRowCount();
    Vector refreshCandidates = new Vector();
    StringBuffer mvRefreshCodes = new StringBuffer();
    String codes = new String();
    boolean atomicRefresh = true;

    for (int rowNum = 0; rowNum < rowCount; rowNum++)
    {

      // check if need to build cube script
      UModelDO umdo = (UModelDO) m_tableModel.getData(COL_OBJECT, rowNum);
      // A cube row becomes one of three candidates: the chosen UCubeScriptDO when its name differs
      // from the default build specification's name, the cube itself when all its measures were
      // chosen, or a new script limited to the chosen measures.
      if (umdo instanceof UCubeDO)
      {
        UCubeDO ucube = (UCubeDO) umdo;
        boolean isBuildSpecChanged = false;
        BuildSpecification defaultBuildSpec = ((AWCubeOrganization) ucube
                                               .getCube().getOrganization())
                                              .getDefaultBuildSpecification();
        UCubeScriptDO cubeScriptDO = (UCubeScriptDO)m_tableModel.getData(COL_OBJECT_BUILDSPEC, rowNum);
        // Names are compared case-insensitively, so picking the default script again counts as
        // unchanged.
        if(defaultBuildSpec.getName().equalsIgnoreCase(cubeScriptDO.getName())){
          isBuildSpecChanged = false;
        }else{
          isBuildSpecChanged = true;
        }
        
        if(isBuildSpecChanged){
           refreshCandidates.add(cubeScriptDO) ;           
        }else{
          if(isAllCubeMeasuresSelected(ucube)){
            refreshCandidates.add(ucube) ;
            
          }else{
            SymmetricCondition cond = new SymmetricCondition(new ArrayList(),
                new ArrayList());
            BuildCommand[] commands = defaultBuildSpec.getCommands();
            List orderedCmds = new ArrayList();
  
            // The default specification's commands are reused only when every one is a
            // SimpleCommand; otherwise the group falls back to LoadCommand.SYNCH followed by
            // SolveCommand.SOLVE. Example: a default of two simple commands keeps both in order,
            // while a single non-simple command among them yields just SYNCH and SOLVE.
            boolean allSimple = true;
            for (int i = 0; i < commands.length; i++)
            {
              if (commands[i] instanceof SimpleCommand)
              {
                orderedCmds.add((SimpleCommand) commands[i]);
              }
              else
              {
                allSimple = false;
              }
            }
  
            if (!allSimple)
            {
              //reset the order of commands
              orderedCmds = new ArrayList();
              orderedCmds.add(LoadCommand.SYNCH);
              orderedCmds.add(SolveCommand.SOLVE);
            }
  
            // The cube has an entry here because isAllCubeMeasuresSelected returned false, which
            // happens only when the cube's ID is a key of this map.
            List measures = (List)mapCubeMeasures.get(ucube.getID());
            List UdboMeasures = new ArrayList();
            for (Iterator iterator = measures.iterator(); iterator.hasNext();)
            {
              UMeasureDO type = (UMeasureDO)iterator.next();
              UdboMeasures.add((MdmBaseMeasure)type.getMeasure());
            }
            
            BuildCommand command = new GroupCommand(orderedCmds, cond, UdboMeasures);
            List cmds = new ArrayList();
            cmds.add(command);
            
            BuildSpecification newspec = new BuildSpecification("", cmds);
            try
            {
              UCubeScriptDO cubeScript = new UCubeScriptDO(ucube.getWorkspaceDO(), ucube, newspec);
              refreshCandidates.add(cubeScript);
            }
            catch (CloneNotSupportedException e)
            {
              // On failure this row adds no candidate, though its code letter is still appended
              // below.
              Logger.logError(CLASS_METHOD, e);
              MiscUtils.showError(e);
            }
          }
          
        }

      }
      else if (umdo instanceof UDimensionDO)
      {
        UDimensionDO udim = (UDimensionDO) umdo;

        // The cell holds the localized text chosen in the synch combo box; anything other than the
        // Yes text turns load synch off.
        String synchFlag = ((String)m_tableModel.getData(COL_OBJECT_SYNCH_FLAG, rowNum));
        if(synchFlag.equalsIgnoreCase(ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_YES"))){
          m_wizard.setLoadSynchOn(udim, true);
        }else{
          m_wizard.setLoadSynchOn(udim, false);
        }
        refreshCandidates.add(udim);

      }
      else
      {
        refreshCandidates.add(umdo);

      }

      // set the refresh code
      String code = (String) m_tableModel.getData(COL_OBJECT_REFRESH_CODE, rowNum);
      mvRefreshCodes.append(code);
      
      // Examples: codes "CF" give false because of the F row, codes "CS" keep true, and a table
      // with a single "F" row keeps true.
      if(((code.equalsIgnoreCase("?")) || (code.equalsIgnoreCase("P")) || (code.equalsIgnoreCase("F"))) && rowCount > 1){
    	  // these codes disable atomic refresh when more than one object is selected
    	  atomicRefresh = false; 
      }
    }

    getBuildWizard().getBuildProperties().setRefreshMethod(mvRefreshCodes
        .toString());

    System.out.println("refresh codes " + getBuildWizard().getBuildProperties().getRefreshMethod());
    // Published for getRefreshCandidates only after the whole table has been read.
    m_refreshCandidates = refreshCandidates;

    // reset atomic refresh mode
    getBuildWizard().getBuildProperties().setAtomicRefresh(atomicRefresh);
  }

  public Vector getRefreshCandidates()
  {
    return m_refreshCandidates;
  }

  /**
   * Builds cube script choices for a cube row, keyed by cube ID plus script name, with the script
   * name as display text. All stored scripts are offered only when the cube's materialized view
   * allows cube scripts and all its measures were chosen. Otherwise only the default build
   * specification is offered, so a partial measure selection keeps the default. Other rows get an
   * empty lookup.
   */
  public Lookup getCubeScriptLookup( int row)
  {
    Lookup map = new Lookup();
    UModelDO umdo = (UModelDO) m_tableModel.getData(COL_OBJECT, row);
    if (umdo instanceof UDimensionDO)
    {
      //none at this moment
      return map;
    }

    if (umdo instanceof UCubeDO)
    {
      UCubeDO ucube = (UCubeDO) umdo;
      
      boolean isAllMeasuresSelected = isAllCubeMeasuresSelected(ucube);
      
      if(ucube.getUCubeMVDO().isCubeScriptCompatible() && isAllMeasuresSelected){
        List cubeScripts = (List) m_mapAllCubeCubeScripts.get(ucube.getID());

        for (Iterator it = cubeScripts.iterator(); it.hasNext();){
          UCubeScriptDO cubeScript = (UCubeScriptDO) it.next();
          String keyCubeScriptName = cubeScript.getName();
          map.add(ucube.getID()+keyCubeScriptName, keyCubeScriptName);
         }
      }else{
        AWCubeOrganization org = (AWCubeOrganization)ucube.getCube().getOrganization();
        String keyCubeScriptName = org.getDefaultBuildSpecification().getName();
        map.add(ucube.getID()+keyCubeScriptName, keyCubeScriptName);
      }
      
      return map;
    }

    if (umdo instanceof UCubeScriptDO)
    {
    	//none at this moment
      return map;
    }
    
    return map;
  }

  /**
   * Dimensions whose materialized view option is anything but NONE are offered only Yes, while
   * NONE offers both Yes and No. Other rows get an empty lookup.
   */
  public Lookup getSynchLookup( int row)
  {
    Lookup map = new Lookup();
    UModelDO umdo = (UModelDO) m_tableModel.getData(COL_OBJECT, row);
    if (umdo instanceof UDimensionDO)
    {
      String opt = ((UDimensionDO)umdo).getUDimensionMVDO().getMVOption();
      if(!opt.equalsIgnoreCase("NONE")){
        map.add(SYNCH_YES_KEY, ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_YES"));
      }else{
        map.add(SYNCH_YES_KEY, ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_YES"));
        map.add(SYNCH_NO_KEY, ResourceUtils.getString("BUILD_WIZARD.BUILD.REVIEW_OBJECTS.DELETE_NO"));
      }
      return map;
    }

    if (umdo instanceof UCubeDO)
    {
      //none at this moment
      return map;
    }

    if (umdo instanceof UCubeScriptDO)
    {
    	//none at this moment
      return map;
    }
    
    return map;
  }
  
  public Map<String, List<UCubeScriptDO>> getAllCubeScripts()
  {
    return m_mapAllCubeCubeScripts;
  }
  
  public Map<String, List<UMeasureDO>> getCubeMeasures(){
    return mapCubeMeasures;
  }
  
  /**
   * True when the cube is not in mapCubeMeasures, meaning it was chosen whole, or when the number
   * of chosen measures equals the cube's measure count. Example: two of a cube's three measures
   * chosen gives false, and all three gives true.
   */
  public boolean isAllCubeMeasuresSelected(UCubeDO ucube){
    boolean isAllMeasuresSelected = true;
    
    if(!(mapCubeMeasures.containsKey(ucube.getID())) ||
            (mapCubeMeasures.containsKey(ucube.getID()) && ((List)mapCubeMeasures.get(ucube.getID())).size() == ucube.getMeasureDOs().size())){
      isAllMeasuresSelected = true;
    }else{
      isAllMeasuresSelected = false;
    }
    return isAllMeasuresSelected;
  }
  
  private void upButtonClicked()
  {

  }

  private void downButtonClicked()
  {

  }

  private void onFocusCell(int row, int col)
  {

  }

  /**
   * Swaps a row with the one below in every column except the order column, so the numbers stay 1
   * to n while the contents move. Nothing happens on the last row. Moving the last row of the
   * dimension block (dimRowCount - 1) down is refused with an error, so the set of objects in rows
   * 0 to dimRowCount - 1 never changes. With no dimension rows that check never matches.
   */
  private void moveRowSelectedDown(int row)
  {

    // Buffers hold columns 1 to m_numberOfColumns - 1, eight values for nine columns, stored from
    // index 0.
    Object[] objectBelow = new Object[m_numberOfColumns - 1];
    Object[] objectSelected = new Object[m_numberOfColumns - 1];

   
    if (row == m_tableModel.getRowCount() - 1)
    {
      return;
    }
    
    if(row == dimRowCount - 1){
      m_wizard.showErrorMessage(ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.ORDER_ERROR_BELOW"), null);

      return;
    }

    int rowBelow = row + 1;

    // Focus and then selection are moved to the row below, so they follow the moved contents.
    Cell focuscell = new Cell(m_grid.getFocusCell().column, rowBelow);
    m_grid.setFocusCell(focuscell);

    // save the cube object in the object below this one
    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      objectBelow[colCount - 1] = m_tableModel.getData(colCount, rowBelow);
    }

    // save the cube object in the object the one selected
    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      objectSelected[colCount - 1] = m_tableModel.getData(colCount, row);
    }

    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      m_tableModel.setData(colCount, rowBelow, objectSelected[colCount - 1]);
    }

    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      m_tableModel.setData(colCount, row, objectBelow[colCount - 1]);
    }

    // Setting the selection can throw PropertyVetoException, which is logged and shown after the
    // swap has already been made.
    try
    {
      m_grid.setSelection(new TwoDSelection(focuscell));
      m_grid.setFocusCell(focuscell);

    }
    catch (PropertyVetoException e)
    {
      Logger.logError("UBuildRefreshMethodsPagePanel.moveRowSelectedDown", e);
      MiscUtils.showError(e);
    }

  }

  /**
   * Mirrors moveRowSelectedDown. Nothing happens on the first row, and the first row after the
   * dimension block (row dimRowCount) may not move up into it. With dimRowCount 0, row 0 has
   * already returned above.
   */
  private void moveRowSelectedUp(int row)
  {
    if (row == 0)
    {
      return;
    }
    
    if(row == dimRowCount){
      m_wizard.showErrorMessage(ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.ORDER_ERROR_ABOVE"), null);

      return;
    }

    Object[] objectAbove = new Object[m_numberOfColumns - 1];
    Object[] objectSelected = new Object[m_numberOfColumns - 1];

    int rowAbove = row - 1;

    Cell focuscell = new Cell(m_grid.getFocusCell().column, rowAbove);
    m_grid.setFocusCell(focuscell);

    // save the cube object in the object above this one
    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      objectAbove[colCount - 1] = m_tableModel.getData(colCount, rowAbove);
    }

    // save the cube object in the object the one selected
    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      objectSelected[colCount - 1] = m_tableModel.getData(colCount, row);
    }

    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      m_tableModel.setData(colCount, rowAbove, objectSelected[colCount - 1]);
    }

    for (int colCount = 1; colCount < m_numberOfColumns; colCount++)
    {
      // we can not overwrite the number column so we start at col 1 not 0
      m_tableModel.setData(colCount, row, objectAbove[colCount - 1]);
    }

    try
    {
      m_grid.setSelection(new TwoDSelection(focuscell));
      m_grid.setFocusCell(focuscell);

    }
    catch (PropertyVetoException e)
    {
      Logger.logError("UBuildRefreshMethodsPagePanel.moveRowSelectedDown", e);
      MiscUtils.showError(e);
    }

  }

  /**
   * Creates the label, the nine-column table with its three hidden columns, the ordering buttons
   * and the automatic-order check box, then lays them out. The table stays empty until
   * setRefreshMethodsPagePanelInputs runs.
   */
  private void jbInit()
  {
    MultiLineLabel topLabel = new MultiLineLabel();
    topLabel.setTextWrapper(WordWrapper.getTextWrapper());
    topLabel.setText((String) ResourceUtils
      .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.TOP_LABEL"));

    String[] colNames = new String[] { ResourceUtils
                                       .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_ORDER"),
                                       ResourceUtils
                                       .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_NAME"),
                                       ResourceUtils
                                       .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_TYPE"),
    								   ResourceUtils
    								   .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_LOADSYNCH"),
                                       ResourceUtils
                                       .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_METHOD"),
                                       ResourceUtils
                                       .getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.CUBESCRIPT"),                                    
                                       "hidden.build_specification",
                                       "hidden.object",
                                       "hidden.refresh_code"
    };

    // Must be set before any row move, because the swap loops and buffers are sized from it.
    m_numberOfColumns = colNames.length;

    m_upButton = new JButton(MiscUtils.getIconNoCache(IMAGE_UPARROW));
    m_downButton = new JButton(MiscUtils
      .getIconNoCache(IMAGE_DOWNARROW));

    // One handler serves the method, cube script and synch columns and also supplies the cell
    // tooltips.
    final GridCellRefreshMethodInputHandler inputHandler = new GridCellRefreshMethodInputHandler(
      this);
    

    // The buttons stay disabled until a cell gains focus while automatic ordering is off.
    setOrderButtons(false);

    m_upButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          // Ignored until some cell has had focus.
          if (m_rowClicked != -1)
          {
            moveRowSelectedUp(m_rowClicked);
            upButtonClicked();
          }
        }
      });

    m_downButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          if (m_rowClicked != -1)
          {
            moveRowSelectedDown(m_rowClicked);
            downButtonClicked();
          }
        }
      });

    // The column titles form the header model; the table model starts with nine columns and no
    // rows.
    final ArrayOneDModel columnModel = new ArrayOneDModel(colNames);
    m_tableModel = new ArrayTwoDModel(colNames.length, 0);

    m_table = new SpreadTable(m_tableModel, columnModel, null);

    m_table.setDefaultColumnWidth(175);

    m_table.setColumnWidth(COL_OBJECT_ORDER, 41);
    m_table.setColumnWidth(COL_OBJECT_NAME, 100);
    m_table.setColumnWidth(COL_OBJECT_TYPE, 90);    
    // Column 4 is the refresh method column.
    m_table.setColumnWidth(4, 105);
    m_table.setColumnWidth(COL_OBJECT_SYNCH_FLAG, 80);//synch
  
    m_table.getGrid().setColumnCellInputHandler(COL_OBJECT_METHOD, inputHandler );//refresh methods
    m_table.getGrid().setColumnCellInputHandler(COL_OBJECT_CUBESCRIPT, inputHandler );//cube script
    m_table.getGrid().setColumnCellInputHandler(COL_OBJECT_SYNCH_FLAG, inputHandler );//synch option
    m_table.getGrid().setToolTipManager(inputHandler);

    //hide the object/refresh_code/build_spec columns
    m_table.setColumnVisible(7, false);
    m_table.setColumnVisible(COL_OBJECT_REFRESH_CODE, false); //code
    m_table.setColumnVisible(COL_OBJECT_BUILDSPEC, false);//spec
    // Order numbers are hidden while automatic ordering is on, matching what the check box handler
    // below does.
    if(getBuildWizard().getBuildProperties().getAutomaticOrder()){
      m_table.setColumnVisible(COL_OBJECT_ORDER , false);//order
    }

    m_grid = m_table.getGrid();
    
    GeneralGridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(
      0, 1, 0);

    //add a property change listener to determine which row has focus
    m_grid.addPropertyChangeListener("focusCell", new PropertyChangeListener()
      {
        // Records the focused row in m_rowClicked. While automatic ordering is off, it also
        // enables up and down by row position: the first row gets only down, the last only up, and
        // others both. In a one-row table the first branch applies, and moveRowSelectedDown then
        // returns because that row is also the last.
        public void propertyChange(PropertyChangeEvent event)
        {
          if (event.getPropertyName().equals("focusCell"))
          {
            // A cleared focus cell leaves m_rowClicked at its previous value.
            if (m_grid.getFocusCell() == null)
            {
              return;
            }

            int row = m_grid.getFocusCell().row;
            int col = m_grid.getFocusCell().column;

            m_rowClicked = row;

            onFocusCell(row, col);
            int rowCount = m_grid.getRowCount();

            if(!getBuildWizard().getBuildProperties().getAutomaticOrder()){
              if (row == 0)
              {
                m_upButton.setEnabled(false);
                m_downButton.setEnabled(true);
 
              }
              else if (row == rowCount - 1)
              {
                m_downButton.setEnabled(false);
                m_upButton.setEnabled(true);

              }
              else
              {
                // enable both up and down
                m_downButton.setEnabled(true);
                m_upButton.setEnabled(true);

              }

            }
          }

        }
      });

    m_grid.setGridSelectionManager(gridSelectionManager);

    final ComplexAppearanceManager appearanceManager = new ComplexAppearanceManager();
    m_grid.setAppearanceManager(appearanceManager);

    final Header colHeader = m_table.getColumnHeader();
    // Header items can be dragged, and header tooltips come from MyHeaderToolTipManager.
    colHeader.setCanMoveItems(true);
    colHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    colHeader.setToolTipManager(this.new MyHeaderToolTipManager());

    MiscUtils.setNextFocusableComponent(colHeader, m_grid);

    m_scrollPaneTable = new EWTScrollPane();
    m_scrollPaneTable.getViewport().add(m_table);
    this.setLayout(new GridBagLayout());
    m_scrollPaneTable
      .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    m_scrollPaneTable
      .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    m_scrollPaneTable.setMinimumSize(new Dimension(300, 150));

    m_automaticOrderCheckBox = MiscUtils
    .NewJCheckBox("BUILD_WIZARD.PAGE.REFRESH_METHOD.AUTOMATIC_ORDER.LABEL");

    m_automaticOrderCheckBox.setSelected(getBuildWizard().getBuildProperties().getAutomaticOrder());
    m_automaticOrderCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
          // Toggles the stored build property itself. The check box is set from that property in
          // jbInit and at the end of setRefreshMethodsPagePanelInputs.
          boolean checked = !getBuildWizard().getBuildProperties().getAutomaticOrder();
          getBuildWizard().getBuildProperties().setAutomaticOrder(checked);
          if(checked)
          {                     
            m_downButton.setEnabled(false);
            m_upButton.setEnabled(false);   
            m_table.setColumnVisible(COL_OBJECT_ORDER,false);       
          }else{
            // When ordering becomes manual again, the buttons are re-enabled by the focused row's
            // position, as in the focus listener. With no focused cell they are left as they are.
            Cell oldfocuscell = m_grid.getFocusCell();
            m_table.setColumnVisible(COL_OBJECT_ORDER,true);
            
            if(oldfocuscell != null){
              int row = m_grid.getFocusCell().row;
              int rowCount = m_grid.getRowCount();

                if (row == 0)
                {
                  m_upButton.setEnabled(false);
                  m_downButton.setEnabled(true);
   
                }
                else if (row == rowCount - 1)
                {
                  m_downButton.setEnabled(false);
                  m_upButton.setEnabled(true);

                }
                else
                {
                  // enable both up and down
                  m_downButton.setEnabled(true);
                  m_upButton.setEnabled(true);

                }
            }
          
          }
      }
    });
    
    // Row 0: the label spans both grid columns and stretches only horizontally.
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(5, 0, 0, 0);
    this.add(topLabel, c);    

    // Row 1, column 0: the table takes all extra width and height.
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(5, 0, 0, 0);
    this.add(m_scrollPaneTable, c);

    //add button bar for up, and down
    GridBagConstraints c2 = (GridBagConstraints) c.clone();

    m_upDownButtonBar = new ButtonBar();
    m_upDownButtonBar.setOrientation(1);
    m_upDownButtonBar.setAlignment(0);
    m_upDownButtonBar.add(m_upButton);
    m_upDownButtonBar.add(m_downButton);
    m_upButton.setMinimumSize(new Dimension(30, 16));
    m_downButton.setMinimumSize(new Dimension(30, 16));
    // Row 1, column 1: the button bar sits beside the table and takes no extra space.
    c2.gridy = 1;
    c2.gridx = 1;
    c2.gridwidth = 1;
    c2.gridheight = 1;
    c2.weightx = 0;
    c2.weighty = 0.0;
    c2.insets = new Insets(0, 5, 0, 0);
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.anchor = GridBagConstraints.CENTER;
    this.add(m_upDownButtonBar, c2);  
    
    // add automatic order check box at bottom left
    c2.gridy = c2.gridy + 1;
    // Row 2, column 0: the check box sits below the table, aligned left; the copied constraints
    // keep zero weights.
    c2.gridx = 0 ;
    c2.insets = new Insets(5, 0, 0, 0);
    c2.anchor = GridBagConstraints.WEST;
    this.add(m_automaticOrderCheckBox,c2); 
    
    enableUIOptions();
  }

  private void enableUIOptions()
  {

    // change the top label, etc. if launch is dimension/hierarchy
	BaseNode node = m_wizard.getLaunchNode();

    if ((node instanceof UDimensionFolderNode) || (node instanceof UDimensionNode))
    {
      		// no customization on build right now
    }
  }

  private UBuildWizard getBuildWizard()
  {
    return m_wizard;
  }

  /**
   * Edits cells and supplies tooltips for the table. getCellInputHandler records the grid, row and
   * column of the cell being edited, and itemStateChanged writes the chosen combo item back to
   * that same row. Item events therefore apply to the cell whose handler was requested most
   * recently.
   */
  class GridCellRefreshMethodInputHandler extends ProxyInputHandler
    implements ItemListener, GridToolTipManager
  {
    private UBuildRefreshMethodsPagePanel m_parentPanel = null;
    private Grid m_grid;
    /**
     * Row and column of the last cell given a handler; itemStateChanged reads them.
     */
    private int m_gridRow;
    private int m_gridColumn;

    public GridCellRefreshMethodInputHandler(
      UBuildRefreshMethodsPagePanel parentPanel)
    {
      // Delegates to the null cell handler as the proxied default, then keeps the panel whose
      // model and lookups it uses.
      this(NullInputHandler.getCellInputHandler());
      m_parentPanel = parentPanel;
    }

    public GridCellRefreshMethodInputHandler(CellInputHandler cellInputHandler)
    {
      super(cellInputHandler);
    }

    /**
     * Receives both the deselection of the old item and the selection of the new one, which
     * JComboBox fires in that order, so each column ends with the new choice.
     */
    public void itemStateChanged(ItemEvent ie)
    {
      Object obj = ie.getItem();
      String sobj = (String) obj;
      ArrayTwoDModel twoDModel = (ArrayTwoDModel) m_grid.getModel();

      // Maps the chosen text back to its key through the full method lookup and then to its code
      // letter, which is what the read-back uses. For example, choosing the FAST text stores F. A
      // text with no key leaves the code unchanged.
      if (m_gridColumn == m_parentPanel.COL_OBJECT_METHOD)//refresh methods
      {

        Lookup refreshMethodLookup = m_parentPanel
          .getAllRefreshMethodLookup();
        Lookup codeLookup = m_parentPanel.getAllRefreshCodeLookup();

        String key = refreshMethodLookup.getKey(sobj);

        if ((key != null) && (!key.equalsIgnoreCase("")))
        {          
          String code = codeLookup.getValue(key);
          twoDModel.setData(m_parentPanel.COL_OBJECT_REFRESH_CODE, m_gridRow,
                            code);
          
        }
      }else if (m_gridColumn == m_parentPanel.COL_OBJECT_CUBESCRIPT)//cube script
      {
        // Matches the chosen script name case-insensitively against the cube's stored scripts, and
        // the match becomes the row's build specification. Non-cube rows are left alone.
        UModelDO umdo = (UModelDO) m_parentPanel.m_tableModel
                        .getData(m_parentPanel.COL_OBJECT, m_gridRow);
  
        UCubeScriptDO cubeScriptDO = null;  
        String cubeScriptName = sobj;        
        
        if (umdo instanceof UCubeDO)
        {
          UCubeDO ucube = (UCubeDO) umdo;
          List cubeScripts = (List) m_parentPanel.getAllCubeScripts().get(
                                  ucube.getID());

          for (Iterator it = cubeScripts.iterator(); it.hasNext();)
          {
            UCubeScriptDO cubeScript = (UCubeScriptDO) it.next();
            if(cubeScriptName.equalsIgnoreCase(cubeScript.getName())){
              cubeScriptDO = cubeScript;
              break;
            }
      
          }            
          // keep the current build spec when no script matches
          if (cubeScriptDO != null)
          {
            twoDModel.setData(m_parentPanel.COL_OBJECT_BUILDSPEC, m_gridRow, cubeScriptDO);
          }
        }
        
      }else if (m_gridColumn == m_parentPanel.COL_OBJECT_SYNCH_FLAG)//synch flag
      {
              
    	    // Only dimension rows store the chosen Yes or No text.
    	    ArrayTwoDModel model = m_parentPanel.m_tableModel;
            Object obj2 = (Object) model.getData(m_parentPanel.COL_OBJECT, m_gridRow);
        	if(obj2 instanceof UDimensionDO){
        		twoDModel.setData(m_parentPanel.COL_OBJECT_SYNCH_FLAG, m_gridRow, sobj);
        	}
      }
    }

    /**
     * Called for a cell about to be edited. It records the cell's position, then returns either a
     * new combo box handler filled from the panel's lookups or the null handler for cells that get
     * no combo box. With an empty table every cell gets the null handler.
     */
    @Override
    public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
    {
      if (m_parentPanel.m_tableModel.getRowCount() > 0)
      {

        m_gridColumn = column;
        m_gridRow = row;
        m_grid = grid;
        ArrayTwoDModel model = m_parentPanel.m_tableModel;
        
        Object obj = (Object) model.getData(m_parentPanel.COL_OBJECT, row);

        // Dimension rows get combo boxes in the synch and method columns; all their other columns
        // get the null handler.
        if (obj instanceof UDimensionDO)
        {
        	if(m_parentPanel.COL_OBJECT_SYNCH_FLAG == column || m_parentPanel.COL_OBJECT_METHOD == column){
        		final ComboBoxInputHandler comboBoxInputHandler =  new ComboBoxInputHandler();
            	JComboBox comboBox = (JComboBox)comboBoxInputHandler.getEditControl( grid, column, row );
              	// Removing before adding keeps this handler from being registered twice if the
              	// same combo box is returned again.
              	comboBox.removeItemListener(this);
              	comboBox.addItemListener(this);
              	if(m_parentPanel.COL_OBJECT_SYNCH_FLAG == column){
                	comboBoxInputHandler.setItems(m_parentPanel.getSynchLookup(row).getValues());  
      
                }else if(m_parentPanel.COL_OBJECT_METHOD == column){
                	Lookup refreshMethodLookup = m_parentPanel.getRefreshMethodLookup(row);
                	comboBoxInputHandler.setItems(refreshMethodLookup.getValues());
                }
              	return comboBoxInputHandler;
        	}
          return NullInputHandler.getCellInputHandler();
        }
        
        
        
        // Other rows edit the method column, with choices narrowed by getRefreshMethodLookup, and
        // the cube script column, which only cube rows may edit.
        if (m_parentPanel.COL_OBJECT_METHOD == column//refresh method
            || m_parentPanel.COL_OBJECT_CUBESCRIPT == column  // script file
            )
        {
          final ComboBoxInputHandler comboBoxInputHandler =  new ComboBoxInputHandler();
          JComboBox comboBox = (JComboBox)
            comboBoxInputHandler.getEditControl( grid, column, row );

          // Removing before adding keeps this handler registered at most once on the returned
          // combo box.
          comboBox.removeItemListener(this);
          comboBox.addItemListener(this);
 
          //for cube, refresh method combo box should be same as refresh method page;
          if (m_parentPanel.COL_OBJECT_METHOD == column)
          {
            Lookup refreshMethodLookup = m_parentPanel
              .getRefreshMethodLookup(this.m_gridRow);

            comboBoxInputHandler.setItems(refreshMethodLookup.getValues());
            return comboBoxInputHandler;
          }else if (m_parentPanel.COL_OBJECT_CUBESCRIPT == column){
        	  // Cube script rows and other non-cube rows get the null handler for this column.
        	  if(obj instanceof UCubeDO){
        		  Lookup refreshMethodLookup = m_parentPanel.getCubeScriptLookup(row);
        		  comboBoxInputHandler.setItems(refreshMethodLookup.getValues());
                          
        	  } else {
        		  return NullInputHandler.getCellInputHandler();
               }
        	  return comboBoxInputHandler;
            
          }
        }
        else
        {
          return NullInputHandler.getCellInputHandler();
        }

      } //end table row count
      else
      {
        return NullInputHandler.getCellInputHandler();
      }

      return NullInputHandler.getCellInputHandler();
    }

    /**
     * A cell's tooltip repeats its text and treats empty text as no tooltip. On a cube row the
     * cube script cell instead shows the syntax of the row's build specification.
     */
    public String getCellToolTipValue(Grid grid, int column, int row)
    {

      Object obj = (Object) m_parentPanel.m_tableModel.getData(
                                                               m_parentPanel.COL_OBJECT, row);
      
      String value = null;
      Object cellValue = m_parentPanel.m_tableModel.getData(column, row);
      if (cellValue instanceof String)
      {
        value = (String) cellValue;
      }

      if (value.equalsIgnoreCase(""))
      {
        // display empty string as null
        value = null;
      }
      if (obj instanceof UCubeDO)//cube
      {
        if(column == m_parentPanel.COL_OBJECT_CUBESCRIPT){//script file
          UCubeScriptDO cubeScriptDO = (UCubeScriptDO)m_parentPanel.m_tableModel.getData(m_parentPanel.COL_OBJECT_BUILDSPEC, row);

          if (cubeScriptDO != null){
            value = (String)cubeScriptDO.getBuildSpecification().toSyntax();    
          }      
        }else if (column == m_parentPanel.COL_OBJECT_METHOD){//refresh method
          return value;
          
        }
      }

      return value;
    }

   
  }

  /**
   * Supplies header tooltips. The synch column cell gets fixed text, the synch and order header
   * items get resource strings, and other cells or items show their text.
   */
  class MyHeaderToolTipManager implements HeaderToolTipManager
  {
    /**
     * Returns fixed English text for the synch column, the cell's text for other columns, or an
     * empty string when the value is not text.
     */
    public String getCellToolTipValue(Grid grid, int column, int row)
    {
      TwoDModel model = grid.getModel();

      if(column == COL_OBJECT_SYNCH_FLAG)
      {
        return "Synchronize with Source Tables";
      } else{
	      Object obj = model.getData(column, row);
	      if (obj instanceof String)
	      {
	        return (String) obj;
	      }
	      else
	      {
	        return "";
	      }
      }
    }

    /**
     * Uses resource strings for the synch and order items and the header's own text otherwise, or
     * null when the item is not text.
     */
    public String getItemToolTipValue(Header header, int index)
    {

      if(index == COL_OBJECT_SYNCH_FLAG)
      { 
    	return (String)ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_LOADSYNCH_TOOLTIP");
      }else if(index == COL_OBJECT_ORDER)
      {
  	    	return (String)ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.OBJECT_ORDER_TOOLTIP");
      }else{
	      TwoDModel model = header.getModel();
	      Object obj = model.getData(index);
	      if (obj instanceof String)
	      {
	        return (String) obj;
	      }
	      else
	      {
	        return null;
	      }
      }
    }
  }

}
