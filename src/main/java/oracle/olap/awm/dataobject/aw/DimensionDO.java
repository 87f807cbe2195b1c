package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML dimension of an analytic workspace.
 */
public class DimensionDO extends AwDataObject {
  public DimensionDO() {
  }

  public String getObjectType() {
    return "DIMENSION";
  }
}
