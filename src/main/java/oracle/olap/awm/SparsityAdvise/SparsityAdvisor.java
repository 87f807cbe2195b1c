/*
 * Builds a description of each cube dimension's source data, then calls the database's DBMS_AW
 * sparsity advisor with it so the advice is written to the aw_sparsity_advice table. When the fact
 * dimension is RAD visible, it also asks for a partitioning level. Both constructors pick the
 * first hierarchy of each dimension and run the whole analysis at once in invokeSparsityAdvisor,
 * so results can be read right after construction through getSparsityOutcome and getLevelName.
 * Errors in the main block are logged and shown to the user, and they set the outcome flag to
 * false instead of propagating. The static sparsityTable field is shared by all instances and
 * decides which form of the table-creation procedure is called.
 */
package oracle.olap.awm.SparsityAdvise;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionKeySourceExpression;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.HierarchicalParentSourceExpression;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.SourceColumn;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.sql.CHAR;
import oracle.sql.CharacterSet;

public class SparsityAdvisor {
    /**
     * Advice modes for the fourth argument of advise_sparsity.
     */
    private static int ADVICE_DEFAULT = 0;
    private static int ADVICE_FAST    = 1;
    private static int ADVICE_FULL    = 2;
    /**
     * Dimension types stored in each dimension source's dimtype and chosen by the kind of
     * hierarchy found.
     */
    private static int NO_HIER        = 0;
    private static int MEASURE        = 1;
    private static int HIER_PARENTCHILD = 2;
    private static int HIER_LEVELS      = 3;
    /**
     * Partition modes for a dimension source's partby and the fifth argument of advise_sparsity;
     * PARTBY_DEFAULT is sent when isRADVisible is true and PARTBY_NONE otherwise.
     */
    private static int PARTBY_DEFAULT    = 0;
    private static int PARTBY_NONE       = 1;
    private static int PARTBY_FORCE      = Integer.MAX_VALUE;
    /**
     * Partitioning level returned by advise_partitioning_level; it stays null unless isRADVisible
     * is set and that call returns a non-null name.
     */
    private String m_levelName = null;
    /**
     * Shared by all instances: when it is null, the result table is created by the no-argument
     * procedure, otherwise its value is passed as the table name.
     */
    private static String  sparsityTable;
    /**
     * Starts true and becomes false only when the outer try in invokeSparsityAdvisor catches an
     * exception; failures in table creation, truncation and partition advice are logged without
     * changing it.
     */
    private boolean m_sparsityOutcome = true;

    /**
     * Collects the first hierarchy of every dimension that has one and runs the advisor without
     * partition advice; dimensions with no hierarchy are left out of the list and are later
     * treated as NO_HIER.
     */
    public SparsityAdvisor(Connection con, Cube cube) {
        // Use the first hierarchy of each dimension
        Vector hierarchies = new Vector(0);
        for (Iterator iter = cube.getCubeDimRefs().iterator(); iter.hasNext();) {
            CubeDimRef cubeDimRef = (CubeDimRef) iter.next();
            if (cubeDimRef.getDimension().getHierarchies().size() > 0)
                hierarchies.add(cubeDimRef.getDimension().getHierarchies().elementAt(0));
        }
        invokeSparsityAdvisor(con, cube, hierarchies, false);
    }

    /**
     * Selects hierarchies the same way as the two-argument constructor; isRADVisible adds partby
     * defaults and a partitioning-level request.
     */
    public SparsityAdvisor(Connection con, Cube cube, boolean isRADVisible) {
        // Use the first hierarchy of each dimension that has one.
        //If fact dimension is RAD visible, calculate
        //partitioning level also.
        Vector hierarchies = new Vector(0);
        for (Iterator iter = cube.getCubeDimRefs().iterator(); iter.hasNext();) {
            CubeDimRef cubeDimRef = (CubeDimRef) iter.next();
            Dimension dim = cubeDimRef.getDimension();
            if( dim.getHierarchies().size() == 0) {
                continue;
            }
            hierarchies.add(dim.getHierarchies().elementAt(0));
        }

        if (isRADVisible) {

            invokeSparsityAdvisor(con, cube, hierarchies, true);
        } else {
            invokeSparsityAdvisor(con, cube, hierarchies, false);
        }
    }

    /**
     * For each cube dimension, builds a DbmsAwDimensionSourceT whose type, partby setting and
     * SELECT text depend on whether its hierarchy is level based, parent-child or value, or
     * absent. It packs these into DimSources, creates and truncates the advice table, then calls
     * advise_sparsity and, when isRADVisible is true, advise_partitioning_level. A second
     * hierarchy owned by the same dimension raises an exception that the outer handler catches.
     */
    public void invokeSparsityAdvisor(Connection con, Cube cube, Vector hierarchies, boolean isRADVisible) {
        // Get structure graph for the given cube and set multiple dim sources
        try {
            long start = System.currentTimeMillis();

            // Every name and SQL text sent to the database is wrapped in a CHAR using the ASCII
            // character set.
            CharacterSet defaultCharSet = CharacterSet.make(CharacterSet.ASCII_CS);
            // Find dims mapped to cube

            if (cube.getSourceMapGroup().size() == 0) {
                throw new RuntimeException(ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_MAPPINGERROR.MESSAGE"));
            }
            // Only the first cube map group is used; its key maps give the fact column for each
            // dimension.
            Vector mapped_dims = ((CubeMapGroup) cube.getSourceMapGroup().elementAt(0)).getKeyMaps();
            String tablename;
            // The fact table name is the first key map's column without the text after the last
            // dot, e.g. SALES_FACT.TIME_ID gives SALES_FACT; it becomes the first argument of
            // advise_sparsity.
            String fullTableName = ((SourceColumn)((CubeDimensionSourceExpression)mapped_dims.elementAt(0)).getSourceColumns().elementAt(0)).getColumn();
            tablename = fullTableName.substring(0, fullTableName.lastIndexOf("."));
            // Entries are filled in cube-dimension order, with dimSourceCount pointing at the next
            // free slot.
            DbmsAwDimensionSourceT dimSrc[] = new DbmsAwDimensionSourceT[mapped_dims.size()];
            int dimSourceCount = 0;
            for (Iterator iter = cube.getCubeDimRefs().iterator(); iter.hasNext();) {
                CubeDimRef map = (CubeDimRef) iter.next();
                Dimension dim  = map.getDimension();

                // Find the source column mapped to this dimension
                String colname = null;
                // Matches a key map to this dimension by object identity; a map with no dimension
                // is credited to the owner of its first level, and colname stays null if no map
                // matches.
                for (Iterator iter2 = mapped_dims.iterator(); iter2.hasNext(); ) {
                    CubeDimensionSourceExpression cube_dim_exp = (CubeDimensionSourceExpression) iter2.next();
                    Dimension mapped_dim = cube_dim_exp.getDimension();
                    if (mapped_dim == null) {
                        mapped_dim = (Dimension)((Level) cube_dim_exp.getLevels().elementAt(0)).getOwner();
                    }
                    if (mapped_dim == dim) {
                        String fullColumnName = ((SourceColumn)cube_dim_exp.getSourceColumns().elementAt(0)).getColumn();
                        // Keeps only the part after the last dot, e.g. SALES_FACT.TIME_ID gives
                        // TIME_ID.
                        colname = fullColumnName.substring( fullColumnName.lastIndexOf(".")+1);
                        break;
                    }
                }
                // Find if there are any hierarchies associated with this dim
                Vector dimHierarchies = new Vector(0);
                // Only hierarchies owned by this exact dimension object count, and the branch
                // below depends on how many are found.
                for (Iterator hierIter = hierarchies.iterator(); hierIter.hasNext();) {
                    Hierarchy hier = (Hierarchy) hierIter.next();
                    if (hier.getOwner() != null &&
                        hier.getOwner() == dim) {
                        dimHierarchies.add(hier);
                    }
                }

                // Process through all levels in hierarchy
                if (dimHierarchies.size() == 1) {
                    Hierarchy hier = (Hierarchy) dimHierarchies.elementAt(0);
                    // Hierarchy type names are compared without regard to case.
                    if (hier.getType().equalsIgnoreCase("LEVEL")) {
                        // Level based hierarchy
                        // Traverse the structure map to get the all tables
                        int hierarchy_size = hier.getHierarchyLevels().size();
                        // parameter = char[] of hierarchy levels
                        CHAR hier_cols[] = new CHAR[hierarchy_size];
                        DbmsAwDimensionSourceT dimensionSource = new DbmsAwDimensionSourceT();

                        dimensionSource.setDimname(new CHAR(dim.getName(), defaultCharSet));
                        dimensionSource.setColumnname(new CHAR(colname, defaultCharSet));
                        dimensionSource.setDimtype(new BigDecimal(HIER_LEVELS));
                        if (isRADVisible) {
                            dimensionSource.setPartby(new BigDecimal(PARTBY_DEFAULT));
                        }
                        else
                            dimensionSource.setPartby(new BigDecimal(PARTBY_NONE));

                        //Generate select column
                        StringBuffer selectCols = new StringBuffer();
                        StringBuffer fromTables = new StringBuffer();
                        StringBuffer whereCondition = new StringBuffer();
                        String previousSchemaName = null;
                        String previousParentCol = null;
                        //generate star join condition
                        // For level based hierarchy, start with the highest level
                        int counter = 0;
                        // Walks the level list from its end to its start, so the last association
                        // gets alias level0, the one before it level1, and so on; hier_cols
                        // follows the same order.
                        for (int i = hierarchy_size-1; i >= 0; i-- ) {
                            // Find structure map for this level
                            HierarchyLevelAssociation hierLevel = (HierarchyLevelAssociation) hier.getHierarchyLevels().elementAt(i);
                            // Every level must have a mapping, otherwise the run stops with the
                            // mapping error message.
                            if (hierLevel.getSourceMapGroup().size() == 0) {
                                throw new RuntimeException(ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_MAPPINGERROR.MESSAGE"));
                            }
                            //Assume that only one structure map is defined.
                            DimensionMapGroup structureMap = (DimensionMapGroup) hierLevel.getSourceMapGroup().elementAt(0);
                            DimensionKeySourceExpression keyMap = structureMap.getKeyMap();
                            HierarchicalParentSourceExpression parentMap = structureMap.getParentMap();

                            // This is the current column
                            String formattedColumnName = " level"+counter;
                            String fullColumnName = ((SourceColumn) keyMap.getSourceColumns().elementAt(0)).getColumn();
                            String fullParentColumnName = null;
                            if( parentMap != null)
                                 fullParentColumnName = ((SourceColumn) parentMap.getSourceColumns().elementAt(0)).getColumn();

                            //lastIndexOf gets the last index of ".", as the
                            //catalog name is not expected
                            String schemaName = fullColumnName.substring(0, fullColumnName.lastIndexOf("."));
                            // parameter = a comma separated list of fully qualified database columns
                            // format of each column is <schema>.<table>.<column>
                            // now generate from clause
                            //Compare the current schemaName against the previous, if they are different, generate
                            //the where clause
                            if ((previousSchemaName != null) && (!previousSchemaName.equalsIgnoreCase(schemaName))) {
                                // generate where clause
                                if (parentMap != null) {
                                    // When the table changes, the new level's key column is joined
                                    // to the parent column of the level processed just before,
                                    // e.g. T1 with parent T1.PARENT_ID followed by T2 with key
                                    // T2.ID adds T2.ID = T1.PARENT_ID; a level with no parent map
                                    // adds its table without a join.
                                    String whereString = fullColumnName + " = " + previousParentCol;
                                    if (whereCondition.length() == 0)
                                        whereCondition.append(whereString);
                                    else
                                        whereCondition.append(" and " + whereString);
                                }
                                //Generate from clause
                                fromTables.append(", " + schemaName);
                            } else {
                                // The first level starts the FROM list; a later level in the same
                                // table as the one before adds nothing to it.
                                if ((previousSchemaName == null) && (fromTables.length() == 0)) {
                                    fromTables.append(schemaName);
                                }
                            }
                            // generate select
                            String selectString = fullColumnName + formattedColumnName;
                            // The alias begins with a space, so the select entry reads like T1.COL
                            // level0, and that same spaced text becomes the hierarchy column name
                            // in hier_cols.
                            if (selectCols.length() == 0)
                                selectCols.append(selectString);
                            else
                                selectCols.append(", " + selectString);
                            CHAR col = new CHAR(formattedColumnName, defaultCharSet);
                            hier_cols[counter++] = col;
                            // Carried into the next iteration so that a table change can join to
                            // the parent column of the level just handled.
                            previousSchemaName = schemaName;
                            previousParentCol = fullParentColumnName;
                        }
                        // Produces text such as SELECT T1.A level0, T1.B level1 from T1, or with a
                        // second table added after a comma and joined in the where clause.
                        StringBuffer sourceval = new StringBuffer("SELECT ");
                        sourceval.append(selectCols.toString());
                        sourceval.append(" from " + fromTables.toString());
                        if (whereCondition.length() > 0) {
                            sourceval.append(" where " + whereCondition.toString());
                        }

                        // Add hierarchy cols to dimension source
                        DbmsAwColumnlistT hc = new DbmsAwColumnlistT(hier_cols);
                        dimensionSource.setSourcevalue(new CHAR(sourceval, defaultCharSet));
                        dimensionSource.setHiercols(hc);
                        // Add dimension source to array
                        dimSrc[dimSourceCount++] = dimensionSource;
                    }
                    else if (hier.getType().equalsIgnoreCase("PARENTCHILD") ||
                             (hier.getType().equalsIgnoreCase("VALUE"))) {
                        // Parent/child type: select the key column and the parent column
                        int hierarchy_size = 2;
                        // Parent-child and value hierarchies give exactly two columns: the key as
                        // level0 and the parent as level1.
                        CHAR hier_cols[] = new CHAR[hierarchy_size];
                        DbmsAwDimensionSourceT dimensionSource = new DbmsAwDimensionSourceT();
                        dimensionSource.setDimname(new CHAR(dim.getName(), defaultCharSet));
                        dimensionSource.setColumnname(new CHAR(colname, defaultCharSet));
                        dimensionSource.setDimtype(new BigDecimal(HIER_PARENTCHILD));
                        // Partby is PARTBY_NONE here whatever the value of isRADVisible.
                        dimensionSource.setPartby(new BigDecimal(PARTBY_NONE));

                        //Generate select column
                        StringBuffer selectCols = new StringBuffer();
                        StringBuffer fromTables = new StringBuffer();
                        StringBuffer whereCondition = new StringBuffer();
                        String previousSchemaName = null;
                        int counter = 0;
                        //start with a single hierarchy maybe need a way to resolve
                        if (hier.getSourceMapGroup().size() == 0) {
                            // For this type, the mapping comes from the hierarchy itself rather
                            // than from its levels.
                            throw new RuntimeException(ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_MAPPINGERROR.MESSAGE"));
                        }
                        DimensionMapGroup structureMap = (DimensionMapGroup) hier.getSourceMapGroup().elementAt(0);
                        DimensionKeySourceExpression keyMap = structureMap.getKeyMap();
                        HierarchicalParentSourceExpression parentMap = structureMap.getParentMap();

                        // This is the current column
                        String formattedColumnName = " level"+counter;
                        String fullParentColumnName = null;
                        String fullColumnName = ((SourceColumn) keyMap.getSourceColumns().elementAt(0)).getColumn();
                        if( parentMap != null)
                             fullParentColumnName = ((SourceColumn) parentMap.getSourceColumns().elementAt(0)).getColumn();

                        //lastIndexOf gets the last index of ".", as the
                        //catalog name is not expected
                        String schemaName = fullColumnName.substring(0, fullColumnName.lastIndexOf("."));
                        String childSchemaName = fullColumnName.substring(0, fullColumnName.lastIndexOf("."));

                        // Compare the current schemaName against the previous, if they are different, generate
                        //  the where clause
                        if (schemaName != null) {  // default table name provided
                            // The FROM list holds the key column's table.
                            if (fromTables.length() == 0)
                                fromTables.append(schemaName);
                        } // if not use the first column table name
                        if ((schemaName != null) &&
                            (!schemaName.equalsIgnoreCase(childSchemaName))) {
                            // generate where clause
                            String whereString = fullColumnName + " = " + previousSchemaName;
                            if (whereCondition.length() == 0)
                                whereCondition.append(whereString);
                            else
                                whereCondition.append(" and " + whereString);
                            //Generate from clause
                            fromTables.append(", " + childSchemaName);
                        } else {
                            if ((schemaName == null) && (fromTables.length() == 0)) {
                                fromTables.append(childSchemaName);
                            }
                        }
                        // generate select
                        String selectString = fullColumnName + formattedColumnName;
                        if (selectCols.length() == 0)
                            selectCols.append(selectString);
                        else
                            selectCols.append(", " + selectString);
                        CHAR col = new CHAR(formattedColumnName, defaultCharSet);
                        hier_cols[counter++] = col;

                        // This is the current column
                        formattedColumnName = " level"+counter;
                        // select parentColumn level1
                        String parentString = fullParentColumnName + formattedColumnName;
                        if (selectCols.length() == 0)
                            selectCols.append(parentString);
                        else
                            selectCols.append(", " + parentString);
                        col = new CHAR(formattedColumnName, defaultCharSet);
                        // counter is not advanced again, because index 1 is the last slot of the
                        // two-element array.
                        hier_cols[counter] = col;

                        StringBuffer sourceval = new StringBuffer("SELECT ");
                        sourceval.append(selectCols.toString());
                        sourceval.append(" from " + fromTables.toString());
                        if (whereCondition.length() > 0) {
                            sourceval.append(" where " + whereCondition.toString());
                        }
                        // Add hierarchy cols to dimension source
                        DbmsAwColumnlistT hc = new DbmsAwColumnlistT(hier_cols);
                        dimensionSource.setSourcevalue(new CHAR(sourceval, defaultCharSet));
                        dimensionSource.setHiercols(hc);
                        // Add dimension source to array
                        dimSrc[dimSourceCount++] = dimensionSource;
                    }
                } else if (dimHierarchies.size() == 0) {
                    // Dimension source with no hierarchy info
                    CHAR hier_cols[] = new CHAR[2];
                    // A dimension without a hierarchy is typed NO_HIER, and its partby follows
                    // isRADVisible as for level hierarchies.
                    DbmsAwDimensionSourceT dimensionSource = new DbmsAwDimensionSourceT();
                    dimensionSource.setDimname(new CHAR(dim.getName(), defaultCharSet));
                    dimensionSource.setColumnname(new CHAR(colname, defaultCharSet));
                    dimensionSource.setDimtype(new BigDecimal(NO_HIER));

                    if (isRADVisible) {
                        dimensionSource.setPartby(new BigDecimal(PARTBY_DEFAULT));
                    }
                    else {
                        dimensionSource.setPartby(new BigDecimal(PARTBY_NONE));
                    }

                    //Generate select column
                    StringBuffer selectCols = new StringBuffer();
                    StringBuffer fromTables = new StringBuffer();
                    StringBuffer whereCondition = new StringBuffer();
                    String previousSchemaName = null;

                    // Use the key column of the first level
                    Level lev = (Level)dim.getLevels().elementAt(0);
                    // Uses the first map group of the first level; a dimension with no levels or
                    // no mapping throws an index exception, which the outer handler catches.
                    DimensionMapGroup structureMap = (DimensionMapGroup)lev.getSourceMapGroup().elementAt(0);
                    DimensionKeySourceExpression keyMap = structureMap.getKeyMap();
                    String fullColumnName = ((SourceColumn) keyMap.getSourceColumns().elementAt(0)).getColumn();
                    Dimension dimension  = (Dimension)lev.getOwner();

                    //lastIndexOf gets the last index of ".", as the
                    //catalog name is not expected
                    String schemaName = fullColumnName.substring(0, fullColumnName.lastIndexOf("."));

                    if ((schemaName == null) && (fromTables.length() == 0)) {
                        fromTables.append(schemaName);
                    }
                    int counter = 0;
                    String formattedColumnName = " level"+counter;
                    // generate select
                    String selectString = fullColumnName+formattedColumnName;
                    if (selectCols.length() == 0)
                        selectCols.append(selectString);
                    else
                        selectCols.append(", " + selectString);
                    StringBuffer sourceval = new StringBuffer("SELECT ");
                    sourceval.append(selectCols.toString());
                    sourceval.append(" from " + fromTables.toString());
                    // Add dimension source to array
                    dimSrc[dimSourceCount++] = dimensionSource;
                } else {
                    // Two or more hierarchies owned by one dimension stop the run; the exception
                    // reaches the outer handler, which sets the outcome to false.
                    if (dimHierarchies.size() > 1) {
                        // Cannot handle multiple hierarchies for same dim
                        throw new RuntimeException("More than one hierarchy specified for dimension: "+dim.getName());
                    } else if (dimHierarchies.size() < 1) {
                        throw new RuntimeException("No hierarchy specified for dimension: "+dim.getName());
                    }
                }
            }

            // Wraps the per-dimension sources into the object passed to both advisor procedures.
            DimSources dimSources = new DimSources(dimSrc);

            try{
                //create result table
                if (sparsityTable == null) {
                    // Creates the result table; a failure here is only logged, and the run goes on
                    // to truncate and advise.
                    CallableStatement callable = con.prepareCall("{call sys.dbms_aw.sparsity_advice_table()}");
                    callable.executeUpdate();
                    callable.close();
                } else {
                    CallableStatement callable = con.prepareCall("{call sys.dbms_aw.sparsity_advice_table(?)}");
                    callable.setString(1, sparsityTable);
                    callable.executeUpdate();
                    callable.close();
                }
            } catch(Exception ex){
                Logger.logError("SparsityAdvisor", ex);
            }
            try{
                //truncate aw_sparsity_advice
                String sqlStmt =
                        "TRUNCATE" + " TABLE" + " aw_sparsity_advice" + " ";
                // Clears earlier rows so the table holds only this run's advice; any failure is
                // logged and the run continues.
                SQLWrapper.execute(con, sqlStmt);
            }catch(Exception ex){
                // ignore, if table does not exist
                Logger.logError("SparsityAdvisor", ex);
            }

            Statement analyticWorkspaceStatement = con.createStatement();

            // Runs an OLAP DML command through DBMS_AW.EXECUTE that sends its output unit to the
            // trace file unit before the advisor runs.
            analyticWorkspaceStatement.execute("call DBMS_AW.EXECUTE('POUTFILEUNIT = TRACEFILEUNIT')");
            analyticWorkspaceStatement.close();

            int advice = ADVICE_DEFAULT;
            int part_by = PARTBY_NONE;
            if (isRADVisible) {
                part_by = PARTBY_DEFAULT;
            }

            // Arguments are the fact table, cube name, dimension sources, advice mode and
            // partition mode; the results are read back from aw_sparsity_advice instead of being
            // returned.
            CallableStatement sparsity_advice = con.prepareCall("{call sys.dbms_aw.advise_sparsity(?,?,?,?,?)}");
            sparsity_advice.setString(1, tablename);
            sparsity_advice.setString(2, cube.getName());
            sparsity_advice.setObject(3, dimSources);
            sparsity_advice.setInt(4, advice);
            sparsity_advice.setInt(5, part_by);
            sparsity_advice.execute();
            sparsity_advice.close();

            //Advise on partion level
            if (isRADVisible) {
                try {
                    String levelName = new String();
                    // A function call whose VARCHAR result is the suggested partitioning level; it
                    // is stored only when non-null, and an error is logged and leaves m_levelName
                    // unchanged.
                    CallableStatement mc = con.prepareCall("{ ? = call sys.dbms_aw.advise_partitioning_level(?,?)}");
                    mc.registerOutParameter(1,Types.VARCHAR);
                    mc.setString(2, cube.getName());
                    mc.setObject(3,dimSources);
                    mc.execute();
                    levelName = mc.getString(1);
                    if (levelName != null) {
                        setLevelName(levelName);
                    }
                } catch (Exception err) {
                    // Errors here are logged and ignored
                     Logger.logError("SparsityAdvisor", err);
                }
            }

            long runtime = System.currentTimeMillis();
        } catch (Exception err) {
            // Any failure while building sources or calling advise_sparsity ends here: the outcome
            // becomes false and the error is logged and shown.
            m_sparsityOutcome = false;
            Logger.logError("SparsityAdvisor", err);
            MiscUtils.showError(err);
        }
    }
    /**
     * Read after construction to learn whether the advisor run finished without an error in its
     * main block.
     */
    public boolean getSparsityOutcome(){
		return m_sparsityOutcome;
	}
    public void setLevelName(String levelName) {
        m_levelName = levelName;
    }

    /**
     * Null when partition advice was not requested or returned no level.
     */
    public String getLevelName() {
        return m_levelName;
    }

    // Used for test cases
    public static void main(String args[]) {
        // Test entry point that connects, reads the first cube of a named analytic workspace, runs
        // the default advisor on it and reads back the advice rows.
        String host = "dbhost.example:1575:olapdb";
        String pass = "<password>";
        String id = "olapuser";
        String url = "";

        OracleConnection conn = null;
        try {
            DriverManager.registerDriver(new OracleDriver());
            // A host with no colon is used as an OCI alias, otherwise as a thin host:port:sid
            // string.
            if (host.indexOf(":") < 0) {
                url = "jdbc:oracle:oci:@" + host;
            } else {
                url = "jdbc:oracle:thin:@" + host;
            }
            conn = (OracleConnection)DriverManager.getConnection(url, id, pass);

            AWConnection awcon = new AWConnection(conn);
            // Reads the workspace definitions with the RO mode argument.
            AW awObj = AW.readAWDefinitions(awcon, "TXXSHORTDRIVER", "RO");

            Cube cube = (Cube) awObj.getCubes().elementAt(0);

            SparsityAdvisor spad = new SparsityAdvisor(conn, cube);

            // Queries the rows for this cube that the constructor's advisor call left in
            // aw_sparsity_advice.
            PreparedStatement statement = conn.prepareStatement("SELECT dimension, advice from aw_sparsity_advice where cubename = ?");
            statement.setString(1, cube.getName());
            ResultSet resultSet = statement.executeQuery();
            while(resultSet.next()){
                String dimension = (String) resultSet.getString(1);
                String advice = (String) resultSet.getString(2);
            }
            resultSet.close();
        } catch (Exception err) {
            Logger.logError("SparsityAdvisor.main", err);
            MiscUtils.showError(err);
        }
    }
}
