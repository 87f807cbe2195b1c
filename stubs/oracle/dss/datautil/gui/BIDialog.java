// Part of the stand-in for Oracle BI Beans' dialogs (not available): a dialog with OK / Cancel /
// Help buttons (chosen by a button mask) around a content panel; runDialog waits for the user.
package oracle.dss.datautil.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.dss.util.HelpProvider;

public class BIDialog extends JDialog implements ActionListener
{
    public static final int OK = 1, CANCEL = 2, HELP = 4;

    private final JButton m_ok = new JButton("OK");
    private final JButton m_cancel = new JButton("Cancel");
    private final JButton m_help = new JButton("Help");
    private JComponent m_content;
    private int m_mask = OK | CANCEL | HELP;
    private Object m_helpProvider;
    private boolean m_accepted;

    public BIDialog(Window owner, String title, boolean modal)
    {
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(m_ok);
        buttons.add(m_cancel);
        buttons.add(m_help);
        m_ok.addActionListener(this);
        m_cancel.addActionListener(this);
        m_help.addActionListener(this);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_ok);
    }

    public void setContent(JComponent content)
    {
        m_content = content;
        getContentPane().add(content, BorderLayout.CENTER);
    }

    public void setButtonMask(int mask)
    {
        m_mask = mask;
    }

    public void setCancelButtonText(String text)
    {
        m_cancel.setText(text);
    }

    public void setDialogTitle(String title)
    {
        setTitle(title);
    }

    public void setHelpProvider(Object provider)
    {
        m_helpProvider = provider;
    }

    /** Shows the dialog; true when the user pressed OK. */
    public boolean runDialog()
    {
        m_ok.setVisible((m_mask & OK) != 0);
        m_cancel.setVisible((m_mask & CANCEL) != 0);
        m_help.setVisible((m_mask & HELP) != 0 && m_helpProvider instanceof HelpProvider);
        m_accepted = false;
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return m_accepted;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_help)
        {
            ((HelpProvider)m_helpProvider).showHelp(m_content);
            return;
        }
        m_accepted = e.getSource() == m_ok;
        dispose();
    }
}
