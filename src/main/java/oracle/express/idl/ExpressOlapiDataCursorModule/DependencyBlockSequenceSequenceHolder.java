/*
 * Mutable box for a two-level DependencyBlockUnion array; the outer and inner arrays may each be
 * null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class DependencyBlockSequenceSequenceHolder 
{
	public DependencyBlockUnion[][] value;
	public DependencyBlockSequenceSequenceHolder(){}
	public DependencyBlockSequenceSequenceHolder(DependencyBlockUnion[][] t){ value = t ;}
}
