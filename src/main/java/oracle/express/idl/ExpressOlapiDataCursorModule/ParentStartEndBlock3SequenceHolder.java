/*
 * Wraps one ParentStartEndBlock3Union array in a public field that either constructor may leave
 * null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlock3SequenceHolder
{
	public ParentStartEndBlock3SequenceHolder() {}
	public ParentStartEndBlock3SequenceHolder(ParentStartEndBlock3Union[] e) {this.value = e;}

	public ParentStartEndBlock3Union[] value;
}
