/*
 * Checked exception with no fields, so only its presence is streamed.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public final class InvalidIndexSpecificationException extends Exception implements Serializable
{
}
