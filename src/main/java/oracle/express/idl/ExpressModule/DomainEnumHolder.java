package oracle.express.idl.ExpressModule;

/**
 * Holder class for : DomainEnum
 * 
 * @see oracle.express.idl.ExpressModule.DomainEnum
 */
public class DomainEnumHolder
{
	/**
	 * Mutable slot that lets a DomainEnum be passed out through a parameter.
	 */
	public DomainEnum value;

	public DomainEnumHolder()
	{
	}

	public DomainEnumHolder(DomainEnum initial)
	{
		value = initial;
	}
}
