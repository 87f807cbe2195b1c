/*
 * Provides the property panel for a cube script: a grid of solve steps, a default-script checkbox
 * and a popup menu for adding steps. It also reads and writes these values on a cube script data
 * object. The constructor runs jbInitAdd, which trims the inherited name panel and lays out the
 * new components. initialiseFieldsFast caches the script object and sets which controls are
 * enabled. actionPerformed sends button and menu events to newSolve, editSolve or the inline
 * delete and analyze handling. validateFields and populateDataObject read the checkbox and grid
 * back. Events read the cached m_cubeScriptDO, so initialiseFieldsFast must run before any action
 * fires.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cubescript;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UAggregateStepDO;
import oracle.olap.awm.dataobject.olapi.UAllocateStepDO;
import oracle.olap.awm.dataobject.olapi.UAnalyzeStepDO;
import oracle.olap.awm.dataobject.olapi.UClearDataStepDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UForecastStepDO;
import oracle.olap.awm.dataobject.olapi.ULoadStepDO;
import oracle.olap.awm.dataobject.olapi.UOLAPDMLStepDO;
import oracle.olap.awm.dataobject.olapi.UPLSQLStepDO;
import oracle.olap.awm.dataobject.olapi.USolveDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A general panel that adds the script's step list and default flag, and listens to its own step
 * buttons and menu items.
 */
public class UCubeScriptGeneralPanel extends UGeneralPanel
   implements ActionListener
{
  public UCubeScriptGeneralPanel(PropertyViewer viewer)
  {
     super(viewer);
     // Runs after super so that the inherited name panel and its labels and fields exist before
     // jbInitAdd removes some of them.
     jbInitAdd();
  }

  /**
   * Caches the script object for the action handlers, then sets up the controls by mode. In create
   * mode it only hides grid column 3 and sets focus; the grid is not loaded here. In edit mode it
   * copies isDefault into the checkbox and loads the grid. A system default script gets every
   * editing control disabled. Any other script gets the checkbox and new-step button enabled,
   * while edit, delete and the order buttons start disabled until enableEditStepButton or
   * enableDeleteStepButton turn them on.
   */
  public void initialiseFieldsFast(DataObject obj)
  {
    super.initialiseFieldsFast(obj);

    UCubeScriptDO cubescriptDO = (UCubeScriptDO)obj;
    // actionPerformed reads this field for the workspace and cube, so it stays null until this
    // method has run.
    this.m_cubeScriptDO = cubescriptDO;

    if (this.isCreate())
    {
      // Column 3 of the step grid is hidden while a new script is being created.
      this.m_cubeScriptSolveOrderGridPanel.m_table.setColumnVisible(3, false);      
      setFocus();
    }
    if (this.isEdit())
    {
      if(cubescriptDO.isDefault())
        this.m_cubeDefaultScriptCheckBox.setSelected(true);
      else
        this.m_cubeDefaultScriptCheckBox.setSelected(false);

      m_cubeScriptSolveOrderGridPanel.initialiseFieldsFast(cubescriptDO); 
      // the system default script is read only
      if (cubescriptDO.isSystemDefault())
      {
        this.m_cubeDefaultScriptCheckBox.setEnabled(false);
        this.m_editStepButton.setEnabled(false);
        this.m_deleteStepButton.setEnabled(false);
        this.m_newStepPopupButton.setEnabled(false);
        this.m_cubeScriptSolveOrderGridPanel.setOrderButtons(false);
        this.m_cubeScriptSolveOrderGridPanel.m_table.setEnabled(false);
      }
      else
      {       
        this.m_cubeDefaultScriptCheckBox.setEnabled(true);
        this.m_editStepButton.setEnabled(false);
        this.m_deleteStepButton.setEnabled(false);
        this.m_newStepPopupButton.setEnabled(true);
        this.m_cubeScriptSolveOrderGridPanel.setOrderButtons(false);
        this.m_cubeScriptSolveOrderGridPanel.m_table.setEnabled(true);
        setFocus();
      }
    }
  }


  /**
   * Returns the superclass error first; otherwise checks name, step count and default
   * compatibility in that order. Each later failing check overwrites the message of an earlier
   * one, so the last failure wins. For example, creating a script named "sys_default" with no
   * steps reports NOSTEPS, not the name error. Returns null when every check passes.
   */
  public ValidationError validateFields(DataObject obj)
  {
    ValidationError error = super.validateFields(obj);
    if (error != null)
      return error;

    UCubeScriptDO cubescriptDO = (UCubeScriptDO)obj;
    UCubeDO cubeDO = cubescriptDO.getCubeDO();

    String message = null;
    JComponent invalidComponent = null;
        
    if (message == null)
    {
      if (isCreate())
      {
        // The comparison ignores case, so any spelling of SYS_DEFAULT is rejected as a new
        // script's name, before the duplicate check is reached.
        if (cubescriptDO.getName().equalsIgnoreCase("SYS_DEFAULT")) 
        {
          message = "MODELER.CUBE.CUBESCRIPT.ERROR.INVALID.NAME";
          invalidComponent = this.m_nameTextField;
        }
        else if (cubescriptDO.isDuplicateName())
        {
          message = "MODELER.ERROR.DUPLICATE.NAME";
          invalidComponent = this.m_nameTextField;
        }
      }

      // Counts the steps held on the data object's build command list, not the rows shown in the
      // grid.
      if (cubescriptDO.getBuildCommandDOList().size() == 0)
      {
        message = "MODELER.CUBE.CUBESCRIPT.ERROR.NOSTEPS";
        invalidComponent = this.m_cubeScriptSolveOrderGridPanel;
      }

      // A default script is refused when the cube's MV object reports it is not cube-script
      // compatible; the checkbox gets the focus as the invalid component.
      if (this.m_cubeDefaultScriptCheckBox.isSelected() && !cubeDO.getUCubeMVDO().isCubeScriptCompatible())
      {
        message = "MODELER.CUBE.CUBESCRIPT.ERROR.DEFAULTSCRIPT";
        invalidComponent = this.m_cubeDefaultScriptCheckBox;
      }
    }

    ValidationError returnError = null;

    if (message !=null)
    {
      returnError = new ValidationError(message,
                                        null,
                                        this,
                                        invalidComponent,
                                        null);
    }

    return returnError;
  }

  /**
   * Copies the grid's step order into the script, sets the default flag from the checkbox, and in
   * edit mode marks the script for a deferred alter.
   */
  public void populateDataObject(DataObject obj)
  {
    super.populateDataObject(obj);

    UCubeScriptDO cubescriptDO = (UCubeScriptDO)obj;
    this.m_cubeScriptSolveOrderGridPanel.populateDataObject(cubescriptDO);
    if(this.m_cubeDefaultScriptCheckBox.isSelected())
      cubescriptDO.setDefault(true);
    else
      cubescriptDO.setDefault(false);
    
    if(this.isEdit())
      cubescriptDO.setDeferredAlter(true);
  }


  public void enableFields()
  {
    this.isCreate();
  }

  /**
   * Identifies the event source by reference against each button and menu item. Every new-step
   * branch, except analyze, opens a create dialog through newSolve. Delete removes the selected
   * row and rebuilds the edit list from what remains.
   */
  public void actionPerformed(ActionEvent e)
  {
    WorkspaceDO workspaceDO = this.m_cubeScriptDO.getWorkspaceDO();

    if (e.getSource() == this.m_deleteStepButton)
    {
       int selectedRow = SpreadTableUtils.
          getTableSelectedRow(this.m_cubeScriptSolveOrderGridPanel.m_table);

       // Removes the row first, so the loop below sees only the remaining rows. For example, with
       // rows A, B, C and row 1 selected, the edit list becomes A, C.
       this.m_cubeScriptSolveOrderGridPanel.m_tableModel.removeRows(selectedRow, 1);
       // Clearing and refilling keeps the edit list in the same order as the grid, instead of
       // removing a single matching entry.
       this.m_cubeScriptDO.getEditBuildCommandDOList().clear();
       for (int ii=0; ii < this.m_cubeScriptSolveOrderGridPanel.m_tableModel.getRowCount(); ii++)
       {
          USolveDO solveDO = this.m_cubeScriptSolveOrderGridPanel.getModelDO(ii);
          this.m_cubeScriptDO.getEditBuildCommandDOList().add(solveDO);
        }
       // Reloads the grid from the rebuilt script object so the table and the list agree.
       this.m_cubeScriptSolveOrderGridPanel.initialiseFieldsFast(this.m_cubeScriptDO);
       fieldValueChanged();
    }
    else if (e.getSource() == this.m_editStepButton)
    {
       editSolve();
    }
    else if (e.getSource() == this.m_newAggStep)
    {
      // An aggregate step is the only step type seeded with the cube's consistent solve
      // specification.
      UAggregateStepDO uasdo = new UAggregateStepDO(workspaceDO, 
                                                    this.m_cubeScriptDO.getCubeDO(),
                                                    this.m_cubeScriptDO.getCubeDO().getCube().getConsistentSolveSpecification());
      newSolve(uasdo, ResourceUtils.getString("AGGREGATE_NEW_STEP_TITLE") );
    }
    else if (e.getSource() == this.m_newAllocStep)
    {
      UAllocateStepDO uasdo = new UAllocateStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("ALLOCATE_NEW_STEP_TITLE") );
    }
    else if (e.getSource() == this.m_newForecastStep)
    {
      UForecastStepDO uasdo = new UForecastStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("FORECAST_NEW_STEP_TITLE"));
    }    
    else if (e.getSource() == this.m_newLoadStep)
    {
      ULoadStepDO uasdo = new ULoadStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("LOAD_NEW_STEP_TITLE") );
    }
    else if (e.getSource() == this.m_newOLAPDMLStep)
    {
      UOLAPDMLStepDO uasdo = new UOLAPDMLStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("OLAPDML_NEW_STEP_TITLE"));
    }    
    else if (e.getSource() == this.m_newPLSQLStep)
    {
      UPLSQLStepDO uasdo = new UPLSQLStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("PLSQL_NEW_STEP_TITLE") );
    }       
    else if (e.getSource() == this.m_newClearStep)
    {
      UClearDataStepDO uasdo = new UClearDataStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      newSolve(uasdo, ResourceUtils.getString("CLEAR_NEW_STEP_TITLE") );
    }    
    else if (e.getSource() == this.m_newAnalyzeStep)
    {
      // An analyze step is added straight to the grid, without a dialog. In edit mode it is also
      // appended to the edit list; in create mode only the grid holds it until populateDataObject
      // copies the grid across.
      UAnalyzeStepDO uasdo = new UAnalyzeStepDO(workspaceDO, this.m_cubeScriptDO.getCubeDO());
      m_cubeScriptSolveOrderGridPanel.addModelDO(uasdo);
      if (isEdit())
      {
        this.m_cubeScriptDO.addEditBuildCommandDO(uasdo);
      }
      fieldValueChanged();      
    }    
    else
    {
      // Any other source, including the default checkbox registered in jbInitAdd, falls through to
      // the superclass handler.
      super.actionPerformed(e);
    }
  }
  
  /**
   * Lets a caller turn the edit button on or off, for instance when the grid selection changes.
   */
  public void enableEditStepButton(boolean flag) {
    
    this.m_editStepButton.setEnabled(flag);
  }


  public void enableDeleteStepButton(boolean flag) {

    this.m_deleteStepButton.setEnabled(flag);
  }

  /**
   * Always reports true to the superclass.
   */
  protected boolean getUIAdded()
  {
    return true;
  }


  /**
   * Formats the top description from the script object's type display name and the name of its
   * owning cube.
   */
  protected void setTopDescriptionText(JLabel label)
  {
    // set description label text
    label.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.CUBESCRIPT.TOP.DESC", DataObjectUtils.getObjectTypeDisplayName(getViewer(). getDataObject().getClass()), ((UCubeScriptDO) getViewer().getDataObject()).
                            getCubeDO().getName()));

  }


 /**
  * Opens a create dialog for a new step. If the user confirms, the step is appended to the grid
  * and, in edit mode, to the script's edit list. The dialog is disposed and its viewer cleaned up
  * whether the user confirms or cancels. The navigator's listener on the main frame is detached
  * while the dialog runs and re-attached afterwards.
  */
 private void newSolve(final USolveDO newModelDO, final String title)
 {
  // Create the dialog host
  final PropertyViewer dataObjectDialog =
    PropertyViewerFactory.getInstance().create(newModelDO.getClass(),
                                               1);
  final CreateDialogHost dialog =
    new CreateDialogHost(AwmFrame.getInstance(),
                                        dataObjectDialog,
                                        false);

  // set the OK button title
  dialog.setOKButtonText(ResourceUtils.getString("OK.BUTTON"));

  // listen for the open and close on the dialog
  dialog.addWindowListener(new WindowAdapter()
  {
    // The step object is bound to the viewer only once the window opens. Size and title are also
    // set at this point.
    public void windowOpened(WindowEvent e)
    {
      // initialise the dataObject dialog
      dataObjectDialog.initialise(newModelDO);

      // set the size
      dialog.setSize(795, 530);
      // set the title 
      dialog.setTitle(title);
    }

    public void windowClosing(WindowEvent e)
    {
      dataObjectDialog.cleanup();
    }
  });

  // Detached before the dialog runs and re-attached after cleanup.
  AwmFrame.getInstance().getNavigator().
  removeNavigatorListener(AwmFrame.getInstance());

  // Run the dialog
  if (dialog.runDialog())
  {
    // Adds to the grid only after OK, so a cancelled dialog leaves no step behind.
    m_cubeScriptSolveOrderGridPanel.addModelDO(newModelDO);
    if (isEdit())
    {
      this.m_cubeScriptDO.addEditBuildCommandDO(newModelDO);
    }
    fieldValueChanged();
  }

  dialog.dispose();

  // clean up the dialog
  dialog.getPropertyViewer().cleanup();
  AwmFrame.getInstance().getNavigator()
      .addNavigatorListener(AwmFrame.getInstance());
  }

 /**
  * Opens an edit dialog for the selected step and returns at once when no row is selected. The
  * step's concrete type picks the title and a flag. On OK the panel is marked changed, and the
  * flag decides which class's setEditState(true) is called. On cancel only the viewer is cleaned
  * up. No row is added or replaced, so the grid keeps the same step object that was passed to the
  * dialog.
  */
 private void editSolve()
 {
  int selectedRow = 0;
  int isAllocateType = 0;
  int isForecastType = 0;
  int isAggregateType = 0;
  int isLoadType = 0;
  int isClearType = 0;
  int isOLAPDMLType = 0;
  int isPLSQLType = 0;
  int isAnalyzeType = 0;
  // Stays empty if the step matches none of the types checked below; each matching check sets the
  // title and a flag to 1.
  String title = "";
  
  // Get the selected row
  selectedRow = SpreadTableUtils.getTableSelectedRow(m_cubeScriptSolveOrderGridPanel.m_table);

  if (selectedRow < 0)
    {
      // nothing selected
      return;
    }

 final USolveDO newModelDO = this.m_cubeScriptSolveOrderGridPanel.getModelDO(selectedRow);

 if (newModelDO instanceof UAggregateStepDO)
 {
   title = ResourceUtils.getString("AGGREGATE_EDIT_STEP_TITLE");
   isAggregateType = 1;
 }
 if (newModelDO instanceof UAllocateStepDO )
 {
   title = ResourceUtils.getString("ALLOCATE_EDIT_STEP_TITLE");
   isAllocateType = 1;
 }
 if (newModelDO instanceof UForecastStepDO )
 {
   title = ResourceUtils.getString("FORECAST_EDIT_STEP_TITLE");
   isForecastType = 1;
 }
 if (newModelDO instanceof ULoadStepDO )
 {
   title = ResourceUtils.getString("LOAD_EDIT_STEP_TITLE");
   isLoadType = 1;
 }  
 if (newModelDO instanceof UClearDataStepDO )
 {
   title = ResourceUtils.getString("CLEAR_EDIT_STEP_TITLE");
   isClearType = 1;
 }
 if (newModelDO instanceof UOLAPDMLStepDO )
 {
   title = ResourceUtils.getString("OLAPDML_EDIT_STEP_TITLE");
   isOLAPDMLType = 1;
 }
 if (newModelDO instanceof UPLSQLStepDO )
 {
   title = ResourceUtils.getString("PLSQL_EDIT_STEP_TITLE");
   isPLSQLType = 1;
 }
 if (newModelDO instanceof UAnalyzeStepDO )
 {
   title = ResourceUtils.getString("ANALYZE_EDIT_STEP_TITLE");
   isAnalyzeType = 1;
 }

 // When the workspace does not support FORECAST, a selected forecast step opens no dialog.
 if(!newModelDO.getWorkspaceDO().isSupported("FORECAST"))
 {
   if (newModelDO instanceof UForecastStepDO )
     return;

 }

  final String dialogTitle = title;

  // Create the dialog host
  final PropertyViewer dataObjectDialog =
         PropertyViewerFactory.getInstance().create(newModelDO.getClass(),
                                                                    3);

  final CreateDialogHost dialog =
         new CreateDialogHost(AwmFrame.getInstance(),
                                        dataObjectDialog,
                                        true);

  // listen for the open and close on the dialog
  dialog.addWindowListener(new WindowAdapter()
  {
     public void windowOpened(WindowEvent e)
     {
        // initialise the dataObject dialog
        dataObjectDialog.initialise(newModelDO);

        // set the size
        dialog.setSize(795, 530);
        // set the title 
        dialog.setTitle(dialogTitle);
     }

     public void windowClosing(WindowEvent e)
     {
        dataObjectDialog.cleanup();
     }
  });


  // Each flag is tested in a fixed order, and the step is cast to the class its flag was set for,
  // so exactly one setEditState call is made for a recognised type.
  if (dialog.runDialog())
  {
    fieldValueChanged();
  
    if(isAllocateType == 1) {
          ((UAllocateStepDO)newModelDO).setEditState(true)  ;
    }
    else if(isForecastType == 1) {
          ((UForecastStepDO)newModelDO).setEditState(true)  ;
    }     
    else if(isAggregateType == 1) {
          ((UAggregateStepDO)newModelDO).setEditState(true)  ;
    }            
    else if(isLoadType == 1) {
          ((ULoadStepDO)newModelDO).setEditState(true)  ;
    }
    else if(isClearType == 1) {
          ((UClearDataStepDO)newModelDO).setEditState(true)  ;
    }
    else if(isOLAPDMLType == 1) {
          ((UOLAPDMLStepDO)newModelDO).setEditState(true)  ;
    }         
    else if(isPLSQLType == 1) {
          ((UPLSQLStepDO)newModelDO).setEditState(true)  ;
    }
    else if(isAnalyzeType == 1) {
          ((UAnalyzeStepDO)newModelDO).setEditState(true)  ;
    }
  }
  else
  {
     // clean up the dialog
     dialog.getPropertyViewer().cleanup();
  }

  dialog.dispose();
  }

  /**
   * Removes the short, long and plural name and id widgets from the inherited name panel. It then
   * builds the grid panel, the checkbox and a popup menu of six step types: clear, load,
   * aggregate, analyze, OLAP DML and PL/SQL. Every button and menu item is registered with this
   * panel as its listener. Finally it stacks the checkbox, description, grid label, grid and
   * button bar in one panel.
   */
  private void jbInitAdd()
  {
    this.m_namePanel.remove(this.m_shortNameLabel);
    this.m_namePanel.remove(this.m_longNameLabel);    
    this.m_namePanel.remove(this.m_idLabel);  
    this.m_namePanel.remove(this.m_idNameLabel);  
    this.m_namePanel.remove(this.m_pluralNameLabel);  
    this.m_namePanel.remove(this.m_shortNameTextField);  
    this.m_namePanel.remove(this.m_longNameTextField);  
    this.m_namePanel.remove(this.m_pluralNameTextField);  
    

    this.m_cubeScriptSolveOrderGridPanel = new UCubeScriptSolveOrderGridPanel(this);
    this.m_cubeDefaultScriptCheckBox = new JCheckBox(ResourceUtils.getString("MODELER.CUBE.SCRIPT.DEFAULT.LABEL"));
    
    // new step popup button
    String text = ResourceUtils.getString("MODELER.CALC.NEW.STEP.FIX");
    // The resource text carries a mnemonic marker: it is stripped for display, and its position
    // and key code set the underline and shortcut.
    m_newStepPopupButton = new PopupButton(StringUtils.stripMnemonic(text), 
                                           MiscUtils.getIcon(DOWN_ARROW_ICON));
    int index = StringUtils.getMnemonicIndex(text);
    m_newStepPopupButton.setDisplayedMnemonicIndex(index);
    m_newStepPopupButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_newStepPopupButton.setDelay(5);
    
    JPopupMenu newStepMenu = new JPopupMenu();
    //Clear
    this.m_newClearStep = new JMenuItem(ResourceUtils.getString("MODELER.CUBE.SCRIPT.NEW.CLEAR.STEP"));
    newStepMenu.add(this.m_newClearStep);
    m_newClearStep.addActionListener(this);    
    //Load
    this.m_newLoadStep = new JMenuItem(ResourceUtils.getString("MODELER.CUBE.SCRIPT.NEW.LOAD.STEP"));
    newStepMenu.add(this.m_newLoadStep);
    m_newLoadStep.addActionListener(this);    
    //Agg
    this.m_newAggStep = new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.AGG.STEP"));
    newStepMenu.add(this.m_newAggStep);
    m_newAggStep.addActionListener(this);    
    //Analyze
    this.m_newAnalyzeStep = new JMenuItem(ResourceUtils.getString("MODELER.CUBE.SCRIPT.NEW.ANALYZE.STEP"));
    newStepMenu.add(this.m_newAnalyzeStep);
    m_newAnalyzeStep.addActionListener(this);       
    //OLAPDML
    this.m_newOLAPDMLStep = new JMenuItem(ResourceUtils.getString("MODELER.CUBE.SCRIPT.NEW.OLAPDML.STEP"));
    newStepMenu.add(this.m_newOLAPDMLStep);
    m_newOLAPDMLStep.addActionListener(this);    
    //PLSQL
    this.m_newPLSQLStep = new JMenuItem(ResourceUtils.getString("MODELER.CUBE.SCRIPT.NEW.PLSQL.STEP"));
    newStepMenu.add(this.m_newPLSQLStep);
    m_newPLSQLStep.addActionListener(this);    
    
    // The menu items are reached only through this popup button; the separate new-step button
    // built next is not placed in the button bar.
    m_newStepPopupButton.setPopupMenu(newStepMenu);

    // new step button
    text = ResourceUtils.getString("MODELER.CALC.NEW.STEP.FIX");
    m_newStepButton = new JButton(StringUtils.stripMnemonic(text));
    index = StringUtils.getMnemonicIndex(text);
    m_newStepButton.setDisplayedMnemonicIndex(index);
    m_newStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_newStepButton.addActionListener(this);

    // edit step button
    text = ResourceUtils.getString("MODELER.CALC.EDIT.STEP");
    m_editStepButton = new JButton(StringUtils.stripMnemonic(text));
    index = StringUtils.getMnemonicIndex(text);
    m_editStepButton.setDisplayedMnemonicIndex(index);
    m_editStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_editStepButton.addActionListener(this);

    // delete step button
    text = ResourceUtils.getString("MODELER.CALC.DELETE.STEP");
    m_deleteStepButton = new JButton(StringUtils.stripMnemonic(text));
    index = StringUtils.getMnemonicIndex(text);
    m_deleteStepButton.setDisplayedMnemonicIndex(index);
    m_deleteStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_deleteStepButton.addActionListener(this);

    // button bar    
    ButtonBar buttonBar = new ButtonBar();
    buttonBar.add(this.m_newStepPopupButton);
    buttonBar.add(this.m_editStepButton);
    buttonBar.add(this.m_deleteStepButton);
    
    // component layout
    MultiLineLabel cubeScriptDesciptionLabel = new
             MultiLineLabel(ResourceUtils.getString("MODELER.CUBE.SCRIPT.PANEL.LABEL"));

    String labeltext = ResourceUtils.getString("MODELER.CUBE.SCRIPT.PANEL.GRID.HEADER.LABEL");
    JLabel cubeScriptLabel = new JLabel(StringUtils.stripMnemonic(labeltext));

    index = StringUtils.getMnemonicIndex(labeltext);
    cubeScriptLabel.setDisplayedMnemonicIndex(index);
    cubeScriptLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labeltext));
    // Pressing the label's mnemonic moves focus to the step grid.
    cubeScriptLabel.setLabelFor(m_cubeScriptSolveOrderGridPanel);

    JPanel spanel = new JPanel();
    spanel.setLayout(new GridBagLayout());

    // The same constraints object is mutated and reused for every add, so each component takes
    // whatever values are current at its add call.
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(5,5,5,5);
    c.insets = getPanelInsets();
    // The wrapper panel fills the whole panel, with weight 1 in both directions.
    this.add(spanel,c);
    
    c.gridy = 0;
    
    c.gridx  = 0;
    c.weighty = 0;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = getLabelWeightX();
    c.insets = getLabelInsets();

    c.gridx = 0;
    // RELATIVE rows stack each later component below the one added before it in the wrapper panel.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getLabelInsets();
    spanel.add(this.m_cubeDefaultScriptCheckBox,c);
    
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getLabelInsets();
    spanel.add(cubeScriptDesciptionLabel,c);
    
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = getLabelInsets();
    spanel.add(cubeScriptLabel,c);

    // Only the grid gets vertical weight, so it takes up any extra height while the other rows
    // keep their preferred size.
    c.weighty = 1.0;
    c.weightx = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    spanel.add(this.m_cubeScriptSolveOrderGridPanel,c);

    
    // add the button bar
    c.weighty = 0.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    // The button bar is anchored to the bottom of its row under the grid.
    c.anchor = GridBagConstraints.SOUTH;
    spanel.add(buttonBar,c);
    
    // Checkbox events are routed to actionPerformed, which passes them on to the superclass.
    this.m_cubeDefaultScriptCheckBox.addActionListener(this);
 }

 /**
  * Holds the step rows; its table and model are used directly for selection, row removal and
  * reading step objects back.
  */
 private UCubeScriptSolveOrderGridPanel m_cubeScriptSolveOrderGridPanel;
 /**
  * Read by validateFields and populateDataObject to decide the script's default flag.
  */
 private JCheckBox m_cubeDefaultScriptCheckBox;

 private ArrayTwoDModel m_tableModel;   // the table model

 private PopupButton m_newStepPopupButton;
 /**
  * Icon file name loaded through MiscUtils.getIcon for the popup button.
  */
 private static final String DOWN_ARROW_ICON = "downArrow.gif";    
 private JButton m_newStepButton;
 private JButton m_editStepButton;
 private JButton m_deleteStepButton;
 private static final String UP_ARROW_ICON = "upArrow.gif";


 /**
  * Menu items are matched by reference in actionPerformed to choose the step type to create.
  */
 private JMenuItem m_newLoadStep;
 private JMenuItem m_newAggStep;
 private JMenuItem m_newAllocStep;
 private JMenuItem m_newForecastStep;
 private JMenuItem m_newModelStep;
 private JMenuItem m_newClearStep;
 private JMenuItem m_newOLAPDMLStep;
 private JMenuItem m_newPLSQLStep;
 private JMenuItem m_newAnalyzeStep;
 
 /**
  * Set by initialiseFieldsFast; holds the workspace, the cube and the edit list that the action
  * handlers change.
  */
 private UCubeScriptDO m_cubeScriptDO;


 
}
