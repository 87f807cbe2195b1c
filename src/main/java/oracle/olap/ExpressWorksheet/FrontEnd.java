/*
 * Runs an interactive worksheet window that sends OLAP DML text to the database through
 * dbms_aw.interp, or plain SQL when the SQL switch is on, and shows the output in a read-only
 * result area beside a query editor. The host builds the component, may call setDatabaseInfo, and
 * then calls initClient, which creates the dialogs, the edit manager, the menus, the toolbar and
 * the text areas before any connection exists. Once connected, either through a login dialog or
 * through a connection passed in by a calling application, initFrontEnd registers the command
 * handlers. Typed or run text goes through runCommands and processCommand into BaseCommandHandler,
 * and the inner handlers do the work: interpreting DML, running SQL and describe commands,
 * executing @file scripts and opening object editors. The handlers share this component's
 * connection, the sql flag, the replacedSemiColons flag and the output area, so one handler can
 * change how the next Run splits its text.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import oracle.ewt.event.KeyStroke;
import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwMenu.LWCheckboxMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.splitter.Splitter;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarButton;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarSeparator;
import oracle.ewt.util.ClipboardProxy;
import oracle.ewt.util.WindowUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.olap.express.Instance.OEMHelper;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.client.appComponent.BaseAppComponent;
import oracle.sysman.emSDK.client.appContainer.WebApplication;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandAdapter;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;
import oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashRenderer;
import oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashScreen;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * Most actions are wired twice: once as a menu or toolbar listener, and again in commandIssued,
 * which matches the event's command text against the same localized labels the menu items use. A
 * change in behaviour usually has to be made in both places.
 */
public class FrontEnd extends BaseAppComponent implements CheckConnection, TextListener, CommandListener
{
	private FrontEndStatusBar _statusBar;
	private boolean hasPrivilege = false;
	static final String VERSION = "11.1.0.6.0A";
	/**
	 * When true, runCommands runs each line of the text as its own command instead of joining the
	 * lines with spaces. The Run button sets it when the query holds a newline, Ctrl+Enter sets it
	 * every time, and the SQL and PL/SQL execution paths set it as well. runCommands clears it
	 * after the first line it processes.
	 */
	private boolean replacedSemiColons = false;
	/**
	 * Result area, which is read-only; text reaches it only through sendToOutput and leaves it
	 * through clearResult or a select-all followed by a new run.
	 */
	private LWTextArea txtResult;
	private SPLCodeEditor txtQuery;
	private ScrollBox scrQuery;
	private ScrollBox scrResult;
	private Splitter splMain;

	/**
	 * History of issued commands. processCommand appends to it, and the previous/next menu items
	 * and the log dialog read from it. It is created in jbInit, so it stays null until initThis
	 * has run.
	 */
	private CommandLog Log;
	private ToolBarButton Connect, Disconnect, Run, CLog, ClearResult, ClearQuery, helpButton;
	private LWMenuItem  itConnect, itDisconnect, fileOpen, fileSaveInput, fileSaveOutput;
	private LWMenuItem cut, copy, paste, saveFileInput, saveFileOutput, selectAll;
	private LWCheckboxMenuItem executeOn, colorCoding, displayToolTips, sqlSwitch;
	private LWMenuItem viewLog, execute, prevMenuCommand, nextMenuCommand, mnuClearResult, mnuClearQuery;
	/**
	 * Null means disconnected, and isConnected tests nothing else, so every close path has to set
	 * it back to null.
	 */
	public Connection jdbcConnection;
	private DatabaseAuthDialog loginDialogSA = null;
	/**
	 * Built from the setDatabaseInfo values and read only by Connect(true); this class never shows
	 * it, while loginDialogSA is shown modally for a manual connect.
	 */
	private DatabaseAuthDialog loginDialogOEM = null;
	public Preferences preferences = Preferences.getInstance();
	private static MessageBundle m_msgBundle = new MessageBundle("Worksheet");
	private XCAEditManager editManager;
	private EnabledListenerImp listenerState;
	private CommandAdapter _commandAdapter;
	String connectString;
	
	private boolean pasteStatus, cutStatus, copyStatus;
	private String selectedText;
	private boolean sql = false;
	/**
	 * Records which text area last received a mouse press or click, and cut, copy, paste and
	 * select all act on that area. Nearly every other action resets both flags to false, so after
	 * a toolbar click cut and paste do nothing and copy places an empty string until an area is
	 * clicked again.
	 */
	private boolean cursorInQueryArea = false, cursorInResultArea= false;
	private LWMenu []_myMenus;
	private BufferedFrame m_frame;
	private MenuBar _menuBar;
	private Image iconImage;

	private String _dbuserid;
	private String _dbpasswd;
	private String _dbrole;
	private String _dbconnection;
	
	private MenuCommandItem connectMenu;
	private MenuCommandItem disconnectMenu;
	private MenuCommandItem closeMenu;

	public EMSplashRenderer m_splashR;
	public LargeReport lr = null;
	DbmsOutput dbms_output = null;
	boolean dbms_output_show = false;
	
	/**
	 * Index in the command log of the entry last loaded by the previous/next items. processCommand
	 * moves it to the newest entry, and -1 means nothing has been logged.
	 */
	private int currentCommandPointer = -1;

    /**
     * Holds a command being built across lines that end in the continuation hyphen; null means no
     * command is pending.
     */
    private StringBuffer cmd_buffer = null;
    private static final String  CONTINUATION = "-";
    
    /**
     * Command passed in by a calling application; it runs once at the end of initThis.
     */
    String m_commandToExecute = null;
    String m_service = null;
    ServerSocket m_socket = null;
    String m_fileName = null;
    Frame m_callingApplicationCallingFrameWindow = null;
    
    /**
     * True when the constructor received a connection. In that case the Connect and Disconnect
     * controls are never created, and disconnecting closes the window instead of only the
     * connection.
     */
    boolean launchedFromOutsideApp = false;	
    boolean launchedFromOEM = false;
    /**
     * Keeps the constructor's OEM flag, because initClient clears launchedFromOEM after its
     * automatic connect; isLaunchedStandAlone and the close paths read this copy.
     */
    boolean oemLaunched = false;
    boolean isStandalone = false;
	
	/**
	 * Static, so that close() can reach the hosting application without an instance; each
	 * constructed FrontEnd overwrites it.
	 */
	static WKSMgr _applet = null;

	public boolean isExitAllowed()
	{
		return false;
	}

	/**
	 * The splash renderer runs on its own thread. initClient cancels its progress after initThis
	 * returns or throws, so showSplash has to run before that point.
	 */
	public void showSplash() 
	{
		getImage("images/cvsplash.gif");
		
		String buildVersion="11.1.0.3.0";
		String prodVersion = "11.1.0.6.0A";

		// Create splash screen

		m_splashR = EMSplashScreen.create(
						null, 
						Global.getMessage("00004", prodVersion),
						Global.getMessage("00006"));
						
		new Thread(m_splashR).start();
	}

	public void showHelpContents()
	{
		showWKSHelpNavigation();
	}

	public boolean isConnected()
	{
		return jdbcConnection != null;
	}

	public void setConnection(Connection conn)
	{
		jdbcConnection = conn;
	}

	public Connection getConnection()
	{
		return jdbcConnection;
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public boolean isValidCommand(String cmd)
	{
		return true;
    }

	private void enableKXKeys(boolean isEnable)
	{
    }

	private void resetCursors()
	{
		cursorInQueryArea = false;
		cursorInResultArea = false;
	}

	/**
	 * Switches the window between connected and disconnected. Query editing, Run, the log and
	 * clear buttons and Disconnect follow the flag, and Connect gets the opposite value.
	 */
	private void setActiveControls(boolean flag)
	{
		txtQuery.setEnabled(flag);
		Run.setEnabled(flag);
		CLog.setEnabled(flag);
		ClearResult.setEnabled(flag);
		ClearQuery.setEnabled(flag);
		setDisconnectEnabled(flag);
		setConnectEnabled(!flag);
	}
	
	/**
	 * The guard is needed because Disconnect, itDisconnect and disconnectMenu are created only
	 * when no connection was passed in; without the guard these calls would reach null fields.
	 */
	public void setDisconnectEnabled(boolean flag)
	{
		if(!launchedFromOutsideApp)
		{
			Disconnect.setEnabled(flag);
			itDisconnect.setEnabled(flag);
			disconnectMenu.setEnabled(flag);
		}
	}
	
	public void setConnectEnabled(boolean flag)
	{
		if(!launchedFromOutsideApp)
		{
			Connect.setEnabled(flag);
			itConnect.setEnabled(flag);
			connectMenu.setEnabled(flag);
		}
	}	

	private void enableCommands(boolean flag)
	{
    }

	/**
	 * Run stays disabled while execute-on-enter is on, even when flag is true, because Enter then
	 * runs the query. A flag of false is used while a command is executing.
	 */
	private void setRunControls(boolean flag)
	{
		WksDebug.println(this,"getPreferences().getExecuteOnEnter() = "+getPreferences().getExecuteOnEnter());
		Run.setEnabled(flag && ! (getPreferences().getExecuteOnEnter()) );
		CLog.setEnabled(flag);
		enableKXKeys(!flag);
		enableCommands(flag);
	}

	/**
	 * Reverses the lock that SPLCommandHandler.doHandle applies before running a command: editing,
	 * the Run and log controls and the normal cursor come back, and the result area is painted at
	 * once.
	 */
	protected void unlockUI()
	{
		setRunControls(true);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		txtQuery.setEditable(true);
		updateOutputArea(true);
	}

	/**
	 * True paints the result area's interior synchronously; false only schedules a repaint.
	 */
	protected void updateOutputArea(boolean immediate)
	{
		if (immediate)
			txtResult.paintImmediateInterior();
		else
			txtResult.repaintInterior();
	}

	public void textValueChanged(TextEvent e)
	{
	}

	/**
	 * Handles commands routed through the CommandAdapter. Each branch compares the command text
	 * with a localized label, so the checks are independent ifs and at most one normally matches.
	 * The checkbox branches read the new state from the event source, which therefore has to be an
	 * LWCheckboxMenuItem.
	 */
	public void commandIssued(CommandEvent evt)
	{		
		WksDebug.println(this,"Event = "+evt.getCommand());
		
		if(evt.getCommand().equals(Global.getMessage("00017")))
		{
			resetCursors();
			Connect(false);
		}
		
		if(evt.getCommand().equals(Global.getMessage("00018")))
		{
			resetCursors();
			Disconnect();
		}		
		
		if(evt.getCommand().equals(Global.getMessage("00022"))) //if Cut
		{
			// Cut copies the selection to the system clipboard and then rebuilds the text without
			// the range from selection start to selection end. With "abcdef" and a selection of 2
			// to 4, the clipboard gets "cd" and the editor keeps "abef". Only the query area can
			// be cut.
			if(cursorInQueryArea)
			{
				Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtQuery.getSelectedText());
				theClipboard.setContents(ss, ss);

				int startPoint, endPoint;
				startPoint = txtQuery.getSelectionStart();
				endPoint = txtQuery.getSelectionEnd();

				String cmdText = txtQuery.getText();
				StringBuffer sb = new StringBuffer(cmdText.substring(0, startPoint));
				sb.append(cmdText.substring(endPoint, cmdText.length()));
				txtQuery.setText(sb.toString());
			}
		}

		if(evt.getCommand().equals(Global.getMessage("00023"))) //if Copy
		{
			Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
			// Starts from an empty selection, so the clipboard is overwritten with "" when neither
			// area is marked active.
			StringSelection ss = new StringSelection("");
			if(cursorInQueryArea)
				ss = new StringSelection(txtQuery.getSelectedText());
			if(cursorInResultArea)
				ss = new StringSelection(txtResult.getSelectedText());
				
			theClipboard.setContents(ss, ss);
		}

		if(evt.getCommand().equals(Global.getMessage("00024"))) //if Paste
		{
			try
			{
				// The clipboard text is inserted at the selection start, and any selected text is
				// not removed. With "abc", the caret at 1 and "XY" on the clipboard, the editor
				// becomes "aXYbc". A clipboard without string data throws, and the exception is
				// only logged.
				if(cursorInQueryArea)
				{
					Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
					Transferable content = theClipboard.getContents(this);
					String refString = (String)content.getTransferData(DataFlavor.stringFlavor);
					StringBuffer sb = new StringBuffer(txtQuery.getText());
					sb.insert(txtQuery.getSelectionStart(), refString.toCharArray());
					txtQuery.setText(sb.toString());
				}
			}
			catch(Exception e)
			{
				WksDebug.println(this,"Exception in Paste Action. Exception = "+e);
			}
		}

		if(evt.getCommand().equals(Global.getMessage("00025"))) //if Select All
		{
			// Select all also copies the whole text to the clipboard. When the query area is not
			// marked active, the result area is selected instead, which includes the state right
			// after resetCursors.
			if(cursorInQueryArea)
			{
				txtQuery.selectAll();

				Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtQuery.getSelectedText());
				theClipboard.setContents(ss, ss);
			}
			else
			{
				txtResult.selectAll();

				Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
				StringSelection ss = new StringSelection(txtResult.getSelectedText());
				theClipboard.setContents(ss, ss);
			}
		}
		
		if(evt.getCommand().equals(Global.getMessage("00029"))) //if Clear Query
		{
			clearQuery();
			resetCursors();
		}
		if(evt.getCommand().equals(Global.getMessage("00028"))) //if Clear Result
		{
			clearResult();
			resetCursors();
		}		

		// Keeps the preference and the Run button in step: turning execute-on-enter on disables
		// Run.
		if(evt.getCommand().equals(Global.getMessage("000031"))) //if MenuItem executeOn
		{
			boolean state = ((LWCheckboxMenuItem)evt.getSource()).getState();
			this.preferences.setExecuteOnEnter(state);
			Run.setEnabled(!state);
			resetCursors();
		}

		if(evt.getCommand().equals(Global.getMessage("00026")))
		{
			showLog();
		}
		if(evt.getCommand().equals(Global.getMessage("000032"))) //if COLORCODING
		{			
			boolean state = ((LWCheckboxMenuItem)evt.getSource()).getState();
			this.editManager.setColorCoding(state);
			resetCursors();
		}
		if(evt.getCommand().equals(Global.getMessage("000033"))) //if DISPLAYTOOLTIPS
		{
			LWCheckboxMenuItem comp = (LWCheckboxMenuItem)evt.getSource();
			this.editManager.setDisplayToolTips(comp.getState());
			resetCursors();
		}
	}
	

	/**
	 * setFrontEnd runs before any handler is constructed. The four inner handlers are built
	 * directly, and the classes in the list are instantiated reflectively through
	 * loadCommandHandler, which also calls initialize on each one. This method runs again on every
	 * successful connect.
	 */
	private void initCommandHandlers()
	{
		BaseCommandHandler.setFrontEnd(this);
		SPLCommandHandler splCommandHandler = new SPLCommandHandler();
		EditCommandHandler objEditCommandHandler = new EditCommandHandler();
		SQLFileHandler sqlFileHandler = new SQLFileHandler();
		SPLFileHandler splFileHandler = new SPLFileHandler();

		Class[] commandHandlers = {
			ExitCommandHandler.class,
			DumpMessagesCommandHandler.class,
			GCCommandHandler.class,
			MemoryCommandHandler.class,
			LoadCommandHandler.class };

		for (int i=0; i < commandHandlers.length; i++)
			loadCommandHandler(commandHandlers[i]);
	}

	/**
	 * Needs a public no-argument constructor. Any Throwable from construction or from initialize
	 * is printed to standard error and reported as false, so one failing handler does not stop the
	 * others from loading.
	 */
	public boolean loadCommandHandler(Class whichClass)
	{
		try
		{
			BaseCommandHandler command = (BaseCommandHandler) whichClass.newInstance();
			command.initialize();
		}
		catch (Throwable e)
		{
			System.err.println("Could not load command handler " +  whichClass.getName() + ":");
			System.err.println("Exception: " + e);
			return false;
		}

		return true;
	}

	private void disposeCommandHandlers()
	{
		BaseCommandHandler.dispose();
	}

    /**
     * A non-null connection marks a launch from another application, and only in that case are the
     * command to run, the service name and the caller's frame kept. The web application has to be
     * a WKSMgr, because it is cast to one and stored in the static field.
     */
    public FrontEnd(WebApplication webApplication, boolean launchedFromOEM, Connection connection, String cmdText, String serviceName, Frame callingFrame)
	{
		super(webApplication);
		System.out.println("Constructor of FrontEnd.java");
		if(connection != null)
		{
			jdbcConnection = connection;
			launchedFromOutsideApp = true;
			m_commandToExecute = cmdText;
			
			System.out.println("Constructor of FrontEnd.java. Command To Execute = "+m_commandToExecute);
			
			m_service = serviceName;
			m_callingApplicationCallingFrameWindow = callingFrame;
		}
		this.launchedFromOEM = launchedFromOEM;
		oemLaunched = this.launchedFromOEM;

		m_msgBundle.setPackage("oracle.olap.ExpressWorksheet");

		// If the debug log cannot be opened, the failure is ignored and construction continues.
		try
		{
			WksDebug.openLogFile("wks.log");
			WksDebug.println(this,"Into Front End");
		}
		catch(Exception e)
		{}
		WksDebug.println(this,"FrontEnd.java - Constructor  - FrontEnd(WebApplication w)");
		WksDebug.println(this,"FrontEnd.java - Launched from OEM = "+this.launchedFromOEM);

		Global.setMessageBundle(m_msgBundle);

		_applet = (WKSMgr)webApplication;
		_applet.setStatusBarVisible(false);
    }

    /**
     * Credentials for the OEM login dialog. initClient reads them when it builds that dialog, so
     * calling this afterwards does not affect the dialog.
     */
    public void setDatabaseInfo(String userid, String passwd, String role, String conn)
    {
    	_dbuserid = userid;
    	_dbpasswd = passwd;
    	_dbrole = role;
    	_dbconnection = conn;
    }

	/**
	 * Sets up the hosting frame, shows the splash, builds the dialogs and the edit manager, and
	 * then calls initThis to build the UI. The edit manager has to exist before initThis, because
	 * jbInit and createToolbar use it. An exception during setup cancels the splash and is
	 * printed. For an OEM launch the method then connects automatically with the prefilled dialog.
	 */
	public void initClient()
	{
		super.initClient();
		System.out.println("InitClient of FrontEnd.java");
		OEMHelper.setFrame(_applet.getFrame());
		BufferedFrame m_frame = (BufferedFrame) _applet.getFrame();
		iconImage = getImage("images/Application.gif");
		m_frame.setIconImage(iconImage);

		// Closing the frame first asks to disconnect. If the user declines, the connection stays
		// open and the frame stays up; otherwise close() shuts the application down.
		m_frame.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					if (_applet != null)
					{
						if (lr != null)
							lr.cleanUp();
						
						FrontEnd.this.Disconnect();

				  		if (isConnected())
							return;
						else
							close();
				  	}
				}
			}
		);
		
		showSplash();
		String buildVersion="11.1.0.3.0";
		String prodVersion = "11.1.0.6.0A";
		
		String appName = Global.getMessage("00004", prodVersion);
		_applet.setAppName(appName); // before mainWindow2 is instantiated and before the Server Connection dialog comes up

		try
    	{
			final BufferedFrame mainWindow2 = new BufferedFrame(Global.getMessage("00004", prodVersion));
			// Same close handling as the hosting frame: the large report is cleaned up, a
			// disconnect is offered, and the application closes only once no connection remains.
			mainWindow2.addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						if (_applet != null)
						{
							if (lr != null)
								lr.cleanUp();
							FrontEnd.this.Disconnect();
							if (isConnected()) 
								return;
							else
								close();
				  		}
				  	}
				}
			);
			
			// Created with whatever connection exists at this point, which is null for a
			// standalone start; Connect and initThis later give it the live connection.
			editManager = new XCAEditManager(jdbcConnection);

			Box.setFrame(OEMHelper.getDataDrivenTreeFrame(null));

			loginDialogOEM = new DatabaseAuthDialog(
				OEMHelper.getDataDrivenTreeFrame(null),
				Global.getMessage("000040"),
				_dbuserid, 
				_dbpasswd,
				_dbrole,
				_dbconnection,
				iconImage);
				
			loginDialogSA = new DatabaseAuthDialog(
				OEMHelper.getDataDrivenTreeFrame(null),
				Global.getMessage("000040"),
				iconImage);	

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			mainWindow2.setSize(screenSize.width/2, screenSize.height/2);

			WindowUtils.centerWindow(mainWindow2);
			
			isStandalone = true;
			
			mainWindow2.setSize(screenSize.width/2, screenSize.height/2);

			initThis();
			m_splashR.cancelProgress();
		}
		catch(Exception e)
		{
			m_splashR.cancelProgress();
			e.printStackTrace();
		}
		
		// The field is cleared after connecting so that later code treats the automatic OEM
		// connect as done; oemLaunched still records how the worksheet was started.
		if(launchedFromOEM == true)
		{
			Connect(true);
			launchedFromOEM = false;
		}
	}

	/**
	 * Builds the UI through jbInit and starts disconnected. For a launch from another application
	 * it then enables the controls for the passed connection, shows the service in the status bar
	 * and title, registers the handlers, prepares the editor and runs the supplied command if
	 * there is one.
	 */
	public void initThis()
	{
		try
		{
			jbInit();
		    setStatusMsg(Global.getMessage("00007"));
			setActiveControls(false);
			
		    setStatusMsg(Global.getMessage("00015"));
			
			if(launchedFromOutsideApp)
			{
				setActiveControls(true);
				setDisconnectEnabled(false);  //set disconnectEnabled = false;
				setConnectEnabled(false);
				// Run is disabled right after setActiveControls enabled it; unlockUI below enables
				// it again unless execute-on-enter is on.
				Run.setEnabled(false);

				executeOn.setEnabled(true);

				// An empty service name is shown as "LOCAL MACHINE".
				if(m_service != null && m_service.equals(""))
				{
					m_service = "LOCAL MACHINE";
				}
				Object []msgArgs = {m_service};
				setStatusMsg(MessageFormat.format(Global.getMessage("00016"),msgArgs));
				// The database part of the title starts at the '@' itself, so "user@db" shows as
				// "@db"; a name without '@' is used whole.
				int atSignIndex = m_service.indexOf('@');
				
				String dbName = "";
				
				if(atSignIndex != -1)
				{
					dbName = m_service.substring(atSignIndex, m_service.length());
				}
				else
				{
					dbName = m_service;
				}

				String buildVersion="11.1.0.3.0";
				Object []args = {Global.getMessage("00004", "11.1.0.6.0A"), dbName};
				_applet.setAppName(MessageFormat.format(Global.getMessage("000111"), args)); //after getting the connection - get the DB name and display it on  - Title

				unlockUI();
		
				initFrontEnd();
				editManager.setConnection(jdbcConnection);			
				editManager.setColorCoding(editManager.getColorCoding());
				txtQuery.updateFromManager();
				txtQuery.setFocusable(true);
				txtQuery.setText("");
				txtQuery.requestFocus();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				// The caller's command goes through processCommand, so it is logged and handled
				// like typed input.
				if(m_commandToExecute != null)
				{					
					processCommand(m_commandToExecute, true);					
				}
			}
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
    }


    protected void showAboutBox()
    {
		String buildVersion="11.1.0.3.0";
		String prodVersion = "11.1.0.6.0A";
		Box.Info(Global.getMessage("00005", prodVersion, "1998, 2007"));
    }

    /**
     * A missing system property is shown as an empty string rather than as "null".
     */
    protected void showAboutSystemInfoBox()
    {
	    String javaHome  = System.getProperty("java.home") !=null ? System.getProperty("java.home") : "";
	    String javaVer = System.getProperty("java.version") != null ? System.getProperty("java.version") : "";
	    String osName   = System.getProperty("os.name") != null ? System.getProperty("os.name") : "";
	    String osVersion   = System.getProperty("os.version") != null ? System.getProperty("os.version") : "";
	    String userLang = System.getProperty("user.language") != null ? System.getProperty("user.language") : "";
	    String userRegion = System.getProperty("user.region") != null ? System.getProperty("user.region") : "";
	    String userHome   = System.getProperty("user.home") != null ? System.getProperty("user.home") : "";

	    Object []args = { Global.getMessage("00003"), javaHome, javaVer, osName, osVersion,
		      			  userLang, userRegion, userHome };
	    Box.Info(MessageFormat.format(Global.getMessage("000113"), args));
    }

    private void showHelpAbout()
    {
		String buildVersion="11.1.0.3.0";
		String prodVersion = "11.1.0.6.0A";
		
	    Object[] args = { Global.getMessage("00004", prodVersion),
						  Global.getMessage("00002"),
						  Global.getMessage("00003")};
		Box.Info(MessageFormat.format(Global.getMessage("00005", prodVersion, "1998, 2007"), args));
	}

	public void showHelpNavigation()
	{
		editManager.getHelpManager().showSPLNavigatorWindow();
	}

	/**
	 * Opens SPL help for the topic the editor reports at its position, or the navigator window
	 * when the help manager has no such topic.
	 */
	public void showSPLHelpNavigation()
	{
		String searchString = txtQuery.getHelpTopic();
		if(editManager.getHelpManager().hasSPLTopic(searchString))
			editManager.getHelpManager().showSPLHelp(searchString);
		else
			editManager.getHelpManager().showSPLNavigatorWindow();
	}
	
	public void showWKSHelpNavigation()
	{
		editManager.getHelpManager().showWKSNavigatorWindow();
	}

	/**
	 * Builds a toolbar whose horizontal setting is off. The Connect and Disconnect buttons are
	 * created only when no connection was passed to the constructor, which is why the enable
	 * helpers guard on launchedFromOutsideApp. Each ToolBarButton gets a distinct item number from
	 * 1 to 7.
	 */
	private ToolBar createToolbar()
	{		
		ToolBar mainTB = new ToolBar();
		mainTB.setHorizontal(false);

		if(!launchedFromOutsideApp)
		{
			Connect = new ToolBarButton(1, ImageUtils.getImageResource( getClass(), "images/connect.gif" ));
			Connect.setHelpText(Global.getMessage("000074"));
			Connect.addToolBarActionListener(
				new ToolBarActionListener()
				{
					public void toolBarItemActionPerformed(ToolBarEvent e)
					{
						resetCursors();
						Connect(false);
						txtQuery.requestFocus();
					}
				}
			);

			Disconnect = new ToolBarButton(2, ImageUtils.getImageResource( getClass(), "images/stop.gif" ) );
			Disconnect.setHelpText(Global.getMessage("000075"));
			Disconnect.addToolBarActionListener(
				new ToolBarActionListener()
				{
					public void toolBarItemActionPerformed(ToolBarEvent e)
					{
						resetCursors();
						Disconnect();
					}
				}
			);

			mainTB.addItem(Connect);
			mainTB.addItem(Disconnect);
			mainTB.addItem(new ToolBarSeparator(true));
		}

		Run = new ToolBarButton(3, ImageUtils.getImageResource( getClass(), "images/execute.gif" ) );
		Run.setHelpText(Global.getMessage("000076"));
		Run.addToolBarActionListener(
			new ToolBarActionListener()
			{
			// Marks the text for line-by-line execution when the query area already contains a
			// newline, then runs the whole query area through runBufferCommands.
			public void toolBarItemActionPerformed(ToolBarEvent e)
				{
					resetCursors();
					String test = txtQuery.getText();
					test.replace(';', '\n');
					if(test.indexOf("\n") != -1)
						replacedSemiColons = true;

					runBufferCommands();
				}
			}
		);

		CLog   = new ToolBarButton(4, ImageUtils.getImageResource( getClass(), "images/log.gif" ) );
		CLog.setHelpText(Global.getMessage("000077"));
		CLog.addToolBarActionListener(
			new ToolBarActionListener()
			{
				public void toolBarItemActionPerformed(ToolBarEvent e)
				{
					resetCursors();
					showLog();
				}
			}
		);

		ClearResult= new ToolBarButton(5, ImageUtils.getImageResource( getClass(), "images/clear_result.gif" ) );
		ClearResult.setHelpText(Global.getMessage("000078"));
		ClearResult.addToolBarActionListener(
			new ToolBarActionListener()
			{
			public void toolBarItemActionPerformed(ToolBarEvent e)
				{
					resetCursors();
					clearResult();
				}
			}
		);

		ClearQuery = new ToolBarButton( 6, ImageUtils.getImageResource( getClass(), "images/clear_command.gif" ) );
		ClearQuery.setHelpText(Global.getMessage("000079"));
		ClearQuery.addToolBarActionListener(
			new ToolBarActionListener()
			{
			public void toolBarItemActionPerformed(ToolBarEvent e)
				{
					resetCursors();
					clearQuery();
				}
			}
		);

		helpButton = new ToolBarButton( 7, ImageUtils.getImageResource( getClass(), "images/note.gif" ) );
		helpButton.setHelpText(Global.getMessage("000081"));
		helpButton.addToolBarActionListener(
			new ToolBarActionListener()
			{
			public void toolBarItemActionPerformed(ToolBarEvent e)
				{
					resetCursors();
					showHelpNavigation();
				}
			}
		);

		// The help button can be used only when the help manager reports that it has books.
		helpButton.setEnabled(editManager.getHelpManager().hasBooks());

		mainTB.addItem(Run);
		mainTB.addItem(CLog);
		mainTB.addItem(new ToolBarSeparator(true));
		mainTB.addItem(ClearResult);
		mainTB.addItem(ClearQuery);
		mainTB.addItem(new ToolBarSeparator(true));
		mainTB.addItem(helpButton);
		return mainTB;
	}

	/**
	 * Returns four menus: editing commands; the log, execute and history items; the option
	 * checkboxes; and help. Each call also inserts items into the container's own File and Help
	 * menus.
	 */
	private LWMenu [] createMenubar()
	{
		getContainer().setReadingDirection(1);

		LWMenu []menuList = new LWMenu[4];

		if(!launchedFromOutsideApp)
		{
			itConnect = new LWMenuItem(Global.getMessage("00017"));
			itDisconnect = new LWMenuItem(Global.getMessage("00018"));

			itConnect.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						resetCursors();
						Connect(false);
						txtQuery.requestFocus();
					}
				}
			);

			itDisconnect.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						resetCursors();
						Disconnect();
					}
				}
			);

			connectMenu = new MenuCommandItem(1, Global.getMessage("00017"));
			disconnectMenu = new MenuCommandItem(2, Global.getMessage("00018"));
			closeMenu = new MenuCommandItem(3, Global.getMessage("00030"));

 			// Connect, Disconnect and a separator are inserted at positions 0 to 2, which pushes
 			// the container's original first File item to position 3. That item is removed and
 			// Close takes its place.
 			getContainer().getFileMenu().getSubMenu().add( connectMenu, 0);
 			getContainer().getFileMenu().getSubMenu().add(disconnectMenu, 1);
 			getContainer().getFileMenu().getSubMenu().add(new LWMenuSeparator(), 2);
 			getContainer().getFileMenu().getSubMenu().remove(3);
 			getContainer().getFileMenu().getSubMenu().add(closeMenu, 3);
			connectMenu.setAccelerator(new KeyStroke(67, 2));
			connectMenu.addActionListener(
				new ActionListener()
				{
					// After connecting, the title shows the part of the connect string after '@',
					// so "user@db" becomes "db". This reads connectString, which Connect sets on
					// both success and failure.
					public void actionPerformed(ActionEvent ae)
					{
						resetCursors();
						Connect(false);
						String dbName = "";
						
						int x = connectString.indexOf('@');
						if(x !=  -1)
							dbName = connectString.substring(x+1, connectString.length());
						else
							dbName = connectString;
						String buildVersion="11.1.0.3.0";
						Object []args ={Global.getMessage("00004", "11.1.0.6.0A"), dbName};
						_applet.setAppName(MessageFormat.format(Global.getMessage("000111"), args)); //after getting the connection - get the DB name and display it on  - Title

						txtQuery.requestFocus();
					}
				}
			);
			disconnectMenu.setAccelerator(new KeyStroke(68, 2));
			disconnectMenu.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						resetCursors();
						Disconnect();
					}
				}
			);
		}
		else
		{
			// Without Connect and Disconnect, Close simply replaces the container's first File
			// item.
			closeMenu = new MenuCommandItem(1, Global.getMessage("00030"));
			getContainer().getFileMenu().getSubMenu().remove(0);
			getContainer().getFileMenu().getSubMenu().add(closeMenu, 0);
		}
		
		closeMenu.setAccelerator(new KeyStroke(115, 8));
		closeMenu.addActionListener(
			new ActionListener()
			{
				// Disposes the outer frame and exits the JVM only when the worksheet was neither
				// started by another application nor by OEM. It then tells any calling application
				// that its worksheet is gone.
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					
					Frame outerFrame = (Frame)_applet.getParent();
					outerFrame.dispose();
					try
					{
						if((!launchedFromOutsideApp) && (!oemLaunched))
						{
							System.exit(0);
						}
					}
					catch(Exception e)
					{}
					setExternalApplicationCallingInstanceToNull();
				}
			}
		);

		cut = new LWMenuItem(Global.getMessage("00022"));
		copy = new LWMenuItem(Global.getMessage("00023"));
		paste = new LWMenuItem(Global.getMessage("00024"));
		selectAll = new LWMenuItem(Global.getMessage("00025"));
		mnuClearResult = new LWMenuItem(Global.getMessage("00028"));
		mnuClearQuery = new LWMenuItem(Global.getMessage("00029"));

		cut.setAccelerator(new KeyStroke(88, 2));

		cut.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if(cursorInQueryArea)
					{
						Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
						StringSelection ss = new StringSelection(txtQuery.getSelectedText());
						theClipboard.setContents(ss, ss);

						int startPoint, endPoint;
						startPoint = txtQuery.getSelectionStart();
						endPoint = txtQuery.getSelectionEnd();

						String cmdText = txtQuery.getText();
						StringBuffer sb = new StringBuffer(cmdText.substring(0, startPoint));
						sb.append(cmdText.substring(endPoint, cmdText.length()));
						txtQuery.setText(sb.toString());
					}
				}
			}
		);

		copy.setAccelerator(new KeyStroke(67, 2));

		copy.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
					StringSelection ss = new StringSelection("");
					if(cursorInQueryArea)
						ss = new StringSelection(txtQuery.getSelectedText());				
					if(cursorInResultArea)
						ss = new StringSelection(txtResult.getSelectedText());						
					theClipboard.setContents(ss, ss);
				}
			}
		);

		paste.setAccelerator(new KeyStroke(86, 2));

		paste.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						if(cursorInQueryArea)
						{
							Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
							Transferable content = theClipboard.getContents(this);
							String refString = (String)content.getTransferData(DataFlavor.stringFlavor);
							StringBuffer sb = new StringBuffer(txtQuery.getText());
							sb.insert(txtQuery.getSelectionStart(), refString.toCharArray());
							txtQuery.setText(sb.toString());
						}
					}
					catch(Exception e)
					{
						WksDebug.println(this,"Exception in Paste Action. Exception = "+e);
					}
				}
			}
		);

		selectAll.setAccelerator(new KeyStroke(65, 2));

		selectAll.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if(cursorInQueryArea)
					{
						txtQuery.selectAll();

						Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
						StringSelection ss = new StringSelection(txtQuery.getSelectedText());
						theClipboard.setContents(ss, ss);
					}
					else
					{
						txtResult.selectAll();

						Clipboard theClipboard = ClipboardProxy.getSystemClipboard();
						StringSelection ss = new StringSelection(txtResult.getSelectedText());
						theClipboard.setContents(ss, ss);
					}					
				}
			}
		);

		mnuClearResult.setAccelerator(new KeyStroke(82, 2));

		mnuClearResult.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					clearResult();
				}
			}
		);		
		
		mnuClearQuery.setAccelerator(new KeyStroke(81, 2));

		mnuClearQuery.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					clearQuery();
				}
			}
		);		


		menuList[0] = new LWMenu(Global.getMessage("000052"),new LWPopupMenu());
		menuList[0].getSubMenu().add(cut);
		menuList[0].getSubMenu().add(copy);
		menuList[0].getSubMenu().add(paste);
		menuList[0].getSubMenu().add(selectAll);
		menuList[0].getSubMenu().add(new LWMenuSeparator());
		menuList[0].getSubMenu().add(mnuClearResult);
		menuList[0].getSubMenu().add(mnuClearQuery);

		viewLog = new LWMenuItem(Global.getMessage("00026"));
		execute = new LWMenuItem(Global.getMessage("00027"));
		prevMenuCommand = new LWMenuItem(Global.getMessage("000114"));
		prevMenuCommand.setAccelerator(new KeyStroke(80, 2));
		prevMenuCommand.setEnabled(false);
		prevMenuCommand.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// Moves one step back in the log. With three logged commands the pointer is 2,
					// so this loads entry 1 and the pointer becomes 1. The pointer does not go
					// below 0; when it is already 0, the item disables itself instead. Next
					// becomes available whenever the pointer is inside the log.
					String prevCommand = Log.getLineCommand(currentCommandPointer - 1);
					if(prevCommand != null)
					{
						txtQuery.setText("");
						txtQuery.setText(prevCommand);
						if(currentCommandPointer != 0)
							currentCommandPointer--;
						else
							prevMenuCommand.setEnabled(false);				
						if(currentCommandPointer < Log.getLineCount())
							nextMenuCommand.setEnabled(true);
					}
				}
			}
		);
		
		nextMenuCommand = new LWMenuItem(Global.getMessage("000115"));
		nextMenuCommand.setAccelerator(new KeyStroke(78, 2));
		nextMenuCommand.setEnabled(false);

		nextMenuCommand.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// Mirror of the previous item: it loads the entry after the pointer, advances
					// the pointer unless it equals the log's line count, and enables the previous
					// item again.
					String nextCommand = Log.getLineCommand(currentCommandPointer + 1);
					if(nextCommand != null)
					{
						txtQuery.setText("");
						txtQuery.setText(nextCommand);
						if(currentCommandPointer != Log.getLineCount())
							currentCommandPointer++;
						else
							nextMenuCommand.setEnabled(false);
						
						if(currentCommandPointer < Log.getLineCount())
							prevMenuCommand.setEnabled(true);
					}
				}
			}
		);
		
		viewLog.setAccelerator(new KeyStroke(113, 0));

		viewLog.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					showLog();
				}
			}
		);


		execute.setAccelerator(new KeyStroke(116, 0));

		execute.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					runBufferCommands();
				}
			}
		);

		
		menuList[1] = new LWMenu(Global.getMessage("000053"),new LWPopupMenu());
		menuList[1].getSubMenu().add(viewLog);
		menuList[1].getSubMenu().add(execute);
		menuList[1].getSubMenu().add(new LWMenuSeparator());
		menuList[1].getSubMenu().add(prevMenuCommand);
		menuList[1].getSubMenu().add(nextMenuCommand);

		// The three checkboxes start from the saved preferences. Of these, only executeOn writes
		// its change back to the preferences; colour coding and tooltips go to the edit manager
		// instead.
		executeOn = new LWCheckboxMenuItem(
			Global.getMessage("000031"),
			getPreferences().getExecuteOnEnter());

		boolean executeOnEnter = getPreferences().getExecuteOnEnter();
		colorCoding = new LWCheckboxMenuItem(Global.getMessage("000032"), getPreferences().getUseColor());
		displayToolTips = new LWCheckboxMenuItem(Global.getMessage("000033"), getPreferences().getDisplayToolTips());
		executeOn.setState(executeOnEnter);
		executeOn.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					WksDebug.println(this,"Into EXECUTEONENTER");
					boolean state = ((LWCheckboxMenuItem)ae.getSource()).getState();
					preferences.setExecuteOnEnter(state);
					Run.setEnabled(!state);
					resetCursors();
				}
			}
		);
		
		colorCoding.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					WksDebug.println(this,"Into COLORCODING");
					boolean state = ((LWCheckboxMenuItem)ae.getSource()).getState();
					editManager.setColorCoding(state);
					resetCursors();
				}
			}
		);
		
		displayToolTips.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					WksDebug.println(this,"Into DISPLAYTOOLTIPS");
					LWCheckboxMenuItem comp = (LWCheckboxMenuItem)ae.getSource();
					editManager.setDisplayToolTips(comp.getState());
					resetCursors();
				}
			}
		);
	
		
		// Flips the sql field on each action rather than reading the checkbox state; the status
		// bar then reports the new mode.
		sqlSwitch = new LWCheckboxMenuItem();
		Utils.setLabelForComponent(sqlSwitch, Global.getMessage("000055"));
		sqlSwitch.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{   				
					LWCheckboxMenuItem comp = (LWCheckboxMenuItem)ae.getSource();
					sql = !sql;
					
					if (sql)
						setStatusMsg(Global.getMessage("000070"));
					else
						setStatusMsg(Global.getMessage("000071"));
					resetCursors();
				}
			}
		);	

		menuList[2] = new LWMenu(Global.getMessage("000043"),new LWPopupMenu());
		menuList[2].getSubMenu().add(executeOn);
		menuList[2].getSubMenu().add(colorCoding);
		menuList[2].getSubMenu().add(new LWMenuSeparator());
		menuList[2].getSubMenu().add(sqlSwitch);

		// Inserted at the top of the container's Help menu and also placed in menuList[3].
		MenuCommandItem splHelpTopics = new MenuCommandItem(Global.getMessage("000068"));
		(getContainer().getHelpMenu().getSubMenu()).add(splHelpTopics, 0);
		splHelpTopics.setAccelerator(new KeyStroke(112, 0));

		splHelpTopics.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					showSPLHelpNavigation();
				}
			}
		);

		MenuCommandItem wksHelp = new MenuCommandItem(Global.getMessage("000069"));
		wksHelp.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					showWKSHelpNavigation();
				}
			}
		);

		MenuCommandItem fileAbout = new MenuCommandItem(Global.getMessage("000045"));
		fileAbout.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					showAboutBox();
				}
			}
		);

		MenuCommandItem fileAboutSystemInformation = new MenuCommandItem(Global.getMessage("000112"));
		fileAboutSystemInformation.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					resetCursors();
					showAboutSystemInfoBox();
				}
			}
		);

		menuList[3] = new LWMenu(Global.getMessage("000046"),new LWPopupMenu());
		menuList[3].getSubMenu().add(splHelpTopics);
		menuList[3].getSubMenu().add(wksHelp);
		menuList[3].getSubMenu().add(fileAbout);
		menuList[3].getSubMenu().add(fileAboutSystemInformation);

		return menuList;
	}
	
	/**
	 * Clears the calling application's reference to this worksheet by reflection: a public method
	 * of the caller's frame named setWorksheet, matched ignoring case, is invoked with null. A
	 * failing call is printed and the search moves on to the next matching method; the loop stops
	 * after the first call that succeeds.
	 */
	private void setExternalApplicationCallingInstanceToNull()
	{
		if(m_callingApplicationCallingFrameWindow != null)
		{
			Method []m = m_callingApplicationCallingFrameWindow.getClass().getMethods();
			for(int z = 0; z < m.length; z++)
			{
				Method mm = m[z];
				if(mm.getName().equalsIgnoreCase("setWorksheet"))
				{
					try
					{
						Object[] param = new Object[]{null};
						mm.invoke(m_callingApplicationCallingFrameWindow, param);
						param = null;
						break;
					}
					catch(Exception e)
					{
						System.out.println("Worksheet Closing - CallbackHandler error = "+e);
					}
				}
			}
		}
	}
	

	public void setStatusMsg(String statusMsg)
	{
		_statusBar.setText(statusMsg);
	}


	/**
	 * Appends only the first count characters of buffer, so a caller that reads into a reused
	 * buffer passes the number of characters actually read.
	 */
	public void sendToOutput(char[] buffer,int count)
	{
		txtResult.append(new StringBuffer().append(buffer, 0, count).toString());
	}

	public void sendToOutputArea(String str)
	{
		sendToOutput(str.toCharArray(), str.length());
	}
	
	/**
	 * Runs when Enter is pressed with execute-on-enter on. The exact text "set serveroutput on" is
	 * intercepted: it turns on DBMS_OUTPUT capture through enable(100000) and is not logged, and
	 * the DbmsOutput object is created once and reused. Any other text is split by
	 * SPLCommandTokenizer, each piece goes to processCommand, and the query area is then cleared.
	 */
	private void process_EnterKey()
	{
		String command = txtQuery.getText();
		if(command.length() != 0)
		{
			WksDebug.println(this,"Into process_EnterKey() Command = "+txtQuery.getText());
			// Exact, case-sensitive match; leading spaces or different case fall through to normal
			// command processing.
			if(command.equals("set serveroutput on"))
			{
				WksDebug.println(this,"Setting up the DBMS_OUTPUT Calls");
				if(dbms_output == null)
				{
					try
					{
						WksDebug.println(this,"Setting up the DBMS_OUTPUT Calls - Creating ");
						dbms_output = new DbmsOutput(jdbcConnection);
						dbms_output.enable(100000);
						dbms_output_show = true;
						clearQuery();
					}
					catch(Exception e)
					{
						WksDebug.println(this,"Exception while dbms_output.enable()");
					}
				}
				else
				{
					try
					{
						WksDebug.println(this,"Setting up the DBMS_OUTPUT Calls - Enabling to show results");
						dbms_output.enable(100000);
						dbms_output_show = true;
						clearQuery();
					}
					catch(Exception e)
					{
						WksDebug.println(this,"Exception while dbms_output.enable()");
					}
				}				
				return;
			}
			// get statement
			String text = txtQuery.getText();

			SPLCommandTokenizer splTokens = new SPLCommandTokenizer(text);
			while (splTokens.hasMoreTokens())
			{
				String cmd = splTokens.nextToken();
				processCommand(cmd, true);
			}
			clearQuery();
		}
	}

	private void clearQuery()
	{
		txtQuery.setText("");
	}

	public void clearResult()
	{
		txtResult.setText("");
    }

    /**
     * Both overloads run the text and then clear the query area, even when nothing ran because
     * there is no connection.
     */
    public void runBufferCommands(String text)
    {
		runCommands(text);
		clearQuery();
    }

    public void runBufferCommands()
    {
    	runCommands(txtQuery.getText());
		clearQuery();
    }

    /**
     * Writes saveStr in the platform default encoding to the directory plus file name chosen in a
     * save dialog. A cancelled dialog returns a null file name, and nothing is written. Write
     * errors are only logged.
     */
    public void fileSaveOutput(String saveStr)
    {
		FileDialog fileSaveDialog = null;
		fileSaveDialog = new FileDialog(OEMHelper.getDataDrivenTreeFrame(null), Global.getMessage("000047"), FileDialog.SAVE);
		fileSaveDialog.show();
		String fileDir = fileSaveDialog.getDirectory();
		String fileName = fileSaveDialog.getFile();
		WksDebug.println(this,"fileSaveOutput(String saveStr) : File Dir = "+fileDir);
		WksDebug.println(this,"fileSaveOutput(String saveStr) : File Name = "+fileName);
		// the dialog was cancelled
		if(fileName == null)
			return;
		StringBuffer dirFile = new StringBuffer("");
		dirFile.append(fileDir);
		dirFile.append(fileName);

		try
		{
			FileOutputStream fis = new FileOutputStream(dirFile.toString());
			fis.write(saveStr.getBytes());
			fis.close();
		}
		catch(Exception e)
		{
			WksDebug.println(this,"fileSaveOutput(String saveStr) : Exception in fileSaveOutput");
			WksDebug.println(this,"fileSaveOutput(String saveStr) : Exception = "+e);
		}
	}

	public void fileSaveInput(String saveStr)
	{
		FileDialog fileSaveDialog = null;
		fileSaveDialog = new FileDialog(
			WindowUtils.parentFrame(this),
			Global.getMessage("000047"),
			FileDialog.SAVE);
		fileSaveDialog.show();		
    }

    public void fileOpen()
	{
    	FileDialog fxx = new FileDialog(
				WindowUtils.parentFrame(this),
				Global.getMessage("000048"),
				FileDialog.LOAD);
		fxx.show();
    }

	/**
	 * Order matters here: the menus come before the toolbar, then the status bar, the logo, the
	 * text areas and the splitter. txtQuery is built from editManager, which has to exist already,
	 * and the command log is created last and registered with the help manager.
	 */
	private void jbInit() throws Exception
	{
		_commandAdapter = new CommandAdapter(_applet);
		_myMenus = createMenubar();
		_commandAdapter.addMenus(_myMenus);
		_commandAdapter.addCommandListener(this);
		_commandAdapter.addToolBar(createToolbar());
		setLayout(new BorderLayout());
		_statusBar = new FrontEndStatusBar(Global.getMessage("00006"));
		add(_statusBar, BorderLayout.SOUTH);

		LWContainer cont = new LWContainer();
		cont.setLayout(new BorderLayout());
		m_frame = (BufferedFrame)_applet.getFrame();

		Image img = ImageUtils.getImageResource( this.getClass(), "images/oracle_bw.gif" );
		ImageCanvas	ico = new ImageCanvas(img);
		ico.setScalingMode(0);
		cont.add(ico, BorderLayout.EAST);

		add(cont, BorderLayout.NORTH);
		
		txtResult = new LWTextArea();
		txtResult.setFont(new Font("monospaced", Font.PLAIN, 12));
		scrResult = new ScrollBox(txtResult, 0, 0);
		txtResult.setEditable(false);
		// Mouse activity in the result area marks it as the target for copy and select all.
		txtResult.addMouseListener(
			new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					cursorInResultArea = true;
					cursorInQueryArea = false;
				}
				
				public void mousePressed(MouseEvent e)
				{
					cursorInResultArea = true;
					cursorInQueryArea = false;
				}
				
			}
		);

		txtQuery = new SPLCodeEditor(editManager);
		txtQuery.setFont(new Font("monospaced", Font.PLAIN, 12));
		scrQuery = new ScrollBox(txtQuery, 0, 0);
		txtQuery.addTextListener(this);

		// Enter with execute-on-enter on runs the query at once; otherwise Ctrl+Enter runs it line
		// by line through runBufferCommands. A plain Enter without the preference is left to the
		// editor.
		txtQuery.addKeyListener(
			new KeyAdapter()
			{
				public void keyTyped(KeyEvent e)
				{
					boolean executeOnEnter = getPreferences().getExecuteOnEnter();
					
					// Either '\r' or '\n' counts as Enter, so whichever key character the platform
					// sends triggers execution. The event is consumed, so no newline is added to
					// the editor.
					if (( e.getKeyChar() == '\r' && (getPreferences().getExecuteOnEnter()) )  ||
						( e.getKeyChar() == '\n' && (getPreferences().getExecuteOnEnter()) )
					   )
					{
						e.consume();
						process_EnterKey();
						
						int xy;
		
						if((xy = txtQuery.getText().indexOf(';'))==-1)
						{
						}
					}
					else
					{
						// Ctrl+Enter sets replacedSemiColons without looking at the text, so each
						// line runs as a separate command.
						if ((e.getKeyChar() == '\n') && e.isControlDown())
						{
							e.consume();
							String test = txtQuery.getText();
							test.replace(';', '\n');
							replacedSemiColons = true;
							runBufferCommands();
							return;
						}
					}
				}
			}
		);
		
		txtQuery.addMouseListener(
			new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					cursorInQueryArea = true;
					cursorInResultArea = false;
				}
				
				public void mousePressed(MouseEvent e)
				{
					cursorInQueryArea = true;
					cursorInResultArea = false;
				}				
			}
		);

		splMain = new Splitter(scrResult, scrQuery, true);

		add(splMain, BorderLayout.CENTER);
		splMain.setSplitterPosition(280);

		Log = new CommandLog(OEMHelper.getDataDrivenTreeFrame(null), Global.getMessage("000049"), this, iconImage);
		Log.center(this);

		editManager.getHelpManager().addComponent(
			Log,
			Global.getMessage("000042"),
			true,
			true);
	}

	/**
	 * Logs the line if asked, trims it, and then either adds it to a pending multi-line command or
	 * hands the completed command to BaseCommandHandler. A line ending in '-' continues: "show a
	 * -" stores "show a ", and a following line "b" completes the command as "show a \nb". The
	 * flag given to CommandString.parseLine is true only when the latest line contains a single
	 * quote.
	 */
	public void processCommand(String Cmd, boolean addToLog)
	{
		WksDebug.println(this,"processCommand(String Cmd, boolean addToLog) : Command = "+Cmd);
		// After logging, the history pointer moves to the newest entry. Previous is enabled once
		// there are at least two entries, and next is disabled.
		if (addToLog)
		{
			Log.addCommand(Cmd);
			currentCommandPointer = Log.getLineCount()-1;
			if(currentCommandPointer > 0)
				prevMenuCommand.setEnabled(true);
			nextMenuCommand.setEnabled(false);
		}

		String command = Cmd.trim();

		if (cmd_buffer == null)
		{
			WksDebug.println(this,"processCommand(String Cmd, boolean addToLog) : Into processCommand() : cmd_buffer == null");
			if (!isValidCommand(command))
			{
				sendToOutputArea("This command is not supported.");
				return;
			}
			cmd_buffer = new StringBuffer(100);
		}
		else
		{
			cmd_buffer.append('\n');
		}

		updateOutputArea(true);

		boolean continues = command.endsWith(CONTINUATION);
		int iy;
		String originalCommand = command;
		
		// When the trimmed text still contains a hyphen directly followed by a newline, every '-'
		// in it becomes a space, including hyphens elsewhere in the text. continues was computed
		// before this step, so it still reflects the original last character.
		if((iy = command.indexOf("-\n")) != -1)
		{			
			WksDebug.println(this,"HYPHEN at END OF LINE DETECTED");
			command = command.replace('-', ' ');
			WksDebug.println(this,"New Command = "+command);
		}
		
		if (continues)
			cmd_buffer.append(command.substring(0, command.length() - CONTINUATION.length()));
		else
		{
			cmd_buffer.append(command);
			WksDebug.println(this,"processCommand(String Cmd, boolean addToLog) : Into processCommand() : Before BaseCommandHandler.handle()");
			if(command.indexOf("'") == -1)
			{
				BaseCommandHandler.handle(CommandString.parseLine(cmd_buffer.toString(), false));
			}
			else
			{
				BaseCommandHandler.handle(CommandString.parseLine(cmd_buffer.toString(), true));
			}
			// Clearing the buffer ends the multi-line command, and the next call starts a new one.
			cmd_buffer = null;
		}
	}

    /**
     * Case-insensitive prefix test that returns false when target is longer than source; for
     * example, "Select x" starts with "SELECT" and gives true.
     */
    public static boolean startsWithIgnoreCase(String source, String target)
    {
            return source.regionMatches(true, 0, target, 0, target.length());
    }

    public void initFrontEnd()
	{
	 	initCommandHandlers();
	}

	/**
	 * Disposes the frame only if the connection was actually closed, so declining the disconnect
	 * prompt keeps the application running.
	 */
	public void performExit()
	{
		Disconnect();
		if (lr != null)
			lr.cleanUp();

		if (!isConnected()) {
			Frame outerFrame = (Frame)_applet.getParent();
			outerFrame.dispose();
		}
  	}

	/**
	 * Does nothing when already connected. A manual connect shows the standalone dialog modally
	 * under a wait cursor; an OEM connect reads the connection from the prefilled OEM dialog
	 * without showing it. On success the controls, status bar, title, handlers and editor are set
	 * up for the new connection; on failure the status bar shows the attempted connect string. The
	 * finally block restores the normal cursor, even after an early return from a catch.
	 */
	private void Connect(boolean OEMInvocation)
	{		
		if(isConnected())
			return;

		try
		{
			if(!OEMInvocation)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				loginDialogSA.setModal(true);
				loginDialogSA.show();
			}

			if(!OEMInvocation)
				jdbcConnection = loginDialogSA.getConnection();
			else
				jdbcConnection = loginDialogOEM.getConnection();
			
			if(jdbcConnection != null)
			{
				WksDebug.println(this,"Connect(boolean OEM) : Connected");
				setActiveControls(true);
				
				if(!OEMInvocation)
					connectString = loginDialogSA.getConnectString();
				else
					connectString = loginDialogOEM.getConnectString();

				Object []msgArgs = {connectString};
				setStatusMsg(MessageFormat.format(Global.getMessage("00016"), msgArgs));
				String appName = MessageFormat.format(Global.getMessage("00016"), msgArgs);
				_applet.setAppName(appName);

				unlockUI();

				initFrontEnd();
				editManager.setConnection(jdbcConnection);			
				editManager.setColorCoding(editManager.getColorCoding());
				txtQuery.updateFromManager();
				txtQuery.setFocusable(true);
				txtQuery.setText("");
				txtQuery.requestFocus();
			}
			else
			{
				WksDebug.println(this,"Connect(boolean OEM)  :  Connection failed");
				if(!OEMInvocation)
					connectString = loginDialogSA.getConnectString();
				else
					connectString = loginDialogOEM.getConnectString();
				Object[] args = { connectString };
				setStatusMsg(MessageFormat.format(Global.getMessage("00012"), args));
			}
		}
		catch (SecurityException se)
		{
			// May happen in an applet
			System.err.println("\tFailed! Security Violation.");
			se.printStackTrace(System.err);
			return;
		}
		catch (Exception exc)
		{
			System.err.println("\tFailed! "
			+ "Unknown exception while accessing property.");
			exc.printStackTrace();
			return;
		}
		
		finally
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
    }

    /**
     * Picks the first argument not starting with '-' as the server; when there is
     * none, getDefaultServer() is consulted.
     */
	public void createInitialConnectionInfo(String[] args)
	{
		String server   = null;

		for(int i = 0; server == null && i < args.length; i++)
		{
			if(!args[i].startsWith("-"))
				server = args[i];
		}

		if(server == null)
			getDefaultServer();
	}
	
	/**
	 * Returns the last server from the preferences when it is non-empty. Otherwise it returns this
	 * machine's host name, falling back to "localhost" when the lookup throws an unknown-host or
	 * security exception.
	 */
	public String getDefaultServer()
	{
		String server = preferences.getLastServer();

		if(server.length() != 0)
		  return server;

		try
		{
		  	WksDebug.println(this,"getDefaultServer() : Codebase = "+server);

		  	// get server address from local host (development mode).
		  	if (server == null || server.length() == 0)
		  	{
			  	server = InetAddress.getLocalHost().getHostName();
			  	WksDebug.println(this,"getDefaultServer() : localhost = "+server);
		  	}
		}
		catch(UnknownHostException e)
		{
			server = null;
		}
		catch(SecurityException e)
		{
			server = null;
	  	}
	  	catch(Throwable e)
	  	{}

		if (server == null)
			server = "localhost";

		return server;
	}

	public boolean confirmDisconnect()
	{
		return Box.Confirm(Global.getMessage("000109"),false);
	}

	/**
	 * Acts only when connected and the user confirms. A worksheet with no passed connection closes
	 * just the connection. A worksheet started by another application instead closes its window
	 * and notifies the caller, without closing the connection here. In both cases the title is
	 * cleared and any large-report window is disposed.
	 */
	public void Disconnect()
	{
		 if (isConnected() && confirmDisconnect())
		 {
			if(!launchedFromOutsideApp)
			{
				closeDown();
			}
			else
				closeWindowAndSocket();

			_applet.setAppName("");
			if (lr != null)
				lr.dispose();
		 }
		WksDebug.println(this,"Disconnect() : Disconnected JDBC Connection");
	}
	
	/**
	 * Disposes the hosting frame and clears the caller's reference. The JVM exits only when
	 * neither another application nor OEM started the worksheet.
	 */
	public void closeWindowAndSocket()
	{
		System.out.println("close window and socket");
		resetCursors();
		Frame outerFrame = (Frame)_applet.getParent();
		outerFrame.dispose();
		setExternalApplicationCallingInstanceToNull();

		if((!launchedFromOutsideApp) && (!oemLaunched))
		{
			System.exit(0);
		}
	}
	
	public boolean isLaunchedStandAlone()
	{		
    	if((!launchedFromOutsideApp) && (!oemLaunched))
		{    		
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A failure while closing is logged, but jdbcConnection is still set to null in finally, so
	 * the UI ends up disconnected. The debug log is closed only when the connection closed without
	 * error.
	 */
	public void closeDown()
	{
		if (isConnected())
		{
			if(jdbcConnection != null)
			{
				setStatusMsg(Global.getMessage("00014"));

				try
				{
					jdbcConnection.close();
					jdbcConnection = null;
					WksDebug.closeLogFile();
				}
				catch(SQLException e)
				{
					WksDebug.println(this,"closeDown() : SQLException in closeDown(), ErrorCode = "+e.getErrorCode());
					e.printStackTrace();
				}
				catch(Exception e)
				{
					WksDebug.println(this,"closeDown() : Exception in closeDown() = "+e);
				}
				finally
				{
					jdbcConnection = null;
				}
			}

			setStatusMsg(Global.getMessage("00014"));
			setActiveControls(false);
		}
	}

	public void editObject(String objectName, String objectData) {
		editManager.getProgram(objectName);
	}

	public boolean closeAllEditors()
	{
		return editManager.closeAllEditWindows();
	}

	public boolean UpdateAllRWDatabases(boolean saving) {
		return true;
	}

	/**
	 * Runs the log dialog on its own thread, which the constructor starts, so the caller returns
	 * immediately. Operation 0 reruns the selected entries and operation 1 copies them into the
	 * query area one per line; other operation codes do nothing.
	 */
	private class ShowLogThread implements Runnable
	{
		public ShowLogThread()
		{
			runner = new Thread(this);
			runner.start();
		}

		public void run()
		{
			Log.showLog();

			int cmdoption = Log.getOperation();
			txtQuery.requestFocus();

			switch (cmdoption)
			{
				case 0:
					String result[] = Log.getSelectedItems();
					for (int i = 0; i < result.length ; i++)
					{
						// Entries are added to the log here and processCommand is told not to log
						// them again, so each rerun appears once; the history pointer does not
						// move.
						Log.addCommand(result[i]);
						processCommand(result[i], false);
					}
					break;
				case 1:
					txtQuery.setText("");
					String result2[] = Log.getSelectedItems();
					for (int i = 0; i < result2.length; i++)
					{
					    if (i > 0)
					       txtQuery.insertTextAtCursor("\n");
						txtQuery.insertTextAtCursor(result2[i]);
					}

					break;
			}
		}
		private Thread runner;
	}

	private void showLog()
	{
		new ShowLogThread();
	}

	public void start()
	{
	}

    public void stop()
	{
	}

	public void destroy()
	{
		closeDown();
	}

    public String getAppletInfo()
	{
		return "Applet Information";
	}

	public String[][] getParameterInfo()
	{
		String[][] info =
		{
			{"OWA.PREFIX",  "String", ""},
			{"SERVER",      "String", ""},
			{"PORT",        "Integer", ""},
			{"USERNAME",    "String", ""},
			{"DOMAIN",      "String", ""}
		};
		return info;
	}

	// This is for the close button on the outer frame

    static void close()
	{
		// Stops and destroys the shared application, then disposes its parent frame; the
		// window-closing listeners use this once no connection remains.
		_applet.stop();
		_applet.destroy();
		Frame outerFrame = (Frame)_applet.getParent();
		outerFrame.dispose();
	}

	/**
	 * Nothing runs without a connection. With replacedSemiColons set, a trailing newline is added
	 * and each non-blank line goes to processCommand, so "a\n\nb" runs "a", skips the blank line,
	 * and runs "b". Otherwise newlines become spaces and the whole text is one command. Exceptions
	 * are swallowed.
	 */
	private void runCommands(String text)
	{
		boolean firstTime = true;

		if (isConnected())
		{
			try
			{
				if(replacedSemiColons)
				{
					if(text.endsWith("\n") == false)
						text += "\n";

					// run each line as a separate command
					for (int begin = 0, end = text.indexOf("\n", begin); end != -1; begin = end + 1, end = text.indexOf("\n", end + 1))
					{
						String command = text.substring(begin, end);

						firstTime = false;
						if(command.trim().length() != 0)
							processCommand(command, true);
						
						// Cleared on the first pass through the loop, so the next run joins lines
						// again unless something sets the flag once more.
						replacedSemiColons = false;
					}

				}
				else
				{
					text = text.replace('\n', ' ');
					processCommand(text, true);
				}
			}
			catch(Exception e)
			{
			}
			
		}
	}

	/**
	 * Runs whatever command it receives, as OLAP DML or, with the sql switch on, as SQL; results
	 * and errors go to the output area.
	 */
	class SPLCommandHandler extends BaseCommandHandler
	{
		public String toString() { return "SPL command hanlder"; }
		public SPLCommandHandler() { }

		/**
		 * Reads column mylob from the xstmp rows where n=1 and dumps each CLOB to the output area;
		 * a failure on one row is logged and the loop continues.
		 */
		public void dumpTestTable(Connection conn)	throws SQLException
		{
			Statement stmt = conn.createStatement();

			String sqlStmt = "select mylob from xstmp where n=1";

			ResultSet rs = stmt.executeQuery( sqlStmt );
  			while ( rs.next() )
  			{
				/* Get the CLOB Locator */

    			oracle.sql.CLOB clob = ((OracleResultSet)rs).getCLOB(1);
    			WksDebug.println(this,"dumpTestTable (Connection conn) : Dumping CLOB");
    			try
    			{
    				dumpClob( jdbcConnection, clob );
				}
    			catch(Exception e)
    			{
   					WksDebug.println(this,"dumpTestTable (Connection conn) : Exception in dumping Clob");
   					WksDebug.println(this,"dumpTestTable (Connection conn) : Exception = "+e);
				}
			}

			rs.close();
			stmt.close() ;
		}

		/**
		 * Streams the CLOB's character stream into the output area in chunks of at most 100
		 * characters.
		 */
		public void dumpClob(Connection conn, CLOB c1) throws Exception
		{
			Reader clobreader = c1.getCharacterStream();

			CallableStatement cs = jdbcConnection.prepareCall
				("begin ? := dbms_lob.getlength(clob); end;");

	  		cs.registerOutParameter(1, 1);

  			WksDebug.println(this,"dumpClob (Connection conn, CLOB clob) : SPLCommandHandler:dumpClob() : Here1");

			int lobSize = 100;

			WksDebug.println(this,"dumpClob (Connection conn, CLOB clob) : SPLCommandHandler:dumpClob() : Get the Lob Length = "+lobSize);
									
			cs.close();

			char[] clobcontent = new char[lobSize];

  			int clobLen = 0;
  			int pos = 0;

  			// Pass the incoming character stream as Reader.

    		while ((clobLen=clobreader.read(clobcontent,0,100)) != -1)
    		{
    			WksDebug.print(this,"dumpClob (Connection conn, CLOB clob) : Read " + clobLen + " chars: ");
				String x = new String(clobcontent, 0, clobLen);
				getFrontEnd().sendToOutputArea(new String(x));				
  			}
  			clobreader.close();
		}

		/**
		 * Turns semicolons into newlines, runs the text as a callable statement, and closes the
		 * statement in finally; exceptions reach the caller. Any result set is only printed to the
		 * console. It also sets the outer replacedSemiColons flag.
		 */
		private void executePLSQL(String cmd, Connection jdbcConn) throws Exception
		{
			OracleCallableStatement result= null;
			String plsqlCmd = cmd.replace(';', '\n');
			replacedSemiColons = true;
			
			WksDebug.println(this,"Into executePLSQL = "+plsqlCmd);
			try
			{
				result = (OracleCallableStatement)jdbcConn.prepareCall(plsqlCmd);
				result.execute();
				ResultSet res = result.getResultSet();
				if(res != null)
				{
					System.out.println("Result Set = "+res.toString());
				}
			}
			catch(SQLException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw e;
			}

			finally
			{
				try
				{
					if(result != null)
						result.close();
				}
				catch(Exception e)
				{
					System.out.println("Exception while closing Statement Object in executePLSQLCommand = "+e);
				}
			}
		}

		/**
		 * Locks the UI, echoes the command, runs it, and then prints the prompt and unlocks the
		 * UI. The inner try turns database errors into output text, while the outer catch returns
		 * false.
		 */
		public boolean doHandle(CommandString command)
		{
			try
			{
				WksDebug.println(this,"SPLCommandHandler:doHandle()");

				FrontEnd frontEnd = getFrontEnd();
				// This is the lock that unlockUI reverses: a wait cursor, a read-only editor, a
				// busy status and a disabled Run.
				frontEnd.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				txtQuery.setEditable(false);

				setStatusMsg(Global.getMessage("00009"));

				setRunControls(false);

				getFrontEnd().sendToOutputArea(command.toString());			

				try
				{
					if(!sql)
					{
						// dbms_aw.interp returns the command's output as a CLOB in the first bind
						// parameter.
						String compil_cmds = "begin ? := dbms_aw.interp(?); end;";
						OracleCallableStatement cs = (OracleCallableStatement)jdbcConnection.prepareCall(compil_cmds);
						cs.registerOutParameter(1, OracleTypes.CLOB);
						cs.setString(2, command.toString());
						
						WksDebug.println(this, "doHandle() : Before Execute - Command = "+command.toString());
						
						try
						{
							cs.execute();
						}
						catch(SQLException see)
						{
							// fetch the OLAP DML log so the error details reach the output area
							OracleCallableStatement _cs = (OracleCallableStatement)jdbcConnection.prepareCall("begin ? := dbms_aw.getlog(); end;");
							_cs.registerOutParameter(1, OracleTypes.CLOB);
							_cs.execute();
							
							char[] buffer = new char[1024];
							CLOB clob = _cs.getCLOB(1);
							
							if(clob == null)
								WksDebug.println(this, "doHandle() : clob is NULL");
							
							if(clob != null)
							{
								Reader istream = clob.getCharacterStream();
						        int	 blengt = 0;
						        blengt = istream.read(buffer);
						        WksDebug.println(this, "doHandle() : Length Read = "+blengt);
	
						        int xy = 0;
						        getFrontEnd().sendToOutputArea("\n");
						        while(blengt != -1)
						        {
	        						getFrontEnd().sendToOutput(buffer, blengt);
	        						WksDebug.println(buffer.toString());
	        						blengt = istream.read(buffer);
	        					}
	        					getFrontEnd().sendToOutputArea("\n");
      						
	      						istream.close();
	      					}
	      					_cs.close();
	      					// Once the log has been shown, the original exception goes to the
	      					// catch below, which prints its message without the call-stack part.
	      					throw see;
	      				}
						
						CLOB clob = null;
						
						WksDebug.println(this, "doHandle() : Done Executing - Getting results");
											
						clob = cs.getCLOB(1);
						
						if(clob == null)
							WksDebug.println(this, "doHandle() : clob is NULL");

						Reader istream = clob.getCharacterStream();

						if(istream == null)
							WksDebug.println(this, "doHandle() : Input Stream is NULL");

						char[] buffer = new char[1024];
						int	blengt = 0;
						StringBuffer sb = new StringBuffer("");

						Runtime r = Runtime.getRuntime() ;

						WksDebug.println(this, "doHandle() : CLOB Length = "+clob.length());

						// Both sizes are in units of 1024. A 5,242,880-character CLOB gives 5120,
						// so with 4000 KB free the result area is cleared first. Free memory is
						// then measured again, and the output is streamed into the area only if it
						// now fits; otherwise it goes to a separate LargeReport window.
						long clobLength = clob.length()/1024;
						WksDebug.println("Memory Required : "+clob.length()/1024 +"K");

						long freeMemory = r.freeMemory()/1024;
						WksDebug.println("Memory available: " + r.freeMemory()/1024 +"K");
						WksDebug.println("Total memory: " + r.totalMemory()/1024 +"K") ;

						if(clobLength > freeMemory)
							clearResult();

						if(clobLength < (r.freeMemory()/1024))
						{
					        blengt = istream.read(buffer);
					        WksDebug.println(this, "doHandle() : Length Read = "+blengt);
					        int xy = 0;
					        getFrontEnd().sendToOutputArea("\n");
					        while(blengt != -1)
							{
            					getFrontEnd().sendToOutput(buffer, blengt);
            					WksDebug.println(buffer.toString());
            					blengt = istream.read(buffer);
							} 
							getFrontEnd().sendToOutputArea("\n");
	  					}
	  					else
	  					{
	  						// output too large for the result area; show it in a separate window
	  						WksDebug.println(this, "doHandle() : Cannot Show Result in Result Window. Opening New Window.");
	  						
							// Only one large report is kept: the previous one is cleaned up before
							// the new one starts on its own thread.
							if (lr != null)
								lr.cleanUp();
							lr = new LargeReport(clob, command.toString(), iconImage);
							new Thread(lr).start();
						}
						WksDebug.println(this, "doHandle() : Done Executing");
						cs.close();
						istream.close();
					}
					else
					{
						WksDebug.println(this, "doHandle() : Doing SQL Commands");
						// In SQL mode, semicolons become newlines and replacedSemiColons is set.
						// The first two space-separated tokens decide between describe handling
						// and normal execution; with a single token, the whole text is the command
						// word.
						String sqlCommand = command.toString().replace(';', '\n');
						replacedSemiColons = true;
						String inputStr = sqlCommand.toString();
						Statement statement = null;

						try
						{
							statement = jdbcConnection.createStatement();
				  			java.util.StringTokenizer st = new java.util.StringTokenizer(inputStr, " ");
				  			String cmdium = "", tblName = "";

							if (st.countTokens() > 1)
							{
								cmdium = st.nextToken();
								tblName = st.nextToken();
							}
							else
							{
								cmdium = inputStr;
							}

				  			// Have to handle describe and Desc separately
				  			if((cmdium.equalsIgnoreCase("desc") == false) &&
				  			   ((cmdium.equalsIgnoreCase("describe") == false)))
				  			{
				  				getFrontEnd().sendToOutputArea("\n");
				  				// A SELECT shows its rows in a SimpleTable window rather than in
				  				// the output area.
				  				if(sqlCommand.trim().toUpperCase().startsWith("SELECT "))
				  				{
				  					WksDebug.println(this, "doHandle() : Doing SELECT Command");
				  					boolean r = statement.execute(sqlCommand);
				  					if (r)
				  					{
				  						ResultSet rsGUI = statement.getResultSet();
      									ResultSetMetaData rsMD = rsGUI.getMetaData();

      									int columns = rsMD.getColumnCount();
				  						StringBuffer columnNames = new StringBuffer("\n");
				  						String COLUMN_DELIM = " | ";
	  									SimpleTable frondEndTable = new SimpleTable(rsGUI, rsMD, sqlCommand);
	  									frondEndTable.pack();
	  									frondEndTable.setVisible(true);
				  					}
								}
								else
								{
				  					WksDebug.println(this, "doHandle() : Doing Other Commands");
				  					// COMMIT and ROLLBACK have to be the whole command after
				  					// trimming, in any case.
				  					if(sqlCommand.trim().toUpperCase().equals("COMMIT"))
				  					{
										jdbcConnection.commit();
										getFrontEnd().sendToOutputArea("Commit successfully");
									}
					 				else if(sqlCommand.trim().toUpperCase().equals("ROLLBACK"))
					 				{
					  					jdbcConnection.rollback();
					  					getFrontEnd().sendToOutputArea("Rollback successfully");
									}
									else if(sqlCommand.trim().toUpperCase().startsWith("EXECUTE "))
									{
										// The first word is replaced by "call ", so "EXECUTE p(1)"
										// becomes "call  p(1)" with the original space kept. If
										// serveroutput was turned on, the captured DBMS_OUTPUT
										// text is printed before the success message. Errors are
										// printed here and do not reach the outer handler.
										int x = sqlCommand.indexOf(" ");
										StringBuffer outBuffer = new StringBuffer(sqlCommand);
										outBuffer.replace(0, x, "call ");
										
										OracleCallableStatement cStatement = null;
										try
										{
											executePLSQL(outBuffer.toString(), jdbcConnection);
											
											if(dbms_output_show)
											{
												String dbms_output_strings = dbms_output.show();
												
												getFrontEnd().sendToOutputArea(dbms_output_strings+"\n");
											}
											
											getFrontEnd().sendToOutputArea("PLSQL executed successfully\n");
										}
										catch(SQLException sqlE)
										{
											System.out.println("Exception while Running the SQL Script. SQLException = "+sqlE);
											getFrontEnd().sendToOutputArea(sqlE+"\n");
										}
										catch(Exception e)
										{
											System.out.println("Exception while Running the SQL Script. Exception = "+e);
											getFrontEnd().sendToOutputArea(e+"\n");
										}
										finally
										{
											try
											{
												if(cStatement != null)
												{
					  								cStatement.close();
					  							}
											}
											catch(Exception e)
											{
												System.out.println("Exception while closing Statement Object in executing PLSQL Command = "+e);
											}
										}									
									}
					 				else
					 				{
										// Any other statement runs through executeUpdate, and no
										// row count is shown.
										statement.executeUpdate(sqlCommand);
									}
								}
							}
							else
							{
				  				WksDebug.println(this, "doHandle() : Doing Describe Command");
				  				ResultSet rsGUI = null;
				  				// DESC or DESCRIBE first looks up the object type by name in
				  				// sys.all_objects. The name is upper-cased and its single quotes
				  				// are doubled, so o'x is searched as O''X inside the literal.
				  				StringBuffer sbufCmd = new StringBuffer("select OBJECT_TYPE from sys.all_objects where OBJECT_NAME='");
				  				sbufCmd.append( (tblName.trim().toUpperCase().replace("'", "''"))+"'" );

				  				boolean r = statement.execute(sbufCmd.toString());
				  				if (r)
        						{
          							rsGUI = statement.getResultSet();
									rsGUI.next();
		  						}
		  						try
		  						{
			  						java.sql.ResultSetMetaData rsMD	= rsGUI.getMetaData();

									int columns = rsMD.getColumnCount();
									String str = rsGUI.getString(1);
									getFrontEnd().sendToOutputArea("\nObject "+tblName+" is a "+str+".\n");
								}
				  				catch(SQLException esql)
				  				{
									// When the type row cannot be read, the UI is unlocked here
									// and false is returned, because this path skips the normal
									// unlock at the end.
									getFrontEnd().sendToOutputArea("\nCould not find Object in the Dictionary");
				  					getFrontEnd().sendToOutputArea("\n");
				  					getFrontEnd().sendToOutputArea("->");
				  					getFrontEnd().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				  					setStatusMsg(Global.getMessage("000073"));
				  					setRunControls(true);
				  					txtQuery.setEditable(true);
									updateOutputArea(true);
				  					return false;
				  				}
				  				String str = rsGUI.getString(1);
				  				// A view prints its query text, and a synonym prints its owner and
				  				// target table. Tables and synonyms then both list their columns
				  				// from ALL_TAB_COLS under the name as typed.
				  				if(str.equalsIgnoreCase("VIEW"))
	          					{
	  								sbufCmd = new StringBuffer("select Text from ALL_Views where VIEW_NAME='");
	  								sbufCmd.append(tblName.toUpperCase().replace("'", "''"));
	  								sbufCmd.append("'");
	  								if(statement.execute( sbufCmd.toString() ))
	  								{
	  									rsGUI = statement.getResultSet();
	  									rsGUI.next();
	  								}
									getFrontEnd().sendToOutputArea("\nView Query is :\n ");
				  					getFrontEnd().sendToOutputArea(rsGUI.getString(1));
				  					getFrontEnd().sendToOutputArea("\n");
	          					}
	          					if(str.equalsIgnoreCase("SYNONYM"))
	          					{
	  								sbufCmd = new StringBuffer("select TABLE_OWNER, TABLE_NAME from ALL_SYNONYMS where SYNONYM_NAME='");
	  								sbufCmd.append(tblName.toUpperCase().replace("'", "''"));
	  								sbufCmd.append("'");
	  								if(statement.execute( sbufCmd.toString() ))
	  								{
	  									rsGUI = statement.getResultSet();
	  									rsGUI.next();
	  								}
									getFrontEnd().sendToOutputArea("\nOwner is  : "+rsGUI.getString(1)+"\n ");
									getFrontEnd().sendToOutputArea("\nTable Name is  : "+rsGUI.getString(2)+"\n ");
	          					}
	          					if(str.equalsIgnoreCase("TABLE") || str.equalsIgnoreCase("SYNONYM"))
	          					{
	  								sbufCmd = new StringBuffer("select Column_Name, Nullable, data_type, data_length, data_precision from ALL_TAB_COLS where Table_Name='");
	  								sbufCmd.append(tblName.toUpperCase().replace("'", "''"));
	  								sbufCmd.append("'");
	  								statement.execute( sbufCmd.toString() );
	  								rsGUI = statement.getResultSet();
  									java.sql.ResultSetMetaData rsMD	= rsGUI.getMetaData();
  									SimpleTable frondEndTable = new SimpleTable(rsGUI, rsMD, sqlCommand);
  									frondEndTable.pack();
  									frondEndTable.setVisible(true);
	          					}
							}
					  }
					  	catch(SQLException sql)
						{
					  		// SQL errors in SQL mode are shown here, so the method still reaches
					  		// the normal prompt and unlock.
					  		System.err.print("SQLException: ");
				  			System.err.println(sql.getLocalizedMessage());
		  					getFrontEnd().sendToOutputArea("\n");
		  					getFrontEnd().sendToOutputArea(sql.getLocalizedMessage());
		  					getFrontEnd().sendToOutputArea("\n");
						}
						finally
						{
							try
							{
								if(statement != null)
								{
	  	  							statement.close();
	  							}
	  						}
	  						catch(Exception e)
	  						{
	  							System.out.println("Exception while closing - StatementObject in FrontEnd.doHandle() for SPLCommandHandler");
							}
	  					}
 					}
 					}
 					catch(SQLException se)
 					{
 						WksDebug.println(this, "doHandle() : SQLException Message = "+se.getLocalizedMessage());
						WksDebug.println(this, "doHandle() : SQLException ErrorCode = "+se.getErrorCode());
						se.printStackTrace();
						getFrontEnd().sendToOutputArea("\n");
						String errorString = se.getLocalizedMessage();
						// show the message without the PL/SQL call stack part
						int errorIndex = errorString.indexOf("ORA-06512:");
						String errorCode = errorIndex != -1 ? errorString.substring(0, errorIndex) : errorString;
						
						getFrontEnd().sendToOutputArea(errorCode);
					}
 					catch(Exception e)
 					{
						WksDebug.println(this, "doHandle() : Exception = "+e);
						WksDebug.println(this, "doHandle() : Exception = "+e.getLocalizedMessage());
						getFrontEnd().sendToOutputArea(e.getLocalizedMessage());
						getFrontEnd().sendToOutputArea("\n");
					}
					
					WksDebug.println(this, "doHandle() : After the Procedure is Run");
					// Normal end: the prompt, the default cursor and a status message that depends
					// on the mode, then the UI is unlocked and true is returned.
					getFrontEnd().sendToOutputArea("\n");
					getFrontEnd().sendToOutputArea("->");
				  	getFrontEnd().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

					if(!sql)
					  	setStatusMsg(Global.getMessage("000072"));
				  	else
					  	setStatusMsg(Global.getMessage("000073"));
					setRunControls(true);
					txtQuery.setEditable(true);
					updateOutputArea(true);
				  	return true;
				}
				catch(Exception e)
				{
					WksDebug.println(this, "doHandle() : Exception = "+e);
					getFrontEnd().sendToOutputArea(e.getLocalizedMessage());
					getFrontEnd().sendToOutputArea("\n");
					
					return false;
				}
			}
		}
	
	class SPLFileHandler extends BaseCommandHandler
	{
		public String toString() { return "SPL File handler"; }
		public SPLFileHandler() {}

		public boolean doHandle(CommandString command)
		{
			try
			{
				WksDebug.println(this,"SPL File Command Handler - doHandle() : CommandString = "+command.toString());
				String cmdFile = command.getCommand();

				// An empty command is reported as handled.
				if (cmdFile.length() == 0)
					return true;

				char startChar = cmdFile.trim().charAt(0);
				if (startChar == '@')
				{
					// In SQL mode this handler returns false; SQLFileHandler accepts @ scripts in
					// that mode.
					if (sql)
					{
						return false;
					}

					// The file name is everything after the first character of the command text,
					// so "@run.inp" opens run.inp relative to the working directory.
					String filename = command.toString().substring(1,
						command.toString().length());

					System.out.println("SPL FileName = " + filename);

					if (new File(filename).exists())
					{
						runFromFile(filename);
						return true;
					}
					else
					{
						getFrontEnd().sendToOutputArea("\nFile "+filename+
							" does not exist.\n");
					}

					return true;
				}
				else
					return false;
			}
			catch(Exception e)
			{
				WksDebug.println(this,"SPLFileHandler.doHandle() - Catching Exception = "+e);
				getFrontEnd().sendToOutputArea("\nWrong format for invoking File Command\n");
				getFrontEnd().sendToOutputArea("Use @fileName");
				return true;
			}
		}
		
		/**
		 * Reads the file line by line, skipping trimmed blank lines and lines that start with a
		 * double quote. Lines ending in '-' or '=' are joined with the lines that follow into one
		 * command; other lines run on their own. Each command is echoed and then interpreted. An
		 * error on one line is printed and drops any partly joined command.
		 */
		private void runFromFile(String filename)
		{
			BufferedReader reader = null;
			StringBuffer commandBuffer = new StringBuffer("");
			boolean isPLSQL = false;
			try
			{
				reader = new BufferedReader(new FileReader(filename));
				String line;
				
				while ( (line = reader.readLine()) != null)
				{
					try
					{
						String rawLine = line;
						line = line.trim();
						if(line.length() == 0)
							continue;
						
						if(line.startsWith("\"")) // comment
							continue;

						// a trailing '-' or '=' continues the command on the next line
						if(line.endsWith("-\n") || line.endsWith("=\n") || line.endsWith("-") || line.endsWith("="))
						{
							WksDebug.println(this, "Else - Line Read = "+rawLine);
							isPLSQL = true;
							StringBuffer cmd = new StringBuffer(line);
							int xu;
							if((xu = line.indexOf("-\n")) != -1)
							{
								cmd.replace(xu, xu+1, " ");
							}
							if((xu = line.indexOf("=\n")) != -1)
							{
								cmd.replace(xu, xu+1, " ");
							}
							// The trailing '-' or '=' becomes a space, so "x = -" followed by "1"
							// runs as "x =  1".
							if((xu = line.lastIndexOf("-")) == line.length() - 1)
							{
								cmd.replace(xu, xu+1, " ");
							}
							if((xu = line.lastIndexOf("=")) == line.length() - 1)
							{
								cmd.replace(xu, xu+1, " ");
							}
							commandBuffer.append(cmd.toString());
						}
						else
						{
							if(isPLSQL)
							{
								isPLSQL = false;
								commandBuffer.append(line);
								getFrontEnd().sendToOutputArea(commandBuffer+"\n");
								WksDebug.println(this, "********  Trying to execute - "+commandBuffer);
								processSPLCommand(commandBuffer.toString());
								WksDebug.println(this, "********  Done Executing.");
								commandBuffer.setLength(0);
							}
							else
							{
								isPLSQL = false;
								getFrontEnd().sendToOutputArea(line+"\n");
								processSPLCommand(line);
								WksDebug.println(this, "Done Executing - "+line);
							}
						}
					}
					catch(Exception e)
					{
						isPLSQL = false;
						commandBuffer.setLength(0);
						e.printStackTrace();
						getFrontEnd().sendToOutputArea(e+"\n");
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();				
				System.out.println("Exception while Running the SQL Script. Exception = "+e);
				getFrontEnd().sendToOutputArea(e+"\n");
			}
			finally
			{
				try
				{
					if(reader != null)
						reader.close();
				}
				catch(Exception e)
				{
					System.out.println("Exception while closing streams = "+e);
				}
			}
		}
		
		/**
		 * Runs one command through dbms_aw.interp and streams the CLOB result to the output area
		 * in reads of up to 1024 characters, ending with a newline. Errors propagate to
		 * runFromFile.
		 */
		private void processSPLCommand(String objName) throws Exception
		{
			try
			{
        		String compil_cmds = "begin ? := dbms_aw.interp(?); end;";
				OracleCallableStatement cs = (OracleCallableStatement)jdbcConnection.prepareCall(compil_cmds);
				cs.registerOutParameter(1, OracleTypes.CLOB);
				cs.setString(2, objName);
				cs.execute();
		
				CLOB clob = null;
		
				clob = cs.getCLOB(1);
		
				if(clob == null)
					WksDebug.println(this, "doHandle() : clob is NULL");
		
				Reader istream = clob.getCharacterStream();
		
				if(istream == null)
					WksDebug.println(this, "doHandle() : Input Stream is NULL");
		
				char[] buffer = new char[1024];
				int	blengt = 0;
				StringBuffer sb = new StringBuffer("");
		
		        blengt = istream.read(buffer);			
		
		        int xy = 0;

				while(blengt != -1)
				{
					getFrontEnd().sendToOutput(buffer, blengt);					
					blengt = istream.read(buffer);
				}			
		
		        getFrontEnd().sendToOutputArea("\n");
		        cs.close();
				istream.close();
			}
			catch(Exception e)
			{
				throw e;
			}
		}
		
	}
	
	class SQLFileHandler extends BaseCommandHandler
	{
		public String toString() { return "SQL File handler"; }
		public SQLFileHandler() { }

		public boolean doHandle(CommandString command)
		{
			try
			{
				WksDebug.println(this,"SQL File Command Handler - doHandle()");
				String cmdFile = command.getCommand();
				
				if (cmdFile.length() == 0)
					return true;

				char startChar = cmdFile.trim().charAt(0);
				if (startChar == '@')
				{
					if (!sql)
					{
						return false;
					}

					String filename = command.toString().substring(1,
						command.toString().length());

					if (new File(filename).exists())
					{
						runFromFile(filename);
						return true;
					}
					else
					{
						getFrontEnd().sendToOutputArea("\nFile "+filename+
							" does not exist.\n");
					}

					return true;
				}
				else
					return false;
			}
			catch(Exception e)
			{
				WksDebug.println(this,"SQLFileHandler.doHandle() - Catching Exception = "+e);
				getFrontEnd().sendToOutputArea("\nWrong format for invoking File Command\n");
				getFrontEnd().sendToOutputArea("Use @fileName");
				return true;
			}
		}

		/**
		 * Builds statements from the file's lines. A line starting with EXECUTE, or with CREATE,
		 * DROP, INSERT, GRANT, REVOKE, DELETE or UPDATE, first flushes any pending statement and
		 * then starts a new one; other lines are appended after a space. A single-word COMMIT or
		 * ROLLBACK line also flushes. Trimmed lines that contain '/' anywhere, and blank lines,
		 * are skipped, and whatever remains at the end of the file is flushed.
		 */
		private void runFromFile(String filename)
		{
			BufferedReader reader = null;
			StringBuffer commandBuffer = new StringBuffer("");
			String allCommands="";
			String command = "";
			boolean isPLSQL = false;
			try
			{
				reader = new BufferedReader(new FileReader(filename));
				String line;
						
				while ( (line = reader.readLine()) != null)
				{
					try
					{
						line = line.trim();
						// lines containing '/' and empty lines are skipped
						if(line.indexOf('/') != -1 || line.length() == 0)
						{
							continue;
						}

						int x = line.indexOf(' ');
						if(x != -1)
						{
							command  = line.substring(0, x).trim();
					
							// Pending text is flushed as SQL or PL/SQL according to isPLSQL, and
							// then this line starts a PL/SQL statement.
							if(command.equalsIgnoreCase("execute"))
							{
								if(commandBuffer.length() != 0)
								{
									if(isPLSQL == false)
									{
										getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
										executeSQLCommand(commandBuffer.toString(), jdbcConnection);
										getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
										commandBuffer.setLength(0);
									}
								
									if(isPLSQL == true)
									{
										getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
										// The first x characters are replaced by "call ", where x
										// is the position of the first space in the current line.
										// When both lines start with "execute ", x is 7, and
										// "execute p;" becomes "call  p;".
										commandBuffer.replace(0,x,"call ");
										executePLSQL(commandBuffer.toString(), jdbcConnection);
										
										if(dbms_output_show)
										{
											String dbms_output_strings = dbms_output.show();							
											getFrontEnd().sendToOutputArea(dbms_output_strings+"\n");
										}

										getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
										commandBuffer.setLength(0);
									}
								}
							
								isPLSQL = true;
								commandBuffer.append(line);
							}				
							else if(command.equalsIgnoreCase("create") ||
									command.equalsIgnoreCase("drop")   ||
									command.equalsIgnoreCase("insert") ||
									command.equalsIgnoreCase("grant")  ||
									command.equalsIgnoreCase("revoke") ||								
									command.equalsIgnoreCase("delete") ||
									command.equalsIgnoreCase("update"))
							{
								if(commandBuffer.length() != 0)
								{
									if(isPLSQL == false)
									{
										getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
										executeSQLCommand(commandBuffer.toString(), jdbcConnection);												
										getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
										commandBuffer.setLength(0);
									}
								
									if(isPLSQL == true)
									{
										getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");

										executePLSQL(commandBuffer.toString(), jdbcConnection);
										getFrontEnd().sendToOutputArea(allCommands+" executed successfully");
										commandBuffer.setLength(0);										
									}
								}
								isPLSQL = false;
								commandBuffer.append(line);
							}
							else
							{
								if(commandBuffer.length() != 0)
									commandBuffer.append(' ');
								commandBuffer.append(line);
							}
							// Records the first word of this line; a later flush names whatever
							// word is stored here in its success message.
							allCommands = command;
							continue;
						}

						// single-word lines only end a command on commit or rollback
						if(!line.equalsIgnoreCase("commit") && !line.equalsIgnoreCase("rollback"))
						{
							if(commandBuffer.length() != 0)
								commandBuffer.append(' ');
							commandBuffer.append(line);
							continue;
						}
						// With an empty buffer, a COMMIT or ROLLBACK line is dropped. Otherwise
						// the pending statement runs, and the word starts the next buffer, where
						// it later executes as its own statement.
						if(commandBuffer.length() != 0)
						{
							if(isPLSQL == false)
							{
								getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
								executeSQLCommand(commandBuffer.toString(), jdbcConnection);												
								getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
								commandBuffer.setLength(0);
							}
						
							if(isPLSQL == true)
							{
								getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
								executePLSQL(commandBuffer.toString(), jdbcConnection);												
								getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
								commandBuffer.setLength(0);										
							}
							isPLSQL = false;
							commandBuffer.append(line);
						}
						allCommands = line;
					}
					catch(SQLException sqlE)
					{
						System.out.println("Exception while Running the SQL Script. SQLException = "+sqlE);
						getFrontEnd().sendToOutputArea(sqlE+"\n");
					}
					catch(Exception e)
					{
						System.out.println("Exception while Running the SQL Script. Exception = "+e);
						getFrontEnd().sendToOutputArea(e+"\n");
					}
				}
						
				// The end-of-file flush takes x from the first space in the buffer for the "call "
				// replacement, so "execute p;" becomes "call  p;".
				if(commandBuffer.length() != 0)
				{
					int x = commandBuffer.toString().indexOf(' ');
					if(x != -1)
						command = commandBuffer.toString().substring(0, x);
					else
						command = commandBuffer.toString();
					command.trim();
				
					if(isPLSQL == false)
					{
						getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
						executeSQLCommand(commandBuffer.toString(), jdbcConnection);												
						getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
						commandBuffer.setLength(0);
					}
			
					if(isPLSQL == true)
					{
						getFrontEnd().sendToOutputArea(commandBuffer.toString()+"\n");
				
						commandBuffer.replace(0,x,"call ");
						executePLSQL(commandBuffer.toString(), jdbcConnection);
				
						getFrontEnd().sendToOutputArea(allCommands+" executed successfully\n");
						commandBuffer.setLength(0);
					}
				}		
			}
			catch(SQLException sqlE)
			{
				System.out.println("Exception while Running the SQL Script. SQLException = "+sqlE);
				getFrontEnd().sendToOutputArea(sqlE+"\n");
			}
			catch(Exception e)
			{
				System.out.println("Exception while Running the SQL Script. Exception = "+e);
				getFrontEnd().sendToOutputArea(e+"\n");
			}
			finally
			{
				try
				{
					if(reader != null)
						reader.close();
				}
				catch(Exception e)
				{
					System.out.println("Exception while closing streams = "+e);
				}
			}
		}
		
		/**
		 * Chooses the call by the first word: SELECT executes without reading rows, COMMIT and
		 * ROLLBACK go to the connection, the listed DDL and DML words use executeUpdate, and any
		 * other word runs nothing. Semicolons become newlines first, and the statement is closed
		 * in finally.
		 */
		private void executeSQLCommand(String cmd, Connection jdbcConn) throws Exception
		{
			Statement result= null;
		
			try
			{
				result = jdbcConn.createStatement();
				
				StringBuffer temp = new StringBuffer("");
				String currentCommand = "";
				
				// extract the command
				int x;
				if(cmd.indexOf(" ") == -1)
					currentCommand = cmd;
				else
				{
					x = cmd.indexOf(" ");
					currentCommand = cmd.substring(0, x);
				}
				
				String sqlCmd = cmd.replace(';', '\n');
				replacedSemiColons = true;
				
				WksDebug.println(this,"Into executeSQLCommand = "+sqlCmd); 
				WksDebug.println(this,"CommandStartsWith = "+currentCommand);
				
				if(currentCommand.equalsIgnoreCase("SELECT"))
				{
					WksDebug.println(this,"SELECT");
					result.execute(sqlCmd);
				}
				if(currentCommand.equalsIgnoreCase("COMMIT"))
				{
					WksDebug.println(this,"COMMIT");
					jdbcConn.commit();				
				}
				if(currentCommand.equalsIgnoreCase("ROLLBACK"))
				{
					WksDebug.println(this,"ROLLBACK");
					jdbcConn.rollback();
				}
				if(currentCommand.equalsIgnoreCase("UPDATE") ||
				   currentCommand.equalsIgnoreCase("CREATE") ||
				   currentCommand.equalsIgnoreCase("DROP")   ||
				   currentCommand.equalsIgnoreCase("DELETE") ||
				   currentCommand.equalsIgnoreCase("INSERT")	||
				   currentCommand.equalsIgnoreCase("GRANT")  ||
				   currentCommand.equalsIgnoreCase("REVOKE"))
				{					
					WksDebug.println(this,"DDL Commands");
					result.executeUpdate(sqlCmd);
				}
			}
			catch(SQLException sqlE)
			{
				throw sqlE;
			}
			catch(Exception e)
			{
				throw e;
			}
			finally
			{
				try
				{
					if(result != null)
						result.close();
				}
				catch(Exception e)
				{
					System.out.println("Exception while closing Statement Object in executeSQLCOmmand = "+e);
				}
			}
		}
		
		/**
		 * Same steps as the SPL handler's executePLSQL: semicolons become newlines, the flag is
		 * set, the text is run as a callable statement, and exceptions are rethrown after the
		 * statement is closed.
		 */
		private void executePLSQL(String cmd, Connection jdbcConn) throws Exception
		{
			OracleCallableStatement result= null;
			String plsqlCmd = cmd.replace(';', '\n');
			replacedSemiColons = true;
			
			WksDebug.println(this,"Into executePLSQL = "+plsqlCmd); 
			try
			{
				result = (OracleCallableStatement)jdbcConn.prepareCall(plsqlCmd);

				result.execute();
				ResultSet res = result.getResultSet();
				if(res != null)
				{
					System.out.println("Result Set = "+res.toString());
				}
			}
			catch(SQLException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw e;
			}

			finally
			{
				try
				{
					if(result != null)
						result.close();
				}
				catch(Exception e)
				{
					System.out.println("Exception while closing Statement Object in executePLSQLCommand = "+e);
				}
			}
		}
	}
	
	/**
	 * Opens an object's definition in an editor window for the EDIT and EDT commands.
	 */
	class EditCommandHandler extends BaseCommandHandler
	{
		public String toString() { return "EDIT command handler"; }
		public EditCommandHandler() { }

		public boolean doHandle(CommandString command)
		{
			try
			{
				WksDebug.println(this,"Edit Command Handler - doHandle()");
				String cmd = command.getCommand();
				// The command word has to match exactly, with case significant; any other word
				// returns false.
				if (!"EDIT".equals(cmd) && !"EDT".equals(cmd))
				{
					return false;
				}

				int numTokens = command.getArgCount();
				// Accepts one to three arguments; otherwise a usage message and the prompt are
				// printed, and the command counts as handled.
				if (numTokens < 1 || numTokens > 3)
				{
					getFrontEnd().sendToOutputArea(Global.getMessage("000106"));
					getFrontEnd().sendToOutputArea("-> ");
					return true;
				}
				
				String name = command.getArg(1);
				String name2 = command.getArg(2);
				
				WksDebug.println(this,"Type  = "+name);
				WksDebug.println(this,"Name  = "+command.getArg(2));
				
				StringBuffer cmdBuffer = new StringBuffer("");
				int objectType = 0;
				int defaultProgram = 0;
				
				// With a second argument, the first one names the object type, matched ignoring
				// case: Program is 0, AggMap 1, Model 2 and Formula 3. With only one argument,
				// that argument is a program name.
				if(name2 != null && name2.length() != 0)
				{
					if(name.equalsIgnoreCase("Program"))
					{
						cmdBuffer.append("begin ? := dbms_aw.interp('show obj(program ''");
						objectType = 0;
					}
					if(name.equalsIgnoreCase("AggMap"))
					{
						cmdBuffer.append("begin ? := dbms_aw.interp('show obj(aggmap ''");
						objectType = 1;
					}
					if(name.equalsIgnoreCase("Model"))
					{
						cmdBuffer.append("begin ? := dbms_aw.interp('show obj(model ''");
						objectType = 2;
					}
					if(name.equalsIgnoreCase("Formula"))
					{
						cmdBuffer.append("begin ? := dbms_aw.interp('show obj(formula ''");
						objectType = 3;
					}
				}
				else
				{
					// only a name was given: treat it as a program
					WksDebug.println(this,"Program Name is Null");
					cmdBuffer.append("begin ? := dbms_aw.interp('show obj(program ''");
					objectType = 0;
					defaultProgram = 1;
				}
				if(defaultProgram == 0)
				{
					cmdBuffer.append(command.getArg(2));
				}
				else
				{
					cmdBuffer.append(command.getArg(1));
				}
				// For example, the arguments AggMap and sales give "begin ? :=
				// dbms_aw.interp('show obj(aggmap ''sales'')'); end;", where the doubled quotes
				// are single quotes inside the PL/SQL literal.
				cmdBuffer.append("'')'); end;");
				
				WksDebug.println(this,"EditComamndHandler.doHandle(): Prepared Command = "+cmdBuffer.toString());

				OracleCallableStatement cs = (OracleCallableStatement)jdbcConnection.prepareCall(cmdBuffer.toString()); 
				cs.registerOutParameter(1, OracleTypes.CLOB);
				cs.execute();
        		
				CLOB clob = null;
				
				clob = cs.getCLOB(1);
				
				if(clob == null)
					WksDebug.println(this,"EditComamndHandler.doHandle() - clob is NULL");
				
				Reader istream = clob.getCharacterStream();
				
				if(istream == null)
					WksDebug.println(this,"EditComamndHandler.doHandle() - Input Stream is NULL");
				
				char[] buffer = new char[1024];
				
				int	blength = 0;
				int xy = 0;
				StringBuffer textLines = new StringBuffer("");

				while((blength = istream.read(buffer)) != -1)
				{
					textLines.append(buffer, 0, blength);
				}
				istream.close();
				
				WksDebug.println("EditComamndHandler.doHandle() - trying to bring up the editor");
				
				cs.close();
				
				// A result of just "NA" opens an empty editor.
				if(textLines.toString().trim().equals("NA"))
					textLines.setLength(0);
				if(defaultProgram == 1)
				{
					editManager.createEditWindow(
						OEMHelper.getDataDrivenTreeFrame(null),
						textLines.toString(),
						command.getArg(1),
						0,
						iconImage);
				}
				else
				{
					editManager.createEditWindow(
						OEMHelper.getDataDrivenTreeFrame(null),
						textLines.toString(),
						command.getArg(2),
						objectType,
						iconImage);
				}
				return true;
			}
			catch(Exception e)
			{
				WksDebug.println(this,"EditComamndHandler.doHandle() - Catching Exception = "+e);
				String errorString = e.getLocalizedMessage();
				// show the message without the PL/SQL call stack part
				int errorIndex = errorString.indexOf("ORA-06512:");
				// Any failure, including a database error, is shown without its ORA-06512
				// call-stack part and counts as handled.
				String errorCode = errorIndex != -1 ? errorString.substring(0, errorIndex) : errorString;
				
				getFrontEnd().sendToOutputArea(errorCode);
				getFrontEnd().sendToOutputArea("-> ");
				return true;
			}		
		}
	}
}
