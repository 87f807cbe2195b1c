package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML aggregation map of an analytic workspace.
 */
public class AggmapDO extends AwDataObject {
  public AggmapDO() {
  }

  public String getObjectType() {
    return "AGGMAP";
  }
}
