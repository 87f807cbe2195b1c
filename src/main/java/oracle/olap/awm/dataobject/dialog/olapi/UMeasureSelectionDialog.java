/*
 * The constructor fills a single-selection list with measure ID strings and picks a first
 * selection. runDialog wraps that list in a modal JDialog and blocks until the dialog is disposed.
 * getSelectedMeasureID then reads whatever is still selected. The list and m_ok are shared by the
 * constructor, the listeners and both public methods, so the selected ID means a chosen measure
 * only after runDialog returned true.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * Lets the user pick the measure a calculation is based on, from the measures
 * of the cubes that share the calculation's dimensions.
 */
public class UMeasureSelectionDialog
{
    private final Frame m_owner;
    private final String m_title;
    private final DefaultListModel m_model = new DefaultListModel();
    private final JList m_list = new JList(m_model);
    /**
     * Set by the OK, Cancel and double-click listeners, and read by runDialog once the modal
     * dialog returns.
     */
    private boolean m_ok;

    public UMeasureSelectionDialog(Frame owner, String title, ArrayList measures)
    {
        this(owner, title, measures, null);
    }

    /**
     * @param measures the measures to offer (MdmMeasure or data objects)
     * @param selected the measure selected at first, or null
     */
    public UMeasureSelectionDialog(Frame owner, String title, ArrayList measures, MdmMeasure selected)
    {
        m_owner = owner;
        m_title = title;
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (measures != null)
        {
            for (Iterator i = measures.iterator(); i.hasNext();)
                m_model.addElement(IdOf(i.next()));
        }
        if (selected != null)
            m_list.setSelectedValue(selected.getID(), true);
        // If the wanted ID is not in the list, the first measure is chosen instead. For example,
        // measures A and B with C requested selects A; an empty list selects nothing.
        if (m_list.isSelectionEmpty() && !m_model.isEmpty())
            m_list.setSelectedIndex(0);
    }

    private static String IdOf(Object measure)
    {
        if (measure instanceof MdmMeasure)
            return ((MdmMeasure)measure).getID();
        if (measure instanceof oracle.olap.awm.dataobject.olapi.UModelDO)
            return ((oracle.olap.awm.dataobject.olapi.UModelDO)measure).getID();
        // Any other object is listed by String.valueOf, so a null entry becomes the text "null".
        return String.valueOf(measure);
    }

    /**
     * Shows the dialog until the user closes it.
     *
     * @return true when a measure was chosen with OK
     */
    public boolean runDialog()
    {
        // Modal, so setVisible below does not return until the dialog is disposed or hidden.
        final JDialog dialog = new JDialog(m_owner, m_title, true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // OK with nothing selected still closes the dialog, but runDialog then returns
                // false.
                m_ok = !m_list.isSelectionEmpty();
                dialog.dispose();
            }
        });
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_ok = false;
                dialog.dispose();
            }
        });
        m_list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A double-click on a selected measure accepts it just as OK does.
                if (e.getClickCount() == 2 && !m_list.isSelectionEmpty())
                {
                    m_ok = true;
                    dialog.dispose();
                }
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JScrollPane(m_list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // Pressing Enter triggers OK.
        dialog.getRootPane().setDefaultButton(ok);
        dialog.setSize(400, 350);
        dialog.setLocationRelativeTo(m_owner);
        // Reset before showing, so closing the window other than by OK or a double-click returns
        // false.
        m_ok = false;
        dialog.setVisible(true);
        return m_ok;
    }

    /** The ID of the chosen measure (OWNER.CUBE.MEASURE), or null. */
    public String getSelectedMeasureID()
    {
        // The cast holds because every element came from IdOf, which returns a String; with no
        // selection, this returns null.
        return (String)m_list.getSelectedValue();
    }
}
