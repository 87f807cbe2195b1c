/*
 * Shows a large OLAP DML output (a CLOB) in its own window and streams it in as it is read. run
 * executes on a worker thread, and every change to Swing components goes through
 * SwingUtilities.invokeLater onto the event thread. cleanUp, called from another thread, sets a
 * volatile flag that the read loop checks before each read.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window for an OLAP DML output too large for the worksheet's output area.
 * Run (on its own thread) it reads the output in pieces into its text area;
 * cleanUp stops the reading and closes the window.
 */
public class LargeReport extends JFrame implements Runnable
{
    private final Clob m_output;
    private final JTextArea m_text = new JTextArea();
    private final JLabel m_status = new JLabel(" ");
    /**
     * Volatile because cleanUp writes it on one thread while run reads it on the reader thread.
     */
    private volatile boolean m_stopped;

    public LargeReport(Clob output, String command, Image icon)
    {
        super(command);
        m_output = output;
        if (icon != null)
            setIconImage(icon);
        m_text.setEditable(false);
        m_text.setFont(new Font("monospaced", Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(m_text), BorderLayout.CENTER);
        getContentPane().add(m_status, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(screen.width / 2, screen.height / 2);
        setLocationRelativeTo(null);
    }

    public void run()
    {
        setStatus(Global.getMessage("000108"));
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                setVisible(true);
            }
        });
        try
        {
            Reader in = m_output.getCharacterStream();
            try
            {
                char[] buffer = new char[8192];
                int count;
                // The flag is checked before each read, so a stop takes effect at the next piece,
                // not in the middle of a read.
                while (!m_stopped && (count = in.read(buffer)) != -1)
                {
                    // The piece is copied into a new String because the buffer is refilled on the
                    // next read, before the queued append runs; invokeLater runs the appends in
                    // order, so the text keeps its sequence.
                    final String piece = new String(buffer, 0, count);
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            m_text.append(piece);
                        }
                    });
                }
            }
            finally
            {
                in.close();
            }
            // Also reached when the read loop ends because of a stop, not only at the end of the
            // output.
            setStatus(Global.getMessage("00008"));
        }
        catch (IOException e)
        {
            setStatus(e.getLocalizedMessage());
        }
        catch (SQLException e)
        {
            setStatus(e.getLocalizedMessage());
        }
    }

    private void setStatus(final String text)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                m_status.setText(text);
            }
        });
    }

    /**
     * Stops reading the output and closes the window.
     */
    public void cleanUp()
    {
        // Closing the window is queued on the event thread, and appends queued earlier still run
        // before the window is disposed.
        m_stopped = true;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dispose();
            }
        });
    }
}
