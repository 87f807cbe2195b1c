package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A grid of a property page whose rows the user can put in order with the Up
 * and Down buttons beside it (the order of a cube's dimensions, of a script's
 * steps). A subclass fills m_tableModel, hears each edited cell through
 * cellValueChanged (while the model listener is on) and each move through
 * upButtonClicked / downButtonClicked; a move is a change of the page.
 */
public abstract class UAbstractOrderedGridPanel extends JPanel implements TwoDModelListener
{
  protected int m_numberOfColumns;
  public SpreadTable m_table;
  public ArrayTwoDModel m_tableModel;

  private final PropertyPanel m_propertyPanel;
  private final GridBagConstraints m_constraints = new GridBagConstraints();
  private JButton m_upButton;
  private JButton m_downButton;

  public UAbstractOrderedGridPanel(PropertyPanel propertyPanel, String[] columnNames)
  {
    m_propertyPanel = propertyPanel;
    m_numberOfColumns = columnNames.length;
    m_tableModel = new ArrayTwoDModel(m_numberOfColumns, 0);
    m_table = new SpreadTable(m_tableModel, new ArrayOneDModel(columnNames), null);
    m_table.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 1));
    jbInit();
    addModelListener();
  }

  public PropertyPanel getPropertyPanel()
  {
    return m_propertyPanel;
  }

  /**
   * @return the constraints the grid was laid out with; a subclass adds its
   *   controls below it from there
   */
  protected GridBagConstraints getGridBagConstraints()
  {
    return m_constraints;
  }

  public void setColumnWidths(int[] widths)
  {
    for (int i = 0; i < widths.length && i < m_numberOfColumns; i++)
      m_table.setColumnWidth(i, widths[i]);
  }

  public void setFocus()
  {
    m_table.grabFocus();
  }

  /**
   * Enables or disables the Up and Down buttons.
   */
  public void setOrderButtons(boolean enable)
  {
    m_upButton.setEnabled(enable);
    m_downButton.setEnabled(enable);
  }

  public void addModelListener()
  {
    m_tableModel.addModelListener(this);
  }

  public void removeModelListener()
  {
    m_tableModel.removeModelListener(this);
  }

  /**
   * Writes each row's position, from 1, into the order column, without
   * taking it for an edit.
   */
  protected void renumber(int orderColumn)
  {
    removeModelListener();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
      m_tableModel.setData(orderColumn, row, Integer.valueOf(row + 1));
    addModelListener();
  }

  /**
   * A cell of the grid got a new value.
   */
  public abstract void cellValueChanged(int column, int row);

  /** The selected row moved up one place. */
  protected abstract void upButtonClicked();

  /** The selected row moved down one place. */
  protected abstract void downButtonClicked();

  public void invalidateCells(TwoDModelEvent e)
  {
    cellValueChanged(e.getColumnStartIndex(), e.getRowStartIndex());
  }

  public void rowsAdded(TwoDModelEvent e)
  {
  }

  public void rowsRemoved(TwoDModelEvent e)
  {
  }

  public void columnsAdded(TwoDModelEvent e)
  {
  }

  public void columnsRemoved(TwoDModelEvent e)
  {
  }

  public void invalidateRows(TwoDModelEvent e)
  {
  }

  public void invalidateColumns(TwoDModelEvent e)
  {
  }

  /**
   * Swaps the selected row with its neighbour (by) rows away.
   */
  private void moveSelectedRow(int by)
  {
    int row = SpreadTableUtils.getTableSelectedRow(m_table);
    int target = row + by;
    if (row < 0 || target < 0 || target >= m_tableModel.getRowCount())
      return;
    removeModelListener();
    for (int column = 0; column < m_numberOfColumns; column++)
    {
      Object value = m_tableModel.getData(column, row);
      m_tableModel.setData(column, row, m_tableModel.getData(column, target));
      m_tableModel.setData(column, target, value);
    }
    addModelListener();
    int view = m_table.getGrid().convertRowIndexToView(target);
    m_table.getGrid().getSelectionModel().setSelectionInterval(view, view);
    if (by < 0)
      upButtonClicked();
    else
      downButtonClicked();
    m_propertyPanel.fieldValueChanged();
  }

  private void jbInit()
  {
    m_upButton = new JButton(MiscUtils.getIcon("upArrow.gif"));
    m_upButton.setToolTipText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.ORDER.UP"));
    m_downButton = new JButton(MiscUtils.getIcon("downArrow.gif"));
    m_downButton.setToolTipText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.ORDER.DOWN"));
    m_upButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveSelectedRow(-1);
      }
    });
    m_downButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        moveSelectedRow(1);
      }
    });

    EWTScrollPane scrollPane = new EWTScrollPane();
    scrollPane.getViewport().add(m_table);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setPreferredSize(new Dimension(300, 150));

    JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
    buttons.add(m_upButton);
    buttons.add(m_downButton);

    setLayout(new GridBagLayout());
    m_constraints.gridx = 0;
    m_constraints.gridy = 0;
    m_constraints.weightx = 1.0;
    m_constraints.weighty = 1.0;
    m_constraints.fill = GridBagConstraints.BOTH;
    add(scrollPane, m_constraints);

    m_constraints.gridx = 1;
    m_constraints.weightx = 0.0;
    m_constraints.weighty = 0.0;
    m_constraints.fill = GridBagConstraints.NONE;
    m_constraints.anchor = GridBagConstraints.NORTH;
    m_constraints.insets = new Insets(0, 5, 0, 0);
    add(buttons, m_constraints);
  }
}
