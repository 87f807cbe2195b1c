package oracle.olap.awm.dataobject;

import java.awt.Image;

import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Helpers about data object classes.
 */
public class DataObjectUtils {
  private DataObjectUtils() {
  }

  /**
   * @return the name of the kind of object the class stands for: the bundle's
   *   DISPLAY_TYPE.&lt;class name in upper case&gt;; for a class it does not name,
   *   made from the class's name (UMeasureFolderDO gives "Measure Folder")
   */
  public static String getObjectTypeDisplayName(final Class dataObjectClass) {
    final String key = "DISPLAY_TYPE." + dataObjectClass.getName().toUpperCase();
    final String display = ResourceUtils.getString(key);
    if (!display.equals(key))
      return display;
    String name = dataObjectClass.getName();
    name = name.substring(name.lastIndexOf('.') + 1);
    if (name.endsWith("DO"))
      name = name.substring(0, name.length() - 2);
    if (name.length() > 1 && name.charAt(0) == 'U' && Character.isUpperCase(name.charAt(1)))
      name = name.substring(1);
    final StringBuffer text = new StringBuffer();
    for (int i = 0; i < name.length(); i++) {
      final char c = name.charAt(i);
      if (i > 0 && Character.isUpperCase(c) && Character.isLowerCase(name.charAt(i - 1)))
        text.append(' ');
      text.append(c);
    }
    return text.toString();
  }

  /**
   * @return the image of the kind of object the data object is, as the
   *   navigator shows it: the image file named after its class without the
   *   U prefix and the DO and Map suffixes (UCubeMapDO and UCubeDO: cube.gif)
   */
  public static Image getImage(final DataObject dataObject) {
    String name = dataObject.getClass().getName();
    name = name.substring(name.lastIndexOf('.') + 1);
    if (name.endsWith("DO"))
      name = name.substring(0, name.length() - 2);
    if (name.endsWith("Map"))
      name = name.substring(0, name.length() - 3);
    if (name.length() > 1 && name.charAt(0) == 'U' && Character.isUpperCase(name.charAt(1)))
      name = name.substring(1);
    return MiscUtils.getImage(Character.toLowerCase(name.charAt(0)) + name.substring(1) + ".gif");
  }
}
