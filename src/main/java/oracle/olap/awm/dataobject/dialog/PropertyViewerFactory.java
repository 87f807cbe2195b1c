/*
 * Picks and builds the property viewer that matches a data object class, using a fixed table of
 * fully qualified class-name pairs. The table holds data object names at even indexes, each
 * followed by its viewer class name. create scans those pairs, loads the matching viewer class by
 * reflection and calls its constructor that takes a single int, passing the caller's mode. The
 * result is null when no pair matches or the viewer cannot be built. Callers reach the factory
 * through the one shared instance that getInstance returns, since the constructor is private.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.aw.aggmap.AggmapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.composite.CompositePropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.dimension.DimensionPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.formula.FormulaPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.model.ModelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.program.ProgramPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.relation.RelationPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.surrogate.SurrogatePropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.valueset.ValuesetPropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.variable.VariablePropertyViewer;
import oracle.olap.awm.dataobject.dialog.aw.workspace.WorkspacePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.DatabasePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.aggregate.AggregatePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.allocate.AllocatePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.attribute.AttributePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.calcplan.CalcPlanPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.cubemap.CubeMapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.derivedmeasure.DerivedMeasurePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.dimensionmap.DimensionMapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.ForecastPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.hierarchy.HierarchyPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.jobhistory.BuildJobHistoryPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.language.LanguagePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.level.LevelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasurePropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.modela.ModelAPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.modelmap.ModelMapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.permcalcmember.PermCalcMemberPropertyViewer;
import oracle.olap.awm.dataobject.dialog.modelview.sparsity.SparsityPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapcatalog.cube.CubePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapcatalog.measurefolder.MeasureFolderPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UAggregatePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.allocate.UAllocatePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.analyze.UAnalyzePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.attribute.UAttributePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cleardata.UClearDataPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UCubePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cubemap.UCubeMapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.cubescript.UCubeScriptPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UACLDocumentFolderPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UACLDocumentPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UDataSecurityPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UInstanceSetPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure.UDerivedMeasurePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.dimension.UDimensionPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.dimensionmap.UDimensionMapPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.forecast.UForecastPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.hierarchy.UHierarchyPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.language.ULanguagePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.level.ULevelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.load.ULoadPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.measure.UMeasurePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.measurefolder.UMeasureFolderPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.mntscript.UMntScriptPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.olapdml.UOLAPDMLPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.plsql.UPLSQLPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.sparsity.USparsityPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.uniquekeyattr.UUniqueKeyAttrPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.view.UViewCubePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.view.UViewDimPropertyViewer;
import oracle.olap.awm.dataobject.dialog.query.QueryPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.CubeMapDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionMapDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;
import oracle.olap.awm.dataobject.modeler.SparsityDO;
import oracle.olap.awm.dataobject.modelview.ModelMappingDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.MeasureFolderDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentFolderDO;
import oracle.olap.awm.dataobject.olapi.UAggregateStepDO;
import oracle.olap.awm.dataobject.olapi.UAllocateStepDO;
import oracle.olap.awm.dataobject.olapi.UAnalyzeStepDO;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UClearDataStepDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UCubeViewDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.dataobject.olapi.UForecastStepDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.dataobject.olapi.ULanguageDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.ULoadStepDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureFolderDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UOLAPDMLStepDO;
import oracle.olap.awm.dataobject.olapi.UPLSQLStepDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;
import oracle.olap.awm.dataobject.olapi.UUniqueKeyAttrDO;
import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.util.Logger;

/**
 * Entries are matched by full class name because several data object and viewer classes share a
 * simple name across packages, such as the DimensionDO, CubeDO and MeasureFolderDO variants. The
 * table also lets several data classes share one viewer, as BuildJobHistoryDO, BuildJobRunningDO
 * and BuildJobScheduleDO all map to BuildJobHistoryPropertyViewer.
 */
public class PropertyViewerFactory {
    /**
     * The instance is created during class initialization, before VIEWER_TYPES, because static
     * fields initialize in textual order. The constructor must therefore never read VIEWER_TYPES,
     * which is still null at that moment. The factory holds no per-instance state, so every caller
     * can share this one object.
     */
    private static PropertyViewerFactory s_instance =
        new PropertyViewerFactory();

    // Pairs of data object class name and property viewer class name
    private static final Object[] VIEWER_TYPES =
    {DimensionDO.class.getName(), DimensionPropertyViewer.class.getName(),
     VariableDO.class.getName(), VariablePropertyViewer.class.getName(),
     ProgramDO.class.getName(), ProgramPropertyViewer.class.getName(),
     AggmapDO.class.getName(), AggmapPropertyViewer.class.getName(),
     FormulaDO.class.getName(), FormulaPropertyViewer.class.getName(),
     CompositeDO.class.getName(), CompositePropertyViewer.class.getName(),
     SurrogateDO.class.getName(), SurrogatePropertyViewer.class.getName(),
     ModelDO.class.getName(), ModelPropertyViewer.class.getName(),
     RelationDO.class.getName(), RelationPropertyViewer.class.getName(),
     ValuesetDO.class.getName(), ValuesetPropertyViewer.class.getName(),
     WorkspaceDO.class.getName(), WorkspacePropertyViewer.class.getName(),
     oracle.olap.awm.dataobject.olapcatalog.DimensionDO.class.getName(),
     oracle.olap.awm.dataobject.dialog.olapcatalog.dimension.DimensionPropertyViewer.class.getName(),
     CubeDO.class.getName(), CubePropertyViewer.class.getName(),
     MeasureFolderDO.class.getName(), MeasureFolderPropertyViewer.class.getName(),
     oracle.olap.awm.dataobject.modeler.ModelDO.class.getName(),
     oracle.olap.awm.dataobject.dialog.modelview.model.ModelPropertyViewer.class.getName(),
     ModelMappingDO.class.getName(), ModelMapPropertyViewer.class.getName(),
     oracle.olap.awm.dataobject.modeler.DimensionDO.class.getName(),
     oracle.olap.awm.dataobject.dialog.modelview.dimension.DimensionPropertyViewer.class.getName(),
     DimensionMapDO.class.getName(), DimensionMapPropertyViewer.class.getName(),
     HierarchyDO.class.getName(), HierarchyPropertyViewer.class.getName(),
     AttributeDO.class.getName(), AttributePropertyViewer.class.getName(),
     LevelDO.class.getName(), LevelPropertyViewer.class.getName(),
     oracle.olap.awm.dataobject.modeler.CubeDO.class.getName(),
     oracle.olap.awm.dataobject.dialog.modelview.cube.CubePropertyViewer.class.getName(),
     SparsityDO.class.getName(), SparsityPropertyViewer.class.getName(),
     oracle.olap.awm.dataobject.modeler.MeasureFolderDO.class.getName(),
     oracle.olap.awm.dataobject.dialog.modelview.measurefolder.MeasureFolderPropertyViewer.class.getName(),
     LanguageDO.class.getName(), LanguagePropertyViewer.class.getName(),
     CubeMapDO.class.getName(), CubeMapPropertyViewer.class.getName(),
     MeasureDO.class.getName(), MeasurePropertyViewer.class.getName(),
     CalcPlanDO.class.getName(), CalcPlanPropertyViewer.class.getName(),
     AggregateDO.class.getName(), AggregatePropertyViewer.class.getName(),
     AllocateDO.class.getName(), AllocatePropertyViewer.class.getName(),
     ForecastDO.class.getName(), ForecastPropertyViewer.class.getName(),
     ModelADO.class.getName(), ModelAPropertyViewer.class.getName(),
     PermCalcMemberDO.class.getName(), PermCalcMemberPropertyViewer.class.getName(),
     DerivedMeasureDO.class.getName(), DerivedMeasurePropertyViewer.class.getName(),
     BuildJobHistoryDO.class.getName(), BuildJobHistoryPropertyViewer.class.getName(),
     BuildJobRunningDO.class.getName(), BuildJobHistoryPropertyViewer.class.getName(),
     BuildJobScheduleDO.class.getName(), BuildJobHistoryPropertyViewer.class.getName(),
     DatabaseDO.class.getName(), DatabasePropertyViewer.class.getName(),

     UDimensionDO.class.getName(), UDimensionPropertyViewer.class.getName(),
     UHierarchyDO.class.getName(), UHierarchyPropertyViewer.class.getName(),
     ULevelDO.class.getName(), ULevelPropertyViewer.class.getName(),
     UAttributeDO.class.getName(), UAttributePropertyViewer.class.getName(),
     UUniqueKeyAttrDO.class.getName(), UUniqueKeyAttrPropertyViewer.class.getName(),
     UDimensionMapDO.class.getName(), UDimensionMapPropertyViewer.class.getName(),
     UMeasureDO.class.getName(), UMeasurePropertyViewer.class.getName(),
     UCubeDO.class.getName(), UCubePropertyViewer.class.getName(),
     UCubeMapDO.class.getName(), UCubeMapPropertyViewer.class.getName(),
     UMeasureFolderDO.class.getName(), UMeasureFolderPropertyViewer.class.getName(),
     ULanguageDO.class.getName(), ULanguagePropertyViewer.class.getName(),
     UDimensionViewDO.class.getName(), UViewDimPropertyViewer.class.getName(),
     UCubeViewDO.class.getName(), UViewCubePropertyViewer.class.getName(),
     UDataSecurityDO.class.getName(), UDataSecurityPropertyViewer.class.getName(),
     UInstanceSetDO.class.getName(), UInstanceSetPropertyViewer.class.getName(),
     UACLDocumentFolderDO.class.getName(), UACLDocumentFolderPropertyViewer.class.getName(),
     UACLDocumentDO.class.getName(), UACLDocumentPropertyViewer.class.getName(),
     UDerivedMeasureDO.class.getName(), UDerivedMeasurePropertyViewer.class.getName(),
     USparsityDO.class.getName(), USparsityPropertyViewer.class.getName(),
     LeafDO.class.getName(), QueryPropertyViewer.class.getName(),
     UAggregateStepDO.class.getName(), UAggregatePropertyViewer.class.getName(),
     UAllocateStepDO.class.getName(), UAllocatePropertyViewer.class.getName(),
     ULoadStepDO.class.getName(), ULoadPropertyViewer.class.getName(),
     UPLSQLStepDO.class.getName(), UPLSQLPropertyViewer.class.getName(),
     UOLAPDMLStepDO.class.getName(), UOLAPDMLPropertyViewer.class.getName(),
     UClearDataStepDO.class.getName(), UClearDataPropertyViewer.class.getName(),
     UForecastStepDO.class.getName(), UForecastPropertyViewer.class.getName(),
     UAnalyzeStepDO.class.getName(), UAnalyzePropertyViewer.class.getName(),
     UMntScriptDO.class.getName(), UMntScriptPropertyViewer.class.getName(),
     UCubeScriptDO.class.getName(), UCubeScriptPropertyViewer.class.getName(),
     };

    /**
     * Returns the eagerly created instance. Creation is never lazy, so concurrent callers need no
     * locking to obtain it.
     */
    public static PropertyViewerFactory getInstance() {
        return s_instance;
    }
        
    /**
     * Each call returns a new viewer, and mode is passed to that viewer's (int) constructor
     * unchanged. dataClass must be non-null, because its getName is called on every step of the
     * loop. The result is null when no table entry matches. It is also null when the viewer class
     * cannot be loaded, lacks an accessible (int) constructor, throws from that constructor, or is
     * not a PropertyViewer.
     */
    public PropertyViewer create(Class dataClass, int mode) {
        // apv is assigned only after the whole reflective chain succeeds, so any failure on the
        // way leaves it null.
        PropertyViewer apv = null;
        
        // Look up the class name in the table, create viewer if matched
        for (int i = 0; i < VIEWER_TYPES.length; i+=2) {
            // This is an exact string comparison of class names, so a subclass of a listed data
            // object finds no entry and receives null unless it is listed itself. The loop steps
            // by 2 and reads i+1, so the table must hold complete pairs. For example, for
            // BuildJobRunningDO the loop stops at the even index holding that name and reads
            // BuildJobHistoryPropertyViewer from the next slot.
            if (dataClass.getName().equals((String)VIEWER_TYPES[i])) {
                // Every reflective failure is caught here and logged, so create never throws for a
                // broken table entry and instead returns null.
                try {
                    // getDeclaredConstructor looks only for a constructor with exactly one int
                    // parameter. A viewer declaring only (Integer) or no-argument constructors
                    // throws NoSuchMethodException. If the constructor is not accessible from this
                    // class, newInstance throws IllegalAccessException. The mode is boxed with
                    // Integer.valueOf because newInstance takes its arguments as an Object array
                    // and unboxes them for the int parameter. The cast to PropertyViewer throws
                    // ClassCastException if the named class is not a PropertyViewer.
                    apv = (PropertyViewer)Class
                    .forName((String)VIEWER_TYPES[i+1])
                    .getDeclaredConstructor(new Class[] {int.class})
                    .newInstance(new Object[]{ Integer.valueOf(mode)});
                } catch (Exception e) {
                    // This covers checked reflection failures such as ClassNotFoundException,
                    // NoSuchMethodException and InstantiationException. It also covers
                    // InvocationTargetException, which wraps any exception thrown inside the
                    // viewer's constructor, and runtime exceptions such as ClassCastException.
                    Logger.logError("PropertyViewerFactory.create", e);
                    // The stack trace also goes to standard error, besides the Logger entry above.
                    e.printStackTrace();
                } catch (Throwable e) {
                    // This catch handles Errors rather than Exceptions, such as
                    // NoClassDefFoundError or ExceptionInInitializerError raised while loading or
                    // initializing the viewer class. Those failures also end in a logged error and
                    // a null result instead of propagating to the caller.
                    Logger.logError("PropertyViewerFactory.create", e);
                    // The stack trace also goes to standard error, as in the Exception branch.
                    e.printStackTrace();
                }
                // The loop stops at the first matching name, whether or not construction
                // succeeded. A failed viewer is therefore never replaced by a later entry, and a
                // duplicate data class name further down the table is never reached.
                break;
            }
        }
        
        // Null here means no viewer is available for dataClass in this mode, so callers must check
        // for it before use.
        return apv;
    }
    
    /**
     * Being private, the constructor keeps s_instance as the only instance, and nothing can
     * subclass the factory.
     */
    private PropertyViewerFactory() {
    }
    
}
