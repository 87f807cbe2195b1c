package oracle.olap.awm.dataobject.modeler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;

/**
 * DataObject for a derived (calculated) measure of a 10g cube
 * ({@link oracle.AWXML.DerivedMeasure}).
 */
public class DerivedMeasureDO extends MeasureDO
{
  /** an AW qualifier SCHEMA.AW! in an OLAP DML expression */
  private static final Pattern AW_QUALIFIER = Pattern.compile("\\b(\\w+)\\.(\\w+)!");

  public DerivedMeasureDO()
  {
    super();
  }

  public DerivedMeasureDO(Measure measure)
  {
    super(measure);
  }

  /**
   * Qualifies the AW objects a derived measure's expression names with the
   * given schema (the one the AW is created in).
   */
  public static void updateAWDerivedMeasure(Measure measure, String schema)
  {
    if (!(measure instanceof DerivedMeasure) || schema == null)
      return;
    DerivedMeasure dm = (DerivedMeasure) measure;
    if (dm.getExpressionText() == null)
      return;
    Matcher m = AW_QUALIFIER.matcher(dm.getExpressionText());
    StringBuffer text = new StringBuffer();
    while (m.find())
      m.appendReplacement(text, Matcher.quoteReplacement(schema.toUpperCase() + "." + m.group(2) + "!"));
    m.appendTail(text);
    dm.setExpressionText(text.toString());
  }
}
