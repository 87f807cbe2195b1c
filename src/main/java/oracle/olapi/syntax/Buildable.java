package oracle.olapi.syntax;

/**
 * A metadata object that a build process can build: a cube or a dimension.
 */
public interface Buildable
{
  /**
   * The owner-qualified ID that the build script names the object by.
   */
  String getID();
}
