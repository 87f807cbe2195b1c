/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.XSLException): thrown by
 * XMLNode.selectNodes when the XPath expression can't be evaluated.
 */
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
    public XSLException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
