package oracle.olap.awm.wizard.awbuild;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.olap.awm.dataobject.DataObject;

/**
 * A node of the build wizard's object trees: a data object (null for a folder)
 * shown under a label with an icon.
 */
public class SimpleTreeNode extends DTreeSimpleParent {
  private final DataObject m_object;
  private final String m_label;
  private final ImageIcon m_icon;

  public SimpleTreeNode(final DataObject object, final String label, final ImageIcon icon) {
    m_object = object;
    m_label = label;
    m_icon = icon;
    setUserObject(label);
  }

  public DataObject getObject() {
    return m_object;
  }

  public String getLabel() {
    return m_label;
  }

  public Icon getIcon() {
    return m_icon;
  }
}
