/*
 * Builds and parses the ratio derived measure: the first selected measure divided by the second.
 * getExpression splits each selected cube.measure name and finds that cube in the schema that owns
 * measCube. It takes the column from the cube's query and wraps a side in a QDRExpression when
 * that side's inherited qualifier list (qualmeacond1 for the first, qualmeacond2 for the second)
 * has entries. getExpressionType works in reverse, restoring the calc type, both measure names and
 * both qualifier lists from the current measure's stored expression.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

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

class RatioPanel extends SimpleCalcPanel {

	public static final String CALCNAME = "RATIO";

	public RatioPanel() {
		super();
	}

	public String getDescription(String language) {
		return ResourceUtils.getString("MODELER.DERIVEDMEASURE.RATIOTYPE_LABEL");
	}
	
	public String getCategory(String language) {return "SIMPLEMATH";}

	public boolean hideCalc(String language) {
		return false;
	}
	
	public void setParent(String language, Component c) {
		
	}
	
	public JPanel getPanel(String language) {
		m_param1String = ResourceUtils.getString("MODELER.DERIVEDMEASURE.DIVIDEMEASURE_LABEL");
		return super.getPanel(language);
	}
	
	public Expression getExpression(String language) {

		Expression ret = null;
		List lstCubes = null;
		
		MdmCube qonCube = null;
		MdmCube donCube = null;
		
		try {

			// Cubes are looked up only among the cubes of the schema owning measCube, so both
			// measures must come from that schema.
			lstCubes = ((MdmSchema) measCube.getOwner()).getCubes();
			
			// Each selected name is split at its first dot: "CUBE1.SALES" gives cube "CUBE1" here
			// and column "SALES" further down; a name without a dot makes substring throw, which
			// the catch reports.
			String qonCubeName = getFirstMeasure().substring(0, getFirstMeasure().indexOf("."));
			String donCubeName = getSecondMeasure().substring(0, getSecondMeasure().indexOf("."));
			
			// Matching is by exact name and both measures may share one cube; an unmatched name
			// leaves its cube null, so getQuery below throws into the catch.
			for (Iterator itCube = lstCubes.iterator(); itCube.hasNext();) {
				MdmCube currCube = (MdmCube) itCube.next();
				if (currCube.getName().compareTo(qonCubeName) == 0) 
					qonCube = currCube;
				if (currCube.getName().compareTo(donCubeName) == 0)
					donCube = currCube;
			}
			
			Query qon = qonCube.getQuery();
			Query don = donCube.getQuery();

			TypedExpression numerator = 
				qon.getColumnExpression(getFirstMeasure().substring(getFirstMeasure().indexOf(".")+1));
			ColumnExpression denominator = 
				don.getColumnExpression(getSecondMeasure().substring(getSecondMeasure().indexOf(".")+1));

			QDRExpression numExpression = null;
			QDRExpression denExpression = null;
			
			// The four branches choose plain or qualified operands; for example, one qualifier in
			// qualmeacond1 and none in qualmeacond2 leads to numExpression.div(denominator).
			if (numerator != null) {
				if (qualmeacond1.size() > 0) {	
					numExpression = new QDRExpression(numerator, qualmeacond1);
				}
				if (qualmeacond2.size() > 0) {
					denExpression = new QDRExpression(denominator, qualmeacond2);
				}
				if(numExpression != null && denExpression != null){
					ret = numExpression.div(denExpression);
				}
				else if(numExpression==null && denExpression!=null){
						ret= numerator.div(denExpression);
					}
					else if(numExpression!=null && denExpression==null){
						ret= numExpression.div(denominator);
					}
					else if(numExpression==null && denExpression==null){
							ret= numerator.div(denominator);
						}
			}

			String expr = ret.toSyntax();
			System.out.println(expr);
				
		} catch (Exception exc) {
			// Any failure is logged and shown to the user, and ret is returned as it stood, null
			// if no division was built.
			Logger.logError("getExpression", exc);
			MiscUtils.showError(exc);
		}
		
		return ret;
	}
	
	/**
	 * Despite its name this returns nothing; it fills panel state from thismeas, and only when the
	 * stored expression is a binary operator whose first two arguments are read.
	 */
	public void getExpressionType(String language) {
		Expression exp = thismeas.getMeasureExpression();
		exp = thismeas.getMeasureExpression();
		
		if (exp instanceof BinaryOperatorExpression) {
			MdmDescriptionType mdt = new MdmDescriptionType("AWMDescriptionType");
			setCalcType(thismeas.getDescription(mdt));		
			
			BinaryOperatorExpression binExpr = (BinaryOperatorExpression) exp;

			binExpr.getOperator();
			TypedExpression[] args = binExpr.getArguments();
			
			TypedExpression baseExp1 = args[0];
			TypedExpression baseExp2 = args[1];
			
			// A qualified left operand replaces the contents of qualmeacond1 with its qualifiers
			// and exposes its base column; an unqualified one leaves the list untouched.
			if (args[0] instanceof QDRExpression) {
				if (qualmeacond1 != null && qualmeacond1.size() > 0) {
					qualmeacond1.clear();
				}
				QDRExpression qdr = (QDRExpression) args[0];
				baseExp1 = qdr.getBaseExpression();
				Qualifier[] gq = qdr.getQualifiers();
				for (int iter=0; iter<gq.length; iter++) {
					Qualifier q = gq[iter];
					qualmeacond1.add(q);
				}
			}
			
			if (args[1] instanceof QDRExpression) {
				if (qualmeacond2 != null && qualmeacond2.size() > 0) {
					qualmeacond2.clear();
				}
				QDRExpression qdr = (QDRExpression) args[1];
				baseExp2 = qdr.getBaseExpression();
				Qualifier[] gq = qdr.getQualifiers();
				for (int iter=0; iter<gq.length; iter++) {
					Qualifier q = gq[iter];
					qualmeacond2.add(q);
				}
			}
			
			//fill numerator expression details
			int firstIndex = baseExp1.toSyntax().indexOf(".");
			// Keeps the text after the first dot of the base expression's syntax, so "A.B" yields
			// "B"; with no dot, indexOf gives -1 and the whole text is kept.
			String nml = baseExp1.toSyntax().substring(firstIndex+1);
			setFirstMeasure(nml);
			//fill denominator expression details
			int secondIndex = baseExp2.toSyntax().indexOf(".");
			String dnml = baseExp2.toSyntax().substring(secondIndex+1);
			setSecondMeasure(dnml);
		}
	}
	
	public List<String> getCalcTypes(Connection con) {
		List<String> calctypes = new ArrayList<String>();
		calctypes.add(CALCNAME);
		return calctypes;
	}	
}
