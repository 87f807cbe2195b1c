package oracle.olap.awm.navigator;

import java.util.EventListener;

/**
 * Told when the selected node of a {@link Navigator} changes.
 */
public interface NavigatorListener extends EventListener {
  void selectionChanged(NavigatorEvent navigatorEvent);
}
