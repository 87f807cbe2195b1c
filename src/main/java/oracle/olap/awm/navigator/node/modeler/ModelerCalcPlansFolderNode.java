package oracle.olap.awm.navigator.node.modeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The calculation plans folder of a 10g workspace in the model view: one node
 * per solve group of the AW definition; creates new plans.
 */
public class ModelerCalcPlansFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerCalcPlansFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerCalcPlansFolderNode(WorkspaceDO wdo, String label)
  {
    super("calculationPlanFolder.gif", label);
    setWorkspaceDO(wdo);
    setDataObject(wdo);
  }

  protected List getModelDOs()
  {
    List dos = new ArrayList();
    for (Iterator it = getWorkspaceDO().getModelAW().getSolveGroups().iterator(); it.hasNext(); )
      dos.add(new CalcPlanDO((SolveGroup) it.next()));
    return dos;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { CalcPlanDO.class };
  }

  /** A new plan: its solve group is made in the AW when its viewer reads it in create mode. */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    CalcPlanDO planDO = new CalcPlanDO();
    planDO.setWorkspaceDO(getWorkspaceDO());
    return planDO;
  }
}
