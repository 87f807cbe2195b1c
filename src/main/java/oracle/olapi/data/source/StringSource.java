/*
 * A source of string values; createInstance makes a new StringSource from a given definition.
 */
package oracle.olapi.data.source;

/**
 * A source of character strings.
 */
public class StringSource extends Source
{
  public StringSource(SourceDefinition definition)
  {
    super(definition);
  }

  Source createInstance(SourceDefinition definition)
  {
    return new StringSource(definition);
  }
}
