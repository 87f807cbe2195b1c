/*
 * Provides an editor panel for a prior-period derived measure, which is an OLAP LAG of one measure
 * over a chosen time dimension hierarchy by a number of periods. init fills combo models from the
 * current cube and the workspace. getPanel lays out a sentence of labels and hyperlinks around
 * those models. Every later edit of the measure, dimension, hierarchy, period count or qualifiers
 * is copied into cached fields, and getExpression rebuilds the expression from them; the result is
 * shown as text and the parent is told through PanelChanged. setProperty, setValueChanged and init
 * must run before getPanel is used, and item and document listeners are detached while models are
 * rebuilt.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.calcxml.HyperLabel;
import oracle.olap.awm.calcxml.HyperLabelActionListener;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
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
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmHierarchy;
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
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.TypedExpression;

/**
 * Subclasses must assign m_param1String before getPanel, because getPanel splits it on the
 * placeholders {0} to {3} in that order. The cached setting fields are shared by init, the
 * listeners, setCalc and getExpression.
 */
public abstract class PeriodCalcPanel extends CalcPanelUtil
  implements ItemListener, DocumentListener, CalcPlugin  {

  // Labels and fields for creating a Priorperiod calculation
  //

  protected JLabel           m_period1Label;
  protected JLabel           m_period2Label;
  protected JLabel           m_period3Label;
  protected JLabel           m_period4Label;
  protected JLabel           m_period5Label;
  protected String           m_param1String;
  /**
   * Shows "(...)" while no qualifiers apply to the first measure; otherwise it shows the text
   * built by processQDRDescription or processSymCondition. Clicking it opens the qualify dialog.
   */
  protected HyperLabel       m_qualify1Label  = new HyperLabel ("(...)");
  protected JLabel           m_periodqual2Label;
  protected JLabel           m_filterLabel;
  protected JLabel           m_valLabel;
  protected JLabel           m_diffLabel;

  /**
   * init rebuilds this list: at most ten cube-qualified measure names, then the "|" entry, then
   * the "more measures" label. m_periodhlc0 shows the chosen first measure, and clicking it opens
   * the measure selection dialog.
   */
  protected Vector           m_perioddcm0        = new Vector();
  protected HyperLabel       m_periodhlc0        = new HyperLabel ("");

  /**
   * Names of the time dimensions of measCube, shown by m_periodhlc01. Element 0 is the default
   * dimension for a new measure.
   */
  protected DefaultComboBoxModel   m_perioddcm01        = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc01       = new HyperLinkCombo ();

  /**
   * Hierarchy names of the selected time dimension. itemStateChanged refills it whenever the
   * dimension changes.
   */
  protected DefaultComboBoxModel  m_perioddcm02       = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc02       = new HyperLinkCombo ();

  protected DefaultComboBoxModel   m_perioddcm03      = new DefaultComboBoxModel ();


  /**
   * The periods-ago count starts as "1". m_periodhlc03 wraps the number field, and its text is
   * what gets cached as periodAgo.
   */
  protected String           numDefaultValue      = "1";
  protected Integer          n                    = new Integer(numDefaultValue);
  protected NumberTextField  m_numbhlc03         = new NumberTextField (n, 4);
  protected HyperLinkField2  m_periodhlc03        = new HyperLinkField2(m_numbhlc03);

  /**
   * A selection in m_periodhlc04 sets calcLevel through itemStateChanged.
   */
  protected DefaultComboBoxModel   m_perioddcm04      = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc04       = new HyperLinkCombo ();

  /**
   * itemStateChanged fills m_perioddcm05 with the selected dimension's name and m_perioddcm06 with
   * that dimension's attribute names, for the filter row.
   */
  protected DefaultComboBoxModel   m_perioddcm05      = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc05       = new HyperLinkCombo ();

  protected DefaultComboBoxModel   m_perioddcm06      = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc06       = new HyperLinkCombo ();

  protected DefaultComboBoxModel   m_perioddcm07      = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc07       = new HyperLinkCombo ();

  protected DefaultComboBoxModel   m_perioddcm08      = new DefaultComboBoxModel ();
  protected HyperLinkCombo   m_periodhlc08       = new HyperLinkCombo ();


  protected JTextField       periodtext;
  protected JPanel           flowPanel;

  protected JCheckBox        m_qual;
  protected JCheckBox        m_filter;
  protected JCheckBox        m_diffCheckbox;

  /**
   * Read-only display of the syntax of the current expression. It is refreshed after every change
   * that reaches getExpression.
   */
  protected JTextArea        expArea        = new JTextArea ();
  protected JScrollPane      descScrollPane;

  /**
   * Set by setValueChanged. Its changed() is called after each recomputation, so it must be set
   * before the user can edit anything.
   */
  protected PanelChanged     m_parentPanel;

  // local caches of the settings
  protected String calculationType = null;
  /**
   * With preference awm.calc.measure.qon set to y, this holds a cube-qualified name such as
   * SALES.BONUS. Otherwise it holds just BONUS, and the cube name is kept in firstcube.
   */
  protected String firstmeasure    = null;
  protected String secondmeasure    = null;
  /**
   * calcDimension and calcHierarchy hold names, not objects. getExpression looks them up by name
   * in measCube on each call.
   */
  protected String calcDimension   = null;
  protected String calcHierarchy   = null;
  protected String firstcube       = null;
  protected String calcLevel       = null;
  /**
   * Kept as text and parsed by Integer.decode in getExpression.
   */
  protected String periodAgo       = null;
  /**
   * The cube the derived measure belongs to, set by init. Its owning schema supplies the cubes
   * that getExpression and getAllMeasure search.
   */
  protected MdmCube            measCube      = null;
  /**
   * The derived measure being edited, or null when a new one is being created. A non-null value
   * makes init read its expression back.
   */
  protected MdmDerivedMeasure  thismeas      = null;

  /**
   * Set through setProperty. getAllMeasureDOs starts from it, so it must be present before init.
   */
  protected UCubeDO            m_cubeDO;

  /**
   * getAllMeasureDOs replaces this with a fresh list on every call.
   */
  private   ArrayList          availMeasList  = new ArrayList();
  
  /**
   * Passed to UBiBeanUtil when the qualify dialog is opened.
   */
  protected WorkspaceDO        m_workspaceDO;

  // Qualifiers and Qualifier conditions

  protected List<Qualifier>    qualListmeas1;
  /**
   * String-valued qualifiers applied to the first measure. getExpressionType fills it from an
   * existing QDR expression, processQDRCondition replaces it after the qualify dialog, and
   * choosing another measure clears it.
   */
  protected List<Qualifier>    qualmeacond1      = new ArrayList();
  
  
  protected SymmetricCondition m_symcond;
  /**
   * init records the measure label text here after defaults are applied.
   */
  protected String             m_oldhlcValue;
  protected String             m_strmore   = ResourceUtils.getString ("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");
  /**
   * Owner window for the qualify dialog. Anything that is not a Frame is cast to Dialog.
   */
  protected Component          parentFrame;

  /**
   * getAllMeasure only ever adds to this list, so measures found by earlier calls stay in it.
   */
  protected ArrayList          avlMeasList = new ArrayList();
  private   String             titleMsg    = ResourceUtils.getString (
                                             "MEASURE_SELECTION_DIALOG_TITLE");

  /**
   * Ignores its argument and returns the same prior-period label text every time. insertUpdate and
   * itemStateChanged store this as the calculation type.
   */
  @Override
  public String getCalcName (String calcName) {
    return ResourceUtils.getString ("MODELER.DERIVEDMEASURE.PRIORPERIODTYPE_LABEL");
  }

  /**
   * The type argument is ignored; only the callback is kept.
   */
  @Override
  public void setValueChanged (String type, PanelChanged changed) {
    m_parentPanel = changed;
  }
  
  /**
   * Dispatches on the object's class and ignores the name. Objects of any other type are dropped
   * silently.
   */
  @Override
  public void setProperty (String name, Object object) {
    if (object instanceof UCubeDO) m_cubeDO = (UCubeDO) object;
    else if (object instanceof WorkspaceDO) {
      m_workspaceDO = (WorkspaceDO) object;
    }
  }

  /**
   * Resets the cached settings and parses the existing measure's expression when editing. It then
   * refills the measure, dimension and hierarchy models with listeners detached, fills any setting
   * still unset from the first model entries, shows the expression and restores the qualifier
   * text.
   */
  @Override
  public void init (String type,
                    Connection conn,
                    MdmMetadataProvider mp,
                    MdmCube currentCube,
                    MdmDerivedMeasure existingObj)
    throws Exception {

    this.measCube = currentCube;
    this.thismeas = existingObj;
    // A value of y means measure names are shown cube-qualified. Any other value shows the bare
    // name and keeps the cube in firstcube.
    String qon       = PreferencesManager.getInstance().
                       getPreference ("awm.calc.measure.qon");
    setCalcDimension (null);
    setCalcHierarchy (null);
    setCalcLevel (null);
    setPeriodAgo (null);
    setFirstMeasure (null);
    qualmeacond1.clear ();
    // getExpressionType writes the dimension, hierarchy, period count, first measure and
    // qualifiers of the existing expression into the caches. The code below then selects those
    // values instead of the defaults.
    if (null != thismeas) {
      getExpressionType (type);

    }
    MdmMeasure     m1  = null;
    String firstMeas   = getFirstMeasure ();
    List measure       = getAllMeasureDOs ();

    // Remove Listeners
    this.m_periodhlc01.removeItemListener (this);
    this.m_periodhlc02.removeItemListener (this);
    this.m_periodhlc05.removeItemListener (this);
    this.m_periodhlc06.removeItemListener (this);
    this.m_numbhlc03.getDocument ().removeDocumentListener (this);
    this.m_perioddcm0.removeAllElements ();
    this.m_perioddcm01.removeAllElements ();
    this.m_perioddcm02.removeAllElements ();
    this.m_perioddcm05.removeAllElements ();
    this.m_perioddcm06.removeAllElements ();
    this.m_numbhlc03.removeAll ();

    // fq is the first filtered measure. With measures present it has the form CUBE.MEASURE,
    // because getFilteredMeasures joins cube and measure names with a dot.
    m_perioddcm0 = getFilteredMeasures (); //AddMeasures
    m_perioddcm0.addElement ("|");
    m_perioddcm0.addElement (m_strmore);
    String fq         = (String)m_perioddcm0.get (0);
    if (qon.equalsIgnoreCase ("y")) {
      this.m_periodhlc0.setText (fq);
    }
    else {
      // fq, for ex., may equal "SALES.BONUS"
      this.m_periodhlc0.setText (fq.substring (fq.indexOf (".") + 1));
      // The cube prefix is kept apart because the label shows only BONUS. getMeasureDO and
      // getExpression rebuild SALES.BONUS from firstcube.
      this.setFirstCube (fq.substring (0, fq.indexOf (".")));

    }
    m_qualify1Label.setText ("(...)");
    // A measure read back from an existing expression replaces the default first entry.
    if (null != firstMeas) {
      if (qon.equalsIgnoreCase ("y")) {
        this.m_periodhlc0.setText (firstMeas);
      }
      else {
        // firstMeas, for ex., may equal "SALES.BONUS".
        this.m_periodhlc0.setText (firstMeas.substring (firstMeas.indexOf (".") + 1));
        this.setFirstCube (firstMeas.substring (0, firstMeas.indexOf (".")));
        this.setFirstMeasure (this.m_periodhlc0.getText ());
      }

    }
    else {
      this.setFirstMeasure (m_periodhlc0.getText ());
    }

    // Only dimensions that are MdmTimeDimension instances are offered, in the cube's dimension
    // order.
    List listDim = measCube.getDimensions ();
    ListIterator lit = listDim.listIterator ();
    while (lit.hasNext ()) {
      MdmPrimaryDimension mdd1 = (MdmPrimaryDimension)lit.next ();
      if (mdd1 instanceof MdmTimeDimension) {
        String tmp = mdd1.getName ();
        m_perioddcm01.addElement (tmp);
      }

    }
    // Whichever matching dimension comes later in the list wins. The first time dimension is the
    // default, and a cached calcDimension that appears after it replaces it.
    String firstTimeDim = (String)m_perioddcm01.getElementAt (0);
    MdmPrimaryDimension mdd = null;
    ListIterator it = listDim.listIterator ();
    while (it.hasNext ()) {
      MdmPrimaryDimension mdd0 = (MdmPrimaryDimension)it.next ();
      String tmp = mdd0.getName ();

      if (tmp.compareTo (firstTimeDim) == 0)
      {
        mdd = mdd0;

      }
      if (null != getCalcDimension ()) {
        if (tmp.compareTo (getCalcDimension ()) == 0)
        {
          mdd = mdd0;

        }
      }
    }
    // Hierarchy names go into the model in list order. For a new measure, element 0 becomes the
    // cached hierarchy below.
    List listHier = mdd.getHierarchies ();
    MdmHierarchy defaultHie = (MdmHierarchy)listHier.get (0);
    ListIterator itHier = listHier.listIterator ();
    while (itHier.hasNext ()) {
      MdmHierarchy mdh0 = (MdmHierarchy)itHier.next ();
      this.m_perioddcm02.addElement (mdh0.getName ());
      if (null != getCalcHierarchy ()) {
        if (mdh0.getName ().compareTo (getCalcHierarchy ()) == 0)
        {
          MdmHierarchy mdh = mdh0;

        }
      }
    }

    Integer defaultValue = null;

    defaultValue = new Integer(numDefaultValue);
    m_numbhlc03.setText (numDefaultValue);


    // When editing, the parsed values are selected in the models. For a new measure, the first
    // dimension, the first hierarchy and the default count "1" are cached instead.
    if (null != thismeas ) {
      m_perioddcm01.setSelectedItem (getCalcDimension ());
      m_perioddcm02.setSelectedItem (getCalcHierarchy ());
      m_numbhlc03.setText (getPeriodAgo ());

    }
    else {
      this.setFirstMeasure (m_periodhlc0.getText ());
      setCalcDimension ((String)m_perioddcm01.getElementAt (0));
      setCalcHierarchy ((String)m_perioddcm02.getElementAt (0));
      setPeriodAgo (m_numbhlc03.getText ());
      setCalcLevel (null);
    }

    m_oldhlcValue = m_periodhlc0.getText ();



    // The result is null when getExpression hits an exception, and then the text area keeps its
    // old text.
    OLAPFunctionExpression exp = (OLAPFunctionExpression)getExpression (type);
    if (exp != null) expArea.setText (exp.toSyntax ());

    // Qualifiers
    if ( qualmeacond1 != null && qualmeacond1.size () > 0) {

      UModelDO measureDO = this.getMeasureDO(this.getFirstMeasure());
      UCubeDO ucdo = null;
      if(measureDO instanceof UMeasureDO) {
         ucdo = ((UMeasureDO)measureDO).getCubeDO();
      }
      else if(measureDO instanceof UDerivedMeasureDO) {
         ucdo = ((UDerivedMeasureDO)measureDO).getOwnerCubeDO();
      }
      String qualDescription = processQDRDescription (qualmeacond1);
      this.m_qualify1Label.setText (qualDescription);
      qualListmeas1 = qualmeacond1;
      this.processQDRQualifiers(ucdo, qualmeacond1);
    }
    else {
      m_qualify1Label.setText ("(...)");
    }

    // Add Listeners
    this.m_periodhlc01.addItemListener (this);
    this.m_periodhlc02.addItemListener (this);
    this.m_periodhlc04.addItemListener (this);
    this.m_periodhlc05.addItemListener (this);
    this.m_periodhlc06.addItemListener (this);

    this.m_numbhlc03.getDocument ().addDocumentListener (this);

    return;
  }

  /**
   * Returns MdmMeasure objects of every cube in measCube's schema that shares at least one
   * dimension name with measCube. For example, if measCube has TIME and PRODUCT and cube B has
   * only PRODUCT, B's measures are included. Errors are logged and shown, and whatever was
   * collected is returned.
   */
  public ArrayList getAllMeasure ()
  {
    String methodName = "getAllMeasures";
    MdmCube               cube        = null;
    List                  dimensions  = measCube.getDimensions ();
    ListIterator          dim         = dimensions.listIterator ();
    ArrayList             cubes       = new ArrayList();
    ArrayList             measures    = new ArrayList();
    int                   index       = 0;
    try {
      MdmSchema s = (MdmSchema)measCube.getOwner ();
      List allCube = s.getCubes ();
      while (dim.hasNext ()) {
        MdmDimension dimension      = (MdmDimension)dim.next ();
        String name                 = dimension.getName ();
        boolean found               = false;

        ListIterator iterator = allCube.listIterator ();
        while (iterator.hasNext ())
        {
          cube = (MdmCube)iterator.next ();
          found = false;
          List dims = cube.getDimensions ();
          ListIterator dims2 = dims.listIterator ();
          while (dims2.hasNext ())
          {
            MdmDimension currentDim = (MdmDimension)dims2.next ();
            if (name.compareTo (currentDim.getName ()) == 0)
            {
              found = true;
            }
          }
          // A cube that matches several dimensions is still added once.
          if ((found) && (!(cubes.contains (cube))))
          {
            cubes.add (cube);
          }
        }
      }

      Iterator itm = cubes.iterator ();
      while (itm.hasNext ())
      {
        MdmCube m1 = (MdmCube)itm.next ();
        List cubeMeas = m1.getMeasures ();
        ListIterator itMeas = cubeMeas.listIterator ();
        while (itMeas.hasNext ())
        {
          MdmMeasure measure = (MdmMeasure)itMeas.next ();

          // Only new measures are appended. The same list object comes back on every call, so
          // callers share it.
          if (!avlMeasList.contains (measure))
          {
            avlMeasList.add (measure);

          }
        }
      }
    }
    catch (Exception e) {
      Logger.logError (methodName, e);
      MiscUtils.showError (e);

    }

    return avlMeasList;


  }

  /**
   * Builds the list of measure DOs offered in the editor. m_cubeDO comes first, followed by
   * workspace cubes that share a time dimension with it by name. For each cube, its stored measure
   * DOs come before its derived ones, and duplicates are skipped. For example, with SALES and
   * COSTS both using TIME and HR without time, the list is SALES's measures, then COSTS's.
   */
  public ArrayList getAllMeasureDOs ()
  {
    String methodName = "getAllMeasures";
    Object                cube        = null;
    // A new list is made on each call, so lists returned earlier are not changed by later calls.
    availMeasList = new ArrayList();
    List dimensionDOs = m_cubeDO.getDimensionDOs ();
    ArrayList             cubes       = new ArrayList();
    cubes.add (m_cubeDO);
    try {
      List cubeDOs = m_cubeDO.getWorkspaceDO ().getCubeDOs ();
      // Collect the cubes that share a time dimension with this cube
      Iterator itDim = dimensionDOs.iterator ();
      while (itDim.hasNext ()) {
        UDimensionDO mdd0 = (UDimensionDO)itDim.next ();
        // Only time dimensions decide which other cubes are included.
        if ( mdd0.isTime ()) {
          String tmp = mdd0.getName ();

          Iterator it = cubeDOs.iterator ();
          while (it.hasNext ()) {
            boolean found = false;
            UCubeDO cubeDO1 = (UCubeDO)it.next ();

            List dimDOofCube =  cubeDO1.getDimensionDOs ();
            Iterator dimit = dimDOofCube.iterator ();
            while (dimit.hasNext ()) {
              UDimensionDO designTimeDim = (UDimensionDO)dimit.next ();
              if (tmp.compareTo (designTimeDim.getName ()) == 0) {
                found = true;
              }
            }
            if ((found) && (!(cubes.contains (cubeDO1))))  {
              cubes.add (cubeDO1);
            }

          }
        }
      }

      Iterator itm = cubes.iterator ();
      while (itm.hasNext ())
      {
        cube = (UCubeDO)itm.next ();
        MdmCube mcubify = ((UCubeDO)cube).getCube ();
        List cubeMeas = ((UCubeDO)cube).getMeasureDOs ();
        ListIterator itMeas = cubeMeas.listIterator ();
        while (itMeas.hasNext ())
        {
          UMeasureDO measure = (UMeasureDO)itMeas.next ();

          // If this measure is not in the list of usable measures, put it in
          if (!availMeasList.contains (measure))
          {
            availMeasList.add (measure);

          }
        }

        List derivedMeasureDOs = ((UCubeDO)cube).getDerivedMeasureDOs ();
        ListIterator itdMeas = derivedMeasureDOs.listIterator ();
        while (itdMeas.hasNext ())
        {
          UDerivedMeasureDO dMeasure = (UDerivedMeasureDO)itdMeas.next ();

          // If this measure is not in the list of usable measures, put it in
          if (!availMeasList.contains (dMeasure))
          {
            availMeasList.add (dMeasure);

          }
        }

      }
    }
    catch (Exception e) {
      Logger.logError (methodName, e);
      MiscUtils.showError (e);

    }

    return availMeasList;

  }

  /**
   * Compares toString values and returns the index of the first equal item. It returns -1 when the
   * combo or item is null or nothing matches. For example, with items TIME and GEOG, searching for
   * GEOG returns 1.
   */
  protected int indexOf(JComboBox combo, Object item)  {
    int found = -1;
    if (combo != null) {
      if (item != null) {
        int size = combo.getItemCount();
        String name = item.toString();
        for (int i = 0; i < size; ++i) {
          if (combo.getItemAt(i).toString().equals(name)) {
            found = i;
            break;
          }
        }
      }
    }
    return found;
  }

  /**
   * Cube names are returned as identifiers that are prepended to measure names
   *
   *  e.g. {CCMA_CUBE1.PROFIT, CCMA_CUBE2.PROFIT, CCMA_CUBE2.SALES}
   *
   * @return at most ten cube-qualified measure names
   */
  protected Vector getFilteredMeasures () {
    // The size is checked before each add, so the list never passes ten entries. The remaining
    // measures are still iterated but skipped, and model types other than stored and derived
    // measures are ignored.
    Vector list = new Vector();
    List filtMeasureDOs = getAllMeasureDOs () ;
    Iterator itm = filtMeasureDOs.iterator ();
    while (itm.hasNext ()) {
      int size = list.size();
      UModelDO measD = (UModelDO)itm.next () ;
      if (measD instanceof UDerivedMeasureDO) {
        UDerivedMeasureDO measD0 = (UDerivedMeasureDO) measD;
        if ( size < 10 ) {
          list.addElement (measD0.getOwnerCubeDO ().getName ().concat (".").concat (measD0.getName ()));
        }
      }
      else if (measD instanceof UMeasureDO) {
        UMeasureDO measD1 = (UMeasureDO) measD;
        if ( size < 10 ) {
          list.addElement (measD1.getCubeDO ().getName ().concat (".").concat (measD1.getName ()));

        }
      }
    }
    return list;
  }

  public String getCalcDimension () {
    return calcDimension;
  }
  public String getCalcHierarchy () {
    return calcHierarchy;
  }
  public void setFirstCube (String cName) {
    this.firstcube = cName;
  }

  public String getFirstCube () {
    return this.firstcube;
  }

  public String getFirstMeasure () {
    return firstmeasure;
  }
  public void setFirstMeasure (String m) {
    this.firstmeasure = m;
  }

  public void setSecondMeasure (String m) {
    this.secondmeasure = m;
  }


  public void setCalcDimension (String s) {
    calcDimension = s;
  }
  public void setCalcHierarchy (String s) {
    calcHierarchy = s;
  }
  public void setCalcLevel (String s) {
    calcLevel = s;
  }
  public String getCalcLevel () {
    return calcLevel;
  }
  /**
   * getExpression later runs Integer.decode on this text, so "3" gives 3 and "0x10" gives 16. Text
   * that does not parse makes getExpression log the error, show it and return null.
   */
  public void setPeriodAgo (String ago) {
    periodAgo = ago;
  }
  public String getPeriodAgo () {
    return periodAgo;
  }

  /**
   * Holds either the description read from an existing measure or the label returned by
   * getCalcName.
   */
  public void setType (String type) {
    calculationType = type;
  }
  public String getType () {
    return calculationType;
  }


  /**
   * The panel keeps nothing that needs releasing, so this is empty.
   */
  @Override
  public void cleanup (String type) {
  }

  /**
   * In name-only mode the name is first prefixed with firstcube. Each DO's ID is compared after
   * dropping everything up to its first dot, so an ID of X.SALES.BONUS matches SALES.BONUS. The
   * last match wins, and null is returned when nothing matches.
   */
  public UModelDO getMeasureDO (String me) {
    List meas = getAllMeasureDOs ();
    UModelDO foundDO = null;
    String showName = PreferencesManager.getInstance ().getPreference ("awm.calc.measure.qon");
    if (showName.equalsIgnoreCase ("n")) //name format
    {
      me = getFirstCube ().concat (".").concat (me);
    }
    Iterator itm = meas.iterator ();

    while (itm.hasNext ())
    {
      UModelDO measD = (UModelDO)itm.next ();
      String id = measD.getID ();
      int index = id.indexOf (".");
      id = id.substring (index + 1);
      if (id.equals (me))
      {
        foundDO = measD;

      }

    }
    return foundDO;
  }

  /**
   * Builds the required-settings sentence inside flowPanel, then the expression area in panel3,
   * and stacks them in panel00. Widgets are taken from the fields, so models refilled by init show
   * up here. The type argument is ignored.
   */
  @Override
  public JPanel getPanel (String type) {

    JPanel panel00 = new JPanel ();
    panel00.setLayout (new GridBagLayout ());

    JPanel panel = new JPanel ();
    panel.setLayout (new GridBagLayout ());

    GridBagConstraints gbc = new GridBagConstraints ();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 4;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = GeneralPanel.getTextFieldInsets ();
    gbc.insets = new Insets (5, 5, 5, 5);

    flowPanel = new JPanel ();
    String required = ResourceUtils.getString ("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
    JLabel reqSet = new JLabel (StringUtils.stripMnemonic (required));
    panel.add (reqSet, gbc);
    reqSet.setDisplayedMnemonic (StringUtils.getMnemonicKeyCode (required));
    reqSet.setLabelFor (flowPanel);

    flowPanel.setLayout (new java.awt.FlowLayout (FlowLayout.LEFT));
    flowPanel.setMaximumSize (panel.getSize ());
    flowPanel.setComponentOrientation (ComponentOrientation.LEFT_TO_RIGHT);

    // m_param1String holds the sentence with the placeholders {0} to {3}
    String[] split = m_param1String.split ("\\{0\\}");
    // With a made-up text "A {0} B {1} C {2} D {3} E", the labels get "A ", " B ", " C " and " D
    // ". The measure link, dimension combo, hierarchy combo and number field sit between them, and
    // " E" ends the sentence. Each placeholder needs text after it, because split drops empty
    // trailing parts and split[1] would not exist.
    String r1 = split[1];
    m_period1Label = new JLabel (split[0]);
    flowPanel.add (m_period1Label);



    m_periodhlc0.setForeground (Color.BLUE);
    m_periodhlc0.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
    // On a click, listeners are detached and the measure selection dialog opens over all
    // MdmMeasures of cubes that share a dimension, with the current measure preselected. On OK,
    // the qualifiers are reset, the new name is cached, the expression is rebuilt and the parent
    // is notified. Listeners are reattached either way.
    m_periodhlc0.addActionListener (new HyperLabelActionListener ()
    {
      @Override
      public void actionPerformed (Object obj, String type) {
        String fc = null;
        String m1f  = m_periodhlc0.getText ();

        // Remove Listeners
        m_periodhlc01.removeItemListener (PeriodCalcPanel.this);
        m_periodhlc02.removeItemListener (PeriodCalcPanel.this);
        m_periodhlc05.removeItemListener (PeriodCalcPanel.this);
        m_periodhlc06.removeItemListener (PeriodCalcPanel.this);

        m_numbhlc03.getDocument ().removeDocumentListener (PeriodCalcPanel.this);

        String showName = PreferencesManager.getInstance ().getPreference ("awm.calc.measure.qon");
        if (showName.equalsIgnoreCase ("y"))
        {
          m1f = m_periodhlc0.getText ();
        }
        else // name only without cube prefix
        {
          // Rebuilds the cube-qualified name, such as SALES.BONUS, to look up the current measure.
          m1f = getFirstCube ().concat (".").concat (m1f);

        }

        UModelDO measDO = getMeasureDO (m1f);
        UCubeDO ucdo = null;
        if (measDO instanceof UMeasureDO)
        {
           ucdo = ((UMeasureDO)measDO).getCubeDO ();
        }
        else if (measDO instanceof UDerivedMeasureDO)
        {
           ucdo = ((UDerivedMeasureDO)measDO).getOwnerCubeDO ();
        }
        ArrayList allMeas = getAllMeasure ();
        MdmMeasure measure = getMeasure (m1f);
        UMeasureSelectionDialog msd = new UMeasureSelectionDialog (
            AwmFrame.getInstance (), titleMsg, allMeas, measure);

        if (msd.runDialog ()) {
            qualmeacond1.clear ();
            m_qualify1Label.setText ("(...)");
            m1f = msd.getSelectedMeasureID ();
            // The selected ID is cut after its first dot, so X.SALES.BONUS becomes SALES.BONUS.
            // Name-only mode then splits it again, giving the label BONUS and firstcube SALES.
            String lmf = m1f.substring (m1f.indexOf (".") + 1);
            if (showName.equalsIgnoreCase ("y"))
            {
              m_periodhlc0.setText (lmf);
            }
            else // name only
            {
              // lmf, for ex., may be equal to "SALES.BONUS"
              m_periodhlc0.setText (lmf.substring (lmf.indexOf (".") + 1));
              setFirstCube (lmf.substring (0, lmf.indexOf (".")));
            }
            setFirstMeasure (m_periodhlc0.getText ());
            qualmeacond1.clear ();
            m_qualify1Label.setText ("(...)");
            // fc is null here; getExpression does not read its argument.
            Expression exp = getExpression (fc);
            if (exp != null) expArea.setText (exp.toSyntax ());
            m_parentPanel.changed ();
        }

        // Put Listeners back
        m_periodhlc01.addItemListener (PeriodCalcPanel.this);
        m_periodhlc02.addItemListener (PeriodCalcPanel.this);
        m_periodhlc04.addItemListener (PeriodCalcPanel.this);
        m_periodhlc05.addItemListener (PeriodCalcPanel.this);
        m_periodhlc06.addItemListener (PeriodCalcPanel.this);
        m_numbhlc03.getDocument ().addDocumentListener (PeriodCalcPanel.this);
      }
    });    flowPanel.add (m_periodhlc0);

      m_qualify1Label.setForeground (Color.BLUE);
      m_qualify1Label.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
      // Finds the DO of the current measure and lists its cube's dimensions, marking those that
      // m_cubeDO lacks. It opens the qualify UI owned by parentFrame. If the user confirms, it
      // turns the chosen members into qualifiers, shows their description, stores the
      // string-valued ones in qualmeacond1 and refreshes the expression.
      m_qualify1Label.addActionListener (new HyperLabelActionListener ()
      {
        @Override
      public void actionPerformed (Object obj, String type) {
          String m1f  = m_periodhlc0.getText ();
          String showName = PreferencesManager.getInstance ().getPreference ("awm.calc.measure.qon");
          if (showName.equalsIgnoreCase ("y"))
          {
            m1f = m_periodhlc0.getText ();
          }
          else // name only
          {
            m1f = m_periodhlc0.getText ();

          }
          UModelDO measDO = getMeasureDO (m1f);
          UCubeDO ucdo = null;
          if (measDO instanceof UMeasureDO)
          {
             ucdo = ((UMeasureDO)measDO).getCubeDO ();
          }
          else if (measDO instanceof UDerivedMeasureDO)
          {
             ucdo = ((UDerivedMeasureDO)measDO).getOwnerCubeDO ();
          }

          Hashtable likeDims = getLikeDimMap (ucdo);

          likeDims = new Hashtable ();
          UBiBeanUtil ubiBean = new UBiBeanUtil (m_workspaceDO);
          List qualDims1 = getQualifyDimensions (ucdo, m_cubeDO, qualmeacond1);
          boolean qualUsed1;
          // getQualifyMeasureUI has Frame and Dialog forms. Any owner that is not a Frame goes
          // down the Dialog path.
          if (parentFrame instanceof Frame) {
            qualUsed1 = ubiBean.getQualifyMeasureUI ((Frame)parentFrame, measDO, qualDims1, null);
          }
          else {
            qualUsed1 = ubiBean.getQualifyMeasureUI ((Dialog)parentFrame, measDO, qualDims1, null);

          }
          if (qualUsed1) {
              // Only dimensions for which the user chose a member become qualifiers.
              qualListmeas1 = getQualifiers (qualDims1);

              String qualUsedString = "(...)";
              // With no qualifiers, the label goes back to "(...)" and the stored conditions are
              // emptied.
              if ( qualListmeas1.size () != 0 && null != qualListmeas1) {

                qualUsedString = processSymCondition (qualDims1, qualListmeas1);
              }
              else {
                qualmeacond1.clear ();

              }

              m_qualify1Label.setText (qualUsedString);
              processQDRCondition (qualListmeas1);
              Expression exp = getExpression (null);
              if (exp != null) expArea.setText (exp.toSyntax ());

              m_parentPanel.changed ();
          }
      }
    });
      flowPanel.add (m_qualify1Label);

    // The rest of the sentence after {0} is split at {1}. The part before it labels the dimension
    // combo.
    String[] split2 = r1.split("\\{1\\}");
    r1 = split2[1];

    m_period2Label = new JLabel(split2[0]);
    flowPanel.add(m_period2Label);

    // The combo shares init's model, so repopulating the model changes what it shows.
    m_periodhlc01.setModel(m_perioddcm01);

    flowPanel.add(m_periodhlc01);

    String[] split3 = r1.split("\\{2\\}");
    r1 = split3[1];
    m_period3Label = new JLabel(split3[0]);
    flowPanel.add(m_period3Label);

    m_periodhlc02.setModel(m_perioddcm02);
    flowPanel.add(m_periodhlc02);

    // The text between {2} and {3} labels the number field, and the text after {3} becomes the
    // closing label.
    String[] split4 = r1.split("\\{3\\}");
    r1 = split4[1];
    m_period4Label = new JLabel(split4[0]);
    flowPanel.add(m_period4Label);

    flowPanel.add(m_periodhlc03);

    m_period5Label = new JLabel(split4[1]);
    flowPanel.add(m_period5Label);

    gbc.gridx = 0;
    gbc.gridy++;
    gbc.gridwidth = 0;
    gbc.gridheight = 1;
    gbc.weighty = 1.0;
    gbc.weightx = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets (5, 0, 5, 5);

    panel.add (flowPanel, gbc);





    // Filter row: the checkbox takes the text before {0}. Next come the dimension-name combo, the
    // text between {0} and {1}, and the attribute combo.
    JPanel panel1 = new JPanel ();
    panel1.setLayout (new FlowLayout (FlowLayout.LEFT));
    String strFilter = ResourceUtils.getString ("MODELER.DERIVEDMEASURE.PRIORPERIOD_FILTERLABEL");
    String[] split5 = strFilter.split("\\{0\\}");
    String r5 = split5[1];

    m_filter  = new JCheckBox (split5[0]);
    m_filter.addActionListener (new ActionListener ()
      {
        @Override
      public void actionPerformed (ActionEvent actionevent)
        {
          // Both states only write the qualifier label text to standard output.
          if (m_filter.isSelected ())
          {
            System.out.println (m_qualify1Label.getText ());
          }
          else
          {
            System.out.println (m_qualify1Label.getText ());
          }

        }
      }
);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 0;
    gbc.weighty = 0.0;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;


    panel1.add (m_filter);

    m_periodhlc05.setModel (m_perioddcm05);
    gbc.insets = new Insets (0, 0, 0, 0);



    gbc.gridx++;
    panel1.add (m_periodhlc05);

    String[] split6 = r5.split ("\\{1\\}");

    m_filterLabel = new JLabel (split6[0]);

    panel1.add (m_filterLabel);

    gbc.gridx++;
    m_periodhlc06.setModel (m_perioddcm06);
    panel1.add (m_periodhlc06);

    JPanel panel2 = new JPanel ();
    panel2.setLayout (new FlowLayout (FlowLayout.LEFT));

    // Value row: the checkbox takes the text before {0}, and the rest must contain {1}, since
    // split8[1] is read below.
    String strValue = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PRIORPERIOD_VALUELABEL");
    String[] split7 = strValue.split("\\{0\\}");
    String r7 = split7[1];

    m_diffCheckbox = new JCheckBox (split7[0]);
    m_diffCheckbox.addActionListener (new ActionListener ()
        {
          @Override
        public void actionPerformed (ActionEvent actionevent)
          {
            if (m_diffCheckbox.isSelected ())
            {
              System.out.println (m_qualify1Label.getText ());
            }
            else
            {
              // Adding a component that is already in flowPanel moves it to the end of the flow,
              // because a Swing component has only one parent.
              flowPanel.add (m_period1Label);
              System.out.println (m_qualify1Label.getText ());
            }

          }
        }
    );

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 0;
    gbc.gridheight = 0;
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;


    panel2.add (m_diffCheckbox);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 0;
    gbc.gridheight = 1;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.EAST;

    String[] split8 = r7.split ("\\{1\\}");
    r7 = split8[1];

    JPanel panel3 = new JPanel ();
    panel3.setLayout (new GridBagLayout ());

    JLabel header3 = new JLabel ( ResourceUtils.getString ( "MODELER.DERIVEDMEASURE.OPTIONALSETTNGS" ));
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets (5, 5, 5, 5);
    JLabel expressionLabel = MiscUtils.NewJLabel ( "MODELER.DERIVEDMEASURE.EXPRESSION" );
    panel3.add (expressionLabel, gbc);

    // Four wrapped rows, not editable by the user. The 350 by 80 minimum size keeps the scroll
    // pane visible when the dialog shrinks.
    expArea.setRows (4);
    expArea.setLineWrap (true);
    expArea.setWrapStyleWord (true);
    expArea.setEditable (false);

    descScrollPane = new JScrollPane ();
    descScrollPane.getViewport ().add (expArea);
    expressionLabel.setLabelFor (descScrollPane);
    descScrollPane.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    descScrollPane.setMinimumSize (
        new Dimension (350, 80));
    gbc.weighty = 1.0;

    gbc.gridy++;
    gbc.gridwidth = 0;
    gbc.gridheight = 1;
    panel3.add (descScrollPane, gbc);


    gbc.weighty = 1.0;
    gbc.gridy++;
    gbc.gridwidth = 0;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill    = GridBagConstraints.BOTH;
    gbc.insets  = new Insets (5,0,5,5);


    // gridy was raised twice from 0 above, so the sentence panel lands in row 2 with weighty 1 and
    // takes the spare height. panel3 goes in the next row with weighty 0.
    panel00.add (panel, gbc);


    gbc.gridy++;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill    = GridBagConstraints.HORIZONTAL;
    panel00.add (panel3, gbc);

    return panel00;
  }

  /**
   * Ignores type. It finds the cube named by the first measure's prefix (qualified mode) or by
   * firstcube (name-only mode) among the schema's cubes, and takes the measure's column from that
   * cube's query. It finds calcDimension in measCube and the hierarchy named calcHierarchy, then
   * builds LAG. For example, SALES.BONUS, TIME, CALENDAR and "1" give LAG over column BONUS of
   * SALES with offset 1 along CALENDAR. Any exception is logged and shown, and the result is null.
   */
  public Expression getExpression (String type) {
    OLAPFunctionExpression result = null;
    ColumnExpression measureExpr = null;
    NumberExpression dimExpr = null;
    MdmHierarchy defaultHie = null;
    MdmDimension dim = null;
    MdmCube cube = null;
    try {
      MdmSchema s = (MdmSchema)measCube.getOwner ();
      List allCube = s.getCubes ();
      String firstMeas = getFirstMeasure ();
      String showName = PreferencesManager.getInstance ().getPreference ("awm.calc.measure.qon");
      String cubeName = null;
      if (showName.equalsIgnoreCase ("y"))
      {
        cubeName = firstMeas.substring (0, firstMeas.indexOf ("."));
      }
      else //name only
      {
        cubeName = getFirstCube ();

      }
      ListIterator it = allCube.listIterator ();
      while (it.hasNext ()) {
        MdmCube cub1 = (MdmCube)it.next ();
        // Matching is by exact name, and the last cube with that name wins. If none matches, cube
        // stays null and the call below throws into the catch.
        if (cub1.getName ().compareTo (cubeName) == 0)
        {
          cube = cub1;

        }
      }
      Query q = cube.getQuery ();
      OLAPFunctionExpression expression = null;
      if (showName.equalsIgnoreCase ("y"))
      {
        measureExpr = q.getColumnExpression (firstMeas.substring (firstMeas.indexOf (".") + 1));
      }
      else //name only
      {
        measureExpr = q.getColumnExpression (firstMeas);
      }

      List listDim = measCube.getDimensions ();
      MdmPrimaryDimension mdd = null;
      ListIterator itDim = listDim.listIterator ();
      while (itDim.hasNext ()) {
        MdmDimension dim0 = (MdmDimension)itDim.next ();
        String tmp = dim0.getName ();
        if (tmp.compareTo (getCalcDimension ()) == 0)
        {
          System.out.println (tmp);
          mdd = (MdmPrimaryDimension)dim0;
        }

      }
      dim = (MdmDimension)mdd;
      DimensionArgument d = new DimensionArgument (mdd);
      List listHier = mdd.getHierarchies ();
      MdmLevelHierarchy mdh = null;
      ListIterator itHier = listHier.listIterator ();
      while (itHier.hasNext ()) {
        // Each hierarchy is cast to MdmLevelHierarchy, so a hierarchy of another kind raises
        // ClassCastException, which the catch turns into a null result.
        MdmLevelHierarchy mdh0 = (MdmLevelHierarchy)itHier.next ();
        String tmp = mdh0.getName ();
        if (tmp.compareTo (getCalcHierarchy ()) == 0)
        {
          System.out.println (tmp);
          mdh = mdh0;
        }
      }
      DimensionArgument h = new DimensionArgument (mdh);
      ArrayList arg1 = new ArrayList();
      ArrayList arg2 = new ArrayList();
      arg1.add (measureExpr);
      Integer ng = Integer.decode (getPeriodAgo ());
      arg1.add (new NumberExpression (ng));
      arg2.add (h);
      // The argument positions matter: getExpressionType reads the measure from argument 0, the
      // offset from argument 1 and the hierarchy from hierarchy-clause argument 0.
      result = new OLAPFunctionExpression ("LAG", arg1, arg2);
    }
    catch (Exception ex) {
      Logger.logError ("getPriorPeriodExpression", ex);
      MiscUtils.showError (ex);

    }

    return result;
  }
  /**
   * Copies the widgets' current values into the cached settings. The DataObject argument is not
   * read.
   */
  @Override
  public void setCalc (DataObject dobj) {

    setFirstMeasure (this.m_periodhlc0.getText ());
    setCalcDimension ( (String) m_perioddcm01.getSelectedItem ());
    setCalcHierarchy ( (String) m_perioddcm02.getSelectedItem ());
    setPeriodAgo ( (String) m_periodhlc03.getText ());
  }



  // methods for DocumentListener interface
  @Override
  public void insertUpdate (DocumentEvent event) {

    // setCurrentValues in panel
    setFirstMeasure (this.m_periodhlc0.getText ());
    setCalcDimension ( (String) m_perioddcm01.getSelectedItem ());
    setCalcHierarchy ( (String) m_perioddcm02.getSelectedItem ());
    setPeriodAgo ( (String) m_periodhlc03.getText ());

    // put up new expression
    String type = null;
    setType (getCalcName (type));
    OLAPFunctionExpression exp = (OLAPFunctionExpression)this.getExpression (type);
    if (exp != null) expArea.setText (exp.toSyntax ());
    m_parentPanel.changed ();
  }

  @Override
  public void removeUpdate (DocumentEvent event) {
    // not needed
  }
  @Override
  public void changedUpdate (DocumentEvent event) {
    // not needed
  }


  /**
   * Only SELECTED events are handled, since every combo change also fires a DESELECTED event. A
   * new time dimension rebuilds the hierarchy, filter-dimension and attribute models. Afterwards,
   * whichever combo fired, the caches are refreshed, listeners reattached, the expression rebuilt
   * and the parent notified.
   */
  @Override
  public void itemStateChanged (ItemEvent e) {
    if (e.getStateChange () == ItemEvent.SELECTED) {
      // Remove Listeners
      this.m_periodhlc01.removeItemListener (this);
      this.m_periodhlc02.removeItemListener (this);
      this.m_periodhlc05.removeItemListener (this);
      this.m_periodhlc06.removeItemListener (this);
      this.m_numbhlc03.getDocument ().removeDocumentListener (this);

      if (e.getSource () == m_periodhlc02) {
        String item = m_periodhlc0.getText ();
      }
      else if (e.getSource () == m_periodhlc01) {
        String item = (String)m_perioddcm01.getSelectedItem ();
        m_perioddcm05.setSelectedItem (item);

        List listDim = measCube.getDimensions ();
        m_perioddcm05.removeAllElements ();
        m_perioddcm06.removeAllElements ();

        // With listeners detached, refilling the models fires nothing here. DefaultComboBoxModel
        // selects the first element added to an empty model, so choosing TIME with hierarchies
        // CALENDAR and FISCAL leaves CALENDAR selected and cached below.
        m_perioddcm02.removeAllElements ();
        ListIterator itDim = listDim.listIterator ();
        MdmPrimaryDimension mdd = null;
        while (itDim.hasNext ()) {
          MdmPrimaryDimension mdd0 = (MdmPrimaryDimension)itDim.next ();
          String tmp = mdd0.getName ();
          if (tmp.compareTo (item) == 0)
          {
            mdd = mdd0;
          }
          System.out.println (tmp);

        }
        m_perioddcm05.addElement (mdd.getName ());
        List listAttr = mdd.getAttributes ();
        ListIterator itAttr = listAttr.listIterator ();
        while (itAttr.hasNext ()) {
          MdmAttribute mda = (MdmAttribute)itAttr.next ();
          String tmp = mda.getName ();
          m_perioddcm06.addElement (tmp);
          System.out.println (tmp);

        }
        List listHier = mdd.getHierarchies ();
        MdmHierarchy defaultHie = null;
        ListIterator itHier = listHier.listIterator ();
        while (itHier.hasNext ()) {
          MdmHierarchy mdh0 = (MdmHierarchy)itHier.next ();
          String tmp = mdh0.getName ();
          m_perioddcm02.addElement (tmp);

        }
        m_periodhlc02.addItemListener (this);
        m_periodhlc05.addItemListener (this);
        m_periodhlc06.addItemListener (this);
      }
      else if (e.getSource () == m_periodhlc03)
      {
        String item = (String)m_perioddcm03.getSelectedItem ();

      }
      else if (e.getSource () == m_periodhlc04)
      {
        // The level is only cached here. getExpression does not use it.
        String item = (String)m_perioddcm04.getSelectedItem ();
        this.setCalcLevel (item);
      }
      else if (e.getSource () == m_periodhlc05) {
        String item = (String)m_perioddcm05.getSelectedItem ();
      }

      // Whatever the source, the caches are read straight from the widgets, so they always match
      // what is shown.
      setFirstMeasure (this.m_periodhlc0.getText ());
      setCalcDimension ( (String) m_perioddcm01.getSelectedItem ());
      setCalcHierarchy ( (String) m_perioddcm02.getSelectedItem ());
      setPeriodAgo ( (String) m_periodhlc03.getText ());

      String type = null;
      setType (getCalcName (type));

      // Put Listeners Back
      this.m_periodhlc01.addItemListener (this);
      this.m_periodhlc02.addItemListener (this);
      this.m_periodhlc04.addItemListener (this);
      this.m_periodhlc05.addItemListener (this);
      this.m_periodhlc06.addItemListener (this);
      this.m_numbhlc03.getDocument ().addDocumentListener (this);

      OLAPFunctionExpression exp = (OLAPFunctionExpression)this.getExpression (type);
      if (exp != null) expArea.setText (exp.toSyntax ());

      m_parentPanel.changed ();
    }
  }

  @Override
  public String getCalcDescription (String type) {
    return null;
  }



  @Override
  public String getCategory (String type) {
    return null;
  }

  @Override
  public String getCategoryDescription (String type) {
    return null;
  }

  /**
   * Reads an existing OLAPFunctionExpression back into the caches. The AWM description becomes the
   * type. Argument 0 gives the measure, unwrapping a QDRExpression and keeping its qualifiers.
   * Argument 1 gives the offset, and hierarchy-clause argument 0 gives the dimension and
   * hierarchy. It expects the argument layout that getExpression produces.
   */
  public void getExpressionType (String type) {
    Expression expres =  thismeas.getMeasureExpression ();
    if (thismeas.getMeasureExpression () instanceof OLAPFunctionExpression)
    {
      MdmDescriptionType mdt = new MdmDescriptionType("AWMDescriptionType");
      String description = thismeas.getDescription (mdt);
      setType (description);
      OLAPFunctionExpression exp = (OLAPFunctionExpression) expres;
      FunctionArgument fArg[] = exp.getArguments ();
      FunctionArgument hierArg[] = exp.getHierarchyClauseArguments ();
      TypedExpression measureExpresssion =(TypedExpression) fArg[0];

      // A qualified measure comes wrapped in a QDRExpression. Its base column is used as the
      // measure, and its qualifiers replace qualmeacond1.
      if ( (Object) fArg[0] instanceof QDRExpression)
      {
          if (qualmeacond1 != null &&
              qualmeacond1.size () > 0) qualmeacond1.clear ();

          QDRExpression qdr = (QDRExpression) (Object) fArg[0];
          measureExpresssion = qdr.getBaseExpression ();
          Qualifier qual[] = qdr.getQualifiers ();

          for (int i = 0; i < qual.length; i++)
          {
            Qualifier qual1 = (Qualifier) qual[i];
            qualmeacond1.add (qual1);
          }

      }
      ColumnExpression ce = (ColumnExpression )measureExpresssion;
      Query qc = ce.getQuery ();
      String qcName    = qc.getName ();
      String measName  = ce.getColumnName ();
      String qualifiedMeas = qcName+"."+measName;
      // Query SALES with column BONUS gives "SALES.BONUS", which is cut to BONUS. The query name
      // is only a separator target here.
      setFirstMeasure (qualifiedMeas.substring (qualifiedMeas.indexOf (".")+1));
      NumberExpression be =(NumberExpression) (Object) fArg[1];
      DimensionArgument dab =(DimensionArgument) hierArg[0];
      MdmPrimaryDimension dimN = null;
      MdmHierarchy hi = null;
      // The hierarchy clause may hold a primary dimension or a hierarchy. In the hierarchy case,
      // the dimension is taken from the hierarchy.
      MdmDimension maybeDimension = dab.getDimension ();
      if ( maybeDimension instanceof MdmPrimaryDimension) dimN = (MdmPrimaryDimension) maybeDimension;
      else if ( maybeDimension instanceof MdmHierarchy) {
        hi = (MdmHierarchy) maybeDimension;
        dimN = hi.getPrimaryDimension ();
      }
      // The number's syntax text is stored and later parsed again by Integer.decode in
      // getExpression.
      setPeriodAgo (be.toSyntax ());

      setCalcDimension (dimN.getName ());
      setCalcHierarchy (hi.getName ());


    }

  }

  /**
   * Returns one QualifyDimension per dimension of cubeDo1. A dimension is marked when cubeDo2 has
   * no dimension with the same ID. Its description is the value of the last string qualifier on
   * that same dimension object. For example, a measure cube with TIME, PRODUCT and CHANNEL against
   * a current cube with TIME and PRODUCT marks only CHANNEL. Errors are logged and the partial
   * list is returned.
   */
  public List<QualifyDimension> getQualifyDimensions(UCubeDO cubeDo1,
                                       UCubeDO cubeDo2,
                                       List<Qualifier> qualifiers) {

     List<QualifyDimension> result = new ArrayList<QualifyDimension>();
     String methodName =  "getQualifyDimensions";

     List dimensionDOs1 =  cubeDo1.getDimensionDOs();
     List dimensionDOs2  =  cubeDo2.getDimensionDOs();

     Iterator it1 = null;

     int counter = 0;

     try {
        // run through the dimension list

        it1 = dimensionDOs1.iterator();
        while(it1.hasNext()) {
           UDimensionDO dimensionDO       = (UDimensionDO)it1.next();
           MdmPrimaryDimension dim      = (MdmPrimaryDimension) dimensionDO.getDimension();
           String dimID                = dimensionDO.getID();
           boolean marked              = true;
           String descr                = null;

           Iterator it2 = dimensionDOs2.iterator();
           while(it2.hasNext()) {
              UDimensionDO dimensionDO2 = (UDimensionDO)it2.next();
              String dimID2 = dimensionDO2.getID();
              if(dimID.compareTo(dimID2) == 0) {
                 marked                = false;
              }
           }
           for (Qualifier qualifier : qualifiers) {
             // == compares object identity, so a qualifier must hold the very dimension object
             // returned by the dimension DO.
             if (qualifier.getDimension () == dim &&
                 qualifier.getExpression () instanceof StringExpression) {
               descr = ( (StringExpression) qualifier.getExpression () ).getValue ();
             }
           }

           QualifyDimension qd = new QualifyDimension(dim, descr, null, marked);
           result.add(qd);

        }
     // error handling
     } catch(Exception e) {
        Logger.logError(methodName, e);
        MiscUtils.showError(e);
     }
     return result;
  }


  /**
   * Each dimension with a chosen member becomes a Qualifier on that dimension with the member as a
   * StringExpression. Dimensions without a member are skipped, and the order is kept.
   */
  public List<Qualifier> getQualifiers(List<QualifyDimension> qual)  {
     List<Qualifier> result = new ArrayList<Qualifier>();
     ArrayList<Qualifier> quals = new ArrayList<Qualifier>();
     for (QualifyDimension qualifyDimension : qual) {
      MdmPrimaryDimension d = qualifyDimension.getDimension ();
      String dName = qualifyDimension.getDimensionMember ();
      if (dName != null)
      {
        StringExpression st = new StringExpression (dName);
        Qualifier eq= null;
          eq = new Qualifier (d, st);
          result.add (eq);
      }
    }
    return result;
  }

  /**
  * @return a String describing the set of qualifiers that are currently
  *           applied to the measure.
  * Format: (dim 'member', dim 'member')
  */
  protected String processSymCondition (List<QualifyDimension> qdims, List<Qualifier> qualifiers) {
    List dims        = qdims;
    Qualifier qual   = null;
    TypedExpression exp = null;
    Expression condExpr = null;
    Object info         = null;
    String values[] = null;
    StringExpression sexp = null;
    Expression subexp = null;
    MdmPrimaryDimension dim = null;
    StringBuffer buf          = new StringBuffer("(");
    ArrayList qualifierAdd      = new ArrayList();
    int index = 0;
    int count  = qdims.size();
    Iterator it = dims.iterator();
    while(it.hasNext()) {
       QualifyDimension qd = (QualifyDimension)it.next();
       String descr = qd.getDescription();
       if (descr == null) descr = "";
       MdmPrimaryDimension mdmdim = qd.getDimension();
       if (descr != "")  {
         if(!buf.toString().equals("(")) {
           buf.append(",  ");
         }
         buf.append(mdmdim.getID());
         buf.append(" '");
         buf.append(descr);
         buf.append("' ");
       }
    }
    if (buf.toString().equals("(")) buf.append("...");
    buf.append(")");
    return buf.toString();
  }

  /**
  * Describes the given qualifiers, looking up the text for each dimension
  * by its ID in likeDims.
  */
  protected String processSymCondition(List qualifierList, Hashtable likeDims) {
     List qualifiers                         = qualifierList;
     Iterator                it11_qual                  = null;
     Qualifier               qual                       = null;
     TypedExpression         left                       = null;
     TypedExpression         sexp                       = null;
     MdmPrimaryDimension     dim                        = null;
     StringBuffer            buf                        = new StringBuffer("(");
     ArrayList               qualifierAdd     = new ArrayList();

           int count 	= qualifierList.size();

         it11_qual                = qualifiers.iterator();
          while (it11_qual.hasNext()) {
             qual       = (Qualifier)it11_qual.next();
             left       = qual.getExpression();
             dim        = qual.getDimension();
             if(left instanceof StringExpression) {
                String          stemp           = null;
                String          dimname         = dim.getID();
                if(!buf.toString().equals("(")) {
                   buf.append(",  ");
                }
                stemp      = (String)likeDims.get(dim.getID());
                buf.append(dim.getID());
                buf.append(" '");
                buf.append(stemp);
                buf.append("' ");
             }
         }
      if(buf.toString().equals("(")) buf.append("...");
      buf.append(")");
      return buf.toString();
      }

  /**
   * Replaces the contents of qualmeacond1 with the string-valued qualifiers from the given list. A
   * null list leaves qualmeacond1 unchanged.
   */
  protected void processQDRCondition(List<Qualifier> qualListmeas) {
    if (qualListmeas != null) {
     if (qualmeacond1 != null) qualmeacond1.clear ();
     for (Qualifier qualifier : qualListmeas) {
      if (qualifier.getExpression () instanceof StringExpression) qualmeacond1.add (qualifier);
    }
  }
  }

  /**
   * Works like getMeasureDO but over MdmMeasure objects from getAllMeasure, with no cube prefix
   * added. The ID is compared after its first dot, the last match wins, and null means no match.
   */
  private MdmMeasure getMeasure (String me) {

    List meas = getAllMeasure ();
    MdmMeasure foundDO = null;

    Iterator itm = meas.iterator ();

    while (itm.hasNext ())
    {
      MdmMeasure measD = (MdmMeasure)itm.next ();
      String id = measD.getID ();
      int index = id.indexOf (".");
      id = id.substring (index + 1);
      if (id.equals (me))
      {
        foundDO = measD;

      }

    }
    return foundDO;
  }

  /**
   * Maps each dimension ID of checkCubeDO to whether m_cubeDO has a dimension with the same ID.
   * For example, TIME and CHANNEL against a cube with only TIME gives TIME true and CHANNEL false.
   */
  private Hashtable<String, Boolean> getLikeDimMap(UCubeDO  checkCubeDO) {
     String methodName =  "getLikeDimMap";
     List lookingDimDOs =  checkCubeDO.getDimensionDOs();
     List currCubeDims = m_cubeDO.getDimensionDOs();

     Iterator lookingIt = null;
     Iterator currIt    = null;

     Hashtable<String, Boolean> hash = new Hashtable<String, Boolean>();
     int counter = 0;

     try {

        lookingIt = lookingDimDOs.iterator();
        while(lookingIt.hasNext()) {
           UDimensionDO lookingDimDO    = (UDimensionDO)lookingIt.next();
           String lookingID          = lookingDimDO.getID();
           boolean likeFound              = false;

           currIt = currCubeDims.iterator();
           while(currIt.hasNext()) {
              boolean matched            = false;
              UDimensionDO currDimDO = (UDimensionDO)currIt.next();
              String currID           = currDimDO.getID();
              if(lookingID.compareTo(currID) == 0) {
                 likeFound          = true;
              }
           }
           hash.put(lookingID, new Boolean(likeFound));
        }
     // for exceptions
     } catch(Exception e) {
        Logger.logError(methodName, e);
        MiscUtils.showError(e);
     }
     return hash;
  }

  /**
   * Wraps the periods-ago number field as a hyperlink field.
   */
  class HyperLinkField2 extends HyperLinkField
  {

    public HyperLinkField2(JTextField textfield)
    {
      super(textfield);
    }

    /**
     * Accepts any non-null, non-empty text. Whether the text parses as a number is left to
     * Integer.decode in getExpression.
     */
    @Override
    protected boolean validateField()
    {
      if(getText() != null && !getText().equals(""))
        return true;
      else
        return false;
    }
  }

  /**
   * Its FocusLost method takes no event and only writes TEST to standard output.
   */
  protected class FieldListener extends FocusAdapter
  {
    public void FocusLost()
    {
      System.out.println("TEST");
    }
  }

}
