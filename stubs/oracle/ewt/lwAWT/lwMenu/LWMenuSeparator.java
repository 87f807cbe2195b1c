/*
 * Stand-in for the older EWT's menu separator (oracle.ewt.lwAWT.lwMenu.LWMenuSeparator).
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JPopupMenu;

public class LWMenuSeparator extends JPopupMenu.Separator
{
}
