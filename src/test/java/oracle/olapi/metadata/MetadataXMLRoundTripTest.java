/*
 * Checks that OLAP metadata built in memory survives an export to XML and an import into a second
 * provider, that a commit sends its changes to the server as XML, and that errors from parsing or
 * from the server reach the caller. Each test gets its provider from createProvider, which reads
 * one persistent GLOBAL schema. When connected, the provider also gets a proxy server that records
 * each COMMIT request in m_SentXML and answers with m_Answer. buildModel fills a schema with an
 * AW, a two-level PRODUCT dimension and a SALES cube, which the tests read back through getters or
 * commit.
 */
package oracle.olapi.metadata;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.transaction.BaseTransactionProvider;

import org.junit.Test;
import org.xml.sax.SAXException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Metadata objects written as XML by the converter and read back by the reader.
 */
public class MetadataXMLRoundTripTest
{
    /**
     * The schema every provider starts with. It is read as PERSISTENT, so
     * getMetadataObject("GLOBAL") finds it before any object is created in a transaction.
     */
    private static final String SCHEMA_XML =
        "<Metadata Version=\"1.0\"><DatabaseSchema Name=\"GLOBAL\"/></Metadata>";

    /** The XML of the last COMMIT request and the answer the server gives. */
    private String m_SentXML;
    /**
     * The answer is a RootCommit with no CommitError, so the default commit succeeds. JUnit makes
     * a new instance for each test method, so the error answer set in
     * testServerErrorReachesCallerAndKeepsChanges does not leak into other tests.
     */
    private String m_Answer = "<RootCommit/>";

    /**
     * When connected is false, the server is null, and the tests that pass false never commit.
     */
    private MdmMetadataProvider createProvider(boolean connected) throws Exception
    {
        Properties properties = new Properties();
        properties.setProperty("Read11gMetadata", "YES");
        DefinitionManagerInterface server = null;
        if (connected)
        {
            // One handler answers every DefinitionManagerInterface method. It expects each call to
            // carry the request kind in args[0], an XMLWriter in args[1] and the answer holder in
            // args[2].
            server = (DefinitionManagerInterface)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                                       new Class[] {DefinitionManagerInterface.class},
                                       new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        WstringHolder answer = (WstringHolder)args[2];
                        // A COMMIT gets its XML recorded and is answered with m_Answer. Any other
                        // request gets an empty Metadata document.
                        if (BaseMetadataProvider.COMMIT.equals(args[0]))
                        {
                            m_SentXML = BaseMetadataProvider.getXMLString((XMLWriter)args[1]);
                            answer.value = m_Answer;
                        }
                        else
                        {
                            answer.value = "<Metadata Version=\"1.0\"/>";
                        }
                        // The answer travels back through the WstringHolder, not through the
                        // return value.
                        return null;
                    }
                });
        }
        MdmMetadataProvider provider =
            new MdmMetadataProvider(new DataProvider(null, properties), server);
        // The provider needs a transaction provider before buildModel creates objects or a test
        // commits them.
        provider.setTransactionProvider(new BaseTransactionProvider(null, false));
        provider.readXML(new StringReader(SCHEMA_XML), BaseMetadataObject.PERSISTENT,
                         null, null, null);
        return provider;
    }

    /**
     * Builds the same model in any schema and returns the cube, so tests can reach its measure and
     * check whether it has become persistent.
     */
    private static MdmCube buildModel(MdmDatabaseSchema schema)
    {
        AW aw = schema.findOrCreateAW("SALES_AW");
        MdmStandardDimension product = schema.findOrCreateStandardDimension("PRODUCT");
        // The description holds <, & and quotes, so the export must escape them and the import
        // must turn them back into the same text.
        product.setDescription(new MdmDescriptionType("SHORT_DESCRIPTION"), "Product <& \"Service\">");
        product.findOrCreateAWPrimaryDimensionOrganization(aw);
        MdmDimensionLevel total = product.findOrCreateDimensionLevel("TOTAL");
        MdmDimensionLevel item = product.findOrCreateDimensionLevel("ITEM");
        MdmLevelHierarchy standard = product.findOrCreateLevelHierarchy("STANDARD");
        standard.findOrCreateHierarchyLevel(total);
        standard.findOrCreateHierarchyLevel(item);
        MdmBaseAttribute longDescription = product.findOrCreateBaseAttribute("LONG_DESCRIPTION");
        // The same attribute object is both the dimension's value description attribute and an
        // attribute of ITEM. The round-trip test checks this with assertSame after reading back.
        product.setValueDescriptionAttribute(longDescription);
        item.addAttribute(longDescription);

        MdmCube sales = schema.findOrCreateCube("SALES");
        sales.addDimension(product);
        MdmBaseMeasure amount = sales.findOrCreateBaseMeasure("AMOUNT");
        amount.setSQLDataType(new SQLDataType("NUMBER(10,2)"));
        // The cube is organized in the same AW that holds the dimension's organization, so after
        // read-back aw.getCubes() and aw.getDimensions() must each contain their object.
        sales.findOrCreateAWCubeOrganization(aw).setSparseType("COMPRESSED");
        return sales;
    }

    /**
     * The second provider imports into its own GLOBAL schema. The assertSame checks show that
     * references in the XML resolve to that provider's objects, not to separate copies.
     */
    @Test
    public void testExportedModelReadsBackWithItsProperties() throws Exception
    {
        MdmMetadataProvider first = createProvider(false);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)first.getMetadataObject("GLOBAL");
        buildModel(schema);
        List objects = new ArrayList();
        objects.add(schema);
        String xml = first.exportFullXML(objects, null, true);

        MdmMetadataProvider second = createProvider(false);
        MdmDatabaseSchema schema2 = (MdmDatabaseSchema)second.getMetadataObject("GLOBAL");
        second.importXML(xml, schema2, true, null);

        MdmStandardDimension product = (MdmStandardDimension)schema2.getTopLevelObject("PRODUCT");
        assertSame(schema2, product.getOwner());
        assertEquals("Product <& \"Service\">", product.getShortDescription());
        assertEquals(2, product.getDimensionLevels().size());
        MdmLevelHierarchy standard = (MdmLevelHierarchy)product.getDefaultHierarchy();
        assertEquals("STANDARD", standard.getName());
        List levels = standard.getHierarchyLevels();
        assertEquals(2, levels.size());
        // Index 1 is ITEM because the hierarchy levels were created TOTAL first, then ITEM.
        MdmHierarchyLevel itemLevel = (MdmHierarchyLevel)levels.get(1);
        assertEquals("ITEM", itemLevel.getName());
        MdmDimensionLevel item = itemLevel.getDimensionLevel();
        assertSame(product, item.getPrimaryDimension());
        assertEquals("LONG_DESCRIPTION", product.getValueDescriptionAttribute().getName());
        assertSame(product.getValueDescriptionAttribute(), item.getAttributes().get(0));

        MdmCube sales = (MdmCube)schema2.getTopLevelObject("SALES");
        assertEquals(1, sales.getDimensions().size());
        assertSame(product, sales.getDimensions().get(0));
        MdmMeasure amount = (MdmMeasure)sales.getMeasures().get(0);
        assertEquals("AMOUNT", amount.getName());
        assertEquals("NUMBER(10,2)", amount.getSQLDataType().getSQLText());
        // The imported schema holds one AW, SALES_AW, so get(0) is that AW.
        AW aw = schema2.getAWs().get(0);
        AWCubeOrganization organization = (AWCubeOrganization)sales.getOrganization();
        assertSame(aw, organization.getAW());
        assertEquals("COMPRESSED", organization.getSparseType());
        assertTrue(aw.getCubes().contains(sales));
        assertTrue(aw.getDimensions().contains(product));
    }

    /**
     * The measure map's expression names a column of SALES_FACT, a table this provider has no
     * metadata for. Reading must keep the text and print it back unchanged.
     */
    @Test
    public void testMapOfAMissingTableKeepsItsColumnAsWritten() throws Exception
    {
        // as the server gives a cube whose fact table was dropped
        MdmMetadataProvider provider = createProvider(false);
        provider.readXML(new StringReader("<Metadata Version=\"1.0\"><Cube Name=\"SALES\" Owner=\"GLOBAL\">"
            + "<Measure><BaseMeasure Name=\"AMOUNT\"/></Measure><CubeMap Name=\"MAP1\">"
            + "<MeasureMap Name=\"AMOUNT\" Expression=\"SALES_FACT.AMOUNT\"><Measure Name=\"SALES.AMOUNT\" Owner=\"GLOBAL\"/>"
            + "</MeasureMap></CubeMap></Cube></Metadata>"), BaseMetadataObject.PERSISTENT, null, null, null);
        CubeMap map = (CubeMap)((MdmCube)provider.getMetadataObject("GLOBAL.SALES")).getCubeMaps().get(0);
        assertEquals("SALES_FACT.AMOUNT", ((MeasureMap)map.getMeasureMaps().get(0)).getExpression().toSyntax());
    }

    /**
     * After the commit, the rollback and the removal, each later commit is checked through what
     * the proxy recorded in m_SentXML.
     */
    @Test
    public void testCommitSendsChangesAndRemovalAndRollbackDropsChanges() throws Exception
    {
        MdmMetadataProvider provider = createProvider(true);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)provider.getMetadataObject("GLOBAL");
        MdmCube sales = buildModel(schema);
        // The whole new model goes to the proxy in one COMMIT, and that marks the cube persistent.
        provider.getTransactionProvider().commitCurrentTransaction();
        assertTrue(sales.isPersistent());
        assertTrue(m_SentXML.indexOf("<Cube Name=\"SALES\" Owner=\"GLOBAL\"") >= 0);
        assertTrue(m_SentXML.indexOf("<StandardDimension Name=\"PRODUCT\"") >= 0);

        // a change that is rolled back is gone, and nothing is sent
        m_SentXML = null;
        ((MdmMeasure)sales.getMeasures().get(0)).setSQLDataType(new SQLDataType("VARCHAR2(1)"));
        // Rolling back restores the committed data type. The commit after it has nothing to send,
        // so m_SentXML stays null.
        provider.getTransactionProvider().rollbackCurrentTransaction();
        assertEquals("NUMBER(10,2)", ((MdmMeasure)sales.getMeasures().get(0)).getSQLDataType().getSQLText());
        provider.getTransactionProvider().commitCurrentTransaction();
        assertNull(m_SentXML);

        AW aw = schema.getAWs().get(0);
        schema.removeAW(aw);
        provider.getTransactionProvider().commitCurrentTransaction();
        // (?s) lets . match across line breaks in the sent XML. The removed AW is sent as an
        // element with Action="REMOVE".
        assertTrue(m_SentXML.matches("(?s).*<AW Action=\"REMOVE\"[^>]*Name=\"SALES_AW\"/>.*"));
        assertTrue(schema.getAWs().isEmpty());
        // Once committed, the removed AW is no longer registered under its ID.
        assertNull(provider.getRegisteredObject(aw.getID()));
    }

    @Test
    public void testServerErrorReachesCallerAndKeepsChanges() throws Exception
    {
        MdmMetadataProvider provider = createProvider(true);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)provider.getMetadataObject("GLOBAL");
        MdmCube sales = buildModel(schema);
        // This answer carries a CommitError, so the commit must fail with the server's message.
        m_Answer = "<RootCommit><CommitError Message=\"ORA-34344: PRODUCT does not exist\"/></RootCommit>";
        try
        {
            provider.getTransactionProvider().commitCurrentTransaction();
            fail("the server's error must reach the caller");
        }
        catch (MetadataModificationException e)
        {
            assertTrue(e.getMessage().indexOf("ORA-34344") >= 0);
        }
        // The failed commit does not make the cube persistent. The uncommitted cube is then
        // dropped by the rollback.
        assertFalse(sales.isPersistent());
        provider.getTransactionProvider().rollbackCurrentTransaction();
        assertNull(schema.getTopLevelObject("SALES"));
    }

    @Test
    public void testInvalidXMLIsRejected() throws Exception
    {
        MdmMetadataProvider provider = createProvider(false);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)provider.getMetadataObject("GLOBAL");
        try
        {
            // Colour is not an element the reader knows. It is rejected with a SAXException that
            // names it.
            provider.importXML("<Metadata Version=\"1.0\"><Cube Name=\"C\"><Colour Value=\"red\"/></Cube></Metadata>",
                               schema, true, null);
            fail("an unknown element must be rejected");
        }
        catch (SAXException e)
        {
            assertTrue(e.getMessage().indexOf("Colour") >= 0);
        }
    }
}
