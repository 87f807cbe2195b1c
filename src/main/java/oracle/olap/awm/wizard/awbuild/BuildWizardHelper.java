/*
 * Lets the user choose which dimensions and cubes of a workspace's model to build, then runs that
 * build on a worker thread while a busy bar shows. runBuild takes the model from the node's data
 * object and lists its dimensions first, then its cubes. It shows one ticked check box per object
 * in an OK/Cancel dialog. The ticked objects go into a single build list. A build failure is
 * logged and shown to the user. A successful build marks the workspace dirty, refreshes the
 * frame's pending updates and reports that it is done.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.AWAction.BuildDatabase;
import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Maintains (builds) a 10g analytic workspace of the model view: the user
 * chooses its dimensions and cubes, which the AW XML library's BuildDatabase
 * loads from their mapped tables.
 */
public class BuildWizardHelper {

  private BuildWizardHelper() {
  }

  public static void runBuild(final BaseNode sourceNode) {
    final WorkspaceDO wdo = (WorkspaceDO)sourceNode.getDataObject();
    final AW aw = wdo.getModelAW();
    // When the workspace has no model, no dialog is shown and nothing is built.
    if (aw == null)
      return;

    // choose the objects: every dimension and cube, all ticked
    final List<BaseObject> objects = new ArrayList<BaseObject>();
    addAll(objects, aw.getDimensions());
    addAll(objects, aw.getCubes());
    final String title = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.BUILD_AW",
                                                 wdo.getName());
    final ThreadedDialog dialog = new ThreadedDialog(AwmFrame.getInstance(), title,
                                                     ThreadedDialog.BUTTON_OK | ThreadedDialog.BUTTON_CANCEL);
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(dialog, "wizard_aw_addcube_build_options");
    panel.setLayout(new BorderLayout(0, 6));
    panel.add(new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TOP_LABEL")), BorderLayout.NORTH);
    final JPanel boxes = new JPanel();
    boxes.setLayout(new BoxLayout(boxes, BoxLayout.Y_AXIS));
    final List<JCheckBox> checks = new ArrayList<JCheckBox>();
    // Check boxes are added in the same order as the objects, so checks.get(i) belongs to
    // objects.get(i); the selection loop below depends on this pairing.
    for (BaseObject o : objects) {
      final JCheckBox check = new JCheckBox(o.getName(), true);
      checks.add(check);
      boxes.add(check);
    }
    panel.add(new JScrollPane(boxes), BorderLayout.CENTER);
    dialog.setContent(panel);
    final boolean ok = dialog.runDialog();
    // The dialog is disposed before the answer is tested, so it is released on both OK and Cancel.
    dialog.dispose();
    if (!ok)
      return;

    final BuildDatabase build = new BuildDatabase();
    int chosen = 0;
    for (int i = 0; i < objects.size(); i++) {
      if (checks.get(i).isSelected()) {
        build.addBuildList(objects.get(i));
        chosen++;
      }
    }
    // For example, three objects with every box cleared leave chosen at 0, so the message is shown
    // and no build runs.
    if (chosen == 0) {
      MiscUtils.showMessage(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECT_SELECTED"), title);
      return;
    }

    sourceNode.getNavigator().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    final BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(), title,
                                               ResourceUtils.getString("BUILD_WIZARD.BUILD.BUSY.MESSAGE"));
    final SwingWorker worker = new SwingWorker() {
        // This runs on the worker thread; a RuntimeException is returned rather than thrown, so
        // that worker.get() hands it back to this method as the result.
        public Object construct() {
          try {
            build.Execute();
            return null;
          }
          catch (RuntimeException e) {
            return e;
          }
        }

        // Stops the busy bar once construct has finished, whether the build succeeded or failed.
        public void finished() {
          bb.stop();
        }
      };
    worker.start();
    bb.startModal();
    sourceNode.getNavigator().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    final Object result = worker.get();
    // A null result means the build succeeded; an exception result was caught in construct.
    if (result instanceof Exception) {
      Logger.logError("BuildWizardHelper.runBuild", (Exception)result);
      MiscUtils.showError((Exception)result);
      return;
    }
    AwAttachmentManager.getInstance().setWorkspaceToDirty(wdo, wdo.getQualifiedName(), 1);
    AwmFrame.getInstance().reflectUpdatesPending();
    MiscUtils.showMessage(ResourceUtils.getString("BUILD_WIZARD.BUILD.DONE.MESSAGE", wdo.getName()), title);
  }

  /**
   * A null Vector adds nothing; each element is cast to BaseObject, so an element of any other
   * type throws ClassCastException.
   */
  private static void addAll(final List<BaseObject> objects, final Vector v) {
    if (v == null)
      return;
    for (Object o : v)
      objects.add((BaseObject)o);
  }
}
