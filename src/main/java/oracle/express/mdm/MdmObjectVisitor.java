/*
 * Declares one callback per oracle.express.mdm wrapper kind; each wrapper's acceptVisitor calls
 * its own callback, passing the context argument through and returning the result.
 */
package oracle.express.mdm;

public interface MdmObjectVisitor
{

  public Object visitMdmAttribute(MdmAttribute a_MdmObject, Object a_Object);

  public Object visitMdmHierarchy(MdmHierarchy a_MdmObject, Object a_Object);

  public Object visitMdmLevel(MdmLevel a_MdmObject, Object a_Object);

  public Object visitMdmListDimension(MdmListDimension a_MdmObject, Object a_Object);

  public Object visitMdmMeasure(MdmMeasure a_MdmObject, Object a_Object);

  public Object visitMdmSchema(MdmSchema a_MdmObject, Object a_Object);
}
