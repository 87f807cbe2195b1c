package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML model of an analytic workspace.
 */
public class ModelDO extends AwDataObject {
  public ModelDO() {
  }

  public String getObjectType() {
    return "MODEL";
  }
}
