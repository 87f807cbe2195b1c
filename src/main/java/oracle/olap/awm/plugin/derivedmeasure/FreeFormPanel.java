package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;

/** A calculated measure written as an OLAP expression, as AddDerivedMeasure makes it
 *  (a measure with no stored calculation type opens here).
 */
class FreeFormPanel extends CalcPanelUtil implements CalcPlugin
{
  public static final String CALCNAME      = "FREE_FORM";
  public static final String CALC_CATEGORY = "FREE_FORM";
  public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.USERDEFINEDCATEGORY_LABEL");

  private JTextArea expArea;
  private String m_expressionText = "";
  private PanelChanged m_parentPanel;
  private MdmMetadataProvider m_provider;
  private MdmCube measCube = null;

  public FreeFormPanel() {}

  public String getDescription(String calcname) {return ResourceUtils.getString("MODELER.DERIVEDMEASURE.TIMECALC_XML_EXPRESSION");}

  public String getCategory(String calcname) {return CALC_CATEGORY;}

  public String getCategoryDescription(String calcname) {return CALC_CATEDESC;}

  public void setParent(String calcname, Component pframe) {}

  public void setProperty(String desc, Object obj) {}

  public void setValueChanged(String calcname, PanelChanged panelChanged) {m_parentPanel = panelChanged;}

  public void cleanup(String calcname) {}

  public void init(String calcType, Connection con, MdmMetadataProvider mdp, MdmCube cube, MdmDerivedMeasure meas) throws Exception
  {
    m_provider = mdp;
    measCube = cube;
    // the measure's expression when one is edited (names of the cube's schema without it,
    // as getExpression reads them), nothing for a new one
    m_expressionText = (meas != null) ? meas.getMeasureExpression().toSyntax(cube.getOwner().getName()) : "";
  }

  public JPanel getPanel(String calcname)
  {
    JPanel jPanel = new JPanel();
    jPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbConstraints = new GridBagConstraints();
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.weightx = 1.0;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    gbConstraints.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints.insets = new Insets(5,5,5,5);

    JLabel expLabel = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
    jPanel.add(expLabel, gbConstraints);

    expArea = new JTextArea(m_expressionText);
    expArea.setRows(5);
    expArea.setLineWrap(true);
    expArea.setWrapStyleWord(true);
    // typing tells the page, so that Apply stores the new expression
    expArea.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) {m_parentPanel.changed();}
      public void removeUpdate(DocumentEvent e) {m_parentPanel.changed();}
      public void changedUpdate(DocumentEvent e) {m_parentPanel.changed();}
    });
    JScrollPane descScrollPane = new JScrollPane(expArea);
    expLabel.setLabelFor(expArea);
    descScrollPane.setMinimumSize(new Dimension(350, 80));
    gbConstraints.gridy += 1;
    gbConstraints.weighty = 1.0;
    gbConstraints.fill = GridBagConstraints.BOTH;
    jPanel.add(descScrollPane, gbConstraints);
    return jPanel;
  }

  // the text parsed as AddDerivedMeasure parses its input; a text that does not parse
  // throws the parser's error, which the page shows and stores nothing
  public Expression getExpression(String calcname)
  {
    return (Expression)SyntaxObject.fromSyntax(expArea.getText(), m_provider, measCube.getOwner().getName());
  }

  public List<String> getCalcTypes(Connection conn)
  {
    List<String> alist = new ArrayList<String>();
    alist.add(CALCNAME);
    return alist;
  }
}
