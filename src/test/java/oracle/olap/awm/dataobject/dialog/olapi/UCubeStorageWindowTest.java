package oracle.olap.awm.dataobject.dialog.olapi;

import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UDimensionOrderSparsityGridPanel;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UDimensionSelectObjectPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olapi.metadata.mdm.MdmDimensionality;

import org.junit.Rule;
import org.junit.Test;

/**
 * The storage page of the cube viewer in create mode: a Sparse tick on its
 * dimension grid (UDimensionOrderSparsityGridPanel) makes that dimension of
 * the new cube sparse.
 */
public class UCubeStorageWindowTest
{
    /**
     * A per-test rule: the folders, the properties and AWM's connection are set up and closed
     * around each test.
     */
    @Rule
    public StandinFolder m_dir = new StandinFolder();

    @Test
    public void sparseTickMakesTheDimensionSparse() throws Exception
    {
        // Skipped without a display, because the viewer is packed into a real frame.
        assumeFalse(GraphicsEnvironment.isHeadless());
        WorkspaceDO workspaceDO = StandinFolder.openWorkspace();
        // TIME is created before PRODUCT; the grid's row 1 is the row expected to become PRODUCT.
        for (String name : new String[] { "TIME", "PRODUCT" })
        {
            UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
            dimensionDO.setName(name);
            dimensionDO.create(workspaceDO.getConnection());
        }
        final UCubeFolderNode folder = new UCubeFolderNode(workspaceDO);
        final PropertyViewer viewer = onEventThread(new Callable<PropertyViewer>()
            {
                public PropertyViewer call() throws Exception
                {
                    AwmFrame.getInstance();
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UCubeDO.class, PropertyViewer.CREATE);
                    viewer.initialise(folder.getNewDataObject(null));
                    UDimensionSelectObjectPanel general =
                        (UDimensionSelectObjectPanel)components(viewer.getTab(), UDimensionSelectObjectPanel.class).get(0);
                    ((JTextField)components(general, JTextField.class).get(0)).setText("SALES");
                    JList available = (JList)components(general, JList.class).get(0);
                    // Copies every entry of the first JList, the available dimensions, into the
                    // selected list, as moving them across the shuttle does.
                    for (int i = 0; i < available.getModel().getSize(); i++)
                        general.getSelectedListModel().addElement(available.getModel().getElementAt(i));
                    // Packing the viewer into a frame realizes its pages so they can be shown and
                    // filled.
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(viewer);
                    frame.pack();
                    // The loop does not stop at the first match, so the last tab that contains the
                    // sparsity grid ends up selected.
                    for (int i = 0; i < viewer.getTabCount(); i++)
                        if (!components((Container)viewer.getTab().getComponentAt(i), UDimensionOrderSparsityGridPanel.class).isEmpty())
                            viewer.getTab().setSelectedIndex(i);
                    return viewer;
                }
            });
        final Grid grid = ((SpreadTable)components((Container)components(viewer.getTab(), UDimensionOrderSparsityGridPanel.class).get(0),
                                             SpreadTable.class).get(0)).getGrid();
        // the storage page fills when it is first shown
        for (int i = 0; i < 100 && onEventThread(new Callable<Integer>()
            {
                public Integer call()
                {
                    return grid.getRowCount();
                }
            }) < 2; i++)
            Thread.sleep(100);
        String sparse = onEventThread(new Callable<String>()
            {
                public String call() throws Exception
                {
                    // tick Sparse of the last dimension (a dense one may not follow a sparse one)
                    grid.editCellAt(1, 2);
                    ((JCheckBox)grid.getEditorComponent()).doClick();
                    // A null ValidationError means the cube was created.
                    assertNull(viewer.doCreateAction());
                    SwingUtilities.getWindowAncestor(viewer).dispose();
                    // The folder's first child is taken as the new cube, and its organization
                    // lists its sparse dimensions.
                    List sparse = ((UCubeDO)((BaseNode)folder.getChildren().get(0)).getDataObject()).getCube()
                        .getOrganization().getSparseDimensions();
                    return sparse.size() + " " + ((MdmDimensionality)sparse.get(0)).getDimension().getName();
                }
            });
        assertEquals("1 PRODUCT", sparse);
    }
}
