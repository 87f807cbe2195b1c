package oracle.olap.awm.calcxml;

import static org.junit.Assert.assertEquals;

import java.util.List;

import oracle.olap.awm.plugin.PanelChanged;

import org.junit.Test;

/**
 * A calculation template through TemplateUI with the first commit's test
 * manager: the link panel makes a parameter per mark of the template text, and
 * the expression takes each parameter's value at its numbered mark.
 */
public class TemplateUITest
{
    @Test
    public void expressionTakesTheValuesOfTheNumberedParameters()
    {
        CalcTestManager manager = new CalcTestManager();
        // An array so the anonymous class can count changes. The count is not asserted.
        final int[] changes = new int[1];
        manager.setPanelChanged(new PanelChanged()
        {
            public void changed()
            {
                changes[0]++;
            }
        });
        TemplateUI ui = new TemplateUI(manager);
        Calc calc = new Calc("Divide {MEASURE} by {MEASURE} and multiply by {NUMBER:100}",
                             "{MEASURE} / {MEASURE:2} * {NUMBER}", null);
        // getHyperPanel fills the calc's parameters, one per mark: MEASURE, MEASURE and
        // NUMBER:100.
        ui.getHyperPanel(calc);

        List params = calc.getParams();
        assertEquals(3, params.size());
        // both measures start with the cube's first measure; the user picks another for the second
        ((CalcParam)params.get(1)).setContextAndValue("MEASURE2");

        // {MEASURE} takes parameter 1, {MEASURE:2} takes parameter 2, and {NUMBER} takes its
        // default of 100.
        assertEquals("MEASURE1 / MEASURE2 * 100", ui.getExpression(calc));
    }
}
