/*
 * Mutable box that carries one DependencyBlockStruct, which may be null, in value.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class DependencyBlockStructHolder 
{
	public DependencyBlockStruct value;
	public DependencyBlockStructHolder(){}
	public DependencyBlockStructHolder(DependencyBlockStruct t){ value = t ;}
}
