package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The Member Selection page of a data security member set: the rule that
 * selects the dimension members (or cube cells) the set grants access to.
 * Until the page has been shown for the member set, the set's own rule stands
 * (isStatusUIInitialized is false).
 */
public class UInstanceSetSelectionPanel extends PropertyPanel
{
  private JTextArea m_ruleTextArea = new JTextArea(10, 60);
  private String m_defaultRule = "";
  private boolean m_statusUIInitialized = false;

  public UInstanceSetSelectionPanel(PropertyViewer viewer)
  {
    super(viewer);
    setLayout(new BorderLayout(0, 8));
    add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.INSTANCE_SET.RULE.LABEL")), BorderLayout.NORTH);
    add(new JScrollPane(m_ruleTextArea), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    UInstanceSetDO instanceSetDO = (UInstanceSetDO)dataObject;
    String rule = instanceSetDO.getEnumRule();
    m_defaultRule = rule == null ? "" : rule;
    m_ruleTextArea.setText(m_defaultRule);
    m_statusUIInitialized = true;
    if (dataObject.getDatabaseDO() != null)
      UDataSecurityStatusUIInstance.register(dataObject.getDatabaseDO().getName(), this);
  }

  public void registerFieldListeners()
  {
    m_ruleTextArea.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }

      public void insertUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }

      public void removeUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }
    });
  }

  public boolean isStatusUIInitialized()
  {
    return m_statusUIInitialized;
  }

  /**
   * Forgets the rule shown, so that the member set's own rule stands until the
   * page is shown again.
   */
  public void resetStatusUI()
  {
    m_statusUIInitialized = false;
    m_defaultRule = "";
    m_ruleTextArea.setText("");
  }

  /**
   * @return the rule the member set had when the page was shown
   */
  public String getDefaultEnumRule()
  {
    return m_defaultRule;
  }

  public String getEnumerationRuleForDim()
  {
    return m_ruleTextArea.getText().trim();
  }

  public String getEnumerationRuleForCubeNew()
  {
    return m_ruleTextArea.getText().trim();
  }
}
