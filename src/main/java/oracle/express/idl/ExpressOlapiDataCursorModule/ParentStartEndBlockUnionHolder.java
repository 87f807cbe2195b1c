/*
 * Wraps one ParentStartEndBlockUnion in a public field that either constructor may leave null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlockUnionHolder
{
	public ParentStartEndBlockUnionHolder() {}
	public ParentStartEndBlockUnionHolder(ParentStartEndBlockUnion e) {this.value = e;}

	public ParentStartEndBlockUnion value;
}
