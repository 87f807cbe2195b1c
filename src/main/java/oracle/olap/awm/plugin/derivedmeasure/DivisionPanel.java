/*
 * Builds a derived measure that divides one cube measure by another, and reads a saved division
 * back into the panel. getExpression finds each operand's cube in the schema that owns measCube
 * and takes the measure column from that cube's query. It wraps either side in a qualified data
 * reference when that side's qualifier list is non-empty: qualmeacond1 for the dividend and
 * qualmeacond2 for the divisor. Then it divides. getExpressionType runs the other way, refilling
 * the two qualifier lists and the two measure names from a saved binary expression. Both rely on
 * inherited SimpleCalcPanel state, which must hold the chosen measures, cubes and qualifiers
 * before getExpression runs.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.TypedExpression;

/** DricedMeasure calculations Panel
 */
class DivisionPanel extends SimpleCalcPanel
{
  /**
   * The only calculation type this panel reports; getCalcTypes returns a list holding just this
   * name.
   */
  public static final String CALCNAME      = "DIVISION";
  public static final String CALC_CATEGORY = "SIMPLEMATH";
  /**
   * Resolved once, when the class is initialised, rather than on each getCategoryDescription call.
   */
  public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SIMPLECATEGORY_LABEL");
  
  public DivisionPanel() {}

  public String getDescription(String calcname) {return ResourceUtils.getString("MODELER.DERIVEDMEASURE.DIVISIONTYPE_LABEL");}

  public boolean hideCalc(String calcname)      {return false;}
  
  /**
   * The calculation name is ignored; the frame goes into the inherited parentFrame field.
   */
  public void setParent(String calcname, Component pframe) {parentFrame = pframe;} // keeps the parent frame

  public String getCategory(String calcname) {return CALC_CATEGORY;}
  
  public String getCategoryDescription(String calcname) {return CALC_CATEDESC;}
  
  public JPanel getPanel(String calcname)
  {
    m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.DIVIDEMEASURE_LABEL"); // sets the left box labels
    // The label is assigned before delegating, so the inherited field already holds it when
    // super.getPanel runs.
    return super.getPanel(calcname);
  }
  
  //calculation for the expression that gets saved. It takes into account the qualifiers.        
 
  public oracle.olapi.syntax.Expression getExpression(String calcname)
  {
      oracle.olapi.syntax.Expression aNumberExpression = null;
    // get the qon setting
       PreferencesManager pm = PreferencesManager.getInstance();
       // When this preference equals "y" in any case, each measure name carries its cube as a
       // prefix before the first dot; otherwise the cube names come separately from getFirstCube
       // and getSecondCube.
       String qon = pm.getPreference("awm.calc.measure.qon");

      oracle.olapi.metadata.mdm.MdmCube cube = null;
      oracle.olapi.metadata.mdm.MdmCube cube1 = null;
      try
      {
          MdmSchema schema = (MdmSchema) measCube.getOwner();
          List schlist = schema.getCubes();
          String fmeasurecube;
          String smeasurecube;
          if (qon.equalsIgnoreCase("y")) {
              // The cube is the text before the first dot, so a first measure of SALES.REVENUE
              // gives the cube SALES.
              fmeasurecube = getFirstMeasure().substring(0, getFirstMeasure().indexOf("."));
              smeasurecube = getSecondMeasure().substring(0, getSecondMeasure().indexOf("."));
          } else {
              fmeasurecube = getFirstCube();
              smeasurecube = getSecondCube();
          }
          // Each cube in the schema is checked against both names independently, so one cube can
          // supply both operands, and if names repeat, the last match wins.
          for (Iterator i = schlist.iterator(); i.hasNext();) {
              MdmCube cubel = (MdmCube) i.next();
              if (cubel.getName().compareTo(fmeasurecube) == 0) {
                  cube = cubel;
              }
              if (cubel.getName().compareTo(smeasurecube) == 0) {
                  cube1 = cubel;
              }
          }

          // Each operand's column is taken from the query of its own cube, so the two measures may
          // come from different cubes.
          Query qry = cube.getQuery();
          Query qry1 = cube1.getQuery();
          TypedExpression columnExpression = null;
          TypedExpression columnExpression1 = null;
          if (qon.equalsIgnoreCase("y")) {
              // The column is the text after the first dot, so SALES.REVENUE yields REVENUE; any
              // later dots stay in the column part.
              columnExpression = qry.getColumnExpression(getFirstMeasure().substring(getFirstMeasure().indexOf(".") + 1, getFirstMeasure().length()));
              columnExpression1 = qry1.getColumnExpression(getSecondMeasure().substring(getSecondMeasure().indexOf(".") + 1, getSecondMeasure().length()));
          } else {
              columnExpression = qry.getColumnExpression(getFirstMeasure());
              columnExpression1 = qry1.getColumnExpression(getSecondMeasure());
          }
          QDRExpression q1 = null;
          QDRExpression q2 = null;
          //apply first level qualifiers
          if (columnExpression != null) {
              // An empty qualifier list leaves that side as the bare column expression.
              if (qualmeacond1.size() > 0) {
                  q1 = new QDRExpression(columnExpression, qualmeacond1);
              }
              //apply second level qualifiers
              if (qualmeacond2.size() > 0) {
                  q2 = new QDRExpression(columnExpression1, qualmeacond2);
              }
              // The four branches cover every mix of qualified and unqualified operands, and the
              // first measure stays on the left of div in each.
              if (q1 != null && q2 != null) {
                  aNumberExpression = q1.div(q2);

              } else if (q1 == null && q2 != null) {
                  aNumberExpression = columnExpression.div(q2);

              } else if (q1 != null && q2 == null) {
                  aNumberExpression = q1.div(columnExpression1);

              } else if (q1 == null && q2 == null) {
                  aNumberExpression = columnExpression.div(columnExpression1);
              }
          }
          // The rendered syntax is only printed to standard output; the caller receives the
          // expression object.
          String val1 = aNumberExpression.toSyntax();

          System.out.println(val1);
      } catch (Exception e) {
          // After logging and showing the error, the method returns null unless the division step
          // had already completed.
          Logger.logError("getExpression", e);
          MiscUtils.showError(e);
      }
    return aNumberExpression;
  }


  
  /**
   * When the current measure's saved expression is a binary operation, this restores the
   * calculation type from its AWMDescriptionType description. It refills each qualifier list from
   * a qualified operand and sets the first and second measure names. Any other expression leaves
   * the panel state as it was.
   */
  public void getExpressionType(String calcname)                      
  {                                                                   
    thismeas.getMeasureExpression();

   
    if (thismeas.getMeasureExpression() instanceof BinaryOperatorExpression) { 
// Modify dialog to show the created expression

      MdmDescriptionType descType = new MdmDescriptionType("AWMDescriptionType");
      setCalcType(thismeas.getDescription(descType)); 

        
        
      Expression expr = thismeas.getMeasureExpression();
      BinaryOperatorExpression binop = ((BinaryOperatorExpression)expr);
 
      binop.getOperator();
      TypedExpression argexpr[] = binop.getArguments();
      // These start as the raw arguments; each one is replaced below by its base expression when
      // it carries qualifiers.
      Expression operand2 = argexpr[0];
      Expression operand3 = argexpr[1];
      if (argexpr[0] instanceof QDRExpression) {
          //clear the qualifier list
          if (qualmeacond1 != null && qualmeacond1.size() > 0) {
              // Clearing first keeps earlier qualifiers from mixing with the saved ones; an
              // unqualified operand leaves its list untouched.
              qualmeacond1.clear();
          }
          QDRExpression qdr1 = (QDRExpression) argexpr[0];
          operand2 = qdr1.getBaseExpression();
          Qualifier[] arg_qual = qdr1.getQualifiers();
          for (int a = 0; a < arg_qual.length; a++) {
              Qualifier aqual = arg_qual[a];
              qualmeacond1.add(aqual);
          }

      }
      if (argexpr[1] instanceof QDRExpression) {
          //clear the qualifier list
          if (qualmeacond2 != null && qualmeacond2.size() > 0) {
              qualmeacond2.clear();
          }
          QDRExpression qdr1 = (QDRExpression) argexpr[1];
          operand3 = qdr1.getBaseExpression();
          Qualifier[] arg_qual = qdr1.getQualifiers();
          for (int a = 0; a < arg_qual.length; a++) {
              Qualifier aqual = arg_qual[a];
              qualmeacond2.add(aqual);
          }

      }

      // Once unwrapped, each operand is cast to a column expression; any other kind raises
      // ClassCastException to the caller.
      ColumnExpression ce = ((ColumnExpression)operand2);

      // Joining the query name and column with a dot and then cutting at the first dot keeps what
      // follows the query name, so query SALES_CUBE with column REVENUE gives REVENUE.
      String stemp = ce.getQuery().getName() + "." + ce.getColumnName();
      stemp = stemp.substring(stemp.indexOf(".") + 1, stemp.length());
      setFirstMeasure(stemp);
      ce = ((ColumnExpression)operand3);
      stemp = ce.getQuery().getName() + "." + ce.getColumnName();
      stemp = stemp.substring(stemp.indexOf(".") + 1, stemp.length());
      setSecondMeasure(stemp);
    } 
  }  
  
  
  
  /**
   * The connection is not used; each call returns a new one-element list.
   */
  public java.util.List<String> getCalcTypes(Connection conn)                  
  {                                                                   
    java.util.List<String> alist = new ArrayList();                               
    alist.add(CALCNAME);                                              
    return alist;                                                     
  }

}
