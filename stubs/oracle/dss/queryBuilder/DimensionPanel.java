// Stand-in for Oracle BI Beans' oracle.dss.queryBuilder.DimensionPanel (not available): for the
// chosen dimension of a QueryBuilder, lists the steps of its selection and lets the user select
// members, take all members or remove a step; changes go to the builder's query access.
package oracle.dss.queryBuilder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.gui.dimensionList.DimensionListDialog;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.AllStep;
import oracle.dss.selection.step.Step;

public class DimensionPanel extends JPanel implements ChangeListener, ActionListener
{
    private final QueryBuilder m_builder;
    private final JComboBox m_dimensions = new JComboBox();
    private final DefaultListModel m_stepTexts = new DefaultListModel();
    private final List<Step> m_steps = new ArrayList<Step>();
    private final JList m_stepList = new JList(m_stepTexts);
    private final JLabel m_count = new JLabel();
    private final JButton m_select = new JButton("Select Members...");
    private final JButton m_all = new JButton("All Members");
    private final JButton m_remove = new JButton("Remove Step");
    private String[] m_dimIds = new String[0];
    private String m_dimension;
    private boolean m_active;

    public DimensionPanel(QueryBuilder builder)
    {
        super(new BorderLayout());
        m_builder = builder;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(m_select);
        buttons.add(m_all);
        buttons.add(m_remove);
        buttons.add(m_count);
        add(m_dimensions, BorderLayout.NORTH);
        add(new JScrollPane(m_stepList), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        m_dimIds = builder.getVisibleDimensions();
        for (String dim : m_dimIds)
            m_dimensions.addItem(access().getQuery().getLabel(null, dim));
        m_dimensions.addActionListener(this);
        m_select.addActionListener(this);
        m_all.addActionListener(this);
        m_remove.addActionListener(this);
        setActive(false);
    }

    private QueryAccess access()
    {
        return m_builder.getQueryAccess();
    }

    public void setCurrentDimension(String dimension)
    {
        m_dimension = dimension;
        for (int i = 0; i < m_dimIds.length; i++)
            if (m_dimIds[i].equals(dimension) && m_dimensions.getSelectedIndex() != i)
                m_dimensions.setSelectedIndex(i);
        refresh();
    }

    /** An active panel follows the query access and takes input. */
    public void setActive(boolean active)
    {
        m_active = active;
        access().removeChangeListener(this);
        if (active)
            access().addChangeListener(this);
        m_dimensions.setEnabled(active);
        m_select.setEnabled(active);
        m_all.setEnabled(active);
        m_remove.setEnabled(active);
        refresh();
    }

    public void stateChanged(ChangeEvent e)
    {
        refresh();
    }

    private void refresh()
    {
        m_stepTexts.clear();
        m_steps.clear();
        if (m_dimension == null)
            return;
        Selection selection = access().getSelection(m_dimension);
        for (int i = 0; i < selection.getStepCount(); i++)
        {
            Step step = selection.getStep(i);
            if (m_builder.getStepFilter() != null && !m_builder.getStepFilter().accept(step))
                continue;
            String text = m_builder.getStepViewCustomizer() == null ? null
                          : m_builder.getStepViewCustomizer().getStepText(step);
            m_steps.add(step);
            m_stepTexts.addElement(text != null ? text : step.toString());
        }
        m_count.setText(access().getMembers(m_dimension).size() + " members selected");
    }

    public void actionPerformed(ActionEvent e)
    {
        if (!m_active || m_dimension == null)
            return;
        if (e.getSource() == m_dimensions)
        {
            int index = m_dimensions.getSelectedIndex();
            if (index >= 0)
                setCurrentDimension(m_dimIds[index]);
            return;
        }
        Selection old = access().getSelection(m_dimension);
        Selection selection = new Selection(m_dimension);
        selection.setHierarchy(old.getHierarchy());
        if (e.getSource() == m_select)
        {
            QueryAccessDimensionModel model = new QueryAccessDimensionModel(access(), null, null, m_dimension,
                                                                            old.getHierarchy(), m_builder.getMetadataManager());
            Frame frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
            DimensionListDialog dialog = new DimensionListDialog(frame, model, this, true);
            dialog.setDialogTitle("Select Members");
            if (!dialog.runDialog() || dialog.getSelectedMembers().getMemberCount() == 0)
                return;
            selection.addStep(dialog.getSelectedMembers());
        }
        else if (e.getSource() == m_all)
        {
            AllStep all = new AllStep(m_dimension);
            all.setHierarchy(old.getHierarchy());
            selection.addStep(all);
        }
        else
        {
            int index = m_stepList.getSelectedIndex();
            if (index < 0)
                return;
            for (int i = 0; i < old.getStepCount(); i++)
                if (old.getStep(i) != m_steps.get(index))
                    selection.addStep(old.getStep(i));
        }
        access().setSelection(selection);
    }
}
