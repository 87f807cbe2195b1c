/*
 * Default visitor in which each visit method forwards to the method for the object's supertype,
 * ending at visitMdmObject, which returns null. A subclass overrides only the methods it needs,
 * and every narrower type it leaves alone falls through to the nearest override. For example, with
 * only visitMdmDimension overridden, visitMdmHierarchy goes to visitMdmHierarchicalDimension and
 * then to visitMdmDimension.
 */
package oracle.express.mdm;

abstract public class MdmBaseObjectVisitor implements MdmObjectVisitor {

    /**
     * Protected, so instances come only from subclasses.
     */
    protected MdmBaseObjectVisitor() {
    }

    public Object visitMdmAttribute(MdmAttribute attr, Object pData) {
        return visitMdmDimensionedObject(attr, pData);
    }

    public Object visitMdmDimension(MdmDimension dim, Object pData) {
        return visitMdmSource(dim, pData);
    }

    public Object visitMdmDimensionedObject(MdmDimensionedObject pObject,
            Object pData) {
       
    	return visitMdmSource(pObject,pData);
    }

    public Object visitMdmHierarchicalDimension(MdmHierarchicalDimension dim,
            Object pData) {
        return visitMdmDimension(dim, pData);
    }

    public Object visitMdmHierarchy(MdmHierarchy hier, Object pData) {
        return visitMdmHierarchicalDimension(hier, pData);
    }


    public Object visitMdmLevel(MdmLevel level, Object pData) {
        return visitMdmHierarchicalDimension(level, pData);
    }

    public Object visitMdmListDimension(MdmListDimension dim, Object pData) {
        return visitMdmDimension(dim, pData);
    }

    public Object visitMdmMeasure(MdmMeasure measure, Object pData) {
        return visitMdmDimensionedObject(measure, pData);
    }

    /**
     * End of every forwarding chain; it yields null unless overridden.
     */
    public Object visitMdmObject(MdmObject obj, Object pData) {
        return null;
    }

    public Object visitMdmSchema(MdmSchema sch, Object pData) {
        return visitMdmObject(sch, pData);
    }

    public Object visitMdmSource(MdmSource pSource, Object pData) {
        return visitMdmObject(pSource,pData);
    }

}
