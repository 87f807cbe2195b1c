package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.dataobject.DataObject;

/**
 * What a property viewer asks of each of its panels.
 */
public class PropertyPanelHelper {
  private PropertyPanelHelper() {
  }

  public static void enableFields(final PropertyPanel panel) {
    panel.enableFields();
  }

  /**
   * @return what is wrong with the panel's fields for the object, or null
   */
  public static ValidationError validateFields(final PropertyPanel panel, final DataObject dataObject) {
    return panel.validateFields(dataObject);
  }
}
