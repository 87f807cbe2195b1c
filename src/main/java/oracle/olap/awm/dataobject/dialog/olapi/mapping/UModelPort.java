package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;

/**
 * A row of the object being mapped on the mapping page: a leaf that takes a
 * source column when it has a map (UModelMapDO) to keep it in.
 */
public class UModelPort implements Port
{
  private final UModelNode m_parent;
  private final UModelMapDO m_modelDO;
  private final String m_name;

  public UModelPort(UModelNode parent, UModelMapDO modelDO, String name)
  {
    m_parent = parent;
    m_modelDO = modelDO;
    m_name = name;
  }

  /**
   * @return the map the row's source column is kept in, or null
   */
  public UModelMapDO getModelDO()
  {
    return m_modelDO;
  }

  /**
   * @param language the language of a multilingual row, or null
   * @return the name the row shows
   */
  public String getDisplayName(String language)
  {
    return language == null ? m_name : m_name + " (" + language + ")";
  }

  public boolean isTargetable()
  {
    return m_modelDO != null;
  }

  public Node getParent()
  {
    return m_parent;
  }

  public String toString()
  {
    return getDisplayName(null);
  }
}
