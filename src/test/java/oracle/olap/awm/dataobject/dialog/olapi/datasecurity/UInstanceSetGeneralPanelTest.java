/*
 * Checks that the instance set General panel refuses a new instance set that has a name and a
 * granted role but no member condition. Before each test, two system properties point at fresh
 * temporary folders; after it, the shared ConnectionManager is disconnected and the properties are
 * cleared. The test connects, creates a workspace and a GEOGRAPHY dimension, builds the panel from
 * a CREATE viewer, fills in the name and access table, and expects the member selection error from
 * validateFields.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JTextField;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UInstanceSetGeneralPanelTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception
    {
        // The TemporaryFolder rule wraps each test, so every test gets new, empty folders that are
        // deleted afterwards.
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
    }

    @After
    public void tearDown()
    {
        // ConnectionManager is a shared instance, so it must be disconnected here or the
        // connection would carry over into the next test.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    /**
     * Depth-first search in getComponents order that returns the first component of the given
     * type, or null. A child is tested before its own children are searched, and a matching
     * subtree is searched a second time to return its result.
     */
    private static Component find(Container parent, Class type)
    {
        for (Component c : parent.getComponents())
        {
            if (type.isInstance(c))
                return c;
            if (c instanceof Container && find((Container)c, type) != null)
                return find((Container)c, type);
        }
        return null;
    }

    @Test
    public void instanceSetWithoutMemberConditionIsRefused() throws Exception
    {
        DatabaseDO databaseDO =
            ConnectionManager.getInstance().connect(new ConnectionDetails("olaptrain", "olap", "localhost:1521:orcl"));
        WorkspaceDO workspaceDO = new WorkspaceDO(databaseDO);
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("OLAPTRAIN");
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("GEOGRAPHY");
        dimensionDO.create(databaseDO.getConnection());
        UInstanceSetDO instanceSetDO = new UInstanceSetDO(new UDataSecurityDO(workspaceDO, dimensionDO), null);

        UInstanceSetPropertyViewer viewer = new UInstanceSetPropertyViewer(PropertyViewer.CREATE);
        UInstanceSetGeneralPanel panel = new UInstanceSetGeneralPanel(viewer);
        panel.initialisePanel(instanceSetDO);
        ((JTextField)find(panel, JTextField.class)).setText("WEST");
        Vector roles = new Vector();
        roles.addElement("OLAP_XS_ADMIN");
        // The access panel sits deeper in the panel tree, so find descends to it; assertNotNull
        // makes a missing panel fail here rather than in the cast's use.
        ACEAccessSettingPanel access = (ACEAccessSettingPanel)find(panel, ACEAccessSettingPanel.class);
        assertNotNull(access);
        // Grants one role, so the name and grant parts are filled and only the member condition is
        // left unset.
        access.updateTableWithSelectedUsers(roles, "Roles");

        // the member selection page was filled from the new set, which has no rule
        ValidationError error = panel.validateFields(instanceSetDO);
        assertNotNull(error);
        // The message is compared with the resource string rather than literal text, so the check
        // still holds if the bundle's wording changes.
        assertEquals(ResourceUtils.getString("MODELER.DS.ISGP.VALIDATE.ERROR.MEMBER_SELECTION"), error.getError());
    }
}
