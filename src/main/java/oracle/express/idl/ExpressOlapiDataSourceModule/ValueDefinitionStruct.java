package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.io.Serializable;

//-----------------------------------------------------------------------------
// Name:    ValueDefinitionStruct.java
//
// Purpose: Java mapping for IDL ValueDefinition 
//
// Usage:   IDL generated structure
//-----------------------------------------------------------------------------
//@generated

public class ValueDefinitionStruct  implements Serializable
{
  public String id; 
  public short baseIndex; 
  public short inputIndex; 


  public ValueDefinitionStruct() 
  {
  }

  public ValueDefinitionStruct(
    String id,
    short baseIndex,
    short inputIndex
  )
  {
    this.id = id;
    this.baseIndex = baseIndex;
    this.inputIndex = inputIndex;
  }

} // class ValueDefinitionStruct
