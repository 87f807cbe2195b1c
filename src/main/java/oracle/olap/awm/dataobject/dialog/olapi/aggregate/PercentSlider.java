/*
 * Holds a percentage from 0 to 100 on a JSlider and mirrors it in a digits-only text field that
 * callers get from getResultTextField. Moving the slider rewrites the field, and typing a number
 * from 0 to 100 moves the slider. m_updating marks a write from one side to the other, so that
 * write is not echoed back.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.olap.awm.ui.RestrictedTextField;

/**
 * A percentage from 0 to 100 chosen on a slider or typed in its result field;
 * the two follow each other.
 */
public class PercentSlider extends JPanel
{
  /**
   * The slider holds the value itself; getValue reads it from here.
   */
  private JSlider m_slider = new JSlider(0, 100);
  private RestrictedTextField m_resultTextField = new RestrictedTextField();
  private boolean m_updating = false;

  public PercentSlider(int value)
  {
    super(new BorderLayout());
    m_resultTextField.setFilterMode(RestrictedTextField.FILTER_DIGITS);
    // Three digits allow 100, but they also allow values up to 999. readField ignores any value
    // above 100, so typing "150" leaves the slider where it was.
    m_resultTextField.setMaximumLength(3);
    m_resultTextField.setColumns(4);
    add(m_slider, BorderLayout.CENTER);
    // This runs before the listeners are added, so the first value fills the field directly.
    setValue(value);

    m_slider.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        if (!m_updating)
          showValue(m_slider.getValue());
      }
    });
    m_resultTextField.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
        readField();
      }

      public void insertUpdate(DocumentEvent e)
      {
        readField();
      }

      public void removeUpdate(DocumentEvent e)
      {
        readField();
      }
    });
  }

  /**
   * @return the field that shows the value and takes a typed one
   */
  public RestrictedTextField getResultTextField()
  {
    return m_resultTextField;
  }

  public int getValue()
  {
    return m_slider.getValue();
  }

  public void setValue(int value)
  {
    m_slider.setValue(value);
    // The field shows the slider's value rather than the argument, because the slider keeps its
    // value within 0 to 100. For example, setValue(150) leaves the slider at 100 and the field
    // shows "100".
    showValue(m_slider.getValue());
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_slider.setEnabled(enabled);
  }

  private void showValue(int value)
  {
    m_updating = true;
    try
    {
      m_resultTextField.setText(String.valueOf(value));
    }
    finally
    {
      m_updating = false;
    }
  }

  // a typed value within 0..100 moves the slider
  private void readField()
  {
    if (m_updating)
      return;
    try
    {
      // The text is trimmed before parsing, and an empty field throws NumberFormatException.
      int value = Integer.parseInt(m_resultTextField.getText().trim());
      if (value >= 0 && value <= 100)
      {
        // The flag stops the slider's listener from calling setText on the field while the field
        // is still sending its document event. Swing rejects changing a document during its own
        // notification.
        m_updating = true;
        try
        {
          m_slider.setValue(value);
        }
        finally
        {
          m_updating = false;
        }
      }
    }
    catch (NumberFormatException e)
    {
      // not a number yet: the page's validation reports it
    }
  }
}
