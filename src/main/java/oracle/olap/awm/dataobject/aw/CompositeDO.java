package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML composite of an analytic workspace.
 */
public class CompositeDO extends AwDataObject {
  public CompositeDO() {
  }

  public String getObjectType() {
    return "COMPOSITE";
  }
}
