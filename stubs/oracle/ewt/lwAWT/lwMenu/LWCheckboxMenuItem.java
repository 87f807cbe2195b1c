/*
 * Stand-in for the older EWT's check box menu item
 * (oracle.ewt.lwAWT.lwMenu.LWCheckboxMenuItem); '&' in the label marks the mnemonic.
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JCheckBoxMenuItem;

public class LWCheckboxMenuItem extends JCheckBoxMenuItem
{
    public LWCheckboxMenuItem()
    {
    }

    public LWCheckboxMenuItem(String label, boolean state)
    {
        super(null, state);
        MenuLabel.apply(this, label);
    }
}
