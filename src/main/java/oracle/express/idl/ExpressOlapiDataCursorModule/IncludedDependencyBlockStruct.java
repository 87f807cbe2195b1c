/*
 * Serializable pairing of a DependencyBlockStruct with an int array of spans; both fields are
 * public and may be null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class IncludedDependencyBlockStruct implements Serializable
{
	public IncludedDependencyBlockStruct(){}
	public IncludedDependencyBlockStruct(DependencyBlockStruct dependencyBlock, int[] spans)
	{
		this.dependencyBlock = dependencyBlock;
		this.spans = spans;
	}
	public DependencyBlockStruct dependencyBlock;
	public int[] spans;
}
