// Stand-in for Oracle's oracle.bali.ewt.button.ButtonBar (not available): a row (or column) of buttons.
// Orientation and alignment take SwingConstants values (HORIZONTAL/VERTICAL; LEFT, CENTER, RIGHT).
package oracle.bali.ewt.button;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonBar extends JPanel
{
    private int m_orientation = SwingConstants.HORIZONTAL;
    private int m_alignment = SwingConstants.CENTER;

    public ButtonBar()
    {
        layoutButtons();
    }

    public void setOrientation(int orientation)
    {
        m_orientation = orientation;
        layoutButtons();
    }

    public void setAlignment(int alignment)
    {
        m_alignment = alignment;
        layoutButtons();
    }

    private void layoutButtons()
    {
        if (m_orientation == SwingConstants.VERTICAL)
            setLayout(new GridLayout(0, 1, 0, 4));
        else if (m_alignment == SwingConstants.LEFT || m_alignment == SwingConstants.LEADING)
            setLayout(new FlowLayout(FlowLayout.LEADING, 5, 0));
        else if (m_alignment == SwingConstants.RIGHT || m_alignment == SwingConstants.TRAILING)
            setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
        else
            setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        revalidate();
    }
}
