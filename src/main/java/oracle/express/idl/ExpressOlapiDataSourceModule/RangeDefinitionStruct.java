/*
 * Serializable record pairing an id with short startIndex and endIndex values. Neither constructor
 * checks how the two indexes relate to each other.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class RangeDefinitionStruct implements java.io.Serializable
{
  public String id;
  public short startIndex;
  public short endIndex;

  public RangeDefinitionStruct() 
  {
  } // ctor

  public RangeDefinitionStruct (String _id, short _startIndex, short _endIndex)
  {
    id = _id;
    startIndex = _startIndex;
    endIndex = _endIndex;
  } // ctor

} // class RangeDefinitionStruct
