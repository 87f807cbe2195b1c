package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Mutable box for one IncludedDependencyBlockStruct; value may be null.
 */
public class IncludedDependencyBlockStructHolder 
{
	public IncludedDependencyBlockStruct value;
	public IncludedDependencyBlockStructHolder(){}
	public IncludedDependencyBlockStructHolder(IncludedDependencyBlockStruct t){ value = t ;}
}
