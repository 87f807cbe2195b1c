/*
 * A source of Boolean values; createInstance wraps a new definition in another BooleanSource, so
 * the subclass is kept.
 */
package oracle.olapi.data.source;

/**
 * A source of true/false values.
 */
public class BooleanSource extends Source
{
  public BooleanSource(SourceDefinition definition)
  {
    super(definition);
  }

  Source createInstance(SourceDefinition definition)
  {
    return new BooleanSource(definition);
  }
}
