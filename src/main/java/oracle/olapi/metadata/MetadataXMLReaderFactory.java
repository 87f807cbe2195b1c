package oracle.olapi.metadata;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import oracle.olapi.metadata.mdm.MdmSchema;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * Finds or creates the metadata objects that the MetadataXMLReader reads.
 * Each XMLTag of an object kind names the factory that creates its objects.
 * <p>
 * IDs: a class may declare
 * <code>static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag,
 * Attributes attrs, MetadataXMLReader reader)</code> to compute the ID of an
 * object it defines, and <code>generateRefIDFromXML</code> (same arguments) for
 * the ID of an object a reference names. Otherwise a top-level object's ID is
 * <i>owner</i>.<i>name</i>, a contained object's ID is its container's ID, a dot
 * and its name, and a reference's Name is the referenced object's name path
 * within its owner.
 */
public abstract class MetadataXMLReaderFactory
{
    protected MetadataXMLReaderFactory()
    {
    }

    /**
     * Returns the object with the ID if the provider has it (and it is of the
     * tag's kind), else a new object registered under the ID.
     */
    public BaseMetadataObject findOrCreateMetadataObject(XMLTag xmlTag,
                                                         BaseMetadataObject parentObject,
                                                         String id,
                                                         MetadataXMLReader reader)
    {
        BaseMetadataProvider provider = reader.getMetadataProvider();
        MetadataObject existing = provider.getRegisteredObject(id);
        Class objectClass = xmlTag.getObjectClass();
        if (existing instanceof BaseMetadataObject &&
            (null == objectClass || objectClass.isInstance(existing)))
        {
            if (reader.isCreateOnly() && null == parentObject)
            {
                // an import that may only create objects met an existing one
                throw new DuplicateMetadataIDException(id);
            }
            reader.setIsNewObject(false);
            reader.addParsedObject((BaseMetadataObject)existing, false);
            return (BaseMetadataObject)existing;
        }
        BaseMetadataObject created = createMetadataObject(xmlTag, parentObject, id, reader);
        reader.setIsNewObject(true);
        reader.registerObject(created, id, true);
        return created;
    }

    /**
     * Creates a new object of the kind the tag names.
     */
    protected abstract BaseMetadataObject createMetadataObject(XMLTag xmlTag,
                                                               BaseMetadataObject parentObject,
                                                               String id,
                                                               MetadataXMLReader reader);

    /**
     * Creates an object of the class through its constructor that takes the
     * metadata provider.
     */
    protected static BaseMetadataObject instantiate(Class objectClass, BaseMetadataProvider provider)
    {
        if (null == objectClass || Modifier.isAbstract(objectClass.getModifiers()))
        {
            throw new MetadataModificationException("CannotCreateObject",
                                                    String.valueOf(objectClass));
        }
        Constructor[] constructors = objectClass.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; ++i)
        {
            Class[] types = constructors[i].getParameterTypes();
            if (1 == types.length && types[0].isInstance(provider))
            {
                try
                {
                    constructors[i].setAccessible(true);
                    return (BaseMetadataObject)constructors[i].newInstance(new Object[] {provider});
                }
                catch (InstantiationException e)
                {
                    throw new MetadataModificationException("CannotCreateObject", e.toString());
                }
                catch (IllegalAccessException e)
                {
                    throw new MetadataModificationException("CannotCreateObject", e.toString());
                }
                catch (InvocationTargetException e)
                {
                    throw new MetadataModificationException("CannotCreateObject",
                                                            e.getTargetException().toString());
                }
            }
        }
        throw new MetadataModificationException("CannotCreateObject", objectClass.getName());
    }

    /**
     * Returns the ID of the object that an element defines.
     */
    public static String getMetadataObjectID(XMLTag xmlTag, BaseMetadataObject parentObject,
                                             Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        Method method = findStaticMethod(xmlTag.getObjectClass(), "generateIDFromXML");
        if (null != method)
        {
            return invoke(method, parentObject, xmlTag, attrs, reader);
        }
        String name = reader.getAttributeValue(attrs, BaseMetadataXMLTags.NAME, false);
        if (null == name)
        {
            name = xmlTag.getVersionedValue(reader.getXMLFormat().getVersion());
        }
        if (null == parentObject)
        {
            String owner = reader.getAttributeValue(attrs, BaseMetadataXMLTags.OWNER, true, null);
            return owner + "." + name;
        }
        return parentObject.getID() + "." + name;
    }

    /**
     * Returns the ID of the object that a reference element names.
     */
    public static String getReferenceID(XMLTag xmlTag, BaseMetadataObject currentObject,
                                        Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        Class objectClass = xmlTag.getObjectClass();
        Method method = findStaticMethod(objectClass, "generateRefIDFromXML");
        if (null == method && null != objectClass && MdmSchema.class.isAssignableFrom(objectClass))
        {
            method = findStaticMethod(objectClass, "generateIDFromXML");
        }
        if (null != method)
        {
            return invoke(method, currentObject, xmlTag, attrs, reader);
        }
        String name = reader.getAttributeValue(attrs, BaseMetadataXMLTags.NAME);
        String owner = reader.getAttributeValue(attrs, BaseMetadataXMLTags.OWNER, true,
                                                currentObject);
        return owner + "." + name;
    }

    /**
     * Returns the ID of the object that an identifying attribute names: the
     * owner's name for the Owner attribute, else the name of an object within
     * the top-level object that contains the current one.
     */
    public static String getMetadataObjectRefID(XMLTag xmlTag, BaseMetadataObject currentObject,
                                                Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        String value = reader.getAttributeValue(attrs, xmlTag, true, currentObject);
        if (xmlTag == BaseMetadataXMLTags.OWNER || null == currentObject)
        {
            return value;
        }
        return currentObject.getTopLevelContainer().getID() + "." + value;
    }

    private static Method findStaticMethod(Class objectClass, String name)
    {
        for (Class c = objectClass; null != c && c != BaseMetadataObject.class && c != Object.class;
             c = c.getSuperclass())
        {
            try
            {
                Method method = c.getDeclaredMethod(name, new Class[] {
                    BaseMetadataObject.class, XMLTag.class, Attributes.class,
                    MetadataXMLReader.class });
                if (Modifier.isStatic(method.getModifiers()))
                {
                    method.setAccessible(true);
                    return method;
                }
            }
            catch (NoSuchMethodException e)
            {
                // look in the superclass
            }
        }
        return null;
    }

    private static String invoke(Method method, BaseMetadataObject parentObject, XMLTag xmlTag,
                                 Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        try
        {
            return (String)method.invoke(null, new Object[] {parentObject, xmlTag, attrs, reader});
        }
        catch (IllegalAccessException e)
        {
            throw new SAXException(e);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getTargetException();
            if (cause instanceof SAXException)
            {
                throw (SAXException)cause;
            }
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException)cause;
            }
            throw new SAXException(cause.toString());
        }
    }
}
