package oracle.olapi.metadata.mdm;

/**
 * A visitor that also visits the 11g schema kinds.
 */
public interface Mdm11_ObjectVisitor extends MdmObjectVisitor
{
    Object visitMdmDatabaseSchema(MdmDatabaseSchema schema, Object bundle);

    Object visitMdmOrganizationalSchema(MdmOrganizationalSchema schema, Object bundle);

    Object visitMdmRootSchema(MdmRootSchema schema, Object bundle);
}
