package oracle.express.idl.ExpressOlapiModule;

/**
 * The Data3UnionHolder is a Java class that maps the Data3Union
 * parameter used to pass union parameters IN, INOUT or OUT to remote
 * method calls declared in the external .ddl CORBA Data Definition
 * Language file.
 * <hr>
 * <pre>
 * module ExpressOlapiModule
 * {
 *   ...
 *   union Data3Union switch(short)
 *   {
 *     case 0: short shortValue;
 *     case 1: long longValue;
 *     case 2: longlong longlongValue;
 *     case 3: float floatValue;
 *     case 4: double doubleValue;
 *     case 5: wstring wstringValue;
 *     case 6: boolean booleanValue;
 *     case 7: OLAPIDate dateValue;
 *     case 8: OLAPINumber numberValue;
 *   };
 *   ...
 * };
 * </pre>
 * @see     oracle.express.idl.ExpressOlapiModule
 */

public class Data3UnionHolder
{
  /**
   * Public so the callee can replace the union for OUT and INOUT parameters; the caller reads it
   * back after the call.
   */
  public Data3Union value;

  /**
   * Leaves value null, which Data3UnionHelper writes as the absent byte 0.
   */
  public Data3UnionHolder()
  {
  }

  public Data3UnionHolder(Data3Union initial)
  {
    value = initial;
  }
}
