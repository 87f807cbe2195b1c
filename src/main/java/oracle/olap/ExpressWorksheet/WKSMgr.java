package oracle.olap.ExpressWorksheet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;

import javax.swing.SwingUtilities;

import oracle.sysman.emSDK.client.appContainer.WebApplication;

/**
 * Starts the OLAP Worksheet (FrontEnd) in its own window. AWM gives it its
 * connection and service (and may give a command to run first, e.g. "edit
 * program X"); the worksheet then works on that connection. Without a connection
 * the user logs in through File &gt; Connect. A lock file and a socket given by
 * the caller (one worksheet at a time) are released when the worksheet ends.
 *
 * Standalone: WKSMgr [user password service], where service is host:port:sid;
 * with the login it connects at once.
 */
public class WKSMgr extends WebApplication
{
    private final Frame m_caller;
    private Connection m_connection;
    private String m_service;
    private String m_commandToExecute;
    private String m_fileName;
    private ServerSocket m_socket;
    private String[] m_login;
    private FrontEnd m_frontEnd;

    /**
     * A worksheet started from the caller's window (null when standalone).
     */
    public WKSMgr(Frame caller)
    {
        m_caller = caller;
        getFrame().addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                release();
            }
        });
    }

    /**
     * The connection the worksheet works on (it is the caller's: the worksheet
     * does not close it).
     */
    public void setConnection(Connection connection)
    {
        m_connection = connection;
    }

    /**
     * The name of the database the connection is to, shown in the title.
     */
    public void setService(String service)
    {
        m_service = service == null ? "" : service;
    }

    /**
     * A command that the worksheet runs as soon as it is shown.
     */
    public void setCommandToExecute(String command)
    {
        m_commandToExecute = command;
    }

    /**
     * A lock file that marks the running worksheet: made on launch, deleted
     * when the worksheet ends.
     */
    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    /**
     * A socket held while the worksheet runs, closed when it ends.
     */
    public void setSocket(ServerSocket socket)
    {
        m_socket = socket;
    }

    /**
     * Makes the worksheet and shows it.
     */
    public void launch()
    {
        if (m_fileName != null)
        {
            try
            {
                new File(m_fileName).createNewFile();
            }
            catch (IOException e)
            {
                WksDebug.println(this, "cannot make the lock file " + m_fileName + ": " + e);
            }
        }
        m_frontEnd = new FrontEnd(this, m_login != null, m_connection, m_commandToExecute, m_service, m_caller);
        if (m_login != null)
            m_frontEnd.setDatabaseInfo(m_login[0], m_login[1], null, m_login[2]);
        start();
    }

    public void destroy()
    {
        super.destroy();
        release();
    }

    private void release()
    {
        if (m_fileName != null)
            new File(m_fileName).delete();
        if (m_socket != null)
        {
            try
            {
                m_socket.close();
            }
            catch (IOException e)
            {
                WksDebug.println(this, "cannot close the socket: " + e);
            }
            m_socket = null;
        }
    }

    public static void main(final String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                WKSMgr worksheet = new WKSMgr(null);
                if (args.length >= 3)
                    worksheet.m_login = new String[] { args[0], args[1], args[2] };
                worksheet.launch();
            }
        });
    }
}
