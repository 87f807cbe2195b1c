// Stand-in for Oracle BI Beans' oracle.dss.gridView.gui.GridViewToolBar (not available): buttons
// that show more or fewer decimal digits in a Crosstab.
package oracle.dss.gridView.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataView.ViewFormat;

public class GridViewToolBar extends JToolBar
{
    public GridViewToolBar()
    {
        setFloatable(false);
    }

    public void setDataView(Crosstab crosstab)
    {
        final ViewFormat format = crosstab.getViewFormat();
        for (int i = 0; i < 2; i++)
        {
            final int step = i == 0 ? 1 : -1;
            JButton button = new JButton(i == 0 ? ".0+" : ".0-");
            button.setToolTipText(i == 0 ? "More decimal digits" : "Fewer decimal digits");
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    format.setDecimalDigit(format.getDecimalDigit() + step);
                }
            });
            add(button);
        }
    }
}
