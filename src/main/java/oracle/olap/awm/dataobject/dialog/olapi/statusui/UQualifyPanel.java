package oracle.olap.awm.dataobject.dialog.olapi.statusui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.StringExpression;

/**
 * Qualifies a measure: one choice of member per dimension of the measure's
 * cube (or none). The members are the dimension's members in the workspace,
 * read through OLAP DML (LIMIT dim TO ALL, REPORT dim).
 */
public class UQualifyPanel extends JPanel
{
    private final List m_dimensions = new ArrayList();
    private final List m_combos = new ArrayList();
    private final List m_listeners = new ArrayList();

    /**
     * A panel for the measure with the qualifiers chosen so far; with no measure
     * it stays empty until {@link #init}.
     */
    public UQualifyPanel(UModelDO measureDO, List<Qualifier> qualifiers, Hashtable likeDimMap, String title)
    {
        setLayout(new GridBagLayout());
        if (title != null && title.length() > 0)
            setName(title);
        if (measureDO != null)
            init(measureDO, qualifiers, likeDimMap, null);
    }

    /**
     * Shows the measure's dimensions, each with the member its qualifier names.
     *
     * @param likeDimMap dimension ID to Boolean: whether the calculation's cube has
     *   the dimension too (those not shared are marked as to be qualified)
     * @param conn the connection to read the members on; null for the measure's
     */
    public void init(UModelDO measureDO, List<Qualifier> qualifiers, Hashtable likeDimMap, Connection conn)
    {
        cleanup();
        UCubeDO cubeDO = null;
        if (measureDO instanceof UMeasureDO)
            cubeDO = ((UMeasureDO)measureDO).getCubeDO();
        else if (measureDO instanceof UDerivedMeasureDO)
            cubeDO = ((UDerivedMeasureDO)measureDO).getOwnerCubeDO();
        if (cubeDO == null)
            return;
        if (conn == null)
            conn = measureDO.getConnection();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = 0;
        for (Iterator i = cubeDO.getDimensionDOs().iterator(); i.hasNext(); gbc.gridy++)
        {
            UDimensionDO dimensionDO = (UDimensionDO)i.next();
            MdmPrimaryDimension dimension = dimensionDO.getDimension();
            Boolean shared = (likeDimMap != null) ? (Boolean)likeDimMap.get(dimensionDO.getID()) : null;
            String label = dimensionDO.getName() + ((shared != null && !shared.booleanValue()) ? " *" : "");

            JComboBox combo = new JComboBox();
            combo.addItem("");
            for (Iterator m = ReadMembers(conn, cubeDO.getWorkspaceDO(), dimensionDO.getName()).iterator(); m.hasNext();)
                combo.addItem(m.next());
            String chosen = MemberOf(qualifiers, dimension);
            if (chosen != null)
            {
                if (((javax.swing.DefaultComboBoxModel)combo.getModel()).getIndexOf(chosen) < 0)
                    combo.addItem(chosen);
                combo.setSelectedItem(chosen);
            }
            for (Iterator l = m_listeners.iterator(); l.hasNext();)
                combo.addItemListener((ItemListener)l.next());

            gbc.gridx = 0;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            add(new JLabel(label), gbc);
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(combo, gbc);
            m_dimensions.add(dimension);
            m_combos.add(combo);
        }
        revalidate();
    }

    private static String MemberOf(List<Qualifier> qualifiers, MdmPrimaryDimension dimension)
    {
        if (qualifiers == null)
            return null;
        for (Qualifier q : qualifiers)
        {
            if (q.getDimension() == dimension && q.getExpression() instanceof StringExpression)
                return ((StringExpression)q.getExpression()).getValue();
        }
        return null;
    }

    /** The members of the workspace's dimension, in order (none when they can't be read). */
    private static List ReadMembers(Connection conn, WorkspaceDO workspaceDO, String dimension)
    {
        List members = new ArrayList();
        if (conn == null || workspaceDO == null)
            return members;
        try
        {
            String output = AwUtils.executeDMLGetOutput(conn,
                "aw attach " + workspaceDO.getOwner() + "." + workspaceDO.getName() + " ro\n"
                + "limit " + dimension + " to all\n"
                + "report " + dimension);
            boolean rows = false;
            String[] lines = (output == null) ? new String[0] : output.split("\n");
            for (int i = 0; i < lines.length; i++)
            {
                String line = lines[i].trim();
                if (rows && line.length() > 0)
                    members.add(line);
                else if (line.startsWith("---"))
                    rows = true;
            }
        }
        catch (Exception e)
        {
            Logger.logError("UQualifyPanel.ReadMembers", e);
        }
        return members;
    }

    /**
     * The qualifiers of the chosen members; the map gets each qualified
     * dimension's ID with its member.
     */
    public List getQDR(Hashtable memberMap)
    {
        List qualifiers = new ArrayList();
        for (int i = 0; i < m_combos.size(); i++)
        {
            Object member = ((JComboBox)m_combos.get(i)).getSelectedItem();
            if (member == null || member.toString().length() == 0)
                continue;
            MdmPrimaryDimension dimension = (MdmPrimaryDimension)m_dimensions.get(i);
            qualifiers.add(new Qualifier(dimension, new StringExpression(member.toString())));
            if (memberMap != null)
                memberMap.put(dimension.getID(), member.toString());
        }
        return qualifiers;
    }

    public void addItemListener(ItemListener listener)
    {
        m_listeners.add(listener);
        for (Iterator i = m_combos.iterator(); i.hasNext();)
            ((JComboBox)i.next()).addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener)
    {
        m_listeners.remove(listener);
        for (Iterator i = m_combos.iterator(); i.hasNext();)
            ((JComboBox)i.next()).removeItemListener(listener);
    }

    /** Drops the dimension choices. */
    public void cleanup()
    {
        removeAll();
        m_dimensions.clear();
        m_combos.clear();
    }
}
