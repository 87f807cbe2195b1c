/*
 * Extends a base cube with two properties: an aggregation form string, kept as the AggregationForm
 * attribute, and a solve specification. The specification is a contained element typed as the
 * abstract MtmSolveSpecification, so any subclass of it can be stored. getPropertyXMLTag resolves
 * both names when XML is read and leaves all other names to MtmBaseCube.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A base cube whose table has detail values only: its solve specification
 * says how the aggregate values are computed.
 */
public class MtmUnsolvedCube extends MtmBaseCube
{
  MtmUnsolvedCube(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmUnsolvedCube(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.UNSOLVED_CUBE_TAG;
  }

  public String getAggregationForm()
  {
    return getPropertyStringValue(MtmXMLTags.AGGREGATION_FORM);
  }

  public void setAggregationForm(String form)
  {
    setPropertyStringValue(MtmXMLTags.AGGREGATION_FORM, form);
  }

  public MtmSolveSpecification getSolveSpecification()
  {
    // The cast holds because the setter accepts only an MtmSolveSpecification and the tag is
    // declared with that class.
    return (MtmSolveSpecification)getPropertyObjectValue(MtmXMLTags.SOLVE_SPECIFICATION);
  }

  public void setSolveSpecification(MtmSolveSpecification specification)
  {
    setPropertyObjectValue(MtmXMLTags.SOLVE_SPECIFICATION, specification);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.AGGREGATION_FORM.matches(localName, version))
    {
      return MtmXMLTags.AGGREGATION_FORM;
    }
    else if (MtmXMLTags.SOLVE_SPECIFICATION.matches(localName, version))
    {
      return MtmXMLTags.SOLVE_SPECIFICATION;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
