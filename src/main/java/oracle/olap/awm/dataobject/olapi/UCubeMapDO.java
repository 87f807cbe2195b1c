/*
 * Wraps a cube's mapping metadata as an editable object, with per-measure and per-dimension child
 * objects that are built lazily and cached. The read methods scan every cube map of the cube and
 * every measure or dimensionality map within it. Each matching expression or join condition
 * becomes a UModelMapDO whose column is that item's syntax string. update works the other way: it
 * reads the column strings held by another UCubeMapDO's children and writes them into the cube's
 * first cube map, creating one if none exists, and removes maps whose column sets are empty. It
 * then drops cube maps left holding nothing, calls the superclass update and calls reset, so the
 * child lists are rebuilt from the changed metadata.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

public class UCubeMapDO extends UModelMapDO
{
  /**
   * Cache filled by the first getMeasureDOs call and cleared by reset; the next field follows the
   * same pattern for getDimensionDOs.
   */
  private List<UMeasureMapDO> m_measureDOs;
  private List<UDimensionMapDO> m_dimensionDOs;
  /**
   * Set by getDimensionLevelMaps and getMeasureMaps whenever a scanned expression is not a
   * ColumnExpression, a null expression included, and cleared only by reset.
   */
  private boolean nonColumnMap;

  /**
   * The cube becomes the metadata object that getCube casts back, and the parent is null.
   */
  public UCubeMapDO(UCubeDO ucdo)
  {
    super(ucdo.getWorkspaceDO(), null, ucdo.getCube());
  }
  
  public MdmCube getCube()
  {
    return (MdmCube) getMetadataObject();
  }
  
  /**
   * Builds one UDimensionMapDO per dimensionality entry, in the cube's dimensionality order, only
   * on the first call; later calls return the same list until reset, so dimensionality changes
   * made in between are not seen.
   */
  public List<UDimensionMapDO> getDimensionDOs()
  {
    if (m_dimensionDOs == null)
    {
      m_dimensionDOs = new ArrayList<UDimensionMapDO>();
    
      List<MdmDimensionality> dimensionality = getCube().getDimensionality();
      for(MdmDimensionality dim : dimensionality)
      {
        MdmDimension dimension = dim.getDimension();
        UDimensionMapDO udmdo = new UDimensionMapDO(getWorkspaceDO(), this, dimension);
        m_dimensionDOs.add(udmdo);
      }
    }

    return m_dimensionDOs;
  }
  
  /**
   * Same lazy pattern as getDimensionDOs, except that derived measures are left out, so every
   * child wraps a non-derived measure.
   */
  public List<UMeasureMapDO> getMeasureDOs()
  {
    if (m_measureDOs == null)
    {
      List measures = getCube().getMeasures();
      m_measureDOs = new ArrayList<UMeasureMapDO>();
      
      for (Iterator it=measures.iterator(); it.hasNext();)
      {
        MdmMeasure measure = (MdmMeasure) it.next();
        if (!(measure instanceof MdmDerivedMeasure))
        {
          UMeasureMapDO ummdo = new UMeasureMapDO(getWorkspaceDO(), this, measure);
          m_measureDOs.add(ummdo);
        }
      }
    }
    
    return m_measureDOs;
  }

  /**
   * Collects, for the dimension of udmdo, one entry per dimensionality map with a non-null
   * expression, taken from all cube maps. A map whose mapped dimension is a dimension level, or a
   * hierarchy level standing for one, is kept only when ulmdo equals that level. A map with no
   * mapped dimension is kept for any ulmdo. For example, two cube maps, each holding an unmapped
   * dimensionality map for the dimension, give two entries.
   */
  public List getDimensionLevelMaps(UDimensionMapDO udmdo, ULevelMapDO ulmdo)
  {
    ArrayList list = new ArrayList();
    
    Iterator it1 = getCube().getCubeMaps().iterator();
    while (it1.hasNext())
    {
      CubeMap cubeMap = (CubeMap) it1.next();
      List<CubeDimensionalityMap> dimMaps = cubeMap.getDimensionalityMaps();
      Iterator it = dimMaps.iterator();
      while (it.hasNext())
      {
        CubeDimensionalityMap dimMap = (CubeDimensionalityMap) it.next();
        MdmDimension dimension = dimMap.getDimensionality().getDimension();
        if (udmdo.getDimension().equals(dimension))
        {
          MdmDimension mapDimension = dimMap.getMappedDimension();

          if (mapDimension != null)
          {
            MdmDimensionLevel level = null;
            if (mapDimension instanceof MdmDimensionLevel)
            {
              level = (MdmDimensionLevel) mapDimension;
            }
            if (mapDimension instanceof MdmHierarchyLevel)
            {
              level = ((MdmHierarchyLevel) mapDimension).getDimensionLevel();
            }
            if (level != null && !ulmdo.equals(level))
              continue;
          }
          
          Expression expr = dimMap.getExpression();
          // A null expression also fails this instanceof test, so it sets the flag too.
          if (! (expr instanceof ColumnExpression))
            nonColumnMap = true;
          if (expr != null )
          {
            String mapCondition = expr.toSyntax();
            UModelMapDO ulmdo1 = new UModelMapDO(getWorkspaceDO(), udmdo, udmdo.getDimension());
            ulmdo1.setColumn(mapCondition);
            list.add(ulmdo1);
          }
        }
      }
    }
    
    return list;
  }

  /**
   * Adds one entry per dimensionality map of the dimension, across all cube maps, even when that
   * map has no join condition; in that case setColumn is simply not called.
   */
  public List<UModelMapDO> getJoinCondition(UDimensionMapDO udmdo)
  {
    List list = new ArrayList();
    Iterator it1 = getCube().getCubeMaps().iterator();
    while (it1.hasNext())
    {
      CubeMap cubeMap = (CubeMap) it1.next();
      List<CubeDimensionalityMap> dimMaps = cubeMap.getDimensionalityMaps();
      Iterator it = dimMaps.iterator();
      while (it.hasNext())
      {
        CubeDimensionalityMap dimMap = (CubeDimensionalityMap) it.next();
        MdmDimension dimension = dimMap.getDimensionality().getDimension();
        if (udmdo.getDimension().equals(dimension))
        {
          Condition joinCondition = dimMap.getJoinCondition();
          
          UModelMapDO udmdo1 = new UModelMapDO(getWorkspaceDO(), udmdo, "");
          if (joinCondition != null)
            udmdo1.setColumn(joinCondition.toSyntax());
          list.add(udmdo1);
        }
      }
    }
    
    return list;
  }


  /**
   * Collects the measure maps of every cube map whose measure is the very object held by ummdo,
   * compared by identity rather than equals, each wrapped with its expression syntax as the
   * column.
   */
  public List<UModelMapDO> getMeasureMaps(UMeasureMapDO ummdo)
  {
    List list = new ArrayList();
    
          Iterator it1 = getCube().getCubeMaps().iterator();
          while (it1.hasNext())
          {
            CubeMap cubeMap = (CubeMap) it1.next();
            List<MeasureMap> measureMaps = cubeMap.getMeasureMaps();
                  
            Iterator it = measureMaps.iterator();
            while (it.hasNext())
            {
              MeasureMap measureMap = (MeasureMap) it.next();
                    
              Object baseMeasure = null;
              MdmBaseMeasure measure = measureMap.getMeasure();
              Expression expr = measureMap.getExpression();
              // The flag is set for every measure map scanned, not only for those belonging to
              // ummdo.
              if (! (expr instanceof ColumnExpression))
                nonColumnMap = true;
              if (measure != null && measure == ummdo.getMetadataObject())
              {
                UModelMapDO ummap = new UModelMapDO(getWorkspaceDO(), ummdo, measure);
                if (expr != null)
                  ummap.setColumn(expr.toSyntax());
                list.add(ummap);
              }
            }
          }
    
    return list;
  }
  
  public List getMeasureMap(UMeasureMapDO umdo)
  {
    return new ArrayList();
  }

  public void setUpdateAgg(boolean updateAgg)
  {
  }
  
  public void setUpdateMappings(boolean updateMappings)
  {
  }
  
  /**
   * Returns the cube itself when it has no cube maps at all. Otherwise it returns each measure
   * from getMeasureDOs that no measure map in any cube map refers to; with measures A and B and
   * one cube map mapping only A, the result is {B}.
   */
  public Set<MdmObject> getUnmapped()
  {
    Set set = new HashSet();
    
    MdmCube cube = getCube();
    List list =   cube.getCubeMaps();
    if (list != null && list.size() > 0)
    {
      List<UMeasureMapDO> measureDOs = getMeasureDOs();
      for(UMeasureMapDO udo : measureDOs)
      {
        MdmBaseMeasure measure = udo.getMeasure();
        boolean mapped = false;
        if (! ((Object) measure instanceof MdmDerivedMeasure))
        {
          Iterator it = list.iterator();
          while (it.hasNext())
          {
            CubeMap cubeMap = (CubeMap) it.next();
            List<MeasureMap> measureMaps = cubeMap.getMeasureMaps();
            Iterator it2 = measureMaps.iterator();
            while (it2.hasNext())
            {
              MeasureMap map = (MeasureMap) it2.next();
              MdmBaseMeasure baseMeasure = map.getMeasure();
              if (baseMeasure.equals(measure))
              {
                mapped = true;
                // Leaves only the inner loop, so the remaining cube maps are still scanned, but
                // mapped stays true.
                break;
              }
            }
          }
        }
        
        if (! mapped)
          set.add(measure);
      }
    }
    else
    {
      set.add(cube);
    }

    return set;
  }
  
  /**
   * Returns true as soon as any measure or level child reports a non-column expression, or as soon
   * as a level column's qualified table differs from the first non-blank measure table.
   */
  public boolean isNonColumnMapped()
  {
    String table = null;
    
    // measures - check for non column expression 
    // measures - check for different table
    List<UMeasureMapDO> measureDOs = getMeasureDOs();
    for(UMeasureMapDO udo : measureDOs)
    {
      if (udo.isColumnExpression() == false)    // non column expression.
        return true;
      
      String mappedTable = udo.getMappedTable();
      // Only the first non-blank measure table is kept; later measure tables are never compared
      // with it. If no measure has one, table stays null and the level table check below can never
      // fire.
      if (table == null && mappedTable != null && mappedTable.trim().length() > 0)
      {
        table = mappedTable;
        continue;
      }
    }
    
    // dimensions - check for non column expression
    // dimensions - check for different table
    List<UDimensionMapDO> dimDOs = getDimensionDOs();
    
    List<CubeMap> list =   getCube().getCubeMaps();
    
    for(UDimensionMapDO dim : dimDOs)
    {
      CubeDimensionalityMap map = null;
      MdmDimension md = dim.getDimension();
      Iterator it = list.iterator();
      while (it.hasNext())
      {
        CubeMap cubeMap = (CubeMap) it.next();
        List<CubeDimensionalityMap> dimMaps = cubeMap.getDimensionalityMaps();
        Iterator it2 = dimMaps.iterator();
        while (it2.hasNext())
        {
          CubeDimensionalityMap cdmap = (CubeDimensionalityMap) it2.next();
          if (dim.equals(cdmap.getDimensionality().getDimension()))
          {
            map = cdmap;
            break;
          }
        }
      }
      
      List<ULevelMapDO> levelDOs = dim.getLevelDOs();
      for(ULevelMapDO udo : levelDOs)
      {
        if (udo.isColumnExpression() == false)
          return true;

        String column = udo.getColumn();
        // The level's table is taken from its column text, so the check depends on that column
        // being qualified with a table name.
        String mappedTable = extractQualifiedTableName(column);
        if (mappedTable != null && mappedTable.length() > 0 && table != null && ! table.equals(mappedTable))
          return true;
        
      }
    }
    
    return false;
  }

  /**
   * dataObject must be a UCubeMapDO or the cast throws. Its children supply the columns, and every
   * map is created in or written to the cube's first cube map only; other cube maps are touched
   * only by the cleanup at the end.
   */
  @Override
  public void update(Connection connection, DataObject dataObject) throws Exception
  {
    UCubeMapDO ucmdo = (UCubeMapDO) dataObject;
    MdmCube cube = ucmdo.getCube();
    List cubeMaps = cube.getCubeMaps();
    CubeMap cubeMap = null;
    boolean queryset = false;
    
    if (cubeMaps.size() > 0)
      cubeMap = (CubeMap) cubeMaps.get(0);
    
    // process the measure maps ------------------------------------------------
    
    List<UMeasureMapDO> measureDOs = ucmdo.getMeasureDOs();
    for(UMeasureMapDO ummdo : measureDOs)
    {
      Set columns =  ummdo.getColumns();
      
      // An empty column set means the measure is unmapped, so each of its measure maps in the
      // first cube map is removed.
      if (columns.size() == 0)    // remove the map
      {
        if (cubeMap != null)
        {
          List<MeasureMap> maps = cubeMap.getMeasureMaps();
          for(MeasureMap map : maps)
          {
            if (map.getMeasure().equals(ummdo.getMeasure()))
              cubeMap.removeMeasureMap(map);
          }
        }
      }
      else                      // update/create the map
      {
        Iterator it = columns.iterator();
        while (it.hasNext())
        {
          UModelMapDO udo = (UModelMapDO) it.next();
          String column = udo.getColumn();
          
          // Empty column strings are skipped, so they neither create a cube map nor change an
          // expression.
          if (column.length() > 0)
          {
            // Created at most once here; the same cube map is then reused for all later measures
            // and dimensions in this call.
            if (cubeMap == null)
              cubeMap = cube.createCubeMap();     // should only be created once
            MeasureMap map = cubeMap.findOrCreateMeasureMap(ummdo.getMeasure());
            map.setExpression(getExpression(column));
            
            if (!queryset)
            {
              // When extractQuery finds a query in the new expression, that query replaces the
              // cube map's query.
              Query query = extractQuery(map.getExpression(), false);
              if (query != null)
              {
                cubeMap.setQuery(query);
                queryset = false;
              }
            }
          }
        }
      }
    }

    // process the dimension maps -------------------------------------------------------

    List<UDimensionMapDO> dimensionDOs = ucmdo.getDimensionDOs();
    for(UDimensionMapDO udmdo : dimensionDOs)
    {
      MdmPrimaryDimension dim = udmdo.getDimension();
      MdmDimensionality dimension = null;
      List<MdmDimensionality> lst = cube.getDimensionality();
      // Keeps the last dimensionality entry whose dimension equals dim; if none matches, it stays
      // null for the calls below.
      for(MdmDimensionality dimensionality : lst)
      {
        if (dimensionality.getDimension().equals(dim)) 
          dimension = dimensionality;
      }
        
      List<ULevelMapDO> levelDOs = udmdo.getLevelDOs();
      // A dimension with no level children is mapped as a whole: through its member list map if it
      // has one, otherwise through the solved map of each value hierarchy.
      if (levelDOs.size() == 0)
      {
        Set columns = udmdo.getColumns();
        if (columns.size() == 0)
        {
          // remove expressions
          if (cubeMap != null)
          {
            List<CubeDimensionalityMap> dimMaps = cubeMap.getDimensionalityMaps();
            for(CubeDimensionalityMap dimMap : dimMaps)
            {
              // Only dimensionality maps whose mapped dimension is this dimension itself are
              // removed.
              MdmDimension map = dimMap.getMappedDimension();
              if (map != null && map.equals(udmdo.getDimension()))
                cubeMap.removeDimensionalityMap(dimMap);
            }
          }
        }
        else
        {
          Iterator it = columns.iterator();
          while (it.hasNext())
          {
            UModelMapDO udo = (UModelMapDO) it.next();
            String column = udo.getColumn();
            if (cubeMap == null)
              cubeMap = cube.createCubeMap();     // should only be created once

            MemberListMap memberListMap = udmdo.getDimension().getMemberListMap();
            if (memberListMap != null)
            {
              addDimensionJoin(cubeMap, dimension, udmdo.getDimension(), memberListMap, column);
            }
            else
            {
              List<MdmHierarchy> hs = dim.getHierarchies();
              for(MdmHierarchy hierarchy : hs)
              {
                if (hierarchy instanceof MdmValueHierarchy)
                {
                  MdmValueHierarchy vh = (MdmValueHierarchy) hierarchy;
                  // Each call goes through findOrCreateCubeDimensionalityMap on the same
                  // dimensionality, so with several value hierarchies the one processed last sets
                  // the mapped dimension.
                  addDimensionJoin(cubeMap, dimension, vh, vh.getSolvedHierarchyMap(), column);
                }
              }
            }
          }
        }
      }
          
        // do individual levels
      List<ULevelMapDO> alevelDOs = udmdo.getLevelDOs();
      // Runs for every dimension; for a dimension without level children the list is empty and
      // nothing happens.
      for(ULevelMapDO ulmdo : alevelDOs)
      {
        Set columns = ulmdo.getColumns();
        if (columns.size() == 0)
        {
          // remove expressions
          if (cubeMap != null)
          {
            List<CubeDimensionalityMap> dimMaps = cubeMap.getDimensionalityMaps();
            for(CubeDimensionalityMap dimMap : dimMaps)
            {
              // For a level with no columns, this removes dimensionality maps mapped either to the
              // dimension level or to any hierarchy level built on it.
              List<MdmHierarchy> hs1 = dim.getHierarchies();
              for(MdmHierarchy hierarchy : hs1)
              {
                if (hierarchy instanceof MdmLevelHierarchy)
                {
                  MdmLevelHierarchy lh = (MdmLevelHierarchy) hierarchy;
                  List<MdmHierarchyLevel> hierarchyLevels = lh.getHierarchyLevels();
                  for(MdmHierarchyLevel hl : hierarchyLevels)
                  {
                    if (ulmdo.getLevel().equals(hl.getDimensionLevel()))
                    {
                      MdmDimension map = dimMap.getMappedDimension();
                      if (map != null && (map.equals(hl) || map.equals(ulmdo.getLevel())))
                        cubeMap.removeDimensionalityMap(dimMap);
                    }
                  }
                }
              }
            }
          }
        }
        else
        {
          Iterator it = columns.iterator();
          while (it.hasNext())
          {
            UModelMapDO udo1 = (UModelMapDO) it.next();
            String column = udo1.getColumn();
            if (cubeMap == null)
              cubeMap = cube.createCubeMap();     // should only be created once
            // Makes sure a dimensionality map exists for this dimension even if the branch below
            // adds no join.
            cubeMap.findOrCreateCubeDimensionalityMap(dimension);

            MemberListMap memberListMap = ulmdo.getLevel().getMemberListMap();
            if (memberListMap != null)
            {
              addDimensionJoin(cubeMap, dimension, ulmdo.getLevel(), memberListMap, column);
            }
            else
            {
              List<MdmHierarchy> hs1 = dim.getHierarchies();
              for(MdmHierarchy hierarchy : hs1)
              {
                if (hierarchy instanceof MdmLevelHierarchy)
                {
                  MdmLevelHierarchy lh = (MdmLevelHierarchy) hierarchy;
                  List<MdmHierarchyLevel> hierarchyLevels = lh.getHierarchyLevels();
                  for(MdmHierarchyLevel hl : hierarchyLevels)
                  {
                    if (ulmdo.equals(hl.getDimensionLevel()))
                    {
                      addDimensionJoin(cubeMap, dimension, hl, hl.getHierarchyLevelMap(), column);
                    }
                  }
                }
              }
            }
          }
        }
      }
        
      // Applied only when the join child holds exactly one column that parses to a Condition and a
      // cube map exists; it overwrites any join condition addDimensionJoin set for this
      // dimensionality.
      UModelMapDO joinCondition = udmdo.getCubeJoinMapDO();
      int size = joinCondition.getColumns().size();
      if (size == 1)
      {
        String condition = joinCondition.getColumn();
        Expression expr = getExpression(condition);
        if (expr instanceof Condition)
        {
          Condition cond = (Condition) expr;
          if (cond != null && cubeMap != null)
          {
              CubeDimensionalityMap dMap = cubeMap.findOrCreateCubeDimensionalityMap(dimension);
              dMap.setJoinCondition(cond);                
          }
        }
      }
    } 

    // remove cube maps that no longer hold any measure or dimensionality maps
    List<CubeMap> remainingMaps = cube.getCubeMaps();
    // Cube maps with neither measure nor dimensionality maps are removed from the cube, including
    // any created above that received nothing.
    for(CubeMap cm : remainingMaps)
    {
      if (cm.getMeasureMaps().size() == 0 && cm.getDimensionalityMaps().size() == 0)
        cube.removeCubeMap(cm);
    }
    
    // The superclass persists the change first, and reset then forces the children to be rebuilt
    // from the updated cube.
    super.update(connection, dataObject);
    
    reset();
  }

  /**
   * Sets column as the expression of the dimensionality map and dim as its mapped dimension. When
   * map has a non-empty key expression, it also sets a join condition that getEQCondition builds
   * from that key expression and the column. A null result from getEQCondition leaves any earlier
   * join condition in place.
   */
  private void addDimensionJoin(CubeMap cubeMap, MdmDimensionality dimension, MdmDimension dim, DimensionMap map, String column)
  {
    CubeDimensionalityMap cdMap = cubeMap.findOrCreateCubeDimensionalityMap(dimension);
    cdMap.setExpression(getExpression(column));
    cdMap.setMappedDimension(dim);
    
    if (map != null)
    {
      String mappedExpr = map.getKeyExpression().toSyntax();
      if (mappedExpr != null && mappedExpr.length() > 0)
      {
        Condition condition = getEQCondition(mappedExpr, column);
        if (condition != null)
          cdMap.setJoinCondition(condition);
      }
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    UCubeMapDO ucmdo;
    ucmdo = (UCubeMapDO) super.clone();
    // The clone receives the same list objects rather than copies, so both objects share the
    // cached children until either one calls reset.
    ucmdo.m_measureDOs = m_measureDOs;
    ucmdo.m_dimensionDOs = m_dimensionDOs;
    return ucmdo;
  }

  /**
   * Clearing the caches makes the next getMeasureDOs or getDimensionDOs call rebuild from the
   * metadata, and it also clears the non-column flag.
   */
  public void reset()
  {
    m_measureDOs = null;
    m_dimensionDOs = null;
    nonColumnMap = false;
  }
}
