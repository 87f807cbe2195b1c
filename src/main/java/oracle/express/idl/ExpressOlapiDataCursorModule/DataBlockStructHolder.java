/*
 * Mutable box that carries one DataBlockStruct, which may be null, in value.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class DataBlockStructHolder 
{
	public DataBlockStruct value;
	public DataBlockStructHolder(){}
	public DataBlockStructHolder(DataBlockStruct t){ value = t ;}
}
