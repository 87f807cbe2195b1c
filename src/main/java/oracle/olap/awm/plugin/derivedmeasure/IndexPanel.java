/*
 * Builds the Swing panel for an "index" derived measure, in which a chosen measure is divided by
 * the same measure restricted by dimension qualifiers (a QDR expression), and can then be
 * multiplied by 100. init loads the candidate measures from cubes that share a dimension name with
 * the active cube. When an existing derived measure is edited, init first parses that measure's
 * expression back into the chosen measure, its qualifiers and the ×100 flag. The measure link, the
 * qualify panel and the ×100 check box each rebuild the expression through getExpression, show its
 * syntax in the read-only text area and notify the parent through PanelChanged. The
 * "awm.calc.measure.qon" preference decides whether measure names carry their cube ("CUBE.MEAS")
 * or whether the cube is kept apart in firstcube.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.calcxml.HyperLabel;
import oracle.olap.awm.calcxml.HyperLabelActionListener;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
import oracle.olap.awm.dataobject.dialog.olapi.statusui.UQualifyPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.TypedExpression;

/**
 * Call order matters: setProperty must supply the UCubeDO before init, because the measure lookups
 * read m_cubeDO. getPanel must run before init when an edited measure carries ×100, because init
 * then ticks m_addpercent, which only getPanel creates. setValueChanged must be called before any
 * user action, since every handler calls m_parentPanel.changed().
 */
public class IndexPanel extends CalcPanelUtil implements ItemListener, CalcPlugin
{
    /**
     * CALCNAME is the single type reported by getCalcTypes, and it is what setCalcType stores
     * after each qualifier-driven rebuild.
     */
    public static final String CALCNAME = "INDEX"; //NLS
    public static final String CALC_CATEGORY = "SIMPLEMATH"; //NLS
    public static final String CALC_CATEDESC = ResourceUtils
            .getString("MODELER.DERIVEDMEASURE.SIMPLECATEGORY_LABEL"); //NLS

    protected String m_param1String;
    protected JLabel m_param1Label;
    protected JLabel m_param2Label;
    protected JLabel m_param3Label;
    /**
     * dcm holds "CUBE.MEAS" strings from getFilteredMeasures, followed by a "|" entry and the
     * "more measures" label; init takes its first element as the default measure.
     */
    protected Vector dcm = new Vector();
    protected DefaultComboBoxModel dcm4;

    /**
     * hlc is the clickable label that shows the chosen measure, either as "CUBE.MEAS" or as the
     * bare measure name, depending on the qon preference.
     */
    private HyperLabel hlc = new HyperLabel("");
    protected Vector dcm1 = new Vector();
    protected HyperLinkCombo hlc1 = new HyperLinkCombo();

    protected HyperLinkField m_qualify1Label;
    protected JLabel m_qualify2Label;
    protected JPanel flowPanel;

    /**
     * qdrPanel starts empty and is re-initialized by init and by the measure link with the chosen
     * measure, its qualifiers and the like-dimension map; getQDR reads the user's qualifiers back
     * from it.
     */
    protected UQualifyPanel qdrPanel = new UQualifyPanel(null, null, null, ""); //NLS

    private JCheckBox m_addpercent;
    private String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE"); //NLS
    protected JTextArea expArea = new JTextArea();
    protected JScrollPane descScrollPane;
    protected JScrollPane descScrollPane1;
    protected DefaultComboBoxModel dcmll;
    protected HyperLinkCombo hlcll = new HyperLinkCombo();
    protected DefaultComboBoxModel dcm3;
    protected HyperLinkCombo hlc3 = new HyperLinkCombo();

    protected PanelChanged m_parentPanel;
    /**
     * m_addpercentflag decides whether getExpression appends "times 100". getExpressionType sets
     * it to true on finding a trailing number; only the check box clears it.
     */
    private boolean m_addpercentflag = false;
    /**
     * availMeasList and avlMeasList are fields that getAllMeasureDOs and getAllMeasure add to on
     * every call without clearing, so entries from earlier calls stay at the front.
     */
    protected ArrayList availMeasList = new ArrayList();
    protected ArrayList avlMeasList = new ArrayList();

    protected String calculationType = null;
    /**
     * firstmeasure is "CUBE.MEAS" when qon is "y", and otherwise the bare measure name, with its
     * cube kept in firstcube.
     */
    protected String firstmeasure = null;
    protected String secondmeasure = null;
    protected String firstcube = null;

    protected MdmCube measCube = null;
    protected MdmDerivedMeasure thismeas = null;
    protected UCubeDO m_cubeDO;
    protected WorkspaceDO m_workspaceDO;
    protected SymmetricCondition m_symcond1;
    protected SymmetricCondition m_symcond2;
    protected List<Qualifier> qualListmeas1;
    protected List<Qualifier> qualListmeas2;
    /**
     * qualmeacond1 holds the qualifiers of the denominator QDR. Only StringExpression qualifiers
     * survive processQDRCondition, and getExpression builds the QDR only when this list is
     * non-empty.
     */
    protected List<Qualifier> qualmeacond1 = new ArrayList();
    protected List<Qualifier> qualmeacond2 = new ArrayList();

    protected String m_strmore = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");

    protected Component parentFrame;

    protected String m_oldhlcValue;

    public String getDescription(String calcName)
    {
        return ResourceUtils.getString("MODELER.DERIVEDMEASURE.INDEXTYPE_LABEL"); //NLS
    }

    public boolean hideCalc(String calcName)
    {
        return false;
    }

    public void setParent(String calcName, Component parent)
    {
        parentFrame = parent;
    }

    public void setValueChanged(String calcName, PanelChanged parent)
    {
        m_parentPanel = parent;
    }

    /**
     * Routes the object by runtime type; a UCubeDO becomes the calc cube, a WorkspaceDO is kept
     * for getnewCubeDO, and anything else is ignored.
     */
    public void setProperty(String calcName, Object obj)
    { // set the UCubeDO or WorkspaceDO for processing if required
        if (obj instanceof UCubeDO)
            m_cubeDO = (UCubeDO) obj;
        else if (obj instanceof WorkspaceDO) m_workspaceDO = (WorkspaceDO) obj;
    }

    /**
     * Parses the stored expression of thismeas, expected to be measure / QDR(measure) or that
     * quotient times a number. It fills qualmeacond1, sets the ×100 flag and records the measure
     * for init to split.
     */
    public void getExpressionType(String calcName)
    {
        Object exp = thismeas.getMeasureExpression();
        ColumnExpression expr1;
        TypedExpression t1, t2;
        MdmDescriptionType desctype;

        desctype = new MdmDescriptionType("AWMDescriptionType"); //NLS
        // The description stored under "AWMDescriptionType" becomes the current calc type.
        String typedesc = thismeas.getDescription(desctype);
        setCalcType(typedesc);
        BinaryOperatorExpression exp1 = (BinaryOperatorExpression) exp;
        exp1.getOperator();

        if ((Object) thismeas.getMeasureExpression() instanceof BinaryOperatorExpression)
        {
            TypedExpression[] args = exp1.getArguments();

            t1 = args[0];
            t2 = args[1];

            // a trailing number means the ratio was multiplied by 100
            if (t2 instanceof NumberExpression)
            {
                // When the outer operator has a number on its right, its left argument is the
                // inner division, so both operands are taken from that division instead.
                TypedExpression[] args1 = ((BinaryOperatorExpression) (Object) args[0]).getArguments();
                t1 = args1[0];
                t2 = args1[1];
                m_addpercentflag = true;
            }

            // The QDR's qualifiers replace any already collected; its base expression is not used,
            // because the numerator column t1 names the measure.
            if (t2 instanceof QDRExpression)
            {
                if (qualmeacond1 != null && qualmeacond1.size() > 0)
                    qualmeacond1.clear();
                QDRExpression qdr = (QDRExpression) t2;
                TypedExpression qdre = qdr.getBaseExpression();
                Qualifier[] qdrc = qdr.getQualifiers();

                for (int i = 0; i < qdrc.length; i++)
                {
                    Qualifier q1 = (Qualifier) qdrc[i];
                    qualmeacond1.add(q1);
                }
            }

            expr1 = (ColumnExpression) t1;
            // Joins the query name and the column name with a dot and keeps everything after the
            // first dot. For query "Q" and column "AMT", "Q.AMT" gives "AMT".
            String entirestr = expr1.getQuery().getName() + "." + expr1.getColumnName(); //NLS
            String thismeasures = entirestr.substring(entirestr.indexOf(".") + 1); //NLS
            setFirstMeasure(thismeasures);

        }
    }

    /**
     * Renders the StringExpression qualifiers as "(ID 'value' ,  ID 'value' )", reading each value
     * from likeDimMap by dimension ID. For D1→v1 and D2→v2 this yields "(D1 'v1' ,  D2 'v2' )";
     * other qualifier types are skipped.
     */
    protected String processSymCondition(List symc, Hashtable likeDimMap)
    {
        Qualifier q = null;
        TypedExpression expr;
        MdmPrimaryDimension pd = null;
        StringBuffer retval = null;
        String representation;
        StringExpression se;
        String lengthrep;
        String newstr = null;

        retval = new StringBuffer("("); //NLS

        int kn = symc.size();
        List list = symc;

        Iterator it = list.iterator();
        while (it.hasNext())
        {
            q = (Qualifier) it.next();
            expr = q.getExpression();
            pd = q.getDimension();

            if (expr instanceof StringExpression)
            {
                se = null;
                lengthrep = null;
                representation = null;
                // The separator is added only once something follows the opening parenthesis, so
                // the first entry gets no leading comma.
                if (!retval.toString().equals("(")) //NLS
                {
                    retval.append(",  "); //NLS
                }
                String n = (String) likeDimMap.get(pd.getID());
                retval.append(pd.getID());
                retval.append(" '"); //NLS
                retval.append(n);
                retval.append("' "); //NLS

            }
        }

        // With no StringExpression qualifiers the result is "(...)".
        if (retval.toString().equals("(")) //NLS
        {
            retval.append("..."); //NLS
        }
        retval.append(")"); //NLS

        return retval.toString();
    }

    /**
     * Replaces qualmeacond1 with the StringExpression qualifiers of qdrcon. A null list leaves the
     * current qualifiers untouched.
     */
    protected void processQDRCondition(List<Qualifier> qdrcon)
    {
        Qualifier q = null;
        TypedExpression expr;

        if (qdrcon == null) return;

        if (qualmeacond1 != null) qualmeacond1.clear();
        Iterator it = qdrcon.iterator();
        while (it.hasNext())
        {
            q = (Qualifier) it.next();
            expr = q.getExpression();
            if (expr instanceof StringExpression)
            {
                this.qualmeacond1.add(q);
            }
        }

    }

    /**
     * Lays out three stacked areas: the required-settings sentence with the measure link, the
     * scrollable qualify panel, and the optional ×100 check box above the expression text. Only
     * the check box and the measure link have listeners.
     */
    public JPanel getPanel(String calcName)
    {
        int columnIndex = 0;
        int rowIndex = 0;
        int colSpan = 1;
        int rowSpan = 1;
        String stripRegEx = "\\{0\\}"; // NLS
        String[] strs;

        JPanel mainPanel = new JPanel();

        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // for required settings 
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        JLabel requiredSettingsLabel;
        columnIndex = 0;
        rowIndex = 0;
        colSpan = 4;
        rowSpan = 1;
        gbc.gridx = columnIndex;
        gbc.gridy = rowIndex;
        gbc.gridwidth = colSpan;
        gbc.gridheight = rowSpan;
        gbc.weightx = 1.0;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.NORTH;
        gbc.insets = GeneralPanel.getTextFieldInsets();
        gbc.insets = new Insets(5, 5, 5, 5);

        flowPanel = new JPanel();
        String requiredSettings1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1"); //NLS
        requiredSettingsLabel = new JLabel(StringUtils.stripMnemonic(requiredSettings1String));
        panel1.add(requiredSettingsLabel, gbc);
        requiredSettingsLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(requiredSettings1String));
        requiredSettingsLabel.setLabelFor(flowPanel);
        flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        String strIndex = ResourceUtils.getString("MODELER.DERIVEDMEASURE.INDEX_LABEL"); //NLS
        // The resource sentence is split at its "{0}" placeholder and hlc is placed between the
        // two halves. The text must have something after "{0}"; split drops trailing empty
        // strings, so strs[1] would not exist otherwise.
        strs = strIndex.split(stripRegEx);
        String str1 = strs[0];
        String str2 = strs[1];

        m_param1Label = new JLabel(str1);
        flowPanel.add(m_param1Label);
        hlc.setForeground(Color.blue);

        hlc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Opens the measure selection dialog and, on OK, makes the picked measure current. It then
        // resets and reloads the qualify panel for that measure's cube and rebuilds the
        // expression.
        hlc.addActionListener(new HyperLabelActionListener()
        {
            public void actionPerformed(Object o, String val)
            {
                String dimStr = null;
                String retStr = null;
                String sc = hlc.getText();
                String qon = "";
                UModelDO measureDO = null;
                UCubeDO ucdo = null;
                PreferencesManager manager = PreferencesManager.getInstance();
                qon = manager.getPreference("awm.calc.measure.qon"); // NLS

                // With qon "y" the label already holds "CUBE.MEAS"; otherwise the stored cube is
                // prefixed to the bare name.
                if (qon.equalsIgnoreCase("y")) // NLS
                {
                    sc = hlc.getText();
                }
                else
                {
                    sc = getFirstCube().concat(".").concat(sc);
                }

                measureDO = getMeasureDO(sc);

                if (measureDO instanceof UMeasureDO)
                    ucdo = ((UMeasureDO) measureDO).getCubeDO();
                else if (measureDO instanceof UDerivedMeasureDO)
                    ucdo = ((UDerivedMeasureDO) measureDO).getOwnerCubeDO();

                ArrayList allMeas = getAllMeasure();

                // The current measure is looked up among all candidate MDM measures so the dialog
                // can preselect it.
                MdmMeasure cmeas = getMeasure(sc);

                UMeasureSelectionDialog dlg = new UMeasureSelectionDialog(AwmFrame.getInstance(), titleMsg, allMeas,
                        cmeas);
                boolean status;
                status = dlg.runDialog();
                if (status)
                {
                    retStr = dlg.getSelectedMeasureID();
                    // The selected ID loses its text up to the first dot. With qon off it is split
                    // again, so "S.SALES.AMT" gives label "AMT" and cube "SALES".
                    String rs = retStr.substring(retStr.indexOf(".") + 1);
                    if (qon.equalsIgnoreCase("y")) // NLS
                    {
                        hlc.setText(rs);
                    }
                    else
                    {
                        hlc.setText(rs.substring(rs.indexOf(".") + 1));
                        setFirstCube(rs.substring(0, (rs.indexOf("."))));
                    }
                    setFirstMeasure(hlc.getText());

                    setCalcType(dimStr);
                    // Old qualifiers are dropped before loading the new measure's qualifiers.
                    // qdrPanel.cleanup runs before qdrPanel.init so the panel is rebuilt for the
                    // new cube.
                    qualmeacond1.clear();
                    Hashtable likeDimMap;
                    measureDO = getMeasureDO(getFirstMeasure());
                    ucdo = null;
                    if (measureDO instanceof UMeasureDO)
                        ucdo = ((UMeasureDO) measureDO).getCubeDO();
                    else if (measureDO instanceof UDerivedMeasureDO)
                        ucdo = ((UDerivedMeasureDO) measureDO).getOwnerCubeDO();

                    likeDimMap = getLikeDimMap(ucdo);
                    processQDRQualifiers(ucdo, qualmeacond1);
                    cleanup(getCalcType());
                    qdrPanel.init(measureDO, qualmeacond1, likeDimMap, null);

                    Hashtable SIqualMap = new Hashtable();
                    qualListmeas1 = qdrPanel.getQDR(SIqualMap);
                    // The qualifiers are read back from the panel, filtered, and only then is the
                    // expression rebuilt from qualmeacond1.
                    setCalcType(CALCNAME);
                    processQDRCondition(qualListmeas1);
                    Expression expline1 = (Expression) getExpression(dimStr);
                    expArea.setText(expline1.toSyntax());
                    expArea.validate();
                    m_parentPanel.changed();
                }
            }
        });
        flowPanel.add(hlc);
        m_param2Label = new JLabel(str2);
        flowPanel.add(m_param2Label);

        // Second row of the required area: the sentence with the embedded measure link, stretched
        // in both directions.
        columnIndex = 0;
        rowIndex++;
        colSpan = 1;
        rowSpan = 1;
        gbc.gridx = columnIndex;
        gbc.gridy = rowIndex;
        gbc.gridwidth = colSpan;
        gbc.gridheight = rowSpan;
        gbc.weightx = 1.0;
        gbc.fill = gbc.BOTH;
        gbc.anchor = gbc.WEST;
        gbc.insets = new Insets(5, 0, 5, 5);
        panel1.add(flowPanel, gbc);

        // The qualify panel sits in its own scroll pane with minimum sizes, so it stays usable
        // when it lists many dimensions.
        qdrPanel.setMinimumSize(new Dimension(300, 80));
        descScrollPane1 = new JScrollPane();
        descScrollPane1.getViewport().add(qdrPanel, gbc);

        descScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        descScrollPane1.setMinimumSize(new Dimension(350, 80));

        JPanel panel2 = new JPanel();
        JLabel optionalSettingsLabel;
        panel2.setLayout(new GridBagLayout());
        optionalSettingsLabel = new JLabel(ResourceUtils.getString("MODELER.DERIVEDMEASURE.OPTIONALSETTNGS")); //NLS

        columnIndex = 0;
        rowIndex = 0;
        colSpan = 1;
        rowSpan = 1;
        gbc.gridx = columnIndex;
        gbc.gridy = rowIndex;
        gbc.gridwidth = colSpan;
        gbc.gridheight = rowSpan;
        gbc.weightx = 1.0;
        gbc.weighty = 0;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.EAST;
        gbc.insets = new Insets(0, 5, 0, 5);

        String addpercentLabelString = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MULTIPLY1BY100"); //NLS
        m_addpercent = new JCheckBox(StringUtils.stripMnemonic(addpercentLabelString));
        m_addpercent.setMnemonic(StringUtils.getMnemonicKeyCode(addpercentLabelString));
        // Both branches store the check box state in m_addpercentflag and rebuild the expression,
        // so the text area always reflects whether ×100 is applied.
        m_addpercent.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String dimStr = null;
                if (m_addpercent.isSelected())
                {
                    m_addpercentflag = true;
                    Expression grExpression = (Expression) getExpression(dimStr);
                    expArea.setText(grExpression.toSyntax());
                    m_parentPanel.changed();
                }
                else
                {
                    m_addpercentflag = false;
                    Expression grExpression = (Expression) getExpression(dimStr);
                    expArea.setText(grExpression.toSyntax());
                    m_parentPanel.changed();
                }
            }
        });
        gbc.gridy++;
        panel2.add(m_addpercent, gbc);

        JLabel expressionLabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION"); //NLS
        gbc.gridy++;
        panel2.add(expressionLabel, gbc);

        // The expression area is read-only, four rows high and word-wrapped; only the handlers
        // write it.
        expArea.setRows(4);
        expArea.setLineWrap(true);
        expArea.setWrapStyleWord(true);
        expArea.setEditable(false);
        descScrollPane = new JScrollPane();
        descScrollPane.getViewport().add(expArea);
        expressionLabel.setLabelFor(descScrollPane);
        descScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        descScrollPane.setMinimumSize(new Dimension(350, 80));

        gbc.weighty = 1.0d;
        gbc.gridy++;
        gbc.insets = new Insets(5, 5, 5, 5);
        panel2.add(descScrollPane, gbc);

        // The three areas are stacked in one column spanning two cells; the qualify pane and the
        // optional area get double vertical weight, so they take most of the extra height.
        columnIndex = 0;
        rowIndex = 0;
        colSpan = 2;
        rowSpan = 1;
        gbc.gridx = columnIndex;
        gbc.gridy = rowIndex;
        gbc.gridwidth = colSpan;
        gbc.weighty = 1.0d;
        gbc.gridheight = rowSpan;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = new Insets(5, 0, 5, 5);

        gbc.weightx = 1.0;
        gbc.weighty = 1.0d;
        mainPanel.add(panel1, gbc);
        gbc.gridy++;

        gbc.gridheight = 1;
        gbc.weighty = 2.0d;
        mainPanel.add(descScrollPane1, gbc);

        gbc.gridy++;

        gbc.weightx = 1.0;
        gbc.weighty = 2.0d;
        mainPanel.add(panel2, gbc);

        return mainPanel;
    }

    /**
     * Returns the candidate MDM measure whose ID, with everything up to the first dot removed,
     * equals sc exactly (case-sensitive); if several match, the last one wins, and null means
     * none.
     */
    public MdmMeasure getMeasure(String sc)
    {
        MdmMeasure m2meas = null;

        List mlist = (List) getAllMeasure();
        Iterator mit = mlist.iterator();
        while (mit.hasNext())
        {
            MdmMeasure cmeas = (MdmMeasure) mit.next();

            int stindex = (cmeas.getID()).indexOf(".");
            String cmeasname = (cmeas.getID()).substring(stindex + 1);
            if (cmeasname.equals(sc))
            {
                m2meas = cmeas;
            }
        }
        return m2meas;
    }

    /**
     * Finds the measure whose "cubeName.measureName" equals the stored first or second measure,
     * chosen by inv, and wraps that measure's cube in a new UCubeDO of m_workspaceDO.
     */
    public UCubeDO getnewCubeDO(String inv)
    {
        String mId = null;
        List newmeaslist = new ArrayList();
        if ((inv.compareTo("FIRSTMEASURE")) == 0)
            mId = this.getFirstMeasure();
        else if ((inv.compareTo("SECONDMEASURE")) == 0) mId = this.getSecondMeasure();

        measCube.getOwner();
        List mlist = (List) getAllMeasure();
        Iterator mit = mlist.iterator();
        MdmMeasure cmeas = null;
        while (mit.hasNext())
        {
            MdmMeasure m2meas = (MdmMeasure) mit.next();
            if ((m2meas.getCube().getName().concat(".").concat(m2meas.getName())).compareTo(mId) == 0)
            {
                cmeas = (MdmMeasure) m2meas;
            }
        }

        MdmCube mcube = (MdmCube) cmeas.getCube();

        UCubeDO ucub = new UCubeDO(m_workspaceDO, mcube);
        return ucub;
    }

    /**
     * Maps each dimension ID of cuDO to whether the calc cube m_cubeDO has a dimension with the
     * same ID. If cube X has D1 and D2 and the calc cube has D1, the map is {D1=true, D2=false}.
     */
    private Hashtable<String, Boolean> getLikeDimMap(UCubeDO cuDO)
    {
        String methodName = "getLikeDimMap"; //NLS
        Hashtable<String, Boolean> retval = null;
        List dimDOList = null;
        List ucubeDOLists = null;

        dimDOList = (List) cuDO.getDimensionDOs();
        ucubeDOLists = (List) m_cubeDO.getDimensionDOs();

        retval = new Hashtable<String, Boolean>();
        int k = 0;
        // A failure while comparing is logged and shown, and the map built up to that point is
        // returned.
        try
        {
            Iterator it = dimDOList.iterator();
            while (it.hasNext())
            {
                UDimensionDO dDO = (UDimensionDO) it.next();
                String dkey = dDO.getID();
                boolean dval = false;
                Iterator cit = ucubeDOLists.iterator();
                while (cit.hasNext())
                {
                    UDimensionDO cDO = (UDimensionDO) cit.next();
                    if (dkey.compareTo(cDO.getID()) == 0)
                    {
                        dval = true;
                    }
                }
                retval.put(dkey, new Boolean(dval));
            }
        }
        catch (Exception e)
        {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }

        return retval;
    }

    /**
     * Resolves the stored first or second measure, chosen by inv, to the MDM measure with that
     * plain name (not cube-qualified), then reads its dimensions; nothing is returned or stored.
     */
    public void checkcondition(SymmetricCondition symcon2, String inv)
    {
        String mId = null;

        int dsize = symcon2.getDimensions().length;
        int size2 = symcon2.getConditions().length;

        if ((inv.compareTo("FIRSTMEASURE")) == 0)
            mId = this.getFirstMeasure();
        else if ((inv.compareTo("SECONDMEASURE")) == 0) mId = this.getSecondMeasure();

        List mlist = (List) getAllMeasure();
        measCube.getOwner();
        Iterator mit = mlist.iterator();
        MdmMeasure cmeas = null;
        while (mit.hasNext())
        {
            MdmMeasure m2meas = (MdmMeasure) mit.next();
            if ((m2meas.getName()).compareTo(mId) == 0)
            {
                cmeas = (MdmMeasure) m2meas;
            }
        }
        cmeas.getDimensions();

    }

    /* deals with UDerivedMeasureDO and UMeasureDO */
    public UModelDO getMeasureDO(String smId)
    {
        // Looks up the measure or derived measure DO for a name. With qon off, the stored cube is
        // prefixed first, so "AMT" with cube "SALES" is searched as "SALES.AMT".
        int qontrue = 0;
        String sid = smId;
        List measureList = getAllMeasureDOs();

        PreferencesManager manager = PreferencesManager.getInstance();
        String qon = manager.getPreference("awm.calc.measure.qon"); //NLS
        if (qon.equalsIgnoreCase("y")) // NLS
        {
            qontrue = 1;
        }

        if (qontrue == 0)
        {
            sid = getFirstCube().concat(".").concat(smId);
        }

        UModelDO rdo = null;
        Iterator it = measureList.iterator();
        while (it.hasNext())
        {
            UModelDO cm = (UModelDO) it.next();
            // Each DO ID is compared case-insensitively after removing its text up to the first
            // dot; if several match, the last one wins, and null means no match.
            int stindex = (cm.getID()).indexOf(".");
            String cmeasname = (cm.getID()).substring(stindex + 1);
            if (cmeasname.equalsIgnoreCase(sid))
            {
                rdo = cm;
            }
        }
        return rdo;
    }

    /**
     * Collects the measure and derived measure DOs of the calc cube and of every workspace cube
     * that has a dimension named exactly like one of the calc cube's dimensions.
     */
    public ArrayList getAllMeasureDOs()
    {
        String methodName = "getAllMeasures"; // NLS
        List<? extends UDimensionDO> calcDimList = null;
        ArrayList cubeDOList = null;
        int i = 0;
        calcDimList = m_cubeDO.getDimensionDOs();
        cubeDOList = new ArrayList();
        // The calc cube is listed first, so its measures enter availMeasList before those of
        // related cubes.
        cubeDOList.add(m_cubeDO);

        try
        {
            List cubeGList = (List) m_cubeDO.getWorkspaceDO().getCubeDOs();
            Iterator chit = calcDimList.iterator();
            while (chit.hasNext())
            {
                // for dimensions of calc cube
                UDimensionDO dcalc = (UDimensionDO) chit.next();
                String cdim = dcalc.getName();
                Iterator cit = cubeGList.iterator();
                boolean meastest = false;

                while (cit.hasNext())
                {
                    // collect the cubes that share a dimension with the calc cube
                    UCubeDO ucdo = (UCubeDO) cit.next();
                    meastest = false;
                    List<? extends UDimensionDO> CurrCubeDimension = ucdo.getDimensionDOs();
                    Iterator cubeIter = CurrCubeDimension.iterator();
                    while (cubeIter.hasNext())
                    {
                        UDimensionDO cubeDIm = (UDimensionDO) cubeIter.next();
                        if (cdim.compareTo(cubeDIm.getName()) == 0)
                        // the name string comparison must be exact
                        {
                            meastest = true;
                        }
                    }
                    // A cube that matches on several dimensions is still added only once.
                    if ((meastest) && (!cubeDOList.contains(ucdo)))
                    {
                        cubeDOList.add(ucdo);
                    }
                }
            }

            UCubeDO i1;
            for (Iterator ic = cubeDOList.iterator(); ic.hasNext(); i++)
            {
                i1 = (UCubeDO) ic.next();
                MdmCube cube = (MdmCube) i1.getCube();
                List cubeMeas = i1.getMeasureDOs();
                UMeasureDO measDO = null;
                for (Iterator measList = cubeMeas.iterator(); measList.hasNext();)
                {
                    measDO = (UMeasureDO) measList.next();
                    // The contains checks keep one entry per DO across repeated calls, because
                    // availMeasList is never cleared.
                    if (!availMeasList.contains(measDO))
                    {
                        availMeasList.add(measDO);
                    }
                }

                /**************
                 * Derived measures part starts
                 * *******************
                 */
                UDerivedMeasureDO derDO = null;

                List derList = i1.getDerivedMeasureDOs();

                for (Iterator derMealist = derList.iterator(); derMealist.hasNext();)
                {
                    derDO = (UDerivedMeasureDO) derMealist.next();
                    if (!availMeasList.contains(derDO))
                    {
                        availMeasList.add(derDO);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        // Any exception while walking the cubes is logged and shown, and whatever was gathered so
        // far is returned.
        System.out.println(availMeasList.size());
        return availMeasList;
    }

    /**
     * Same cube-sharing search as getAllMeasureDOs, but over MDM objects starting from measCube
     * and its owning schema. It returns only stored MdmMeasures, accumulated in avlMeasList.
     */
    public ArrayList getAllMeasure()
    {
        String methodName = "getAllMeasures"; // NLS
        List calcDimList = null;
        ArrayList cubeList = null;
        calcDimList = measCube.getDimensions();
        cubeList = new ArrayList();

        try
        {
            List cubeGList = (List) ((MdmSchema) measCube.getOwner()).getCubes();
            Iterator chit = calcDimList.iterator();
            while (chit.hasNext())
            {
                // for dimensions of calc cube
                MdmDimension dcalc = (MdmDimension) chit.next();
                String cdim = dcalc.getName();
                Iterator cit = cubeGList.iterator();
                boolean meastest = false;

                while (cit.hasNext())
                {
                    // collect the cubes that share a dimension with the calc cube
                    MdmCube ucdo = (MdmCube) cit.next();
                    meastest = false;
                    List CurrCubeDimension = ucdo.getDimensions();
                    Iterator cubeIter = CurrCubeDimension.iterator();
                    while (cubeIter.hasNext())
                    {
                        MdmDimension cubeDIm = (MdmDimension) cubeIter.next();
                        if (cdim.compareTo(cubeDIm.getName()) == 0)
                        // the name string comparison must be exact
                        {
                            meastest = true;
                        }
                    }
                    if ((meastest) && (!cubeList.contains(ucdo)))
                    {
                        cubeList.add(ucdo);
                    }
                }
            }
            Iterator ic = cubeList.iterator();
            while (ic.hasNext())
            {
                MdmCube i1 = (MdmCube) ic.next();
                List cubeMeas = (List) i1.getMeasures();
                MdmMeasure measDO = null;
                for (Iterator measList = cubeMeas.iterator(); measList.hasNext();)
                {
                    measDO = (MdmMeasure) measList.next();
                    if (!avlMeasList.contains(measDO))
                    {
                        avlMeasList.add(measDO);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }

        return avlMeasList;
    }

    public String getCategory(String calcName)
    {
        return CALC_CATEGORY;
    }

    public String getCategoryDescription(String calcName)
    {
        return CALC_CATEDESC;
    }

    protected void setFirstMeasure(String inv)
    {
        firstmeasure = inv;
    }

    /**
     * Turns the first ten DOs from getAllMeasureDOs into "CUBE.MEAS" strings, using the owner cube
     * for derived measures; DOs of other types are skipped.
     */
    protected Vector getFilteredMeasures()
    {
        UModelDO umeasureDO = null;
        UDerivedMeasureDO derivedDO = null;
        Vector filteredMeas = new Vector();

        Iterator filterList = getAllMeasureDOs().iterator();
        while (filterList.hasNext())
        {
            int sizev = filteredMeas.size();
            umeasureDO = (UModelDO) filterList.next();
            if (umeasureDO instanceof UDerivedMeasureDO)
            {
                derivedDO = (UDerivedMeasureDO) umeasureDO;
                // Once ten names are held, the loop keeps running but adds nothing more.
                if (sizev < 10) filteredMeas
                        .addElement(((derivedDO.getOwnerCubeDO().getName()).concat(".")).concat(derivedDO.getName()));
            }
            else if (umeasureDO instanceof UMeasureDO)
            {
                UMeasureDO measDO = (UMeasureDO) umeasureDO;
                if (sizev < 10)
                    filteredMeas.addElement(((((measDO.getCubeDO()).getName()).concat(".")).concat(measDO.getName())));
            }
        }
        return filteredMeas;
    }

    /**
     * Builds the index expression: the measure column divided by the same column qualified with
     * qualmeacond1, or by the plain column when there are no qualifiers, then times 100 if the
     * flag is set.
     */
    public Expression getExpression(String calcName)
    {
        Expression exp = null;
        Query qqq = null;

        MdmCube gcube = null;
        try
        {
            List cubeGList = (List) ((MdmSchema) measCube.getOwner()).getCubes();
            String fm = getFirstMeasure();
            String dataDir;
            PreferencesManager manager = PreferencesManager.getInstance();
            String qon = manager.getPreference("awm.calc.measure.qon"); //NLS
            // The cube is found by name; with qon "y", "SALES.AMT" yields cube "SALES" and column
            // "AMT", otherwise the stored cube and the bare name are used.
            if (qon.equalsIgnoreCase("y")) // NLS
            {
                dataDir = fm.substring(0, fm.indexOf("."));
            }
            else
            {
                dataDir = getFirstCube();
            }

            Iterator cit = cubeGList.iterator();
            while (cit.hasNext())
            {
                MdmCube ucdo = (MdmCube) cit.next();
                if (ucdo.getName().compareTo(dataDir) == 0)
                {
                    gcube = (MdmCube) ucdo;
                }
            }
            qqq = gcube.getQuery();
            ColumnExpression toe = null;
            if (qon.equalsIgnoreCase("y")) // NLS
            {
                toe = (ColumnExpression) qqq.getColumnExpression(fm.substring(fm.indexOf(".") + 1));
            }
            else
            {
                toe = (ColumnExpression) qqq.getColumnExpression(fm);
            }
            QDRExpression pqdr = null;
            // Taking the text after the first dot also works for a bare name, since indexOf
            // returns -1 and substring(0) keeps it whole.
            ColumnExpression tnew = (ColumnExpression) qqq.getColumnExpression(this.getFirstMeasure().substring(this.getFirstMeasure().indexOf(".") + 1)); //NLS
            TypedExpression dt = null;

            // measure divided by its value at the qualified (base) members
            if (toe != null)
            {
                // A QDR is formed only when qualifiers exist; the denominator is then the measure
                // at those qualified members.
                if (this.qualmeacond1.size() > 0)
                    pqdr = new QDRExpression(toe, this.qualmeacond1);
                if (toe != null && pqdr != null)
                    dt = (TypedExpression) toe.div(pqdr);
                else if (toe != null && tnew != null) dt = (TypedExpression) toe.div(tnew);
            }

            if (m_addpercentflag)
                exp = (Expression) dt.times(100);
            else
                exp = dt;
            String st1 = exp.toSyntax();

        }
        catch (Exception e)
        {
            Logger.logError("getExpression", e); //NLS
            MiscUtils.showError(e);
        }

        return exp;
    }

    /**
     * Prepares the panel for the active cube and for an optional existing derived measure. It
     * restores or defaults the chosen measure, loads the qualify panel and shows the initial
     * expression.
     */
    public void init(String calcName, Connection conn, MdmMetadataProvider mdp, MdmCube activeCube,
            MdmDerivedMeasure measure) throws Exception
    {
        PreferencesManager manager = PreferencesManager.getInstance();
        String qon = manager.getPreference("awm.calc.measure.qon"); // NLS
        measCube = activeCube;
        thismeas = measure;
        setFirstMeasure(null);
        // The qualify panel listener is removed during setup so that loading and reading
        // qualifiers does not fire itemStateChanged. It is re-added at the end, and removing it
        // first avoids registering it twice across repeated init calls.
        this.qdrPanel.removeItemListener(this);
        UModelDO smeasureDO = null;
        UCubeDO ucdo = null;
        this.qualmeacond1.clear();

        // For an existing measure, the expression is parsed first, so the first measure,
        // qualifiers and ×100 flag come from it rather than from the defaults.
        if (thismeas != null)
        {
            getExpressionType(calcName);

        }

        String incmes = this.getFirstMeasure();
        try
        {
            getAllMeasureDOs().size();
            dcm.removeAllElements();
            // dcm always ends with the "|" and "more" entries, so get(0) exists even when no
            // measure is found. Otherwise the first filtered measure is the default.
            dcm = getFilteredMeasures();
            dcm.addElement("|"); //NLS
            dcm.addElement(m_strmore);

            String str = (String) dcm.get(0);
            if (qon.equalsIgnoreCase("y")) // NLS
            {
                hlc.setText(str);
            }
            else
            {
                hlc.setText(str.substring(str.indexOf(".") + 1));
                setFirstCube(str.substring(0, (str.indexOf("."))));
            }

            // For an existing measure, the parsed name replaces the default. With qon off it is
            // split at its first dot into cube and measure, so "SALES.AMT" gives cube "SALES" and
            // measure "AMT".
            if (thismeas != null)
            {
                if (qon.equalsIgnoreCase("y")) // NLS
                {
                    hlc.setText(incmes);
                }
                else
                {
                    hlc.setText(incmes.substring(incmes.indexOf(".") + 1));
                    setFirstMeasure(hlc.getText());
                    setFirstCube(incmes.substring(0, (incmes.indexOf("."))));
                }
            }
            else
                setFirstMeasure(hlc.getText());

            smeasureDO = getMeasureDO(getFirstMeasure());
            ucdo = null;
            if (smeasureDO instanceof UMeasureDO)
                ucdo = ((UMeasureDO) smeasureDO).getCubeDO();
            else if (smeasureDO instanceof UDerivedMeasureDO) ucdo = ((UDerivedMeasureDO) smeasureDO).getOwnerCubeDO();

            // The like-dimension map and the measure's qualifiers must be ready before
            // qdrPanel.init, which receives both.
            Hashtable likeDimMap = getLikeDimMap(ucdo);
            Hashtable SIqualMap = new Hashtable();
            processQDRQualifiers(ucdo, this.qualmeacond1);
            qdrPanel.init(smeasureDO, this.qualmeacond1, likeDimMap, null);

            Expression expline1 = null;
            // Ticks the check box when the parsed expression had a trailing multiplier;
            // m_addpercent exists only after getPanel.
            if (this.m_addpercentflag) m_addpercent.setSelected(true);
            new ArrayList();
            incmes = getFirstMeasure();
            measCube.getOwner();
            // Reading the qualifiers back from the panel and filtering them makes qualmeacond1
            // match what the panel shows before the first expression is built.
            this.qualListmeas1 = qdrPanel.getQDR(SIqualMap);
            processQDRCondition(qualListmeas1);

            expline1 = (Expression) getExpression(null);
            expArea.setText(expline1.toSyntax());
            this.qdrPanel.addItemListener(this);

        }
        catch (Exception e)
        {
            Logger.logError("IndexPanel.init", e); //NLS
            MiscUtils.showError(e);
        }
    }

    /**
     * Returns the position of the first combo box item whose toString equals item's toString. It
     * returns -1 when there is no match or when either argument is null.
     */
    protected int indexOf(JComboBox comboBox, Object item)
    {
        int len = -1;

        if ((comboBox != null) && (item != null))
        {
            len = comboBox.getItemCount();
            String itemStr = item.toString();

            for (int i = 0; i < len; i++)
            {
                if ((comboBox.getItemAt(i)).toString().equals(itemStr))
                {
                    return i;
                }
            }

            return -1;
        }

        return len;
    }

    /**
     * Reacts only to SELECTED events from the qualify panel, rebuilding the qualifiers and
     * expression and notifying the parent.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // The listener is detached while the panel is read back, so a selection caused by the
            // rebuild cannot re-enter this method.
            this.qdrPanel.removeItemListener(this);
            Hashtable SIqualMap = new Hashtable();
            qualListmeas1 = qdrPanel.getQDR(SIqualMap);
            String dimStr = null;
            setCalcType(CALCNAME);

            processQDRCondition(qualListmeas1);
            Expression expline1 = (Expression) getExpression(dimStr);
            expArea.setText(expline1.toSyntax());
            expArea.validate();
            this.qdrPanel.addItemListener(this);
            m_parentPanel.changed();

        }
    }

    public void cleanup(String calcName)
    {
        qdrPanel.cleanup();
    }

    /**
     * Copies the shown measure label into firstmeasure and the selected item of hlc1 into
     * secondmeasure.
     */
    public void setCalc()
    {
        setFirstMeasure(hlc.getText());
        setSecondMeasure((String) hlc1.getSelectedItem());
    }

    /**
     * Reports one calculation type, CALCNAME, whatever the connection.
     */
    public java.util.List<String> getCalcTypes(Connection conn)
    {
        java.util.List calctypes = new ArrayList();
        calctypes.add(CALCNAME);

        return calctypes;
    }

    protected void setSecondMeasure(String inv)
    {
        secondmeasure = inv;
    }

    protected String getFirstMeasure()
    {
        return firstmeasure;
    }

    protected String getSecondMeasure()
    {
        return secondmeasure;
    }

    private void setFirstCube(String inv)
    {
        firstcube = inv;
    }

    private String getFirstCube()
    {
        return firstcube;
    }

    protected void setCalcType(String inv)
    {
        calculationType = inv;
    }

    protected String getCalcType()
    {
        return calculationType;
    }

}
