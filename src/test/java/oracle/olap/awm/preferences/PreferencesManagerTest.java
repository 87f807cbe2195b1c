/*
 * Checks PreferencesManager with awm.user.dir pointed at a fresh temporary folder. A first
 * instance reports defaults, values set on it are seen by a second instance as a new start would
 * see them, and the saved awm.properties holds only what the user set.
 */
package oracle.olap.awm.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Preferences start from the awm.properties defaults, and what the user sets
 * is saved and read again at the next start (a new PreferencesManager).
 */
public class PreferencesManagerTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Value of awm.user.dir before the test changed it; null when it was unset.
     */
    private String m_oldUserDir;

    /**
     * Puts awm.user.dir back as it was, or removes it if it had no value before.
     */
    @After
    public void restore()
    {
        if (m_oldUserDir == null)
            System.clearProperty("awm.user.dir");
        else
            System.setProperty("awm.user.dir", m_oldUserDir);
    }

    /**
     * Calls the private no-argument constructor, so each call gives a new instance, as a new start
     * would.
     */
    private static PreferencesManager start() throws Exception
    {
        Constructor<PreferencesManager> c = PreferencesManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void userValuesOverrideDefaultsAndPersist() throws Exception
    {
        // A subfolder that does not exist yet, under the test's temporary root.
        File dir = new File(m_folder.getRoot(), "awm");
        m_oldUserDir = System.getProperty("awm.user.dir");
        System.setProperty("awm.user.dir", dir.getPath());

        PreferencesManager first = start();
        assertEquals("name", first.getPreference("awm.object.display"));
        // A key with no default reads as an empty string, and the two-argument form returns its
        // fallback, "0".
        assertEquals("", first.getPreference("desktop.x"));
        assertEquals("0", first.getPreference("desktop.x", "0"));
        assertFalse(first.PluginSupported());

        first.setPreference("desktop.x", "120");
        first.setPreference("awm.plugin.supported", "y");

        // Nothing is saved explicitly, so setPreference must have written the file already.
        PreferencesManager next = start();
        assertEquals("120", next.getPreference("desktop.x"));
        // The stored "y" reads as true.
        assertTrue(next.PluginSupported());
        assertEquals("name", next.getPreference("awm.object.display"));

        // only the user's own values are written, so later defaults still apply
        Properties saved = new Properties();
        InputStream in = new FileInputStream(new File(dir, "awm.properties"));
        try
        {
            saved.load(in);
        }
        finally
        {
            in.close();
        }
        assertEquals("120", saved.getProperty("desktop.x"));
        // A default stays out of the user's file.
        assertNull(saved.getProperty("awm.object.display"));
    }
}
