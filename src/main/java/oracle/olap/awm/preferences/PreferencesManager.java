package oracle.olap.awm.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * AWM's preferences. The defaults are the resource awm.properties on the class
 * path; what the user changes is saved to the file that the system property
 * "awm.preferences" names (by default .awm/awm.properties in the user's home
 * directory) and overrides the defaults.
 */
public class PreferencesManager {
  public static final String PREFERENCES_FILE_PROPERTY = "awm.preferences";
  private static final String DEFAULTS_RESOURCE = "/awm.properties";
  private static final String PLUGIN_SUPPORT = "AWM.PLUGIN_SUPPORT";
  private static final String SAVE_TO_LOG_FILE = "awm.log.save";

  private static PreferencesManager s_instance = null;

  private final Properties m_defaults = new Properties();
  private final Properties m_preferences;
  private final File m_file;

  private PreferencesManager() {
    InputStream in = PreferencesManager.class.getResourceAsStream(DEFAULTS_RESOURCE);
    try {
      if (in != null) {
        m_defaults.load(in);
        in.close();
      }
    }
    catch (IOException e) {
      System.err.println("PreferencesManager: cannot read the defaults: " + e);
    }
    m_preferences = new Properties(m_defaults);
    m_file = new File(System.getProperty(PREFERENCES_FILE_PROPERTY,
      System.getProperty("user.home") + File.separator + ".awm" + File.separator + "awm.properties"));
    if (m_file.isFile()) {
      try {
        in = new FileInputStream(m_file);
        m_preferences.load(in);
        in.close();
      }
      catch (IOException e) {
        System.err.println("PreferencesManager: cannot read " + m_file + ": " + e);
      }
    }
  }

  public static synchronized PreferencesManager getInstance() {
    if (s_instance == null)
      s_instance = new PreferencesManager();
    return s_instance;
  }

  /**
   * @return the preference's value, "" if it has none
   */
  public String getPreference(final String name) {
    return m_preferences.getProperty(name, "");
  }

  /**
   * @return the preference's value; the given default if it has none
   */
  public String getPreference(final String name, final String defaultValue) {
    final String value = m_preferences.getProperty(name);
    return (value != null && value.length() > 0) ? value : defaultValue;
  }

  /**
   * Sets a preference and saves the user's preferences file.
   */
  public synchronized void setPreference(final String name, final String value) {
    if (value.equals(m_preferences.getProperty(name)))
      return;
    m_preferences.setProperty(name, value);
    save();
  }

  /**
   * @return whether log entries are also written to the log file
   */
  public boolean getSaveToLogFile() {
    return "Y".equalsIgnoreCase(getPreference(SAVE_TO_LOG_FILE));
  }

  /**
   * @return whether plugins are loaded from the plugin directory
   */
  public boolean PluginSupported() {
    return "Y".equalsIgnoreCase(getPreference(PLUGIN_SUPPORT));
  }

  private void save() {
    final File dir = m_file.getAbsoluteFile().getParentFile();
    if (dir != null)
      dir.mkdirs();
    OutputStream out = null;
    try {
      out = new FileOutputStream(m_file);
      // only what differs from the defaults goes to the user's file
      final Properties own = new Properties();
      for (final java.util.Enumeration e = m_preferences.propertyNames(); e.hasMoreElements(); ) {
        final String name = (String)e.nextElement();
        final String value = m_preferences.getProperty(name);
        if (!value.equals(m_defaults.getProperty(name)))
          own.setProperty(name, value);
      }
      own.store(out, "Analytic Workspace Manager preferences");
    }
    catch (IOException e) {
      System.err.println("PreferencesManager: cannot save " + m_file + ": " + e);
    }
    finally {
      try {
        if (out != null)
          out.close();
      }
      catch (IOException e) {
        System.err.println("PreferencesManager: " + e);
      }
    }
  }
}
