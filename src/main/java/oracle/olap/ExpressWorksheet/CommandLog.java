package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The commands run in the worksheet, in order. showLog shows them in a modal
 * window where the user picks some and chooses Execute (operation EXECUTE: run
 * them again), Edit (operation EDIT: put them into the input area), Clear (empty
 * the log) or Cancel (operation NONE).
 */
public class CommandLog extends JDialog
{
    static final int NONE = -1;
    static final int EXECUTE = 0;
    static final int EDIT = 1;

    private final DefaultListModel<String> m_commands = new DefaultListModel<String>();
    private final JList<String> m_list = new JList<String>(m_commands);
    private int m_operation = NONE;

    public CommandLog(Frame owner, String title, FrontEnd frontEnd, Image icon)
    {
        super(owner, title, true);
        if (icon != null)
            setIconImage(icon);
        m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("000065", EXECUTE));
        buttons.add(button("000066", EDIT));
        JButton clear = new JButton();
        Utils.setLabelForComponent(clear, Global.getMessage("000067"));
        clear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_commands.clear();
            }
        });
        buttons.add(clear);
        buttons.add(button("000057", NONE));
        getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(480, 320);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private JButton button(String label, final int operation)
    {
        JButton button = new JButton();
        Utils.setLabelForComponent(button, Global.getMessage(label));
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_operation = operation;
                setVisible(false);
            }
        });
        return button;
    }

    public void addCommand(String command)
    {
        m_commands.addElement(command);
    }

    /**
     * The log's lines: one per command and the empty line after the last, where
     * the next command goes (FrontEnd's pointer starts on it, so that Previous
     * Command, reading the line before the pointer, gives the newest command).
     */
    public int getLineCount()
    {
        return m_commands.size() + 1;
    }

    /**
     * The command at the index (0 = the first run), or null outside the log.
     */
    public String getLineCommand(int index)
    {
        return index >= 0 && index < m_commands.size() ? m_commands.get(index) : null;
    }

    public void center(Component over)
    {
        setLocationRelativeTo(over);
    }

    /**
     * Shows the log and waits until the user closes it.
     */
    public void showLog()
    {
        m_operation = NONE;
        m_list.clearSelection();
        setVisible(true);
    }

    /**
     * What the user chose when the log was last shown: EXECUTE, EDIT or NONE.
     */
    public int getOperation()
    {
        return m_operation;
    }

    public String[] getSelectedItems()
    {
        List<String> selected = m_list.getSelectedValuesList();
        return selected.toArray(new String[selected.size()]);
    }
}
