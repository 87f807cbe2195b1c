// Stand-in for Oracle's oracle.bali.ewt.text.MultiLineLabel (not available): a read-only label that wraps
// its text over several lines (a JTextArea that looks like a JLabel).
package oracle.bali.ewt.text;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultiLineLabel extends JTextArea
{
    public MultiLineLabel()
    {
        this(WordWrapper.getTextWrapper(), null);
    }

    public MultiLineLabel(String text)
    {
        this(WordWrapper.getTextWrapper(), text);
    }

    public MultiLineLabel(WordWrapper wrapper, String text)
    {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        setLineWrap(true);
        setTextWrapper(wrapper);
        if (UIManager.getFont("Label.font") != null)
            setFont(UIManager.getFont("Label.font"));
    }

    /** null breaks lines anywhere; a WordWrapper between words. */
    public void setTextWrapper(WordWrapper wrapper)
    {
        setWrapStyleWord(wrapper != null);
    }
}
