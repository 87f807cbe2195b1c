/*
 * Drives the cube and maintenance script property viewers on the event thread as a user would,
 * then checks what was stored by reading it back through a fresh connection. setUp stores a
 * PRODUCT dimension and a SALES cube and builds the main frame. Each test creates a script with
 * newViewer and create, reconnects, opens an edit viewer, changes it and applies, then reconnects
 * again to verify. Helpers read private panel fields by reflection, click buttons through
 * invokeLater and poll the window list for the step dialogs those clicks open. For that reason
 * click must come before okInStepDialog, which waits for the dialog the click opened.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.cubescript.UCubeScriptGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.mntscript.UMntScriptCommOrderGridPanel;
import oracle.olap.awm.dataobject.dialog.olapi.mntscript.UMntScriptGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UAggregateStepDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UPLSQLStepDO;
import oracle.olap.awm.dataobject.olapi.USolveDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeScriptFolderNode;
import oracle.olap.awm.navigator.node.olapi.UMntScriptFolderNode;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olapi.data.source.BuildProperties;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A cube script made as a user makes it: its viewer's "New step" items open the
 * step viewers in their dialogs (an empty PL/SQL step is refused with the
 * viewer's message), then its PL/SQL step edited to a block and applied, and
 * the script run as a maintenance script runs it; and a maintenance
 * script over a dimension and a cube, refused while it has no step. A new
 * session lists both and their viewers show the steps.
 */
public class UScriptViewerWindowTest
{
    /**
     * Gives each test new db and user directories, so scripts stored by one test are not seen by
     * another.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private WorkspaceDO m_workspaceDO;
    private UDimensionDO m_dimensionDO;
    private UCubeDO m_cubeDO;

    @Before
    public void setUp() throws Exception
    {
        // The test shows real windows and dialogs; on a headless display assumeFalse marks it
        // skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Both properties point at folders under the rule's directory, are set before connecting
        // and are cleared again in tearDown.
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
        m_workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
        m_workspaceDO.setName("SALES_AW");
        m_workspaceDO.setOwner("SCOTT");
        m_dimensionDO = new UDimensionDO(m_workspaceDO, null);
        m_dimensionDO.setName("PRODUCT");
        m_dimensionDO.create(m_workspaceDO.getConnection());
        m_cubeDO = new UCubeDO(m_workspaceDO, null);
        m_cubeDO.setName("SALES");
        // The cube is dimensioned by PRODUCT through an entry built from the stored dimension, so
        // the dimension must be created before the cube.
        m_cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(m_workspaceDO, m_dimensionDO.getDimension()));
        m_cubeDO.create(m_workspaceDO.getConnection());
        // invokeAndWait builds the frame on the event thread and returns only once it exists,
        // before any viewer is made.
        SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    AwmFrame.getInstance();
                }
            });
    }

    @After
    public void tearDown()
    {
        // Drops the shared connection so the next test's connect starts a new session.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    @Test
    public void cubeScriptWithAggregateAndPLSQLSteps() throws Exception
    {
        // The PL/SQL step writes into this table, so running the script can be checked by reading
        // its rows.
        m_workspaceDO.getConnection().createStatement().execute("CREATE TABLE MARKS (NAME VARCHAR2(10))");
        final UCubeScriptFolderNode folder = new UCubeScriptFolderNode(m_cubeDO);
        final PropertyViewer viewer = newViewer(folder.getNewDataObject(null), "NIGHTLY");
        final UCubeScriptGeneralPanel general =
            (UCubeScriptGeneralPanel)components(viewer.getTab(), UCubeScriptGeneralPanel.class).get(0);

        click(general, "m_newAggStep");
        // With a null script nothing is typed; OK on the aggregate step dialog closes it with no
        // message.
        assertTrue(okInStepDialog(null).isEmpty());
        click(general, "m_newPLSQLStep");
        // Empty text gives the blank-command message and leaves the dialog open, so the next call
        // finds the same dialog still showing and types a valid block into it.
        assertEquals(ResourceUtils.getString("MODELER.CUBE.SCRIPT.ERROR.PLSQL.COMMAND.BLANK"), okInStepDialog("").get(0));
        assertTrue(okInStepDialog("begin null; end;").isEmpty());
        // null means the viewer found no validation error and created the script.
        assertNull(create(viewer));

        // a new session edits the PL/SQL step and applies; the next one reads the steps back in the viewer
        PropertyViewer edit = editViewer(cubeScript(reconnect()));
        final UCubeScriptGeneralPanel editGeneral =
            (UCubeScriptGeneralPanel)components(edit.getTab(), UCubeScriptGeneralPanel.class).get(0);
        final UAbstractOrderedGridPanel grid = (UAbstractOrderedGridPanel)field(editGeneral, "m_cubeScriptSolveOrderGridPanel");
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    // Row 0 is the aggregate step, added first, and row 1 the PL/SQL step;
                    // selecting row 1 makes the edit button open the PL/SQL step.
                    grid.m_table.getGrid().setRowSelectionInterval(1, 1);
                    return null;
                }
            });
        click(editGeneral, "m_editStepButton");
        // The second insert has a semicolon inside a string literal, so the run below shows the
        // block is not split at it.
        assertTrue(okInStepDialog("begin insert into marks values ('edited'); insert into marks values ('a;b'); end;").isEmpty());
        apply(edit);

        UCubeScriptDO scriptDO = cubeScript(reconnect());
        List<USolveDO> steps = scriptDO.getBuildCommandDOList();
        assertEquals(2, steps.size());
        assertTrue(steps.get(0) instanceof UAggregateStepDO);
        assertEquals("begin insert into marks values ('edited'); insert into marks values ('a;b'); end;", ((UPLSQLStepDO)steps.get(1)).getText());
        // A new edit viewer's grid shows one row per stored step, two here.
        assertEquals(2, rows(editViewer(scriptDO), UCubeScriptGeneralPanel.class, "m_cubeScriptSolveOrderGridPanel").size());

        // run as a maintenance script over it runs it: the block's statements one after another
        WorkspaceDO workspaceDO = scriptDO.getWorkspaceDO();
        // Builds the SALES cube using the script named NIGHTLY, which runs its steps.
        workspaceDO.getDatabaseDO().getMetadataProvider().getDataProvider().executeBuild(new BuildProcess(new BuildItem[] {
            new BuildItem(scriptDO.getCubeDO().getCube(), "NIGHTLY") }), new BuildProperties(), new BuildResult());
        ResultSet rs = workspaceDO.getConnection().createStatement().executeQuery("SELECT NAME FROM MARKS ORDER BY NAME");
        // ORDER BY NAME puts 'a;b' before 'edited' because 'a' sorts before 'e', so both inserts
        // must have run.
        assertTrue(rs.next() && rs.getString(1).equals("a;b") && rs.next() && rs.getString(1).equals("edited"));
    }

    @Test
    public void maintenanceScriptOverDimensionAndCube() throws Exception
    {
        final UMntScriptFolderNode folder = new UMntScriptFolderNode(m_workspaceDO);
        final PropertyViewer viewer = newViewer(folder.getNewDataObject(null), "MONTHLY");
        // With no step the viewer refuses to create the script and returns the no-steps message.
        assertEquals(ResourceUtils.getString("MODELER.CUBE.CUBESCRIPT.ERROR.NOSTEPS"), create(viewer));

        UMntScriptGeneralPanel general = (UMntScriptGeneralPanel)components(viewer.getTab(), UMntScriptGeneralPanel.class).get(0);
        final UMntScriptCommOrderGridPanel grid = (UMntScriptCommOrderGridPanel)field(general, "m_mntScriptSolveOrderGridPanel");
        // what the object selection dialog hands back for the dimension and the cube
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    // addModelDO is called directly on the event thread instead of going through
                    // the selection dialog.
                    grid.addModelDO(m_dimensionDO);
                    grid.addModelDO(m_cubeDO);
                    return null;
                }
            });
        assertNull(create(viewer));

        // a new session lists it, shows what it builds and takes the dimension out; the next one reads that
        UMntScriptDO scriptDO = mntScript(reconnect());
        // Both objects appear qualified by owner, in the order they were added.
        assertEquals("BUILD SCOTT.PRODUCT, SCOTT.SALES", scriptDO.getBuildProcess().toString());
        PropertyViewer edit = editViewer(scriptDO);
        assertEquals("[PRODUCT, SALES]", rows(edit, UMntScriptGeneralPanel.class, "m_mntScriptSolveOrderGridPanel").toString());
        final UMntScriptGeneralPanel editGeneral = (UMntScriptGeneralPanel)components(edit.getTab(), UMntScriptGeneralPanel.class).get(0);
        final UAbstractOrderedGridPanel editGrid = (UAbstractOrderedGridPanel)field(editGeneral, "m_mntScriptSolveOrderGridPanel");
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    // Row 0 is PRODUCT; deleting it leaves only SALES in the stored build.
                    editGrid.m_table.getGrid().setRowSelectionInterval(0, 0);
                    return null;
                }
            });
        click(editGeneral, "m_deleteStepButton");
        apply(edit);
        assertEquals("BUILD SCOTT.SALES", mntScript(reconnect()).getBuildProcess().toString());
    }

    /**
     * Fails unless the workspace's maintenance script folder holds exactly one node labelled
     * MONTHLY, whose data object it returns.
     */
    private static UMntScriptDO mntScript(WorkspaceDO workspaceDO)
    {
        List children = new UMntScriptFolderNode(workspaceDO).getChildren();
        assertEquals(1, children.size());
        assertEquals("MONTHLY", ((BaseNode)children.get(0)).getLabel());
        return (UMntScriptDO)((BaseNode)children.get(0)).getDataObject();
    }

    /**
     * Ends the shared session and builds a new WorkspaceDO with the same name and owner as setUp;
     * the dimension and cube are not recreated, so later lookups read them from storage.
     */
    private WorkspaceDO reconnect() throws Exception
    {
        ConnectionManager.getInstance().disconnect();
        WorkspaceDO workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("SCOTT");
        return workspaceDO;
    }

    /**
     * The workspace's first cube is SALES, the only one stored; returns the data object of its
     * NIGHTLY script node, or null if no node has that label.
     */
    private static UCubeScriptDO cubeScript(WorkspaceDO workspaceDO)
    {
        for (Object node : new UCubeScriptFolderNode((UCubeDO)workspaceDO.getCubeDOs().get(0)).getChildren())
        {
            if (((BaseNode)node).getLabel().equals("NIGHTLY"))
                return (UCubeScriptDO)((BaseNode)node).getDataObject();
        }
        return null;
    }

    /**
     * Builds and initialises an edit viewer on the event thread; onEventThread hands the viewer
     * back to the test thread.
     */
    private static PropertyViewer editViewer(final DataObject dataObject) throws Exception
    {
        return onEventThread(new Callable<PropertyViewer>()
            {
                public PropertyViewer call()
                {
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(dataObject.getClass(), PropertyViewer.EDIT);
                    viewer.initialise(dataObject);
                    return viewer;
                }
            });
    }

    /**
     * The runnable given to doApplyActionInThread counts the latch down. The test thread waits up
     * to 30 seconds for it, so a following reconnect reads the applied change.
     */
    private static void apply(final PropertyViewer viewer) throws Exception
    {
        final CountDownLatch applied = new CountDownLatch(1);
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    viewer.doApplyActionInThread(new Runnable()
                        {
                            public void run()
                            {
                                applied.countDown();
                            }
                        });
                    return null;
                }
            });
        assertTrue(applied.await(30, TimeUnit.SECONDS));
    }

    /** The names in the grid of the viewer's page. */
    private static List<Object> rows(PropertyViewer viewer, Class page, String gridField) throws Exception
    {
        // The grid is the named field of the first component of the given page class, and column 2
        // of its model holds each row's name.
        UAbstractOrderedGridPanel grid = (UAbstractOrderedGridPanel)field(components(viewer.getTab(), page).get(0), gridField);
        List<Object> names = new ArrayList<Object>();
        for (int row = 0; row < grid.m_tableModel.getRowCount(); row++)
            names.add(grid.m_tableModel.getData(2, row));
        return names;
    }

    private static Object field(Object panel, String name) throws Exception
    {
        // getDeclaredField finds only fields declared in the panel's own class, not inherited
        // ones; setAccessible lets private fields be read.
        Field field = panel.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(panel);
    }

    private static PropertyViewer newViewer(final DataObject dataObject, final String name) throws Exception
    {
        return onEventThread(new Callable<PropertyViewer>()
            {
                public PropertyViewer call()
                {
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(dataObject.getClass(), PropertyViewer.CREATE);
                    viewer.initialise(dataObject);
                    ((JTextField)components(viewer.getTab(), JTextField.class).get(0)).setText(name);
                    return viewer;
                }
            });
    }

    private static String create(final PropertyViewer viewer) throws Exception
    {
        ValidationError error = onEventThread(new Callable<ValidationError>()
            {
                public ValidationError call()
                {
                    return viewer.doCreateAction();
                }
            });
        // A null ValidationError means success; otherwise the caller gets its message text.
        return error == null ? null : error.getError();
    }

    private static void click(Object panel, String name) throws Exception
    {
        final AbstractButton button = (AbstractButton)field(panel, name);
        // invokeLater rather than invokeAndWait, because the click opens a dialog that would hold
        // the event thread until closed; the caller returns at once and okInStepDialog deals with
        // the dialog.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    button.doClick();
                }
            });
    }

    /**
     * Presses OK (the default button) in the step dialog (after typing the script, if given).
     * @return the texts of the messages shown; the dialog stays open after one
     */
    private static List<String> okInStepDialog(final String script) throws Exception
    {
        CreateDialogHost host = null;
        // Polls up to 100 times with 100 ms pauses, about 10 seconds, for a showing
        // CreateDialogHost window.
        for (int i = 0; i < 100 && host == null; i++)
        {
            for (Window window : Window.getWindows())
                if (window instanceof CreateDialogHost && window.isShowing())
                    host = (CreateDialogHost)window;
            Thread.sleep(100);
        }
        final CreateDialogHost dialog = host;
        // Typing the script and pressing the default button are queued on the event thread.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (script != null)
                        ((JTextArea)components(dialog, JTextArea.class).get(0)).setText(script);
                    dialog.getRootPane().getDefaultButton().doClick();
                }
            });
        List<String> messages = new ArrayList<String>();
        // Up to 20 polls of 100 ms each, stopping once the dialog has closed or a message was
        // seen. Any other showing Dialog is taken as a message box: its text areas are collected
        // and it is disposed.
        for (int i = 0; i < 20 && dialog.isShowing() && messages.isEmpty(); i++)
        {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
            {
                if (window instanceof Dialog && window != dialog && window.isShowing())
                {
                    for (Component text : components(window, JTextArea.class))
                        messages.add(((JTextArea)text).getText());
                    window.dispose();
                }
            }
        }
        // Exactly one outcome must hold: messages shown with the dialog still open, or no message
        // with the dialog closed. The assertion fails when neither happened or both did.
        assertFalse(messages.isEmpty() == dialog.isShowing());
        return messages;
    }
}
