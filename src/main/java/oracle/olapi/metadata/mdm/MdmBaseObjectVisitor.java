package oracle.olapi.metadata.mdm;

/**
 * A visitor that hands each kind of object on to the visit method of its
 * more general kind (a standard dimension to visitMdmPrimaryDimension, a
 * level hierarchy to visitMdmHierarchy, ... up to visitMdmObject), so that
 * a subclass overrides only the kinds it treats.
 */
public class MdmBaseObjectVisitor implements MdmObjectVisitor
{
    public MdmBaseObjectVisitor()
    {
    }

    /**
     * The most general visit: the object is not treated.
     */
    public Object visitMdmObject(MdmObject object, Object bundle)
    {
        return null;
    }

    public Object visitMdmDimension(MdmDimension dimension, Object bundle)
    {
        return visitMdmObject(dimension, bundle);
    }

    public Object visitMdmPrimaryDimension(MdmPrimaryDimension dimension, Object bundle)
    {
        return visitMdmDimension(dimension, bundle);
    }

    public Object visitMdmHierarchy(MdmHierarchy hierarchy, Object bundle)
    {
        return visitMdmDimension(hierarchy, bundle);
    }

    public Object visitMdmAttribute(MdmAttribute attribute, Object bundle)
    {
        return visitMdmObject(attribute, bundle);
    }

    public Object visitMdmLevel(MdmLevel level, Object bundle)
    {
        return visitMdmDimension(level, bundle);
    }

    public Object visitMdmLevelHierarchy(MdmLevelHierarchy hierarchy, Object bundle)
    {
        return visitMdmHierarchy(hierarchy, bundle);
    }

    public Object visitMdmMeasure(MdmMeasure measure, Object bundle)
    {
        return visitMdmObject(measure, bundle);
    }

    public Object visitMdmMeasureDimension(MdmMeasureDimension dimension, Object bundle)
    {
        return visitMdmPrimaryDimension(dimension, bundle);
    }

    public Object visitMdmSchema(MdmSchema schema, Object bundle)
    {
        return visitMdmObject(schema, bundle);
    }

    public Object visitMdmStandardDimension(MdmStandardDimension dimension, Object bundle)
    {
        return visitMdmPrimaryDimension(dimension, bundle);
    }

    public Object visitMdmTimeDimension(MdmTimeDimension dimension, Object bundle)
    {
        return visitMdmPrimaryDimension(dimension, bundle);
    }

    public Object visitMdmValueHierarchy(MdmValueHierarchy hierarchy, Object bundle)
    {
        return visitMdmHierarchy(hierarchy, bundle);
    }
}
