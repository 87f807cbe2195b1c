package oracle.olap.ExpressWorksheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The worksheet's own command DUMPMESSAGES: lists the worksheet's messages
 * (number and text) of the bundle in use (as Global reads it: for the default
 * locale, else American English).
 */
class DumpMessagesCommandHandler extends BaseCommandHandler
{
    private static final String BUNDLE = "oracle.olap.ExpressWorksheet.WorksheetMsg";

    public String toString() { return "DUMPMESSAGES command handler"; }

    public boolean doHandle(CommandString command)
    {
        if (!"DUMPMESSAGES".equals(command.getCommand()) || command.getArgCount() != 0)
            return false;
        List<String> ids = new ArrayList<String>();
        ResourceBundle bundle;
        try
        {
            bundle = ResourceBundle.getBundle(BUNDLE);
        }
        catch (MissingResourceException e)
        {
            bundle = ResourceBundle.getBundle(BUNDLE, Locale.US);
        }
        ids.addAll(bundle.keySet());
        Collections.sort(ids);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < ids.size(); i++)
        {
            if (i > 0)
                text.append('\n');
            text.append(ids.get(i)).append(" = ").append(Global.getMessage(ids.get(i)));
        }
        reply(command, text.toString());
        return true;
    }
}
