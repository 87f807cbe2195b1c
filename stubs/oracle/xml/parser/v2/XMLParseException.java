/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.XMLParseException):
 * thrown by DOMParser when the input is not well-formed XML.
 */
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException
{
    public XMLParseException(SAXParseException cause)
    {
        super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(),
              cause.getLineNumber(), cause.getColumnNumber(), cause);
    }
}
