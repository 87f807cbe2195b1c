/*
 * Builds a LAG_VARIANCE_PERCENT function expression for a prior-period percent difference measure.
 * The first measure is turned into a column of its own cube's query and is optionally qualified by
 * qualmeacond1. It is then passed with the decoded period count and a DimensionArgument for the
 * hierarchy named by getCalcHierarchy. That hierarchy belongs to the dimension named by
 * getCalcDimension. Cubes are searched across the schema owning measCube, but the dimension only
 * within measCube. Errors are logged and displayed, and the method then returns null.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.NumberExpression;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.TypedExpression;

class PriorPerDiffPanel extends PeriodCalcPanel
{
    /**
     * CALCNAME is the one type reported by getCalcTypes; the category constants are shared with
     * the other two prior-period panels.
     */
    public static final String CALCNAME = "TIMESERIES_PRIOR PERIOD PERCENT DIFFERENCE";
    public static final String CALC_CATEGORY = "TIMESERIES_PRIOR_FUTURE";
    public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PRIORFUTURECATEGORY_LABEL");

  public PriorPerDiffPanel() {}

  public String getDescription(String cType)
  {
	return ResourceUtils.getString("MODELER.DERIVEDMEASURE"+".PRIORPERIODPERDIFFTYPE"+"_LABEL");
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
    m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PRIORPERIODPERDIFF_LABEL");
	return super.getPanel(cType);
  }
	public Expression getExpression(String cType)
    {
		 MdmCube c=null;
        Expression expVal=null;
	QDRExpression xprd1=null;

	try
	{


	List levelHierarchys = ((MdmSchema)measCube.getOwner()).getCubes();

    String str=this.getFirstMeasure();
    String str1=null;
    String measq=PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
    // "y": measure names are qualified as CUBE.MEASURE
    if(measq.equalsIgnoreCase("y"))
        {
          // The cube name is everything before the first dot, so "SALES.AMOUNT" gives "SALES"; a
          // name without a dot throws into the catch.
          str1=str.substring(0,str.indexOf("."));

        }
	else
	{
          str1=this.getFirstCube();


	}
    Iterator<MdmCube> it = levelHierarchys.iterator();
                 // Equal names are matched exactly and the scan runs to the end, so the last match
                 // wins; with no match c stays null and getQuery throws.
                 while (it.hasNext()) {
		MdmCube tmphry = (MdmCube)it.next();
                if(tmphry.getName().compareTo(str1)==0){
                         c=tmphry;
		}
	}

    Query query=c.getQuery();
      TypedExpression val1=null;
      if(measq.equalsIgnoreCase("y"))
        {
          // The column name is the text after the first dot, "AMOUNT" in the example above.
          val1=query.getColumnExpression(str.substring(str.indexOf(".") + 1));

        }
      else{
        val1=query.getColumnExpression(str);
      }

      // An empty or null qualifier list leaves xprd1 null, so the plain column is passed instead.
      if((qualmeacond1 !=null) && (qualmeacond1.size() >0)) {
      xprd1 = new QDRExpression(val1,qualmeacond1);
     }
    	// Only measCube's dimensions are searched, and the matching one is cast to
    	// MdmPrimaryDimension.
    	List dimens = ((MdmCube)measCube).getDimensions();

    MdmPrimaryDimension j_ret=null;
		Iterator<MdmDimension> it1 = dimens.iterator();
	 while (it1.hasNext()) {
		MdmDimension dm = (MdmDimension)it1.next();
	    String str2 =dm.getName();
	    if(str2.compareTo(this.getCalcDimension())==0){
		    System.out.println(str2);
                    j_ret=(MdmPrimaryDimension)dm;

		}

	}
    new DimensionArgument(j_ret);


    MdmLevelHierarchy hier=null;
    List levelHierarchys1 = j_ret.getHierarchies();
	Iterator<MdmLevelHierarchy> it2 = levelHierarchys1.iterator();
                 // Hierarchy names are compared exactly; the last equal name is kept.
                 while (it2.hasNext()) {
                         String str2=null;
		MdmLevelHierarchy tmphry = (MdmLevelHierarchy)it2.next();
                   str2 =tmphry.getName();
                if(str2.compareTo(this.getCalcHierarchy())==0){
                         System.out.println(str2);
                         hier = tmphry;
		}
	}
      DimensionArgument drg =  new DimensionArgument(hier);
	  // The measure goes first and the period count second in the function arguments, with the
	  // hierarchy in the separate dimension list.
	  ArrayList<Expression> o = new ArrayList<Expression>();
	  DimensionArgument[] e1 = new DimensionArgument[1];
	    if(xprd1!=null){
			o.add(xprd1);
		}
		else
		{
	    	 o.add(val1);
		}
		String n = this.getPeriodAgo();
		// Integer.decode reads "2" as 2, "0x10" as 16 and "010" as 8; other text throws
		// NumberFormatException into the catch.
		int v = Integer.decode(n).intValue();
		Expression numA=new NumberExpression(v);
		o.add(numA);
	    e1[0] = drg;

                String expsize="LAG_VARIANCE_PERCENT";
		expVal =new OLAPFunctionExpression(expsize, o, Arrays.asList(e1));

	}
	catch (Exception exp)
	{
		Logger.logError("getPriorPeriodExpression", exp);
		final Exception exptmp = exp;
		MiscUtils.showError(exptmp);

	}

                return expVal;
	}

	/**
	 * Returns a new list whose only entry is CALCNAME; the connection is ignored.
	 */
	public List<String> getCalcTypes(Connection conn)
	{
		List<String> vec = new ArrayList<String>();
		vec.add(CALCNAME);
		return vec;
	}
}
