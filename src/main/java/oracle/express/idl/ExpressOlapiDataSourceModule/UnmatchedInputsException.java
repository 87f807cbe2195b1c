package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.io.Serializable;

//-----------------------------------------------------------------------------
// Name:    UnmatchedInputsException.java
//
// Purpose: Java mapping for IDL UnmatchedInputs 
//
// Usage:   IDL generated structure
//-----------------------------------------------------------------------------
//@generated

final public class UnmatchedInputsException
  extends java.lang.Exception  implements Serializable
{
  public String[] ids; 


  public UnmatchedInputsException() 
  {
  }

  public UnmatchedInputsException(
    String [] ids
  )
  {
    this.ids = ids;
  }

} // class UnmatchedInputsException
