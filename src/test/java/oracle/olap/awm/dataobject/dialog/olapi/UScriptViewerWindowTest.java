package oracle.olap.awm.dataobject.dialog.olapi;

import static oracle.olap.awm.dataobject.dialog.olapi.UCubeViewerWindowTest.find;
import static oracle.olap.awm.dataobject.dialog.olapi.UCubeViewerWindowTest.onEventThread;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenuItem;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A cube script made as a user makes it: its viewer's "New step" items open the
 * step viewers in their dialogs (an empty PL/SQL step is refused with the
 * viewer's message); and a maintenance script over a dimension and a cube,
 * refused while it has no step. Both are then listed by their folder nodes.
 */
public class UScriptViewerWindowTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private WorkspaceDO m_workspaceDO;
    private UDimensionDO m_dimensionDO;
    private UCubeDO m_cubeDO;

    @Before
    public void setUp() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless());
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
        m_cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(m_workspaceDO, m_dimensionDO.getDimension()));
        m_cubeDO.create(m_workspaceDO.getConnection());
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
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    @Test
    public void cubeScriptWithAggregateAndPLSQLSteps() throws Exception
    {
        final UCubeScriptFolderNode folder = new UCubeScriptFolderNode(m_cubeDO);
        final PropertyViewer viewer = newViewer(folder.getNewDataObject(null), "NIGHTLY");
        final UCubeScriptGeneralPanel general =
            (UCubeScriptGeneralPanel)find(viewer.getTab(), UCubeScriptGeneralPanel.class).get(0);

        clickMenuItem(general, "m_newAggStep");
        assertTrue(okInStepDialog(null).isEmpty());
        clickMenuItem(general, "m_newPLSQLStep");
        assertEquals(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.STEP.NO_SCRIPT"), okInStepDialog("").get(0));
        assertTrue(okInStepDialog("begin null; end;").isEmpty());
        assertNull(create(viewer));

        UCubeScriptDO scriptDO = null;
        for (Object node : new UCubeScriptFolderNode(m_cubeDO).getChildren())
        {
            if (((BaseNode)node).getLabel().equals("NIGHTLY"))
                scriptDO = (UCubeScriptDO)((BaseNode)node).getDataObject();
        }
        List<USolveDO> steps = scriptDO.getBuildCommandDOList();
        assertEquals(2, steps.size());
        assertTrue(steps.get(0) instanceof UAggregateStepDO);
        assertEquals("begin null; end;", ((UPLSQLStepDO)steps.get(1)).getText());
    }

    @Test
    public void maintenanceScriptOverDimensionAndCube() throws Exception
    {
        final UMntScriptFolderNode folder = new UMntScriptFolderNode(m_workspaceDO);
        final PropertyViewer viewer = newViewer(folder.getNewDataObject(null), "MONTHLY");
        assertEquals(ResourceUtils.getString("MODELER.CUBE.CUBESCRIPT.ERROR.NOSTEPS"), create(viewer));

        UMntScriptGeneralPanel general = (UMntScriptGeneralPanel)find(viewer.getTab(), UMntScriptGeneralPanel.class).get(0);
        Field field = UMntScriptGeneralPanel.class.getDeclaredField("m_mntScriptSolveOrderGridPanel");
        field.setAccessible(true);
        final UMntScriptCommOrderGridPanel grid = (UMntScriptCommOrderGridPanel)field.get(general);
        // what the object selection dialog hands back for the dimension and the cube
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    grid.addModelDO(m_dimensionDO);
                    grid.addModelDO(m_cubeDO);
                    return null;
                }
            });
        assertNull(create(viewer));

        List children = new UMntScriptFolderNode(m_workspaceDO).getChildren();
        assertEquals(1, children.size());
        UMntScriptDO scriptDO = (UMntScriptDO)((BaseNode)children.get(0)).getDataObject();
        assertEquals("MONTHLY", scriptDO.getName());
        assertEquals("BUILD SCOTT.PRODUCT, SCOTT.SALES", scriptDO.getBuildProcess().toString());
    }

    private static PropertyViewer newViewer(final DataObject dataObject, final String name) throws Exception
    {
        return onEventThread(new Callable<PropertyViewer>()
            {
                public PropertyViewer call()
                {
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(dataObject.getClass(), PropertyViewer.CREATE);
                    viewer.initialise(dataObject);
                    ((JTextField)find(viewer.getTab(), JTextField.class).get(0)).setText(name);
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
        return error == null ? null : error.getError();
    }

    private static void clickMenuItem(final Object panel, String name) throws Exception
    {
        final Field field = panel.getClass().getDeclaredField(name);
        field.setAccessible(true);
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ((JMenuItem)field.get(panel)).doClick();
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            });
    }

    /**
     * Presses OK in the step dialog (after typing the script, if given).
     * @return the texts of the messages shown; the dialog stays open after one
     */
    private static List<String> okInStepDialog(final String script) throws Exception
    {
        CreateDialogHost host = null;
        for (int i = 0; i < 100 && host == null; i++)
        {
            for (Window window : Window.getWindows())
                if (window instanceof CreateDialogHost && window.isShowing())
                    host = (CreateDialogHost)window;
            Thread.sleep(100);
        }
        final CreateDialogHost dialog = host;
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (script != null)
                        ((JTextArea)find(dialog, JTextArea.class).get(0)).setText(script);
                    for (Component button : find(dialog, JButton.class))
                        if (((JButton)button).getText().equals(ResourceUtils.getString("OK.BUTTON")))
                            ((JButton)button).doClick();
                }
            });
        List<String> messages = new ArrayList<String>();
        for (int i = 0; i < 20 && dialog.isShowing() && messages.isEmpty(); i++)
        {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
            {
                if (window instanceof Dialog && window != dialog && window.isShowing())
                {
                    for (Component text : find(window, JTextArea.class))
                        messages.add(((JTextArea)text).getText());
                    window.dispose();
                }
            }
        }
        assertFalse(messages.isEmpty() == dialog.isShowing());
        return messages;
    }
}
