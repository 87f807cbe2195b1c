/*
 * Serializable record of a short id, 64-bit logical offsets and extents, a short
 * exteriorDependencyGroupIndex and 32-bit physical extents. IndexBlockStructHelper streams the
 * fields in constructor-argument order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class IndexBlockStruct implements Serializable
{
	public IndexBlockStruct(){}
	public IndexBlockStruct(short id, long[] logicalOffsets, long[] logicalExtents, short exteriorDependencyGroupIndex, int[] physicalExtents)
	{
		this.id = id;
		this.logicalOffsets = logicalOffsets;
		this.logicalExtents = logicalExtents;
		this.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
		this.physicalExtents = physicalExtents;
	}
	public short id;
	public long[] logicalOffsets;
	public long[] logicalExtents;
	public short exteriorDependencyGroupIndex;
	public int[] physicalExtents;
}
