/*
 * Plain serializable pair of short indexes, valueCursorBlockIndex and dependentIndex, which
 * DependencyBlockStructHelper streams in that order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class DependencyBlockStruct implements Serializable
{
	public DependencyBlockStruct(){}
	public DependencyBlockStruct(short valueCursorBlockIndex, short dependentIndex)
	{
		this.valueCursorBlockIndex = valueCursorBlockIndex;
		this.dependentIndex = dependentIndex;
	}
	public short valueCursorBlockIndex;
	public short dependentIndex;
}
