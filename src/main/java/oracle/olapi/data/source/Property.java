package oracle.olapi.data.source;

/**
 * A property of the elements of a source, such as an attribute of a
 * dimension's members: for a source of elements it gives the source of their
 * property values.
 */
public interface Property
{
  Source value(Source elements);
}
