package oracle.olap.awm.dataobject.modeler;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.AWAction.Create;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Measure;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.SourceColumn;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.HashMapMulti;
import oracle.olap.awm.util.Logger;

import org.xml.sax.SAXException;

/**
 * DataObject for manipulating AW Cubes.  The CubeDO is associated
 * with an {@link oracle.AWXML.Cube}.
 */
public class CubeDO extends ModelDO implements Cloneable
{
  /** the aggregate DO associated with the Cube */
  private AggregateDO m_aggregateDO;
  /** {@link DimensionDO}s associated with the Cube */
  private ArrayList m_dimensionDOList;
  /** {@link MeasureDO}s associated with the Cube */
  private Vector m_measureDOVector;
  /** {@link DerivedMeasureDO}s associated with the Cube */
  private Vector m_derivedMeasureDOVector;
  /** partition dimension for the Cube */
  private DimensionDO m_partitionDimDO;
  /** partition hierarchy for the Cube */
  private HierarchyDO m_partitionHierDO;
  /** partition level for the Cube */
  private HierarchyLevelDO m_partitionLevelDO;
  /** true if cube is a partitioned cube */
  private Boolean m_isPartitioned = null;
  /** true if cube is a sparse cube */
  private Boolean m_isSparseCube = null;
  /** String with sparse type **/
  private String m_sparseType = null;

  /** true if the cube should be deleted before it is updated */
  private boolean m_deleteBeforeUpdate;
  
  /** true if we want to update the aggregation information */
  protected boolean m_updateAgg;
  /** true if we want to update AW mappings when changing repository mappings */
  protected boolean m_updateMappings;

  // Constructors
  public CubeDO()
  {
    super();
    init();
  }

  public CubeDO(BaseObject modelObject)
  {
    super(modelObject);
    init();
  }

  // Public methods
  public Cube getModelObject()
  {
    return (Cube) getBaseObject();
  }

  public static boolean isEditable()
  {
    return false;
  }

  public ArrayList getLikeDimensionMeasures()
  {
    return getWorkspaceDO().getLikeDimensionedMeasures(this);
  }

  /**
   * Built once from the model and kept. Later changes to the model's measures show up only after
   * init clears the cache.
   */
  public Vector getMeasureDOs()
  {
    if (m_measureDOVector == null)
    {
      m_measureDOVector = new Vector();
      Iterator iter = getModelObject().getMeasures().iterator();
      while (iter.hasNext())
      {
        Measure m = (Measure) iter.next();
        m_measureDOVector.add(new MeasureDO(m));
      }
    }

    return m_measureDOVector;
  }
  
  public Vector getDerivedMeasureDOs()
  {
    if (m_derivedMeasureDOVector == null)
    {
      m_derivedMeasureDOVector = new Vector();
      Iterator iter = getModelObject().getDerivedMeasures().iterator();
      while (iter.hasNext())
      {
        Measure m = (Measure) iter.next();
        m_derivedMeasureDOVector.add(new DerivedMeasureDO(m));
      }
    } 

    return m_derivedMeasureDOVector;
  }
  
  public void setDeleteBeforeUpdate(boolean deleteBeforeUpdate)
  {
    m_deleteBeforeUpdate = deleteBeforeUpdate;
  }
  
  /**
   * Return true if all dimensions are buildable, the cube is mapped
   * and it has measures.
   */
  public boolean isBuildable()
  {
    // Every dimension is checked first, then the mapping, then that the model has at least one
    // measure.
    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();
      if (!dimDO.isBuildable())
        return false;
    }
    
    if (isMapped() == false)
      return false;

    if (getModelObject().getMeasures().size() == 0)
      return false;
    
    return true;
  }

  /**
   * Return true if the cube is mapped.
   */
  public boolean isDataLoaded()
  {
    return isMapped();
  }

  /** return true if the cube has source mapping groups */
  public boolean isMapped()
  {
    // True as soon as one source map group exists, whatever that group contains.
    boolean retValue = true;

    Iterator strMaps = getModelObject().getSourceMapGroup().iterator();
    if (strMaps.hasNext() == false)
      retValue = false;

    return retValue;
  }

  /**
   * Get dimensions for cube the dimensions may be materialized or not.
   *
   * @return List of DimensionPreSummarization DOs.
   */
  public List getDimensionDOs()
  {
    return getDimensionPreSumarizationDOs();
  }

  /**
   * Get dimensions for cube the dimension may be materialized or not.
   *
   * @return List of DimensionPreSummarization DOs.
   */
  public List getDimensionPreSumarizationDOs()
  {
    // Built once from the cube's dim refs. Each DO gets this workspace and the sparse flag of its
    // ref.
    if (m_dimensionDOList == null)
    {
      m_dimensionDOList = new java.util.ArrayList();

      Iterator dimRefIter = getModelObject().getCubeDimRefs().iterator();
      while (dimRefIter.hasNext())
      {
        CubeDimRef dimRef = (CubeDimRef) dimRefIter.next();
        // pre-summarization dimension
        DimensionPreSummarizationDO dimDO = new DimensionPreSummarizationDO(dimRef.getDimension());
        dimDO.setWorkspaceDO(getWorkspaceDO());
        dimDO.setSparse(dimRef.isSparse());

        m_dimensionDOList.add(dimDO);
      }
    }

    return m_dimensionDOList;
  }

  /**
   * Get the ID for the measure given the name.
   *
   * @param measureName Measure name to get the ID for.
   * @return the ID of the measure, or null if not found.
   */
  public String getMeasureIdForMeasureName(String measureName)
  {
    // walk the measures and return the one with the name
    ArrayList measures = getLikeDimensionMeasures();
    
    // The name is split on dots. "D.M" gives dimName "D" and localMeasureName "M". "A.B.C" gives
    // "A" and "B", and C is ignored. Without a dot, dimName stays empty, so only a measure whose
    // owner name is empty can match. An empty name, or one made only of dots, makes nextToken
    // throw NoSuchElementException.
    StringTokenizer tokenizer = new StringTokenizer(measureName, ".");
    String dimName = "";
    if (tokenizer.countTokens() > 1)
      dimName = tokenizer.nextToken();
    String localMeasureName = tokenizer.nextToken();

    for (Iterator iter = measures.iterator(); iter.hasNext(); )
    {
      Measure m = (Measure) iter.next();
      
      if (m.getOwner().getName().equals(dimName) && m.getName().equals(localMeasureName))
        return m.getId();
    }

    return null;
  }

  /**
   * Get the ID for the measure given the name.
   *
   * @param measureName Measure name to get the ID for.
   * @return the ID of the measure, or null if not found.
   */
  public String getMeasureIdForMeasureNameOld(String measureName)
  {
    // walk the measures and return the one with the name
    Iterator iter = getMeasureDOs().iterator();
    while (iter.hasNext())
    {
      MeasureDO mDO = (MeasureDO) iter.next();
      if (mDO.getName().equals(measureName))
        return mDO.getId();
    }

    return null;
  }

  /**
   * Get the Name for the measure given the ID.
   *
   * @param measureId Measure ID to get the name for.
   * @return the name of the measure, or null if not found.
   */
  public String getMeasureNameForMeasureId(String measureId)
  {
    // walk the measures and return the one with the ID
    ArrayList measures = getLikeDimensionMeasures();

    for (Iterator iter = measures.iterator(); iter.hasNext(); )
    {
      Measure m = (Measure) iter.next();
      
      // This builds the owner-dot-measure form that getMeasureIdForMeasureName parses. Owner D and
      // measure M give "D.M".
      if (m.getId().equals(measureId))
        return m.getOwner().getName()+"."+m.getName();
    }

    return null;
  }

  /**
   * Get the Name for the measure given the ID.
   *
   * @param measureId Measure ID to get the name for.
   * @return the name of the measure, or null if not found.
   */
  public String getMeasureNameForMeasureIdOld(String measureId)
  {
    // walk the measures and return the one with the ID
    Iterator iter = getMeasureDOs().iterator();
    while (iter.hasNext())
    {
      MeasureDO mDO = (MeasureDO) iter.next();
      if (mDO.getId().equals(measureId))
        return mDO.getName();
    }

    return null;
  }

  public void readDefinitions(boolean readDimensions)
  {
    // After a full workspace read nothing more is read here.
    if (getWorkspaceDO().isFullRead())
      return;
    
    AWConnection c = getAWConnection();
    
    // The cube's own definitions are read only when readDimensions is false. With true, only the
    // AW's unread dimensions are read and the cube is left as it is.
    if ((getModelObject().DataRead() == false)
        && (readDimensions == false))
    {
      getModelObject().readAWDefinitions(c, true);
    }
    
    if (readDimensions)
    {
      Iterator iter = getWorkspaceDO().getModelAW().getDimensions().iterator();
      while (iter.hasNext())
      {
        Dimension dim = (Dimension) iter.next();
        if (dim.DataRead() == false)
          dim.readAWDefinitions(getAWConnection(), true);
      }
    }
  }
  
  public void setPartitionDimension(DimensionDO dimDO)
  {
    m_partitionDimDO = dimDO;
  }
  public void setPartitionHierarchy(HierarchyDO hierDO)
  {
    m_partitionHierDO = hierDO;
  }
  public void setPartitionLevel(HierarchyLevelDO hierLvlDO)
  {
    m_partitionLevelDO = hierLvlDO;
  }
  public void setSparse(boolean isSparse)
  {
    m_isSparseCube = new Boolean(isSparse);
  }
  public void setSparseType(String sparseType)
  {
    m_sparseType = sparseType;
  }
  /**
   * Get if dimension is a sparse of standard sparse cube.
   * 
   * @return true if sparse or false if standard cube
   */
  public boolean getSparse()
  {
    // The result is cached after the first call. Any model sparse type other than "STANDARD"
    // counts as sparse. setSparse and setSparseType each change only their own cache, so the two
    // can disagree.
    if (m_isSparseCube == null)
    {
      if (getModelObject().getSparseType().equals("STANDARD"))
        m_isSparseCube = new Boolean(false);
      else
        m_isSparseCube = new Boolean(true);
    }
    return m_isSparseCube.booleanValue();
  }
  public String getSparseType()
  {
    if (m_sparseType == null)
      m_sparseType = getModelObject().getSparseType();
    return m_sparseType;
  }
  public DimensionDO getPartitionDimension()
  {
    // The dimension is the owner of the model's partition hierarchy, cast to Dimension. It stays
    // null while the cube has no partition hierarchy.
    if (m_partitionDimDO == null)
    {
      Hierarchy modelHier = getModelObject().getPartitionHierarchy();
      if (modelHier != null)
      {
        Dimension dim = (Dimension) modelHier.getOwner();
        // should this be a predefined dim?
        m_partitionDimDO = new DimensionDO(dim);
      }
    }
    return m_partitionDimDO;
  }
  public HierarchyDO getPartitionHierarchy()
  {
    if (m_partitionHierDO == null)
    {
      Hierarchy modelHier = getModelObject().getPartitionHierarchy();
      if (modelHier != null)
        m_partitionHierDO = new HierarchyDO(modelHier);
    }
    return m_partitionHierDO;
  }
  public HierarchyLevelDO getPartitionLevel()
  {
    // Built only when both the model's partition hierarchy and level are set. The DO wraps a new
    // association of that hierarchy with the level.
    if (m_partitionLevelDO == null)
    {
      Hierarchy modelHier = getModelObject().getPartitionHierarchy();
      Level modelLevel = getModelObject().getPartitionLevel();
      if ((modelHier != null) && (modelLevel != null))
      {
        HierarchyLevelAssociation lvlAssoc = new HierarchyLevelAssociation(modelHier);
        lvlAssoc.setLevel(modelLevel);
        m_partitionLevelDO = new HierarchyLevelDO(lvlAssoc);
        m_partitionLevelDO.setLevel(modelLevel);
      }
    }
    return m_partitionLevelDO;
  }
  public boolean getIsPartitioned()
  {
    // Partitioned means the model has both a partition hierarchy and a partition level. The answer
    // is cached, and setIsPartitioned overrides it without changing either.
    if (m_isPartitioned == null)
    {
      Cube modelCube = getModelObject();
      if ((modelCube.getPartitionHierarchy() == null) ||
          (modelCube.getPartitionLevel() == null))
      {
        m_isPartitioned = new Boolean(false);
      }
      else
        m_isPartitioned = new Boolean(true);
    }
    return m_isPartitioned.booleanValue();
  }
  public void setIsPartitioned(boolean isPartitioned)
  {
    m_isPartitioned = new Boolean(isPartitioned);
  }

  public void addDimensionDO(DimensionDO dimDO)
  {
    // A dimension whose model object is already in the cube is ignored.
    if (isDimensionInCube(dimDO) == false)
      getDimensionDOs().add(dimDO);
  }

  public boolean isDimensionInCube(DimensionDO dimDO)
  {
    return isDimensionInCube(dimDO.getModelObject());
  }

  public boolean isDimensionInCube(Dimension dim)
  {
    boolean retValue = false;
    // Each DO is compared with the model Dimension through DimensionDO.equals.
    Iterator iter = getDimensionDOs().iterator();
    while (iter.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) iter.next();
      if (dimDO.equals(dim))
      {
        retValue = true;
        break;
      }
    }
    return retValue;
  }

  public AggregateDO getAggregateDO()
  {
    // If the model has no default aggregation definition, the first call creates one and sets it
    // on the model, so even reading the aggregate DO changes the cube.
    if (m_aggregateDO == null)
    {
      AggregationDefinition aggDef = getModelObject().getDefaultAggregationDefinition();
      if (aggDef == null)
      {
        // create a definition for the summarization
        aggDef = getModelObject().createAggregationDefinition();
        getModelObject().setDefaultAggregationDefinition(aggDef);
      }
      Logger.logDebug("CubeDO.getAggregateDO()", aggDef.WriteToXML());
      m_aggregateDO = new AggregateDO(aggDef);
      m_aggregateDO.setWorkspaceDO(getWorkspaceDO());
      m_aggregateDO.setOwnerCubeDO(this);
    }
    return m_aggregateDO;
  }

  // Class Methods

  /**
   * Create new CubeDO from XML file.
   * Caller should call CubeDO.create to finish the create process.
   *
   * @param awDO WorkspaceDO.
   * @param fileName File to read from.
   * @return new CubeDO, or null if the file holds no cube.
   */
  public static CubeDO createFromFile(WorkspaceDO awDO, String fileName)
    throws SQLException, FileNotFoundException, IOException, SAXException
  {
    CubeDO cubeDO = null;
    ArrayList dataObjs =
      ModelDO.readInteractionFromFile(awDO, fileName);

    // should only be one object in the xml file
    Object dataObj = null;
    BaseObject cube = null;
    // Only the first object read is used. If there is none, or it is not a Cube, null is returned
    // and nothing is added to the AW.
    if (dataObjs.size() > 0)
      cube = (BaseObject) dataObjs.get(0);

    if (cube instanceof Cube)
    {
      cubeDO = new CubeDO(cube);
      cubeDO.setWorkspaceDO(awDO);

      AW modelAW = awDO.getModelAW();
      String schema = modelAW.getSchema();

      // update the derived measures for the new cube
      Cube cubeObj = (Cube) cube;
      // Derived measures are updated with the AW's schema before the cube is added to the AW.
      CubeDO.updateAWCubeDerivedMeasure(cubeObj, schema);
      
      // add the new cube to the AW
      modelAW.addCube(cubeObj);
    }
    return cubeDO;
  }

  /**
   * Update the derived measure's expressions
   * for a CubeDO read from an XML file.
   * 
   * @param cube Cube object to update.
   * @param schema Name of schema for AW.
   */
  public static void updateAWCubeDerivedMeasure(Cube cube, String schema)
  {
    Iterator iter = cube.getDerivedMeasures().iterator();
    while (iter.hasNext())
    {
      Measure m = (Measure) iter.next();
      DerivedMeasureDO.updateAWDerivedMeasure(m, schema);
    }
  }

  // Inherited methods
  public void create(Connection conn)
    throws SQLException
  {
    AW modelAW = getWorkspaceDO().getModelAW();
    
    Cube cube = getModelObject();

    // order the preSummarizationDimensions according to their physicalOrder
    java.util.ArrayList orderedList = new java.util.ArrayList();

    Iterator iter = getDimensionDOs().iterator();
    while (iter.hasNext())
    {
      // Every entry must be a DimensionPreSummarizationDO. A plain DimensionDO added through
      // addDimensionDO makes this cast throw ClassCastException.
      DimensionPreSummarizationDO preSumDO = (DimensionPreSummarizationDO) iter.next();

      // Physical order is one-based and becomes a zero-based slot. A dimension with no order (-1),
      // or whose slot lies past the current end of the list, is appended instead. Each insert
      // shifts the entries after it, so the result depends on arrival order. Orders 2 then 1 give
      // [1, 2]. Orders 3, 2, 1 give [1, 3, 2].
      int phyOrder = preSumDO.getPhysicalOrder();
      if ((phyOrder != -1) && ((phyOrder - 1) <= orderedList.size()))
      {
        orderedList.add(phyOrder - 1, preSumDO);
      }
      else
      {
        orderedList.add(preSumDO);
      }
    }

    // create the cube dim references
    cube.getCubeDimRefs().clear();

    // The cube's dim refs were just cleared, so the cube ends up with exactly one ref per entry of
    // orderedList, in that order. Each ref takes its sparsity from its DO.
    iter = orderedList.iterator();
    while (iter.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) iter.next();

      CubeDimRef dimRef = cube.createCubeDimRef();
      dimRef.setDimension(dimDO.getModelObject());
      dimRef.setSparse(new Boolean(dimDO.getSparse()));
    }

    getAggregateDO().createDO(this, false);

    // create the object in the AW space
    createModelObject();

    // add this cube to the AW
    modelAW.addCube(getModelObject());

    // Clearing the list keeps the cache non-null, so afterwards getDimensionDOs returns this empty
    // list instead of rebuilding it from the new dim refs.
    getDimensionDOs().clear();
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    // super.clone copies every field by reference. The lists are then copied, so adding to or
    // removing from the clone's lists leaves the original untouched. The DOs inside them, the
    // aggregate DO and the partition DOs stay shared.
    CubeDO retValue = (CubeDO) super.clone();

    // need to check the shallow copy of all these values
    retValue.m_aggregateDO = m_aggregateDO;
    retValue.m_dimensionDOList = null;
    retValue.m_measureDOVector = null;

    // get all the new objects
    if (m_dimensionDOList != null)
      retValue.m_dimensionDOList = (ArrayList) m_dimensionDOList.clone();
    if (m_measureDOVector != null)
      retValue.m_measureDOVector = (Vector) m_measureDOVector.clone();
    if (m_derivedMeasureDOVector != null)
      retValue.m_derivedMeasureDOVector = (Vector) m_derivedMeasureDOVector.clone();
    
    if (m_isSparseCube != null)
      retValue.m_isSparseCube = new Boolean(m_isSparseCube.booleanValue());
    if (m_isPartitioned != null)
      retValue.m_isPartitioned = new Boolean(m_isPartitioned.booleanValue());
    if (m_sparseType != null)
      retValue.m_sparseType = new String(m_sparseType);

    retValue.m_updateAgg = m_updateAgg;
    retValue.m_updateMappings = m_updateMappings;
    
    retValue.m_deleteBeforeUpdate = m_deleteBeforeUpdate;
    
    return retValue;
  }

  /**
   * Clears the list caches and the aggregate DO, turns aggregation updates on and mapping updates
   * off. The partition, sparse and partitioned caches are not reset here.
   */
  public void init()
  {
    super.init();

    m_aggregateDO = null;
    m_dimensionDOList = null;
    m_measureDOVector = null;
    m_derivedMeasureDOVector = null;

    m_updateAgg = true;
    m_updateMappings = false;
    
    m_deleteBeforeUpdate = false;
  }
  
  /** Get the mappings for a measure, one per mapping group */
  public ArrayList getMeasureMaps(MeasureDO mDO)
  {
    // Returns one new MeasureDO per group that maps the measure. It carries the last source column
    // of the first matching map in that group. strColumn is not reset between groups, so a
    // matching map with no source columns repeats the previous group's column, or null.
    ArrayList retValue = new ArrayList();
    String strColumn = null;

    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      Iterator measureMaps = cubeMapGroup.getMeasureMaps().iterator();
      while (measureMaps.hasNext())
      {
        MeasureSourceExpression measureMap = (MeasureSourceExpression) measureMaps.next();
        if (mDO.equals((Measure) measureMap.getTargetObject()))
        {
          Iterator columns = measureMap.getSourceColumns().iterator();
          while (columns.hasNext())
          {
            SourceColumn srcColumn = (SourceColumn) columns.next();
            strColumn = srcColumn.getColumn();
          }

          MeasureDO finalDO = new MeasureDO(mDO.getModelObject());
          finalDO.setColumn(strColumn);
          retValue.add(finalDO);
          break;
        }
      }
    }
    
    return retValue;
  }

  /** Get the mapping for a measure */
  public String getMeasureMap(MeasureDO mDO)
  {
    // The first group holding a map for the measure wins, and its last source column is returned.
    // The result is null if no group maps the measure or the map has no columns.
    String strColumn = null;

    MeasureSourceExpression measureMapFound = null;

    // loop through all measureMaps until I find it
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      Iterator measureMaps = cubeMapGroup.getMeasureMaps().iterator();
      while (measureMaps.hasNext())
      {
        MeasureSourceExpression measureMap = (MeasureSourceExpression) measureMaps.next();
        if (mDO.equals((Measure) measureMap.getTargetObject()))
        {
          measureMapFound = measureMap;
          break;
        }
      }
      if (measureMapFound != null)
        break;
    }

    // we found the measure map
    if (measureMapFound != null)
    {
      Iterator columns = measureMapFound.getSourceColumns().iterator();
      while (columns.hasNext())
      {
        SourceColumn srcColumn = (SourceColumn) columns.next();
        strColumn = srcColumn.getColumn();
      }
    }

    return strColumn;
  }

  /**
   * Get the columns for a dimension or level key info.
   * 
   * If ldo is null, will get the columns associated with the dimension key.
   * 
   * @param ddo DimensionDO to get information for.
   * @param ldo Level to get information for, or null.
   * @return list of ModelDOs holding the mapped columns.
   */
  public ArrayList getDimensionLevelMaps(DimensionDO ddo, LevelDO ldo)
  {
    // With ldo null, only key maps of ddo itself count, and only when ddo is mappable at the cube.
    // With ldo set, only key maps that list that level under ddo count. Null or empty columns are
    // left out, and strColumn carries over from one key map to the next.
    ArrayList retValue = new ArrayList();

    String strColumn = null;
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      Iterator keyMaps = cubeMapGroup.getKeyMaps().iterator();
      while (keyMaps.hasNext())
      {
        CubeDimensionSourceExpression keyMap =
          (CubeDimensionSourceExpression) keyMaps.next();
        // skip missing key maps to keep from having exceptions thrown
        if (keyMap == null)
          continue;

        boolean keyMapDone = false;
        Level level = null;
        
        // if ldo is null, they are asking for the dim key column
        if (ldo == null)
        {
          if (ddo.equals(keyMap.getDimension()) && ddo.isMappableAtCube())
          {
            Iterator columns = keyMap.getSourceColumns().iterator();
            while (columns.hasNext())
            {
              SourceColumn srcColumn = (SourceColumn) columns.next();
              strColumn = srcColumn.getColumn();
            }
            
            if (strColumn != null)
            {
              if (strColumn.length() > 0)
              {
                ModelDO finalDO = new ModelDO(ddo.getModelObject());
                finalDO.setColumn(strColumn);
                retValue.add(finalDO);
              }
            }
          }
        }
        
        if ((keyMap.getLevels() != null) && (ldo != null))
        {
          Iterator levels = keyMap.getLevels().iterator();
          while (levels.hasNext())
          {
            level = (Level) levels.next();

            if (keyMapDone == false)
            {
              if (ddo.equals(level.getOwner()) && ldo.equals(level))
              {
                Iterator columns = keyMap.getSourceColumns().iterator();
                while (columns.hasNext())
                {
                  SourceColumn srcColumn = (SourceColumn) columns.next();
                  strColumn = srcColumn.getColumn();
                }
                if (strColumn != null)
                {
                  if (strColumn.length() > 0)
                  {
                    ModelDO finalDO = new ModelDO(ldo.getModelObject());
                    finalDO.setColumn(strColumn);
                    retValue.add(finalDO);
                  }
                }
              }
            }
          }
        }
      }
    }
    
    return retValue;
  }

  /**
   * Return level mapping information for a dimension level
   * @param ddo DimensionDO that owns the level.
   * @param ldo LevelDO to get the column for.
   * @return The map info, if found, null if not.
   */
  public String getDimensionLevelMap(DimensionDO ddo, LevelDO ldo)
  {
    // For a dimension without levels, the first key map of that dimension answers and ldo is
    // ignored there. Otherwise the first key map listing the level under ddo answers. A hit
    // returns its last source column, which is null if the map has none.
    String strColumn = null;

    // loop through every level key map until I find one that matches the level
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      Iterator keyMaps = cubeMapGroup.getKeyMaps().iterator();
      while (keyMaps.hasNext())
      {
        CubeDimensionSourceExpression keyMap = (CubeDimensionSourceExpression) keyMaps.next();
        // skip missing key maps to keep from having exceptions thrown
        if (keyMap == null)
          continue;

        boolean keyMapDone = false;
        Level level = null;
        
        // if the dim has no levels, the key is the level
        if (ddo.equals(keyMap.getDimension()) && (ddo.getLevelDOVector().size() == 0))
        {
          Iterator columns = keyMap.getSourceColumns().iterator();
          while (columns.hasNext())
          {
            SourceColumn srcColumn = (SourceColumn) columns.next();
            strColumn = srcColumn.getColumn();
          }
          
          return strColumn;
        }

        if (keyMap.getLevels() == null)
          continue;
        Iterator levels = keyMap.getLevels().iterator();
        while (levels.hasNext())
        {
          level = (Level) levels.next();

          if (keyMapDone == false)
          {
            if (ddo.equals(level.getOwner()) && ldo.equals(level))
            {
              Iterator columns = keyMap.getSourceColumns().iterator();
              while (columns.hasNext())
              {
                SourceColumn srcColumn = (SourceColumn) columns.next();
                strColumn = srcColumn.getColumn();
              }
              
              return strColumn;
            }
          }
        }
      }
    }

    return null;
  }

  /** Update the aggregation and mapping information for a cube */
  public void update(Connection conn, DataObject dataObjectDelta)
    throws SQLException
  {
    CubeDO deltaCubeDO = (CubeDO) dataObjectDelta;

    // Both flags are read from the delta object, not from this one, so callers set them on the
    // delta. The aggregation is rebuilt first, then the mappings, and both before the inherited
    // update.
    if (deltaCubeDO.m_updateAgg)
      getAggregateDO().createDO(this, true);

    if (deltaCubeDO.m_updateMappings)
    {
      // replace previous mappings
      createMaps();
    }

    super.update(conn, dataObjectDelta);
  }
  
  public void createMaps()
  {
    // clear existing maps
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    // Every existing group is removed from the model and deleted in the AW before the rebuild. The
    // result therefore holds only the groups built below.
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      mapGroups.remove();
      deleteObjectInAW(getAWConnection(), cubeMapGroup);
    }

    // build maps by looping through columns
    HashMapMulti cubeMapGroups = new HashMapMulti();
    CubeMapGroup cubeMapGroup = null;
    CubeMapGroup xmlCubeMapGroup = null;

    // Groups are keyed by the qualified table name of each column. One table can hold several
    // groups, because a level column may force a new one.
    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();
    
      CubeDimensionSourceExpression keyMap = null;
      cubeMapGroup = null;

      if (dimDO.isMappableAtCube())
      {
        // dimensions at the cube have the key, add the level detail
        Iterator iter = dimDO.getColumns().iterator();
        while (iter.hasNext())
        {
          ModelDO columnModelDO = (ModelDO) iter.next();

          String strColumnName = columnModelDO.getColumn();
          
          // A dimension key column reuses the first group of its table, or a new group is made.
          // cubeMapGroup keeps that group so the level loop below sees that a key was just mapped.
          cubeMapGroup = (CubeMapGroup)
            getCubeMapGroupNew(cubeMapGroups, strColumnName, cubeMapGroup, false).get(0);
          // we could only have one dim key mapping to a column
          keyMap = cubeMapGroup.CreateKeyMap();
          keyMap.setTargetObject(dimDO.getModelObject());
          keyMap.setDimension(dimDO.getModelObject());
          keyMap.CreateSourceColumn().setColumn(strColumnName);
        }
      }

      int i = 0;
      
      HashMap levelKeyMaps = new HashMap();
      // walk the levels and add details
      Iterator levelDOs = dimDO.getLevelDOVector().iterator();
      while (levelDOs.hasNext())
      {
        LevelDO levelDO = (LevelDO) levelDOs.next();
        // don't add empty level keys
        if (levelDO.getColumns().size() <= 0)
          continue;

        Iterator iter = levelDO.getColumns().iterator();
        while (iter.hasNext())
        {
          ModelDO columnModelDO = (ModelDO) iter.next();

          String strColumnName = columnModelDO.getColumn();
          
          // find the existing key map, or create a new one
          boolean forceNew = false;
          // If this dimension's key was mapped, its first level column gets a new group even when
          // the table already has one. cubeMapGroup is set to null after each level column, so
          // later columns reuse the table's groups again.
          if (cubeMapGroup != null)
            forceNew = true;
          xmlCubeMapGroup = (CubeMapGroup) getCubeMapGroupNew(cubeMapGroups, strColumnName, cubeMapGroup, forceNew).get(0);
          
          // levelKeyMaps is per dimension and keyed by group. All levels of one dimension that
          // land in the same group share a single key map, and its source column comes from the
          // first level column placed there.
          if (levelKeyMaps.get(xmlCubeMapGroup) == null)
          {
            keyMap = xmlCubeMapGroup.CreateKeyMap();
            levelKeyMaps.put(xmlCubeMapGroup, keyMap);
            keyMap.CreateSourceColumn().setColumn(strColumnName);
          }
          // this could be a shared/unique mapping
          keyMap.setTargetObject(dimDO.getModelObject());
          keyMap.addLevel(levelDO.getModelObject());

          // this breaks the mapping group to level key content
          cubeMapGroup = null;
        }
      }
    }

    MeasureSourceExpression measureMap = null;
    
    // walk the measureMaps and add columns
    Iterator measures = getMeasureDOs().iterator();
    while (measures.hasNext())
    {
      MeasureDO mDO = (MeasureDO) measures.next();
      if (mDO.getColumns().size() <= 0)
        continue;

      Iterator iter = mDO.getColumns().iterator();
      while (iter.hasNext())
      {
        ModelDO measureModelDO = (ModelDO) iter.next();
        String strColumnName = measureModelDO.getColumn();
        
        // these are mappings to a cube
        // ok find the ones associated with this column
        Iterator groups = getCubeMapGroupNew(cubeMapGroups, strColumnName, cubeMapGroup, false).iterator();
        // A measure column gets an attribute map in every group already registered for its table.
        // If the table has no group yet, a new group is made for it alone.
        while (groups.hasNext())
        {
          cubeMapGroup = (CubeMapGroup) groups.next();
          
          measureMap = cubeMapGroup.CreateAttributeMap();
          // add the column name
          measureMap.CreateSourceColumn().setColumn(strColumnName);

          measureMap.setTargetObject(mDO.getModelObject());
        }
      }
    }

    Iterator cubeMapGroupIterator = cubeMapGroups.values().iterator();
    while (cubeMapGroupIterator.hasNext())
    {
      ArrayList cubeMapGroupVector = (ArrayList) cubeMapGroupIterator.next();
      Iterator groups = cubeMapGroupVector.iterator();
      while (groups.hasNext())
      {
        cubeMapGroup = (CubeMapGroup) groups.next();
        // A group is kept if it has at least one measure map or key map. Groups with neither are
        // removed from the model and get no create action.
        if (cubeMapGroup.getMeasureMaps().size() <= 0
            && cubeMapGroup.getKeyMaps().size() <= 0)
        {
          // drop groups without any maps
          getModelObject().removeSourceMappingGroup(cubeMapGroup);
        }
        else
        {
          addCreateAction(cubeMapGroup);
        }
      }
    }
  }

  /**
   * Returns every group registered for the column's table, unless newGroup is true or the table
   * has none. In those cases a new group is created on the model, registered under that table and
   * returned alone. The list is never empty, so get(0) on it is valid.
   */
  private ArrayList getCubeMapGroupNew(HashMapMulti cubeMapGroups, String columnName, CubeMapGroup cubeMapGroup, boolean newGroup)
  {
    String qualTableName = ModelDO.extractQualifiedTableName(columnName);

    // reuse all groups of this table unless a new one is forced
    if (cubeMapGroups.get(qualTableName) != null && newGroup == false)
      return cubeMapGroups.getMulti(qualTableName);

    // create a new group for this table
    CubeMapGroup retMapGroup = getModelObject().createSourceCubeMapGroup();
    cubeMapGroups.putMulti(qualTableName, retMapGroup);

    ArrayList retArray = new ArrayList();
    retArray.add(retMapGroup);
    return retArray;
  }
 
  /**
   * The first call puts the given group in the map under that column's table, so the caller's
   * initial group serves the first table seen. Each later table gets one new group, and a table
   * always maps to the same group.
   */
  private CubeMapGroup getCubeMapGroup(HashMap cubeMapGroups, String columnName, CubeMapGroup cubeMapGroup)
  {
    CubeMapGroup retMapGroup = null;
    
    String qualTableName = ModelDO.extractQualifiedTableName(columnName);

    // the first table uses the given group
    if (cubeMapGroups.size() == 0)
      cubeMapGroups.put(qualTableName, cubeMapGroup);
    
    if (cubeMapGroups.get(qualTableName) == null)
    {
      retMapGroup = getModelObject().createSourceCubeMapGroup();
      cubeMapGroups.put(qualTableName, retMapGroup);
    }
    else
    {
      retMapGroup = (CubeMapGroup) cubeMapGroups.get(qualTableName);
    }

    return retMapGroup;
  }

  /**
   * All maps go into a single group. A dimension with no levels is keyed by its own column.
   * Otherwise only the first level with a column supplies the key map's source column, and every
   * level with a column is added to the map. Key maps left without a source column are removed.
   * The group is kept only if it has at least one measure map and one key map.
   */
  public void createMapsOld()
  {
    // clear existing maps
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      mapGroups.remove();
      deleteObjectInAW(getAWConnection(), cubeMapGroup);
    }

    // all maps go into a single group
    CubeMapGroup cubeMapGroup = getModelObject().createSourceCubeMapGroup();

    // walk the measures and add columns
    Iterator measures = getMeasureDOs().iterator();
    while (measures.hasNext())
    {
      MeasureDO mDO = (MeasureDO) measures.next();
      if (mDO.getColumn() == null || mDO.getColumn().length() <= 0)
        continue;

      MeasureSourceExpression measureMap = cubeMapGroup.CreateAttributeMap();
      measureMap.CreateSourceColumn().setColumn(mDO.getColumn());
      measureMap.setTargetObject(mDO.getModelObject());
    }

    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();

      CubeDimensionSourceExpression keyMap = cubeMapGroup.CreateKeyMap();

      // a dimension without levels is mapped by its key
      if (dimDO.getLevelDOVector().size() == 0)
      {
        keyMap.setTargetObject(dimDO.getModelObject());
        keyMap.setDimension(dimDO.getModelObject());
        keyMap.CreateSourceColumn().setColumn(dimDO.getColumn());
      }

      int i = 0;

      // walk the levels and add details
      Iterator levelDOs = dimDO.getLevelDOVector().iterator();
      while (levelDOs.hasNext())
      {
        LevelDO levelDO = (LevelDO) levelDOs.next();
        // don't add empty level keys
        if (levelDO.getColumn() == null || levelDO.getColumn().length() <= 0)
          continue;

        // only the first mapped level supplies the source column
        if (i == 0)
        {
          keyMap.CreateSourceColumn().setColumn(levelDO.getColumn());
          i = 1;
        }
        keyMap.setTargetObject(dimDO.getModelObject());
        keyMap.addLevel(levelDO.getModelObject());
      }

      // drop key maps without a column
      if (keyMap.getSourceColumns().size() == 0)
        cubeMapGroup.removeKeyMap(keyMap);
    }

    // cube maps must have measures and keys
    if (cubeMapGroup.getMeasureMaps().size() > 0
        && cubeMapGroup.getKeyMaps().size() > 0)
    {
      addCreateAction(cubeMapGroup);
    }
    else
    {
      getModelObject().removeSourceMappingGroup(cubeMapGroup);
    }
  }

  /**
   * Each table maps to one group through getCubeMapGroup. Measures are mapped first, then
   * dimension keys and levels. Groups lacking either measure maps or key maps are removed; the
   * rest get a create action.
   */
  public void createMapsMultiOld()
  {
    // clear existing maps
    Iterator mapGroups = getModelObject().getSourceMapGroup().iterator();
    while (mapGroups.hasNext())
    {
      CubeMapGroup cubeMapGroup = (CubeMapGroup) mapGroups.next();
      mapGroups.remove();
      deleteObjectInAW(getAWConnection(), cubeMapGroup);
    }

    // build maps by looping through columns
    HashMap cubeMapGroups = new HashMap();
    CubeMapGroup cubeMapGroup = getModelObject().createSourceCubeMapGroup();
    
    // walk the measureMaps and add columns
    Iterator measures = getMeasureDOs().iterator();
    while (measures.hasNext())
    {
      MeasureDO mDO = (MeasureDO) measures.next();
      if (mDO.getColumns().size() <= 0)
        continue;

      Iterator iter = mDO.getColumns().iterator();
      while (iter.hasNext())
      {
        ModelDO columnModelDO = (ModelDO) iter.next();
        
        String strColumnName = columnModelDO.getColumn();
        
        cubeMapGroup = getCubeMapGroup(cubeMapGroups, strColumnName, cubeMapGroup);
        MeasureSourceExpression valueCSE = cubeMapGroup.CreateAttributeMap();
        valueCSE.CreateSourceColumn().setColumn(strColumnName);
        
        valueCSE.setTargetObject(mDO.getModelObject());
      }
    }
    
    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();
      
      CubeDimensionSourceExpression keyMap = null;
      
      if (dimDO.isMappableAtCube())
      {
        // dimensions at the cube have the key, add the level detail
        Iterator iter = dimDO.getColumns().iterator();
        while (iter.hasNext())
        {
          ModelDO columnModelDO = (ModelDO) iter.next();
          
          String strColumnName = columnModelDO.getColumn();
          
          cubeMapGroup = getCubeMapGroup(cubeMapGroups, strColumnName, cubeMapGroup);
          keyMap = cubeMapGroup.CreateKeyMap();
          
          keyMap.setTargetObject(dimDO.getModelObject());
          keyMap.setDimension(dimDO.getModelObject());
          keyMap.CreateSourceColumn().setColumn(strColumnName);
        }
      }
      
      int i = 0;
      
      HashMap levelKeyMaps = new HashMap();
      // walk the levels and add details
      Iterator levelDOs = dimDO.getLevelDOVector().iterator();
      while (levelDOs.hasNext())
      {
        LevelDO levelDO = (LevelDO) levelDOs.next();
        // don't add empty level keys
        if (levelDO.getColumns().size() <= 0)
          continue;
        
        Iterator iter = levelDO.getColumns().iterator();
        while (iter.hasNext())
        {
          ModelDO columnModelDO = (ModelDO) iter.next();
          
          String strColumnName = columnModelDO.getColumn();
          
          cubeMapGroup = getCubeMapGroup(cubeMapGroups, strColumnName, cubeMapGroup);
          
          if (levelKeyMaps.get(cubeMapGroup) == null)
          {
            keyMap = cubeMapGroup.CreateKeyMap();
            levelKeyMaps.put(cubeMapGroup, keyMap);
            keyMap.CreateSourceColumn().setColumn(strColumnName);
          }
          keyMap.setTargetObject(dimDO.getModelObject());
          keyMap.addLevel(levelDO.getModelObject());
        }
      }
    }

    Iterator cubeMapGroupIterator = cubeMapGroups.values().iterator();
    while (cubeMapGroupIterator.hasNext())
    {
      cubeMapGroup = (CubeMapGroup) cubeMapGroupIterator.next();
      if (cubeMapGroup.getMeasureMaps().size() <= 0
          || cubeMapGroup.getKeyMaps().size() <= 0)
      {
        // cube maps must have measures and keys
        getModelObject().removeSourceMappingGroup(cubeMapGroup);
      }
      else
        addCreateAction(cubeMapGroup);
    }
  }

  public void setUpdateMappings(boolean updateMappings)
  {
    m_updateMappings = updateMappings;
  }
  public void setUpdateAgg(boolean updateAgg)
  {
    m_updateAgg = updateAgg;
  }

  /**
   * Save definition to XML file.
   *
   * @param fileName File name to write to.
   */
  public void saveToXMLFileOld(String fileName)
    throws IOException
  {
    // walk the dims and add them to a temporary AW
    AW newAW = new AW();
    // The dimensions and the cube are placed in a new AW named temp. A Create action on that AW
    // produces the XML, and FileWriter overwrites any existing file.
    newAW.setName("temp");

    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();
      newAW.addDimension(dimDO.getModelObject());
    }

    // send in the cube object
    newAW.addCube(getModelObject());

    Create createAction = new Create();
    createAction.setActiveObject(newAW);

    String strAWXML = createAction.WriteToXML();

    FileWriter fw = null;
    BufferedWriter bw = null;
    fw = new FileWriter(fileName);
    bw = new BufferedWriter(fw);
    bw.write(strAWXML);
    bw.close();
    fw.close();
  }
  
  public ArrayList generateCWM2Script(boolean generateValidate)
  {
    // Statement order: each dimension's script, then dropping and re-creating the cube, the
    // measures, the cube's dimensions, one fact-table level-key map, a fact map per measure,
    // optional validation and finally a metadata refresh.
    ArrayList retValue = new ArrayList();
    
    // create the dimensions
    Iterator dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();
      retValue.addAll(dimDO.generateCWM2Script(false));
    }
    
    // create the cube
    String user = getUsername().toUpperCase();
    // The cube name is upper-cased with _REL appended. Measure and dimension names get _REL but
    // keep their case.
    String cubeName = getName().toUpperCase()+"_REL";

    retValue.add("execute cwm2_olap_cube.drop_cube('"+user+"', '"+cubeName+"')");
    retValue.add("execute cwm2_olap_cube.create_cube('"
                 +user+"', '"
                 +cubeName+"', '"
                 +DimensionDO.escape(getLongName())
                 +"', '"+DimensionDO.escape(getShortName())
                 +"', '"+DimensionDO.escape(getLongName())+"')");
    
    String strSchema = "";
    String strTable = "";

    // create the measures
    Iterator measures = getMeasureDOs().iterator();
    while (measures.hasNext())
    {
      MeasureDO mDO = (MeasureDO) measures.next();

      String measureRelName = mDO.getName()+"_REL";

      retValue.add("execute cwm2_olap_measure.create_measure('"
                   +user+"', '"
                   +cubeName+"', '"
                   +measureRelName+"', '"
                   +DimensionDO.escape(mDO.getLongName())
                   +"', '"+DimensionDO.escape(mDO.getShortName())
                   +"', '"+DimensionDO.escape(mDO.getLongName())+"')");

      // map the cube measure
      String strMeasureMap = getMeasureMap(mDO);
      // strSchema and strTable end up taken from the last measure that has a map. If no measure is
      // mapped, both stay empty in the level-key call.
      if ((strMeasureMap != null) && (strMeasureMap.length() > 0))
      {
        // get the schema and table of the fact from the expression
        strSchema = ModelDO.extractSchemaName(strMeasureMap);
        strTable = ModelDO.extractTableName(strMeasureMap);
        ModelDO.extractColumnName(strMeasureMap);
      }
    }
    
    String strDimKeyMap = "";
    String strLevelKeyMap = "";
    // add the dimensions to the cube
    dims = getDimensionDOs().iterator();
    while (dims.hasNext())
    {
      DimensionDO dimDO = (DimensionDO) dims.next();

      String dimRelName = dimDO.getName()+"_REL";

      // add dims to the cube
      retValue.add("execute cwm2_olap_cube.add_dimension_to_cube('"
                   +user+"', '"
                   +cubeName+"', '"
                   +user+"', '"
                   +dimRelName
                   +"')");

      Iterator hiers = dimDO.getHierarchyDOVector().iterator();
      while (hiers.hasNext())
      {
        HierarchyDO hierDO = (HierarchyDO) hiers.next();

        Iterator levels = hierDO.getHierarchyLevelDOVector().iterator();
        while (levels.hasNext())
        {
          HierarchyLevelDO hlDO = (HierarchyLevelDO) levels.next();

          // A new LevelDO wraps the hierarchy level so its key column can be looked up.
          LevelDO levelDO = new LevelDO(hlDO.getLevel());

          // extract column data of the level key map
          String strColumn = ModelDO.extractColumnName(getDimensionLevelMap(dimDO, levelDO));
          if ((strColumn != null) && (strColumn.length() > 0))
          {
            // DIM:user.dim/HIER:hier/LVL:level/COL:column;
            String dimPath = "DIM:"+user+"."+dimRelName;
            // Builds one path per mapped level. User U, dimension D, hierarchy H, level L and
            // column C give "DIM:U.D_REL/HIER:H/LVL:L/COL:C;". Paths for all levels are
            // concatenated.
            String hierPath = dimPath+"/HIER:"+hierDO.getName();
            String lvlPath = hierPath+"/LVL:" +levelDO.getName();
            String columnPath = lvlPath+"/COL:"+strColumn+";";

            strLevelKeyMap += columnPath;

            // strDimKeyMap takes only the first dimension map of each level that has a key column.
            // The same string is passed to every measure map below.
            Vector colMaps = hlDO.getDimensionMaps();
            if ((colMaps != null) && (colMaps.size() > 0))
            {
              String dimMapCol = ModelDO.extractColumnName(((ModelDO) colMaps.firstElement()).getColumn());
              String dimMapPath = "DIM:"+user+"."+dimRelName;
              String hierMapPath = dimMapPath+"/HIER:"+hierDO.getName();
              String lvlMapPath = hierMapPath+"/LVL:" +levelDO.getName();
              String dimMapColumnPath = lvlMapPath+"/COL:"+dimMapCol+";";
              
              strDimKeyMap += dimMapColumnPath;
            }
          } 
        }
      }
    }

    retValue.add("execute cwm2_olap_table_map.map_facttbl_levelkey('"
                 +user+"', '"
                 +cubeName+"','"
                 +strSchema+"','"
                 +strTable
                 +"', 'LOWESTLEVEL', '"
                 +strLevelKeyMap+"', '')"
                 );
    
    measures = getMeasureDOs().iterator();
    while (measures.hasNext())
    {
      MeasureDO mDO = (MeasureDO) measures.next();

      String measureRelName = mDO.getName()+"_REL";

      // we only add maps when the measure has columns
      String strMeasureMap = getMeasureMap(mDO);
      if (strMeasureMap != null && strMeasureMap.length() > 0)
      {
        retValue.add("execute cwm2_olap_table_map.map_facttbl_measure('"
                     +user+"', '"
                     +cubeName+"', '"
                     +measureRelName+"', '"
                     +ModelDO.extractSchemaName(strMeasureMap)+"', '"
                     +ModelDO.extractTableName(strMeasureMap)+"', '"
                     +ModelDO.extractColumnName(strMeasureMap)+"', '"
                     +strDimKeyMap
                     +"')");
      }
    }

    // validate cube
    if (generateValidate == true)
      retValue.add("execute cwm2_olap_validate.validate_cube('"
                   +user+"', '"
                   +cubeName+"', 'OLAP API', 'YES')");

    retValue.add("execute cwm2_olap_metadata_refresh.mr_refresh");
            
    return retValue;
  }
  
}
