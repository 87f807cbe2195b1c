package oracle.olap.awm.dataobject.dialog.olapi.statusui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.gui.BIDialog;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;

import oracle.olap.awm.util.ResourceUtils;

/**
 * Qualifies a measure: for each dimension of the query builder's measure the
 * user picks one member, or, where the dimension may vary, leaves it varying.
 * getQDR gives the choice twice: by member value and by member label (a
 * varying dimension has a member without data in both).
 */
public class QualifyDialog extends BIDialog
{
  private final QueryAccess m_access;
  private final JPanel m_mainPanel = new JPanel(new GridBagLayout());
  private String[] m_dimensions = new String[0];
  private final Set m_varying = new HashSet();
  private final Map m_combos = new HashMap();
  private final Map m_members = new HashMap();
  private String m_target;
  private boolean m_canceled = true;

  public QualifyDialog(Dialog owner, QueryBuilder builder)
  {
    super(owner, ResourceUtils.getString("QUALIFY_DIALOG.TITLE"), true);
    m_access = builder.getSelectedQueryAccess().getQueryAccess();
    init();
  }

  public QualifyDialog(Frame owner, QueryBuilder builder)
  {
    super(owner, ResourceUtils.getString("QUALIFY_DIALOG.TITLE"), true);
    m_access = builder.getSelectedQueryAccess().getQueryAccess();
    init();
  }

  private void init()
  {
    String[] measures = m_access.getQuery().getMeasures();
    if (measures != null && measures.length > 0)
      m_dimensions = m_access.getQuery().getDriver().getDimensions(measures);
    setContent(m_mainPanel);
  }

  public JComponent getMainQDRPanel()
  {
    return m_mainPanel;
  }

  /**
   * Whether the dimension may be left varying (not qualified by a member).
   */
  public void setVaryingOnDimension(String dimension, boolean varying)
  {
    if (varying)
      m_varying.add(dimension);
    else
      m_varying.remove(dimension);
  }

  /**
   * Lays out a member chooser per dimension, each showing the member that the
   * QDR by value names (or "varying" for none or all members).
   */
  public void setQDRInfo(String target, QDR byValue, QDR byLabel)
  {
    m_target = target;
    m_mainPanel.removeAll();
    m_combos.clear();
    m_members.clear();
    Query query = m_access.getQuery();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(4, 4, 4, 4);
    gbc.anchor = GridBagConstraints.WEST;
    for (int i = 0; i < m_dimensions.length; i++)
    {
      String dim = m_dimensions[i];
      List members = m_access.getMembers(dim);
      boolean varying = m_varying.contains(dim);
      JComboBox combo = new JComboBox();
      if (varying)
        combo.addItem(ResourceUtils.getString("QUALIFY_DIALOG.VARYING"));
      for (int j = 0; j < members.size(); j++)
        combo.addItem(query.getLabel(dim, (String)members.get(j)));
      QDRMember current = (byValue != null) ? byValue.getDimMember(dim) : null;
      int index = (current != null && current.getData() instanceof String)
                  ? members.indexOf(current.getData()) : -1;
      if (index >= 0)
        combo.setSelectedIndex(varying ? index + 1 : index);
      m_combos.put(dim, combo);
      m_members.put(dim, members);
      String label = query.getDriver().getLabel(null, dim);
      gbc.gridy = i;
      gbc.gridx = 0;
      gbc.weightx = 0;
      gbc.fill = GridBagConstraints.NONE;
      m_mainPanel.add(new JLabel((label != null) ? label : dim), gbc);
      gbc.gridx = 1;
      gbc.weightx = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      m_mainPanel.add(combo, gbc);
    }
  }

  /**
   * Shows the dialog over the window until the user closes it.
   */
  public void display(Window window)
  {
    setLocationRelativeTo(window);
    m_canceled = !runDialog();
  }

  public boolean isCanceled()
  {
    return m_canceled;
  }

  /**
   * @return the chosen members by value and by label, or null if canceled
   */
  public QDR[] getQDR()
  {
    if (m_canceled)
      return null;
    QDR byValue = new QDR(m_target);
    QDR byLabel = new QDR(m_target);
    for (int i = 0; i < m_dimensions.length; i++)
    {
      String dim = m_dimensions[i];
      JComboBox combo = (JComboBox)m_combos.get(dim);
      int index = combo.getSelectedIndex() - (m_varying.contains(dim) ? 1 : 0);
      List members = (List)m_members.get(dim);
      if (index < 0 || index >= members.size())
      {
        byValue.addDimMemberPair(dim, new QDRMember(null));
        byLabel.addDimMemberPair(dim, new QDRMember(null));
      }
      else
      {
        byValue.addDimMemberPair(dim, new QDRMember(members.get(index)));
        byLabel.addDimMemberPair(dim, new QDRMember(combo.getSelectedItem()));
      }
    }
    return new QDR[] { byValue, byLabel };
  }
}
