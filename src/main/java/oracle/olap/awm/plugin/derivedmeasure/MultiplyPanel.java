/*
 * Builds the expression for a derived measure that multiplies two existing measures, and reads
 * such an expression back into the panel's fields. getExpression finds each chosen measure as a
 * column of its cube's query, wraps it in a QDRExpression when its qualifier list is non-empty,
 * and multiplies the two. getExpressionType does the reverse for a stored
 * BinaryOperatorExpression, refilling qualmeacond1, qualmeacond2 and the two measure names that
 * getExpression later reads. How measure names are split depends on the awm.calc.measure.qon
 * preference.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

class MultiplyPanel extends SimpleCalcPanel
{
    /**
     * CALCNAME is the only type getCalcTypes reports; the two category constants place it under
     * the SIMPLEMATH category.
     */
    public static final String CALCNAME = "MULTIPLY";
    public static final String CALC_CATEGORY = "SIMPLEMATH";
    public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SIMPLECATEGORY_LABEL");

  public MultiplyPanel() {}

  public String getDescription(String cType)
  {
	return ResourceUtils.getString("MODELER.DERIVEDMEASURE"+".MULTIPLYTYPE"+"_LABEL");
  }
  public boolean hideCalc(String cType)
  {
	return false;
  }
  public String getCategory(String cType)
  {
	return CALC_CATEGORY;
  }
  public String getCategoryDescription(String cType)
  {
	return CALC_CATEDESC;
  }
  public void setParent(String cType, Component comp)
  {
	parentFrame = comp;
  }

  public javax.swing.JPanel getPanel(String cType)
  {
    m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MULTIPLYMEASURE_LABEL");
	return super.getPanel(cType);
  }

  public Expression getExpression(String cType)
  {

	Expression expVal=null;

    // The preference is read on every call and tested twice below: once to find the cube names,
    // once to cut out the column names.
    String str=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
	try
	{

	MdmCube c=null;
	MdmCube c1=null;

	String c_str=null;
	String c1_str=null;
	// Every cube of the schema that owns measCube is a candidate, so the two measures may come
	// from different cubes of that schema.
	List levelHierarchys = ((MdmSchema)measCube.getOwner()).getCubes();
         // "y": measure names are qualified as CUBE.MEASURE
         if(str.equalsIgnoreCase("y"))
        {
          // For example, "SALES.AMOUNT" gives cube name "SALES", cut at the first dot; a name with
          // no dot makes indexOf return -1, substring throws, and the catch below reports it.
          c_str=this.getFirstMeasure().substring(0,this.getFirstMeasure().indexOf("."));
          c1_str=this.getSecondMeasure().substring(0,this.getSecondMeasure().indexOf("."));

        }
	else
	{
          c_str=this.getFirstCube();
          c1_str=this.getSecondCube();


	}
	// The comparison is exact and case-sensitive, and the loop does not stop early, so a later
	// cube with the same name replaces an earlier match. If a name matches nothing, the cube stays
	// null and getQuery throws into the catch.
	Iterator<MdmCube> it = levelHierarchys.iterator();

	 while (it.hasNext()) {
		MdmCube tmphry = (MdmCube)it.next();
                if(tmphry.getName().compareTo(c_str)==0){
                         c=tmphry;

		}
                if(tmphry.getName().compareTo(c1_str)==0){
                         c1=tmphry;

		}
	}
      Query query=c.getQuery();
      Query query1=c1.getQuery();
      TypedExpression val1=null;
      TypedExpression val2=null;
      
      if(str.equalsIgnoreCase("y"))
        {
          // Continuing the example, "SALES.AMOUNT" yields column "AMOUNT", the text after the
          // first dot.
          val1=query.getColumnExpression(this.getFirstMeasure().substring(this.getFirstMeasure().indexOf(".") + 1));
          val2=query1.getColumnExpression(this.getSecondMeasure().substring(this.getSecondMeasure().indexOf(".") + 1));
            
        }
      else{
          val1 = query.getColumnExpression(this.getFirstMeasure());
          val2 = query1.getColumnExpression(this.getSecondMeasure());
      }
        QDRExpression xpr=null;
      
      QDRExpression xpr1=null;
      if(val1 !=null)
      {
      // The two qualifier lists are checked independently, so either operand can be qualified
      // while the other stays a plain column.
      if(qualmeacond1.size()>0) {
         
      xpr = new QDRExpression(val1,qualmeacond1);
      
    
    }
    if(qualmeacond2.size() >0) {
    
       xpr1 = new QDRExpression(val2,qualmeacond2);
     
    }
   
   
      
	
      // These four branches cover every mix of wrapped and plain operands, and each keeps the
      // first measure on the left of the product.
      if((xpr!=null) && (xpr1!=null))
       {
         expVal=xpr.times(xpr1);
        }
      else if((xpr==null) && (xpr1!=null))
      {
        expVal=val1.times(xpr1);
      }
      else if((xpr!=null) && (xpr1==null))
      {
        expVal=xpr.times(val2);
      }
      else if((xpr==null) && (xpr1==null))
      {
        expVal=val1.times(val2);
      }
    
    }
     String str_expr=expVal.toSyntax();
     System.out.println(str_expr);
	}
	catch (Exception exp)
	{
		// Any failure is logged and shown to the user; expVal is still null unless the product was
		// already built before the failure.
		Logger.logError("getExpression", exp);
		final Exception exptmp = exp;
		MiscUtils.showError(exptmp);
	  }
     return expVal;
    }

  public void getExpressionType(String cType)
  {
	thismeas.getMeasureExpression();
        // Only a binary operator expression is parsed; any other stored expression leaves the
        // panel's fields unchanged.
        if (thismeas.getMeasureExpression() instanceof BinaryOperatorExpression) {

           // The calculation type comes from the measure's description under the
           // AWMDescriptionType type, not from the expression itself.
           MdmDescriptionType tDescType =
           new MdmDescriptionType("AWMDescriptionType");
           String description = thismeas.getDescription(tDescType);
           setCalcType(description);

         BinaryOperatorExpression b = (BinaryOperatorExpression)thismeas.getMeasureExpression();
        b.getOperator();
        TypedExpression[] args = b.getArguments();
        TypedExpression arg1 = args[0];
        TypedExpression arg2 = args[1];
          // A qualified operand is unwrapped to its base expression, and its qualifiers are copied
          // in array order into qualmeacond1, which is cleared first when non-empty.
          if (args[0] instanceof QDRExpression){
            if(qualmeacond1 !=null && qualmeacond1.size() >0)
              qualmeacond1.clear();
            QDRExpression qdr = (QDRExpression)args[0];
            arg1 = qdr.getBaseExpression();
            Qualifier[] qualifiers = qdr.getQualifiers();
            for (int i = 0; i < qualifiers.length; i++) {
                 Qualifier q =qualifiers[i];
                qualmeacond1.add(q);
            }
          }
          // The second operand is handled the same way, filling qualmeacond2.
          if (args[1] instanceof QDRExpression){
              if(qualmeacond2 !=null && qualmeacond2.size() >0)
                  qualmeacond2.clear();
            QDRExpression qdr = (QDRExpression)args[1];

            arg2 = qdr.getBaseExpression();
            Qualifier[] qualifiers = qdr.getQualifiers();
            for (int i = 0; i < qualifiers.length; i++) {
                 Qualifier q =qualifiers[i];
                qualmeacond2.add(q);
            }
          }

          // Both base operands are cast to ColumnExpression; a ClassCastException here is not
          // caught in this method.
          ColumnExpression colexpr = (ColumnExpression)arg1;
          // For example, query SALES with column AMOUNT gives "SALES.AMOUNT"; only the text after
          // the first dot, "AMOUNT", is stored, so the stored name has no cube prefix.
          String strquery=colexpr.getQuery().getName() + "." + colexpr.getColumnName();
          this.setFirstMeasure(strquery.substring(strquery.indexOf(".") + 1));
          ColumnExpression colexpr1 = (ColumnExpression)arg2;
          String strquery1=colexpr1.getQuery().getName() + "." + colexpr1.getColumnName();

          this.setSecondMeasure(strquery1.substring(strquery1.indexOf(".") + 1));
     }

  }

	/**
	 * Returns a new one-element list holding CALCNAME; the connection is not used.
	 */
	public List<String> getCalcTypes(Connection conn)
	{
		List<String> vec = new ArrayList<String>();
		vec.add(CALCNAME);
		return vec;
	}


}
