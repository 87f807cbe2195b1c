package oracle.olap.awm.navigator.node;

import java.sql.Connection;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * Deletes the data object of a node from the database, away from the event
 * thread and with the window's input frozen, then reloads the tree.
 */
public class DeleteThread extends Thread {
  private final BaseNode m_node;

  public DeleteThread(final BaseNode node) {
    super("DeleteThread");
    m_node = node;
  }

  public void run() {
    final DataObject dataObject = m_node.getDataObject();
    final Navigator navigator = m_node.getNavigator();
    AwmFrame.getInstance().freezeInput(true);
    try {
      final Connection conn = m_node.getConnection();
      dataObject.delete(conn);
      if (conn != null && !conn.getAutoCommit())
        conn.commit();
    }
    catch (Exception e) {
      Logger.logError("DeleteThread.run", e);
      MiscUtils.showError(e);
    }
    finally {
      AwmFrame.getInstance().freezeInput(false);
    }
    if (navigator != null) {
      MiscUtils.invokeInEventThreadLater(new Runnable() {
          public void run() {
            navigator.refreshTree();
          }
        });
    }
  }
}
