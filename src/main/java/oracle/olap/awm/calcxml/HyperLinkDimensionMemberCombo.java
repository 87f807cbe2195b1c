package oracle.olap.awm.calcxml;

import javax.swing.ComboBoxModel;

import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;

/**
 * The link combo box of a template's dimension member parameter; {@link TemplateUI} tells the
 * kinds apart to update the parameters that depend on the choice.
 */
public class HyperLinkDimensionMemberCombo extends HyperLinkCombo
{
  public HyperLinkDimensionMemberCombo(ComboBoxModel model)
  {
    super(model);
  }
}
