/*
 * Plain mutable record of two shorts and three ints. MultiplierBlockStructHelper fills it field by
 * field when reading and writes it back in the same order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class MultiplierBlockStruct
	implements Serializable
{
	/**
	 * Leaves every field at zero until the helper's reader sets each one from the stream.
	 */
	public MultiplierBlockStruct() {} // ctor

	public MultiplierBlockStruct(short id, int offset, int factor, int physicalExtent, short exteriorDependencyGroupIndex)
	{
		this.id = id;
		this.offset = offset;
		this.factor = factor;
		this.physicalExtent = physicalExtent;
		this.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
	} // ctor

	public short id;
	public int offset;
	public int factor;
	public int physicalExtent;
	public short exteriorDependencyGroupIndex;
}
