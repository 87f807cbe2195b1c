package oracle.olap.awm.calcxml;

/**
 * A link label of a template's qualify choices, shown or hidden with the
 * qualify check box of {@link TemplateUI}.
 */
public class HyperLabelMenu extends HyperLabel
{
  public HyperLabelMenu(CalcParam param, String text)
  {
    super(param, text);
  }
}
