/*
 * Holds the colour and tool tip settings shared by every SPLCodeEditor registered with it, storing
 * each change in Preferences and pushing it to the registered editors. getProgram reads a
 * program's text with dbms_aw.interp on the current connection and opens an edit window, and each
 * window's save sends CONSIDER and the definition command through dbms_aw.execute. Open windows
 * and their editors sit in two lists that a window leaves when it closes, so closeAllEditWindows
 * can prompt for each unsaved one. The nested HelpManager serves HTML help pages found as class
 * resources.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The worksheet's editors of OLAP DML objects and their settings. It keeps the
 * colour coding and tool tip settings (from the worksheet's preferences) for all
 * SPLCodeEditors made on it, opens edit windows for programs, aggmaps, models
 * and formulas (their text is stored back through dbms_aw.execute) and holds the
 * worksheet's help.
 */
public class XCAEditManager
{
    /** Kinds of object an edit window edits (EDIT command's types). */
    static final int PROGRAM = 0, AGGMAP = 1, MODEL = 2, FORMULA = 3;
    /**
     * Indexed by the kind constants, so a kind outside 0 to 3 throws when a window is made; the
     * entry is both the title prefix and the definition command sent on save.
     */
    private static final String[] KINDS = { "program", "aggmap", "model", "formula" };

    private Connection m_connection;
    /**
     * Initial values come from the saved preferences, so editors start with the last session's
     * settings.
     */
    private boolean m_colorCoding = Preferences.getInstance().getUseColor();
    private boolean m_toolTips = Preferences.getInstance().getDisplayToolTips();
    /**
     * Every editor made on this manager, including those inside edit windows; a window's editor is
     * removed when the window closes.
     */
    private final List<SPLCodeEditor> m_editors = new ArrayList<SPLCodeEditor>();
    private final List<EditWindow> m_windows = new ArrayList<EditWindow>();
    private final HelpManager m_help = new HelpManager();

    public XCAEditManager(Connection connection)
    {
        // May be replaced later through setConnection; interp and execute always use whichever
        // connection is current.
        m_connection = connection;
    }

    public void setConnection(Connection connection)
    {
        m_connection = connection;
    }

    void addEditor(SPLCodeEditor editor)
    {
        m_editors.add(editor);
    }

    public boolean getColorCoding()
    {
        return m_colorCoding;
    }

    public void setColorCoding(boolean on)
    {
        m_colorCoding = on;
        // Stores the setting before pushing it, so the next run starts with it too.
        Preferences.getInstance().setUseColor(on);
        updateEditors();
    }

    public boolean getDisplayToolTips()
    {
        return m_toolTips;
    }

    public void setDisplayToolTips(boolean on)
    {
        m_toolTips = on;
        Preferences.getInstance().setDisplayToolTips(on);
        updateEditors();
    }

    private void updateEditors()
    {
        // Each editor rereads both settings and recolours, so one helper serves both setters.
        for (int i = 0; i < m_editors.size(); i++)
            m_editors.get(i).updateFromManager();
    }

    public HelpManager getHelpManager()
    {
        return m_help;
    }

    /**
     * Opens a window editing the object's text (kind PROGRAM, AGGMAP, MODEL or
     * FORMULA).
     */
    public void createEditWindow(Frame owner, String text, String name, int kind, Image icon)
    {
        EditWindow window = new EditWindow(text, name, kind);
        if (icon != null)
            window.setIconImage(icon);
        window.setLocationRelativeTo(owner);
        m_windows.add(window);
        window.setVisible(true);
    }

    /**
     * Reads the program's text from the server and opens it in an edit window;
     * returns the text, or null (the server's message shown) when it can't be read.
     */
    public String getProgram(String name)
    {
        String text;
        try
        {
            // For a program named P this sends show obj(program 'P') and takes the printed output
            // as the text.
            text = interp("show obj(program " + quote(name) + ")");
        }
        catch (SQLException e)
        {
            Box.Info(e.getLocalizedMessage());
            return null;
        }
        catch (IOException e)
        {
            Box.Info(e.getLocalizedMessage());
            return null;
        }
        // An output of NA alone, ignoring surrounding spaces, is treated as an empty program, so
        // the window opens blank.
        if (text.trim().equals("NA"))
            text = "";
        createEditWindow(null, text, name, PROGRAM, null);
        return text;
    }

    /**
     * Closes the edit windows, asking first whether to save each changed one;
     * false (and the rest stay open) when the user cancels.
     */
    public boolean closeAllEditWindows()
    {
        // Copied because each successful close removes its window from m_windows; after a cancel,
        // the windows closed before it stay closed.
        EditWindow[] windows = m_windows.toArray(new EditWindow[m_windows.size()]);
        for (int i = 0; i < windows.length; i++)
        {
            if (!windows[i].close())
                return false;
        }
        return true;
    }

    private String interp(String command) throws SQLException, IOException
    {
        // The command's output comes back as a CLOB bound as out parameter 1.
        CallableStatement call = m_connection.prepareCall("begin ? := dbms_aw.interp(?); end;");
        try
        {
            call.registerOutParameter(1, Types.CLOB);
            call.setString(2, command);
            call.execute();
            Clob output = call.getClob(1);
            StringBuffer text = new StringBuffer();
            // A null CLOB yields an empty string; otherwise the stream is read in 1024-character
            // chunks until read returns -1.
            if (output != null)
            {
                Reader in = output.getCharacterStream();
                char[] buffer = new char[1024];
                int count;
                while ((count = in.read(buffer)) != -1)
                    text.append(buffer, 0, count);
                in.close();
            }
            return text.toString();
        }
        finally
        {
            // Closing in finally releases the statement even when the call or the read throws.
            call.close();
        }
    }

    private void execute(String command) throws SQLException
    {
        // Runs a command for its effect only; nothing is read back, and a server error arrives as
        // the SQLException.
        CallableStatement call = m_connection.prepareCall("{call dbms_aw.execute(?)}");
        try
        {
            call.setString(1, command);
            call.execute();
        }
        finally
        {
            call.close();
        }
    }

    /**
     * An OLAP DML text literal: the text in single quotes, with \ ' and line
     * ends escaped.
     */
    static String quote(String text)
    {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Example: it's becomes 'it\'s', a line end becomes the two characters \n and carriage
            // returns are dropped, so a whole multi-line program fits in one literal.
            if (c == '\\' || c == '\'')
                quoted.append('\\').append(c);
            else if (c == '\n')
                quoted.append("\\n");
            else if (c != '\r')
                quoted.append(c);
        }
        return quoted.append('\'').toString();
    }

    /**
     * A window editing one object's text. Save stores it: CONSIDER the object,
     * then PROGRAM/AGGMAP/MODEL with the text (EQ for a formula).
     */
    private class EditWindow extends JFrame
    {
        private final String m_name;
        private final int m_kind;
        /**
         * Made with the outer manager, so it registers in m_editors and follows the shared
         * settings.
         */
        private final SPLCodeEditor m_editor = new SPLCodeEditor(XCAEditManager.this);
        private final JLabel m_status = new JLabel(" ");
        private boolean m_changed;

        EditWindow(String text, String name, int kind)
        {
            super(KINDS[kind] + " " + name);
            m_name = name;
            m_kind = kind;
            m_editor.setText(text);
            m_editor.setFont(new Font("monospaced", Font.PLAIN, 12));
            // Added after setText so the loaded text does not count as a change; colouring only
            // fires changedUpdate, which leaves m_changed alone.
            m_editor.getDocument().addDocumentListener(new DocumentListener()
            {
                public void insertUpdate(DocumentEvent e)
                {
                    m_changed = true;
                }

                public void removeUpdate(DocumentEvent e)
                {
                    m_changed = true;
                }

                public void changedUpdate(DocumentEvent e)
                {
                }
            });

            JMenu file = new JMenu();
            Utils.setLabelForComponent(file, Global.getMessage("000095"));
            JMenuItem save = new JMenuItem();
            Utils.setLabelForComponent(save, Global.getMessage("000096"));
            save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
            save.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    save();
                }
            });
            JMenuItem quit = new JMenuItem();
            Utils.setLabelForComponent(quit, Global.getMessage("000098"));
            quit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    close();
                }
            });
            file.add(save);
            file.add(quit);
            JMenuBar bar = new JMenuBar();
            bar.add(file);
            setJMenuBar(bar);
            getContentPane().add(new JScrollPane(m_editor), BorderLayout.CENTER);
            getContentPane().add(m_status, BorderLayout.SOUTH);
            // The frame does not close by itself; windowClosing calls close, so the save prompt
            // can keep the window open.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    close();
                }
            });
            setSize(600, 450);
            m_changed = false;
        }

        boolean save()
        {
            m_status.setText(Global.getMessage("000102", m_name));
            try
            {
                // The two commands run as separate calls in this order; if CONSIDER fails, the
                // text is not sent.
                execute("consider " + m_name);
                // A formula goes unquoted after eq with line ends turned into spaces, so a +, line
                // end, b becomes eq a + b; other kinds send the whole text as one quoted literal,
                // such as program 'line1\nline2'.
                if (m_kind == FORMULA)
                    execute("eq " + m_editor.getText().replace('\n', ' '));
                else
                    execute(KINDS[m_kind] + " " + quote(m_editor.getText()));
                m_changed = false;
                m_status.setText(Global.getMessage("000103", m_name));
                return true;
            }
            catch (SQLException e)
            {
                // On failure the error text replaces the status and m_changed stays true, so
                // closing asks again.
                m_status.setText(e.getLocalizedMessage());
                return false;
            }
        }

        /**
         * Closes the window, asking whether to save a changed text; false when
         * the user cancels (or the save fails).
         */
        boolean close()
        {
            if (m_changed)
            {
                int answer = JOptionPane.showConfirmDialog(this, Global.getMessage("000101", m_name), getTitle(),
                                                           JOptionPane.YES_NO_CANCEL_OPTION);
                // Cancel or dismissing the dialog keeps the window open; No closes without saving.
                if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
                    return false;
                // A failed save also keeps the window open, with the error in its status line.
                if (answer == JOptionPane.YES_OPTION && !save())
                    return false;
            }
            // Leaving both lists stops settings pushes to the disposed editor and keeps
            // closeAllEditWindows from visiting it again.
            m_windows.remove(this);
            m_editors.remove(m_editor);
            dispose();
            return true;
        }
    }

    /**
     * The worksheet's help: HTML pages under help/ next to this class, one per
     * topic (help/&lt;topic&gt;.html, in lower case); help/index.html lists the
     * OLAP DML topics, help/worksheet.html explains the worksheet. Without the
     * pages (hasBooks false) the help says that it is not installed.
     */
    public static class HelpManager
    {
        private static final String BOOK = "help/";

        private URL page(String topic)
        {
            // Topics are lower-cased and resolved relative to this class's package, so LIMIT maps
            // to help/limit.html beside XCAEditManager; a null or empty topic finds nothing.
            return topic == null || topic.length() == 0 ? null
                   : XCAEditManager.class.getResource(BOOK + topic.toLowerCase() + ".html");
        }

        public boolean hasBooks()
        {
            // The index page stands for the whole help set being present.
            return page("index") != null;
        }

        public boolean hasSPLTopic(String topic)
        {
            return page(topic) != null;
        }

        public void showSPLHelp(String topic)
        {
            show(topic);
        }

        public void showSPLNavigatorWindow()
        {
            show("index");
        }

        public void showWKSNavigatorWindow()
        {
            show("worksheet");
        }

        /**
         * F1 on the component shows the topic's page.
         */
        public void addComponent(Component component, final String topic, boolean inherit, boolean focus)
        {
            // Only windows and other root pane containers get the F1 binding; any other component
            // is ignored.
            if (!(component instanceof javax.swing.RootPaneContainer))
                return;
            JComponent root = ((javax.swing.RootPaneContainer) component).getRootPane();
            // With inherit, F1 works from any focused component in the window; otherwise only
            // while the root pane itself has focus.
            int condition = inherit ? JComponent.WHEN_IN_FOCUSED_WINDOW : JComponent.WHEN_FOCUSED;
            root.getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
            // The action key help is shared, so a second call on the same window replaces the
            // earlier topic.
            root.getActionMap().put("help", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    show(topic);
                }
            });
        }

        private void show(String topic)
        {
            URL url = page(topic);
            if (url == null)
            {
                // Names the missing topic when the help set exists, otherwise says the help is not
                // installed.
                Box.Info(Global.getMessage("000080") + ": " + (hasBooks() ? topic : "not installed"));
                return;
            }
            try
            {
                // Each call opens a new window; an IOException while opening the page is shown as
                // a message instead.
                JEditorPane text = new JEditorPane(url);
                text.setEditable(false);
                JFrame window = new JFrame(Global.getMessage("000080"));
                window.getContentPane().add(new JScrollPane(text));
                window.setSize(600, 500);
                window.setVisible(true);
            }
            catch (IOException e)
            {
                Box.Info(e.getLocalizedMessage());
            }
        }
    }
}
