/*
 * Represents one OLAP dimension of a workspace and supplies the data objects for its levels,
 * hierarchies, attributes, unique keys and maps. The level, hierarchy and attribute lists are
 * built from the wrapped MdmPrimaryDimension on first request and then cached; reset() clears them
 * so the next request reads them again. create() finds or makes the dimension in the workspace's
 * schema and places it in the workspace's AW. It then resets the caches before handing on to the
 * superclass, and update() resets them the same way. delete() first removes the dimension's ACL
 * documents, then removes it from the schema. cancel() drops a dimension that was never made
 * persistent.
 */
package oracle.olap.awm.dataobject.olapi;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.XDSUtil;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

/**
 * A UDimensionDO is the DataObject of a dimension (MdmPrimaryDimension) of a
 * workspace. Its levels, hierarchies and attributes are read from the
 * dimension as data objects. Created in the workspace's schema as a time or a
 * standard dimension and placed in the workspace's AW.
 */
public class UDimensionDO extends UModelDO {
    /**
     * Fixed in the constructor from the dimension's class; setIsTime can change it, and create()
     * reads it to choose between a time dimension and a standard dimension.
     */
    private boolean m_isTime;
    /**
     * The next three lists start null, are filled from the dimension on first use, and are cleared
     * by reset() and by createUniqueKeyAttrs (which clears only the attributes).
     */
    private List<ULevelDO> m_levelDOs;
    private List<UHierarchyDO> m_hierarchyDOs;
    private List<UAttributeDO> m_attributeDOs;
    private UDimensionMapDO m_dimensionMapDO;
    private UDimensionMVDO m_dimensionMVDO;

    public UDimensionDO(WorkspaceDO workspaceDO, MdmDimension dimension) {
        super(workspaceDO, dimension);
        m_isTime = dimension instanceof MdmTimeDimension;
    }

    public MdmPrimaryDimension getDimension() {
        return (MdmPrimaryDimension)getMetadataObject();
    }

    public boolean isTime() {
        return m_isTime;
    }

    public void setIsTime(boolean isTime) {
        m_isTime = isTime;
    }

    /**
     * Builds one ULevelDO per dimension level, in the dimension's own order, and only once; if
     * there is no dimension yet, the cached list stays empty until reset() clears it.
     */
    public List<ULevelDO> getLevelDOs() {
        if (m_levelDOs == null) {
            m_levelDOs = new ArrayList<ULevelDO>();
            if (getDimension() != null) {
                Iterator it = getDimension().getDimensionLevels().iterator();
                while (it.hasNext())
                    m_levelDOs.add(new ULevelDO(getWorkspaceDO(), this, (MdmDimensionLevel)it.next()));
            }
        }
        return m_levelDOs;
    }

    public List<UHierarchyDO> getHierarchyDOs() {
        if (m_hierarchyDOs == null) {
            m_hierarchyDOs = new ArrayList<UHierarchyDO>();
            if (getDimension() != null) {
                Iterator it = getDimension().getHierarchies().iterator();
                while (it.hasNext())
                    m_hierarchyDOs.add(new UHierarchyDO(getWorkspaceDO(), this, (MdmHierarchy)it.next()));
            }
        }
        return m_hierarchyDOs;
    }

    /**
     * Only MdmBaseAttribute entries become data objects, and any other kind of attribute is
     * skipped. Each attribute reads its metadata before it is added, so the cached objects are
     * already filled in.
     */
    public List<UAttributeDO> getAttributeDOs() {
        if (m_attributeDOs == null) {
            m_attributeDOs = new ArrayList<UAttributeDO>();
            if (getDimension() != null) {
                Iterator it = getDimension().getAttributes().iterator();
                while (it.hasNext()) {
                    Object attribute = it.next();
                    if (attribute instanceof MdmBaseAttribute) {
                        UAttributeDO attributeDO = new UAttributeDO(getWorkspaceDO(), this, (MdmBaseAttribute)attribute);
                        attributeDO.readMetadata();
                        m_attributeDOs.add(attributeDO);
                    }
                }
            }
        }
        return m_attributeDOs;
    }

    /**
     * The attributes that are the unique key of a level.
     */
    public List<UUniqueKeyAttrDO> getUniqueKeyAttrDOs() {
        // A key attribute shared by several levels gives only one data object, because the keys
        // list records each attribute once it has been seen. For example, levels CITY and STATE
        // that both use ID give one entry, not two.
        List<UUniqueKeyAttrDO> keyDOs = new ArrayList<UUniqueKeyAttrDO>();
        List<MdmBaseAttribute> keys = new ArrayList<MdmBaseAttribute>();
        for (ULevelDO levelDO : getLevelDOs()) {
            for (Object o : levelDO.getLevel().getUniqueKeyAttributes()) {
                if (!keys.contains(o)) {
                    keys.add((MdmBaseAttribute)o);
                    keyDOs.add(new UUniqueKeyAttrDO(getWorkspaceDO(), this, (MdmBaseAttribute)o));
                }
            }
        }
        return keyDOs;
    }

    /**
     * Forgets the levels, hierarchies, attributes and maps read so far (the
     * dimension has changed).
     */
    public void reset() {
        m_levelDOs = null;
        m_hierarchyDOs = null;
        m_attributeDOs = null;
        m_dimensionMapDO = null;
    }

    /**
     * Selects or clears the dimension with all its levels, hierarchies and
     * hierarchy levels.
     */
    public void setSelectedAll(boolean selected) {
        // Calls getLevelDOs and getHierarchyDOs, so lists not read yet are built here, and the
        // selection goes down to every hierarchy level as well.
        setSelected(selected);
        for (ULevelDO levelDO : getLevelDOs())
            levelDO.setSelected(selected);
        for (UHierarchyDO hierarchyDO : getHierarchyDOs()) {
            hierarchyDO.setSelected(selected);
            for (UHierarchyLevelDO hierarchyLevelDO : hierarchyDO.getHierarchyLevelDOs())
                hierarchyLevelDO.setSelected(selected);
        }
    }

    public boolean isHierarchyEmpty() {
        return getHierarchyDOs().isEmpty();
    }

    /**
     * Whether the members' keys are unique across levels (no level prefix is
     * added to them).
     */
    public boolean isNativeKeyUnique() {
        // Is true only for an AW organization whose unique-key prefix is turned off; having no
        // dimension, or a different organization, gives false.
        if (getDimension() == null)
            return false;
        PrimaryDimensionOrganization org = getDimension().getOrganization();
        return (org instanceof AWPrimaryDimensionOrganization) &&
            !((AWPrimaryDimensionOrganization)org).getAddUniqueKeyPrefix();
    }

    /**
     * Whether some attribute of the dimension is a star attribute.
     */
    public boolean isExistsStarAttribute() {
        if (getDimension() == null)
            return false;
        // Reads the dimension's attributes directly rather than the cached list, so attributes
        // added after that list was built still count.
        Iterator it = getDimension().getAttributes().iterator();
        while (it.hasNext()) {
            Object attribute = it.next();
            if (attribute instanceof MdmBaseAttribute && UAttributeDO.IsStarAttribute((MdmBaseAttribute)attribute))
                return true;
        }
        return false;
    }

    public UDimensionMapDO getDimensionMapDO() {
        if (m_dimensionMapDO == null)
            m_dimensionMapDO = new UDimensionMapDO(this);
        return m_dimensionMapDO;
    }

    /**
     * The mapped objects of the dimension: its member list map and the maps
     * of its levels and hierarchy levels.
     */
    public List<MdmObject> getSourceMapGroup() {
        // Returns an empty list when there is no dimension. Otherwise the dimension comes first if
        // it has a member list map, then each level that has one, then each hierarchy level that
        // has a hierarchy level map.
        List<MdmObject> mapped = new ArrayList<MdmObject>();
        MdmPrimaryDimension dimension = getDimension();
        if (dimension == null)
            return mapped;
        if (dimension.getMemberListMap() != null)
            mapped.add(dimension);
        for (ULevelDO levelDO : getLevelDOs()) {
            if (levelDO.getLevel().getMemberListMap() != null)
                mapped.add(levelDO.getLevel());
        }
        for (UHierarchyDO hierarchyDO : getHierarchyDOs()) {
            for (UHierarchyLevelDO hierarchyLevelDO : hierarchyDO.getHierarchyLevelDOs()) {
                if (hierarchyLevelDO.getHierarchyLevel().getHierarchyLevelMap() != null)
                    mapped.add(hierarchyLevelDO.getHierarchyLevel());
            }
        }
        return mapped;
    }

    public UDimensionMVDO getUDimensionMVDO() {
        // The materialized-view options are read only when this object is first built; later calls
        // return the same object without reading them again.
        if (m_dimensionMVDO == null) {
            m_dimensionMVDO = new UDimensionMVDO(this);
            m_dimensionMVDO.getMVOptionAndProperties();
        }
        return m_dimensionMVDO;
    }

    public boolean isMVOn() {
        if (getDimension() == null)
            return false;
        // The check is false both for a missing MV option and for the value NONE, and any
        // organization other than an AW organization is treated as having no MV.
        PrimaryDimensionOrganization org = getDimension().getOrganization();
        if (org instanceof AWPrimaryDimensionOrganization) {
            String option = ((AWPrimaryDimensionOrganization)org).getMVOption();
            return option != null && !option.equals("NONE");
        }
        return false;
    }

    /**
     * Gives each level a unique key attribute (LEVEL_ID) where it has none, as
     * materialized views need; with a join condition only the levels whose
     * key expression the condition uses.
     */
    public void createUniqueKeyAttrs(Condition joinCondition) {
        // Expects a dimension to be present. A level is skipped when it already has a unique key.
        // When a condition is given, a level is also skipped if it has no key expression, or if
        // that expression's syntax does not appear in the condition's text.
        MdmPrimaryDimension dimension = getDimension();
        String conditionText = (joinCondition != null) ? joinCondition.toSyntax() : null;
        Iterator it = dimension.getDimensionLevels().iterator();
        while (it.hasNext()) {
            MdmDimensionLevel level = (MdmDimensionLevel)it.next();
            if (!level.getUniqueKeyAttributes().isEmpty())
                continue;
            MemberListMap map = level.getMemberListMap();
            Expression key = (map != null) ? map.getKeyExpression() : null;
            if (conditionText != null && (key == null || conditionText.indexOf(key.toSyntax()) < 0))
                continue;
            // A level named CITY gets a VARCHAR2 attribute CITY_ID as its unique key; when the
            // level has a key expression, its member list map also maps CITY_ID to that same
            // expression.
            MdmBaseAttribute attribute = dimension.findOrCreateBaseAttribute(level.getName() + "_ID");
            attribute.setSQLDataType(new SQLDataType(DataType.VARCHAR2));
            level.addUniqueKeyAttribute(attribute);
            if (key != null)
                map.findOrCreateAttributeMap(attribute).setExpression(key);
        }
        // Clears the cached attributes so that the next getAttributeDOs call includes the
        // attributes just created.
        m_attributeDOs = null;
    }

    public boolean isDuplicate() {
        MdmDatabaseSchema schema = getSchema();
        // Is false when there is no schema; otherwise it compares against the schema's dimensions.
        return (schema != null) && isDuplicate(schema.getDimensions());
    }

    /**
     * Creates the dimension in the workspace's schema and AW.
     */
    public void create(Connection conn) throws Exception {
        MdmDatabaseSchema schema = getWorkspaceDO().getSchema();
        AW aw = getWorkspaceDO().getUnifiedAW();
        MdmPrimaryDimension dimension;
        // The find-or-create call returns the schema's existing dimension of this name if there is
        // one, so m_isTime only decides the kind of a new dimension.
        if (m_isTime)
            dimension = schema.findOrCreateTimeDimension(getName());
        else
            dimension = schema.findOrCreateStandardDimension(getName());
        setMetadataObject(dimension);
        // An AW organization is added only when the dimension has no organization, so an existing
        // dimension keeps its own.
        if (dimension.getOrganization() == null)
            dimension.findOrCreateAWPrimaryDimensionOrganization(aw);
        // The caches may hold objects built before this dimension was set, so they are cleared
        // before the superclass creates it.
        reset();
        super.create(conn);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        reset();
        super.update(conn, newDataObject);
    }

    public void delete(Connection conn) throws SQLException {
        // The dimension's name and instance sets are read while it is still in the schema, before
        // removeDimension at the next step.
        XDSUtil.deleteDimensionOrCubeDocument(conn, getWorkspaceDO().getSchema().getName(), getName(),
                                              getDimension().getInstanceSets());
        getWorkspaceDO().getSchema().removeDimension(getDimension());
        super.delete(conn);
    }

    public void cancel() {
        // Only a dimension that has not been made persistent is removed, so cancelling never takes
        // a saved dimension out of the schema.
        if (getMetadataObject() != null && !getMetadataObject().isPersistent())
            getWorkspaceDO().getSchema().removeDimension(getDimension());
    }

    /**
     * Creates the dimension of an XML template in the workspace.
     */
    public static UDimensionDO CreateFromFile(WorkspaceDO workspaceDO, String xmlFileName,
                                              UXMLParserCallback callback)
        throws IOException, SAXException, SQLException {
        // The template's objects are made by the shared reader; the returned object is built with
        // no dimension, so isTime is false.
        UModelDO.UCreateFromFile(workspaceDO, xmlFileName, callback);
        return new UDimensionDO(workspaceDO, null);
    }
}
