/*
 * Stand-in for the older EWT's menu item (oracle.ewt.lwAWT.lwMenu.LWMenuItem);
 * '&' in the label marks the mnemonic.
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JMenuItem;

import oracle.ewt.event.KeyStroke;

public class LWMenuItem extends JMenuItem
{
    public LWMenuItem(String label)
    {
        MenuLabel.apply(this, label);
    }

    public void setAccelerator(KeyStroke keyStroke)
    {
        setAccelerator(keyStroke.toSwingKeyStroke());
    }
}
