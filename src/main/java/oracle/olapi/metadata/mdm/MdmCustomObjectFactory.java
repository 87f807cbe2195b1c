package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObjectFactory;
import oracle.olapi.metadata.mtm.MtmCustomExpression;
import oracle.olapi.metadata.mtm.MtmDataType;
import oracle.olapi.metadata.mtm.MtmMeasureMap;
import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.metadata.mtm.MtmValueExpression;
import oracle.olapi.syntax.SQLDataType;

/**
 * Creates custom MDM objects of a session: measures whose values an
 * expression computes, added to an existing (partitioned) cube.
 */
public class MdmCustomObjectFactory extends BaseMetadataObjectFactory
{
    public MdmCustomObjectFactory(MdmMetadataProvider provider)
    {
        super(provider);
    }

    private MdmMetadataProvider getMdmMetadataProvider()
    {
        return (MdmMetadataProvider)getMetadataProvider();
    }

    /**
     * Creates an expression of the text, passed as it is to the database.
     */
    public MtmCustomExpression createCustomExpression(String expressionString)
    {
        return getMdmMetadataProvider().getMtmCustomObjectFactory()
                   .createCustomExpression(expressionString, (MtmDataType)null);
    }

    public MdmMeasure createNumericMeasure(String name, MtmPartitionedCube cube,
                                           MtmValueExpression expression)
    {
        return createMeasure(name, cube, expression, "NUMBER");
    }

    public MdmMeasure createStringMeasure(String name, MtmPartitionedCube cube,
                                          MtmValueExpression expression)
    {
        return createMeasure(name, cube, expression, "VARCHAR2(4000)");
    }

    public MdmMeasure createBooleanMeasure(String name, MtmPartitionedCube cube,
                                           MtmValueExpression expression)
    {
        return createMeasure(name, cube, expression, "BOOLEAN");
    }

    public MdmMeasure createDateMeasure(String name, MtmPartitionedCube cube,
                                        MtmValueExpression expression)
    {
        return createMeasure(name, cube, expression, "DATE");
    }

    /**
     * Creates a measure of the SQL data type with its measure map, and adds
     * it to the cube, its values given by the expression.
     */
    private MdmMeasure createMeasure(String name, MtmPartitionedCube cube,
                                     MtmValueExpression expression, String sqlType)
    {
        MdmBaseMeasure measure = new MdmBaseMeasure(getMdmMetadataProvider());
        registerObject(measure, name);
        measure.setSQLDataType(new SQLDataType(sqlType));
        MtmMeasureMap map = getMdmMetadataProvider().getMtmObjectFactory().createMeasureMap();
        map.setMdmSource(measure);
        measure.setSourceMap(map);
        cube.addMeasure(measure, expression);
        return measure;
    }
}
