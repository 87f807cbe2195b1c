/*
 * Keeps a cube's aggregation settings as editable state. The constructor copies each aggregation
 * command of the cube's consistent solve specification onto the matching dimension object of the
 * cube. It also reads the precompute type and percentages from the cube's AW organization.
 * GetConsistentSolveCommands and getPrecomputeCondition turn dimension objects back into OLAP API
 * syntax. Create, update and delete write nothing themselves: they set the values and then update
 * the owner cube.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.SyntaxObject;

/**
 * A UAggregateDO is the aggregation of a cube: the operator of each
 * dimension (in aggregation order; weighted operators name a measure), and
 * what is precomputed: a percentage of the cube (cost based) or the
 * selected levels (level based). The operators travel in the cube's
 * consistent solve specification.
 */
public class UAggregateDO extends UModelDO {
    public enum AggregationType {
        COST_BASED_AGG, LEVEL_BASED_AGG
    }

    private UCubeDO m_ownerCubeDO;
    /**
     * Starts cost based and becomes level based only when the cube's AW organization holds a
     * precompute condition.
     */
    private AggregationType m_aggregationType = AggregationType.COST_BASED_AGG;
    private int m_precomputePercent;
    /**
     * Stays -1 when the cube has no AW organization; delete sets it to 0.
     */
    private int m_precomputePercentTop = -1;

    public UAggregateDO(WorkspaceDO workspaceDO, UCubeDO cubeDO, ConsistentSolveSpecification solveSpecification) {
        super(workspaceDO, cubeDO.getCube());
        m_ownerCubeDO = cubeDO;
        // With no specification, the dimension objects keep whatever operators and orders they
        // already hold.
        if (solveSpecification != null)
            readOperators(solveSpecification);
        CubeOrganization org = (cubeDO.getCube() != null) ? cubeDO.getCube().getOrganization() : null;
        if (org instanceof AWCubeOrganization) {
            AWCubeOrganization awOrg = (AWCubeOrganization)org;
            if (awOrg.getPrecomputeCondition() != null)
                m_aggregationType = AggregationType.LEVEL_BASED_AGG;
            m_precomputePercent = awOrg.getPrecomputePercent();
            m_precomputePercentTop = awOrg.getPrecomputePercentTop();
        }
    }

    /**
     * Gives the cube's dimensions the operators of the specification, in its
     * order.
     */
    private void readOperators(ConsistentSolveSpecification solveSpecification) {
        ConsistentSolveCommand[] commands = solveSpecification.getCommands();
        // Orders start at 1 and advance only for aggregation commands that match a cube dimension.
        // For example, commands [aggregate TIME, another command, aggregate PRODUCT] give TIME
        // order 1 and PRODUCT order 2.
        int order = 1;
        for (int i = 0; i < commands.length; i++) {
            if (!(commands[i] instanceof AggregationCommand))
                continue;
            AggregationCommand command = (AggregationCommand)commands[i];
            for (UDimensionPreSummarizationDO dimensionDO : m_ownerCubeDO.getDimensionDOs()) {
                if (dimensionDO.equals(command.getDimension())) {
                    dimensionDO.setOperator(command.getOperator());
                    // Without a weight measure, setMeasureId is not called, so the dimension keeps
                    // any measure ID it had.
                    if (command.getWeightMeasure() != null)
                        dimensionDO.setMeasureId(command.getWeightMeasure().getID());
                    dimensionDO.setAggregationOrder(order++);
                }
            }
        }
    }

    public UCubeDO getOwnerCubeDO() {
        return m_ownerCubeDO;
    }

    public String getName() {
        // The aggregation has no name of its own and shows its cube's name.
        return m_ownerCubeDO.getName();
    }

    public AggregationType getAggregationType() {
        return m_aggregationType;
    }

    public void setAggregationType(AggregationType aggregationType) {
        m_aggregationType = aggregationType;
    }

    public boolean isPrecomputePercent() {
        // True only for cost based aggregation; level based aggregation uses the precompute
        // condition instead.
        return m_aggregationType == AggregationType.COST_BASED_AGG;
    }

    public int getPrecomputePercent() {
        return m_precomputePercent;
    }

    public void setPrecomputePercent(int percent) {
        m_precomputePercent = percent;
    }

    public int getPrecomputePercentTop() {
        return m_precomputePercentTop;
    }

    public void setPrecomputePercentTop(int percent) {
        m_precomputePercentTop = percent;
    }

    /**
     * Weighted operators (WSUM, WAVG, HWAVG, ...) aggregate by a weight measure.
     */
    public static boolean IsWeightedOperator(String operator) {
        // This is a prefix test: "WSUM" and "HWAVG" count as weighted, "SUM" does not.
        return operator != null && (operator.startsWith("W") || operator.startsWith("HW"));
    }

    /**
     * The aggregation commands of the dimensions, in their aggregation order.
     */
    public static List GetConsistentSolveCommands(List dimensionDOs) {
        List<UDimensionPreSummarizationDO> ordered = new ArrayList<UDimensionPreSummarizationDO>(dimensionDOs);
        // Sorts a copy in ascending aggregation order, leaving the caller's list untouched;
        // Collections.sort is stable, so equal orders keep their list order.
        Collections.sort(ordered, new Comparator<UDimensionPreSummarizationDO>() {
            public int compare(UDimensionPreSummarizationDO a, UDimensionPreSummarizationDO b) {
                return a.getAggregationOrder() - b.getAggregationOrder();
            }
        });
        List commands = new ArrayList();
        for (UDimensionPreSummarizationDO dimensionDO : ordered) {
            MdmBaseMeasure weight = null;
            // A weight is passed only for a weighted operator whose measure ID resolves to an
            // MdmBaseMeasure; otherwise the command gets a null weight.
            if (IsWeightedOperator(dimensionDO.getOperator()) && dimensionDO.getMeasureId() != null) {
                MdmObject measure = dimensionDO.getMetadataProvider().getMetadataObject(dimensionDO.getMeasureId());
                if (measure instanceof MdmBaseMeasure)
                    weight = (MdmBaseMeasure)measure;
            }
            commands.add(new AggregationCommand(dimensionDO.getDimension(), dimensionDO.getOperator(), weight));
        }
        return commands;
    }

    /**
     * The levels to precompute: for each dimension with selected levels, the
     * condition that a member is on one of them; null when none is selected.
     */
    public SymmetricCondition getPrecomputeCondition(List dimensionDOs) {
        List<MdmPrimaryDimension> dimensions = new ArrayList<MdmPrimaryDimension>();
        List<Condition> conditions = new ArrayList<Condition>();
        for (Object o : dimensionDOs) {
            UDimensionDO dimensionDO = (UDimensionDO)o;
            StringBuffer levels = new StringBuffer();
            for (ULevelDO levelDO : dimensionDO.getLevelDOs()) {
                if (levelDO.isSelected()) {
                    levels.append((levels.length() == 0) ? "" : ", ");
                    levels.append('\'').append(levelDO.getName()).append('\'');
                }
            }
            // Dimensions with no selected level add no condition.
            if (levels.length() == 0)
                continue;
            // For example, a dimension with ID TIME and selected levels YEAR and QUARTER gives
            // TIME.LEVEL_NAME IN ('YEAR', 'QUARTER').
            String text = dimensionDO.getID() + ".LEVEL_NAME IN (" + levels + ")";
            dimensions.add(dimensionDO.getDimension());
            conditions.add((Condition)SyntaxObject.fromSyntax(text, getMetadataProvider()));
        }
        // The dimensions and conditions lists stay parallel, one entry per dimension with a
        // selected level.
        return dimensions.isEmpty() ? null : new SymmetricCondition(dimensions, conditions);
    }

    /**
     * The aggregation is written with its cube (UCubeDO.update).
     */
    public void create(Connection conn) throws Exception {
        // The settings reach the cube through its own aggregate object, and then the owner cube is
        // updated.
        m_ownerCubeDO.getAggregateDO().copyFrom(this);
        m_ownerCubeDO.update(conn, m_ownerCubeDO);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        // Takes the edited values into this object before the owner cube is written.
        copyFrom((UAggregateDO)newDataObject);
        m_ownerCubeDO.update(conn, m_ownerCubeDO);
    }

    public void delete(Connection conn) throws SQLException {
        // Deleting resets the settings to cost based with both percentages 0, rather than removing
        // anything.
        m_aggregationType = AggregationType.COST_BASED_AGG;
        m_precomputePercent = 0;
        m_precomputePercentTop = 0;
        m_ownerCubeDO.getAggregateDO().copyFrom(this);
        try {
            m_ownerCubeDO.update(conn, m_ownerCubeDO);
        } catch (Exception e) {
            // The cube update may throw any Exception, but delete declares only SQLException. SQL
            // and runtime exceptions pass through unchanged, and any other exception is wrapped
            // with itself as the cause.
            if (e instanceof SQLException)
                throw (SQLException)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            throw new SQLException(e.toString(), e);
        }
    }

    private void copyFrom(UAggregateDO source) {
        // Only the type and the two percentages are copied; the owner cube and the operators held
        // on the dimension objects are not.
        m_aggregationType = source.m_aggregationType;
        m_precomputePercent = source.m_precomputePercent;
        m_precomputePercentTop = source.m_precomputePercentTop;
    }
}
