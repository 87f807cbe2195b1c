/*
 * An abstract Swing panel base for derived measures calculated along a time dimension. It reads an
 * existing derived measure's function expression back into plain string fields, and it fills the
 * measure, dimension and hierarchy combo models from the cube and its workspace. It then shows the
 * expression text that subclasses build in getExpression. setProperty must supply the cube data
 * object before init runs, because init detaches the item listeners, fills the models and
 * reattaches the listeners only at the end. After that, each selection event copies the combo
 * choices into the fields, filters the qualifier list and rebuilds the expression text.
 * Dimension-member qualifiers move between Qualifier lists, QualifyDimension lists and display
 * strings through the helpers near the end.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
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
import javax.swing.JTextField;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.calcxml.HyperLabel;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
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
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.TypedExpression;

/**
 * Subclasses supply getPanel and getExpression. The base keeps the selection state those methods
 * read and handles the plugin and item-listener callbacks that keep that state in step with the
 * combos.
 */
public abstract class PeriodDateCalcPanel extends CalcPanelUtil
  implements ItemListener, CalcPlugin
{
  protected JLabel m_period1Label;
  protected JLabel m_period2Label;
  protected JLabel m_period3Label;
  protected JLabel m_period4Label;
  protected JLabel m_period5Label;
  protected JLabel m_period6Label;
  protected JLabel m_period7Label;
  protected JLabel m_periodAgoLabel;
  protected JLabel m_periodDiffLabel;
  protected JLabel m_periodRepeatLabel = new JLabel();
  protected String m_param1String;

  /**
   * Shows the qualifier description of the first measure and falls back to "(...)" when there are
   * no qualifiers or the measure changes.
   */
  protected HyperLabel m_qualify1Label = new HyperLabel("(...)");

  protected JLabel m_periodqual2Label; 
  protected JLabel m_filterLabel;
  protected JLabel m_valLabel;
  protected JLabel m_diffLabel;

  /**
   * Items of the measure combo: at most ten "cube.measure" names, then a "|" separator and the
   * m_strmore entry, which stay last.
   */
  protected Vector m_perioddcm0 = new Vector();
  protected HyperLinkCombo m_periodhlc0 = new HyperLinkCombo();

  /**
   * Receives the cube's dimension names in init.
   */
  protected Vector m_perioddcm01 = new Vector();
  protected HyperLabel m_periodhlc01 = new HyperLabel("");

  /**
   * Hierarchy names of the calculation dimension; its selected item is what setCalc and
   * itemStateChanged store as the calculation hierarchy.
   */
  protected DefaultComboBoxModel m_perioddcm02 = new DefaultComboBoxModel();
  protected HyperLinkCombo m_periodhlc02 = new HyperLinkCombo();

  protected DefaultComboBoxModel m_perioddcm03 = new DefaultComboBoxModel();
  protected HyperLinkCombo m_periodhlc03 = new HyperLinkCombo();

  protected Vector m_perioddcm04 = new Vector();
  protected HyperLinkCombo m_periodhlc04 = new HyperLinkCombo();

  /**
   * Holds the single name of the calculation dimension chosen in init.
   */
  protected Vector m_perioddcm05 = new Vector();
  protected HyperLinkCombo m_periodhlc05 = new HyperLinkCombo();

  protected String numDefaultValue = "1";
  /**
   * Parsed from numDefaultValue, so it starts as 1.
   */
  protected Integer n = new Integer(numDefaultValue);
  protected NumberTextField m_numbhlc03 = new NumberTextField(1, 4);
  /**
   * Wraps the number field in HyperLinkField2, whose validateField accepts only non-empty text.
   */
  protected HyperLinkField2 m_periodfld = new HyperLinkField2(m_numbhlc03);

  protected JTextField periodtext;
  protected JPanel flowPanel;
  protected JCheckBox m_qual;  
  protected JTextArea expArea = new JTextArea();
  protected JScrollPane descScrollPane;
  protected PanelChanged m_parentPanel;

  /**
   * Selection state that is filled either from an existing derived measure (getExpressionType) or
   * from the combos (setCalc, itemStateChanged). Subclasses read it to build the expression.
   */
  protected String calculationType = null;
  protected String firstmeasure = null;
  protected String secondmeasure = null;
  protected String firstcube = null;
  protected String calcDimension = null;
  protected String calcHierarchy = null;
  protected String calcLevel = null;
  protected String periodCalcType = null;
  protected String periodDateType = null;
  protected String periodMethod = null;
  protected String periodAgo = null;
  protected MdmCube measCube = null;

  /**
   * Null while a new measure is being defined; otherwise init works in edit mode and preselects
   * this measure.
   */
  protected MdmDerivedMeasure thismeas = null;

  protected UCubeDO m_cubeDO;

  /**
   * Rebuilt from scratch on every getAllMeasureDOs call.
   */
  private ArrayList availMeasList = new ArrayList();

  /**
   * getAllMeasure only appends to this list and never clears it, so it accumulates across calls;
   * contains checks keep duplicates out.
   */
  protected ArrayList avlMeasList = new ArrayList(); 
  protected WorkspaceDO m_workspaceDO;
  /**
   * qualListmeas1 is the qualifier list being edited. qualmeacond1 is its subset of member
   * (StringExpression) qualifiers, which processQDRCondition derives and the expression uses.
   */
  protected List<Qualifier> qualListmeas1;
  protected List<Qualifier> qualmeacond1 = new ArrayList();

  protected SymmetricCondition m_symcond;
  /**
   * The last ordinary measure selection, restored when the measure dialog is cancelled.
   */
  protected String m_oldhlcValue;
  /**
   * Text of the last measure-combo entry; selecting it opens the full measure selection dialog
   * instead of choosing a measure.
   */
  protected String m_strmore = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");
  protected Component parentFrame;
  protected String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");

  public void setValueChanged(String name, PanelChanged parentPanel)
  {
    this.m_parentPanel = parentPanel;
  }

  public boolean hideCalc(String name)
  {
    return false;
  }

  public void setParent(String name, Component parent)
  {
    this.parentFrame = parent;
  }

  /**
   * Only a UCubeDO or a WorkspaceDO is kept; other values are ignored. m_cubeDO must be set before
   * init, because getAllMeasureDOs dereferences it.
   */
  public void setProperty(String name, Object value)
  {
    if ((value instanceof UCubeDO))
      this.m_cubeDO = ((UCubeDO)value);
    else if ((value instanceof WorkspaceDO))
      this.m_workspaceDO = ((WorkspaceDO)value);
  }

  public void init(String name, Connection connection, MdmMetadataProvider provider, MdmCube cube, MdmDerivedMeasure derivedMeasure)
    throws Exception
  {
    this.measCube = cube;
    this.thismeas = derivedMeasure;
    // Cleared so values from an earlier init cannot pick the dimension or hierarchy; in edit mode
    // getExpressionType refills them from the stored expression.
    setCalcDimension(null);
    setCalcHierarchy(null);
    setCalcLevel(null);
    setPeriodAgo(null);
    setFirstMeasure(null);

    if (this.thismeas != null) {
      getExpressionType(name);
    }

    // Listeners are detached so filling and selecting items does not fire itemStateChanged, which
    // would rebuild the expression from half-filled models; they are reattached after the models
    // are complete.
    this.m_periodhlc0.removeItemListener(this);
    this.m_periodhlc02.removeItemListener(this);
    this.m_periodhlc05.removeItemListener(this);
    this.m_qualify1Label.setText("(...)");
    String dimensionName = null;

    try
    {
      getAllMeasureDOs();

      this.m_perioddcm0.removeAllElements();
      this.m_perioddcm01.removeAllElements();
      this.m_perioddcm02.removeAllElements();
      this.m_perioddcm05.removeAllElements();

      // The combo gets a new vector. The separator and the "more" entry are appended after the
      // measures so they stay last, and the row count covers every item so the whole list shows
      // without scrolling.
      this.m_perioddcm0 = getFilteredMeasures();
      this.m_perioddcm0.addElement("|");
      this.m_perioddcm0.addElement(this.m_strmore);
      this.m_periodhlc0.setItems(this.m_perioddcm0);
      this.m_periodhlc0.setMaximumRowCount(this.m_perioddcm0.size());

      if (this.thismeas != null)
      {
        // The match is by text through indexOf. When the edited measure is not among the listed
        // names, it replaces the first entry, so the list length and the two trailing entries stay
        // unchanged.
        if (indexOf(this.m_periodhlc0, this.thismeas) == -1)
        {
          this.m_periodhlc0.removeItemAt(0);
          this.m_periodhlc0.insertItemAt(this.thismeas, 0);
        }
        this.m_periodhlc0.setSelectedItem(this.thismeas);
      }

      // The calculation dimension defaults to the cube's first dimension and is replaced by the
      // one whose name equals calcDimension. For example, with dimensions A and B it is B when
      // calcDimension is "B" and A when calcDimension is null.
      List dimensions = cube.getDimensions();
      MdmPrimaryDimension calcDim = (MdmPrimaryDimension)dimensions.get(0);

      Iterator dimIterator = dimensions.iterator(); 

      while (dimIterator.hasNext())
      {
        MdmPrimaryDimension dimension = (MdmPrimaryDimension)dimIterator.next();
        dimensionName = dimension.getName();

        this.m_perioddcm01.addElement(dimensionName);
        if ((getCalcDimension() != null) && (dimensionName.compareTo(getCalcDimension()) == 0))
          calcDim = dimension;
        System.out.println(dimensionName);
      }
      this.m_perioddcm05.addElement(calcDim.getName());

      List attributes = calcDim.getAttributes();

      MdmHierarchy calcHier = null;
      Iterator attrIterator = attributes.iterator();

      while (attrIterator.hasNext())
      {
        MdmAttribute attribute = (MdmAttribute)attrIterator.next();
        String attributeName = attribute.getName();
        System.out.println(attributeName);
      }
      List hierarchies = calcDim.getHierarchies();
      MdmHierarchy firstHierarchy = (MdmHierarchy)hierarchies.get(0);
      Iterator hierIterator = hierarchies.iterator();

      while (hierIterator.hasNext())
      {
        MdmHierarchy hierarchy = (MdmHierarchy)hierIterator.next();
        String hierarchyName = hierarchy.getName();
        this.m_perioddcm02.addElement(hierarchyName);

        if ((getCalcHierarchy() != null) && (hierarchy.getName().compareTo(getCalcHierarchy()) == 0))
          calcHier = hierarchy;
      }
      // In edit mode the stored hierarchy is selected. A new measure takes the first combo item as
      // its measure and the first hierarchy of the dimension as defaults.
      if (this.thismeas != null)
        this.m_perioddcm02.setSelectedItem(getCalcHierarchy());
      else
      {
        setFirstMeasure((String)this.m_periodhlc0.getItemAt(0));
        setCalcHierarchy((String)this.m_perioddcm02.getElementAt(0));
        setCalcLevel(null);
      }
      // Remembered so a cancelled measure dialog can restore this selection.
      this.m_oldhlcValue = ((String)this.m_periodhlc0.getSelectedItem());

      // When qualListmeas1 is still null this call returns at once, so the qualifiers parsed by
      // getExpressionType stay in qualmeacond1.
      processQDRCondition(this.qualListmeas1);
      // The result is cast to OLAPFunctionExpression, so a subclass's getExpression must return
      // one here.
      OLAPFunctionExpression expression = (OLAPFunctionExpression)getExpression(null);

      this.expArea.setText(expression.toSyntax());

      // The measure's cube is taken from the stored measure's cube or from the derived measure's
      // owner cube, and it stays null for any other kind of data object. qualListmeas1 becomes a
      // separate copy, so a later processQDRCondition call that clears qualmeacond1 does not empty
      // its own input.
      if ((this.qualmeacond1 != null) && (this.qualmeacond1.size() > 0))
      {
        UModelDO measureDO = getMeasureDO(getFirstMeasure());
        UCubeDO measureCubeDO = null;
        if ((measureDO instanceof UMeasureDO))
          measureCubeDO = ((UMeasureDO)measureDO).getCubeDO();
        else if ((measureDO instanceof UDerivedMeasureDO)) {
          measureCubeDO = ((UDerivedMeasureDO)measureDO).getOwnerCubeDO();
        }
        String description = processQDRDescription(this.qualmeacond1);
        this.m_qualify1Label.setText(description);

        this.qualListmeas1 = new ArrayList<Qualifier>(this.qualmeacond1);

        processQDRQualifiers(measureCubeDO, this.qualmeacond1);
      }

      this.m_periodhlc0.addItemListener(this);
      this.m_periodhlc02.addItemListener(this);
      this.m_periodhlc05.addItemListener(this);
    }
    catch (Exception e)
    {
      System.out.println(dimensionName);
      throw e;
    }
  }

  /**
   * Gathers every cube of measCube's schema that shares at least one dimension name with measCube,
   * then adds the OLAP measures of those cubes. It returns the avlMeasList field itself, so
   * callers share and extend that one list.
   */
  public ArrayList getAllMeasure()
  {
    String methodName = "getAllMeasures";

    ArrayList result = null;
    List dimensions = this.measCube.getDimensions();
    ArrayList cubeList = new ArrayList();

    boolean found = false;

    try
    {
      // The owner is cast to a schema. Any failure is logged and shown, and the list is returned
      // as far as it was built.
      List cubes = ((MdmSchema)this.measCube.getOwner()).getCubes();

      // collect the cubes that share a dimension with this cube
      Iterator dimIterator = dimensions.iterator();
      while (dimIterator.hasNext())
      {
        MdmDimension dimension = (MdmDimension)dimIterator.next();
        String dimensionName = dimension.getName();

        Iterator cubeIterator = cubes.iterator();
        while (cubeIterator.hasNext())
        {
          boolean shared = false;
          MdmCube cube = (MdmCube)cubeIterator.next();
          Iterator cubeDimIterator = cube.getDimensions().iterator();
          while (cubeDimIterator.hasNext())
          {
            MdmDimension cubeDimension = (MdmDimension)cubeDimIterator.next();
            if (dimensionName.compareTo(cubeDimension.getName()) == 0)
            {
              shared = true;
            }
          }

          // The contains check adds a cube that shares several dimensions only once.
          if ((shared) && (!cubeList.contains(cube)))
            cubeList.add(cube);
        }
      }

      Iterator cubeListIterator = cubeList.iterator();
      while (cubeListIterator.hasNext())
      {
        MdmCube cube = (MdmCube)cubeListIterator.next();

        List measures = cube.getMeasures();

        Iterator measureIterator = measures.iterator();
        while (measureIterator.hasNext())
        {
          MdmMeasure measure = (MdmMeasure)measureIterator.next();
          if (!this.avlMeasList.contains(measure))
            this.avlMeasList.add(measure);
        }
      }

    }
    catch (Exception e)
    {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }

    return this.avlMeasList;
  }

  /**
   * Starts with the panel's own cube, so its measures lead the list and are the first candidates
   * for the ten combo entries. It then adds each workspace cube that shares a time dimension by
   * name. For example, a cube with only TIME joins when this cube has TIME and PRODUCT, but a cube
   * with only PRODUCT does not.
   */
  public ArrayList getAllMeasureDOs()
  {
    String methodName = "getAllMeasures";

    ArrayList result = null;
    this.availMeasList = new ArrayList();
    List dimensionDOs = this.m_cubeDO.getDimensionDOs();
    ArrayList cubeDOList = new ArrayList();
    cubeDOList.add(this.m_cubeDO);

    boolean found = false;

    try
    {
      List cubeDOs = this.m_cubeDO.getWorkspaceDO().getCubeDOs();

      // collect the cubes that share a time dimension with this cube
      Iterator dimIterator = dimensionDOs.iterator();
      while (dimIterator.hasNext())
      {
        UDimensionDO dimensionDO = (UDimensionDO)dimIterator.next();
        // Non-time dimensions play no part in choosing cubes.
        if (!dimensionDO.isTime())
          continue;
        String dimensionName = dimensionDO.getName();

        Iterator cubeIterator = cubeDOs.iterator();
        while (cubeIterator.hasNext())
        {
          boolean shared = false;

          UCubeDO cubeDO = (UCubeDO)cubeIterator.next();
          Iterator cubeDimIterator = cubeDO.getDimensionDOs().iterator();

          while (cubeDimIterator.hasNext())
          {
            UDimensionDO cubeDimensionDO = (UDimensionDO)cubeDimIterator.next();
            if (dimensionName.compareTo(cubeDimensionDO.getName()) == 0)
            {
              shared = true;
            }
          }

          if ((!shared) || (cubeDOList.contains(cubeDO)))
            continue;
          cubeDOList.add(cubeDO);
        }

      }

      Iterator cubeListIterator = cubeDOList.iterator();
      while (cubeListIterator.hasNext())
      {
        UCubeDO cubeDO = (UCubeDO)cubeListIterator.next();
        cubeDO.getCube();

        Iterator measureIterator = cubeDO.getMeasureDOs().iterator();
        while (measureIterator.hasNext())
        {
          UMeasureDO measureDO = (UMeasureDO)measureIterator.next();
          // A measure reached through more than one cube is listed once, for both stored and
          // derived measures.
          if (this.availMeasList.contains(measureDO))
            continue;
          this.availMeasList.add(measureDO);
        }

        Iterator derivedIterator = cubeDO.getDerivedMeasureDOs().iterator();
        while (derivedIterator.hasNext())
        {
          UDerivedMeasureDO derivedMeasureDO = (UDerivedMeasureDO)derivedIterator.next();
          if (this.availMeasList.contains(derivedMeasureDO))
            continue;
          this.availMeasList.add(derivedMeasureDO);
        }
      }
    }
    catch (Exception e)
    {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }

    return this.availMeasList;
  }

  /**
   * Items are matched on toString text, so a data object and a String with the same text count as
   * equal. A null combo or a null item gives -1.
   */
  protected int indexOf(JComboBox comboBox, Object item)
  {
    int notFound = -1;
    if ((comboBox == null) || (item == null))
      return notFound;
    int count = comboBox.getItemCount();
    String itemText = item.toString();
    for (int index = 0; index < count; index++)
      if (comboBox.getItemAt(index).toString().equals(itemText))
        return index;
    return notFound;
  }

  /**
   * The size is read before each item, so names are added only while fewer than ten are held. For
   * example, fifteen measures give the first ten in getAllMeasureDOs order, each as owner cube
   * name, ".", then measure name.
   */
  protected Vector getFilteredMeasures()
  {
    Vector measures = new Vector();
    Iterator iterator = getAllMeasureDOs().iterator();

    while (iterator.hasNext())
    {
      int size = measures.size();

      UModelDO modelDO = (UModelDO)iterator.next();
      if ((modelDO instanceof UDerivedMeasureDO))
      {
        UDerivedMeasureDO derivedMeasureDO = (UDerivedMeasureDO)modelDO;
        if (size < 10)
        {
          measures.addElement(derivedMeasureDO.getOwnerCubeDO().getName().concat(".").concat(derivedMeasureDO.getName()));
        }
      } else if ((modelDO instanceof UMeasureDO))
      {
        UMeasureDO measureDO = (UMeasureDO)modelDO;
        if (size < 10)
        {
          measures.addElement(measureDO.getCubeDO().getName().concat(".").concat(measureDO.getName()));
        }
      }
    }

    return measures;
  }

  /**
   * Applies the same ten-entry cap and "cube.measure" format as getFilteredMeasures.
   */
  protected Vector getFilteredTimeMeasures()
  {
    Vector measures = new Vector();
    Iterator iterator = getAllMeasureDOs().iterator();

    while (iterator.hasNext())
    {
      int size = measures.size();

      UMeasureDO measureDO = (UMeasureDO)iterator.next();
      if (size < 10)
      {
        measures.addElement(measureDO.getCubeDO().getName().concat(".").concat(measureDO.getName()));
      }
    }
    return measures;
  }

  public String getCalcDimension()
  {
    return this.calcDimension;
  }

  public String getCalcHierarchy() {
    return this.calcHierarchy;
  }

  public String getFirstMeasure() {
    return this.firstmeasure;
  }

  public void setFirstMeasure(String firstmeasure) {
    this.firstmeasure = firstmeasure;
  }

  public void setSecondMeasure(String secondmeasure) {
    this.secondmeasure = secondmeasure;
  }

  public void setCalcDimension(String calcDimension)
  {
    this.calcDimension = calcDimension;
  }

  public void setCalcHierarchy(String calcHierarchy) {
    this.calcHierarchy = calcHierarchy;
  }

  public void setCalcLevel(String calcLevel)
  {
    this.calcLevel = calcLevel;
  }

  public String getCalcLevel()
  {
    return this.calcLevel;
  }

  public void setPeriodCalcType(String periodCalcType)
  {
    this.periodCalcType = periodCalcType;
  }

  public String getPeriodCalcType() {
    return this.periodCalcType;
  }

  public void setPeriodDateType(String periodDateType)
  {
    this.periodDateType = periodDateType;
  }

  public String getPeriodDateType() {
    return this.periodDateType;
  }

  public void setFirstCube(String firstcube) {
    this.firstcube = firstcube;
  }

  public String getFirstCube() {
    return this.firstcube;
  }

  public void setPeriodMethod(String periodMethod) {
    this.periodMethod = periodMethod;
  }

  public String getPeriodMethod()
  {
    return this.periodMethod;
  }

  public void setPeriodAgo(String periodAgo) {
    this.periodAgo = periodAgo;
  }

  public String getPeriodAgo()
  {
    return this.periodAgo;
  }

  public void setType(String calculationType) {
    this.calculationType = calculationType;
  }

  public String getType()
  {
    return this.calculationType;
  }

  public void cleanup(String name)
  {
  }

  /**
   * When the preference is "n", measure names carry no cube part, so firstCube is prepended and
   * must be set. Each ID is compared after its first dot, so an ID "A.B.C" is compared as "B.C".
   * The loop does not stop at a match, so the last matching object wins, and the result is null
   * when none matches.
   */
  public UModelDO getMeasureDO(String measureName)
  {
    List measureDOs = getAllMeasureDOs();
    UModelDO result = null;

    // prefix the cube name when measure names are not cube-qualified
    if (PreferencesManager.getInstance().getPreference("awm.calc.measure.qon").equalsIgnoreCase("n"))
    {
      measureName = getFirstCube().concat(".").concat(measureName);
    }
    Iterator iterator = measureDOs.iterator();
    while (iterator.hasNext())
    {
      UModelDO modelDO = (UModelDO)iterator.next();
      String id = modelDO.getID();

      int dot = id.indexOf(".");
      id = id.substring(dot + 1);

      if (!id.equals(measureName)) continue; result = modelDO;
    }

    return result;
  }

  public abstract JPanel getPanel(String name);

  public abstract Expression getExpression(String name);

  /**
   * Reads an existing derived measure back into the selection fields, but only when its expression
   * is an OLAP function; otherwise nothing is set. The calculation type comes from the measure's
   * description of type AWMDescriptionType.
   */
  public void getExpressionType(String name)
  {
    Expression measureExpression = this.thismeas.getMeasureExpression();

    if ((this.thismeas.getMeasureExpression() instanceof OLAPFunctionExpression))
    {
      MdmDescriptionType descriptionType = new MdmDescriptionType("AWMDescriptionType");
      setType(this.thismeas.getDescription(descriptionType));

      OLAPFunctionExpression functionExpression = (OLAPFunctionExpression)measureExpression;
      FunctionArgument[] arguments = functionExpression.getArguments();
      FunctionArgument[] hierarchyArguments = functionExpression.getHierarchyClauseArguments();

      TypedExpression baseExpression = (TypedExpression)arguments[0];
      // A QDR wrapper carries member qualifiers. They replace the contents of qualmeacond1, and
      // the wrapped expression becomes the base measure.
      if (((Object)arguments[0] instanceof QDRExpression))
      {
        if ((this.qualmeacond1 != null) && (this.qualmeacond1.size() > 0))
          this.qualmeacond1.clear();
        QDRExpression qdrExpression = (QDRExpression)(Object)arguments[0];
        baseExpression = qdrExpression.getBaseExpression();
        Qualifier[] qualifiers = qdrExpression.getQualifiers();
        for (int i = 0; i < qualifiers.length; i++)
        {
          Qualifier qualifier = qualifiers[i];
          this.qualmeacond1.add(qualifier);
        }

      }

      // The base must be a column expression. Joining the query name and column and dropping
      // everything up to the first dot turns "Q.M" into "M".
      ColumnExpression columnExpression = (ColumnExpression)baseExpression;

      String measureName = columnExpression.getQuery().getName() + "." + columnExpression.getColumnName();
      measureName = measureName.substring(measureName.indexOf(".") + 1);
      setFirstMeasure(measureName);

      NumberExpression offsetExpression = (NumberExpression)(Object)arguments[1];

      // The first hierarchy-clause argument names the dimension. A primary dimension contributes
      // its default hierarchy, and a hierarchy contributes its own primary dimension.
      DimensionArgument dimensionArgument = (DimensionArgument)hierarchyArguments[0];

      MdmPrimaryDimension primaryDimension = null;
      MdmHierarchy hierarchy = null;
      MdmAttribute attribute = null;
      MdmDimension dimension = dimensionArgument.getDimension();

      if ((dimension instanceof MdmPrimaryDimension)) {
        primaryDimension = (MdmPrimaryDimension)dimension;
        hierarchy = primaryDimension.getDefaultHierarchy();
      } else if ((dimension instanceof MdmHierarchy)) {
        hierarchy = (MdmHierarchy)dimension;
        primaryDimension = hierarchy.getPrimaryDimension();
      }

      setCalcDimension(primaryDimension.getName());
      setCalcHierarchy(hierarchy.getName());
    }
  }

  /**
   * Copies the current combo selections into the measure and hierarchy fields; the data object is
   * not read.
   */
  public void setCalc(DataObject dataObject)
  {
    setFirstMeasure((String)this.m_periodhlc0.getSelectedItem());
    setCalcHierarchy((String)this.m_perioddcm02.getSelectedItem());
  }

  public String getCalcDescription(String name)
  {
    return null;
  }

  public String getCategory(String name) {
    return null;
  }

  public String getCategoryDescription(String name) {
    return null;
  }

  /**
   * State 1 is ItemEvent.SELECTED, so deselection events are ignored and each change is handled
   * once.
   */
  public void itemStateChanged(ItemEvent event)
  {
    if (event.getStateChange() != 1)
      return;
    if (event.getSource() == this.m_periodhlc0)
    {
      // A different measure makes the earlier member qualifiers meaningless, so they are dropped
      // and the label is reset.
      if ((this.qualListmeas1 != null) && (this.qualListmeas1.size() > 0))
      {
        this.qualListmeas1.clear();
        this.m_qualify1Label.setText("(...)");
      }
      // The "more" entry opens a dialog over getAllMeasure. An accepted ID is trimmed to the text
      // after its first dot and put at the top if it is not listed, then selected. A cancelled
      // dialog puts back the previous selection.
      if (event.getItem().toString().equals(this.m_strmore))
      {
        ArrayList allMeasures = getAllMeasure();
        UMeasureSelectionDialog dialog = new UMeasureSelectionDialog(AwmFrame.getInstance(), this.titleMsg, allMeasures);
        if (dialog.runDialog())
        {
          String measureID = dialog.getSelectedMeasureID();
          System.out.println(measureID);
          measureID = measureID.substring(measureID.indexOf(".") + 1);

          if (indexOf(this.m_periodhlc0, measureID) == -1)
          {
            this.m_periodhlc0.removeItemAt(0);

            this.m_periodhlc0.insertItemAt(measureID, 0);
          }
          this.m_periodhlc0.setSelectedItem(measureID);
        }
        else
        {
          this.m_periodhlc0.setSelectedItem(this.m_oldhlcValue);
        }
      }
      else
      {
        // An ordinary choice is remembered for the cancel case above.
        this.m_oldhlcValue = ((String)this.m_periodhlc0.getSelectedItem());
      }
      String selected = (String)this.m_periodhlc0.getSelectedItem();
    }
    else if (event.getSource() == this.m_periodhlc02)
    {
      String selected = (String)this.m_periodhlc0.getSelectedItem();
    }
    else if (event.getSource() == this.m_periodhlc01)
    {
      this.m_periodhlc02.removeItemListener(this);
      this.m_periodhlc05.removeItemListener(this);

      List dimensions = this.measCube.getDimensions();

      this.m_perioddcm05.removeAllElements();
      this.m_perioddcm02.removeAllElements();
      MdmPrimaryDimension calcDim = null;

      Iterator dimIterator = dimensions.iterator();
      while (dimIterator.hasNext())
      {
        MdmPrimaryDimension dimension = (MdmPrimaryDimension)dimIterator.next();
        String dimensionName = dimension.getName();
        System.out.println(dimensionName);
      }

      this.m_perioddcm05.addElement(calcDim.getName());
      List attributes = calcDim.getAttributes();

      Iterator attrIterator = attributes.iterator();

      while (attrIterator.hasNext())
      {
        MdmAttribute attribute = (MdmAttribute)attrIterator.next();
        String attributeName = attribute.getName();
        System.out.println(attributeName);
      }
      List hierarchies = calcDim.getHierarchies();
      MdmHierarchy calcHier = null;
      Iterator hierIterator = hierarchies.iterator();
      while (hierIterator.hasNext())
      {
        MdmHierarchy hierarchy = (MdmHierarchy)hierIterator.next();
        String hierarchyName = hierarchy.getName();

        this.m_perioddcm02.addElement(hierarchyName);
      }
      this.m_periodhlc02.addItemListener(this);
      this.m_periodhlc05.addItemListener(this);
    }
    else if (event.getSource() == this.m_periodhlc03)
    {
      String selected = (String)this.m_perioddcm03.getSelectedItem();
    }
    else if ((event.getSource() == this.m_periodhlc04) || (event.getSource() == this.m_periodhlc05));

    // Every handled selection ends here. The fields are refreshed from the combos, the type is
    // reset to null, the qualifiers are filtered and the expression text is rebuilt.
    setFirstMeasure((String)this.m_periodhlc0.getSelectedItem());
    setCalcHierarchy((String)this.m_perioddcm02.getSelectedItem());
    String calcType = null;
    setType(calcType);

    processQDRCondition(this.qualListmeas1);
    OLAPFunctionExpression expression = (OLAPFunctionExpression)getExpression(calcType);

    this.expArea.setText(expression.toSyntax());
  }

  /**
   * Builds one entry per dimension of cubeDO. notShared is true when otherCubeDO has no dimension
   * with the same ID, and the member is the value of a string qualifier on the same dimension
   * object (compared by reference), with the last such qualifier winning. For example, qualifiers
   * on TIME only give TIME its member and every other dimension a null member.
   */
  public List<QualifyDimension> getQualifyDimensions(UCubeDO cubeDO, UCubeDO otherCubeDO, List<Qualifier> qualifiers)
  {
    ArrayList qualifyDimensions = new ArrayList();

    String methodName = "getQualifyDimensions";
    List dimensionDOs = cubeDO.getDimensionDOs();
    List otherDimensionDOs = otherCubeDO.getDimensionDOs();

    Hashtable unusedMap = null;

    boolean found = false;
    try
    {
      Iterator dimIterator = dimensionDOs.iterator();
      while (dimIterator.hasNext())
      {
        UDimensionDO dimensionDO = (UDimensionDO)dimIterator.next();
        MdmPrimaryDimension dimension = dimensionDO.getDimension();
        String id = dimensionDO.getID();

        boolean notShared = true;
        String member = null;

        Iterator otherIterator = otherDimensionDOs.iterator();
        while (otherIterator.hasNext())
        {
          UDimensionDO otherDimensionDO = (UDimensionDO)otherIterator.next();
          if (id.compareTo(otherDimensionDO.getID()) != 0)
            continue;
          notShared = false;
        }

        Iterator qualIterator = qualifiers.iterator();
        while (qualIterator.hasNext())
        {
          Qualifier qualifier = (Qualifier)qualIterator.next();
          if ((qualifier.getDimension() != dimension) || (!(qualifier.getExpression() instanceof StringExpression)))
            continue;
          member = ((StringExpression)qualifier.getExpression()).getValue();
        }

        // The third constructor argument, the description, is always passed as null here.
        qualifyDimensions.add(new QualifyDimension(dimension, member, null, notShared));
      }

    }
    catch (Exception e)
    {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }

    return qualifyDimensions;
  }

  /**
   * Reverses getQualifyDimensions: each entry with a member becomes a string qualifier, and
   * entries without a member are skipped. For example, TIME with "x" and PRODUCT with null yield
   * one qualifier.
   */
  public List<Qualifier> getQualifiers(List<QualifyDimension> qualifyDimensions)
  {
    List qualifiers = new ArrayList();

    ArrayList unusedList = new ArrayList();
    Iterator iterator = qualifyDimensions.iterator();
    while (iterator.hasNext())
    {
      QualifyDimension qualifyDimension = (QualifyDimension)iterator.next();
      MdmPrimaryDimension dimension = qualifyDimension.getDimension();
      String member = qualifyDimension.getDimensionMember();

      if (member == null)
        continue;
      StringExpression memberExpression = new StringExpression(member);
      qualifiers.add(new Qualifier(dimension, memberExpression));
    }

    return qualifiers;
  }

  /**
   * Builds the qualifier label from each entry's dimension ID and description and skips entries
   * whose description is null. One entry D1 with "x" gives "(D1 'x' )", two give "(D1 'x' ,  D2
   * 'y' )", and none gives "(...)".
   */
  protected String processSymCondition(List qualifyDimensions)
  {
    List dimensionList = qualifyDimensions;

    QualifyDimension qualifyDimension = null;

    MdmPrimaryDimension dimension = null;

    String description = null;
    String result = null;

    StringBuffer buffer = new StringBuffer("(");

    Iterator iterator = null; 
    int size = qualifyDimensions.size();

    iterator = dimensionList.iterator();

    while (iterator.hasNext())
    {
      qualifyDimension = (QualifyDimension)iterator.next();
      description = qualifyDimension.getDescription();
      if (description == null) description = ""; 
      dimension = qualifyDimension.getDimension();

      if (description == "") continue;
      if (!buffer.toString().equals("("))
        buffer.append(",  ");
      buffer.append(dimension.getID());
      buffer.append(" '");
      buffer.append(description);
      buffer.append("' ");
    }

    if (buffer.toString().equals("("))
      buffer.append("...");
    buffer.append(")");
    result = buffer.toString();
    return result;
  }

  /**
   * Produces the same label format, but takes each description from the map by dimension ID and
   * includes only string-valued qualifiers.
   */
  protected String processSymCondition(List qualifiers, Hashtable memberDescriptions)
  {
    List qualifierList = qualifiers;

    Qualifier qualifier = null;

    MdmPrimaryDimension dimension = null;

    String description = null;

    StringBuffer buffer = new StringBuffer("(");

    Iterator iterator = null; 
    int size = qualifiers.size();

    iterator = qualifierList.iterator();

    while (iterator.hasNext())
    {
      qualifier = (Qualifier)iterator.next();
      TypedExpression expression = qualifier.getExpression();
      dimension = qualifier.getDimension();

      if (!(expression instanceof StringExpression))
        continue;

      if (!buffer.toString().equals("("))
        buffer.append(",  ");
      description = (String)memberDescriptions.get(dimension.getID());
      buffer.append(dimension.getID());
      buffer.append(" '");
      buffer.append(description);
      buffer.append("' ");
    }

    if (buffer.toString().equals("("))
      buffer.append("...");
    buffer.append(")");
    description = buffer.toString();
    return description;
  }

  /**
   * A null list leaves qualmeacond1 as it is. Otherwise qualmeacond1 is cleared and refilled with
   * the string-valued qualifiers, so passing qualmeacond1 itself would leave it empty.
   */
  protected void processQDRCondition(List<Qualifier> qualifiers)
  {
    if (qualifiers == null) return;
    if (this.qualmeacond1 != null) {
      this.qualmeacond1.clear();
    }
    Qualifier qualifier = null;

    Iterator iterator = qualifiers.iterator();
    while (iterator.hasNext())
    {
      qualifier = (Qualifier)iterator.next();
      if ((qualifier.getExpression() instanceof StringExpression))
        this.qualmeacond1.add(qualifier);
    }
  }

  /**
   * Works like getMeasureDO over the OLAP measures from getAllMeasure, without the cube-name
   * prefix. The last ID match after the first dot wins, and the result is null if none matches.
   */
  protected MdmMeasure getMeasure(String measureName)
  {
    List measures = getAllMeasure();
    MdmMeasure result = null;
    Iterator iterator = measures.iterator();
    while (iterator.hasNext())
    {
      MdmMeasure measure = (MdmMeasure)iterator.next();
      String id = measure.getID();

      int dot = id.indexOf(".");
      id = id.substring(dot + 1);

      if (!id.equals(measureName)) continue; result = measure;
    }

    return result;
  }

  /**
   * Maps each dimension ID of the given cube to true when the panel's own cube has a dimension
   * with the same ID. For example, own dimensions {T} and given dimensions {T, P} give T true and
   * P false.
   */
  protected Hashtable<String, Boolean> getLikeDimMap(UCubeDO cubeDO)
  {
    String methodName = "getLikeDimMap";
    List dimensionDOs = cubeDO.getDimensionDOs();
    List ownDimensionDOs = this.m_cubeDO.getDimensionDOs();

    Hashtable likeDimMap = new Hashtable();

    boolean found = false;
    try
    {
      Iterator dimIterator = dimensionDOs.iterator();
      while (dimIterator.hasNext())
      {
        UDimensionDO dimensionDO = (UDimensionDO)dimIterator.next();
        String id = dimensionDO.getID();

        boolean shared = false;

        Iterator ownIterator = ownDimensionDOs.iterator();
        while (ownIterator.hasNext())
        {
          UDimensionDO ownDimensionDO = (UDimensionDO)ownIterator.next();
          if (id.compareTo(ownDimensionDO.getID()) != 0)
            continue;
          shared = true;
        }

        likeDimMap.put(id, new Boolean(shared));
      }

    }
    catch (Exception e)
    {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }

    return likeDimMap;
  }

  /**
   * Counts the wrapped field as valid only when its text is non-null and non-empty.
   */
  class HyperLinkField2 extends HyperLinkField
  {
    public HyperLinkField2(JTextField field)
    {
      super(field);
    }

    protected boolean validateField()
    {
      if ((getText() != null) && (!getText().equals("")))
      {
        return true;
      }
      return false;
    }
  }
}
