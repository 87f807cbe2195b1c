// Stand-in for Oracle's oracle.bali.ewt.scrolling.EWTScrollPane (not available): a JScrollPane.
package oracle.bali.ewt.scrolling;

import javax.swing.JScrollPane;

public class EWTScrollPane extends JScrollPane
{
    public EWTScrollPane()
    {
    }
}
