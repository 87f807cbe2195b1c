/*
 * Edits OLAP DML text in a JTextPane that registers with its edit manager and copies that
 * manager's colour and tool tip settings in updateFromManager. Each insert or removal notifies the
 * text listeners and queues one deferred pass of colorText, which resets the whole text to the
 * plain foreground and then paints comments, quoted texts and KEYWORDS entries. The word scan of
 * wordAt serves both the tool tips and the help topic.
 */
package oracle.olap.ExpressWorksheet;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * An editor of OLAP DML (the worksheet's input area and the program editor).
 * With colour coding (a setting of its edit manager) it shows OLAP DML words in
 * blue, texts in single quotes in green and comments ('"' to the line's end) in
 * grey; with tool tips it names the OLAP DML word under the mouse. Text
 * listeners hear of every change of the text.
 */
public class SPLCodeEditor extends JTextPane
{
    /**
     * Kept in lower case; every lookup lower-cases the word first, so SHOW and show both match.
     */
    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(new String[] {
        "add", "aggmap", "aggregate", "all", "and", "attach", "aw", "call", "commit", "consider", "define",
        "delete", "describe", "detach", "dimension", "do", "doend", "dsc", "else", "eq", "for", "formula",
        "if", "keep", "limit", "list", "listnames", "maintain", "model", "na", "no", "not", "or", "program",
        "relation", "remove", "report", "return", "rw", "ro", "show", "sort", "then", "to", "update",
        "valueset", "variable", "while", "yes" }));

    private final XCAEditManager m_manager;
    private final List<TextListener> m_textListeners = new ArrayList<TextListener>();
    private boolean m_colorCoding;
    private boolean m_toolTips;
    /**
     * Set while a recolouring waits on the event thread, so a burst of edits causes one pass.
     */
    private boolean m_colorPending;

    public SPLCodeEditor(XCAEditManager manager)
    {
        m_manager = manager;
        manager.addEditor(this);
        getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                textChanged();
            }

            // Attribute changes made by colorText arrive here; ignoring them keeps recolouring
            // from triggering itself.
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        updateFromManager();
    }

    public void addTextListener(TextListener listener)
    {
        m_textListeners.add(listener);
    }

    private void textChanged()
    {
        TextEvent event = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
        // Copied so a listener may add another during notification without breaking the loop.
        TextListener[] listeners = m_textListeners.toArray(new TextListener[m_textListeners.size()]);
        for (int i = 0; i < listeners.length; i++)
            listeners[i].textValueChanged(event);
        colorLater();
    }

    /**
     * Takes over the edit manager's settings (colour coding, tool tips).
     */
    public void updateFromManager()
    {
        m_colorCoding = m_manager.getColorCoding();
        m_toolTips = m_manager.getDisplayToolTips();
        // registers the editor with the tool tip manager, or takes it off
        setToolTipText(m_toolTips ? "" : null);
        colorLater();
    }

    private void colorLater()
    {
        if (m_colorPending)
            return;
        m_colorPending = true;
        // Deferred because a Swing document may not be changed while it is notifying its
        // listeners.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                m_colorPending = false;
                colorText();
            }
        });
    }

    private void colorText()
    {
        StyledDocument doc = getStyledDocument();
        String text;
        try
        {
            text = doc.getText(0, doc.getLength());
        }
        catch (BadLocationException e)
        {
            return;
        }
        // Resetting first clears the colour of a word that stopped being a keyword; with colour
        // coding off this is all that happens.
        doc.setCharacterAttributes(0, text.length(), style(getForeground()), true);
        if (!m_colorCoding)
            return;
        int i = 0;
        while (i < text.length())
        {
            char c = text.charAt(i);
            int end = i + 1;
            if (c == '"')
            {
                while (end < text.length() && text.charAt(end) != '\n')
                    end++;
                doc.setCharacterAttributes(i, end - i, style(Color.GRAY), true);
            }
            else if (c == '\'')
            {
                while (end < text.length() && text.charAt(end) != '\'' && text.charAt(end) != '\n')
                    end++;
                // Takes in the closing quote; an unclosed text stops at and colours the line end,
                // and min guards a text that ends inside quotes. In show 'a;b', i is 5, the scan
                // stops at the quote at 9 and end becomes 10.
                end = Math.min(text.length(), end + 1);
                doc.setCharacterAttributes(i, end - i, style(new Color(0, 128, 0)), true);
            }
            else if (Character.isLetter(c))
            {
                // A word starts only at a letter and runs through dots, so aw.attach is one word
                // and not a keyword.
                while (end < text.length() && isWordChar(text.charAt(end)))
                    end++;
                if (KEYWORDS.contains(text.substring(i, end).toLowerCase()))
                    doc.setCharacterAttributes(i, end - i, style(Color.BLUE), true);
            }
            // end is always past i, so the scan advances; other characters are passed one at a
            // time.
            i = end;
        }
    }

    private static SimpleAttributeSet style(Color color)
    {
        SimpleAttributeSet style = new SimpleAttributeSet();
        StyleConstants.setForeground(style, color);
        return style;
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$';
    }

    /**
     * The word at the position, or null.
     */
    private String wordAt(int position)
    {
        String text = getText();
        // A negative position yields null; the text length itself is allowed, as with the caret at
        // the end.
        if (position < 0 || position > text.length())
            return null;
        int start = position;
        while (start > 0 && isWordChar(text.charAt(start - 1)))
            start--;
        int end = position;
        while (end < text.length() && isWordChar(text.charAt(end)))
            end++;
        // Scans both ways, so in show x position 4, just after the word, still gives show; between
        // two non-word characters start equals end and null results.
        return start == end ? null : text.substring(start, end);
    }

    public String getToolTipText(MouseEvent event)
    {
        if (!m_toolTips)
            return null;
        String word = wordAt(viewToModel(event.getPoint()));
        // Hovering over limit shows OLAP DML: LIMIT; other words give no tip.
        return word != null && KEYWORDS.contains(word.toLowerCase()) ? "OLAP DML: " + word.toUpperCase() : null;
    }

    /**
     * The topic to look up in the OLAP DML help: the selected text, else the word
     * at the cursor, else the first word of the text ("" when there is none).
     */
    public String getHelpTopic()
    {
        String selected = getSelectedText();
        if (selected != null && selected.trim().length() > 0)
            return selected.trim();
        String word = wordAt(getCaretPosition());
        // The fallback finds a word only when the text starts with a word character.
        if (word == null)
            word = wordAt(0);
        return word == null ? "" : word;
    }

    public void insertTextAtCursor(String text)
    {
        try
        {
            // The insert fires insertUpdate, so text listeners hear of it and the text is
            // recoloured as if typed.
            getDocument().insertString(getCaretPosition(), text, null);
        }
        catch (BadLocationException e)
        {
            WksDebug.println(this, "insertTextAtCursor: " + e);
        }
    }
}
