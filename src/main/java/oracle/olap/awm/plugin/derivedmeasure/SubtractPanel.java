/*
 * Builds and parses the subtraction derived measure, whose result is the second selected measure
 * minus the first. getExpression resolves both cubes in the schema that owns measCube. It takes
 * cube names either from cube.measure prefixes or from getFirstCube and getSecondCube, as a
 * preference directs, then qualifies each side through its inherited qualifier list.
 * getExpressionType reads a stored binary expression back, mapping its right operand to the first
 * measure and qualmeacond1, and its left operand to the second measure and qualmeacond2.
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

class SubtractPanel extends SimpleCalcPanel {
	
	public static final String CALCNAME = "SUBTRACTION";
	public static final String CALC_CATEGORY = "SIMPLEMATH";
	/**
	 * Resolved once, when the class is initialised, from the resource bundle.
	 */
	public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SIMPLECATEGORY_LABEL");

	public SubtractPanel() {
		super();
	}

	public String getDescription(String lang) {
		return ResourceUtils.getString("MODELER.DERIVEDMEASURE.SUBTRACTTYPE_LABEL");
	}

	public boolean hideCalc(String language) {
		return false;
	}
	
	public String getCategory(String language) {
		return CALC_CATEGORY;
	}
	
	public String getCategoryDescription(String language) {
		return CALC_CATEDESC;
	}
	
	public void setParent(String language, Component c) {
		this.parentFrame = c;
	}
	
	public JPanel getPanel(String language) {
		m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.SUBTRACTMEASURE_LABEL");
		return super.getPanel(language);
	}
	
	public Expression getExpression(String language) {
		Expression ret = null;

		PreferencesManager pm= PreferencesManager.getInstance();
		// Read before the try but only compared inside it; any value other than "y", ignoring
		// case, selects the cube names kept apart from the measure names.
		String prefQon= pm.getPreference ("awm.calc.measure.qon");
		
		MdmCube qonCube = null;
		MdmCube donCube = null;
		
		try {
			
			List<?> lst1= ((MdmSchema) measCube.getOwner()).getCubes();

			String qonCubeName=null;
			String donCubeName=null;

			// measure names are cube-qualified when the preference is "y"
			if(prefQon.equalsIgnoreCase("y")){ 
				qonCubeName= getFirstMeasure().substring(0, getFirstMeasure().indexOf("."));
				donCubeName= getSecondMeasure().substring(0, getSecondMeasure().indexOf("."));
			}
			else{
				qonCubeName= getFirstCube();
				donCubeName= getSecondCube();
			}
			
			// Cubes are matched by exact name among those of the schema owning measCube; an
			// unmatched name leaves its cube null, so getQuery below throws into the catch.
			for (Iterator itCube = lst1.iterator(); itCube.hasNext();) {
				MdmCube currCube = (MdmCube) itCube.next();
				if (currCube.getName().compareTo(qonCubeName) == 0) 
					qonCube = currCube;
				if (currCube.getName().compareTo(donCubeName) == 0)
					donCube = currCube;
			}
			
			Query qon = qonCube.getQuery();
			Query don = donCube.getQuery();

			ColumnExpression numerator = null;
			TypedExpression denominator = null;
			// The same preference chooses the column name: with "y", "CUBE1.COST" gives column
			// "COST"; otherwise the stored measure name is used whole.
			if(prefQon.equalsIgnoreCase("y")){
				numerator= qon.getColumnExpression(getFirstMeasure().substring(getFirstMeasure().indexOf(".")+1));
				denominator= don.getColumnExpression(getSecondMeasure().substring(getSecondMeasure().indexOf(".")+1));
			}
			else{
				numerator= qon.getColumnExpression(getFirstMeasure());
				denominator= don.getColumnExpression(getSecondMeasure());
				
			}

			QDRExpression numExpression = null;
			QDRExpression denExpression = null;
			
			// the result is the second measure minus the first
			if (numerator != null) {
				// Despite the names, numerator holds the first measure and denominator the second;
				// each is wrapped in a QDRExpression only when its qualifier list has entries.
				if (qualmeacond1.size() > 0) {	
					numExpression = new QDRExpression(numerator, qualmeacond1);
				}
				if (qualmeacond2.size() > 0) {
					denExpression = new QDRExpression(denominator, qualmeacond2);
				}
				// Every branch subtracts the first measure from the second and differs only in
				// which sides are qualified; for example, qualifiers on the second measure alone
				// give denExpression.minus(numerator).
				if(numExpression != null && denExpression != null){
					ret = denExpression.minus(numExpression);
				}
				else if(numExpression!=null && denExpression==null){
					ret= denominator.minus(numExpression);
				}
				else if(numExpression==null && denExpression!=null){
					ret= denExpression.minus(numerator);
				}
				else if(numExpression==null && denExpression==null){
					ret= denominator.minus(numerator);	
				}
			}
     
			String expr = ret.toSyntax();
			System.out.println(expr);
		} catch (Exception exc) {
			// Failures are logged and shown, and ret is returned as it stood, null when nothing
			// was built.
			Logger.logError("getExpression", exc);
			MiscUtils.showError(exc);
		}
		
		return ret;
	}
	
	/**
	 * Restores panel state from thismeas only when its expression is a binary operator, reading
	 * its first two arguments.
	 */
	public void getExpressionType(String language) {
		TypedExpression denominatorExpression = null;
		TypedExpression numeratorExpression = null;

		Expression exp = thismeas.getMeasureExpression();
		exp = thismeas.getMeasureExpression();
        
		if (exp instanceof BinaryOperatorExpression) {
			MdmDescriptionType mdt = new MdmDescriptionType("AWMDescriptionType");
			setCalcType(thismeas.getDescription(mdt));			

			BinaryOperatorExpression binExpr = (BinaryOperatorExpression) exp;

			binExpr.getOperator();
			TypedExpression[] args = binExpr.getArguments();

			numeratorExpression = args[0];
			denominatorExpression = args[1];
			
			// The left operand is the second measure, so its qualifiers refill qualmeacond2; an
			// unqualified operand leaves that list as it was.
			if (args[0] instanceof QDRExpression) {
				if (qualmeacond2 != null && qualmeacond2.size() > 0) {
					qualmeacond2.clear();
				}
				QDRExpression qdr = (QDRExpression) args[0];
				numeratorExpression = qdr.getBaseExpression();
				Qualifier[] gq = qdr.getQualifiers();
				for (int iter=0; iter<gq.length; iter++) {
					Qualifier q = gq[iter];
					qualmeacond2.add(q);
				}
			}
			
			// Likewise the right operand's qualifiers refill qualmeacond1, matching how
			// getExpression qualifies the first measure.
			if (args[1] instanceof QDRExpression) {
				if (qualmeacond1 != null && qualmeacond1.size() > 0) {
					qualmeacond1.clear();
				}
				QDRExpression qdr = (QDRExpression) args[1];
				denominatorExpression = qdr.getBaseExpression();
				Qualifier[] gq = qdr.getQualifiers();
				for (int iter=0; iter<gq.length; iter++) {
					Qualifier q = gq[iter];
					qualmeacond1.add(q);
				}
			}

			// operands are stored reversed: the right operand is the first measure
		    ColumnExpression denExpr = (ColumnExpression) denominatorExpression;
		    // Each base operand must be a ColumnExpression for these casts; the text built as
		    // query name, dot, column name is cut after its first dot, so query "Q" and column
		    // "COST" give "COST".
		    String denExpString = (denExpr.getQuery()).getName() + "." + denExpr.getColumnName();
		    int firstIndex = denExpString.indexOf(".");
			String dnml = denExpString.substring(firstIndex+1);
			setFirstMeasure(dnml);

		    ColumnExpression numExpr = (ColumnExpression) numeratorExpression;
		    // Same derivation for the left operand, which becomes the second measure.
		    String numExpString = (numExpr.getQuery()).getName() + "." + numExpr.getColumnName();
		    int secondIndex = numExpString.indexOf(".");
			String nml = numExpString.substring(secondIndex+1);
			setSecondMeasure(nml);
		}
	}
	
	public List<String> getCalcTypes(Connection con) {
		List<String> calctypes = new ArrayList<String>();
		calctypes.add(CALCNAME);
		return calctypes;
	}

}
