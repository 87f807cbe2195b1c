package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmInstanceSet;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A UDataSecurityDO is the data security of an 11g dimension or cube: its
 * instance sets (UInstanceSetDO), kept in the dimension's or cube's
 * metadata. Only a user with the OLAP_XS_ADMIN role is authorized to see and
 * change them (the node tells it with setIsAuthorized).
 */
public class UDataSecurityDO extends DataObject {
    /** transaction actions of the instance set page shown: making a new one or editing one */
    public static final int CREATE_ACTION = 1;
    public static final int EDIT_ACTION = 2;

    private final WorkspaceDO m_workspaceDO;
    private final UDimensionDO m_dimensionDO;
    private final UCubeDO m_cubeDO;
    private boolean m_authorized;
    private int m_transactionAction;

    public UDataSecurityDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        m_workspaceDO = workspaceDO;
        m_cubeDO = cubeDO;
        m_dimensionDO = null;
    }

    public UDataSecurityDO(WorkspaceDO workspaceDO, UDimensionDO dimensionDO) {
        m_workspaceDO = workspaceDO;
        m_dimensionDO = dimensionDO;
        m_cubeDO = null;
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public DatabaseDO getDatabaseDO() {
        return (m_workspaceDO != null) ? m_workspaceDO.getDatabaseDO() : null;
    }

    public void setIsAuthorized(boolean authorized) {
        m_authorized = authorized;
    }

    public boolean getIsAuthorized() {
        return m_authorized;
    }

    public boolean isAuthorized() {
        return m_authorized;
    }

    /**
     * Whether the secured object is a dimension (else a cube).
     */
    public boolean isDim() {
        return m_dimensionDO != null;
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    public UCubeDO getCubeDO() {
        return m_cubeDO;
    }

    /**
     * The metadata object secured: the dimension or the cube.
     */
    public MdmObject getSecuredObject() {
        return isDim() ? (MdmObject)m_dimensionDO.getDimension() : m_cubeDO.getCube();
    }

    public String getName() {
        return isDim() ? m_dimensionDO.getName() : m_cubeDO.getName();
    }

    /**
     * The schema that owns the dimension or cube.
     */
    public String getOwner() {
        return getSecuredObject().getOwnerName();
    }

    /**
     * The user of the connection.
     */
    public String getCurrentUser() {
        DatabaseDO databaseDO = getDatabaseDO();
        return (databaseDO != null) ? databaseDO.getUsername() : null;
    }

    /**
     * Which action the instance set page is on (CREATE_ACTION, EDIT_ACTION).
     */
    public void setTransactionAction(int action) {
        m_transactionAction = action;
    }

    public int getTransactionAction() {
        return m_transactionAction;
    }

    /**
     * The instance sets (MdmInstanceSet) of the dimension or cube.
     */
    public List getInstanceSets() {
        MdmObject secured = getSecuredObject();
        return (secured instanceof MdmPrimaryDimension) ? ((MdmPrimaryDimension)secured).getInstanceSets()
                                                        : ((MdmCube)secured).getInstanceSets();
    }

    public List<UInstanceSetDO> getInstanceSetDOs() {
        List<UInstanceSetDO> result = new ArrayList<UInstanceSetDO>();
        for (Object set : getInstanceSets())
            result.add(new UInstanceSetDO(this, (MdmInstanceSet)set));
        return result;
    }

    /**
     * Whether no instance set of the dimension or cube has the name (in any case).
     */
    public boolean isNewInstanceSetNameUnique(String name) {
        for (Object set : getInstanceSets()) {
            if (((MdmInstanceSet)set).getName().equalsIgnoreCase(name))
                return false;
        }
        return true;
    }

    MdmInstanceSet findOrCreateInstanceSet(String name) {
        MdmObject secured = getSecuredObject();
        return (secured instanceof MdmPrimaryDimension) ? ((MdmPrimaryDimension)secured).findOrCreateInstanceSet(name)
                                                        : ((MdmCube)secured).findOrCreateInstanceSet(name);
    }

    void removeInstanceSet(MdmInstanceSet set) {
        MdmObject secured = getSecuredObject();
        if (secured instanceof MdmPrimaryDimension)
            ((MdmPrimaryDimension)secured).removeInstanceSet(set);
        else
            ((MdmCube)secured).removeInstanceSet(set);
    }

    /**
     * The data security of the same dimension or cube (the navigator finds
     * its node so after an instance set is made).
     */
    public boolean equals(Object other) {
        return other instanceof UDataSecurityDO && ((UDataSecurityDO)other).getSecuredObject() == getSecuredObject();
    }

    public int hashCode() {
        return System.identityHashCode(getSecuredObject());
    }

    /**
     * The data security of a dimension or cube comes with it: its instance
     * sets are made through UInstanceSetDO.
     */
    public void create(Connection conn) {
    }

    /**
     * Nothing of the data security itself changes: its instance sets are
     * changed through UInstanceSetDO.
     */
    public void update(Connection conn, DataObject newDataObject) {
    }

    /**
     * Removes every instance set of the dimension or cube, with its own ACL
     * document.
     */
    public void delete(Connection conn) throws SQLException {
        for (UInstanceSetDO instanceSetDO : getInstanceSetDOs())
            instanceSetDO.delete(conn);
    }
}
