package oracle.olap.awm.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the translatable strings of Analytic Workspace Manager.
 * A key is looked up in the main bundle <code>AwmResources</code> first and
 * then in <code>AwmResources2</code>, which holds the strings added later.
 * A key that neither bundle holds comes back as it is, so that a missing
 * string shows its key instead of failing the screen.
 * The forms that take arguments format the string with
 * <code>java.text.MessageFormat</code> ({0}, {1} place holders).
 */
public class ResourceUtils
{
    private static final String[] BUNDLE_NAMES =
    {
        "oracle.olap.awm.app.AwmResources",   //NLS$IGNORE
        "oracle.olap.awm.app.AwmResources2"   //NLS$IGNORE
    };

    private static ResourceBundle[] s_bundles = null;

    private ResourceUtils()
    {
    }

    private static synchronized ResourceBundle[] getBundles()
    {
        if (s_bundles == null)
        {
            ResourceBundle[] bundles = new ResourceBundle[BUNDLE_NAMES.length];
            for (int i = 0; i < BUNDLE_NAMES.length; i++)
            {
                bundles[i] = ResourceBundle.getBundle(BUNDLE_NAMES[i]);
            }
            s_bundles = bundles;
        }
        return s_bundles;
    }

    /**
     * Returns the string of the given key, or the key itself when no bundle
     * holds it.
     */
    public static String getString(String key)
    {
        ResourceBundle[] bundles = getBundles();
        for (int i = 0; i < bundles.length; i++)
        {
            if (bundles[i].containsKey(key))
            {
                return bundles[i].getString(key);
            }
        }
        return key;
    }

    /**
     * Returns the string of the given key with {0} replaced by the argument.
     */
    public static String getString(String key, Object arg0)
    {
        return MessageFormat.format(getString(key), new Object[] { arg0 });
    }

    /**
     * Returns the string of the given key with {0} and {1} replaced by the
     * arguments.
     */
    public static String getString(String key, Object arg0, Object arg1)
    {
        return MessageFormat.format(getString(key), new Object[] { arg0, arg1 });
    }
}
