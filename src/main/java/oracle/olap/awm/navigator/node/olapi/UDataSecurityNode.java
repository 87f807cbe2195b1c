package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Data Security" node of an 11g dimension or cube: one node per instance
 * set (data security policy). Only a user with the OLAP_XS_ADMIN role sees the
 * instance sets.
 */
public class UDataSecurityNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UDataSecurityNode.class, UDataSecurityDO.class,
                                           new NodeInfo[] { UInstanceSetNode.NODE_INFO });

  private static final String ICON_FILENAME = "security.gif"; //NLS$IGNORE

  public UDataSecurityNode(UDataSecurityDO securityDO, boolean isAuthorized)
  {
    super(securityDO, ICON_FILENAME, isAuthorized);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.DATA_SECURITY"));
    if (securityDO.getWorkspaceDO() != null)
      setDatabaseDO(securityDO.getWorkspaceDO().getDatabaseDO());
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();
    if (!isExpandable())
      return vec;

    Iterator it = ((UDataSecurityDO)getDataObject()).getInstanceSetDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UInstanceSetNode((UInstanceSetDO)it.next()));
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UInstanceSetDO.class };
  }

  /**
   * A new instance set of the dimension or cube (named on its page).
   */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    return new UInstanceSetDO((UDataSecurityDO)getDataObject(), null);
  }

  public String getPluginType()
  {
    return "DATA_SECURITY"; //NLS$IGNORE
  }
}
