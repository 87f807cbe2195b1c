package oracle.olap.awm.navigator.node.modeler;

import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;

/**
 * The languages node of a 10g workspace in the model view; selecting it shows
 * the workspace's languages viewer.
 */
public class ModelerLanguageNode extends AwNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerLanguageNode.class, LanguageDO.class);

  public ModelerLanguageNode(LanguageDO languageDO, String label)
  {
    super("language.gif", false);
    setDataObject(languageDO);
    setWorkspaceDO(languageDO.getWorkspaceDO());
    setLabel(label);
  }
}
