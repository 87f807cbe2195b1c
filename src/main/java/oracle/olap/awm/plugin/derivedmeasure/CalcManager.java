package oracle.olap.awm.plugin.derivedmeasure;

import java.sql.Connection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.util.Lookup;

/**
 * The calculation templates that derived (calculated) measures are made from,
 * each with its panel: simple math (division, multiplication, subtraction,
 * ratio, percent difference, index), prior and future periods, period to
 * date, share and rank, and a free-form OLAP expression. Calculation types
 * are keys such as "DIVISION" or "TIMESERIES_PRIOR PERIOD"; those of time
 * calculations start with "TIME".
 */
public class CalcManager
{
  /** The template panels of each connection, by calculation type. */
  private static final Map s_panels = new WeakHashMap();

  public CalcManager()
  {
  }

  /** One panel of each template, in the order the dialog lists them. */
  private static CalcPanelUtil[] CreatePanels()
  {
    return new CalcPanelUtil[] {
      new DivisionPanel(), new MultiplyPanel(), new SubtractPanel(), new RatioPanel(),
      new PercentPanel(), new IndexPanel(),
      new PriorPeriodPanel(), new PriorDiffPanel(), new PriorPerDiffPanel(),
      new FuturePeriodPanel(), new FutDiffPanel(), new FutPerDiffPanel(),
      new PeriodDatePerAgoPanel(), new PeriodDateDiffPercPanel(),
      new SharePanel(), new RankPanel(), new FreeFormPanel() };
  }

  /**
   * The template panels by calculation type, made once per connection so that
   * the dialog finds the same panel each time it asks.
   */
  public static Map<String, CalcPlugin> GetNames(Connection conn)
  {
    synchronized (s_panels)
    {
      Map<String, CalcPlugin> names = (Map<String, CalcPlugin>)s_panels.get(conn);
      if (names == null)
      {
        names = new LinkedHashMap<String, CalcPlugin>();
        CalcPanelUtil[] panels = CreatePanels();
        for (int i = 0; i < panels.length; i++)
        {
          for (Iterator t = panels[i].getCalcTypes(conn).iterator(); t.hasNext();)
            names.put((String)t.next(), panels[i]);
        }
        names = Collections.unmodifiableMap(names);
        if (conn != null)
          s_panels.put(conn, names);
      }
      return names;
    }
  }

  /** Calculation type -> its display name. */
  public Lookup getCalcLookup(Connection conn)
  {
    Lookup lookup = new Lookup();
    for (Map.Entry<String, CalcPlugin> e : GetNames(conn).entrySet())
      lookup.add(e.getKey(), e.getValue().getDescription(e.getKey()));
    return lookup;
  }

  /** Calculation type -> its category. */
  public Lookup getCalcCategory(Connection conn)
  {
    Lookup lookup = new Lookup();
    for (Map.Entry<String, CalcPlugin> e : GetNames(conn).entrySet())
      lookup.add(e.getKey(), e.getValue().getCategory(e.getKey()));
    return lookup;
  }

  /** Category -> its display name. */
  public Lookup getCalcCatDescription(Connection conn)
  {
    Lookup lookup = new Lookup();
    for (Map.Entry<String, CalcPlugin> e : GetNames(conn).entrySet())
    {
      String description = ((CalcPanelUtil)e.getValue()).getCategoryDescription(e.getKey());
      if (description != null)
        lookup.add(e.getValue().getCategory(e.getKey()), description);
    }
    return lookup;
  }
}
