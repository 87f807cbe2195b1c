package oracle.olapi.metadata.mdm;

/**
 * An <code>MdmObjectVisitor</code> uses the double dispatch mechanism to get the
 * right operation for each Mdm object type.
 **/
public interface MdmObjectVisitor 
{
	 /**
     * Visits an <code>MdmAttribute</code>.
     * <br><p>
     * @param mdmAttribute target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmAttribute(MdmAttribute mdmAttribute, Object bundle);
    
	/**
     * Visits an <code>MdmLevel</code>.
     * <br><p>
     * @param level target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmLevel(MdmLevel level, Object bundle);

    /**
     * Visits an <code>MdmLevelHierarchy</code>.
     * <br><p>
     * @param mdmLevelHierarchy target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmLevelHierarchy(MdmLevelHierarchy mdmLevelHierarchy, Object bundle);

    /**
     * Visits an <code>MdmMeasure</code>.
     * <br><p>
     * @param mdmMeasure target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmMeasure(MdmMeasure mdmMeasure, Object bundle);

    /**
     * Visits an <code>MdmMeasureDimension</code>.
     * <br><p>
     * @param mdmMeasureDimension target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmMeasureDimension(MdmMeasureDimension mdmMeasureDimension, Object bundle);

    /**
     * Visits an <code>MdmSchema</code>.
     * <br><p>
     * @param mdmSchema target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmSchema(MdmSchema mdmSchema, Object bundle);
    
    /**
     * Visits an <code>MdmStandardDimension</code>.
     * <br><p>
     * @param mdmStandardDimension target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmStandardDimension(MdmStandardDimension mdmStandardDimension, Object bundle);

    
    /**
     * Visits an <code>MdmTimeDimension</code>.
     * <br><p>
     * @param mdmTimeDimension target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmTimeDimension(MdmTimeDimension mdmTimeDimension, Object bundle);

    /**
     * Visits an <code>MdmValueHierarchy</code>.
     * <br><p>
     * @param mdmValueHierarchy target to visit.
     * @param bundle context information.
     * <br><p>
     * @return the result.
     * <br><p>
     */
    Object visitMdmValueHierarchy(MdmValueHierarchy mdmValueHierarchy, Object bundle);
}
