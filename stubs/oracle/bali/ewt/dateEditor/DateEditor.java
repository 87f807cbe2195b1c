// Stand-in for Oracle's oracle.bali.ewt.dateEditor.DateEditor (not available): a spinner of dates shown
// in the given format; a new date fires the property "value".
package oracle.bali.ewt.dateEditor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DateEditor extends JSpinner
{
    private final SimpleDateFormat m_format;
    private Object m_value;

    public DateEditor(Date date, Calendar calendar, SimpleDateFormat format)
    {
        super(new SpinnerDateModel(date != null ? date : calendar.getTime(), null, null, Calendar.MINUTE));
        m_format = format;
        setEditor(new JSpinner.DateEditor(this, format.toPattern()));
        m_value = getValue();
        addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                Object old = m_value;
                m_value = getValue();
                firePropertyChange("value", old, m_value);
            }
        });
    }

    /** The date in the editor's format. */
    public String getDateString()
    {
        return m_format.format((Date) getValue());
    }

    public void setMinimumDate(Date date)
    {
        ((SpinnerDateModel) getModel()).setStart(date);
        if (date != null && ((Date) getValue()).before(date))
            setValue(date);
    }
}
