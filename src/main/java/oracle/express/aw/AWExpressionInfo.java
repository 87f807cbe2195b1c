package oracle.express.aw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;
import oracle.olapi.metadata.mtm.MtmAWColumnExpression;
import oracle.olapi.metadata.mtm.MtmAWView;
import oracle.olapi.metadata.mtm.MtmBaseCube;
import oracle.olapi.metadata.mtm.MtmColumnExpression;
import oracle.olapi.metadata.mtm.MtmCube;
import oracle.olapi.metadata.mtm.MtmCustomExpression;
import oracle.olapi.metadata.mtm.MtmMeasureMap;
import oracle.olapi.metadata.mtm.MtmObject;
import oracle.olapi.metadata.mtm.MtmPartitionedCube;
import oracle.olapi.metadata.mtm.MtmTabularSource;
import oracle.olapi.metadata.mtm.MtmValueExpression;

/**
 * The OLAP DML expressions of the arguments of a function that
 * AWSourceExpressionFactory computes in the analytic workspace. Each
 * argument must be a measure of one and the same partitioned cube whose
 * base cube is an AW view: its expression is the AW object the measure is
 * mapped to (looked up by its column if the mapping does not name it), or,
 * for a measure the factory made, the DML expression it wraps.
 */
final class AWExpressionInfo
{
    private final AWSourceExpressionFactory m_Factory;
    private final List m_Expressions;
    private MtmPartitionedCube m_Cube = null;
    private MtmBaseCube m_BaseCube = null;
    private boolean m_Valid = true;

    AWExpressionInfo(int count, AWSourceExpressionFactory factory)
    {
        m_Factory = factory;
        m_Expressions = new ArrayList(count);
    }

    /**
     * Adds the DML expression of the next argument; an argument that has
     * none makes this information invalid.
     */
    void addExpressionForSource(Source source)
    {
        String expression = null;
        SourceDefinition definition = source.getDefinition();
        if (definition instanceof MdmSourceDefinition &&
            ((MdmSourceDefinition)definition).getMdmSource() instanceof MdmMeasure)
        {
            MtmMeasureMap map = ((MdmMeasure)((MdmSourceDefinition)definition).getMdmSource()).getMeasureMap();
            MtmCube cube = (null == map) ? null : map.getCube();
            if (cube instanceof MtmPartitionedCube && (null == m_Cube || m_Cube == cube))
            {
                m_Cube = (MtmPartitionedCube)cube;
                expression = getMappedExpression(map);
            }
        }
        if (null == expression)
        {
            m_Valid = false;
        }
        m_Expressions.add(expression);
    }

    /**
     * The DML expression of a measure in the first base cube (an AW view) it
     * is mapped in.
     */
    private String getMappedExpression(MtmMeasureMap map)
    {
        Iterator it = m_Cube.getBaseCubes().iterator();
        while (it.hasNext())
        {
            MtmBaseCube baseCube = (MtmBaseCube)it.next();
            if (!(baseCube.getTable() instanceof MtmAWView) || (null != m_BaseCube && m_BaseCube != baseCube))
            {
                continue;
            }
            MtmValueExpression mapped = map.getMappedExpression(baseCube);
            String expression = null;
            if (mapped instanceof MtmAWColumnExpression)
            {
                MtmAWColumnExpression column = (MtmAWColumnExpression)mapped;
                expression = column.getAWObjectName();
                if (null == expression)
                {
                    expression = m_Factory.getAWMetadataLookup().getAWObjectName(
                        ((MtmAWView)baseCube.getTable()).getAWName(), column.getColumnName());
                }
            }
            else if (mapped instanceof MtmCustomExpression)
            {
                expression = unwrap(((MtmCustomExpression)mapped).getExpressionString());
            }
            if (null != expression)
            {
                m_BaseCube = baseCube;
                return expression;
            }
        }
        return null;
    }

    /**
     * The DML text of a custom expression FUNCTION(column, 'text'), with its
     * doubled quotes made single; other text as it is.
     */
    private static String unwrap(String customExpression)
    {
        int first = (null == customExpression) ? -1 : customExpression.indexOf('\'');
        int last = (first < 0) ? -1 : customExpression.lastIndexOf('\'');
        if (last <= first)
        {
            return customExpression;
        }
        return customExpression.substring(first + 1, last).replaceAll("''", "'");
    }

    boolean isValid()
    {
        return m_Valid && null != m_Cube && null != getRowToCellColumnName();
    }

    String getExpression(int index)
    {
        return (String)m_Expressions.get(index);
    }

    /**
     * The partitioned cube of the arguments, which the result is added to.
     */
    MtmObject getMtmObject()
    {
        return m_Cube;
    }

    /**
     * The column of the AW view of the arguments that turns its rows into cells.
     */
    String getRowToCellColumnName()
    {
        MtmTabularSource table = (null == m_BaseCube) ? null : m_BaseCube.getTable();
        MtmColumnExpression column =
            (table instanceof MtmAWView) ? ((MtmAWView)table).getRowToCellExpression() : null;
        return (null == column) ? null : column.getColumnName();
    }
}
