package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnion;

/**
 * The definition of a source whose values are a list of constants: its id and the values.
 */
public class ConstantListDefinitionStruct implements java.io.Serializable
{
  public String id;
  public Data3SequenceUnion values;

  public ConstantListDefinitionStruct()
  {
  } // ctor

  public ConstantListDefinitionStruct (String _id, Data3SequenceUnion _values)
  {
    id = _id;
    values = _values;
  } // ctor

} // class ConstantListDefinitionStruct
