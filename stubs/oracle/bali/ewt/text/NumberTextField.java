// Stand-in for Oracle's oracle.bali.ewt.text.NumberTextField (not available): a text field that takes
// only an integer (digits and a leading minus).
package oracle.bali.ewt.text;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class NumberTextField extends JTextField
{
    public NumberTextField(Integer number, int columns)
    {
        super(columns);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
        {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet a)
                throws BadLocationException
            {
                replace(fb, offset, 0, text, a);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a)
                throws BadLocationException
            {
                String old = fb.getDocument().getText(0, fb.getDocument().getLength());
                String now = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
                if (now.matches("-?[0-9]*"))
                    fb.replace(offset, length, text, a);
            }
        });
        setNumber(number);
    }

    public NumberTextField(int number, int columns)
    {
        this(Integer.valueOf(number), columns);
    }

    public void setNumber(Integer number)
    {
        setText(number == null ? "" : number.toString());
    }
}
