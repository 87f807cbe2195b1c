/*
 * Mutable box that carries one IndexBlockStruct, possibly null, in value.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class IndexBlockStructHolder 
{
	public IndexBlockStruct value;
	public IndexBlockStructHolder(){}
	public IndexBlockStructHolder(IndexBlockStruct t){ value = t ;}
}
