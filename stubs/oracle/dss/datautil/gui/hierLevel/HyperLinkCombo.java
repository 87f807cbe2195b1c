// Stand-in for Oracle BI Beans' oracle.dss.datautil.gui.hierLevel.HyperLinkCombo (not available):
// a JComboBox drawn as a link (blue, underlined, no box); a "|" item shows as a separator line
// and cannot be selected.
package oracle.dss.datautil.gui.hierLevel;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSeparator;

public class HyperLinkCombo extends JComboBox
{
    public static final String SEPARATOR = "|";

    public HyperLinkCombo()
    {
        this(new DefaultComboBoxModel());
    }

    public HyperLinkCombo(Vector items)
    {
        this(new DefaultComboBoxModel(items));
    }

    public HyperLinkCombo(ComboBoxModel model)
    {
        super(model);
        setBorder(BorderFactory.createEmptyBorder());
        setRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean selected, boolean focused)
            {
                if (SEPARATOR.equals(value))
                    return new JSeparator();
                super.getListCellRendererComponent(list, value, index, selected, focused);
                if (index < 0 && value != null)
                {
                    String text = value.toString().replace("&", "&amp;").replace("<", "&lt;");
                    setText("<html><u>" + text + "</u></html>");
                    setForeground(Color.BLUE);
                }
                return this;
            }
        });
    }

    /** Shows these items (the combo keeps the vector as its list). */
    public void setItems(Vector items)
    {
        setModel(new DefaultComboBoxModel(items));
    }

    public void setSelectedItem(Object item)
    {
        if (!SEPARATOR.equals(item))
            super.setSelectedItem(item);
    }
}
