/*
 * Stand-in for the Enterprise Manager SDK's message bundle
 * (oracle.sysman.emSDK.common.nls.MessageBundle): the messages of an application,
 * read from the resource bundle <package>.<name>Msg (e.g.
 * oracle.olap.ExpressWorksheet.WorksheetMsg_en_US) for the default locale, else
 * for American English. A message may hold MessageFormat arguments {0}, {1}, ...
 */
package oracle.sysman.emSDK.common.nls;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
    private final String m_name;
    private String m_package;
    private ResourceBundle m_bundle;

    public MessageBundle(String name)
    {
        m_name = name;
    }

    /**
     * The package that holds the bundle.
     */
    public void setPackage(String packageName)
    {
        m_package = packageName;
        m_bundle = null;
    }

    /**
     * The message with the id; the id itself when the bundle has no such message.
     */
    public String getMessage(String id)
    {
        try
        {
            return getBundle().getString(id);
        }
        catch (MissingResourceException e)
        {
            return id;
        }
    }

    /**
     * The message with the id, its arguments filled in.
     */
    public String getMessage(String id, Object[] args)
    {
        return MessageFormat.format(getMessage(id), args);
    }

    private ResourceBundle getBundle()
    {
        if (m_bundle == null)
        {
            String baseName = (m_package == null ? "" : m_package + ".") + m_name + "Msg";
            try
            {
                m_bundle = ResourceBundle.getBundle(baseName);
            }
            catch (MissingResourceException e)
            {
                m_bundle = ResourceBundle.getBundle(baseName, Locale.US);
            }
        }
        return m_bundle;
    }
}
