/*
 * Wraps one ParentStartEndBlock2Union array in a public field that either constructor may leave
 * null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlock2SequenceHolder
{
	public ParentStartEndBlock2SequenceHolder() {}
	public ParentStartEndBlock2SequenceHolder(ParentStartEndBlock2Union[] e) {this.value = e;}

	public ParentStartEndBlock2Union[] value;
}
