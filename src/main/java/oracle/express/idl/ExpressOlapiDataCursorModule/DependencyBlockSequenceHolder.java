/*
 * Mutable box for one DependencyBlockUnion array, which may be null, held in value.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class DependencyBlockSequenceHolder 
{
	public DependencyBlockUnion[] value;
	public DependencyBlockSequenceHolder(){}
	public DependencyBlockSequenceHolder(DependencyBlockUnion[] t){ value = t ;}
}
