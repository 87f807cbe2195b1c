package oracle.olap.awm.plugin;

import java.awt.Component;
import java.sql.Connection;
import java.util.Map;

import oracle.AWXML.AW;

/**
 * A plugin of Analytic Workspace Manager: a class in a jar of the plugin
 * folder (preference AWM.PLUGIN_DIRNAME) that adds an item to the popup menu
 * of the navigator nodes it supports and does its work when the item is chosen.
 * A node is described by its type (a folder's label, or null for the node's
 * own object), its object (database or schema name, 10g AW or OLAP API
 * metadata object), its 10g AW and parameters (DATASOURCE, DATAPROVIDER,
 * MetdataProvider).
 */
public interface AWMPlugin {
  boolean isSupported(Connection conn, String type, Object obj, AW aw, Map params);

  /**
   * The text of the popup menu item for the node.
   */
  String getMenu(Connection conn, String type, Object obj, AW aw, Map params);

  /**
   * Does the plugin's work on the node.
   */
  void handle(Component parent, Connection conn, String type, Object obj, AW aw, Map params);
}
