// Stand-in for Oracle's oracle.bali.share.nls.StringUtils (not available): helpers for labels that mark
// their mnemonic with '&' ("&File"); "&&" stands for a literal '&'.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils
{
    private StringUtils()
    {
    }

    /** The label without its mnemonic marker. */
    public static String stripMnemonic(String label)
    {
        if (label == null || label.indexOf('&') < 0)
            return label;
        StringBuilder sb = new StringBuilder(label.length());
        boolean marked = false;
        for (int i = 0; i < label.length(); i++)
        {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length())
            {
                char next = label.charAt(i + 1);
                if (next == '&')
                {
                    sb.append('&');
                    i++;
                    continue;
                }
                if (!marked)
                {
                    marked = true;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** The index in the stripped label of the mnemonic character, or -1. */
    public static int getMnemonicIndex(String label)
    {
        if (label == null)
            return -1;
        int stripped = 0;
        for (int i = 0; i < label.length(); i++)
        {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length())
            {
                if (label.charAt(i + 1) != '&')
                    return stripped;
                i++;
            }
            stripped++;
        }
        return -1;
    }

    /** The key code (KeyEvent.VK_*) of the mnemonic character, or KeyEvent.VK_UNDEFINED. */
    public static int getMnemonicKeyCode(String label)
    {
        int index = getMnemonicIndex(label);
        if (index < 0)
            return KeyEvent.VK_UNDEFINED;
        char c = Character.toUpperCase(stripMnemonic(label).charAt(index));
        if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
            return c;
        return KeyEvent.getExtendedKeyCodeForChar(c);
    }
}
