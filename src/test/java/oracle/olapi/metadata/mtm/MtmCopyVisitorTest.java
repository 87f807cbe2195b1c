/*
 * Builds one partitioned cube through the custom object factory, copies it with createCopy, and
 * checks which parts of the copy are new objects and which are shared. The cube's base cube, its
 * AW view and its measure's mapped expression must be new objects with the same values. The solved
 * hierarchy map, which the cube only refers to, must be the same object in the copy, in its
 * dimensionality and in its aggregation step.
 */
package oracle.olapi.metadata.mtm;

import java.io.StringReader;
import java.util.Properties;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmStandardDimension;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A partitioned cube made by MtmCustomObjectFactory, copied by MtmCopyVisitor.
 */
public class MtmCopyVisitorTest
{
    @Test
    public void testCopiedCubeKeepsItsPropertiesAndMappings() throws Exception
    {
        Properties properties = new Properties();
        properties.setProperty("Read11gMetadata", "YES");
        // The server is null; nothing here is committed.
        MdmMetadataProvider provider = new MdmMetadataProvider(new DataProvider(null, properties), null);
        provider.readXML(new StringReader("<Metadata Version=\"1.0\"><DatabaseSchema Name=\"GLOBAL\"/></Metadata>"),
                         BaseMetadataObject.PERSISTENT, null, null, null);
        MdmDatabaseSchema schema = (MdmDatabaseSchema)provider.getMetadataObject("GLOBAL");
        MdmStandardDimension product = schema.findOrCreateStandardDimension("PRODUCT");
        MdmLevelHierarchy standard = product.findOrCreateLevelHierarchy("STANDARD");
        MtmSolvedLevelHierarchyMap hierarchyMap = provider.getMtmObjectFactory().createSolvedLevelHierarchyMap();
        hierarchyMap.setMdmSource(standard);
        // The hierarchy and its map refer to each other, both ways.
        standard.setSourceMap(hierarchyMap);

        MtmCustomObjectFactory factory = provider.getMtmCustomObjectFactory();
        MtmPartitionedCube cube = factory.createPartitionedCube("SALES");
        MtmAWView view = provider.getMtmObjectFactory().createAWView();
        view.setAWName("GLOBAL.SALES_AW");
        // The aggregation form "SUM" is expected back both as the copy's aggregation form and as
        // the function of its first aggregation step.
        MtmUnsolvedCube baseCube = factory.createUnsolvedCube(cube, view, "SUM");
        ((MtmAggregationSpecification)baseCube.getSolveSpecification()).addDimensionMap(hierarchyMap);
        // The dimensionality ties the hierarchy to the view's PRODUCT_ET column. In the copy it
        // must still name the original hierarchy map.
        baseCube.addDimensionality(factory.createUnsolvedCubeDimensionality(standard, view.addColumn("PRODUCT_ET"), null));
        // The measure is created on the partitioned cube. Its measure map answers
        // getMappedExpression for each base cube, and this is how the copy's expression is found.
        MdmMeasure amount = provider.getMdmCustomObjectFactory().createNumericMeasure(
            "AMOUNT", cube, factory.createCustomExpression("SALES_VARIABLE", (MtmDataType)null));

        MtmPartitionedCube copy = (MtmPartitionedCube)cube.createCopy(new CopyPolicy());

        assertNotSame(cube, copy);
        assertEquals("SALES", copy.getName());
        MtmUnsolvedCube baseCopy = (MtmUnsolvedCube)copy.getBaseCubes().get(0);
        assertNotSame(baseCube, baseCopy);
        assertSame(copy, baseCopy.getPartitionedCube());
        assertEquals("SUM", baseCopy.getAggregationForm());
        MtmAWView viewCopy = (MtmAWView)baseCopy.getTable();
        assertNotSame(view, viewCopy);
        assertEquals("GLOBAL.SALES_AW", viewCopy.getAWName());
        // The original map is expected among the copy's dimension maps, so maps are referenced,
        // not copied.
        assertTrue(baseCopy.getDimensionMaps().contains(hierarchyMap));
        MtmCubeDimensionality dimensionality = (MtmCubeDimensionality)baseCopy.getDimensionality().get(0);
        assertSame(hierarchyMap, dimensionality.getDimensionMap());
        MtmSimpleAggregationStep step = (MtmSimpleAggregationStep)
            ((MtmAggregationSpecification)baseCopy.getSolveSpecification()).getAggregationSteps().get(0);
        assertEquals("SUM", step.getFunction());
        assertSame(hierarchyMap, step.getDimensionMaps().get(0));
        // The copy's base cube has its own expression object, distinct from the original's but
        // with the same string.
        MtmCustomExpression expression =
            (MtmCustomExpression)amount.getMeasureMap().getMappedExpression(baseCopy);
        assertNotSame(amount.getMeasureMap().getMappedExpression(baseCube), expression);
        assertEquals("SALES_VARIABLE", expression.getExpressionString());
    }
}
