package oracle.express.olapi.replay;

/**
 * An interface where the ExceptionDefinitionWriter can send an exception node
 * to persist it somewhere.  That "somewhere" can be anywhere the implementation
 * of the interface decides to persist an exception state (file, stream, blocking queue,
 * some other castor-like approach is use XML directly).
 **/
public interface OutputHandler
{
  /**
   * Write out the given data.
   **/
  public abstract void write(String data);
}
