/*
 * A numeric Source; its createInstance makes instances for other definitions that stay
 * NumberSource.
 */
package oracle.olapi.data.source;

/**
 * A source of numbers.
 */
public class NumberSource extends Source
{
  public NumberSource(SourceDefinition definition)
  {
    super(definition);
  }

  Source createInstance(SourceDefinition definition)
  {
    return new NumberSource(definition);
  }
}
