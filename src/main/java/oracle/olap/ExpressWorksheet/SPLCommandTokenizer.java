package oracle.olap.ExpressWorksheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the text of the input area into commands: one per line, and several on
 * a line when separated by ';'. A ';' inside a text in single quotes does not
 * split (a backslash escapes a character in a text), nor does a ';' in a
 * comment (from '"' to the line's end).
 * Empty commands are left out.
 */
public class SPLCommandTokenizer
{
    private final List<String> m_commands = new ArrayList<String>();
    private int m_next;

    public SPLCommandTokenizer(String text)
    {
        StringBuffer command = new StringBuffer();
        boolean inQuote = false;
        boolean inComment = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r')
            {
                add(command);
                inQuote = false;
                inComment = false;
                continue;
            }
            if (c == '\\' && inQuote && i + 1 < text.length() && text.charAt(i + 1) != '\n')
            {
                // an escaped character of a text (\' or \\)
                command.append(c).append(text.charAt(++i));
                continue;
            }
            else if (c == '\'' && !inComment)
                inQuote = !inQuote;
            else if (c == '"' && !inQuote)
                inComment = true;
            else if (c == ';' && !inQuote && !inComment)
            {
                add(command);
                continue;
            }
            command.append(c);
        }
        add(command);
    }

    private void add(StringBuffer command)
    {
        String text = command.toString().trim();
        if (text.length() > 0)
            m_commands.add(text);
        command.setLength(0);
    }

    public boolean hasMoreTokens()
    {
        return m_next < m_commands.size();
    }

    public String nextToken()
    {
        return m_commands.get(m_next++);
    }
}
