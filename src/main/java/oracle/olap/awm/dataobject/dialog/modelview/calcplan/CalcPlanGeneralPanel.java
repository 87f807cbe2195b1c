/*
 * Shows a calc plan's ordered solve steps in a grid and lets the user add, edit or delete them.
 * The constructor builds the grid, the New/Edit/Delete step controls and their layout, and
 * registers this panel as the listener for every button and menu item. initialiseFieldsFast stores
 * the CalcPlanDO, which actionPerformed, newSolve and editSolve all read, so it must run before
 * any step action fires. New and edited steps go through a nested property viewer dialog. Deletes
 * update both the CalcPlanDO and the grid. populateDataObject finally passes the grid contents
 * back to the CalcPlanDO.
 */
package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.ForecastSolve;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property Viewer Page displayed for CalcPlans. Shows the solve order for the
 * Calc Plan. Allows the user to add a solve, edit a solve or delete a solve.
 */
public class CalcPlanGeneralPanel
  extends GeneralPanel
  implements ActionListener
{
  private static final String DOWN_ARROW_ICON = "downArrow.gif";
  private static final String UP_ARROW_ICON = "upArrow.gif";

  private ArrayTwoDModel m_tableModel;

  /**
   * Popup button whose menu offers aggregate, allocate and, where supported, forecast steps;
   * jbInitAdd puts either this or m_newStepButton on the button bar, never both.
   */
  private PopupButton m_newStepPopupButton;
  /**
   * Plain New Step button, shown when allocation is not supported; it creates an aggregation step
   * directly.
   */
  private JButton m_newStepButton;
  private JButton m_editStepButton;
  private JButton m_deleteStepButton;
  private JMenuItem m_newAggStep;
  private JMenuItem m_newAllocStep;
  /**
   * Stays null when forecast is not supported, so the identity test against the event source in
   * actionPerformed never matches it.
   */
  private JMenuItem m_newForecastStep;

  /**
   * Owns the table and its model; a selected row index is mapped back to its solve object through
   * getModelDO.
   */
  private CalcPlanSolveOrderGridPanel m_calcPlanSolveOrderGridPanel;

  /**
   * Set in initialiseFieldsFast; actionPerformed, newSolve and editSolve dereference it without a
   * null check.
   */
  private CalcPlanDO m_calcPlanDO;

  public CalcPlanGeneralPanel(PropertyViewer propertyViewer)
  {
    super(propertyViewer);
    // Runs after the superclass constructor because it uses the layout constraints c and the inset
    // helpers, which are not declared in this class.
    jbInitAdd();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);

    CalcPlanDO cpdo = (CalcPlanDO)dataObject;
    m_calcPlanDO = cpdo;

    // In create mode the grid is not loaded from the data object and starts empty.
    if(isEdit())
    {
      m_calcPlanSolveOrderGridPanel.initialiseFieldsFast(cpdo);
    }
    setFocus();
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Errors from the superclass checks are returned first; past that point this method adds no
    // error of its own, because message is never assigned.
    ValidationError ve = super.validateFields(dataObject);
    if(ve != null)
    {
      // Nothing else to do!
      return ve;
    }
    ModelDO mdo = (ModelDO)dataObject;
    String message = null;
    Component comp = null;
    ValidationError v = null;
    if (message != null)
    {
      v = new ValidationError(message, null, this, comp, null);
    }
    return v;
  }

  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);

    CalcPlanDO cpdo = (CalcPlanDO)dataObject;
    if (isEdit())
    {
      // In edit mode the data object is flagged for deferred alter before the grid writes the
      // solve order into it.
      cpdo.setDeferredAlter(true);
    }
    // Runs in both create and edit mode, so the grid's current rows are always what reaches the
    // data object.
    m_calcPlanSolveOrderGridPanel.populateDataObject(cpdo);
  }

  public void enableFields()
  {
    isCreate();
  }

  public void actionPerformed(ActionEvent event)
  {
    // Read before the branch test because all three new-step branches need it, so m_calcPlanDO
    // must already be set even for a delete or edit.
    WorkspaceDO workspaceDO = m_calcPlanDO.getWorkspaceDO();
    int rowNumber,mappingType;

    //--------------------------------------------------------------
    // Handling Delete Step
    //--------------------------------------------------------------
    if ((event.getSource() == m_deleteStepButton))
    {
      // A negative row means nothing is selected, and the delete is silently ignored.
      rowNumber = SpreadTableUtils.getTableSelectedRow(m_calcPlanSolveOrderGridPanel.m_table);
      if(rowNumber < 0) {

        return;

      }
      mappingType=0;
      AggregateDO aggDO = new AggregateDO();
      AllocateDO allocDO = new AllocateDO();
      ForecastDO forecastDO = new ForecastDO();
      // The runtime type of the row's object picks the removal call. In edit mode a step whose
      // getCreateState() is false goes through removeAggregateDO and the like, while one that
      // returns true goes through removeJustCreated...; in create mode every step takes the
      // removeJustCreated path. Example: editing a plan whose loaded aggregate step has create
      // state false calls removeAggregateDO.
      if (m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber) instanceof AggregateDO)
      {
        aggDO = (AggregateDO)m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber);
        if(isEdit()){

          if(!aggDO.getCreateState()){

             m_calcPlanDO.removeAggregateDO(aggDO);
           }
           else{

              m_calcPlanDO.removeJustCreatedAggregateDO(aggDO);
           }
         }
        else{

             m_calcPlanDO.removeJustCreatedAggregateDO(aggDO);
        }
      }
      else if (m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber) instanceof AllocateDO)
      {
        allocDO = (AllocateDO)m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber);
        if(isEdit()){

          if(!allocDO.getCreateState()){

             m_calcPlanDO.removeAllocateDO(allocDO);
           }
           else{

              m_calcPlanDO.removeJustCreatedAllocDO(allocDO);
           } 
         }
        else{

             m_calcPlanDO.removeJustCreatedAllocDO(allocDO);
        }
      }
      else if (m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber) instanceof ForecastDO)
      {
        forecastDO = (ForecastDO)m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber);
        if(isEdit()){

          if(!forecastDO.getCreateState()){

             m_calcPlanDO.removeForecastDO(forecastDO);
           }
           else{

              m_calcPlanDO.removeJustCreatedForecastDO(forecastDO);
           }
         }
        else{

             m_calcPlanDO.removeJustCreatedForecastDO(forecastDO);
        }
      }

      // The grid row is removed whatever the step type, after the data object has been updated,
      // and the page is then marked changed.
      m_calcPlanSolveOrderGridPanel.m_tableModel.removeRows(rowNumber,
                                                            1);
      fieldValueChanged();
    }

    //--------------------------------------------------------------
    // Handling Edit Step
    //--------------------------------------------------------------
    else if (event.getSource() == m_editStepButton)
    {
      // Editing reads the same selected row as delete, so the current grid selection decides which
      // step is edited.
      editSolve();

    }

    //--------------------------------------------------------------
    // Handling New Step
    //--------------------------------------------------------------
    else if (((event.getSource() == m_newStepButton)) || (event.getSource() == m_newAggStep))
    {
      AggregateDO aggregateDO = new AggregateDO();
      aggregateDO.setWorkspaceDO(workspaceDO);
      aggregateDO.setCalcPlanDO(m_calcPlanDO);
      // Workspace and calc plan are attached before the solve is created against the calc plan's
      // model object, and only then does the dialog open.
      aggregateDO.createAggregationSolve(m_calcPlanDO.getModelObject());
      newSolve(aggregateDO,
               ResourceUtils.getString("AGGREGATE_NEW_STEP_TITLE"));
    }

    //--------------------------------------------------------------
    // Handling New Allocation
    //--------------------------------------------------------------
    else if (event.getSource() == m_newAllocStep)
    {
        AllocateDO allocateDO = new AllocateDO();
        allocateDO.setWorkspaceDO(workspaceDO);
        allocateDO.setCalcPlanDO(m_calcPlanDO);
        allocateDO.createAllocationSolve(m_calcPlanDO.getModelObject());
        newSolve(allocateDO,
                 ResourceUtils.getString("ALLOCATE_NEW_STEP_TITLE"));
    }

    //--------------------------------------------------------------
    // Creating new forecast
    //--------------------------------------------------------------
    else if (event.getSource() == m_newForecastStep)
    {
      ForecastDO forecastDO = new ForecastDO();
      forecastDO.setWorkspaceDO(workspaceDO);
      forecastDO.setCalcPlanDO(m_calcPlanDO);
      forecastDO.createForecastSolve(m_calcPlanDO.getModelObject());
      newSolve(forecastDO,
               ResourceUtils.getString("FORECAST_NEW_STEP_TITLE"));
   }
    else
    {
      // Any source this panel did not create is passed on to GeneralPanel.
      super.actionPerformed(event);
    }
  }

  /**
   * Lets other components switch the Edit Step button on or off, for example to follow the grid
   * selection.
   */
  public void enableEditStepButton(boolean enable)
  {
    m_editStepButton.setEnabled(enable);
  }

  protected boolean getUIAdded()
  {
    return true;
  }

  /**
   * Opens a create-mode viewer for the new step's class. The step is initialised and the dialog
   * titled in windowOpened, that is, once the window is shown. While the dialog runs, the main
   * frame is removed as a navigator listener. When runDialog returns true, the step is appended to
   * the grid and registered with the calc plan through addCreateSolveDO. Whatever the outcome, the
   * dialog is disposed, its viewer is cleaned up and the frame listener is restored.
   */
  private void newSolve(final SolveDO newModelDO,
                        final String strTitle)
  {
    // 1 = create mode
    final PropertyViewer dataObjectDialog = PropertyViewerFactory.
      getInstance().create(
                     newModelDO.getClass(),
                     1);
    final CreateDialogHost dialog =
      new CreateDialogHost(
       AwmFrame.getInstance(),
       dataObjectDialog,
      false);

    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent we)
      {
        dataObjectDialog.initialise(newModelDO);
        dialog.setTitle(strTitle);
      }
    });

    AwmFrame.getInstance().getNavigator().removeNavigatorListener(
      AwmFrame.getInstance());
    if (dialog.runDialog())
    {
      m_calcPlanSolveOrderGridPanel.addModelDO(newModelDO);
      m_calcPlanDO.addCreateSolveDO(newModelDO);
      fieldValueChanged();
    }
    dialog.dispose();
    dialog.getPropertyViewer().cleanup();
    AwmFrame.getInstance().getNavigator().addNavigatorListener(
      AwmFrame.getInstance());
  }

  /**
   * Edits the selected step in an edit-mode viewer. The title and the type flags come from the
   * class of the step's base object. Allocation and forecast steps return without any dialog when
   * the workspace lacks that feature. On OK the step's edit state is set to true; on cancel, only
   * a forecast step resets its advanced arguments.
   */
  private void editSolve()
  {
    int isAllocation = 0;
    int isForecast = 0;
    int isAggregation = 0;
    String strTitle = "";


    int rowNumber = SpreadTableUtils.getTableSelectedRow(m_calcPlanSolveOrderGridPanel.m_table);
    if(rowNumber < 0) {

      return;
   
    }
    final SolveDO newModelDO = (SolveDO)m_calcPlanSolveOrderGridPanel.getModelDO(rowNumber);
    // The calc plan is attached again before the dialog opens, so the step refers to the plan
    // being edited.
    newModelDO.setCalcPlanDO(m_calcPlanDO);

    if(newModelDO.getBaseObject() instanceof AggregationSolve){

       strTitle = ResourceUtils.getString("AGGREGATE_EDIT_STEP_TITLE");
    }
    if(newModelDO.getBaseObject() instanceof AllocationSolve){
      
       strTitle = ResourceUtils.getString("ALLOCATE_EDIT_STEP_TITLE");
    }
    if(newModelDO.getBaseObject() instanceof ForecastSolve){
      
       strTitle = ResourceUtils.getString("FORECAST_EDIT_STEP_TITLE");
    }
    if((!newModelDO.getWorkspaceDO().isSupported("ALLOCATION")) &&
       (newModelDO.getBaseObject() instanceof AllocationSolve)){

        return;
   
    }
    if((!newModelDO.getWorkspaceDO().isSupported("FORECAST")) &&
       (newModelDO.getBaseObject() instanceof ForecastSolve)){

        return;
   
    }
    // These flags let the outcome branches below cast to the right class once the dialog has
    // closed.
    if(newModelDO.getBaseObject() instanceof AllocationSolve){
    
    
      isAllocation = 1;
   
    }
    if(newModelDO.getBaseObject() instanceof ForecastSolve){
    
    
      isForecast = 1;
   
    }
    if(newModelDO.getBaseObject() instanceof AggregationSolve){
    
    
      isAggregation = 1;
   
    }
    // 3 = edit mode
    final PropertyViewer dataObjectDialog = PropertyViewerFactory.
      getInstance().create(
                     newModelDO.getClass(),
                     3);
    final CreateDialogHost dialog =
      new CreateDialogHost(
       AwmFrame.getInstance(),
       dataObjectDialog,
      true);
    final String title_ = strTitle;
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent we)
      {
        dataObjectDialog.initialise(newModelDO);
        dialog.setTitle(title_);
      }
    });
    if (dialog.runDialog())
    {
      fieldValueChanged();
      if(isAllocation == 1){
        
        ((AllocateDO)newModelDO).setEditState(true);
     
      }
      else if(isForecast == 1){
        
        ((ForecastDO)newModelDO).setEditState(true);
     
      }
      else if(isAggregation == 1){
        
        ((AggregateDO)newModelDO).setEditState(true);
     
      }
      
    }
    else{
          // On cancel only forecast steps undo their changes here; aggregate and allocate steps
          // get no reset call.
          if(isForecast == 1){
            
            ((ForecastDO)newModelDO).resetAdvancedForecastArguments();
          }
    }
    dialog.dispose();

  }

  /**
   * Builds every control and lays them out. Each label comes from a resource string carrying a
   * mnemonic marker: the marker is stripped for the visible text, and its index and key code are
   * applied separately.
   */
  private void jbInitAdd()
  {
    m_calcPlanSolveOrderGridPanel = new CalcPlanSolveOrderGridPanel(this);
 

    // Define m_newStepPopup button -----------------------------------------------------
    String targetName = ResourceUtils.getString("MODELER.CALC.NEW.STEP.FIX");
    m_newStepPopupButton =
      new PopupButton(StringUtils.stripMnemonic(targetName),
                      MiscUtils.getIcon(DOWN_ARROW_ICON));
    int displayedMnemonicIndex =
      StringUtils.getMnemonicIndex(targetName);
    m_newStepPopupButton.setDisplayedMnemonicIndex(displayedMnemonicIndex);
    m_newStepPopupButton.
      setMnemonic(StringUtils.getMnemonicKeyCode(targetName));
    // Sets the popup button's delay to 5.
    m_newStepPopupButton.setDelay(5);
    // Adding m_newAggStep-----------------------------------------    
    JPopupMenu popup = new JPopupMenu();
    m_newAggStep = new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.AGG.STEP"));
    popup.add(m_newAggStep);
    m_newAggStep.addActionListener(this);
    // Adding m_newAllocStep-----------------------------------------
    m_newAllocStep = 
          new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.ALLOC.STEP"));
    popup.add(m_newAllocStep);
    m_newAllocStep.addActionListener(this);

    // With a main frame, forecast support is read from the selected navigator node, which is cast
    // to ModelNode, so the selection must be a model node. Without a frame, ForecastDO.Supported()
    // decides.
    if(AwmFrame.instanceExists()){
      //forecast
      if(((ModelNode)AwmFrame.getInstance().getNavigator().getSelectedNode()).getWorkspaceDO().getWorkspaceDO().isSupported("FORECAST")){
     
        m_newForecastStep = 
            new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.FORECAST.STEP"));
        popup.add(m_newForecastStep);
        m_newForecastStep.addActionListener(this);
       
      }
    }   
    else if(ForecastDO.Supported() == true){

          m_newForecastStep = 
          new JMenuItem(ResourceUtils.getString("MODELER.CALC.NEW.FORECAST.STEP"));
          popup.add(m_newForecastStep);
          m_newForecastStep.addActionListener(this);
    }
    m_newStepPopupButton.setPopupMenu(popup);
    //---------------------------------------------------------------------
    // Define m_newStepButton button
    //---------------------------------------------------------------------
    targetName = ResourceUtils.getString("MODELER.CALC.NEW.STEP.FIX");
    m_newStepButton = new JButton(StringUtils.stripMnemonic(targetName));
    displayedMnemonicIndex =
      StringUtils.getMnemonicIndex(targetName);
    m_newStepButton.setDisplayedMnemonicIndex(displayedMnemonicIndex);
    m_newStepButton.
      setMnemonic(StringUtils.getMnemonicKeyCode(targetName));
    m_newStepButton.addActionListener(this);
    //---------------------------------------------------------------------
    // Define m_editStepButton button
    //---------------------------------------------------------------------
    targetName = ResourceUtils.getString("MODELER.CALC.EDIT.STEP");
    m_editStepButton = new JButton(StringUtils.stripMnemonic(targetName));
    displayedMnemonicIndex =
      StringUtils.getMnemonicIndex(targetName);
    m_editStepButton.setDisplayedMnemonicIndex(displayedMnemonicIndex);
    m_editStepButton.
      setMnemonic(StringUtils.getMnemonicKeyCode(targetName));
    m_editStepButton.addActionListener(this);
    //---------------------------------------------------------------------
    // Define m_deleteStepButton button
    //---------------------------------------------------------------------
    targetName = ResourceUtils.getString("MODELER.CALC.DELETE.STEP");
    m_deleteStepButton = new JButton(StringUtils.stripMnemonic(targetName));
    displayedMnemonicIndex =
      StringUtils.getMnemonicIndex(targetName);
    m_deleteStepButton.setDisplayedMnemonicIndex(displayedMnemonicIndex);
    m_deleteStepButton.
      setMnemonic(StringUtils.getMnemonicKeyCode(targetName));
    m_deleteStepButton.addActionListener(this);
    //---------------------------------------------------------------------
    // Define m_calcPlanPropertyButtonBar
    //---------------------------------------------------------------------
    ButtonBar m_calcPlanPropertyButtonBar = new ButtonBar();
    // Allocation support chooses between the popup button with its step menu and the plain New
    // Step button. The test is the same as the forecast one: the selected node's workspace when a
    // frame exists, otherwise AllocateDO.Supported().
    if(AwmFrame.instanceExists()){

       if(((ModelNode)AwmFrame.getInstance().getNavigator().getSelectedNode()).getWorkspaceDO().getWorkspaceDO().isSupported("ALLOCATION"))
       {
         m_calcPlanPropertyButtonBar.add(m_newStepPopupButton);
       }
       else{

         m_calcPlanPropertyButtonBar.add(m_newStepButton);
       }
    }
    else{

      if(AllocateDO.Supported() == true){

        m_calcPlanPropertyButtonBar.add(m_newStepPopupButton);
      }
      else{

        m_calcPlanPropertyButtonBar.add(m_newStepButton);
      }
    }
    m_calcPlanPropertyButtonBar.add(m_editStepButton);
    m_calcPlanPropertyButtonBar.add(m_deleteStepButton);

    MultiLineLabel generalTabTitle = new MultiLineLabel(
      ResourceUtils.getString("MODELER.CALC.PANEL.LABEL"));
      
      String calcPlanHeader = ResourceUtils.getString(
      "MODELER.CALC.PANEL.GRID.HEADER.LABEL");
    JLabel calcPlanHeaderPhrase = new JLabel(StringUtils.stripMnemonic(
      calcPlanHeader));
    calcPlanHeaderPhrase.setDisplayedMnemonicIndex(StringUtils.
      getMnemonicIndex(calcPlanHeader));
    calcPlanHeaderPhrase.setDisplayedMnemonic(StringUtils.
      getMnemonicKeyCode(calcPlanHeader));
    // The header's mnemonic moves focus to the grid panel.
    calcPlanHeaderPhrase.setLabelFor(m_calcPlanSolveOrderGridPanel);

    // panel6 fills this panel at full weight. Inside it, the title, header, grid and button bar
    // are stacked in rows using gridy RELATIVE.
    JPanel panel6 = new JPanel();
    panel6.setLayout(new GridBagLayout());
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(5, 5, 5, 5);
    c.insets = getPanelInsets();
    add(panel6, c);

    c.gridy = 0;
    c.gridx = 0;

    c.weighty = 0;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = getLabelWeightX();
    c.insets = getLabelInsets();

    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getLabelInsets();
    panel6.add(generalTabTitle, c);
    c.weightx = 1.0;
    c.weighty = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = getLabelInsets();
    panel6.add(calcPlanHeaderPhrase, c);

    // Only the grid row gets vertical weight, so it takes all extra height while the labels and
    // button bar keep their preferred height.
    c.weighty = 1.0;
    c.weightx = 1.0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    panel6.add(m_calcPlanSolveOrderGridPanel, c);

    c.weighty = 0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    // The button bar is anchored to the bottom under the grid.
    c.anchor = GridBagConstraints.SOUTH;
    panel6.add(m_calcPlanPropertyButtonBar, c);
  }
    
}
