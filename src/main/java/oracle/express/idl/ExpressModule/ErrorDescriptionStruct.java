/*
 * Groups one error's message, source, domain and type as public fields, filled either one by one
 * or all at once through the four-argument constructor.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

public class ErrorDescriptionStruct
  implements Serializable
{
  public // instance data
    String message;
  public
    String source;
  public
    DomainEnum domain;
  public
    ErrorTypeEnum errorType;

  public
    ErrorDescriptionStruct () {
    // default constructor
  }

  public
    ErrorDescriptionStruct (String message,
			    String source,
			    DomainEnum domain,
			    ErrorTypeEnum errorType)
  {
    // constructor
    this.message = message;
    this.source = source;
    this.domain = domain;
    this.errorType = errorType;
  }
}
