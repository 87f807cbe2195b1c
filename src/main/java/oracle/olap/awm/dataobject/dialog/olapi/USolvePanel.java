package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.USolveDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The page of a cube script step: what the step does to which cube and, for a
 * step that runs a script, the script's text.
 */
public class USolvePanel extends PropertyPanel
{
  private final boolean m_hasScript;
  private JLabel m_descLabel = new JLabel();
  private JTextArea m_scriptTextArea = new JTextArea(12, 60);

  public USolvePanel(PropertyViewer viewer, boolean hasScript)
  {
    super(viewer);
    m_hasScript = hasScript;
    setLayout(new BorderLayout(0, 8));
    add(m_descLabel, BorderLayout.NORTH);
    if (m_hasScript)
      add(new JScrollPane(m_scriptTextArea), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    USolveDO step = (USolveDO)dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.STEP.DESC",
        DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass()), step.getCubeDO().getName()));
    if (m_hasScript)
    {
      String script = step.getScript();
      m_scriptTextArea.setText(script == null ? "" : script);
    }
  }

  public void registerFieldListeners()
  {
    m_scriptTextArea.getDocument().addDocumentListener(new DocumentListener()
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

  public ValidationError validateFields(DataObject dataObject)
  {
    if (m_hasScript && m_scriptTextArea.getText().trim().length() == 0)
      return new ValidationError("PROPERTY_VIEWER.OLAPI.STEP.NO_SCRIPT", null, this, m_scriptTextArea, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    if (m_hasScript)
      ((USolveDO)dataObject).setScript(m_scriptTextArea.getText().trim());
  }
}
