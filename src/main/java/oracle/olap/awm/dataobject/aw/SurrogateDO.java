package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML surrogate of an analytic workspace.
 */
public class SurrogateDO extends AwDataObject {
  public SurrogateDO() {
  }

  public String getObjectType() {
    return "SURROGATE";
  }
}
