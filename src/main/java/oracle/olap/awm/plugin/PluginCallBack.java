package oracle.olap.awm.plugin;

/**
 * Called by {@link AWMPluginInit#Register} once for each loaded plugin.
 */
public interface PluginCallBack {
  void callback(AWMPlugin plugin);
}
