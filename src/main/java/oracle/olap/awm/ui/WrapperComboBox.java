package oracle.olap.awm.ui;

import javax.swing.JComboBox;

/**
 * A combo box of {@link Wrapper}s: shows their texts and gives back the object
 * of the selected one.
 */
public class WrapperComboBox extends JComboBox {
  public WrapperComboBox() {
    super();
  }

}
