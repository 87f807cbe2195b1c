package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Component;
import java.awt.Point;
import java.sql.Connection;

import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;

/**
 * A property page that maps an object to source tables: a subclass lays out
 * the mapping canvas (kept in m_canvasScrollPane) and its tool bar, and puts
 * the tables the user drops from the schema viewer on the canvas.
 */
public abstract class MappingPanel extends PropertyPanel
{
  /** The scroll pane of the mapping canvas. */
  protected Component m_canvasScrollPane;

  public MappingPanel(PropertyViewer viewer, String helpID)
  {
    super(viewer, helpID);
  }

  /**
   * @return the connection the source tables are read on
   */
  public abstract Connection getConnection();

  /**
   * Puts a source table on the canvas at the point.
   * @return its node, or null if the table has no columns
   */
  public abstract TableViewNode addNewTableNode(GraphCanvas canvas, Connection connection, String schemaName,
                                                String tableName, Point point);

  /**
   * @return a free point below the tables on the canvas
   */
  public abstract Point getCascadeTablePoint();
}
