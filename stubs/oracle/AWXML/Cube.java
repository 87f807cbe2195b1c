// Stand-in for Oracle's oracle.AWXML.Cube (the AW XML library, not available): a cube of an AW: its
// dimensions (CubeDimRef, in physical order, each dense or sparse), its stored measures (OLAP DML
// variables dimensioned by the cube's dimensions) and derived measures, its source mappings, its
// default aggregation and its storage (sparse type, partitioning, global composite index).
package oracle.AWXML;

import java.util.Vector;

public class Cube extends BaseObject
{
    private String m_sparseType = "STANDARD";
    private String m_defaultDataType = "DECIMAL";
    private Boolean m_useGlobalIndex = Boolean.FALSE;
    private Hierarchy m_partitionHierarchy;
    private Level m_partitionLevel;
    private AggregationDefinition m_defaultAggregation;
    private final Vector m_cubeDimRefs = new Vector();
    private final Vector m_measures = new Vector();
    private final Vector m_derivedMeasures = new Vector();
    private final Vector m_sourceMapGroup = new Vector();
    private final Vector m_aggregationDefinitions = new Vector();

    public Vector getCubeDimRefs()
    {
        return m_cubeDimRefs;
    }

    public CubeDimRef createCubeDimRef()
    {
        return (CubeDimRef) adopt(m_cubeDimRefs, new CubeDimRef());
    }

    public Vector getMeasures()
    {
        return m_measures;
    }

    public OlapMeasure createMeasure(String name)
    {
        OlapMeasure m = new OlapMeasure();
        m.setName(name);
        m.setDataType(m_defaultDataType);
        return (OlapMeasure) adopt(m_measures, m);
    }

    public Vector getDerivedMeasures()
    {
        return m_derivedMeasures;
    }

    public DerivedMeasure createDerivedMeasure(String name)
    {
        DerivedMeasure m = new DerivedMeasure();
        m.setName(name);
        return (DerivedMeasure) adopt(m_derivedMeasures, m);
    }

    public Vector getSourceMapGroup()
    {
        return m_sourceMapGroup;
    }

    public CubeMapGroup createSourceCubeMapGroup()
    {
        return (CubeMapGroup) adopt(m_sourceMapGroup, new CubeMapGroup());
    }

    public void removeSourceMappingGroup(CubeMapGroup group)
    {
        m_sourceMapGroup.remove(group);
    }

    public String getSparseType()
    {
        return m_sparseType;
    }

    public void setSparseType(String sparseType)
    {
        m_sparseType = sparseType;
    }

    public String getDefaultDataType()
    {
        return m_defaultDataType;
    }

    public void setDefaultDataType(String dataType)
    {
        m_defaultDataType = dataType;
    }

    public boolean getUseGlobalIndex()
    {
        return m_useGlobalIndex.booleanValue();
    }

    public void setUseGlobalIndex(Boolean useGlobalIndex)
    {
        m_useGlobalIndex = useGlobalIndex;
    }

    public Hierarchy getPartitionHierarchy()
    {
        return m_partitionHierarchy;
    }

    public void setPartitionHierarchy(Hierarchy hierarchy)
    {
        m_partitionHierarchy = hierarchy;
    }

    public Level getPartitionLevel()
    {
        return m_partitionLevel;
    }

    public void setPartitionLevel(Level level)
    {
        m_partitionLevel = level;
    }

    public AggregationDefinition createAggregationDefinition()
    {
        AggregationDefinition a = new AggregationDefinition();
        a.setName(getName() + "_AGGDEF" + (m_aggregationDefinitions.size() + 1));
        return (AggregationDefinition) adopt(m_aggregationDefinitions, a);
    }

    public AggregationDefinition getDefaultAggregationDefinition()
    {
        return m_defaultAggregation;
    }

    public void setDefaultAggregationDefinition(AggregationDefinition definition)
    {
        m_defaultAggregation = definition;
    }

    public boolean DataRead()
    {
        return m_read;
    }

    /**
     * Reads this cube's definition from its AW on the server. AW.readAWDefinitions reads every object
     * whole, so only a cube made here and not yet read needs it: it must be in its AW.
     */
    public void readAWDefinitions(AWConnection connection, boolean full)
    {
        AW stored = AW.readAWDefinitions(connection, getAW().getSchema(), getAW().getName());
        if (null == stored || !(stored.findObject(getName()) instanceof Cube))
        {
            throw new AWException("Cube " + getName() + " is not in AW " + getAW().getName());
        }
        m_read = true;
    }

    protected void content(Content c)
    {
        m_sparseType = c.attr("SparseType", m_sparseType);
        m_defaultDataType = c.attr("DefaultDataType", m_defaultDataType);
        m_useGlobalIndex = Boolean.valueOf(c.bool("UseGlobalIndex", m_useGlobalIndex.booleanValue()));
        m_partitionHierarchy = (Hierarchy) c.ref("PartitionHierarchy", m_partitionHierarchy);
        m_partitionLevel = (Level) c.ref("PartitionLevel", m_partitionLevel);
        c.list("CubeDimRefs", m_cubeDimRefs);
        c.list("Measures", m_measures);
        c.list("DerivedMeasures", m_derivedMeasures);
        c.list("AggregationDefinitions", m_aggregationDefinitions);
        m_defaultAggregation = (AggregationDefinition) c.ref("DefaultAggregationDefinition", m_defaultAggregation);
        c.list("SourceMapGroups", m_sourceMapGroup);
    }
}
