/*
 * Updates a dimension's join mapping so that a newly chosen column is merged into the existing
 * join text instead of simply overwriting it. setColumn parses both the current mapping and the
 * new column as OLAP syntax. When the current mapping is a comparison, the side whose source query
 * matches the new column's query is replaced. When the current mapping is a single column from a
 * different query, the two are joined with "=". Parse failures and every unmatched case store the
 * new column text unchanged through the superclass.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

public class UCubeDimJoinMapDO extends UModelMapDO  { 
	
  public UCubeDimJoinMapDO(WorkspaceDO wdoin, UDimensionMapDO modelin, String col ) {
  	super(wdoin, modelin, col);
  }
	
  /**
   * @see oracle.olap.awm.dataobject.olapi.UModelMapDO#setColumn(java.lang.String)
   */
  public void setColumn(String column)  {
    String oldcol = getColumn();
    Expression primJoinExpr = null;
    try{
      // A parse error is ignored and leaves primJoinExpr null, which sends control straight to the
      // final plain store.
      SyntaxObject syntaxobj = SyntaxObject.fromSyntax(oldcol, getMetadataProvider());
      if(syntaxobj instanceof Expression){
        primJoinExpr = (Expression)syntaxobj;
      }
    }catch (Exception ex) {
    }
    Expression newJoinExpr = null;
    try{
      SyntaxObject syntaxobj = SyntaxObject.fromSyntax(column, getMetadataProvider());
      if(syntaxobj instanceof Expression){
        newJoinExpr = (Expression)syntaxobj;
      }
    }catch (Exception ex) {
    }
    if(primJoinExpr != null){
      if(primJoinExpr instanceof ValueComparisonCondition){
        ValueComparisonCondition vcc = (ValueComparisonCondition)primJoinExpr;
        TypedExpression vccLhs = vcc.getLhsArgument();
        TypedExpression vccRhs = vcc.getRhsArgument();
        Query lhsquery = extractQuery(vccLhs, false);
        Query rhsquery = extractQuery(vccRhs, false);
          // A new value that is not a column, or whose query matches neither side, falls through
          // to store the text unchanged.
          if(newJoinExpr instanceof ColumnExpression) {
              Query newQuery =  extractQuery(newJoinExpr, false);
              // The left side is tested first, so when both sides share the new column's query
              // only the left one is replaced.
              if(lhsquery.toSyntax().equals(newQuery.toSyntax())){
                //replace left-hand-side of ValueComparisonCondition with new join expr  
                String newcol = newJoinExpr.toSyntax() + vcc.getOperator() + vccRhs.toSyntax();    		
                super.setColumn(newcol);
                return;        				
              }
              if(rhsquery.toSyntax().equals(newQuery.toSyntax())){
                //replace right-hand-side of ValueComparisonCondition with new join expr  
                String newcol = vccLhs.toSyntax() + vcc.getOperator() + newJoinExpr.toSyntax();    		
                super.setColumn(newcol);		
                return;
              }
          }
      }
      else if(primJoinExpr instanceof ColumnExpression && newJoinExpr != null){
        Query primquery = extractQuery(primJoinExpr, false);
        Query newQuery =  extractQuery(newJoinExpr, false);
        if(primquery.toSyntax().equals(newQuery.toSyntax())){
          super.setColumn(column);		
          return;          
        }else{
          String newcol = primJoinExpr.toSyntax() + "=" + newJoinExpr.toSyntax();    		
          super.setColumn(newcol);		
          return;  
        }
      }		    	  
    }
    super.setColumn(column);		
  }

}
