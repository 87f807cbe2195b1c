/*
 * Reads and writes the table-column mappings of one primary dimension. There are three kinds: a
 * dimension-wide member map when the dimension has no levels, one member map per level, and
 * per-hierarchy maps that are either level maps or a solved value-hierarchy map. Child mapping
 * objects for levels, hierarchies and attribute projections are built lazily from the dimension
 * metadata and cached in fields until init clears them. Query methods such as isMappable,
 * getUnmapped, isNonColumnMapped and getSortedLevelDOs walk those cached children. update copies
 * edited column text from another instance into expressions, queries, join conditions and
 * attribute maps on the metadata, then passes control to the superclass update.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.GraphSort;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SQLDataType;

/**
 * Mapping data object for a primary dimension: it holds child mapping objects for levels,
 * hierarchies and attribute projections and the schema mapping type chosen by getMapType.
 */
public class UDimensionMapDO extends UModelMapDO {
  /**
   * Values for m_mappingType; getMapType picks between the star and snowflake values depending on
   * whether any hierarchy level map carries a join condition.
   */
  public static final int STAR_SCHEMA_MAPPING_TYPE = 1;

  public static final int SNOW_FLAKE_SCHEMA_MAPPING_TYPE = 2;

  public static final int DEGENERATIVE_SCHEMA_MAPPING_TYPE = 3;

  /**
   * Lazily built caches; null means not yet built, and init resets all three to null so the next
   * getter rebuilds them from the current metadata.
   */
  private List<ULevelMapDO> m_levelDOs;

  private List<UHierarchyMapDO> m_hierDOs;

  private List<UAttributeProjectionMapDO> m_attrProjDOs;

  /**
   * Created on the first getCubeJoinMapDO call and reused after that.
   */
  private UModelMapDO m_cubeJoinMapDO;

  /**
   * Read by update through getMappingType; only the snowflake value makes update write
   * parent-to-child join conditions on hierarchy level maps.
   */
  private int m_mappingType = STAR_SCHEMA_MAPPING_TYPE;

  /**
   * readMappings runs after the superclass constructor and reads the metadata object through
   * getDimension, which casts it to MdmPrimaryDimension, so obj is expected to be a primary
   * dimension.
   */
  public UDimensionMapDO(WorkspaceDO wdo, UModelMapDO ummdo, MdmObject obj) {
    super(wdo, ummdo, obj);
    readMappings();
  }

  /**
   * Wraps the dimension of the given UDimensionDO with no parent model map, in the same workspace.
   */
  public UDimensionMapDO(UDimensionDO uddo) {
    super(uddo.getWorkspaceDO(), null, uddo.getDimension());
    readMappings();
  }

  public MdmPrimaryDimension getDimension() {
    return (MdmPrimaryDimension) getMetadataObject();
  }

  /**
   * The native key counts as unique only for an AW organization whose unique-key prefix is
   * switched off. A null organization fails the instanceof test, so it also gives false.
   */
  public boolean isNativeKeyUnique() {
    PrimaryDimensionOrganization org = getDimension().getOrganization();
    if (org instanceof AWPrimaryDimensionOrganization) {
      AWPrimaryDimensionOrganization awOrg = (AWPrimaryDimensionOrganization) org;
      return !awOrg.getAddUniqueKeyPrefix();
    } else {
      // we ignore uniqueness of the native key for other organization types
      return false;
    }

  }

  /**
   * Returns true at the first hierarchy that is not a level hierarchy. With no hierarchies it
   * returns false.
   */
  public boolean isValueHierarchyDefined() {
    List hierDOs = getHierarchyDOs();
    Iterator it = hierDOs.iterator();
    while (it.hasNext()) {
      final UHierarchyMapDO hierDO = (UHierarchyMapDO) it.next();
      if (!hierDO.isLevelHierarchy())
        return true;
    }

    return false;
  }

  /**
   * The two tests are combined as an OR. For example, a dimension with a unique native key and
   * zero hierarchies and levels returns true even though it has no value hierarchy.
   */
  public boolean isMappableAtCube() {
    boolean canBeMappedAtCube = false;
    // If there is a value based hierarchy on this dimension, this dimension
    // can be mapped at the cube.
    if (isValueHierarchyDefined())
      canBeMappedAtCube = true;

    // If the native key is unique and there are no hierarchies or levels,
    // this can be mapped at the cube
    if (isNativeKeyUnique()
        && (getHierarchyDOs().size() == 0 && getLevelDOs().size() == 0)) {
      canBeMappedAtCube = true;
    }

    return canBeMappedAtCube;
  }

  /**
   * Checks run in order: first the flat dimension maps (only when there are no levels), then each
   * level, then each value hierarchy's own map, then every hierarchy's level maps. The first
   * non-column map found returns true.
   */
  public boolean isNonColumnMapped() {
    if (getLevelDOs().size() == 0 && isFlatNonColumnMapped()) {
      return true;
    }

    List lvlDOs = getLevelDOs();
    Iterator itlvlDO = lvlDOs.iterator();
    while (itlvlDO.hasNext()) {
      ULevelMapDO lvlDO = (ULevelMapDO) itlvlDO.next();
      if (lvlDO.isNonColumnMapped())
        return true;
    }

    List hierDOs = getHierarchyDOs();
    Iterator itHierDO = hierDOs.iterator();
    while (itHierDO.hasNext()) {
      UHierarchyMapDO hierDO = (UHierarchyMapDO) itHierDO.next();
      if (!hierDO.isLevelHierarchy() && hierDO.isNonColumnMapped())
        return true;
      // Now check each of the level maps
      List hierLvlDOs = hierDO.getHierarchyLevelDOs();
      Iterator itHierLvl = hierLvlDOs.iterator();
      while (itHierLvl.hasNext()) {
        UHierarchyLevelMapDO hierLvlDO = (UHierarchyLevelMapDO) itHierLvl
            .next();
        if (hierLvlDO.isNonColumnMapped())
          return true;
      }
    }

    return false;
  }

  /**
   * this is used when there is no dimension level definition,
   */
  public boolean isFlatNonColumnMapped() {
    // A map counts as non-column when isColumnExpression is false. Both the dimension maps and the
    // attribute projections are scanned, and empty lists give false.
    List list = getDimensionMaps();
	Iterator it = list.iterator();
      
    while (it.hasNext()) {
      UModelMapDO map = (UModelMapDO) it.next();
      if (!map.isColumnExpression()) {
        return true;
      }
    }
    List attrList = getAttributeProjectionDOs();
    it = attrList.iterator();
    while (it.hasNext()) {
      UAttributeProjectionMapDO attrPmDO = (UAttributeProjectionMapDO) it
          .next();
      if (!attrPmDO.isColumnExpression())
        return true;
    }
    return false;
  }

  /**
   * Orders levels using a topological sort of a graph with one vertex per level, where each
   * hierarchy adds an edge from each of its levels to the level listed after it. For example, a
   * hierarchy listing A, B, C adds edges (A,B) and (B,C) by vertex index. The result is always a
   * new list, so callers can change it without touching the cache.
   */
  public List<ULevelMapDO> getSortedLevelDOs() {
    final ArrayList<ULevelMapDO> levelList = new ArrayList<ULevelMapDO>();
    final int count = getLevelDOs().size();
    // With more than 40 levels the sort is skipped and the stored level order is returned.
    if (count > 40) {
      levelList.addAll(getLevelDOs());
      return levelList;
    }

    GraphSort g = new GraphSort();
    // arrList records vertex insertion order, so indexOf on a level name gives the vertex index
    // that addEdge takes.
    ArrayList<String> arrList = new ArrayList<String>();

    // Add Vertex : Level name
    {
      String levName;
      ULevelMapDO levMapDO;
      Iterator it = getLevelDOs().iterator();
      while (it.hasNext()) {
        levMapDO = (ULevelMapDO) it.next();
        levName = levMapDO.getName();
        arrList.add(levName);
        g.addVertex(levName);
      }
    }

    // Add Edges from the non-default hierarchies first and from the default
    // hierarchy last
    {
      // Edges from the default hierarchy are added after all the others, so it is handled last.
      ArrayList<UHierarchyMapDO> hierList = new ArrayList<UHierarchyMapDO>();
      UHierarchyMapDO defHier = null;

      Iterator it = getHierarchyDOs().iterator();
      while (it.hasNext()) {
        UHierarchyMapDO hierMapDO = (UHierarchyMapDO) it.next();
        if (!hierMapDO.isDefault()) {
          hierList.add(hierMapDO);
        } else {
          defHier = hierMapDO;
        }
      }

      if (defHier != null)
        hierList.add(defHier);

      it = hierList.iterator();
      while (it.hasNext()) {
        UHierarchyMapDO hierMapDO = (UHierarchyMapDO) it.next();
        Iterator itLvl = hierMapDO.getHierarchyLevelDOs().iterator();
        // prevLev is reset for each hierarchy, so no edge links the last level of one hierarchy to
        // the first level of the next.
        String prevLev = null;
        while (itLvl.hasNext()) {
          UHierarchyLevelMapDO uLvlmapDO = (UHierarchyLevelMapDO) itLvl.next();
          String currentLev = uLvlmapDO.getLevelName();
          if (prevLev != null) {
            int currLevIndex = arrList.indexOf(currentLev);
            int prevLevIndex = arrList.indexOf(prevLev);
            g.addEdge(prevLevIndex, currLevIndex);
          }
          prevLev = currentLev;
        }

      }
    }

    // Sort the graph in an acceptable topological order.
    String[] sortedOrder = (String[]) g.topologicalSort();

    // If sorted order is not possible, return default order.
    if (sortedOrder == null) {
      // A null sort result falls back to the stored level order.
      levelList.addAll(getLevelDOs());
      return levelList;
    }

    // Use the sorted order to sort the level DO's
    {
      // For each sorted name, the first level with that name is appended. The loop that follows
      // then appends, in stored order, any level that was not placed, so every level appears in
      // the result.
      for (int i = 0; i < sortedOrder.length; i++) {
        String levName = (String) sortedOrder[i];
        ULevelMapDO levMapDO;
        Iterator it = getLevelDOs().iterator();
        while (it.hasNext()) {
          levMapDO = (ULevelMapDO) it.next();
          if (levMapDO.getName().equals(levName)) {
            levelList.add(levMapDO);
            break;
          }
        }

      }

      Iterator it = getLevelDOs().iterator();
      while (it.hasNext()) {
        ULevelMapDO levMapDO = (ULevelMapDO) it.next();
        if (!levelList.contains(levMapDO))
          levelList.add(levMapDO);
      }
    }
    return levelList;
  }

  /**
   * Builds one projection per dimension attribute on the first call. A projection's column is
   * pre-filled from the member list map's attribute map for the same attribute object (matched by
   * ==), but only when that map's expression is a column expression. Other expression kinds leave
   * the column unset.
   */
  public List<UAttributeProjectionMapDO> getAttributeProjectionDOs() {
    if (m_attrProjDOs == null) {
      final MdmPrimaryDimension md = getDimension();
      final List attrList = md.getAttributes();
      m_attrProjDOs = new ArrayList<UAttributeProjectionMapDO>();
      Iterator iter = attrList.iterator();
      while (iter.hasNext()) {
        final MdmAttribute attr = (MdmAttribute) iter.next();
        final UAttributeProjectionMapDO attrPMDO = new UAttributeProjectionMapDO(
            getWorkspaceDO(), this, attr);
        m_attrProjDOs.add(attrPMDO);
        // need to set the value of the target object if there is an expression
        // map available.
        final MemberListMap mlmp = md.getMemberListMap();
        List<AttributeMap> attrMaps = null;
        if (mlmp != null) {
          attrMaps = mlmp.getAttributeMaps();
        }

        if (attrMaps != null) {
          for (Iterator<AttributeMap> iterator = attrMaps.iterator(); iterator
              .hasNext();) {
            final AttributeMap attrMap = iterator.next();
            if (attr == attrMap.getAttribute()) {
              final Expression e = attrMap.getExpression();
              if (e instanceof ColumnExpression) {
                final ColumnExpression ce = (ColumnExpression) e;
                attrPMDO.setColumn(ce.toSyntax());
              }
            }
          }
        }
      }
    }
    return m_attrProjDOs;
  }

  /**
   * If getDimension returns null, the cache stays null and null is returned. The next call tries
   * to build it again.
   */
  public List<ULevelMapDO> getLevelDOs() {
    if (m_levelDOs == null) {
      if (getDimension() != null) {
        List<MdmDimensionLevel> mdlList = (List<MdmDimensionLevel>) (List) getDimension()
            .getDimensionLevels();
        m_levelDOs = new ArrayList<ULevelMapDO>();
        Iterator<MdmDimensionLevel> it = mdlList.iterator();
        while (it.hasNext()) {
          ULevelMapDO mapDo = new ULevelMapDO(this, (MdmDimensionLevel) it
              .next());
          m_levelDOs.add(mapDo);
        }
      }
    }
    return m_levelDOs;
  }

  /**
   * One UHierarchyMapDO per hierarchy, in the order the dimension returns them, cached until init.
   */
  public List<UHierarchyMapDO> getHierarchyDOs() {
    if (m_hierDOs == null) {
      List<MdmHierarchy> list = (List<MdmHierarchy>) getDimension()
          .getHierarchies();
      m_hierDOs = new ArrayList<UHierarchyMapDO>();
      Iterator<MdmHierarchy> it = list.iterator();
      while (it.hasNext()) {
        UHierarchyMapDO mapDO = new UHierarchyMapDO(this, (MdmHierarchy) it
            .next());
        m_hierDOs.add(mapDO);
      }
    }
    return m_hierDOs;
  }

  /**
   * Returns a new empty list on every call.
   */
  public List<UAttributeMapDO> getAttributeDOs() {
    List<UAttributeMapDO> list = new ArrayList<UAttributeMapDO>();
    return list;
  }

  /**
   * Starts as star and switches to snowflake when any hierarchy level map has a join condition.
   * The break only ends the scan of the current hierarchy, and later hierarchies cannot change the
   * value back. The result is also stored, so getMappingType reflects the last call.
   */
  public int getMapType() {
    int mappingType = STAR_SCHEMA_MAPPING_TYPE;
    for (UHierarchyMapDO hierMapDO : getHierarchyDOs()) {
      for (UHierarchyLevelMapDO hierLevelMapDO : hierMapDO
          .getHierarchyLevelDOs()) {
        HierarchyLevelMap hlMap = hierLevelMapDO.getHierarchyLevel()
            .getHierarchyLevelMap();
        if (hlMap != null && hlMap.getJoinCondition() != null) {
          mappingType = SNOW_FLAKE_SCHEMA_MAPPING_TYPE;
          break;
        }
      }
    }
    setMappingType(mappingType);
    return mappingType;
  }

  public int getMappingType() {
    return m_mappingType;
  }

  public void setMappingType(int type) {
    m_mappingType = type;
  }

  public void setUpdateMappings(boolean update) {
  }

  /**
   * Example: one level and no hierarchies fails the second test. A dimension with no levels and no
   * hierarchies whose native key is unique passes all three tests and returns true.
   */
  public boolean isMappable() {
    // If there are no levels defined on the dimension and the native key is
    // not unique, return false.
    if (getLevelDOs().size() == 0 && !isNativeKeyUnique())
      return false;

    // If there are no hierarchies and there is at least one level, return
    // false.
    if (getHierarchyDOs().size() == 0 && getLevelDOs().size() > 0)
      return false;

    // If the native key is not unique and any hierarchy has no levels,
    // return false.
    if (!isNativeKeyUnique()) {
      for (UHierarchyMapDO hmDO : getHierarchyDOs()) {
        if (hmDO.getHierarchyLevelDOs().size() == 0) {
          return false;
        }
      }
    }

    return true;
  }

  public void deleteMappings() {
  }

  public List getLevelDOsNotInHierarchy() {
    List arrList = new ArrayList();
    return arrList;
  }

  public boolean isMapped() {
    Set<MdmObject> notMapped = getUnmapped();
    // Mapped means getUnmapped(false) found no metadata object lacking a map.
    return notMapped.size() == 0 ? true : false;
  }

  public Set<MdmObject> getUnmapped() {
    return getUnmapped(false);
  }

  /**
   * Collects metadata objects that have no map, in a set so an object added twice appears once.
   * When isLvlNotInHier is set, it first adds levels that belong to no hierarchy and have no
   * member list map. It then checks the dimension itself (when it has no levels or hierarchies),
   * each value hierarchy without a solved map, and each hierarchy level without a level map.
   */
  public Set<MdmObject> getUnmapped(boolean isLvlNotInHier) {
    final Set<MdmObject> notMappedSet = new HashSet<MdmObject>();

    // get level of this dimension that are not in any of the hierarchies
    if (isLvlNotInHier) {
      if (getLevelDOs().size() > 0) {
        for (final ULevelMapDO ulmdo : getLevelDOs()) {
          boolean hierContainsLevel = false;
          final Iterator itRollUpHier = getHierarchyDOs().iterator();
          // The labelled break leaves both loops as soon as a hierarchy that uses this level is
          // found.
          label1: while (itRollUpHier.hasNext()) {
            final Iterator itHierLvlMapDO = ((UHierarchyMapDO) itRollUpHier
                .next()).getHierarchyLevelDOs().iterator();
            while (itHierLvlMapDO.hasNext()) {
              final UHierarchyLevelMapDO uhlmapDO = (UHierarchyLevelMapDO) itHierLvlMapDO
                  .next();
              // A level belongs to a hierarchy when the hierarchy level's level DO equals this
              // level DO.
              if (uhlmapDO.getLevelDO().equals(ulmdo)) {
                hierContainsLevel = true;
                break label1;
              }
            }
          }
          if (!hierContainsLevel) {
            final MdmDimensionLevel level = ulmdo.getLevel();
            if (level.getMemberListMap() == null) {
              notMappedSet.add(level);
            }
          }

        }
      }
    }

    if (getHierarchyDOs().size() == 0) {
      if (getLevelDOs().size() > 0) {
        // With no hierarchies and the flag set, the first block has already added these same
        // levels, because no level can be in a hierarchy. The flag check keeps that work from
        // being repeated.
        if (!isLvlNotInHier) {

          for (final ULevelMapDO ulmdo : getLevelDOs()) {
            final MdmDimensionLevel level = ulmdo.getLevel();
            if (level.getMemberListMap() == null) {
              notMappedSet.add(level);
            }
          }
        }

      } else {
        // A dimension with no levels and no hierarchies is itself unmapped when it lacks a member
        // list map.
        if (getDimension().getMemberListMap() == null) {
          notMappedSet.add(getDimension());
        }
      }
    }

    final Iterator itHierarchyDO = getHierarchyDOs().iterator();
    while (itHierarchyDO.hasNext()) {
      final UHierarchyMapDO hierDO = (UHierarchyMapDO) itHierarchyDO.next();
      if (!hierDO.isLevelHierarchy()
          && hierDO.getValueHierarchy().getSolvedHierarchyMap() == null) {
        notMappedSet.add(hierDO.getHierarchy());
      }
      final Iterator itHierLevel = hierDO.getHierarchyLevelDOs().iterator();
      while (itHierLevel.hasNext()) {
        final UHierarchyLevelMapDO hierLevDO = (UHierarchyLevelMapDO) itHierLevel
            .next();
        if (hierLevDO.getHierarchyLevel().getHierarchyLevelMap() == null) {
          notMappedSet.add(hierLevDO.getHierarchyLevel());
        }
      }
    }
    return notMappedSet;
  }

  /**
   * Writes the edited mappings in three passes: the level-less dimension map, each level's member
   * map, and each hierarchy's maps, followed by the superclass update. The first pass checks only
   * the level count of newmap but reads the dimension maps and attribute projections of this
   * object.
   */
  public void update(Connection con, DataObject newObject) throws Exception {
    UDimensionMapDO newmap = (UDimensionMapDO) newObject;
    String newcolumn = null;

    if (newmap.getLevelDOs().size() == 0) {
      List dmapsNew = getDimensionMaps();

      if (dmapsNew.size() > 0) {
        UModelMapDO mapDONew = (UModelMapDO) dmapsNew.get(0);
        newcolumn = mapDONew.getColumn();
        // An empty key column removes the whole dimension member list map, including its attribute
        // maps.
        if ((newcolumn == null) || (newcolumn.length() == 0)) {
          MemberListMap memberMap = getDimension().getMemberListMap();
          if (memberMap != null) {
            getDimension().setMemberListMap(null);
          }
        } else {
          MemberListMap memberMap = getDimension().findOrCreateMemberListMap();
          Expression expr = getExpression(newcolumn);
          memberMap.setKeyExpression(expr);
          // Only a column expression provides a query. For other expression kinds the member map
          // keeps whatever query it already had.
          if (expr instanceof ColumnExpression) {
            ColumnExpression ce = (ColumnExpression) expr;
            Query query = ce.getQuery();
            memberMap.setQuery(query);
          }
          List attrsNew = getAttributeProjectionDOs();
          Iterator itattrNew = attrsNew.iterator();
          while (itattrNew.hasNext()) {
            UAttributeProjectionMapDO attrmapDONew = (UAttributeProjectionMapDO) itattrNew
                .next();

            String colname = attrmapDONew.getColumn();
            MdmBaseAttribute attr = (MdmBaseAttribute) attrmapDONew
                .getAttribute();
            // A non-empty attribute column creates or updates that attribute's map. An empty
            // column removes it.
            if (colname != null && colname.length() > 0) {
              AttributeMap amap = memberMap
                  .findOrCreateAttributeMap((MdmBaseAttribute) attrmapDONew
                      .getAttribute());
              amap.setAttribute((MdmBaseAttribute) attrmapDONew.getAttribute());
              Expression attrExpr = getExpression(colname);
              amap.setExpression(attrExpr);
            } else {
              DeleteAttributeMap(memberMap, attr);
            }
          }
        }
      }
    }

    List lvls = newmap.getLevelDOs();
    Iterator itlvls = lvls.iterator();
    while (itlvls.hasNext()) {
      ULevelMapDO levelDO = (ULevelMapDO) itlvls.next();
      List dmaps = levelDO.getDimensionMaps();
      if (dmaps.size() > 0) {
        UModelMapDO mapDO = (UModelMapDO) dmaps.get(0);
        String column = mapDO.getColumn();

        // Unlike the dimension pass, an empty level key column only clears the key expression and
        // keeps the member list map. A level with no dimension maps at all loses the map entirely.
        if ((column == null) || (column.length() == 0)) {
          MemberListMap memberMap = levelDO.getLevel().getMemberListMap();
          if (memberMap != null) {
            ((MemberListMap) memberMap).setKeyExpression(null);
          }
        } else {
          // Memberlistmap should be found or created at level not at the
          // dimension level.
          MemberListMap memberMap = levelDO.getLevel()
              .findOrCreateMemberListMap();
          Expression expr = getExpression(column);
          memberMap.setKeyExpression(expr);
          if (expr instanceof ColumnExpression) {
            ColumnExpression ce = (ColumnExpression) expr;
            Query query = ce.getQuery();
            memberMap.setQuery(query);
          }
          List attrs = levelDO.getAttributeProjectionDOs();
          Iterator itattr = attrs.iterator();
          while (itattr.hasNext()) {
            UAttributeProjectionMapDO attrDO = (UAttributeProjectionMapDO) itattr
                .next();
            String colname = attrDO.getColumn();
            MdmBaseAttribute attr = (MdmBaseAttribute) attrDO.getAttribute();
            if (colname != null && colname.length() > 0) {
              AttributeMap amap = memberMap.findOrCreateAttributeMap(attr);
              amap.setAttribute((MdmBaseAttribute) attrDO.getAttribute());
              Expression attrExpr = getExpression(colname);
              amap.setExpression(attrExpr);
            } else {
              DeleteAttributeMap(memberMap, attr);
            }
          }
        }
      } else {
        levelDO.getLevel().setMemberListMap(null);
      }
    }

    List hiers = newmap.getHierarchyDOs();
    Iterator itHier = hiers.iterator();
    while (itHier.hasNext()) {
      UHierarchyMapDO hierDO = (UHierarchyMapDO) itHier.next();
      String hiercolumn = null;
      String parentColumn = null;
      HierarchyLevelMap levelmap = null;
      // Value hierarchies are handled entirely by setValueHierarchyMap. Level hierarchies walk
      // their levels in order, carrying the previous level's key column and level map forward.
      if (!hierDO.isLevelHierarchy()) {
        // for HybridHierarchy
        setValueHierarchyMap(hierDO);

      } else {
        String previousColumn = null;
        HierarchyLevelMap previousLevelMap = null;
        List lvlDOs = hierDO.getHierarchyLevelDOs();
        Iterator itHierLvls = lvlDOs.iterator();
        while (itHierLvls.hasNext()) {
          UHierarchyLevelMapDO lvlDO = (UHierarchyLevelMapDO) itHierLvls.next();
          levelmap = null;
          List dmaps = lvlDO.getDimensionMaps();
          // Each hierarchy level must have at least one dimension map; otherwise get(0) throws
          // IndexOutOfBoundsException.
          UModelMapDO mapDO = (UModelMapDO) dmaps.get(0);
          hiercolumn = mapDO.getColumn();
          if ((hiercolumn == null) || (hiercolumn.length() == 0)) {
            levelmap = lvlDO.getHierarchyLevel().getHierarchyLevelMap();
            if (levelmap != null) {
              lvlDO.getHierarchyLevel().setHierarchyLevelMap(null);
            }
          } else {
			if (levelmap == null)
                levelmap = lvlDO.getHierarchyLevel().findOrCreateHierarchyLevelMap();
      
            levelmap.setKeyExpression(getExpression(hiercolumn));
            // The query taken from the new key expression is also given to the previous level's
            // map when that map has none. For example, if level A's map has no query and level B's
            // column yields query Q, A's map also gets Q.
            Query query = extractQuery(levelmap.getKeyExpression(), true);
            levelmap.setQuery(query);
            if (previousLevelMap != null
                && previousLevelMap.getQuery() == null) {
              previousLevelMap.setQuery(query);
            }
          }

          // In snowflake mode, the parent column of this level is joined by equality to the
          // previous level's key column. The first level has no previous column, so it receives a
          // join condition only through clearing. The parent map list must be non-empty, for the
          // same reason as the key map list.
          if (getMappingType() == SNOW_FLAKE_SCHEMA_MAPPING_TYPE) {
            List pdims = lvlDO.getDimensionParentMaps();
            UModelMapDO pmapDO = (UModelMapDO) pdims.get(0);
            parentColumn = pmapDO.getColumn();
            if ((parentColumn == null) || (parentColumn.length() == 0)) {
              levelmap = lvlDO.getHierarchyLevel().getHierarchyLevelMap();
              if (levelmap != null) {
                levelmap.setJoinCondition(null);
              }
            } else if ((previousColumn != null)
                && (previousColumn.length() != 0)) {
              Condition cond = getEQCondition(parentColumn, previousColumn);
              if (cond != null) {
                if (levelmap == null)
                  lvlDO.getHierarchyLevel().findOrCreateHierarchyLevelMap();

                // The map is fetched again after findOrCreate so that levelmap is non-null before
                // the join condition is set.
                levelmap = lvlDO.getHierarchyLevel().getHierarchyLevelMap();
                levelmap.setJoinCondition(cond);
              }
            }
          }

          List attrs = lvlDO.getAttributeProjectionDOs();
          Iterator itattr = attrs.iterator();
          while (itattr.hasNext()) {
            UAttributeProjectionMapDO attrDO = (UAttributeProjectionMapDO) itattr
                .next();
            String colname = attrDO.getColumn();
            MdmBaseAttribute attr = (MdmBaseAttribute) attrDO.getAttribute();
            // Any level with at least one attribute projection ends this loop with a hierarchy
            // level map, even when its key column was empty and its map was removed above.
            if (levelmap == null)
              levelmap = lvlDO.getHierarchyLevel().findOrCreateHierarchyLevelMap();

            if (colname != null && colname.length() > 0) {
              AttributeMap amap = levelmap.findOrCreateAttributeMap(attr);
              amap.setAttribute(attr);
              Expression attrExpr = getExpression(colname);
              amap.setExpression(attrExpr);

              // When the workspace auto-manages star attributes, every attribute of the dimension
              // level that is in the same group as attr gets the same expression. Its SQL data
              // type is then replaced by the type that GetDataTypeForExpression derives from the
              // original type and that expression over the connection.
              if (this.getWorkspaceDO().isAutoManageStarAttribute()) {
                if (UAttributeDO.IsStarAttribute(attr)) {
                  MdmDimensionLevel lvl = lvlDO.getHierarchyLevel()
                      .getDimensionLevel();
                  List attrsInGroup = (List) lvl.getAttributes();
                  for (Iterator it1 = attrsInGroup.iterator(); it1.hasNext();) {
                    MdmBaseAttribute mba = (MdmBaseAttribute) it1.next();
                    if (UAttributeDO.IsAttributeInGroup(attr, mba)) {
                      AttributeMap aMap = levelmap
                          .findOrCreateAttributeMap(mba);
                      aMap.setAttribute(mba);
                      aMap.setExpression(getExpression(colname));
                      String originalDataType = mba.getSQLDataType()
                          .getSQLText();
                      String dataType = GetDataTypeForExpression(
                          this.getConnection(), originalDataType,
                          getExpression(colname));

                      mba.setSQLDataType(new SQLDataType(dataType));
                    }
                  }
                }
              }
            } else {
              DeleteAttributeMap(levelmap, attr);
              if (this.getWorkspaceDO().isAutoManageStarAttribute()) {
                if (UAttributeDO.IsStarAttribute(attr)) {
                  MdmDimensionLevel lvl = lvlDO.getHierarchyLevel()
                      .getDimensionLevel();
                  List attrsInGroup = (List) lvl.getAttributes();
                  for (Iterator it1 = attrsInGroup.iterator(); it1.hasNext();) {
                    MdmBaseAttribute mba = (MdmBaseAttribute) it1.next();
                    if (UAttributeDO.IsAttributeInGroup(attr, mba)) {
                      // The attribute maps are copied before removal, so the loop walks a snapshot
                      // rather than the list being changed.
                      List lvlAttr = new ArrayList();
                      lvlAttr.addAll(levelmap.getAttributeMaps());
                      for (Iterator it2 = lvlAttr.iterator(); it2.hasNext();) {
                        AttributeMap aMap = (AttributeMap) it2.next();
                        if (((Object) aMap.getAttribute()).equals(mba)) {
                          levelmap.removeAttributeMap(aMap);
                        }
                      }
                    }
                  } // end of attributesingroup
                } // end of isStarAttribute
              } // end of isAutomanageStarattirbute
            }
          }
          // These are updated after every level, including ones with an empty column. An
          // empty-column level therefore leaves the next level without a previous column to join
          // to.
          previousColumn = hiercolumn;
          previousLevelMap = levelmap;
        }
      }
    }
    // The superclass update runs only after all dimension, level and hierarchy maps have been
    // written.
    super.update(con, newmap);

  }

  public Object clone() throws CloneNotSupportedException {
    final UDimensionMapDO d = (UDimensionMapDO) super.clone();
    // ArrayList.clone is shallow: the clone gets its own lists to add to or remove from, but both
    // objects share the same child mapping objects.
    d.m_levelDOs = m_levelDOs == null ? null : (List) ((ArrayList) m_levelDOs).clone();
    d.m_hierDOs = m_hierDOs == null ? null : (List) ((ArrayList) m_hierDOs).clone();
    d.m_mappingType = m_mappingType;
    return d;
  }

  /**
   * Clears the cached children so the getters rebuild them from the current metadata, then adds
   * the flat dimension maps again through readMappings.
   */
  public void init() {
    super.init();
    m_levelDOs = null;
    m_hierDOs = null;
    m_attrProjDOs = null;
    readMappings();
  }

  /**
   * Writes the key column, the parent column and the attribute columns of a value hierarchy into
   * its solved map, creating the map on demand whenever a non-empty column needs it. Empty columns
   * clear the matching expression, or remove the first attribute map for that attribute.
   */
  private void setValueHierarchyMap(UHierarchyMapDO hierDO) {
    if (!hierDO.isLevelHierarchy()) {
      MdmValueHierarchy valueHier = hierDO.getValueHierarchy();
      List dmaps1 = hierDO.getDimensionMaps();

      SolvedValueHierarchyMap valuemap = null;

      if (dmaps1.size() > 0) {
        UModelMapDO mapDO = (UModelMapDO) dmaps1.get(0);
        String column = mapDO.getColumn();
        if ((column == null) || (column.length() == 0)) {

          valuemap = valueHier.getSolvedHierarchyMap();
          if (valuemap != null) {
            valuemap.setKeyExpression(null);
            valuemap.setQuery(null);
          }
        } else {
          valuemap = valueHier.findOrCreateSolvedValueHierarchyMap();
          valuemap.setKeyExpression(getExpression(column));
          // As with member maps, only a column expression provides a query.
          if (valuemap.getKeyExpression() instanceof ColumnExpression) {
            ColumnExpression ce = (ColumnExpression) valuemap
                .getKeyExpression();
            Query query = ce.getQuery();
            valuemap.setQuery(query);
          }
        }
      }

      List pdims1 = hierDO.getDimensionParentMaps();
      if (pdims1.size() > 0) {
        UModelMapDO pmapDO = (UModelMapDO) pdims1.get(0);
        String parentColumn = pmapDO.getColumn();
        if ((parentColumn == null) || (parentColumn.length() == 0)) {

          valuemap = valueHier.getSolvedHierarchyMap();
          if (valuemap != null) {
            valuemap.setParentKeyExpression(null);
          }
        } else {
          valuemap = valueHier.findOrCreateSolvedValueHierarchyMap();
          valuemap.setParentKeyExpression(getExpression(parentColumn));
        }
      }

      List attrs = hierDO.getAttributeProjectionDOs();
      Iterator itattr = attrs.iterator();
      while (itattr.hasNext()) {
        UAttributeProjectionMapDO attrDO = (UAttributeProjectionMapDO) itattr
            .next();

        String colname = attrDO.getColumn();
        MdmBaseAttribute attr = (MdmBaseAttribute) attrDO.getAttribute();
        if (colname != null && colname.length() > 0) {
          valuemap = valueHier.findOrCreateSolvedValueHierarchyMap();
          AttributeMap amap = valuemap
              .findOrCreateAttributeMap((MdmBaseAttribute) attrDO
                  .getAttribute());
          amap.setAttribute(attr);
          Expression attrExpr = getExpression(colname);
          amap.setExpression(attrExpr);
        } else {
          valuemap = valueHier.getSolvedHierarchyMap();
          if (valuemap != null) {
            List amaps = valuemap.getAttributeMaps();
            if (amaps != null) {
              for (Iterator it = amaps.iterator(); it.hasNext();) {
                AttributeMap amap = (AttributeMap) it.next();
                if (((Object) amap.getAttribute()).equals(attr)) {
                  valuemap.removeAttributeMap(amap);
                  break;
                }
              }
            }
          }
        }

      }

      // The solved map is dropped once both key and parent key expressions are null, even if it
      // still holds attribute maps. For example, empty key and parent columns remove the map
      // regardless of any attribute columns.
      valuemap = valueHier.getSolvedHierarchyMap();
      if (valuemap != null && valuemap.getKeyExpression() == null
          && valuemap.getParentKeyExpression() == null) {
        valueHier.setSolvedHierarchyMap(null);
      }
    }
  }

  /**
   * Seeds dimension maps only for a dimension with no levels. A missing key expression adds an
   * empty "Member" map. A column key adds a "Member" map whose column list holds one
   * "MemberColumn" map carrying the key syntax. Any other kind of key expression adds no map.
   */
  private void readMappings() {
    MdmPrimaryDimension dim = getDimension();

    if (dim.getDimensionLevels().size() != 0) {
      return;
    }

    MemberListMap memberListMap = dim.getMemberListMap();
    Expression keyExpression = null;
    if (memberListMap != null) {
      keyExpression = memberListMap.getKeyExpression();
    }
    if (keyExpression == null) {
      UModelMapDO aw = new UModelMapDO(getWorkspaceDO(), this, "Member");
      addDimensionMap(aw);
    } else if (keyExpression instanceof ColumnExpression) {
      ColumnExpression ce = (ColumnExpression) keyExpression;
      String key = ce.toSyntax();

      UModelMapDO level = new UModelMapDO(getWorkspaceDO(), this,
          "MemberColumn");
      level.setColumn(key);

      UModelMapDO map = new UModelMapDO(getWorkspaceDO(), this, "Member");
      List<UModelMapDO> maps = new ArrayList<UModelMapDO>();
      maps.add(level);
      map.setColumn(maps);

      addDimensionMap(map);

    }
  }

  /**
   * Removes each attribute map whose attribute equals attr. A null map is ignored.
   */
  private static void DeleteAttributeMap(DimensionMap memberMap,
      MdmBaseAttribute attr) {
    if (memberMap != null) {
      List aMapList = memberMap.getAttributeMaps();
      for (Iterator it = aMapList.iterator(); it.hasNext();) {
        AttributeMap am = (AttributeMap) it.next();
        if (((Object) am.getAttribute()).equals(attr))
          memberMap.removeAttributeMap(am);
      }
    }
  }

  /**
   * The label comes from the CUBE.MAP.JOIN.COND resource string, and the same instance is returned
   * on every later call.
   */
  public UModelMapDO getCubeJoinMapDO() {
    if (m_cubeJoinMapDO == null) {
      m_cubeJoinMapDO = new UCubeDimJoinMapDO(getWorkspaceDO(), this,
          ResourceUtils.getString("CUBE.MAP.JOIN.COND"));
    }
    return m_cubeJoinMapDO;
  }
}
