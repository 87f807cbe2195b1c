package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;

/**
 * A group of rows of the object being mapped (a hierarchy, a level, the
 * attributes): it shows its name and holds its rows; it takes no source
 * column itself.
 */
public class UModelNode extends UModelPort implements Node
{
  private final List m_ports = new ArrayList();

  private UModelNode(UModelNode parent, String name)
  {
    super(parent, null, name);
  }

  /**
   * @return the invisible top node that holds all the rows
   */
  public static UModelNode createUModelNode()
  {
    return new UModelNode(null, "");
  }

  public static UModelNode createUModelNode(UModelNode parent, String name)
  {
    return new UModelNode(parent, name);
  }

  /**
   * @return a group named after the map's object
   */
  public static UModelNode createUModelNode(UModelNode parent, UModelMapDO mapDO)
  {
    return new UModelNode(parent, mapDO.getName());
  }

  /**
   * @return a row that keeps its source column in the map
   */
  public static UModelPort createLeaf(UModelNode parent, UModelMapDO mapDO, String name)
  {
    return new UModelPort(parent, mapDO, name);
  }

  public static UModelPort createLeaf(UModelNode parent, UModelMapDO mapDO)
  {
    return new UModelPort(parent, mapDO, mapDO.getName());
  }

  public void addPort(UModelPort port)
  {
    m_ports.add(port);
  }

  public void removePort(Port port)
  {
    m_ports.remove(port);
  }

  public int getPortCount()
  {
    return m_ports.size();
  }

  public Port getPort(int index)
  {
    return (Port)m_ports.get(index);
  }

  public boolean isTargetable()
  {
    return false;
  }
}
