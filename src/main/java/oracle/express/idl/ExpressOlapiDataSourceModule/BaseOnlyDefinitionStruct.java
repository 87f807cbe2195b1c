package oracle.express.idl.ExpressOlapiDataSourceModule;

/**
 * The definition of a source made from one base source alone (alias, distinct, extract,
 * position): its id and the index of its base among the definitions sent.
 */
public class BaseOnlyDefinitionStruct implements java.io.Serializable
{
  public String id;
  public short baseIndex;

  public BaseOnlyDefinitionStruct()
  {
  } // ctor

  public BaseOnlyDefinitionStruct (String _id, short _baseIndex)
  {
    id = _id;
    baseIndex = _baseIndex;
  } // ctor

} // class BaseOnlyDefinitionStruct
