package oracle.olap.awm.plugin.derivedmeasure;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.StringExpression;

/**
 * What the calculation template panels share: the names the calculation
 * dialog shows for them, handing the calculation to the derived measure, and
 * the text of a measure's qualifiers (dimension members).
 */
public abstract class CalcPanelUtil implements CalcPlugin
{
  /** Qualifier -> the description of its member, made by processQDRQualifiers. */
  private final Map m_memberDescriptions = new HashMap();
  /** Dimension -> the name it is shown by, made by processQDRQualifiers. */
  private final Map m_dimensionNames = new HashMap();

  /** The calculation types (keys) this panel makes. */
  public abstract List<String> getCalcTypes(Connection conn);

  /** The display name of the calculation type's category. */
  public abstract String getCategoryDescription(String type);

  /** The display name of the calculation type. */
  public String getCalcName(String type)
  {
    return getDescription(type);
  }

  public String getCalcDescription(String type)
  {
    return getDescription(type);
  }

  /**
   * Hands the panel's calculation to the derived measure data object: its type
   * (the panel's calculation type) and the expression the panel makes.
   */
  public void setCalc(DataObject dataObject)
  {
    UDerivedMeasureDO measureDO = (UDerivedMeasureDO)dataObject;
    String type = getCalcTypes(dataObject.getConnection()).get(0);
    measureDO.setType(type);
    measureDO.setCalcExpression(getExpression(type));
  }

  /**
   * The description of the qualifier's member; here the member itself.
   */
  public String getDimMemberDesc(Qualifier qualifier)
  {
    return (qualifier.getExpression() instanceof StringExpression)
      ? ((StringExpression)qualifier.getExpression()).getValue() : null;
  }

  /**
   * Notes for the qualifiers of a measure of the cube the names their
   * dimensions are shown by and their members' descriptions, for
   * {@link #processQDRDescription}.
   */
  protected void processQDRQualifiers(UModelDO cubeDO, List qualifiers)
  {
    if (qualifiers == null)
      return;
    for (Iterator i = qualifiers.iterator(); i.hasNext();)
    {
      Qualifier qualifier = (Qualifier)i.next();
      if (!(qualifier.getExpression() instanceof StringExpression))
        continue;
      MdmPrimaryDimension dimension = qualifier.getDimension();
      if (cubeDO instanceof UCubeDO)
      {
        for (Iterator d = ((UCubeDO)cubeDO).getDimensionDOs().iterator(); d.hasNext();)
        {
          UDimensionDO dimensionDO = (UDimensionDO)d.next();
          if (dimensionDO.getDimension() == dimension)
            m_dimensionNames.put(dimension, dimensionDO.getName());
        }
      }
      String description = getDimMemberDesc(qualifier);
      if (description != null)
        m_memberDescriptions.put(qualifier, description);
    }
  }

  /**
   * The text showing a measure's qualifiers: "(DIMENSION 'member', ...)", or
   * "(...)" when there are none.
   */
  protected String processQDRDescription(List qualifiers)
  {
    StringBuffer text = new StringBuffer("(");
    if (qualifiers != null)
    {
      for (Iterator i = qualifiers.iterator(); i.hasNext();)
      {
        Qualifier qualifier = (Qualifier)i.next();
        if (!(qualifier.getExpression() instanceof StringExpression))
          continue;
        String member = (String)m_memberDescriptions.get(qualifier);
        if (member == null)
          member = ((StringExpression)qualifier.getExpression()).getValue();
        String dimension = (String)m_dimensionNames.get(qualifier.getDimension());
        if (dimension == null)
          dimension = qualifier.getDimension().getName();
        if (text.length() > 1)
          text.append(", ");
        text.append(dimension).append(" '").append(member).append("'");
      }
    }
    if (text.length() == 1)
      text.append("...");
    return text.append(")").toString();
  }

  /**
   * The value of a source that names one value: an attribute joined with one
   * dimension member (attribute.join(hierarchy, member)). The session has no
   * query cursors, so the value is the member the join selects; null for any
   * other source.
   */
  protected Object runQuery(Source source)
  {
    SourceDefinition definition = (source != null) ? source.getDefinition() : null;
    if (definition instanceof JoinDefinition)
    {
      SourceDefinition comparison = ((JoinDefinition)definition).getComparison();
      if (comparison instanceof ConstantListDefinition)
      {
        List values = ((ConstantListDefinition)comparison).getElements();
        if (values.size() == 1)
          return String.valueOf(values.get(0));
      }
    }
    return null;
  }
}
