/*
 * Wraps one ParentStartEndBlockUnion array in a public field that either constructor may leave
 * null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ParentStartEndBlockSequenceHolder
{
	public ParentStartEndBlockSequenceHolder() {}
	public ParentStartEndBlockSequenceHolder(ParentStartEndBlockUnion[] e) {this.value = e;}

	public ParentStartEndBlockUnion[] value;
}
