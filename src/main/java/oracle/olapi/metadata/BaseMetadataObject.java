package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.transaction.Transaction;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The base of all metadata objects. Every property of an object lives in
 * one property store keyed by the property's XMLTag: the persistent state
 * (what the server has) and, while a transaction changes the object, the
 * transaction state. Getters read the transaction state if there is one;
 * setters copy the persistent state into a transaction state the first time
 * and register the object as changed with its metadata provider. Commit
 * makes the transaction state persistent, rollback drops it.
 * <p>
 * Because the properties are keyed by XMLTag, the XML reader sets them and
 * the XML converters write them without knowing the kind of object.
 */
public abstract class BaseMetadataObject implements MetadataObject
{
    /**
     * Persistence type of an object made or changed in the current transaction.
     */
    public static final short TRANSIENT = 0;

    /**
     * Persistence type of an object read from the server.
     */
    public static final short PERSISTENT = 1;

    protected BaseMetadataObject(BaseMetadataProvider metadataProvider)
    {
        m_MetadataProvider = metadataProvider;
    }

    protected BaseMetadataObject(BaseMetadataProvider metadataProvider, String id,
                                 short persistenceType)
    {
        m_MetadataProvider = metadataProvider;
        setInternalID(id);
        setPublicID(id);
        setInitialPersistenceType(persistenceType);
        if (null != metadataProvider && null != id)
        {
            metadataProvider.registerMetadataObject(id, this);
        }
    }

    // ------------------------------------------------------------------
    // Identity
    // ------------------------------------------------------------------

    public String getID()
    {
        return m_ID;
    }

    public String getPublicID()
    {
        return (null == m_PublicID) ? m_ID : m_PublicID;
    }

    public String getInternalID()
    {
        return m_ID;
    }

    public void setInternalID(String id)
    {
        m_ID = id;
    }

    public void setPublicID(String id)
    {
        m_PublicID = id;
    }

    /**
     * Gives the object its public ID once it is completely read.
     */
    public void createPublicID()
    {
        if (null == m_PublicID)
        {
            m_PublicID = m_ID;
        }
    }

    public BaseMetadataProvider getBaseMetadataProvider()
    {
        return m_MetadataProvider;
    }

    /**
     * Returns the XMLTag that names this kind of object.
     */
    protected abstract XMLTag getXMLTag();

    public String getName()
    {
        return getPropertyStringValue(BaseMetadataXMLTags.NAME);
    }

    public void setName(String name)
    {
        setPropertyValue(BaseMetadataXMLTags.NAME, name);
    }

    /**
     * Returns the schema that owns the object: the Owner property of a
     * top-level object, else the owner of the containing object.
     */
    public MdmSchema getOwner()
    {
        Object owner = getPropertyObjectValue(BaseMetadataXMLTags.OWNER);
        if (owner instanceof MdmSchema)
        {
            return (MdmSchema)owner;
        }
        BaseMetadataObject container = getContainedByObject();
        if (null != container && container != this)
        {
            return container.getOwner();
        }
        return null;
    }

    public String getOwnerName()
    {
        MdmSchema owner = getOwner();
        return (null == owner) ? null : owner.getName();
    }

    /**
     * Returns the object that contains this one, or null for a top-level object.
     */
    public BaseMetadataObject getContainedByObject()
    {
        return (null == m_ContainedBy) ? null : (BaseMetadataObject)m_ContainedBy.getMetadataObject();
    }

    public void setContainedByObject(BaseMetadataObject container)
    {
        m_ContainedBy = (null == container) ? null : new MetadataObjectHolder(container);
    }

    public void initializeContainedByProperty(String containerID, XMLReaderPropertyAction action)
    {
        m_ContainedBy = (null == containerID) ? null
                        : new MetadataObjectHolder(containerID, getBaseMetadataProvider());
    }

    /**
     * Returns the name under which other objects refer to this one: the name
     * of a top-level object, else the reference name of its container, a dot
     * and its name.
     */
    public String getReferenceName()
    {
        BaseMetadataObject container = getContainedByObject();
        if (null == container)
        {
            return getName();
        }
        return container.getReferenceName() + "." + getName();
    }

    /**
     * Returns the top-level object that contains this one (or this object).
     */
    public BaseMetadataObject getTopLevelContainer()
    {
        BaseMetadataObject top = this;
        while (null != top.getContainedByObject())
        {
            top = top.getContainedByObject();
        }
        return top;
    }

    // ------------------------------------------------------------------
    // Persistence and transactions
    // ------------------------------------------------------------------

    public void setInitialPersistenceType(short persistenceType)
    {
        m_PersistenceType = persistenceType;
        if (PERSISTENT == persistenceType)
        {
            m_IsPersistent = true;
        }
    }

    /**
     * Tells whether the object exists on the server.
     */
    public boolean isPersistent()
    {
        return m_IsPersistent;
    }

    public boolean isDeleted()
    {
        return getStateForRead().isDeleted();
    }

    /**
     * Tells whether the object is changed in the current transaction.
     */
    public boolean isModifiedInTransaction()
    {
        return null != m_TransactionState;
    }

    BaseMetadataObjectState getStateForRead()
    {
        return (null != m_TransactionState) ? m_TransactionState : m_PersistentState;
    }

    BaseMetadataObjectState getStateForWrite()
    {
        if (null == m_TransactionState)
        {
            m_TransactionState = m_PersistentState.copyForWrite();
            if (null != getBaseMetadataProvider())
            {
                getBaseMetadataProvider().addModifiedObject(this);
            }
        }
        return m_TransactionState;
    }

    public Object getCurrentStateForRead(Transaction transaction)
    {
        return getStateForRead();
    }

    /**
     * Tells whether the state is a change not yet sent in an earlier round.
     */
    public boolean isModified(Object currentState, Object priorState, Transaction transaction)
    {
        return (currentState == m_TransactionState) && (null != currentState) &&
               (currentState != priorState);
    }

    BaseMetadataObjectState getTransactionState()
    {
        return m_TransactionState;
    }

    /**
     * Makes the changes of the transaction persistent.
     */
    void commitTransactionState()
    {
        if (null != m_TransactionState)
        {
            m_PersistentState = m_TransactionState.asPersistent();
            m_TransactionState = null;
        }
        m_IsPersistent = true;
        m_PersistenceType = PERSISTENT;
    }

    /**
     * Drops the changes of the transaction.
     */
    void rollbackTransactionState()
    {
        m_TransactionState = null;
    }

    // ------------------------------------------------------------------
    // The property store
    // ------------------------------------------------------------------

    protected Object getPropertyValue(XMLTag tag)
    {
        return getStateForRead().get(tag);
    }

    protected void setPropertyValue(XMLTag tag, Object value)
    {
        Object old = getStateForRead().get(tag);
        if ((null == old) ? (null == value) : old.equals(value))
        {
            return;
        }
        getStateForWrite().put(tag, value);
    }

    /**
     * Sets a value while the object is being made: into the persistent state
     * for an object that the server has, else into the transaction.
     */
    protected void setInitialPropertyValue(XMLTag tag, Object value)
    {
        if (PERSISTENT == m_PersistenceType && null == m_TransactionState)
        {
            m_PersistentState.put(tag, value);
        }
        else
        {
            setPropertyValue(tag, value);
        }
    }

    /**
     * Makes a new object contained in this one under the property: gives it
     * the ID <i>this object's ID</i>.<i>name</i>, registers it, and sets or
     * adds it in the property.
     */
    protected void addNewContainedObject(XMLTag tag, BaseMetadataObject child, String name,
                                         boolean isNamed)
    {
        String id = getID() + "." + name;
        child.setInternalID(id);
        child.setPublicID(id);
        child.setContainedByObject(this);
        if (null != getBaseMetadataProvider())
        {
            getBaseMetadataProvider().registerMetadataObject(id, child);
        }
        if (isNamed)
        {
            child.setName(name);
        }
        if (tag.isList())
        {
            addToListProperty(tag, child);
        }
        else
        {
            setPropertyObjectValue(tag, child);
        }
    }

    protected String getPropertyStringValue(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        return (null == value) ? null : value.toString();
    }

    protected boolean getPropertyBooleanValue(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof Boolean)
        {
            return ((Boolean)value).booleanValue();
        }
        return (null != value) && Boolean.valueOf(value.toString()).booleanValue();
    }

    protected void setPropertyBooleanValue(XMLTag tag, boolean value)
    {
        setPropertyValue(tag, Boolean.valueOf(value));
    }

    protected int getPropertyIntValue(XMLTag tag, int defaultValue)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof Number)
        {
            return ((Number)value).intValue();
        }
        if (null != value)
        {
            try
            {
                return Integer.parseInt(value.toString().trim());
            }
            catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    protected void setPropertyIntValue(XMLTag tag, int value)
    {
        setPropertyValue(tag, Integer.valueOf(value));
    }

    /**
     * Returns the value of a syntax property (an expression, condition,
     * query or build process). Text read from XML is parsed when it is
     * asked for, when all the objects it names are known; names without a
     * schema are in the owner's schema.
     */
    protected SyntaxObject getPropertySyntaxValue(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof String)
        {
            return SyntaxObject.fromSyntax((String)value,
                                           (MdmMetadataProvider)getBaseMetadataProvider(),
                                           getOwnerName());
        }
        return (SyntaxObject)value;
    }

    protected void setPropertySyntaxValue(XMLTag tag, SyntaxObject value)
    {
        setPropertyValue(tag, value);
    }

    /**
     * Returns the value of a SQL data type property.
     */
    protected SQLDataType getPropertySQLDataType(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof String)
        {
            return new SQLDataType((String)value);
        }
        return (SQLDataType)value;
    }

    /**
     * Returns the syntax text of a syntax property, or null.
     */
    protected String getPropertySyntaxText(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof SyntaxObject)
        {
            return ((SyntaxObject)value).toSyntax(getOwnerName());
        }
        return (null == value) ? null : value.toString();
    }

    /**
     * Returns the object that an object property refers to, or null.
     */
    protected Object getPropertyObjectValue(XMLTag tag)
    {
        Object value = getPropertyValue(tag);
        if (value instanceof MetadataObjectHolder)
        {
            return ((MetadataObjectHolder)value).getMetadataObject();
        }
        return value;
    }

    protected void setPropertyObjectValue(XMLTag tag, BaseMetadataObject value)
    {
        setPropertyValue(tag, (null == value) ? null : new MetadataObjectHolder(value));
    }

    /**
     * Returns the objects of a list property, in their order.
     */
    protected List getPropertyListValues(XMLTag tag)
    {
        List holders = getStateForRead().getList(tag, false);
        List values = new ArrayList();
        if (null == holders)
        {
            return values;
        }
        fetchUnloaded(holders);
        for (int i = 0; i < holders.size(); ++i)
        {
            Object item = holders.get(i);
            if (item instanceof MetadataObjectHolder)
            {
                item = ((MetadataObjectHolder)item).getMetadataObject();
            }
            if (null != item)
            {
                values.add(item);
            }
        }
        return values;
    }

    /**
     * Fetches in one request the objects of the holders that are not loaded yet.
     */
    private void fetchUnloaded(List holders)
    {
        List ids = new ArrayList();
        for (int i = 0; i < holders.size(); ++i)
        {
            Object item = holders.get(i);
            if (item instanceof MetadataObjectHolder &&
                null == ((MetadataObjectHolder)item).getLoadedMetadataObject())
            {
                ids.add(((MetadataObjectHolder)item).getObjectID());
            }
        }
        if (ids.size() > 1 && null != getBaseMetadataProvider())
        {
            getBaseMetadataProvider().fetchMetadataObjects((String[])ids.toArray(new String[ids.size()]));
        }
    }

    protected void addToListProperty(XMLTag tag, Object value)
    {
        if (null == value)
        {
            return;
        }
        Object item = (value instanceof BaseMetadataObject) ?
                      new MetadataObjectHolder((BaseMetadataObject)value) : value;
        List current = getStateForRead().getList(tag, false);
        if (null != current && current.contains(item))
        {
            return;
        }
        getStateForWrite().getList(tag, true).add(item);
        if (value instanceof BaseMetadataObject)
        {
            BaseMetadataObject child = (BaseMetadataObject)value;
            if ((XMLTag.XML_TYPE_ELEMENT == tag.getXMLType() ||
                 XMLTag.XML_TYPE_CONTAINER == tag.getXMLType()) &&
                null == child.getContainedByObject())
            {
                child.setContainedByObject(this);
            }
        }
    }

    protected void removeFromListProperty(XMLTag tag, Object value)
    {
        if (null == value)
        {
            return;
        }
        Object item = (value instanceof BaseMetadataObject) ?
                      new MetadataObjectHolder((BaseMetadataObject)value) : value;
        List current = getStateForRead().getList(tag, false);
        if (null == current || !current.contains(item))
        {
            return;
        }
        getStateForWrite().getList(tag, true).remove(item);
    }

    // ------------------------------------------------------------------
    // Copying
    // ------------------------------------------------------------------

    /**
     * Sets the property of the copy from this object's value. The policy
     * tells what the copy refers to for a reference of the given type.
     */
    public void copyPropertyTo(BaseMetadataObject copy, XMLTag tag, CopyPolicy policy,
                               int referenceType)
    {
        Object value = getStateForRead().get(tag);
        if (null != value)
        {
            copy.setPropertyValue(tag, copyValue(copy, tag, value, policy, referenceType));
        }
    }

    /**
     * Copies to the copy every property that it has no value of yet.
     */
    public void copyAllPropertiesTo(BaseMetadataObject copy, CopyPolicy policy, int referenceType)
    {
        Iterator it = new ArrayList(getStateForRead().getTags()).iterator();
        while (it.hasNext())
        {
            XMLTag tag = (XMLTag)it.next();
            if (null == copy.getStateForRead().get(tag))
            {
                copyPropertyTo(copy, tag, policy, referenceType);
            }
        }
    }

    private Object copyValue(BaseMetadataObject copy, XMLTag tag, Object value, CopyPolicy policy,
                             int referenceType)
    {
        if (value instanceof List)
        {
            List items = (List)value;
            List copied = new ArrayList(items.size());
            for (int i = 0; i < items.size(); ++i)
            {
                copied.add(copyValue(copy, tag, items.get(i), policy, referenceType));
            }
            return copied;
        }
        if (value instanceof MetadataObjectHolder[])
        {
            // a pair: the object it is keyed by and the object it maps to
            MetadataObjectHolder[] pair = (MetadataObjectHolder[])value;
            return new MetadataObjectHolder[] {
                copyHolder(null, tag, pair[0], policy, CopyPolicy.EXTERNAL_REFERENCE_TYPE),
                copyHolder(null, tag, pair[1], policy, referenceType) };
        }
        if (value instanceof MetadataObjectHolder)
        {
            return copyHolder(copy, tag, (MetadataObjectHolder)value, policy, referenceType);
        }
        return value;
    }

    private MetadataObjectHolder copyHolder(BaseMetadataObject copy, XMLTag tag,
                                            MetadataObjectHolder holder, CopyPolicy policy,
                                            int referenceType)
    {
        Object target = holder.getMetadataObject();
        if (!(target instanceof BaseMetadataObject))
        {
            return holder;
        }
        BaseMetadataObject copied = (BaseMetadataObject)policy.copyReference(target, referenceType);
        if (null != copy && copied != target && null == copied.getContainedByObject() &&
            (XMLTag.XML_TYPE_ELEMENT == tag.getXMLType() ||
             XMLTag.XML_TYPE_CONTAINER == tag.getXMLType()))
        {
            copied.setContainedByObject(copy);
        }
        return new MetadataObjectHolder(copied);
    }

    /**
     * Finds the object of a list property that has the given name.
     */
    protected BaseMetadataObject findByName(XMLTag tag, String name)
    {
        List values = getPropertyListValues(tag);
        for (int i = 0; i < values.size(); ++i)
        {
            Object value = values.get(i);
            if ((value instanceof BaseMetadataObject) &&
                null != name && name.equals(((BaseMetadataObject)value).getName()))
            {
                return (BaseMetadataObject)value;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // XML reading
    // ------------------------------------------------------------------

    /**
     * Returns the XMLTag of the property that has the given name in the given
     * XML version, or null. Subclasses add their own properties.
     */
    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        if (BaseMetadataXMLTags.NAME.matches(localName, version))
        {
            return BaseMetadataXMLTags.NAME;
        }
        return null;
    }

    protected XMLTag findXMLTag(String localName, String version, XMLTag[] tags)
    {
        for (int i = 0; i < tags.length; ++i)
        {
            if (tags[i].matches(localName, version))
            {
                return tags[i];
            }
        }
        return null;
    }

    /**
     * Sets a property from the text read from the XML. A persistent action
     * sets the persistent state; any other sets the transaction state.
     */
    void initializeProperty(XMLTag tag, String value, XMLReaderPropertyAction action,
                            XMLParserCallback callback)
    {
        Object converted = tag.convertValue(value, getBaseMetadataProvider());
        boolean persistent = (null != action) && (PERSISTENT == action.getPersistenceType());
        if (!persistent && !checkSyntax(tag, value, callback))
        {
            return;
        }
        BaseMetadataObjectState state = persistent ? m_PersistentState : getStateForWrite();
        boolean remove = (null != action) && action.isRemove();
        if (tag.isList())
        {
            List list = state.getList(tag, true);
            if (remove)
            {
                list.remove(converted);
            }
            else if (null != converted && !list.contains(converted))
            {
                list.add(converted);
            }
        }
        else
        {
            state.put(tag, remove ? null : converted);
        }
        if (persistent && null != m_TransactionState && m_TransactionState != state)
        {
            // keep what the server says visible in the transaction too
            if (tag.isList())
            {
                List list = m_TransactionState.getList(tag, true);
                if (!remove && null != converted && !list.contains(converted))
                {
                    list.add(converted);
                }
            }
        }
    }

    /**
     * Checks that the syntax text of an imported syntax property can be
     * parsed. If not, the callback decides: IGNORE skips the property (false
     * is returned), anything else stops the import with the error.
     */
    private boolean checkSyntax(XMLTag tag, String value, XMLParserCallback callback)
    {
        if (null == value ||
            (XMLTag.DATA_TYPE_SYNTAX != tag.getDataType() &&
             XMLTag.DATA_TYPE_QUERY != tag.getDataType()) ||
            !(getBaseMetadataProvider() instanceof MdmMetadataProvider))
        {
            return true;
        }
        try
        {
            SyntaxObject.fromSyntax(value, (MdmMetadataProvider)getBaseMetadataProvider(),
                                    getOwnerName());
            return true;
        }
        catch (RuntimeException e)
        {
            if (null != callback &&
                XMLParserCallback.IGNORE == callback.processError(getID(),
                                                                  tag.getVersionedValue(MetadataXMLFormat.VERSION_1_0),
                                                                  String.valueOf(e.getMessage())))
            {
                return false;
            }
            throw e;
        }
    }

    void initializePairProperty(XMLTag tag, String valueID, String refID,
                                XMLReaderPropertyAction action)
    {
        BaseMetadataProvider provider = getBaseMetadataProvider();
        MetadataObjectHolder[] pair = new MetadataObjectHolder[] {
            new MetadataObjectHolder(valueID, provider),
            new MetadataObjectHolder(refID, provider) };
        boolean persistent = (null != action) && (PERSISTENT == action.getPersistenceType());
        BaseMetadataObjectState state = persistent ? m_PersistentState : getStateForWrite();
        List list = state.getList(tag, true);
        for (int i = 0; i < list.size(); ++i)
        {
            MetadataObjectHolder[] item = (MetadataObjectHolder[])list.get(i);
            if (item[0].equals(pair[0]))
            {
                list.remove(i);
                break;
            }
        }
        if (null == action || !action.isRemove())
        {
            list.add(pair);
        }
    }

    // ------------------------------------------------------------------
    // XML writing
    // ------------------------------------------------------------------

    /**
     * Writes the definition of this object: an element named by the property
     * tag (for a contained object element) or by the object's own tag, with
     * its attributes, then its references, contained objects and list items.
     */
    protected void appendXMLString(MetadataToXMLConverter converter, XMLTag xmlTag)
    {
        XMLTag elementTag = (null != xmlTag && XMLTag.XML_TYPE_ELEMENT == xmlTag.getXMLType()) ?
                            xmlTag : getXMLTag();
        converter.beginElement(elementTag);
        appendXMLAttributes(converter);
        converter.closeTag();
        appendXMLElements(converter);
        converter.endElement(elementTag);
    }

    private boolean isWritable(XMLTag tag, MetadataToXMLConverter converter)
    {
        return null != tag.getVersionedValue(converter.getXMLFormat().getVersion());
    }

    protected void appendXMLAttributes(MetadataToXMLConverter converter)
    {
        BaseMetadataObjectState state = getStateForRead();
        if (null != state.get(BaseMetadataXMLTags.NAME))
        {
            converter.appendAttribute(BaseMetadataXMLTags.NAME,
                                      converter.getIDValue(getName(), this), this);
        }
        Iterator it = new ArrayList(state.getTags()).iterator();
        while (it.hasNext())
        {
            XMLTag tag = (XMLTag)it.next();
            int xmlType = tag.getXMLType();
            if (tag == BaseMetadataXMLTags.NAME || !isWritable(tag, converter) ||
                (XMLTag.XML_TYPE_ATTRIBUTE != xmlType && XMLTag.XML_TYPE_ID_ATTRIBUTE != xmlType))
            {
                continue;
            }
            Object value = state.get(tag);
            String text;
            if (value instanceof MetadataObjectHolder)
            {
                BaseMetadataObject target =
                    (BaseMetadataObject)((MetadataObjectHolder)value).getMetadataObject();
                if (null == target)
                {
                    continue;
                }
                if (tag == BaseMetadataXMLTags.OWNER)
                {
                    if (!(converter instanceof IncrementalMetadataToXMLConverter) ||
                        ((IncrementalMetadataToXMLConverter)converter).includeOwnerAttribute())
                    {
                        converter.appendAttribute(tag, converter.getIDValue(target.getName(), target),
                                                  this);
                    }
                    continue;
                }
                text = relativeReferenceName(target);
            }
            else if (value instanceof List)
            {
                continue;
            }
            else if (value instanceof SQLDataType)
            {
                text = ((SQLDataType)value).getSQLText();
            }
            else if (value instanceof SyntaxObject)
            {
                String schema = converter.suppressOwnerName(tag, (SyntaxObject)value, this) ?
                                getOwnerName() : null;
                text = ((SyntaxObject)value).toSyntax(schema);
            }
            else
            {
                text = String.valueOf(value);
            }
            converter.appendAttribute(tag, converter.escapeString(text), this);
        }
    }

    /**
     * The name of an object within the top-level object that contains this one.
     */
    private String relativeReferenceName(BaseMetadataObject target)
    {
        String refName = target.getReferenceName();
        BaseMetadataObject top = getTopLevelContainer();
        String prefix = top.getName() + ".";
        if (null != refName && refName.startsWith(prefix) && top != target)
        {
            return refName.substring(prefix.length());
        }
        return refName;
    }

    protected void appendXMLElements(MetadataToXMLConverter converter)
    {
        BaseMetadataObjectState state = getStateForRead();
        Iterator it = new ArrayList(state.getTags()).iterator();
        while (it.hasNext())
        {
            XMLTag tag = (XMLTag)it.next();
            if (!isWritable(tag, converter))
            {
                continue;
            }
            Object value = state.get(tag);
            List items = (value instanceof List) ? (List)value : null;
            if (null == items)
            {
                items = new ArrayList();
                items.add(value);
            }
            for (int i = 0; i < items.size(); ++i)
            {
                Object item = items.get(i);
                switch (tag.getXMLType())
                {
                    case XMLTag.XML_TYPE_REFERENCE:
                        if (item instanceof MetadataObjectHolder)
                        {
                            MetadataObjectHolder holder = (MetadataObjectHolder)item;
                            if (null == holder.getMetadataObject())
                            {
                                appendMissingReference(converter, tag, holder.getObjectID());
                            }
                            else
                            {
                                converter.appendIDRefElement(tag, holder, this);
                            }
                        }
                        break;
                    case XMLTag.XML_TYPE_ELEMENT:
                        if (item instanceof MetadataObjectHolder)
                        {
                            converter.appendElement(tag, (MetadataObjectHolder)item);
                        }
                        break;
                    case XMLTag.XML_TYPE_CONTAINER:
                        if (item instanceof MetadataObjectHolder)
                        {
                            converter.appendChoiceElement(tag, (MetadataObjectHolder)item);
                        }
                        break;
                    case XMLTag.XML_TYPE_LIST_ITEM:
                        converter.beginElement(tag);
                        converter.appendAttribute(BaseMetadataXMLTags.VALUE,
                                                  converter.escapeString(String.valueOf(item)));
                        converter.endElement();
                        break;
                    case XMLTag.XML_TYPE_PAIR:
                        if (item instanceof MetadataObjectHolder[])
                        {
                            MetadataObjectHolder[] pair = (MetadataObjectHolder[])item;
                            converter.beginElement(tag);
                            converter.appendAttribute(BaseMetadataXMLTags.PAIR_VALUE, pair[0]);
                            converter.appendAttribute(BaseMetadataXMLTags.PAIR_REF, pair[1]);
                            converter.endElement();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Writes a reference to an object that does not exist (e.g. one named by an
     * imported template), from its ID <i>owner</i>.<i>name</i>, so that the
     * server can refuse it.
     */
    private void appendMissingReference(MetadataToXMLConverter converter, XMLTag tag, String id)
    {
        int dot = id.indexOf('.');
        String owner = (dot < 0) ? null : id.substring(0, dot);
        String name = (dot < 0) ? id : id.substring(dot + 1);
        if (AW.class == tag.getObjectClass() && name.endsWith(".AW"))
        {
            name = name.substring(0, name.length() - ".AW".length());
        }
        converter.beginElement(tag);
        if (null != owner && !owner.equals(getOwnerName()))
        {
            converter.appendAttribute(BaseMetadataXMLTags.OWNER, converter.escapeString(owner), this);
        }
        converter.appendAttribute(BaseMetadataXMLTags.NAME, converter.escapeString(name), this);
        converter.endElement();
    }

    /**
     * Writes a reference to this object: an element with its name (and its
     * owner, if another object refers to it from another schema).
     */
    public void appendObjectRefXMLString(BaseMetadataObject callingObject, XMLTag xmlTag,
                                         MetadataToXMLConverter converter)
    {
        XMLTag elementTag = (null != xmlTag) ? xmlTag : getXMLTag();
        converter.beginElement(elementTag);
        appendObjectRefXMLAttributes(callingObject, elementTag, converter);
        converter.endElement();
    }

    protected void appendObjectRefXMLAttributes(BaseMetadataObject callingObject, XMLTag xmlTag,
                                                MetadataToXMLConverter converter)
    {
        if (!(this instanceof MdmSchema) && null == getContainedByObject())
        {
            MdmSchema owner = getOwner();
            if (null != owner &&
                (null == callingObject || callingObject.getOwner() != owner))
            {
                converter.appendAttribute(BaseMetadataXMLTags.OWNER,
                                          converter.getIDValue(owner.getName(), owner), this);
            }
        }
        converter.appendAttribute(BaseMetadataXMLTags.NAME,
                                  converter.getIDValue(getReferenceName(), this), this);
    }

    /**
     * Adds the contained objects to the converter; returns true if any of
     * them is modified.
     */
    public boolean addAllChildrenToXMLWriter(MetadataToXMLConverter converter, List sourcesToGenerate)
    {
        boolean modified = false;
        List children = getContainedObjects();
        for (int i = 0; i < children.size(); ++i)
        {
            if (converter.addMetadataObject((BaseMetadataObject)children.get(i), sourcesToGenerate))
            {
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Returns the objects defined inside this object's XML.
     */
    public List getContainedObjects()
    {
        List children = new ArrayList();
        BaseMetadataObjectState state = getStateForRead();
        Iterator it = new ArrayList(state.getTags()).iterator();
        while (it.hasNext())
        {
            XMLTag tag = (XMLTag)it.next();
            if (XMLTag.XML_TYPE_ELEMENT != tag.getXMLType() &&
                XMLTag.XML_TYPE_CONTAINER != tag.getXMLType())
            {
                continue;
            }
            Object value = state.get(tag);
            List items = (value instanceof List) ? (List)value : null;
            if (null == items)
            {
                items = new ArrayList();
                items.add(value);
            }
            for (int i = 0; i < items.size(); ++i)
            {
                if (items.get(i) instanceof MetadataObjectHolder)
                {
                    Object child = ((MetadataObjectHolder)items.get(i)).getMetadataObject();
                    if (child instanceof BaseMetadataObject && !children.contains(child))
                    {
                        children.add(child);
                    }
                }
            }
        }
        return children;
    }

    /**
     * Adds the sources this object's definition refers to; plain metadata
     * objects refer to none.
     */
    public void gatherReferencedSources(List sources)
    {
    }

    public String toString()
    {
        return getClass().getName() + "[" + getID() + "]";
    }

    private final BaseMetadataProvider m_MetadataProvider;
    private String m_ID = null;
    private String m_PublicID = null;
    private short m_PersistenceType = TRANSIENT;
    private boolean m_IsPersistent = false;
    private MetadataObjectHolder m_ContainedBy = null;
    private BaseMetadataObjectState m_PersistentState = new BaseMetadataObjectState();
    private BaseMetadataObjectState m_TransactionState = null;
}
