/*
 * Stand-in for the older EWT's popup menu (oracle.ewt.lwAWT.lwMenu.LWPopupMenu):
 * a Swing popup menu.
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JPopupMenu;

public class LWPopupMenu extends JPopupMenu
{
}
