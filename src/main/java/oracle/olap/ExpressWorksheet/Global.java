package oracle.olap.ExpressWorksheet;

import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * The worksheet's messages (WorksheetMsg_*), by number. FrontEnd sets the bundle
 * when it starts; a message's {0}, {1} are filled with the arguments given.
 */
public class Global
{
    private static MessageBundle s_bundle;

    public static void setMessageBundle(MessageBundle bundle)
    {
        s_bundle = bundle;
    }

    /**
     * The message as it stands in the bundle (its arguments not filled in).
     */
    public static String getMessage(String id)
    {
        return s_bundle.getMessage(id);
    }

    public static String getMessage(String id, String arg)
    {
        return s_bundle.getMessage(id, new Object[] { arg });
    }

    public static String getMessage(String id, String arg1, String arg2)
    {
        return s_bundle.getMessage(id, new Object[] { arg1, arg2 });
    }
}
