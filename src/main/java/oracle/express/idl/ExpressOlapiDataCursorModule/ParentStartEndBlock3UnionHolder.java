/*
 * Wraps one ParentStartEndBlock3Union in a public field that either constructor may leave null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlock3UnionHolder
{
	public ParentStartEndBlock3UnionHolder() {}
	public ParentStartEndBlock3UnionHolder(ParentStartEndBlock3Union e) {this.value = e;}

	public ParentStartEndBlock3Union value;
}
