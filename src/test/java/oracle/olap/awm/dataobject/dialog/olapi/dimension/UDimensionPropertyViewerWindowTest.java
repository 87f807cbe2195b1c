package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.dimensionmap.UDimMappingPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UHierFolderNode;
import oracle.olap.awm.navigator.node.olapi.ULevelFolderNode;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.junit.Test;

/**
 * A dimension with two levels and a hierarchy over them, made as a user does:
 * the create item of the dimension folder and of the dimension's level and
 * hierarchy folders opens the object's property viewer, whose Create commits it;
 * the dimension's mapping page maps it to a table of the stand-in database.
 */
public class UDimensionPropertyViewerWindowTest {

  @Test
  public void dimensionLevelsAndHierarchyThroughViewers() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("awmdimension").toFile();
    System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    final DatabaseDO database =
      ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl"));
    final WorkspaceDO workspace = new WorkspaceDO(database);
    workspace.setOwner("SCOTT");
    workspace.setName("DIMAW");
    workspace.create(workspace.getConnection());

    final UDimensionFolderNode dimensions = new UDimensionFolderNode(workspace);
    assertNull(errorOf(create(dimensions, "PRODUCT", false)));
    final UDimensionDO product = (UDimensionDO)children(dimensions).get(0).getDataObject();
    assertEquals("PRODUCT", product.getName());
    // the panel's own checks: a name in use, an empty name
    assertEquals("An object with this name already exists.", errorOf(create(dimensions, "PRODUCT", false)));
    assertNotNull(errorOf(create(dimensions, "", false)));

    final ULevelFolderNode levels = new ULevelFolderNode(product);
    assertNull(errorOf(create(levels, "TOTAL", false)));
    assertNull(errorOf(create(levels, "ITEM", false)));
    assertEquals(2, children(levels).size());

    final UHierFolderNode hierarchies = new UHierFolderNode(product);
    assertEquals("A level based hierarchy must have at least one level.",
                 errorOf(create(hierarchies, "STANDARD", false)));
    assertNull(errorOf(create(hierarchies, "STANDARD", true)));
    assertEquals("STANDARD", children(hierarchies).get(0).getLabel());

    // Mapping: the auto map of the mapping page finds the table PRODUCT_DIM and its level key columns; Apply commits
    final Statement stmt = database.getConnection().createStatement();
    stmt.execute("CREATE TABLE PRODUCT_DIM (TOTAL_ID VARCHAR2(10), ITEM_ID VARCHAR2(10))");
    stmt.close();
    final PropertyViewer mapping = PropertyViewerFactory.getInstance().create(UDimensionMapDO.class, PropertyViewer.EDIT);
    mapping.initialise(new UDimensionMapDO(product));
    final UDimMappingPanel panel = (UDimMappingPanel)components(mapping.getTab(), UDimMappingPanel.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          panel.autoMap();
        }
      });
    final CountDownLatch applied = new CountDownLatch(1);
    mapping.doApplyActionInThread(new Runnable() {
        public void run() {
          applied.countDown();
        }
      });
    assertTrue(applied.await(30, TimeUnit.SECONDS));

    // read back by another session
    database.disconnect();
    final WorkspaceDO again = new WorkspaceDO(
      ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
    again.setOwner("SCOTT");
    again.setName("DIMAW");
    final UDimensionDO read = (UDimensionDO)again.getDimensionDOs().get(0);
    assertEquals("[TOTAL, ITEM]", read.getLevelDOs().toString());
    final List<UHierarchyLevelDO> hierarchyLevels = read.getHierarchyDOs().get(0).getHierarchyLevelDOs();
    assertEquals(2, hierarchyLevels.size());
    assertEquals("SCOTT.PRODUCT_DIM.ITEM_ID",
                 hierarchyLevels.get(1).getHierarchyLevel().getHierarchyLevelMap().getKeyExpression().toString());
    ConnectionManager.getInstance().disconnect();
  }

  /**
   * Opens the create viewer of the folder's new object, types the name and,
   * for a hierarchy, moves all levels into it; then presses Create.
   */
  private static PropertyViewer create(final BaseNode folder, final String name, final boolean allLevels)
    throws Exception {
    final DataObject dataObject = folder.getNewDataObject(null);
    folder.initialiseWithCreateContext(dataObject);
    final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(dataObject.getClass(), PropertyViewer.CREATE);
    viewer.initialise(dataObject);
    ((JTextField)components(viewer.getTab(), JTextField.class).get(0)).setText(name);
    if (allLevels)
      for (final Component button : components(viewer.getTab(), JButton.class))
        if (">>".equals(((JButton)button).getText()))
          ((JButton)button).doClick();
    return viewer;
  }

  private static String errorOf(final PropertyViewer viewer) {
    final ValidationError error = viewer.doCreateAction();
    return (error == null) ? null : error.getError();
  }

  private static List<BaseNode> children(final BaseNode node) {
    node.setExpandedAndWait(true);
    final List<BaseNode> children = new ArrayList<BaseNode>();
    for (int i = 0; i < node.getChildCount(); i++)
      children.add((BaseNode)node.getChildAt(i));
    return children;
  }

  private static List<Component> components(final Container c, final Class<?> type) {
    final List<Component> found = new ArrayList<Component>();
    for (final Component child : c.getComponents()) {
      if (type.isInstance(child))
        found.add(child);
      if (child instanceof Container)
        found.addAll(components((Container)child, type));
    }
    return found;
  }
}
