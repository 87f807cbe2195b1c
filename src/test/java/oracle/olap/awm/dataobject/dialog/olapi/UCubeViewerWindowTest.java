package oracle.olap.awm.dataobject.dialog.olapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UDimensionSelectObjectPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeNode;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creates a cube as the cube folder's create does: its viewer in create mode
 * refuses a cube with no dimension, then makes it over the workspace's two
 * dimensions; the new cube's node opens every page of its viewer.
 */
public class UCubeViewerWindowTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private WorkspaceDO m_workspaceDO;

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
        String[] names = { "TIME", "PRODUCT" };
        for (int i = 0; i < names.length; i++)
        {
            UDimensionDO dimensionDO = new UDimensionDO(m_workspaceDO, null);
            dimensionDO.setName(names[i]);
            dimensionDO.create(m_workspaceDO.getConnection());
        }
    }

    @After
    public void tearDown()
    {
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    @Test
    public void cubeIsRefusedWithoutDimensionsThenCreatedAndShown() throws Exception
    {
        final UCubeFolderNode folder = new UCubeFolderNode(m_workspaceDO);
        List<String> results = onEventThread(new Callable<List<String>>()
            {
                public List<String> call() throws Exception
                {
                    AwmFrame.getInstance();
                    DataObject cubeDO = folder.getNewDataObject(null);
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(cubeDO.getClass(), PropertyViewer.CREATE);
                    viewer.initialise(cubeDO);
                    UDimensionSelectObjectPanel general =
                        (UDimensionSelectObjectPanel)find(viewer.getTab(), UDimensionSelectObjectPanel.class).get(0);
                    ((JTextField)find(general, JTextField.class).get(0)).setText("SALES");
                    List<String> found = new ArrayList<String>();
                    found.add(viewer.doCreateAction().getError());
                    // move both dimensions to the cube's side of the shuttle
                    JList available = (JList)find(general, JList.class).get(0);
                    for (int i = 0; i < available.getModel().getSize(); i++)
                        general.getSelectedListModel().addElement(available.getModel().getElementAt(i));
                    ValidationError error = viewer.doCreateAction();
                    found.add(error == null ? null : error.getError());
                    return found;
                }
            });
        assertEquals(ResourceUtils.getString("MODELER.OLAPI.CUBE.PROPERTY.VIEWER.SELECT_ONE_DIMENSION.MSG"), results.get(0));
        assertNull(results.get(1));

        final BaseNode cubeNode = (BaseNode)folder.getChildren().get(0);
        assertEquals(UCubeNode.class, cubeNode.getClass());
        final UCubeDO cubeDO = (UCubeDO)cubeNode.getDataObject();
        assertEquals("SALES", cubeDO.getName());
        assertEquals(2, cubeDO.getDimensionDOs().size());
        // every page of the new cube's viewer fills from it
        Integer pages = onEventThread(new Callable<Integer>()
            {
                public Integer call()
                {
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UCubeDO.class, PropertyViewer.EDIT);
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(viewer);
                    frame.pack();
                    for (int i = 0; i < viewer.getTabCount(); i++)
                    {
                        viewer.getTab().setSelectedIndex(i);
                        viewer.initialise(cubeDO);
                    }
                    frame.dispose();
                    return viewer.getTabCount();
                }
            });
        assertEquals(6, pages.intValue());
    }

    static List<Component> find(Container container, Class<?> type)
    {
        List<Component> found = new ArrayList<Component>();
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child))
                found.add(child);
            if (child instanceof Container)
                found.addAll(find((Container)child, type));
        }
        return found;
    }

    static <T> T onEventThread(final Callable<T> task) throws Exception
    {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        result.set(task.call());
                    }
                    catch (Exception e)
                    {
                        error.set(e);
                    }
                }
            });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }
}
