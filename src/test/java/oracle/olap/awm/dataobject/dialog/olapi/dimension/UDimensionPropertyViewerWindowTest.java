package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.dimensionmap.UDimMappingPanel;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UAttributeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UHierFolderNode;
import oracle.olap.awm.navigator.node.olapi.ULevelFolderNode;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;

import static oracle.olap.awm.app.AwmWindows.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The Create Attribute viewer labels the level attributes after level and
 * attribute; looking at the Translations page leaves nothing to apply; the
 * mapping page's table view shows the hierarchy's levels with their sources,
 * and sources typed there are saved by Apply, an attribute's for its level
 * attributes too.
 */
public class UDimensionPropertyViewerWindowTest {

  @Test
  public void dimensionLevelsAndHierarchyThroughViewers() throws Exception {
    // The frame and viewers are really shown; without a display the test is skipped rather than
    // failed.
    assumeFalse(GraphicsEnvironment.isHeadless());
    // A fresh directory gives empty user settings and database. Unlike a rule folder, the test
    // does not delete it.
    final File dir = Files.createTempDirectory("awmdimension").toFile();
    System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
    // invokeAndWait returns only once the frame is visible on the event thread.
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
    // children() expands the folder, so the new dimension is seen as a child node and not only as
    // a data object.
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
    // With allLevels false no level is moved into the hierarchy, so Create is refused. The second
    // attempt moves both levels with >>.
    assertEquals("A level based hierarchy must have at least one level.",
                 errorOf(create(hierarchies, "STANDARD", false)));
    assertNull(errorOf(create(hierarchies, "STANDARD", true)));
    assertEquals("STANDARD", children(hierarchies).get(0).getLabel());

    // an attribute of all levels makes a level attribute per level, labelled after level and attribute
    assertNull(errorOf(create(new UAttributeFolderNode(product), "COLOR", false)));
    final List<String> attributeLabels = new ArrayList<String>();
    for (final BaseNode attribute : children(new UAttributeFolderNode(product)))
      attributeLabels.add(((UAttributeDO)attribute.getDataObject()).getLongName());
    Collections.sort(attributeLabels);
    // The labels are sorted because child order is not asserted. There are three: the attribute
    // itself and one level attribute each for TOTAL and ITEM.
    assertEquals("[Color, Item Color, Total Color]", attributeLabels.toString());

    // the General page fills the Translations page's names of another dimension: no change of the user's
    assertNull(errorOf(create(dimensions, "CHANNEL", false)));
    DataObject channel = null;
    for (final BaseNode dimension : children(new UDimensionFolderNode(workspace)))
      if ("CHANNEL".equals(dimension.getLabel()))
        channel = dimension.getDataObject();
    final DataObject other = channel;
    // One viewer serves two dimensions. Its Translations page (index 1) is shown for PRODUCT; then
    // it is initialised with CHANNEL and General (index 0) is selected. The long name must follow
    // CHANNEL and the viewer must stay clean.
    final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UDimensionDO.class, PropertyViewer.EDIT);
    final JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          frame.add(viewer);
          frame.pack();
          frame.setVisible(true);
          viewer.initialise(product);
          viewer.getTab().setSelectedIndex(1);
          viewer.initialise(other);
          viewer.getTab().setSelectedIndex(0);
        }
      });
    // The second text field of the tab is read as the long name; the first is the name, as in
    // create().
    final JTextField longName = (JTextField)components(viewer.getTab(), JTextField.class).get(1);
    // The field may be filled later on the event thread. Polling runs at most 100 times 100 ms,
    // about 10 s, and the assert below then fails on a timeout.
    for (int i = 0; i < 100 && !"Channel".equals(longName.getText()); i++)
      Thread.sleep(100);
    assertEquals("Channel", longName.getText());
    assertFalse(viewer.isDirty());
    frame.dispose();

    // Mapping: the auto map of the mapping page finds the table PRODUCT_DIM and its level key columns; Apply commits
    final Statement stmt = database.getConnection().createStatement();
    // TOTAL_ID and ITEM_ID are the level key columns auto map must find. ITEM_CODE and SHADE stay
    // unmapped until they are typed in the table view.
    stmt.execute("CREATE TABLE PRODUCT_DIM (TOTAL_ID VARCHAR2(10), ITEM_ID VARCHAR2(10), ITEM_CODE VARCHAR2(10), "
                 + "SHADE VARCHAR2(10))");
    stmt.close();
    final PropertyViewer mapping = PropertyViewerFactory.getInstance().create(UDimensionMapDO.class, PropertyViewer.EDIT);
    mapping.initialise(new UDimensionMapDO(product));
    final UDimMappingPanel panel = (UDimMappingPanel)components(mapping.getTab(), UDimMappingPanel.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          panel.autoMap();
        }
      });
    // Apply runs on another thread and then runs the Runnable. The latch waits up to 30 s, and the
    // assert fails if it never ran.
    final CountDownLatch applied = new CountDownLatch(1);
    mapping.doApplyActionInThread(new Runnable() {
        public void run() {
          applied.countDown();
        }
      });
    assertTrue(applied.await(30, TimeUnit.SECONDS));

    // read back by another session
    database.disconnect();
    final UDimensionDO read = readProduct();
    // Levels keep their creation order, so hierarchy level 1 is ITEM.
    assertEquals("[TOTAL, ITEM]", read.getLevelDOs().toString());
    final List<UHierarchyLevelDO> hierarchyLevels = read.getHierarchyDOs().get(0).getHierarchyLevelDOs();
    assertEquals(2, hierarchyLevels.size());
    assertEquals("SCOTT.PRODUCT_DIM.ITEM_ID",
                 hierarchyLevels.get(1).getHierarchyLevel().getHierarchyLevelMap().getKeyExpression().toString());

    // the table view of the mapping page: a row per level with its member and attributes and their sources (a star
    // attribute's level attributes, e.g. ITEM_COLOR, are mapped with it)
    final PropertyViewer table = PropertyViewerFactory.getInstance().create(UDimensionMapDO.class, PropertyViewer.EDIT);
    table.initialise(new UDimensionMapDO(read));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // The table view button is found by its action command and clicked on the event thread.
          for (final Component button : components(table.getTab(), AbstractButton.class))
            if ("action_tableview".equals(((AbstractButton)button).getActionCommand()))
              ((AbstractButton)button).doClick();
        }
      });
    Grid grid = null;
    // The last grid with an HArrayTwoDModel is used. If there is none, grid stays null and the
    // loop below throws NullPointerException.
    for (final Component g : components(table.getTab(), Grid.class))
      if (((Grid)g).getModel() instanceof HArrayTwoDModel)
        grid = (Grid)g;
    final List<String> rows = new ArrayList<String>();
    // Each row is column 0, plus "=" and column 1 when that has a value, e.g.
    // "Member=SCOTT.PRODUCT_DIM.TOTAL_ID"; rows without a source give the label alone.
    for (int row = 0; row < grid.getRowCount(); row++)
      rows.add(grid.getValueAt(row, 0) + (grid.getValueAt(row, 1) != null ? "=" + grid.getValueAt(row, 1) : ""));
    assertEquals("[Hierarchies, STANDARD, TOTAL, Member=SCOTT.PRODUCT_DIM.TOTAL_ID, COLOR, "
                 + "ITEM, Member=SCOTT.PRODUCT_DIM.ITEM_ID, COLOR]", rows.toString());
    // sources typed for the item level's member and attribute are saved by Apply, the attribute's for its level
    // attribute too
    final Grid mappings = grid;
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // Row indexes come from the list built above, so the grid must not change in between.
          // lastIndexOf("COLOR") picks ITEM's COLOR row, the second of two.
          mappings.editCellAt(rows.indexOf("Member=SCOTT.PRODUCT_DIM.ITEM_ID"), 1);
          ((JTextField)mappings.getEditorComponent()).setText("SCOTT.PRODUCT_DIM.ITEM_CODE");
          // stopCellEditing puts the typed text into the model; an edit still open when Apply runs
          // would not be saved.
          mappings.getCellEditor().stopCellEditing();
          mappings.editCellAt(rows.lastIndexOf("COLOR"), 1);
          ((JTextField)mappings.getEditorComponent()).setText("SCOTT.PRODUCT_DIM.SHADE");
          mappings.getCellEditor().stopCellEditing();
        }
      });
    final CountDownLatch typed = new CountDownLatch(1);
    table.doApplyActionInThread(new Runnable() {
        public void run() {
          typed.countDown();
        }
      });
    assertTrue(typed.await(30, TimeUnit.SECONDS));
    // Another new session reads what Apply committed.
    ConnectionManager.getInstance().disconnect();
    final HierarchyLevelMap itemMap = readProduct().getHierarchyDOs().get(0).getHierarchyLevelDOs().get(1)
      .getHierarchyLevel().getHierarchyLevelMap();
    assertEquals("SCOTT.PRODUCT_DIM.ITEM_CODE", itemMap.getKeyExpression().toString());
    final List<String> attributeMaps = new ArrayList<String>();
    for (final Object map : itemMap.getAttributeMaps())
      attributeMaps.add(((AttributeMap)map).getAttribute().getName() + "=" + ((AttributeMap)map).getExpression());
    // Only COLOR was typed, yet the ITEM level attribute ITEM_COLOR gets the same source.
    assertEquals("[COLOR=SCOTT.PRODUCT_DIM.SHADE, ITEM_COLOR=SCOTT.PRODUCT_DIM.SHADE]", attributeMaps.toString());
    ConnectionManager.getInstance().disconnect();
  }

  /** The dimension PRODUCT as a new session reads it. */
  private static UDimensionDO readProduct() throws Exception {
    // Each call connects again through the manager. Throws AssertionError if the workspace has no
    // PRODUCT.
    final WorkspaceDO again = new WorkspaceDO(
      ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
    again.setOwner("SCOTT");
    again.setName("DIMAW");
    for (final Object dimension : again.getDimensionDOs())
      if ("PRODUCT".equals(((UDimensionDO)dimension).getName()))
        return (UDimensionDO)dimension;
    throw new AssertionError("No PRODUCT");
  }

  /**
   * Opens the create viewer of the folder's new object, types the name and,
   * for a hierarchy, moves all levels into it; then presses Create.
   */
  private static PropertyViewer create(final BaseNode folder, final String name, final boolean allLevels)
    throws Exception {
    // The create context is set on the new object before the viewer is made and initialised with
    // it.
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
    // A null result means Create succeeded.
    final ValidationError error = viewer.doCreateAction();
    return (error == null) ? null : error.getError();
  }

  private static List<BaseNode> children(final BaseNode node) {
    // Waits for the expansion so the child count includes the children just loaded.
    node.setExpandedAndWait(true);
    final List<BaseNode> children = new ArrayList<BaseNode>();
    for (int i = 0; i < node.getChildCount(); i++)
      children.add((BaseNode)node.getChildAt(i));
    return children;
  }
}
