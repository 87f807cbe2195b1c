/*
 * Plain serializable record pairing an id string with a short currentIndex. Its fields are public
 * and can be set directly.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DynamicDefinitionStruct implements java.io.Serializable
{
  public String id;
  public short currentIndex;

  public DynamicDefinitionStruct() 
  {
  } // ctor

  public DynamicDefinitionStruct (String _id, short _currentIndex)
  {
    id = _id;
    currentIndex = _currentIndex;
  } // ctor

} // class DynamicDefinitionStruct
