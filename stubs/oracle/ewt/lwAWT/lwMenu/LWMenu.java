/*
 * Stand-in for the older EWT's menu (oracle.ewt.lwAWT.lwMenu.LWMenu): a Swing menu
 * whose items lie in its sub menu; '&' in the label marks the mnemonic.
 */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class LWMenu extends JMenu
{
    /**
     * A menu with the label that shows the items of the popup menu.
     */
    public LWMenu(String label, LWPopupMenu subMenu)
    {
        MenuLabel.apply(this, label);
        Component[] items = subMenu.getComponents();
        for (int i = 0; i < items.length; i++)
            add(items[i]);
    }

    /**
     * The popup that holds this menu's items; adding to or removing from it
     * changes the menu.
     */
    public JPopupMenu getSubMenu()
    {
        return getPopupMenu();
    }
}
