// Stand-in for Oracle BI Beans' oracle.dss.datautil.gui.dialog.MeasureListDialog (not available):
// a dialog listing the measures of the connection (those the filter accepts) to choose one.
package oracle.dss.datautil.gui.dialog;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.dss.connection.client.QueryDriver;
import oracle.dss.datautil.gui.BIDialog;
import oracle.dss.metadataManager.client.MetadataManager;

public class MeasureListDialog extends BIDialog
{
    private final DefaultListModel m_labels = new DefaultListModel();
    private final java.util.List<String> m_ids = new java.util.ArrayList<String>();
    private final JList m_list = new JList(m_labels);
    private final JScrollPane m_panel = new JScrollPane(m_list);

    public MeasureListDialog(Frame owner, MetadataManager manager, Component locationComponent, String selected,
                             boolean modal, MeasureListFilter filter) throws Exception
    {
        super(owner, "Measures", modal);
        QueryDriver driver = manager.getDriver();
        for (String id : driver.getMeasures())
        {
            if (filter != null && !filter.accept(id))
                continue;
            m_ids.add(id);
            String label = driver.getLabel(null, id);
            m_labels.addElement(label == null ? id : label);
        }
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.setSelectedIndex(Math.max(0, m_ids.indexOf(selected)));
        setContent(m_panel);
    }

    public JComponent getMeasureListPanel()
    {
        return m_panel;
    }

    /** 0 when the user chose OK, 1 otherwise. */
    public int display()
    {
        return runDialog() && m_list.getSelectedIndex() >= 0 ? 0 : 1;
    }

    public String getSelectedMeasure()
    {
        int index = m_list.getSelectedIndex();
        return index < 0 ? null : m_ids.get(index);
    }
}
