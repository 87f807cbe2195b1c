/*
 * Collects the cube's column mappings, derives a fact table and one fact key column per dimension,
 * and builds for each dimension a SELECT over its source tables. It then asks the database's
 * DBMS_AW sparsity advice procedures to analyse the result. The constructors pick each dimension's
 * default hierarchy into a Vector in dimension order and pass it straight to
 * invokeSparsityAdvisor. That method packs the per-dimension descriptions into a DimSources
 * object, makes sure the advice table exists and truncates it, then calls advise_sparsity. When
 * partitioning is requested it also asks for a partitioning dimension and level and stores their
 * names. Any failure is shown in a dialog and clears the outcome flag, which callers read with the
 * accessors after construction.
 */
package oracle.olap.awm.SparsityAdvise.olapi;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.SparsityAdvise.DbmsAwColumnlistT;
import oracle.olap.awm.SparsityAdvise.DbmsAwDimensionSourceT;
import oracle.olap.awm.SparsityAdvise.DimSources;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelMapDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyMapDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.dataobject.olapi.UMeasureMapDO;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;
import oracle.sql.CHAR;
import oracle.sql.CharacterSet;

public class USparsityAdvisor {

  /**
   * Policy codes for the fourth argument of advise_sparsity; the call passes ADVICE_DEFAULT.
   */
  private static int ADVICE_DEFAULT = 0;
  private static int ADVICE_FAST = 1;
  private static int ADVICE_FULL = 2;

  /**
   * Dimension type codes written into each DbmsAwDimensionSourceT: NO_HIER for a dimension without
   * a default hierarchy, HIER_PARENTCHILD and HIER_LEVELS for the two hierarchy kinds.
   */
  private static int NO_HIER = 0;

  private static int MEASURE = 1;

  private static int HIER_PARENTCHILD = 2;
  private static int HIER_LEVELS = 3;

  /**
   * Partition policy codes, used both per dimension (setPartby) and as the fifth argument of
   * advise_sparsity.
   */
  private static int PARTBY_DEFAULT = 0;
  private static int PARTBY_NONE = 1;
  private static int PARTBY_FORCE = Integer.MAX_VALUE;
  /**
   * Filled only when partitioning advice names a level of the partitioning dimension's default
   * hierarchy; stays null otherwise.
   */
  private String m_levelName = null;
  private String m_hierarchyName = null;

  /**
   * When null, the advice table name AW_SPARSITY_ADVICE is used and the no-argument form of
   * sparsity_advice_table is called.
   */
  private static String sparsityTable;

  //keeps track of the sparsity advisor outcome
  private boolean m_sparsityOutcome = true;

  /**
   * Builds the hierarchy vector with partition advice off. Each dimension adds exactly one entry,
   * its first hierarchy flagged default or Boolean false when there is none, so
   * invokeSparsityAdvisor can index the vector by dimension position. Every dimension must be a
   * UDimensionPreSummarizationDO or the cast throws.
   */
  public USparsityAdvisor(Connection con, UCubeDO opCubedo) {
    Vector vhiers = new Vector(0);
    List dims = opCubedo.getDimensionDOs();
    for (Iterator iter = dims.iterator(); iter.hasNext();) {
      UDimensionPreSummarizationDO uDim = (UDimensionPreSummarizationDO) iter.next();
      List hiers = uDim.getHierarchyDOs();
      boolean bFound = false;
      for (Iterator iter2 = hiers.iterator(); iter2.hasNext();) {
        UHierarchyDO uHier = (UHierarchyDO) iter2.next();
        if (uHier.getIsDefault()) {
          vhiers.add(uHier);
          bFound = true;
          break;
        }
      }
      if (!bFound) {
        vhiers.add(Boolean.valueOf(false));  //hierarchy is not available
      }
    }

    invokeSparsityAdvisor(con, opCubedo, vhiers, false);
  }

  /**
   * Same hierarchy selection as the two-argument constructor; partitionDefault decides whether
   * partitioning advice is also gathered.
   */
  public USparsityAdvisor(Connection con, UCubeDO opCubedo, boolean partitionDefault) {
    Vector vhiers = new Vector(0);
    List dims = opCubedo.getDimensionDOs();
    for (Iterator iter = dims.iterator(); iter.hasNext();) {
      UDimensionPreSummarizationDO uDim = (UDimensionPreSummarizationDO) iter.next();
      List hiers = uDim.getHierarchyDOs();
      boolean bFound = false;
      for (Iterator iter2 = hiers.iterator(); iter2.hasNext();) {
        UHierarchyDO uHier = (UHierarchyDO) iter2.next();
        if (uHier.getIsDefault()) {
          vhiers.add(uHier);
          bFound = true;
          break;
        }
      }
      if (!bFound) {
        vhiers.add(Boolean.valueOf(false));  //hierarchy is not available
      }
    }

    // Both branches pass the same flag value on, so the result matches passing partitionDefault
    // directly.
    if (partitionDefault)
      invokeSparsityAdvisor(con, opCubedo, vhiers, partitionDefault);
    else
      invokeSparsityAdvisor(con, opCubedo, vhiers, false);
  }

  /**
   * Walks the cube mapping dimension by dimension, failing fast with a dialog and
   * m_sparsityOutcome=false on the first unsupported or unmapped case, and fills one
   * DbmsAwDimensionSourceT per dimension. The hiers vector must be in the same order as
   * cubeMapDO.getDimensionDOs(), because entry i is read for the i-th mapped dimension.
   * factTableName is shared across all dimensions, so the value set by the last dimension
   * processed is the one sent to advise_sparsity. Advice-table setup and partition-advice errors
   * are reported but do not clear the outcome.
   */
  public void invokeSparsityAdvisor(Connection con, UCubeDO opCubedo, Vector hiers,
                                    boolean partitionDefault) {
    long startTime = System.currentTimeMillis();
    // One character set object is reused for every CHAR built in this method.
    CharacterSet cs = CharacterSet.make(1);
    try {
      // model validation
      if (opCubedo.getCube() == null ||
          opCubedo.getCube().getCubeMaps().size() == 0)
      // Sparsity advisor at this point will only run on cubes
      {
        //don't run the advisor bad cube mapping
        m_sparsityOutcome = false;
        // Thrown inside the outer try, so it reaches the catch at the end of the method, which
        // logs it and shows it to the user.
        throw new RuntimeException( ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_MAPPINGERROR.11G_MESSAGE") );
      }
      else if (opCubedo.getCubeMapDO().isNonColumnMapped()) {
        // Sparsity advisor at this point will only run on column mapped cubes
        m_sparsityOutcome = false;
        // Cubes mapped through non-column expressions are rejected up front with a dialog; the
        // method returns without touching the database.
        MiscUtils.showErrorMessage(ResourceUtils.
                                   getString(
            "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_ERRORMSG"),
                                   ResourceUtils.getString(
            "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_TITLE"),
            AwmFrame.getInstance());
        return;
      }
      String factTableName = new String("");
      UCubeMapDO cubeMapDO = new UCubeMapDO(opCubedo);
      // Sized by the cube's dimension count; each dimension branch below stores one entry and
      // advances i.
      DbmsAwDimensionSourceT[] sourceValues = new
          DbmsAwDimensionSourceT[opCubedo.getDimensionDOs().size()];
      int i = 0;
      String sql = new String("");
      for (Iterator iter = cubeMapDO.getDimensionDOs().iterator(); iter.hasNext(); ) {
        // Set once a join condition comparing two columns is found; when it stays false the fact
        // key is taken from the level or dimension mappings instead.
        boolean face_joins = false;
        String curFactKeyCol = new String("");
        UDimensionMapDO dimMapDO = (UDimensionMapDO) iter.next();
        List joinConditions = cubeMapDO.getJoinCondition(dimMapDO);
        // With several join conditions for one dimension, each one overwrites factTableName and
        // curFactKeyCol, so the last join wins.
        if (joinConditions.size() > 0) {
          for (Iterator iterator = joinConditions.iterator(); iterator.hasNext(); ) {
            UModelMapDO jFMapDO = (UModelMapDO) iterator.next();
            String columnName = jFMapDO.getColumn();
            Expression expr = jFMapDO.getExpression(columnName);
            String lhsTableName = new String("");
            String lhsColName = new String("");
            String rhsTableName = new String("");
            String rhsColName = new String("");
            if (expr != null && expr instanceof ValueComparisonCondition) {
              ValueComparisonCondition vcc = (ValueComparisonCondition) expr;
              //first determine if this is a join
              TypedExpression rhs = vcc.getRhsArgument();
              TypedExpression lhs = vcc.getLhsArgument();
              if (rhs instanceof ColumnExpression &&
                  lhs instanceof ColumnExpression) {
                //both rhs lhs are columnExpr so this is a join parse out the colname
                face_joins = true;
                // Splits the qualified column text at its first two dots into schema, table and
                // column. For example, "SH.SALES.PROD_ID" gives schema SH, table SALES and column
                // PROD_ID. Text without two dots makes substring throw, which the outer catch
                // reports. The RHS argument fills the lhs variables and the LHS argument fills the
                // rhs variables.
                String fullName = ( (ColumnExpression) vcc.getRhsArgument()).
                    toSyntax();
                int ind = fullName.indexOf(".");
                String schema = fullName.substring(0, ind);
                String sub = fullName.substring(ind + 1);
                ind = sub.indexOf(".");
                String tableName = sub.substring(0, ind);
                String column = sub.substring(ind + 1);
                //join
                lhsTableName = schema + "." + tableName;
                lhsColName = column;

                //right
                fullName = ( (ColumnExpression) vcc.getLhsArgument()).toSyntax();
                ind = fullName.indexOf(".");
                schema = fullName.substring(0, ind);
                sub = fullName.substring(ind + 1);
                ind = sub.indexOf(".");
                String otherTableName = sub.substring(0, ind);
                column = sub.substring(ind + 1);
                //join
                rhsTableName = schema + "." + otherTableName;
                rhsColName = column;

                // Deal with the ambiguous join condition e.g. dim.key = dim.fkey,
                // here we need to specify which table is the fact table.
                // Check the Measure DO, locate a measure with a column mapping.
                // the table that this column is mapped to is taken as the fact table
                String measureTableName = getFactTableNameFromMeasures(cubeMapDO);
                if (measureTableName.length() > 0) { //This is an ambiguous case..
                  if (measureTableName.equalsIgnoreCase(tableName)) { //use the RHS
                    factTableName = lhsTableName;
                    curFactKeyCol = lhsColName;
                  } else { // use the LHS
                    factTableName = rhsTableName;
                    curFactKeyCol = rhsColName;
                  }
                } else {
                  // use the rhs
                  factTableName = lhsTableName;
                  curFactKeyCol = lhsColName;
                }
                Logger.logDebug("InvokeSparsityAdvisor","factTable is " + factTableName);
                Logger.logDebug("InvokeSparsityAdvisor","curFactKeyCol is " + curFactKeyCol);

              }
              else {
                // unsupported structure ....
                MiscUtils.showErrorMessage(ResourceUtils.
                                           getString(
                    "CUBEADVISOR_ERROR_UNSUPPORTED_FACT_KEY_MAPPING_ERRMSG",
                    dimMapDO.getName(), columnName),
                                           ResourceUtils.getString(
                    "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_TITLE"),
                    AwmFrame.getInstance());

                m_sparsityOutcome = false;
                return;
              }
            }
          }
        }

        // Without a join, the fact table and key come straight from the mapped source columns.
        // Each column overwrites the previous one, so the last mapping decides both values.
        if (!face_joins) {
          //simple get table names
          if (dimMapDO.getLevelDOs().size() > 0) {
            for (Iterator iterator1 = dimMapDO.getLevelDOs().iterator();
                 iterator1.hasNext(); ) {
              ULevelMapDO levelMapDO = (ULevelMapDO) iterator1.next();
              //address the model to get the columns
              levelMapDO.setColumn(cubeMapDO.getDimensionLevelMaps(dimMapDO,
                  levelMapDO));
              // setColumn above stores the cube's mappings for this level, so getColumns returns
              // the level's fact-side columns. The third element of parseColumnName is taken as
              // the key column name.
              for (Iterator iterator2 = levelMapDO.getColumns().iterator(); iterator2.
                   hasNext(); ) {
                UModelMapDO element = (UModelMapDO) iterator2.next();
                factTableName = element.getSourceSchemaName() + "." +
                    element.getSourceTableName();
                Logger.logDebug("InvokeSparsityAdvisor","factTable is " + factTableName);
                curFactKeyCol = element.parseColumnName()[2];
                Logger.logDebug("InvokeSparsityAdvisor","curFactKeyCol is " + curFactKeyCol);
                // Keys containing spaces, commas or parentheses are rejected because they cannot
                // be used as a plain column in the generated SQL.
                if (!isColumnSupported(curFactKeyCol)) {
                  // unsupported structure ....
                  MiscUtils.showErrorMessage(ResourceUtils.
                      getString(
                          "CUBEADVISOR_ERROR_UNSUPPORTED_FACT_KEY_MAPPING_ERRMSG",
                          dimMapDO.getName(), element.getColumn()),
                                             ResourceUtils.getString(
                          "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_TITLE"),
                          AwmFrame.getInstance());

                  m_sparsityOutcome = false;
                  return;
                }
              }
            }
          }
          else {
            // Dimensions without levels pass null as the level, so the mappings of the dimension
            // itself are used.
            dimMapDO.setColumn(cubeMapDO.getDimensionLevelMaps(dimMapDO, null));
            for (Iterator iterator1 = dimMapDO.getColumns().iterator();
                 iterator1.hasNext(); ) {
              UModelMapDO element = (UModelMapDO) iterator1.next();
              factTableName = element.getSourceSchemaName() + "." +
                  element.getSourceTableName();
              Logger.logDebug("InvokeSparsityAdvisor",
                              "factTable is " + factTableName);
              curFactKeyCol = element.parseColumnName()[2];
              Logger.logDebug("InvokeSparsityAdvisor","curFactKeyCol is " + curFactKeyCol);
              if (!isColumnSupported(curFactKeyCol)) {
                // unsupported structure ....
                MiscUtils.showErrorMessage(ResourceUtils.
                    getString(
                        "CUBEADVISOR_ERROR_UNSUPPORTED_FACT_KEY_MAPPING_ERRMSG",
                        dimMapDO.getName(), element.getColumn()),
                                           ResourceUtils.getString(
                        "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_TITLE"),
                        AwmFrame.getInstance());

                m_sparsityOutcome = false;
                return;
              }
            }
          }
        }
        // No join and no mapping supplied a key, so the advisor has no fact column for this
        // dimension and the run stops.
        if (curFactKeyCol.length() == 0) {
          // unsupported structure ....
          m_sparsityOutcome = false;
          MiscUtils.showErrorMessage(ResourceUtils.getString(
              "CUBEADVISOR_ERROR_UNMAPPED_FACT_KEY_MSG", dimMapDO.getName()),
              ResourceUtils.getString("CUBEADVISOR_ERROR_UNMAPPED_FACT_KEY_TITLE"),
              AwmFrame.getInstance());

          m_sparsityOutcome = false;
          return;
        }
        // Every dimension gets its name and fact key column here; the branches below add its type,
        // partition policy, source query and, for hierarchies, the level column names.
        DbmsAwDimensionSourceT onedimsrc = new DbmsAwDimensionSourceT();
        onedimsrc.setDimname(new CHAR(dimMapDO.getName(), cs));
        onedimsrc.setColumnname(new CHAR(curFactKeyCol, cs));

        // If the hierarchy is default then use it
        boolean bDefaultHier = false;
        // Entries of hiers line up with dimension positions, and a Boolean placeholder marks a
        // dimension without a default hierarchy.
        if (hiers.elementAt(i) instanceof UHierarchyDO) { // then the hierarchy was found and will become the default
          bDefaultHier = true;
        }
        UHierarchyDO hierDO = null;
        if (bDefaultHier) {
          hierDO = (UHierarchyDO) hiers.elementAt(i);
        }
        // Level-based default hierarchy: builds one SELECT that returns one column per level,
        // joining a new table alias each time a level comes from a different table than the level
        // before it.
        if (bDefaultHier && hierDO.isLevelHierarchy()) {
          int levelNum = hierDO.getHierarchyLevelDOs().size();

          CHAR[] hiercols = new CHAR[levelNum];
          onedimsrc.setDimtype(new BigDecimal(HIER_LEVELS));
          // Only level hierarchies and dimensions without a hierarchy follow partitionDefault;
          // parent-child hierarchies are always PARTBY_NONE.
          if (partitionDefault)
            onedimsrc.setPartby(new BigDecimal(PARTBY_DEFAULT));
          else
            onedimsrc.setPartby(new BigDecimal(PARTBY_NONE));

          StringBuffer selectBuf = new StringBuffer();
          StringBuffer fromBuf = new StringBuffer();
          StringBuffer whereBuf = new StringBuffer();
          String prevTable = null;
          String curTable = null;
          String prevAlias = null;
          String curAlias = null;
          String prevParentCol = null;
          String keyCol = null;
          String levelDesc;
          CHAR tmpName;
          int levelNo = 0;
          // Table aliases are T1, T2, and so on; the counter grows only when a level's source
          // table changes.
          int aliasNameId = 1;
          int j = 0;
          UHierarchyMapDO hierMapDO = new UHierarchyMapDO(dimMapDO,
              hierDO.getHierarchy());

          List hierlvls = hierDO.getHierarchyLevelDOs();
          UHierarchyLevelDO[] aHierlvl = new UHierarchyLevelDO[levelNum];
          //reverse the levels (from bottom to top dimtree requires this )
          int m = 0;
          // Example with levels listed YEAR, QUARTER, MONTH (levelNum 3): YEAR lands in slot 2,
          // QUARTER in slot 1 and MONTH in slot 0, so j=0 processes the last listed level.
          for (int idx = levelNum - 1; idx >= 0; idx--) {
            aHierlvl[idx] = (UHierarchyLevelDO) hierlvls.get(m++);
          }
          for (j = 0; j < levelNum; j++) {
            UHierarchyLevelDO hierlvl = aHierlvl[j];
            UHierarchyLevelMapDO hierLMapDO = new UHierarchyLevelMapDO(hierMapDO,
                hierlvl.getHierarchyLevel());
            // With several mappings for one level, the last one decides curTable and keyCol.
            List mgrlist = hierLMapDO.getDimensionMaps();
            for (Iterator iter2 = mgrlist.iterator(); iter2.hasNext(); ) {
              UModelMapDO modelMapDO = (UModelMapDO) iter2.next();
              curTable = modelMapDO.getSourceSchemaName() +
              "." + modelMapDO.getSourceTableName();
              Logger.logDebug("InvokeSparsityAdvisor","curTable is " + curTable);
              keyCol = modelMapDO.getSourceColumnName();
              Logger.logDebug("InvokeSparsityAdvisor","keyCol is " + keyCol);
              // curTable always contains the concatenated dot, so this check and the next guard
              // against an unmapped level key before any SQL is built.
              if (curTable == null || curTable.length() == 0) {
                //stop here column not mapped
                MiscUtils.showErrorMessage(ResourceUtils.
                                           getString(
                    "CUBEADVISOR_ERROR_MISSING_LEVEL_MAP_MSG",
                    dimMapDO.getName(), hierDO.getName()),
                                           ResourceUtils.getString(
                    "CUBEADVISOR_ERROR_MISSING_LEVEL_MAP_TITLE"),
                    AwmFrame.getInstance());

                m_sparsityOutcome = false;
                return;
              } else if (keyCol == null || keyCol.length() == 0) {
                //ditto
                MiscUtils.showErrorMessage(ResourceUtils.
                                           getString(
                    "CUBEADVISOR_ERROR_MISSING_LEVEL_MAP_MSG",
                    dimMapDO.getName(), hierDO.getName()),
                                           ResourceUtils.getString(
                    "CUBEADVISOR_ERROR_MISSING_LEVEL_MAP_TITLE"),
                    AwmFrame.getInstance());

                m_sparsityOutcome = false;
                return;
              }

              //check if the column is supported i.e. can be part of a generated GROUP BY
              if (!isColumnSupported(keyCol)) {
                  // unsupported structure
                  MiscUtils.showErrorMessage(ResourceUtils.
                          getString(
                              "CUBEADVISOR_ERROR_UNSUPPORTED_LEVEL_KEY_MAPPING_ERRMSG",
                              dimMapDO.getName(), modelMapDO.getColumn()),
                                             ResourceUtils.getString(
                              "CUBEADVISOR_ERROR_NON_COLUMN_EXPRESSION_TITLE"),
                              AwmFrame.getInstance());

                  m_sparsityOutcome = false;
                  return;
              }
            }

            // Keeps the last parent mapping for this level; it stays null when the level has no
            // parent key, which is only an error if the next level comes from another table.
            String curParentCol = null;
            Iterator lvlmap = hierLMapDO.getDimensionParentMaps().iterator();
            while (lvlmap.hasNext()) {
              UModelMapDO modelMapDO = (UModelMapDO) lvlmap.next();
              curParentCol = modelMapDO.getSourceColumnName();
            }

            Logger.logDebug("invokeSparsityAdvisor", "level column " + keyCol);
            // Example: level 0 from SH.TIMES (alias T1, key MONTH_ID, parent QUARTER_ID), level 1
            // from SH.QUARTERS. aliasNameId becomes 2, the where text gets "T2.QUARTER_ID =
            // T1.QUARTER_ID" and the from text "SH.TIMES T1, SH.QUARTERS T2". When the table does
            // not change, curAlias keeps the previous alias.
            if (prevTable != null && !prevTable.equalsIgnoreCase(curTable)) { //new level from a new table => join ...
              aliasNameId++;
              curAlias = "T" + aliasNameId;
              // Joining to a new table needs the previous level's parent column; without it the
              // join cannot be written.
              if (prevParentCol == null) {
                //stop here column not mapped
                MiscUtils.showErrorMessage(ResourceUtils.
                                           getString(
                    "CUBEADVISOR_ERROR_MISSING_PARENT_KEY_MAPPING",
                    dimMapDO.getName(), hierlvl.getName()),
                                           ResourceUtils.getString(
                    "CUBEADVISOR_ERROR_MISSING_PARENT_KEY_MAPPING_TITLE"),
                    AwmFrame.getInstance());

                m_sparsityOutcome = false;
                return;
              }
              String joinStr = curAlias + "." + keyCol + " = " + prevAlias + "." +
                  prevParentCol;
              if (whereBuf.length() == 0) {
                whereBuf.append(joinStr);
              } else {
                whereBuf.append(" and ").append(joinStr);
              }
              fromBuf.append(", ").append(curTable + " " + curAlias);
            } else if (prevTable == null && fromBuf.length() == 0) { //first hierarchy level
              // The first level opens the FROM list with alias T1.
              curAlias = "T" + aliasNameId;
              fromBuf.append(curTable + " " + curAlias);
            }
            // Appending " level0", " level1" and so on makes each select item carry a positional
            // column alias. The same text, with its leading space, is stored in hiercols so the
            // procedure can match hierarchy columns to query columns.
            levelDesc = " level" + (levelNo++);
            keyCol += levelDesc;
            if (selectBuf.length() == 0) {
              selectBuf.append(curAlias + "." + keyCol);
            } else {
              selectBuf.append(", ").append(curAlias + "." + keyCol);
            }
            tmpName = new CHAR(levelDesc, cs);
            hiercols[j] = tmpName;
            Logger.logDebug("SparsityAdvisor", "Next hierColumn = " + tmpName);

            // Carries this level's table, alias and parent column forward for the join test on the
            // next level.
            prevTable = curTable;
            prevAlias = curAlias;
            prevParentCol = curParentCol;
          } //END level Maps

          // Example result for two levels from one table: "SELECT T1.MONTH_ID level0,
          // T1.QUARTER_ID level1 from SH.TIMES T1"; the where clause appears only when a table
          // change added a join.
          StringBuffer srcValue = new StringBuffer(
              "SELECT ");
          srcValue.append(selectBuf.toString()); //columns
          srcValue.append(" from ").append(fromBuf.toString()); //tables
          if (whereBuf.length() > 0) {
            srcValue.append(" where ").append(whereBuf.toString());
          }

          DbmsAwColumnlistT hiercol = new DbmsAwColumnlistT(hiercols);
          onedimsrc.setSourcevalue(new CHAR(srcValue, cs));
          onedimsrc.setHiercols(hiercol);
          sourceValues[i++] = onedimsrc;
        } //End LEVEL
        else if (bDefaultHier) { //PARENT_CHILD types
          CHAR[] hiercols = new CHAR[2];
          onedimsrc.setDimtype(new BigDecimal(HIER_PARENTCHILD));
          onedimsrc.setPartby(new BigDecimal(PARTBY_NONE));
          StringBuffer selectBuf = new StringBuffer();

          StringBuffer fromBuf = new StringBuffer();
          String curTable = null;
          String keyCol = null;
          String parentCol = null;
          String levelDesc;
          CHAR tmpName;
          int levelNo = 0;

          UHierarchyMapDO hierMapDO = new UHierarchyMapDO(dimMapDO,
              hierDO.getHierarchy());
          Iterator iter2 = hierMapDO.getDimensionMaps().iterator();
          while (iter2.hasNext()) {
            UModelMapDO modelMapDO = (UModelMapDO) iter2.next();
            curTable = modelMapDO.getSourceSchemaName() + "." +
                modelMapDO.getSourceTableName();
            keyCol = modelMapDO.getSourceColumnName();
          }
          iter2 = hierMapDO.getDimensionParentMaps().iterator();
          while (iter2.hasNext()) {
            UModelMapDO modelMapDO = (UModelMapDO) iter2.next();
            String curParTable = modelMapDO.getSourceSchemaName() + "." +
                modelMapDO.getSourceTableName();
            parentCol = modelMapDO.getSourceColumnName();
          }
          // build the sourcevalue
          if (curTable != null && fromBuf.length() == 0) {
            fromBuf.append(curTable);
          } //end build from
          //Build Select
          levelDesc = " level" + (levelNo);
          keyCol += levelDesc;
          selectBuf.append(keyCol);
          tmpName = new CHAR(levelDesc, cs);
          hiercols[levelNo++] = tmpName;

          levelDesc = " level" + (levelNo);
          parentCol += levelDesc;
          // selectBuf already holds the key column here, so the parent column is appended after a
          // comma. Example: "SELECT EMP_ID level0, MGR_ID level1 FROM HR.EMPLOYEES".
          if (selectBuf.length() == 0) {
            selectBuf.append(parentCol);
          } else {
            selectBuf.append(", ").append(parentCol);
          }
          tmpName = new CHAR(levelDesc, cs);
          hiercols[levelNo] = tmpName;

          StringBuffer srcValue = new StringBuffer(
              "SELECT ");
          srcValue.append(selectBuf.toString()); //columns
          srcValue.append(" FROM ").append(fromBuf.toString()); //tables

          DbmsAwColumnlistT hiercol = new DbmsAwColumnlistT(hiercols);
          onedimsrc.setSourcevalue(new CHAR(srcValue, cs));
          onedimsrc.setHiercols(hiercol);
          sourceValues[i++] = onedimsrc;
        }
        else { //NO HIERARCHY

          onedimsrc.setDimtype(new BigDecimal(NO_HIER));
          if (partitionDefault)
            onedimsrc.setPartby(new BigDecimal(PARTBY_DEFAULT));
          else
            onedimsrc.setPartby(new BigDecimal(PARTBY_NONE));
          StringBuffer selectBuf = new StringBuffer();
          StringBuffer fromBuf = new StringBuffer();
          String curTable = null;
          String keyCol = null;
          String levelDesc;
          int levelNo = 0;
          List mgrlist = dimMapDO.getDimensionMaps();
          for (Iterator iter2 = mgrlist.iterator(); iter2.hasNext(); ) {
            UModelMapDO modelMapDO = (UModelMapDO) iter2.next();
            curTable = modelMapDO.getSourceSchemaName() +
                "." + modelMapDO.getSourceTableName();
            keyCol = modelMapDO.getSourceColumnName();
          } //end column mapping

          // build the sourcevalue
          if (curTable != null && fromBuf.length() == 0) {
            fromBuf.append(curTable);
          } //end build from
          //Build Select
          levelDesc = " level" + (levelNo);
          keyCol += levelDesc;
          if (selectBuf.length() == 0) {
            selectBuf.append(keyCol);
          } else {
            selectBuf.append(", ").append(keyCol);
          }
          StringBuffer srcValue = new StringBuffer(
              "SELECT ");
          srcValue.append(selectBuf.toString()); //columns
          srcValue.append(" FROM ").append(fromBuf.toString()); //tables

          onedimsrc.setSourcevalue(new CHAR(srcValue, cs));
          sourceValues[i++] = onedimsrc;
        }
      }
      // Debug trace of every dimension source before it is sent to the database.
      for (int z = 0; z < sourceValues.length; z++) {
        DbmsAwDimensionSourceT item = sourceValues[z];
        Logger.logDebug("SparsityAdvisor",
                        "onedimsrc srcValue: " + item.getSourcevalue());
        Logger.logDebug("SparsityAdvisor",
                        "onedimsrc columnname: " + item.getColumnname());
        Logger.logDebug("SparsityAdvisor", "onedimsrc dimname " + item.getDimname());

      }

      // Wraps the array into the object type passed as the object parameter of advise_sparsity and
      // of both partitioning calls.
      DimSources dimSources = new DimSources(sourceValues);

      try {
        Vector tableNameList;
        String tblName;
        // Errors in this block are shown and logged, but the run continues to the advice call.
        if (sparsityTable == null) {
          tblName = "AW_SPARSITY_ADVICE";
        } else {
          tblName = sparsityTable;
        }
        tableNameList = new Vector();
        // If the table lookup fails, tableNameList stays the empty vector created just above, so
        // table creation is attempted anyway.
        try {
          tableNameList = oracle.olap.awm.businessobject.SchemaBO.
              getTablesForSchema(opCubedo.getConnection(),
                                 (opCubedo.getUsername()).
                                 toUpperCase(), tblName);
        }
        catch (SQLException e) {
          Logger.logError("SparsityAdvisor", e);
          MiscUtils.showError(e);
        }
        if (tableNameList.contains(tblName) == false) {
          if (sparsityTable == null) {
            // Creates the advice table under its default name when the schema does not already
            // have one.
            CallableStatement callStat = con.prepareCall(
                      "{call sys.dbms_aw.sparsity_advice_table()}");
            callStat.executeUpdate();
            callStat.close();
          } else {
            // The configured name is passed as the single argument so the table is created under
            // that name.
            CallableStatement callStat = con.prepareCall(
                "{call sys.dbms_aw.sparsity_advice_table(?)}");
            callStat.setString(1, sparsityTable);

            callStat.executeUpdate();
            callStat.close();
          }
        }
      } catch (Exception x) {
        x.fillInStackTrace();
        MiscUtils.showError(x);
        Logger.logError("SparsityAdvisor", x);
      }

      try {
        // Clears earlier advice rows so only this run's results remain; a failure is shown but
        // does not stop the run.
        String truncSQL = "TRUNCATE TABLE aw_sparsity_advice ";
        SQLWrapper.execute(con, truncSQL);
      } catch (Exception x) {
        x.fillInStackTrace();
        MiscUtils.showError(x);
        Logger.logError("SparsityAdvisor", x);
      }

      Statement poutfileunit = con.createStatement();
      // Runs before advise_sparsity so the OLAP output unit points at the trace file unit during
      // the advice call.
      poutfileunit.execute("call DBMS_AW.EXECUTE('POUTFILEUNIT = TRACEFILEUNIT')");
      poutfileunit.close();

      // Example: partitionDefault true sends PARTBY_DEFAULT (0) as the fifth argument; false sends
      // PARTBY_NONE (1).
      int iPolicy = ADVICE_DEFAULT;
      int iPartitionPolicy = PARTBY_NONE;
      if (partitionDefault)
        iPartitionPolicy = PARTBY_DEFAULT;

      // Arguments in order are the fact table, the cube name, the dimension sources, the advice
      // policy and the partition policy. Any SQLException here reaches the outer catch and clears
      // the outcome.
      CallableStatement callStat = con.prepareCall(
          "{call sys.dbms_aw.advise_sparsity(?,?,?,?,?)}");

      callStat.setString(1, factTableName);
      callStat.setString(2, opCubedo.getName());
      callStat.setObject(3, dimSources);
      callStat.setInt(4, iPolicy);
      callStat.setInt(5, iPartitionPolicy);
      callStat.execute();

      callStat.close();
      //Now get the partition analysis...
      if (partitionDefault) // dimension
      // a call to advise partitioning is needed simply to determine
      // whether we can partition
      {
        // Set when the database reports no partitioning dimension; the level lookup is then
        // skipped.
        boolean fNoPartition = false;
        // get the partitioning hierarchy
        boolean fFound = false;
        String partDimName = new String();
        try {
          CallableStatement c2;
          // Returns the name of the dimension the database would partition by, based on the same
          // dimension sources.
          c2 = con.prepareCall(
              "{ ? = call sys.dbms_aw.advise_partitioning_dimension(?,?)}");
          c2.registerOutParameter(1, Types.VARCHAR);
          c2.setString(2, opCubedo.getName());
          c2.setObject(3, dimSources);

          try {
            c2.execute();
            partDimName = c2.getString(1);

            c2.close();
            c2 = null;
          }
          catch (SQLException x) {
            // Error code 1403 (no data found) is treated as "cannot partition"; any other error is
            // rethrown to the catch below, which reports it without clearing the outcome.
            if (x.getErrorCode() == 1403) {
              // "no rows selected", not partitionable
              fNoPartition = true;
            }
            else {
              throw x;
            }
            c2.close();
          }

          // now determine the hierarchy and level to use
          if (!fNoPartition) {
            // not essential, but modify the default hierarchy as needed
            String partLvlName = new String();
            String partHierName = new String();

            CallableStatement c3;
            // Returns the name of the query column, such as " level2", that identifies the
            // partitioning level.
            c3 = con.prepareCall(
                "{ ? = call sys.dbms_aw.advise_partitioning_level(?,?)}");
            c3.registerOutParameter(1, Types.VARCHAR);
            c3.setString(2, opCubedo.getName());
            c3.setObject(3, dimSources);
            c3.execute();
            String colname = c3.getString(1);
            Logger.logDebug(
                    "SparsityAdvisor", "Level Partition Column is " + colname);
            if (colname != null && colname.length() > 0) {
              // Cuts the name after its sixth character and parses the rest as the level number;
              // for " level2" this yields 2. A non-numeric remainder throws NumberFormatException,
              // which the catch below reports.
              int iLevel = Integer.parseInt(colname.substring(6));

              // traverse all dimensions, looking for the partitioning dim and its default hier
              for (Iterator iter = opCubedo.getDimensionDOs().iterator();
                   iter.hasNext(); ) {
                UDimensionDO dimDO = (UDimensionDO) iter.next();
                String dimname = dimDO.getName();
                // Matches the advised dimension name without regard to case, then uses only that
                // dimension's first default hierarchy.
                if (dimname.equalsIgnoreCase(partDimName)) {
                  for (Iterator iter2 = dimDO.getHierarchyDOs().iterator();
                       iter2.hasNext(); ) { //Hierarchies
                    UHierarchyDO hierDO = (UHierarchyDO) iter2.next();
                    if (hierDO.getIsDefault()) {
                      // note, the advisor returns the partitioning hierarchy
                      fFound = true;
                      int levelNum = hierDO.getHierarchyLevelDOs().size();
                      //reverse the levels (from bottom to top dimtree requires this )
                      UHierarchyLevelDO[] aHierlvl = new UHierarchyLevelDO[
                          levelNum];
                      List hierlvls = hierDO.getHierarchyLevelDOs();
                      int m = 0;
                      // Reverses the levels the same way as the query builder, so iLevel indexes
                      // the same order as the level0, level1 aliases. With YEAR, QUARTER, MONTH,
                      // iLevel 0 selects MONTH and iLevel 1 selects QUARTER.
                      for (int idx = levelNum - 1; idx >= 0; idx--) {
                        aHierlvl[idx] = (UHierarchyLevelDO) hierlvls.get(m++);
                      }
                      // traversal loop ..
                      int levelNo = 0;
                      for (int lev = 0; lev < levelNum; lev++) {
                        UHierarchyLevelDO hierlvl = aHierlvl[lev];
                        if (levelNo == iLevel) {
                          partLvlName = hierlvl.getName();
                          // The hierarchy name is read from the matched level's own hierarchy
                          // object.
                          partHierName = hierlvl.getHierarchyLevel().
                              getLevelHierarchy().getName();
                          break;
                        }
                        levelNo++;
                      } //traversal loop ....
                      // Only the first default hierarchy of the matching dimension is examined.
                      break;
                    }
                  }
                }
              }

              // If iLevel is beyond the hierarchy's level count, no level matches and both names
              // keep their previous values.
              if (fFound && partLvlName.length() > 0) {
                setLevelName(partLvlName);
                setHierarchyName(partHierName);
              }
            }
            c3.close();
          }
        }
        catch (Exception e) {
          e.fillInStackTrace();
          Logger.logError("SparsityAdvisor", e);
          MiscUtils.showError(e);
        }
      }

      // Reached on success and also after partitioning or advice-table errors, which do not abort
      // the method.
      long endTime = System.currentTimeMillis();
      Logger.logDebug("SparsityAdvisor",
                      "Successful Run in: " + (endTime - startTime) / 1000.0 +
                      " seconds");
    }
    catch (Exception e) {
      // Catches validation exceptions, SQL errors from advise_sparsity and any other failure in
      // the main flow; only this path and the validation returns clear the outcome.
      m_sparsityOutcome = false;
      Logger.logError("SparsityAdvisor", e);
      MiscUtils.showError(e);
    }
  }

  // accessors for partitioning advice


  public boolean getSparsityOutcome(){
    // False after any validation stop or exception caught by the outer handler; true otherwise,
    // including runs where advice-table setup or partition advice failed.
    return m_sparsityOutcome;
  }

  public void setLevelName(String name){
    m_levelName = name;
  }
  /**
   * Null unless partitioning advice ran and matched a level; getHierarchyName follows the same
   * rule.
   */
  public String getLevelName(){
    return m_levelName;
  }
  public void setHierarchyName(String name){
    m_hierarchyName = name;
  }
  public String getHierarchyName(){
    return m_hierarchyName;
  }

  /**
   * Null or empty names are rejected, as are names containing a space, comma or parenthesis.
   * Example: "PROD_ID" passes, while "UPPER(PROD_ID)" and "PROD ID" fail.
   */
  private boolean isColumnSupported(String column) {
    if (column != null && column.length() > 0) {
      if (column.indexOf(" ") != -1 ||
          column.indexOf(",") != -1 ||
          column.indexOf("(") != -1 ||
          column.indexOf(")") != -1) {
        return false;
      }
      else {
        return true;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Scans measures in order and returns the source table name of the first mapping that is a plain
   * column expression. The name has no schema prefix. An empty string means no column-mapped
   * measure exists, which callers treat as "not ambiguous".
   */
  private String getFactTableNameFromMeasures( UCubeMapDO  curCubeMapDO ){
    String factTableName = new String("");
    //Check the Measure DO, locate a measure with a column mapping.
    //The table that this column is mapped to is taken as the fact table

    //Look for a measureDO with a column mapping ...
    List measureDOs = curCubeMapDO.getMeasureDOs();
    if( measureDOs.size() > 0 ){
      boolean columnMapinfFound = false;
      for (Iterator measureIter = measureDOs.iterator(); measureIter.hasNext(); ) {
        UMeasureMapDO measureMapDO = (UMeasureMapDO) measureIter.next();
        List measuremaps = curCubeMapDO.getMeasureMaps( measureMapDO );
          for( Iterator mapiter= measuremaps.iterator(); mapiter.hasNext(); ){
            UModelMapDO curModelMapDO = (UModelMapDO )mapiter.next();
            if( curModelMapDO.isColumnExpression() ){
              //check if this one is not an expression
              factTableName = curModelMapDO.getSourceTableName();
              columnMapinfFound = true;
              break;
            }
          }
        // The flag carries the inner loop's success out to stop the outer measure loop as well.
        if( columnMapinfFound == true ){
          //found the column map info, no need to look further ... scanning the measures ...
          break;
        }
      }
    }
    return factTableName;
  }
}
