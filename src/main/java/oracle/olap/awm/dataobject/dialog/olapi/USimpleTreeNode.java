package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;

/**
 * A check box item of a selection tree (e.g. the levels an attribute applies
 * to): its state is the data object's selected flag. Checking or clearing an
 * item does the same to the items below it and tells the panel that a field
 * changed.
 */
public class USimpleTreeNode extends DTreeSimpleParent
{
  private static final int BOX_SIZE = 12;

  private final DataObject m_dataObject;
  private final String m_label;
  private final PropertyPanel m_panel;

  public USimpleTreeNode(DataObject dataObject, String label, PropertyPanel panel)
  {
    m_dataObject = dataObject;
    m_label = label;
    m_panel = panel;
  }

  public String getLabel()
  {
    return m_label;
  }

  public Icon getIcon()
  {
    return new CheckIcon(m_dataObject.isSelected());
  }

  public void addItem(USimpleTreeNode item)
  {
    super.addItem(item);
  }

  /**
   * Checks or clears this item and every item below it.
   */
  public void setState(boolean state)
  {
    m_dataObject.setSelected(state);
    for (int i = 0; i < getItemCount(); i++)
    {
      DTreeItem item = getItem(i);
      if (item instanceof USimpleTreeNode)
        ((USimpleTreeNode)item).setState(state);
    }
    if (getTree() != null)
      getTree().repaint();
  }

  public void mousePressed(MouseEvent e)
  {
    toggle();
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_SPACE)
      toggle();
  }

  private void toggle()
  {
    setState(!m_dataObject.isSelected());
    m_panel.fieldValueChanged();
  }

  /**
   * Expands every item below the root.
   */
  public static void expandAllChildren(DTreeSimpleRoot root)
  {
    expand(root);
  }

  private static void expand(DTreeSimpleParent parent)
  {
    for (int i = 0; i < parent.getItemCount(); i++)
    {
      DTreeItem item = parent.getItem(i);
      if (item instanceof DTreeSimpleParent)
      {
        DTreeSimpleParent child = (DTreeSimpleParent)item;
        if (child.getItemCount() > 0)
        {
          child.setExpanded(true);
          expand(child);
        }
      }
    }
  }

  /** A check box drawn checked or clear. */
  private static class CheckIcon implements Icon
  {
    private final boolean m_checked;

    CheckIcon(boolean checked)
    {
      m_checked = checked;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.setColor(Color.white);
      g.fillRect(x, y, BOX_SIZE - 1, BOX_SIZE - 1);
      g.setColor(Color.darkGray);
      g.drawRect(x, y, BOX_SIZE - 1, BOX_SIZE - 1);
      if (m_checked)
      {
        g.drawLine(x + 3, y + 6, x + 5, y + 8);
        g.drawLine(x + 5, y + 8, x + 9, y + 3);
        g.drawLine(x + 3, y + 5, x + 5, y + 7);
        g.drawLine(x + 5, y + 7, x + 9, y + 2);
      }
    }

    public int getIconWidth()
    {
      return BOX_SIZE;
    }

    public int getIconHeight()
    {
      return BOX_SIZE;
    }
  }
}
