/*
 * Edits a SHARE derived measure. The user picks a source measure, optional member qualifiers, a
 * hierarchy, a dimension and a share basis: top of hierarchy, a given member, the member's parent,
 * or the ancestor at a level. The panel turns these choices into an OLAP function expression and
 * shows its syntax. setProperty must supply the cube and workspace objects before init; init reads
 * an existing measure back if one is given, fills four combo models and builds the expression.
 * Each handler detaches the combo listeners, updates the models and the shared selection fields,
 * reattaches the listeners, rebuilds the expression via getExpression and notifies the parent
 * PanelChanged.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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

import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.calcxml.HyperLabel;
import oracle.olap.awm.calcxml.HyperLabelActionListener;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.data.source.StringSource;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.KeywordCatalog;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.TypedExpression;

/**
 * Serves as the CalcPlugin for the SHARE calculation type, and one itemStateChanged handles all
 * four combo boxes by checking the event source. getExpression reads the selection fields below,
 * not the widgets. Any path that changes a widget must therefore copy its value into those fields
 * before rebuilding the expression.
 */
class SharePanel extends CalcPanelUtil implements ItemListener, CalcPlugin {
    /**
     * Same literal that getCalcTypes reports as the only calculation type this panel offers.
     */
    public static final String CALCNAME = "SHARE";
    public static final String CALC_CATEGORY = "SHAREANDRANK";
    /**
     * Resolved once from the resource bundle when the class is initialised; getCategoryDescription
     * returns it for every calctype.
     */
    public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHARERANKCATEGORY_LABEL");

    /**
     * Hold the fixed text pieces of the SHAREMEASURE_LABEL sentence, which getPanel splits at the
     * {0} to {3} placeholders so the links and combos appear inline between them.
     */
    private JLabel m_share1Label;
    private JLabel m_share2Label;
    private JLabel m_share3Label;
    private JLabel m_share4Label;
    private JLabel m_share5Label;
    /**
     * Shows "(...)" when no member qualifier is set and the text built from the qualifiers
     * otherwise; clicking it opens the qualify dialog wired in getPanel.
     */
    private HyperLabel m_qualify1Label = new HyperLabel("(...)");
    private JLabel m_qualify2Label;

    /**
     * Candidate measure names in CUBE.MEASURE form, followed by a "|" separator and the
     * more-measures label; init replaces this vector and reads only its first element to seed the
     * measure link.
     */
    private Vector m_dcm0 = new Vector();
    /**
     * The measure link; firstmeasure is copied from its text, which is bare or cube-qualified
     * depending on the awm.calc.measure.qon preference.
     */
    private HyperLabel m_hlc0 = new HyperLabel("");

    /**
     * Hierarchy names of the selected dimension; getPanel makes m_hlc01 display this model.
     */
    private DefaultComboBoxModel m_dcm01 = new DefaultComboBoxModel();
    private HyperLinkCombo m_hlc01 = new HyperLinkCombo();

    /**
     * Dimension names that the edited cube shares with the source measure's cube; m_hlc02 displays
     * this model.
     */
    private DefaultComboBoxModel m_dcm02 = new DefaultComboBoxModel();
    private HyperLinkCombo m_hlc02 = new HyperLinkCombo();

    /**
     * Localized share-basis choices. The chosen text is stored as shareClause and compared
     * verbatim with the resource strings in getExpression, so the display text doubles as the key.
     */
    private DefaultComboBoxModel m_dcm03 = new DefaultComboBoxModel();
    private HyperLinkCombo m_hlc03 = new HyperLinkCombo();

    /**
     * Holds level names in ancestor mode, or a member description, a "|" separator and a Select
     * entry in member mode; m_hlc04 is hidden for the top and parent bases.
     */
    private DefaultComboBoxModel m_dcm04 = new DefaultComboBoxModel();
    private HyperLinkCombo m_hlc04 = new HyperLinkCombo();

    /**
     * Created only in getPanel; init validates it only when it exists, so init may run before the
     * panel is built.
     */
    private JPanel flowPanel;
    private JPanel flowPanel2;

    private JCheckBox m_qual;
    /**
     * Mirrors m_addpercentflag; when ticked, getExpression multiplies the share result by 100.
     */
    private JCheckBox m_addpercent = new JCheckBox(StringUtils.stripMnemonic(ResourceUtils.getString("MODELER.DERIVEDMEASURE.MULTIPLY1BY100")));
    /**
     * Read-only view of the current expression's syntax, refreshed after each change that calls
     * getExpression.
     */
    private JTextArea expArea = new JTextArea();
    protected JScrollPane descScrollPane;

    /**
     * Told after each user change so the host can react. It is used without a null check, so
     * setValueChanged must be called before the user can act on the panel.
     */
    private PanelChanged m_parentPanel;
    /**
     * Function name that getExpression passes to OLAPFunctionExpression; init sets it to the
     * calculation type it was given.
     */
    private String calculationType = null;
    private String firstmeasure = null;
    private String secondmeasure = null;
    /**
     * Cube part of the source measure when the preference is not "y"; getMeasureDO and
     * getExpression rebuild the cube-qualified name from it.
     */
    private String firstcube = null;
    /**
     * calcDimension and calcHierarchy hold names only, and getExpression looks them up again by
     * name in measCube each time it runs.
     */
    private String calcDimension = null;
    private String calcHierarchy = null;
    /**
     * Holds a level name in ancestor mode but a dimension member value in member mode, matching
     * what is written into and read from the fifth function argument.
     */
    private String calcLevel = null;
    /**
     * Localized text of the chosen basis, matching one m_dcm03 entry.
     */
    private String shareClause = null;
    /**
     * Basis that getMemberInfo restores when the member picker returns nothing; it is updated
     * whenever a top, parent or member basis is committed.
     */
    private String oldClause = null;
    /**
     * Cube handed to init. Its owning schema is searched for the source measure's cube, and its
     * dimensions supply the dimension and hierarchy objects of the expression.
     */
    private MdmCube measCube = null;
    /**
     * Derived measure being edited, or null when a new one is created; init parses an existing
     * expression only when this is non-null.
     */
    private MdmDerivedMeasure thismeas = null;
    protected UCubeDO m_cubeDO;
    /**
     * Replaced by a fresh list on each getAllMeasureDOs call.
     */
    private ArrayList availMeasList = new ArrayList();
    protected WorkspaceDO m_workspaceDO;
    /**
     * The qualifier list last returned by the qualify dialog, or copied from qualmeacond1 in init;
     * init passes it to processQDRCondition.
     */
    protected List<Qualifier> qualListmeas1;
    /**
     * String-valued qualifiers that getExpression wraps around the measure column as a QDR; an
     * empty list means the bare column is used.
     */
    protected List<Qualifier> qualmeacond1 = new ArrayList();
    protected SymmetricCondition m_symcond;
    protected String m_strmore = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");
    protected String m_oldhlcValue;
    protected Component parentFrame;
    /**
     * Set from an existing expression in getExpressionType and from the checkbox; getExpression
     * reads it to decide on the times-100 wrapper.
     */
    private boolean m_addpercentflag = false;
    /**
     * Filled by getAllMeasure and not cleared there, so it grows over calls; contains() keeps each
     * measure in it once.
     */
    protected ArrayList avlMeasList = new ArrayList();
    private String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");

    public SharePanel() {
    }

    /**
     * Returns the same resource label whatever calctype is passed.
     */
    public String getDescription(String calctype) {
        return ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHARETYPE_LABEL");
    }

    public boolean hideCalc(String calctype) {
        return false;
    }


    /**
     * The component stored here decides the owner type passed to the qualify dialog.
     */
    public void setParent(String calctype, Component c) {
        parentFrame = c;
    }

    /**
     * Keeps a UCubeDO or a WorkspaceDO and ignores any other value. m_cubeDO must be present
     * before init, because the measure, dimension and qualifier lookups start from it.
     */
    public void setProperty(String pluginName, Object value) {
        if (value instanceof UCubeDO) {
            m_cubeDO = (UCubeDO) value;
        } else if (value instanceof WorkspaceDO) {
            m_workspaceDO = (WorkspaceDO) value;
        }
    }

    public void setValueChanged(String calctype, PanelChanged panel) {
        m_parentPanel = panel;
    }


    /**
     * Reads thismeas back into the selection fields. Expected shape: an optional binary operator
     * whose first argument is the share call. The call's arguments are 0 the measure column,
     * perhaps inside a QDR, 1 OF, 2 a hierarchy or dimension, 3 the basis keyword, and 4 a member
     * string or level for MEMBER and LEVEL. Any binary operator at the top is taken as the
     * times-100 form that getExpression writes. The caltype argument is not used.
     */
    public void getExpressionType(String caltype) {
        Expression expression = thismeas.getMeasureExpression();
        OLAPFunctionExpression finalExpression = null;
        // The calculation type is stored as the measure's description of type AWMDescriptionType;
        // init later overrides it with its own caltype.
        MdmDescriptionType desc = new MdmDescriptionType("AWMDescriptionType");
        setCalcType(thismeas.getDescription(desc));

        if (expression instanceof BinaryOperatorExpression) {
            finalExpression = (OLAPFunctionExpression)
                              ( (BinaryOperatorExpression) expression).getArguments()[0];
            m_addpercentflag = true;
        } else if (thismeas.getMeasureExpression() instanceof OLAPFunctionExpression) {
            finalExpression = (OLAPFunctionExpression) expression;
        }

        // Slot 0 of the share call is the measure, taken as plain first and replaced by the QDR's
        // base expression when it is qualified.
        FunctionArgument args[] = finalExpression.getArguments();
        TypedExpression typeexp = (TypedExpression) args[0];

        //Get Qualifier
        if (args[0] instanceof QDRExpression) {
            // Cleared first so qualifiers from a previous read do not pile up; every qualifier of
            // the QDR is copied, with no filtering by expression type.
            if (qualmeacond1 != null && qualmeacond1.size() > 0) qualmeacond1.clear();
            QDRExpression qdrexp = (QDRExpression) args[0];
            typeexp = qdrexp.getBaseExpression();
            Qualifier[] qdrarr = qdrexp.getQualifiers();
            for (int i = 0; i < qdrarr.length; i++) {
                Qualifier myqdr = qdrarr[i];
                qualmeacond1.add(myqdr);
            }
        }
        //end of qualifier

        //Get MeasName
        ColumnExpression colexp = (ColumnExpression) typeexp;
        // Builds QUERY.COLUMN and keeps what follows the first dot. For query SALES_CUBE and
        // column AMOUNT this gives SALES_CUBE.AMOUNT, so the stored measure is AMOUNT.
        String firstmeasure = colexp.getQuery().getName() + "." + colexp.getColumnName();
        setFirstMeasure(firstmeasure.substring(firstmeasure.indexOf(".") + 1));
        //end of MeasName

        MdmLevelHierarchy levelhie = null;
        MdmHierarchy hie = null;
        MdmPrimaryDimension dim1 = null;
        String level = null;

        //Get dimention
        DimensionArgument dima = (DimensionArgument) args[2];
        // Slot 2 may hold a primary dimension or one of its hierarchies. getExpression always
        // writes a hierarchy there, and in the hierarchy case the primary dimension is taken from
        // it.
        MdmDimension mdmDim = dima.getDimension();
        if (mdmDim instanceof MdmPrimaryDimension) {
            dim1 = (MdmPrimaryDimension) mdmDim;
        } else if (mdmDim instanceof MdmHierarchy) {
            hie = (MdmHierarchy) mdmDim;
            dim1 = hie.getPrimaryDimension();
        }

        setCalcDimension(dim1.getName());
        //end of Dimension

        //Get hierarcy
        setCalcHierarchy(hie.getName());
        //end of hierarcy

        //get the level
        args[1] = KeywordCatalog.OF;
        args[2] = dima;
        FunctionArgument fa = args[3];
        // Basis keywords are compared by identity with the KeywordCatalog constants. Each branch
        // stores the same localized string that init later selects in the basis combo.
        if (fa == KeywordCatalog.TOP) {
            setShareClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY"));
        } else if (fa == KeywordCatalog.PARENT) {
            setShareClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT"));
        } else if (fa == KeywordCatalog.MEMBER) {
            setShareClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER"));
            // For MEMBER, slot 4 holds the member value as a string, which is kept in calcLevel.
            StringExpression sexp = (StringExpression) args[4];
            setCalcLevel(sexp.getValue());
        } else if (fa == KeywordCatalog.LEVEL) {
            setShareClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR"));
            // For LEVEL, slot 4 wraps a hierarchy level; only its name is kept, and getExpression
            // looks the level up again by name.
            DimensionArgument levarg = (DimensionArgument) args[4];
            MdmHierarchyLevel levelhier = (MdmHierarchyLevel) levarg.getDimension();
            setCalcLevel(levelhier.getName());
        }
        //end of getting the level
    }

    /**
     * Prepares the panel for a new or an existing measure. The fields are reset first so the
     * previous measure's choices cannot leak in, then getExpressionType refills them from meas
     * when it is given. The combos are repopulated, and stored choices are selected or defaults
     * taken from the first entries. The expression is then rebuilt. Exceptions in the main block
     * are logged and printed rather than passed to the caller.
     */
    public void init(String caltype, Connection conn,
                     MdmMetadataProvider mdm, MdmCube cube,
                     MdmDerivedMeasure meas) throws Exception {

        // A value of "y" means the measure link shows CUBE.MEASURE; any other value means the link
        // shows the bare name and the cube is kept in firstcube.
        String thisPref = PreferencesManager.getInstance()
            .getPreference("awm.calc.measure.qon");
        measCube = cube;
        thismeas = meas;
        setCalcDimension(null);
        setCalcHierarchy(null);
        setCalcLevel(null);
        setFirstMeasure(null);
        // Reset before parsing, so that only an existing times-100 expression turns the checkbox
        // on.
        m_addpercentflag = false;

        if (thismeas != null) {
            getExpressionType(caltype);
        }
        String MeasName = getFirstMeasure();
        List dimList = null;
        String dim = "";
        try {
            UModelDO uDO = null;
            List hiList = null;
            MdmHierarchy mhier = null;
            MdmLevelHierarchy lhier = null;
            MdmPrimaryDimension mdm1 = null;
            List LevList = null;
            MdmHierarchyLevel Lev0 = null;
            // Called for its effect of rebuilding availMeasList; the returned list is not needed
            // here.
            getAllMeasureDOs();

            // Listeners come off before the models are emptied and refilled, so those changes do
            // not reach itemStateChanged; they are put back near the end of this method.
            m_hlc01.removeItemListener(this);
            m_hlc02.removeItemListener(this);
            m_hlc03.removeItemListener(this);
            m_hlc04.removeItemListener(this);
            //Clear FIRST measure Combobox
            m_dcm0.removeAllElements();
            m_dcm01.removeAllElements();
            m_dcm02.removeAllElements();
            m_dcm03.removeAllElements();
            m_dcm04.removeAllElements();

            // The filtered names are followed by a separator and the more-measures entry, but only
            // the first name is used below.
            m_dcm0 = getFilteredMeasures();
            m_dcm0.addElement("|");
            m_dcm0.addElement(m_strmore);

            // Seeds the link from the first candidate. For SALES_CUBE.AMOUNT, preference "y" shows
            // the whole string; otherwise the link shows AMOUNT and firstcube becomes SALES_CUBE.
            String str00 = (String) m_dcm0.get(0); //measure
            if (thisPref.equalsIgnoreCase("y")) {
                m_hlc0.setText(str00);
            } else {
                m_hlc0.setText(str00.substring(str00.indexOf(".") + 1));
                setFirstCube(str00.substring(0, str00.indexOf(".")));
            }

            // For an existing measure, the name read by getExpressionType replaces the seed, split
            // at the first dot in the same way.
            if (thismeas != null) {
                if (thisPref.equalsIgnoreCase("y")) {
                    m_hlc0.setText(MeasName);
                } else {
                    m_hlc0.setText(MeasName.substring(MeasName.indexOf(".") + 1));
                    setFirstCube(MeasName.substring(0, MeasName.indexOf(".")));
                }
            }
            setFirstMeasure(m_hlc0.getText());

            // Gets the source measure's dimensions that the edited cube also has. mdm1 starts as
            // the first of them and moves to the one named by calcDimension, if any.
            uDO = getMeasureDO( (String) getFirstMeasure());
            m_qualify1Label.setText("(...)");
            dimList = getAllDimensions(uDO);
            mdm1 = (MdmPrimaryDimension) dimList.get(0);
            Iterator itr = dimList.iterator();
            while (itr.hasNext()) {
                MdmPrimaryDimension nextDim = (MdmPrimaryDimension) itr.next();
                dim = nextDim.getName();
                m_dcm02.addElement(dim);
                System.out.println(dim);
                if (getCalcDimension() != null) {
                    if (dim.compareTo(getCalcDimension()) == 0) {
                        mdm1 = nextDim;
                    }
                }
            }

            str00 = (String) m_dcm02.getElementAt(0);

            // Hierarchies of the chosen dimension fill the hierarchy combo, and the first one
            // decides whether the ancestor basis is offered.
            hiList = mdm1.getHierarchies();
            mhier = (MdmHierarchy) hiList.get(0);
            Iterator itr1 = hiList.iterator();
            while (itr1.hasNext()) {
                String hier0 = ((MdmHierarchy) itr1.next()).getName();
                m_dcm01.addElement(hier0);
            }

            // Top, member and parent are always offered, in this order. The ancestor basis needs
            // levels, so it is added only for a level hierarchy. With nothing selected yet, the
            // first entry added becomes the model's selection.
            m_dcm03.addElement(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY"));
            m_dcm03.addElement(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER"));
            m_dcm03.addElement(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT"));
            if (mhier instanceof MdmLevelHierarchy) {
                m_dcm03.addElement(ResourceUtils.getString(
                    "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR"));
            }

            // When editing an existing measure, the stored dimension, basis and hierarchy names
            // are selected in their models.
            if (thismeas != null) {
                m_hlc0.setText(getFirstMeasure());
                m_dcm02.setSelectedItem(getCalcDimension());
                m_dcm03.setSelectedItem(getShareClause());
                m_dcm01.setSelectedItem(getCalcHierarchy());

                // A non-null calcLevel means a member or ancestor basis. The level combo is
                // refilled with the levels of the selected hierarchy, found by matching the
                // selected dimension and hierarchy names in measCube.
                if (getCalcLevel() != null) {
                    String hier0 = (String) m_dcm01.getSelectedItem();
                    m_dcm04.removeAllElements();
                    String dim2 = (String) m_dcm02.getSelectedItem();
                    List dims1 = measCube.getDimensions();
                    MdmPrimaryDimension mdm2 = null;
                    MdmHierarchy mhier1 = null;
                    MdmLevelHierarchy mlhier1 = null;
                    MdmHierarchyLevel mhl1 = null;
                    String dim3 = null;
                    Iterator itr2 = dims1.iterator();
                    while (itr2.hasNext()) {
                        mdm2 = (MdmPrimaryDimension) itr2.next();
                        dim3 = mdm2.getName();
                        if (dim3.compareTo(dim2) == 0) {
                            mdm2 = mdm2;
                            System.out.println(dim);
                            List hiList1 = mdm2.getHierarchies();
                            Iterator itr3 = hiList1.iterator();
                            while (itr3.hasNext()) {
                                mhier = (MdmHierarchy) itr3.next();
                                String hier1 = mhier.getName();
                                if ( (Object) mhier instanceof MdmLevelHierarchy) {
                                    if (hier1.compareTo(hier0) == 0) {
                                        mlhier1 = (MdmLevelHierarchy) mhier;
                                        LevList = mlhier1.getLevels();
                                        Iterator itr4 = LevList.iterator();
                                        while (itr4.hasNext()) {
                                            Lev0 = (MdmHierarchyLevel) itr4.next();
                                            m_dcm04.addElement(Lev0.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Member basis: the dimension and hierarchy data objects are matched by ID
                    // suffix against the selected names, the last match in each list winning, and
                    // the member's short description is queried. That label is appended after any
                    // level names already listed, followed by a "|" separator and the Select entry
                    // that reopens the member picker.
                    if (getShareClause().compareTo(ResourceUtils.getString(
                        "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER")) == 0) {

                        UDimensionDO udim = null;
                        String dimSource = (String) m_dcm02.getSelectedItem();

                        List dimList1 = m_cubeDO.getDimensionDOs();
                        Iterator itr5 = dimList1.iterator();
                        while (itr5.hasNext()) {
                            UDimensionDO nextUDim = (UDimensionDO) itr5.next();
                            String uDimID = nextUDim.getID();
                            if (uDimID.endsWith(dimSource)) {
                                udim = nextUDim;
                            }
                        }
                        UHierarchyDO uhie = null;
                        String hieSource = (String) m_dcm01.getSelectedItem();

                        List hiList1 = udim.getHierarchyDOs();
                        Iterator itr6 = hiList1.iterator();
                        while (itr6.hasNext()) {
                            UHierarchyDO nextUHie = (UHierarchyDO) itr6.next();
                            String uHieID = nextUHie.getID();
                            if (uHieID.endsWith(hieSource)) {
                                uhie = nextUHie;
                            }
                        }
                        StringSource source = (StringSource) uhie.getHierarchy().
                            getSource();
                        UDimensionDO uCurrDim = udim;
                        String valLab = (String) runQuery(uCurrDim.getDimension()
                            .getShortValueDescriptionAttribute().getSource()
                            .join(source, getCalcLevel()));

                        m_dcm04.addElement(valLab);
                        m_dcm04.addElement("|");
                        m_dcm04.addElement(ResourceUtils.getString(
                            "MODELER.DERIVEDMEASURE.SELECT"));
                        m_hlc04.setVisible(true);
                    }

                    else if (getShareClause().compareTo(ResourceUtils.
                        getString(
                            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR")) ==
                             0) {
                        // Ancestor basis: the stored level name is selected and the level combo is
                        // shown.
                        m_dcm04.setSelectedItem(getCalcLevel());
                        String lev05 = (String) m_dcm04.getSelectedItem();
                        System.out.println(lev05);
                        m_hlc04.setVisible(true);
                        m_hlc04.validate();
                    }
                }
            } else {
                // New measure: every selection field takes the first entry of its model, so the
                // basis starts as top of hierarchy and no level is set.
                setFirstMeasure(m_hlc0.getText());
                setCalcDimension( (String) m_dcm02.getElementAt(0));
                setCalcHierarchy( (String) m_dcm01.getElementAt(0));
                setShareClause( (String) m_dcm03.getElementAt(0));
                setCalcLevel(null);
            }

            // The basis in effect now is the one getMemberInfo falls back to.
            oldClause = getShareClause();
            // Overrides any type read from the description with the type this panel was opened
            // for.
            setCalcType(caltype);

            // A null qualListmeas1, as on the first init, leaves qualmeacond1 as getExpressionType
            // filled it. A list kept from an earlier dialog or init replaces it with that list's
            // string-valued qualifiers.
            processQDRCondition(qualListmeas1);
            Expression exp = getExpression(caltype);
            m_oldhlcValue = m_hlc0.getText();

            if (m_addpercentflag) {
                m_addpercent.setSelected(true);
            } else {
                m_addpercent.setSelected(false);
            }

            // With qualifiers present, their description becomes the qualify link's text, and
            // qualListmeas1 takes its own copy. processQDRQualifiers gets the cube that owns the
            // source measure, whether the measure is stored or derived.
            if (qualmeacond1 != null && qualmeacond1.size() > 0) {

                // MeasName is the name captured right after getExpressionType, before the link
                // text was adjusted.
                UModelDO uModelDO1 = getMeasureDO(MeasName);
                UCubeDO uCube1 = null;

                if (uModelDO1 instanceof UMeasureDO) {
                    UMeasureDO uMeasP3 = (UMeasureDO) uModelDO1;
                    uCube1 = uMeasP3.getCubeDO();
                }
                else if (uModelDO1 instanceof UDerivedMeasureDO) {
                    UDerivedMeasureDO uDerivedMeas = (UDerivedMeasureDO) uModelDO1;
                    uCube1 = uDerivedMeas.getOwnerCubeDO();
                }
                String strQualLab = processQDRDescription(
                    qualmeacond1);
                m_qualify1Label.setText(strQualLab);
                qualListmeas1 = new ArrayList<Qualifier>(qualmeacond1);
                processQDRQualifiers(uCube1,
                                     qualmeacond1);
            }

            if (exp != null) expArea.setText(exp.toSyntax());
            // Reattached only after all models hold their final values.
            m_hlc01.addItemListener(this);
            m_hlc02.addItemListener(this);
            m_hlc03.addItemListener(this);
            m_hlc04.addItemListener(this);

            if (flowPanel != null)
                flowPanel.validate();
        } catch (Exception e) {
            Logger.logError("CompCalcPanels.init", e.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
        }
    }

    public void setCalcType(String type1) {
        calculationType = type1;
    }

    public String getCalcType() {
        return calculationType;
    }

    public void cleanup(String caltype) {
    }

    /**
     * Builds the UI. A required-settings block holds one wrapped sentence of labels and controls;
     * an optional block holds the percent checkbox and the expression view. It also wires the link
     * listeners, so it must run before users can change the measure or its qualifiers.
     */
    public JPanel getPanel(String calctype) {
        JPanel p1 = new JPanel();
        p1.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel reqPanel = new JPanel();
        reqPanel.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 4;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.NORTH;
        gbc.insets = new Insets(5, 5, 5, 5);

        flowPanel = new JPanel();
        String s1 = ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
        JLabel l1 = new JLabel(StringUtils.stripMnemonic(s1));
        reqPanel.add(l1, gbc);
        l1.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(s1));
        l1.setLabelFor(flowPanel);
        flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        String s0 = ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_LABEL");
        // The sentence must contain {0}, {1}, {2} and {3} in that order. Each split keeps the text
        // before one placeholder as a label and passes the rest on. For "A {0} B {1} C {2} D {3}
        // E" the labels read "A ", " B ", " C ", " D " and " E". The measure and qualifier links
        // follow A, the hierarchy combo follows B, the dimension combo follows C, and the basis
        // and level combos follow D.
        String[] temp = s0.split("\\{0\\}");
        String s01 = temp[1];
        m_share1Label = new JLabel(temp[0]);
        flowPanel.add(m_share1Label);
        m_hlc0.setForeground(Color.BLUE);
        m_hlc0.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // Clicking the measure link opens the measure selection dialog over the measures gathered
        // by getAllMeasure, with the current one preselected. On a confirmed selection the combos
        // are rebuilt for the new measure and the expression is redrawn; otherwise only the
        // listeners are reattached.
        m_hlc0.addActionListener(new HyperLabelActionListener() {
            public void actionPerformed(Object obj, String message) {
                String str0;
                UModelDO model1 = null;
                UCubeDO uCube = null;
                String MeasName;
                str0 = m_hlc0.getText();
                m_hlc01.removeItemListener(SharePanel.this);
                m_hlc02.removeItemListener(SharePanel.this);
                m_hlc03.removeItemListener(SharePanel.this);
                m_hlc04.removeItemListener(SharePanel.this);

                // Under "y" the link already shows CUBE.MEASURE; otherwise firstcube is put back
                // in front for the lookup in getMeasure.
                String thisPref = PreferencesManager.getInstance()
                    .getPreference("awm.calc.measure.qon");
                if (thisPref.equalsIgnoreCase("y")) MeasName = m_hlc0.getText();
                else MeasName = getFirstCube().concat(".").concat(str0);

                model1 = getMeasureDO(str0);
                DimensionArgument darg1 = null;
                MdmMeasure mdmeas = null;
                UMeasureSelectionDialog m_selctnDlg;
                UMeasureDO uMeasure = null;
                UCubeDO cubeDo;
                List qual1;
                List dim1;
                String sMem = null;
                QualifyDimension qualDim, qdim1;
                List lstAllCubes = null;
                UBiBeanUtil biBeanUtil;
                List<QualifyDimension> qualDimList = null;

                uCube = null;
                if (model1 instanceof UMeasureDO) {
                    UMeasureDO uMeas3 = (UMeasureDO) model1;
                    uCube = uMeas3.getCubeDO();
                }
                else if (model1 instanceof UDerivedMeasureDO) {
                    UDerivedMeasureDO uDerivedMeas = (UDerivedMeasureDO) model1;
                    uCube = uDerivedMeas.getOwnerCubeDO();
                }

                ArrayList lstAllMeas = getAllMeasure();
                mdmeas = getMeasure(MeasName);
                m_selctnDlg = new UMeasureSelectionDialog(AwmFrame.getInstance(),
                    titleMsg, lstAllMeas,
                    mdmeas);

                if (m_selctnDlg.runDialog()) {
                    // The selected ID loses everything up to its first dot. For A.B.C, preference
                    // "y" shows B.C; otherwise the link shows C and firstcube becomes B.
                    String newMeas = m_selctnDlg.getSelectedMeasureID();
                    System.out.println(newMeas);
                    String newMeas1 = newMeas.substring(newMeas.indexOf(".") + 1);
                    if (thisPref.equalsIgnoreCase("y")) {
                        m_hlc0.setText(newMeas1);
                    }
                    else {
                        m_hlc0.setText(newMeas1.substring(newMeas1.indexOf(
                            ".") + 1));
                        setFirstCube(newMeas1.substring(0, newMeas1.indexOf(".")));
                    }
                    setFirstMeasure(m_hlc0.getText());
                    // The new measure starts without qualifiers, so the qualify link returns to
                    // its empty state.
                    qualmeacond1.clear();
                    m_qualify1Label.setText("(...)");

                    m_dcm01.removeAllElements();
                    m_dcm02.removeAllElements();
                    m_dcm03.removeAllElements();
                    m_dcm04.removeAllElements();
                    // The basis combo is rebuilt in its fixed order, which resets its selection to
                    // the first entry.
                    m_dcm03.addElement(ResourceUtils.getString(
                        "MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY"));
                    m_dcm03.addElement(ResourceUtils.getString(
                        "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER"));
                    m_dcm03.addElement(ResourceUtils.getString(
                        "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT"));

                    // The dimension and hierarchy combos follow the new measure: the dimensions it
                    // shares with the edited cube, then the hierarchies of the first such
                    // dimension.
                    UModelDO uModDO = getMeasureDO(newMeas1);
                    List dimList1 = getAllDimensions(uModDO);
                    MdmPrimaryDimension mdm1 = (MdmPrimaryDimension)
                        dimList1.
                        get(0);
                    Iterator itr = dimList1.iterator();
                    while (itr.hasNext()) {
                        String dim = ((MdmPrimaryDimension) itr.next()).getName();
                        m_dcm02.addElement(dim);
                        System.out.println(dim);
                    }

                    List hiList = mdm1.getHierarchies();
                    MdmHierarchy mhier = (MdmHierarchy) hiList.get(0);
                    Iterator itr1 = hiList.iterator();
                    while (itr1.hasNext()) {
                        String hier0 = ((MdmHierarchy) itr1.next()).getName();
                        m_dcm01.addElement(hier0);
                    }

                    // For a level hierarchy the ancestor basis is offered, and calcLevel takes the
                    // first level, which the emptied model selects automatically when it is added.
                    if ( (Object) mhier instanceof MdmLevelHierarchy) {
                        m_dcm03.addElement(ResourceUtils.getString(
                            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR"));
                        List LevList = ( (MdmLevelHierarchy) mhier).
                            getHierarchyLevels();
                        m_dcm04.removeAllElements();
                        Iterator itr2 = LevList.iterator();
                        while (itr2.hasNext()) {
                            MdmHierarchyLevel Lev0 = (MdmHierarchyLevel) itr2.
                                next();
                            String lev0 = Lev0.getName();
                            m_dcm04.addElement(lev0);
                        }
                        String firstval = (String) m_dcm04.getSelectedItem();
                        setCalcLevel(firstval);
                    }
                    // Only firstmeasure, firstcube and calcLevel change here; calcDimension,
                    // calcHierarchy and shareClause keep their earlier values for this
                    // getExpression call.
                    m_hlc04.setVisible(false);
                    Expression exp = getExpression(null);
                    if (exp != null) expArea.setText(exp.toSyntax());
                    m_parentPanel.changed();
                }
                m_hlc01.addItemListener(SharePanel.this);
                m_hlc02.addItemListener(SharePanel.this);
                m_hlc03.addItemListener(SharePanel.this);
                m_hlc04.addItemListener(SharePanel.this);
            }
        });
        flowPanel.add(m_hlc0);
        m_qualify1Label.setForeground(Color.BLUE);
        m_qualify1Label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clicking the qualifier link lets the user fix members of the source measure's
        // dimensions. On OK the chosen members become string qualifiers, the link shows their
        // descriptions or "(...)", and the expression is rebuilt.
        m_qualify1Label.addActionListener(new HyperLabelActionListener() {
            public void actionPerformed(Object obj, String message) {
                String measName = m_hlc0.getText();
                UCubeDO uCube;

                UModelDO model1 = getMeasureDO(measName);
                uCube = null;
                if (model1 instanceof UMeasureDO) {
                    UMeasureDO uMeas3 = (UMeasureDO) model1;
                    uCube = uMeas3.getCubeDO();
                }
                else if (model1 instanceof UDerivedMeasureDO) {
                    UDerivedMeasureDO uDerivedMeas = (UDerivedMeasureDO) model1;
                    uCube = uDerivedMeas.getOwnerCubeDO();
                }

                Hashtable<String, Boolean> hashTable = getLikeDimMap(uCube);
                Hashtable m_calcDimList = new Hashtable();

                UBiBeanUtil biBeanUtil = new UBiBeanUtil(m_workspaceDO);
                // One entry per dimension of the source cube, flagged when the edited cube lacks
                // that dimension and prefilled with any member already chosen.
                List<QualifyDimension> qualDimList = getQualifyDimensions(uCube, m_cubeDO,
                    qualmeacond1);

                boolean isOK;

                // The dialog owner is parentFrame, treated as a Dialog whenever it is not a Frame.
                if (parentFrame instanceof Frame)
                    isOK = biBeanUtil.getQualifyMeasureUI( (Frame) parentFrame,
                    model1, qualDimList, null);
                else
                    isOK = biBeanUtil.getQualifyMeasureUI( (Dialog) parentFrame,
                    model1, qualDimList, null);

                if (isOK) {
                    // Only dimensions given a member produce a qualifier. An empty list means no
                    // qualification: qualmeacond1 is emptied and the link reverts to "(...)".
                    qualListmeas1 = getQualifiers(qualDimList);
                    String symStr = "(...)";
                    if (qualListmeas1.size() == 0 || qualListmeas1 == null) {
                        qualmeacond1.clear();
                    }
                    else
                        symStr = processSymCondition(qualDimList);
                    // Refills qualmeacond1 with the string-valued qualifiers that getExpression
                    // wraps around the measure.
                    processQDRCondition(qualListmeas1);
                    m_qualify1Label.setText(symStr);
                    Expression exp = getExpression(null);
                    if (exp != null) expArea.setText(exp.toSyntax());
                    m_parentPanel.changed();
                }
            }
        });
        flowPanel.add(m_qualify1Label);

        String[] temp2 = s01.split("\\{1\\}");
        String s02 = temp2[1];
        m_share2Label = new JLabel(temp2[0]);
        flowPanel.add(m_share2Label);
        m_hlc01.setModel(m_dcm01);
        flowPanel.add(m_hlc01);

        String[] temp3 = s02.split("\\{2\\}");
        String s03 = temp3[1];
        m_share3Label = new JLabel(temp3[0]);
        flowPanel.add(m_share3Label);
        m_hlc02.setModel(m_dcm02);
        flowPanel.add(m_hlc02);

        // The text after {3} is kept for the closing label, which is added after the level combo
        // so that combo sits right after the basis combo.
        String[] temp4 = s03.split("\\{3\\}");
        m_share4Label = new JLabel(temp4[0]);
        flowPanel.add(m_share4Label);
        m_hlc03.setModel(m_dcm03);
        flowPanel.add(m_hlc03);
        m_hlc04.setModel(m_dcm04);
        // Hidden until a member or ancestor basis needs it.
        m_hlc04.setVisible(false);
        flowPanel.add(m_hlc04);
        String s04 = ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHARETYPE_LABEL");
        m_share5Label = new JLabel(temp4[1]);
        flowPanel.add(m_share5Label);
        // Constraints for the sentence row. Fill and anchor are each set twice, and the later
        // VERTICAL and WEST values are the ones in effect when flowPanel is added.
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = gbc.REMAINDER;
        gbc.gridheight = 1;
        gbc.weighty = 1;
        gbc.weightx = 0;
        gbc.fill = gbc.BOTH;
        gbc.anchor = gbc.EAST;
        gbc.fill = gbc.VERTICAL;
        gbc.anchor = gbc.WEST;
        gbc.insets = new Insets(5, 0, 5, 5);
        reqPanel.add(flowPanel, gbc);

        gbc.gridy++;
        JPanel optPanel = new JPanel();
        optPanel.setLayout(new GridBagLayout());
        JLabel l2 = new JLabel(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.OPTIONALSETTNGS"));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.EAST;
        gbc.insets = new Insets(5, 5, 5, 5);

        String str2 = ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.MULTIPLY1BY100");
        m_addpercent.setMnemonic(StringUtils.getMnemonicKeyCode(str2));

        // Both branches rebuild the expression; only the flag differs, and getExpression reads it
        // to add or drop the times-100 wrapper.
        m_addpercent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // getExpression ignores its argument, so null is passed.
                String calctype = null;
                if (m_addpercent.isSelected()) {
                    m_addpercentflag = true;
                    Expression exp = getExpression(calctype);
                    if (exp != null) expArea.setText(exp.toSyntax());
                } else {
                    m_addpercentflag = false;
                    Expression exp = getExpression(calctype);
                    if (exp != null) expArea.setText(exp.toSyntax());
                }
                m_parentPanel.changed();
            }
        });
        gbc.gridy++;
        gbc.gridheight = 1;
        optPanel.add(m_addpercent, gbc);

        JLabel fmlaLabel = MiscUtils.NewJLabel(
            "MODELER.DERIVEDMEASURE.EXPRESSION");
        gbc.gridy++;

        optPanel.add(fmlaLabel, gbc);

        // Four wrapped, read-only rows inside a scroll pane with a minimum size of 350 by 80.
        expArea.setRows(4);
        expArea.setLineWrap(true);
        expArea.setWrapStyleWord(true);
        expArea.setEditable(false);
        descScrollPane = new JScrollPane();

        descScrollPane.getViewport().add(expArea);
        fmlaLabel.setLabelFor(descScrollPane);
        descScrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        descScrollPane.setMinimumSize(new Dimension(350, 80));
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weighty = 0;
        gbc.gridy++;
        optPanel.add(descScrollPane, gbc);

        // The required block gets the vertical weight, and the optional block stays at its
        // preferred height below it.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.weighty = 1;
        gbc.anchor = gbc.EAST;
        gbc.fill = gbc.BOTH;
        gbc.weightx = 1;
        gbc.insets = new Insets(5, 0, 5, 5);
        p1.add(reqPanel, gbc);

        gbc.gridy++;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridheight = gbc.REMAINDER;
        gbc.anchor = gbc.EAST;
        gbc.fill = gbc.HORIZONTAL;
        p1.add(optPanel, gbc);
        return p1;
    }

    /**
     * Scans the accumulated MdmMeasure list and compares the part of each ID after the first dot
     * with meas0, so for ID X.Y the name Y matches. The last match wins, and null is returned when
     * nothing matches.
     */
    private MdmMeasure getMeasure(String meas0) {
        List lstAllMeas = getAllMeasure();
        MdmMeasure model1 = null;
        Iterator itr = lstAllMeas.iterator();
        int pos;
        while (itr.hasNext()) {
            MdmMeasure mdMeas = (MdmMeasure) itr.next();
            String id = mdMeas.getID();
            pos = id.indexOf(".");
            if (id.substring(pos + 1).equals(meas0))
                model1 = mdMeas;
        }
        return model1;
    }

    /**
     * Maps every dimension ID of uCube1 to whether m_cubeDO has a dimension with the same ID. For
     * dimensions TIME and PRODUCT against a cube with only TIME, the map holds TIME true and
     * PRODUCT false. Errors are logged and shown, and the map built so far is returned.
     */
    private Hashtable<String, Boolean> getLikeDimMap(UCubeDO uCube1) {
        String methodName = "getLikeDimMap";
        List listDims = uCube1.getDimensionDOs();
        List listDims1 = m_cubeDO.getDimensionDOs();
        boolean bexists = false;
        Hashtable<String, Boolean> hashTable = new Hashtable<String, Boolean>();
        try {
            Iterator itr = listDims.iterator();
            UDimensionDO uDim;
            int result = 0;

            while (itr.hasNext()) { //get the dimension ID
                uDim = (UDimensionDO)itr.next();
                String strID = uDim.getID();
                bexists = false;
                //Cube2
                Iterator itr1 = listDims1.iterator();
                while (itr1.hasNext()) { //get the dimension ID from 2nd cube
                    uDim = (UDimensionDO)itr1.next();
                    String strID2 = uDim.getID();
                    result = strID.compareTo(strID2);
                    if(result == 0) {
                        bexists = true;
                    }
                }
                hashTable.put(strID, new Boolean(bexists));
            }
        } catch(Exception e) {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        return hashTable;
    }



    /**
     * Builds one QualifyDimension per dimension of uDOMeas, in its order. The last constructor
     * flag is true when refMeasInputCube has no dimension with the same ID. The member comes from
     * a string-valued qualifier on the very same dimension object, compared by reference, with the
     * last such qualifier winning; otherwise it is null.
     */
    public List<QualifyDimension> getQualifyDimensions(UCubeDO uDOMeas,
    UCubeDO refMeasInputCube, List<Qualifier> listQualifiers) {
        List<QualifyDimension> qualDimList = new ArrayList<QualifyDimension>();
        QualifyDimension qualDim;
        UDimensionDO dimDO;
        UDimensionDO dimDO1;
        String dimMember = null;
        String methodName = "getQualifyDimensions";
        boolean blnLikeDim = false;
        List dimDOList0 = uDOMeas.getDimensionDOs();
        List listDims = refMeasInputCube.getDimensionDOs();
        try {
            MdmPrimaryDimension mdmDim = null;

            Iterator itr0 = dimDOList0.iterator();
            while(itr0.hasNext()) {
                dimDO = (UDimensionDO)itr0.next();
                mdmDim = dimDO.getDimension();
                String strID1 = dimDO.getID();
                // Starts true and becomes false once an ID match is found in the reference cube.
                boolean gotcha = true;
                dimMember = null;

                Iterator itr = listDims.iterator();
                while(itr.hasNext()) {
                    dimDO1 = (UDimensionDO)itr.next();
                    String strID2 = dimDO1.getID();
                    int result = strID1.compareTo(strID2);
                    if(result == 0) {
                        gotcha = false;
                    }
                }

                //Qualifier Member
                for (Qualifier qual : listQualifiers) {
                    TypedExpression typedExp = qual.getExpression();
                    MdmPrimaryDimension mdmDim0 = qual.getDimension();
                    if (mdmDim0 == mdmDim) {
                        if (typedExp instanceof StringExpression) {
                            StringExpression strExp = (StringExpression)typedExp;
                            dimMember = strExp.getValue();
                        }
                    }
                }
                qualDim = new QualifyDimension(mdmDim, dimMember, null, gotcha);
                qualDimList.add(qualDim);
            }
        } catch(Exception e){
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        return qualDimList;
    }

    /**
     * Turns the dialog's choices back into qualifiers: one string qualifier per dimension that has
     * a member, and none for the others. The result is never null but may be empty.
     */
    public List<Qualifier> getQualifiers(List<QualifyDimension> listQualifyDims){
        List<Qualifier> listQual = new ArrayList<Qualifier>();
        List<Qualifier> listCol = new ArrayList<Qualifier>();
        Iterator itDims = listQualifyDims.iterator();
        while (itDims.hasNext()) {
            QualifyDimension qualDim = (QualifyDimension) itDims.next();
            MdmPrimaryDimension mDim = qualDim.getDimension();
            String dimMember1 = qualDim.getDimensionMember();
            if (dimMember1 != null) {
                StringExpression strExp = new StringExpression(dimMember1);
                Qualifier qualArgs = new Qualifier(mDim, strExp);
                listCol.add(qualArgs);
            }
        }
        listQual = listCol;
        return listQual;

    }

    /**
     * Builds the link text from the dialog's descriptions, skipping dimensions whose description
     * is empty or null. For PRODUCT "Tents" and TIME "2001" the result is (PRODUCT 'Tents' ,  TIME
     * '2001' ). With no descriptions it is (...), the link's empty state.
     */
    protected String processSymCondition(List qualDimList) {
        List<QualifyDimension> qualDims = qualDimList;
        String dimMember = null;
        String sMem = null;
        StringBuffer buf = null;
        String strValueDesc = null;
        String strQualString = null;
        StringBuffer buf1 = new StringBuffer("(");
        boolean bResult = false;
        String strAttr = null;
        int kk = 0;
        int ll = qualDims.size();
        Iterator itr = qualDims.iterator();
        while (itr.hasNext()) {
            QualifyDimension qualDim = (QualifyDimension) itr.next();
            strValueDesc = qualDim.getDescription();
            if (strValueDesc == null) {
                strValueDesc = "";
            }
            MdmPrimaryDimension mdmDim = qualDim.getDimension();
            if (!strValueDesc.equals("")) {
                if (!buf1.toString().equals("(")) {
                    buf1.append(",  ");
                }
                buf1.append(mdmDim.getID());
                buf1.append(" '");
                buf1.append(strValueDesc);
                buf1.append("' ");
            }
        }
        if (buf1.toString().equals("(")) {
            buf1.append("...");
        }
        buf1.append(")");
        return buf1.toString();
    }

    /**
     * Uses the same format but is driven by qualifiers: only string-valued ones count, and each
     * description comes from hashTblStr keyed by dimension ID. A missing key appends the text
     * null, as StringBuffer does for a null string.
     */
    protected String processSymCondition(List qualListRef, Hashtable hashTblStr) {
        List qualList = qualListRef;
        String strValueDesc = null;
        StringBuffer buf = null;
        String strQualString = null;
        StringExpression strExp;

        StringBuffer buf1 = new StringBuffer("(");
        boolean bResult = false;
        String strAttr = null;
        int n = qualList.size();
        Iterator itr = qualList.iterator();
        while (itr.hasNext()) {
            Qualifier qual = (Qualifier) itr.next();
            TypedExpression exp = qual.getExpression();
            MdmPrimaryDimension mdmDim = qual.getDimension();
            if (exp instanceof StringExpression) {
                exp = null;
                strAttr = null;
                if (!buf1.toString().equals("(")) {
                    buf1.append(",  ");
                }
                strValueDesc = (String) hashTblStr.get(mdmDim.getID());
                buf1.append(mdmDim.getID());
                buf1.append(" '");
                buf1.append(strValueDesc);
                buf1.append("' ");
            }
        }
        if (buf1.toString().equals("(")) {
            buf1.append("...");
        }
        buf1.append(")");
        return buf1.toString();
    }

    /**
     * Replaces qualmeacond1 with the string-valued qualifiers of the given list, in order; a null
     * list leaves qualmeacond1 as it was.
     */
    protected void processQDRCondition(List<Qualifier> qualifiers) {
        String methodName = "processQDRCondition";
        if (qualifiers != null) {
            Iterator market = null;
            if (qualmeacond1 != null)qualmeacond1.clear();
            Iterator iter = qualifiers.iterator();
            while(iter.hasNext()) {
                Qualifier expQ = (Qualifier)iter.next();
                TypedExpression expression = expQ.getExpression();
                if (expression instanceof StringExpression) {
                    expression = null;
                    qualmeacond1.add(expQ);
                }
            }
        }
    }

    /**
     * Resolves a measure name to its data object among the measures gathered by getAllMeasureDOs.
     * With preference "n" the name gets firstcube in front, and any other value uses the name as
     * given. For firstcube SALES_CUBE and name AMOUNT, the key SALES_CUBE.AMOUNT matches an ID
     * whose part after the first dot is exactly that. Without a match the first object in the list
     * is returned, not null.
     */
    public UModelDO getMeasureDO(String meaName) {
        String measureName = null;
        List lstAllMeas = getAllMeasureDOs();
        String thisPref = PreferencesManager.getInstance()
            .getPreference("awm.calc.measure.qon");
        if (thisPref.equalsIgnoreCase("n")) {
            measureName = getFirstCube().concat(".").concat(meaName);
        }
        else
            measureName = meaName;

        UModelDO model = (UModelDO) lstAllMeas.get(0);
        Iterator itr = lstAllMeas.iterator();
        int pos;
        while (itr.hasNext()) {
            UModelDO mdMeaDO = (UModelDO) itr.next();
            String id = mdMeaDO.getID();
            pos = id.indexOf(".");
            if (id.substring(pos + 1).equals(measureName))
                model = mdMeaDO;
        }
        return model;
    }

    /**
     * Builds the share expression from the selection fields and ignores its argument. The source
     * cube is found by name in measCube's schema, its query gives the measure column, and any
     * qualifiers wrap that column in a QDR. The dimension and hierarchy are found by name in
     * measCube, and the basis decides the trailing keyword and argument. Failures are logged and
     * shown; callers skip a null result.
     */
    public Expression getExpression(String dummy) {
        Expression expression1 = null;
        OLAPFunctionExpression share1 = null;
        FunctionArgument[] argArray=null;
        FunctionArgument firstArg = null;
        QDRExpression qdr = null;
        MdmCube cub = null;

        try {

            MdmSchema dbSchema = (MdmSchema) measCube.getOwner();
            List ListCub = dbSchema.getCubes();
            String MeasName = getFirstMeasure();
            String cubName="";

            String thisPref = PreferencesManager.getInstance()
                .getPreference("awm.calc.measure.qon");
            // Under "y" the cube name is the text before the first dot of firstmeasure; otherwise
            // it is firstcube.
            if (thisPref.equalsIgnoreCase("y")) {
                cubName = MeasName.substring(0, MeasName.indexOf("."));
            } else {
                cubName = getFirstCube() ;
            }

            // Cubes are compared by name, and the last one with that name wins.
            Iterator itr0 = ListCub.iterator();
            while (itr0.hasNext()) {
                MdmCube measCube0 = (MdmCube) itr0.next();
                String thisCube = measCube0.getName();
                if (thisCube.compareTo(cubName) == 0) {
                    cub = measCube0;
                }
            }

            Query col1 = cub.getQuery();
            TypedExpression mdmcol = null;

            // The column name is the measure name without its cube prefix: SALES_CUBE.AMOUNT gives
            // AMOUNT.
            if (thisPref.equalsIgnoreCase("y")) {
                mdmcol = col1.getColumnExpression(MeasName.substring(MeasName.indexOf(".") + 1));
            }else {
                mdmcol = col1.getColumnExpression(MeasName);
            }
            // A QDR is built only when at least one qualifier is held; otherwise the bare column
            // is the first argument.
            if (qualmeacond1 != null) {
                if (qualmeacond1.size() > 0) {
                    qdr = new QDRExpression(mdmcol, qualmeacond1);
                    firstArg = (TypedExpression) qdr;
                } else {
                    firstArg = mdmcol;
                }
            } else {
                firstArg = mdmcol;
            }

            // get dimension
            List DimList = measCube.getDimensions();
            MdmDimension dim = null;
            MdmPrimaryDimension dim1 = null;
            String dimName = null;
            Iterator itr = DimList.iterator();
            while (itr.hasNext()) {
                dim = (MdmDimension) itr.next();
                dimName = dim.getName();
                if (dimName.compareTo(getCalcDimension()) == 0) {
                  System.out.println(dimName);
                  dim1=(MdmPrimaryDimension)dim;
                    //getting the reference of Dimension

                }
            }
            DimensionArgument dimHier1 = new DimensionArgument(dim1);

            //get hierarchy
            List HieList = dim1.getHierarchies();
            MdmHierarchy dimHie = null;
            MdmLevelHierarchy LevHie = null;
            MdmHierarchy selHie = null;
            String HieName = null;
            Iterator itr1 = HieList.iterator();
            while (itr1.hasNext()) {
              dimHie = (MdmHierarchy) itr1.next();
              HieName = dimHie.getName();
              if (HieName.compareTo(getCalcHierarchy()) == 0) {
                System.out.println(HieName);
                selHie = dimHie;
                // LevHie is set only when the chosen hierarchy has levels, and the ancestor branch
                // reads its levels.
                if (dimHie instanceof MdmLevelHierarchy)
                  LevHie=(MdmLevelHierarchy)dimHie;
              }
            }

            // The hierarchy, not the dimension, follows OF; getExpressionType relies on this when
            // it reads slot 2 back.
            DimensionArgument hierh = new DimensionArgument(selHie);

            // Top and parent produce four arguments, while member and ancestor add a fifth. The
            // basis is identified by its localized text.
            if (getShareClause().compareTo(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY")) == 0) {
                share1 = new OLAPFunctionExpression(getCalcType(),
                                                    (FunctionArgument)
                                                    firstArg,
                                                    KeywordCatalog.OF, hierh,
                                                    KeywordCatalog.TOP);
                String thisString = share1.toSyntax();
            } else if (getShareClause().compareTo(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT")) == 0) {
                share1 = new OLAPFunctionExpression(getCalcType(),
                                                    (FunctionArgument)
                                                    firstArg,
                                                    KeywordCatalog.OF, hierh,
                                                    KeywordCatalog.PARENT);
                String thisString = share1.toSyntax();
            } else if (getShareClause().compareTo(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER")) == 0) {
                // Member basis: the fifth argument is calcLevel as a string literal, the member
                // value picked in getMemberInfo.
                FunctionArgument args6[] = new FunctionArgument[5];
                StringExpression sExp = new StringExpression(getCalcLevel());
                args6[0] = firstArg;
                args6[1] = KeywordCatalog.OF;
                args6[2] = hierh;
                args6[3] = KeywordCatalog.MEMBER;
                args6[4] = sExp;
                share1 = new OLAPFunctionExpression(getCalcType(), args6);
                String thisString = share1.toSyntax();
            } else if (getShareClause().compareTo(ResourceUtils.getString(
                "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR")) == 0) {
                // Ancestor basis: the level is looked up by name among the hierarchy's levels and
                // passed as a dimension argument.
                FunctionArgument args6[] = new FunctionArgument[5];
                MdmHierarchyLevel dimHieLev = null;
                MdmHierarchyLevel searchLev=null;
                String levName = null;
                Iterator itr7 = (LevHie.getLevels()).iterator();
                while (itr7.hasNext()) {
                  searchLev = (MdmHierarchyLevel) itr7.next();
                  levName = searchLev.getName();
                if (levName.compareTo(getCalcLevel()) == 0) {
                  System.out.println(levName);
                  dimHieLev=searchLev;
                }
                }

                DimensionArgument levh1 = new DimensionArgument(dimHieLev);
                args6[0] = firstArg;
                args6[1] = KeywordCatalog.OF;
                args6[2] = hierh;
                args6[3] = KeywordCatalog.LEVEL;
                args6[4] = levh1;
                share1 = new OLAPFunctionExpression(getCalcType(), args6);
                String thisString = share1.toSyntax();
            }
            // The times-100 form is a binary operator over the share call, the shape that
            // getExpressionType recognises as the percent option.
            if (m_addpercentflag) {
                expression1 = share1.times(100);
            } else {
                expression1 = share1;
            }
            String thisString = expression1.toSyntax();
            System.out.println(thisString);
            System.out.println(thisString);

        } catch (Exception e) {
            Logger.logError("getExpression", e);
            MiscUtils.showError(e);
        }
        return (expression1);
    }

    public void setFirstMeasure(String dimMsr) {
        firstmeasure = dimMsr;
    }

    public void setSecondMeasure(String dimMsr2) {
        secondmeasure = dimMsr2;
    }

    public void setCalcDimension(String dim) {
        calcDimension = dim;
    }

    public void setCalcHierarchy(String hier) {
        calcHierarchy = hier;
    }

    public void setCalcLevel(String level) {
        calcLevel = level;
    }

    public String getCalcLevel() {
        return calcLevel;
    }

    public void setShareClause(String clause) {
        shareClause = clause;
    }

    public String getShareClause() {
        return shareClause;
    }

    public String getCalcDimension() {
        return calcDimension;
    }

    public String getCalcHierarchy() {
        return calcHierarchy;
    }

    public String getFirstMeasure() {
        return firstmeasure;
    }

    public String getSecondMeasure() {
        return secondmeasure;
    }

    public void setFirstCube(String dimCube) {
        firstcube = dimCube;
    }

    public String getFirstCube() {
        return firstcube;
    }

    /**
     * Copies the widgets into the selection fields and leaves shareClause as it is. calcLevel
     * takes whatever m_dcm04 shows: a level name in ancestor mode, the member description label in
     * member mode, or null when the combo is empty.
     */
    public void setCalc() {
        setFirstMeasure(m_hlc0.getText());
        setCalcDimension( (String) m_dcm02.getSelectedItem());
        setCalcHierarchy( (String) m_dcm01.getSelectedItem());
        setCalcLevel( (String) m_dcm04.getSelectedItem());
    }

    /**
     * Collects the stored and derived measures of the edited cube and of every workspace cube that
     * shares at least one dimension name with it. The edited cube comes first and the others
     * follow in the order found; within each cube, stored measures precede derived ones.
     * contains() keeps any cube or measure from appearing twice.
     */
    public ArrayList getAllMeasureDOs() {

        String methodName = "getAllMeasures";
        availMeasList = new ArrayList();
        List lstCubes = null;
        List dimList = m_cubeDO.getDimensionDOs();
        ArrayList masterCube = new ArrayList();
        masterCube.add(m_cubeDO);
        boolean found = false;
        try {
            //compare with cubes in atleast one dimension only.
            lstCubes = m_cubeDO.getWorkspaceDO().getCubeDOs();

            Iterator dimitr = dimList.iterator();
            while (dimitr.hasNext()) {
                UDimensionDO primDim = (UDimensionDO) dimitr.next();
                String dimName = primDim.getName();
                found = false;
                Iterator itr = lstCubes.iterator();
                while (itr.hasNext()) {
                    UCubeDO uCube = (UCubeDO) itr.next();
                    found = false;
                    List listDims = uCube.getDimensionDOs();
                    Iterator itr1 = listDims.iterator();
                    while (itr1.hasNext()) {
                        UDimensionDO uDim = (UDimensionDO) itr1.next();
                        // Dimensions are matched by name, not by object or ID.
                        int result = dimName.compareTo(uDim.getName());
                        if (result == 0)
                            found = true;
                    }
                    if (found) {
                        if (!masterCube.contains(uCube)) {
                          masterCube.add(uCube);
                        }
                    }
                }
            }

            Iterator itr2 = masterCube.iterator();
            while (itr2.hasNext()) {
                UCubeDO fCube=(UCubeDO)itr2.next();
                MdmCube cube=fCube.getCube();
                List lstMeas=fCube.getMeasureDOs();
                Iterator itr3 = lstMeas.iterator();
                while (itr3.hasNext()) {
                    UMeasureDO uMea=(UMeasureDO)itr3.next();
                    if (!availMeasList.contains(uMea)) {
                      availMeasList.add(uMea);
                    }
                }
                List lstDrvdMeas=fCube.getDerivedMeasureDOs();
                Iterator itr4 = lstDrvdMeas.iterator();
                while (itr4.hasNext()) {
                  UDerivedMeasureDO dMea=(UDerivedMeasureDO)itr4.next();
                  if (!availMeasList.contains(dMea)){
                      availMeasList.add(dMea);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        return availMeasList;
    }

    /**
     * Returns the dimension objects of the source measure's cube whose names also occur in the
     * edited cube, in the edited cube's order. The owning cube is the cube of a stored measure or
     * the owner of a derived one.
     */
    protected ArrayList getAllDimensions(UModelDO uMeasure) {
        String methodName = "SharePanel.getAllDimensions";
        UCubeDO uCube=null;
        List dimList = (m_cubeDO.getCube()).getDimensions();
        ArrayList masterDim = new ArrayList();
        boolean found = false;
        if (uMeasure instanceof UMeasureDO) {
            UMeasureDO uMea2 = (UMeasureDO) uMeasure;
            uCube = uMea2.getCubeDO();
        } else if (uMeasure instanceof UDerivedMeasureDO) {
            UDerivedMeasureDO uDrvdMea2 = (UDerivedMeasureDO) uMeasure;
            uCube = uDrvdMea2.getOwnerCubeDO();
        }

        List lstDim = uCube.getCube().getDimensions();
        try {
            Iterator dimitr = dimList.iterator();
            while (dimitr.hasNext()) {
                MdmPrimaryDimension primDim = (MdmPrimaryDimension) dimitr.
                    next();
                String dimName = primDim.getName();
                found = false;

                Iterator itr = lstDim.iterator();
                while (itr.hasNext()) {
                    MdmPrimaryDimension dim = (MdmPrimaryDimension) itr.next();
                    int result = dimName.compareTo(dim.getName());
                    if (result == 0) {
                        found = true;
                    }
                    // Each name match is added as soon as it is found and the flag is cleared, so
                    // later dimensions in the inner loop are not added by the same match.
                    if (found) {
                          masterDim.add(dim);
                          found=false;
                    }
                }
             }
         } catch(Exception e) {
                Logger.logError(methodName, e);
                MiscUtils.showError(e);
         }
         return masterDim;
     }

     /**
      * Finds the first item whose toString equals obj's; returns -1 when either argument is null
      * or nothing matches.
      */
     protected int indexOf(JComboBox combo, Object obj) {
        int iRet = -1;
        if (combo == null || obj == null) {
            return iRet;
        }
        int iMax = combo.getItemCount();
        String strItem = obj.toString();
        for (int i = 0; i < iMax; i++) {
            if (combo.getItemAt(i).toString().equals(strItem)) {
                return i;
            }
        }
        return iRet;
    }

    /**
     * Lists measures as CUBE.NAME in getAllMeasureDOs order. The size is checked before each add,
     * so at most ten names are kept and later measures are passed over.
     */
    protected Vector getFilteredMeasures() {
        Vector availMeas = new Vector();
        List lstMea = getAllMeasureDOs();
        Iterator itr = lstMea.iterator();
        int count;
        while (itr.hasNext()) {
            count = availMeas.size();
            UModelDO thisMea = (UModelDO) itr.next();
            if (thisMea instanceof UDerivedMeasureDO) {
                UDerivedMeasureDO uDrvdMea = (UDerivedMeasureDO) thisMea;
                if (count < 10) {
                    availMeas.addElement(uDrvdMea.getOwnerCubeDO().getName()
                                         .concat(".")
                                         .concat(uDrvdMea.getName()));
                }
            } else if (thisMea instanceof UMeasureDO) {
                UMeasureDO uMea = (UMeasureDO) thisMea;
                //Returns the actual name here not the hyperlabel
                if (count < 10) {
                    availMeas.addElement(uMea.getCubeDO().getName()
                                         .concat(".")
                                         .concat(uMea.getName()));
                }
            }
        }
        return availMeas;
    }

    public String getCategory(String calctype) {
        return CALC_CATEGORY;
    }

    public String getCategoryDescription(String caltype) {
        return CALC_CATEDESC;
    }


    /**
     * Collects MdmMeasure objects from every cube in measCube's schema that shares a dimension
     * name with measCube. The result is the avlMeasList field itself, which grows across calls.
     */
    public ArrayList getAllMeasure() {

        String methodName = "getAllMeasures";
        List lstCubes = null;
        List dimList = measCube.getDimensions();
        ArrayList masterCube = new ArrayList();
        boolean found = false;
        try {
            lstCubes = null;
            MdmSchema dbSchema=(MdmSchema)measCube.getOwner();
            lstCubes=dbSchema.getCubes();
            Iterator dimitr = dimList.iterator();
            while (dimitr.hasNext()) {
                MdmDimension Dim = (MdmDimension) dimitr.next();
                String dimName = Dim.getName();
                found = false;
                Iterator itr = lstCubes.iterator();
                while (itr.hasNext()) {
                    MdmCube cube=(MdmCube)itr.next();
                    found = false;
                    List listDims = cube.getDimensions();
                    Iterator itr1 = listDims.iterator();
                    while (itr1.hasNext()) {
                        MdmDimension uDim=(MdmDimension)itr1.next();
                        String uDimName=uDim.getName();
                        int result = dimName.compareTo(uDimName);
                        if (result == 0)
                            found = true;
                    }
                    if (found) {
                        if (!masterCube.contains(cube)){
                           masterCube.add(cube);
                        }
                    }
                }
            }

           Iterator itr1 = masterCube.iterator();
           while (itr1.hasNext()) {
               MdmCube refCube=(MdmCube)itr1.next();
                MdmMeasure Measure;
                List tempListMea=refCube.getMeasures();
                Iterator itr10 = tempListMea.iterator();
                    while (itr10.hasNext()) {
                        Measure=(MdmMeasure)itr10.next();
                        // Duplicates are skipped, so repeated calls add only measures not already
                        // held.
                        if (!avlMeasList.contains(Measure)) {
                               avlMeasList.add(Measure);
                       }
                   }
           }
        } catch (Exception e) {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }
        return avlMeasList;
    }

    /**
     * Handles selections in all four combos. Listeners are detached while models are rebuilt; the
     * selection fields are copied from the combos at the end, and the expression is then rebuilt.
     */
    public void itemStateChanged(ItemEvent event) {
    String calctype=null;
    // Deselection events are ignored, so each change of selection is handled once.
    if (event.getStateChange() == ItemEvent.SELECTED) {
        m_hlc01.removeItemListener(this);
        m_hlc02.removeItemListener(this);
        m_hlc03.removeItemListener(this);
        m_hlc04.removeItemListener(this);
        int pos;

      // Hierarchy changed: the basis list is rebuilt, which resets it to top of hierarchy. The
      // level list is refilled for the chosen hierarchy, falling back to the first hierarchy when
      // no name matches.
      if (event.getSource() == m_hlc01) {
        List dims = measCube.getDimensions();
        MdmDimension dim = null;
        MdmPrimaryDimension dim1 = null;
        MdmHierarchy hierh = null;
        MdmLevelHierarchy lhier = null;
        List list4 = null;

        String dim2 = (String) m_dcm02.getSelectedItem();
        String dimName = null;
        Iterator itr = dims.iterator();
        while (itr.hasNext()) {
          dim = (MdmDimension) itr.next();
          dimName = dim.getName();
          if (dimName.compareTo(dim2) == 0) {
            System.out.println(dimName);
            dim1 = (MdmPrimaryDimension) dim;
          }
        }

        m_dcm04.removeAllElements();
        m_dcm03.removeAllElements();
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY"));
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER"));
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT"));

        List list2 = dim1.getHierarchies();
        String h2 = (String) m_dcm01.getSelectedItem();

        hierh = (MdmHierarchy) list2.get(0);
        Iterator itr8 = list2.iterator();
        while (itr8.hasNext()) {
          MdmHierarchy nextHier = (MdmHierarchy) itr8.next();
          String hier1 = nextHier.getName();
          if (hier1.compareTo(h2) == 0) {
            System.out.println(hier1);
            hierh = nextHier;
          }
        }

        if ( (Object) hierh instanceof MdmLevelHierarchy) {
          m_dcm03.addElement(ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR"));
          list4 = ( (MdmLevelHierarchy) hierh).getHierarchyLevels();
          m_dcm04.removeAllElements();

          Iterator itr1 = list4.iterator();
          while (itr1.hasNext()) {
            MdmHierarchyLevel Lev0 = (MdmHierarchyLevel) itr1.next();
            String lev0 = Lev0.getName();
            m_dcm04.addElement(lev0);
          }
          String firstval1 = (String) m_dcm04.getSelectedItem();
          setCalcLevel(firstval1);
        }
        m_hlc04.setVisible(false);
      } else if (event.getSource() == m_hlc02) {
        // Dimension changed: its hierarchies replace the hierarchy list, which then selects the
        // first. The basis resets to top, and the levels follow the first hierarchy.
        List dims = measCube.getDimensions();
        MdmDimension dim = null;
        MdmPrimaryDimension dim1 = null;
        MdmHierarchy hierh = null;
        MdmLevelHierarchy lhier = null;
        List list1 = null;
        List list2 = null;
        List list3 = null;
        List list4 = null;

        String dim2 = (String) m_dcm02.getSelectedItem();
        String dimName = null;
        Iterator itr = dims.iterator();
        while (itr.hasNext()) {
          dim = (MdmDimension) itr.next();
          dimName = dim.getName();
          if (dimName.compareTo(dim2) == 0) {
            System.out.println(dimName);
            dim1 = (MdmPrimaryDimension) dim;
          }
        }

        m_dcm04.removeAllElements();
        m_dcm03.removeAllElements();
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_TOPOFHIERARCHY"));
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER"));
        m_dcm03.addElement(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSPARENT"));

        list2 = dim1.getHierarchies();
        hierh = (MdmHierarchy) list2.get(0);
        m_dcm01.removeAllElements();

        Iterator itr8 = list2.iterator();
        while (itr8.hasNext()) {
          String hier1 = ((MdmHierarchy) itr8.next()).getName();
          m_dcm01.addElement(hier1);
        }

        if ( (Object) hierh instanceof MdmLevelHierarchy) {
          m_dcm03.addElement(ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR"));
          list4 = ( (MdmLevelHierarchy) hierh).getHierarchyLevels();
          m_dcm04.removeAllElements();

          Iterator itr1 = list4.iterator();
          while (itr1.hasNext()) {
            MdmHierarchyLevel Lev0 = (MdmHierarchyLevel) itr1.next();
            String lev0 = Lev0.getName();
            m_dcm04.addElement(lev0);
          }
        }

        m_hlc04.setVisible(false);
      }

      else if (event.getSource() == m_hlc03) {
        List dims = measCube.getDimensions();
        MdmDimension dim = null;
        MdmPrimaryDimension dim1 = null;
        MdmHierarchy hierh = null;
        MdmHierarchy hie1 = null;
        MdmHierarchy hie2 = null;

        MdmLevelHierarchy lhier = null;
        MdmLevelHierarchy lhier1 = null;
        MdmLevelHierarchy lhier2 = null;
        List list1 = null;
        List list2 = null;
        List list3 = null;
        List list4 = null;

        // Basis changed. Ancestor shows the levels of the selected hierarchy and takes the first
        // as calcLevel, and member opens the member picker. Top or parent needs no level, so the
        // level combo is hidden and that basis is remembered for getMemberInfo.
        String dim2 = (String) m_dcm03.getSelectedItem();
        String dimName = null;
        m_dcm04.removeAllElements();

        if (dim2.compareTo(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBERSANCESTOR")) == 0) {
          String hier02 = (String) m_dcm01.getSelectedItem();
          m_hlc04.setVisible(true);

          String dimSource1 = (String) m_dcm02.getSelectedItem();

          Iterator itr = dims.iterator();
          while (itr.hasNext()) {
            dim = (MdmDimension) itr.next();
            dimName = dim.getName();
            if (dimName.compareTo(dimSource1) == 0) {
              System.out.println(dimName);
              dim1 = (MdmPrimaryDimension) dim;
              //getting the reference of Dimension

              list2 = dim1.getHierarchies();
              Iterator itr9 = list2.iterator();
              while (itr9.hasNext()) {
                hierh = (MdmHierarchy) itr9.next();
                String hier2 = hierh.getName();
                if ( (Object) hierh instanceof MdmLevelHierarchy) {
                  if (hier2.compareTo(hier02) == 0) { //getting the reference of hierarcy
                    list4 = ( (MdmLevelHierarchy) hierh).getLevels();
                    Iterator itr10 = list4.iterator();
                    while (itr10.hasNext()) {
                      MdmHierarchyLevel Lev1 = (MdmHierarchyLevel) itr10.next();
                      m_dcm04.addElement(Lev1.getName());
                    }
                  }
                }
              }
            }
          }
          String level1 = (String) m_dcm04.getSelectedItem();
          setCalcLevel(level1);

        } else if (dim2.compareTo(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER")) == 0) {

          //Also get the instance member values
          getMemberInfo();
        } else {
          setCalcLevel(null);
          m_hlc04.setVisible(false);
          oldClause = (String) m_dcm03.getSelectedItem();
        }
      } else if (event.getSource() == m_hlc04) {
        // Level combo changed. In member mode only the Select entry reopens the picker, and
        // choosing the label or the separator changes nothing. Otherwise the chosen level becomes
        // calcLevel.
        String dim4 = (String) m_dcm03.getSelectedItem();
        if (dim4.compareTo(ResourceUtils.getString(
            "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER")) == 0) {
          if (event.getItem().toString().equals(ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SELECT"))) {
            getMemberInfo();
          }
        } else {
          calcLevel = (String) m_dcm04.getSelectedItem();
        }
      }
      // Runs for every branch, so shareClause ends up as whatever the basis combo shows, including
      // a basis that getMemberInfo restored.
      setFirstMeasure(m_hlc0.getText());
      setCalcDimension( (String) m_dcm02.getSelectedItem());
      setCalcHierarchy( (String) m_dcm01.getSelectedItem());
      setShareClause( (String) m_dcm03.getSelectedItem());

      m_hlc01.addItemListener(this);
      m_hlc02.addItemListener(this);
      m_hlc03.addItemListener(this);
      m_hlc04.addItemListener(this);
      // The parent is told before the expression text is refreshed.
      m_parentPanel.changed();
      Expression exp = getExpression(calctype);
      if (exp != null) expArea.setText(exp.toSyntax());
    }
  }


    /**
     * Lets the user pick one member of the selected dimension and hierarchy. The data objects are
     * matched by ID suffix against the selected names, the last match winning. The first returned
     * value becomes calcLevel, and its short description is shown, followed by "|" and Select.
     */
    public void getMemberInfo(){
        UDimensionDO udim1=null;
        String dimSource1 = (String) m_dcm02.getSelectedItem();
        List dimList = m_cubeDO.getDimensionDOs();
        Iterator itr5 = dimList.iterator();
        while (itr5.hasNext()) {
          UDimensionDO uDim = (UDimensionDO) itr5.next();
          String uDimID = uDim.getID();
          if (uDimID.endsWith(dimSource1)) {
            udim1 = uDim;
          }
        }

        UHierarchyDO uhie = null;
        String hieSource = (String) m_dcm01.getSelectedItem();
        List hiList = udim1.getHierarchyDOs();
        Iterator itr6 = hiList.iterator();
        while (itr6.hasNext()) {
          UHierarchyDO nextUHie = (UHierarchyDO) itr6.next();
          String uHieID = nextUHie.getID();
          if (uHieID.endsWith(hieSource)) {
            uhie = nextUHie;
          }
        }

        String filter = "";
        UBiBeanUtil biBeanUtil1 = new UBiBeanUtil(udim1.getWorkspaceDO());
        // An empty filter is passed, and only the first element of the returned list is used.
        List datList = biBeanUtil1.showData(udim1, uhie, filter, true);
        String valLab = null;
        String calcLev = null;

        // A null or empty result leaves valLab null, so the fallback branch below runs.
        if (datList != null && datList.size() > 0) {
          int pos = (int) 0;
          calcLev = (String) datList.get(pos);
          biBeanUtil1.cleanup();
          StringSource source = (StringSource) uhie.getHierarchy().getSource();
          UDimensionDO uCurrDim = udim1;
          valLab = (String) runQuery(uCurrDim.getDimension()
              .getShortValueDescriptionAttribute().getSource()
              .join(source, calcLev));
          // Recording member as the fallback means a later empty pick keeps member mode instead of
          // reverting.
          oldClause = ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER");
          setCalcLevel(calcLev);
        }

        if (valLab != null && valLab.length() != 0) {
          m_dcm04.removeAllElements();
          m_dcm04.addElement(valLab);
          m_dcm04.addElement("|");
          m_dcm04.addElement(ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SELECT"));
          setCalcLevel(calcLev);

          m_hlc04.setVisible(true);
        } else {
          // When member mode was already in use, its first entry is reselected; otherwise the
          // basis combo goes back to oldClause and the level combo is hidden.
          if (oldClause.compareTo(ResourceUtils.getString(
              "MODELER.DERIVEDMEASURE.SHAREMEASURE_MEMBER")) == 0) {
            m_hlc04.setSelectedIndex(0);
            oldClause = (String) m_dcm03.getSelectedItem();
          } else {
            m_dcm03.setSelectedItem(oldClause);
            m_hlc04.setVisible(false);
          }
        }
    }

    /**
     * Looks up the short value description of a qualifier's member through the dimension's default
     * hierarchy. The qualifier must hold a string expression, as every qualifier in qualmeacond1
     * does.
     */
    @Override
    public String getDimMemberDesc(Qualifier qualExp) {
      MdmPrimaryDimension mDim = qualExp.getDimension();
      MdmHierarchy mdm = mDim.getDefaultHierarchy();
      StringSource source = (StringSource)mdm.getSource();
      StringExpression strExp = (StringExpression)qualExp.getExpression();
      String strValueDesc = (String)runQuery(mDim.getShortValueDescriptionAttribute().getSource()
                          .join(source,strExp.getValue()));
      return strValueDesc;
    }

    /**
     * Offers just SHARE, whatever the connection.
     */
    public List<String> getCalcTypes(Connection conn) {
        List<String> list = new ArrayList<String>();
        list.add("SHARE");
        return list;
    }

}
