/*
 * Checked exception reporting failing metadata as two string arrays, errorObjects and
 * errorMessages, plus a hasMoreErrors flag; nothing here ties the two array lengths together.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

public final class InvalidMetadataException
  extends java.lang.Exception
  implements Serializable
{
  public // instance data

    String[] errorObjects;
  public
    String[] errorMessages;
  public
    boolean hasMoreErrors;

  public
    InvalidMetadataException() {
    // default constructor
  }

  public
    InvalidMetadataException(String[] errorObjects,
			     String[] errorMessages,
			     boolean hasMoreErrors)
  {
    super();
    // constructor
    this.errorObjects = errorObjects;
    this.errorMessages = errorMessages;
    this.hasMoreErrors = hasMoreErrors;
  }
}
