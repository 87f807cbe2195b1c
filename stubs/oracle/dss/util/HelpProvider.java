// Part of the stand-in for Oracle BI Beans (not available): what the BI Beans dialogs' Help
// button calls. setHelpProvider takes any object; the Help button shows when it is one of these.
package oracle.dss.util;

import java.awt.Component;

public interface HelpProvider
{
    void showHelp(Component component);
}
