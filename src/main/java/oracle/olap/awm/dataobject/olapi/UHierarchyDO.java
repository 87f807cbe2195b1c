/*
 * Wraps a dimension's hierarchy and mirrors its flags (default, level or value, ragged,
 * skip-level) in fields that the editor changes and that create and update write back. Hierarchy
 * levels are read lazily by pairing each MdmHierarchyLevel with the dimension's ULevelDO on the
 * same dimension level. A new hierarchy fills its level list through initialiseHierarchyLevelDOs
 * and addHierarchyLevelDO. create finds or creates a level or value hierarchy by name and attaches
 * the levels in list order. update replaces the levels only when the sequence of dimension levels
 * differs. create, update and delete all call the dimension's reset so its cached lists are read
 * again.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A UHierarchyDO is the DataObject of a hierarchy of a dimension: a level
 * hierarchy (its hierarchy levels in order, top first; possibly ragged or
 * skip-level) or a value hierarchy.
 */
public class UHierarchyDO extends UModelDO {
    private UDimensionDO m_dimensionDO;
    private List<UHierarchyLevelDO> m_hierarchyLevelDOs;
    private boolean m_isDefault;
    /**
     * True by default, so a new hierarchy is a level hierarchy unless it is set otherwise.
     */
    private boolean m_isLevelHierarchy = true;
    private boolean m_isRagged;
    private boolean m_isSkipLevel;

    public UHierarchyDO(WorkspaceDO workspaceDO, UDimensionDO dimensionDO, MdmHierarchy hierarchy) {
        super(workspaceDO, hierarchy);
        m_dimensionDO = dimensionDO;
        // A null hierarchy keeps the initial flags. A non-null one needs the dimension object to
        // hold a dimension.
        if (hierarchy != null) {
            MdmHierarchy defaultHierarchy = dimensionDO.getDimension().getDefaultHierarchy();
            // A hierarchy counts as default either when it is the dimension's default object or
            // when it reports itself as default.
            m_isDefault = (defaultHierarchy == hierarchy) || hierarchy.isDefaultHierarchy();
            m_isLevelHierarchy = hierarchy instanceof MdmLevelHierarchy;
            if (m_isLevelHierarchy) {
                m_isRagged = ((MdmLevelHierarchy)hierarchy).isRagged();
                m_isSkipLevel = ((MdmLevelHierarchy)hierarchy).isSkipLevel();
            }
        }
    }

    public MdmHierarchy getHierarchy() {
        return (MdmHierarchy)getMetadataObject();
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    /**
     * The hierarchy levels, top first; for an existing hierarchy read from it.
     */
    public List<UHierarchyLevelDO> getHierarchyLevelDOs() {
        if (m_hierarchyLevelDOs == null) {
            m_hierarchyLevelDOs = new ArrayList<UHierarchyLevelDO>();
            // A value hierarchy or a null hierarchy caches an empty list.
            if (getHierarchy() instanceof MdmLevelHierarchy) {
                for (Object o : ((MdmLevelHierarchy)getHierarchy()).getHierarchyLevels()) {
                    MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)o;
                    for (ULevelDO levelDO : m_dimensionDO.getLevelDOs()) {
                        // Matched by object identity. A hierarchy level whose dimension level has
                        // no matching ULevelDO is skipped.
                        if (levelDO.getLevel() == hierarchyLevel.getDimensionLevel()) {
                            m_hierarchyLevelDOs.add(new UHierarchyLevelDO(this, levelDO, hierarchyLevel));
                            break;
                        }
                    }
                }
            }
        }
        return m_hierarchyLevelDOs;
    }

    /**
     * Starts a new list of hierarchy levels (filled by addHierarchyLevelDO).
     */
    public void initialiseHierarchyLevelDOs() {
        // Discards any list read from the hierarchy, so the added levels alone define the new
        // order.
        m_hierarchyLevelDOs = new ArrayList<UHierarchyLevelDO>();
    }

    public void addHierarchyLevelDO(UHierarchyLevelDO hierarchyLevelDO) {
        getHierarchyLevelDOs().add(hierarchyLevelDO);
    }

    public boolean getIsDefault() {
        return m_isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        m_isDefault = isDefault;
    }

    public boolean isLevelHierarchy() {
        return m_isLevelHierarchy;
    }

    public void setIsLevelHierarchy(boolean isLevelHierarchy) {
        m_isLevelHierarchy = isLevelHierarchy;
    }

    public boolean isRagged() {
        return m_isRagged;
    }

    public void setIsRagged(boolean isRagged) {
        m_isRagged = isRagged;
    }

    public boolean isSkipLevel() {
        return m_isSkipLevel;
    }

    public void setIsSkipLevel(boolean isSkipLevel) {
        m_isSkipLevel = isSkipLevel;
    }

    /**
     * Whether a level of the dimension has the hierarchy's name.
     */
    public boolean isNameSameAsLevel() {
        for (ULevelDO levelDO : m_dimensionDO.getLevelDOs()) {
            // The names are compared ignoring case.
            if (levelDO.getName().equalsIgnoreCase(getName()))
                return true;
        }
        return false;
    }

    public boolean isDuplicate() {
        return isDuplicate(m_dimensionDO.getDimension().getHierarchies());
    }

    /**
     * Creates the hierarchy in the dimension with its levels in order.
     */
    public void create(Connection conn) throws Exception {
        MdmPrimaryDimension dimension = m_dimensionDO.getDimension();
        MdmHierarchy hierarchy;
        if (m_isLevelHierarchy) {
            MdmLevelHierarchy levelHierarchy = dimension.findOrCreateLevelHierarchy(getName());
            // The levels are attached in list order, top first, before the properties are written.
            setLevels(levelHierarchy, getHierarchyLevelDOs());
            hierarchy = levelHierarchy;
        }
        else
            hierarchy = dimension.findOrCreateValueHierarchy(getName());
        // Set before writeProperties, which reads the hierarchy from the metadata object.
        setMetadataObject(hierarchy);
        writeProperties(this);
        // The dimension drops its cached hierarchies so it reads the new one.
        m_dimensionDO.reset();
        super.create(conn);
    }

    /**
     * Applies the edited copy: default, ragged and skip-level flags and, when
     * the levels changed, the new levels.
     */
    public void update(Connection conn, DataObject newDataObject) throws Exception {
        UHierarchyDO newHierarchyDO = (UHierarchyDO)newDataObject;
        if (getHierarchy() instanceof MdmLevelHierarchy) {
            List<UHierarchyLevelDO> newLevels = newHierarchyDO.getHierarchyLevelDOs();
            // The levels are compared position by position by identity. For example, old [YEAR,
            // QUARTER, MONTH] and new [YEAR, MONTH] differ in size, and the same levels in swapped
            // order also differ; either case replaces the levels.
            boolean same = newLevels.size() == getHierarchyLevelDOs().size();
            for (int i = 0; same && i < newLevels.size(); i++)
                same = newLevels.get(i).getLevelDO().getLevel() == m_hierarchyLevelDOs.get(i).getLevelDO().getLevel();
            if (!same) {
                MdmLevelHierarchy levelHierarchy = (MdmLevelHierarchy)getHierarchy();
                // Every old hierarchy level is removed, including ones kept in the new order,
                // before the new list is attached.
                for (UHierarchyLevelDO hierarchyLevelDO : m_hierarchyLevelDOs)
                    levelHierarchy.removeHierarchyLevel(hierarchyLevelDO.getHierarchyLevel());
                setLevels(levelHierarchy, newLevels);
                // The new object's list is adopted so later comparisons start from the current
                // levels.
                m_hierarchyLevelDOs = newLevels;
            }
        }
        // The edited flags are copied first so writeProperties(this) writes them.
        m_isDefault = newHierarchyDO.m_isDefault;
        m_isRagged = newHierarchyDO.m_isRagged;
        m_isSkipLevel = newHierarchyDO.m_isSkipLevel;
        writeProperties(this);
        m_dimensionDO.reset();
        super.update(conn, newDataObject);
    }

    public void delete(Connection conn) throws SQLException {
        m_dimensionDO.getDimension().removeHierarchy(getHierarchy());
        m_dimensionDO.reset();
        super.delete(conn);
    }

    private void setLevels(MdmLevelHierarchy levelHierarchy, List<UHierarchyLevelDO> hierarchyLevelDOs) {
        // findOrCreateHierarchyLevel is called in list order. Each data object is given the
        // hierarchy level it gets back.
        for (UHierarchyLevelDO hierarchyLevelDO : hierarchyLevelDOs)
            hierarchyLevelDO.setMetadataObject(
                levelHierarchy.findOrCreateHierarchyLevel(hierarchyLevelDO.getLevelDO().getLevel()));
    }

    private void writeProperties(UHierarchyDO source) {
        MdmHierarchy hierarchy = getHierarchy();
        if (hierarchy instanceof MdmLevelHierarchy) {
            ((MdmLevelHierarchy)hierarchy).setIsRagged(source.m_isRagged);
            ((MdmLevelHierarchy)hierarchy).setIsSkipLevel(source.m_isSkipLevel);
        }
        MdmPrimaryDimension dimension = m_dimensionDO.getDimension();
        // A hierarchy becomes default when flagged, or when the dimension has no default yet.
        // Clearing the flag never unsets an existing default.
        if (source.m_isDefault || dimension.getDefaultHierarchy() == null)
            dimension.setDefaultHierarchy(hierarchy);
    }

    public Object clone() throws CloneNotSupportedException {
        UHierarchyDO copy = (UHierarchyDO)super.clone();
        // The copy gets its own list holding the same level objects. update can then compare the
        // edited list with this one without the two sharing changes.
        copy.m_hierarchyLevelDOs = new ArrayList<UHierarchyLevelDO>(getHierarchyLevelDOs());
        return copy;
    }
}
