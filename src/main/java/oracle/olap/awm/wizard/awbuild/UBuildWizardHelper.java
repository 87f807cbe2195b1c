/*
 * Runs the cube build wizard for a navigator node and carries out the build it configures. It
 * first makes sure a CUBE_BUILD_LOG table and CUBE_BUILD_ID sequence exist in the user's schema,
 * adding any log columns the table lacks. It then turns the selected dimensions, cubes, measures
 * and cube scripts into one BuildProcess. That process can be written to a SQL script, run in this
 * session through the OLAP API on a background worker, or run as a DBMS_SCHEDULER job, in any
 * combination the wizard allows. The static nBuildID is set by the session build and the queue
 * path, and read by the results query. Smaller helpers parse date and time text into DescribeTime,
 * wrap text into a PL/SQL block that fills a temporary CLOB, and classify the nodes a build can
 * start from.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.express.idl.util.OlapiException;
import oracle.jdbc.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeNode;
import oracle.olap.awm.navigator.node.olapi.UCubeScriptNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionNode;
import oracle.olap.awm.navigator.node.olapi.UMeasureFolderNode;
import oracle.olap.awm.navigator.node.olapi.UMeasureNode;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olapi.data.source.BuildProperties;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.CompileCommand;
import oracle.olapi.syntax.GroupCommand;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.SimpleCommand;
import oracle.olapi.syntax.SolveCommand;
import oracle.olapi.syntax.SymmetricCondition;

/**
 * Holds only static helpers; the one piece of shared state is the static nBuildID field further
 * down.
 */
public class UBuildWizardHelper
{
    /**
     * Shows the wizard modally and does all build work only when it returns true; either way the
     * wait cursor set below is restored at the end. Most errors are logged and shown to the user
     * rather than thrown.
     */
    public static void runBuild(BaseNode sourceNode)
    {
        /** buildLog Table Structure */
        String[] log_Columns = new String[] {
            "BUILD_ID NUMBER",
            "SLAVE_NUMBER NUMBER",
            "STATUS VARCHAR2(10)",
            "COMMAND VARCHAR2(20)",
            "BUILD_OBJECT VARCHAR2(500)",
            "BUILD_OBJECT_TYPE VARCHAR2(10)",
            "OUTPUT CLOB",
            "AW VARCHAR2(30)",
            "OWNER VARCHAR2(30)",
            "PARTITION VARCHAR2(10)",
            "SCHEDULER_JOB VARCHAR2(100)",
            "TIME TIMESTAMP",
            "BUILD_SCRIPT CLOB",
            "BUILD_TYPE VARCHAR2(22)",
            "COMMAND_DEPTH NUMBER(2)",
            "BUILD_SUB_OBJECT VARCHAR2(30)",
            "REFRESH_METHOD VARCHAR2(1)",
            "SEQ_NUMBER NUMBER",
            "COMMAND_NUMBER NUMBER"};

        UBuildWizard  buildWiz      = new UBuildWizard(sourceNode);
        // The returned flag alone decides whether any build work runs; when false, the method only
        // sets and then restores the cursor.
        boolean       finishPressed = buildWiz.showInDialog(AwmFrame.getInstance());

        // Set before the finish check, so the cursor restore at the end of the method runs on
        // every path.
        sourceNode.getNavigator().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean runInQ = false;     // True when Run Now In Queue was chosen
        BuildProperties buildProps = null;

        Vector buildCnds = null;  // selected by wizard

        List buildItems = null;  // List of BuildItem objects
        Map bitcdoid2Measure = new HashMap();       // Keyed on Cube ID - Contains lists of measures per cube
        // Gets one entry per cube, added the first time a measure of that cube is seen, so it
        // keeps the order in which cubes first appear among the selected measures.
        List bitmCubes = new ArrayList();   // List of cube DO's
        List bitmCubesWithNoMeasures = new ArrayList();
        // Reused: first holds a cube's selected measures taken from the map, then is replaced by a
        // one-element list holding that cube's GroupCommand.
        List bit = new ArrayList();
        String targetSchema = new String();
        String mbitCube = new String();
        // Reassigned by every SQLWrapper call; each finally block closes the result set of
        // whichever call ran last.
        SQLParam schNameParam = null;
        Connection conn = sourceNode.getConnection();
        WorkspaceDO wkspDO;
        DataObject  srcDO  = sourceNode.getDataObject();
        BuildProcess bp     = null ;

        if ( srcDO instanceof WorkspaceDO )
            wkspDO = (WorkspaceDO)sourceNode.getDataObject();
        else
            wkspDO = ((UModelDO)sourceNode.getDataObject()).getWorkspaceDO();

        // The count comes back as text, so the string "0" means the log table is absent from the
        // current user's schema.
        String existCtAru = "select count(*) from user_tables where table_name = ?";
        // Lists the columns of the existing log table so missing ones can be added.
        String getColumnNames = "select column_name from user_tab_columns where table_name = ?";

        String queryGetTargetSchema = "select table_owner, table_name from all_synonyms "
                +"where synonym_name = ? and owner = (select user from dual) "
                +"union select table_owner, table_name from all_synonyms "
                +"where synonym_name = 'CUBE_BUILD_LOG' "
                +"and owner = 'PUBLIC'";
        if ( finishPressed )
        {
            buildProps = buildWiz.getBuildProperties();   /* BuildProperties object loaded */

            buildCnds = buildWiz.getBuildCandidates();     /* User selected build candidates */

            List cntArrayList = null;

            try {
                schNameParam = SQLWrapper.execute(conn,existCtAru, new SQLParam("CUBE_BUILD_LOG"));
                OracleResultSet tables = (OracleResultSet) schNameParam.getResultSet();
                String ctcnt = "";
                while (tables.next())
                    ctcnt = tables.getString(1);

                String insRec = "";

                // With no table, all entries are joined with commas inside parentheses; for
                // entries "A NUMBER", "B CLOB" the text becomes "CREATE TABLE
                // <schema>.CUBE_BUILD_LOG (A NUMBER,B CLOB)".
                if ( ctcnt.equalsIgnoreCase("0"))
                {
                    insRec = "CREATE TABLE " + sourceNode.getDatabaseDO().getSchema().getID() +
                            "." + "CUBE_BUILD_LOG" +" (";

                    for (int i = 0; i < log_Columns.length; i++)
                    {
                        insRec = insRec + log_Columns[i];

                        // Every entry but the last is followed by a comma; the last one closes the
                        // column list instead.
                        if (i < log_Columns.length-1)
                        {
                            insRec = insRec + ",";
                        }
                        else
                        {
                            insRec = insRec + ")";
                        }
                    }
                    schNameParam = SQLWrapper.execute(conn, insRec);

                    // The sequence is created only together with a new table; the queue path later
                    // reads CUBE_BUILD_ID.nextval from it to get a build ID.
                    schNameParam = SQLWrapper.execute(conn,"CREATE SEQUENCE " + sourceNode.getDatabaseDO().getSchema().getID() +
                            "." +"CUBE_BUILD_ID"
                            +" MINVALUE 1");
                }
                else
                {
                    schNameParam = SQLWrapper.execute(conn,getColumnNames, new SQLParam("CUBE_BUILD_LOG"));
                    OracleResultSet columns = (OracleResultSet) schNameParam.getResultSet();

                    cntArrayList = new ArrayList();

                    //get each column name
                    while (columns.next() )
                        cntArrayList.add(columns.getString(1));
                    //make sure all log columns are there
                    StringBuffer addNewColumnSQL = new StringBuffer(
                            "ALTER TABLE " + sourceNode.getDatabaseDO().getSchema().getID() +
                            "." +"CUBE_BUILD_LOG"+
                            " ADD (");                    
                    
                    // Works as a flag: once nonzero, each further missing column is preceded by a
                    // comma. If only OUTPUT and TIME were missing, the text becomes "ALTER TABLE
                    // <schema>.CUBE_BUILD_LOG ADD (OUTPUT CLOB,TIME TIMESTAMP)".
                    int numAdds = 0;
                    for (int i = 0; i < log_Columns.length; i++) {
                        // The name prefix is compared case-sensitively with the names the
                        // dictionary returns, so the upper-case spelling in log_Columns matters.
                        if (!cntArrayList.contains(log_Columns[i].substring(0, log_Columns[i].indexOf(" ")))) {
                            if (numAdds != 0) {
                                addNewColumnSQL.append(",");
                            }
                            numAdds = 1;                            
                           addNewColumnSQL = addNewColumnSQL.append(log_Columns[i]);
                        }
                    }
                    // The ALTER runs only when at least one column was found missing; a complete
                    // table is left as it is.
                    if (numAdds != 0)
                    {
                        addNewColumnSQL.append(")");
                        schNameParam = SQLWrapper.execute(conn,addNewColumnSQL.toString());
                    }
                }
            } catch (Exception e) {
                // A failure while preparing the log table is reported, but the method still goes
                // on to build.
                Logger.logError("Exception in UBuildWizardHelper.runBuild", e);
                MiscUtils.showError(e) ;
            }
            finally
            {
                if (schNameParam != null)
                    schNameParam.closeResultSet();
            }

            // Every selected object becomes a build item here, except measures. Measures are only
            // grouped per cube in this loop and turned into items in the next one.
            Iterator cndIter = buildCnds.iterator();
            buildItems = new ArrayList();

            while ( cndIter.hasNext() )
            {
                UModelDO mdo = (UModelDO)cndIter.next();   // Could be measure,cube,dim.
                if ( mdo instanceof UDimensionDO)
                {
                    UDimensionDO udo = (UDimensionDO)mdo;
                    // Determine if Synch will be run or not
                    if ( buildWiz.isLoadSynchOn(udo) )
                    {
                        buildItems.add(new BuildItem(udo.getDimension()));
                    }
                    else
                    {
                        List noSync = new ArrayList();
                        noSync.add(LoadCommand.NO_SYNCH);
                        noSync.add(CompileCommand.INSTANCE);
                        buildItems.add(new BuildItem(udo.getDimension(),
                                             new BuildSpecification("", noSync)));

                    }

                }
                else if (mdo instanceof UCubeDO )
                {

                    UCubeDO cdo = (UCubeDO)mdo;
                    // A selected cube is built as a whole, with no explicit specification.
                    buildItems.add(new BuildItem(cdo.getCube()));
                }
                else if ( mdo instanceof UMeasureDO )
                {
                    List mesList = new ArrayList() ;
                    UMeasureDO mdo1              = (UMeasureDO)mdo;
                    UCubeDO    cube_do_for_measure = mdo1.getCubeDO();

                    // The first measure of a cube starts a fresh list and queues the cube in
                    // bitmCubes; later measures of the same cube are appended to the list already
                    // stored under the cube's ID.
                    if ( bitcdoid2Measure.containsKey(cube_do_for_measure.getID()) )
                        mesList = (List)bitcdoid2Measure.get(cube_do_for_measure.getID());
                    else
                        bitmCubes.add(cube_do_for_measure);
                    mesList.add(mdo1);
                    bitcdoid2Measure.put(cube_do_for_measure.getID(),mesList);
                }
                else if ( mdo instanceof UCubeScriptDO )
                {
                    // A cube script supplies its own BuildSpecification, which is applied to the
                    // script's owning cube.
                    UCubeScriptDO cdo = (UCubeScriptDO)mdo;
                    UCubeDO      cube_do = cdo.getCubeDO();
                    BuildSpecification bs = cdo.getBuildSpecification();
                    buildItems.add(new BuildItem(cube_do.getCube() , bs));
                }
            }

            // now for each cube with measure create a build item with a group command.
            String cubeID = null;
            UMeasureDO mdo = null;
            Iterator cub_iter = bitmCubes.iterator();
            while ( cub_iter.hasNext() )
            {
                UCubeDO  cube   = (UCubeDO)cub_iter.next();
                // Assumes the cube's organization is an AWCubeOrganization; its default build
                // specification is the template for the group command.
                AWCubeOrganization  org  = (AWCubeOrganization)cube.getCube().getOrganization();

                BuildCommand[] orgBuildCommands = null ;
                BuildSpecification bldSpec = org.getDefaultBuildSpecification();
                orgBuildCommands = bldSpec.getCommands();
                // Both lists are empty, so the group command gets a symmetric condition with no
                // entries.
                SymmetricCondition symCon = new SymmetricCondition(new ArrayList() , new ArrayList()) ;
                List simpleCommands = new ArrayList();
                boolean nonSimpleCommandFound = false;
                // Keeps the default specification's SimpleCommand entries. If any other kind of
                // command appears, the whole list is replaced below by a synch load followed by a
                // solve.
                for ( int i = 0 ; i < orgBuildCommands.length ; i++ )
                {
                    if ( orgBuildCommands[i] instanceof SimpleCommand )
                        simpleCommands.add((SimpleCommand)orgBuildCommands[i]);
                    else
                        nonSimpleCommandFound = true;
                }

                if ( nonSimpleCommandFound == true)
                {
                    simpleCommands = new ArrayList();
                    simpleCommands.add(LoadCommand.SYNCH);
                    simpleCommands.add(SolveCommand.SOLVE);
                }

                bit = (List)bitcdoid2Measure.get(cube.getID());
                // When every measure of the cube was selected, the cube is built whole; for
                // example, 3 of 3 selected gives a plain BuildItem, while 2 of 3 gives a
                // GroupCommand limited to those 2 measures.
                if ( cube.getMeasureDOs().size() == bit.size())
                {
                    buildItems.add(new BuildItem(cube.getCube()));
                }
                else
                {
                    List selectedBaseMeasure = new ArrayList();
                    for (Iterator b = bit.iterator() ; b.hasNext() ;)
                    {
                        mdo =  (UMeasureDO)b.next();
                        // Each selected measure's metadata must be an MdmBaseMeasure, since the
                        // group command takes base measures.
                        selectedBaseMeasure.add((MdmBaseMeasure)mdo.getMeasure());
                    }

                    GroupCommand gc = new GroupCommand(simpleCommands , symCon , selectedBaseMeasure);
                    bit = new ArrayList();
                    bit.add(gc);
                    buildItems.add(new BuildItem(cube.getCube() , new BuildSpecification("",bit)));
                }

            }

            // Maintenance scripts carry their own build process.
            if ( srcDO instanceof UMntScriptDO )
            {
                // A maintenance script replaces everything gathered above; the build items
                // collected from the candidates are not used on this path.
                bp = ((UMntScriptDO) srcDO).getBuildProcess();
            }
            else
            {
                bp = new BuildProcess(buildItems) ;
            }
            // A final copy is needed so the anonymous worker below can read the process.
            final BuildProcess bp2 = bp;

            // Read here but used only when the job is scheduled in the queue.
            GregorianCalendar jobScheduleTime = buildWiz.getJobScheduleTime();
            BusyBarDialog bb = null;
            try
            {

                // Generate SQL Scripts
                if ( buildWiz.getGenerateSQL() )
                {
                    // Script generation is independent of the run options and can be combined with
                    // any of them.
                    generateSQLScripts(buildWiz,bp2);
                }

                if ( buildWiz.getRunNowInSession() )
                {
                    // Default busy title and message; workspace, dimension and cube nodes replace
                    // them with node-specific text that includes the object's name.
                    String dialogTitle = ResourceUtils.getString("BUILD_WIZARD.BUILD.BUSY.TITLE");
                    String msg = ResourceUtils.getString("BUILD_WIZARD.BUILD.BUSY.MESSAGE");
                    if (sourceNode instanceof WorkspaceNode) {
                        dialogTitle = ResourceUtils.getString(
                            "NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.BUILD_AW", sourceNode
                                .getDataObject().getName());
                        msg = ResourceUtils
                            .getString("IMPORT_WIZARD.PAGE.CREATE_WORKSPACE_OPTIONS.REFRESH_CUBE_AND_DIMENSIONS");
                    }
                    else if (sourceNode instanceof UDimensionNode) {
                        dialogTitle = ResourceUtils.getString(
                            "NAVIGATOR.POPUP_MENU.BUILD_DIMENSION.LABEL", sourceNode
                                .getDataObject().getName());
                        msg = ResourceUtils.getString(
                            "NAVIGATOR.MODELER.DIMENSION.BUILD.INPROGRESS.MESSAGE", sourceNode
                                .getDataObject().getName());
                    }
                    else if (sourceNode instanceof UCubeNode) {
                        dialogTitle = ResourceUtils.getString(
                            "NAVIGATOR.POPUP_MENU.BUILD_CUBE.LABEL", sourceNode.getDataObject()
                                .getName());
                        msg = ResourceUtils.getString(
                            "NAVIGATOR.MODELER.CUBE.BUILD.INPROGRESS.MESSAGE",
                                                           sourceNode.getDataObject().getName());
                    }

                    // final is req here.
                    final BuildProperties  bp3  = buildProps;
                    bb = new BusyBarDialog(AwmFrame.getInstance(), dialogTitle, msg);
                    final BusyBarDialog bb2 = bb;
                    // Runs the build off the event thread. Instead of throwing, construct returns
                    // any exception, so the caller can rethrow it after the modal dialog closes.
                    SwingWorker buildRunner  = new SwingWorker()
                    {
                        public Object construct()
                        {
                            try
                            {
                                //Run the Build Via DBMS_CUBE
                                String s = bp2.toSyntax();
                                // Write the Build properties
                                String propsStr =  "";

                                // These property lines feed only the debug log written just below.
                                propsStr = propsStr + "method=" + bp3.getRefreshMethod() + "\n";
                                propsStr = propsStr + "refresh_after_errors=" + bp3.getRefreshAfterErrors() + "\n";
                                propsStr = propsStr + "parallelism=" + bp3.getParallelism() + "\n";
                                propsStr = propsStr + "atomic_refresh=" + bp3.getAtomicRefresh() + "\n";
                                propsStr = propsStr + "automatic_order=" + bp3.getAutomaticOrder() + "\n";
                                propsStr = propsStr + "add_dimensions=" + bp3.getAddDimensions() + "\n";
                                propsStr = propsStr + "scheduler_job=" + bp3.getSchedulerJobName() + "\n";
                                propsStr = propsStr + "script=" + s + "\n";

                                Logger.logDebug("BuildWizardHelper.runBuild", "\n--- Build Start\n" + propsStr + "\n--- Build End\n");

                                // Drops the first six characters of the syntax text and doubles
                                // single quotes, so the rest fits inside a PL/SQL string literal;
                                // for example, it's becomes it''s.
                                String buildCmds = s.substring(6).replaceAll("'","''");
                                String refreshMethod_RM = bp3.getRefreshMethod();

                                // Quoted only when present; a null method concatenates as the bare
                                // word null, which reads as SQL NULL in the logged block.
                                if ( refreshMethod_RM!=null)
                                {
                                    refreshMethod_RM="'" + refreshMethod_RM + "'";
                                }

                                // Logs an anonymous block equivalent to this build for reference;
                                // the block text itself is not executed.
                                Logger.logSessionBuild("BEGIN\n"
                                    + "  DBMS_CUBE.BUILD(\n"
                                    + "    '" + buildCmds + "',\n"
                                    + "    " + refreshMethod_RM   + ", -- refresh method\n"
                                    + bp3.getRefreshAfterErrors() + ", -- refresh after errors\n"
                                    + "    " + bp3.getParallelism() + ", -- parallelism\n"
                                    + bp3.getAtomicRefresh() + ", -- atomic refresh \n"
                                    + bp3.getAutomaticOrder() + ", -- automatic order\n"
                                    + bp3.getAddDimensions() + "); -- add dimensions\n"
                                    + "END;\n"
                                    + "/\n"
                                );

                                 // Here's where we call the Build!
                                BuildResult result = new BuildResult();
                                // The actual build runs here, through the OLAP API data provider,
                                // with the process and properties; the outcome is written into
                                // result.
                                wkspDO.getDatabaseDO().getMetadataProvider().getDataProvider()
                                    .executeBuild(bp2,bp3,result);

                                // Stored in the static field so the results query built after the
                                // dialog closes can filter on it.
                                nBuildID = result.getBuildID();
                            }
                            catch (SQLException s)  { return s; }
                            catch (OlapiException s){ return s; }
                            catch (Exception s)     { return s; }
                            // Returning null is how construct signals success to the caller.
                            return null;
                        }
                        public void finished()
                        {
                            // Stopping the busy dialog ends the blocking startModal call below.
                            bb2.stop();
                        }

                    };
                    // do the work and show the dialog waiting
                    buildRunner.start();
                    // Blocks until finished stops the dialog, so get afterwards returns the value
                    // construct produced.
                    bb.startModal();

                    // A non-null result is the exception caught in the worker; rethrowing sends it
                    // to the outer catch, which logs it and shows it.
                    if ( (Exception)buildRunner.get() != null)
                    {
                        throw (Exception)buildRunner.get();
                    }
                    //query to get the results
                    String resultsSql = "SELECT TO_CHAR(V.BUILD_ID, '999') BUILD_ID, "+
                          "V.STATUS, "+
                           "RPAD(EXTRACT(HOUR FROM V.ELAPSED_TIME) || ' H '"+
              " || LPAD(EXTRACT(MINUTE FROM V.ELAPSED_TIME), 2) || 'M' || "+
             "TO_CHAR(EXTRACT(SECOND FROM V.ELAPSED_TIME), '09.90') || "+
             "'S', 15) ELAPSED, V.START_TIME, V.END_TIME, v.BUILD_OBJECT, v.COMMAND, c.output, c.build_script, "+
             "NVL(V.REFRESH_METHOD, ' ') REFRESH_METHOD, "+
             "v.OWNER, v.AW, v.BUILD_TYPE, v.PARTITION, "+
             "RPAD(NVL2(V.SLAVE_NUMBER, ('SLAVE #' || TO_CHAR(V.SLAVE_NUMBER)),'MASTER'), 10) PROCESS, "+
             "v.SCHEDULER_JOB "+
        "FROM (SELECT BUILD_ID, BUILD_TYPE, SLAVE_NUMBER, "+
               "RPAD(' ', COMMAND_DEPTH) || COMMAND COMMAND, "+
               "BUILD_OBJECT, "+
               "case upper(REFRESH_METHOD) when 'C' then 'COMPLETE' when '?' then 'FORCE' "+
                     "when 'F' then 'FAST' when 'P' then 'PARTITION CHANGE TRACKING' when 'S' then 'FAST SOLVE' else null end REFRESH_METHOD, "+
               "PARTITION, "+
               "CASE WHEN COUNT(*) = 1 THEN CURRENT_TIMESTAMP - MIN(TIME) "+
                  "ELSE MAX(TIME) - MIN(TIME) END ELAPSED_TIME, "+
               "MIN(TIME) START_TIME, "+
               "MAX(CASE WHEN STATUS = 'STARTED' THEN NULL ELSE TIME END) END_TIME, "+
               "MAX(STATUS) KEEP (DENSE_RANK LAST ORDER BY TIME) STATUS, "+
               "owner, "+
               "aw, "+
               "scheduler_job, "+
               "command_number, "+
               "seq_number "+
             "FROM CUBE_BUILD_LOG "+
             "GROUP BY BUILD_ID, BUILD_TYPE, COMMAND, COMMAND_DEPTH, "+
             "BUILD_OBJECT, REFRESH_METHOD, PARTITION, SLAVE_NUMBER, command_number, seq_number, owner, aw, scheduler_job"+
             ") V, cube_build_log c "+
             "where c.build_id = v.build_id "+
             "and c.time = v.end_time "+
            "and v.build_id = " + new Integer(nBuildID).toString() +
            " order by v.start_time";

                    // Shows the grouped log rows for this build in a query dialog.
                    QueryDialog.show(sourceNode.getConnection(),AwmFrame.getInstance(),  ResourceUtils.getString("BUILD_WIZARD.BUILD.RESULTS.TITLE"),resultsSql);
                    // Cleared so the finally block does not stop a dialog that has already been
                    // stopped.
                    bb = null;
                }
                // Remembered so that, after the job is created, only a run-now queue build commits
                // and detaches the workspace.
                if ( buildWiz.getRunNowInQ() )
                    runInQ = true;

                // Both queue options create a scheduler job; they differ only in the start date
                // passed to it.
                if (buildWiz.getRunNowInQ() || buildWiz.getRunScheduledInQ() )
                {
                    // The text "null" is later inserted unquoted, so unless a schedule time
                    // replaces it the job gets SQL NULL as its start date.
                    String jobDateTime = "null";
                    if (buildWiz.getRunScheduledInQ() )
                    {
                        Logger.logDebug("BuildWizardHelper.runBuild", "Time to run Job = " + jobScheduleTime.getTime());

                            String queryText = "";

                            String dateVal = new String();

                            // Builds "M-D-YYYY H:MI"; one is added to the month because Calendar
                            // months count from zero.
                            dateVal = (jobScheduleTime.get(Calendar.MONTH) + 1) + "-"  +
                                        jobScheduleTime.get(Calendar.DATE) + "-" +
                                        jobScheduleTime.get(Calendar.YEAR) + " " +
                                        jobScheduleTime.get(Calendar.HOUR_OF_DAY) + ":" +
                                        jobScheduleTime.get(Calendar.MINUTE);
                            // The zone offset in effect at the scheduled instant, converted from
                            // milliseconds to seconds and then written as hours:minutes; for
                            // example, 19800000 ms gives 19800 s, written as "05:30".
                            long offsets = jobScheduleTime.getTimeZone().getOffset(jobScheduleTime.getTime().getTime());
                            offsets = offsets/1000;
                            dateVal = dateVal +" "+String.format("%1$02d:%2$02d", offsets / 3600, Math.abs((offsets / 60) % 60));
                            // Lets the database turn the text into a zoned timestamp; its
                            // character form becomes the job's start date, and the last row read
                            // wins.
                            queryText = "select to_nchar(to_timestamp_tz('"+dateVal+"', 'MM-DD-YYYY HH24:MI TZH:TZM')) from dual";

                            schNameParam = null;
                            schNameParam = SQLWrapper.execute(sourceNode.getConnection(),queryText);

                            OracleResultSet tables = (OracleResultSet) schNameParam.getResultSet();

                            while (tables.next())
                                jobDateTime = tables.getString(1);

                    }

                    // getting build no
                    String queryBuildNO = "select "+ sourceNode.getDatabaseDO().getSchema().getID() +
                              ".CUBE_BUILD_ID.nextval from dual";
                    schNameParam = null;
                    schNameParam = SQLWrapper.execute(sourceNode.getConnection(),queryBuildNO);
                    OracleResultSet tables = (OracleResultSet) schNameParam.getResultSet();
                    while (tables.next())


                        nBuildID = tables.getInt(1);

                    // The same six-character strip and quote doubling as on the session path.
                    String s = bp.toSyntax();
                    // On this path the parallelism argument is the wizard's process number, not
                    // the parallelism in the build properties.
                    int procno = buildWiz.getBuildProcNumber();
                    String buildCmds = s.substring(6).replaceAll("'","''");

                    buildProps.setSchedulerJobName("OLAP$_" + new Integer(nBuildID).toString());

                    // Positional DBMS_CUBE.BUILD call: script, refresh method (null or quoted),
                    // refresh after errors, parallelism, atomic refresh, automatic order, add
                    // dimensions, job name.
                    String plsql = "BEGIN DBMS_CUBE.BUILD('"
                                    +buildCmds +  "', " + (buildProps.getRefreshMethod() == null ? "null" : "'" + buildProps.getRefreshMethod() + "'") + ", " + buildProps.getRefreshAfterErrors() + ", "
                                    + new Integer(procno).toString() + ", "  + buildProps.getAtomicRefresh() +
                                    ", " + buildProps.getAutomaticOrder() + ", " + buildProps.getAddDimensions()
                                    + ", '" + buildProps.getSchedulerJobName() + "'); END;";

                    // Quotes are doubled a second time because the whole block becomes a string
                    // literal inside CREATE_JOB; a quote in the build text goes from ' to '' to
                    // ''''.
                    plsql = plsql.replaceAll("'", "''");
                    // A real timestamp is quoted as a literal, while "null" stays bare so it is
                    // passed as SQL NULL.
                    if (!jobDateTime.equalsIgnoreCase("null"))
                        jobDateTime = "'"+jobDateTime+"'";
                    // CREATE_JOB arguments by position: job name, type plsql_block, the block, 0
                    // arguments, start date, no repeat interval, no end date, default job class,
                    // enabled, auto drop, and a comment holding schema.workspace.
                    String createJobSQL = "begin DBMS_SCHEDULER.CREATE_JOB('" + buildProps.getSchedulerJobName() + "', 'plsql_block', '"+
                                           plsql+ "', 0, " +
                                           jobDateTime+ ", null, null, 'DEFAULT_JOB_CLASS', true, true, '" +
                                          wkspDO.getSchema().getName() + "." + wkspDO.getName() + "'); end;";

                    // Creating the job runs on a plain JDBC statement on the node's connection
                    // rather than through SQLWrapper.
                    Statement statement2 = sourceNode.getConnection().createStatement();
                    statement2.executeUpdate(createJobSQL);
                    statement2.close();

                    // Commit and detach
                    if ( runInQ && (!(srcDO instanceof UMntScriptDO)) )
                    {
                        if( !buildWiz.getAttachmentMode().equalsIgnoreCase("ro"))
                           updateAndCommitWorkspace(sourceNode);

                        detachWorkspace(sourceNode);
                    }
                    // Tells the user the scheduler job name, which is built from the build ID.
                    MiscUtils.showMessage(MessageFormat.format(ResourceUtils.getString("BUILD_WIZARD.BUILD.JOB.NAME.MESSAGE"), buildProps.getSchedulerJobName()),
                                                ResourceUtils.getString("BUILD_WIZARD.BUILD.JOB.NAME.TITLE"));
                }
            }
            catch (Exception ex)
            {
                // A failure in any run path stops the remaining steps of that path, for example
                // job creation or detaching, and is logged and shown.
                Logger.logError("BuildWizardHelper.runBuild", ex);
                MiscUtils.showError(ex) ;
            }
            finally
            {
                if (schNameParam != null)
                    schNameParam.closeResultSet();
                // Non-null only when the session path failed after the busy dialog was created, so
                // the dialog is closed here.
                if (bb != null)
                {
                    bb.stop();
                }
                bb = null;

            }
        }


        // Restore the cursor

        Navigator nav =  sourceNode.getNavigator();

        // Runs on every path, including a cancelled wizard and a failed build.
        if (nav != null)
        {
            nav.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        return ;
    }

    /**
     * Writes the same DBMS_CUBE.BUILD call as an anonymous block ending in "/" to the wizard's
     * file, using the process number as parallelism. I/O errors are only logged and never reach
     * runBuild. An existing file is overwritten, because FileOutputStream truncates it.
     */
    private static void generateSQLScripts(UBuildWizard wizObj, BuildProcess pbProcess) {
        String fileName = wizObj.getSQLFileName();
        String buildTM  = pbProcess.toSyntax();
        int procno      = wizObj.getBuildProcNumber();
        BuildProperties bProps = wizObj.getBuildProperties();
        // The same six-character strip and quote doubling as in runBuild, so both outputs embed
        // identical script text.
        String bTM      = buildTM.substring(6).replaceAll("'","''");
        String sqlText = "BEGIN\n"
                            + "  DBMS_CUBE.BUILD(\n"
                            + "    '" + bTM + "',\n"
                            + "    " + (bProps.getRefreshMethod() == null ? "null" : "'" + bProps.getRefreshMethod() + "'")
                            + ", -- refresh method\n"
                            + bProps.getRefreshAfterErrors() + ", -- refresh after errors\n"
                            + "    " + new Integer(procno).toString() + ", -- parallelism\n"
                            + bProps.getAtomicRefresh() + ", -- atomic refresh \n"
                            + bProps.getAutomaticOrder() + ", -- automatic order\n"
                            + bProps.getAddDimensions()  + "); -- add dimensions\n"
                            + "END;\n"
                            + "/\n";

        Logger.logDebug("BuildWizardHelper.generateSQLScripts", sqlText);
        FileOutputStream fos = null;
        try
        {
            File sqlScriptFile = new File(fileName);
            sqlScriptFile.createNewFile();
            fos = new FileOutputStream(sqlScriptFile);
            // Encoded with the platform default charset.
            fos.write(sqlText.getBytes());
        }
        catch (Exception exp)
        {
            Logger.logError("BuildWizardHelper.generateSQLScripts", exp);
        }
        finally
        {
            if ( fos != null )
            {
                try
                {
                    fos.close();
                }
                catch(Exception ne)
                {
                    // Do Nothing
                }
            }
        }
        return;
    }

    /**
     * Builds a PL/SQL block that declares a CLOB and a varchar2(4000) result with the given names.
     * It fills a temporary CLOB one source line at a time, passes it to sys.interactionExecute and
     * prints the result with dbms_output.
     */
    public static String ConvertToClob(String clobName, String resultString, String origString)
    {
        StringBuffer returnClob = new StringBuffer();
        StringBuffer line = new StringBuffer();
        int offset = 0;
        int count = 0;



        // The true flag returns newlines and quotes as their own tokens, so the loop can end lines
        // on newlines and count each quote as one character.
        StringTokenizer stringToken = new StringTokenizer(origString,  "\n'", true);

        returnClob.append("declare\n");
        returnClob.append(clobName + " clob;\n");
        returnClob.append(resultString + " varchar2(4000);\n");
        returnClob.append("begin\n");
        returnClob.append("DBMS_LOB.CREATETEMPORARY("+clobName+",TRUE);\n");
        returnClob.append("dbms_lob.open(" + clobName + ", DBMS_LOB.LOB_READWRITE);\n");


        while (stringToken.hasMoreElements())
        {
            String token = ((String) stringToken.nextElement());

            // A newline flushes the current line in writeappend calls of at most 200 characters;
            // for example, 450 characters give calls of 200, 200 and 50. The newline itself is not
            // written to the CLOB.
            if (token.equals("\n"))
            {
                offset = 0;

                while (count > 200)
                {
                    returnClob.append("dbms_lob.writeappend("
                              + clobName
                              + ", 200, '"
                              + line.substring(offset,
                                         offset + 200).replaceAll("'", "''") + "');\n");

                    // count holds how many characters of the line are still unwritten, and offset
                    // is where they start.
                    count -= 200;
                    offset += 200;
                }

                // Always writes the remainder, so a line of exactly 200 characters gives one call
                // of 200, and an empty line gives a call with amount 0.
                returnClob.append("dbms_lob.writeappend("+ clobName + ", " + count +", '" + line.substring(offset).replaceAll("'", "''") +"');\n");

                line = new StringBuffer();
                count = 0;

            }
            else if (token.equals("'"))
            {
                // Kept as a single quote and counted as one character; quotes are doubled only
                // when the text is emitted, so each amount counts unescaped characters.
                line.append("'");
                count++;

            }
            else
            {
                line.append(token); count += token.length();
            }
        }

        // Text after the last newline, or a whole input with no newline, is flushed here in one
        // call, without splitting into 200-character pieces.
        if (line.length() > 0)
        {
            returnClob.append("dbms_lob.writeappend(" + clobName + ", " + count + ", '" + line.toString().replaceAll("'", "''") + "');\n");
        }

        returnClob.append("dbms_lob.close(" + clobName + ");\n");
        // The result variable is declared as varchar2(4000) at the top of the block.
        returnClob.append(resultString+" := sys.interactionExecute(" + clobName + ");\n");
        returnClob.append("dbms_output.put_line(" + resultString + ");\n");
        returnClob.append("end;\n");
        returnClob.append("/\n");

        return returnClob.toString();
    }

    /**
     * Commits the workspace behind the node, reached directly or through the model object; an
     * SQLException from commit is passed on to the caller.
     */
    private static void updateAndCommitWorkspace(BaseNode sourceNode) throws SQLException

    {
        DataObject dataObject
            = sourceNode.getDataObject();
        WorkspaceDO workspaceDO = null;

        // Find the workspace data object; the node may hold a model data object instead.

        if (dataObject instanceof WorkspaceDO)
        {
            workspaceDO = (WorkspaceDO)sourceNode.getDataObject();
        }
        else
        {
            workspaceDO = ((UModelDO) sourceNode.getDataObject()).getWorkspaceDO();
        }

        try
        {
            workspaceDO.commit();
        }
        catch (SQLException ex)
        {
            throw ex;
        }
    }
    /**
     * Detaches the node's workspace through the attachment manager. It then clears the workspace's
     * model data and collapses and refreshes the navigator tree so it no longer shows the detached
     * content.
     */
    private static void detachWorkspace(BaseNode sourceNode) throws SQLException
    {
        DataObject dataObject
            = sourceNode.getDataObject();
        WorkspaceDO workspaceDO = null;

        // Find the workspace data object; the node may hold a model data object instead.

        if (dataObject instanceof WorkspaceDO)
        {
            workspaceDO = (WorkspaceDO)sourceNode.getDataObject();
        }
        else
        {
            workspaceDO = ((UModelDO) sourceNode.getDataObject()).getWorkspaceDO();
        }

        Connection conn = workspaceDO.getConnection();
        try
        {
            String awName = workspaceDO.getQualifiedName();
            AwAttachmentManager.getInstance().detach(conn, workspaceDO, awName, false /*reattaching*/ );
            workspaceDO.clearModelAW();
            Navigator navigatorObj = AwmFrame.getInstance().getNavigator();       // get tree ref
            navigatorObj.collapseParentNode(workspaceDO);
            navigatorObj.refreshTree();
         }
         catch (SQLException ex)
         {
             throw ex;
         }
    }


    /**
     * True for dimension, cube and measure folder nodes and for workspace nodes.
     */
    static public boolean isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(BaseNode node)
    {
        boolean retVal = false;

        if ((node instanceof UDimensionFolderNode) || (node instanceof UCubeFolderNode)
            || (node instanceof UMeasureFolderNode) || (node instanceof WorkspaceNode))
            retVal =  true;

        return retVal;
    }

    /**
     * True for single dimension, cube, measure and cube script nodes.
     */
    static public boolean isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(BaseNode node)
    {
        boolean retVal = false;

        if ((node instanceof UDimensionNode) || (node instanceof UCubeNode)
            || (node instanceof UMeasureNode) || (node instanceof UCubeScriptNode))
            retVal =  true;

        return retVal;
    }

    /**
     * Static and shared by every caller; it holds whichever build ID was set last, by a session
     * build or by the queue path's sequence value.
     */
    public static int nBuildID = 0;

    /**
     * Reads SYSTIMESTAMP as "DD-MM-YYYY HH24:MI:SS" and parses it. Returns null when the query
     * fails or yields no row, because dbtime then stays empty.
     */
    public static DescribeTime getDatabaseTime(Connection conn)
    {
        String getTimeQuery= "select TO_CHAR(SYSTIMESTAMP, 'DD-MM-YYYY HH24:MI:SS') from dual";
        String dbtime="";
        Statement statement = null;
        ResultSet result = null;
        try {
            statement = conn.createStatement();
            result = statement.executeQuery(getTimeQuery);
            while (result.next()) {
                dbtime = result.getString(1);
            }
        } catch (Exception e) {
            Logger.logError("Exception in BuildWizardHelper.getDatabaseTime", e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                Logger.logError("Exception in BuildWizardHelper.getDatabaseTime." +
                                " Problem in Closing statement object.\n", e);
            }
            try {
                if (result != null) {
                    result.close();
                }
            } catch (SQLException e) {
                Logger.logError("Exception in BuildWizardHelper.getDatabaseTime." +
                                " Problem in Closing Result Object object.\n", e);
            }
        }
        if (dbtime.length() != 0)
            return parseResult(dbtime);
        else
            return null;
    }


    /**
     * Splits at the first space: the part before it is read as day-month-year separated by "-",
     * the rest as hour:minute:second. For example, " 14:05:09" gives hour 14, minute 5 and second
     * 9.
     */
    private static DescribeTime parseResult(String resultStr)
    {
        DescribeTime desTime = new DescribeTime();
        int index1 = resultStr.indexOf(" ");
        if ( index1 != -1 )
        {
            String dateString = resultStr.substring(0,index1);
            // Keeps the leading space; the time loop trims each token, so the first one still
            // parses.
            String timeString = resultStr.substring(index1);

            StringTokenizer st = new StringTokenizer( dateString , "-" );

            int nCnt = 1;
            while ( st.hasMoreTokens() )
            {
                // A date token that is not a number is logged and skipped without advancing nCnt,
                // so the next number fills that slot. The time loop has no such catch, so a bad
                // time token throws NumberFormatException to the caller.
                try {
                    String token = st.nextToken();
                    int an  = new Integer(token).intValue();
                    if ( nCnt == 1 )
                        desTime.setDate(an);
                    if ( nCnt == 2 )
                        desTime.setMonth(an);
                    if ( nCnt == 3 )
                        desTime.setYear(an);
                    nCnt++;
                } catch (Exception ex) {
                    Logger.logDebug("Exception in BuildWizardHelper.parseResult", ex);
                }
            }

            // Restarted so the time tokens map to hour, minute and second in order.
            nCnt = 1;

            st = new StringTokenizer( timeString , ":" );

            while ( st.hasMoreTokens() )
            {
                String token = st.nextToken().trim();
                int an  = new Integer(token).intValue();
                if ( nCnt == 1 )
                    desTime.setHour(an);
                if ( nCnt == 2 )
                    desTime.setMinute(an);
                if ( nCnt == 3 )
                    desTime.setSec(an);
                nCnt++;
            }
        }

        return desTime;

    }

    // get the time selected by user from UI
    public static DescribeTime getTimeSelected(String resultStr)
    {
        DescribeTime desTime = new DescribeTime();
        int index1 = resultStr.indexOf(" ");
        if ( index1 != -1 )
        {
            String dateString = resultStr.substring(0,index1);
            String timeString = resultStr.substring(index1);

            StringTokenizer st = new StringTokenizer( dateString , "/" );

            int nCnt = 1;
            while ( st.hasMoreTokens() )
            {
                try {
                    String token = st.nextToken();
                    int an  = new Integer(token).intValue();
                    if ( nCnt == 1 )
                        desTime.setMonth(an);
                    if ( nCnt == 2 )
                        desTime.setDate(an);
                    if ( nCnt == 3 )
                        desTime.setYear(an);
                    nCnt++;
                } catch (Exception ex) {
                    Logger.logDebug("Exception in BuildWizardHelper.getTimeSelected()", ex);
                }
            }

            nCnt = 1;

            st = new StringTokenizer( timeString , ":" );

            while ( st.hasMoreTokens() )
            {
                String token = st.nextToken().trim();
                int an  = new Integer(token).intValue();
                if ( nCnt == 1 )
                    desTime.setHour(an);
                if ( nCnt == 2 )
                    desTime.setMinute(an);
                if ( nCnt == 3 )
                    desTime.setSec(an);
                nCnt++;
            }
        }
        return desTime;

    }


    /** Returns true if number of processes can be entered,
      * i.e. the vector holds a cube or a measure.
      */
    public static boolean getnumofProcesses( Vector vec )
    {
        boolean b = false;

        if ( vec != null )
        {
            Iterator iter = vec.iterator();
            while ( iter.hasNext() )
            {
                DataObject dobj = (DataObject)iter.next();
                if (  (dobj instanceof UCubeDO) || (dobj instanceof UMeasureDO) )
                {
                    b =  true;
                    break;
                }
            }
        }
        return b;

    }
}
