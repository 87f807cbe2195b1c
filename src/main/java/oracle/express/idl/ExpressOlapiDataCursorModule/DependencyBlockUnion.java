/*
 * Tagged union that holds either an excluded DependencyBlockStruct (tag 0) or an
 * IncludedDependencyBlockStruct (tag 1) in one Object field. Each setter stores the value and its
 * tag together. Each getter checks the tag and throws OlapiException with BAD_OPERATION when it
 * does not match.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class DependencyBlockUnion implements Serializable
{
	public DependencyBlockUnion(){}
	private Object _object;
	private short _disc;
	/**
	 * Tag set by _default; -32768 matches neither branch. A new union instead starts with tag 0
	 * and a null object, so excludedDependencyBlock returns null rather than throwing.
	 */
	private short _defdisc = -32768;
	public short discriminator()
	{
		return _disc;
	}
	public void _default()
	{
		_disc = _defdisc;
		_object = null;
	}
	public oracle.express.idl.ExpressOlapiDataCursorModule.DependencyBlockStruct excludedDependencyBlock()
	{
		if(_disc != 0) throw new oracle.express.idl.util.OlapiException("BAD_OPERATION","excludedDependencyBlock");
		return (oracle.express.idl.ExpressOlapiDataCursorModule.DependencyBlockStruct) _object;
	}
	public oracle.express.idl.ExpressOlapiDataCursorModule.IncludedDependencyBlockStruct includedDependencyBlock()
	{
		if(_disc != 1) throw new oracle.express.idl.util.OlapiException("BAD_OPERATION","includedDependencyBlock");
		return (oracle.express.idl.ExpressOlapiDataCursorModule.IncludedDependencyBlockStruct) _object;
	}
	public void excludedDependencyBlock( oracle.express.idl.ExpressOlapiDataCursorModule.DependencyBlockStruct value)
	{
		_disc = 0;
		_object = value;
	}
	public void includedDependencyBlock( oracle.express.idl.ExpressOlapiDataCursorModule.IncludedDependencyBlockStruct value)
	{
		_disc = 1;
		_object = value;
	}
}
