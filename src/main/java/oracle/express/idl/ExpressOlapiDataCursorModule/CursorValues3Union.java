package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnion;

/**
 * A union holding cursor values either as literals, as transient
 * source ids or as persistent source ids.
 */

public class CursorValues3Union implements java.io.Serializable
{
	/**
	 * Holds exactly one member at a time in _object. _disc says which one: 0 for literals, 1 for
	 * transientSourceIds, 2 for persistentSourceIds.
	 */
	private Object _object;
	private short _disc;
	/**
	 * This lies outside 0 to 2, so after _default() every accessor throws BAD_OPERATION.
	 */
	private short _defdisc = Short.MIN_VALUE;

	/**
	 * returns the internal union discriminator
	 */
	public short discriminator()
	{
		return _disc;
	}

	/**
	 * sets the union's discriminator and object to default
	 */
	public void _default()
	{
		_disc = _defdisc;
		_object = null;
	}

	// accessor for union member 'literals'

	public Data3SequenceUnion literals()
	{
		// Reading a member other than the one last set throws, rather than returning a wrongly
		// cast object.
		if (_disc != 0)
			throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "literals");
		return (Data3SequenceUnion)_object;
	}

	// accessor for union member 'transientSourceIds'

	public String[] transientSourceIds()
	{
		if (_disc != 1)
			throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "transientSourceIds");
		return (String[])(String[])_object;
	}

	// accessor for union member 'persistentSourceIds'

	public PersistentSourceIdStruct[] persistentSourceIds()
	{
		if (_disc != 2)
			throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "persistentSourceIds");
		return (PersistentSourceIdStruct[])(PersistentSourceIdStruct[])_object;
	}

	// mutators

	public void literals(Data3SequenceUnion value)
	{
		// Setting a member replaces any earlier one. A null value is kept, and the discriminator
		// is still set.
		_disc = 0;
		_object = value;
	}

	public void transientSourceIds(String[] value)
	{
		_disc = 1;
		_object = value;
	}

	public void persistentSourceIds(PersistentSourceIdStruct[] value)
	{
		_disc = 2;
		_object = value;
	}
}
