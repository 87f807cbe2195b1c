package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML relation of an analytic workspace.
 */
public class RelationDO extends AwDataObject {
  public RelationDO() {
  }

  public String getObjectType() {
    return "RELATION";
  }
}
