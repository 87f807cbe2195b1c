package oracle.olap.awm.plugin;

/**
 * Told by a calculation plugin's panel that the user changed the calculation.
 */
public interface PanelChanged {
  void changed();
}
