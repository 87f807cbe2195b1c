/*
 * Builds and runs SQL scripts whose statements come from CLOB query_text columns in OLAPSYS views.
 * doEnabling and doUnEnabling each read two result sets. They rewrite backslash-slash separators
 * in each chunk into lines ending with a lone "/", and write the result to a scratch script in the
 * working directory. Each then reads that script back line by line and runs DDL/DML through
 * SQLWrapper and "execute" lines as JDBC calls. doEnabling can also copy the script into a save
 * file through postProcess and processAndWrite. It reports progress to an EnablerProgressBar and
 * an optional log through shared fields: jProgressBar, m_currentLineExecuted, m_enablerLogFile and
 * m_stop. showProgressBar must run before any updateUI call, because updateUI dereferences
 * jProgressBar.
 */
package oracle.olap.awm.olapi;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.JDialog;

import oracle.bali.ewt.util.WindowUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.util.jdbc.plsql.PLSQLWrapper;
import oracle.sql.CLOB;

public class DispatchADTThread 
{
	private static final String APP_ICON_FILENAME = "appIcon.gif";
	
	ShowRunDialog m_showRunDialog = null;
	Object m_parent = null;
	String m_WorkspaceName;
	String m_FileName;
	/**
	 * Used as the full path of the save file, not as a directory: doEnabling opens it with
	 * FileOutputStream and processAndWrite appends to it.
	 */
	String m_DirName;
	boolean m_runSQL = false;
	boolean m_saveSQL = false;
	StringBuffer m_sqlScript = new StringBuffer("");
	/**
	 * In doEnabling, -1 selects the CWM2$ views with no RunID# filter; any other value is placed
	 * as a quoted literal in the RunID# filter of the other two views.
	 */
	private int m_runID = 0;
	/**
	 * Filled by getNumberOfLines before the progress bar is created, and passed as the bar's
	 * maximum.
	 */
	private int m_numberOfLines = 0;
	private EnablerProgressBar jProgressBar;
	/**
	 * Counts statements that completed without an SQLException; updateUI copies it into the bar,
	 * and after the run loop it is forced to m_numberOfLines so the bar ends full.
	 */
	private int m_currentLineExecuted = 0;
	/**
	 * Opened only when the save-to-log preference is on; otherwise it stays null, and each write
	 * in updateLogToFile fails into that method's catch.
	 */
	private BufferedWriter m_enablerLogFile = null;
	/**
	 * Set by setStop and read only right after a statement succeeds in doEnabling's run loop, so a
	 * statement already in progress still finishes.
	 */
	private boolean m_stop = false;
	/**
	 * Both names are relative, so the scratch scripts live in the process working directory, and
	 * each run overwrites the previous script.
	 */
	public static final String AWENABLE_LOG_FILE_NAME = "rungensql.sql";
	public static final String AWUNENABLE_LOG_FILE_NAME = "rundrop.sql";

	/**
	 * Stores fileName, but none of the shown methods read m_FileName; the save path used later
	 * comes from dirName.
	 */
	public DispatchADTThread(String workspaceName,
							 String fileName,
							 String dirName,
							 boolean runSQL,
							 boolean saveSQL,
							 int runID,
							 Object parent)
	{
        m_WorkspaceName = workspaceName;
        m_FileName = fileName;
        m_DirName = dirName;
        m_saveSQL = saveSQL;
        m_runSQL = runSQL;
        m_runID = runID;
        m_parent = parent;
	}

	public DispatchADTThread(String workspaceName,
			 String dirName,
			 boolean runSQL,		
			 boolean saveSQL,
			 int runID,
			 Object parent)
	{
		m_WorkspaceName = workspaceName;
		m_DirName = dirName;
		m_saveSQL = saveSQL;
		m_runSQL = runSQL;
		m_runID = runID;
		m_parent = parent;
	}

	/**
	 * dbaCode is stored as the run id, while the parent and save path stay null. doUnEnabling
	 * takes its connection as an argument and never reads m_parent or m_DirName, so it works with
	 * this constructor.
	 */
	public DispatchADTThread(String workspaceName, int dbaCode, boolean runSQL)
	{
		m_WorkspaceName = workspaceName;
		m_runID = dbaCode;
		m_runSQL = runSQL;
	}
	

	/**
	 * Writes every CLOB from the two access views with RunID# '1' into rundrop.sql, then, if
	 * m_runSQL is set, runs that file on conn. Errors while reading are shown in a dialog; errors
	 * while running are only printed.
	 */
	public void doUnEnabling(Connection conn)
	{
		StringBuffer query_dim = new StringBuffer("");
		StringBuffer query_cube = new StringBuffer("");
		
		SQLParam sqlParam = null;
		
		// query_dim holds the CUBE view query and query_cube holds the DIM view query, and
		// query_cube is run first at the first execute below.
		query_dim.append("select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS where RunID#='1'");
		query_cube.append("select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS where RunID#='1'");
				
		// FileOutputStream truncates or creates the file, and deleteOnExit removes it when the JVM
		// exits.
		File tempSqlFile = new File(AWUNENABLE_LOG_FILE_NAME);
		tempSqlFile.deleteOnExit();
		FileOutputStream outStream = null;
		Reader inStream = null;
		
		try 
		{			
			 // If opening fails, the dialog is shown and the method goes on with outStream null,
			 // so the first write below throws into the outer catch.
			 outStream = new FileOutputStream(tempSqlFile);
		}
		catch (Exception e)
		{
			System.out.println("Exception in DispatchADTThread while Creating temp file. " + e); 
			String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
			MiscUtils.showError(msg, e);
		}
		
		FileOutputStream fOutStream = null;
		
		// Read the clobs of each dimension from the DBA views and write them
		// to the temp file.
		try
		{
			sqlParam = SQLWrapper.execute(conn, query_cube.toString());
			
			OracleResultSet rset = sqlParam.getResultSet();

			CLOB clob = null;
			while (rset.next())
			{
				clob = rset.getCLOB(1);
				System.out.println("---- Outer While");
			                
				if (clob == null)
				{
					System.out.println("DispatchADTThread:run() - clob is NULL");
					continue;
				}
                                        
				inStream = clob.getCharacterStream();
				if (inStream == null)
				{
					System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
					continue;
				}

				// Each read of up to 1024 chars is rewritten and written out on its own;
				// collectedClob is reset per chunk and holds only the current chunk, not the whole
				// CLOB.
				char[] streamBuffer = new char[1024];
				int readCount = 0;
				StringBuffer readOneChunk = new StringBuffer("");
				StringBuffer collectedClob = new StringBuffer("");
						
				int from = 0;
				int index = 0;
				while ((readCount = inStream.read(streamBuffer)) != -1)
				{
					readOneChunk.setLength(0);
					readOneChunk.append(streamBuffer, 0, readCount);
					System.out.println("-- Inner While : Clob read " + readOneChunk);
					collectedClob.setLength(0) ;
					collectedClob.append(readOneChunk);
					System.out.println("Clob Read = " +collectedClob.toString());
					index = 0;
					from = 0;
	                
					// Commands are separated by a backslash + slash; turn each separator
					// into '\n' + / + '\n'. A trailing backslash is blanked out.
					index =  collectedClob.length() - 1;
					if (collectedClob.charAt(index) == '\\')
						collectedClob.replace(index,index+1," ");
	
					// Example: for the chunk "drop table x\/create table y", the '/' is at 13 and
					// char 12 is '\'. Char 12 becomes '\n' and '\n' is inserted at 14, giving
					// "drop table x\n/\ncreate table y"; from moves to 15, past the inserted
					// newline.
					while ( (index  = collectedClob.toString().indexOf("/", from)) != -1)
					{
						if(index !=0)
						{
							if (collectedClob.toString().charAt(index-1) == '\\')
							{
								collectedClob.replace(index-1,index,"\n");
								collectedClob.insert(index+1, "\n");
								from = index + 2;
							}
							else
								from = index+1;
						}
						else
						{
							//if index is equal to 0
							int intEndingSpaceIndex = collectedClob.toString().indexOf(' ');
							// A chunk that starts with '/' has no preceding char to test, so the
							// word after it is checked instead. For "/create table y" the word is
							// "create", and the chunk becomes "\n/\ncreate table y". If the word
							// is not in the list, the slash is left alone.
							String strName = "";
							if(intEndingSpaceIndex==-1)
								strName = collectedClob.toString().substring(index+1, collectedClob.toString().length());
							else
								strName = collectedClob.toString().substring(index+1, intEndingSpaceIndex);
	                		
							if((strName.trim().equalsIgnoreCase("execute")) ||
								(strName.trim().equalsIgnoreCase("create")) ||
								(strName.trim().equalsIgnoreCase("drop")) ||
								(strName.trim().equalsIgnoreCase("insert")) ||
								(strName.trim().equalsIgnoreCase("commit")) ||
								(strName.trim().equalsIgnoreCase("rollback")) ||
								(strName.trim().equalsIgnoreCase("grant")) ||
								(strName.trim().equalsIgnoreCase("revoke")) ||
								(strName.trim().equalsIgnoreCase("delete")) ||
								(strName.trim().equalsIgnoreCase("update")))
							{
								collectedClob.replace(index,index+1,"\n");
								collectedClob.insert(index+1, "/");
								collectedClob.insert(index+2, "\n");
								from = index+2;
							}
							else from = index+1;
						}
					}
					System.out.println("Dimension Clob Writing to File = " +collectedClob.toString());
					// getBytes uses the platform default charset, so the script file is in that
					// encoding.
					outStream.write(collectedClob.toString().getBytes());
				}
			}
			// The first result set is closed before sqlParam is reused for the second query, so
			// only the second one is left for the finally block.
			try
			{
				if (sqlParam != null)
					sqlParam.closeResultSet();
			}
			catch (Exception e)
			{
				System.out.println("Exception while closing = " +e );
			}
	
			// Read the clobs of each cube from the DBA views and write them
			// to the temp file.
			sqlParam = SQLWrapper.execute(conn, query_dim.toString());
			rset = sqlParam.getResultSet();

			clob = null;
			while (rset.next())
			{
				clob = rset.getCLOB(1);
				System.out.println("---- Outer While");
			                
				if (clob == null)
				{
					System.out.println("DispatchADTThread:run() - clob is NULL");
					continue;
				}
                                        
				inStream = clob.getCharacterStream();
				if (inStream == null)
				{
					System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
					continue;
				}

				char[] streamBuffer = new char[1024];
				int readCount = 0;
				StringBuffer readOneChunk = new StringBuffer("");
				StringBuffer collectedClob = new StringBuffer("");

				int from = 0;
				int index = 0;
				while ((readCount = inStream.read(streamBuffer)) != -1)
				{
					readOneChunk.setLength(0);
					readOneChunk.append(streamBuffer, 0, readCount);
					System.out.println("-- Inner While : Clob read " + readOneChunk);
					collectedClob.setLength(0) ;
					collectedClob.append(readOneChunk);
					System.out.println("Clob Read = " +collectedClob.toString());
					index = 0;
					from = 0;
		                
					// Commands are separated by a backslash + slash; turn each separator
					// into '\n' + / + '\n'. A trailing backslash is blanked out.
					index =  collectedClob.length() - 1;
					if (collectedClob.charAt(index) == '\\')
						collectedClob.replace(index,index+1," ");
		
					while ( (index  = collectedClob.toString().indexOf("/", from)) != -1)
					{
						if(index !=0)
						{
							if (collectedClob.toString().charAt(index-1) == '\\')
							{
								collectedClob.replace(index-1,index,"\n");
								collectedClob.insert(index+1, "\n");
								from = index + 2;
							}
							else
								from = index+1;
						}
						else
						{
							//if index is equal to 0
							int intEndingSpaceIndex = collectedClob.toString().indexOf(' ');
							String strName = "";
							if(intEndingSpaceIndex==-1)
								strName = collectedClob.toString().substring(index+1, collectedClob.toString().length());
							else
								strName = collectedClob.toString().substring(index+1, intEndingSpaceIndex);
		                		
							if((strName.trim().equalsIgnoreCase("execute")) ||
								(strName.trim().equalsIgnoreCase("create")) ||
								(strName.trim().equalsIgnoreCase("drop")) ||
								(strName.trim().equalsIgnoreCase("insert")) ||
								(strName.trim().equalsIgnoreCase("commit")) ||
								(strName.trim().equalsIgnoreCase("rollback")) ||
								(strName.trim().equalsIgnoreCase("grant")) ||
								(strName.trim().equalsIgnoreCase("revoke")) ||
								(strName.trim().equalsIgnoreCase("delete")) ||
								(strName.trim().equalsIgnoreCase("update")))
							{
								collectedClob.replace(index,index+1,"\n");
								collectedClob.insert(index+1, "/");
								collectedClob.insert(index+2, "\n");
								from = index+2;
							}
							else from = index+1;
						}
					}
					System.out.println("Cube Clob Writing to File = " +collectedClob.toString());
					outStream.write(collectedClob.toString().getBytes());
				}
			}   
			
			try
			{
				if (sqlParam != null)
					sqlParam.closeResultSet();
			}
			catch (Exception e)
			{
				System.out.println("Exception while closing = " +e );
			}
		}
		// catching the Clob reading exception
		catch (Exception ee)
		{
			System.out.println("Exception in DispatchADTThread while reading clobs: " + ee);
			String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
			MiscUtils.showError(msg, ee);
		}
		finally
		{
			// The scratch file is closed here, before the run phase below reopens it for reading,
			// so the reader sees every chunk written.
			System.out.println("Closing all open Streams");
			try
			{
				if (fOutStream != null)
					fOutStream.close();
       	        
				if (outStream != null)
					outStream.close();
       	        
				if (inStream != null)
					inStream.close();
       	        
				if (sqlParam != null)
					sqlParam.closeResultSet();
			}
			catch (Exception e)
			{
				System.out.println("Exception while closing = " +e );
				String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
				MiscUtils.showError(msg, e);
			}
		}

		// Run the generated script
		if (m_runSQL)
		{
			BufferedReader bufRead = null;
			System.out.println("Executing the OLAP API UN-Enablement script");
			SQLParam sqlParam1 = null;
			try
			{
				bufRead = new BufferedReader(new FileReader(AWUNENABLE_LOG_FILE_NAME));
				// Turns off DBMS_OUTPUT buffering for the session before any script statement
				// runs.
				PLSQLWrapper.execute(conn, null, "dbms_output.disable", null);

				String firstStr = null, myStr = null;
				while( (myStr = bufRead.readLine()) != null)
				{
					// Lines starting with "/" are the separators written above and carry no
					// statement.
					if(myStr.startsWith("/")) 
						continue;

					// The command word is the text before the first space, or the whole line if
					// there is none; it is matched after trim and ignoring case.
					int index = myStr.indexOf(' ');
					if (index != -1)
						firstStr = myStr.substring(0,index);
					else
						firstStr = myStr;

					System.out.println("Command Read = " +myStr);
					// These keywords run as plain SQL. A failure is printed and the loop goes on
					// to the next line. Lines whose first word is neither listed here nor
					// "execute" are skipped without any message.
					if(firstStr.trim().equalsIgnoreCase("create")
							|| firstStr.trim().equalsIgnoreCase("drop")
							|| firstStr.trim().equalsIgnoreCase("insert")
							|| firstStr.trim().equalsIgnoreCase("commit")
							|| firstStr.trim().equalsIgnoreCase("rollback")
							|| firstStr.trim().equalsIgnoreCase("delete")
							|| firstStr.trim().equalsIgnoreCase("grant")
							|| firstStr.trim().equalsIgnoreCase("revoke")
							|| firstStr.trim().equalsIgnoreCase("update") )
					{
						try
						{
							System.out.println("Running SQL Script = " +myStr);
							sqlParam1 = SQLWrapper.execute(conn, myStr);
				                        
							System.out.println(firstStr + " executed successfully");
						}
						catch (SQLException se)
						{
							String failString = se.toString();
							System.out.println("Exception = " +se.toString());
						}

					}
					else if (firstStr.trim().equalsIgnoreCase("execute"))
					{
						OracleCallableStatement callstmt=null;
						StringBuffer execStr = new StringBuffer(myStr);
						// Example: "execute p(TRUE)" has its first space at 7, so chars 0..6
						// become "call ", giving "call  p(TRUE)" (the original space is kept). The
						// loops below then turn it into "call  p(1)".
						execStr = execStr.replace(0,index, "call ");
						try 
						{
							int indexTrue=0, indexFalse = 0;

							// Every "TRUE" and "FALSE" anywhere in the line, including inside
							// quoted text, is replaced. Each search restarts at 0, but the loop
							// ends because each pass removes one occurrence.
							while ((indexTrue = execStr.toString().indexOf("TRUE")) != -1)
								execStr.replace(indexTrue, indexTrue+4, "1");

							while ((indexFalse = execStr.toString().indexOf("FALSE")) != -1)
								execStr.replace(indexFalse, indexFalse+5, "0");
							System.out.println("Running = " +execStr.toString());
							callstmt = (OracleCallableStatement)conn.prepareCall(execStr.toString());
							callstmt.execute();
							System.out.println("Call to procedure - executed successfully\n");
							callstmt.close();
						}
						catch (SQLException e)
						{
							System.out.println(e.getMessage());
						}
						finally
						{
							if (callstmt != null)
								callstmt.close();
						}
					}
				}
			} 

			catch (Exception e)
			{
				// Any failure outside a single statement, such as opening the file, ends the run;
				// it is printed but no dialog is shown.
				System.out.println("Exception while Running the SQL Script. Exception = " +e);
				final String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
			}
			finally
			{
				try
				{
					if (sqlParam1 != null)
						sqlParam1.closeResultSet();

					if (bufRead != null)
						bufRead.close();
				}
				catch (Exception e1)
				{
					final String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
					System.out.println("Exception while closing streams = " + e1);
				}
			}
		}
	}
		
	/**
	 * Builds rungensql.sql from the dimension and cube access views and, depending on m_saveSQL
	 * and m_runSQL, saves a reformatted copy, runs it with progress reporting, or both. m_parent
	 * must be an EnableDialog whenever either flag is set, since the connection comes from it.
	 */
	public void doEnabling()
	{
		BufferedReader bufRead = null;
		StringBuffer query_dim = new StringBuffer("");
		StringBuffer query_cube = new StringBuffer("");
		SQLParam sqlParam = null;
        
		if (m_runID == -1)
		{
			// Dimension rows are ordered by dim_name, and within one dimension by processaction
			// descending, so each dimension's statements are written together in that order.
			query_dim.append("select query_text from OLAPSYS.CWM2$AWDIMCREATEACCESS order by dim_name, processaction desc");
			query_cube.append("select query_text from OLAPSYS.CWM2$AWCUBECREATEACCESS");
		}
		else
		{
			query_dim.append("select query_text from OLAPSYS.AWDIMCreateAccess where RunID#='");
			query_dim.append(String.valueOf(m_runID));
			query_dim.append("'");
			query_dim.append(" order by dim_name, processaction desc");
			query_cube.append("select query_text from OLAPSYS.AWCubeCreateAccess where RunID#='");
			query_cube.append(String.valueOf(m_runID));
			query_cube.append("'");
		}
		// The same relative scratch file is truncated here even when neither flag is set, so in
		// that case it is left empty.
		File tempSqlFile = new File(AWENABLE_LOG_FILE_NAME);
        tempSqlFile.deleteOnExit();
		System.out.println("%%%%%%%%%%%%%%%%%%%%% Before Deleteing File Length = " +tempSqlFile.length());
            
		FileOutputStream outStream = null;
		try 
		{			
			outStream = new FileOutputStream(tempSqlFile);
		}
		catch (Exception e)
		{
			System.out.println("Exception in DispatchADTThread while Creating temp file. " + e); 
			String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
			MiscUtils.showError(msg, e);
		}
		FileOutputStream fOutStream = null;
		Reader inStream = null;
        
		System.out.println("getClobsDIM = " +query_dim.toString());
		System.out.println("getClobsCUBE = " +query_cube.toString());

		// The user has opted to save the statements in the generated SQL script
		
		if (m_saveSQL)
		{
			try 
			{
				// Opening this stream creates or empties the save file, but nothing is written
				// through it; processAndWrite later appends to the same path with its own stream.
				// fOutStream is closed in the finally below.
				File sqlFile = new File(m_DirName);
				fOutStream = new FileOutputStream(sqlFile);
			}
			catch (Exception e)
			{
				System.out.println("Exception in DispatchADTThread while saving to file: " + e); 
				String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
				MiscUtils.showError(msg, e);
			}
		}
		// Read the clobs of each dimension from the DBA views and write them
		// to the temp file.
		if ( (m_saveSQL) || (m_runSQL) )
		{
			try
			{
				// The connection is fetched from the dialog's workspace object on each use rather
				// than held in a field.
				sqlParam = SQLWrapper.execute(((EnableDialog)m_parent).getWorkspaceDO().getConnection(), query_dim.toString());
				OracleResultSet rset = sqlParam.getResultSet();

				CLOB clob = null;
				while (rset.next())
				{
					clob = rset.getCLOB(1);
					
					System.out.println("---- Outer While");
                        
					if (clob == null)
					{
						System.out.println("DispatchADTThread:run() - clob is NULL");
						continue;
					}
                        
					inStream = clob.getCharacterStream();
					if (inStream == null)
					{
						System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
						continue;
					}

					char[] streamBuffer = new char[1024];
					int readCount = 0;
					StringBuffer readOneChunk = new StringBuffer("");
					StringBuffer collectedClob = new StringBuffer("");

					int from = 0;
					int index = 0;
					while ((readCount = inStream.read(streamBuffer)) != -1)
					{
						readOneChunk.setLength(0);
						readOneChunk.append(streamBuffer, 0, readCount);
						
						collectedClob.setLength(0);
						collectedClob.append(readOneChunk);
					        
						System.out.println("Dimension Clob Read = " + collectedClob.toString());
                    						        
						index =0;
						from = 0;
					        
						index =  collectedClob.length() - 1;
						if (collectedClob.charAt(index) == '\\')
							collectedClob.replace(index,index+1," ");

						// Same per-chunk rules as in doUnEnabling: backslash-slash becomes
						// "\n/\n", a slash at chunk start is expanded only before a listed
						// keyword, and a trailing backslash becomes a space.
						while((index = collectedClob.toString().indexOf("/",from))!=-1)
						{
							if(index!=0)
							{
								if (collectedClob.toString().charAt(index-1) == '\\')
								{
									collectedClob.replace(index-1,index,"\n");
									collectedClob.insert(index+1, "\n");
									from = index + 2;
								}
								else
									from = index+1;
							}
							else
							{
								//if index is equal to 0
								int intEndingSpaceIndex = collectedClob.toString().indexOf(' ');
								String strName = "";
								if(intEndingSpaceIndex==-1)
									strName = collectedClob.toString().substring(index+1, collectedClob.toString().length());
								else
									strName = collectedClob.toString().substring(index+1, intEndingSpaceIndex);
	                    		
								if((strName.trim().equalsIgnoreCase("execute")) ||
										(strName.trim().equalsIgnoreCase("create")) ||
										(strName.trim().equalsIgnoreCase("drop")) ||
										(strName.trim().equalsIgnoreCase("insert")) ||
										(strName.trim().equalsIgnoreCase("commit")) ||
										(strName.trim().equalsIgnoreCase("rollback")) ||
										(strName.trim().equalsIgnoreCase("grant")) ||
										(strName.trim().equalsIgnoreCase("revoke")) ||
										(strName.trim().equalsIgnoreCase("delete")) ||
										(strName.trim().equalsIgnoreCase("update")))
								{
									collectedClob.replace(index,index+1,"\n");
									collectedClob.insert(index+1, "/");
									collectedClob.insert(index+2, "\n");
									from = index+2;
								}
								else from = index+1;
							}
						}
					                	
						System.out.println("Dimension Clob Writing to File = " + collectedClob.toString());
						outStream.write(collectedClob.toString().getBytes());
					}
				}
				try
				{
					if (sqlParam != null)
						sqlParam.closeResultSet();
				}
				catch (Exception ex)
				{
					System.out.println("Exception while closing = " +ex );
				}
	                                
				System.out.println("Done reading clobs for Dimensions");
				// Read the clobs of each cube
				sqlParam = SQLWrapper.execute(((EnableDialog)m_parent).getWorkspaceDO().getConnection(), query_cube.toString());
				rset = sqlParam.getResultSet();

				clob = null;
				while (rset.next())
				{
					clob = rset.getCLOB(1);
                        
					if (clob == null)
					{
						System.out.println("DispatchADTThread:run() - clob is NULL");
						continue;
					}

					System.out.println("CLOB Length = " +clob.length());
                        
					inStream = clob.getCharacterStream();
					if (inStream == null)
					{
						System.out.println("DispatchADTThread:run() - Input Stream to read CLOB is NULL");
						continue;
					}

					char[] streamBuffer = new char[1024];
					int readCount = 0;
					StringBuffer readOneChunk = new StringBuffer("");
					StringBuffer collectedClob = new StringBuffer("");

					int from = 0;
					int index = 0;
					while ((readCount = inStream.read(streamBuffer)) != -1)
					{
						readOneChunk.setLength(0);
						readOneChunk.append(streamBuffer, 0, readCount);
						collectedClob.setLength(0);
						collectedClob.append(readOneChunk);
                  		
						index =0;
						from = 0;
						    	
						index =  collectedClob.length() - 1;
						if (collectedClob.charAt(index) == '\\')
							collectedClob.replace(index,index+1," ");

						while((index = collectedClob.toString().indexOf("/",from))!=-1)
						{
							if(index!=0)
							{
								if (collectedClob.toString().charAt(index-1) == '\\')
								{
									collectedClob.replace(index-1,index,"\n");
									collectedClob.insert(index+1, "\n");
									from = index + 2;
								}
								else
									from = index+1;
							}
							else
							{
								//if index is equal to 0
								int intEndingSpaceIndex = collectedClob.toString().indexOf(' ');
								String strName = "";
								if(intEndingSpaceIndex==-1)
									strName = collectedClob.toString().substring(index+1, collectedClob.toString().length());
								else
									strName = collectedClob.toString().substring(index+1, intEndingSpaceIndex);

								if((strName.trim().equalsIgnoreCase("execute")) ||
										(strName.trim().equalsIgnoreCase("create")) ||
										(strName.trim().equalsIgnoreCase("drop")) ||
										(strName.trim().equalsIgnoreCase("insert")) ||
										(strName.trim().equalsIgnoreCase("commit")) ||
										(strName.trim().equalsIgnoreCase("rollback")) ||
										(strName.trim().equalsIgnoreCase("grant")) ||
										(strName.trim().equalsIgnoreCase("revoke")) ||
										(strName.trim().equalsIgnoreCase("delete")) ||
										(strName.trim().equalsIgnoreCase("update")))
								{
									collectedClob.replace(index,index+1,"\n");
									collectedClob.insert(index+1, "/");
									collectedClob.insert(index+2, "\n");
									from = index+2;
								}
								else from = index+1;
							}
						}

						outStream.write(collectedClob.toString().getBytes());
					}
				}   
			
				// postProcess reopens the scratch file while outStream is still open.
				// FileOutputStream writes are unbuffered, so every chunk written above is already
				// in the file.
				if (m_saveSQL)
				{
					// Processing to write in the required format
					postProcess();
				}
			}
			catch (Exception ee)
			{
			    System.out.println("Exception in DispatchADTThread while reading clobs: " + ee);
			    String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
	            // Asks the database for pending PL/SQL error text; if it is non-empty, the dialog
	            // message includes it through the FAILED_WITH_ERROR pattern.
	            String plsErr = AwUtils.executeDMLToGetPLSQLErr( ((EnableDialog)m_parent).getWorkspaceDO().getConnection()) ;
	            if (plsErr.length() != 0)
	                msg = MessageFormat.format(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED_WITH_ERROR"),
	                                            new Object[] {plsErr});
				MiscUtils.showError(msg, ee);
			}
			finally
			{
				System.out.println("Closing all open Streams");
				try
				{
					// Closing order does not matter here; every stream is null-checked, and one
					// failing close skips the rest and shows a dialog.
					if (fOutStream != null)
						fOutStream.close();
            	            
					if (outStream != null)
						outStream.close();
            	            
					if (inStream != null)
						inStream.close();
            	            
					if (sqlParam != null)
						sqlParam.closeResultSet();
				}
				catch (Exception e)
				{
					System.out.println("Exception while closing = " +e );
					String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
					MiscUtils.showError(msg, e);
				}
			}
		}

		// Run the generated script
		if (m_runSQL)
		{
			// The count must come before showProgressBar, because the bar is built with it as its
			// maximum, and the bar must exist before the first updateUI below.
			m_numberOfLines = getNumberOfLines();
			
			System.out.println("Number of lines of code to be executed = " +m_numberOfLines);
			
			showProgressBar(m_numberOfLines);
			
			try
			{
				// The log path comes from AwUtils.getLogFileDir plus a fixed file name. The
				// FileWriter appends, so each run adds a date line and its output to the same log.
				String logFile = getLogFileLocation();
				
				boolean bSaveToLogFile  = PreferencesManager.getInstance().getSaveToLogFile();
				
				if(bSaveToLogFile)
				{
					m_enablerLogFile = new BufferedWriter
						(new FileWriter(logFile.toString(), true));
					
					String dateStr = (Calendar.getInstance().getTime()).toString();

					m_enablerLogFile.write(dateStr, 0, dateStr.length());
					m_enablerLogFile.newLine();
				}
			}
			catch(Exception e)
			{
				System.out.println("Exception during Creating the Enabler log file in DispatchADTThread.java");
				System.out.println("Exception = " +e);
			}
			
			bufRead = null;
			System.out.println("Executing the OLAP API Enablement script");
			// Each updateUI call moves the bar to m_currentLineExecuted and appends the text to
			// the log file when one is open.
			updateUI("Executing the OLAP API Enablement script\n");
			SQLParam sqlParam1 = null;
			try
			{
				bufRead = new BufferedReader(new FileReader(AWENABLE_LOG_FILE_NAME));

				String firstStr = null, myStr = null;
				
				while( (myStr = bufRead.readLine()) != null)
				{
					//Check for debug
					System.out.println("Coming Here in While Loop");
					System.out.println("Read = " +myStr);
					
					// Skips the "/" separator lines, as in doUnEnabling; no DBMS_OUTPUT call is
					// made on this path.
					if(myStr.startsWith("/")) 
						continue;

					int index = myStr.indexOf(' ');
				    if (index != -1)
				        firstStr = myStr.substring(0,index);
					else
				    	firstStr = myStr;

					System.out.println("Command Read = " +myStr);
					if(firstStr.trim().equalsIgnoreCase("create")
				    		|| firstStr.trim().equalsIgnoreCase("drop")
	                        || firstStr.trim().equalsIgnoreCase("insert")
	                        || firstStr.trim().equalsIgnoreCase("commit")
		                    || firstStr.trim().equalsIgnoreCase("rollback")
		                    || firstStr.trim().equalsIgnoreCase("delete")
	                        || firstStr.trim().equalsIgnoreCase("grant")
	                        || firstStr.trim().equalsIgnoreCase("revoke")
	                        || firstStr.trim().equalsIgnoreCase("update") )
					{
						try
						{
							System.out.println("Running SQL Script = " +myStr);
							// The statement is logged before it runs, so a failing statement
							// appears in the log followed by its error text.
							updateUI("\n" + myStr);
				                        
							sqlParam1 = SQLWrapper.execute(((EnableDialog)m_parent).getWorkspaceDO().getConnection(), myStr);
							
							// Only successful statements move the bar; failed ones leave the count
							// where it was.
							m_currentLineExecuted++;
							updateUI("\n" + firstStr + " executed successfully\n");
							
							// A stop request takes effect only here, after a success. The break
							// skips all remaining lines, but the code after the loop still fills
							// the bar and toggles the buttons.
							if(m_stop)
							{
								break;
							}
							else
								System.out.println(firstStr + " executed successfully");
						}
						catch (SQLException se)
						{
							String failString = se.toString();
							// Keeps the text after the first colon. For "java.sql.SQLException:
							// msg" that is " msg"; with no colon, indexOf gives -1 and the whole
							// string is kept.
							updateUI("\n" +failString.substring(failString.indexOf(':') + 1));
							System.out.println("Exception = " +se.toString());
						}
					}
					
					else if (firstStr.trim().equalsIgnoreCase("execute"))
					{
						OracleCallableStatement callstmt=null;
				        StringBuffer execStr = new StringBuffer(myStr);
				        // Same rewrite as in doUnEnabling: the word before the first space becomes
				        // "call ", and TRUE/FALSE become 1/0 below.
				        execStr = execStr.replace(0,index, "call ");
				        try 
						{
				        	int indexTrue=0, indexFalse = 0;

				        	while ((indexTrue = execStr.toString().indexOf("TRUE")) != -1)
				        		execStr.replace(indexTrue, indexTrue+4, "1");

				        	while ((indexFalse = execStr.toString().indexOf("FALSE")) != -1)
				        		execStr.replace(indexFalse, indexFalse+5, "0");
				        	System.out.println("Running = " +execStr.toString());
				        	updateUI("\n" +execStr.toString());
				        	callstmt = (OracleCallableStatement)((EnableDialog)m_parent).getWorkspaceDO().getConnection().prepareCall(execStr.toString());
				        	callstmt.execute();
				        	
				        	m_currentLineExecuted++;
				        	updateUI("\n");
  							updateUI(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROCEDURE_EXECUTED_SUCCESSFULLY"));
  							
				        	// When stopping, the break skips the close on the next line, but the
				        	// finally block still closes callstmt.
				        	if(m_stop)
							{
				        		break;
							}
				        	else
				        		System.out.println("\nCall to procedure - executed successfully\n");
				        	callstmt.close();
				        }
				          catch (SQLException e)
				          {
				        	  updateUI("\n" +e.getMessage() + "\n");
				        	  System.out.println(e.getMessage());
				          }
						finally
						{
							if (callstmt != null)
								callstmt.close();
						}
					}
				}
				
				//the progress bar has completed its job
				m_currentLineExecuted = m_numberOfLines;
				// An empty message only pushes the final, full value to the bar; nothing visible
				// is added to the log.
				updateUI("");
				// Reached after a normal end or a stop. If the outer try throws, the catch below
				// runs instead and these buttons are not changed.
				jProgressBar.enableOKButton();
				jProgressBar.disableCancelButton();
			} 

			catch (Exception e)
			{
				System.out.println("Exception while Running the SQL Script. Exception = " +e);
				final String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
				// The outer failure text goes to the log through updateUI; no dialog is shown on
				// this path.
				updateUI(msg);
				updateUI(e.getMessage());
			}
			finally
			{
				try
				{
					if (sqlParam1 != null)
						sqlParam1.closeResultSet();

					if (bufRead != null)
						bufRead.close();
					
					// The log writer is closed once the script has finished running. It is opened
					// in append mode, so the next run reopens the same file.
					if(m_enablerLogFile!=null)
						m_enablerLogFile.close();
				}
				catch (Exception e1)
				{
					final String msg = ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED");
					
					System.out.println("Exception while closing streams = " + e1);
					updateUI(e1.getMessage());
				}
			}
		}
	}
	
	/**
	 * Reads the whole scratch script and passes each line to processAndWrite, which appends it to
	 * the save file in turn. Any exception stops the loop and leaves the lines written so far in
	 * the save file.
	 */
	private void postProcess()
	{ 
		FileReader inStream = null;
		BufferedReader br = null;
		try
		{
			inStream = new FileReader(AWENABLE_LOG_FILE_NAME);
			br = new BufferedReader(inStream);
	
			String readString = null;
	
			// Process and write one line at a time.
			while ((readString = br.readLine()) != null)
			{
				processAndWrite(readString);
			}
		}
		catch (Exception e)
		{
			System.out.println("Caught Exception in postProcess = " +e);
			e.printStackTrace();
	}
	finally
	{
		try
		{
			// Closing the FileReader and then the BufferedReader both release the same file; a
			// failure in either is ignored.
			if (inStream != null) inStream.close();
			if (br != null) br.close();
		}
		catch (Exception e){}
		}
	}
	
	/**
	 * Process a line and append it to the save file in the required format.
	 * @param str
	 */
	private void processAndWrite(String str)
	{
		// Opens the save file in append mode on every call, so the file grows one input line at a
		// time and is closed again in the finally block.
		FileOutputStream tempOutStream = null;
		boolean callExecute = false;
      
		String slashAfterLine = "\n/\n";
		String returnDelim = "\n";
		String columnDelim = ",";
		String terminateExecute = ";";
		
		try
		{
			tempOutStream = new FileOutputStream(m_DirName, true);
	
			// Lines that are just "/" are dropped; every other line gets its own separator or
			// terminator below, so keeping them would double the separators.
			if (!str.equals("/"))
			{
				// A line with no space, including an empty line, is written whole by the else
				// branch below and still gets the "\n/\n" trailer.
				int index = str.indexOf(' ');
				if (index != -1)
				{
					String firstStr = str.substring(0, index);
				
					if (firstStr.trim().equalsIgnoreCase("execute"))
					{   
						// Execute lines end with ";" and a newline instead of the slash trailer,
						// which the check on callExecute below enforces.
						callExecute = true;
                      
						// The execute statement is written as is, terminated by a semicolon.
	                    tempOutStream.write(str.getBytes());
						tempOutStream.write(terminateExecute.getBytes());
						tempOutStream.write(returnDelim.getBytes());
					}
					else
					{
						callExecute = false;
	                    
						if (firstStr.trim().equalsIgnoreCase("create"))
						{
							// Example: "CREATE VIEW v (a,b) AS x" splits into "CREATE VIEW v (a"
							// and "b) AS x", written as "CREATE VIEW v (a,\nb) AS x\n".
							// StringTokenizer returns no empty tokens, so ",," collapses to a
							// single comma.
							StringTokenizer st = new StringTokenizer(str, columnDelim);;
							int tokenCounter = 0;
							int totalTokens = st.countTokens();

							while (st.hasMoreTokens())
							{
								tempOutStream.write(st.nextToken().getBytes());
								tokenCounter++;
								if (totalTokens - tokenCounter != 0)
									tempOutStream.write(columnDelim.getBytes());
								tempOutStream.write(returnDelim.getBytes());
							}
						}
						else
						{
							tempOutStream.write(str.getBytes());
						}
					}
				}
				else
				{
					tempOutStream.write(str.getBytes());
				}
			
				// Example: "drop table x" is written as "drop table x\n/\n", and a CREATE line
				// ends with a blank line before its "/".
				if (!callExecute)
				{
					tempOutStream.write(slashAfterLine.getBytes());
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("caught exception in processAndWrite = " + e);
			updateUI("caught exception in processAndWrite = " + e);
		
		}
		finally
		{
			try
			{
				if (tempOutStream != null) tempOutStream.close();
			}
			catch (Exception e){}
		}
	}
	
	/**
	 * If the log preference was off, m_enablerLogFile is null; the write then throws, and the
	 * exception is only printed.
	 */
	private void updateLogToFile(String strLog)
	{
		try
		{
			m_enablerLogFile.write(strLog, 0, strLog.length());
		}
		catch(Exception ex)
		{
			System.out.println("Exception during writing the log text area to file in PageProcessObjects.java");
			System.out.println("Exception = " +ex);
		}
	}
	
	/**
	 * Requires jProgressBar to exist, so it must only be called after showProgressBar has run.
	 */
	private void updateUI(String strLog)
	{
		jProgressBar.setVal(m_currentLineExecuted);
		updateLogToFile( strLog);
	}
	
	/**
	 * Creates the progress dialog with maxValue as its range and passes this object to it. It is
	 * centred over the parent dialog, or over the application frame when m_parent is null.
	 */
	public  void showProgressBar(int maxValue)
	{		
		String strMsg = 
			MessageFormat.format(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.LOG_FILE.LOCATION"),
					new Object[] {getLogFileLocation()});
		
		// m_parent is cast to JDialog; a null parent passes the cast unchanged.
		jProgressBar = new EnablerProgressBar(maxValue, this, (JDialog)m_parent);
		
		jProgressBar.pack();
		jProgressBar.setVisible(true);
		jProgressBar.setTitle(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.PROGRESS.TEXT"));
		jProgressBar.setSize(375, 150);
		
		if(m_parent ==null)
			WindowUtils.centerWindow(jProgressBar, AwmFrame.getInstance());
		else
			WindowUtils.centerWindow(jProgressBar, (Component)m_parent);
	
		jProgressBar.setVisible(true);
	}
		
	/**
	 * Counts the script lines that the progress bar treats as units of work. It returns 0 if the
	 * scratch file cannot be read, and returns whatever it counted before a read error.
	 */
	public int getNumberOfLines()
	{
		int lines = 0;
		BufferedReader bReader = null;
		
		try
		{
			bReader = new BufferedReader(new FileReader(AWENABLE_LOG_FILE_NAME));
			
			String temp = "";
			
			while( (temp = bReader.readLine()) != null)
			{
				// The prefixes are case-sensitive and only four are counted. Lines such as
				// "insert", "grant" or lower-case "create" are still run but are not counted, so
				// the bar's maximum can differ from the number of statements executed.
				if(temp.startsWith("CREATE") ||
				temp.startsWith("execute") ||
				temp.startsWith("DROP") ||
				temp.startsWith("commit"))
					lines++;
			}
			
		} 
		catch (Exception e)
		{
			System.out.println("caught exception in getNumberOfLines = " + e);
		}
		finally
		{
			try
			{
				if (bReader != null) bReader.close();
			}
			catch (Exception e){}
		}
		
		return lines;
	}
	
	
	/**
	 * Example: a log directory of "/tmp/logs" gives "/tmp/logs/AwmEnableImmediate.log", and
	 * "/tmp/logs/" gives the same result. An empty directory yields the bare file name, relative
	 * to the working directory.
	 */
	public String getLogFileLocation()
	{
		StringBuffer logFile = new StringBuffer(AwUtils.getLogFileDir());
		
		if(logFile.length()!=0 && (logFile.toString().charAt(logFile.toString().length()-1)!=File.separatorChar))
			logFile.append(File.separator);
	
		logFile.append("AwmEnableImmediate.log");
		
		return logFile.toString();
	}
	
	/**
	 * Only requests a stop; doEnabling's run loop notices it after the next successful statement.
	 */
	public void setStop()
	{
		m_stop = true;
	}
}
