package oracle.olap.awm.dataobject.dialog.olapi.cubemap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AutoMap;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UAbstractMappingPanel;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UModelNode;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UModelPort;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.dataobject.olapi.UMeasureMapDO;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Maps an 11g cube to a fact table: a port per stored measure and a port per
 * level of each dimension (or per dimension without levels), each taking one
 * source column, kept in the columns of the measure's, level's or dimension's
 * map, which UCubeMapDO.update reads.
 */
public class UCubeMappingPanel extends UAbstractMappingPanel
{
  public UCubeMappingPanel(UModelPropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public String getUnmappableErrorMessage(UModelMapDO modelDO)
  {
    return ResourceUtils.getString("MODELER.OLAPI.CUBE.MAPPING.UNMAPPABLE", modelDO.getName());
  }

  public void getMaps(UModelMapDO modelDO, UModelNode mappingNode)
  {
    UCubeMapDO cubeMapDO = (UCubeMapDO)modelDO;

    UModelNode measuresNode = UModelNode.createUModelNode(mappingNode, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"));
    mappingNode.addPort(measuresNode);
    for (Iterator it = cubeMapDO.getMeasureDOs().iterator(); it.hasNext(); )
    {
      UMeasureMapDO measureMapDO = (UMeasureMapDO)it.next();
      addSourcePort(measuresNode, measureMapDO, cubeMapDO.getMeasureMaps(measureMapDO),
                    measureMapDO.getMeasure().getName());
    }

    UModelNode dimensionsNode = UModelNode.createUModelNode(mappingNode, ResourceUtils.getString("NAVIGATOR.NODE.AW.DIMENSION_FOLDER.LABEL"));
    mappingNode.addPort(dimensionsNode);
    for (Iterator it = cubeMapDO.getDimensionDOs().iterator(); it.hasNext(); )
    {
      UDimensionMapDO dimensionMapDO = (UDimensionMapDO)it.next();
      UModelNode dimensionNode = UModelNode.createUModelNode(dimensionsNode, dimensionMapDO);
      dimensionsNode.addPort(dimensionNode);

      List levels = dimensionMapDO.getLevelDOs();
      if (levels.size() == 0)
      {
        addSourcePort(dimensionNode, dimensionMapDO, cubeMapDO.getDimensionLevelMaps(dimensionMapDO, null),
                      ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
      }
      for (Iterator levelIt = levels.iterator(); levelIt.hasNext(); )
      {
        ULevelMapDO levelMapDO = (ULevelMapDO)levelIt.next();
        addSourcePort(dimensionNode, levelMapDO, cubeMapDO.getDimensionLevelMaps(dimensionMapDO, levelMapDO),
                      levelMapDO.getName());
      }
    }
  }

  /**
   * Adds the port of an object mapped to one source column: the port maps the
   * object itself (its columns are what UCubeMapDO.update writes), starting
   * from the cube's present map.
   */
  private void addSourcePort(UModelNode parent, UModelMapDO owner, List cubeMaps, String label)
  {
    if (owner.getColumns().isEmpty())
      owner.setColumn(cubeMaps);
    UModelPort port = UModelNode.createLeaf(parent, owner, label);
    parent.addPort(port);
    if (owner.getColumn() != null && owner.getColumn().length() > 0)
      addEdge(owner, port);
  }

  /**
   * Maps each unmapped measure to the column of its name and each unmapped
   * level (or dimension) to the column of its name followed by _ID, or of its
   * name alone.
   */
  public boolean autoMapToColumns(UModelMapDO modelDO, String schemaName, String tableName, ArrayList tableColumns)
  {
    UCubeMapDO cubeMapDO = (UCubeMapDO)modelDO;
    boolean added = false;

    for (Iterator it = cubeMapDO.getMeasureDOs().iterator(); it.hasNext(); )
    {
      UMeasureMapDO measureMapDO = (UMeasureMapDO)it.next();
      added |= autoMap(measureMapDO, measureMapDO.getMeasure().getName(), schemaName, tableName, tableColumns);
    }
    for (Iterator it = cubeMapDO.getDimensionDOs().iterator(); it.hasNext(); )
    {
      UDimensionMapDO dimensionMapDO = (UDimensionMapDO)it.next();
      List levels = dimensionMapDO.getLevelDOs();
      if (levels.size() == 0)
        added |= autoMap(dimensionMapDO, dimensionMapDO.getDimension().getName(), schemaName, tableName, tableColumns);
      for (Iterator levelIt = levels.iterator(); levelIt.hasNext(); )
      {
        ULevelMapDO levelMapDO = (ULevelMapDO)levelIt.next();
        added |= autoMap(levelMapDO, levelMapDO.getName(), schemaName, tableName, tableColumns);
      }
    }
    return added;
  }

  private static boolean autoMap(UModelMapDO owner, String name, String schemaName, String tableName,
                                 ArrayList tableColumns)
  {
    if (owner.getColumn() != null && owner.getColumn().length() > 0)
      return false;

    ArrayList matches = AutoMap.findMatchingInListWithSuffix(name, "_ID", tableColumns);
    if (matches.size() == 0)
      matches = AutoMap.findMatchingInList(name, tableColumns);
    if (matches.size() == 0)
      return false;
    String column = ((String)matches.get(0)).toUpperCase();
    owner.setColumn(schemaName + "." + tableName + "." + column);
    tableColumns.remove(column);
    return true;
  }
}
