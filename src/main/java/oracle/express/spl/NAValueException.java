/*
 * Thrown by SPLExecutor's evaluate methods when the server reports an NA result.
 */
package oracle.express.spl;

public class NAValueException extends Exception
{
    public NAValueException() {
        super();
    }
    public NAValueException(String msg) {
        super(msg);
    }

}
