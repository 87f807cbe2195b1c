/*
 * Part of the stand-in for the older EWT's menus (oracle.ewt.lwAWT.lwMenu): a menu
 * label marks its mnemonic with '&' ("&Edit"); the '&' is not shown, the letter
 * after it becomes the mnemonic.
 */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

final class MenuLabel
{
    private MenuLabel()
    {
    }

    static void apply(AbstractButton button, String label)
    {
        int mark = label == null ? -1 : label.indexOf('&');
        if (mark < 0 || mark == label.length() - 1)
        {
            button.setText(label);
            return;
        }
        String text = label.substring(0, mark) + label.substring(mark + 1);
        button.setText(text);
        button.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(text.charAt(mark)));
        button.setDisplayedMnemonicIndex(mark);
    }
}
