/*
 * Abstract Swing panel for defining a derived measure from two input measures, each with optional
 * dimension qualifications. init stores the cube and the measure being edited, and lets the
 * subclass parse an existing expression through getExpressionType. It then fills the two measure
 * links with defaults or parsed names and shows the syntax returned by getExpression. getPanel
 * lays out a sentence built from m_param1String, with clickable links for each measure and each
 * qualification. Every accepted dialog updates the stored measure and cube names and the qualifier
 * lists, regenerates the expression text and calls m_parentPanel.changed(). The
 * "awm.calc.measure.qon" preference decides whether links show "CUBE.MEAS" or a bare name with the
 * cube kept in firstcube or secondcube. The measure searches read m_cubeDO, so setProperty must
 * supply the UCubeDO before init runs.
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
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.TypedExpression;

public abstract class SimpleCalcPanel extends CalcPanelUtil implements CalcPlugin
{
  /**
   * Sentence template holding {0} and {1} placeholders. getPanel splits it into three label texts
   * placed around the links. String.split drops trailing empty strings, so text must follow {1}
   * for param2Split[1] to exist.
   */
  protected String m_param1String;
  protected JLabel m_param1Label;
  protected JLabel m_param2Label;
  protected JLabel m_param3Label;
  /**
   * Names from getFilteredMeasures followed by "|" and the more-measures label; init reads only
   * element 0, as the default first measure.
   */
  protected Vector dcm = new Vector();
  protected DefaultComboBoxModel dcm4;
  /**
   * Link showing the first measure; in non-qon mode it shows only the measure part, and the cube
   * sits in firstcube.
   */
  protected HyperLabel hlc = new HyperLabel(""); ;
  /**
   * Same list as dcm, built separately for the second measure.
   */
  protected Vector dcm1 = new Vector();
  protected HyperLabel hlc1 =  new HyperLabel(""); ;
  /**
   * Shows the first measure's qualification text, or "(...)" when none is set; clicking it opens
   * the qualification dialog.
   */
  protected HyperLabel m_qualify1Label = new HyperLabel("(...)");
  protected HyperLabel m_qualify2Label = new HyperLabel("(...)");
  protected JPanel flowPanel;
  protected JCheckBox m_qual;
  /**
   * Read-only display of getExpression(...).toSyntax(), refreshed after every change.
   */
  protected JTextArea expArea = new JTextArea();
  protected JScrollPane descScrollPane;
  protected DefaultComboBoxModel dcmll;
  protected HyperLinkCombo hlcll = new HyperLinkCombo();
  protected DefaultComboBoxModel dcm3;
  protected HyperLinkCombo hlc3 = new HyperLinkCombo();
  /**
   * Receives changed() after each accepted edit so the owning dialog can react.
   */
  protected PanelChanged m_parentPanel;
  /**
   * getAllMeasure appends here and is never reset in this class, so entries persist across calls;
   * contains() keeps them unique.
   */
  protected ArrayList availMeasList = new ArrayList();
  protected ArrayList avlMeasList = new ArrayList();
  /**
   * Replaced with a new list on every getAllMeasureDOs call.
   */
  protected ArrayList availMeasDOList = new ArrayList();
  protected String calculationType = null;
  protected String firstmeasure = null;
  protected String secondmeasure = null;
  protected String firstcube = null;
  protected String secondcube = null;
  /**
   * Cube passed to init; getAllMeasure searches the cubes in its owning schema.
   */
  protected MdmCube measCube = null;
  /**
   * Derived measure being edited, or null when a new one is defined; when non-null, init parses it
   * through getExpressionType.
   */
  protected MdmDerivedMeasure thismeas = null;
  /**
   * Set by setProperty; its dimensions decide which cubes' measures are offered and which
   * dimensions count as shared.
   */
  protected UCubeDO m_cubeDO;
  protected WorkspaceDO m_workspaceDO;
  protected SymmetricCondition m_symcond1;
  protected SymmetricCondition m_symcond2;
  /**
   * Qualifiers built from the last accepted qualification dialog for the first measure; init may
   * point this at qualmeacond1 itself.
   */
  protected List<Qualifier> qualListmeas1;
  protected List<Qualifier> qualListmeas2;
  /**
   * String-valued qualifiers for the first measure. They are cleared when a new measure is picked
   * and refilled by processQDRCondition, and getQualifyDimensions reads them to prefill the
   * dialog.
   */
  protected List<Qualifier> qualmeacond1 = new ArrayList<Qualifier>();
  protected List<Qualifier> qualmeacond2 = new ArrayList<Qualifier>();
  protected String m_strmore = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURES_LABEL");
  /**
   * Link texts recorded at the end of init.
   */
  protected String m_oldhlcValue;
  protected String m_oldhlc1Value;
  protected JCheckBox m_addpercent;
  /**
   * Parent for the qualification dialogs; anything that is not a Frame is cast to Dialog, so it
   * must be one of the two.
   */
  protected Component parentFrame;

  private String titleMsg = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");

  /**
   * paramName is ignored; only the callback is kept.
   */
  public void setValueChanged(String paramName, PanelChanged panelChanged)
  {
    m_parentPanel = panelChanged;
  }

  /**
   * desc is ignored; the object's type alone decides which field is set, and objects of other
   * types are dropped.
   */
  public void setProperty(String desc, Object obj)
  {
    if( obj instanceof UCubeDO)
      m_cubeDO = (UCubeDO)obj;
    else if( obj instanceof WorkspaceDO )
      m_workspaceDO = (WorkspaceDO)obj;
  }


  // Condition text is not built from QualifyDimension; it is based
  // on the qualifiers' dimensions and the given map of dimension values.
  protected String processSymCondition(List qualList, Hashtable likeDimHash)
  {
   // Output has the form "(DIM 'value', DIM2 'value' )". Only qualifiers whose expression is a
   // StringExpression contribute, and each value is looked up in likeDimHash by the dimension ID.
   List alSC = qualList;
   String condtn = null;
   StringExpression simext = null;
   StringExpression simtext = null;
   StringExpression identex = null;
   StringExpression identext = null;
   StringExpression ext = null;
   MdmPrimaryDimension dim1 = null;
   StringBuffer strbuff = new StringBuffer("(");
   String dimName = null;
   int strlen = 0;
   int listSize = qualList.size();

   for(Qualifier qual: (List<Qualifier>) alSC)
   {
     TypedExpression vexp = qual.getExpression();
     MdmPrimaryDimension dim = qual.getDimension();
     if(vexp instanceof StringExpression)
     {
       simext = null;
       simtext = null;
       ext = (StringExpression)vexp;
       // The buffer still equal to "(" means nothing has been written yet, so the separator is
       // added only between entries.
       if(!(strbuff.toString().equals("(")))
               strbuff.append(",  ");

       // A dimension ID missing from the map yields null, which StringBuffer.append writes as the
       // text "null".
       String dimID = (String)likeDimHash.get(dim.getID());

       dimName = dim.getID();
       strbuff.append(dimName);
       strbuff.append(" \'");
       strbuff.append(dimID);
       strbuff.append("\' ");
     }
   }
   // With no usable qualifier the result is "(...)", the same text the qualify links show when
   // unset.
   if(strbuff.toString().equals("("))
        strbuff.append("...");
   strbuff.append(")");
   condtn = strbuff.toString();
   return condtn;
  }

  protected String processSymCondition(List qualList)
  {
   // Despite the raw List type, every element must be a QualifyDimension. Each one's description
   // is the member text. For TIME with description "2005" and PRODUCT with none, the result is
   // "(TIME '2005' )".
   List alSC = qualList;
   String condtn = null;
   StringExpression simext = null;
   StringExpression simtext = null;
   StringExpression identex = null;
   StringExpression identext = null;
   StringExpression ext = null;
   MdmPrimaryDimension dim1 = null;
   StringBuffer strbuff = new StringBuffer("(");
   String dimName = null;
   int strlen = 0;
   int listSize = qualList.size();

   for(QualifyDimension qd: (List<QualifyDimension>) alSC)
   {
       String memberName = qd.getDescription();
       // Entries whose description was null become the literal "" and are skipped by the next
       // test.
       if (memberName == null)
         memberName = "";
       MdmPrimaryDimension dim = qd.getDimension();
       if(memberName != "")
       {
         if(!(strbuff.toString().equals("(")))
                 strbuff.append(",  ");
         dimName = dim.getID();
         strbuff.append(dimName);
         strbuff.append(" ");

         strbuff.append("\'");
         strbuff.append(memberName);
         strbuff.append("\' ");
       }
   }
   if(strbuff.toString().equals("("))
     strbuff.append("...");

   strbuff.append(")");
   condtn = strbuff.toString();
   return condtn;
  }

  protected void processQDRCondition(List<Qualifier> qual1, List<Qualifier> qual2)
  {
    // A null argument leaves the matching qualmeacond list untouched, so one side can be refreshed
    // while the other keeps its value.
    if(qual1 != null)
    {
      // Copy first because init can make qualListmeas1 the same object as qualmeacond1; clearing
      // before copying would empty the source. Only StringExpression qualifiers are kept.
      List<Qualifier> src1 = new ArrayList<Qualifier>(qual1);
      if(qualmeacond1 != null)
        qualmeacond1.clear();
      for(Qualifier quald: src1)
      if(quald.getExpression() instanceof StringExpression)
        qualmeacond1.add(quald);
    }

    if(qual2 != null)
    {
      List<Qualifier> src2 = new ArrayList<Qualifier>(qual2);
      if(qualmeacond2 != null)
        qualmeacond2.clear();
      for(Qualifier quald: src2)
      if(quald.getExpression() instanceof StringExpression)
        qualmeacond2.add(quald);
    }
  }

  public JPanel getPanel(String paramName)
  {
    JPanel jPanel = new JPanel();
    jPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbConstraints = new GridBagConstraints();

    JPanel requiredPanel = new JPanel();
    requiredPanel.setLayout(new GridBagLayout());

    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 4;
    gbConstraints.gridheight = 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    gbConstraints.anchor = GridBagConstraints.NORTH;
    gbConstraints.insets = GeneralPanel.getTextFieldInsets();
    gbConstraints.insets = new Insets(5,5,5,5);

    String requiredPrompt = ResourceUtils.getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
    JLabel requiredSetLabel = new JLabel(StringUtils.stripMnemonic(requiredPrompt));
    requiredPanel.add( requiredSetLabel, gbConstraints ) ;
    requiredSetLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(requiredPrompt ));

    //create flow panel
    flowPanel = new JPanel();
    flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // Example: "A {0} B {1} C" gives param1Split ["A ", " B {1} C"] and later param2Split [" B ",
    // " C"], the three label texts.
    String[] param1Split = m_param1String.split("\\{0\\}");
    String param2 = param1Split[1];

    m_param1Label = new JLabel( param1Split[0] );
    flowPanel.add( m_param1Label);

    hlc.setForeground(Color.BLUE);
    hlc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Opens a measure picker for the first measure, preselecting the current one, and on OK stores
    // the new name and cube and rebuilds the expression.
    hlc.addActionListener( new
    HyperLabelActionListener(){
    public void actionPerformed(Object obj, String value ){

        Vector measure = null;
        String calcType = null;
        String curval = hlc.getText();
        Object obj1 = null;
        String entName = null;
        String qontext = null;
        String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        // With qon "y" the link already holds "CUBE.MEAS"; otherwise the stored first cube is
        // prefixed to form the same key.
        if(qonEnabled.equalsIgnoreCase("y"))
          entName = hlc.getText();
        else
          entName = getFirstCube().concat(".").concat(curval);

        MdmMeasure newmeass = null;
        UModelDO medo =  getMeasureDO(entName);
        Object obj2 = null;
        UCubeDO cube = null;
        if(medo instanceof UMeasureDO)
        {
          obj1 = (UMeasureDO)medo;
          UMeasureDO umeas = (UMeasureDO)medo;
          cube = umeas.getCubeDO();
        }
        else if(medo instanceof UDerivedMeasureDO)
        {
          UDerivedMeasureDO umeas = (UDerivedMeasureDO)medo;
          cube = umeas.getOwnerCubeDO();
          obj1 = (UDerivedMeasureDO)medo;
        }
        List<MdmMeasure> mlist = getAllMeasure();
        // getMeasure compares the text after the first dot of each measure ID with entName; it
        // returns null when nothing matches.
        MdmMeasure measObj1 = getMeasure(entName);

        UMeasureSelectionDialog measSelDialog = new UMeasureSelectionDialog(AwmFrame.getInstance(),titleMsg,(ArrayList)mlist,measObj1);
        boolean isOK = measSelDialog.runDialog();
        if ( isOK ){
          String measId = measSelDialog.getSelectedMeasureID();
          System.out.println(measId);
          // The selected ID loses everything up to its first dot. For an ID X.CUBE.MEAS,
          // measIdOnly is "CUBE.MEAS"; in non-qon mode the link then shows "MEAS" and firstcube
          // becomes "CUBE".
          int dotIndex = measId.indexOf(".");
          String measIdOnly = measId.substring(dotIndex+1);
          if(qonEnabled.equalsIgnoreCase("y"))
            hlc.setText(measIdOnly);
          else
          {
            qontext = measIdOnly;
            dotIndex = qontext.indexOf(".");
            qontext = qontext.substring(dotIndex+1);
            hlc.setText(qontext);
            qontext =  measIdOnly.substring(0, measIdOnly.indexOf("."));
            setFirstCube(qontext);
          }
          setFirstMeasure(hlc.getText());
          // calcType is still null here, so the stored calculation type and the argument to
          // getExpression are both null.
          setCalcType(calcType);
          // Qualifications chosen for the previous measure are dropped and the link is reset to
          // "(...)".
          qualmeacond1.clear();
          m_qualify1Label.setText("(...)");
          Expression newexp = getExpression(calcType);
          expArea.setText(newexp.toSyntax());
          m_parentPanel.changed();
         }
        }
       });

       flowPanel.add(hlc);
       requiredSetLabel.setLabelFor(flowPanel);

    m_qualify1Label.setForeground(Color.BLUE);
    m_qualify1Label.setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Lets the user qualify dimensions of the first measure's cube, prefilled from qualmeacond1,
    // then rebuilds the label and expression.
    m_qualify1Label.addActionListener( new
    HyperLabelActionListener(){
      public void actionPerformed(Object obj, String value ){
        String calcType = null;
        String curval = hlc.getText();
        String entName = null;
        String qontext = null;
        String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        if(qonEnabled.equalsIgnoreCase("y"))
          entName = hlc.getText();
        else
          entName = getFirstCube().concat(".").concat(curval);

        // The measure DO gives the cube whose dimensions will be offered; stored and derived
        // measures expose their cube through different getters.
        UModelDO obj1 = getMeasureDO(entName);
        Object obj2 = null;
        UCubeDO cube = null;
        if(obj1 instanceof UMeasureDO)
        {
          UMeasureDO umeas = (UMeasureDO)obj1;
          cube = umeas.getCubeDO();
        }
        else if(obj1 instanceof UDerivedMeasureDO)
        {
          UDerivedMeasureDO umeas = (UDerivedMeasureDO)obj1;
          cube = umeas.getOwnerCubeDO();
        }
        Hashtable likeDimHash = getLikeDimMap(cube);
        Hashtable ht = new Hashtable();
        boolean isOK = false;
        UBiBeanUtil measSelDialog = null;
        measSelDialog = new UBiBeanUtil(m_workspaceDO);
        // Dimensions absent from m_cubeDO come back flagged for qualification, and current member
        // values are taken from qualmeacond1.
        List qualifyDimensions = getQualifyDimensions(cube, m_cubeDO, qualmeacond1);
        // The dialog call needs a Frame or Dialog owner, chosen by the runtime type of
        // parentFrame.
        if(parentFrame instanceof Frame)
        isOK = measSelDialog.getQualifyMeasureUI( (Frame)parentFrame,obj1,qualifyDimensions,null);
        else
        isOK = measSelDialog.getQualifyMeasureUI( (Dialog)parentFrame,obj1,qualifyDimensions,null);

       if ( isOK )
       {
         String qual1 = "(...)";
         // Only dimensions for which a member was chosen produce a Qualifier.
         qualListmeas1 = getQualifiers(qualifyDimensions);
         if((qualListmeas1.size() == 0) || (qualListmeas1 == null))
         {
           qualmeacond1.clear();
         }
         else
         {
           // The label text comes from the QualifyDimension descriptions, not from the qualifiers
           // just built.
           qual1 = processSymCondition(qualifyDimensions);             
         }
         // Both lists are passed so the first side is refreshed from the new qualifiers; a null
         // qualListmeas2 leaves qualmeacond2 as it was.
         processQDRCondition(qualListmeas1, qualListmeas2);
         m_qualify1Label.setText(qual1);
         
         Expression newexp = null;
         newexp = getExpression(calcType);

         expArea.setText(newexp.toSyntax());
         m_parentPanel.changed();
       }
     }
    });
    flowPanel.add(m_qualify1Label);

    String[] param2Split = param2.split("\\{1\\}");
    m_param2Label = new JLabel( param2Split[0] );
    flowPanel.add( m_param2Label );

    // Mirrors the first-measure link for the second measure, using secondcube and resetting the
    // second qualification on OK.
    hlc1.addActionListener(new
    HyperLabelActionListener(){
      public void actionPerformed(Object obj, String value ){
        Vector measure = null;
        String f1 = hlc1.getText();
        String calcType = null;
        Object obj1 = null;
        String entName = null;
        String qontext = null;
        String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        if(qonEnabled.equalsIgnoreCase("y"))
          entName = hlc1.getText();
        else
          entName = getSecondCube().concat(".").concat(f1);


        UModelDO medo =  getMeasureDO(entName);
        MdmMeasure newmeass = null;
        Object obj2 = null;
        UCubeDO cube = null;
        if(medo instanceof UMeasureDO)
        {
          UMeasureDO measdo = (UMeasureDO)medo;
          obj1 = (UMeasureDO)medo;
          cube = measdo.getCubeDO();
        }
        else if(medo instanceof UDerivedMeasureDO)
        {
          UDerivedMeasureDO umeas = (UDerivedMeasureDO)medo;
          cube = umeas.getOwnerCubeDO();
          obj1 = (UDerivedMeasureDO)medo;
        }
        List<MdmMeasure> mlist = getAllMeasure();
        MdmMeasure measObj1 = getMeasure(entName);

        UMeasureSelectionDialog measSelDialog = new UMeasureSelectionDialog(AwmFrame.getInstance(),titleMsg,(ArrayList)mlist,measObj1);
        boolean isOK = measSelDialog.runDialog();
        if ( isOK )
        {
          String measId = measSelDialog.getSelectedMeasureID();
          System.out.println(measId);
          int dotIndex = measId.indexOf(".");
          // Same ID trimming as for the first measure; in non-qon mode the cube part goes to
          // setSecondCube.
          String measIdOnly = measId.substring(dotIndex+1);
          if(qonEnabled.equalsIgnoreCase("y"))
            hlc1.setText(measIdOnly);
          else
          {
            qontext = measIdOnly;
            dotIndex = qontext.indexOf(".");
            qontext = qontext.substring(dotIndex+1);
            hlc1.setText(qontext);
            qontext =  measIdOnly.substring(0, measIdOnly.indexOf("."));
            setSecondCube(qontext);
          }
          setSecondMeasure(hlc1.getText());
          qualmeacond2.clear();
          m_qualify2Label.setText("(...)");
          Expression newexp = null;
          newexp = getExpression(calcType);
          expArea.setText(newexp.toSyntax());
          m_parentPanel.changed();
        }
      }
    });

    flowPanel.add(hlc1);

    m_qualify2Label.setForeground(Color.BLUE);
    m_qualify2Label.setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Mirrors the first qualify link, using the second measure's cube and qualmeacond2 and storing
    // its result in qualListmeas2.
    m_qualify2Label.addActionListener( new
    HyperLabelActionListener(){
      public void actionPerformed(Object obj, String value ){
        String f2 = hlc1.getText();
        String calcType = null;
        String curval = hlc1.getText();
        String entName = null;
        String qontext = null;
        String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        if(qonEnabled.equalsIgnoreCase("y"))
          entName = hlc1.getText();
        else
          entName = getSecondCube().concat(".").concat(curval);

        UModelDO obj1 = getMeasureDO(entName);
        Object obj2 = null;
        UCubeDO cube = null;
        if(obj1 instanceof UMeasureDO)
        {
          UMeasureDO umeas = (UMeasureDO)obj1;
          cube = umeas.getCubeDO();
        }
        else if(obj1 instanceof UDerivedMeasureDO)
        {
          UDerivedMeasureDO umeas = (UDerivedMeasureDO)obj1;
          cube = umeas.getOwnerCubeDO();
        }
        Hashtable likeDimHash = getLikeDimMap(cube);
        Hashtable ht = new Hashtable();
        boolean isOK = false;
        UBiBeanUtil measSelDialog = new UBiBeanUtil(m_workspaceDO);
        List qualifyDimensions = getQualifyDimensions(cube, m_cubeDO, qualmeacond2);

        if(parentFrame instanceof Frame)
          isOK = measSelDialog.getQualifyMeasureUI( (Frame)parentFrame,obj1,qualifyDimensions,null);
        else
          isOK = measSelDialog.getQualifyMeasureUI( (Dialog)parentFrame,obj1,qualifyDimensions,null);
        if ( isOK )
        {
          qualListmeas2 = getQualifiers(qualifyDimensions);
          String qual2 = "(...)";
          if((qualListmeas2.size() == 0) || (qualListmeas2 == null))
          {
            qualmeacond2.clear();
          }
          else
          {
            qual2 = processSymCondition(qualifyDimensions);             
          }
          // qualListmeas1 is passed too, so qualmeacond1 is rebuilt from it when it is non-null.
          processQDRCondition(qualListmeas1, qualListmeas2);
        
          m_qualify2Label.setText(qual2);

          Expression newexp = null;
          newexp = getExpression(calcType);
          expArea.setText(newexp.toSyntax());
          m_parentPanel.changed(); 
        }
      }
    });
    flowPanel.add(m_qualify2Label);

   m_param3Label = new JLabel( param2Split[1] );
   flowPanel.add( m_param3Label );

   // Row below the heading: the flow panel fills both directions and takes the spare vertical
   // space.
   gbConstraints.gridx = 0;
   gbConstraints.gridy += 1;
   gbConstraints.gridwidth = 1;
   gbConstraints.gridheight = 1;
   gbConstraints.weightx = 1.0;
   gbConstraints.weighty = 1.0;
   gbConstraints.fill = GridBagConstraints.BOTH;
   gbConstraints.anchor = GridBagConstraints.EAST;
   gbConstraints.insets = new Insets(5,0,5,5);
   requiredPanel.add( flowPanel, gbConstraints );

   // Second section, holding only the read-only expression display.
   JPanel optionalPanel = new JPanel();
   optionalPanel.setLayout( new GridBagLayout() );
   JLabel optionalLabel = new JLabel(ResourceUtils.getString("MODELER.DERIVEDMEASURE.OPTIONALSETTNGS"));
   gbConstraints.gridx = 0;
   gbConstraints.gridy = 0;
   gbConstraints.gridwidth = 1;
   gbConstraints.gridheight = 1;
   gbConstraints.weightx = 1.0;
   gbConstraints.weighty = 0.0;
   gbConstraints.fill = GridBagConstraints.HORIZONTAL;
   gbConstraints.anchor = GridBagConstraints.EAST;
   gbConstraints.insets = new Insets(5,5,5,5);

    gbConstraints.gridy += 1;
    JLabel expLabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
    optionalPanel.add(expLabel, gbConstraints);

    // Five wrapped rows, not editable, so the text always reflects getExpression.
    expArea.setRows(5);
    expArea.setLineWrap(true);
    expArea.setWrapStyleWord(true);
    expArea.setEditable(false);
    descScrollPane = new JScrollPane();
    descScrollPane.getViewport().add(expArea);
    expLabel.setLabelFor(descScrollPane);
    descScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    descScrollPane.setMinimumSize(new Dimension(350, 80));
    gbConstraints.weighty = 1.0;
    gbConstraints.gridy += 1;
    optionalPanel.add(descScrollPane, gbConstraints);

    // The same constraints object is reused, so every field is reset before the two sections are
    // placed in the outer panel.
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 1;
    gbConstraints.weighty = 1.0;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.BOTH;
    gbConstraints.weightx = 1.0;
    gbConstraints.insets = new Insets(5,0,5,5);
    jPanel.add( requiredPanel, gbConstraints );
    gbConstraints.gridy += 1;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    // REMAINDER makes the optional section the last row of the outer grid.
    gbConstraints.gridheight = GridBagConstraints.REMAINDER;
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    jPanel.add( optionalPanel, gbConstraints );

    return jPanel;

  }

  public String getDescription(String paramName)
  {
    return null;
  }

  public String getCategory(String paramName){
    return null;
  }


  public String getCategoryDescription(String paramName){
    return null;
  }

  /**
   * Turns "FIRSTMEASURE" or "SECONDMEASURE" into the stored name, which must be in "CUBE.MEAS"
   * form. It matches that name against "cube.measure" built from each candidate and wraps the
   * matched measure's cube in a new UCubeDO. With no match, mea stays null and mea.getCube()
   * throws.
   */
  public UCubeDO getnewCubeDO(String measureName)
  {
    MdmMeasure mea = null;
    List curmeal = new ArrayList();
    String meas = null;
    if(measureName.compareTo("FIRSTMEASURE") == 0)
      meas = getFirstMeasure();
    else if(measureName.compareTo("SECONDMEASURE") == 0)
      meas = getSecondMeasure();
    measCube.getOwner();
    MdmSchema schema[] = null;
    MdmCube cubes[] = null;
    String dimNames = null;
    String measNames = null;
    int attrCount = 0;
    curmeal = getAllMeasure();
    for (Iterator mi = curmeal.iterator(); mi.hasNext();)
    {
       MdmMeasure md = (MdmMeasure) mi.next();
       // When several measures match, the last one wins.
       if(((md.getCube().getName()).concat(".").concat(md.getName())).compareTo(meas) == 0)
         mea = md;
    }
    MdmCube cube = mea.getCube();

    UCubeDO cubedo = new UCubeDO(m_workspaceDO, cube);
    return cubedo;

  }

  /**
   * Maps each dimension ID of cube1 to whether m_cubeDO has a dimension with the same ID. For
   * cube1 with TIME and GEOG and m_cubeDO with TIME, the map is {TIME=true, GEOG=false}.
   */
  private Hashtable<String,Boolean> getLikeDimMap(UCubeDO cube1)
  {
    String methodName = "getLikeDimMap";
    List<? extends UDimensionDO> dims1 = cube1.getDimensionDOs();
    List<? extends UDimensionDO> dims2 = m_cubeDO.getDimensionDOs();

    Hashtable<String,Boolean> ht = new Hashtable<String,Boolean>();
    int len = 0;
    try
    {
      for (UDimensionDO dd : dims1)
      {
        String dimName1 = dd.getID();
        boolean bl = false;
        for (UDimensionDO dd1 : dims2)
        {
          if (dimName1.compareTo(dd1.getID()) == 0)
            bl = true;
        }
        ht.put(dimName1,new Boolean(bl));
      }
    }
    catch (Exception e)
    {
      // Errors are logged and shown; the partly filled map is still returned.
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }
    return ht;
  }

  /**
   * Resolves the token to the stored measure name and finds the measure with that bare name among
   * getAllMeasure; the last match wins.
   */
  public void checkcondition(SymmetricCondition qual, String measureName)
  {
    int dimCount = qual.getDimensions().length;
    int qualCount = qual.getConditions().length;
    String measureName1 = null;
    if(measureName.compareTo("FIRSTMEASURE") == 0)
      measureName1 = getFirstMeasure();
    else if(measureName.compareTo("SECONDMEASURE") == 0)
      measureName1 = getSecondMeasure();
    List cubeMeas1;
    cubeMeas1 = getAllMeasure();
    MdmMeasure measure1 = null;
    measCube.getOwner();
    for (Iterator mi1 = cubeMeas1.iterator(); mi1.hasNext();){
       MdmMeasure md1 = (MdmMeasure) mi1.next();
       if(md1.getName().compareTo(measureName1) == 0)
       {
         measure1 = md1;
       }
      }
    measure1.getDimensions();
   }

  /**
   * measId is compared with each measure ID minus everything up to its first dot, so callers pass
   * "CUBE.MEAS". Returns the last match, or null.
   */
  public MdmMeasure getMeasure(String measId)
  {
    List mlist = getAllMeasure();
    MdmMeasure measure = null;
    for (Iterator measurIterator = mlist.iterator(); measurIterator.hasNext();){
       MdmMeasure md = (MdmMeasure) measurIterator.next();
       int dotIndex = md.getID().indexOf(".");
       String measIdOnly = md.getID().substring(dotIndex+1);
       if(measIdOnly.equals(measId))
         measure=md;
    }
    return measure;
  }

  /**
   * In non-qon mode a bare name is prefixed with the first cube: "SALES" with first cube "C1"
   * becomes "C1.SALES". It is then compared like getMeasure, but over the DO list.
   */
  public UModelDO getMeasureDO(String measId)
  {
    List mlist = getAllMeasureDOs();
    String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
    if(qonEnabled.equalsIgnoreCase("n") && measId.indexOf(".") < 0)
      measId = getFirstCube().concat(".").concat(measId);

    UModelDO measure = null;
    for (Iterator measurIterator = mlist.iterator(); measurIterator.hasNext();){
       UModelDO md = (UModelDO) measurIterator.next();
       int dotIndex = md.getID().indexOf(".");
       String measIdOnly = md.getID().substring(dotIndex+1);
       if(measIdOnly.equals(measId))
       {
         measure = md;
       }
    }
    return measure;
  }

   /**
    * Collects stored measures and then derived measures from m_cubeDO and every workspace cube
    * sharing at least one dimension name with it. If m_cubeDO has TIME and PRODUCT, a cube with
    * TIME is included and a cube with only CHANNEL is not.
    */
   public ArrayList getAllMeasureDOs()
  {
    String methodName = "getAllMeasures";
    availMeasDOList = new ArrayList();
    List curmeal = null;
    String meas = null;
    List<? extends UDimensionDO> dims = m_cubeDO.getDimensionDOs();   
    List<UCubeDO> additiondims = new ArrayList<UCubeDO>();
    // m_cubeDO is added first, so its measures lead the list and become the default picks in init.
    additiondims.add(m_cubeDO);
    String schemaName = null;
    boolean dimMatch = false;
    try {
      List<UCubeDO> allCubes = (List<UCubeDO>)m_cubeDO.getWorkspaceDO().getCubeDOs();
      for( UDimensionDO dim: (List<UDimensionDO>) dims)
      {
        String dimName = dim.getName();
        boolean bl1 = false;
        for( UCubeDO cube: allCubes)
        {
          bl1 = false;
          List<? extends UDimensionDO> cubedim = cube.getDimensionDOs();
          for( UDimensionDO cdim: (List<UDimensionDO>) cubedim)
          {
            if ( dimName.compareTo( cdim.getName()) == 0)
            bl1 = true;
          }
          if ( bl1 == true)
          {
            // contains() keeps each cube once, however many dimensions it shares.
            if(additiondims.contains(cube) != true)
              additiondims.add(cube);
          }
        }
      }

      for( UCubeDO cubdo: additiondims)
      {
        MdmCube cub = (MdmCube)cubdo.getCube();
        for( UMeasureDO measure: cubdo.getMeasureDOs())
      {
         // contains() stops a measure from being added twice.
         if(availMeasDOList.contains(measure) != true)
         availMeasDOList.add(measure);
      }
       for( UDerivedMeasureDO dmeasure: cubdo.getDerivedMeasureDOs())
       {
         if(availMeasDOList.contains(dmeasure) != true)
         availMeasDOList.add(dmeasure);
       }
      }
    }
    catch (Exception e) {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }
    return availMeasDOList;
  }

  /**
   * Check for cubes with same dimensions as mentioned in the measures, and then add those measures to avlMeasList.
   * @return new list of measures
   */
  public ArrayList getAllMeasure()
  {
    String methodName = "getAllMeasures";
    // Same shared-dimension rule as getAllMeasureDOs, applied to MDM objects from measCube's
    // schema; measCube must be set by init first.
    List dims = measCube.getDimensions();
    List<MdmCube> cueCubes = null;
    String dimNames = null;
    String measNames = null;
    int count = 0;
    List<MdmCube> curCube = new ArrayList<MdmCube>();
    boolean da1 = false;
    List<MdmMeasure> cubeMeas;
    try {
      List<MdmCube> allCubes = (List<MdmCube>)((MdmSchema)measCube.getOwner()).getCubes();
      for( MdmDimension dim: (List<MdmDimension>) dims)
      {
        String dimName = dim.getName();
        boolean bl1 = false;
        for( MdmCube cube: allCubes)
        {
          bl1 = false;
          for( MdmDimension cdim: (List<MdmDimension>)(List) cube.getDimensions())
          {
            if ( dimName.compareTo( cdim.getName()) == 0)
            bl1 = true;
          }
          if ( bl1 == true)
          {
            if(curCube.contains(cube) != true)
              curCube.add(cube);
          }
        }
      }
      for ( MdmCube cubo : curCube) {
        cubeMeas = (List<MdmMeasure>)(List)cubo.getMeasures();
        for (Iterator mi = cubeMeas.iterator(); mi.hasNext();){
          MdmMeasure md = (MdmMeasure) mi.next();
          if(avlMeasList.contains(md)!= true)
            avlMeasList.add(md);
          }
        }    
     }
    catch (Exception e) {
      Logger.logError(methodName, e);
      MiscUtils.showError(e);
    }
    return avlMeasList;
  }


  protected void setFirstMeasure(String fmeas)
  {
    firstmeasure = fmeas;
  }

  /**
   * Builds "CUBE.MEASURE" strings for at most ten entries. len is read before each add, so the
   * eleventh and later measures are skipped. Order follows getAllMeasureDOs.
   */
  protected Vector getFilteredMeasures()
  {
    String measureName = null;
    Vector filteredMeasures = new Vector();
    List<UModelDO> medos = getAllMeasureDOs();
     for( UModelDO md: (List<UModelDO>) medos)
     {
       int len = filteredMeasures.size();
       if(md instanceof UDerivedMeasureDO)
       {
         UDerivedMeasureDO umeast = (UDerivedMeasureDO)md;

         {
           if(len < 10)
           {
              measureName = (((umeast.getOwnerCubeDO()).getName()).concat(".")).concat(umeast.getName());
              filteredMeasures.addElement(measureName);
           }
         }
       }
       else if(md instanceof UMeasureDO)
       {
         UMeasureDO umeas = (UMeasureDO)md;
         {
           if(len < 10)
           {
             measureName = (((umeas.getCubeDO()).getName()).concat(".")).concat(umeas.getName());
             filteredMeasures.addElement(measureName);
           }
         }
       }
     }
    return filteredMeasures;
  }

  /**
   * Builds the derived measure's expression from the stored measures, cubes and qualifier lists;
   * the panel shows its toSyntax() text.
   */
  public abstract Expression getExpression(String calcType);

  /**
   * Called by init only when editing an existing measure. It is expected to set the first and
   * second measure names and may fill qualmeacond1 and qualmeacond2.
   */
  public abstract void getExpressionType(String calcType);

  public void init(String calcType, Connection con, MdmMetadataProvider mdp, MdmCube cube, MdmDerivedMeasure meas)throws Exception
  {
    String ent = null;
    String qonEnabled = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
    this.measCube = cube;
    this.thismeas = meas;
    // Names and qualifiers are reset before getExpressionType so values left from an earlier init
    // cannot survive.
    setFirstMeasure(null);
    setSecondMeasure(null);
    qualmeacond1.clear();
    qualmeacond2.clear();
    if ( thismeas != null )
      getExpressionType(calcType);
    String firstMeas = getFirstMeasure();
    String secondMeas = getSecondMeasure();
    m_qualify1Label.setText("(...)");
    m_qualify2Label.setText("(...)");
    dcm.clear();
    dcm1.clear();
    dcm = getFilteredMeasures();
    dcm.addElement("|");
    dcm.addElement(m_strmore);
    // Default picks are the first filtered measure for both links; in non-qon mode the part before
    // the dot becomes the cube.
    String element = (String)dcm.get(0);
    if(qonEnabled.equalsIgnoreCase("y"))
      ent = element;
    else
      ent = element.substring(element.indexOf(".")+1);
    if(qonEnabled.equalsIgnoreCase("y"))
      hlc.setText( ent );
    else
    {
      hlc.setText( ent );
      setFirstCube(element.substring(0, element.indexOf(".")));
    }
    dcm1 = getFilteredMeasures();
    dcm1.addElement("|");
    dcm1.addElement(m_strmore);
    String element1 = (String)dcm1.get(0);
    if(qonEnabled.equalsIgnoreCase("y"))
      ent = element1;
    else
      ent = element1.substring(element1.indexOf(".")+1);
    if(qonEnabled.equalsIgnoreCase("y"))
      hlc1.setText(ent);
    else
    {
      hlc1.setText( ent );
      setSecondCube(element1.substring(0, element1.indexOf(".")));
    }

    // When editing, the parsed names replace the defaults; in non-qon mode they must contain a dot
    // to split cube from measure.
    if ( thismeas != null )
    {
       if(qonEnabled.equalsIgnoreCase("y"))
       {
         hlc.setText(firstMeas);
         hlc1.setText(secondMeas);
       }
       else
       {
         hlc.setText(firstMeas.substring(firstMeas.indexOf(".")+1));
         setFirstCube(firstMeas.substring(0, firstMeas.indexOf(".")));
         hlc1.setText(secondMeas.substring(secondMeas.indexOf(".")+1));
         setSecondCube(secondMeas.substring(0, secondMeas.indexOf(".")));
       }
    }

    // The stored names are taken from the links so both modes end with the names as displayed.
    setFirstMeasure(hlc.getText());
    setSecondMeasure(hlc1.getText());

    Expression exp = null;
    SymmetricCondition symcond = null;
    MdmCube dcube = null;
    List meas1 = null;
    meas1 = new ArrayList();
    String measureName = getFirstMeasure();
    measCube.getOwner();
    exp = getExpression(calcType);
    expArea.setText(exp.toSyntax());
    // When parsing produced qualifiers, the label is rebuilt from them against the first measure's
    // cube, and qualListmeas1 then shares the qualmeacond1 list.
    if((qualmeacond1 != null) && (qualmeacond1.size() >0))
    {
      String qual1 = null;
      UModelDO medo =  getMeasureDO(firstMeas);
      UCubeDO cube1 = null;

      if(medo instanceof UMeasureDO)
      {
        UMeasureDO measdo = (UMeasureDO)medo;
        cube1 = measdo.getCubeDO();
      }
      else if(medo instanceof UDerivedMeasureDO)
      {
        UDerivedMeasureDO umeas = (UDerivedMeasureDO)medo;
        cube1 = umeas.getOwnerCubeDO();
      }

      processQDRQualifiers(cube1,qualmeacond1);
      qual1 = processQDRDescription(qualmeacond1);

      m_qualify1Label.setText(qual1);
      qualListmeas1 = qualmeacond1;
    }
    // Same restoration for the second measure's qualification.
    if((qualmeacond2 != null) && (qualmeacond2.size() >0))
    {
      String qual2 = null;
      UModelDO medo =  getMeasureDO(secondMeas);
      UCubeDO cube1 = null;
      if(medo instanceof UMeasureDO)
      {
        UMeasureDO measdo = (UMeasureDO)medo;
        cube1 = measdo.getCubeDO();
      }
      else if(medo instanceof UDerivedMeasureDO)
      {
        UDerivedMeasureDO umeas = (UDerivedMeasureDO)medo;
        cube1 = umeas.getOwnerCubeDO();
      }

      processQDRQualifiers(cube1,qualmeacond2);
      qual2 = processQDRDescription(qualmeacond2);

      m_qualify2Label.setText(qual2);
      qualListmeas2 = qualmeacond2;
    }
    m_oldhlcValue = hlc.getText();
    m_oldhlc1Value = hlc1.getText();
  }

  /**
   * Compares toString() values; returns the first matching index, or -1 for a null box, a null
   * object or no match.
   */
  protected int indexOf( JComboBox cBox, Object aObject )
  {
    int i = -1;
    if ( cBox != null && aObject != null )
    {
      int count = cBox.getItemCount();
      String value = aObject.toString();
      for( int j = 0; j < count; j++ )
      {
         if ( cBox.getItemAt( j ).toString().equals( value ) )
         {
           return j;
         }
      }
    }
    return i;
  }

    /**
     * Copies the link texts into the stored measure names without touching the cubes or the
     * expression.
     */
    public void setCalc()
  {
    setFirstMeasure(hlc.getText());
    setSecondMeasure(hlc1.getText());


  }

  public void cleanup( String paramName )
  {
  }

  /**
   * Returns one QualifyDimension per dimension of cubedo1, flagged true when cubedo2 lacks that
   * dimension ID. Its member is the value of a string qualifier on the same dimension object. If
   * cubedo1 has TIME and GEOG, cubedo2 has TIME and qual holds GEOG='EAST', the result is
   * TIME(null,false) and GEOG("EAST",true).
   */
  public List<QualifyDimension> getQualifyDimensions(UCubeDO cubedo1,UCubeDO cubedo2,List<Qualifier> qual)
  {
         List<QualifyDimension> selDims = new ArrayList();
          String methodName = "getQualifyDimensions";
          List<? extends UDimensionDO> dims1 = cubedo1.getDimensionDOs();
          List<? extends UDimensionDO> dims2 = cubedo2.getDimensionDOs();
          ArrayList alQualDims = null;
          int len = 0;
          try
          {
            for (UDimensionDO dmd : dims1)
            {
            MdmPrimaryDimension mdp = dmd.getDimension();
            String dimName1 = dmd.getID();
            boolean bl = true;
            String memberName = null;
            for( UDimensionDO dmd1 : dims2)
            {
              if(dimName1.compareTo(dmd1.getID()) == 0)
                bl = false;
            }
            for( Qualifier qd1 : qual)
            {
              // Dimensions are compared by identity; if several qualifiers match, the last one's
              // value is used.
              if((qd1.getDimension() == mdp) && (qd1.getExpression() instanceof StringExpression))
               memberName = (((StringExpression)qd1.getExpression()).getValue());
            }
              QualifyDimension qd = new QualifyDimension(mdp,memberName,null,bl);
              selDims.add(qd);
            }
        }
        catch (Exception e) {
          Logger.logError(methodName, e);
          MiscUtils.showError(e);
        }

       return selDims;
  }

  /**
   * Builds a StringExpression qualifier for each dimension with a chosen member; dimensions with a
   * null member are left out, so an empty result means no qualification.
   */
  public List<Qualifier> getQualifiers(List<QualifyDimension> qualDims)
  {
      MdmPrimaryDimension dim = null;
      List<Qualifier> qqlmd = new ArrayList();
      List dum = new ArrayList();
      List dims2;
      String dimMemName = null;
      for ( QualifyDimension qd: qualDims)
      {
              dim = qd.getDimension();
              dimMemName = qd.getDimensionMember();
              if(dimMemName != null)
              {
                StringExpression dme = new StringExpression(dimMemName);
                Qualifier qond = new Qualifier(dim, dme);
                qqlmd.add(qond);
            }
      }
      return qqlmd;
  }

  protected void setSecondMeasure(String smeas)
  {
    secondmeasure = smeas;
  }


  protected String getFirstMeasure()
  {
    return firstmeasure;
  }


   protected String getSecondMeasure()
  {
    return secondmeasure;
  }

  protected void setFirstCube( String cname )
  {
    firstcube = cname;
  }

  protected void setSecondCube( String cname )
  {
    secondcube = cname;
  }

  protected String getFirstCube()
  {
    return firstcube;
  }

  protected String getSecondCube()
  {
    return secondcube;
  }

  /**
   * Stores the calculation type; the link handlers set it to null after a new first measure is
   * picked.
   */
  protected void setCalcType( String cType )
  {
    calculationType = cType;
  }

   protected String getCalcType()
  {
    return calculationType;
  }

}
