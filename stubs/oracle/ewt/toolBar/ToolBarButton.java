/*
 * Stand-in for the older EWT's tool bar button (oracle.ewt.toolBar.ToolBarButton):
 * an image button with an item id and a help text, shown as its tool tip (and as
 * its label when there is no image).
 */
package oracle.ewt.toolBar;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ToolBarButton extends JButton
{
    public ToolBarButton(int itemID, Image image)
    {
        if (image != null)
            setIcon(new ImageIcon(image));
        setActionCommand(Integer.toString(itemID));
        setFocusable(false);
    }

    public void setHelpText(String text)
    {
        setToolTipText(text);
        if (getIcon() == null)
            setText(text);
    }

    public void addToolBarActionListener(final ToolBarActionListener listener)
    {
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                listener.toolBarItemActionPerformed(new ToolBarEvent(ToolBarButton.this, e.getActionCommand()));
            }
        });
    }
}
