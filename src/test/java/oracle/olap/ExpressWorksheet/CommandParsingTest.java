package oracle.olap.ExpressWorksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** How the worksheet cuts the input area into commands and a command into words. */
public class CommandParsingTest
{
    /** ';' and line ends split, a ';' in a quoted text or a comment does not; empty commands are dropped. */
    @Test
    public void inputSplitsIntoCommands()
    {
        // The blank line gives no command, the \' keeps the quoted text open past its ';', and
        // text after " runs to the line end.
        SPLCommandTokenizer commands = new SPLCommandTokenizer(
            "aw attach sales rw; listnames\n\n  show 'a;\\'b' \" note; not a command\nreport product;");
        assertEquals("aw attach sales rw", commands.nextToken());
        assertEquals("listnames", commands.nextToken());
        // Splitting keeps the command as typed: quotes, escapes and the text after " stay in.
        assertEquals("show 'a;\\'b' \" note; not a command", commands.nextToken());
        assertEquals("report product", commands.nextToken());
        assertFalse(commands.hasMoreTokens());
    }

    /** The command word in upper case; a quoted argument is one word, without its quotes and escapes. */
    @Test
    public void quotedArgumentIsOneWord()
    {
        // Leading and trailing spaces are dropped; toString below shows the trimmed text.
        CommandString edit = CommandString.parseLine("  edit program 'my \\'big\\' prog' ", true);
        assertEquals("EDIT", edit.getCommand());
        // Arguments are counted from 1; the command word is not one of them.
        assertEquals(2, edit.getArgCount());
        assertEquals("program", edit.getArg(1));
        assertEquals("my 'big' prog", edit.getArg(2));
        // Past the last argument gives null, not an exception.
        assertNull(edit.getArg(3));
        assertEquals("edit program 'my \\'big\\' prog'", edit.toString());
    }
}
