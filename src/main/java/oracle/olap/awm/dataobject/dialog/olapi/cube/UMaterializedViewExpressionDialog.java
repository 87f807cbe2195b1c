package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.Frame;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Asks when a materialized view is refreshed first or next: the date
 * expression is built on UMaterializedViewExpressionDialogPanel.
 */
public class UMaterializedViewExpressionDialog extends ThreadedDialog
{
  private UMaterializedViewExpressionDialogPanel m_panel;

  /**
   * @param expressionType UMaterializedViewPanel.REFRESH_START_DATETIME or
   *   REFRESH_NEXT_DATETIME
   * @param expression the present date expression
   */
  public UMaterializedViewExpressionDialog(Frame owner, int expressionType, String expression)
  {
    super(owner, ResourceUtils.getString("PROPERTY_VIEWER.CUBE.EXPRESSION.DIALOG.TITLE"),
          BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_panel = new UMaterializedViewExpressionDialogPanel(this, expressionType, expression);
    setContent(m_panel);
  }

  /**
   * @return the date expression chosen
   */
  public String getExpression()
  {
    return m_panel.getExpression();
  }

  /**
   * Closes the dialog, releasing it when asked.
   */
  public void dismissDialog(boolean dispose)
  {
    setVisible(false);
    if (dispose)
      dispose();
  }
}
