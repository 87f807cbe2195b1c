/*
 * Wraps an OLAP API base attribute of a primary dimension as an editable data object, holding its
 * settings (classification, data type, multilingual, index, star flag, unique level) alongside the
 * metadata. readMetadata fills those settings from the attribute and its dimension, including
 * selection flags on a lazily built dimension object that record which levels, hierarchies and
 * hierarchy levels show the attribute. create, update and delete push the settings back through
 * updateMetadata and setVisiblity. Star attributes carry the STAR object classification, and each
 * selected level gets a copy whose attribute group name equals the base attribute's name, with
 * hierarchy-level maps reusing the base mapping expression. init clears the cached dimension
 * object and then calls readMetadata, so selections are rebuilt on each init.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.OracleSQLDataType;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;

/**
 * A UAttributeDO object is a DataObject wrapping an MdmAttribute.
 */
public class UAttributeDO extends UModelDO
{
    /**
     *
     * <p>
     * By default a UAttributeDO has a USER classification
     *
     */
    public enum Classification {
	/**
	 * Only one value is held per attribute; readMetadata tests the cases in a fixed order and a
	 * later match overwrites an earlier one, so STAR_LEVEL_ATTRIBUTE wins over UNIQUE_ATTRIBUTE,
	 * which wins over the description and time cases.
	 */
	USER, END_DATE, TIME_SPAN, DEFAULT_ORDER, MEMBER_LONG_DESCRIPTION,
	MEMBER_SHORT_DESCRIPTION, MEMBER_VISIBLE, UNIQUE_ATTRIBUTE, STAR_LEVEL_ATTRIBUTE
    }

    /**
     * Dimension object built from the parent's dimension on the first getDimensionDO call; its
     * level, hierarchy and hierarchy-level selection flags record where this attribute is visible,
     * and init sets it back to null.
     */
    private UDimensionDO m_dimensionDO;
    /**
     * Dimension object given to the constructor; it supplies the MDM dimension and the level
     * objects searched in readMetadata, and it is reset after create and delete.
     */
    private UDimensionDO m_parentDimensionDO;
    private Classification m_classification;
    private boolean m_multiLingual;
    private boolean m_index;
    private boolean m_defaultOrder;
    private boolean m_starAttribute;
    /**
     * Level whose unique key lists this attribute, or, for a level star attribute, the level that
     * holds it; updateMetadata adds the attribute as a unique key of this level.
     */
    private ULevelDO m_uniqueLevelDO;
    /**
     * Starts as VARCHAR2, is rebuilt from the attribute's SQL text in readMetadata, and is turned
     * back into a SQLDataType through toString in create.
     */
    private OracleSQLDataType m_dataType;
    private static final String ATTRIBUTE_TYPE_STAR = "STAR";


    /**
     * Sets defaults only; classification, data type and flags match the metadata only after
     * readMetadata has run. The star flag starts true, so a new attribute becomes a star attribute
     * when the workspace auto-manages them.
     */
    public UAttributeDO(WorkspaceDO wdo, UDimensionDO parent, MdmAttribute attr)
    {
        super(wdo, attr);
        m_parentDimensionDO = parent;
        parent.getDimension();
        m_classification = UAttributeDO.Classification.USER;
        m_dataType = new OracleSQLDataType("VARCHAR2");
        m_starAttribute = true;
    }

    public Classification getClassification()
    {
        return m_classification;
    }

    public void setClassification(Classification classification)
    {
        m_classification = classification;
    }

    /**
     * With a wrapped attribute the answer comes from the dimension's description attributes;
     * before the attribute exists, the planned classification decides.
     */
    public boolean isDescriptionType()
    {
        if (getAttribute() != null) {
            return UAttributeDO.IsDescriptionType(getAttribute());
        } else if (m_classification == UAttributeDO.Classification.MEMBER_LONG_DESCRIPTION || m_classification == UAttributeDO.Classification.MEMBER_SHORT_DESCRIPTION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the wrapped attribute has a nonempty attribute group name, the mark of a per-level
     * star copy.
     */
    public boolean isLevelStarAttribute()
    {
        return UAttributeDO.IsLevelStarAttribute(getAttribute());
    }

    /**
     * Collects the attributes of the same primary dimension whose group name equals this
     * attribute's name, that is its level star copies, each wrapped in a new data object that has
     * not read its metadata. Returns an empty list when no attribute is wrapped.
     */
    public List<UAttributeDO> getMutliColAttributes()
    {
        List ret = new ArrayList();
        MdmBaseAttribute a = getAttribute();
        if (a == null)
            return ret;
        List<MdmBaseAttribute> attrs = (List<MdmBaseAttribute>) ((MdmBaseAttribute) a).getPrimaryDimension().getAttributes();
        for (MdmBaseAttribute attr : attrs) {
            if (UAttributeDO.IsAttributeInGroup(a, attr)) {
                ret.add(new UAttributeDO(getWorkspaceDO(), getParentDimensionDO(), attr));
            }
        }
        return ret;
    }

    public boolean isDefaultOrder()
    {
        return m_defaultOrder;
    }

    public void setIsDefaultOrder(boolean dflt)
    {
        m_defaultOrder = dflt;
    }

    public boolean isMultiLingual()
    {
        return m_multiLingual;
    }

    public void setIsMultiLingual(boolean multiLingual)
    {
        m_multiLingual = multiLingual;
    }

    public boolean isIndex() {
        return m_index;
    }

    public void setIndex(boolean index) {
        m_index = index;
    }

    public boolean isStarAttribute()
    {
        return m_starAttribute;
    }

    public void setStarAttribute(boolean starAttribute)
    {
        m_starAttribute = starAttribute;
    }

    public String getDataType()
    {
        return m_dataType.getDataType();
    }

    public void setDataType(String dtype)
    {
        m_dataType.setDataType(dtype);
    }

    public void setDimensionDomain(Object domain)
    {
        // no domain for now
    }

    public MdmBaseAttribute getAttribute()
    {
        return (MdmBaseAttribute) getMetadataObject();
    }

    public UDimensionDO getParentDimensionDO() {
        return m_parentDimensionDO;
    }

    /**
     * Built once and cached, so selections made on its levels and hierarchies persist until init
     * clears the field.
     */
    public UDimensionDO getDimensionDO()
    {
        if (m_dimensionDO == null) {
            m_dimensionDO = new UDimensionDO(getWorkspaceDO(), m_parentDimensionDO.getDimension());
        }
        return m_dimensionDO;
    }

    public ULevelDO getUniqueLevelDO()
    {
        return m_uniqueLevelDO;
    }

    public void setUniqueLevelDO(ULevelDO level)
    {
        m_uniqueLevelDO = level;
    }

    /**
     * Rebuilds the cached settings from the metadata; when no attribute is wrapped it returns
     * early and the constructor defaults stay.
     */
    @Override
    public void readMetadata()
    {
        MdmBaseAttribute attribute = getAttribute();
        MdmPrimaryDimension dimension = m_parentDimensionDO.getDimension();
        if (attribute == null)
            return;
        
        // Replaces the VARCHAR2 default with the attribute's own SQL text.
        m_dataType = new OracleSQLDataType(attribute.getSQLDataType().getSQLText());
        setIsMultiLingual(attribute.isMultiLingual());

        // Only an AWPrimaryDimensionOrganization is read for the per-attribute index setting here;
        // with any other organization m_index keeps its value.
        PrimaryDimensionOrganization obj=dimension.getOrganization();
        if(obj instanceof AWPrimaryDimensionOrganization){
        AWPrimaryDimensionOrganization wsObj=(AWPrimaryDimensionOrganization)obj;
          m_index = wsObj.getAttributeOrganization(attribute).createAttributeIndex();
        }
        // Time attributes are matched by reference (==), while the description checks below use
        // equals.
        if (dimension instanceof MdmTimeDimension) {
            MdmTimeDimension tdim = (MdmTimeDimension) dimension;
            if (tdim.getEndDateAttribute() == attribute) {
                this.m_classification = Classification.END_DATE;
            }
            if (tdim.getTimeSpanAttribute() == attribute) {
                this.m_classification = Classification.TIME_SPAN;
            }
        }
        // The long description test runs after the short one, so an attribute set as both ends up
        // MEMBER_LONG_DESCRIPTION.
        MdmAttribute shortVal = dimension.getShortValueDescriptionAttribute();
        if (shortVal != null && shortVal.equals(attribute)) {
            m_classification = UAttributeDO.Classification.MEMBER_SHORT_DESCRIPTION;
        }
        MdmAttribute longVal = dimension.getValueDescriptionAttribute();
        if (longVal != null && longVal.equals(attribute)) {
            m_classification = UAttributeDO.Classification.MEMBER_LONG_DESCRIPTION;
        }
        // description and time attributes are shown as visible for the whole dimension
        if (m_classification == UAttributeDO.Classification.MEMBER_SHORT_DESCRIPTION
                || m_classification == UAttributeDO.Classification.MEMBER_LONG_DESCRIPTION
                || m_classification == UAttributeDO.Classification.END_DATE
                || m_classification == UAttributeDO.Classification.TIME_SPAN) {
            getDimensionDO().setSelectedAll(true);
        }
        // check for unique attribute
        List<ULevelDO> ldos = m_parentDimensionDO.getLevelDOs();
        // The break leaves only the inner loop, so if several levels list the attribute as a
        // unique key, the last one in the parent's level order is kept.
        for (ULevelDO ldo : ldos) {
            List<MdmBaseAttribute> attrs = (List<MdmBaseAttribute>) ((MdmDimensionLevel) ldo.getLevel()).getUniqueKeyAttributes();
            for (MdmBaseAttribute a : attrs) {
                if (a.equals(attribute)) {
                    m_uniqueLevelDO = ldo;
                    m_classification = Classification.UNIQUE_ATTRIBUTE;
                    break;
                }
            }
        }
        // check for level star attribute
        if (UAttributeDO.IsLevelStarAttribute(getAttribute())) {
            m_classification = Classification.STAR_LEVEL_ATTRIBUTE;
            ldos = m_parentDimensionDO.getLevelDOs();
            for (ULevelDO ldo : ldos) {
                List<MdmBaseAttribute> attrs = (List<MdmBaseAttribute>) ((MdmDimensionLevel) ldo.getLevel()).getAttributes();
                for (MdmBaseAttribute a : attrs) {
                    if (a.equals(attribute)) {
                        m_uniqueLevelDO = ldo;
                        break;
                    }
                }
            }
        }

        // select the levels and hierarchies the user attribute is visible in
        if (m_classification == Classification.USER) {
            // Only USER attributes get per-level selections; the dimension is first marked
            // unselected, then marked selected when the attribute is visible for all, or else each
            // level, hierarchy and hierarchy level whose attribute list contains it is marked
            // selected.
            m_dimensionDO = getDimensionDO();
            m_dimensionDO.setSelectedAll(false);
            if (((MdmAttribute) attribute).isVisibleForAll()) // visible for all: select the whole dimension
            {
                m_dimensionDO.setSelectedAll(true);
            } else // otherwise look for the selected levels and hierarchy
            {
                List<ULevelDO> llevels = m_dimensionDO.getLevelDOs();
                for (ULevelDO li : llevels) {
                    List<MdmAttribute> lattrs = (List<MdmAttribute>) ((MdmDimensionLevel) li.getLevel()).getAttributes();
                    for (MdmAttribute a : lattrs) {
                        if (a.equals(attribute)) {
                            li.setSelected(true);
                        }
                    }
                }
                List<UHierarchyDO> lhs = m_dimensionDO.getHierarchyDOs();
                for (UHierarchyDO lh : lhs) {
                    List<MdmAttribute> hattrs = (List<MdmAttribute>) ((MdmHierarchy) lh.getHierarchy()).getAttributes();
                    for (MdmAttribute a : hattrs) {
                        if (a.equals(attribute)) {
                            lh.setSelected(true);
                        }
                    } // look for level hierarchy levels
                    List<UHierarchyLevelDO> lhls = lh.getHierarchyLevelDOs();
                    for (UHierarchyLevelDO lhl : lhls) {
                        List<MdmAttribute> lhlattrs = (List<MdmAttribute>) ((MdmHierarchyLevel) lhl.getHierarchyLevel()).getAttributes();
                        for (MdmAttribute a : lhlattrs) {
                            if (a.equals(attribute)) {
                                lhl.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
        // Overwrites the constructor default of true with whether the attribute carries the STAR
        // classification.
        m_starAttribute = UAttributeDO.IsStarAttribute(attribute);
    }

    /**
     * Utility method that is used by simple creation to get the default datatype for a known classification if
     * a dimension is specified on create
     *
     * @param classification
     * @return dataType
     */
    public static String GetDataTypeForClassification(String classification)
    {
        // valueOf throws IllegalArgumentException for a name that is not a Classification constant
        // and NullPointerException for null. TIME_SPAN maps to NUMBER, END_DATE to DATE, and every
        // other classification to VARCHAR2.
        UAttributeDO.Classification cls = Classification.valueOf(classification);
        if (cls == Classification.TIME_SPAN) {
            return (new SQLDataType(DataType.NUMBER)).toString();
        } else if (cls == Classification.END_DATE) {
            return (new SQLDataType(DataType.DATE)).toString();
        }
        return "VARCHAR2";
    }

    /**
     * Returns the boolean preference awm.map.level as read by getPreference.
     */
    public static boolean IsLevelProjSupported(){
        boolean ret=false;
        if(getPreference("awm.map.level")) { ret=true; }
        return ret;
    }

    public static boolean IsDescriptionType(MdmAttribute attribute)
    {
        // True only when the attribute equals the dimension's short or long value description
        // attribute; an empty description slot is skipped rather than compared.
        MdmPrimaryDimension dimension = attribute.getPrimaryDimension();
        {
        MdmAttribute shortVal = dimension.getShortValueDescriptionAttribute();
        if (shortVal != null && shortVal.equals(attribute)) {
            return true;
        }
        MdmAttribute longVal = dimension.getValueDescriptionAttribute();
        if (longVal != null && longVal.equals(attribute)) {
            return true;
        }
        }
        return false;
    }

    /**
     * @return the dataTypeSize
     */
    public String getDataTypeSize() {
        return m_dataType.getDataTypeSize();
    }

    /**
     * @param dataSize the dataTypeSize to set
     */
    public void setDataTypeSize(String dataSize) {
        m_dataType.setDataTypeSize(dataSize);
    }

    /**
     * @return the dataTypeScale
     */
    public String getDataTypeScale() {
        return m_dataType.getDataTypeScale();
    }

    /**
     * @param dataScale the dataTypeScale to set
     */
    public void setDataTypeScale(String dataScale) {
        m_dataType.setDataTypeScale(dataScale);
    }

    /**
     * Writes the selections of m_dimensionDO back to the metadata. A selected dimension only sets
     * visible-for-all and leaves memberships as they are; otherwise visible-for-all is cleared and
     * the attribute is added to each selected level, hierarchy and hierarchy level and removed
     * from each unselected one, with contains checks to avoid adding it twice.
     */
    public void setVisiblity() {

        // a selected dimension makes the attribute visible for all
        if (m_dimensionDO.isSelected()) {
            getAttribute().setIsVisibleForAll(true);
            return;
        }
        getAttribute().setIsVisibleForAll(false);
        List<ULevelDO> levels = m_dimensionDO.getLevelDOs();
        for (ULevelDO level : levels) {
            if (level.isSelected()) {
                if (!level.getLevel().getAttributes().contains(getAttribute())) {
                    level.getLevel().addAttribute(getAttribute());
                }
            } else {
                level.getLevel().removeAttribute(getAttribute());
            }
        }
        List<UHierarchyDO> hierarchies = m_dimensionDO.getHierarchyDOs();
        for (UHierarchyDO hier : hierarchies) {
            if (hier.isSelected()) {
                if (!hier.getHierarchy().getAttributes().contains(getAttribute())) {
                    hier.getHierarchy().addAttribute(getAttribute());
                }
            } else {
                hier.getHierarchy().removeAttribute(getAttribute());
            }
            List<UHierarchyLevelDO> hierarchyLevels = hier.getHierarchyLevelDOs();
            for (UHierarchyLevelDO hlevel : hierarchyLevels) {
                if (hlevel.isSelected()) {
                    if (!hlevel.getHierarchyLevel().getAttributes().contains(getAttribute())) {
                        hlevel.getHierarchyLevel().addAttribute(getAttribute());
                    }
                } else {
                    hlevel.getHierarchyLevel().removeAttribute(getAttribute());
                }
            }
        }
    }

    @Override
    public boolean isDuplicate()
    {
        // Checks against every attribute of the dimension through the inherited isDuplicate(List).
        MdmPrimaryDimension dimension = m_dimensionDO.getDimension();
        List<MdmAttribute> attributes = dimension.getAttributes();
        return isDuplicate(attributes);
    }

    @Override
    public void create(Connection conn) throws Exception
    {
        assert(m_dimensionDO != null);
        // The attribute is found or created by name and set as the wrapped object first, because
        // every later step, including updateMetadata and the star steps, reads it through
        // getAttribute.
        MdmBaseAttribute attribute = m_dimensionDO.getDimension().findOrCreateBaseAttribute(getName());
        setMetadataObject(attribute);
        // The stored type is applied first; END_DATE and TIME_SPAN then overwrite it with DATE and
        // NUMBER whatever type was chosen before.
        attribute.setSQLDataType(new SQLDataType(this.m_dataType.toString()));

        // Level star copies are made only when the workspace auto-manages star attributes and this
        // object's star flag is set.
        boolean createStar = getWorkspaceDO().isAutoManageStarAttribute();
        MdmPrimaryDimension dim = getDimensionDO().getDimension();
        if (m_classification != null) {
            if (m_classification == Classification.END_DATE || m_classification == Classification.TIME_SPAN) {
                if (m_classification == Classification.END_DATE) {
                    attribute.setSQLDataType(new SQLDataType(DataType.DATE));
                // need to reset this if datatype not set to date for enddate in wizard
                }
                if (m_classification == Classification.TIME_SPAN) {
                    attribute.setSQLDataType(new SQLDataType(DataType.NUMBER));
                }
                // map the time attribute
                if (dim instanceof MdmTimeDimension) {
                    MdmTimeDimension timedim = (MdmTimeDimension) dim;
                    if (m_classification == Classification.END_DATE) {
                        timedim.setEndDateAttribute(attribute);
                    }
                    if (m_classification == Classification.TIME_SPAN) {
                        timedim.setTimeSpanAttribute(attribute);
                    }
                }
            } // long description
            if (m_classification == Classification.MEMBER_LONG_DESCRIPTION) {
                dim.setValueDescriptionAttribute(attribute);
            } // short description
            if (m_classification == Classification.MEMBER_SHORT_DESCRIPTION) {
                dim.setShortValueDescriptionAttribute(attribute);
            }
        }
        // Writes multilingual, index, and either the unique key or the visibility before any star
        // copies are derived.
        updateMetadata();
        if (createStar && isStarAttribute()) {
            // Tags the base attribute STAR, then gives each level selected directly or through a
            // hierarchy level a copy mapped with the base expression.
            SetStarAttribute(attribute);
            Set<MdmDimensionLevel> levels = getSelectedLevels();
            for (MdmDimensionLevel level : levels) {
                CreateLevelStarAttribute(level, attribute);
            }
        }
        // The parent dimension object is reset after the metadata changes and before the
        // superclass create runs.
        m_parentDimensionDO.reset();
        super.create(conn);
    }

    @Override
    public void delete(java.sql.Connection conn)
        throws java.sql.SQLException
    {
        // Before the attribute itself is removed, it is dropped as a unique key from every level,
        // and with auto-managed stars its level copies are detached from their levels, unmapped,
        // and removed from the dimension.
        assert(m_dimensionDO != null);
        MdmPrimaryDimension mdmDim = getDimensionDO().getDimension();
        List<MdmDimensionLevel> levels = 
            (List<MdmDimensionLevel>)mdmDim.getDimensionLevels();
        boolean autoStar = getWorkspaceDO().isAutoManageStarAttribute();
        List affectedAttrs = new ArrayList();
        for (MdmDimensionLevel level : levels) {
            // first remove as unique attribute on level
            if (level.getUniqueKeyAttributes().contains(getAttribute())) {
                level.removeUniqueKeyAttribute(getAttribute());
            }
            if (autoStar) {
               affectedAttrs.addAll(removeStarAttributeFromLevel(level));
            }
        }

        if (autoStar) {
           removeAttributeMap(affectedAttrs);
        }
        // Also runs without autoStar, but then affectedAttrs is empty and nothing is removed.
        for (Object affectedAttr: affectedAttrs) {
           mdmDim.removeAttribute((MdmBaseAttribute)affectedAttr);
        }

        // remove the attribute itself
        mdmDim.removeAttribute(getAttribute());
        m_parentDimensionDO.reset();
        super.delete(conn);
    }

    @Override
    public void update(Connection conn, DataObject data) throws Exception
    {
        // data holds the edited values and its metadata is written first, while this object's own
        // selections decide which levels keep star copies.
        UAttributeDO attributeDO = (UAttributeDO) data;
	attributeDO.updateMetadata();

        Set<MdmDimensionLevel> selectedLevels = getSelectedLevels();
        MdmPrimaryDimension dim = attributeDO.getAttribute().getPrimaryDimension();

        List affectedAttrs = new ArrayList();
        if (getWorkspaceDO().isAutoManageStarAttribute()) {
            // If this is no longer a star attribute, clear the selected
            // levels so that all its level star attributes are removed.
            if (!attributeDO.m_starAttribute) {
                selectedLevels.clear();
                // Clear the object classification on the attribute
                getAttribute().removeObjectClassification("STAR");
            } else if (!getAttribute().getObjectClassifications().contains("STAR")) {
                // Mark the attribute as a star attribute
                getAttribute().addObjectClassification("STAR");
            }
            // Selected levels get or keep a copy; every other level loses its copies, which are
            // then unmapped and removed from the dimension. Example: with levels A, B and C and
            // only B selected, B's copy is created or kept while A's and C's are removed.
            List<MdmDimensionLevel> levels = 
                (List<MdmDimensionLevel>)dim.getDimensionLevels();
            for (MdmDimensionLevel level : levels) {
                if (selectedLevels.contains(level)) {
                    CreateLevelStarAttribute(level, getAttribute());
                } else {
                    affectedAttrs.addAll(removeStarAttributeFromLevel(level));
                }
            }
            removeAttributeMap(affectedAttrs);
            for (Object affectedAttr: affectedAttrs) {
               dim.removeAttribute((MdmBaseAttribute)affectedAttr);
            }
        }

	super.update(conn, data);
    }

    @Override
    public void init()
    {
        // Clearing the cached dimension object before readMetadata makes getDimensionDO build a
        // fresh one with fresh selections.
        super.init();
        m_dimensionDO = null;
        readMetadata();
    }

    private void updateMetadata()
    {
        MdmBaseAttribute attribute = getAttribute();
        MdmPrimaryDimension dimension = getDimensionDO().getDimension();
        // Multilingual is written only when the flag is true; a false flag leaves the metadata as
        // it was.
        if (isMultiLingual()) {
            attribute.setMultiLingual(true);
        }
        PrimaryDimensionOrganization obj=dimension.getOrganization();
        if(obj instanceof AWPrimaryDimensionOrganization){
            AWPrimaryDimensionOrganization wsObj=(AWPrimaryDimensionOrganization)obj;
            wsObj.getAttributeOrganization(attribute).setCreateAttributeIndex(isIndex());
        }
        Classification classification = m_classification;
        // A unique attribute is added as a unique key of its level, when one is recorded, and
        // skips setVisiblity; every other classification goes through setVisiblity.
        if (classification == Classification.UNIQUE_ATTRIBUTE) {
            ULevelDO ldo = getUniqueLevelDO();
            if (ldo != null)
                ldo.getLevel().addUniqueKeyAttribute(attribute);
        } else // update the visibility only for non unique
        {
            setVisiblity();
        }
    }

    /**
     * Finds or creates the level's copy of attribute and syncs its hierarchy-level maps, returning
     * the copy. An existing copy is any level attribute whose group name equals the base
     * attribute's name; if several match, the last one in the list is used.
     */
    static MdmBaseAttribute CreateLevelStarAttribute(MdmDimensionLevel level,
            MdmBaseAttribute attribute)
    {
        MdmPrimaryDimension dim = level.getPrimaryDimension();
        List<MdmBaseAttribute> attrs = 
            (List<MdmBaseAttribute>)level.getAttributes();
        MdmBaseAttribute starAttribute = null;
        for (MdmBaseAttribute attr: attrs) {
            if (IsAttributeInGroup(attribute, attr)) {
                starAttribute = attr;
            }
        }

        if (starAttribute == null) { // meaning this attribute does not exist 
            // we need to create one only
            String name = level.getName() +"_" +attribute.getName();

            // truncate name if necessary
            if(name.length() > 28) {
                name=name.substring(0,28);
            }
            // Tries name, then name1, name2 and so on until findOrCreateBaseAttribute returns an
            // attribute that is not persistent, meaning it was just made; the numeric suffix is
            // appended after the 28-character cut.
            String candidate = name;
            int counter = 1; // in case we need to find a name
            do {
                starAttribute = dim.findOrCreateBaseAttribute(candidate);
                candidate = name + Integer.toString(counter++);
            } while (starAttribute.isPersistent()); // keep looking till the name is unique
            // Long, short and plural descriptions each join the level's and the attribute's text
            // with a space.
            SetMetadataDescription(starAttribute, 
                    GetLongName(level) +" " +GetLongName(attribute),
                    GetShortName(level) +" " +GetShortName(attribute),
                    GetPlural(level) +" " +GetPlural(attribute));
            starAttribute.setPopulateLineage(true);

            // set the attribute group
            SetAttributeGroup(attribute, starAttribute);
            starAttribute.setSQLDataType(attribute.getSQLDataType());
            level.addAttribute(starAttribute);
        }
        // create usual hierarchy map. in case of create we must check for the attribute map on new attribute with an expression
        // in case of update we must just remove if there is one
        List<MdmHierarchy> hierarchies = 
            (List<MdmHierarchy>)dim.getHierarchies();
        // For each hierarchy level map of every level hierarchy: if the base attribute has a
        // mapping expression, the copy's map is created or updated with that expression; if not,
        // and the copy already has a map, that map is removed.
        for (MdmHierarchy hier: hierarchies) {
	    if (hier instanceof MdmLevelHierarchy) {
                MdmLevelHierarchy levelHier = (MdmLevelHierarchy)hier;
                List<MdmHierarchyLevel> hLevels = 
                    (List<MdmHierarchyLevel>)levelHier.getHierarchyLevels();
                for (MdmHierarchyLevel hlevel: hLevels) {
                    HierarchyLevelMap map = hlevel.getHierarchyLevelMap();
                    if (map != null) {
                        List<AttributeMap> attributes = 
                            (List<AttributeMap>)map.getAttributeMaps();
                        boolean haveStarAttrMap = false;
                        Expression expression = null;
                        for (AttributeMap aMap: attributes) {
                            if (aMap.getAttribute().equals(attribute) &&
                                aMap.getExpression() != null) {
                                    expression = aMap.getExpression();
                            }
                            if (aMap.getAttribute().equals(starAttribute))
                                haveStarAttrMap = true;
                        } // if we have the base attribute. this means we are doing a create. In this case we create
                        // a star attribute map with the attribute expression
                        if (expression != null) {
                            // create if it does not exist
                            AttributeMap aMap = 
                                map.findOrCreateAttributeMap(starAttribute);
                            aMap.setExpression(expression);
                        } // this means we are doing an update - so we remove the star attribute map based on whether we have one
                        else if (haveStarAttrMap && expression == null) {
                            AttributeMap aMap = map.findOrCreateAttributeMap(starAttribute);
                            map.removeAttributeMap(aMap);
                        }
                    }
                }
            }
        }

        return starAttribute;
    }

    /**
     * Detaches from level every attribute in this attribute's group and returns them without
     * duplicates, for the caller to unmap and remove from the dimension.
     */
    private List<MdmBaseAttribute> removeStarAttributeFromLevel(MdmDimensionLevel level)
    {
        List ret = new ArrayList();
        List<MdmBaseAttribute> attrs =
            (List<MdmBaseAttribute>)level.getAttributes();
        for (MdmBaseAttribute attr: attrs) {
            if (IsAttributeInGroup(getAttribute(), attr)) {
                level.removeAttribute(attr);
                if (!ret.contains(attr))
                    ret.add(attr);
            }
        }
        return ret;
    }

    /**
     * Removes, from every hierarchy level map of each level hierarchy, each attribute map whose
     * attribute is in affectedAttrs; an empty list changes nothing.
     */
    private void removeAttributeMap(List<MdmBaseAttribute> affectedAttrs)
    {
        MdmBaseAttribute attribute = getAttribute();
        List<MdmHierarchy> hierarchies = 
            (List<MdmHierarchy>)attribute.getPrimaryDimension().getHierarchies();
        for (MdmHierarchy hier: hierarchies) {
	    if (hier instanceof MdmLevelHierarchy) {
                MdmLevelHierarchy levelHier = (MdmLevelHierarchy)hier;
                List<MdmHierarchyLevel> hLevels = 
                    (List<MdmHierarchyLevel>)levelHier.getHierarchyLevels();
                for (MdmHierarchyLevel hlevel: hLevels) {
                    HierarchyLevelMap map = hlevel.getHierarchyLevelMap();
                    if (map != null) {
                        List<AttributeMap> attributes = 
                            (List<AttributeMap>)map.getAttributeMaps();
                        for (AttributeMap aMap: attributes) {
                            if (affectedAttrs.contains(aMap.getAttribute())) {
                                map.removeAttributeMap(aMap);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new mutable set holding the levels selected directly plus the levels behind
     * selected hierarchy levels, each level once; update clears it when the attribute stops being
     * a star.
     */
    private Set<MdmDimensionLevel> getSelectedLevels()
    {
        Set ret = new HashSet();
        List<ULevelDO> lvlDOs = getDimensionDO().getLevelDOs();
        for (ULevelDO lvlDO : lvlDOs) {
            if (lvlDO.isSelected()) {
                ret.add(lvlDO.getLevel());
            }
        }

        List<UHierarchyDO> lvlHierDOs = m_dimensionDO.getHierarchyDOs();
        for (UHierarchyDO lvlHierDO: lvlHierDOs) {
            List<UHierarchyLevelDO> hierLevelDOs =
                lvlHierDO.getHierarchyLevelDOs();
            for (UHierarchyLevelDO hierLevelDO: hierLevelDOs) {
                if (hierLevelDO.isSelected()) {
                    MdmDimensionLevel lvl =
                        hierLevelDO.getLevelDO().getLevel();
                    if (!ret.contains(lvl)) {
                        ret.add(lvl);
                    }
                }
            }
        }
        return ret;
    }

    // Static Helper methods
    public static boolean IsStarAttribute(MdmBaseAttribute attribute)
    {
        // An attribute is a star attribute exactly when its object classifications include STAR,
        // the tag SetStarAttribute adds.
        return attribute.getObjectClassifications().contains("STAR");
    }

    public static boolean IsLevelStarAttribute(MdmBaseAttribute attribute)
    {
        // A null or empty group name means a plain attribute; any other name marks a level star
        // copy.
        String group = attribute.getAttributeGroupName(); 
        if (group != null && group.length() > 0)
            return true;
        return false;
    }

    public static boolean IsAttributeInGroup(MdmBaseAttribute attribute, 
                                             MdmBaseAttribute testAttribute)
    {
        // testAttribute is in attribute's group when its group name equals attribute's name
        // exactly; a null group name gives false.
        String group = testAttribute.getAttributeGroupName(); 
        if (group != null && group.equals(attribute.getName()))
            return true;
        return false;
    }

    public static void SetStarAttribute(MdmBaseAttribute attribute)
    {
        attribute.addObjectClassification("STAR");
    }

    public static void SetAttributeGroup(MdmBaseAttribute attribute, 
                                         MdmBaseAttribute starAttribute)
    {
        // Sets the copy's group name to the base attribute's name, the link that
        // IsAttributeInGroup checks.
        starAttribute.setAttributeGroupName(attribute.getName());
    }

    public static MdmDescriptionType GetAttributeNameDescriptionType() {
        // Returns a new description type named AttributeName on each call.
        return new MdmDescriptionType("AttributeName");
    }

    public static MdmDescriptionType GetAttributeTypeDescriptionType() {
        // Returns a new description type named AttributeType on each call.
        return new MdmDescriptionType("AttributeType");
    }
}
