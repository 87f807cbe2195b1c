package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML variable of an analytic workspace.
 */
public class VariableDO extends AwDataObject {
  public VariableDO() {
  }

  public String getObjectType() {
    return "VARIABLE";
  }
}
