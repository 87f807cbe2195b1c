/*
 * Resolves AW object names for logical names through dbms_aw_utilities functions, called with
 * callable statements prepared on the data provider's connection, and caches each answer per AW
 * and logical name. Before an uncached lookup it maps the AW view name to its workspace with
 * get_workspace_name and attaches that workspace by running the DML ATTACH program through
 * dbms_aw.execute. It remembers views and attached names, so each is handled once. If preparing
 * the object-name statement fails, every lookup returns null.
 */
package oracle.express.aw;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;

/**
 * AWMetadataLookup looks up OLAP Server names given Analytic Workspace names
 */
public final class AWMetadataLookup
{
    private DataProvider m_DataProvider = null;
    /**
     * Key "AWName logicalName" maps to an object name; a stored null is indistinguishable from a
     * miss, so that pair is looked up again on the next call.
     */
    private Map m_LookupMap = new HashMap();


    private CallableStatement awObjectNameStmt =null;
    private CallableStatement awNameStmt =null;

    private Collection attachedAW    = new ArrayList();
    /**
     * View name to workspace name; only non-null workspaces are stored.
     */
    private HashMap awViewMap=new HashMap();

    public AWMetadataLookup(DataProvider dataProvider)
    {
        try
        {
           m_DataProvider = dataProvider;

            OracleConnection connection = getDataProvider().getConnection();

            // Out parameter 1 is read as CHAR; parameters 2 and 3 take the AW name and the logical
            // name.
            awObjectNameStmt = connection.prepareCall("{ ? = call dbms_aw_utilities.get_aw_object_name(?, ?) }");
            awObjectNameStmt.registerOutParameter(1, java.sql.Types.CHAR);

            awNameStmt = connection.prepareCall("{ ? = call dbms_aw_utilities.get_workspace_name(?) }");
            awNameStmt.registerOutParameter(1, java.sql.Types.CHAR);

        }
        catch (SQLException e)
        {
            // initialization of awObjectNameStmt failed,
            // return null from lookup
        }

    }

    /**
     * Queries only on a map miss and only when the statement was prepared; a view with no
     * workspace is queried again each time, and SQL errors leave it unmapped.
     */
    protected void prepareForView(String awview) {
        try {
            String workspace = (String) awViewMap.get(awview);
            if (workspace == null && awNameStmt != null) {

                awNameStmt.setString(2, awview);
                awNameStmt.execute();

                workspace = awNameStmt.getString(1);

                if (workspace != null) {
                    awViewMap.put(awview, workspace);
                    attachAW(workspace);
                }
            }
        }
        catch (SQLException ex){

        }
    }

    protected void closeStatement(Statement statement) {
        try {
            if (statement != null)
                statement.close();
        } catch (SQLException e) {
            /* ignored */
        }
    }

    /**
     * Requires the ATTACH DML program to exist in the session already.
     */
    protected void attachAW (String awName)
    {

        awName = removePrefix(awName,'.');

        if (attachedAW.contains(awName))
            return;

        // Workspace isn't already attached, attach it
        Statement statement = null;
        try
        {
            OracleConnection connection = getDataProvider().getConnection();
            statement = connection.createStatement();

            // The name sits inside a SQL string literal, so its quotes are doubled: SALESAW gives
            // dbms_aw.execute('__AWG.ATTACH(''SALESAW'')').
            statement.execute("{ call dbms_aw.execute('" + AWHelper.ATTACHAW_PROGNAME + "(''" + awName + "'')') }");

            // Recorded only after the call succeeds, so a failed attach is retried next time.
            attachedAW.add(awName);

        }
        catch (SQLException e)
        {
            // attach failed, so discard this aw
            return;
        }
        finally
        {
            closeStatement(statement);
        }

    }

    /**
     * Returns the DataProvider used to perform the lookups.
     * @return the datasource used to perform the lookups.
     */
    protected DataProvider getDataProvider()
    {
        return m_DataProvider;
    }

    private Map getLookupMap()
    {
        return m_LookupMap;
    }

    /**
     * Cuts at the first occurrence only: "A.B.C" gives "B.C", and text without the prefix
     * character is returned unchanged; null input throws.
     */
    public static String removePrefix(String awIdentifier,char prefix)
    {
        int index = awIdentifier.indexOf(prefix);
        if (index >= 0)
        {
            awIdentifier = awIdentifier.substring(index + 1);
        }
        return awIdentifier;
    }

    private String lookupAWObjectName(String AWName, String logicalName)
    {
        AWName = removePrefix(AWName,'.');

        // Ensures the workspace behind the view is attached before the object name is looked up.
        prepareForView(AWName);

       try
        {
            awObjectNameStmt.setString(2, AWName);
            awObjectNameStmt.setString(3, logicalName);
            awObjectNameStmt.execute();

            // Drops everything up to the first '!', so "SALESAW!TIME" gives "TIME"; a null result
            // throws here and is returned as null.
            return removePrefix(awObjectNameStmt.getString(1),'!');
        }
        // if we catch an exception, then return null
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Retrieves the name of the AW object associated with logicalName
     * from the dbms_aw_utilities package, caching the result.
     */
    public String getAWObjectName(String AWName, String logicalName)
    {
        // "SALESAW" and "TIME" give the key "SALESAW TIME".
        String cacheKey = AWName+" "+logicalName;
        String objectName = (String)getLookupMap().get(cacheKey);

        if (null == objectName)
        {
            objectName = lookupAWObjectName(AWName,logicalName);
            getLookupMap().put(cacheKey, objectName);
        }

        return objectName;
    }

}
