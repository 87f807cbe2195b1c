package oracle.olapi.data.source;

/**
 * A model: assignments of values to a source's elements, whose solution is a
 * source ({@link ModelSolutionDefinition}).
 */
public interface Model
{
  /**
   * The ID is the only thing this interface requires of a model.
   */
  String getID();
}
