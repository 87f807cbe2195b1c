// Stand-in for Oracle's oracle.bali.ewt.button.PushButton (not available): a JButton that knows whether
// it is the leftmost/rightmost of its bar (the ends get a wider gap).
package oracle.bali.ewt.button;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class PushButton extends JButton
{
    private boolean m_leftmost;
    private boolean m_rightmost;

    public PushButton(String text)
    {
        super(text);
    }

    public void setLeftmost(boolean leftmost)
    {
        m_leftmost = leftmost;
        updateMargin();
    }

    public void setRightmost(boolean rightmost)
    {
        m_rightmost = rightmost;
        updateMargin();
    }

    private void updateMargin()
    {
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(0, m_leftmost ? 6 : 0, 0, m_rightmost ? 6 : 0),
            javax.swing.UIManager.getBorder("Button.border")));
    }
}
