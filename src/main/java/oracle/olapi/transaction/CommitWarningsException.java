package oracle.olapi.transaction;

/**
 * Thrown after a commit that succeeded with warnings; the changes are
 * committed.
 */
public class CommitWarningsException extends RuntimeException
{
    public CommitWarningsException(String errorText)
    {
        super(errorText);
        m_ErrorText = errorText;
    }

    public String getErrorText()
    {
        return m_ErrorText;
    }

    private final String m_ErrorText;
}
