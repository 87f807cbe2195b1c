/*
 * Wraps a new-API schema. On every call, each getter reads the dimensions, measures, measure
 * dimension or sub-schemas from the wrapped object and has the metadata provider convert them, so
 * results follow the wrapped schema at call time.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

/**
 * Represents MDMSchema for the end user.
 * 
 */
public class MdmSchema
extends MdmObject
{

  /**
   * {@inheritDoc}
   * 
   * @see oracle.express.mdm.MdmObject#acceptVisitor(oracle.express.mdm.MdmObjectVisitor, java.lang.Object)
   */
  public Object acceptVisitor(MdmObjectVisitor a_MdmVisitor,
      Object a_ChildContext)
  {
    // Double dispatch: the visitor's schema callback receives this object and the context
    // unchanged.
    return a_MdmVisitor.visitMdmSchema(this, a_ChildContext);
  }

  public final List getDimensions()
  {
    return getMetadataProvider().convertMetadataObjects(getNewMdmSchema().getDimensions());
  }

  public final MdmDimension getMeasureDimension()
    throws MetadataNotFoundException
  {
    // The single measure dimension goes through convertMdmObject rather than the list conversion
    // and is cast to MdmDimension.
    return (MdmDimension) getMetadataProvider().convertMdmObject(
        getNewMdmSchema().getMeasureDimension());
  }

  public final List getMeasures()
  {
    return getMetadataProvider().convertMetadataObjects(getNewMdmSchema().getMeasures());
  }

  public final List getSubSchemas()
  {
    return getMetadataProvider().convertMetadataObjects(getNewMdmSchema().getSubSchemas());
  }

  MdmSchema(
      oracle.olapi.metadata.mdm.MdmSchema a_MdmSchema,
      MdmMetadataProvider a_MdmMetadataProvider)
  {
    super(a_MdmSchema, a_MdmMetadataProvider);
  }

  private oracle.olapi.metadata.mdm.MdmSchema getNewMdmSchema()
  {
    return (oracle.olapi.metadata.mdm.MdmSchema)getNewMdmObject();
  }
}
