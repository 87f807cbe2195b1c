package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML valueset of an analytic workspace.
 */
public class ValuesetDO extends AwDataObject {
  public ValuesetDO() {
  }

  public String getObjectType() {
    return "VALUESET";
  }
}
