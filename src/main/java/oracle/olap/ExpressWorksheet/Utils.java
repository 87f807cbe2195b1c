package oracle.olap.ExpressWorksheet;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

/**
 * Helpers for the worksheet's controls.
 */
public class Utils
{
    /**
     * Gives the button (or menu item) the label; an '&amp;' in the label marks
     * the mnemonic: it is not shown and the letter after it becomes the mnemonic.
     */
    public static void setLabelForComponent(AbstractButton component, String label)
    {
        int mark = label.indexOf('&');
        if (mark < 0 || mark == label.length() - 1)
        {
            component.setText(label);
            return;
        }
        String text = label.substring(0, mark) + label.substring(mark + 1);
        component.setText(text);
        component.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(text.charAt(mark)));
        component.setDisplayedMnemonicIndex(mark);
    }
}
