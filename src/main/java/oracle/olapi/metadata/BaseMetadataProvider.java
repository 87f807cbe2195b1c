package oracle.olapi.metadata;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionProvider;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The base of the metadata providers: keeps the metadata objects of a
 * session by ID, fetches the ones it does not have from the server, keeps
 * the objects changed in the current transaction and, when the transaction
 * commits, sends their changes to the server as XML.
 * <p>
 * This class is the client side of the server's definition manager: every
 * metadata request goes through {@link #sendRequest}, which calls
 * <code>DefinitionManagerInterface.generic(xmlInputs, xmlOutputs, action)</code>
 * with one of the request words below as <code>xmlInputs</code> and the XML of
 * the request in <code>xmlOutputs</code>; the server puts its answer (an XML
 * document) into <code>action.value</code>. An error the server can not put in
 * its answer comes back as the call's exception.
 * <ul>
 * <li>{@link #FETCH}: <code>xmlOutputs</code> names the wanted objects,
 * <code>&lt;Fetch&gt;&lt;Object ID="..."/&gt;...&lt;/Fetch&gt;</code>. The answer is a metadata
 * document, <code>&lt;Metadata Version="1.0"&gt;...&lt;/Metadata&gt;</code>, with
 * the definition of each object found; unknown IDs are left out. A top-level
 * object's definition is the XML last committed for it. The root schema
 * (ID <code>RootSchema</code>) is
 * <code>&lt;RootSchema&gt;&lt;SubSchema Name="GLOBAL"/&gt;...&lt;/RootSchema&gt;</code>,
 * one reference per database schema (user); a database schema (ID = its
 * name) is <code>&lt;DatabaseSchema Name="GLOBAL"&gt;</code> with one reference
 * per object it holds: <code>&lt;AW Name="..."/&gt;</code>,
 * <code>&lt;Dimension Name="..."/&gt;</code>, <code>&lt;Cube Name="..."/&gt;</code>,
 * <code>&lt;SubSchema Name="..."/&gt;</code>, <code>&lt;NamedBuildProcess Name="..."/&gt;</code>.
 * IDs: a top-level object's ID is <i>owner</i>.<i>name</i> (an AW's
 * <i>owner</i>.<i>name</i>.AW), a contained object's ID is its container's ID,
 * a dot and its name.</li>
 * <li>{@link #COMMIT}: <code>xmlOutputs</code> holds the transaction's changes
 * as a metadata document: the whole
 * definition of each top-level object that was created or changed, and,
 * for each object removed from its schema, a reference to it with
 * <code>Action="REMOVE"</code>. The answer is
 * <code>&lt;RootCommit&gt;...&lt;/RootCommit&gt;</code> with one
 * <code>&lt;CommitError Message="..."/&gt;</code> per error; with no error the
 * server has made all changes persistent, with an error none.</li>
 * </ul>
 */
public abstract class BaseMetadataProvider
    implements MetadataProvider, MetadataStateOwner
{
    /**
     * Request word of <code>generic</code>: fetch the definitions of objects.
     */
    public static final String FETCH = "FETCH";

    /**
     * Request word of <code>generic</code>: apply the changes of a transaction.
     */
    public static final String COMMIT = "COMMIT";

    /**
     * The elements and attribute of a FETCH request.
     */
    public static final String FETCH_ELEMENT = "Fetch";
    public static final String FETCH_OBJECT_ELEMENT = "Object";
    public static final String FETCH_ID_ATTRIBUTE = "ID";

    protected BaseMetadataProvider(DataProvider dataProvider,
                                   DefinitionManagerInterface definitionManager)
    {
        m_DataProvider = dataProvider;
        m_DefinitionManager = definitionManager;
    }

    public DataProvider getDataProvider()
    {
        return m_DataProvider;
    }

    public DefinitionManagerInterface getDefinitionManager()
    {
        return m_DefinitionManager;
    }

    public void setDefinitionManager(DefinitionManagerInterface definitionManager)
    {
        m_DefinitionManager = definitionManager;
    }

    /**
     * Returns the transaction provider whose current transaction the changes
     * are made in: the one set here, else the data provider's.
     */
    public TransactionProvider getTransactionProvider()
    {
        if (null != m_TransactionProvider)
        {
            return m_TransactionProvider;
        }
        return (null == m_DataProvider) ? null : m_DataProvider.getTransactionProvider();
    }

    public void setTransactionProvider(TransactionProvider transactionProvider)
    {
        m_TransactionProvider = transactionProvider;
    }

    // ------------------------------------------------------------------
    // The objects of the session
    // ------------------------------------------------------------------

    public synchronized void registerMetadataObject(String id, BaseMetadataObject metadataObject)
    {
        if (null != id)
        {
            m_Objects.put(id, metadataObject);
        }
    }

    synchronized void unregisterMetadataObject(BaseMetadataObject metadataObject)
    {
        if (m_Objects.get(metadataObject.getID()) == metadataObject)
        {
            m_Objects.remove(metadataObject.getID());
        }
    }

    /**
     * Returns the object with the ID if the session has it, without asking
     * the server.
     */
    public synchronized MetadataObject getRegisteredObject(String id)
    {
        return (MetadataObject)m_Objects.get(id);
    }

    /**
     * Returns the object with the ID, fetched from the server if the session
     * does not have it, or null if there is none.
     */
    public MetadataObject fetchMetadataObject(String id)
    {
        if (null == id)
        {
            return null;
        }
        MetadataObject object = getRegisteredObject(id);
        if (null == object)
        {
            fetchMetadataObjects(new String[] {id});
            object = getRegisteredObject(id);
        }
        return object;
    }

    public void fetchMetadataObject(MetadataObjectHolder holder)
    {
        holder.getMetadataObject();
    }

    /**
     * Returns the objects with the IDs (those that exist), fetching in one
     * request the ones the session does not have.
     */
    public List fetchMetadataObjects(String[] ids)
    {
        XMLWriter request = createXMLWriter();
        boolean missing = false;
        for (int i = 0; i < ids.length; ++i)
        {
            if (null != ids[i] && null == getRegisteredObject(ids[i]))
            {
                if (!missing)
                {
                    request.beginElement(FETCH_ELEMENT);
                    request.closeTag();
                    missing = true;
                }
                request.beginElement(FETCH_OBJECT_ELEMENT);
                request.appendAttribute(FETCH_ID_ATTRIBUTE, ids[i]);
                request.endElement();
            }
        }
        // Without a connection to a server there is nothing stored to fetch.
        if (missing && null != getDefinitionManager())
        {
            request.endElement(FETCH_ELEMENT);
            String answer = sendRequest(FETCH, request);
            try
            {
                readXML(new StringReader(answer), BaseMetadataObject.PERSISTENT, null, null, null);
            }
            catch (IOException e)
            {
                throw new MetadataModificationException("InvalidServerAnswer", e.toString());
            }
            catch (SAXException e)
            {
                throw new MetadataModificationException("InvalidServerAnswer", e.toString());
            }
        }
        List objects = new ArrayList();
        for (int i = 0; i < ids.length; ++i)
        {
            MetadataObject object = getRegisteredObject(ids[i]);
            if (null != object)
            {
                objects.add(object);
            }
        }
        return objects;
    }

    // ------------------------------------------------------------------
    // XML
    // ------------------------------------------------------------------

    /**
     * Reads a metadata document (or a server answer) into the objects of
     * this provider. Objects read with the PERSISTENT type are what the
     * server has; with the TRANSIENT type they are changes in the current
     * transaction.
     */
    public MetadataXMLReader readXML(Reader xml, short persistenceType,
                                     MdmDatabaseSchema contextSchema, Map bindValues,
                                     XMLParserCallback callback)
        throws IOException, SAXException
    {
        return readXML(xml, persistenceType, contextSchema, bindValues, callback, false);
    }

    /**
     * Reads a metadata document as above; with createOnly, a top-level
     * object that exists already is an error.
     */
    public MetadataXMLReader readXML(Reader xml, short persistenceType,
                                     MdmDatabaseSchema contextSchema, Map bindValues,
                                     XMLParserCallback callback, boolean createOnly)
        throws IOException, SAXException
    {
        MetadataXMLReader reader = new MetadataXMLReader(persistenceType, this, null);
        reader.setContextSchema(contextSchema);
        reader.setCreateOnly(createOnly);
        reader.setBindValues(bindValues);
        reader.setUserCallback(callback);
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader parser = factory.newSAXParser().getXMLReader();
            parser.setContentHandler(reader);
            parser.setEntityResolver(reader);
            parser.setErrorHandler(reader);
            parser.parse(new InputSource(xml));
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        return reader;
    }

    /**
     * Returns a writer for XML sent to the server.
     */
    public XMLWriter createXMLWriter()
    {
        InterfaceStub stub = (m_DefinitionManager instanceof InterfaceStub) ?
                             (InterfaceStub)m_DefinitionManager : null;
        return new XMLWriter(stub);
    }

    /**
     * Returns the text that has been written to the writer.
     */
    public static String getXMLString(XMLWriter writer)
    {
        StringBuffer text = new StringBuffer();
        for (XMLWriter w = writer; null != w; w = w.getNextXMLWriter())
        {
            StringBuffer[] segments = w.getSegmentedStrings();
            for (int i = 0; null != segments && i < segments.length; ++i)
            {
                text.append(segments[i]);
            }
        }
        return text.toString();
    }

    /**
     * Sends one request to the server's definition manager and returns its
     * answer. This is the only place that talks to the server.
     */
    public String sendRequest(String request, XMLWriter xmlOutputs)
    {
        DefinitionManagerInterface definitionManager = getDefinitionManager();
        if (null == definitionManager)
        {
            throw new MetadataModificationException("NoServerConnection", request);
        }
        WstringHolder holder = new WstringHolder();
        try
        {
            definitionManager.generic(request, xmlOutputs, holder);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (ExpressException e)
        {
            throw new MetadataModificationException("ServerError", e.errorDescriptions[0].message);
        }
        catch (Exception e)
        {
            throw new MetadataModificationException("ServerError", String.valueOf(e.getMessage()));
        }
        return holder.value;
    }

    // ------------------------------------------------------------------
    // Transactions
    // ------------------------------------------------------------------

    /**
     * Called by an object the first time it is changed in a transaction.
     */
    synchronized void addModifiedObject(BaseMetadataObject metadataObject)
    {
        m_ModifiedObjects.add(metadataObject);
        TransactionProvider transactionProvider = getTransactionProvider();
        if (null != transactionProvider)
        {
            Transaction transaction = transactionProvider.getCurrentTransaction();
            if (transaction instanceof BaseTransaction)
            {
                ((BaseTransaction)transaction).addParticipant(this);
            }
        }
    }

    /**
     * Commits: sends the changes of the transaction to the server and, if it
     * accepts them, makes them persistent. A server error is thrown as a
     * MetadataModificationException with the server's text; the changes then
     * stay in the transaction.
     */
    public synchronized void update(Transaction transaction)
    {
        if (m_ModifiedObjects.isEmpty())
        {
            return;
        }
        Set deleted = new HashSet();
        XMLWriter writer = writeCommitXML(transaction, deleted);
        String answer = null;
        if (getXMLString(writer).length() > 0)
        {
            answer = sendRequest(COMMIT, writer);
            MetadataXMLReader reader;
            try
            {
                reader = readXML(new StringReader(answer), BaseMetadataObject.PERSISTENT,
                                 null, null, null);
            }
            catch (IOException e)
            {
                throw new MetadataModificationException("InvalidServerAnswer", e.toString());
            }
            catch (SAXException e)
            {
                throw new MetadataModificationException("InvalidServerAnswer", e.toString());
            }
            if (null != reader.getRootCommitErrorText())
            {
                throw new MetadataModificationException("CommitFailed",
                                                        reader.getRootCommitErrorText());
            }
        }

        Iterator it = m_ModifiedObjects.iterator();
        while (it.hasNext())
        {
            ((BaseMetadataObject)it.next()).commitTransactionState();
        }
        m_ModifiedObjects.clear();
        if (null != answer)
        {
            // the properties the server gave the objects (e.g. their view names)
            try
            {
                readXML(new StringReader(answer), BaseMetadataObject.PERSISTENT, null, null, null);
            }
            catch (Exception e)
            {
                throw new MetadataModificationException("InvalidServerAnswer", e.toString());
            }
        }
        it = deleted.iterator();
        while (it.hasNext())
        {
            unregisterTree((BaseMetadataObject)it.next());
        }
    }

    /**
     * Returns the XML that committing the transaction sends to the server
     * (see {@link #COMMIT}), or "" when it changed nothing.
     */
    public synchronized String getCommitXML(Transaction transaction)
    {
        return getXMLString(writeCommitXML(transaction, new HashSet()));
    }

    /**
     * Writes the changes of the transaction; the objects deleted in it are
     * added to <code>deleted</code>.
     */
    private XMLWriter writeCommitXML(Transaction transaction, Set deleted)
    {
        Iterator it = m_ModifiedObjects.iterator();
        while (it.hasNext())
        {
            BaseMetadataObject object = (BaseMetadataObject)it.next();
            object.getStateForRead().getDeletedChildren(deleted);
        }

        IncrementalMetadataToXMLConverter converter =
            new IncrementalMetadataToXMLConverter(getDataProvider(), false);
        converter.setTransaction(transaction);
        it = m_ModifiedObjects.iterator();
        while (it.hasNext())
        {
            BaseMetadataObject object = (BaseMetadataObject)it.next();
            if (!deleted.contains(object) && !isInDeletedObject(object, deleted) && !isDropped(object))
            {
                converter.addMetadataObject(object);
            }
        }
        XMLWriter writer = createXMLWriter();
        converter.generateXML(writer);
        return writer;
    }

    /**
     * Tells whether the object belongs to a top-level object that was made in
     * this transaction and taken out of its schema again (it is not sent).
     */
    private static boolean isDropped(BaseMetadataObject object)
    {
        BaseMetadataObject top = object.getTopLevelContainer();
        return !top.isPersistent() && top.getOwner() instanceof MdmDatabaseSchema &&
               !((MdmDatabaseSchema)top.getOwner()).getSchemaObjects().contains(top);
    }

    private static boolean isInDeletedObject(BaseMetadataObject object, Set deleted)
    {
        for (BaseMetadataObject c = object.getContainedByObject(); null != c;
             c = c.getContainedByObject())
        {
            if (deleted.contains(c))
            {
                return true;
            }
        }
        return false;
    }

    private void unregisterTree(BaseMetadataObject object)
    {
        List children = object.getContainedObjects();
        for (int i = 0; i < children.size(); ++i)
        {
            unregisterTree((BaseMetadataObject)children.get(i));
        }
        unregisterMetadataObject(object);
    }

    /**
     * Rolls back: drops the changes of the transaction, and forgets the
     * objects that were created in it.
     */
    public synchronized void rollbackPersistentState()
    {
        Iterator it = m_ModifiedObjects.iterator();
        while (it.hasNext())
        {
            BaseMetadataObject object = (BaseMetadataObject)it.next();
            object.rollbackTransactionState();
            if (!object.isPersistent())
            {
                unregisterMetadataObject(object);
            }
        }
        m_ModifiedObjects.clear();
    }

    private final DataProvider m_DataProvider;
    private DefinitionManagerInterface m_DefinitionManager;
    private TransactionProvider m_TransactionProvider = null;
    private final Map m_Objects = new HashMap();
    private final LinkedHashSet m_ModifiedObjects = new LinkedHashSet();
}
