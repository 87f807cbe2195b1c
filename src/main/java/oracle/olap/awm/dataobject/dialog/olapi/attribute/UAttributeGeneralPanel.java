/*
 * Extends the shared general page with two check boxes and a tree of the attribute's dimension.
 * initialiseFieldsFast fills the inherited fields, sets the check boxes from the attribute and
 * rebuilds the tree from its dimension. When an attribute is being created, it first marks all the
 * dimension's levels as selected. registerFieldListeners and populateDataObject also handle the
 * inherited fields first and the two check boxes after them.
 */
package oracle.olap.awm.dataobject.dialog.olapi.attribute;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The General page of an 11g attribute: its names, whether it is kept per
 * language, whether the views get a column for it per level, and the tree of
 * the dimension's hierarchies and levels it applies to.
 */
public class UAttributeGeneralPanel extends UGeneralPanel
{
  private JCheckBox m_multiLingualCheckBox;
  private JCheckBox m_starAttributeCheckBox;
  private UAttributeTreePanel m_treePanel;

  public UAttributeGeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInitAdd();
  }

  public boolean getUIAdded()
  {
    return true;
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    super.initialiseFieldsFast(dataObject);

    UAttributeDO uado = (UAttributeDO)dataObject;
    UDimensionDO dimension = uado.getDimensionDO();
    // This must run before setupTree so that the tree is built with every level already selected.
    if (isCreate())
    {
      // a new attribute applies to every level
      dimension.setSelectedAll(true);
    }
    m_multiLingualCheckBox.setSelected(uado.isMultiLingual());
    m_starAttributeCheckBox.setSelected(uado.isStarAttribute());
    // The panel is cleared before setupTree so each call starts empty, and revalidate lays it out
    // again after its children change.
    m_treePanel.removeAll();
    m_treePanel.setupTree(dimension, true);
    m_treePanel.revalidate();
  }

  public void registerFieldListeners()
  {
    super.registerFieldListeners();
    // One listener serves both boxes. It reports any change of their state, including one made by
    // setSelected.
    ItemListener listener = new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        fieldValueChanged();
      }
    };
    m_multiLingualCheckBox.addItemListener(listener);
    m_starAttributeCheckBox.addItemListener(listener);
  }

  public void populateDataObject(DataObject dataObject)
  {
    super.populateDataObject(dataObject);

    UAttributeDO uado = (UAttributeDO)dataObject;
    // Only the check boxes are written here; this method does not read the tree's selection.
    uado.setIsMultiLingual(m_multiLingualCheckBox.isSelected());
    uado.setStarAttribute(m_starAttributeCheckBox.isSelected());
  }

  private void jbInitAdd()
  {
    m_multiLingualCheckBox = newCheckBox("MODELER.OLAPI.ATTRIBUTE.MULTI_LINGUAL.LABEL");
    m_starAttributeCheckBox = newCheckBox("MODELER.OLAPI.ATTRIBUTE.LEVEL_COLUMNS.LABEL");
    m_treePanel = new UAttributeTreePanel(this);

    // The inner panel stacks the two boxes, the label and the tree in one column.
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = GridBagConstraints.RELATIVE;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = getLabelInsets();
    panel.add(m_multiLingualCheckBox, gc);
    panel.add(m_starAttributeCheckBox, gc);
    panel.add(new JLabel(ResourceUtils.getString("MODELER.OLAPI.ATTRIBUTE.APPLY_TO.LABEL")), gc);
    // These settings affect only the tree, because it is added last. They let the tree take the
    // remaining height, with no insets.
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(0, 0, 0, 0);
    panel.add(m_treePanel, gc);

    // Every constraint this add needs is set here, so the inner panel spans one column and fills
    // the space left on the page.
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getPanelInsets();
    add(panel, c);
  }

  /**
   * Takes both the box's text and its mnemonic from the one resource string.
   */
  private static JCheckBox newCheckBox(String key)
  {
    String message = ResourceUtils.getString(key);
    JCheckBox box = new JCheckBox(StringUtils.stripMnemonic(message));
    box.setMnemonic(StringUtils.getMnemonicKeyCode(message));
    return box;
  }
}
