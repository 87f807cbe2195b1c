package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * Adds a custom measure to a cube of a 10g workspace in the OLAP catalog view:
 * a measure computed by an OLAP DML expression over the cube's measures. It
 * becomes a derived measure of the cube's AW definition, which the AW defines
 * as an OLAP DML formula.
 */
public class CustomMeasDialog extends ThreadedDialog
{
  private final WorkspaceDO m_workspaceDO;
  private final AwCubeDO m_cubeDO;
  private final JTextField m_nameField = new JTextField(20);
  private final JTextField m_expressionField = new JTextField(40);

  public CustomMeasDialog(JFrame owner, WorkspaceDO workspaceDO, AwCubeDO cubeDO)
  {
    super(owner, "Custom Measure of " + cubeDO.fullName(), BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_workspaceDO = workspaceDO;
    m_cubeDO = cubeDO;
    ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "awmoc_cs_custom_measure");
    panel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(4, 0, 4, 8);
    c.gridy = 0;
    panel.add(new JLabel("Name:"), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    panel.add(m_nameField, c);
    c.gridy = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    panel.add(new JLabel("OLAP DML expression:"), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    panel.add(m_expressionField, c);
    setContent(panel);
  }

  public void show()
  {
    pack();
    setLocationRelativeTo(getOwner());
    super.show();
  }

  /**
   * Adds the measure to the cube and sends the cube to its AW; a name that is
   * not an OLAP name, is taken, or an empty expression keeps the dialog open.
   */
  protected boolean okPressed()
  {
    String name = m_nameField.getText().trim().toUpperCase();
    String expression = m_expressionField.getText().trim();
    BaseObject object = m_workspaceDO.getModelAW().findObject(m_cubeDO.getName());
    if (!(object instanceof Cube))
    {
      MiscUtils.showMessage(m_cubeDO.fullName() + " is not a cube of " + m_workspaceDO.getQualifiedName() + ".", getTitle());
      return false;
    }
    Cube cube = (Cube) object;
    if (!name.matches("[A-Z][A-Z0-9_$#]*") || expression.length() == 0)
    {
      MiscUtils.showMessage("Type an OLAP name and an expression.", getTitle());
      return false;
    }
    for (int i = 0; i < cube.getMeasures().size() + cube.getDerivedMeasures().size(); i++)
    {
      BaseObject m = (BaseObject) ((i < cube.getMeasures().size()) ? cube.getMeasures().get(i)
                                   : cube.getDerivedMeasures().get(i - cube.getMeasures().size()));
      if (m.getName().equalsIgnoreCase(name))
      {
        MiscUtils.showMessage(name + " is a measure of " + cube.getName() + " already.", getTitle());
        return false;
      }
    }
    DerivedMeasure measure = cube.createDerivedMeasure(name);
    measure.setExpressionText(expression);
    try
    {
      m_workspaceDO.addCreateAction(cube);
      m_workspaceDO.endTransaction();
      return true;
    }
    catch (RuntimeException e)
    {
      cube.getDerivedMeasures().remove(measure);
      Logger.logError("CustomMeasDialog.okPressed", e);
      MiscUtils.showError(e);
      return false;
    }
  }
}
