// Stand-in for Oracle's oracle.bali.ewt.button.ButtonBar (not available): a row (or column) of buttons.
// Orientation and alignment take SwingConstants values (HORIZONTAL/VERTICAL; LEFT, CENTER, RIGHT).
package oracle.bali.ewt.button;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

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
        {
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(2, 0, 2, 0);
            setLayout(layout);
            for (int i = 0; i < getComponentCount(); i++)
                layout.setConstraints(getComponent(i), c);
        }
        else
        {
            int align = m_alignment == SwingConstants.LEFT || m_alignment == SwingConstants.LEADING ? FlowLayout.LEADING
                        : m_alignment == SwingConstants.RIGHT || m_alignment == SwingConstants.TRAILING ? FlowLayout.TRAILING
                        : FlowLayout.CENTER;
            setLayout(new FlowLayout(align, 5, 0));
        }
        revalidate();
    }

    protected void addImpl(java.awt.Component comp, Object constraints, int index)
    {
        if (m_orientation == SwingConstants.VERTICAL)
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(2, 0, 2, 0);
            constraints = c;
        }
        else
        {
            constraints = null;
        }
        super.addImpl(comp, constraints, index);
    }
}
