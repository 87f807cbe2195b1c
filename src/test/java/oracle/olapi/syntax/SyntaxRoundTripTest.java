/*
 * Parses OLAP expression text against a small model and prints it back. Each test checks one
 * thing: that the text survives the round trip, that parsed arguments are the model's own objects,
 * that hand-built expressions print text the parser reads back the same, or that malformed text
 * fails with the expected error key. buildModel runs before each test and makes a GLOBAL schema
 * holding a TIME dimension with a CALENDAR hierarchy (YEAR above MONTH) and a SALES cube over TIME
 * with AMOUNT and COST. parse resolves names against GLOBAL as the default schema.
 */
package oracle.olapi.syntax;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.transaction.BaseTransactionProvider;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The expressions the derived-measure templates write, read by the parser and
 * printed back; malformed text rejected with the parser's error.
 */
public class SyntaxRoundTripTest
{
    private MdmMetadataProvider m_Provider;
    private MdmCube m_Sales;
    private MdmStandardDimension m_Time;
    private MdmLevelHierarchy m_Calendar;

    @Before
    public void buildModel() throws Exception
    {
        // There is no server and no Read11gMetadata property; the tests only parse and print.
        m_Provider = new MdmMetadataProvider(new DataProvider(null, new Properties()), null);
        m_Provider.setTransactionProvider(new BaseTransactionProvider(null, false));
        m_Provider.readXML(new StringReader("<Metadata Version=\"1.0\"><DatabaseSchema Name=\"GLOBAL\"/></Metadata>"),
                           BaseMetadataObject.PERSISTENT, null, null, null);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)m_Provider.getMetadataObject("GLOBAL");
        m_Time = schema.findOrCreateStandardDimension("TIME");
        m_Calendar = m_Time.findOrCreateLevelHierarchy("CALENDAR");
        m_Calendar.findOrCreateHierarchyLevel(m_Time.findOrCreateDimensionLevel("YEAR"));
        m_Calendar.findOrCreateHierarchyLevel(m_Time.findOrCreateDimensionLevel("MONTH"));
        m_Sales = schema.findOrCreateCube("SALES");
        m_Sales.addDimension(m_Time);
        m_Sales.findOrCreateBaseMeasure("AMOUNT");
        m_Sales.findOrCreateBaseMeasure("COST");
    }

    private SyntaxObject parse(String text)
    {
        // With "GLOBAL" as the default schema, a name without a schema, such as SALES.AMOUNT,
        // resolves inside GLOBAL.
        return SyntaxObject.fromSyntax(text, m_Provider, "GLOBAL");
    }

    @Test
    public void templateExpressionsPrintBackAsRead()
    {
        // Each text is already in the printer's form, with its spacing, keyword case and
        // parentheses, because the comparison is exact. "SALES.AMOUNT - (SALES.COST - 1)" keeps
        // its parentheses because dropping them would change the result. The line break inside
        // OLAP_DML_EXPRESSION must also survive.
        String[] texts = {
            "(SALES.AMOUNT - SALES.COST) / SALES.COST * 100",
            "SALES.AMOUNT - (SALES.COST - 1)",
            "LAG(SALES.AMOUNT, 1) OVER HIERARCHY (TIME.CALENDAR)",
            "LEAD_VARIANCE_PERCENT(SALES.AMOUNT, 2) OVER HIERARCHY (TIME.CALENDAR BY ANCESTOR AT LEVEL TIME.CALENDAR.YEAR POSITION FROM BEGINNING)",
            "SHARE(SALES.AMOUNT OF TIME.CALENDAR PARENT) * 100",
            "SHARE(SALES.AMOUNT OF TIME.CALENDAR MEMBER 'CY2005')",
            "RANK() OVER HIERARCHY (TIME.CALENDAR ORDER BY SALES.AMOUNT DESC NULLS LAST WITHIN LEVEL)",
            "DENSE_RANK() OVER HIERARCHY (TIME.CALENDAR ORDER BY SALES.AMOUNT ASC NULLS FIRST WITHIN ANCESTOR AT LEVEL TIME.CALENDAR.YEAR)",
            "SUM(SALES.AMOUNT) OVER HIERARCHY (TIME.CALENDAR BETWEEN UNBOUNDED PRECEDING AND CURRENT MEMBER WITHIN ANCESTOR AT LEVEL TIME.CALENDAR.YEAR)",
            "LAG_VARIANCE_PERCENT(MAX(SALES.AMOUNT) OVER HIERARCHY (TIME.CALENDAR BETWEEN CURRENT MEMBER AND UNBOUNDED FOLLOWING WITHIN GREGORIAN QUARTER), 1) OVER HIERARCHY (TIME.CALENDAR)",
            "SALES.AMOUNT[TIME = 'CY2005'] / SALES.AMOUNT",
            "OLAP_DML_EXPRESSION('SALES_AMOUNT * 2', NUMBER\n DIMENSION BY TIME)",
            "TIME WHERE TIME.LEVEL_NAME IN ('YEAR', 'MONTH')",
            "SOLVE (SUM OVER TIME, WSUM WEIGHTBY SALES.COST OVER TIME)",
        };
        for (int i = 0; i < texts.length; i++)
        {
            SyntaxObject parsed = parse(texts[i]);
            // toSyntax("GLOBAL") leaves the default schema off the names, so the output can equal
            // the input text.
            assertEquals(texts[i], parsed.toSyntax("GLOBAL"));
            // written in full, the names carry their schema and read back the same
            assertEquals(parsed.toSyntax(), SyntaxObject.fromSyntax(parsed.toSyntax(), m_Provider).toSyntax());
        }
    }

    @Test
    public void parsedArgumentsAreTheMetadataObjectsAndCatalogKeywords()
    {
        // The hierarchy clause is held apart from the function's arguments.
        OLAPFunctionExpression lag = (OLAPFunctionExpression)parse("LAG(SALES.AMOUNT, 1) OVER HIERARCHY (TIME.CALENDAR)");
        ColumnExpression column = (ColumnExpression)lag.getArguments()[0];
        assertEquals("GLOBAL.SALES", column.getQuery().getName());
        assertEquals("AMOUNT", column.getColumnName());
        // The hierarchy name resolves to the very hierarchy object built in buildModel, not to a
        // copy.
        assertSame(m_Calendar, ((DimensionArgument)lag.getHierarchyClauseArguments()[0]).getDimension());
        assertEquals(DataType.NUMBER, lag.getDataType());
        assertTrue(lag.isDefinitionComplete());

        OLAPFunctionExpression share = (OLAPFunctionExpression)parse("SHARE(SALES.AMOUNT OF TIME.CALENDAR TOP)");
        // TOP is expected at index 3 of the arguments, as the catalog's shared keyword instance,
        // which is why assertSame is used.
        assertSame(KeywordCatalog.TOP, share.getArguments()[3]);

        QDRExpression qdr = (QDRExpression)parse("SALES.AMOUNT[TIME = 'CY2005']");
        assertSame(m_Time, qdr.getQualifiers()[0].getDimension());
    }

    /**
     * toSyntax() without a schema prints every name in full with GLOBAL, and the parser must read
     * that text back to the same expression.
     */
    @Test
    public void builtExpressionPrintsTheSyntaxTheParserReads()
    {
        // as PeriodCalcPanel builds a prior-period expression
        List<FunctionArgument> args = new ArrayList<FunctionArgument>();
        args.add(new MetadataQuery(m_Sales).getColumnExpression("AMOUNT"));
        args.add(new NumberExpression(1));
        List<FunctionArgument> hierarchy = new ArrayList<FunctionArgument>();
        hierarchy.add(new DimensionArgument(m_Calendar));
        OLAPFunctionExpression built = new OLAPFunctionExpression("LAG", args, hierarchy);
        assertEquals(built.toSyntax(), parse(built.toSyntax()).toSyntax());
        assertEquals("LAG(GLOBAL.SALES.AMOUNT, 1) OVER HIERARCHY (GLOBAL.TIME.CALENDAR)", built.toSyntax());
    }

    @Test
    public void buildSpecificationWithAGroupCommandReadsBack()
    {
        // The quoted name becomes the specification's name. The commands inside USING keep their
        // order, and the FOR MEASURES group holds its own command list.
        BuildSpecification spec = (BuildSpecification)parse(
            "\"Load and solve\" USING (LOAD NO SYNCH, FOR MEASURES (SALES.AMOUNT) BUILD (LOAD, SOLVE), CLEAR LEAVES)");
        assertEquals("Load and solve", spec.getName());
        assertSame(LoadCommand.NO_SYNCH, spec.getCommands()[0]);
        GroupCommand group = (GroupCommand)spec.getCommands()[1];
        assertEquals("AMOUNT", group.getMeasures()[0].getName());
        assertSame(SolveCommand.SOLVE, group.getCommands()[1]);
        String text = spec.toSyntax("GLOBAL");
        assertEquals(text, parse(text).toSyntax("GLOBAL"));
    }

    /**
     * Only the error key is compared, not the message text.
     */
    private void assertRejected(String text, String key)
    {
        try
        {
            parse(text);
            fail("accepted: " + text);
        }
        catch (SyntaxException e)
        {
            assertEquals(key, e.getKey());
        }
    }

    @Test
    public void malformedExpressionsAreRejected()
    {
        // The first argument list is never closed.
        assertRejected("LAG(SALES.AMOUNT, 1 OVER HIERARCHY (TIME.CALENDAR)", "SyntaxError");
        assertRejected("SALES.AMOUNT * ", "SyntaxError");
        // The key tells an unknown function name apart from a plain syntax error.
        assertRejected("LAGG(SALES.AMOUNT, 1) OVER HIERARCHY (TIME.CALENDAR)", "UnknownOLAPFunction");
        // LAG is given too few arguments.
        assertRejected("LAG(SALES.AMOUNT) OVER HIERARCHY (TIME.CALENDAR)", "InvalidArguments");
        // The cube has no PROFIT measure.
        assertRejected("SALES.PROFIT / SALES.AMOUNT", "InvalidIdentifier");
        try
        {
            parse("SALES.AMOUNT +\n  * 2");
            fail("accepted");
        }
        catch (SyntaxException e)
        {
            assertTrue(e.getMessage(), e.getMessage().endsWith("at line 2, column 3"));
        }
    }
}
