package oracle.olapi.metadata.mdm;

/**
 * The 11g naming convention for public IDs: a database schema is known by
 * its name, every other object by its ID (owner, dot, name path).
 */
public class Mdm11_NamingConvention
{
    public static final Mdm11_NamingConvention INSTANCE = new Mdm11_NamingConvention();

    protected Mdm11_NamingConvention()
    {
    }

    public String generateSchemaID(MdmSchema schema)
    {
        if (schema instanceof MdmDatabaseSchema)
        {
            return schema.getName();
        }
        return schema.getID();
    }

    public String generateID(MdmObject object)
    {
        return object.getID();
    }
}
