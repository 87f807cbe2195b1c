/*
 * Builds and edits a percent-difference derived measure, (first − second) / ABS(second),
 * optionally multiplied by 100, inside a Swing panel. init seeds the panel. It decodes an existing
 * measure's expression into two measure names and their qualifier lists, fills the two measure
 * hyperlabels from the first filtered measure, and renders the expression text. Four hyperlabel
 * listeners let the user pick either measure or restrict it to dimension members. After the user
 * confirms, each listener stores the choice in shared fields (firstmeasure/firstcube/qualmeacond1
 * and their second counterparts), rebuilds the expression with getExpression and calls the
 * parent's changed(). The awm.calc.measure.qon preference switches every measure name between
 * cube-qualified and bare form.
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
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.share.nls.StringUtils;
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
 * Calc plugin for the single PERCENT DIFFERENCE type. setProperty must supply the cube and
 * workspace, and setParent the owner window, before init and the listeners run, because they read
 * m_cubeDO, m_workspaceDO and parentFrame without checks.
 */
class PercentPanel extends CalcPanelUtil
  implements CalcPlugin
{

  /*
   * The following calculation type is supported:
   * PERCENT DIFFERENCE
   */
  public final static String CALCNAME = "PERCENT DIFFERENCE";
  /**
   * Returned by getCategory for every calcName, so the calc is grouped with the simple-math types.
   */
  public final static String CALC_CATEGORY = "SIMPLEMATH";
  public final static String CALC_CATEDESC = ResourceUtils
      .getString("MODELER.DERIVEDMEASURE.SIMPLECATEGORY_LABEL");

  /**
   * Static text pieces cut from the resource sentence: the part before {0}, and the part between
   * {0} and {1}.
   */
  private JLabel m_percent1Label;
  private JLabel m_percent2Label;

  /**
   * Clickable link that opens the qualify dialog for the first measure; "(...)" is the text shown
   * while the measure has no member condition.
   */
  private HyperLabel m_qualify1Label = new HyperLabel(
      "(...)");
  private HyperLabel m_qualify2Label = new HyperLabel(
      "(...)");

  /**
   * Measure choices for the first link. init replaces it with the filtered measures plus a "|"
   * separator and the more-measures label, then reads only entry 0 as the default.
   */
  private Vector m_dcm         = new Vector();

  /**
   * When true, getExpression multiplies the ratio by 100. It is set by the checkbox, or by
   * getExpressionType when the stored expression ends in a number.
   */
  private boolean m_addpercentflag = false;

  /**
   * Link whose text is the first measure's name; setFirstMeasure copies from it, so its text and
   * firstmeasure must agree before getExpression runs.
   */
  private HyperLabel m_hlc     = new HyperLabel(
      "");
  /**
   * Link for the second measure, used the same way as m_hlc.
   */
  private HyperLabel m_hlc1    = new HyperLabel(
      "");
  private Vector m_dcm1        = new Vector();

  private JPanel flowPanel;
  private JCheckBox m_qual, m_addpercent;
  /**
   * Read-only preview that receives getExpression(...).toSyntax() after every change.
   */
  private JTextArea expArea = new JTextArea();
  protected JScrollPane descScrollPane;

  /**
   * Notified through changed() after a measure or qualifier edit is confirmed.
   */
  private PanelChanged m_parentPanel;
  /**
   * Filled from the stored measure's AWMDescriptionType description; the measure-pick listener
   * resets it to null.
   */
  private String calculationType = null;
  /**
   * With qon set to "y" this holds "CUBE.MEASURE"; otherwise it holds the bare measure name, and
   * the cube sits in firstcube.
   */
  private String firstmeasure = null;
  private String secondmeasure = null;
  /**
   * Consulted only when qon is not "y", to find the cube in getExpression and to build lookup ids
   * such as "SALES.AMT".
   */
  private String firstcube = null;
  private String secondcube = null;
  /**
   * Cube passed to init; its owner schema supplies the cube list for getExpression and
   * getAllMeasure.
   */
  private MdmCube measCube = null;
  /**
   * Replaced by a fresh list on every getAllMeasureDOs call, then refilled.
   */
  private ArrayList availMeasList = new ArrayList();
  /**
   * Derived measure being edited, or null for a new one; only a non-null value is decoded by
   * getExpressionType.
   */
  private MdmDerivedMeasure thismeas = null;
  protected UCubeDO         m_cubeDO;
  protected WorkspaceDO     m_workspaceDO;

  /**
   * Every qualifier chosen in the first measure's qualify dialog; set to null when a different
   * first measure is picked.
   */
  protected List<Qualifier> qualListmeas1;
  protected List<Qualifier> qualListmeas2;
  /**
   * String-valued qualifiers that getExpression wraps around the first measure as a QDRExpression;
   * written by the listeners, processQDRCondition and getExpressionType.
   */
  protected List<Qualifier> qualmeacond1 = new ArrayList<Qualifier>();
  protected List<Qualifier> qualmeacond2 = new ArrayList<Qualifier>();
  protected  SymmetricCondition            m_symcond;
  /**
   * Appended after the measure names as the last choice in m_dcm and m_dcm1.
   */
  protected String m_strmore = ResourceUtils.
  getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");

    /**
     * Owner for the qualify dialog; the listeners cast it to Frame when it is one, and otherwise
     * to Dialog.
     */
    protected Component  parentFrame;

  /**
   * Link texts recorded at the end of init, after defaults and decoded names have been applied.
   */
  protected String m_oldhlcValue;
  protected String m_oldhlc1Value;
  /**
   * Filled by getAllMeasure, which appends only measures not already present.
   */
  protected ArrayList avlMeasList = new ArrayList();
  private String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");

  public PercentPanel()
  {
  }

  /**
   * Returns the same resource text whatever calcName is passed.
   */
  public String getDescription(String calcName)
  {
    return ResourceUtils.
        getString("MODELER.DERIVEDMEASURE.PERCENTDIFFTYPE_LABEL");
  }
  public boolean hideCalc(String calcName)
  {
    return false;
  }
  /**
   * Stores the window that the qualify dialogs are parented to.
   */
  public void setParent (String calcName, Component p)
  {
    parentFrame = p;
  }

  public String getCategory(String calcName)
  {
    return CALC_CATEGORY;
  }

  public String getCategoryDescription(String calcName)
  {
    return CALC_CATEDESC;
  }
  /**
   * Dispatches on the runtime type; any other object is ignored. m_cubeDO feeds getAllMeasureDOs,
   * getLikeDimMap and getQualifyDimensions, and m_workspaceDO feeds UBiBeanUtil.
   */
  public void setProperty(String calcName, Object obj)
  {
    if (obj instanceof UCubeDO)
      m_cubeDO = (UCubeDO)obj;
    else if (obj instanceof WorkspaceDO)
      m_workspaceDO = (WorkspaceDO)obj;
  }

  public void setValueChanged(String calcName, PanelChanged parentPanel)
  {
    m_parentPanel = parentPanel;
  }

  public void setFirstMeasure(String s)
  {
    firstmeasure = s;
  }

  public void setSecondMeasure(String s)
  {
    secondmeasure = s;
  }

  public String getFirstMeasure()
  {
    return firstmeasure;
  }

  public String getSecondMeasure()
  {
    return secondmeasure;
  }

  public void setFirstCube(String s)
  {
    firstcube = s;
  }

  public void setSecondCube(String s)
  {
    secondcube = s;
  }

  public String getFirstCube()
  {
    return firstcube;
  }

  public String getSecondCube()
  {
    return secondcube;
  }

  public void setCalcType(String value)
  {
    calculationType = value;
  }

  public String getCalcType()
  {
    return calculationType;
  }

  /**
   * Nothing to release; listeners and fields stay with the panel.
   */
  public void cleanup(String calcName)
  {}

  /**
   * Builds two stacked sections. The top holds the required-settings label and a flow of text
   * pieces and links; the bottom holds the ×100 checkbox and the expression preview. It must run
   * before init, because init selects m_addpercent, which is created here.
   */
  public JPanel getPanel(String calcName)
  {
    JPanel genPanel1 = new JPanel();
    genPanel1.setLayout(new GridBagLayout());
    GridBagConstraints gbcGen = new GridBagConstraints();

    JPanel genPanel = new JPanel();
    genPanel.setLayout(new GridBagLayout());

    // Required settings
    gbcGen.gridx = 0;
    gbcGen.gridy = 0;
    gbcGen.gridwidth = 4;
    gbcGen.gridheight = 1;
    gbcGen.weightx = 1.0;
    gbcGen.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gbcGen.anchor = java.awt.GridBagConstraints.NORTH;
    gbcGen.insets = GeneralPanel.getTextFieldInsets();

    gbcGen.insets = new Insets(5, 5, 5, 5);

    flowPanel = new JPanel();

    String reqSettingsDsc = ResourceUtils.
        getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
    JLabel reqSettingsLabel = new JLabel(StringUtils.stripMnemonic(
        reqSettingsDsc));

    genPanel.add(reqSettingsLabel, gbcGen);
    reqSettingsLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(
        reqSettingsDsc));
    // The mnemonic on the heading moves focus to the flow of measure links.
    reqSettingsLabel.setLabelFor(flowPanel);

    flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    String percndiffLbl = ResourceUtils.getString(
        "MODELER.DERIVEDMEASURE.PERCENTDIFFMEASURE_LABEL");
    // Parse the string into multiple one
    String[] percentdiffParts = percndiffLbl.split("\\{0\\}");

    // Remainder that holds the {1} marker; it is split again after the first qualify link is
    // added.
    String temp = percentdiffParts[1];

    // Add first label
    m_percent1Label = new JLabel(percentdiffParts[0]);
    flowPanel.add(m_percent1Label);

    m_hlc.setForeground(Color.blue);
    m_hlc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Opens the measure picker for the first measure. The current measure is preselected; on OK
    // the link, the cube and the measure are updated, and the old qualifiers are discarded because
    // they name members of the previous measure's dimensions.
    m_hlc.addActionListener(new HyperLabelActionListener( ) {
      public void actionPerformed(Object actionSource, String command) {

        String c = null;
        //Get the measure id either to be fully qualified id or unqualified id
        String id = m_hlc.getText();
        String qon = PreferencesManager.getInstance().
        getPreference("awm.calc.measure.qon");
        // With qon "y" the link already shows "CUBE.MEASURE", which is the form getMeasureDO
        // matches; otherwise the cube is prefixed, so cube SALES and link AMT give "SALES.AMT".
        if ( qon.equalsIgnoreCase("y")) {
          id = id;
        }
        else {
          id = getFirstCube().concat(".").concat(id);
        }
        UModelDO modeldo = getMeasureDO(id);
        UCubeDO    ocube = null;
        if ( modeldo instanceof UMeasureDO)
          ocube = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          ocube = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();
        // All candidate measures from the schema are offered in the picker.
        ArrayList olddmctMeasures = getAllMeasure();
         boolean status = false;

        UMeasureSelectionDialog measureSelDialog = new UMeasureSelectionDialog (
                AwmFrame.getInstance(), titleMsg, olddmctMeasures,
                getMeasure(id));
        status = measureSelDialog.runDialog();


        if (status) {
          // Text up to the first dot is dropped, so an ID "X.SALES.AMT" becomes "SALES.AMT". With
          // qon off, the link then shows AMT and firstcube becomes SALES.
          id = measureSelDialog.getSelectedMeasureID();
          id = id.substring(id.indexOf(".") + 1);
          if(qon.equalsIgnoreCase("y")) {
             m_hlc.setText(id);
          }
          else {
            m_hlc.setText(id.substring(id.indexOf(".") + 1));
            setFirstCube(id.substring(0,id.indexOf(".")));
          }
          setFirstMeasure(m_hlc.getText());
          // c is null here, so the calc type is cleared.
          setCalcType(c);
          // Qualifiers are reset before the expression is rebuilt; otherwise getExpression would
          // wrap the new measure in the old member condition.
          qualmeacond1.clear();
          qualListmeas1 = null;
          m_qualify1Label.setText("(...)");
          // getExpression ignores its argument; the result depends only on the fields just set.
          Expression expression = getExpression(c);
          expArea.setText(expression.toSyntax());
          m_parentPanel.changed();
      }
      }
    });
    flowPanel.add(m_hlc);

    m_qualify1Label.setForeground(Color.blue);
    m_qualify1Label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Lets the user restrict the first measure to dimension members. It lists the dimensions of
    // the measure's cube, prefilled from the current conditions, shows the qualify dialog, and
    // turns the chosen members into qualifiers.
    m_qualify1Label.addActionListener(new HyperLabelActionListener( ) {
      public void actionPerformed(Object actionSource, String command) {

        String c = null;
        // Get the UMeas_DO
        //Get the measure id either to be fully qualified id or unqualified id
         String id = m_hlc.getText();
        String qon = PreferencesManager.getInstance().
         getPreference("awm.calc.measure.qon");
        if ( qon.equalsIgnoreCase("y")) {
         id = id;
        }
        else {
          // Same id rule as the pick listener: bare names get the first cube prefixed before the
          // lookup.
          id = getFirstCube().concat(".").concat(id);

        }
        UModelDO modeldo = getMeasureDO(id);
        UCubeDO ocube = null;

        if ( modeldo instanceof UMeasureDO)
          ocube = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          ocube = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();
        Hashtable tlkupdim =  getLikeDimMap(ocube);
        boolean status = false;
        Hashtable allDimMem = new Hashtable();
        UBiBeanUtil m_bibean = new UBiBeanUtil(m_workspaceDO);

        // One entry per dimension of the measure's cube, flagged by whether this panel's cube
        // lacks it, with any member already in qualmeacond1 prefilled.
        List dims_noqual = getQualifyDimensions(ocube,m_cubeDO,qualmeacond1);

        if (parentFrame instanceof Frame )
           status = m_bibean.getQualifyMeasureUI( (Frame) parentFrame, modeldo,
             dims_noqual, null);
        else
          status = m_bibean.getQualifyMeasureUI( (Dialog) parentFrame, modeldo,
              dims_noqual, null);
        if(status)  {
          String s2 = "(...)";
          // Build qualifiers from the selected dimension members
          qualListmeas1 = getQualifiers(dims_noqual);
          // No members means the condition is dropped and the link keeps "(...)"; otherwise the
          // link shows a summary such as "(PRODUCT 'Shoes' )".
          if (qualListmeas1.size()== 0 || qualListmeas1 == null) {
            qualmeacond1.clear();
          } else {
            s2 = processSymCondition(dims_noqual);
          }
          // Rebuilds both condition lists from both qualifier lists, keeping only string values; a
          // side whose list is null keeps its current conditions.
          processQDRCondition(qualListmeas1,qualListmeas2);

          m_qualify1Label.setText(s2);

          Expression expression = getExpression(c);
          expArea.setText(expression.toSyntax());
          m_parentPanel.changed();
        }
      }
    });
    flowPanel.add(m_qualify1Label);
    // parse the remainder
    String[] s2parts = temp.split("\\{1\\}");
    String s2 = s2parts[0];
    m_percent2Label = new JLabel(s2);
    flowPanel.add(m_percent2Label);

    // Second-measure counterpart of the m_hlc listener, using secondcube and clearing qualmeacond2
    // and qualListmeas2 on a new pick.
    m_hlc1.addActionListener(new HyperLabelActionListener( ) {
      public void actionPerformed(Object actionSource, String command) {
        String c = null;
        //Get the measure id either to be fully qualified id or unqualified id

        String id = m_hlc1.getText();
        String qon = PreferencesManager.getInstance().
        getPreference("awm.calc.measure.qon");

        if (qon.equalsIgnoreCase("y")) {
          id = m_hlc1.getText();
        } else {
          id = getSecondCube().concat(".").concat(id);
        }

        UModelDO modeldo = getMeasureDO(id);
        UCubeDO ocube = null;
        if ( modeldo instanceof UMeasureDO)
          ocube = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          ocube = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();

        ArrayList olddmctMeasures = getAllMeasure();
        boolean status = false;
        UMeasureSelectionDialog measureSelDialog = new UMeasureSelectionDialog (
                AwmFrame.getInstance(), titleMsg, olddmctMeasures,
                getMeasure(id));
        status = measureSelDialog.runDialog();
        if (status) {
          id = measureSelDialog.getSelectedMeasureID();
          System.out.println(id);
          // Same stripping as for the first measure: "X.SALES.AMT" becomes "SALES.AMT", split into
          // cube and name when qon is off.
          id = id.substring(id.indexOf(".") + 1);

          if (qon.equalsIgnoreCase("y")) {
            m_hlc1.setText(id);
          } else {
            m_hlc1.setText(id.substring(id.indexOf(".") + 1));
            setSecondCube(id.substring(0,id.indexOf(".")));
          }
          setSecondMeasure(m_hlc1.getText());
          qualmeacond2.clear();
          qualListmeas2 = null;
          m_qualify2Label.setText("(...)");
        Expression expression = getExpression(c);
        expArea.setText(expression.toSyntax());
        m_parentPanel.changed();
      }
      }
    });
    flowPanel.add(m_hlc1);

    m_qualify2Label.setForeground(Color.blue);
    m_qualify2Label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Second-measure counterpart of the first qualify listener, reading qualmeacond2 and writing
    // qualListmeas2 and m_qualify2Label.
    m_qualify2Label.addActionListener(new HyperLabelActionListener( ) {
      public void actionPerformed(Object actionSource, String command) {
          // Get the UMeas_DO
        String c = null;
        String id = m_hlc1.getText();
        String qon = PreferencesManager.getInstance().
               getPreference("awm.calc.measure.qon");
        if (qon.equalsIgnoreCase("y")) {
          id = m_hlc1.getText();
        } else {
          id = getSecondCube().concat(".").concat(id);

        }
        UModelDO modeldo = getMeasureDO(id);
        UCubeDO ocube = null;
        if ( modeldo instanceof UMeasureDO)
          ocube = ((UMeasureDO)modeldo).getCubeDO();
        else if (modeldo instanceof UDerivedMeasureDO)
          ocube = ((UDerivedMeasureDO)modeldo).getOwnerCubeDO();

        Hashtable tlkupdim =  getLikeDimMap(ocube);
        boolean   status         = false;
        Hashtable allDimMem      = new Hashtable();
        UBiBeanUtil m_bibean = new UBiBeanUtil(m_workspaceDO);

        List dims_noqual = getQualifyDimensions(ocube,
                                                m_cubeDO, qualmeacond2);
        if (parentFrame instanceof Frame) {
          status = m_bibean.getQualifyMeasureUI( (Frame) parentFrame,
                                                modeldo, dims_noqual, null);
        }
        else
          status = m_bibean.getQualifyMeasureUI( (Dialog) parentFrame, modeldo,
              dims_noqual, null);

          if(status)  {
          // Build qualifiers from the selected dimension members
            qualListmeas2 = getQualifiers(dims_noqual);
          String s2 = "(...)";

          if (qualListmeas2.size() == 0 || qualListmeas2 == null) {
            qualmeacond2.clear();
          }
          else {
            s2 = processSymCondition(dims_noqual);
          }

          // Both lists are passed so that both condition lists are refreshed together, as in the
          // first qualify listener.
          processQDRCondition(qualListmeas1,qualListmeas2);
          m_qualify2Label.setText(s2);

          Expression expression = getExpression(c);
          expArea.setText(expression.toSyntax());
          m_parentPanel.changed();
        }
      }
    });
    flowPanel.add(m_qualify2Label);

    // Second row of the top section: the flow of text and links fills the remaining space in both
    // directions.
    gbcGen.gridx = 0;
   gbcGen.gridy++;
   gbcGen.gridwidth = 1;
   gbcGen.gridheight = 1;
   gbcGen.weighty = 1.0;
   gbcGen.weightx = 1.0;
   gbcGen.fill = java.awt.GridBagConstraints.BOTH;
   gbcGen.anchor = java.awt.GridBagConstraints.EAST;
   gbcGen.insets = new Insets(5, 0, 5, 5);

      genPanel.add(flowPanel, gbcGen);

    // Optional settings
    JPanel optionalPanel = new JPanel();
      optionalPanel.setLayout(new GridBagLayout());

    JLabel optionalLabel = new JLabel(ResourceUtils.getString("MODELER.DERIVEDMEASURE.OPTIONALSETTNGS"));
    gbcGen.gridx = 0;
    gbcGen.gridy = 0;
    gbcGen.gridwidth = 1;
    gbcGen.gridheight = 1;
    gbcGen.weightx = 1.0;
    gbcGen.weighty = 0.0;
    gbcGen.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gbcGen.anchor = java.awt.GridBagConstraints.EAST;
    gbcGen.insets = new Insets(5, 5, 5, 5);

    String leadingWeeksDsc = ResourceUtils.
    getString("MODELER.DERIVEDMEASURE.MULTIPLY1BY100");
    m_addpercent = new JCheckBox(StringUtils.stripMnemonic(leadingWeeksDsc));
    m_addpercent.setMnemonic(StringUtils.getMnemonicKeyCode(
        leadingWeeksDsc));
    // Toggles the ×100 factor and refreshes only the preview text.
    m_addpercent.addActionListener(new ActionListener( ) {
      public void actionPerformed(ActionEvent e) {
        String c = null;

        if (m_addpercent.isSelected()) {
          m_addpercentflag = true;
          Expression ex = getExpression(c);
          expArea.setText(ex.toSyntax());
        }
        else {
          m_addpercentflag = false;
          Expression ex = getExpression(c);
          expArea.setText(ex.toSyntax());
        }

      }
    });

    optionalPanel.add(m_addpercent, gbcGen);

    JLabel expLabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
    gbcGen.gridy++;
    optionalPanel.add(expLabel, gbcGen);

    // Four wrapped rows, read-only, because the text is generated from the choices above.
    expArea.setRows(4);
    expArea.setLineWrap(true);
    expArea.setWrapStyleWord(true);
    expArea.setEditable(false);

    descScrollPane = new JScrollPane();
    descScrollPane.getViewport().add(expArea);
    expLabel.setLabelFor(descScrollPane);
    descScrollPane.setVerticalScrollBarPolicy(
    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
     // A minimum size keeps the preview visible when the dialog is shrunk.
     descScrollPane.setMinimumSize(new Dimension(350, 80));

    gbcGen.weighty = 1.0;
     gbcGen.gridy++;

     optionalPanel.add(descScrollPane, gbcGen);

    // The top section takes the vertical growth; the optional section below takes the remaining
    // rows and stretches only horizontally.
    gbcGen.gridx = 0;
   gbcGen.gridy = 0;
  gbcGen.gridwidth = 2;
  gbcGen.gridheight = 1;
  gbcGen.weighty = 1.0;
  gbcGen.anchor = java.awt.GridBagConstraints.EAST;
  gbcGen.fill = java.awt.GridBagConstraints.BOTH;
  gbcGen.weightx = 1.0;
  gbcGen.insets = new Insets(5, 0, 5, 5);

  genPanel1.add(genPanel, gbcGen);
 gbcGen.weighty = 0.0;
  gbcGen.gridy++;
  gbcGen.weightx = 1.0;
 gbcGen.gridheight = java.awt.GridBagConstraints.REMAINDER;
 gbcGen.anchor = java.awt.GridBagConstraints.EAST;
 gbcGen.fill = java.awt.GridBagConstraints.HORIZONTAL;
 gbcGen.weighty = 0.0 ;
 genPanel1.add(optionalPanel, gbcGen);

    return genPanel1;
  }

  /**
   * Scans getAllMeasure and compares each ID with its text up to the first dot removed, so ID
   * "A.B.C" matches "B.C". The last match wins, and null is returned when nothing matches.
   */
  public MdmMeasure getMeasure(String measName)
  {
    List measures = getAllMeasure();
    MdmMeasure newMeas = null;
    Iterator itr;
    MdmMeasure tempMeas;
    int len;
    for (itr = measures.iterator(); itr.hasNext(); )
    {
      tempMeas = (MdmMeasure) itr.next();
      len = tempMeas.getID().indexOf(".");
      if (tempMeas.getID().substring(len + 1).equals(measName))
      { newMeas = tempMeas;
      }
    }
    return newMeas;
  }

  /**
   * Builds (m1 − m2) / ABS(m2), times 100 when m_addpercentflag is set. Both cubes are resolved by
   * name in measCube's schema, and each measure becomes a column expression of its cube's query,
   * wrapped in a QDRExpression when it has conditions. The argument is unused. Any exception is
   * logged and shown, and null is returned.
   */
  public Expression getExpression(String s)
  {
    Expression ex = null;
    QDRExpression qdrex = null;
    TypedExpression te_1 = null;
    MdmCube firstCube = null;
    MdmCube secondCube = null;
    String qon = PreferencesManager.getInstance().
         getPreference("awm.calc.measure.qon");
    try {
        List cubes = ((MdmSchema) measCube.getOwner()).getCubes();
        String firstCubeId;
        String secondCubeId;

        // The cube name comes from the qualified measure text, so "SALES.AMT" yields "SALES"; this
        // needs a dot in both names.
        if (qon.equalsIgnoreCase("y")) {
          firstCubeId = getFirstMeasure().substring(0,
                    getFirstMeasure().indexOf("."));
          secondCubeId = getSecondMeasure().substring(0,
                    getSecondMeasure().indexOf("."));
        }
        else {
          firstCubeId = getFirstCube();
          secondCubeId = getSecondCube();
        }

        // Matching is by exact name; if several cubes share a name, the last one wins.
        for (Iterator itr = cubes.iterator(); itr.hasNext(); ) {
          MdmCube tcube = (MdmCube) itr.next();
            if (tcube.getName().compareTo(firstCubeId) == 0)
            firstCube = tcube;
            if (tcube.getName().compareTo(secondCubeId) == 0)
            secondCube = tcube;
        }

        Query query1 = firstCube.getQuery();
        Query query2 = secondCube.getQuery();
        TypedExpression te = null;
        TypedExpression te_2 = null;

// With fully qualified names (cube.measure), strip the cube prefix to get the column name

        if(qon.equalsIgnoreCase("y")) {
          // Strips the cube prefix so that "SALES.AMT" looks up column "AMT" in the SALES query.
          te = query1.getColumnExpression(getFirstMeasure().substring(
                        getFirstMeasure().indexOf(".") + 1));
          te_2 =
              query2.getColumnExpression(getSecondMeasure().substring(
                        getSecondMeasure().indexOf(".") + 1));
        }
        else {
          te = query1.getColumnExpression(getFirstMeasure());
          te_2 = query2.getColumnExpression (getSecondMeasure());

        }

        TypedExpression pcd = null;

        if (te != null) {
          // A QDRExpression restricts the column to the listed dimension members; empty lists
          // leave the plain column.
          if (qualmeacond1 != null && qualmeacond1.size() > 0)
            te = new QDRExpression(te,qualmeacond1);

          if (qualmeacond2 != null && qualmeacond2.size() > 0)
            te_2 =   new QDRExpression(te_2,qualmeacond2);

          pcd = te.minus(te_2);
        }
        // For first 120 and second 100: (120 − 100) / |100| = 0.2, or 20 with the flag. The
        // absolute divisor keeps the difference's sign, so first −80 and second −100 give 20 / 100
        // = 0.2.
        if (m_addpercentflag == true)
        {
          ex = null;
          TypedExpression te_3 = pcd.div( te_2.abs() );
          ex = te_3.times(100);
        }
        else
          ex = pcd.div( te_2.abs() );
        String temp = ex.toSyntax();
        System.out.println(temp);
      }
      catch (Exception a) {
        Logger.logError("getExpression", a);
        MiscUtils.showError(a);
      }

    return ex;
  }

  /**
   * Maps each dimension ID of the given cube to whether m_cubeDO also has that ID. It compares
   * every pair, and on error returns whatever was collected so far.
   */
  private Hashtable<String, Boolean> getLikeDimMap(UCubeDO modeldo2)
  {
    String methodName = "getLikeDimMap";
    List dimList1     = modeldo2.getDimensionDOs();
    List dimList2     = m_cubeDO.getDimensionDOs();

    Hashtable<String, Boolean> tlkupdim = new Hashtable<String, Boolean>();
    int count = 0;
    try {
      String qal1, qal2;
      boolean iscommdim = false;
      for (Iterator dimItr1 = dimList1.iterator(); dimItr1.hasNext(); ) {
        UDimensionDO dimdo = (UDimensionDO) dimItr1.next();
        qal1 = dimdo.getID();
        iscommdim = false;
        for (Iterator dimItr2 = dimList2.iterator(); dimItr2.hasNext(); ) {
          dimdo = (UDimensionDO) dimItr2.next();
          qal2 = dimdo.getID();
          if (qal1.compareTo(qal2) == 0)
            iscommdim = true;
        }
        tlkupdim.put(qal1, new Boolean(iscommdim));
      }
    }

    catch (Exception a) {
      Logger.logError(methodName, a);
      MiscUtils.showError(a);
    }
    return tlkupdim;
}
  /**
   * Copies both links' text into the measure fields, the state getExpression reads.
   */
  public void setCalc()
  {

    setFirstMeasure(m_hlc.getText());
    setSecondMeasure(m_hlc1.getText());

  }

  /**
   * Decodes a stored expression. With ×100 the top is a multiplication whose right operand is a
   * number, so the flag is set and the code descends two levels to the subtraction; without it the
   * top is the division, whose left operand is the subtraction. Non-binary expressions leave the
   * measures unset.
   */
  public void getExpressionType(String calcName)
  {
    Object exd = thismeas.getMeasureExpression();
    if (exd instanceof BinaryOperatorExpression)
    {
      MdmDescriptionType tdesc = new MdmDescriptionType("AWMDescriptionType");

      setCalcType(thismeas.getDescription(tdesc));
      QDRExpression qdrEx = null;
      BinaryOperatorExpression boe = (BinaryOperatorExpression) exd;
      boe.getOperator();
      //Division Expression
      TypedExpression[] tes1 = boe.getArguments();
      BinaryOperatorExpression boe1 = (BinaryOperatorExpression) tes1[0];
      TypedExpression tester = tes1[1];
      if (tes1[1] instanceof NumberExpression)
      {
        m_addpercentflag = true;
        TypedExpression[] tet= boe1.getArguments();
        boe1 = (BinaryOperatorExpression) tet[0];

      }
      // Minus Expression
      TypedExpression[] tes2 = boe1.getArguments();
      TypedExpression tester1 = tes2[0];
      TypedExpression tester2 = tes2[1];

      // A qualified operand is unwrapped to its column, and its qualifiers replace the condition
      // list so the qualify links can be restored.
      if (tes2[0] instanceof QDRExpression) {
        if (qualmeacond1 != null && qualmeacond1.size() > 0)
        {
          qualmeacond1.clear();
        }
        qdrEx = (QDRExpression) tes2[0];
        tester1 = qdrEx.getBaseExpression();
        Qualifier[] quals = qdrEx.getQualifiers();
        for (int i = 0; i < quals.length; i++) {
          Qualifier tempq = quals[i];
          qualmeacond1.add(tempq);

        }
      }

      if (tes2[1] instanceof QDRExpression) {
        if (qualmeacond2 != null && qualmeacond2.size() > 0) {
          qualmeacond2.clear();
        }
        qdrEx = (QDRExpression) tes2[1];
        tester2 = qdrEx.getBaseExpression();
        Qualifier[] quals = qdrEx.getQualifiers();
        for (int i = 0; i < quals.length; i++) {
          Qualifier tempq = quals[i];
          qualmeacond2.add(tempq);
        }

      }



      ColumnExpression ce1 = (ColumnExpression) tester1;
      // The query name and column are joined, then text up to the first dot is removed. A query
      // name without dots yields the bare column name; a dotted one keeps everything after its
      // first dot.
      String colstr = ce1.getQuery().getName() + "." + ce1.getColumnName();
      colstr = colstr.substring(colstr.indexOf(".") + 1);
      setFirstMeasure(colstr);

      ColumnExpression ce2 = (ColumnExpression) tester2;
      colstr = ce2.getQuery().getName() + "." + ce2.getColumnName();
      colstr = colstr.substring(colstr.indexOf(".") + 1);
      setSecondMeasure(colstr);

    }
  }
  /**
   * Compares by toString, so any object whose text equals an entry matches. Returns the first
   * matching index, or -1 for a null box, a null item or no match.
   */
  protected int indexOf(JComboBox cb, Object item)
  {
    int index = -1;
    if (cb == null || item == null)
    {
      return index;
    }
    int len = cb.getItemCount();
    String sought = item.toString();

    for (int i = 0; i < len; i++)
    {
      if (cb.getItemAt(i).toString().equals(sought))
      {
        return i;
      }
    }
    return index;
  }
  /**
   * Returns at most the first ten measure DOs from getAllMeasureDOs as "CUBE.MEASURE" names. The
   * current cube's measures are listed first there, so they are preferred.
   */
  protected Vector getFilteredMeasures()
  {
    Vector filtMeas = new Vector();
    List measures = getAllMeasureDOs();
    for (Iterator itr = measures.iterator();itr.hasNext();)
    {
       int measCount = filtMeas.size();
       UMeasureDO measDO =  (UMeasureDO)(itr.next());
       if (measCount<10) {
         String measName = measDO.getCubeDO().getName().concat(".").concat(measDO.getName());

         filtMeas.addElement(measName);
       }
    }
    return filtMeas;
  }

  /**
   * Order matters: state is cleared, the existing expression is decoded, the links get defaults
   * from the first filtered measure, the decoded names override them, the preview is rendered, and
   * the qualify links are restored. It needs m_cubeDO from setProperty and m_addpercent from
   * getPanel; errors are logged and shown.
   */
  public void init(String calcname, Connection oconnction,
                   MdmMetadataProvider caldcq, MdmCube cube,
                   MdmDerivedMeasure thismeas) throws Exception
  {
    String calcName = null;
    measCube = cube;
    this.thismeas = thismeas;
    // Cleared so that names from an earlier init don't survive when no measure is being edited.
    setFirstMeasure(null);
    setSecondMeasure(null);
    String qon = PreferencesManager.getInstance().
          getPreference("awm.calc.measure.qon");
    // Emptied before getExpressionType refills them from the stored expression.
    qualmeacond1.clear();
    qualmeacond2.clear();
    if (this.thismeas != null)
    {
      getExpressionType(calcname);

    }
    String tcolstr1 = getFirstMeasure();
    String tcolstr2 = getSecondMeasure();
    m_qualify1Label.setText("(...)");
    m_qualify2Label.setText("(...)");
    List measures;
    try
    {
       measures = getAllMeasureDOs();
       int len = measures.size();
      // First option menu
      m_dcm.removeAllElements();
      m_dcm1.removeAllElements();

      // Copy over all measure names
      m_dcm = getFilteredMeasures();
      // Only entry 0 is read here; the separator and the more-measures label follow the real
      // measures.
      m_dcm.addElement("|");

      m_dcm.addElement(m_strmore);
      String lm1tp = (String)m_dcm.get(0);
        if(qon.equalsIgnoreCase("y")) {

          m_hlc.setText(lm1tp);

        }
        else {
          // With qon off, "SALES.AMT" shows as AMT and SALES becomes the first cube.
          m_hlc.setText(lm1tp.substring(lm1tp.indexOf(".") + 1));
          setFirstCube(lm1tp.substring(0, lm1tp.indexOf(".")));
        }

      // Second Option Menu
      m_dcm1 = getFilteredMeasures();
      m_dcm1.addElement("|");
      m_dcm1.addElement(m_strmore);
      lm1tp = (String)m_dcm1.get(0);
      if (qon.equalsIgnoreCase("y")) {
        m_hlc1.setText(lm1tp);
      }
      else {
        m_hlc1.setText(lm1tp.substring(lm1tp.indexOf(".") + 1));
        setSecondCube(lm1tp.substring(0, lm1tp.indexOf (".")));

       }

        // Use the measures of the existing calculation, if any
       if (tcolstr1 != null)
       {
         m_hlc.setText(tcolstr1);
       }
        if (tcolstr2 != null)
       {
         m_hlc1.setText(tcolstr2);
       }

        if (m_addpercentflag)
          m_addpercent.setSelected(true);

      // The fields are synced with the links before getExpression, which reads the fields, not the
      // links.
      setFirstMeasure (m_hlc.getText());
      setSecondMeasure(m_hlc1.getText());
      Expression ex = getExpression(calcName);
      expArea.setText(ex.toSyntax());
      // check if there is condition.
      if (qualmeacond1 != null && qualmeacond1.size() > 0) {
      UModelDO modeldo2 = getMeasureDO(tcolstr1);
      UCubeDO ocube2 = null;
      if (modeldo2 instanceof UMeasureDO)
      ocube2 = ((UMeasureDO)modeldo2).getCubeDO();
      else if (modeldo2 instanceof UDerivedMeasureDO)
        ocube2 = ((UDerivedMeasureDO)modeldo2).getOwnerCubeDO();

      String s3 = processQDRDescription(qualmeacond1);
      m_qualify1Label.setText(s3);
       qualListmeas1 = new ArrayList<Qualifier>(qualmeacond1);
       processQDRQualifiers(ocube2,qualmeacond1);
      }

      // for second measure
      if (qualmeacond2 != null && qualmeacond2.size() > 0) {
        UModelDO modeldo2 = getMeasureDO(tcolstr2);
        UCubeDO ocube2 = null;
        if (modeldo2 instanceof UMeasureDO)
          ocube2 = ((UMeasureDO)modeldo2).getCubeDO();
        else if (modeldo2 instanceof UDerivedMeasureDO)
          ocube2 = ((UDerivedMeasureDO)modeldo2).getOwnerCubeDO();

       processQDRQualifiers(ocube2,qualmeacond2);
       String s3 = processQDRDescription(qualmeacond2);
       m_qualify2Label.setText(s3);

       qualListmeas2= new ArrayList<Qualifier>(qualmeacond2);
      }
        // Snapshot of the link texts once init has settled them.
        m_oldhlcValue = m_hlc.getText();
        m_oldhlc1Value = m_hlc1.getText();
    }
    catch (Exception a) {
         Logger.logError("CalcPanels.populatePanel", a);
         MiscUtils.showError(a);
       }
  }
  /**
   * Formats the string-valued qualifiers as "(DIM 'text' ,  DIM 'text' )", taking the text from
   * lkup by dimension ID. A TIME qualifier with lkup TIME→"Q1" gives "(TIME 'Q1' )", and no string
   * qualifiers give "(...)".
   */
  protected String processSymCondition(List list, Hashtable lkup)
  {
        List    mdims = list;
        Iterator    qItr = null;
        StringBuffer outstring = null;
        MdmPrimaryDimension     dimension = null;

        TypedExpression valueExpr = null;
        String dimId, dID;

        outstring = new StringBuffer ("(");

        for (qItr = mdims.iterator() ; qItr.hasNext() ; ) {

          Qualifier qual = (Qualifier) qItr.next();
          valueExpr = qual.getExpression();
          dimension = qual.getDimension();

          if (valueExpr instanceof StringExpression) {
            // The separator goes before every entry except the first, detected by the buffer still
            // holding only "(".
            if (!outstring.toString().equals("(")){
              outstring.append(",  ");
            }
            dimId = dimension.getID();
            dID = (String) lkup.get(dimId);
            outstring.append(dimId);
            outstring.append(" '");
            outstring.append(dID);
            outstring.append("' ");
          }
        }
        if (outstring.toString().equals("(")) {
          outstring.append("...");
        }

        outstring.append(")");
        return outstring.toString();
  }
  // Keep only the string-valued qualifiers as the measure conditions

  protected void processQDRCondition(List<Qualifier> listmeas1,List<Qualifier> listmeas2) {

          // A null list leaves its condition list untouched, so a side the user hasn't qualified
          // keeps its conditions.
          if (listmeas1 != null){
            if (qualmeacond1 != null)
              qualmeacond1.clear();

            for(Iterator qlItr = listmeas1.iterator();qlItr.hasNext();) {
              Qualifier qual = (Qualifier)qlItr.next();
              if (qual.getExpression() instanceof StringExpression)
               qualmeacond1.add(qual);
            }
          }
          if (listmeas2 != null){
            if (qualmeacond2 != null) {
              qualmeacond2.clear();
            }
            for(Iterator qlItr = listmeas2.iterator();qlItr.hasNext();) {
              Qualifier qual = (Qualifier)qlItr.next();
              if (qual.getExpression() instanceof StringExpression)

               qualmeacond2.add(qual);
            }
          }

        }
  /**
   * DO counterpart of getMeasure: it drops ID text up to the first dot before comparing, keeps the
   * last match, and returns null when none is found.
   */
  public UModelDO getMeasureDO(String measureName)
  {
    List measures = getAllMeasureDOs();
    UModelDO newMeas = null;
    Iterator itr;
    UModelDO tempMeas;
    int len;
    for (itr = measures.iterator(); itr.hasNext(); )
    {
      tempMeas = (UModelDO) itr.next();
      len = tempMeas.getID().indexOf(".");

      if (tempMeas.getID().substring(len + 1).equals(measureName))
      {
        newMeas = (UModelDO) tempMeas;
      }
    }
    return newMeas;
  }
 /**
  * Collects m_cubeDO plus every workspace cube sharing at least one dimension name with it, then
  * all their measure DOs without duplicates. m_cubeDO is added first, so its measures lead the
  * list.
  */
 public ArrayList getAllMeasureDOs()
  {
    String methodName = "getAllMeasureDOs";

    availMeasList = new ArrayList();
    UModelDO modeldo = null;
    List dimList1   = m_cubeDO.getDimensionDOs();
    ArrayList cubeList = new ArrayList();
     //Add the existing cube
    cubeList.add(m_cubeDO);
    int count = 0;
    try {
      String qal1;
      String d1, d2;
      boolean iscommdim = false;
      List cubeDOs2 =  m_cubeDO.getWorkspaceDO().getCubeDOs();
      for (Iterator cubeItr= dimList1.iterator();cubeItr.hasNext();) {
        UDimensionDO dimdo = (UDimensionDO) cubeItr.next();
        d1 = dimdo.getName();
        iscommdim = false;
        for (Iterator ocubeItr = cubeDOs2.iterator(); ocubeItr.hasNext(); ) {
          UCubeDO cube_DO = (UCubeDO) ocubeItr.next();
          // Reset for each candidate cube so that a match found in one cube doesn't carry over to
          // the next.
          iscommdim = false;
          for (Iterator dimItr = cube_DO.getDimensionDOs().iterator();
               dimItr.hasNext(); ) {
            UDimensionDO dimdo2 = (UDimensionDO) dimItr.next();
            d2 = dimdo2.getName();
            if (d1.compareTo(d2)==0)
            iscommdim = true;
          }
          if (iscommdim) {
            if (!cubeList.contains(cube_DO)) {
                   cubeList.add(cube_DO);
            }
          }
        }
      }
      Iterator itr = cubeList.iterator();
      UCubeDO ucube = null;
      List lmeas=null;

      while(itr.hasNext()) {
        ucube = (UCubeDO)itr.next();
         lmeas = ucube.getMeasureDOs();
         for (Iterator measItr= lmeas.iterator();measItr.hasNext();) {
           modeldo = (UModelDO) measItr.next();
          if (!availMeasList.contains(modeldo))
           availMeasList.add(modeldo);
         }
       }

    }
    catch (Exception a) {
      Logger.logError(methodName, a);
      MiscUtils.showError(a);
    }
    return availMeasList;
  }
 /**
  * MDM counterpart of getAllMeasureDOs over measCube's schema. Cubes are gathered into cubeList
  * under the condition noted inside the loop, and their measures are appended to avlMeasList
  * unless already present.
  */
 public ArrayList getAllMeasure()
  {
    String methodName = "getAllMeasures";
    MdmMeasure modeldo = null;
    List dimList1   = measCube.getDimensions();
    ArrayList cubeList = new ArrayList();
    int count = 0;
    try {
      String qal1;
      String d1, d2;
      boolean iscommdim = false;
      List cubeDOs2 =  ((MdmSchema)measCube.getOwner()).getCubes(); // Get the schema from the parent cube
      for (Iterator cubeItr= dimList1.iterator();cubeItr.hasNext();) {
         MdmDimension dimdo = (MdmDimension) cubeItr.next();
        d1 = dimdo.getName();
        iscommdim = false;
        for (Iterator ocubeItr = cubeDOs2.iterator(); ocubeItr.hasNext(); ) {
          MdmCube cube_DO = (MdmCube) ocubeItr.next();
          for (Iterator dimItr = cube_DO.getDimensions().iterator();
               dimItr.hasNext(); ) {
            MdmDimension dimdo2 = (MdmDimension) dimItr.next();

            // every cube that has dimensions is treated as sharing them
            if (d1.compareTo(dimdo.getName())==0)
            iscommdim = true;
          }
          if (iscommdim) {
            if (!cubeList.contains(cube_DO)) {
                   cubeList.add(cube_DO);
            }
          }
        }
      }
      Iterator itr = cubeList.iterator();
      MdmCube ucube = null;
      List lmeas=null;

      while(itr.hasNext()) {
        ucube = (MdmCube)itr.next();
         lmeas = ucube.getMeasures();
         for (Iterator measItr= lmeas.iterator();measItr.hasNext();) {
           modeldo = (MdmMeasure) measItr.next();
           if (!avlMeasList.contains(modeldo))
              avlMeasList.add(modeldo);
         }
       }

    }
    catch (Exception a) {
      Logger.logError(methodName, a);
      MiscUtils.showError(a);
    }
    return avlMeasList;
  }

  /**
   * Builds one QualifyDimension per dimension of the first cube. The flag is true when the second
   * cube lacks that dimension ID. For cube dims TIME and PRODUCT against a cube with only TIME,
   * TIME gets false and PRODUCT true, and a PRODUCT='X' condition prefills X.
   */
  public List<QualifyDimension> getQualifyDimensions(UCubeDO modeldo,UCubeDO modeldo1,List<Qualifier> condition) {
        List<QualifyDimension> rlist =  (List<QualifyDimension>)new ArrayList();
        String methodName = "getQualifyDimensions";
        List dimList1     = modeldo.getDimensionDOs();
        List dimList2     = modeldo1.getDimensionDOs();
        Qualifier qual_meas=null;
        int count = 0;
        try {
          String qal1, qal2;
          String memberExp=null;
          boolean iscommdim = false;
          for (Iterator dimItr1 = dimList1.iterator(); dimItr1.hasNext(); ) {
            UDimensionDO dimdo = (UDimensionDO) dimItr1.next();
            MdmPrimaryDimension pdim = dimdo.getDimension();
            qal1 = dimdo.getID();
            iscommdim = true;
            memberExp = null;
            for (Iterator dimItr2 = dimList2.iterator(); dimItr2.hasNext(); ) {
              dimdo = (UDimensionDO) dimItr2.next();
              qal2 = dimdo.getID();
              if (qal1.compareTo(qal2)==0)
              iscommdim = false;
            }
          // if you match the dimension, put the qual condition.
            for(Qualifier qual:condition) {
              // Matching is by object identity on the dimension; when several string qualifiers
              // match, the last value is used.
              if (qual.getDimension()==pdim && qual.getExpression() instanceof StringExpression ) {
                StringExpression s_exp = (StringExpression)qual.getExpression();
                memberExp = s_exp.getValue();
              }
            }

            QualifyDimension qd = new  QualifyDimension(pdim, memberExp,
                  null, iscommdim);
            rlist.add(qd);
          }// end first for loop
        }

        catch (Exception a) {
          Logger.logError(methodName, a);
          MiscUtils.showError(a);
        }
        return rlist;
      }
      /**
       * Produces one qualifier per dimension that has a chosen member, with the member as a
       * StringExpression; dimensions without a member are skipped, giving an empty list when none
       * were chosen.
       */
      public List<Qualifier> getQualifiers(List<QualifyDimension> qual_dims){
        List<Qualifier> q_list = new ArrayList <Qualifier>();
        List<Qualifier> qualMap = new ArrayList <Qualifier>();
        String anExpr=null;
        StringExpression value_exp=null;
        MdmPrimaryDimension qualifyDim = null;
        for (QualifyDimension qd:qual_dims) {
          qualifyDim = qd.getDimension();
          anExpr = (String)qd.getDimensionMember();
          if(anExpr!=null) {
            value_exp = new StringExpression(anExpr);
            Qualifier qualmap = new Qualifier (qualifyDim,value_exp);
            q_list.add(qualmap);
          }
        }
        return q_list;
      }
 /**
  * Summarizes the chosen members by their descriptions: PRODUCT 'Shoes' and TIME 'Q1' give
  * "(PRODUCT 'Shoes' ,  TIME 'Q1' )". A null description counts as empty, and "(...)" means
  * nothing was chosen.
  */
 protected String processSymCondition(List list)
  {
        List    mdims = list;
        Iterator    qItr = null;
        StringBuffer outstring = null;
        MdmPrimaryDimension     dimension = null;

        String dimId, dID;

        outstring = new StringBuffer ("(");

        for (qItr = mdims.iterator() ; qItr.hasNext() ;  ) {

          QualifyDimension qDim = (QualifyDimension) qItr.next();
          dID = qDim.getDescription();
          if (dID == null)
          dID = "";

          dimension = qDim.getDimension();
          dimId = dimension.getID();

          if (dID != "")
          {
            if (!outstring.toString().equals("(")){
              outstring.append(",  ");
            }
            outstring.append(dimId);
            outstring.append(" '");
            outstring.append(dID);
            outstring.append("' ");
          }
        }
        if (outstring.toString().equals("(")) {
          outstring.append("...");
      }

        outstring.append(")");
        return outstring.toString();
  }

  /**
   * Offers exactly one type, CALCNAME, whatever connection is passed.
   */
  public List<String> getCalcTypes(Connection caldcq)
  {
    List<String> types = new ArrayList<String> ();
    types.add(CALCNAME);
    return types;
  }
}
