package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.ui.StringAndImage;

/**
 * Edits the cells of the access setting table (ACEAccessSettingPanel): a
 * click on the name of a document row stores the name again, which makes the
 * panel open or close the document's rows; a click on a privilege of a user
 * or role row flips it. The rows a document brings in and the empty rows
 * cannot be changed, nor anything while the panel refuses clicks.
 */
public class GridCellPrivInputHandler implements CellInputHandler
{
  private static final String VALUE = "GridCellPrivInputHandler.value";
  private static final String DOCUMENT_TYPE = "Document";

  private final ACEAccessSettingPanel m_panel;

  public GridCellPrivInputHandler(ACEAccessSettingPanel panel)
  {
    m_panel = panel;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    if (!m_panel.m_allowUserToClickOnGrid || row >= m_panel.getActualTableRowCount())
      return null;
    Object type = m_panel.m_tableModel.getData(ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, row);
    Object value = m_panel.m_tableModel.getData(column, row);
    if (column == 0)
    {
      if (!DOCUMENT_TYPE.equals(type))
        return null;
      // a click on the name (a button, which ends the edit) opens or closes the document
      JButton name = new JButton(value instanceof StringAndImage ? ((StringAndImage)value).text : "");
      name.setBorderPainted(false);
      name.setContentAreaFilled(false);
      name.setHorizontalAlignment(SwingConstants.LEFT);
      name.putClientProperty(VALUE, value);
      return name;
    }
    if (type == null || "".equals(type) || DOCUMENT_TYPE.equals(type) ||
        ACEAccessSettingPanel.DOC_CHILD_TYPE_STR.equals(type))
      return null;
    JCheckBox box = new JCheckBox();
    box.setHorizontalAlignment(SwingConstants.CENTER);
    box.setSelected(Boolean.TRUE.equals(value));
    return box;
  }

  public Object getEditValue(Component control)
  {
    if (control instanceof JCheckBox)
      return Boolean.valueOf(((JCheckBox)control).isSelected());
    return ((JButton)control).getClientProperty(VALUE);
  }
}
