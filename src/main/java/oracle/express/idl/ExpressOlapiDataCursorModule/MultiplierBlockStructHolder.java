/*
 * Wraps one MultiplierBlockStruct in a public field that either constructor may leave null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class MultiplierBlockStructHolder
{
	public MultiplierBlockStructHolder() {}
	public MultiplierBlockStructHolder(MultiplierBlockStruct e) {this.value = e;}

	public MultiplierBlockStruct value;
}
