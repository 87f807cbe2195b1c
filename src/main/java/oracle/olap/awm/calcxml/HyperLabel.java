package oracle.olap.awm.calcxml;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

/**
 * A label that acts as a link: a click tells its listeners, handing them the
 * template parameter the label shows (or the label itself).
 */
public class HyperLabel extends JLabel
{
  private final CalcParam m_param;
  private final List m_listeners = new ArrayList();

  public HyperLabel(String text)
  {
    this(null, text);
  }

  public HyperLabel(CalcParam param, String text)
  {
    super(text);
    m_param = param;
    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (isEnabled())
          fireAction();
      }
    });
  }

  public void addActionListener(HyperLabelActionListener listener)
  {
    // one listener per link: the template panels add theirs each time they are shown
    m_listeners.clear();
    m_listeners.add(listener);
  }

  /** Tells the listeners that the link was followed, as a click does. */
  public void fireAction()
  {
    Object source = (m_param != null) ? (Object)m_param : this;
    for (Iterator i = new ArrayList(m_listeners).iterator(); i.hasNext();)
      ((HyperLabelActionListener)i.next()).actionPerformed(source, getText());
  }
}
