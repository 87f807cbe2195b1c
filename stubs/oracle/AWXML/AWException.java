// Stand-in for Oracle's oracle.AWXML.AWException (the AW XML library, not available): an AW definition
// could not be read, written or carried out.
package oracle.AWXML;

public class AWException extends RuntimeException
{
    public AWException(String message)
    {
        super(message);
    }
}
