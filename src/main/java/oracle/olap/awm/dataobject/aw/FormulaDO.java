package oracle.olap.awm.dataobject.aw;

/**
 * An OLAP DML formula of an analytic workspace.
 */
public class FormulaDO extends AwDataObject {
  public FormulaDO() {
  }

  public String getObjectType() {
    return "FORMULA";
  }
}
