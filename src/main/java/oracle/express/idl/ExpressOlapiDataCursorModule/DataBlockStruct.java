package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * A struct for transporting a cursor block, along with
 * associated NA information.  It uses a CursorValuesUnion to hold
 * the block's values.
 *
 */

public class DataBlockStruct implements java.io.Serializable
{
	// What block we are related to.
	public short id;

	// Data values for the block.
	public CursorValuesUnion values;

	// NA information.
	public int[] naMask;

	// Dependency group to associate with the values for this block.
	public short exteriorDependencyGroupIndex;

	public DataBlockStruct()
	{
	}

	/**
	 * The union and the naMask array are stored by reference, not copied, so later changes made by
	 * the caller show through.
	 */
	public DataBlockStruct(short id, CursorValuesUnion values, int[] naMask, short exteriorDependencyGroupIndex)
	{
		this.id = id;
		this.values = values;
		this.naMask = naMask;
		this.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
	}
}
