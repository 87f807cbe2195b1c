package oracle.olapi.data.source;

/**
 * What a cursor specification tells about the cursor it specifies: the
 * source, and which extents and parent positions the cursor calculates.
 */
public interface CursorInfoSpecification
{
  Source getSource();

  boolean isExtentCalculationSpecified();

  boolean isParentStartCalculationSpecified();

  boolean isParentEndCalculationSpecified();
}
