// Stand-in for Oracle BI Beans' MDM query driver (not available): the driver of a Connection of
// driver type "MDM" (see Connection.connect), which serves the BI Beans stand-ins' metadata and
// data through the project's OLAP API: metadata objects from the MdmMetadataProvider, members and
// values from Sources fetched with cursors (DataProvider.createCursorManager).
//
// The data provider is the one the caller hands over as the driver-specific object "DataProvider"
// (the 11g data viewer), else one the driver opens on the connection's JDBC connection (the 10g
// data viewer, which names the AW by the properties AWName and AWOwner). Ids are "MDM!" and the
// metadata object's ID; the 10g viewer's "MDM!M_" (measures) and "MDM!D_" (dimensions and
// hierarchies) name the same objects. A level id is the hierarchy's id, "." and the level's name.
// The driver reaches only objects the OLAP API's metadata provider knows (11g ones); a 10g AW made
// through AW XML has none, and the 10g viewer (MetadataReaderMode 10103AWONLY) gets AwDmlQueryDriver.
package oracle.dss.connection.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.olapi.data.cursor.CompoundCursor;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class MDMQueryDriver implements QueryDriver
{
    private static final String PREFIX = "MDM!";

    private final Connection m_connection;
    private DataProvider m_dataProvider;
    private boolean m_ownDataProvider;

    public MDMQueryDriver(Connection connection)
    {
        m_connection = connection;
    }

    /** The data provider handed over, else one opened on the JDBC connection. */
    private synchronized DataProvider dataProvider()
    {
        if (null != m_dataProvider)
            return m_dataProvider;
        Object given = m_connection.getDriverSpecificObject("DataProvider");
        if (given instanceof DataProvider)
            return m_dataProvider = (DataProvider)given;
        try
        {
            java.sql.Connection jdbc = m_connection.getConnectionObject();
            Properties properties = new Properties();
            properties.setProperty("user", jdbc.getMetaData().getUserName());
            DataProvider dp = new DataProvider(null, properties);
            dp.createSession((OracleConnection)jdbc);
            m_ownDataProvider = true;
            return m_dataProvider = dp;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("The OLAP API session could not be opened: " + e, e);
        }
    }

    private MdmMetadataProvider metadata()
    {
        return dataProvider().getMdmMetadataProvider();
    }

    /** The metadata object of an id ("MDM!ID", "MDM!M_ID", "MDM!D_ID"), null if there is none. */
    private MdmObject object(String id)
    {
        if (null == id)
            return null;
        String mdmId = id.startsWith(PREFIX) ? id.substring(PREFIX.length()) : id;
        if (mdmId.startsWith("M_") || mdmId.startsWith("D_"))
            mdmId = mdmId.substring(2);
        return metadata().getMetadataObject(mdmId);
    }

    private static String id(MdmObject object)
    {
        return PREFIX + object.getID();
    }

    /**
     * The measures of all schemas; with the properties AWOwner and AWName those of the owner's
     * cubes stored in that AW.
     */
    public String[] getMeasures()
    {
        String owner = m_connection.getProperty("AWOwner");
        String aw = m_connection.getProperty("AWName");
        MdmDatabaseSchema schema = (null == owner) ? null : metadata().getRootSchema().getDatabaseSchema(owner);
        List measures = (null != owner) ? ((null != schema) ? schema.getMeasures() : new ArrayList())
                                        : metadata().getRootSchema().getMeasures();
        List ids = new ArrayList();
        for (int i = 0; i < measures.size(); i++)
        {
            MdmMeasure measure = (MdmMeasure)measures.get(i);
            CubeOrganization organization = (null == measure.getCube()) ? null : measure.getCube().getOrganization();
            if (null == aw || (organization instanceof AWCubeOrganization
                               && null != ((AWCubeOrganization)organization).getAW()
                               && aw.equalsIgnoreCase(((AWCubeOrganization)organization).getAW().getName())))
                ids.add(id(measure));
        }
        return (String[])ids.toArray(new String[ids.size()]);
    }

    public String[] getDimensions(String[] measures)
    {
        Set ids = new LinkedHashSet();
        if (null == measures)
        {
            List dims = metadata().getRootSchema().getDimensions();
            for (int i = 0; i < dims.size(); i++)
                ids.add(id((MdmObject)dims.get(i)));
        }
        for (int m = 0; null != measures && m < measures.length; m++)
        {
            MdmObject measure = object(measures[m]);
            List dims = (measure instanceof MdmMeasure) ? ((MdmMeasure)measure).getDimensions() : new ArrayList();
            for (int i = 0; i < dims.size(); i++)
                ids.add(id((MdmObject)dims.get(i)));
        }
        return (String[])ids.toArray(new String[ids.size()]);
    }

    public String[] getHierarchies(String dimension)
    {
        MdmObject dim = object(dimension);
        if (!(dim instanceof MdmPrimaryDimension))
            return new String[0];
        List ids = new ArrayList();
        MdmHierarchy defaultHierarchy = ((MdmPrimaryDimension)dim).getDefaultHierarchy();
        if (null != defaultHierarchy)
            ids.add(id(defaultHierarchy));
        List hierarchies = ((MdmPrimaryDimension)dim).getHierarchies();
        for (int i = 0; i < hierarchies.size(); i++)
        {
            String hierarchy = id((MdmObject)hierarchies.get(i));
            if (!ids.contains(hierarchy))
                ids.add(hierarchy);
        }
        return (String[])ids.toArray(new String[ids.size()]);
    }

    /**
     * The hierarchy's members whose parent is the given one; with no parent those whose parent
     * is not a member (the top); a dimension's members when there is no hierarchy.
     */
    public List<String> getChildren(String dimension, String hierarchy, String parent)
    {
        MdmObject hier = object(hierarchy);
        if (!(hier instanceof MdmHierarchy))
        {
            MdmObject dim = object(dimension);
            return (dim instanceof MdmPrimaryDimension) ? strings(((MdmPrimaryDimension)dim).getSource())
                                                         : new ArrayList<String>();
        }
        Source members = ((MdmHierarchy)hier).getSource();
        Source parents = ((MdmHierarchy)hier).getParentAttribute().getSource();
        if (null == parent)
            return strings(members.join(parents, members, Source.COMPARISON_RULE_REMOVE, false));
        return strings(members.join(parents, dataProvider().createListSource(new String[] { parent }),
                                    Source.COMPARISON_RULE_SELECT, false));
    }

    public String getLevel(String dimension, String hierarchy, String member)
    {
        MdmObject hier = object(hierarchy);
        if (!(hier instanceof MdmLevelHierarchy))
            return null;
        Source level = ((MdmLevelHierarchy)hier).getLevelAttribute().getSource()
            .join(((MdmHierarchy)hier).getSource(), dataProvider().createListSource(new String[] { member }),
                  Source.COMPARISON_RULE_SELECT, false);
        List<String> names = strings(level);
        return (names.isEmpty() || null == names.get(0)) ? null : hierarchy + "." + names.get(0);
    }

    /** A member is its own label; an object's label is its short description, else its name. */
    public String getLabel(String dimension, String id)
    {
        if (null != dimension)
            return id;
        MdmObject object = object(id);
        if (null == object)
            return id;
        String label = object.getShortDescription();
        return (null == label || 0 == label.length()) ? object.getName() : label;
    }

    /**
     * Per measure one query: the measure joined with each of its dimensions' members of the
     * tuples, as outputs; the values are looked up by the tuples' members.
     */
    public Object[][] getValues(String[] measures, String[] dimensions, List<String[]> tuples)
    {
        Object[][] result = new Object[tuples.size()][measures.length];
        for (int m = 0; m < measures.length; m++)
        {
            MdmObject measure = object(measures[m]);
            if (!(measure instanceof MdmMeasure) || tuples.isEmpty())
                continue;
            List measureDims = ((MdmMeasure)measure).getDimensions();
            Source query = ((MdmMeasure)measure).getSource();
            List joined = new ArrayList();
            for (int d = 0; d < dimensions.length; d++)
            {
                MdmObject dim = object(dimensions[d]);
                if (!measureDims.contains(dim))
                    continue;
                Set members = new LinkedHashSet();
                for (String[] tuple : tuples)
                    members.add(tuple[d]);
                query = query.join(((MdmPrimaryDimension)dim).getSource(),
                                   dataProvider().createListSource((String[])members.toArray(new String[members.size()])),
                                   Source.COMPARISON_RULE_SELECT, true);
                joined.add(0, Integer.valueOf(d));   // the latest join is the first output
            }
            Map values = fetchByOutputs(query);
            for (int t = 0; t < tuples.size(); t++)
            {
                StringBuffer key = new StringBuffer();
                for (int j = 0; j < joined.size(); j++)
                    key.append(tuples.get(t)[((Integer)joined.get(j)).intValue()]).append('\t');
                result[t][m] = values.get(key.toString());
            }
        }
        return result;
    }

    /** The values of a source with outputs by the outputs' members (TAB after each). */
    private Map fetchByOutputs(Source source)
    {
        Map values = new HashMap();
        CursorManager manager = dataProvider().createCursorManager(source);
        try
        {
            Cursor cursor = manager.createCursor();
            while (cursor.next())
            {
                StringBuffer key = new StringBuffer();
                ValueCursor value;
                if (cursor instanceof CompoundCursor)
                {
                    List outputs = ((CompoundCursor)cursor).getOutputs();
                    for (int i = 0; i < outputs.size(); i++)
                        key.append(((ValueCursor)outputs.get(i)).getCurrentString()).append('\t');
                    value = ((CompoundCursor)cursor).getValueCursor();
                }
                else
                    value = (ValueCursor)cursor;
                values.put(key.toString(), value.getCurrentValue());
            }
        }
        finally
        {
            manager.close();
        }
        return values;
    }

    private List<String> strings(Source source)
    {
        List<String> values = new ArrayList<String>();
        CursorManager manager = dataProvider().createCursorManager(source);
        try
        {
            ValueCursor cursor = (ValueCursor)manager.createCursor();
            while (cursor.next())
                values.add(cursor.getCurrentString());
        }
        finally
        {
            manager.close();
        }
        return values;
    }

    public void close()
    {
        if (m_ownDataProvider && null != m_dataProvider)
            m_dataProvider.close();
        m_dataProvider = null;
    }
}
