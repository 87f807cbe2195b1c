/*
 * Mutable box that carries one DependencyBlockUnion, which may be null, in value.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class DependencyBlockUnionHolder 
{
	public DependencyBlockUnion value;
	public DependencyBlockUnionHolder(){}
	public DependencyBlockUnionHolder(DependencyBlockUnion t){ value = t ;}
}
