/*
 * Provides the wizard page where the user picks how an analytic workspace build runs: at once in
 * the current session, now through the job queue, or in the job queue at a scheduled date. It also
 * takes a process count and can save the build as a SQL script to a chosen file. jbInit builds
 * every widget, and each checkbox and radio listener writes the chosen mode straight into the
 * shared UBuildWizard through its setRunNowInSession, setRunNowInQ and setRunScheduledInQ setters.
 * initialSettings then forces a fixed starting state. The public getters read the date, process
 * count and SQL file name back from the widgets.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.dateEditor.DateEditor;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.wizard.WizardPanel;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Wizard page panel whose widget state and the UBuildWizard flags are kept in step only by the
 * listeners set up in jbInit.
 */
public class UBuildOptionsPagePanel2 extends WizardPanel {
  // Members
  UBuildOptionsPage2 m_buildOptionsPage;
  /**
   * Shared wizard model that every listener writes to and that supplies initial selections and the
   * parallel-process switch.
   */
  UBuildWizard m_wizard;
  private MultiLineLabel multiLineLabelTop = new MultiLineLabel();
  /**
   * Placeholder instance; jbInit replaces it with a labelled checkbox before it is laid out. The
   * two checkboxes below are replaced the same way.
   */
  private JCheckBox m_generateSQL          = new JCheckBox();
  private JCheckBox m_generateJobInQ       = new JCheckBox();
  private JCheckBox m_generateJobInSession = new JCheckBox();
  private TitledPane titledPane1           = new TitledPane();
  private JLabel titledPane1Label          = new JLabel();
  /**
   * Stays null until createDateEditor runs, so nothing may touch it before jbInit calls that
   * method.
   */
  private DateEditor m_jobSchedulerDateEditor = null;
  private JRadioButton m_runForegroundJobInQ  = new JRadioButton();
  private JRadioButton m_runBackgroundJobInQ  = new JRadioButton();
  /**
   * Placeholder; jbInit swaps in a new RestrictedTextField with its own filter and length limits.
   */
  private RestrictedTextField m_proctextField = new RestrictedTextField(2);
  private JLabel m_procLabel            = new JLabel();
  private JButton m_browseDirButton     = new JButton();
  private JLabel m_dirChooseLabel       = new JLabel();
  /**
   * The int argument is a column count that sets preferred width, not a limit on path length.
   */
  private JTextField m_dirName          = new JTextField(1024);
  
  /**
   * Stores the wizard before jbInit, because jbInit reads initial selections and the database
   * connection through it.
   */
  public UBuildOptionsPagePanel2(UBuildWizard wizard) {
    super("wizard_aw_create_select_analytic_workspace");
    m_wizard = wizard;
    setWizardHelpPage ( "wizard_aw_addcube_build_options");

    jbInit();
  }
  
  /**
   * Builds the schedule date editor from database time when it can be read, and falls back to the
   * local clock otherwise.
   */
  private void createDateEditor() {
    SimpleDateFormat m_sdf = new SimpleDateFormat("MM/dd/yyyy H:mm:ss ");
    GregorianCalendar m_dateCalendar = new GregorianCalendar(Locale.getDefault());
    // Uses the workspace's connection, so the scheduled date is relative to the server clock
    // rather than the client's.
    DescribeTime dbtime= UBuildWizardHelper.getDatabaseTime(m_wizard.getWorkspaceDO().getConnection());
    if (dbtime != null ) {
      // Calendar months are zero-based and the code treats DescribeTime months as one-based, so a
      // database month of 12 becomes 11, which is DECEMBER.
      m_dateCalendar.set(dbtime.getYear(), (dbtime.getMonth() - 1), dbtime.getDate(), dbtime
          .getHour(), dbtime.getMinute(), dbtime.getSec());
    }
    m_jobSchedulerDateEditor = new DateEditor(m_dateCalendar.getTime(), m_dateCalendar, m_sdf);
    // The minimum is the same instant as the initial value, so a scheduled build cannot be set
    // earlier than the moment the page was built.
    m_jobSchedulerDateEditor.setMinimumDate(m_dateCalendar.getTime());
  }
  
  /**
   * Enables or disables the queue-only controls together. The process field stays disabled
   * whenever the wizard reports getnumofParallelProc as false, whatever the enabled argument says.
   */
  private void setEnabledJobQUI(boolean enabled) {
    m_runForegroundJobInQ.setEnabled(enabled);
    m_runBackgroundJobInQ.setEnabled(enabled);
    m_jobSchedulerDateEditor.setEnabled(enabled);
    if (getBuildWizard().getnumofParallelProc() == false)
      m_proctextField.setEnabled(false);
    else
      m_proctextField.setEnabled(enabled);
  }

  /**
   * Performs all one-time GUI initialization.
   */
  private void jbInit() {
    // SET LAYOUT

    setLayout( new GridBagLayout() );

    titledPane1Label.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.CREATE_OPTIONS"));
    
    // Must run before the listeners and initialSettings, which call setEnabled on the date editor.
    createDateEditor();
    
    String label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.BUILD_JOB_NOW");
    // The initial selection comes from the wizard, but initialSettings later forces this box on
    // regardless.
    m_generateJobInSession = new JCheckBox(StringUtils.stripMnemonic(label), getBuildWizard().getRunNowInSession());
    int index = StringUtils.getMnemonicIndex(label);
    m_generateJobInSession.setDisplayedMnemonicIndex(index);
    m_generateJobInSession.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_generateJobInSession.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Checking in-session clears the queue choice, locks the queue radios and forces a single
        // process. Unchecking only clears the session flag, so the wizard can end up with no run
        // mode set.
        if ( m_generateJobInSession.isSelected() ) {
          m_generateJobInQ.setSelected(false);
          m_runForegroundJobInQ.setEnabled(false);
          m_runBackgroundJobInQ.setEnabled(false);
          m_proctextField.setText("1");
          m_proctextField.setEnabled(false);
          getBuildWizard().setRunNowInSession(true);
          getBuildWizard().setRunNowInQ(false);
          getBuildWizard().setRunScheduledInQ(false);

        } else {
          getBuildWizard().setRunNowInSession(false);
        }
      }
    });
    
    label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.BUILD_JOB_IN_Q");
    m_generateJobInQ = new JCheckBox(StringUtils.stripMnemonic(label), getBuildWizard().getRunNowInQ());
    index = StringUtils.getMnemonicIndex(label);
    m_generateJobInQ.setDisplayedMnemonicIndex(index);
    m_generateJobInQ.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_generateJobInQ.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Checking the queue box defaults to the foreground radio, which is why the date editor is
        // disabled again right after setEnabledJobQUI(true) enabled it.
        if ( m_generateJobInQ.isSelected() ) {
          m_generateJobInSession.setSelected(false);
          setEnabledJobQUI(true);
          m_runForegroundJobInQ.setSelected(true);
          m_jobSchedulerDateEditor.setEnabled(false);

          getBuildWizard().setRunNowInSession(false);
          getBuildWizard().setRunNowInQ(true);
          getBuildWizard().setRunScheduledInQ(false);
        } else {
          // Unchecking only clears run-now-in-queue; the scheduled flag keeps whatever value it
          // had.
          getBuildWizard().setRunNowInQ(false);
          setEnabledJobQUI(false);
        }
      }
    });
    
    label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.BUILD_USING_JOB_QUEUE.FOREGROUNDJOB");
    // The foreground and background radios start in opposite states, both derived from
    // getRunNowInQ.
    m_runForegroundJobInQ = new JRadioButton(StringUtils.stripMnemonic(label), getBuildWizard().getRunNowInQ());
    index = StringUtils.getMnemonicIndex(label);
    m_runForegroundJobInQ.setDisplayedMnemonicIndex(index);
    m_runForegroundJobInQ.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_runForegroundJobInQ.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Foreground means run now in the queue, so no date is needed.
        if ( m_runForegroundJobInQ.isSelected() ) {
          m_jobSchedulerDateEditor.setEnabled(false);
          getBuildWizard().setRunNowInSession(false);
          getBuildWizard().setRunNowInQ(true);
          getBuildWizard().setRunScheduledInQ(false);
        }
      }
    });
    
    label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.BUILD_USING_JOB_QUEUE.BACKGROUNDJOB");
    m_runBackgroundJobInQ = new JRadioButton(StringUtils.stripMnemonic(label), !getBuildWizard().getRunNowInQ());
    index = StringUtils.getMnemonicIndex(label);
    m_runBackgroundJobInQ.setDisplayedMnemonicIndex(index);
    m_runBackgroundJobInQ.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_runBackgroundJobInQ.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Background is the scheduled mode; only here does the date editor become editable.
        if ( m_runBackgroundJobInQ.isSelected() ) {
          m_jobSchedulerDateEditor.setEnabled(true);
          getBuildWizard().setRunScheduledInQ(true);
          getBuildWizard().setRunNowInQ(false);
          getBuildWizard().setRunNowInSession(false);

        }
      }
    });
    
    label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.PROC.LABEL");
    m_procLabel.setText(StringUtils.stripMnemonic(label));
    index = StringUtils.getMnemonicIndex(label);
    m_procLabel.setDisplayedMnemonicIndex(index);
    m_procLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    
    // Filter mode 2 together with a maximum length of 2 limits input to two characters, for
    // example "12". The text starts at "1".
    m_proctextField = new RestrictedTextField();
    m_proctextField.setFilterMode(2);
    m_proctextField.setMaximumLength(2);
    m_proctextField.setText("1");
    m_procLabel.setLabelFor(m_proctextField);
    
    label = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.BUILD_SQL");
    m_generateSQL = new JCheckBox(StringUtils.stripMnemonic(label), getBuildWizard().getGenerateSQL());
    index = StringUtils.getMnemonicIndex(label);
    m_generateSQL.setDisplayedMnemonicIndex(index);
    m_generateSQL.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_generateSQL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Flips the wizard's own flag instead of reading the checkbox, so the two must already
        // agree. The same value then enables or disables the directory field and the browse
        // button.
        boolean selected = !(getBuildWizard().getGenerateSQL());
        getBuildWizard().setGenerateSQL(selected);
        m_browseDirButton.setEnabled(selected);
        m_dirName.setEnabled(selected);
      }
    });
    
    // Reuses resource strings from the import wizard and preferences dialog for the directory
    // label and the browse button.
    label = ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.DIR_NAME");
    m_dirChooseLabel.setText(StringUtils.stripMnemonic(label));
    index = StringUtils.getMnemonicIndex(label);
    m_dirChooseLabel.setDisplayedMnemonicIndex(index);
    m_dirChooseLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_dirChooseLabel.setLabelFor(m_dirName);
    
    m_browseDirButton.setText(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));

    // Form panel
    titledPane1.setTitle( titledPane1Label );
    multiLineLabelTop.setTextWrapper (WordWrapper.getTextWrapper());
    multiLineLabelTop.setText(ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.TOP_LABEL"));
    
    // grouping all the radio button together.
    ButtonGroup buttonGroup = new ButtonGroup();
    // The ButtonGroup keeps exactly one of the two queue radios selected once either has been
    // selected.
    buttonGroup.add(m_runForegroundJobInQ);
    buttonGroup.add(m_runBackgroundJobInQ);

    // SET LAYOUT
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill   = GridBagConstraints.HORIZONTAL   ;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(5, 0, 0, 0);

    this.add ( multiLineLabelTop, gbc ) ;
    
    JPanel titledPane1Panel =  new JPanel ( );
    titledPane1Panel.setLayout ( new GridBagLayout() ) ;
    
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.insets = new Insets(5, 0, 0, 0);    
    // Inner panel holding all option rows; its rows start at the outer gridy value, and empty rows
    // take no height in GridBagLayout.
    this.add(titledPane1Panel, gbc);
    
    // 1st column inset
    gbc.gridy++;;
    gbc.gridwidth = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 10, 0);
    titledPane1Panel.add(m_generateJobInSession, gbc);
    
    gbc.gridy++;
    titledPane1Panel.add(m_generateJobInQ ,  gbc    );
    
    gbc.gridy++;
    // A 20-pixel left inset indents the radios under the queue checkbox to show they belong to it.
    gbc.insets = new Insets(0, 20, 0, 0);
    titledPane1Panel.add(m_runForegroundJobInQ ,  gbc    );
    
    gbc.gridy++;
    gbc.insets = new Insets(0, 20, 0, 0);
    titledPane1Panel.add(m_runBackgroundJobInQ ,  gbc    );
    
    // Date row: the label sits in column 0 and the editor in column 1 of the same row.
    gbc.gridy++;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 0, 12);
    String text = ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.DATE_LABEL");
    JLabel label2 = new JLabel(StringUtils.stripMnemonic(text));
    label2.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(text));
    label2.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    titledPane1Panel.add(label2, gbc);
    
    // 2nd column inset
    gbc.gridx = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(10, 0, 0, 10);
    // A minimum width of 300 keeps the full date and time text visible when the dialog shrinks.
    m_jobSchedulerDateEditor.setMinimumSize(new Dimension(300, 20));

    titledPane1Panel.add(m_jobSchedulerDateEditor, gbc);
    label2.setLabelFor(m_jobSchedulerDateEditor);
    
    // proc
    gbc.gridx = 0;
    gbc.gridy++;
    // A vertical weight of 1 on the process row takes the spare height in the inner panel and
    // pushes the rows below it down.
    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.0;
    gbc.insets = new Insets(0, 0, 0, 12);
    titledPane1Panel.add(m_procLabel, gbc );
    
    // proc field
    gbc.gridx = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(10, 0, 0, 10);
    titledPane1Panel.add(m_proctextField, gbc);
    m_proctextField.setMinimumSize(new Dimension(30, 20));
    
 // Build SQL Check box
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.gridwidth = 2;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(10, 0, 0, 0);
    titledPane1Panel.add(m_generateSQL, gbc);
    
    // sql file location
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.gridwidth = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    // A 25-pixel indent ties the directory row visually to the SQL checkbox above it.
    gbc.insets = new Insets(0, 25, 0, 0);
    titledPane1Panel.add(m_dirChooseLabel, gbc );
    // 2nd column inset
    gbc.gridx = 1;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(0, 5, 0, 12);
    m_dirName.setMinimumSize(new Dimension(250, 20));
    titledPane1Panel.add(m_dirName, gbc);
    
    gbc.gridx = 2;
    gbc.weightx = 0.0;
    gbc.insets = new Insets(0, 0, 0, 0);
    m_browseDirButton.setMinimumSize(new Dimension(30, 20));
    titledPane1Panel.add(m_browseDirButton, gbc );
    
    m_browseDirButton.addActionListener ( new ActionListener () {
      public void actionPerformed ( ActionEvent ae ) {
        if ( ae.getSource() instanceof JButton ) {
          // open the file chooser
          final  JFileChooser chooser = new JFileChooser();
          chooser.setDialogTitle(ResourceUtils.getString("IMPORT_WIZARD.PAGE.SPECIFY_FILE_DIR.CHOOSE"));
          chooser.setDialogType ( JFileChooser.SAVE_DIALOG );
          chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); 
          // A save dialog with no parent component, allowing both files and directories as the
          // selection.
          int result = chooser.showSaveDialog ( null );
          if ( result == JFileChooser.APPROVE_OPTION ) {
            final File file = chooser.getSelectedFile();
            // the chosen file is only accepted if its parent directory exists
            File parent =  file.getParentFile();
            
            // The choice is rejected when its parent directory is missing: the error names the
            // absolute parent path and the field is cleared, so no stale path remains.
            if (!parent.exists() ) {
              String message = ResourceUtils
                      .getString("ENABLE_DIALOG.ERROR.MSG_DIRECTORY_DOES_NOT_EXIST");
              String msg = MessageFormat.format(message, new Object[] { parent.getAbsolutePath() });
              MiscUtils.showError(msg, null);
              m_dirName.setText("");
            } 
            else {
              if (file != null) {
                m_dirName.setText ( file.getAbsolutePath() );
                System.out.println("BuildWizardPanel = "+ file.getAbsolutePath() );
                // Only an accepted path reaches the wizard. Text typed straight into the field is
                // not stored there, though getSQLFileName still returns it.
                getBuildWizard().setSQLFileName(file.getAbsolutePath());
              }
            }
          }
        }
      }
    } ) ;
    
    // Runs last, after every widget exists, and overrides the selections taken from the wizard
    // above.
    initialSettings();
  }

  /**
   * Starting state: in-session build selected, queue controls and date disabled, SQL generation
   * off with its directory controls disabled. The wizard flags are not touched here.
   */
  private void initialSettings() {
    m_generateJobInSession.setSelected(true);
    m_generateJobInQ.setSelected(false);
    m_runBackgroundJobInQ.setEnabled(false);
    m_runForegroundJobInQ.setEnabled(false);
    m_jobSchedulerDateEditor.setEnabled(false);
    m_proctextField.setEnabled(true);
    m_generateSQL.setSelected(false);
    m_generateSQL.setEnabled(true);
    m_dirName.setEnabled(false);
    m_browseDirButton.setEnabled(false);
  }
  
  /**
   * Get the build info wizard object associated with this panel. 
   */
  private UBuildWizard getBuildWizard() {
    return (m_wizard);
  }

  /**
   * Enables the number of processes field when building in the job queue
   * is selected and allowed; otherwise resets it to 1 and disables it.
   */
  public void setProcField(boolean numOfbuildObjects) {
    if (m_generateJobInQ.isSelected() && numOfbuildObjects )
      m_proctextField.setEnabled(true);
    else {
      m_proctextField.setText("1");
      m_proctextField.setEnabled(false);
    }
  }
  
  /**
   * Returns the editor's formatted string, which uses the MM/dd/yyyy H:mm:ss pattern set in
   * createDateEditor.
   */
  public String getDate() {
   return m_jobSchedulerDateEditor.getDateString();
  }

  /**
   * An empty field yields 0 instead of throwing. Otherwise the text is parsed as an integer, so
   * "07" gives 7.
   */
  public int getNumberOfProcesses() {
    if ( m_proctextField.getText().length() == 0 ) {
      return 0;
    }
    final String s = m_proctextField.getText(); 
    return (new Integer(s)).intValue();
  }
  
  /**
   * Returns the directory field's current text, which is empty until a path is chosen or typed.
   */
  public String getSQLFileName(){
    return m_dirName.getText();
  }
}
