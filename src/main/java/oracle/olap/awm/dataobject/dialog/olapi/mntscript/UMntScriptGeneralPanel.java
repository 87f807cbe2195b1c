/*
 * Backs the General tab of a maintenance script's property viewer. It shows the script's build
 * steps as an ordered grid. The user can add cubes, cube scripts or dimensions picked from
 * workspaces owned by the script's schema, or delete the selected step. initialiseFieldsFast
 * stores the script data object and loads the grid, and it must run before any button action,
 * because actionPerformed reads that stored object. validateFields demands at least one build
 * item. populateDataObject writes the grid back into the data object. While the user adds and
 * deletes steps, the data object's edit build list is kept in step with the grid.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mntscript;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class UMntScriptGeneralPanel extends UGeneralPanel implements ActionListener
{
  // popup button icons
  private static final String DOWN_ARROW_ICON = "downArrow.gif";
  private static final String UP_ARROW_ICON = "upArrow.gif";

  private ArrayTwoDModel m_tableModel;
  
  // Add Step button
  private PopupButton m_newStepPopupButton;

  // Delete Step button
  private JButton m_deleteStepButton;

  // add cubes and scripts
  private JMenuItem m_addCubesAndScripts;
  
  // add dimensions
  private JMenuItem m_addDimensions;

  //add olapi command menu
  private JMenu m_addCommand;
  private JPopupMenu m_addCommandPopup;
  private JMenuItem m_newLoadStep;
  private JMenuItem m_newAggStep;
  private JMenuItem m_newAllocStep;
  private JMenuItem m_newForecastStep;
  private JMenuItem m_newModelStep;
  private JMenuItem m_newClearStep;
  private JMenuItem m_newOLAPDMLStep;
  private JMenuItem m_newPLSQLStep;
  private JMenuItem m_newAnalyzeStep;

  // Step Order grid panel
  private UMntScriptCommOrderGridPanel m_mntScriptSolveOrderGridPanel;
  
  /**
   * The script being shown, set by initialiseFieldsFast; actionPerformed uses its connection, user
   * name, schema and edit build list, so it is null until the panel has been initialised.
   */
  private UMntScriptDO m_mntScriptDO;

  /**
   * All components are built once here, while data only arrives later through
   * initialiseFieldsFast.
   */
  public UMntScriptGeneralPanel(PropertyViewer parent)
  {
    super(parent);

    jbInitAdd();
  }

  @Override
  public void initialiseFieldsFast(DataObject dataObject)
  {
    // The base class fills the shared general fields before this panel loads its own step grid.
    super.initialiseFieldsFast(dataObject);

    UMntScriptDO dataObj = (UMntScriptDO) dataObject;

    m_mntScriptDO = dataObj;

    // Step Order
    m_mntScriptSolveOrderGridPanel.initialiseFieldsFast(dataObj);

    // set the default focus component
    setFocus();
  }

  /**
   * Validate all fields.
   * 
   * @return Null if the fields are valid, otherwise an error.
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    // Errors from the base panel win; the step check below runs only when the base validation
    // passes.
    ValidationError error = super.validateFields(dataObject);
    if (error != null) return error;

    UMntScriptDO dataObj = (UMntScriptDO) dataObject;

    {
      String message = null;
      UMntScriptCommOrderGridPanel scompo = null;
      
      if (message == null)
      {
        // at least one step is mandatory
        if (dataObj.getBuildItemDOList().size() == 0)
        {
          // The message is a resource key, and the grid panel is passed along as the component to
          // point at, so an empty script (list size 0) reports the error against the step list.
          message = "MODELER.CUBE.CUBESCRIPT.ERROR.NOSTEPS";
          scompo = m_mntScriptSolveOrderGridPanel;
        }  
      }

      if (message != null)
      {
        error = new ValidationError(message, null, this, scompo, null);
      }
    }

    // Null when the base checks passed and the build item list has at least one entry.
    return error;
  }

  /**
   * Populate the data object with the field values.
   */
  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);

    UMntScriptDO dataObj = (UMntScriptDO) dataObject;

    {
      // Step Order
      m_mntScriptSolveOrderGridPanel.populateDataObject(dataObj);
      
      if (isEdit())
      {
        // Only in edit mode is the data object flagged for a deferred alter; in create mode the
        // flag is left as it is.
        dataObj.setDeferredAlter(true);
      }
    }
  }

  /**
   * Called when the full viewer goes to create or edit mode; no fields
   * change state here.
   */
  public void enableFields()
  {
    isCreate();
  }

  public void actionPerformed(ActionEvent event)
  {
    int currentStepOrder = 0;

    // The selected grid row is read once for every event source; only the delete branch uses it.
    int index =
      SpreadTableUtils.getTableSelectedRow(m_mntScriptSolveOrderGridPanel.m_table);
    
    if (event.getSource() == m_deleteStepButton)
    {
      // The row leaves the grid model first, and the edit list is then rebuilt from the remaining
      // rows, so its order matches the grid; for rows A, B, C with B selected (index 1) the list
      // ends up A, C.
      m_mntScriptSolveOrderGridPanel.m_tableModel.removeRows(index, 1);
      
      // Clearing before the refill stops the surviving steps from appearing twice.
      m_mntScriptDO.getEditBuildItemDOList().clear(); 
      // update order to reflect revised collection after deleting the step 
      for(int i=0; i< m_mntScriptSolveOrderGridPanel.m_tableModel.getRowCount();i++)
      {
        UModelDO modelDO = m_mntScriptSolveOrderGridPanel.getModelDO(i);
        m_mntScriptDO.getEditBuildItemDOList().add(modelDO); 
      }  
      
      // Reloading the grid from the data object makes the display reflect the rebuilt list.
      m_mntScriptSolveOrderGridPanel.initialiseFieldsFast(m_mntScriptDO);
      fieldValueChanged();
    }
    else if ((event.getSource() == m_addCubesAndScripts) || (event.getSource() == m_addDimensions))
    {
        // list of workspaces that can be used to populate tree
        List<WorkspaceDO> rWorkspaces = new ArrayList<WorkspaceDO>();

        // Both values are replaced by one of the two source checks below, since only those two
        // menu items reach this branch.
        String title = new String();
        String cubesDimensionsDisplay = new String();
        try
        {
          Connection conn = m_mntScriptDO.getConnection();
          // The user name is upper-cased before it is used as the owning schema name for the
          // workspace lookup.
          String schemaName = m_mntScriptDO.getUsername().toUpperCase();
          rWorkspaces = WorkspaceBO.getWorkspacesOwnedBySchema(conn, m_mntScriptDO.getSchemaDO(), schemaName);
        }
        catch (SQLException e)
        {
          // On a database error the message is shown and the list stays empty, so the dialog still
          // opens, with no workspaces to browse.
          MiscUtils.showError(e);
        }
        if (event.getSource() == m_addDimensions)
        {
          title = ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD.DIMENSIONS.TITLE");
          // The dimension item restricts the dialog tree to dimensions, while the cubes item below
          // restricts it to cubes.
          cubesDimensionsDisplay = UWorkspaceObjectSelectionDialog.DIMENSIONS_ONLY; 
        }
        if (event.getSource() == m_addCubesAndScripts)
        {
          title = ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD.CUBES.AND.CUBESCRIPTS.TITLE");
          cubesDimensionsDisplay = UWorkspaceObjectSelectionDialog.CUBES_ONLY; 
        }
        
        // No default workspace is passed, so none is preselected.
        UWorkspaceObjectSelectionDialog uWorkspaceObjectSelectionDialog =
          new UWorkspaceObjectSelectionDialog(AwmFrame.getInstance(),
                title,
                rWorkspaces, null, cubesDimensionsDisplay);
        
      // The frame stops listening to the navigator while the dialog runs, and is re-registered
      // after dispose, so navigator events raised in between are not delivered to it.
      AwmFrame.getInstance().getNavigator().removeNavigatorListener(AwmFrame.getInstance());
      boolean ok = uWorkspaceObjectSelectionDialog.runDialog();
        if(ok) {
          // The dialog returns any dimensions of a chosen cube or cube script first and the object
          // itself last, so they are added to the grid in that order.
          List <UModelDO> modelDOlist = uWorkspaceObjectSelectionDialog.getSelectedItemDOs();
          for(UModelDO modelDO:modelDOlist){
            m_mntScriptSolveOrderGridPanel.addModelDO(modelDO);
            // In edit mode each item also goes into the edit list straight away; in create mode
            // only the grid holds it until populateDataObject copies it across.
            if (isEdit())
              m_mntScriptDO.addEditBuildItemDO(modelDO);
          }
          fieldValueChanged();
        }
      // Disposed whether or not the user pressed OK, before the navigator listener is restored.
      uWorkspaceObjectSelectionDialog.dispose();
      AwmFrame.getInstance().getNavigator().addNavigatorListener(AwmFrame.getInstance());
    }

    else
    {
      // Any other source, including the command submenu items registered here, is handled by the
      // base panel.
      super.actionPerformed(event);
    }
  }

  /**
   * @return always true.
   */
  protected boolean getUIAdded()
  {
    return true;
  }

  private void newSolve(SolveDO solve, String type)
  {

  }

  private void editSolve()
  {

  }

  /**
   * Initialises the components of the Add / Edit view.
   */
  private void jbInitAdd()
  {
    // Created first, because the grid header label names it as its label target and the layout
    // code below adds it.
    m_mntScriptSolveOrderGridPanel = new UMntScriptCommOrderGridPanel(this);
    // ..........................................................................

    // add step popup button
    String addLabel = ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD");
    // The button text has the mnemonic marker stripped, and the index and key code come from the
    // same resource string, so the underline and the shortcut agree.
    m_newStepPopupButton = new PopupButton(StringUtils.stripMnemonic(addLabel), MiscUtils.getIcon(DOWN_ARROW_ICON));
    int mnemIndex = StringUtils.getMnemonicIndex(addLabel);
    m_newStepPopupButton.setDisplayedMnemonicIndex(mnemIndex);
    m_newStepPopupButton.setMnemonic(StringUtils.getMnemonicKeyCode(addLabel));
    m_newStepPopupButton.setDelay(5);

    // This popup, holding the two add items, is what the Add button opens.
    JPopupMenu popup = new JPopupMenu();

    // add Cubes And CubeScripts menu item
    m_addCubesAndScripts = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD.CUBES.AND.CUBESCRIPTS"));
    popup.add(m_addCubesAndScripts);
    m_addCubesAndScripts.addActionListener(this);
    
    // add dimensions menu item
    m_addDimensions = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD.DIMENSIONS"));
    popup.add(m_addDimensions);
    m_addDimensions.addActionListener(this);
    
    //add menu for olapi cube script steps
    m_addCommand = new JMenu(ResourceUtils.getString("MODELER.MNT.SCRIPT.ADD.COMMAND"));
    m_addCommandPopup = new JPopupMenu();

    //add clear step
    m_newClearStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.CLEAR.COMMAND"));
    m_addCommand.add(m_newClearStep);
    m_newClearStep.addActionListener(this);
    
    //add load step
    m_newLoadStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.LOAD.COMMAND"));
    m_addCommand.add(m_newLoadStep);
    m_newLoadStep.addActionListener(this);

    //add aggregate step
    m_newAggStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.AGGREGATE.COMMAND"));
    m_addCommand.add(m_newAggStep);
    m_newAggStep.addActionListener(this);

    //add allocate step
    m_newAllocStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.ALLOCATE.COMMAND"));
    m_addCommand.add(m_newAllocStep);
    m_newAllocStep.addActionListener(this);

    //add forecast step
    m_newForecastStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.FORECAST.COMMAND"));
    m_addCommand.add(m_newForecastStep);
    m_newForecastStep.addActionListener(this);

    //add analyze step
    m_newAnalyzeStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.ANALYZE.COMMAND"));
    m_addCommand.add(m_newAnalyzeStep);
    m_newAnalyzeStep.addActionListener(this);

    //add olapdml step
    m_newOLAPDMLStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.OLAPDML.COMMAND"));
    m_addCommand.add(m_newOLAPDMLStep);
    m_newOLAPDMLStep.addActionListener(this);
    
    //add plsql step
    m_newPLSQLStep = new JMenuItem(ResourceUtils.getString("MODELER.MNT.SCRIPT.NEW.PLSQL.COMMAND"));
    m_addCommand.add(m_newPLSQLStep);
    m_newPLSQLStep.addActionListener(this);
    
    //add the empty popup to the command menu
    m_addCommand.add(m_addCommandPopup);

    //set popup menu to the add button
    m_newStepPopupButton.setPopupMenu(popup);

    // delete step button
    String deleteLabel = ResourceUtils.getString("MODELER.CALC.DELETE.STEP");
    // Uses the same mnemonic handling as the Add button, taken from the delete label resource.
    m_deleteStepButton = new JButton(StringUtils.stripMnemonic(deleteLabel));
    mnemIndex = StringUtils.getMnemonicIndex(deleteLabel);
    m_deleteStepButton.setDisplayedMnemonicIndex(mnemIndex);
    m_deleteStepButton.setMnemonic(StringUtils.getMnemonicKeyCode(deleteLabel));
    m_deleteStepButton.addActionListener(this);

    // create button bar and add buttons
    ButtonBar buttonBar = new ButtonBar();
    // Add is placed before Delete in the button bar.
    buttonBar.add(m_newStepPopupButton);
    buttonBar.add(m_deleteStepButton);

    // ..........................................................................

    // Panel Label
    MultiLineLabel panelLabel =
      new MultiLineLabel(
                         ResourceUtils.getString("MODELER.MNT.SCRIPT.PANEL.LABEL"));

    // Step order grid label
    String gridLabel =
    	ResourceUtils.getString("MODELER.MNT.SCRIPT.PANEL.GRID.HEADER.LABEL");
    JLabel gridHeaderLabel = new JLabel(StringUtils.stripMnemonic(gridLabel));
    gridHeaderLabel.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(gridLabel));
    gridHeaderLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(gridLabel));
    gridHeaderLabel.setLabelFor(m_mntScriptSolveOrderGridPanel);

    // The inner panel stacks the description, the grid header, the grid and the button bar in its
    // own grid bag layout, and is itself added to this panel.
    JPanel tempPanel = new JPanel();
    tempPanel.setLayout(new GridBagLayout());

    // ..........................................................................
    // steps order panel
    // Add the temporary panel to the dialog

    c.gridx = 0;
    // With weight 1 in both directions and BOTH fill, the inner panel takes all the spare space of
    // this panel.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1;
    c.weighty = 1;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(5, 5, 5, 5);
    c.insets = getPanelInsets();

    // GridBagLayout copies the constraints when a component is added, so the later changes to c
    // only affect components added after this point.
    add(tempPanel, c);

    // ..........................................................................

    c.gridy = 0;
    c.gridx = 0;

    c.weighty = 0;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = getLabelWeightX();
    c.insets = getLabelInsets();

    // Add the label fields
    c.gridx = 0;
    // A RELATIVE row puts each following component on the next row of the inner panel, which gives
    // the top-to-bottom stacking.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1;
    c.weighty = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getLabelInsets();
    tempPanel.add(panelLabel, c);

    // Add grid label
    c.weightx = 1;
    c.weighty = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = getLabelInsets();
    tempPanel.add(gridHeaderLabel, c);

    // add step order grid panel
    c.weighty = 1;
    c.weightx = 1;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    tempPanel.add(m_mntScriptSolveOrderGridPanel, c);

    c.weighty = 0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.HORIZONTAL;
    // With zero vertical weight and horizontal fill, the button bar spans the width below the
    // grid.
    c.anchor = GridBagConstraints.SOUTH;

    tempPanel.add(buttonBar, c);
  }

}
