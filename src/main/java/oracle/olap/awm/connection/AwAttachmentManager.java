package oracle.olap.awm.connection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Keeps how the session has each analytic workspace attached and whether it has
 * changes not yet saved, and attaches, detaches, updates (saves) and rolls back
 * workspaces with the OLAP DML AW ATTACH / AW DETACH / UPDATE / COMMIT commands.
 * A workspace is known by its database and its qualified name OWNER.NAME.
 */
public class AwAttachmentManager {
  public static final int s_attachmentModeNotKnown = -1;
  public static final int s_attachmentModeRO = 0;
  public static final int s_attachmentModeRW = 1;
  public static final int s_attachmentModeRWX = 2;

  private static final String[] DML_MODES = { "ro", "rw", "rwx" };

  private static AwAttachmentManager s_instance = null;

  /**
   * One entry per attached workspace.
   */
  private static final class Attachment {
    WorkspaceDO m_workspace;
    int m_mode = s_attachmentModeNotKnown;
    int m_dirty = 0;
  }

  private final Map m_attachments = new HashMap();

  private AwAttachmentManager() {
  }

  public static synchronized AwAttachmentManager getInstance() {
    if (s_instance == null)
      s_instance = new AwAttachmentManager();
    return s_instance;
  }

  private static String key(final WorkspaceDO wdo, final String name) {
    final Object db = (wdo.getDatabaseDO() != null) ? wdo.getDatabaseDO().getName() : "";
    return db + "/" + ((name != null) ? name : wdo.getQualifiedName()).toUpperCase();
  }

  private synchronized Attachment find(final WorkspaceDO wdo, final String name) {
    return (Attachment)m_attachments.get(key(wdo, name));
  }

  private synchronized Attachment findOrAdd(final WorkspaceDO wdo, final String name) {
    Attachment a = find(wdo, name);
    if (a == null) {
      a = new Attachment();
      a.m_workspace = wdo;
      m_attachments.put(key(wdo, name), a);
    }
    return a;
  }

  private synchronized List attachments() {
    return new ArrayList(m_attachments.values());
  }

  /**
   * Forgets every attachment: a new connection starts with none.
   */
  public synchronized void initialiseForNewConnection() {
    m_attachments.clear();
  }

  /**
   * Forgets the attachments of the database's session (it is closed).
   */
  public synchronized void forget(final DatabaseDO database) {
    for (final Iterator i = m_attachments.keySet().iterator(); i.hasNext(); )
      if (((String)i.next()).startsWith(database.getName() + "/"))
        i.remove();
  }

  /////////////////////
  // Attachment state
  /////////////////////

  public int getAttachmentMode(final WorkspaceDO wdo) {
    return getAttachmentMode(wdo, wdo.getQualifiedName());
  }

  public int getAttachmentMode(final WorkspaceDO wdo, final String name) {
    final Attachment a = find(wdo, name);
    return (a != null) ? a.m_mode : s_attachmentModeNotKnown;
  }

  /**
   * Records how the workspace is attached; s_attachmentModeNotKnown forgets it.
   */
  public synchronized void setAttachmentMode(final WorkspaceDO wdo, final String name, final int mode) {
    if (mode == s_attachmentModeNotKnown)
      m_attachments.remove(key(wdo, name));
    else
      findOrAdd(wdo, name).m_mode = mode;
  }

  public boolean isAttached(final WorkspaceDO wdo, final String name) {
    return getAttachmentMode(wdo, name) != s_attachmentModeNotKnown;
  }

  /**
   * @return whether any workspace has changes not saved
   */
  public boolean isDirty() {
    for (final Iterator i = attachments().iterator(); i.hasNext(); )
      if (((Attachment)i.next()).m_dirty != 0)
        return true;
    return false;
  }

  public boolean isDirty(final WorkspaceDO wdo, final String name) {
    final Attachment a = find(wdo, name);
    return (a != null) && a.m_dirty != 0;
  }

  /**
   * Marks the workspace as having changes not saved.
   * @param source what changed it (1: AWM's own screens)
   */
  public synchronized void setWorkspaceToDirty(final WorkspaceDO wdo, final String name, final int source) {
    findOrAdd(wdo, name).m_dirty = source;
  }

  public synchronized void setWorkspaceToUnDirty(final WorkspaceDO wdo, final String name) {
    final Attachment a = find(wdo, name);
    if (a != null)
      a.m_dirty = 0;
  }

  /**
   * @return whether any workspace attached for writing has changes not saved
   */
  public boolean areUpdatesPending() {
    for (final Iterator i = attachments().iterator(); i.hasNext(); ) {
      final Attachment a = (Attachment)i.next();
      if (a.m_dirty != 0 && a.m_mode != s_attachmentModeRO)
        return true;
    }
    return false;
  }

  public boolean areUpdatesPending(final WorkspaceDO wdo, final String name) {
    final Attachment a = find(wdo, name);
    return (a != null) && a.m_dirty != 0 && a.m_mode != s_attachmentModeRO;
  }

  /**
   * Asks the server whether OLAP DML run outside AWM's screens (the worksheet)
   * changed a workspace attached on the connection since it was last updated.
   */
  public boolean isDirtyFromWorksheet(final Connection conn) {
    for (final Iterator i = attachments().iterator(); i.hasNext(); ) {
      final Attachment a = (Attachment)i.next();
      if (a.m_mode == s_attachmentModeRO || a.m_workspace.getConnection() != conn)
        continue;
      try {
        final String changed =
          AwUtils.executeDMLGetOutput(conn, "show aw(changed '" + a.m_workspace.getQualifiedName() + "')");
        if (changed.trim().equalsIgnoreCase("YES"))
          return true;
      }
      catch (SQLException e) {
        Logger.logError("AwAttachmentManager.isDirtyFromWorksheet", e);
      }
    }
    return false;
  }

  /////////////////////
  // Attach, detach, update
  /////////////////////

  /**
   * Attaches the workspace in the given mode and records it.
   */
  public void attach(final Connection conn, final WorkspaceDO wdo, final String name, final int mode)
    throws SQLException {
    AwUtils.executeDML(conn, "aw attach " + name + " " + DML_MODES[mode]);
    setAttachmentMode(wdo, name, mode);
  }

  /**
   * Attaches the workspace on a worker thread while a busy bar shows.
   */
  public void attachInThread(final Connection conn, final WorkspaceDO wdo, final String name, final int mode)
    throws SQLException {
    runInThread(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.BUSY.ATTACH", name), new Task() {
        public void run() throws SQLException {
          attach(conn, wdo, name, mode);
        }
      });
  }

  /**
   * Detaches the workspace, saving its changes first if asked to.
   */
  public void detach(final Connection conn, final WorkspaceDO wdo, final String name, final boolean update)
    throws SQLException {
    if (update && getAttachmentMode(wdo, name) != s_attachmentModeRO) {
      AwUtils.executeDML(conn, "update " + name);
      AwUtils.executeDML(conn, "commit");
    }
    AwUtils.executeDML(conn, "aw detach " + name);
    setAttachmentMode(wdo, name, s_attachmentModeNotKnown);
  }

  public void detachWorkspaceInThread(final WorkspaceDO wdo, final String name, final boolean update) {
    try {
      runInThread(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.BUSY.DETACH", name), new Task() {
          public void run() throws SQLException {
            detach(wdo.getConnection(), wdo, name, update);
          }
        });
    }
    catch (SQLException e) {
      MiscUtils.showError(e);
    }
  }

  /**
   * Saves the workspace's changes (UPDATE and COMMIT).
   */
  public void update(final WorkspaceDO wdo, final String name) throws SQLException {
    final Connection conn = wdo.getConnection();
    AwUtils.executeDML(conn, "update " + name);
    AwUtils.executeDML(conn, "commit");
    setWorkspaceToUnDirty(wdo, name);
  }

  public void updateWorkspaceInThread(final WorkspaceDO wdo, final String name) {
    try {
      runInThread(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.BUSY.UPDATE", name), new Task() {
          public void run() throws SQLException {
            update(wdo, name);
          }
        });
    }
    catch (SQLException e) {
      MiscUtils.showError(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED"), e);
    }
  }

  /**
   * Saves every workspace attached for writing that has changes.
   */
  public void updateAllWorkspacesInThread() {
    for (final Iterator i = attachments().iterator(); i.hasNext(); ) {
      final Attachment a = (Attachment)i.next();
      if (a.m_dirty != 0 && a.m_mode != s_attachmentModeRO)
        updateWorkspaceInThread(a.m_workspace, a.m_workspace.getQualifiedName());
    }
  }

  private interface Task {
    void run() throws SQLException;
  }

  private static void runInThread(final String text, final Task task) throws SQLException {
    if (java.awt.GraphicsEnvironment.isHeadless() || javax.swing.SwingUtilities.isEventDispatchThread() == false) {
      task.run();
      return;
    }
    final BusyBarDialog busy =
      new BusyBarDialog(MiscUtils.getActiveFrame(), ResourceUtils.getString("AW_ATTACHMENT_MANAGER.BUSY.TITLE"), text);
    final SwingWorker worker = new SwingWorker() {
        public Object construct() {
          try {
            task.run();
            return null;
          }
          catch (SQLException e) {
            return e;
          }
        }
        public void finished() {
          busy.stop();
        }
      };
    worker.start();
    busy.startModal();
    if (worker.get() != null)
      throw (SQLException)worker.get();
  }

  /////////////////////
  // Questions to the user
  /////////////////////

  /**
   * Asks whether to lose the changes of all workspaces.
   * @return true to go on and lose them
   */
  public boolean confirmLoseOutstandingUpdates() {
    return MiscUtils.showConfirmMessage(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.LOSE_UPDATES"),
                                        ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.TITLE"),
                                        MiscUtils.getActiveFrame()) == JOptionPane.YES_OPTION;
  }

  /**
   * Asks whether to lose the changes the worksheet made on the connection.
   * @return true to go on and lose them
   */
  public boolean confirmLoseWorksheetChanges(final Connection conn) {
    return MiscUtils.showConfirmMessage(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.LOSE_WORKSHEET_CHANGES"),
                                        ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.TITLE"),
                                        MiscUtils.getActiveFrame()) == JOptionPane.YES_OPTION;
  }

  /**
   * Asks whether to save a workspace's changes before detaching it.
   * @return 1 to save and detach, 0 to detach without saving, -1 to keep it attached;
   *   1 at once if it has no changes
   */
  public int confirmDetachWorkspace(final WorkspaceDO wdo, final String name) {
    if (!isDirty(wdo, name))
      return 1;
    final int answer = JOptionPane.showConfirmDialog(MiscUtils.getActiveFrame(),
      MiscUtils.getMessagePanel(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.DETACH", name)),
      ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.TITLE"), JOptionPane.YES_NO_CANCEL_OPTION);
    if (answer == JOptionPane.YES_OPTION)
      return 1;
    if (answer == JOptionPane.NO_OPTION)
      return 0;
    return -1;
  }

  /**
   * @return 1 if the user agrees to save the workspace's changes
   */
  public int confirmCommitWorkspace(final WorkspaceDO wdo, final String name) {
    return (MiscUtils.showConfirmMessage(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.COMMIT", name),
                                         ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.TITLE"),
                                         MiscUtils.getActiveFrame()) == JOptionPane.YES_OPTION) ? 1 : 0;
  }

  /**
   * @return 1 if the user agrees to drop the workspace's changes
   */
  public int confirmRollbackWorkspace(final WorkspaceDO wdo, final String name) {
    return (MiscUtils.showConfirmMessage(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.ROLLBACK", name),
                                         ResourceUtils.getString("AW_ATTACHMENT_MANAGER.CONFIRM.TITLE"),
                                         MiscUtils.getActiveFrame()) == JOptionPane.YES_OPTION) ? 1 : 0;
  }
}
