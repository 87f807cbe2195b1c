// Stand-in for Oracle BI Beans' oracle.dss.datautil.gui.hierLevel.HyperLinkField (not available):
// shows a text field's value as a link; a click edits it in the field, and Enter or leaving the
// field keeps the new value when validateField() accepts it, else restores the old one.
package oracle.dss.datautil.gui.hierLevel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HyperLinkField extends JPanel
{
    private final JTextField m_field;
    private final JLabel m_link = new JLabel();
    private String m_committed;

    public HyperLinkField(JTextField field)
    {
        super(new CardLayout());
        m_field = field;
        m_committed = field.getText();
        m_link.setForeground(Color.BLUE);
        m_link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(m_link, "link");
        add(field, "edit");
        m_link.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (isEnabled())
                    edit();
            }
        });
        field.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                commit();
            }
        });
        field.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                commit();
            }
        });
        showLink();
    }

    public String getText()
    {
        return m_field.getText();
    }

    public void setText(String text)
    {
        m_field.setText(text);
        m_committed = text;
        showLink();
    }

    /** Whether the field's text may be kept; subclasses check it. */
    protected boolean validateField()
    {
        return true;
    }

    private void edit()
    {
        ((CardLayout)getLayout()).show(this, "edit");
        m_field.requestFocusInWindow();
        m_field.selectAll();
    }

    void commit()
    {
        if (validateField())
            m_committed = getText();
        else
            m_field.setText(m_committed);
        showLink();
    }

    private void showLink()
    {
        String text = m_committed == null || m_committed.length() == 0 ? " " : m_committed;
        m_link.setText("<html><u>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</u></html>");
        ((CardLayout)getLayout()).show(this, "link");
    }
}
