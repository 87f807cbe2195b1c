package oracle.express.idl.ExpressOlapiModule;

/**
 * The Data3UnionSequenceHolder is a Java class that maps the
 * Data3UnionSequence sequence parameter used to pass sequence
 * parameters IN, INOUT or OUT to remote method calls declared in the
 * external .ddl CORBA Data Definition Language file.
 *
 * <hr>
 * <pre>
 * module ExpressOlapiModule
 * {
 *   ...
 *   typedef sequence Data3UnionSequence <Data3Union>;
 *   ...
 * };
 * </pre>
 * @see     oracle.express.idl.ExpressOlapiModule
 */
public class Data3UnionSequenceHolder
{
  /**
   * Set by the callee for OUT and INOUT parameters. The array is shared, not copied, so element
   * changes are visible to both sides.
   */
  public Data3Union[] value;

  public Data3UnionSequenceHolder()
  {
  }

  public Data3UnionSequenceHolder(Data3Union[] initial)
  {
    value = initial;
  }
}
