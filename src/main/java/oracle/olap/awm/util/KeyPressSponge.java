package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Swallows the key events meant for a window while its input is frozen.
 */
public class KeyPressSponge implements KeyEventDispatcher {
  private Window m_window = null;

  public KeyPressSponge() {
  }

  /**
   * Starts or stops soaking up key events for the window.
   */
  public synchronized void soakUpKeyEvents(final Window window, final boolean soak) {
    final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    kfm.removeKeyEventDispatcher(this);
    m_window = soak ? window : null;
    if (soak)
      kfm.addKeyEventDispatcher(this);
  }

  public boolean dispatchKeyEvent(final KeyEvent e) {
    final Window window = m_window;
    if (window == null)
      return false;
    final Component source = e.getComponent();
    return (source != null) && (source == window || SwingUtilities.getWindowAncestor(source) == window);
  }
}
