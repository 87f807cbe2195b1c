/*
 * Carries one Data3SequenceUnion in a public field that callers may read or replace.
 */
package oracle.express.idl.ExpressOlapiModule;

public class Data3SequenceUnionHolder {
  public Data3SequenceUnion value;

  public Data3SequenceUnionHolder() {
  }

  public Data3SequenceUnionHolder(Data3SequenceUnion initial) {
    value = initial;
  }
}
