/*
 * Edits a derived measure of the form LAG(aggregate, n), where the aggregate is SUM, AVG, MAX or
 * MIN of one optionally qualified measure over a time hierarchy, running from the period start to
 * the current member or from the current member to the period end, within a Gregorian unit or an
 * ancestor level. init refills the combo models from the cube's time dimensions, hierarchies and
 * levels, after getExpressionType has parsed any existing measure into the inherited setters.
 * getPanel places the controls inside a localized sentence. The listeners store each choice
 * through those setters and show the syntax that getExpression rebuilds, with listeners detached
 * while models are refilled.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.calcxml.HyperLabelActionListener;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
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
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.KeywordCatalog;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.TypedExpression;

/**
 * All working state lives in fields and accessors inherited from PeriodDateCalcPanel: combo
 * models, hyperlink combos, labels, the qualifier lists and the calc getters and setters. This
 * class fills and reads that state, and it also handles the item events fired by the combos it
 * registers itself on.
 */
class PeriodDatePerAgoPanel extends PeriodDateCalcPanel implements
	DocumentListener
{
    /**
     * The single calculation type id. getCalcTypes returns it, and the document and item handlers
     * pass it to setType before rebuilding the expression.
     */
    public final static String CALCNAME = "TIMESERIES_PERIOD TO DATE PERIOD AGO";
    /**
     * Returned by getCategory whatever id is passed in.
     */
    public static final String CALC_CATEGORY = "TIMESERIES_PERIOD_TO_DATE";
    /**
     * Resolved once, when the class is loaded, so later resource changes do not affect it.
     */
    public final static String CALC_CATEDESC = ResourceUtils
	    .getString("MODELER.DERIVEDMEASURE.PERIODTODATECATEGORY_LABEL");

    public PeriodDatePerAgoPanel()
    {
	// Sentence template with placeholders {0} to {6}. getPanel splits it in that order to
	// interleave its text with the controls, so each placeholder must occur exactly where expected
	// or a split has no second part and getPanel throws.
	m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PERIODTODATEPERIODAGO_LABEL");
    }

    /**
     * Returns the description for this calculation type.
     */
    public String getDescription(String calc_descId)
    {
	return ResourceUtils.getString("MODELER.DERIVEDMEASURE.PERIODTODATEPERIODAGOTYPE_LABEL");
    }

    /**
     * Return the category for this calculation type.
     */
    public String getCategory(String calc_cateId)
    {
	return CALC_CATEGORY;
    }

    /**
     * Return category description for this calculation type.
     */
    public String getCategoryDescription(String calc_cateId)
    {
	return CALC_CATEDESC;
    }

    /**
     * If true, this panel will be hidden.
     */
    public boolean hideCalc(String calc_id)
    {
	return false;
    }

    /**
     * Sets the parent component used by this panel.
     */
    public void setParent(String calc_id, Component parentFrame)
    {
	// The qualify hyperlink casts this value to Frame when it is one and to Dialog otherwise, so
	// the caller must pass a Frame or a Dialog.
	this.parentFrame = parentFrame;
    }

    public void init(String calcDesc, Connection connection,
	    MdmMetadataProvider MDMmetaProvider, MdmCube cube,
	    MdmDerivedMeasure derivedMeas) throws Exception
    {
	String mName = "init";
	// A value of "y" in any case means measure names carry the cube prefix, as in CUBE.MEASURE,
	// and are shown whole. Any other value shows only the measure part and keeps the cube
	// separately through setFirstCube.
	String qonPreference = PreferencesManager.getInstance().getPreference(
		"awm.calc.measure.qon");

	measCube = cube;
	thismeas = derivedMeas;
	// All calculation fields are nulled before getExpressionType runs, so a reused panel does not
	// keep values from the previous measure; for an existing measure the parse below refills them.
	setCalcDimension(null);
	setCalcHierarchy(null);
	setCalcLevel(null);
	setPeriodAgo(null);
	setFirstMeasure(null);
	setSecondMeasure(null);

	// Qualifiers are cleared for the same reason; getExpressionType re-adds those found in a QDR.
	qualmeacond1.clear();
	if (thismeas != null)
	    getExpressionType(calcDesc);

	// Detached so that refilling models and setting the number below does not re-enter
	// itemStateChanged or insertUpdate with half-built state; the same listeners are attached
	// again at the end of the try block.
	m_periodhlc0.removeItemListener(this);
	m_periodhlc02.removeItemListener(this);
	m_periodhlc03.removeItemListener(this);
	m_periodhlc04.removeItemListener(this);
	m_periodhlc05.removeItemListener(this);
	m_numbhlc03.getDocument().removeDocumentListener(this);

	String dimTaken = null;
	// Non-null only when getExpressionType has just parsed an existing measure, because
	// setFirstMeasure(null) ran above.
	String measure = getFirstMeasure();
	try
	{
	    // period combo box
	    m_perioddcm0.removeAllElements();
	    m_perioddcm01.removeAllElements();
	    m_perioddcm02.removeAllElements();
	    m_perioddcm03.removeAllElements();
	    m_perioddcm04.removeAllElements();
	    m_perioddcm05.removeAllElements();

	    // The model is replaced by the filtered measure list, and "|" and m_strmore are appended
	    // after the real measures, so index 0 is still the default measure for a new calculation.
	    m_perioddcm01 = getFilteredMeasures();
	    m_perioddcm01.addElement("|");
	    m_perioddcm01.addElement(m_strmore);
	    String shownMeasure = (String) m_perioddcm01.get(0);
	    if (measure != null)
		shownMeasure = measure;

	    if (qonPreference.equalsIgnoreCase("y"))
	    {
		// send it in as qon setting
		m_periodhlc01.setText(shownMeasure);
	    } else
	    {
		// For example, "SALES_CUBE.SALES" shows as "SALES" and stores "SALES_CUBE" as the first
		// cube. This branch relies on the text containing a dot.
		m_periodhlc01.setText(shownMeasure.substring(shownMeasure.indexOf(".") + 1));
		setFirstCube(shownMeasure.substring(0, shownMeasure.indexOf(".")));
	    }

	    // for period type
	    MdmPrimaryDimension dim = null;
	    MdmPrimaryDimension calcDim = null;
	    List base_dims = cube.getDimensions();
	    Iterator dim_it = base_dims.iterator();
	    while (dim_it.hasNext())
	    {
		// Only MdmTimeDimension members are offered in the dimension combo, in the cube's order.
		dim = (MdmPrimaryDimension) dim_it.next();
		// need to take just time dimensions into account
		if (dim instanceof MdmTimeDimension)
		{
		    dimTaken = dim.getName();
		    m_perioddcm02.addElement(dimTaken);
		}
	    }
	    // The first time dimension is the default; the loop below looks up its
	    // MdmPrimaryDimension.
	    String temp = (String) m_perioddcm02.getElementAt(0);
	    dim_it = base_dims.iterator();
	    while (dim_it.hasNext())
	    {
		dim = (MdmPrimaryDimension) dim_it.next();
		dimTaken = dim.getName();
		// Each dimension is tested against the default name and against the stored calc dimension,
		// and the last match in the cube's order becomes calcDim.
		if (dimTaken.compareTo(temp) == 0)
		    calcDim = dim;
		if (getCalcDimension() != null)
		{
		    if (dimTaken.compareTo(getCalcDimension()) == 0)
			calcDim = dim;
		}
	    }

	    // The first hierarchy is the default. The cast assumes level hierarchies, and a hierarchy
	    // whose name equals the stored calc hierarchy replaces the default.
	    List hier_list = calcDim.getHierarchies();
	    MdmLevelHierarchy lvlhier = (MdmLevelHierarchy) hier_list.get(0);
	    Iterator dimlvl_it = hier_list.iterator();
	    while (dimlvl_it.hasNext())
	    {
		MdmHierarchy thishier = (MdmHierarchy) dimlvl_it.next();
		m_perioddcm03.addElement(thishier.getName());

		if (getCalcHierarchy() != null)
		{
		    if (thishier.getName()
			    .compareTo(getCalcHierarchy()) == 0)
			lvlhier = (MdmLevelHierarchy) thishier;
		}
	    }

	    List lvlInHierList = lvlhier.getLevels();
	    // The period type list always starts with the four Gregorian labels, followed by the
	    // chosen hierarchy's level names. So index 0, the Gregorian year label, is the default for
	    // a new calculation.
	    m_perioddcm0.addElement(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL"));
	    m_perioddcm0.addElement(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL"));
	    m_perioddcm0.addElement(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL"));
	    m_perioddcm0.addElement(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL"));
	    // The order here sets the defaults: sum for the calc type and beginning for the method,
	    // since the new-measure branch below picks item 0 of each.
	    m_perioddcm04.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.SUM_LABEL"));
	    m_perioddcm04.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.AVERAGE_LABEL"));
	    m_perioddcm04.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.MAXIMUM_LABEL"));
	    m_perioddcm04.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.MINIMUM_LABEL"));
	    m_perioddcm05.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.BEGINNING_LABEL"));
	    m_perioddcm05.add(ResourceUtils
		    .getString("MODELER.DERIVEDMEASURE.ENDING_LABEL"));
	    // Fresh combos replace the fields each time init runs. That is why the listeners are
	    // re-attached to the new objects at the end, and why getPanel, which adds whatever the
	    // fields hold, shows these only if it runs after init.
	    m_periodhlc04 = new HyperLinkCombo(m_perioddcm04);
	    m_periodhlc05 = new HyperLinkCombo(m_perioddcm05);

	    Iterator lvl_it = lvlInHierList.iterator();
	    while (lvl_it.hasNext())
	    {
		MdmHierarchyLevel dimlvl = (MdmHierarchyLevel) lvl_it.next();
		String lvlName = dimlvl.getName();
		m_perioddcm0.addElement(lvlName);
	    }
	    m_periodhlc0 = new HyperLinkCombo(m_perioddcm0);
	    // end period type
	    if (derivedMeas != null)
	    {
		// Editing: the controls show the values getExpressionType parsed.
		m_perioddcm02.setSelectedItem(getCalcDimension());
		m_perioddcm03.setSelectedItem(getCalcHierarchy());
		m_periodhlc0.setSelectedItem(getPeriodDateType());
		m_periodhlc01.setText(getFirstMeasure());
		m_periodhlc04.setSelectedItem(getPeriodCalcType());
		m_periodhlc05.setSelectedItem(getPeriodMethod());
	    } else
	    {
		// New measure: the first item of each list, plus numDefaultValue in the number field,
		// become the stored state, so getExpression below has every value it needs.
		setFirstMeasure(m_periodhlc01.getText());
		setCalcDimension((String) m_perioddcm02.getElementAt(0));
		setCalcHierarchy((String) m_perioddcm03.getElementAt(0));
		setPeriodCalcType((String) m_periodhlc04.getItemAt(0));
		setPeriodMethod((String) m_periodhlc05.getItemAt(0));
		setPeriodDateType((String) m_periodhlc0.getItemAt(0));
		Integer nonDef = new Integer(numDefaultValue);
		m_numbhlc03.setNumber(nonDef);
		setPeriodAgo(m_periodfld.getText());
	    }
	    // The repeat label mirrors the period type; itemStateChanged keeps it in step.
	    m_periodRepeatLabel.setText((String) m_periodhlc0.getSelectedItem());
	    m_oldhlcValue = m_periodhlc01.getText();

	    processQDRCondition(qualListmeas1);
	    // getExpression it will be shown
	    Expression exp = getExpression(null);
	    // The cast assumes getExpression returned a function expression, which is the case whether
	    // or not the LAG wrapper was built.
	    expArea.setText(((OLAPFunctionExpression) exp).toSyntax());
	    // end getExpression

	    if (qualmeacond1 != null && qualmeacond1.size() > 0)
	    {
		// Runs only when the parsed expression held a QDR. The label then shows the qualifier
		// description, and qualListmeas1 gets its own copy of the list rather than sharing
		// qualmeacond1.
		UModelDO measuredo1 = getMeasureDO(measure);
		UCubeDO udcube1 = null;
		if (measuredo1 instanceof UMeasureDO)
		    udcube1 = ((UMeasureDO) measuredo1).getCubeDO();
		else if (measuredo1 instanceof UDerivedMeasureDO)
		    udcube1 = ((UDerivedMeasureDO) measuredo1).getOwnerCubeDO();

		String concatMeas = processQDRDescription(qualmeacond1);

		m_qualify1Label.setText(concatMeas);
		qualListmeas1 = new ArrayList<Qualifier>(qualmeacond1);
		processQDRQualifiers(udcube1, qualmeacond1);
	    }
	    // Reached only when no exception occurred; after a failure the catch below logs it and the
	    // listeners stay detached.
	    m_periodhlc0.addItemListener(this);
	    m_periodhlc02.addItemListener(this);
	    m_periodhlc03.addItemListener(this);
	    m_periodhlc04.addItemListener(this);
	    m_periodhlc05.addItemListener(this);
	    m_numbhlc03.getDocument().addDocumentListener(this);

	} catch (Exception ex)
	{
	    Logger.logError(mName, ex);
	    System.out.println(dimTaken);
	}
    }

    /**
     * Returns the JPanel for a calculation type.
     */
    public JPanel getPanel(String calc_id)
    {
	// Builds a new component tree on every call. settingsPanel holds the mnemonic label and the
	// flow of sentence text and controls, and descPanel holds the read-only expression area.
	JPanel derivedMeasPanel = new JPanel();

	derivedMeasPanel.setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	/*
	 * *********** Required Settings ********************
	 */
	JPanel settingsPanel = new JPanel();
	settingsPanel.setLayout(new GridBagLayout());
	/* Main container */
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 4;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = GridBagConstraints.NORTH;
	gridBagConstraints.insets = GeneralPanel.getTextFieldInsets();
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);

	flowPanel = new JPanel();

	// The resource text carries a mnemonic marker: it is stripped for display and passed
	// separately as the key code, and the label targets the flow panel.
	String menuString = ResourceUtils
		.getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
	JLabel settingsLabel = new JLabel(StringUtils
		.stripMnemonic(menuString));
	settingsPanel.add(settingsLabel, gridBagConstraints);
	settingsLabel.setDisplayedMnemonic(StringUtils
		.getMnemonicKeyCode(menuString));
	settingsLabel.setLabelFor(flowPanel);

	flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	flowPanel.setMaximumSize(derivedMeasPanel.getSize());

	flowPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

	// Trace with a template "A {0} B {1} C": the split on {0} gives ["A ", " B {1} C"], and the
	// split on {1} gives [" B ", " C"], so m_period1Label shows " B " and " C" is carried forward.
	// The text before {0} is not added to the panel.
	String[] splStrings = m_param1String.split("\\{0\\}");
	// first .. {0 }{1 } .. second
	String nextString = splStrings[1];
	flowPanel.add(m_periodhlc0);

	splStrings = nextString.split("\\{1\\}");
	nextString = splStrings[1];
	m_period1Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period1Label);

	flowPanel.add(m_periodfld);
	// This anonymous listener is a separate object from the panel, so the
	// removeDocumentListener(this) calls elsewhere leave it attached. It reads m_periodfld rather
	// than the event's document.
	m_numbhlc03.getDocument().addDocumentListener(new DocumentListener()
	{
	    public void insertUpdate(DocumentEvent ke)
	    {
		String stateName = m_periodfld.getText();
		setPeriodAgo(stateName);
		String calc_id = null;
		setType(CALCNAME);
		Expression exp = getExpression(calc_id);
		expArea.setText(((OLAPFunctionExpression) exp).toSyntax());
		m_parentPanel.changed();
	    }

	    // Deleting text does not update the period-ago value or the expression; the next insertion
	    // or combo selection reads m_periodfld again.
	    public void removeUpdate(DocumentEvent ke)
	    {
	    } // not important

	    public void changedUpdate(DocumentEvent ke)
	    {
		String stateName = m_periodfld.getText();
		setPeriodAgo(stateName);
		String calc_id = null;
		setType(CALCNAME);
		Expression exp = getExpression(calc_id);
		expArea.setText(((OLAPFunctionExpression) exp).toSyntax());
		m_parentPanel.changed();
	    }
	});

	splStrings = nextString.split("\\{2\\}");
	nextString = splStrings[1];
	m_period7Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period7Label);

	m_periodhlc01.setForeground(Color.BLUE);
	m_periodhlc01.setCursor(Cursor
		.getPredefinedCursor(Cursor.HAND_CURSOR));
	m_periodhlc01.addActionListener(new HyperLabelActionListener()
	{
	    public void actionPerformed(final Object ae, final String info)
	    {
		// Listeners are detached while the dialog may change the measure, then re-attached below
		// whether the dialog is accepted or cancelled.
		String meas = m_periodhlc01.getText();
		m_periodhlc0.removeItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc02.removeItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc03.removeItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc04.removeItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc05.removeItemListener(PeriodDatePerAgoPanel.this);
		m_numbhlc03.getDocument().removeDocumentListener(
			PeriodDatePerAgoPanel.this);

		String qonPreference = PreferencesManager.getInstance()
			.getPreference(
				"awm.calc.measure.qon");

		// qon setting
		String qon_meas = null;

		// The dialog and getMeasureDO need the cube-qualified name: with the preference on, the
		// label already holds it; otherwise the stored cube is prefixed.
		if (qonPreference.equalsIgnoreCase("y"))
		    qon_meas = m_periodhlc01.getText();
		else
		    qon_meas = getFirstCube().concat(".").concat(meas);

		UModelDO measuredo = getMeasureDO(qon_meas);
		UCubeDO udcube = null;
		if (measuredo instanceof UMeasureDO)
		    udcube = ((UMeasureDO) measuredo).getCubeDO();
		else if (measuredo instanceof UDerivedMeasureDO)
		    udcube = ((UDerivedMeasureDO) measuredo).getOwnerCubeDO();

		ArrayList allMeasures = getAllMeasure();
		MdmMeasure thisMeasure = getMeasure(qon_meas);

		// Offers all measures with the current one preselected; runDialog returns true only on
		// acceptance.
		UMeasureSelectionDialog dialog = new UMeasureSelectionDialog(
			AwmFrame.getInstance(), titleMsg, allMeasures,
			thisMeasure);

		if (dialog.runDialog() == true)
		{
		    // Qualifiers built for the previous measure are dropped so they are not applied to the
		    // new one.
		    qualmeacond1.clear();
		    m_qualify1Label.setText("(...)");
		    String measureSelected = dialog.getSelectedMeasureID();

		    // The text up to the first dot is removed. For example, "A.B.C" becomes "B.C", which
		    // with the preference off splits into the label "C" and the first cube "B".
		    int first_dot = measureSelected.indexOf(".");
		    measureSelected = measureSelected.substring(first_dot + 1);

		    if (qonPreference.equalsIgnoreCase("y"))
		    {
			// send it in as qon setting
			m_periodhlc01.setText(measureSelected);
		    } else
		    {
			m_periodhlc01.setText(measureSelected.substring(measureSelected
				.indexOf(".") + 1));
			setFirstCube(measureSelected.substring(0,
				measureSelected.indexOf(".")));
		    }

		    setFirstMeasure(m_periodhlc01.getText());
		    qualmeacond1.clear();
		    m_qualify1Label.setText("(...)");
		    String calc_id = null;
		    Expression exp = getExpression(calc_id);
		    expArea.setText(exp.toSyntax());
		    m_parentPanel.changed();
		}
		m_periodhlc0.addItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc02.addItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc03.addItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc04.addItemListener(PeriodDatePerAgoPanel.this);
		m_periodhlc05.addItemListener(PeriodDatePerAgoPanel.this);
		m_numbhlc03
			.getDocument()
			.addDocumentListener(PeriodDatePerAgoPanel.this);
	    }
	});

	flowPanel.add(m_periodhlc01);

	m_qualify1Label.setCursor(Cursor
		.getPredefinedCursor(Cursor.HAND_CURSOR));
	m_qualify1Label.setForeground(Color.BLUE);
	m_qualify1Label.addActionListener(new HyperLabelActionListener()
	{
	    public void actionPerformed(final Object ae, final String info)
	    {
		// The label text is used directly as the measure id, with no cube prefix added, when
		// looking up the measure object and its cube.
		String meas = m_periodhlc01.getText();
		UModelDO measuredo = getMeasureDO(meas);
		UCubeDO udcube = null;
		if (measuredo instanceof UMeasureDO)
		    udcube = ((UMeasureDO) measuredo).getCubeDO();
		else if (measuredo instanceof UDerivedMeasureDO)
		    udcube = ((UDerivedMeasureDO) measuredo).getOwnerCubeDO();

		getLikeDimMap(udcube);
		Hashtable shellDims = new Hashtable();

		UBiBeanUtil ui = new UBiBeanUtil(m_workspaceDO);
		List qualifyDims = getQualifyDimensions(udcube, m_cubeDO,
			qualmeacond1);

		boolean result = false;
		// A Frame parent uses the Frame overload, and any other parent is cast to Dialog.
		final Component pf = parentFrame;
		if (pf instanceof Frame)
		{
		    result = ui.getQualifyMeasureUI((Frame) pf, measuredo,
			    qualifyDims, null);
		} else
		{
		    result = ui.getQualifyMeasureUI((Dialog) pf, measuredo,
			    qualifyDims, null);
		}

		if (result)
		{
		    // On acceptance the qualifiers are rebuilt from the dimensions the user qualified. The
		    // label falls back to "(...)" when none remain, and the expression is then
		    // regenerated.
		    qualListmeas1 = getQualifiers(qualifyDims);
		    String qual_label = "(...)";
		    if (qualListmeas1.size() == 0 || qualListmeas1 == null)
			qualmeacond1.clear();
		    else
			qual_label = processSymCondition(qualifyDims);
		    processQDRCondition(qualListmeas1);
		    m_qualify1Label.setText(qual_label);

		    Expression exp = getExpression(null);
		    expArea.setText(exp.toSyntax());
		}
	    }
	});

	flowPanel.add(m_qualify1Label);

	// {2} is where the measure link and qualify label stand. The text between {2} and {3} precedes
	// the dimension combo, which is rebound to the model filled by init.
	splStrings = nextString.split("\\{3\\}");
	nextString = splStrings[1];
	m_period2Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period2Label);
	m_periodhlc02.setModel(m_perioddcm02);
	flowPanel.add(m_periodhlc02);

	// The text between {3} and {4} precedes the hierarchy combo.
	splStrings = nextString.split("\\{4\\}");
	nextString = splStrings[1];
	m_period3Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period3Label);
	m_periodhlc03.setModel(m_perioddcm03);
	flowPanel.add(m_periodhlc03);

	// The text between {4} and {5} precedes the calc type combo.
	splStrings = nextString.split("\\{5\\}");
	nextString = splStrings[1];
	m_period4Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period4Label);
	flowPanel.add(m_periodhlc04);

	// The text between {5} and {6} precedes the method combo.
	splStrings = nextString.split("\\{6\\}");
	nextString = splStrings[1];
	m_period5Label = new JLabel(splStrings[0]);
	flowPanel.add(m_period5Label);
	flowPanel.add(m_periodhlc05);

	// The text after {6} closes the sentence.
	m_period6Label = new JLabel(splStrings[1]);
	flowPanel.add(m_period6Label);

	// The flow panel takes row 1 of settingsPanel, below the label, spans the remaining columns
	// and fills both directions.
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy++;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.gridheight = 1;

	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.EAST;

	gridBagConstraints.insets = new Insets(5, 0, 5, 5);
	settingsPanel.add(flowPanel, gridBagConstraints);

	//
	// The second row
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.anchor = GridBagConstraints.EAST;

	JPanel descPanel = new JPanel();
	descPanel.setLayout(new GridBagLayout());

	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	JLabel descLabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
	descPanel.add(descLabel, gridBagConstraints);

	// Read-only and word-wrapped; only the handlers write to it, with the rebuilt syntax.
	expArea.setRows(4);
	expArea.setLineWrap(true);
	expArea.setWrapStyleWord(true);
	expArea.setEditable(false);
	descScrollPane = new JScrollPane();
	descScrollPane.getViewport().add(expArea);
	descLabel.setLabelFor(descScrollPane);
	descScrollPane
		.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	// Keeps the expression area at least 350 by 80 pixels when the dialog shrinks.
	descScrollPane.setMinimumSize(new Dimension(350, 80));
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridy++;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.gridheight = 1;
	descPanel.add(descScrollPane, gridBagConstraints);

	gridBagConstraints.weighty = 1.0;
	// The constraints reused from descPanel put settingsPanel at gridy 2 and descPanel at gridy 3
	// of derivedMeasPanel. Rows 0 and 1 are empty there, so the two panels stack directly.
	gridBagConstraints.gridy++;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.gridheight = 1;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.insets = new Insets(5, 0, 5, 5);
	derivedMeasPanel.add(settingsPanel, gridBagConstraints);
	gridBagConstraints.gridy++;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.EAST;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	derivedMeasPanel.add(descPanel, gridBagConstraints);

	return derivedMeasPanel;
    }

    /*
     * Update free form text field.
     */
    public void insertUpdate(DocumentEvent ke)
    {
	// The panel's own handler, attached in init. It stores the period-ago text, rebuilds and shows
	// the expression, and tells the parent panel that the definition changed.
	String stateName = m_periodfld.getText();
	setPeriodAgo(stateName);
	String calc_id = null;
	setType(CALCNAME);
	Expression exp = getExpression(calc_id);
	expArea.setText(((OLAPFunctionExpression) exp).toSyntax());
	m_parentPanel.changed();
    }

    /**
     * As in the anonymous listener, deletions are not reflected until the next insert, change or
     * combo selection.
     */
    public void removeUpdate(DocumentEvent ke)
    {
    } // not important

    public void changedUpdate(DocumentEvent ke)
    {
	String stateName = m_periodfld.getText();
	setPeriodAgo(stateName);
	String calc_id = null;
	setType(CALCNAME);
	Expression exp = getExpression(calc_id);
	expArea.setText(((OLAPFunctionExpression) exp).toSyntax());
	m_parentPanel.changed();
    }

    /*
     * Update the combo boxes and the expression after a selection.
     */
    public void itemStateChanged(ItemEvent e)
    {
	// A combo reports a DESELECTED event for the old item as well as a SELECTED event for the new
	// one; only SELECTED is handled, so each choice rebuilds once.
	if (e.getStateChange() == ItemEvent.SELECTED)

	{
	    m_periodhlc0.removeItemListener(this);
	    m_periodhlc02.removeItemListener(this);
	    m_periodhlc03.removeItemListener(this);
	    m_periodhlc04.removeItemListener(this);
	    m_periodhlc05.removeItemListener(this);
	    m_numbhlc03.getDocument().removeDocumentListener(this);

	    if (e.getSource() == m_periodhlc0)
	    {
		setPeriodDateType((String) m_periodhlc0.getSelectedItem());
		m_periodRepeatLabel
			.setText((String) m_periodhlc0.getSelectedItem());
	    } else if (e.getSource() == m_periodhlc02)
	    {
		// A new dimension makes the old hierarchy and period lists invalid. Both are rebuilt, with
		// the first hierarchy and its levels as the new defaults.
		m_periodhlc03.removeItemListener(this);
		m_perioddcm03.removeAllElements();

		m_periodhlc0.removeItemListener(this);
		m_perioddcm0.removeAllElements();
		List dims = measCube.getDimensions();

		String dimName = (String) m_perioddcm02.getSelectedItem();
		setCalcDimension(dimName);

		MdmPrimaryDimension dim = null;
		MdmPrimaryDimension calcDim = null;

		Iterator dim_it = dims.iterator();
		while (dim_it.hasNext())
		{
		    dim = (MdmPrimaryDimension) dim_it.next();
		    String currName = dim.getName();
		    if (currName.compareTo(dimName) == 0)
			calcDim = dim;
		}
		List lvlHier = calcDim.getHierarchies();
		MdmLevelHierarchy dimlvl_list = (MdmLevelHierarchy) lvlHier
			.get(0);
		dim_it = lvlHier.iterator();
		while (dim_it.hasNext())
		{
		    MdmHierarchy thishierList = (MdmHierarchy) dim_it.next();
		    m_perioddcm03.addElement(thishierList.getName());
		}
		// The first hierarchy of the new dimension becomes the stored calc hierarchy.
		setCalcHierarchy((String) m_perioddcm03.getElementAt(0));
		m_periodhlc03.addItemListener(this);

		List levelList = dimlvl_list.getLevels();
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL"));
		m_perioddcm0
			.addElement(ResourceUtils
				.getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL"));
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL"));
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL"));

		Iterator lvl_it = levelList.iterator();
		while (lvl_it.hasNext())
		{
		    MdmHierarchyLevel lvl = (MdmHierarchyLevel) lvl_it.next();
		    String lvlName = lvl.getName();
		    m_perioddcm0.addElement(lvlName);
		}

		m_periodhlc0.setItems(m_perioddcm0);
		m_periodhlc0.addItemListener(this);

		// The period type resets to item 0, the Gregorian year label, because the previous level
		// may not exist in the new hierarchy.
		setPeriodDateType((String) m_periodhlc0.getItemAt(0));
	    } else if (e.getSource() == m_periodhlc03)
	    {
		// A new hierarchy only rebuilds the period type list, from the levels of the hierarchy
		// whose name equals the selection.
		setCalcHierarchy((String) m_perioddcm03.getSelectedItem());
		m_periodhlc0.removeItemListener(this);
		m_perioddcm0.removeAllElements();

		List dims = measCube.getDimensions();

		String dimName = (String) m_perioddcm02.getSelectedItem();

		MdmPrimaryDimension dim = null;
		MdmPrimaryDimension calcDim = null;

		Iterator dim_it = dims.iterator();
		while (dim_it.hasNext())
		{
		    dim = (MdmPrimaryDimension) dim_it.next();
		    String currName = dim.getName();
		    if (currName.compareTo(dimName) == 0)
			calcDim = dim;
		}
		List lvlHier = calcDim.getHierarchies();
		MdmLevelHierarchy dimlvl_list = null;
		Iterator hier_it = lvlHier.iterator();
		String hierName = (String) m_perioddcm03.getSelectedItem();
		while (hier_it.hasNext())
		{
		    MdmHierarchy currHier = (MdmHierarchy) hier_it.next();
		    if (hierName.compareTo(currHier.getName()) == 0)
			dimlvl_list = (MdmLevelHierarchy) currHier;
		}

		List levelList = dimlvl_list.getLevels();
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL"));
		m_perioddcm0
			.addElement(ResourceUtils
				.getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL"));
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL"));
		m_perioddcm0.addElement(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL"));

		Iterator lvl_it = levelList.iterator();
		while (lvl_it.hasNext())
		{
		    MdmHierarchyLevel lvl = (MdmHierarchyLevel) lvl_it.next();
		    String lvlName = lvl.getName();
		    m_perioddcm0.addElement(lvlName);
		}
		m_periodhlc0.setItems(m_perioddcm0);
		m_periodhlc0.addItemListener(this);

		setCalcHierarchy((String) m_perioddcm03.getSelectedItem());
		setPeriodDateType((String) m_periodhlc0.getItemAt(0));
	    } else if (e.getSource() == m_periodhlc04)
	    {
		setPeriodCalcType((String) m_periodhlc04.getSelectedItem());
	    } else if (e.getSource() == m_periodhlc05)
	    {
		setPeriodMethod((String) m_periodhlc05.getSelectedItem());
	    }

	    // The lag count is re-read on every selection, which also picks up deletions the document
	    // listeners skipped.
	    setPeriodAgo(m_periodfld.getText());
	    String calc_id = null;
	    setType(CALCNAME);
	    Expression exp = getExpression(calc_id);
	    expArea.setText(((OLAPFunctionExpression) exp).toSyntax());

	    m_periodhlc0.addItemListener(this);
	    m_periodhlc02.addItemListener(this);
	    m_periodhlc03.addItemListener(this);
	    m_periodhlc04.addItemListener(this);
	    m_periodhlc05.addItemListener(this);
	    m_numbhlc03.getDocument().addDocumentListener(this);
	}
    }

    /**
     * form GUI from the incoming expression
     */
    public void getExpressionType(String calc_id)
    {
	// Reads a stored expression back into the setters, as the reverse of getExpression. It expects
	// LAG(aggregate, number), where the aggregate's first argument is a measure column or a QDR
	// over one. A different shape fails a cast, and since init calls this outside its try block,
	// the exception reaches init's caller.
	Expression exp = thismeas.getMeasureExpression();
	if (thismeas.getMeasureExpression() instanceof OLAPFunctionExpression)
	{
	    // The measure's description under the "AWMDescriptionType" type is stored as the calc
	    // type.
	    MdmDescriptionType mdmDescriptionType = new MdmDescriptionType(
		    "AWMDescriptionType");
	    String derivedMeasureType = thismeas
		    .getDescription(mdmDescriptionType);
	    setType(derivedMeasureType);

	    OLAPFunctionExpression FuncExp = (OLAPFunctionExpression) exp;
	    FunctionArgument[] func_args = FuncExp.getArguments();
	    FuncExp.getHierarchyClauseArguments();

	    // Argument 0 is the period-to-date aggregate and argument 1 the lag count. For example,
	    // LAG(..., 2) stores "2".
	    OLAPFunctionExpression func_exp = (OLAPFunctionExpression) (func_args[0]);

	    NumberExpression numExp = (NumberExpression) (func_args[1]);
	    setPeriodAgo(numExp.getValue().toString());

	    FunctionArgument[] funcArgs = func_exp.getArguments();
	    // parse the hc clause to get the dimension and the time levels
	    FunctionArgument[] hc_funcExpArgs = func_exp
		    .getHierarchyClauseArguments();

	    // consider the near right one
	    if (func_exp.getFunctionName().compareTo("SUM") == 0)
	    {
		// The function name maps back to the same labels getFunctionExpression maps from, so the
		// two mappings must stay in step.
		setPeriodCalcType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.SUM_LABEL"));
	    } else if (func_exp.getFunctionName().compareTo("MAX") == 0)
	    {
		setPeriodCalcType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.MAXIMUM_LABEL"));
	    } else if (func_exp.getFunctionName().compareTo("MIN") == 0)
	    {
		setPeriodCalcType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.MINIMUM_LABEL"));
	    } else if (func_exp.getFunctionName().compareTo("AVG") == 0)
		setPeriodCalcType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.AVERAGE_LABEL"));

	    TypedExpression typedExp = (TypedExpression) (funcArgs[0]);
	    QDRExpression qdrExp = null;

	    // check for a QDR
	    if ((funcArgs[0]) instanceof QDRExpression)
	    {
		// if there's already an old QDR, get rid of it in qualmeacond1
		if (qualmeacond1 != null && qualmeacond1.size() > 0)
		    qualmeacond1.clear();

		// The qualifiers are copied into qualmeacond1, and the base expression underneath is
		// parsed as the measure column.
		qdrExp = (QDRExpression) (funcArgs[0]);
		typedExp = qdrExp.getBaseExpression();
		Qualifier[] qlfr = qdrExp.getQualifiers();
		for (int i = 0; i < qlfr.length; i++)
		{
		    Qualifier qf = qlfr[i];
		    qualmeacond1.add(qf);
		}
	    }

	    ColumnExpression columnExpr = (ColumnExpression) typedExp;
	    String measure = columnExpr.getQuery().getName() + "."
		    + columnExpr.getColumnName();

	    // The text up to the first dot of "query.column" is removed before the measure is stored.
	    setFirstMeasure(measure.substring(measure.indexOf(".") + 1));

	    // The arguments follow the order getFunctionExpression writes: [0] dimension or hierarchy,
	    // [1] BETWEEN, [2]-[3] first bound, [4] AND, [5]-[6] second bound, [7] WITHIN, then either
	    // [8]-[9] GREGORIAN and a unit, or [8] ANCESTOR, [9] AT, [10] LEVEL and [11] the level.
	    DimensionArgument dimArg = (DimensionArgument) hc_funcExpArgs[0];
	    MdmPrimaryDimension dim = null;
	    MdmDimension tdim = (MdmDimension) dimArg.getDimension();
	    if (tdim instanceof MdmPrimaryDimension)
	    {
		dim = (MdmPrimaryDimension) tdim;
	    } else if (tdim instanceof MdmHierarchy)
	    {
		// Only a hierarchy argument sets the calc hierarchy; a plain dimension leaves it null.
		MdmHierarchy hier = (MdmHierarchy) tdim;
		dim = (MdmPrimaryDimension) hier.getPrimaryDimension();
		setCalcHierarchy(hier.getName());
	    }
	    setCalcDimension(dim.getName());

	    // between
	    if ((hc_funcExpArgs[2]) == KeywordCatalog.UNBOUNDED
		    && (hc_funcExpArgs[3]) == KeywordCatalog.PRECEDING)
		setPeriodMethod(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.BEGINNING_LABEL"));

	    else if ((hc_funcExpArgs[2]) == KeywordCatalog.CURRENT
		    && (hc_funcExpArgs[3]) == KeywordCatalog.MEMBER)
		setPeriodMethod(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.ENDING_LABEL"));

	    // Keywords are compared by identity with the KeywordCatalog constants. When no Gregorian
	    // pair matches, argument 11 is read as the level.
	    if ((hc_funcExpArgs[8]) == KeywordCatalog.GREGORIAN
		    && (hc_funcExpArgs[9]) == KeywordCatalog.YEAR)
	    {
		setPeriodDateType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL"));

	    } else if ((hc_funcExpArgs[8]) == KeywordCatalog.GREGORIAN
		    && (hc_funcExpArgs[9]) == KeywordCatalog.QUARTER)
	    {
		setPeriodDateType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL"));
	    } else if ((hc_funcExpArgs[8]) == KeywordCatalog.GREGORIAN
		    && ((hc_funcExpArgs[9]) == KeywordCatalog.WEEK))
	    {
		setPeriodDateType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL"));
	    } else if ((hc_funcExpArgs[8]) == KeywordCatalog.GREGORIAN
		    && ((hc_funcExpArgs[9]) == KeywordCatalog.MONTH))
	    {
		setPeriodDateType(ResourceUtils
			.getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL"));
	    } else
	    {
		DimensionArgument dimltsArg = (DimensionArgument) hc_funcExpArgs[11];
		MdmDimension dimDimension = dimltsArg.getDimension();
		if (dimDimension instanceof MdmHierarchyLevel)
		{
		    MdmHierarchyLevel scottlvl = (MdmHierarchyLevel) dimDimension;
		    setPeriodDateType(scottlvl.getName());
		}
	    }
	}
    }

    /**
     * form expression from GUI: a LAG over the period to date function
     * expression. On failure the period to date expression is returned.
     */
    public Expression getExpression(String calc_id)
    {
	// Wraps the aggregate from getFunctionExpression in LAG, with the lag count as the second
	// argument and a hierarchy clause holding only the chosen hierarchy.
	String mName = "getExpression";

	QDRExpression qdrExp = null;
	MdmPrimaryDimension dim = null;
	MdmCube cube = null;

	// Build the expression from the properties
	OLAPFunctionExpression funcExp = getFunctionExpression();
	try
	{
	    List base_cubes = ((MdmSchema) measCube.getOwner()).getCubes();
	    String meas_name = getFirstMeasure();
	    String qonPreference = PreferencesManager.getInstance()
		    .getPreference(
			    "awm.calc.measure.qon");

	    // for loop of base cubes
	    String firstCube = null;
	    if (qonPreference.equalsIgnoreCase("y"))
	    {
		firstCube = meas_name
			.substring(0, meas_name.indexOf("."));
	    } else
	    {
		firstCube = getFirstCube();
	    }
	    Iterator iter = base_cubes.iterator();
	    while (iter.hasNext())
	    {
		MdmCube currCube = (MdmCube) iter.next();
		if ((currCube.getName()).compareTo(firstCube) == 0)
		{
		    cube = currCube;
		}
	    }

	    Query cubeQuery = cube.getQuery();

	    ColumnExpression leafExp = null;
	    if (qonPreference.equalsIgnoreCase("y"))
	    {
		meas_name = meas_name.substring(meas_name.indexOf(".") + 1);
		leafExp = cubeQuery.getColumnExpression(meas_name);
	    } else
	    {
		leafExp = cubeQuery.getColumnExpression(meas_name);
	    }

	    // if there is an active qon
	    if (qualmeacond1 != null && qualmeacond1.size() > 0)
	    {
		qdrExp = new QDRExpression(leafExp, qualmeacond1);
	    }

	    List hier_list = null;
	    Iterator dim_it = null;
	    List dims = measCube.getDimensions();

	    // for loop of base dimensions
	    dim_it = dims.iterator();
	    while (dim_it.hasNext())
	    {
		MdmDimension currDim = (MdmDimension) dim_it.next();
		String dimName = currDim.getName();
		// Dimensions and hierarchies are matched by name, and the last match wins. No match leaves
		// the variable null, so the next call throws and the catch path applies.
		if (dimName.compareTo(getCalcDimension()) == 0)
		{
		    System.out.println(dimName);
		    dim = (MdmPrimaryDimension) currDim;
		}
	    }
	    DimensionArgument dimArg_first = new DimensionArgument(dim);

	    hier_list = dim.getHierarchies();

	    Iterator hier_it = hier_list.iterator();
	    MdmLevelHierarchy lvlhier = null;
	    while (hier_it.hasNext())
	    {
		MdmLevelHierarchy currHier = (MdmLevelHierarchy) hier_it.next();
		String hierName = currHier.getName();
		if (hierName.compareTo(getCalcHierarchy()) == 0)
		{
		    System.out.println(hierName);
		    lvlhier = currHier;
		}
	    }

	    DimensionArgument dimArg = new DimensionArgument(lvlhier);

	    // the period to date expression and the number of periods ago
	    List funcargs = new ArrayList();
	    List hcargs = new ArrayList();
	    funcargs.add(funcExp);
	    // Integer.decode accepts prefixes: "12" gives 12, "012" gives 10 (octal) and "0x10" gives
	    // 16. Empty or non-numeric text throws, which leads to the error being shown and the
	    // unlagged aggregate being returned.
	    Integer intexp = Integer.decode(getPeriodAgo());
	    funcargs.add(new NumberExpression(intexp));

	    hcargs.add((FunctionArgument) dimArg);
	    OLAPFunctionExpression LAGFuncExp = new OLAPFunctionExpression(
		    "LAG", funcargs, hcargs);

	    funcExp = LAGFuncExp;

	} catch (Exception ex)
	{
	    Logger.logError(mName, ex);
	    MiscUtils.showError(ex);
	}
	return funcExp;
    }

    /**
     * Builds the aggregate from the stored state. With the sum, beginning and Gregorian year
     * labels, the hierarchy clause arguments are [hierarchy, BETWEEN, UNBOUNDED, PRECEDING, AND,
     * CURRENT, MEMBER, WITHIN, GREGORIAN, YEAR]. On any exception it logs, shows the error and
     * returns null.
     */
    protected OLAPFunctionExpression getFunctionExpression()
    {
	OLAPFunctionExpression funcExp = null;

	FunctionArgument dimArg_first = null;
	FunctionArgument dimArg = null;
	TypedExpression columnExpr = null;
	MdmCube cube = null;
	MdmPrimaryDimension dim = null;
	try
	{
	    List base_cubes = ((MdmSchema) measCube.getOwner()).getCubes();
	    String meas_name = getFirstMeasure();
	    String qonPreference = PreferencesManager.getInstance()
		    .getPreference(
			    "awm.calc.measure.qon");

	    // for loop of base cubes
	    String firstCube = null;
	    // The cube comes from the measure's own prefix when the preference is on, otherwise from
	    // getFirstCube. The last cube in the schema with that name is used.
	    if (qonPreference.equalsIgnoreCase("y"))
		firstCube = meas_name
			.substring(0, meas_name.indexOf("."));
	    else
		firstCube = getFirstCube();

	    Iterator iter = base_cubes.iterator();
	    while (iter.hasNext())
	    {
		MdmCube currCube = (MdmCube) iter.next();
		if ((currCube.getName()).compareTo(firstCube) == 0)
		{
		    cube = currCube;
		}
	    }

	    Query cubeQuery = cube.getQuery();

	    // With the preference on, the cube prefix is dropped before the column lookup. When
	    // qualifiers are active, the column is then wrapped in a QDRExpression so the aggregate
	    // reads the qualified values.
	    if (qonPreference.equalsIgnoreCase("y"))
	    {
		meas_name = meas_name.substring(meas_name.indexOf(".") + 1);
		columnExpr = cubeQuery.getColumnExpression(meas_name);
	    } else
		columnExpr = cubeQuery.getColumnExpression(meas_name);

	    // if there is an active qon
	    if (qualmeacond1 != null && qualmeacond1.size() > 0)
		columnExpr = new QDRExpression((TypedExpression) columnExpr,
			qualmeacond1);

	    List hier_list = null;
	    Iterator dim_it = null;
	    List dims = measCube.getDimensions();

	    // for loop of base dimensions
	    dim_it = dims.iterator();
	    while (dim_it.hasNext())
	    {
		MdmDimension currDim = (MdmDimension) dim_it.next();
		String dimName = currDim.getName();
		if (dimName.compareTo(getCalcDimension()) == 0)
		{
		    System.out.println(dimName);
		    dim = (MdmPrimaryDimension) currDim;
		}
	    }
	    dimArg_first = new DimensionArgument(dim);

	    hier_list = dim.getHierarchies();

	    Iterator hier_it = hier_list.iterator();
	    MdmLevelHierarchy lvlhier = null;
	    while (hier_it.hasNext())
	    {
		MdmLevelHierarchy currHier = (MdmLevelHierarchy) hier_it.next();
		String hierName = currHier.getName();
		if (hierName.compareTo(getCalcHierarchy()) == 0)
		{
		    System.out.println(hierName);
		    lvlhier = currHier;
		}
	    }

	    dimArg = new DimensionArgument(lvlhier);

	    // make hierarchy clause
	    List funcargs = new ArrayList();
	    // form hierarchy clause args in a list
	    // includes Between UNBOUNDED PRECEDING
	    List hcargs = new ArrayList();
	    funcargs.add(columnExpr);
	    hcargs.add(dimArg);
	    hcargs.add(KeywordCatalog.BETWEEN);
	    // Beginning spans from the first member up to the current one, and ending spans from the
	    // current member to the last. The order of these keywords is what getExpressionType reads
	    // at indexes 2 and 3.
	    if (this.getPeriodMethod().compareTo(
		    ResourceUtils
			    .getString("MODELER.DERIVEDMEASURE.BEGINNING_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.UNBOUNDED);
		hcargs.add(KeywordCatalog.PRECEDING);
		hcargs.add(KeywordCatalog.AND);
		hcargs.add(KeywordCatalog.CURRENT);
		hcargs.add(KeywordCatalog.MEMBER);
	    }
	    if (this.getPeriodMethod().compareTo(
		    ResourceUtils
			    .getString("MODELER.DERIVEDMEASURE.ENDING_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.CURRENT);
		hcargs.add(KeywordCatalog.MEMBER);
		hcargs.add(KeywordCatalog.AND);
		hcargs.add(KeywordCatalog.UNBOUNDED);
		hcargs.add(KeywordCatalog.FOLLOWING);
	    }

	    hcargs.add(KeywordCatalog.WITHIN);
	    // The Gregorian labels become GREGORIAN plus a unit, and the plain month, year and week
	    // labels become ANCESTOR AT LEVEL forms. Any other text is taken as a level name of the
	    // chosen hierarchy, and the last level with that name is used.
	    if (this.getPeriodDateType().compareTo(
		    ResourceUtils
			    .getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.GREGORIAN);
		hcargs.add(KeywordCatalog.YEAR);
	    } else if (this.getPeriodDateType().compareTo(
		    ResourceUtils
			    .getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.GREGORIAN);
		hcargs.add(KeywordCatalog.QUARTER);
	    } else if (this
		    .getPeriodDateType()
		    .compareTo(
			    ResourceUtils
				    .getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.GREGORIAN);
		hcargs.add(KeywordCatalog.WEEK);
	    } else if (this.getPeriodDateType().compareTo(
		    ResourceUtils
			    .getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.GREGORIAN);
		hcargs.add(KeywordCatalog.MONTH);
	    } else if (this.getPeriodDateType().compareTo(
		    ResourceUtils.getString("MODELER.DERIVEDMEASURE.MONTH_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.ANCESTOR);
		hcargs.add(KeywordCatalog.AT);
		hcargs.add(KeywordCatalog.LEVEL);
	    } else if (this.getPeriodDateType().compareTo(
		    ResourceUtils.getString("MODELER.DERIVEDMEASURE.YEAR_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.ANCESTOR);
		hcargs.add(KeywordCatalog.AT);
		hcargs.add(KeywordCatalog.LEVEL);
		hcargs.add(KeywordCatalog.YEAR);
	    } else if (this.getPeriodDateType().compareTo(
		    ResourceUtils.getString("MODELER.DERIVEDMEASURE.WEEK_LABEL")) == 0)
	    {
		hcargs.add(KeywordCatalog.ANCESTOR);
		hcargs.add(KeywordCatalog.AT);
		hcargs.add(KeywordCatalog.LEVEL);
		hcargs.add(KeywordCatalog.WEEK);
	    } else
	    {
		hcargs.add(KeywordCatalog.ANCESTOR);
		hcargs.add(KeywordCatalog.AT);
		hcargs.add(KeywordCatalog.LEVEL);
		String period = this.getPeriodDateType();
		List levelList = lvlhier.getLevels();
		MdmHierarchyLevel val = null;
		Iterator lvl_it = levelList.iterator();
		while (lvl_it.hasNext())
		{
		    MdmHierarchyLevel currLvl = (MdmHierarchyLevel) lvl_it.next();
		    if (period.compareTo(currLvl.getName()) == 0)
			val = currLvl;
		}
		hcargs.add(new DimensionArgument(val));
	    }
	    String funcname = null;
	    // The label-to-function mapping mirrors getExpressionType. A calc type matching no label
	    // leaves the function name null.
	    if (this.getPeriodCalcType().compareTo(
		    ResourceUtils.getString("MODELER.DERIVEDMEASURE.SUM_LABEL")) == 0)
		funcname = "SUM";
	    else if (this
		    .getPeriodCalcType()
		    .compareTo(
			    ResourceUtils.getString("MODELER.DERIVEDMEASURE.MAXIMUM_LABEL")) == 0)
		funcname = "MAX";
	    else if (this
		    .getPeriodCalcType()
		    .compareTo(
			    ResourceUtils.getString("MODELER.DERIVEDMEASURE.MINIMUM_LABEL")) == 0)
		funcname = "MIN";
	    else if (this.getPeriodCalcType().compareTo(
		    ResourceUtils.getString("MODELER.DERIVEDMEASURE.AVERAGE_LABEL")) == 0)
		funcname = "AVG";

	    funcExp = new OLAPFunctionExpression(funcname, funcargs, hcargs);

	} catch (Exception ex)
	{
	    Logger.logError("getFunctionExpression", ex);
	    MiscUtils.showError(ex);
	}
	return funcExp;
    }

    /**
     * Return a list of Strings
     */
    public List<String> getCalcTypes(Connection connection)
    {
	// Offers exactly one calculation type, CALCNAME.
	List calcList = new ArrayList();
	calcList.add(CALCNAME);
	return calcList;
    }

}
