// Stand-in for Oracle's oracle.bali.ewt.border.TitledPane (not available): a panel framed by a titled
// border whose title is the text of a label.
package oracle.bali.ewt.border;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitledPane extends JPanel
{
    public TitledPane()
    {
        setBorder(BorderFactory.createTitledBorder(""));
    }

    public void setTitle(JLabel title)
    {
        setBorder(BorderFactory.createTitledBorder(title == null ? "" : title.getText()));
    }
}
