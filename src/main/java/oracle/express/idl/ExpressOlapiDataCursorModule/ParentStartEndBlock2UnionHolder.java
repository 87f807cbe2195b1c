/*
 * Wraps one ParentStartEndBlock2Union in a public field that either constructor may leave null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlock2UnionHolder
{
	public ParentStartEndBlock2UnionHolder() {}
	public ParentStartEndBlock2UnionHolder(ParentStartEndBlock2Union e) {this.value = e;}

	public ParentStartEndBlock2Union value;
}
