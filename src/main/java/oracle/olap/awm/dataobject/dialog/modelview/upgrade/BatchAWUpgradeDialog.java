package oracle.olap.awm.dataobject.dialog.modelview.upgrade;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.MiscUtils;

/**
 * Asks how to upgrade a workspace to the 10.2 standard form: now in this
 * session, now as a database job, or as a job at a given time; and whether to
 * save the upgrade's SQL script to a file. The upgrade is the AW XML action
 * Upgrade (see oracle.AWXML.AWConnection), which the script runs through
 * DBMS_AW_XML.EXECUTE.
 */
public class BatchAWUpgradeDialog extends ThreadedDialog
{
  /** how the time of a scheduled run is typed */
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

  private final JRadioButton m_runInSession = new JRadioButton("Upgrade now in this session", true);
  private final JRadioButton m_runNowInQ = new JRadioButton("Upgrade now as a database job");
  private final JRadioButton m_runScheduledInQ = new JRadioButton("Upgrade as a database job at (" + DATE_FORMAT + "):");
  private final JTextField m_dateField = new JTextField(new SimpleDateFormat(DATE_FORMAT).format(new Date()), 16);
  private final JCheckBox m_generateSQL = new JCheckBox("Save the upgrade script to the file:");
  private final JTextField m_fileField = new JTextField(24);

  /**
   * @param connection the workspace's database, where the chosen upgrade runs
   *        (the caller runs it; the dialog only asks how)
   */
  public BatchAWUpgradeDialog(JFrame owner, String title, Connection connection)
  {
    super(owner, title, BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "awmmod_cs_upgrade_aw");
    panel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 0, 2, 8);
    ButtonGroup group = new ButtonGroup();
    JRadioButton[] choices = { m_runInSession, m_runNowInQ, m_runScheduledInQ };
    for (int i = 0; i < choices.length; i++)
    {
      group.add(choices[i]);
      panel.add(choices[i], c);
    }
    c.insets = new Insets(2, 24, 8, 8);
    panel.add(m_dateField, c);
    c.insets = new Insets(2, 0, 2, 8);
    panel.add(m_generateSQL, c);
    c.insets = new Insets(2, 24, 2, 8);
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(m_fileField, c);
    setContent(panel);
  }

  /** A scheduled run needs a time it can read; a script needs a file name. */
  protected boolean okPressed()
  {
    if (m_runScheduledInQ.isSelected() && getDate() == null)
    {
      MiscUtils.showMessage("Type the time of the upgrade as " + DATE_FORMAT + ".", getTitle());
      return false;
    }
    if (m_generateSQL.isSelected() && getSQLFileName().length() == 0)
    {
      MiscUtils.showMessage("Type the name of the script file.", getTitle());
      return false;
    }
    return true;
  }

  public boolean getRunInSession()
  {
    return m_runInSession.isSelected();
  }

  public boolean getRunNowInQ()
  {
    return m_runNowInQ.isSelected();
  }

  public boolean getRunScheduledInQ()
  {
    return m_runScheduledInQ.isSelected();
  }

  /**
   * @return the time of a scheduled run, now for a run now, or null if the
   *         typed time cannot be read
   */
  public Date getDate()
  {
    if (!m_runScheduledInQ.isSelected())
      return new Date();
    try
    {
      return new SimpleDateFormat(DATE_FORMAT).parse(m_dateField.getText().trim());
    }
    catch (ParseException e)
    {
      return null;
    }
  }

  public boolean getGenerateSQL()
  {
    return m_generateSQL.isSelected();
  }

  public String getSQLFileName()
  {
    return m_fileField.getText().trim();
  }

  /**
   * Writes the SQL*Plus script that upgrades the workspace OWNER.AW; a file
   * that cannot be written is reported to the user.
   */
  public void generateScriptFile(String owner, String awName)
  {
    try
    {
      writeScriptFile(owner, awName);
    }
    catch (IOException e)
    {
      MiscUtils.showError(e);
    }
  }

  private void writeScriptFile(String owner, String awName)
    throws IOException
  {
    BufferedWriter out = new BufferedWriter(new FileWriter(getSQLFileName()));
    try
    {
      out.write("-- Upgrades the analytic workspace " + owner + "." + awName + " to the 10.2 standard form\n");
      out.write("declare\n  status varchar2(4000);\nbegin\n");
      out.write("  status := DBMS_AW_XML.EXECUTE('<Interaction><Upgrade AW=\"" + owner + "." + awName
                + "\"/></Interaction>');\n");
      out.write("end;\n/\n");
    }
    finally
    {
      out.close();
    }
  }
}
