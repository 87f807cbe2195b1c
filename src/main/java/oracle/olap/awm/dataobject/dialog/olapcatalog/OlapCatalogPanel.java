/*
 * Fills a read-only property page for a catalog object. The constructor stacks two labels in one
 * column above a filler panel. initialiseFieldsFast then sets the type label from the data
 * object's class and the name label from a resource string built around the object's name.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * An object of the OLAP catalog (a cube, dimension or measure folder), read
 * only: its kind and its qualified name.
 */
public class OlapCatalogPanel extends PropertyPanel
{
  private JLabel m_typeLabel = new JLabel();
  private JLabel m_nameLabel = new JLabel();

  public OlapCatalogPanel(PropertyViewer viewer)
  {
    super(viewer);
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // RELATIVE puts each added component in the row below the one added before it, all in column
    // 0.
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(10, 10, 5, 10);
    add(m_typeLabel, c);
    add(m_nameLabel, c);
    // Only the last, empty panel takes extra height, so the two labels stay at the top when the
    // page grows.
    c.weighty = 1.0;
    add(new JPanel(), c);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    m_typeLabel.setText(DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass()));
    String name = dataObject.getName();
    // Cubes and dimensions show their full name; any other data object shows the name returned by
    // getName.
    if (dataObject instanceof CubeDO)
      name = ((CubeDO)dataObject).fullName();
    else if (dataObject instanceof DimensionDO)
      name = ((DimensionDO)dataObject).fullName();
    m_nameLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPCATALOG.NAME", name));
  }
}
