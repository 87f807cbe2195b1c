package oracle.olap.awm.calcxml;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;

/**
 * The link field of a template's number parameter: shows the number as a link
 * and edits it in a number field.
 */
public class HyperLinkField2 extends HyperLinkField
{
  public HyperLinkField2(NumberTextField field)
  {
    super(field);
  }
}
