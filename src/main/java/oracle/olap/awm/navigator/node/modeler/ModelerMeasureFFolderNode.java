/*
 * Lists a 10g workspace's measure folders: getModelDOs wraps each measure folder of the AW model,
 * and the inherited getChildren filters them and makes a ModelNode for each, which picks
 * measureFolder.gif as its icon.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.MeasureFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The measure folders folder of a 10g workspace in the model view.
 */
public class ModelerMeasureFFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerMeasureFFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerMeasureFFolderNode(WorkspaceDO wdo, String label)
  {
    super("measureFolder.gif", label);
    setWorkspaceDO(wdo);
    setDataObject(wdo);
  }

  protected List getModelDOs()
  {
    List dos = new ArrayList();
    // Fresh MeasureFolderDO wrappers are made on each call, so later changes to the model show up
    // on the next expansion.
    for (Iterator it = getWorkspaceDO().getModelAW().getMeasureFolders().iterator(); it.hasNext(); )
      dos.add(new MeasureFolderDO((MeasureFolder) it.next()));
    return dos;
  }
}
