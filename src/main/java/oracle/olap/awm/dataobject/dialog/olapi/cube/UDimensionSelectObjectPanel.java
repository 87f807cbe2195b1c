/*
 * Lets the user choose, in order, the dimensions of a cube on a shuttle. The right-hand list holds
 * the cube's dimensions and the left-hand list holds each workspace dimension not already chosen;
 * both lists hold Wrapper objects around UDimensionPreSummarizationDOs. initialiseFieldsFast fills
 * the chosen list first so that isSelected can filter the available list against it. The shuttle
 * is enabled only while the cube is being created. Validation then needs at least one chosen
 * dimension, and populateDataObject has the property viewer copy the chosen order into the cube.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * The General page of an 11g cube: its names and its dimensions, chosen in
 * order from the dimensions of the workspace when the cube is created.
 */
public class UDimensionSelectObjectPanel extends UGeneralPanel
{
  /**
   * Available dimensions, each wrapped with its name for display; the list is rebuilt on each
   * initialiseFieldsFast.
   */
  private DefaultListModel m_allObjectListModel;
  /**
   * Chosen dimensions; their order in this model is the order getDimensions returns.
   */
  private DefaultListModel m_selectedObjectListModel;
  private Shuttle m_shuttle;

  public UDimensionSelectObjectPanel(UModelPropertyViewer viewer)
  {
    super(viewer);
    // Builds both list models and the shuttle; this must happen here, because initialiseFieldsFast
    // clears and fills the models.
    jbInitAdd();
  }

  public boolean getUIAdded()
  {
    return true;
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);
    UCubeDO cubeDO = (UCubeDO)dataObject;
    // Filling the chosen list before the loop below matters, since isSelected checks against it;
    // in the other order the cube's dimensions would show on both sides.
    fillTableWithDimObjects(cubeDO);

    m_allObjectListModel.clear();
    WorkspaceDO workspaceDO = cubeDO.getWorkspaceDO();
    List dimensions = workspaceDO.getUnifiedAW().getDimensions();
    for (Iterator it = dimensions.iterator(); it.hasNext(); )
    {
      // A new data object is made for each workspace dimension, so isSelected can match it to a
      // chosen one only through UDimensionPreSummarizationDO.equals.
      UDimensionPreSummarizationDO dimensionDO =
        new UDimensionPreSummarizationDO(workspaceDO, (MdmPrimaryDimension)it.next());
      if (!isSelected(dimensionDO))
        m_allObjectListModel.addElement(new Wrapper(dimensionDO, dimensionDO.getName()));
    }
    // the dimensions of a cube are chosen once, when it is created
    m_shuttle.setEnabled(isCreate());
  }

  /**
   * Shows the cube's dimensions as the selected ones.
   */
  public void fillTableWithDimObjects(UCubeDO cubeDO)
  {
    // Clearing first means a repeated call replaces the rows rather than adding to them.
    m_selectedObjectListModel.clear();
    for (Iterator it = cubeDO.getDimensionDOs().iterator(); it.hasNext(); )
    {
      UDimensionPreSummarizationDO dimensionDO = (UDimensionPreSummarizationDO)it.next();
      m_selectedObjectListModel.addElement(new Wrapper(dimensionDO, dimensionDO.getName()));
    }
  }

  public String getCubeName()
  {
    return m_nameTextField.getText();
  }

  /**
   * @return the selected dimensions (UDimensionPreSummarizationDOs), in order
   */
  public ArrayList getDimensions()
  {
    ArrayList dimensions = new ArrayList();
    for (int i = 0; i < m_selectedObjectListModel.size(); i++)
      dimensions.add(((Wrapper)m_selectedObjectListModel.get(i)).getObject());
    return dimensions;
  }

  public DefaultListModel getSelectedListModel()
  {
    return m_selectedObjectListModel;
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    ValidationError error = super.validateFields(dataObject);
    // Checked only when creating and only if the superclass found no error; the message key says
    // at least one dimension must be selected.
    if (error == null && isCreate() && m_selectedObjectListModel.size() == 0)
      error = new ValidationError("MODELER.OLAPI.CUBE.PROPERTY.VIEWER.SELECT_ONE_DIMENSION.MSG", null, this,
                                  m_shuttle, null);
    return error;
  }

  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);
    // a new cube gets the dimensions chosen, in their order
    if (isCreate())
      ((UCubePropertyViewer)getViewer()).updateCubeDODimensionList();
  }

  /**
   * Linear scan of the chosen list, run once for each workspace dimension.
   */
  private boolean isSelected(UDimensionPreSummarizationDO dimensionDO)
  {
    for (int i = 0; i < m_selectedObjectListModel.size(); i++)
    {
      if (dimensionDO.equals(((Wrapper)m_selectedObjectListModel.get(i)).getObject()))
        return true;
    }
    return false;
  }

  private void jbInitAdd()
  {
    m_allObjectListModel = new DefaultListModel();
    m_selectedObjectListModel = new DefaultListModel();
    JList allObjectList = new JList(m_allObjectListModel);
    JList selectedObjectList = new JList(m_selectedObjectListModel);
    m_shuttle = new Shuttle();
    m_shuttle.setButtonsShown(Shuttle.MOVE | Shuttle.MOVE_ALL | Shuttle.REMOVE | Shuttle.REMOVE_ALL);
    ListPicker fromPicker = new ListPicker(allObjectList);
    // The reorderable picker on the chosen side lets the user change the dimension order, which
    // getDimensions keeps.
    ReorderableListPicker toPicker = new ReorderableListPicker(selectedObjectList);
    m_shuttle.setFromPicker(fromPicker);
    m_shuttle.setToPicker(toPicker);
    m_shuttle.add(newHeader("MODELER.OLAPI.CUBE.SHUTTLE.AVAILABLE", fromPicker), "FromHeader");
    m_shuttle.add(newHeader("MODELER.OLAPI.CUBE.SHUTTLE.SELECTED", toPicker), "ToHeader");
    // Each move, remove or reorder on the shuttle calls fieldValueChanged.
    m_shuttle.addShuttleListener(new ShuttleListener()
    {
      public void shuttleItemsMoved(ShuttleEvent e)
      {
        fieldValueChanged();
      }

      public void shuttleItemsRemoved(ShuttleEvent e)
      {
        fieldValueChanged();
      }

      public void shuttleItemsReordered(ShuttleEvent e)
      {
        fieldValueChanged();
      }
    });

    // c is the inherited constraints object; with RELATIVE rows and weight 1.0 in both directions,
    // the shuttle goes below the superclass's fields and takes the spare space.
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getPanelInsets();
    add(m_shuttle, c);
  }

  private static JLabel newHeader(String key, ListPicker picker)
  {
    String message = ResourceUtils.getString(key);
    // The label shows the text with its mnemonic marker stripped, and setLabelFor makes the
    // mnemonic key focus the picker's list.
    JLabel header = new JLabel(StringUtils.stripMnemonic(message));
    header.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
    header.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    header.setLabelFor(picker.getList());
    return header;
  }
}
