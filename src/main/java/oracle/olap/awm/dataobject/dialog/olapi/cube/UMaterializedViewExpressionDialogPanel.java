/*
 * Builds the Swing panel of a dialog where the user composes an Oracle SQL date expression for a
 * refresh time: a start time when the expression type is REFRESH_START_DATETIME, otherwise a next
 * time. Six radio-button modes share one ButtonGroup: once, every n days, every n weeks on a
 * weekday, every n months on a day of the month, every n months on the nth weekday, and free text.
 * Only the selected mode's inputs are enabled. Each change to those inputs calls that mode's
 * generate method, which builds SQL from SYSDATE, TRUNC, NEXT_DAY, ADD_MONTHS, LAST_DAY or LEAST
 * plus a seconds/86400 time offset, writes it to the expression text area and refreshes the date
 * label. The constructor runs jbInit, which creates the controls, lays them out, picks a starting
 * mode from the incoming expression and only then attaches the listeners.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.dateEditor.DateEditor;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.ResourceUtils;

/**
 * 
 * UMaterialized View Expression Dialog Panel
 * 
 * This is the main panel for the UMV Expression Dialog.
 * 
 */

public class UMaterializedViewExpressionDialogPanel extends ThreadedDialogPanel {
    
    // Icon
    private static final String ICON_FILENAME = "dimensionLarge.gif";
    
    // Text Label Insets
    private static Insets m_sLabelInsets = new Insets( 5, 0, 5, 12 );
    // Panel Insets
    private static Insets m_sPanelInsets = new Insets( 10, 10, 0, 10 );
    
    /**
     * The UMV Title
     */
    private MultiLineTextArea m_expressionTitleMultiLineTextArea;
    
    /**
     * Once radio button
     */
    private JRadioButton m_onceRadioButton;
    /**
     * Once ON date editor
     */
    private DateEditor m_onceOnDateEditor;
    /**
     * Once AT label
     */
    private JLabel m_onceAtLabel;
    /**
     * Once AT date editor
     */
    private DateEditor m_onceAtDateEditor;
    /**
     * Once END label
     */
    private JLabel m_onceEndLabel;
    
    /**
     * Days radio button
     */
    private JRadioButton m_daysRadioButton;
    /**
     * Days text field
     */
    private RestrictedTextField m_daysTextField;
    /**
     * Days AT label
     */
    private JLabel m_daysAtLabel;
    /**
     * Days AT date editor
     */
    private DateEditor m_daysAtDateEditor;
    /**
     * Days END label
     */
    private JLabel m_daysEndLabel;
    
    
    /**
     * Weeks radio button
     */
    private JRadioButton m_weeksRadioButton;
    /**
     * Weeks text field
     */
    private RestrictedTextField m_weeksTextField;
    /**
     * Weeks ON label
     */
    private JLabel m_weeksOnLabel;
    /**
     * Weeks ON day of week combo box model
     */
    private DefaultComboBoxModel m_weeksOnDayComboBoxModel;
    /**
     * Weeks ON day of week combo box
     */
    private HyperLinkCombo m_weeksOnHyperLinkCombo;
    /**
     * Weeks day of week combo values
     */
    private String MONDAY =
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.MONDAY.COMBOBOX" );
    /**
     * Localized weekday names used as items of both weekday combos. The item the user selects is
     * placed verbatim, in quotes, as the day argument of NEXT_DAY in generateWeeks and
     * generateMonthsDay, so this resource text becomes part of the SQL.
     */
    private static final String TUESDAY = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.TUESDAY.COMBOBOX" );
    private static final String WEDNESDAY = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.WEDNESDAY.COMBOBOX" );
    private static final String THURSDAY = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.THURSDAY.COMBOBOX" );
    private static final String FRIDAY = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.FRIDAY.COMBOBOX" );
    private static final String SATURDAY = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.SATURDAY.COMBOBOX" );
    private static final String SUNDAY =
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.SUNDAY.COMBOBOX" );
    /**
     * Weeks AT label
     */
    private JLabel m_weeksAtLabel;
    /**
     * Weeks AT date editor
     */
    private DateEditor m_weeksAtDateEditor;
    /**
     * Weeks END label
     */
    private JLabel m_weeksEndLabel;
    
    /**
     * Months radio button
     */
    private JRadioButton m_monthsRadioButton;
    /**
     * Months text field
     */
    private RestrictedTextField m_monthsTextField;
    /**
     * Months ON label
     */
    private JLabel m_monthsOnLabel;
    /**
     * Months ON day of months combo box model
     */
    private DefaultComboBoxModel m_monthsOnComboBoxModel;
    /**
     * Months ON day of months combo box
     */
    private HyperLinkCombo m_monthsOnHyperLinkCombo;
    /**
     * Months AT label
     */
    private JLabel m_monthsAtLabel;
    /**
     * Months AT date editor
     */
    private DateEditor m_monthsAtDateEditor;
    /**
     * Months END label
     */
    private JLabel m_monthsEndLabel;
    
    /**
     * Months Day radio button
     */
    private JRadioButton m_monthsDayRadioButton;
    /**
     * Months Day text field
     */
    private RestrictedTextField m_monthsDayTextField;
    /**
     * Months Day ON label
     */
    private JLabel m_monthsDayOnLabel;
    /**
     * Months DayONcount combo box model
     */
    private DefaultComboBoxModel m_monthsDayOnCountComboBoxModel;
    /**
     * Months DayONcount combo box
     */
    private HyperLinkCombo m_monthsDayOnCountHyperLinkCombo;
    // Months DayONcount combo values
    private static final String FIRST = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.FIRST.COMBOBOX" );
    /**
     * Ordinal choices for the months-day mode. generateMonthsDay compares the selected item with
     * these constants using ==, which matches because the combo model holds these same String
     * instances. FIRST has no branch of its own there, so it adds no week offset.
     */
    private static final String SECOND = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.SECOND.COMBOBOX" );
    private static final String THIRD = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.THIRD.COMBOBOX" );
    private static final String FOURTH = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.FOURTH.COMBOBOX" );
    private static final String LAST = 
        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.LAST.COMBOBOX" );
    /**
     * Months DayONday combo box model
     */
    private DefaultComboBoxModel m_monthsDayOnDayComboBoxModel;
    /**
     * Months DayONday combo box
     */
    private HyperLinkCombo m_monthsDayOnDayHyperLinkCombo;
    // Months DayONday reuses the day of week values defined for the weeks ON day of week combo
    /**
     * Months DayAT label
     */
    private JLabel m_monthsDayAtLabel;
    /**
     * Months DayAT date editor
     */
    private DateEditor m_monthsDayAtDateEditor;
    /**
     * Months DayEND label
     */
    private JLabel m_monthsDayEndLabel;
    
    /**
     * Expression radio button
     */
    private JRadioButton m_expressionRadioButton;
    /**
     * Expression string
     */
    private String m_expressionString;
    /**
     * Expression label
     */
    private JLabel m_expressionLabel;
    /**
     * Expression text area
     */
    private JTextArea m_expressionTextArea;
    /**
     * Expression scroll pane
     */
    private JScrollPane m_expressionScrollPane;
    
    /**
     * Start Date label
     */
    private JLabel m_datetimeLabel;
    /**
     * Start Date label display
     */
    private JLabel m_datetimeValueLabel;
    
    /**
     * various variables for getLabels( multiple labels are on one line
     */
    private String m_full;
    /**
     * Holds the text most recently produced for a control: either a piece returned by getLabel or
     * the whole expression label text.
     */
    private String m_label;
    /**
     * Number read from the last "{n}" marker by getLabel, or END when getLabel returned the tail
     * of the string.
     */
    private int m_labelNumber = 0;
    /**
     * Position in m_full where the next getLabel() call resumes scanning; getLabel(String) resets
     * it to 0 for each new resource string.
     */
    private int m_start = 0;
    /**
     * Index of the "{" or "}" that getLabel just found; it equals END when no further "{" remains.
     */
    private int m_end = 0;
    /**
     * Sentinel equal to String.indexOf's not-found result, tested by getLabel to detect the last
     * piece of a string.
     */
    private int END = -1;
    /**
     * Loop counter for the label-splitting loops in jbInit; each loop resets it to 0 before it
     * runs.
     */
    private int i = 0;

    
    /**
     * The reference to the Workspace
     */
    private WorkspaceDO m_workspaceDO;
    
    /**
     * The reference to the CubeDO
     */
    private UCubeDO m_uCubedo;
    
    /**
     * The expression type ie. auto start or next
     */
    private int m_expressionType;
    
    /**
     * The reference to UMaterializedViewExpressionDialog
     */
    private UMaterializedViewExpressionDialog m_uMaterializedViewExpressionDialog;
    
     /**
     * The result UMV expression
     */
    private String m_expression;
    
    /**
     * Boolean Once() DE just being initialised
     */
    private boolean m_onceOnDateEditorInitialising = true;
    
    /**
     * Boolean Once() AT just being initialised
     */
    private boolean m_onceAtDateEditorInitialising = true;
    
    /**
     * Boolean Days() AT just being initialised
     */
    private boolean m_daysAtDateEditorInitialising = true;
    
    /**
     * Boolean Weeks() AT just being initialised
     */
    private boolean m_weeksAtDateEditorInitialising = true;
    
    /**
     * Boolean Months() AT just being initialised
     */
    private boolean m_monthsAtDateEditorInitialising = true;
    
    /**
     * Boolean Months(n, Day of Week, Day_n ) AT just being initialised
     */
    private boolean m_monthsDayAtDateEditorInitialising = true;
    
    /**
     * Days of the month offered by the months combo. Single digits carry a leading space so the
     * entries line up, and generateMonths trims the value before putting it in SQL. The entries
     * "29", "30" and "31" have no space and are the exact literals generateMonths tests before
     * capping a day at the month's end.
     */
    private String [] m_daysInMonths = { " 1", " 2", " 3", " 4", " 5", " 6", " 7", " 8", " 9", 
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };


    int index;
    
    /**
     * Constructor.
     */
    public UMaterializedViewExpressionDialogPanel( UMaterializedViewExpressionDialog uMaterializedViewExpressionDialog, int expressionType,
        String expression ) {
        // Hands the owning dialog and a fixed string id to ThreadedDialogPanel before any field of
        // this panel is set.
        super( uMaterializedViewExpressionDialog, "awmmod_cs_dlg_set_refresh_times" );
        m_uMaterializedViewExpressionDialog = uMaterializedViewExpressionDialog;
        m_expressionType = expressionType;
        // The expression must not be null, because jbInit calls its length(). An empty string
        // makes jbInit generate a default expression; any other text selects free-text mode with
        // this text.
        m_expression = expression;
        
        // jbInit reads m_expressionType and m_expression, so both must be assigned before this
        // call.
        jbInit();
    }
    
    /**
     * Create the date editors for the UMV panel.
     */
    private void createDateEditor() {
    
        // The ON editor gets the date pattern and the five AT editors get the time pattern. Both
        // patterns end in a space, so the generate methods trim what they read from the editors.
        // computeTimeOffset expects hours, minutes and seconds separated by colons, as in H:mm:ss.
        String format = "MM/dd/yyyy H:mm:ss";
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat( format );
        String dateFormatString = "MM/dd/yyyy ";
        String timeFormatString = "H:mm:ss ";
        SimpleDateFormat dateFormat = new SimpleDateFormat( dateFormatString );
        SimpleDateFormat timeFormat = new SimpleDateFormat( timeFormatString );

        // The calendar starts at the local current time in the default locale and is moved to the
        // database time below when one is available.
        GregorianCalendar gcal = new GregorianCalendar( Locale.getDefault() );
        
        DescribeTime dt = UMaterializedViewPanel.getDatabaseDatetime();
        // When getDatabaseDatetime returns null, the calendar keeps the local clock time.
        if (dt != null) {
            // GregorianCalendar months are zero-based, hence the 1 subtracted from the month taken
            // from DescribeTime.
            gcal.set(dt.getYear(), dt.getMonth() - 1, dt.getDate(), 
                dt.getHour(), dt.getMinute(), dt.getSec());
        }
            
        // All six editors are built from the same calendar and start at its instant. Only the once
        // ON editor shows a date; the others show a time of day.
        m_onceOnDateEditor = new DateEditor( gcal.getTime(), gcal, dateFormat );
        m_onceAtDateEditor = new DateEditor( gcal.getTime(), gcal, timeFormat );
        m_daysAtDateEditor = new DateEditor( gcal.getTime(), gcal, timeFormat );
        m_weeksAtDateEditor = new DateEditor( gcal.getTime(), gcal, timeFormat );
        m_monthsAtDateEditor = new DateEditor( gcal.getTime(), gcal, timeFormat );
        m_monthsDayAtDateEditor = new DateEditor( gcal.getTime(), gcal, timeFormat );
    }
    
    /**
     * This is used by UMaterializedViewExpressionDialog to get the expression 
     */
    public String getExpression() {
        // Returns the text area content rather than m_expression. The two match after every
        // generate call or edit, because the generate methods write the area and the area's
        // document listener copies its text back into m_expression.
        return m_expressionTextArea.getText();
    }
    
     /**
     * Access panel insets.
     * 
     * @return Insets for a panel (static)
     */
    public static Insets getPanelInsets() {
        // Returns the shared static instance itself, so a caller that changes its fields changes
        // them for every later user. jbInit assigns it to gbc.insets and then sets left to 10,
        // which is already its value.
        return m_sPanelInsets;
    }

     /**
     * Access label insets.
     * 
     * @return Insets for a label (static)
     */
    public static Insets getLabelInsets() {
        // Returns the shared static label insets instance itself, not a copy.
        return m_sLabelInsets;
    }
    
     /**
      * Loads the resource string named by label, restarts scanning at position 0 and returns its
      * first piece. Strings read this way hold text pieces separated by "{n}" markers, and jbInit
      * places one input control between consecutive pieces on a row.
      */
     private String getLabel (String label) {    
        m_full = ResourceUtils.getString(label);
        m_start = 0;
        return getLabel();
     }
      
    /**
     * Returns the next piece of m_full, from m_start up to the next "{", and records the number
     * inside the following "{n}". Example with "A{1} B{2} C": the first call gives "A", number 1,
     * m_start 4. The second call skips the space at 4, gives "B", number 2, m_start 9. The third
     * call finds no "{" and returns " C" with number -1. Non-digit text between braces makes
     * parseInt throw, and a "{" without a closing "}" makes substring throw.
     */
    private String getLabel () {
        String sub = null;
        m_end = m_full.indexOf("{", m_start);
        // When no "{" is left, the whole remainder is returned without skipping any character, and
        // the label number becomes END. m_start is not advanced, so a further call would return
        // the same tail again.
        if (m_end == END) /* rest of the line */        
            { sub = m_full.substring(m_start);
               setLabelNumber(m_end); }
        else /* move up to { for label */
            { if (m_start == 0)
                 sub = m_full.substring(m_start, m_end);
             else
                  sub = m_full.substring(m_start+1, m_end);
             m_start = m_end + 1;
            /* move up to } for number */
            m_end = m_full.indexOf("}", m_start);
            setLabelNumber(Integer.parseInt(m_full.substring(m_start, m_end)));
            m_start = m_end + 1;
            }
        return sub;
    }
    
    private void setLabelNumber(int number) {
        m_labelNumber = number;
    }
    
    private int getLabelNumber() {
        return m_labelNumber;
    }
    
    /*
     * Initialise
     */
    private void jbInit() {
        // UMV Multi Line Text Area
        m_expressionTitleMultiLineTextArea = new MultiLineTextArea( "" );
        
        // REFRESH_START_DATETIME chooses the start-time title, expression label and date caption;
        // any other type uses the next-time texts. The same test later picks the default mode when
        // no expression was passed in.
        if (m_expressionType == UMaterializedViewPanel.REFRESH_START_DATETIME) {
            // Heading Title
            m_expressionTitleMultiLineTextArea.setText( 
                ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.START_TITLE.MULTILINETEXTAREA" ) );
        
            m_expressionString = 
                ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.START_EXPRESSION.LABEL" );
                
            // Start Date Time Label
            m_datetimeLabel = new JLabel( 
                        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.START.LABEL" ) );
                        
        } else {
            // Heading Title
            m_expressionTitleMultiLineTextArea.setText( 
                ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.NEXT_TITLE.MULTILINETEXTAREA" ) );
                
            m_expressionString = 
                ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.NEXT_EXPRESSION.LABEL" );
                
            // Next Date Time Label
            m_datetimeLabel = new JLabel( 
                        ResourceUtils.getString( "PROPERTY_VIEWER.CUBE.EXPRESSION.NEXT.LABEL" ) );
                        
        }
        
        
        // create the date editors
        createDateEditor();

        // Days Text Field
        m_daysTextField = new RestrictedTextField( 2 );
        m_daysTextField.setFilterMode( 2 );
        // Each count field starts at "1", so the first generated expression for any counted mode
        // uses an interval of one. These setText calls happen before the document listeners exist,
        // so they generate nothing.
        m_daysTextField.setText( "1" );
        
        // Weeks Text Field
        m_weeksTextField = new RestrictedTextField( 2 );
        m_weeksTextField.setFilterMode( 2 );
        m_weeksTextField.setText( "1" );
        
        // Months Text Field
        m_monthsTextField = new RestrictedTextField( 2 );
        m_monthsTextField.setFilterMode( 2 );
        m_monthsTextField.setText( "1" );
        
        // Months Day Text Field
        m_monthsDayTextField = new RestrictedTextField( 2 );
        m_monthsDayTextField.setFilterMode( 2 );
        m_monthsDayTextField.setText( "1" );

        // Weeks ON day of week Combo Box
        // i18N
        m_weeksOnDayComboBoxModel = new DefaultComboBoxModel();
        // The order of addElement calls sets the order of the weekday combo items. The model holds
        // the constant instances, and generateWeeks receives one of them as its day text.
        m_weeksOnDayComboBoxModel.addElement( MONDAY );
        m_weeksOnDayComboBoxModel.addElement( TUESDAY );
        m_weeksOnDayComboBoxModel.addElement( WEDNESDAY );
        m_weeksOnDayComboBoxModel.addElement( THURSDAY );
        m_weeksOnDayComboBoxModel.addElement( FRIDAY );
        m_weeksOnDayComboBoxModel.addElement( SATURDAY );
        m_weeksOnDayComboBoxModel.addElement( SUNDAY );
        m_weeksOnDayComboBoxModel.setSelectedItem( MONDAY );
        
        m_weeksOnHyperLinkCombo = new HyperLinkCombo();
        m_weeksOnHyperLinkCombo.setModel( m_weeksOnDayComboBoxModel );

        // Months ON Day of Months Combo Box
        m_monthsOnComboBoxModel = new DefaultComboBoxModel();
        // This loop uses a local i that shadows the field i used by the label loops.
        for (int i=0; i<m_daysInMonths.length; i++)
            m_monthsOnComboBoxModel.addElement( m_daysInMonths[i] );
        // Defaults to " 1", so a freshly selected months mode produces the offset ( 1 - 1 ), the
        // first day of the month.
        m_monthsOnComboBoxModel.setSelectedItem( m_daysInMonths[0] );;
        
        m_monthsOnHyperLinkCombo = new HyperLinkCombo();
        m_monthsOnHyperLinkCombo.setModel( m_monthsOnComboBoxModel );

        // Months DayONcount Combo Box
        // i18N
        m_monthsDayOnCountComboBoxModel = new DefaultComboBoxModel();
        m_monthsDayOnCountComboBoxModel.addElement( FIRST );
        m_monthsDayOnCountComboBoxModel.addElement( SECOND );
        m_monthsDayOnCountComboBoxModel.addElement( THIRD );
        m_monthsDayOnCountComboBoxModel.addElement( FOURTH );
        m_monthsDayOnCountComboBoxModel.addElement( LAST );
        // Defaults to FIRST, which makes generateMonthsDay produce the first matching weekday of
        // the month with no added week.
        m_monthsDayOnCountComboBoxModel.setSelectedItem( FIRST );
        
        m_monthsDayOnCountHyperLinkCombo = new HyperLinkCombo();
        m_monthsDayOnCountHyperLinkCombo.setModel( m_monthsDayOnCountComboBoxModel );

        // Months DayONday Combo Box
        // i18N
        m_monthsDayOnDayComboBoxModel = new DefaultComboBoxModel();
        // A second model with the same weekday strings lets the months-day combo keep its own
        // selection, independent of the weeks combo.
        m_monthsDayOnDayComboBoxModel.addElement( MONDAY );
        m_monthsDayOnDayComboBoxModel.addElement( TUESDAY );
        m_monthsDayOnDayComboBoxModel.addElement( WEDNESDAY );
        m_monthsDayOnDayComboBoxModel.addElement( THURSDAY );
        m_monthsDayOnDayComboBoxModel.addElement( FRIDAY );
        m_monthsDayOnDayComboBoxModel.addElement( SATURDAY );
        m_monthsDayOnDayComboBoxModel.addElement( SUNDAY );
        m_monthsDayOnDayComboBoxModel.setSelectedItem( MONDAY );
        
        m_monthsDayOnDayHyperLinkCombo = new HyperLinkCombo();
        m_monthsDayOnDayHyperLinkCombo.setModel( m_monthsDayOnDayComboBoxModel );
        
        
        // Expression Radio Button Label
        m_label = m_expressionString;
        // The expression label resource goes to the radio button whole; unlike the other rows it
        // is not split by getLabel.
        m_expressionRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
        m_expressionRadioButton.setMnemonic( StringUtils.getMnemonicKeyCode( m_label ) );
        
        // Expression Text Area
        m_expressionTextArea = new JTextArea( 5, 50 );
        m_expressionTextArea.setLineWrap( true );
        m_expressionTextArea.setText( m_expression );
        
        m_expressionScrollPane = new JScrollPane();
        m_expressionScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        m_expressionScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        m_expressionScrollPane.getViewport().add( m_expressionTextArea );
        // Minimum, maximum and preferred sizes are all 400x50, so the grid bag layout does not
        // resize the scroll pane.
        m_expressionScrollPane.setMinimumSize( new Dimension( 400,50 ) );
        m_expressionScrollPane.setMaximumSize( new Dimension( 400,50 ) );
        m_expressionScrollPane.setPreferredSize( new Dimension( 400,50 ) );

        // Start Date Time
        m_datetimeValueLabel = new JLabel( "" );
        
        // Main Panel
        this.setLayout( new GridBagLayout() );
        // Single-column grid. Each row added below raises gridy by one. weightx 1 with HORIZONTAL
        // fill stretches each row to the panel width, and weighty 0 keeps each row at its
        // preferred height.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = getPanelInsets();
        this.add( m_expressionTitleMultiLineTextArea, gbc );
        // gbc.insets is the same object as the static m_sPanelInsets, so this write changes that
        // shared instance.
        gbc.insets.left = 10;
        
        
        
        // Add Once Radio Button panel
        JPanel panel1 = new JPanel();
        panel1.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    // The once row's resource string is read once and cut into three pieces: the radio text with
    // its mnemonic, the AT caption and the END caption. The ON and AT date editors are placed
    // between those pieces when the row is filled.
    i = 0;
        while (i <=2)
            { 
                if (i == 0) {
                    m_label = getLabel( "PROPERTY_VIEWER.CUBE.EXPRESSION.REFRESH_ONCE.LABEL");
                    m_onceRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
                    m_onceRadioButton.setMnemonic( StringUtils.getMnemonicKeyCode(  m_label ) );
                    }
                else 
                    { m_label = getLabel(); 
                      if (i == 1) 
                          m_onceAtLabel = new JLabel( m_label );
                      else if (i==2)
                          m_onceEndLabel = new JLabel( m_label );
                    }
                i++; }
                
        panel1.add(m_onceRadioButton);
        panel1.add(m_onceOnDateEditor);
        panel1.add(m_onceAtLabel);
        panel1.add(m_onceAtDateEditor);
        panel1.add(m_onceEndLabel);
        gbc.gridy++;
        this.add( panel1, gbc );
        
        // Add Days Radio Button panel
        JPanel panel2 = new JPanel();
        panel2.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    // Same three-piece split for the days row, with the count field and the AT time editor placed
    // between the pieces.
    i = 0;
        while (i <=2)
            { 
                if (i == 0) {
                    m_label = getLabel( "PROPERTY_VIEWER.CUBE.EXPRESSION.REFRESH_DAYS.LABEL");
                    m_daysRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
                    m_daysRadioButton.setMnemonic( StringUtils.getMnemonicKeyCode(  m_label ) );
                    }
                else 
                    { m_label = getLabel(); 
                      if (i == 1) 
                          m_daysAtLabel = new JLabel( m_label );
                      else if (i==2)
                          m_daysEndLabel = new JLabel( m_label );
                    }
                i++; }
                
        panel2.add(m_daysRadioButton);
        panel2.add(m_daysTextField);
        panel2.add(m_daysAtLabel);
        panel2.add(m_daysAtDateEditor);
        panel2.add(m_daysEndLabel);
        gbc.gridy++;
        this.add( panel2, gbc );
        
        // Add Weeks Radio Button panel
        JPanel panel3 = new JPanel();
        panel3.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    i = 0;
        // The weeks row needs four pieces (i from 0 to 3): radio text, ON caption, AT caption and
        // END caption, placed around the count field, the weekday combo and the time editor.
        while (i <=3)
            { 
                if (i == 0) {
                    m_label = getLabel( "PROPERTY_VIEWER.CUBE.EXPRESSION.REFRESH_WEEKS.LABEL");
                    m_weeksRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
                    m_weeksRadioButton.setMnemonic( StringUtils.getMnemonicKeyCode(  m_label ) );
                    }
                else 
                    { m_label = getLabel(); 
                      if (i == 1) 
                          m_weeksOnLabel = new JLabel( m_label );
                      if (i == 2)
                          m_weeksAtLabel = new JLabel( m_label );
                      if (i == 3)
                          m_weeksEndLabel = new JLabel( m_label );
                    }
                i++; }
               
        panel3.add(m_weeksRadioButton);
        panel3.add(m_weeksTextField);
        panel3.add(m_weeksOnLabel);
        panel3.add(m_weeksOnHyperLinkCombo);
        panel3.add(m_weeksAtLabel);
        panel3.add(m_weeksAtDateEditor);
        panel3.add(m_weeksEndLabel);
        gbc.gridy++;
        this.add( panel3, gbc );

        // Add Months Radio Button panel
        JPanel panel4 = new JPanel();
        panel4.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        i = 0;
        // The months row is split into four pieces, like the weeks row, placed around the count
        // field, the day-of-month combo and the time editor.
        while (i <=3)
            { 
                if (i == 0) {
                    m_label = getLabel( "PROPERTY_VIEWER.CUBE.EXPRESSION.REFRESH_MONTHS.LABEL");
                    m_monthsRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
                }
                else 
                    { m_label = getLabel(); 
                      if (i == 1) 
                          m_monthsOnLabel = new JLabel( m_label );
                      if (i == 2)
                          m_monthsAtLabel = new JLabel( m_label );
                      if (i == 3)
                          m_monthsEndLabel = new JLabel( m_label );
                    }
            i++; }
                
        panel4.add(m_monthsRadioButton);
        panel4.add(m_monthsTextField);
        panel4.add(m_monthsOnLabel);
        panel4.add(m_monthsOnHyperLinkCombo);
        panel4.add(m_monthsAtLabel);
        panel4.add(m_monthsAtDateEditor);
        panel4.add(m_monthsEndLabel);
        gbc.gridy++;
        this.add( panel4, gbc );

        // Add Months(n, Day_of_Week, Day_n) Radio Button panel
        JPanel panel5 = new JPanel();
        panel5.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        i = 0;
        // The months-day row is split into four pieces, placed around the count field, the ordinal
        // combo, the weekday combo and the time editor.
        while (i <=3)
            { 
                if (i == 0) {
                    m_label = getLabel( "PROPERTY_VIEWER.CUBE.EXPRESSION.REFRESH_MONTHS_DAY.LABEL");
                    m_monthsDayRadioButton = new JRadioButton( StringUtils.stripMnemonic( m_label ) );
                    }
                else 
                    { m_label = getLabel(); 
                      if (i == 1) 
                          m_monthsDayOnLabel = new JLabel( m_label );
                      if (i == 2)
                          m_monthsDayAtLabel = new JLabel( m_label );
                      if (i == 3)
                          m_monthsEndLabel = new JLabel( m_label );
                    }
        i++; }
                           
        panel5.add(m_monthsDayRadioButton);
        panel5.add(m_monthsDayTextField);
        panel5.add(m_monthsDayOnLabel);
        panel5.add(m_monthsDayOnCountHyperLinkCombo);
        panel5.add(m_monthsDayOnDayHyperLinkCombo);
        panel5.add(m_monthsDayAtLabel);
        panel5.add(m_monthsDayAtDateEditor);
        panel5.add(m_monthsEndLabel);
        gbc.gridy++;
        this.add( panel5, gbc );
 
 
        // Add Expression Radio Button panel
        JPanel panel6 = new JPanel();
        panel6.setLayout( new FlowLayout( FlowLayout.LEFT ) );

        // The free-text row holds only its radio button; the scroll pane with the text area takes
        // the next grid row on its own.
        panel6.add(m_expressionRadioButton);
        gbc.gridy++;
        this.add( panel6, gbc );        
 
        // Add Expression Text Area
        gbc.gridy++;
        this.add( m_expressionScrollPane, gbc  );
        
            
        // Add all Radio Buttons to a groupe radio button
        ButtonGroup expressionButtonGroup = new ButtonGroup();
        // One ButtonGroup makes the six modes mutually exclusive, so selecting one deselects the
        // others.
        expressionButtonGroup.add( m_onceRadioButton );
        expressionButtonGroup.add( m_daysRadioButton );
        expressionButtonGroup.add( m_weeksRadioButton );
        expressionButtonGroup.add( m_monthsRadioButton );
        expressionButtonGroup.add( m_monthsDayRadioButton );
        expressionButtonGroup.add( m_expressionRadioButton );
        
        // Date Time
        JPanel panel8 = new JPanel();
        // A centered row with the caption and the label that shows the text getDatetime returns
        // for the current expression.
        panel8.setLayout( new FlowLayout( FlowLayout.CENTER ) );
        
        panel8.add(m_datetimeLabel);
        panel8.add(m_datetimeValueLabel);
        gbc.gridy++;
        this.add( panel8, gbc  );
        
        // Keeps buttons at the top
        gbc.gridx = 0;
        gbc.gridy++;
        // This trailing empty panel absorbs all extra vertical space (weighty 1), so the rows stay
        // packed at the top.
        gbc.weighty = 1.0;
        this.add( new JPanel(), gbc );
        
        // Get the initial expression and select the best radio button
        if (m_expression.length() == 0) {
            if (m_expressionType == UMaterializedViewPanel.REFRESH_START_DATETIME) {
                m_onceRadioButton.setSelected( true );
                onceEnable( true );
                daysEnable( false );
                expressionEditable( false );
                generateOnce(m_onceOnDateEditor.getDateString(),
                        m_onceAtDateEditor.getDateString());
            } else {
                m_daysRadioButton.setSelected( true );
                onceEnable( false );
                daysEnable( true );
                expressionEditable( false );
                generateDays(m_daysTextField.getText(), 
                        m_daysAtDateEditor.getDateString());
            }
        } else {
            m_expressionRadioButton.setSelected( true );
            onceEnable( false );
            daysEnable( false );
            expressionEditable( true );
            generateExpression(m_expression);
        }
        // None of the weeks, months or months-day modes is ever the starting mode, so their rows
        // begin disabled in every case.
        weeksEnable( false );
        monthsEnable(false);
        monthsOnDayEnable(false);
        
        // Add Listeners
        //
        // Once() Radio Button
        m_onceRadioButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // Each radio listener enables only its own row, disables the others, locks the
                // text area and regenerates from the current field values, so the area matches the
                // new mode at once. The isSelected test skips action events that leave the button
                // deselected.
                if ( m_onceRadioButton.isSelected() ) {
                onceEnable( true );
                daysEnable( false );
                weeksEnable( false );
                monthsEnable( false );
                monthsOnDayEnable(false);
                expressionEditable( false );
                generateOnce(m_onceOnDateEditor.getDateString(),
                        m_onceAtDateEditor.getDateString());
                }
            }
        } );
        
        // Once() ON DateEditor
        m_onceOnDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                // Each date editor's first property change only clears its flag; later changes
                // regenerate. Without this skip, that first event would run the generate method
                // and overwrite the text area, including an incoming free-text expression.
                if ( m_onceOnDateEditorInitialising ) {
                    m_onceOnDateEditorInitialising = false;
                } else {
                    generateOnce(m_onceOnDateEditor.getDateString(),
                            m_onceAtDateEditor.getDateString());
                }
            }
        } );

        // Once() AT DateEditor
        m_onceAtDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                if ( m_onceAtDateEditorInitialising ) {
                   m_onceAtDateEditorInitialising = false;
                } else {
                    generateOnce(m_onceOnDateEditor.getDateString(),
                        m_onceAtDateEditor.getDateString());
                }
            }
        } );
        
        // Days Radio Button
        m_daysRadioButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( m_daysRadioButton.isSelected() ) {
                onceEnable( false );
                daysEnable( true );
                weeksEnable( false );
                monthsEnable(false);
                expressionEditable( false );
                monthsOnDayEnable(false);
                generateDays(m_daysTextField.getText(), 
                        m_daysAtDateEditor.getDateString());
                }
            }
        } );
        
        // Days Text Field
        m_daysTextField.getDocument().addDocumentListener( new DocumentListener() {
            // Every insert, remove and attribute change in the days field regenerates.
            // generateDays ignores an empty field, so clearing it leaves the previous expression
            // in place until a digit is typed.
            private void common() {
                generateDays(m_daysTextField.getText(),
                            m_daysAtDateEditor.getDateString());
            }
            public void changedUpdate( DocumentEvent e ) {
                common();
            }
            public void insertUpdate( DocumentEvent e ) {
                common();
            }
            public void removeUpdate( DocumentEvent e ) {
                common();
            }
        } );
        
        // Days At DateEditor
        m_daysAtDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                if ( m_daysAtDateEditorInitialising ) {
                    m_daysAtDateEditorInitialising = false;
                } else {
                    generateDays(m_daysTextField.getText(),
                            m_daysAtDateEditor.getDateString());
                }
            }
        } );
        
        // Weeks Radio Button
        m_weeksRadioButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( m_weeksRadioButton.isSelected() ) {
                    onceEnable( false );
                    daysEnable( false );
                    weeksEnable( true );
                    monthsEnable( false );
                    monthsOnDayEnable(false);
                    expressionEditable( false );
                    // The casts are safe only because both weekday models hold nothing but
                    // Strings.
                    generateWeeks(m_weeksTextField.getText(),
                            (String) m_weeksOnHyperLinkCombo.getSelectedItem(),
                            m_weeksAtDateEditor.getDateString());
                }
            }
        } );
        
        // Weeks Text Field
        m_weeksTextField.getDocument().addDocumentListener( new DocumentListener() {
            // Any edit to the weeks count regenerates. Text that is not a whole number makes
            // generateWeeks throw from Integer.parseInt.
            private void common() {  
                generateWeeks(m_weeksTextField.getText(),
                        (String) m_weeksOnHyperLinkCombo.getSelectedItem(),
                        m_weeksAtDateEditor.getDateString());
            }
            public void changedUpdate( DocumentEvent e ) {
                common();
            }
            public void insertUpdate( DocumentEvent e ) {
                common();
            }
            public void removeUpdate( DocumentEvent e ) {
                common();
            }
        } );
        
        // Weeks On Day HyperLinkCombo
        m_weeksOnHyperLinkCombo.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // Regenerates on each action event from the weekday combo, using the current count
                // and time.
                generateWeeks(m_weeksTextField.getText(),
                        (String) m_weeksOnHyperLinkCombo.getSelectedItem(),
                        m_weeksAtDateEditor.getDateString());
            }
        } );

        // Weeks AT DateEditor
        m_weeksAtDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                if ( m_weeksAtDateEditorInitialising ) {
                    m_weeksAtDateEditorInitialising = false;
                } else {
                    generateWeeks(m_weeksTextField.getText(),
                        (String) m_weeksOnHyperLinkCombo.getSelectedItem(),
                        m_weeksAtDateEditor.getDateString());
                }
            }
        } );
        
        // Months Radio Button
        m_monthsRadioButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( m_monthsRadioButton.isSelected() ) {
                    onceEnable( false );
                    daysEnable( false );
                    weeksEnable( false );
                    monthsEnable( true );
                    monthsOnDayEnable(false);
                    expressionEditable( false );
                    generateMonths(m_monthsTextField.getText(),
                        (String) m_monthsOnHyperLinkCombo.getSelectedItem(),
                        m_monthsAtDateEditor.getDateString());
                }
            }
        } );

        // Months Text Field
        m_monthsTextField.getDocument().addDocumentListener( new DocumentListener() {
            private void common() {
                generateMonths(m_monthsTextField.getText(),
                        (String) m_monthsOnHyperLinkCombo.getSelectedItem(),
                        m_monthsAtDateEditor.getDateString());
            }
            public void changedUpdate( DocumentEvent e ) {
                common();
            }
            public void insertUpdate( DocumentEvent e ) {
                common();
            }
            public void removeUpdate( DocumentEvent e ) {
                common();
            }
        } );

        // Months ON HyperLinkCombo
        m_monthsOnHyperLinkCombo.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // Regenerates on each action event from the day-of-month combo, passing the
                // selected item untrimmed, which generateMonths needs for its 29 to 31 test.
                generateMonths(m_monthsTextField.getText(),
                        (String) m_monthsOnHyperLinkCombo.getSelectedItem(),
                        m_monthsAtDateEditor.getDateString());
            }
        } );

        // Months AT DateEditor
        m_monthsAtDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                if ( m_monthsAtDateEditorInitialising ) {
                   m_monthsAtDateEditorInitialising = false;
                } else {
                    generateMonths(m_monthsTextField.getText(),
                            (String) m_monthsOnHyperLinkCombo.getSelectedItem(),
                            m_monthsAtDateEditor.getDateString());
                }
            }
        } );

        // Months Day Radio Button
        m_monthsDayRadioButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( m_monthsDayRadioButton.isSelected() ) {
                    onceEnable( false );
                    daysEnable( false );
                    weeksEnable( false );
                    monthsEnable( false );
                    monthsOnDayEnable(true);
                    expressionEditable( false );
                    // Reads both combos and the time editor so that every months-day parameter
                    // comes from its current value.
                    generateMonthsDay(m_monthsDayTextField.getText(),
                            (String) m_monthsDayOnCountHyperLinkCombo.getSelectedItem(),
                            (String) m_monthsDayOnDayHyperLinkCombo.getSelectedItem(),
                            m_monthsDayAtDateEditor.getDateString());
                }
            }
        } );

        // Months Day Text Field
        m_monthsDayTextField.getDocument().addDocumentListener( new DocumentListener() {
            private void common() {
                generateMonthsDay(m_monthsDayTextField.getText(),
                        (String) m_monthsDayOnCountHyperLinkCombo.getSelectedItem(),
                        (String) m_monthsDayOnDayHyperLinkCombo.getSelectedItem(),
                        m_monthsDayAtDateEditor.getDateString());
            }
            public void changedUpdate( DocumentEvent e ) {
                common();
            }
            public void insertUpdate( DocumentEvent e ) {
                common();
            }
            public void removeUpdate( DocumentEvent e ) {
                common();
            }
        } );

        // Months Day DayOnCount List
        m_monthsDayOnCountHyperLinkCombo.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                generateMonthsDay(m_monthsDayTextField.getText(),
                        (String) m_monthsDayOnCountHyperLinkCombo.getSelectedItem(),
                        (String) m_monthsDayOnDayHyperLinkCombo.getSelectedItem(),
                        m_monthsDayAtDateEditor.getDateString());
            }
        } );

        // Months Day DayOnDay List
        m_monthsDayOnDayHyperLinkCombo.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                generateMonthsDay(m_monthsDayTextField.getText(),
                        (String) m_monthsDayOnCountHyperLinkCombo.getSelectedItem(),
                        (String) m_monthsDayOnDayHyperLinkCombo.getSelectedItem(),
                        m_monthsDayAtDateEditor.getDateString());
             }
        } );

        // Months Day AT DateEditor
        m_monthsDayAtDateEditor.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent evt ) {
                if ( m_monthsDayAtDateEditorInitialising ) {
                    m_monthsDayAtDateEditorInitialising = false;
                } else {
                    generateMonthsDay(m_monthsDayTextField.getText(),
                        (String) m_monthsDayOnCountHyperLinkCombo.getSelectedItem(),
                        (String) m_monthsDayOnDayHyperLinkCombo.getSelectedItem(),
                        m_monthsDayAtDateEditor.getDateString());
                }
            }
        } );

        // Expression Radio Button
        m_expressionRadioButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                // Free-text mode only unlocks the area and does not regenerate, so the last
                // generated SQL stays in the area as a starting point for editing.
                if ( m_expressionRadioButton.isSelected() ) {
                    onceEnable( false );
                    daysEnable( false );
                    weeksEnable( false );
                    monthsEnable( false );
                    monthsOnDayEnable(false);
                    expressionEditable( true );
                }
            }});

        // Expression Text Area
        m_expressionTextArea.getDocument().addDocumentListener( new DocumentListener() {
            // Every change to the area, typed or set by a generate method, copies the area text
            // into m_expression and refreshes the date label. When a generate method calls
            // setText, this listener runs inside that call, before the method's own setExpression.
            private void common() {
                generateExpression(m_expressionTextArea.getText());
            }
            public void changedUpdate( DocumentEvent e ) {
                common();
            }
            public void insertUpdate( DocumentEvent e ) {
                common();
            }
            public void removeUpdate( DocumentEvent e ) {
                common();
            }
        } );
    }
    
    /**
     * Each enable helper toggles only the inputs of one row; the radio buttons and captions stay
     * enabled so the user can switch modes.
     */
    private void onceEnable( boolean enable ) {
        m_onceOnDateEditor.setEnabled( enable );
        m_onceAtDateEditor.setEnabled( enable );
    }
    
    private void daysEnable( boolean enable ) {
        m_daysTextField.setEnabled( enable );
        m_daysAtDateEditor.setEnabled( enable );
    }
    
    /**
     * Weekly row: count field, weekday combo and time editor change together.
     */
    private void weeksEnable( boolean enable ) {
        m_weeksTextField.setEnabled( enable );
        m_weeksOnHyperLinkCombo.setEnabled( enable );
        m_weeksAtDateEditor.setEnabled( enable );
    }
    
    private void monthsEnable( boolean enable ) {
        m_monthsTextField.setEnabled( enable );
        m_monthsOnHyperLinkCombo.setEnabled( enable );
        m_monthsAtDateEditor.setEnabled( enable );
    }

    /**
     * The months-day row has two combos, both toggled together with its count field and time
     * editor.
     */
    private void monthsOnDayEnable( boolean enable ) {
        m_monthsDayTextField.setEnabled( enable );
        m_monthsDayOnCountHyperLinkCombo.setEnabled( enable );
        m_monthsDayOnDayHyperLinkCombo.setEnabled( enable );
        m_monthsDayAtDateEditor.setEnabled( enable );
    }
    
    private void expressionEditable( boolean editable ) {
        // The area stays visible but read-only in the generated modes, so it shows the SQL without
        // accepting edits.
        m_expressionTextArea.setEditable( editable );
    }
    
    /**
     * generateOnce
     * Once( date, trunc, time )
     */
    private void generateOnce( String date, String at ) {
        // For ON text D and AT "8:00:00" the result is "TRUNC( TO_DATE( 'D', 'F') ) +
        // 28800/86400", where F is the trimmed result of getDatetimeFormat. TRUNC removes any time
        // of day TO_DATE kept, so the time comes only from the offset, 8 x 3600 = 28800 seconds.
        m_expression = 
            "TO_DATE( '" + date.trim() + "', '" + 
            UMaterializedViewPanel.getDatetimeFormat().trim() + "')";
        m_expression =
            "TRUNC( " + m_expression + " )";   
        m_expression = m_expression + " + " + computeTimeOffset(at.trim());     
        m_expressionTextArea.setText( m_expression );
        setExpression();
    }
    
    /**
     * generateDays
     * Days( n, trunc, time )
     */
    private void generateDays( String days, String at) {
        // An empty count skips regeneration entirely. Example: count "3" with AT "14:30:00" gives
        // "TRUNC( SYSDATE + 3 ) + 52200/86400", since 14 x 3600 + 30 x 60 = 52200.
        if (days.length() > 0) {
            m_expression = "SYSDATE + " + days.trim();
            m_expression = "TRUNC( " + m_expression + " )";
            m_expression = 
                m_expression + " + " + computeTimeOffset(at.trim());
            m_expressionTextArea.setText( m_expression );
            setExpression();
        }
    }

    /**
     * generateWeeks
     * Weeks( n, day, trunc, time )
     */
    private void generateWeeks(String weeks, String day, String at) {
        if (weeks.length() > 0) {
            // Weeks become days for SQL arithmetic: "2" gives "14". Text that is not a whole
            // number makes parseInt throw NumberFormatException. NEXT_DAY then returns the first
            // date after SYSDATE + 14 that falls on the selected weekday, and TRUNC sets that date
            // to midnight before the time offset is added.
            String days = String.valueOf(Integer.parseInt(weeks.trim()) * 7);
            m_expression =
                "NEXT_DAY( SYSDATE + " + days.trim() + 
                ", '" + day + "' )";
            m_expression = "TRUNC( " + m_expression + " )";
            m_expression = 
                m_expression + " + " + computeTimeOffset(at.trim());
            m_expressionTextArea.setText(m_expression);
            setExpression();
        }    
    }
    
    /**
     * generateMonths
     * Months( n, trunc, time ) with Least()
     */
    private void generateMonths(String months, String day, String at) {
        if (months.length() > 0) {
            // ADD_MONTHS on the first of the current month gives the first of the month n months
            // ahead, and adding day - 1 moves to the chosen day. Example: n "2", day "15" gives
            // "ADD_MONTHS( TRUNC( SYSDATE, 'MONTH' ), 2  ) + ( 15 - 1 )".
            m_expression =
                "ADD_MONTHS( TRUNC( SYSDATE, 'MONTH' ), " + months.trim() + 
                "  )";
            // Keeps the first-of-month expression without the day offset, for the LAST_DAY cap
            // below.
            String expression = m_expression; 
            m_expression = m_expression + " + ( " + day.trim() + " - 1 )";
           
            // Days 29 to 31 are capped at the last day of the month
            if ( day == "29" || day == "30" || day == "31") {
                m_expression = 
                    "LEAST( (" + m_expression + " ), ( LAST_DAY( " + expression + " ) ) )";
            }
             // Adds the time of day. The month base comes from TRUNC at month level and carries no
             // time, so the offset alone sets the hour.
             m_expression = m_expression + " + " + computeTimeOffset(at.trim());
             m_expressionTextArea.setText(m_expression);
             setExpression();
        }
    }
    
    /**
     * generateMonthsDay
     * Months Day( n, day_of_week, day_n, trunc, time )
     */
    // use month day of week which was defined in Weeks ON day of week combo
    private void generateMonthsDay(String months, String count, String day, String at) {
        if (months.length() > 0) {
            // LAST_DAY of month n - 1 followed by NEXT_DAY gives the first selected weekday inside
            // month n. Example: n "1" takes the last day of the current month, so the result is
            // the first such weekday of next month.
            m_expression = 
                "NEXT_DAY( LAST_DAY( ADD_MONTHS( TRUNC( SYSDATE, 'MONTH' ), " +
                months.trim() + " - 1 ) ), '" + day.trim() + "' )";
            // SECOND, THIRD and FOURTH add 7, 14 and 21 days to that first occurrence. The
            // reference comparisons match the constant instances held by the combo model.
            if (count == SECOND)
                m_expression = m_expression + " + 7"; 
            if (count == THIRD)
                m_expression = m_expression + " + 14"; 
            if (count == FOURTH)
                m_expression = m_expression + " + 21"; 
            // LAST replaces the base: the first matching weekday after the last day of month n,
            // minus 7, is the last such weekday inside month n.
            if (count == LAST) {
                m_expression =
                    "NEXT_DAY( LAST_DAY( ADD_MONTHS( TRUNC( SYSDATE, 'MONTH' ), " +
                    months.trim() + " ) ), '" + day.trim() + "' ) - 7";
            }
            // Adds the time of day to the chosen date; for a LAST result the offset follows the "-
            // 7" in the text.
            m_expression = m_expression + " + " + computeTimeOffset(at.trim());
                m_expressionTextArea.setText(m_expression);
                setExpression();
            }
    }
    
    /**
     * generateExpression
     * Expression( expr )
     */
    private void generateExpression( String expression ) {
        // Free text is taken as it stands, with no parsing or checking, before setExpression
        // passes it to getDatetime.
        m_expression = expression;
        setExpression();
    }
         
    // Converts "H:mm:ss" into a fraction of a day ("seconds/86400")
    private String computeTimeOffset(String time) {
        // Turns the time into seconds over 86400, leaving the division as text for SQL to
        // evaluate. Example: "9:05:30" gives 9 x 3600 + 5 x 60 + 30 = 32730, so "32730/86400".
        // Text without two colons makes substring throw, and non-numeric pieces make parseInt
        // throw.
        String hours, minutes, seconds;
        int index1;
        String sec = new String( time.trim() );
        index1 = sec.indexOf( ":" );
        hours = sec.substring( 0, index1 );
        sec = sec.substring( index1+1 );
        index1 = sec.indexOf( ":" );
        minutes = sec.substring( 0, index1 );
        seconds = sec.substring( index1+1 );
        return String.valueOf( ( 
            ( Integer.parseInt( hours ) * 3600 ) + 
            ( Integer.parseInt( minutes ) * 60 ) + 
            Integer.parseInt( seconds ) ) ) + 
            "/86400";
    }
    
    private void setExpression(){
        // Refreshes the date label from m_expression. Every generate method calls this after
        // writing the area, so the label follows the latest expression.
        m_datetimeValueLabel.setText( UMaterializedViewPanel.getDatetime( m_expression ) );
    }
}
