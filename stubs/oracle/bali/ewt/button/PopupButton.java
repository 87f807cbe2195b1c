// Stand-in for Oracle's oracle.bali.ewt.button.PopupButton (not available): a button that shows its
// popup menu under itself when pressed.
package oracle.bali.ewt.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class PopupButton extends JButton
{
    private JPopupMenu m_popup;
    private int m_delay;

    public PopupButton(String text, Icon icon)
    {
        super(text, icon);
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_popup != null && isShowing())
                    m_popup.show(PopupButton.this, 0, getHeight());
            }
        });
    }

    public void setPopupMenu(JPopupMenu popup)
    {
        m_popup = popup;
    }

    /** The press time (ms) before the menu shows; kept, the stand-in shows it on click. */
    public void setDelay(int delay)
    {
        m_delay = delay;
    }
}
