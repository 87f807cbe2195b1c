package oracle.olap.awm.dataobject;

/**
 * Helpers about data object classes.
 */
public class DataObjectUtils {
  private DataObjectUtils() {
  }

  /**
   * @return the name of the kind of object the class stands for, from the
   *   class's name: WorkspaceDO gives "Workspace", UMeasureFolderDO (an 11g
   *   object) gives "Measure Folder"
   */
  public static String getObjectTypeDisplayName(final Class dataObjectClass) {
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
}
