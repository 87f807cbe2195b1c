package oracle.olap.awm.calcxml;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.olap.awm.plugin.PanelChanged;

/**
 * Runs a calculation template in the test harness ({@link CalcTestManager})
 * without AWM: shows the template's link panel and, below it, the expression
 * it makes, updated as the links are used.
 * Arguments: the template text and the expression, e.g.
 * "Divide {MEASURE} by {MEASURE} ." "{MEASURE} / {MEASURE:2}".
 */
public class CalcTestFrame
{
    private CalcTestFrame()
    {
    }

    public static void main(final String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                String ui = (args.length > 0) ? args[0] : "Divide {MEASURE} by {MEASURE} .";
                String expression = (args.length > 1) ? args[1] : "{MEASURE} / {MEASURE:2}";
                final Calc calc = new Calc(ui, expression, null);
                final CalcTestManager manager = new CalcTestManager();
                final TemplateUI template = new TemplateUI(manager);
                final JTextArea expressionArea = new JTextArea(3, 40);
                expressionArea.setEditable(false);
                manager.setPanelChanged(new PanelChanged()
                {
                    public void changed()
                    {
                        expressionArea.setText(template.getExpression(calc));
                    }
                });

                JFrame frame = new JFrame("Calculation template");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(template.getHyperPanel(calc), BorderLayout.NORTH);
                frame.getContentPane().add(new JScrollPane(expressionArea), BorderLayout.CENTER);
                manager.changed();
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
