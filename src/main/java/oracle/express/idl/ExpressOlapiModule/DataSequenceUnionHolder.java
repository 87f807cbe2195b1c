/*
 * Carries one DataSequenceUnion in a public field that callers read or replace.
 */
package oracle.express.idl.ExpressOlapiModule;

public class DataSequenceUnionHolder {
  public DataSequenceUnion value;

  public DataSequenceUnionHolder() {
  }

  public DataSequenceUnionHolder(DataSequenceUnion initial) {
    value = initial;
  }
}
