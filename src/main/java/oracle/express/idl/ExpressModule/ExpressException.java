/*
 * Checked exception carrying an array of error descriptions and one error class as public fields;
 * the two-argument constructor sets both, the default one leaves them null.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

public final class ExpressException
  extends java.lang.Exception
  implements Serializable
{
  public
    ErrorDescriptionStruct[] errorDescriptions;
  public
    ErrorClassEnum errorClass;

  public
    ExpressException() {
    // default constructor
  }

  public
    ExpressException(ErrorDescriptionStruct[] errorDescriptions,
		     ErrorClassEnum errorClass)
  {
    super();
    // constructor
    this.errorDescriptions = errorDescriptions;
    this.errorClass = errorClass;
  }
}
