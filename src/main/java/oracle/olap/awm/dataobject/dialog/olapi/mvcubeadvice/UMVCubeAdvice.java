/*
 * Dialog that joins the header, the advice and the drop commands into one script when it is built.
 * It shows the script read-only and offers a Save button that writes the same text to a file the
 * user chooses. The text is fixed at construction, so what is saved is exactly what is shown.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mvcubeadvice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the relational schema advice for a cube's materialized view (the SQL
 * script UMVRunAdvice collected: its header, the recommended constraints and
 * the commands that drop them again) and saves it to a file.
 */
public class UMVCubeAdvice extends ThreadedDialog
{
  private final String m_script;
  private final UCubeDO m_cubeDO;

  public UMVCubeAdvice(Frame owner, String title, Connection connection, String header, String advice,
                       String dropAdvice, UCubeDO cubeDO)
  {
    super(owner, title, BUTTON_OK | BUTTON_HELP);
    m_cubeDO = cubeDO;
    // Header and advice are joined directly; the drop commands follow a line break and a heading
    // taken from the resources.
    m_script = header + advice + "\n" + ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_DROP_ADVICE_TEXT") + dropAdvice;

    ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "awmmod_cs_dlg_mv_constraint_advice");
    panel.setLayout(new BorderLayout(0, 8));
    JTextArea scriptTextArea = new JTextArea(m_script, 25, 80);
    scriptTextArea.setEditable(false);
    // Scrolls the view to the start of the script.
    scriptTextArea.setCaretPosition(0);
    panel.add(new JScrollPane(scriptTextArea), BorderLayout.CENTER);
    JButton saveButton = new JButton(MiscUtils.StripMnemonic(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SAVE_BUTTON")));
    saveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        saveScript();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    buttons.add(saveButton);
    panel.add(buttons, BorderLayout.SOUTH);
    setContent(panel);
  }

  private void saveScript()
  {
    // The suggested name is the cube name followed by _MV_ADVICE.SQL, e.g. SALES_MV_ADVICE.SQL for
    // a cube named SALES. Nothing is written when no file name comes back.
    String fileName = MiscUtils.getSaveFileUsingFileChooser((Frame)getOwner(),
        ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SAVE_TITLE"), m_cubeDO.getName() + "_MV_ADVICE.SQL",
        ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_TYPE"), "SQL");
    if (fileName == null)
      return;
    Writer writer = null;
    try
    {
      writer = new FileWriter(fileName);
      // FileWriter uses the platform's default encoding and replaces any existing file of that
      // name.
      writer.write(m_script);
    }
    catch (IOException e)
    {
      Logger.logError("UMVCubeAdvice.saveScript", e);
      // A write failure is logged and also shown to the user.
      MiscUtils.showError(e);
    }
    finally
    {
      try
      {
        // The writer is closed on every path where it was opened; a failure to close is only
        // logged, not shown.
        if (writer != null)
          writer.close();
      }
      catch (IOException e)
      {
        Logger.logError("UMVCubeAdvice.saveScript", e);
      }
    }
  }
}
