package oracle.olap.awm.dataobject.olapi;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.XMLWriterCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;

import org.xml.sax.SAXException;

/**
 * A UModelDO is the DataObject of an 11g metadata object of the OLAP API
 * (dimension, level, hierarchy, attribute, cube, measure, build process...).
 * It reads and writes its MdmObject in the current transaction of the
 * DatabaseDO's OLAP API session. create, update and delete commit that
 * transaction unless the alteration is deferred (several property pages
 * change the object before one commit).
 * <p>
 * Before the object exists (create), the name and the long, short and plural
 * names are held here and written to the new object.
 */
public class UModelDO extends DataObject {
    /** the entity that names the workspace in an object's XML template */
    public static final String AW_ENTITY = "AW_NAME";

    private WorkspaceDO m_workspaceDO;
    private DatabaseDO m_databaseDO;
    private MdmObject m_metadataObject;
    private String m_longName;
    private String m_shortName;
    private String m_pluralName;
    private boolean m_deferredAlter;
    private BusyBarDialog m_busyBar;

    public UModelDO() {
    }

    public UModelDO(WorkspaceDO workspaceDO, MdmObject metadataObject) {
        m_workspaceDO = workspaceDO;
        m_metadataObject = metadataObject;
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public DatabaseDO getDatabaseDO() {
        if (m_databaseDO != null)
            return m_databaseDO;
        return (m_workspaceDO != null) ? m_workspaceDO.getDatabaseDO() : null;
    }

    public void setDatabaseDO(DatabaseDO databaseDO) {
        m_databaseDO = databaseDO;
    }

    public MdmObject getMetadataObject() {
        return m_metadataObject;
    }

    public void setMetadataObject(MdmObject metadataObject) {
        m_metadataObject = metadataObject;
        // the names typed before the object existed are its own from now on
        writeDescriptions(this);
    }

    public MdmMetadataProvider getMetadataProvider() {
        DatabaseDO databaseDO = getDatabaseDO();
        try {
            return (databaseDO != null) ? databaseDO.getMetadataProvider() : null;
        }
        catch (java.sql.SQLException e) {
            oracle.olap.awm.util.Logger.logError("UModelDO.getMetadataProvider", e);
            return null;
        }
    }

    /**
     * The database schema of the workspace (or of the connection when the
     * object belongs to no workspace).
     */
    public MdmDatabaseSchema getSchema() {
        if (m_workspaceDO != null)
            return m_workspaceDO.getSchema();
        DatabaseDO databaseDO = getDatabaseDO();
        return (databaseDO != null) ? databaseDO.getSchema() : null;
    }

    public String getName() {
        if (m_metadataObject != null && m_metadataObject.getName() != null)
            return m_metadataObject.getName();
        return super.getName();
    }

    public String getID() {
        return (m_metadataObject != null) ? m_metadataObject.getID() : null;
    }

    public String getLongName() {
        if (m_longName == null && m_metadataObject != null)
            return GetLongName(m_metadataObject);
        return m_longName;
    }

    public void setLongName(String longName) {
        m_longName = longName;
    }

    public String getShortName() {
        if (m_shortName == null && m_metadataObject != null)
            return GetShortName(m_metadataObject);
        return m_shortName;
    }

    public void setShortName(String shortName) {
        m_shortName = shortName;
    }

    public String getPluralName() {
        if (m_pluralName == null && m_metadataObject != null)
            return GetPlural(m_metadataObject);
        return m_pluralName;
    }

    public void setPluralName(String pluralName) {
        m_pluralName = pluralName;
    }

    public void setDeferredAlter(boolean deferredAlter) {
        m_deferredAlter = deferredAlter;
    }

    public boolean isDeferredAlter() {
        return m_deferredAlter;
    }

    /**
     * Forgets what was read from the metadata object, so that it is read
     * again.
     */
    public void init() {
        m_longName = null;
        m_shortName = null;
        m_pluralName = null;
    }

    /**
     * Reads the state of the data object from its metadata object; the
     * subclasses that keep more than the names read it here.
     */
    public void readMetadata() {
        if (m_metadataObject != null) {
            m_longName = GetLongName(m_metadataObject);
            m_shortName = GetShortName(m_metadataObject);
            m_pluralName = GetPlural(m_metadataObject);
        }
    }

    /**
     * Whether another object of the list has this object's name.
     */
    public boolean isDuplicate() {
        return false;
    }

    protected boolean isDuplicate(List objects) {
        if (objects == null)
            return false;
        String name = super.getName();
        if (m_metadataObject != null && name.length() == 0)
            name = m_metadataObject.getName();
        for (int i = 0; i < objects.size(); i++) {
            Object object = objects.get(i);
            if (object == m_metadataObject || !(object instanceof BaseMetadataObject))
                continue;
            BaseMetadataObject other = (BaseMetadataObject)object;
            if (other.getName() != null && other.getName().equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Writes the names to the metadata object (the subclass has created it)
     * and commits.
     */
    public void create(Connection conn) throws Exception {
        writeDescriptions(this);
        commit();
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        if (newDataObject instanceof UModelDO)
            writeDescriptions((UModelDO)newDataObject);
        commit();
    }

    /**
     * Commits the removal the subclass has made.
     */
    public void delete(Connection conn) throws SQLException {
        commit();
    }

    private void writeDescriptions(UModelDO source) {
        if (m_metadataObject == null)
            return;
        if (source.m_longName != null || source.m_shortName != null || source.m_pluralName != null)
            SetMetadataDescription(m_metadataObject, source.m_longName, source.m_shortName, source.m_pluralName);
    }

    private void commit() throws SQLException {
        if (m_deferredAlter)
            return;
        DatabaseDO databaseDO = getDatabaseDO();
        if (databaseDO != null)
            databaseDO.commitOLAPI();
    }

    /**
     * Shows a busy bar while a long change runs, when start is true.
     */
    public void setBusyBarStart(boolean start, String title, String message) {
        if (!start || java.awt.GraphicsEnvironment.isHeadless())
            return;
        m_busyBar = new BusyBarDialog(null, title, message);
        final BusyBarDialog busyBar = m_busyBar;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                busyBar.startModal();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void setBusyBarStop(boolean stop) {
        if (stop && m_busyBar != null) {
            m_busyBar.stop();
            m_busyBar = null;
        }
    }

    /**
     * Writes the object's definition as an XML template.
     */
    public void saveToXMLFile(String fileName) throws IOException {
        List objects = new ArrayList();
        objects.add(m_metadataObject);
        // the workspace is named by an entity, bound to the workspace the template is created in
        Map bindMap = new HashMap();
        bindMap.put(getWorkspaceDO().getUnifiedAW(), AW_ENTITY);
        WriteFile(fileName, getMetadataProvider().exportFullXML(objects, null, false, bindMap));
    }

    /**
     * Writes the definition of the workspace as an XML template, leaving out
     * the attribute named (e.g. TablespaceName).
     */
    public static void SaveToXMLFile(MdmMetadataProvider provider, AW aw, String fileName,
                                     Map renameMap, final String suppressedAttribute)
        throws IOException {
        List objects = new ArrayList();
        objects.add(aw);
        XMLWriterCallback callback = new XMLWriterCallback() {
            public boolean suppressXMLAttribute(BaseMetadataObject metadataObject,
                                                String attributeName, String value) {
                return attributeName.equals(suppressedAttribute);
            }
        };
        WriteFile(fileName, provider.exportFullXML(objects, renameMap, false, null, callback));
    }

    /**
     * Creates the objects of an XML template in the workspace's schema (an
     * object's template names its workspace by the entity AW_NAME, bound to
     * this workspace, made if it does not exist) and commits them.
     */
    public static void UCreateFromFile(WorkspaceDO workspaceDO, String xmlFileName,
                                       XMLParserCallback callback)
        throws IOException, SAXException, SQLException {
        Map bindValues = new HashMap();
        bindValues.put(AW_ENTITY, workspaceDO.getUnifiedAW().getName());
        Reader reader = new FileReader(new File(xmlFileName));
        try {
            workspaceDO.getMetadataProvider().importXML(reader, workspaceDO.getSchema(), false, bindValues, callback);
        }
        finally {
            reader.close();
        }
        workspaceDO.getDatabaseDO().commitOLAPI();
    }

    private static void WriteFile(String fileName, String text) throws IOException {
        Writer writer = new FileWriter(new File(fileName));
        try {
            writer.write(text);
        }
        finally {
            writer.close();
        }
    }

    public static String GetLongName(MdmObject object) {
        return object.getDescription(MdmDescriptionType.LONG_DESCRIPTION);
    }

    public static String GetShortName(MdmObject object) {
        return object.getDescription(MdmDescriptionType.SHORT_DESCRIPTION);
    }

    public static String GetPlural(MdmObject object) {
        return object.getDescription(MdmDescriptionType.PLURAL_DESCRIPTION);
    }

    /**
     * Sets the long, short and plural descriptions of the object; a null
     * value leaves that description as it is.
     */
    public static void SetMetadataDescription(MdmObject object, String longName, String shortName,
                                              String pluralName) {
        if (longName != null)
            object.setDescription(MdmDescriptionType.LONG_DESCRIPTION, longName);
        if (shortName != null)
            object.setDescription(MdmDescriptionType.SHORT_DESCRIPTION, shortName);
        if (pluralName != null)
            object.setDescription(MdmDescriptionType.PLURAL_DESCRIPTION, pluralName);
    }

    /**
     * An object name: a letter, then letters, digits, _ $ or #, at most 30.
     */
    public static boolean IsNameValid(String name) {
        if (name == null || name.length() == 0 || name.length() > 30 || !Character.isLetter(name.charAt(0)))
            return false;
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
                return false;
        }
        return true;
    }

    /**
     * A yes/no preference of the user (Y, YES or TRUE).
     */
    public static boolean getPreference(String name) {
        String value = PreferencesManager.getInstance().getPreference(name);
        return value != null &&
            (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("TRUE"));
    }

    /**
     * Data objects are equal when they wrap the same metadata object; a data
     * object also equals its metadata object.
     */
    public boolean equals(Object other) {
        if (other == this)
            return true;
        MdmObject otherObject = null;
        if (other instanceof UModelDO) {
            if (other.getClass() != getClass() && !getClass().isAssignableFrom(other.getClass()) &&
                !other.getClass().isAssignableFrom(getClass()))
                return false;
            otherObject = ((UModelDO)other).m_metadataObject;
        }
        else if (other instanceof MdmObject)
            otherObject = (MdmObject)other;
        else
            return false;
        if (m_metadataObject == null || otherObject == null)
            return false;
        return m_metadataObject == otherObject ||
            (m_metadataObject.getID() != null && m_metadataObject.getID().equals(otherObject.getID()));
    }

    public int hashCode() {
        String id = getID();
        return (id != null) ? id.hashCode() : System.identityHashCode(this);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return getName();
    }
}
