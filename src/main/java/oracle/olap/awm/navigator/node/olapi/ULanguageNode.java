package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.ULanguageDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Languages" node of an 11g workspace: selecting it shows the languages
 * that the workspace's descriptions are kept in.
 */
public class ULanguageNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(ULanguageNode.class, ULanguageDO.class);

  private static final String ICON_FILENAME = "language.gif"; //NLS$IGNORE

  public ULanguageNode(ULanguageDO languageDO)
  {
    super(languageDO, ICON_FILENAME, false);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LANGUAGE.LABEL"));
    if (languageDO.getWorkspaceDO() != null)
      setDatabaseDO(languageDO.getWorkspaceDO().getDatabaseDO());
  }

  public String getPluginType()
  {
    return "LANGUAGE"; //NLS$IGNORE
  }
}
