/*
 * Read-only page of a build job: initialiseFieldsFast casts the object to BuildJobHistoryDO, puts
 * its name and status into the label through one resource message, and puts its log into a
 * non-editable text area.
 */
package oracle.olap.awm.dataobject.dialog.modelview.jobhistory;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A build job of a 10g workspace: its name, status and log.
 */
public class BuildJobHistoryPanel extends PropertyPanel
{
  private JLabel m_statusLabel = new JLabel();
  /**
   * 15 rows and 60 columns set the area's preferred size inside the scroll pane.
   */
  private JTextArea m_logTextArea = new JTextArea(15, 60);

  public BuildJobHistoryPanel(PropertyViewer viewer)
  {
    super(viewer);
    m_logTextArea.setEditable(false);
    setLayout(new BorderLayout(0, 8));
    add(m_statusLabel, BorderLayout.NORTH);
    add(new JScrollPane(m_logTextArea), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    BuildJobHistoryDO job = (BuildJobHistoryDO)dataObject;
    m_statusLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.JOB.STATUS", job.getName(), job.getStatus()));
    m_logTextArea.setText(job.getLog());
    // The caret is moved back to the start so that the scroll pane shows the top of the log.
    m_logTextArea.setCaretPosition(0);
  }
}
