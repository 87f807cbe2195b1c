package oracle.olap.ExpressWorksheet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The line at the foot of the worksheet that shows its state ("Ready DML Mode",
 * "Connected to ...").
 */
public class FrontEndStatusBar extends JLabel
{
    public FrontEndStatusBar(String text)
    {
        super(text);
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(1, 4, 1, 4)));
    }
}
