/*
 * Holds a schema's named build process as an ordered list of model data objects (dimensions, cubes
 * and cube scripts) and converts between that list and the OLAP API BuildProcess. Built from
 * existing metadata, _setBuildItemDOList turns each BuildItem into a data object, and the edit
 * list is then filled from the result. getBuildProcess goes the other way, and create and update
 * use it to write the list into the MdmNamedBuildProcess before calling the superclass. The schema
 * data object must be set before create or delete, since both look up the MdmDatabaseSchema
 * through it.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmNamedBuildProcess;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.Buildable;

public class UMntScriptDO
extends UModelDO
{
  /**
   * Build items in process order; getBuildProcess, update and clone read this list, not the edit
   * list.
   */
  private List<UModelDO> m_buildItemDOs = new ArrayList();
  /**
   * Working copy that callers edit; nothing in this class reads it back into metadata.
   */
  private List<UModelDO> m_editBuildItemDOs = new ArrayList();
  private SchemaDO m_schemaDO = null;
  
  public UMntScriptDO(SchemaDO schemaDO, WorkspaceDO workspaceDO, MdmNamedBuildProcess namedBuildProcess)
    throws CloneNotSupportedException
  {
    super(workspaceDO, namedBuildProcess);
    // The database must be set before _setBuildItemDOList runs, because that method reads
    // getDatabaseDO to build workspace objects for each item.
    setDatabaseDO(schemaDO.getDatabaseDO());
    setSchemaDO(schemaDO);
    if (namedBuildProcess != null)
    {
      _setBuildItemDOList(namedBuildProcess.getBuildProcess());
      // the edit list starts as a copy of the loaded build items
      this.m_editBuildItemDOs = null;
      Iterator iterator = getBuildItemDOList().iterator();
      while (iterator.hasNext())
      {
        UModelDO modelDO = (UModelDO)iterator.next();
        addEditBuildItemDO(modelDO);
      }
    }
  }
  
  public void setSchemaDO(SchemaDO schemaDO)
  {
    this.m_schemaDO = schemaDO;
  }
  
  public SchemaDO getSchemaDO()
  {
    return this.m_schemaDO;
  }
  
  @Override
  public boolean isDuplicate()
  {
    // Compares against every named build process of the schema.
    return isDuplicate(getSchema().getNamedBuildProcesses());
  }
  
  /**
   * Maps each item to a BuildItem in list order: dimensions and cubes by their metadata object
   * alone, cube scripts by their cube plus the script name as build spec name. Objects of any
   * other type are skipped. Returns null when no item results, for example with an empty list, so
   * create and update then store a null build process.
   */
  public BuildProcess getBuildProcess()
  {
    BuildProcess buildProcess = null;
    ArrayList buildItems = new ArrayList();
    UCubeScriptDO cubeScriptDO = null;
    UCubeDO cubeDO = null;
    UDimensionDO dimensionDO = null;
    Iterator iterator = this.m_buildItemDOs.iterator();
    while (iterator.hasNext())
    {
      UModelDO modelDO = (UModelDO)iterator.next();
      if ((modelDO instanceof UDimensionDO))
      {
        dimensionDO = (UDimensionDO)modelDO;
        buildItems.add(new BuildItem(dimensionDO.getDimension()));
      }
      else if ((modelDO instanceof UCubeDO))
      {
        cubeDO = (UCubeDO)modelDO;
        buildItems.add(new BuildItem(cubeDO.getCube()));
      }
      else if ((modelDO instanceof UCubeScriptDO))
      {
        cubeScriptDO = (UCubeScriptDO)modelDO;
        buildItems.add(new BuildItem(cubeScriptDO.getCubeDO().getCube(), cubeScriptDO.getName()));
      }
    }
    if (buildItems.size() > 0) {
      buildProcess = new BuildProcess(buildItems);
    }
    return buildProcess;
  }
  
  /**
   * Creates the list on first use so callers never receive null.
   */
  public List<UModelDO> getBuildItemDOList()
  {
    if (this.m_buildItemDOs == null) {
      this.m_buildItemDOs = new ArrayList();
    }
    return this.m_buildItemDOs;
  }
  
  public void addBuildItemDO(UModelDO modelDO)
  {
    if (this.m_buildItemDOs == null) {
      this.m_buildItemDOs = new ArrayList();
    }
    this.m_buildItemDOs.add(modelDO);
  }
  
  public List<UModelDO> getEditBuildItemDOList()
  {
    if (this.m_editBuildItemDOs == null) {
      this.m_editBuildItemDOs = new ArrayList();
    }
    return this.m_editBuildItemDOs;
  }
  
  /**
   * Lazily recreates the list, which the constructor relies on after nulling the field.
   */
  public void addEditBuildItemDO(UModelDO modelDO)
  {
    if (this.m_editBuildItemDOs == null) {
      this.m_editBuildItemDOs = new ArrayList();
    }
    this.m_editBuildItemDOs.add(modelDO);
  }
  
  public void removeEditBuildItemDO(UModelDO modelDO)
  {
    if (this.m_editBuildItemDOs != null)
    {
      this.m_editBuildItemDOs.remove(modelDO);
      System.out.println("removed from list");
    }
  }
  
  @Override
  public void create(Connection connection)
    throws Exception
  {
    // Finds the MdmDatabaseSchema by this schema's name through its database. findOrCreate reuses
    // an existing process of the same name, so its build process is replaced.
    MdmDatabaseSchema schema = this.m_schemaDO.getDatabaseDO().getSchema(this.m_schemaDO.getName());
    Object obj = null;
    MdmNamedBuildProcess namedBuildProcess = schema.findOrCreateNamedBuildProcess(getName());
    namedBuildProcess.setBuildProcess(getBuildProcess());
    // Stored as this object's metadata object, which delete and update later cast back to
    // MdmNamedBuildProcess.
    setMetadataObject(namedBuildProcess);
    super.create(connection);
  }
  
  @Override
  public void delete(Connection connection)
    throws SQLException
  {
    // Removes the process held as metadata object from the schema before the superclass delete
    // runs.
    this.m_schemaDO.getDatabaseDO().getSchema(this.m_schemaDO.getName()).removeNamedBuildProcess((MdmNamedBuildProcess)getMetadataObject());
    super.delete(connection);
  }
  
  @Override
  public void update(Connection connection, DataObject object)
    throws Exception
  {
    // Replaces this script's items with the other script's items (the same objects, not copies),
    // then rewrites the metadata build process from them; the edit list is left unchanged.
    UMntScriptDO scriptDO = (UMntScriptDO)object;
    this.m_buildItemDOs.clear();
    Iterator iterator = scriptDO.getBuildItemDOList().iterator();
    while (iterator.hasNext())
    {
      UModelDO modelDO = (UModelDO)iterator.next();
      this.m_buildItemDOs.add(modelDO);
    }
    ((MdmNamedBuildProcess)getMetadataObject()).setBuildProcess(getBuildProcess());
    super.update(connection, object);
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    UMntScriptDO scriptDO = (UMntScriptDO)super.clone();
    // Gives the clone its own build item list so adding to one does not change the other; the item
    // objects themselves are shared.
    scriptDO.m_buildItemDOs = new ArrayList();
    Iterator iterator = getBuildItemDOList().iterator();
    while (iterator.hasNext())
    {
      UModelDO modelDO = (UModelDO)iterator.next();
      scriptDO.m_buildItemDOs.add(modelDO);
    }
    return scriptDO;
  }
  
  /**
   * Turns each BuildItem into a data object, in order. Only cubes and primary dimensions with an
   * AW organization are added; each gets a fresh WorkspaceDO named after its AW, owned by the
   * database user and marked as a model view.
   */
  private void _setBuildItemDOList(BuildProcess process)
    throws CloneNotSupportedException
  {
    BuildItem[] buildItems = process.getBuildItems();
    BuildItem item = null;
    for (int i = 0; i < buildItems.length; i++)
    {
      item = buildItems[i];
      Buildable buildObject = item.getBuildObject();
      String buildSpecName = item.getBuildSpecName();
      BuildSpecification specification = null;
      BuildSpecification inlineSpecification = item.getInlineBuildSpecification();
      if ((buildObject instanceof MdmCube))
      {
        MdmCube cube = (MdmCube)buildObject;
        CubeOrganization cubeOrganization = cube.getOrganization();
        if ((cubeOrganization instanceof AWCubeOrganization))
        {
          AWCubeOrganization awCubeOrganization = (AWCubeOrganization)cubeOrganization;
          DatabaseDO databaseDO = getDatabaseDO();
          WorkspaceDO workspaceDO = new WorkspaceDO(databaseDO);
          workspaceDO.setName(awCubeOrganization.getAW().getName());
          workspaceDO.setOwner(databaseDO.getUsername());
          workspaceDO.setDatabaseDO(databaseDO);
          workspaceDO.setIsModelView(true);
          UCubeDO cubeDO = new UCubeDO(workspaceDO, cube);
          // A spec name makes a cube script: the cube's build specifications are searched by name
          // ignoring case, so "load" matches "LOAD". With several matches the last one wins; with
          // none, the script receives a null specification.
          if (buildSpecName != null)
          {
            List specifications = awCubeOrganization.getBuildSpecifications();
            Iterator iterator = specifications.iterator();
            while (iterator.hasNext())
            {
              BuildSpecification buildSpecification = (BuildSpecification)iterator.next();
              if (buildSpecification.getName().equalsIgnoreCase(buildSpecName)) {
                specification = buildSpecification;
              }
            }
            UCubeScriptDO cubeScriptDO = new UCubeScriptDO(workspaceDO, cubeDO, specification);
            this.m_buildItemDOs.add(cubeScriptDO);
          }
          else if (inlineSpecification == null)
          {
            // Only a plain cube item, with neither a spec name nor an inline specification,
            // becomes a UCubeDO entry; an item with only an inline specification is left out.
            this.m_buildItemDOs.add(cubeDO);
          }
        }
      }
      else if ((buildObject instanceof MdmPrimaryDimension))
      {
        MdmPrimaryDimension dimension = (MdmPrimaryDimension)buildObject;
        PrimaryDimensionOrganization dimensionOrganization = dimension.getOrganization();
        if ((dimensionOrganization instanceof AWPrimaryDimensionOrganization))
        {
          AWPrimaryDimensionOrganization awDimensionOrganization = (AWPrimaryDimensionOrganization)dimensionOrganization;
          DatabaseDO databaseDO = getDatabaseDO();
          WorkspaceDO workspaceDO = new WorkspaceDO(databaseDO);
          workspaceDO.setName(awDimensionOrganization.getAW().getName());
          workspaceDO.setOwner(databaseDO.getUsername());
          workspaceDO.setDatabaseDO(databaseDO);
          workspaceDO.setIsModelView(true);
          UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, dimension);
          // Dimensions are added only as plain items; one carrying a spec name or an inline
          // specification is left out of the list.
          if ((buildSpecName == null) && (inlineSpecification == null)) {
            this.m_buildItemDOs.add(dimensionDO);
          }
        }
      }
    }
  }
}
