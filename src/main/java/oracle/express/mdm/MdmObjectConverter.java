/*
 * Translates objects of the new MDM API into the oracle.express.mdm wrappers by acting as a
 * visitor. convertMdmObject looks the source object up in a cache and, on a miss, calls
 * acceptVisitor so the source object dispatches back to the matching visit method. That method
 * builds the wrapper, bound to the one metadata provider given at construction. Repeated
 * conversions of an equal source object therefore return the same wrapper instance.
 */
package oracle.express.mdm;

import java.util.HashMap;
import java.util.Map;

import oracle.olapi.metadata.mdm.MdmMeasureDimension;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;

/**
 * Converts new MDM API mdm objects to their oracle.express.mdm counterparts,
 * caching each converted object.
 * 
 */
final class MdmObjectConverter
implements oracle.olapi.metadata.mdm.MdmObjectVisitor
{

  /**
   * Cache from new-API object to its wrapper; lookups depend on the new-API objects' equals and
   * hashCode, and this class only ever adds entries.
   */
  private Map m_ConversionMap = new HashMap();

  private MdmMetadataProvider m_MdmMetadataProvider = null;

  MdmObjectConverter(MdmMetadataProvider a_MdmMetadataProvider)
  {
    m_MdmMetadataProvider = a_MdmMetadataProvider;
  }

  Map getConversionMap()
  {
    return m_ConversionMap;
  }

  MdmMetadataProvider getMdmMetadataProvider()
  {
    return m_MdmMetadataProvider;
  }

  /**
   * Only a cache miss runs the visitor, and the new wrapper is stored before it is returned, so a
   * later call with the same object skips construction.
   */
  MdmObject convertMdmObject(oracle.olapi.metadata.mdm.MdmObject a_MdmObjectToConvert)
  {
    MdmObject mdmObject = (MdmObject)getConversionMap().get(a_MdmObjectToConvert);
    if (null == mdmObject)
    {
      mdmObject = (MdmObject)a_MdmObjectToConvert.acceptVisitor(this, null);
      getConversionMap().put(a_MdmObjectToConvert, mdmObject);
    }
    return mdmObject;
  }

  public Object visitMdmAttribute(
      oracle.olapi.metadata.mdm.MdmAttribute mdmObject, Object o)
  {
    return new MdmAttribute(mdmObject, getMdmMetadataProvider());
  }

  public Object visitMdmMeasure(
      oracle.olapi.metadata.mdm.MdmMeasure mdmObject, Object o)
  {
    return new MdmMeasure(mdmObject, getMdmMetadataProvider());
  }

  /**
   * Hierarchy and level wrappers take a member type derived from the source object's primary
   * dimension, not from the object itself.
   */
  public Object visitMdmLevelHierarchy(
      oracle.olapi.metadata.mdm.MdmLevelHierarchy mdmObject, Object o)
  {
    MdmDimensionMemberType memberType = createMemberType(mdmObject);
    return new MdmLevelHierarchy(mdmObject, memberType,
        getMdmMetadataProvider());
  }

  public Object visitMdmValueHierarchy(
      oracle.olapi.metadata.mdm.MdmValueHierarchy mdmObject, Object o)
  {
    MdmDimensionMemberType memberType = createMemberType(mdmObject);
    return new MdmValueHierarchy(mdmObject, memberType,
        getMdmMetadataProvider());
  }

  public Object visitMdmLevel(oracle.olapi.metadata.mdm.MdmLevel mdmObject,
      Object o)
  {
    MdmDimensionMemberType memberType = createMemberType(mdmObject);
    return new MdmLevel(mdmObject, memberType, getMdmMetadataProvider());
  }

  public Object visitMdmMeasureDimension(MdmMeasureDimension mdmObject,
      Object o)
  {
    // A measure dimension always becomes a list dimension, with MdmMeasureMemberType; there is no
    // union-hierarchy case here.
    MdmMeasureMemberType memberType = new MdmMeasureMemberType();
    return new MdmListDimension(mdmObject, memberType,
        getMdmMetadataProvider());
  }

  public Object visitMdmStandardDimension(MdmStandardDimension a_MdmObject,
      Object a_Object)
  {
    MdmStandardMemberType memberType = new MdmStandardMemberType();
    // One source type maps to two wrappers: MdmListDimension when is92ListDimension reports true,
    // otherwise MdmUnionHierarchy, which builds its own union definition.
    if (a_MdmObject.is92ListDimension())
    { 
      return new MdmListDimension(a_MdmObject, memberType, getMdmMetadataProvider());
    }
    else
    { 
      return new MdmUnionHierarchy(a_MdmObject, memberType, getMdmMetadataProvider());
    }
  }

  public Object visitMdmTimeDimension(MdmTimeDimension a_MdmObject,
      Object a_Object)
  {
    MdmTimeMemberType memberType = new MdmTimeMemberType();
    if (a_MdmObject.is92ListDimension())
    { 
      return new MdmListDimension(a_MdmObject, memberType, getMdmMetadataProvider());
    }
    else
    { 
      return new MdmUnionHierarchy(a_MdmObject, memberType, getMdmMetadataProvider());
    }
  }

  public Object visitMdmSchema(
      oracle.olapi.metadata.mdm.MdmSchema mdmObject, Object o)
  {
    return new MdmSchema(mdmObject, getMdmMetadataProvider());
  }

  /**
   * Chooses by the class of the primary dimension. For example, a level whose primary dimension is
   * an MdmTimeDimension gets MdmTimeMemberType, and any primary dimension that is neither standard
   * nor time, including null, falls through to MdmMeasureMemberType.
   */
  private MdmDimensionMemberType createMemberType(
      oracle.olapi.metadata.mdm.MdmDimension a_MdmObject)
  {
    Object mdmObject = null;
    MdmPrimaryDimension mdmPrimaryDimension = a_MdmObject.getPrimaryDimension();
    if (mdmPrimaryDimension instanceof MdmStandardDimension)
    {
      return new MdmStandardMemberType();
    }
    else if (mdmPrimaryDimension instanceof MdmTimeDimension)
    {
      return new MdmTimeMemberType();
    }
    else
    {
      return new MdmMeasureMemberType();
    }
  }
}
