package oracle.olap.ExpressWorksheet;

import java.util.ArrayList;
import java.util.List;

/**
 * One command line as the user typed it, split into words: the command (the
 * first word, in upper case) and its arguments. toString() gives the line.
 */
public class CommandString
{
    private final String m_line;
    private final String[] m_words;

    private CommandString(String line, String[] words)
    {
        m_line = line;
        m_words = words;
    }

    /**
     * Splits the line at white space. With quotes, a text in single quotes is
     * one word (without its quotes; a backslash in it escapes the
     * next character, as in OLAP DML).
     */
    public static CommandString parseLine(String line, boolean quotes)
    {
        String text = line.trim();
        List<String> words = new ArrayList<String>();
        StringBuffer word = null;
        boolean inQuote = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (inQuote)
            {
                if (c == '\\' && i + 1 < text.length())
                    word.append(text.charAt(++i));
                else if (c != '\'')
                    word.append(c);
                else
                    inQuote = false;
            }
            else if (Character.isWhitespace(c))
            {
                if (word != null)
                    words.add(word.toString());
                word = null;
            }
            else
            {
                if (word == null)
                    word = new StringBuffer();
                if (quotes && c == '\'')
                    inQuote = true;
                else
                    word.append(c);
            }
        }
        if (word != null)
            words.add(word.toString());
        return new CommandString(text, words.toArray(new String[words.size()]));
    }

    /**
     * The first word in upper case; "" for an empty line.
     */
    public String getCommand()
    {
        return m_words.length == 0 ? "" : m_words[0].toUpperCase();
    }

    /**
     * The number of words after the command.
     */
    public int getArgCount()
    {
        return Math.max(0, m_words.length - 1);
    }

    /**
     * The argument (1 = the word after the command), or null when there is none.
     */
    public String getArg(int index)
    {
        return index >= 1 && index < m_words.length ? m_words[index] : null;
    }

    public String toString()
    {
        return m_line;
    }
}
