package oracle.olapi.data.source;

/**
 * Base class for visitors of source definitions.
 */
abstract public class SourceDefinitionVisitor
  extends DataDescriptorDefinitionVisitor
{
}
