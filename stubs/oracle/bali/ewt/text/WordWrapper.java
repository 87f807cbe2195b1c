// Stand-in for Oracle's oracle.bali.ewt.text.WordWrapper (not available): the text wrapper that breaks a
// MultiLineLabel's lines between words.
package oracle.bali.ewt.text;

public class WordWrapper
{
    private static final WordWrapper INSTANCE = new WordWrapper();

    protected WordWrapper()
    {
    }

    public static WordWrapper getTextWrapper()
    {
        return INSTANCE;
    }
}
