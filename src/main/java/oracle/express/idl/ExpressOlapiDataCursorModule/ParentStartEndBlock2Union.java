/*
 * Tagged holder for either a DataBlock2Struct (tag 0) or a MultiplierBlockStruct (tag 1) in one
 * Object slot. Each setter sets the tag, and each getter throws OlapiException BAD_OPERATION
 * unless the tag matches.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

public class ParentStartEndBlock2Union
	implements Serializable
{
	private Object _object;
	/**
	 * Starts at 0, so a fresh union reports the dataBlock tag with a null payload.
	 */
	private short _disc;
	/**
	 * (short)32768 narrows to -32768, a tag that neither getter accepts.
	 */
	private short _defdisc = (short)32768;
	public short discriminator() {return _disc;}

	public void _default() {_disc = _defdisc; _object = null;}
	public DataBlock2Struct dataBlock()
	{
		if(_disc != (short)0) throw new OlapiException("BAD_OPERATION","dataBlock");
		return (DataBlock2Struct)_object;
	}
	public MultiplierBlockStruct multiplierBlock()
	{
		if(_disc != (short)1) throw new OlapiException("BAD_OPERATION","multiplierBlock");
		return (MultiplierBlockStruct)_object;
	}

	public void dataBlock(DataBlock2Struct val) {_disc = (short)0; _object = val;}
	public void multiplierBlock(MultiplierBlockStruct val) {_disc = (short)1; _object = val;}
}
