/*
 * Logs the worksheet in to the database over JDBC with a user name, password, service and optional
 * role. Shown, the modal dialog blocks the caller until OK connects or the user cancels. Made with
 * a login given, it is not shown and connects on the first getConnection instead. m_connection
 * holds the result of the last login attempt, and m_shown tells getConnection which of the two
 * paths is in use.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The worksheet's login to the database: user name, password, service and role
 * (Normal, SYSDBA, SYSOPER). The service is host:port:sid (the thin driver) or
 * a net service name (the OCI driver). Shown, it connects when the user presses
 * OK and stays open while the login fails; made with the login filled in, it
 * connects on getConnection without being shown.
 */
public class DatabaseAuthDialog extends JDialog
{
    private final JTextField m_user = new JTextField(20);
    private final JPasswordField m_password = new JPasswordField(20);
    private final JTextField m_service = new JTextField(20);
    private final JComboBox<String> m_role = new JComboBox<String>();
    /**
     * Null until a login succeeds, and reset to null each time the dialog is shown, so a cancelled
     * login reads as null.
     */
    private Connection m_connection;
    /**
     * Set once the dialog has been shown; from then on getConnection only reports the dialog's
     * result and never connects by itself.
     */
    private boolean m_shown;

    public DatabaseAuthDialog(Frame owner, String title, Image icon)
    {
        super(owner, title, true);
        if (icon != null)
            setIconImage(icon);
        m_role.addItem(Global.getMessage("000062"));
        m_role.addItem(Global.getMessage("000063"));
        m_role.addItem(Global.getMessage("000064"));
        // Pre-fills the service with the last one that logged in successfully, which login stores.
        m_service.setText(Preferences.getInstance().getLastServer());

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        addField(fields, 0, "000058", m_user);
        addField(fields, 1, "000059", m_password);
        addField(fields, 2, "000060", m_service);
        // The role list's first item is the plain login; connect adds a role only for a later
        // index.
        addField(fields, 3, "000061", m_role);

        JButton ok = new JButton();
        Utils.setLabelForComponent(ok, Global.getMessage("00001"));
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                login();
            }
        });
        JButton cancel = new JButton();
        Utils.setLabelForComponent(cancel, Global.getMessage("000057"));
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getRootPane().setDefaultButton(ok);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    public DatabaseAuthDialog(Frame owner, String title, String user, String password, String role,
                              String service, Image icon)
    {
        this(owner, title, icon);
        m_user.setText(user == null ? "" : user);
        m_password.setText(password == null ? "" : password);
        if (service != null)
            m_service.setText(service);
        // Upper-casing lets a role given as "sysdba" match an item in upper case; a non-editable
        // combo box ignores a value it does not hold, so the selection then stays on its first
        // item.
        if (role != null)
            m_role.setSelectedItem(role.toUpperCase());
    }

    private void addField(JPanel panel, int row, String label, JComponent field)
    {
        JLabel name = new JLabel();
        String text = Global.getMessage(label);
        // A '&' in the message marks the mnemonic: "&User" shows as "User" with U underlined, and
        // a trailing '&' is dropped without giving a mnemonic.
        int mark = text.indexOf('&');
        name.setText(mark < 0 ? text : text.substring(0, mark) + text.substring(mark + 1));
        if (mark >= 0 && mark < text.length() - 1)
            name.setDisplayedMnemonic(text.charAt(mark + 1));
        name.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 6);
        c.anchor = GridBagConstraints.WEST;
        panel.add(name, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(field, c);
    }

    /**
     * Shows the dialog for a new login.
     */
    public void show()
    {
        // Clears any earlier connection so that a cancel here yields null; the modal super.show()
        // returns only after login or cancel hides the dialog.
        m_connection = null;
        m_shown = true;
        super.show();
    }

    private void login()
    {
        try
        {
            m_connection = connect();
            // The service is saved only after the connection succeeds; on failure the dialog stays
            // open for another try.
            Preferences.getInstance().setLastServer(m_service.getText().trim());
            setVisible(false);
        }
        catch (SQLException e)
        {
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    private Connection connect() throws SQLException
    {
        String service = m_service.getText().trim();
        // A ':' or '/' in the service selects the thin driver, for example "dbhost:1521:orcl"
        // gives "jdbc:oracle:thin:@dbhost:1521:orcl"; a bare name such as "orcl" goes to the OCI
        // driver.
        String url = service.indexOf(':') >= 0 || service.indexOf('/') >= 0
                     ? "jdbc:oracle:thin:@" + service : "jdbc:oracle:oci8:@" + service;
        Properties login = new Properties();
        login.setProperty("user", m_user.getText().trim());
        login.setProperty("password", new String(m_password.getPassword()));
        if (m_role.getSelectedIndex() > 0)
            login.setProperty("internal_logon", ((String) m_role.getSelectedItem()).toLowerCase());
        try
        {
            Class.forName("oracle.jdbc.OracleDriver");
        }
        catch (ClassNotFoundException e)
        {
            // Wraps a missing driver class as an SQLException, so callers handle only that one
            // exception type.
            throw new SQLException(e.toString());
        }
        return DriverManager.getConnection(url, login);
    }

    /**
     * The connection of the last login; null when it was cancelled. A dialog
     * made with the login filled in and not shown connects now (null when the
     * login fails).
     */
    public Connection getConnection()
    {
        // While the connection is still null, a failed attempt leaves it null, and each later call
        // tries to connect again.
        if (!m_shown && m_connection == null)
        {
            try
            {
                m_connection = connect();
            }
            catch (SQLException e)
            {
                WksDebug.println(this, "login failed: " + e);
                Box.Info(e.getLocalizedMessage());
            }
        }
        return m_connection;
    }

    /**
     * user@service of the login.
     */
    public String getConnectString()
    {
        return m_user.getText().trim() + "@" + m_service.getText().trim();
    }
}
