/*
 * Stand-in for the older EWT's key stroke (oracle.ewt.event.KeyStroke): a key code
 * (java.awt.event.KeyEvent.VK_*) with its modifiers (java.awt.event.InputEvent
 * masks), used as a menu accelerator.
 */
package oracle.ewt.event;

public class KeyStroke
{
    private final int m_keyCode;
    private final int m_modifiers;

    public KeyStroke(int keyCode, int modifiers)
    {
        m_keyCode = keyCode;
        m_modifiers = modifiers;
    }

    /**
     * The same key stroke for Swing's menus.
     */
    public javax.swing.KeyStroke toSwingKeyStroke()
    {
        return javax.swing.KeyStroke.getKeyStroke(m_keyCode, m_modifiers);
    }
}
