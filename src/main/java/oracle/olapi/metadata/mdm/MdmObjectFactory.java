package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObjectFactory;

/**
 * An <code>MdmObjectFactory</code> creates instances of Mdm metadata objects.
 * <br><p>
 **/
public final class MdmObjectFactory extends BaseMetadataObjectFactory
{
    /**
     * Creates an instance of <code>MdmObjectFactory</code>.
     **/
    public MdmObjectFactory(MdmMetadataProvider mmp)
    {
        super(mmp);
    }

    /**
     * handledStatuses is passed unchanged to the base factory, which defines what it means.
     */
    public MdmObjectFactory(MdmMetadataProvider mmp, short handledStatuses)
    {
        super(mmp, handledStatuses);
    }

    /**
     * Creates an instance of <code>MdmLevel</code>.
     * <br><p>
     * @param name the name of the <code>MdmLevel</code>.
     * <br><p>
     * @return a reference to the created <code>MdmLevel</code>.
     * <br><p>
     **/
    public MdmLevel createLevel(String name)
    {
        // The object is built with this factory's provider before it is registered, so
        // registerObject always sees a constructed object. The other create methods follow the
        // same two steps.
        MdmLevel obj = new MdmLevel(getMdmMetadataProvider());
        // The name is handed to registerObject as given. No null or duplicate check is made here.
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmLevelHierarchy</code>.
     * <br><p>
     * @param name the name of the <code>MdmLevelHierarchy</code>.
     * <br><p>
     * @return a reference to the created <code>MdmLevelHierarchy</code>.
     * <br><p>
     **/
    public MdmLevelHierarchy createLevelHierarchy(String name)
    {
        MdmLevelHierarchy obj = new MdmLevelHierarchy(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmSchema</code>.
     * <br><p>
     * @param name the name of the <code>MdmSchema</code>.
     * <br><p>
     * @return a reference to the created <code>MdmSchema</code>.
     * <br><p>
     **/
    public MdmSchema createSchema(String name)
    {
        // A plain MdmSchema is never built here. Callers get an MdmOrganizationalSchema, so its
        // overridden sub-schema, owner and visitor behaviour applies to every schema this factory
        // creates.
        MdmSchema obj = new MdmOrganizationalSchema(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmValueHierarchy</code>.
     * <br><p>
     * @param name the name of the <code>MdmValueHierarchy</code>.
     * <br><p>
     * @return a reference to the created <code>MdmValueHierarchy</code>.
     * <br><p>
     **/
    public MdmValueHierarchy createValueHierarchy(String name)
    {
        MdmValueHierarchy obj = new MdmValueHierarchy(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Both constructors only accept an MdmMetadataProvider. The cast relies on the base factory
     * returning the provider it was given.
     */
    public MdmMetadataProvider getMdmMetadataProvider()
    {
        return (MdmMetadataProvider) getMetadataProvider();
    }

    /**
     * Creates an instance of <code>MdmMeasureDimension</code>.
     * <br><p>
     * @param name the name of the <code>MdmMeasureDimension</code>.
     * <br><p>
     * @return a reference to the created <code>MdmMeasureDimension</code>.
     * <br><p>
     **/
    public MdmMeasureDimension createMeasureDimension(String name)
    {
        MdmMeasureDimension obj = new MdmMeasureDimension(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmStandardDimension</code>.
     * <br><p>
     * @param name the name of the <code>MdmStandardDimension</code>.
     * <br><p>
     * @return a reference to the created <code>MdmStandardDimension</code>.
     * <br><p>
     **/
    public MdmStandardDimension createStandardDimension(String name)
    {
        MdmStandardDimension obj = new MdmStandardDimension(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmTimeDimension</code>.
     * <br><p>
     * @param name the name of the <code>MdmTimeDimension</code>.
     * <br><p>
     * @return a reference to the created <code>MdmTimeDimension</code>.
     * <br><p>
     **/
    public MdmTimeDimension createTimeDimension(String name)
    {
        MdmTimeDimension obj = new MdmTimeDimension(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmDimensionCalculationModel</code>.
     * <br><p>
     * @param name the name of the <code>MdmDimensionCalculationModel</code>.
     * <br><p>
     * @return a reference to the created <code>MdmDimensionCalculationModel</code>.
     * <br><p>
     **/
    public MdmDimensionCalculationModel createDimensionCalculationModel(String name)
    {
        MdmDimensionCalculationModel obj = new MdmDimensionCalculationModel(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmAttributeModel</code>.
     * <br><p>
     * @param name the name of the <code>MdmAttributeModel</code>.
     * <br><p>
     * @return a reference to the created <code>MdmAttributeModel</code>.
     * <br><p>
     **/
    public MdmAttributeModel createAttributeModel(String name)
    {
        MdmAttributeModel obj = new MdmAttributeModel(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmMeasureModel</code>.
     * <br><p>
     * @param name the name of the <code>MdmMeasureModel</code>.
     * <br><p>
     * @return a reference to the created <code>MdmMeasureModel</code>.
     * <br><p>
     **/
    public MdmMeasureModel createMeasureModel(String name)
    {
        MdmMeasureModel obj = new MdmMeasureModel(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmStandardMember</code>.
     * <br><p>
     * @param name the name of the <code>MdmStandardMember</code>.
     * <br><p>
     * @return a reference to the created <code>MdmStandardMember</code>.
     * <br><p>
     **/
    public MdmStandardMember createStandardMember(String name)
    {
        MdmStandardMember obj = new MdmStandardMember(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }

    /**
     * Creates an instance of <code>MdmTimeMember</code>.
     * <br><p>
     * @param name the name of the <code>MdmTimeMember</code>.
     * <br><p>
     * @return a reference to the created <code>MdmTimeMember</code>.
     * <br><p>
     **/
    public MdmTimeMember createTimeMember(String name)
    {
        MdmTimeMember obj = new MdmTimeMember(getMdmMetadataProvider());
        registerObject(obj, name);
        return obj;
    }
}
