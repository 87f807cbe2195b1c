/*
 * Builds and edits a ranking derived measure with a Swing panel. A sentence-like row of combo
 * boxes and link labels picks a base measure, optional dimension-member qualifiers, a dimension, a
 * hierarchy, a rank method, the ordering, the null placement and the WITHIN scope, and these
 * choices become an OLAP function expression. Callers hand over the workspace cube through
 * setProperty, then init fills every list and, when an existing derived measure is passed, parses
 * its expression back into the selections through getExpressionType. itemStateChanged and the two
 * link listeners copy the widgets into string fields, and getExpression reads only those fields,
 * the qualifier list and measCube to build the expression shown in the read-only text area. Item
 * listeners are detached while models are emptied and refilled, so changes made in code don't
 * re-enter itemStateChanged on half-built lists.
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
 * Implements CalcPlugin for the single calculation type RANK; the same instance holds the widgets,
 * their models and the selection fields that getExpression reads.
 */
class RankPanel extends CalcPanelUtil implements ItemListener, CalcPlugin
{
  /**
   * Calculation type name, returned by getCalcTypes and stored by itemStateChanged through
   * setCalcType.
   */
  public static final String CALCNAME = "RANK";
  /**
   * Category key returned by getCategory; CALC_CATEDESC is its localized description returned by
   * getCategoryDescription.
   */
  public static final String CALC_CATEGORY = "SHAREANDRANK";
  public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SHARERANKCATEGORY_LABEL");
  /**
   * Text pieces cut from the RANK1MEASURE_LABEL resource that sit between the controls of the
   * sentence row; getPanel fills them in order.
   */
  private JLabel m_rank1Label;
  private JLabel m_rank2Label;
  private JLabel m_rank3Label;
  private JLabel m_rank4Label;
  private JLabel m_rank5Label;
  private JLabel m_rank6Label;
  private JLabel m_rank7Label;
  private JLabel m_rank8Label;
  /**
   * Link showing the qualifier summary of the base measure, "(...)" when it has none; clicking it
   * opens the qualify dialog.
   */
  private HyperLabel m_qualify1Label = new HyperLabel("(...)");
  private JLabel m_rankqualify2Label;
  /**
   * Names of the chosen measure's dimensions that the panel cube also has, filled by init and by
   * the measure link listener.
   */
  private DefaultComboBoxModel m_rankdcm0 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc0 = new HyperLinkCombo();
  /**
   * Hierarchy names of the selected dimension; replaced whenever the dimension or the measure
   * changes.
   */
  private DefaultComboBoxModel m_rankdcm01 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc01 = new HyperLinkCombo();
  /**
   * Short measure list built by init: up to ten "CUBE.MEASURE" names, then "|" and the
   * more-measures label. Only its first entry is read, as the default measure.
   */
  private Vector m_rankdcm02 = new Vector();
  /**
   * Link showing the base measure; its text is what setFirstMeasure and getMeasureDO receive, with
   * the cube prefix under qon "y" and without it otherwise.
   */
  private HyperLabel m_rankhlc02 = new HyperLabel("");
  /**
   * Rank method labels; the selected label is later passed to OLAPFunctionExpression as the
   * function name.
   */
  private DefaultComboBoxModel m_rankdcm03 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc03 = new HyperLinkCombo();
  /**
   * WITHIN scope labels: level and parent, plus ancestor when the selected hierarchy is a level
   * hierarchy.
   */
  private DefaultComboBoxModel m_rankdcm04 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc04 = new HyperLinkCombo();
  /**
   * Order labels, mapped by getExpression to DESC (highest to lowest) or ASC (lowest to highest).
   */
  private DefaultComboBoxModel m_rankdcm05 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc05 = new HyperLinkCombo();
  /**
   * Null placement labels, mapped to NULLS LAST or NULLS FIRST.
   */
  private DefaultComboBoxModel m_rankdcm06 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc06 = new HyperLinkCombo();
  /**
   * Levels of the selected level hierarchy; the combo is visible only while the ancestor scope is
   * selected.
   */
  private DefaultComboBoxModel m_rankdcm07 = new DefaultComboBoxModel();
  private HyperLinkCombo m_rankhlc07 = new HyperLinkCombo();
  private JPanel flowPanel;
  private JCheckBox m_qual;
  private JCheckBox m_addpercent = new JCheckBox(ResourceUtils.getString("MODELER.DERIVEDMEASURE.MULTIPLYBY100"));
  /**
   * Read-only area holding toSyntax() of the latest expression; refreshed by init, by
   * itemStateChanged and after qualifying.
   */
  private JTextArea expArea = new JTextArea();
  protected JScrollPane descScrollPane;
  /**
   * Receives changed() after each combo selection; itemStateChanged needs it set through
   * setValueChanged.
   */
  private PanelChanged m_parentPanel;
  /**
   * Selection state read by getExpression. The rank fields hold localized labels, and
   * getExpression maps them to keywords by string comparison, so those labels must all differ.
   */
  private String calculationType = null;
  /**
   * Measure name as in the link text; with qon other than "y" it lacks the cube, which firstcube
   * then holds.
   */
  private String firstmeasure = null;
  private String secondmeasure = null;
  private String firstcube = null;
  private String calcDimension = null;
  private String calcHierarchy = null;
  private String calcLevel = null;
  private String rankClause = null;
  private String rankMethod = null;
  private String rankOrder = null;
  private String rankNullOrder = null;
  /**
   * Cube passed to init: its owning schema is searched for cubes, and its dimensions give the
   * DimensionArgument in getExpression and itemStateChanged.
   */
  private MdmCube measCube = null;
  /**
   * Derived measure being edited, or null for a new one; init parses its expression only when it
   * is non-null.
   */
  private MdmDerivedMeasure thismeas = null;
  /**
   * Measure DOs found by getAllMeasureDOs, replaced on each call.
   */
  private ArrayList availMeasList = new ArrayList();
  protected UCubeDO m_cubeDO;
  protected WorkspaceDO m_workspaceDO;
  /**
   * Qualifiers produced by the last accepted qualify dialog or parsed in init.
   */
  protected List<Qualifier> qualListmeas1;
  /**
   * String-valued qualifiers on the base measure; when non-empty getExpression wraps the measure
   * column in a QDRExpression.
   */
  protected List<Qualifier> qualmeacond1 = new ArrayList();
  protected SymmetricCondition m_symcond;
  protected String m_strmore = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");
  /**
   * Measure link text recorded at the end of init.
   */
  protected String m_oldhlcValue;
  /**
   * Owner for the qualify dialog; it is cast to Frame or else to Dialog, so any other component
   * type fails that cast.
   */
  protected Component parentFrame;

  /**
   * MdmMeasures gathered by getAllMeasure; entries from earlier calls stay, and contains skips
   * duplicates.
   */
  protected ArrayList avlMeasList = new ArrayList();



  private String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");

  public RankPanel() {
  }

  /**
   * Only keeps the parent to notify; calcName is not read.
   */
  public void setValueChanged(String calcName, PanelChanged parent) {
    this.m_parentPanel = parent;
  }

  public String getDescription(String calcName) {
    return ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKTYPE_LABEL");
  }

  public boolean hideCalc(String calcName) {
    return false;
  }

  public void setParent(String calcName, Component parent) {
    this.parentFrame = parent;
  } 

  /**
   * Dispatches on the value's type only: a UCubeDO becomes the panel cube, a WorkspaceDO the
   * workspace, anything else is ignored; the name is not read.
   */
  public void setProperty(String name, Object value) {
    if (value instanceof UCubeDO)
      m_cubeDO = ((UCubeDO)value);
    else if (value instanceof WorkspaceDO)
      m_workspaceDO = ((WorkspaceDO)value);
  }

  /**
   * Builds a required block, whose row interleaves text of RANK1MEASURE_LABEL with the controls,
   * and an optional block with the expression area. The resource is cut at {0} through {6} in
   * turn; each split keeps the text before the marker as a label and passes the rest on, so all
   * seven markers must appear in order or str[1] is out of bounds. For
   * "a{0}b{1}c{2}d{3}e{4}f{5}g{6}h" the row reads a, dimension, b, hierarchy, c, measure link,
   * qualifier link, d, method, e, scope, level, f, order, g, null order, h.
   */
  public JPanel getPanel(String calcName) {
    JPanel basicAttr = new JPanel();
    basicAttr.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    JPanel req = new JPanel();
    req.setLayout(new GridBagLayout());
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 4;
    c.gridheight = 1;
    c.weightx = 1.0D;
    // fill 2 is GridBagConstraints.HORIZONTAL and anchor 11 is NORTH.
    c.fill = 2;
    c.anchor = 11;
    c.insets = GeneralPanel.getTextFieldInsets();
    c.insets = new Insets(5, 5, 5, 5);
    this.flowPanel = new JPanel();
    String s = ResourceUtils.getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
    JLabel rlabel = new JLabel(StringUtils.stripMnemonic(s));
    req.add(rlabel, c);
    rlabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(s));
    rlabel.setLabelFor(this.flowPanel);
    // FlowLayout(0) is LEFT alignment, so the pieces wrap like a sentence when the panel narrows.
    this.flowPanel.setLayout(new FlowLayout(0));
    this.flowPanel.setMaximumSize(basicAttr.getSize());
    this.flowPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    String[] str = 
      ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANK1MEASURE_LABEL").
      split("\\{0\\}");

    this.m_rank1Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank1Label);
    this.m_rankhlc0.setModel(this.m_rankdcm0);
    this.flowPanel.add(this.m_rankhlc0);

    // Text between {0} and {1} precedes the hierarchy combo.
    str = str[1].split("\\{1\\}");
    this.m_rank2Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank2Label);
    this.m_rankhlc01.setModel(this.m_rankdcm01);
    this.flowPanel.add(this.m_rankhlc01);


    // Text between {1} and {2} precedes the measure link and the qualifier link.
    str = str[1].split("\\{2\\}");
    this.m_rank3Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank3Label);
    this.m_rankhlc02.setForeground(Color.BLUE);
    // Predefined cursor 12 is the hand cursor, marking the label as clickable.
    this.m_rankhlc02.setCursor(Cursor.getPredefinedCursor(12));
    // Opens the measure picker and, on OK, reloads everything that depends on the measure.
    // Listeners stay detached for the whole handler because the models below are emptied and
    // refilled.
    this.m_rankhlc02.addActionListener(new HyperLabelActionListener()
    {
      public void actionPerformed(Object src, String command) {
        ArrayList measures1 = null;

        String measID = m_rankhlc02.getText();

        m_rankhlc0.removeItemListener(RankPanel.this);
        m_rankhlc01.removeItemListener(RankPanel.this);
        m_rankhlc03.removeItemListener(RankPanel.this);
        m_rankhlc04.removeItemListener(RankPanel.this);
        m_rankhlc05.removeItemListener(RankPanel.this);
        m_rankhlc06.removeItemListener(RankPanel.this);
        m_rankhlc07.removeItemListener(RankPanel.this);

      // Under qon "y" the link text already carries the cube, e.g. "SALES.REV"; otherwise it is
      // just "REV" and the stored first cube is put back in front before the lookup.
      String s=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
     if (s.equalsIgnoreCase("y"))
      measID = m_rankhlc02.getText();
      else
      measID = RankPanel.this.getFirstCube().concat(".").concat(measID);

        UModelDO  modeldo  = getMeasureDO(measID);
        UCubeDO cubeDO=null;
        if (modeldo instanceof UMeasureDO)
          cubeDO = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          cubeDO = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();

        // The dialog lists the measures of cubes sharing a dimension with measCube and preselects
        // the shown one, or nothing when getMeasure finds no match.
        measures1 = getAllMeasure();
        
        MdmMeasure DO = getMeasure(measID);
        
        
        UMeasureSelectionDialog mesdg = new UMeasureSelectionDialog(AwmFrame.getInstance(), titleMsg, measures1,DO);
        boolean okPressed = mesdg.runDialog();
         String id=null; 
        if (okPressed) {
          id = mesdg.getSelectedMeasureID();
          System.out.println(id);
          // The dialog ID is cut after its first dot: "W.SALES.REV" gives "SALES.REV", shown whole
          // under qon "y", or split into the text "REV" and the cube "SALES" otherwise.
          String fcube = id.substring(id.indexOf(".") + 1);
          if(s.equalsIgnoreCase("y"))
         m_rankhlc02.setText(fcube);
          else
          {
          m_rankhlc02.setText((fcube.substring(fcube.indexOf(".") + 1)));
          // The cube must be stored before getMeasureDO below, which puts it in front of the
          // measure name when qon is "n".
          setFirstCube(fcube.substring(0,fcube.indexOf(".")));
    
            }
            
          setFirstMeasure(m_rankhlc02.getText());
          // A new measure drops the earlier qualifiers, since they were built for the old
          // measure's dimensions.
          qualmeacond1.clear();
          m_qualify1Label.setText("(...)");
          m_rankdcm0.removeAllElements();
          m_rankdcm01.removeAllElements();

          UModelDO modeldo1 = getMeasureDO(m_rankhlc02.getText());

          // Dimensions are refilled from the new measure's cube and the first one's hierarchies
          // become the options. get(0) requires at least one shared dimension and one hierarchy.
          List dims = getAllDimensions(modeldo1);
          MdmPrimaryDimension pdimdo = (MdmPrimaryDimension)dims.get(0);
          for (Iterator dimensionItor = dims.iterator(); dimensionItor.hasNext(); ) {
            MdmPrimaryDimension dimension = (MdmPrimaryDimension)dimensionItor.next();
        
            String dim_ID = dimension.getName();
       
            m_rankdcm0.addElement(dim_ID);
           
            System.out.println(dim_ID);
          }

          List hierarchys = pdimdo.getHierarchies();
          MdmLevelHierarchy hierdo = (MdmLevelHierarchy)hierarchys.get(0);
          for (Iterator hierItor = hierarchys.iterator(); hierItor.hasNext(); ) {
            MdmHierarchy hierarchy = (MdmHierarchy)hierItor.next();
            m_rankdcm01.addElement(hierarchy.getName());
          }
          // Scope options are rebuilt as level and parent, plus ancestor and the level list when
          // the first hierarchy is a level hierarchy. The stored dimension, hierarchy and
          // expression text are not refreshed here; that waits for the next combo selection.
          m_rankdcm04.removeAllElements();
          m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL"));
          m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT"));
          if ((hierdo instanceof MdmLevelHierarchy)) {
            m_rankdcm07.removeAllElements();

            m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR"));

            for (Iterator levelItor = hierdo.getLevels().iterator(); levelItor.hasNext(); ) {
              MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)levelItor.next();
              m_rankdcm07.addElement(hierarchyLevel.getName());
            }
          }          m_rankhlc07.setVisible(false);
        }
        // Listeners are re-attached whether or not OK was pressed.
        m_rankhlc0.addItemListener(RankPanel.this);
        m_rankhlc01.addItemListener(RankPanel.this);
        m_rankhlc03.addItemListener(RankPanel.this);
        m_rankhlc04.addItemListener(RankPanel.this);
        m_rankhlc05.addItemListener(RankPanel.this);
        m_rankhlc06.addItemListener(RankPanel.this);
        m_rankhlc07.addItemListener(RankPanel.this);
      }
    });
    this.flowPanel.add(this.m_rankhlc02);

    this.m_qualify1Label.setForeground(Color.BLUE);
    this.m_qualify1Label.setCursor(Cursor.getPredefinedCursor(12));
    // Opens the qualify dialog for the chosen measure's cube. Each dimension of that cube becomes
    // a QualifyDimension, flagged when the panel cube lacks it and seeded with the member of any
    // current string qualifier on that dimension.
    this.m_qualify1Label.addActionListener(new HyperLabelActionListener()
    {
      public void actionPerformed(Object src, String command) {
        String measID = m_rankhlc02.getText();

        UModelDO  modeldo  = getMeasureDO(measID);
        UCubeDO cubeDO=null;
        if (modeldo instanceof UMeasureDO)
          cubeDO = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          cubeDO = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();


        Hashtable cube1LikeDimIDs = getLikeDimMap(cubeDO);

        UBiBeanUtil bibeanUtil = new UBiBeanUtil(m_workspaceDO);
        List qualDims = getQualifyDimensions(cubeDO, m_cubeDO, qualmeacond1);

        boolean pressedOK;

        // The dialog needs a Frame or Dialog owner, chosen by the parent's runtime type.
        if ((parentFrame instanceof Frame))
          pressedOK = bibeanUtil.getQualifyMeasureUI((Frame)parentFrame,
            modeldo, qualDims, null);
        else {
          pressedOK = bibeanUtil.getQualifyMeasureUI((Dialog)parentFrame,
            modeldo, qualDims, null);
        }

        if (pressedOK) {
          String condStr = null;

          // Only dimensions that were given a member become qualifiers; an empty result resets the
          // link to "(...)" and clears qualmeacond1.
          qualListmeas1 = getQualifiers(qualDims);

          if ((qualListmeas1.size() == 0) || (qualListmeas1 == null)) {
            condStr = "(...)";
            qualmeacond1.clear();
          }
          else {
            // Summary text such as "(TIME 'Jan' ,  GEOG 'East' )" built from the dimension
            // descriptions.
            condStr = processSymCondition(qualDims);
          }

          // qualmeacond1 is replaced before getExpression, which wraps the measure in a
          // QDRExpression when that list is not empty. This path refreshes the text area but does
          // not call the parent's changed().
          processQDRCondition(qualListmeas1);

          m_qualify1Label.setText(condStr);

          // getExpression does not read its type argument, so null is fine here.
          Expression expr = getExpression(null);

          expArea.setText(expr.toSyntax());
        }
      }
    });
    this.flowPanel.add(this.m_qualify1Label);

    // {3} precedes the method combo and {4} the scope combo, which is followed by the level combo
    // that starts hidden.
    str = str[1].split("\\{3\\}");
    this.m_rank4Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank4Label);
    this.m_rankhlc03.setModel(this.m_rankdcm03);
    this.flowPanel.add(this.m_rankhlc03);
    str = str[1].split("\\{4\\}");
    this.m_rank5Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank5Label);

    this.m_rankhlc04.setModel(this.m_rankdcm04);
    this.flowPanel.add(this.m_rankhlc04);
    this.m_rankhlc07.setModel(this.m_rankdcm07);
    this.m_rankhlc07.setVisible(false);
    this.flowPanel.add(this.m_rankhlc07);
    str = str[1].split("\\{5\\}");
    this.m_rank6Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank6Label);

    this.m_rankhlc05.setModel(this.m_rankdcm05);
    this.flowPanel.add(this.m_rankhlc05);
    str = str[1].split("\\{6\\}");
    this.m_rank7Label = new JLabel(str[0]);
    this.flowPanel.add(this.m_rank7Label);
    this.m_rankhlc06.setModel(this.m_rankdcm06);
    this.flowPanel.add(this.m_rankhlc06);
    // Whatever follows {6} becomes the closing label.
    this.m_rank8Label = new JLabel(str[1]);
    this.flowPanel.add(this.m_rank8Label);

    c.gridx = 0;
    c.gridy += 1;
    c.gridwidth = 0;
    c.gridheight = 1;
    c.weighty = 1.0D;
    c.weightx = 0.0D;
    // fill 3 is VERTICAL, anchor 13 is EAST and gridwidth 0 is RELATIVE.
    c.fill = 3;
    c.anchor = 13;
    c.insets = new Insets(5, 0, 5, 5);
    req.add(this.flowPanel, c);

    JPanel opt = new JPanel();
    opt.setLayout(new GridBagLayout());
    JLabel olabel = new JLabel(ResourceUtils.getString("MODELER.DERIVEDMEASURE.OPTIONALSETTNGS"));

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.fill = 2;
    c.anchor = 13;
    c.insets = new Insets(5, 5, 5, 5);

    // Checking the multiply-by-100 box only recolors the qualifier labels and prints; it does not
    // change the expression.
    this.m_addpercent.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (m_addpercent.isSelected()) {
          m_rankqualify2Label.setForeground(Color.BLUE);
          m_qualify1Label.setForeground(Color.BLUE);
          System.out.println(m_qualify1Label.getText());
        } else {
          System.out.println(m_qualify1Label.getText());
        }
      }
    });
    JLabel explabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
    c.gridy += 1;
    opt.add(explabel, c);

    this.expArea.setRows(4);
    this.expArea.setLineWrap(true);
    this.expArea.setWrapStyleWord(true);
    this.expArea.setEditable(false);
    this.descScrollPane = new JScrollPane();
    this.descScrollPane.getViewport().add(this.expArea);

    explabel.setLabelFor(this.descScrollPane);

    // Policy 20 is VERTICAL_SCROLLBAR_AS_NEEDED.
    this.descScrollPane.setVerticalScrollBarPolicy(20);

    this.descScrollPane.setMinimumSize(new Dimension(350, 80));
    c.weighty = 0.0D;
    c.gridy += 1;
    opt.add(this.descScrollPane, c);

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 0;
    c.gridheight = 1;
    c.weighty = 1.0D;
    c.anchor = 13;
    c.fill = 3;
    c.weightx = 1.0D;
    c.insets = new Insets(5, 0, 5, 5);
    // The required block takes the vertical slack; the optional block below stretches only
    // horizontally.
    basicAttr.add(req, c);
    c.gridy += 1;
    c.weightx = 1.0D;
    c.weighty = 0.0D;
    c.gridheight = 0;
    c.anchor = 13;
    c.fill = 2;
    basicAttr.add(opt, c);

    return basicAttr;
  }
  /**
   * Returns the MdmMeasure whose ID, with everything through its first dot removed, equals measID;
   * e.g. "S.SALES.REV" matches "SALES.REV". The last match wins, null means none, and measCube
   * from init must be set because getAllMeasure reads it.
   */
  public MdmMeasure getMeasure(String measID)
  {
    
   
   List allmeasures = getAllMeasure();
    MdmMeasure measdo = null;

    for (Iterator itor = allmeasures.iterator(); itor.hasNext(); ) {
     MdmMeasure measure = (MdmMeasure)itor.next();
      int index = measure.getID().indexOf(".");
      String shortID = measure.getID().substring(index + 1);

      if (shortID.equals(measID)) {
        measdo = measure;
      }
    }

    return measdo;
  }

  
  /**
   * Fills every list and selection for a new or an existing derived measure. Order matters:
   * selections are cleared, an existing expression is parsed into them, the measure, dimension,
   * hierarchy and level lists are rebuilt with the parsed values selected, the expression is
   * built, and only then are listeners re-attached. Needs the panel cube from setProperty for
   * getAllMeasureDOs and curCube for getExpression.
   */
  public void init(String type, Connection conn, MdmMetadataProvider metaProv, MdmCube curCube, MdmDerivedMeasure curMeas)
    throws Exception
  {
  	
     String st=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
    this.measCube = curCube;
    this.thismeas = curMeas;
    UModelDO modeldo;
    
    // Cleared so values parsed for an earlier measure don't carry into this one; getExpressionType
    // refills them when a measure is being edited.
    setCalcDimension(null);
    setCalcHierarchy(null);
    setCalcLevel(null);
    setFirstMeasure(null);

    if (this.thismeas != null) {
     getExpressionType();
    }

    MdmPrimaryDimension pdimdo = null;
    String fmeases = getFirstMeasure();
    String dim_ID = null;

    try
    {
      this.availMeasList = getAllMeasureDOs();

      // Detached so that emptying and refilling the models below does not fire itemStateChanged.
      this.m_rankhlc0.removeItemListener(this);
      this.m_rankhlc01.removeItemListener(this);
      this.m_rankhlc03.removeItemListener(this);
      this.m_rankhlc04.removeItemListener(this);
      this.m_rankhlc05.removeItemListener(this);
      this.m_rankhlc06.removeItemListener(this);
      this.m_rankhlc07.removeItemListener(this);

      // The level model is not emptied here; it is cleared below only when a level hierarchy is
      // found.
      this.m_rankdcm0.removeAllElements();
      this.m_rankdcm01.removeAllElements();
      this.m_rankdcm02.removeAllElements();
      this.m_rankdcm03.removeAllElements();
      this.m_rankdcm04.removeAllElements();
      this.m_rankdcm05.removeAllElements();
      this.m_rankdcm06.removeAllElements();

      // Fixed option order; for a new measure element 0 of each model becomes the selection.
      this.m_rankdcm03.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_RANKMETHOD"));
      this.m_rankdcm03.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_DENSERANKMETHOD"));
      this.m_rankdcm03.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_AVERAGERANKMETHOD"));

      // Ancestor is added later only for a level hierarchy.
      this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL"));
      this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT"));

      this.m_rankdcm05.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_HIGHESTTOLOWEST"));
      this.m_rankdcm05.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_LOWESTTOHIGHEST"));

      this.m_rankdcm06.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLLAST"));
      this.m_rankdcm06.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLFIRST"));

      this.m_qualify1Label.setText("(...)");

      this.m_rankdcm02 = getFilteredMeasures();
      this.m_rankdcm02.addElement("|");
      this.m_rankdcm02.addElement(this.m_strmore);
      
      // The first filtered entry is the default measure, e.g. "SALES.REV": shown as is under qon
      // "y", otherwise shown as "REV" with "SALES" stored as the first cube.
      String measID = (String)this.m_rankdcm02.get(0);
      if (st.equalsIgnoreCase("y"))
      this.m_rankhlc02.setText(measID);
      else
      {
      this.m_rankhlc02.setText((measID.substring(measID.indexOf(".") + 1)));
      setFirstCube(measID.substring(0,measID.indexOf(".")));

        }
        
      // When editing, the measure parsed by getExpressionType replaces the default and is split
      // the same way.
      if (this.thismeas != null)
       {
         if (st.equalsIgnoreCase("y"))
      this.m_rankhlc02.setText(fmeases);
      else
      {
      this.m_rankhlc02.setText((fmeases.substring(fmeases.indexOf(".") + 1)));
      setFirstCube(fmeases.substring(0,fmeases.indexOf(".")));

        }
      }
      measID = this.m_rankhlc02.getText();
      setFirstMeasure(measID);

      // Dimensions shared by the measure's cube and the panel cube; the one named like the parsed
      // dimension becomes pdimdo, otherwise the first stays.
      List dims = getAllDimensions(getMeasureDO(getFirstMeasure()));
      pdimdo = (MdmPrimaryDimension)dims.get(0);

      for (Iterator dimensionItor = dims.iterator(); dimensionItor.hasNext(); ) {
        MdmPrimaryDimension dimension = (MdmPrimaryDimension)dimensionItor.next();
        
       dim_ID = dimension.getName();
       
        if ((getCalcDimension() != null) && 
          (dim_ID.compareTo(getCalcDimension()) == 0)) {
          pdimdo = dimension;
        }
        this.m_rankdcm0.addElement(dim_ID);
         System.out.println(dim_ID);
      }
      if (getCalcDimension() != null) {
        this.m_rankdcm0.setSelectedItem(getCalcDimension());
      }

      // Hierarchies of that dimension; the one named like the parsed hierarchy decides the levels,
      // otherwise the first does.
      List hierarchys = pdimdo.getHierarchies();
      MdmHierarchy hierdo = (MdmHierarchy)hierarchys.get(0);
      for (Iterator hierItor = hierarchys.iterator(); hierItor.hasNext(); ) {
        MdmHierarchy hierarchy = (MdmHierarchy)hierItor.next();
        String hier_ID = hierarchy.getName();
        if ((getCalcHierarchy() != null) && 
          (hier_ID.compareTo(getCalcHierarchy()) == 0)) {
          hierdo = hierarchy;
        }
        this.m_rankdcm01.addElement(hier_ID);
      }
      if (getCalcHierarchy() != null) {
        this.m_rankdcm01.setSelectedItem(getCalcHierarchy());
      }

      if ((hierdo instanceof MdmLevelHierarchy)) {
        this.m_rankdcm07.removeAllElements();

        this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR"));

        for (Iterator levelItor = ((MdmLevelHierarchy)hierdo).getLevels().iterator(); levelItor.hasNext(); ) {
          MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)levelItor.next();
          this.m_rankdcm07.addElement(hierarchyLevel.getName());
        }
      }
      if (getCalcLevel() != null) {
        this.m_rankdcm07.setSelectedItem(getCalcLevel());
      }

      // Parsed values, when present, become the selections of their combos.
      if (getRankMethod() != null) {
        this.m_rankdcm03.setSelectedItem(getRankMethod());
      }
      if (getRankClause() != null) {
        this.m_rankdcm04.setSelectedItem(getRankClause());
      }
      if (getRankOrder() != null) {
        this.m_rankdcm05.setSelectedItem(getRankOrder());
      }
      if (getRankNullOrder() != null) {
        this.m_rankdcm06.setSelectedItem(getRankNullOrder());
      }

      // Editing: the combos show the parsed values, and the level combo is visible only when the
      // scope is ancestor.
      if (this.thismeas != null) {
        this.m_rankhlc02.setText(getFirstMeasure());
        this.m_rankdcm0.setSelectedItem(getCalcDimension());
        this.m_rankdcm01.setSelectedItem(getCalcHierarchy());
        this.m_rankdcm03.setSelectedItem(getRankMethod());
        this.m_rankdcm04.setSelectedItem(getRankClause());
        this.m_rankdcm05.setSelectedItem(getRankOrder());
        this.m_rankdcm06.setSelectedItem(getRankNullOrder());

        this.m_rankdcm07.setSelectedItem(getCalcLevel());

        if (((String)this.m_rankdcm04.getSelectedItem()).compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR")) == 0)
        {
          this.m_rankhlc07.setVisible(true);
        } else {
          this.m_rankhlc07.setVisible(false);
        }
      }
      else {
        // New measure: each model's first entry becomes the stored value, so the default is the
        // first method, highest to lowest, nulls last, within level, giving "... DESC NULLS LAST
        // WITHIN LEVEL".
        setFirstMeasure(this.m_rankhlc02.getText());
        setCalcDimension((String)this.m_rankdcm0.getElementAt(0));
        setCalcHierarchy((String)this.m_rankdcm01.getElementAt(0));
        setRankMethod((String)this.m_rankdcm03.getElementAt(0));
        setRankClause((String)this.m_rankdcm04.getElementAt(0));
        setRankOrder((String)this.m_rankdcm05.getElementAt(0));
        setRankNullOrder((String)this.m_rankdcm06.getElementAt(0));
        setCalcLevel((String)this.m_rankdcm07.getElementAt(0));
      }

      setCalcType(type);
      // Built only after every selection field is set, since getExpression reads them all.
      OLAPFunctionExpression expr = (OLAPFunctionExpression)getExpression(type);

      this.m_oldhlcValue = this.m_rankhlc02.getText();
List meas1 = this.qualmeacond1;

      // Qualifiers parsed from an existing expression are summarized on the qualifier link and
      // kept as the current list.
      if ((meas1 != null) && (meas1.size() > 0)) {
        modeldo = getMeasureDO(measID);

        UCubeDO cubeDO=null;
        if (modeldo instanceof UMeasureDO)
          cubeDO = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          cubeDO = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();

        String condStr = processQDRDescription(meas1);

        this.m_qualify1Label.setText(condStr);
        this.qualListmeas1 = meas1;
        processQDRQualifiers(cubeDO, meas1);
      }
      this.expArea.setText(expr.toSyntax());
      this.m_rankhlc0.addItemListener(this);
      this.m_rankhlc01.addItemListener(this);
      this.m_rankhlc03.addItemListener(this);
      this.m_rankhlc04.addItemListener(this);
      this.m_rankhlc05.addItemListener(this);
      this.m_rankhlc06.addItemListener(this);
      this.m_rankhlc07.addItemListener(this);
    } catch (Exception e) {
      System.out.println(dim_ID);
    }
  }

  /**
   * Reads an existing measure's OLAP function expression back into the selection fields, following
   * the order getExpression writes: hierarchy, ORDER, BY, measure, direction, NULLS keyword,
   * WITHIN, scope. With all present, e.g. [hier, ORDER, BY, meas, DESC, NULLS, LAST, WITHIN,
   * ANCESTOR, AT, LEVEL, level], the scope keyword is at index 8 and the level at 11. An
   * expression that is not an OLAPFunctionExpression leaves the fields as cleared by init.
   */
  public void getExpressionType()
  {
    Expression exp = this.thismeas.getMeasureExpression();

    OLAPFunctionExpression caexp = null;
    TypedExpression arg = null;

    if ((this.thismeas.getMeasureExpression() instanceof OLAPFunctionExpression)) {
      MdmDescriptionType dc=new MdmDescriptionType("AWMDescriptionType");
      // The calc type comes from the measure's description of type AWMDescriptionType.
      setCalcType(this.thismeas.getDescription(dc));
      caexp = (OLAPFunctionExpression)exp;

      FunctionArgument[] functionarg = caexp.getHierarchyClauseArguments();

      

      // The function name becomes the rank method and is later matched against the method combo's
      // labels.
      setRankMethod(caexp.getFunctionName());

      arg = (TypedExpression)functionarg[3];

      // A qualified measure arrives as a QDRExpression; its qualifiers replace qualmeacond1 and
      // its base expression is the measure column.
      if ((functionarg[3] instanceof QDRExpression)) {
        if ((this.qualmeacond1 != null) && (this.qualmeacond1.size() > 0)) {
          this.qualmeacond1.clear();
        }

        QDRExpression firstQDR = (QDRExpression)functionarg[3];

        arg = firstQDR.getBaseExpression();

        Qualifier[] qualifiers = firstQDR.getQualifiers();
        for (int k = 0; k < qualifiers.length; k++)
        {
          Qualifier qual = qualifiers[k];

          this.qualmeacond1.add(qual);
        }
      }

      ColumnExpression col = (ColumnExpression)arg;

      // The measure name is the query name, a dot and the column name, with everything through the
      // first dot removed.
      String full_ID = col.getQuery().getName() + "." + col.getColumnName();
      full_ID = full_ID.substring(full_ID.indexOf(".") + 1);
      setFirstMeasure(full_ID);

      DimensionArgument darg = (DimensionArgument)functionarg[0];
      MdmPrimaryDimension pdimdo = null;
      MdmHierarchy hierdo = null;
      String dim_ID = null;
      // The hierarchy argument may hold a primary dimension or a hierarchy; a hierarchy also
      // yields its primary dimension.
      MdmDimension mdmobj = darg.getDimension();
      if ((mdmobj instanceof MdmPrimaryDimension))
      {
        pdimdo = (MdmPrimaryDimension)mdmobj;
      } else if ((mdmobj instanceof MdmHierarchy)) {
        hierdo = (MdmHierarchy)mdmobj;
        pdimdo = hierdo.getPrimaryDimension();
      }

      dim_ID = pdimdo.getName();
      setCalcDimension(dim_ID);
      setCalcHierarchy(hierdo.getName());

      // optional ASC/DESC, then optional NULLS FIRST/LAST, then the WITHIN clause
      FunctionArgument token4 = functionarg[4];
      FunctionArgument token5 = null;
      FunctionArgument token6;
      // Trace for [.., DESC, NULLS, LAST, WITHIN, PARENT]: DESC sets the order and shifts token4
      // to NULLS at index 5 and token5 to LAST at 6; NULLS then sets the null order and token6
      // takes index 8, the PARENT scope.
      if (token4 == KeywordCatalog.ASC) {
        setRankOrder(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_LOWESTTOHIGHEST"));
        token4 = functionarg[5];
        token5 = functionarg[6];
      } else if (token4 == KeywordCatalog.DESC) {
        setRankOrder(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_HIGHESTTOLOWEST"));
        token4 = functionarg[5];
        token5 = functionarg[6];
      }

      if (token4 == KeywordCatalog.NULLS) {
        if (token5 == null) {
          token5 = functionarg[5];
        }
        if (token5 == 
          KeywordCatalog.FIRST) {
          setRankNullOrder(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLFIRST"));
        }
        else if (token5 == 
          KeywordCatalog.LAST) {
          setRankNullOrder(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLLAST"));
        }

        token6 = functionarg[8];
      }
      else if (token5 == null) {
        token6 = functionarg[6];
      } else {
        token6 = functionarg[7];
      }

      // Scope keyword back to its combo label; ANCESTOR also reads its level argument at index 11.
      if (token6 == KeywordCatalog.PARENT) {
        setRankClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT"));
      } else if (token6 == KeywordCatalog.LEVEL) {
        setRankClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL"));
      }
      else if (token6 == KeywordCatalog.ANCESTOR) {
        setRankClause(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR"));
        darg = (DimensionArgument)functionarg[11];
        MdmHierarchyLevel levedo = (MdmHierarchyLevel)darg.getDimension();
        setCalcLevel(levedo.getName());
      }
    }
  }
  public void setCalcType(String type) {
    this.calculationType = type;
  }

  public String getCalcType() {
    return this.calculationType;
  }

  /**
   * Nothing to release.
   */
  public void cleanup(String type) {
  }

  /**
   * Returns the dimensions of the measure's cube whose names also appear among the panel cube's
   * dimensions, ordered as in the panel cube. E.g. panel cube TIME, GEOG, PROD and measure cube
   * GEOG, TIME give TIME then GEOG, as the measure cube's objects.
   */
  protected ArrayList getAllDimensions(UModelDO measureDO)
  {
    String method = "SharePanel.getAllDimensions";
    UCubeDO cubeDO=null;
    if (measureDO instanceof UMeasureDO)
      cubeDO = ((UMeasureDO)measureDO).getCubeDO();
    else if (measureDO instanceof UDerivedMeasureDO)
        cubeDO = ((UDerivedMeasureDO)measureDO).getOwnerCubeDO();
    List measDims = this.m_cubeDO.getCube().getDimensions();
    ArrayList allDims = new ArrayList();
    List dimDOs = null;
    String dimID1;
    String dimID2;
    boolean b = false;

    dimDOs = cubeDO.getCube().getDimensions();

    try
    {
      List temp = measDims;
      for (Iterator itor1 = temp.iterator(); itor1.hasNext(); ) {
        MdmPrimaryDimension dimension = (MdmPrimaryDimension)itor1.next();
        dimID1 = dimension.getName();
        b = false;
        for (Iterator itor2 = dimDOs.iterator(); itor2.hasNext(); ) {
          MdmPrimaryDimension dimension2 = (MdmPrimaryDimension)itor2.next();
          dimID2 = dimension2.getName();
          if (dimID1.compareTo(dimID2) == 0) {
            b = true;
          }
          if (b) {
            allDims.add(dimension2);
            b = false;
          }
        }
      }
    }
    catch (Exception exception)
    {
      Logger.logError(method, exception);
      MiscUtils.showError(exception);
    }

    return allDims;
  }
  /**
   * Collects the measures of every cube in measCube's schema that shares at least one dimension
   * name with measCube, which includes measCube itself when it has dimensions.
   */
  public ArrayList getAllMeasure()
  {
    String method = "getAllMeasures";
    List dimDOs = null;
    List cubeDOs = null;
    List measDims = this.measCube.getDimensions();
    ArrayList allCubes = new ArrayList();
    List tempArray = null;
    String dimID1;
    boolean b = false;

    try
    {
      MdmSchema measSchmdo = (MdmSchema)this.measCube.getOwner();
      cubeDOs = measSchmdo.getCubes();

      List temp = measDims;
      for (Iterator itor1 = temp.iterator(); itor1.hasNext(); ) {
        MdmDimension dimension = (MdmDimension)itor1.next();
        dimID1 = dimension.getName();
        b = false;
        for (Iterator itor2 = cubeDOs.iterator(); itor2.hasNext(); ) {
          MdmCube cubedo = (MdmCube)itor2.next();
          dimDOs = cubedo.getDimensions();
          b = false;
          for (Iterator itor3 = dimDOs.iterator(); itor3.hasNext(); ) {
            MdmDimension datadimdo = (MdmDimension)itor3.next();

            if (dimID1.compareTo(datadimdo.getName()) == 0)
            {
              b = true;
            }
          }
          // A cube is added at most once even when it shares several dimensions.
          if ((b) && 
            (!allCubes.contains(cubedo))) {
            allCubes.add(cubedo);
          }
        }
      }

      for (Iterator itor5 = allCubes.iterator(); itor5.hasNext(); ) {
        MdmCube dm = (MdmCube)itor5.next();
        tempArray = dm.getMeasures();
        for (Iterator itor6 = tempArray.iterator(); itor6.hasNext(); ) {
          MdmMeasure basemeas = (MdmMeasure)itor6.next();
          if (!this.avlMeasList.contains(basemeas))
            this.avlMeasList.add(basemeas);
        }
      }
    }
    catch (Exception exception)
    {
      Logger.logError(method, exception);
      MiscUtils.showError(exception);
    }

    return this.avlMeasList;
  }

  /**
   * Same dimension-sharing search as getAllMeasure, but over workspace DOs starting from the panel
   * cube, and yielding both stored and derived measure DOs.
   */
  public ArrayList getAllMeasureDOs()
  {
    String method = "getAllMeasureDO";
    this.availMeasList = new ArrayList();

    List dimDOs = null;
    List cubeDOs = null;
    List cubeDims = this.m_cubeDO.getDimensionDOs();
    ArrayList allCubes = new ArrayList();
    // The panel cube goes first, so its measures lead the list and supply the default in
    // getFilteredMeasures.
    allCubes.add(this.m_cubeDO);

    List tempArray = null;
    String dimID1;
    String dimID2;
    boolean b = false;
    try
    {
      cubeDOs = this.m_cubeDO.getWorkspaceDO().getCubeDOs();

      List temp = cubeDims;
      for (Iterator itor1 = temp.iterator(); itor1.hasNext(); ) {
        UDimensionDO dimension = (UDimensionDO)itor1.next();
        dimID1 = dimension.getName();
        b = false;
        for (Iterator itor2 = cubeDOs.iterator(); itor2.hasNext(); ) {
          UCubeDO cubedo = (UCubeDO)itor2.next();
          dimDOs = cubedo.getDimensionDOs();
          b = false;
          for (Iterator itor3 = dimDOs.iterator(); itor3.hasNext(); ) {
            UDimensionDO datadimdo = (UDimensionDO)itor3.next();
            dimID2 = datadimdo.getName();
            if (dimID1.compareTo(dimID2) == 0) {
              b = true;
            }
          }
          if ((b) && (!allCubes.contains(cubedo))) {
            allCubes.add(cubedo);
          }
        }
      }

      for (Iterator itor5 = allCubes.iterator(); itor5.hasNext(); ) {
        UCubeDO dm = (UCubeDO)itor5.next();
        MdmCube measCubedo = dm.getCube();
        tempArray = dm.getMeasureDOs();
        for (Iterator itor6 = tempArray.iterator(); itor6.hasNext(); ) {
          UMeasureDO basemeas = (UMeasureDO)itor6.next();
          if (!this.availMeasList.contains(basemeas)) {
            this.availMeasList.add(basemeas);
          }
        }
        tempArray = dm.getDerivedMeasureDOs();
        for (Iterator itor6 = tempArray.iterator(); itor6.hasNext(); ) {
          UDerivedMeasureDO basemeas = (UDerivedMeasureDO)itor6.next();
          if (!this.availMeasList.contains(basemeas))
            this.availMeasList.add(basemeas);
        }
      }
    }
    catch (Exception exception)
    {
      Logger.logError(method, exception);
      MiscUtils.showError(exception);
    }

    return this.availMeasList;
  }

  /**
   * Builds the rank expression from the selection fields: the cube found by name in measCube's
   * schema gives the measure column from its query, and the dimension and hierarchy are found by
   * name in measCube. With the defaults the argument list is [hierarchy, ORDER, BY, measure, DESC,
   * NULLS, LAST, WITHIN, LEVEL], the order getExpressionType reads back. If any step throws, the
   * error is logged and shown and the result is null; type is not read.
   */
  public Expression getExpression(String type) {
    Query basequery = null;
    OLAPFunctionExpression caexp = null;

    MdmCube measCubedo = null;
    try {
      MdmSchema measSchmdo = (MdmSchema)this.measCube.getOwner();
      List cubeDOs = measSchmdo.getCubes();
      String fcube = getFirstMeasure();
      String s=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
      String fuccube;
      // Under qon "y" the cube is the text before the first dot of the measure, e.g. "SALES" from
      // "SALES.REV", and the column is the text after it; otherwise the stored first cube and the
      // whole measure text are used.
      if(s.equalsIgnoreCase("y"))
 {
      fuccube =fcube.substring(0, fcube.indexOf("."));
 }
 else
 {
      fuccube = getFirstCube();
 }
      for (Iterator itor2 = cubeDOs.iterator(); itor2.hasNext(); ) {
        MdmCube cubedo = (MdmCube)itor2.next();

        if (cubedo.getName().compareTo(fuccube) == 0) {
          measCubedo = cubedo;
        }
      }
      basequery = measCubedo.getQuery();

      TypedExpression measExps = null;
      if(s.equalsIgnoreCase("y"))
      measExps = 
        basequery.getColumnExpression(fcube.substring(fcube.indexOf(".") + 1));
      else 
      	measExps=basequery.getColumnExpression(fcube); 

      // Qualifiers turn the plain column into a QDRExpression that fixes those dimension members.
      if ((this.qualmeacond1 != null) && (this.qualmeacond1.size() > 0)) {
        measExps = new QDRExpression(measExps, this.qualmeacond1);
      }
      List dimDOs = this.measCube.getDimensions();
      MdmPrimaryDimension pdim = null;
      String dimID = null;

      for (Iterator itor = dimDOs.iterator(); itor.hasNext(); )
      {
        MdmDimension datadimdo = (MdmDimension)itor.next();
        dimID = datadimdo.getName();
        // The last dimension with the selected name wins; with no match pdim stays null and
        // getHierarchies below throws into the catch.
        if (dimID.compareTo(getCalcDimension()) == 0) {
          System.out.println(dimID);
          pdim = (MdmPrimaryDimension)datadimdo;
        }
      }

      DimensionArgument dimArg = new DimensionArgument(pdim);

      List hierarchyDOs = pdim.getHierarchies();
      MdmLevelHierarchy mainhierarchy = null;
      String hierarchyID = null;
      for (Iterator itor = hierarchyDOs.iterator(); itor.hasNext(); )
      {
        MdmHierarchy hierarchydo = (MdmHierarchy)itor.next();
        hierarchyID = hierarchydo.getName();
        if (hierarchyID.compareTo(getCalcHierarchy()) == 0) {
          System.out.println(hierarchyID);
          // The matching hierarchy is cast to MdmLevelHierarchy, so another hierarchy kind throws
          // into the catch.
          mainhierarchy = (MdmLevelHierarchy)hierarchydo;
        }
      }

      DimensionArgument hierarchyArg = new DimensionArgument(mainhierarchy);

      ArrayList orderForExprList = new ArrayList();
      MdmHierarchyLevel hierarchybase = null;
      orderForExprList.add(hierarchyArg);
      orderForExprList.add(KeywordCatalog.ORDER);
      orderForExprList.add(KeywordCatalog.BY);
      orderForExprList.add(measExps);

      // Lowest to highest maps to ASC and highest to lowest to DESC; any other label adds no
      // direction keyword.
      if (getRankOrder().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_LOWESTTOHIGHEST")) == 0)
      {
        orderForExprList.add(KeywordCatalog.ASC);
      } else if (getRankOrder().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_HIGHESTTOLOWEST")) == 0)
      {
        orderForExprList.add(KeywordCatalog.DESC);
      }

      // Nulls first or last adds the NULLS keyword pair; any other label adds neither.
      if (getRankNullOrder().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLFIRST")) == 0)
      {
        orderForExprList.add(KeywordCatalog.NULLS);
        orderForExprList.add(KeywordCatalog.FIRST);
      } else if (getRankNullOrder().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_NULLLAST")) == 0)
      {
        orderForExprList.add(KeywordCatalog.NULLS);
        orderForExprList.add(KeywordCatalog.LAST);
      }

      orderForExprList.add(KeywordCatalog.WITHIN);

      // Parent and level add one keyword each; ancestor adds ANCESTOR AT LEVEL followed by the
      // level argument.
      if (getRankClause().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT")) == 0)
      {
        orderForExprList.add(KeywordCatalog.PARENT);
      } else if (getRankClause().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL")) == 0)
      {
        orderForExprList.add(KeywordCatalog.LEVEL);
      }

      else if (getRankClause().compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR")) == 0)
      {
        orderForExprList.add(KeywordCatalog.ANCESTOR);
        orderForExprList.add(KeywordCatalog.AT);
        orderForExprList.add(KeywordCatalog.LEVEL);
        hierarchybase = null;
        String rLevID = null;
        
        // The last level whose name equals the selected level becomes the argument; with no match
        // the argument wraps null.
        for (Iterator itor = mainhierarchy.getLevels().iterator(); itor.hasNext(); )
        {
          MdmHierarchyLevel level = (MdmHierarchyLevel)itor.next();
          rLevID = level.getName();
          if (rLevID.compareTo(getCalcLevel()) == 0) {
            System.out.println(rLevID);
            hierarchybase = level;
          }
        }

        orderForExprList.add(new DimensionArgument(hierarchybase));
      }

      // The selected method label is the function name, and the list built above is its only
      // hierarchy clause.
      caexp = new OLAPFunctionExpression(getRankMethod(), null, orderForExprList);

      String expString = caexp.toSyntax();
      System.out.println(expString);
    } catch (Exception exception) {
      Logger.logError("getOLAPExpression", exception);
      MiscUtils.showError(exception);
    }
    return caexp;
  }

  public void setType(String type) {
    this.calculationType = type;
  }
  public String getType() {
    return this.calculationType;
  }
  public void setRankMethod(String rmethod) {
    this.rankMethod = rmethod;
  }
  public String getRankMethod() {
    return this.rankMethod;
  }
  public void setRankClause(String rClause) {
    this.rankClause = rClause;
  }
  public String getRankClause() {
    return this.rankClause;
  }
  public void setRankOrder(String rDirec) {
    this.rankOrder = rDirec;
  }
  public String getRankOrder() {
    return this.rankOrder;
  }
  public void setRankNullOrder(String rNullOrder) {
    this.rankNullOrder = rNullOrder;
  }
  public String getRankNullOrder() {
    return this.rankNullOrder;
  }

  public void setFirstMeasure(String fmeas) {
    this.firstmeasure = fmeas;
  }
  public void setSecondMeasure(String smeas) {
    this.secondmeasure = smeas;
  }
  public void setCalcDimension(String dim) {
    this.calcDimension = dim;
  }
  public void setCalcHierarchy(String hier) {
    this.calcHierarchy = hier;
  }
  public void setCalcLevel(String level) {
    this.calcLevel = level;
  }
  public String getCalcLevel() {
    return this.calcLevel;
  }
  public String getCalcDimension() {
    return this.calcDimension;
  }
  public String getCalcHierarchy() {
    return this.calcHierarchy;
  }
  public String getFirstMeasure() {
    return this.firstmeasure;
  }
  public String getSecondMeasure() {
    return this.secondmeasure;
  }
  public void setFirstCube(String fcube) {
    this.firstcube = fcube;
  }
  public String getFirstCube() {
    return this.firstcube;
  }

  /**
   * Copies only the measure, dimension and hierarchy from the widgets; the rank fields keep their
   * values.
   */
  public void setCalc() {
    setFirstMeasure(this.m_rankhlc02.getText());
    setCalcDimension((String)this.m_rankdcm0.getSelectedItem());
    setCalcHierarchy((String)this.m_rankdcm01.getSelectedItem());
  }

  /**
   * Returns the first position whose item's toString equals item's toString, or -1 for a null
   * combo, a null item or no match.
   */
  protected int indexOf(JComboBox comboBox, Object item)
  {
    int index = -1;
    if ((comboBox == null) || (item == null)) {
      return index;
    }
    int count = comboBox.getItemCount();
    String itemString = item.toString();
    String s;
    for (int i = 0; i < count; i++) {
      s = comboBox.getItemAt(i).toString();
      if (s.equals(itemString)) {
        return i;
      }
    }

    return index;
  }

  /**
   * Names the first ten measure DOs as "CUBE.MEASURE", using the owner cube for derived measures.
   * The size is read before each add, so with 15 measures entries 0 to 9 are kept and the rest
   * skipped.
   */
  protected Vector getFilteredMeasures()
  {
    Vector v = new Vector();

    Iterator i = getAllMeasureDOs().iterator();
    while (i.hasNext()) {
      int size = v.size();
      UModelDO mdo = (UModelDO)i.next();
      if ((mdo instanceof UDerivedMeasureDO)) {
        UDerivedMeasureDO dmdo = (UDerivedMeasureDO)mdo;
        if (size < 10) {
          v.addElement(dmdo.getOwnerCubeDO().getName().
            concat(".").concat(dmdo.getName()));
        }
      }
      else if ((mdo instanceof UMeasureDO)) {
        UMeasureDO cmdo = (UMeasureDO)mdo;
        if (size < 10) {
          v.addElement(cmdo.getCubeDO().getName().concat(".").concat(cmdo.getName()));
        }
      }
    }

    return v;
  }

  /**
   * Keeps the dependent lists and the expression in step with the combos: a new dimension reloads
   * hierarchies, scopes and levels, a new hierarchy reloads scopes and levels, and a new scope
   * shows or hides the level combo. Afterwards every selection field is re-read, the expression
   * rebuilt and the parent notified.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // 1 is ItemEvent.SELECTED; deselection events are ignored, so one change is handled once.
    if (e.getStateChange() == 1) {
      this.m_rankhlc0.removeItemListener(this);
      this.m_rankhlc01.removeItemListener(this);
      this.m_rankhlc03.removeItemListener(this);
      this.m_rankhlc04.removeItemListener(this);
      this.m_rankhlc05.removeItemListener(this);
      this.m_rankhlc06.removeItemListener(this);
      this.m_rankhlc07.removeItemListener(this);

      // Dimension changed: the dimension is looked up by name in measCube and its first hierarchy
      // decides the scope options.
      if (e.getSource() == this.m_rankhlc0) {
        List dimDOs = this.measCube.getDimensions();
        String dimID = (String)this.m_rankdcm0.getSelectedItem();
        MdmPrimaryDimension mainDimension = null;

        for (Iterator itor = dimDOs.iterator(); itor.hasNext(); ) {
          MdmDimension dimension = (MdmDimension)itor.next();
          String dim_ID = dimension.getName();

          if (dim_ID.compareTo(dimID) == 0)
          {
            System.out.println(dim_ID);
            mainDimension = (MdmPrimaryDimension)dimension;
          }
        }

        List hierDOs = mainDimension.getHierarchies();
        MdmLevelHierarchy mainHierarchy = (MdmLevelHierarchy)hierDOs.get(0);

        this.m_rankdcm01.removeAllElements();

        for (Iterator itor = hierDOs.iterator(); itor.hasNext(); ) {
          MdmHierarchy hier = (MdmHierarchy)itor.next();
          String hier_ID = hier.getName();

          this.m_rankdcm01.addElement(hier_ID);
        }

        this.m_rankdcm04.removeAllElements();
        this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL"));
        this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT"));
        if ((mainHierarchy instanceof MdmLevelHierarchy)) {
          this.m_rankdcm07.removeAllElements();

          this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR"));

          for (Iterator levelItor = ((MdmLevelHierarchy)mainHierarchy).getLevels().iterator(); levelItor.hasNext(); ) {
            MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)levelItor.next();
            this.m_rankdcm07.addElement(hierarchyLevel.getName());
          }
        }

        // Refilling the scope model selects its first entry, level, so the level combo is hidden.
        this.m_rankhlc07.setVisible(false);
      }
      else if (e.getSource() == this.m_rankhlc01) {
        List dimDOs = this.measCube.getDimensions();
        String dimID = (String)this.m_rankdcm0.getSelectedItem();
        MdmPrimaryDimension mainDimension = null;
        MdmHierarchy mainHierarchy = null;

        for (Iterator itor = dimDOs.iterator(); itor.hasNext(); ) {
          MdmDimension dimension = (MdmDimension)itor.next();
          String dim_ID = dimension.getName();

          if (dim_ID.compareTo(dimID) == 0)
          {
            System.out.println(dim_ID);
            mainDimension = (MdmPrimaryDimension)dimension;
          }
        }

        List hierarchyDOs = mainDimension.getHierarchies();
        String hierID = (String)this.m_rankdcm01.getSelectedItem();

        for (Iterator itor = hierarchyDOs.iterator(); itor.hasNext(); ) {
          MdmHierarchy dm = (MdmHierarchy)itor.next();
          String hierarchy_ID = dm.getName();

          if (hierarchy_ID.compareTo(hierID) == 0)
          {
            System.out.println(hierarchy_ID);
            mainHierarchy = (MdmLevelHierarchy)dm;
          }
        }

        this.m_rankdcm04.removeAllElements();
        this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERLEVEL"));
        this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERPARENT"));
        if ((mainHierarchy instanceof MdmLevelHierarchy)) {
          this.m_rankdcm07.removeAllElements();

          this.m_rankdcm04.addElement(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR"));

          for (Iterator levelItor = ((MdmLevelHierarchy)mainHierarchy).getLevels().iterator(); levelItor.hasNext(); ) {
            MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)levelItor.next();
            this.m_rankdcm07.addElement(hierarchyLevel.getName());
          }
        }

        this.m_rankhlc07.setVisible(false);
      }
      else if (e.getSource() == this.m_rankhlc03) {
        String rankMethod = (String)this.m_rankdcm03.getSelectedItem();
      }
      else if (e.getSource() == this.m_rankhlc04) {
        String rClause = (String)this.m_rankdcm04.getSelectedItem();

        if (rClause.compareTo(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_MEMBERANCESTOR")) == 0)
        {
          this.m_rankhlc07.setVisible(true);
        } else {
          this.m_rankhlc07.setVisible(false);
        }
      }
      else if (e.getSource() == this.m_rankhlc07)
      {
        setCalcLevel((String)this.m_rankdcm07.getSelectedItem());
      }

      // Every field is re-read from every combo, whichever combo fired, so the fields mirror the
      // widgets before the expression is built.
      setRankNullOrder((String)this.m_rankdcm06.getSelectedItem());
      setCalcDimension((String)this.m_rankdcm0.getSelectedItem());
      setCalcHierarchy((String)this.m_rankdcm01.getSelectedItem());
      setRankMethod((String)this.m_rankdcm03.getSelectedItem());
      setRankClause((String)this.m_rankdcm04.getSelectedItem());
      setRankOrder((String)this.m_rankdcm05.getSelectedItem());
      setCalcLevel((String)this.m_rankdcm07.getSelectedItem());
String exp = null;
      setCalcType(CALCNAME);
      // Re-attached before the expression is built, so a failure after this point does not leave
      // the combos detached.
      this.m_rankhlc0.addItemListener(this);
      this.m_rankhlc01.addItemListener(this);
      this.m_rankhlc03.addItemListener(this);
      this.m_rankhlc04.addItemListener(this);
      this.m_rankhlc05.addItemListener(this);
      this.m_rankhlc06.addItemListener(this);
      this.m_rankhlc07.addItemListener(this);

      OLAPFunctionExpression expr = 
        (OLAPFunctionExpression)getExpression(exp);

      this.expArea.setText(expr.toSyntax());
      this.m_parentPanel.changed();
    }
  }

  /**
   * Maps each dimension ID of cube1 to whether the panel cube has a dimension with the same ID;
   * e.g. cube1 TIME, PROD against panel TIME, GEOG gives TIME true and PROD false.
   */
  private Hashtable<String, Boolean> getLikeDimMap(UCubeDO cube1) {
    String method = "getLikeDimMap";
    List dims1 = cube1.getDimensionDOs();

    List dims2 = this.m_cubeDO.getDimensionDOs();
    String dimID1;
    String dimID2;
    boolean likeDim = false;
    Hashtable retHash = new Hashtable();

    try {
      List temp = dims1;
      for (Iterator itor1 = temp.iterator(); itor1.hasNext(); ) {
        UDimensionDO dimension = (UDimensionDO)itor1.next();
        dimID1 = dimension.getID();
        likeDim = false;
        for (Iterator itor2 = dims2.iterator(); itor2.hasNext(); ) {
          UDimensionDO dimension2 = (UDimensionDO)itor2.next();
          dimID2 = dimension2.getID();

          if (dimID1.compareTo(dimID2) == 0) {
            likeDim = true;
          }
        }
        retHash.put(dimID1, new Boolean(likeDim));
      }
    } catch (Exception exception) {
      Logger.logError(method, exception);
      MiscUtils.showError(exception);
    }

    return retHash;
  }

  /**
   * Builds one QualifyDimension per dimension of cube1, flagged as onlyCube1 when cube2 lacks a
   * dimension with that ID. The member comes from a qualifier in qual whose dimension is the same
   * object and whose expression is a string; with several such qualifiers the last wins, and with
   * none it stays null.
   */
  public List<QualifyDimension> getQualifyDimensions(UCubeDO cube1, UCubeDO cube2, List<Qualifier> qual)
  {
    List qDims = new ArrayList();
    String method = "getQualifyDimensions";
    UDimensionDO bdimdo;
    UDimensionDO dmdimdo;
    List dimension1 = cube1.getDimensionDOs();
    List dimension2 = cube2.getDimensionDOs();
    try
    {
      List temp1 = dimension1;
      for (Iterator itor1 = temp1.iterator(); itor1.hasNext(); ) {
        bdimdo = (UDimensionDO)itor1.next();
        MdmPrimaryDimension basedim = bdimdo.getDimension();

        String bdim_ID = bdimdo.getID();
        boolean onlyCube1 = true;
        String member = null;
        for (Iterator itor2 = dimension2.iterator(); itor2.hasNext(); ) {
          dmdimdo = (UDimensionDO)itor2.next();
          String dm_ID = dmdimdo.getID();

          if (bdim_ID.compareTo(dm_ID) == 0) {
            onlyCube1 = false;
          }
        }

        for (Iterator itor1a = qual.iterator(); itor1a.hasNext(); ) {
          Qualifier qual1 = (Qualifier)itor1a.next();
          if (qual1.getDimension() == basedim) {
            Expression exp = qual1.getExpression();
            if ((exp instanceof StringExpression)) {
              StringExpression sexp = (StringExpression)exp;
              member = sexp.getValue();
            }

          }

        }

        QualifyDimension qdim = new QualifyDimension(basedim, member, null, onlyCube1);
        qDims.add(qdim);
      }
    } catch (Exception exception) {
      Logger.logError(method, exception);
      MiscUtils.showError(exception);
    }

    return qDims;
  }

  /**
   * Turns each QualifyDimension with a non-null member into a Qualifier on that dimension with a
   * string expression; dimensions without a member are skipped, so the result may be empty.
   */
  public List<Qualifier> getQualifiers(List<QualifyDimension> qualDims) {
    List qualifier_list = new ArrayList();

    MdmPrimaryDimension pdim;
    String dimganam= null;
    for (Iterator itor1a = qualDims.iterator(); itor1a.hasNext(); ) {
      QualifyDimension qd = (QualifyDimension)itor1a.next();

      pdim = qd.getDimension();
      dimganam = qd.getDimensionMember();
      if (dimganam != null)
      {
        StringExpression sexp = new StringExpression(dimganam);

        qualifier_list.add(new Qualifier(pdim, sexp));
      }
    }

    return qualifier_list;
  }

  /**
   * Joins the non-empty descriptions as "ID 'value' " separated by ",  " inside parentheses; e.g.
   * TIME "Jan" and GEOG "East" give "(TIME 'Jan' ,  GEOG 'East' )", and no descriptions give
   * "(...)".
   */
  protected String processSymCondition(List symCond)
  {
    List symCond1 = symCond;

    MdmPrimaryDimension basedim = null;
    StringBuffer tmpString = new StringBuffer("(");

    for (Iterator itor1 = symCond1.iterator(); itor1.hasNext(); ) {
      QualifyDimension qd = (QualifyDimension)itor1.next();
      String stringval = qd.getDescription();
      if (stringval == null)
        stringval = "";
      basedim = qd.getDimension();
      if (!stringval.equals(""))
      {
        if (!tmpString.toString().equals("(")) {
          tmpString.append(",  ");
        }
        tmpString.append(basedim.getID());
        tmpString.append(" '");
        tmpString.append(stringval);
        tmpString.append("' ");
      }
    }
    if (tmpString.toString().equals("(")) {
      tmpString.append("...");
    }

    tmpString.append(")");
    return tmpString.toString();
  }

  /**
   * Same layout, but over qualifiers with string expressions and with each value looked up by
   * dimension ID in dim2To1Map; a missing key appends "null" through StringBuffer.append.
   */
  protected String processSymCondition(List symCond, Hashtable dim2To1Map) {
    List symCond1 = symCond;

    StringBuffer tmpString = new StringBuffer("(");

    for (Iterator itor1 = symCond1.iterator(); itor1.hasNext(); ) {
      Qualifier qd = (Qualifier)itor1.next();
      Expression srcdim = qd.getExpression();
      MdmPrimaryDimension basedim = (MdmPrimaryDimension)qd.getDimension();

      if (srcdim instanceof StringExpression)
      {
        String stringval = null;

        if (!tmpString.toString().equals("(")) {
          tmpString.append(",  ");
        }
        stringval = (String)dim2To1Map.get(basedim.getID());
        tmpString.append(basedim.getID());
        tmpString.append(" '");
        tmpString.append(stringval);
        tmpString.append("' ");
      }
    }
    if (tmpString.toString().equals("(")) {
      tmpString.append("...");
    }

    tmpString.append(")");
    return tmpString.toString();
  }

  /**
   * Replaces qualmeacond1 with the qualifiers of symCond whose expressions are strings; a null
   * symCond leaves it unchanged.
   */
  protected void processQDRCondition(List<Qualifier> symCond) {
    if (symCond != null) {
      if (this.qualmeacond1 != null) {
        this.qualmeacond1.clear();
      }

      Qualifier qual = null;
      Expression exp = null;
      Iterator itor1 = symCond.iterator();

      while (itor1.hasNext()) {
        qual = (Qualifier)itor1.next();

        exp = qual.getExpression();
        if ((exp instanceof StringExpression)) {
          this.qualmeacond1.add(qual);
        }
      }
    }
  }
  /**
   * Finds the measure DO whose ID, with everything through its first dot removed, equals measID,
   * after putting the stored first cube in front when qon is "n"; e.g. "REV" with cube "SALES"
   * becomes "SALES.REV". The last match wins and null means none.
   */
  public UModelDO getMeasureDO(String measID) {
    
    List allmeasures = getAllMeasureDOs();
     UModelDO DO=null;
    Object dm = null;
    int index;
    String s=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
    // Only "n" in any case adds the prefix; other non-"y" values elsewhere drop the cube, but here
    // they leave measID as given.
    if (s.equalsIgnoreCase("n"))
      measID = getFirstCube().concat(".").concat(measID);

    for (Iterator itor = allmeasures.iterator(); itor.hasNext(); ) {
      dm = itor.next();
     UModelDO measure = (UModelDO)dm;
      index = measure.getID().indexOf(".");
      String DO_id= measure.getID().substring(index + 1);

      if (DO_id.equals(measID)) {
        DO = measure;
      }
    }

    return DO;
  }
  public String getCalcDescription(String calcName)
  {
    return null; }

  public String getCategory(String calcName) {
    return CALC_CATEGORY;
  }

  public String getCategoryDescription(String calcName) {
    return CALC_CATEDESC;
  }

  /**
   * Offers the single calculation type RANK whatever the connection.
   */
  public List<String> getCalcTypes(Connection conn) {
    ArrayList types = new ArrayList();

    types.add(CALCNAME);
 
    return types;
  }
}
