package oracle.olap.awm.dataobject.dialog.olapi.mvcubeadvice;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.MaterializedViewBO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olapi.metadata.deployment.AWCubeOrganization;

public class UMVRunAdvice
{    
    private Connection m_conn;
    private StringBuffer m_headerInfoBuffer;
    private StringBuffer m_fullAdviceBuffer;
    private StringBuffer m_dropAdviceBuffer;
    private UCubeDO m_cubeDO;
    
    private static final int ADVICE_TYPE_NOT_NULL = 1;
    private static final int ADVICE_TYPE_PK_ON_TAB = 2;
    private static final int ADVICE_TYPE_PK_ON_VIEW = 3;
    private static final int ADVICE_TYPE_FK_ON_TAB = 4;
    private static final int ADVICE_TYPE_FK_ON_VIEW = 5;
    private static final int ADVICE_TYPE_RELDIM = 6;
    private static final int ADVICE_TYPE_MVLOG = 7;
    private static final int ADVICE_TYPE_ALTERMV = 8;

    public UMVRunAdvice(Connection conn, UCubeDO inCubeDO) 
    {
        m_conn = conn;
        m_cubeDO = inCubeDO;
        m_headerInfoBuffer = new StringBuffer( 500 );
        m_fullAdviceBuffer = new StringBuffer( 8000 );
        m_dropAdviceBuffer = new StringBuffer( 8000 );
    }
    
    public String getHeaderInformation() {
        return m_headerInfoBuffer.toString();
    }
    
    public String getMVConstraintAdvice() {
        return m_fullAdviceBuffer.toString();
    }

    public String getMVDropConstraint() {
        return this.commentOutCommand(m_dropAdviceBuffer.toString());
    }
    
    /** 
     * Runs the advisor and collects the header, the advice DDL and the drop DDL
     * 
     * @param schemaName - Schema name of materialized view table
     * @param cubeName - API name of cube 
     * @return - Overall Success of this command
     */
    
    public boolean runMVCubeAdvise( String schemaName,
                                    String cubeName ) 
        throws SQLException
    {
        SQLParam sqlParam = null;
        String schemaObject = new String("");
        String postCustText = new String("");
        char[] charBuffer = new char[4000];
        
        AWCubeOrganization organization = 
             (AWCubeOrganization)m_cubeDO.getCube().getOrganization();
        String schemaOwnerName = schemaName;
        String cubeMvName = new String("");
        try
        {
            String mvType;
            if (organization.getMVOption().equalsIgnoreCase("REWRITE"))
                mvType = "REWRITE";
            else if (organization.getMVOption().equalsIgnoreCase("REWRITE_WITH_ATTRIBUTES"))
                mvType = "REWRITE";
            else mvType = "REFRESH";
            cubeMvName = MaterializedViewBO.getCubeMVName( m_conn, schemaName,
                cubeName, mvType);
        }
        catch (SQLException sqle)
        {
            sqle.fillInStackTrace();
            MiscUtils.showError(sqle);
            return false;
        }
        
        if (cubeMvName == null || cubeMvName.length() == 0)
        {
            MiscUtils.showErrorMessage(
                ResourceUtils.getString(
                "MATERIALIZED_VIEW_ADVISOR_MV_NAME_NOT_FOUND_ERRMSG"),
                ResourceUtils.getString(
                "MATERIALIZED_VIEW_ADVISOR_MV_NAME_NOT_FOUND_TITLE"),
                AwmFrame.getInstance());
            
            return false;
        }
        
        String typeOfAdvice = "0"; // Default type of advice
        int outputReplacement = 0; // Default output
        if (organization.getMVOption().equalsIgnoreCase("FAST_REFRESH") || 
            organization.getMVOption().equalsIgnoreCase("FAST_REFRESH_READY") ||
            organization.getMVOption().equalsIgnoreCase("REWRITE") || 
            organization.getMVOption().equalsIgnoreCase("REWRITE_READY") ) 
        {
            outputReplacement = 1; // Output any statements that involve replacing objects 
        }  

        // Create output header information
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL0"));
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL1") );
        
        String dateTimeValue = this.getCurrentServerDateTime();
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL2",dateTimeValue) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL3",m_cubeDO.getDatabaseDO().getUsername()) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL4",m_cubeDO.getDatabaseDO().getConnectionDetails()) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL5",m_cubeDO.getWorkspaceDO().getName()) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL6",schemaName, cubeName) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL7",schemaOwnerName, cubeMvName) );
        m_headerInfoBuffer.append( ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_SCRIPT_HEADER_LABEL0") );
        m_headerInfoBuffer.append("\n");

        try
        {  
            // Query the DBMS_CUBE_ADVISE.MV_CUBE_ADVICE table function

            // Setup Input parameters
            SQLParam[] sqlParams = new SQLParam[4];
            sqlParams[0] = new SQLParam(schemaOwnerName.toUpperCase());   // String - Owner of materialized view
            sqlParams[1] = new SQLParam(cubeMvName);                      // String - Materialized view api name
            sqlParams[2] = new SQLParam(typeOfAdvice);                    // String - Type of advice
            sqlParams[3] = new SQLParam(outputReplacement);               // int - Output replacement

            String sql = "SELECT owner, apiObject, sqlObjOwn, sqlObject, adviceType, disposition, " +
                         "       sqlText, dropText " +                   
                         "FROM   TABLE(dbms_cube_advise.mv_cube_advice(?,?,?,?)) " + 
                         "ORDER  BY owner, apiObject, sqlObjOwn, sqlObject, adviceType";

            sqlParam = SQLWrapper.execute(m_conn, sql, sqlParams);

            OracleResultSet orsData = sqlParam.getResultSet();

            int firstDropAdvice = 1;
            int firstAdviceHeader = 1;
            while (orsData.next())   // Must use Oracle Result Set to stream Clob contents
            {
                // Retrieve strings and Clobs from the jsdk result set
                String owner = orsData.getString("OWNER");
                String apiObject = orsData.getString("APIOBJECT");
                String sqlObjectOwner = orsData.getString("SQLOBJOWN");
                String sqlObject = orsData.getString("SQLOBJECT");
                int adviceType = orsData.getNUMBER("ADVICETYPE").intValue();
                Clob sqlText = orsData.getCLOB("SQLTEXT");
                Clob dropText = orsData.getCLOB("DROPTEXT");
                Clob dispositionClob = orsData.getCLOB("DISPOSITION");
                
                int replaceAdvice = 0;   // assume no conflict advice to start
                StringBuffer sDisposition = new StringBuffer(1000);
                StringBuffer sDispositionRems = new StringBuffer(1000);
                StringBuffer dispMetadata = new StringBuffer(1000);

                // Header for Constraint Recommendation Report *ONCE*
                if ( firstAdviceHeader == 1) 
                {
                    firstAdviceHeader = 0;              
                    this.m_fullAdviceBuffer.append("\n\n");
                    this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_RECOMMEND_CONSTRAINTS_TEXT"));                   
                }

                // Add Schema object owner to the schemaObject field                
                if (schemaObject.length() == 0) 
                {
                    schemaObject = apiObject;
                    this.m_fullAdviceBuffer.append("\n");
                    this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_OBJECT_BANNER_TEXT",owner, apiObject));
                    this.m_fullAdviceBuffer.append("\n");
                } // next schema object
                else if (schemaObject.compareToIgnoreCase(apiObject) != 0)
                {
                    // new object line
                    this.m_fullAdviceBuffer.append("--------------------------------------------------------------------------------\n");
                    // and corresponding object banner
                    this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_OBJECT_BANNER_TEXT",owner, apiObject));
                    this.m_fullAdviceBuffer.append("\n\n");
                    schemaObject = apiObject;
                }  
                
                // Disposition Examination
                if (dispositionClob != null)
                {
                    // open reader to stream in Disposition contents
                    Reader dispReader = dispositionClob.getCharacterStream();
                    char[] charDisp = new char[4000];
                    try
                    {
                        int bytesRead = 1;
                        boolean firstTime = true;
                        while (bytesRead > 0) 
                        {
                            bytesRead = dispReader.read(charDisp);
    
                            if (bytesRead != -1) 
                            {
                                String str = new String(charDisp, 0, bytesRead);
                                int chopLocation = str.indexOf("\u0000");
    
                                String newStr = new String("");
                                if (chopLocation != -1)
                                    newStr = str.substring(0, chopLocation);
                                else newStr = str;
    
                                // Process Disposition contents to see if it contains 
                                //   advice or is empty
                                sDisposition.append(newStr);
                            }

                            firstTime = false;
                        }
                        // is this Disposition essentially empty of text meaning that DDL is just fine
                        if (sDisposition.toString().length() > 0) replaceAdvice = 1; else replaceAdvice = 0;
                        // keep the raw Disposition for the conflicting object lookup
                        dispMetadata.append(sDisposition.toString());
                        // rem out Disposition
                        sDispositionRems.append( insertRemsAfterLineBreak(sDisposition.toString(), true) );
                        sDispositionRems.append( "\n" );
                        dispReader.close();
                    } 
                    catch (IOException ioe) 
                    {
                        ioe.fillInStackTrace();
                        MiscUtils.showError("runMVCubeAdvise", ioe);
                    }
                } // end if Disposition not empty
 
                // Retrieve SQL Text in the jsdk result set
                Reader sqlTextReader = sqlText.getCharacterStream();
                StringBuffer sSQLTxt = new StringBuffer(1000);
                charBuffer = new char[4000];
                try
                {
                    boolean firstTime = true;
                    int bytesRead = 1;
                    while (bytesRead > 0) 
                    {
                        bytesRead = sqlTextReader.read(charBuffer);

                        if (bytesRead != -1) 
                        {
                            String str = new String(charBuffer, 0, bytesRead);
                            int chopLocation = str.indexOf("\u0000");

                            String newStr = new String("");
                            if (chopLocation != -1)
                                newStr = str.substring(0, chopLocation);
                            else 
                                newStr = str;

                            sSQLTxt.append(newStr);
                            if (firstTime && replaceAdvice == 1)
                            {
                                this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_CONFLICTS_FOUND_TEXT"));
                            }
                        }

                        firstTime = false;
                    }
                    sqlTextReader.close();
                    
                    if ( replaceAdvice == 1 )
                    {
                        // Disposition advice exists!
                        sSQLTxt.append(";");
                        this.m_fullAdviceBuffer.append(this.insertRemsAfterLineBreak(sSQLTxt.toString(), true));
                        this.m_fullAdviceBuffer.append("\n\n");
                        // explanation of discrepancy
                        this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_DISPOSITION_INFO_TEXT"));                   
                        this.m_fullAdviceBuffer.append(sDispositionRems.toString());
                        this.m_fullAdviceBuffer.append("\n");
                        // need to go find conflicting object definition from database
                        try 
                        {                            
                            String conflictingDDL = "";
                            
                            switch (adviceType) 
                            {
                                case ADVICE_TYPE_NOT_NULL:
                                case ADVICE_TYPE_PK_ON_TAB:
                                case ADVICE_TYPE_PK_ON_VIEW: // get conflicting constraint
                                    conflictingDDL = getConflictObjectDDL(adviceType, dispMetadata.toString(), schemaName);
                                    if (conflictingDDL != null && conflictingDDL.length() > 0)
                                    {
                                        this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_CONFLICT_OBJECT_TEXT"));
                                        this.m_fullAdviceBuffer.append(this.insertRemsAfterLineBreak(conflictingDDL, false));
                                        this.m_fullAdviceBuffer.append("\n\n");
                                        this.m_fullAdviceBuffer.append("\n");
                                    }
                                    else 
                                        this.m_fullAdviceBuffer.append("\n");
                                    break;
                                case ADVICE_TYPE_RELDIM: // get conflicting dimension                   
                                    conflictingDDL = getConflictObjectDDL(adviceType, sqlObject, sqlObjectOwner);
                                    if (conflictingDDL != null && conflictingDDL.length() > 0)
                                    {
                                        this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_CONFLICT_OBJECT_TEXT"));
                                        this.m_fullAdviceBuffer.append(this.formatObjectDefinition(conflictingDDL));
                                        this.m_fullAdviceBuffer.append("\n\n");
                                        this.m_fullAdviceBuffer.append("\n");
                                    }  
                                    else 
                                        this.m_fullAdviceBuffer.append("\n");
                                    break;                                  
                                case ADVICE_TYPE_MVLOG:
                                    // Look up the materialized view log on the detail object
                                    String logName = getMVLogName( sqlObjectOwner, sqlObject );
                                    if( logName != null && logName.length() > 0) 
                                    {                                        
                                        String derivedDDL = 
                                             getConflictObjectDDL(adviceType, logName, sqlObjectOwner);      
                                        this.m_fullAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_CONFLICT_OBJECT_TEXT"));
                                        this.m_fullAdviceBuffer.append(this.insertRemsAfterLineBreak(derivedDDL, false));
                                        this.m_fullAdviceBuffer.append("\n\n");
                                        this.m_fullAdviceBuffer.append("\n");
                                    }
                                    else
                                    {
                                        this.m_fullAdviceBuffer.append("\n");
                                    } 
                                    break;
                                default:
                                    this.m_fullAdviceBuffer.append("\n");
                            } //end switch
                        } 
                        catch (SQLException sqle_jdbc) 
                        {
                            sqle_jdbc.fillInStackTrace();
                            MiscUtils.showError(sqle_jdbc);
                        }
                    } 
                    else 
                    {
                        // ALTER MV commands are held back and output after all other advice
                        if( adviceType == ADVICE_TYPE_ALTERMV ) 
                        {
                            postCustText = sSQLTxt.toString() + ";\n";
                        }
                        else 
                        {
                            // no conflict to report
                            this.m_fullAdviceBuffer.append( sSQLTxt );           
                            this.m_fullAdviceBuffer.append(";\n");
                        }
                    } // end if there is no advice on the disposition - simple id 
                } catch (IOException ioe) 
                    {
                        ioe.fillInStackTrace();
                        MiscUtils.showError("runMVCubeAdvise", ioe);
                    }
                  
                // Retrieve the Rollback DropText data into the m_dropAdviceBuffer    
                if( adviceType != ADVICE_TYPE_ALTERMV ) 
                {
                    Reader dropTextReader = dropText.getCharacterStream();
                    charBuffer = new char[4000];
                    try 
                    {
                        boolean firstTime = true;
                        int bytesRead = 1;

                        while (bytesRead > 0) 
                        {
                            bytesRead = dropTextReader.read(charBuffer);

                            if (bytesRead != -1) 
                            {
                                String str = new String(charBuffer, 0, bytesRead);
                                int chopLocation = str.indexOf("\u0000");
    
                                String newStr = new String("");
                                if (chopLocation != -1)
                                    newStr = str.substring(0, chopLocation);
                                else 
                                    newStr = str;
                          
                                if( firstTime ) {
                                  if( firstDropAdvice == 1) 
                                  {
                                    firstDropAdvice = 0;              
                                    this.m_dropAdviceBuffer.append(ResourceUtils.getString("MV_CUBE_CONSTRAINT_ADVISOR_DROP_ADVICE_TEXT"));                   
                                  }
                                  this.m_dropAdviceBuffer.append( newStr );         
                                }
                                else 
                                {
                                  this.m_dropAdviceBuffer.append( newStr );
                                }
                            }
                            firstTime = false;
                        }                             
                        dropTextReader.close();
                        this.m_dropAdviceBuffer.append(";\n");
                    } catch (IOException ioe) 
                    {
                        ioe.fillInStackTrace();
                        MiscUtils.showError("runMVCubeAdvise", ioe);
                    }
                } //endif                
            } // End Main Loop

            // Output the held-back ALTER MV statement last
            this.m_dropAdviceBuffer.append( postCustText );          
            this.m_fullAdviceBuffer.append( postCustText );
       } 
       catch (SQLException sqle_jdbc) 
       {
            sqle_jdbc.fillInStackTrace();
            throw sqle_jdbc;
       } finally {
            if (sqlParam != null) 
            {
                sqlParam.closeResultSet();
                sqlParam = null;
            }
        }

        return true;
    }
    
    // Retrieve the DDL of a conflicting object
    private String getConflictObjectDDL(int adviceType, 
                                        String dispData, 
                                        String objectOwner) throws SQLException
    {
        SQLParam sqlParam = null;
        SQLParam[] sqlParams = new SQLParam[3];
        char[] charBuffer = new char[4000];
        StringBuffer sObjDDL = new StringBuffer(1000);

        if (adviceType <= ADVICE_TYPE_MVLOG) 
        {
            try 
            {
                // Setup Input parameters
                if (adviceType < ADVICE_TYPE_RELDIM)
                    sqlParams[0] = new SQLParam("CONSTRAINT");
                else if (adviceType == ADVICE_TYPE_RELDIM)
                    sqlParams[0] = new SQLParam("DIMENSION");
                else
                    sqlParams[0] = new SQLParam("MATERIALIZED_VIEW_LOG");
                sqlParams[1] = new SQLParam(dispData);
                sqlParams[2] = new SQLParam(objectOwner);

                String sql =
                  "SELECT DBMS_METADATA.GET_DDL(?, ?, ?) OBJECT_DDL FROM DUAL"; 

                sqlParam = SQLWrapper.execute(m_conn, sql, sqlParams);

                // retrieve the constraint DDL in the jsdk result set
                OracleResultSet orsData = sqlParam.getResultSet();

                while (orsData.next()) 
                {
                    Clob clob = orsData.getCLOB("OBJECT_DDL");
                    if (clob != null)
                    {                
                        Reader ddlReader = clob.getCharacterStream();

                        try 
                        {
                            int bytesRead = 1;
                            while (bytesRead > 0) 
                            {
                                bytesRead = ddlReader.read(charBuffer);

                                if (bytesRead != -1) 
                                {
                                    String str = new String(charBuffer, 0, bytesRead);
                                    int chopLocation = str.indexOf("\u0000");

                                    String newStr = new String("");
                                    if (chopLocation != -1)
                                        newStr = str.substring(0, chopLocation);
                                    else 
                                        newStr = str;
                                    
                                    sObjDDL.append(newStr);
                                }
                            }
                            ddlReader.close();
                        } 
                        catch (IOException ioe) 
                        {
                            ioe.fillInStackTrace();
                            MiscUtils.showError("getConflictObjectDDL", ioe);
                        }
                    }
                }
            } 
            catch (SQLException sqle) 
            {
                if (sqle.getErrorCode() != 31603) 
                {
                    sqle.fillInStackTrace();
                    throw sqle;
                } else 
                {
                    sObjDDL = new StringBuffer(1);
                    sObjDDL.append("");
                }
            } 
            finally 
            {
                // Close DBMS_METADATA DDL jsdk result set 
                if (sqlParam != null) 
                {
                    sqlParam.closeResultSet();
                    sqlParam = null;
                }
            }
        }
        return sObjDDL.toString();
    } 

    /* GET MATERIALIZED VIEW LOG NAME    
     * @param sqlMVObjOwn The materialized view log owner
     * @param objName The name of the table on which log exists
     * @return the materialized view log name
     * @throws SQLException 
     */
    private String getMVLogName (String sqlMVObjOwn, String objName) throws SQLException
    {
        return MaterializedViewBO.getMVLogName(m_conn, sqlMVObjOwn, objName);
    }
    
    private String getCurrentServerDateTime() {
       final String SQL_STATEMENT = "select TO_CHAR(SYSTIMESTAMP, \'MM-DD-YYYY HH24:MI:SS\') from dual";
       String sDateTime = "";
       Statement stmt = null;
       ResultSet resultSet = null;
       try 
       {
           stmt = m_conn.createStatement();
           resultSet = stmt.executeQuery( SQL_STATEMENT );
           
           while (resultSet.next()) 
           {
              sDateTime = resultSet.getString(1);              
           }
       }
       catch(Exception e)
       {
           Logger.logError("Exception in getCurrentServerDateTime()", e);
       }
       finally
       {
           try 
           
           {
               if (stmt != null)
               {
                   stmt.close();
                   stmt = null;
               }
           } 
           catch (SQLException ex) 
           {
               Logger.logError(
                "Exception in getCurrentServerDateTime(). Problem in Closing " +
                "statement object.\n", ex);
           }
           try 
           {
               if (resultSet != null)
               {
                   resultSet.close();
                   resultSet = null;
               }
           } 
           catch (SQLException ex) 
           {
               Logger.logError(
                "Exception in getCurrentServerDateTime(). Problem in Closing " +
                "Result Object object.\n",
                ex);
           }
       }
       return sDateTime;
    }
    
    private String commentOutCommand (String inputSqlText) 
    {
        StringBuffer remSQL = new StringBuffer(1000);;
        remSQL.append("/*\n");
        remSQL.append(inputSqlText);
        remSQL.append("*/");
        
        return remSQL.toString();
    }

    private String insertRemsAfterLineBreak (String inputSqlData, boolean firstTime) 
    {
        // insert comment (START WITH '--') after every carriage return character
        boolean done = false;
        int nextNewLine = 0;
        int fromIndex = 0;
        String outputSqlData;
        StringBuffer stripRems = new StringBuffer(1000);
        
        // do the first REM out if we are at the beginning of the possible long
        //  text string so can be appended right after "Disposition Reasons: "
        //  on the first line
        if (firstTime) stripRems.append("-- ");
            
        while (done == false) 
        {
            nextNewLine = inputSqlData.indexOf( "\n", fromIndex );
            if (nextNewLine != -1 ) 
            {
                if ((nextNewLine-1) < inputSqlData.length()) 
                    // general case where we have a substring (maybe) behind nextNewLine index
                    stripRems.append( inputSqlData.substring(fromIndex, (nextNewLine+1)) + "-- " );
                    else // only this "\n" to REM out (special case)
                        stripRems.append( inputSqlData.substring(fromIndex, (nextNewLine+1)) );  

                fromIndex = nextNewLine+1;
            }
            else 
            {
                done = true;  // get out of loop
                // only if there is something left in buffer copy it over
                if ( fromIndex < inputSqlData.length() )
                    // grab everything left in the passed-in buffer
                    stripRems.append( inputSqlData.substring(fromIndex, inputSqlData.length()) );
            }
        }
        
        int bufLength = stripRems.toString().length();
        // one more possibly leftover REM thing to kill off IF we created it here
        if ( stripRems.toString().endsWith("-- ") )
            return stripRems.toString().substring(0, Math.max(0, bufLength-4));
        else if ( stripRems.toString().endsWith("--  ") )
                 return stripRems.toString().substring(0, Math.max(0, bufLength-5));
             else return stripRems.toString();
    }
    
    private String formatObjectDefinition (String object) 
    {
        StringBuffer sbTmpObj = new StringBuffer(4000);
        int from = 0;
        int breakPoint = 0;
        int lastSpace = 0;
        int searchFrom = 0;
        int limit = 90;
        boolean done = false;
        boolean innerDone = false;
        int length = object.length();
        breakPoint = limit;
        
        while (done == false) 
        {
            if (breakPoint < length) 
            {
                innerDone = false;
                searchFrom = from;
                lastSpace = breakPoint;
                while (innerDone == false) 
                {
                    int space = object.indexOf(" ", searchFrom);
                    if (space == -1) 
                    {
                        sbTmpObj.append(object.substring(from));
                        from = length;
                        breakPoint = from + limit;
                        innerDone = true;
                        done = true;
                    } 
                    else 
                    {
                        if (space > lastSpace) 
                        {
                            sbTmpObj.append(object.substring(from, space));
                            if (space < length - 1) {
                                sbTmpObj.append("\n");
                            }
                            from = space + 1;
                            breakPoint = from + limit;
                            innerDone = true;
                        } 
                        else 
                        {
                            searchFrom = space + 1;
                            if (searchFrom >= length) 
                            {
                                sbTmpObj.append(object.substring(from));
                                from = length + 1;
                                breakPoint = from + limit;
                                innerDone = true;
                                done = true;
                            }
                        }
                    }
                }
            } 
            else 
            {
                // the remaining text fits within the limit
                if (from < length) sbTmpObj.append(object.substring(from));
                done = true;
            }

        } // end loop
        return insertRemsAfterLineBreak(sbTmpObj.toString(), false);
    }
}
