/*
 * Builds a future-period measure as an OLAP LEAD call, which takes one measure's value a chosen
 * number of periods ahead along a time hierarchy, in the prior/future time-series category.
 * getExpression resolves the measure's cube in the schema that owns measCube and reads the measure
 * column from that cube's query. It wraps the column in a qualified data reference when
 * qualmeacond1 has entries, then finds the calculation dimension and hierarchy by name. The
 * column, the period count and the hierarchy go into the function. These inputs come from
 * inherited PeriodCalcPanel state that must be set before getExpression is called.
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

/** DricedMeasure calculations Panel
 */
class FuturePeriodPanel extends PeriodCalcPanel
{
  /**
   * The only calculation type this panel reports through getCalcTypes.
   */
  public static final String CALCNAME      = "TIMESERIES_FUTURE PERIOD";
   public static final String CALC_CATEGORY = "TIMESERIES_PRIOR_FUTURE";
   /**
    * Evaluated once, at class initialisation, and shared by every call to getCategoryDescription.
    */
   public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PRIORFUTURECATEGORY_LABEL");
  public FuturePeriodPanel() {}

  public String getDescription(String calcname) {return ResourceUtils.getString("MODELER.DERIVEDMEASURE.FUTUREPERIODTYPE_LABEL");}

  public boolean hideCalc(String calcname)      {return false;}

  /**
   * The calculation name is ignored; the frame is kept in the inherited parentFrame field.
   */
  public void setParent(String calcname, Component pframe) {parentFrame = pframe;} // keeps the parent frame

   public JPanel getPanel(String calcname)
   {
    m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.FUTUREPERIOD_LABEL");// sets the left box labels
    // The label is set first, so the inherited field holds it when super.getPanel runs.
    return super.getPanel(calcname);
  }

  public String getCategory(String calcname) {return CALC_CATEGORY;}
  
  public String getCategoryDescription(String calcname) {return CALC_CATEDESC;}
  
  public Expression getExpression(String calcname)
  {
    oracle.olapi.syntax.OLAPFunctionExpression aOLEFunc = null;
    oracle.olapi.metadata.mdm.MdmCube cube = null;
    oracle.olapi.metadata.mdm.MdmDimension calcdim = null;
    oracle.olapi.metadata.mdm.MdmPrimaryDimension newdim= null;
    oracle.olapi.metadata.mdm.MdmLevelHierarchy calchier = null;
    oracle.olapi.metadata.mdm.MdmLevelHierarchy newhier= null;
    
    try{
       MdmSchema schema =(MdmSchema)measCube.getOwner();
       List schlist = schema.getCubes();
       String name =getFirstMeasure();
        PreferencesManager pm = PreferencesManager.getInstance();
        // When the preference equals "y", ignoring case, measure names read CUBE.MEASURE;
        // otherwise the cube name is taken from getFirstCube.
        String qon = pm.getPreference("awm.calc.measure.qon");
        if(qon.equalsIgnoreCase("y")) {
            // A first measure of SALES.REVENUE yields the cube SALES.
            name = name.substring(0, name.indexOf("."));
        }else{
        name = getFirstCube();
        }
        // Names must match exactly; if more than one cube matches, the last one found is used.
        for(Iterator i = schlist.iterator(); i.hasNext();) 
        {
            MdmCube cube1 = (MdmCube)i.next(); 
            if(cube1.getName().compareTo(name)==0)
            {
              cube = cube1;    
            }
        }
    
    
      Query qry = cube.getQuery();
      TypedExpression columnExpression = null;
        // With qon on, only the text after the first dot names the column, REVENUE in
        // SALES.REVENUE.
        if(qon.equalsIgnoreCase("y")) {columnExpression =qry.getColumnExpression(getFirstMeasure().substring(getFirstMeasure().indexOf(".") + 1, getFirstMeasure().length()));}
       else {columnExpression =qry.getColumnExpression(getFirstMeasure());}
       // A non-empty qualifier list wraps the column; an empty one leaves the column as the first
       // argument.
       if (qualmeacond1 != null && qualmeacond1.size() > 0) {
          columnExpression = new QDRExpression(columnExpression, qualmeacond1);
       }

       // The calculation dimension is found among measCube's dimensions, the cube being edited,
       // and cast to MdmPrimaryDimension.
       List asdim = measCube.getDimensions(); 
           for(Iterator i = asdim.iterator();i.hasNext();) 
             {
                MdmDimension dim = (MdmDimension)i.next();
                String sname = dim.getName();
                 if(sname.compareTo(getCalcDimension())==0)
                      {
                        System.out.println(sname);
                        calcdim = dim;
                        newdim = (MdmPrimaryDimension)calcdim;
                      }
             }
        
       DimensionArgument dimarg = new DimensionArgument(newdim);
       // The matched dimension's hierarchies are searched by exact name, and the last match is
       // kept.
       List aslevel = newdim.getHierarchies();
          for(Iterator i = aslevel.iterator();i.hasNext();) 
             {
                MdmLevelHierarchy hier = (MdmLevelHierarchy)i.next();
                String sname = hier.getName();
                 if(sname.compareTo(getCalcHierarchy())==0)
                      {
                        System.out.println(sname);
                        calchier = hier;
                        newhier = (MdmLevelHierarchy)calchier;
                      }
             }
       DimensionArgument dimarg1=new DimensionArgument(newhier);
       List argumentExpressions = new ArrayList();
       List dimensionArgs = new ArrayList();
       argumentExpressions.add(columnExpression);
        // Integer.decode accepts decimal, hex with 0x or #, and octal with a leading 0, so "12"
        // gives 12 but "012" gives 10; text that is not a number throws NumberFormatException,
        // which the catch handles.
        Integer nval= java.lang.Integer.decode(getPeriodAgo());

       // The function receives the measure expression and then the period count, with the
       // hierarchy as its only dimension argument.
       argumentExpressions.add(new NumberExpression(nval));
       dimensionArgs.add(dimarg1);
       aOLEFunc =  new OLAPFunctionExpression("LEAD",argumentExpressions,dimensionArgs);
    }
    catch(Exception e)       
    {                        
      // Because the function is built only as the try block's last step, any failure before it is
      // logged and shown and the method returns null.
      Logger.logError("getPriorPeriodExpression", e);                 
      MiscUtils.showError(e);                                    
    }                           
      return aOLEFunc;
    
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
