/*
 * Wraps an OLAP cube and its analytic-workspace organization as an editable data object, turning
 * the organization's sparse type, storage type and partition level into plain fields and back
 * again. The constructor and the lazy getters read the bound MdmCube into dimension, measure,
 * aggregation, materialized-view and mapping helper objects. create and update write those fields
 * back through the organization: dimensions, sparsity, partitioning, build specifications and,
 * through UpdateMetadata, the solve and precompute settings. Then they hand off to the superclass.
 * delete and cancel remove the cube from the schema. Most getters read getCube(), so a cube must
 * be bound before them, or create must have run.
 */
package oracle.olap.awm.dataobject.olapi;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.OracleSQLDataType;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.XDSUtil;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.SolveCommand;
import oracle.olapi.syntax.SymmetricCondition;

import org.xml.sax.SAXException;

public class UCubeDO extends UModelDO{
    /**
     * Built lazily by getDimensionDOs and then cached; create adds exactly these dimensions to the
     * cube.
     */
    private	List<UDimensionPreSummarizationDO> m_dimensionDOs;
    private UDimensionDO m_partitionDimensionDO;
    private UHierarchyDO m_partitionHierarchyDO;
    private UHierarchyLevelDO m_partitionHierarchyLevelDO;
    /**
     * Set by the constructor when the organization has a partition level; create then calls
     * getPartitionLevel(), so a level must be set whenever this is true.
     */
    private boolean m_isPartitioned;
    /**
     * True only for the COMPRESSED sparse type; create maps true back to COMPRESSED.
     */
    private boolean m_isSparse;
    /**
     * Chooses SPARSE_GLOBAL over SPARSE in create when the cube is not compressed.
     */
    private boolean m_useGlobalIndex;
    private String m_sparseDataType;
    /**
     * Storage data type of the cube; its toString() form is written as the cube storage type.
     */
    private OracleSQLDataType m_dataType;
    private UAggregateDO m_aggergateDO;
    private UCubeMapDO m_cubeMapDO;
    private UCubeMVDO m_UCubeMVDO;

    public	UCubeDO() {
    }

    public UCubeDO(WorkspaceDO workspaceDO, MdmCube cube) {
        super(workspaceDO, cube);

        // NUMBER default, kept when there is no cube or its organization is not an
        // analytic-workspace one.
        m_dataType = new OracleSQLDataType(DataType.NUMBER.getName());

        if(cube != null) {
            CubeOrganization org = cube.getOrganization();
            if(org instanceof AWCubeOrganization) {
                AWCubeOrganization awcoOrg = (AWCubeOrganization) org;

                String sparseType = awcoOrg.getSparseType();
                // DENSE and SPARSE both leave sparse false and the global index false; only
                // COMPRESSED and SPARSE_GLOBAL change a flag.
                m_isSparse = false;
                if(sparseType.equals("DENSE"))
                    m_isSparse = false;
                if(sparseType.equals("COMPRESSED"))
                    m_isSparse = true;
                if(sparseType.equals("SPARSE_GLOBAL")) {
                    m_isSparse = false;
                    m_useGlobalIndex = true;
                }

                String sqlDataType = awcoOrg.getCubeStorageType();
                m_dataType = new OracleSQLDataType(sqlDataType);

                MdmHierarchyLevel partitionLevel = awcoOrg.getPartitionLevel();

                if(partitionLevel != null) {

                    // The partition dimension, hierarchy and level DOs are found by walking this
                    // cube's dimension DOs, then that dimension's hierarchies, then the
                    // hierarchy's levels. Each step compares the DO with the matching metadata
                    // object.
                    setIsPartitioned(true);

                    MdmPrimaryDimension	dim		 = partitionLevel.getPrimaryDimension();
                    MdmLevelHierarchy	hier	 = partitionLevel.getLevelHierarchy();

                    // Calling getDimensionDOs here builds and caches the dimension list during
                    // construction.
                    Iterator itr = getDimensionDOs().iterator();

                    while(itr.hasNext()) {
                        UDimensionDO dimensionDO = (UDimensionPreSummarizationDO)itr.next();

                        if(dimensionDO.equals(dim)) {
                            m_partitionDimensionDO = dimensionDO;
                            List<UHierarchyDO> hierarchyDOs = dimensionDO.getHierarchyDOs();

                            for(UHierarchyDO hierarchyDO : hierarchyDOs) {
                                if(hierarchyDO.equals(hier)) {
                                    m_partitionHierarchyDO = hierarchyDO;
                                    List<UHierarchyLevelDO> hierarchyLevelDOs = hierarchyDO.getHierarchyLevelDOs();
                                    for(UHierarchyLevelDO hierarchyLevelDO : hierarchyLevelDOs) {
                                        if(hierarchyLevelDO.equals(partitionLevel)) {
                                            m_partitionHierarchyLevelDO = hierarchyLevelDO;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public MdmCube getCube() {
        return (MdmCube)getMetadataObject();
    }

    public boolean getSparse() {
        return m_isSparse;
    }

    public void setSparse(boolean	isSparse) {
        m_isSparse = isSparse;
    }

    /**
     * Replaces the whole data type object, while setDefaultDataType, setDataTypeSize and
     * setDataTypeScale change parts of the existing one.
     */
    public void setSparseDataType2(String dataType) {
        m_dataType = new OracleSQLDataType(dataType);
    }

    public String getSparseDataType2() {
        return m_dataType.toString();
    }

    /**
     * Writes the same field as setPartitionHierarchyLevel.
     */
    public void setPartitionLevel(UHierarchyLevelDO partitionHierarchyLevelDO) {
        m_partitionHierarchyLevelDO = partitionHierarchyLevelDO;
    }

    /**
     * Always answers YES; setAutoSolve ignores its argument.
     */
    public String getAutoSolve() {
        return "YES";
    }

    public void setAutoSolve(String autoSolve) {
    }

    public  String getDefaultDataType() {
        return m_dataType.getDataType();
    }

    public	void setDefaultDataType(String dataType) {
        m_dataType.setDataType(dataType);
    }

    public String getDataTypeSize() {
        return m_dataType.getDataTypeSize();
    }

    public void setDataTypeSize(String dataTypeSize) {
        m_dataType.setDataTypeSize(dataTypeSize);
    }

    public String getDataTypeScale() {
        return m_dataType.getDataTypeScale();
    }

    public void setDataTypeScale(String dataTypeScale) {
        m_dataType.setDataTypeScale(dataTypeScale);
    }

    public boolean getUseGlobalIndex() {
        return m_useGlobalIndex;
    }

    public void setUseGlobalIndex(boolean useGlobalIndex) {
        m_useGlobalIndex = useGlobalIndex;
    }

    public UHierarchyLevelDO getPartitionLevel() {
        return m_partitionHierarchyLevelDO;
    }

    public	void setPartitionHierarchy(UHierarchyDO partitionHierarchyDO) {
        m_partitionHierarchyDO = partitionHierarchyDO;
    }

    public UHierarchyDO getPartitionHierarchy() {
        return m_partitionHierarchyDO;
    }

    public UDimensionDO getPartitionDimension()	{
        return m_partitionDimensionDO;
    }

    public void setPartitionDimension(UDimensionDO partitionDimensionDO) {
        m_partitionDimensionDO = partitionDimensionDO;
    }

    public void setPartitionHierarchyLevel(UHierarchyLevelDO partitionHierarchyLevelDO) {
        m_partitionHierarchyLevelDO = partitionHierarchyLevelDO;
    }

    public boolean getIsPartitioned() {
        return m_isPartitioned;
    }

    public void setIsPartitioned(boolean partitioned) {
        m_isPartitioned = partitioned;
    }

    /**
     * Ignores its argument.
     */
    public void setDeleteBeforeUpdate(boolean deleteBeforeUpdate) {
    }

    /**
     * Builds the list only on the first call, with one pre-summarization DO per cube
     * dimensionality, in cube order. With no cube bound, it caches an empty list, and later calls
     * return that list even after a cube is bound.
     */
    public List<UDimensionPreSummarizationDO> getDimensionDOs() {
        if(m_dimensionDOs == null) {
            m_dimensionDOs = new ArrayList<UDimensionPreSummarizationDO>();

            MdmCube cube = getCube();
            if(cube != null) {
                List<MdmDimensionality> dimensionality = cube.getDimensionality();
                for(MdmDimensionality dim : dimensionality) {
                    MdmDimension mdmDim = dim.getDimension();
                    UDimensionPreSummarizationDO dimDO = new UDimensionPreSummarizationDO(getWorkspaceDO(), mdmDim);
                    m_dimensionDOs.add(dimDO);

                    // A dimension is marked sparse when its ID matches the ID of any dimension in
                    // the organization's sparse-dimension list. For example, with dimensions Time
                    // and Product and only Product listed as sparse, only the Product DO gets
                    // setSparse(true).
                    CubeOrganization org = cube.getOrganization();
                    if(org instanceof AWCubeOrganization) {
                        List<MdmDimensionality> sparseDimensions = ((AWCubeOrganization)org).getSparseDimensions();
                        if(sparseDimensions != null) {
                            for(MdmDimensionality sparseDimensionality : sparseDimensions) {
                                if(sparseDimensionality.getDimension().getID().equals(mdmDim.getID())) {
                                    dimDO.setSparse(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        return m_dimensionDOs;
    }

    /**
     * Creates new measure DOs on every call, skipping derived measures; getDerivedMeasureDOs
     * returns exactly the derived ones.
     */
    public List<UMeasureDO> getMeasureDOs() {
        //protect against the create case where getCube() is null
        if (getCube()!=null) {
            List<MdmMeasure> mdmDims = getCube().getMeasures();
            List<UMeasureDO> dims = new ArrayList<UMeasureDO>();
            for(MdmMeasure mdmMeasure : mdmDims) {
                if(!(mdmMeasure instanceof MdmDerivedMeasure)) {
                    dims.add(new UMeasureDO(getWorkspaceDO(), this, mdmMeasure));
                }
            }
            return dims;
        } else {
            return new ArrayList<UMeasureDO>();
        }
    }

    /**
     * Unlike getMeasureDOs, it calls getCube() without a null check, so it needs a bound cube.
     */
    public List<UDerivedMeasureDO> getDerivedMeasureDOs() {
        List<MdmMeasure> mdmDims = getCube().getMeasures();
        List<UDerivedMeasureDO> dims = new ArrayList<UDerivedMeasureDO>();
        for(MdmMeasure mdmMeasure : mdmDims) {
            if(mdmMeasure instanceof MdmDerivedMeasure) {
                MdmDerivedMeasure mdmDerivedMeasure = (MdmDerivedMeasure)mdmMeasure;
                dims.add(new UDerivedMeasureDO(getWorkspaceDO(), this, mdmDerivedMeasure));
            }
        }
        return dims;
    }

    /**
     * Expects a bound cube whose organization is an AWCubeOrganization, because the cast is
     * unconditional. It returns one script DO for each build specification, plus the default one
     * if its name matches none of them (ignoring case).
     */
    public List<UCubeScriptDO> getCubeScriptDOs() throws CloneNotSupportedException{
        List<UCubeScriptDO> apbScripts = new ArrayList<UCubeScriptDO>();

        AWCubeOrganization org = (AWCubeOrganization)getCube().getOrganization();
        List<BuildSpecification> apbs =org.getBuildSpecifications();
        BuildSpecification defaultAPB = org.getDefaultBuildSpecification();
        BuildSpecification apb;

        boolean isDefaultInList = false;

        // When the organization lists no build specifications, the default is put into the list
        // itself, so the loop below finds it and marks it as present.
        if(defaultAPB != null && apbs.size() == 0)
            apbs.add(defaultAPB);

        for(Iterator iterator = apbs.iterator(); iterator.hasNext();) {
            apb = (BuildSpecification) iterator.next();
            if (defaultAPB!= null&& apb.getName().equalsIgnoreCase(defaultAPB.getName())) {
                isDefaultInList = true;
            }
            apbScripts.add(new UCubeScriptDO(getWorkspaceDO(),this, apb));
        }

        // For example, specs A and B with default "a" give two scripts, and with default C they
        // give three, C last.
        if(!isDefaultInList && defaultAPB != null) {
            apbScripts.add(new UCubeScriptDO(getWorkspaceDO(), this, defaultAPB));
        }

        return apbScripts;
    }

    /**
     * Created once; with no cube bound, the aggregate DO gets a null consistent-solve
     * specification.
     */
    public UAggregateDO getAggregateDO() {
        if(m_aggergateDO == null) {
            ConsistentSolveSpecification csSpec = null;
            if(getCube() != null) {
                csSpec = getCube().getConsistentSolveSpecification();
            }
            m_aggergateDO = new UAggregateDO(getWorkspaceDO(), this, csSpec);
        }
        return m_aggergateDO;
    }

    /**
     * Gathers every measure, derived ones included, of each cube found by getLikeDimensionedCubes.
     */
    public List<MdmMeasure> getLikeDimensionMeasures(){
        List<UCubeDO> likeDimensionCubes = getLikeDimensionedCubes();
        List<MdmMeasure> likeMeasures = new ArrayList<MdmMeasure>();
        for(UCubeDO likeCube : likeDimensionCubes)
            likeMeasures.addAll(likeCube.getCube().getMeasures());
        return likeMeasures;
    }

    /**
     * A workspace cube qualifies when each of its dimensions equals one of this cube's dimensions,
     * so its dimensions must be a subset of this cube's. With this cube on Time, Product and
     * Geography, a cube on Time and Product qualifies, but one on Time and Channel does not. A
     * cube with no dimensions qualifies, because its loop never clears allDimsFound.
     */
    public List<UCubeDO> getLikeDimensionedCubes() {
        List<UCubeDO> cubeDOs = new ArrayList<UCubeDO>();
        //Get all the cubes in the workspace
        List<UCubeDO> allViewCubeDOs = this.getWorkspaceDO().getCubeDOs();
        for(UCubeDO cubeDO : allViewCubeDOs) {
            boolean allDimsFound = true;
            List<UDimensionPreSummarizationDO> viewDimensionDOs = cubeDO.getDimensionDOs();
            for(UDimensionPreSummarizationDO viewDO : viewDimensionDOs) {
                boolean found = false;
                for(UDimensionPreSummarizationDO dim : getDimensionDOs()) {
                    if(dim.equals(viewDO)) {
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    allDimsFound = false;
                    break;
                }
            }
            if(allDimsFound) {
                cubeDOs.add(cubeDO);
            }
        }
        return cubeDOs;
    }

    public	String getMeasureIdForMeasureName(String measureName) {
        String measureId = null;

        // The name is qualified with the schema name; null is returned when the provider finds no
        // object.
        MdmObject measure = getMetadataProvider().getMetadataObject(getSchema().getName() + "." + measureName);
        if(measure != null)
            measureId = measure.getID();

        return measureId;
    }

    /**
     * Returns "cube.measure" for a measure ID, or null when the ID is null or names something
     * other than a measure.
     */
    public	String getMeasureNameForMeasureId(String measureId) {
        if(measureId == null)
            return null;

        MdmObject mdmObject = getMetadataProvider().getMetadataObject(measureId);
        if(mdmObject instanceof MdmMeasure) {
            MdmMeasure measure = (MdmMeasure)mdmObject;
            MdmCube	cube		= (MdmCube)measure.getCube();
            String	measureName	= cube.getName() + "." + measure.getName();

            return measureName;
        }
        return null;
    }

    public boolean isDuplicate() {
        // Checks this DO against every cube in the schema through the inherited isDuplicate.
        return isDuplicate(getSchema().getCubes());
    }

    public	void create(Connection conn) throws Exception {

        assert(getWorkspaceDO() != null);
        MdmDatabaseSchema databaseSchema = getWorkspaceDO().getSchema();
        AW unifiedAW = getWorkspaceDO().getUnifiedAW();
        AWCubeOrganization org = null;

        // The metadata object must be set before getDimensionDOs and getUCubeMVDO below, since
        // both read getCube().
        MdmCube cube = databaseSchema.findOrCreateCube(getName());
        setMetadataObject(cube);

        org = (AWCubeOrganization)cube.getOrganization();

        // An organization is created only when the cube has none yet, and only then is null
        // storage set to MV_READY.
        if(org == null) {
            org = cube.findOrCreateAWCubeOrganization(unifiedAW);
            org.setNullStorage("MV_READY");
        }

        List<UDimensionPreSummarizationDO> viewDimensionDOs = getDimensionDOs();
        for(UDimensionPreSummarizationDO viewDimensionDO : viewDimensionDOs) {
            // Adds each cached dimension to the cube and registers it as sparse in the
            // organization when its DO is flagged sparse.
            MdmDimensionality dimensionality = cube.addDimension(viewDimensionDO.getDimension());
            if(viewDimensionDO.getSparse()) {
                org.addSparseDimension(dimensionality);
            }

            //force a Dimension MV to be made on the dimension if necessary
            this.getUCubeMVDO().forceDimensionMVs(viewDimensionDO);
        }

        if(getIsPartitioned()) {
            // Needs a non-null partition level whenever the cube is marked partitioned.
            org.setPartitionLevel(getPartitionLevel().getHierarchyLevel());
        }

        // Compressed cubes get only the storage type; measure storage and the precompute defaults
        // are set only in the other branch.
        if(getSparse()) {
            org.setSparseType("COMPRESSED");
            org.setCubeStorageType(m_dataType.toString());
        }
        else
        {
            if(getUseGlobalIndex())
                org.setSparseType("SPARSE_GLOBAL");
            else
                org.setSparseType("SPARSE");

            // DENSE overrides the choice just made when no dimension is sparse. For example, with
            // the global index on and no sparse dimensions, the type goes SPARSE_GLOBAL and then
            // DENSE.
            boolean denseCube = true;
            viewDimensionDOs = getDimensionDOs();
            for(UDimensionPreSummarizationDO dim : viewDimensionDOs) {
                if(dim.getSparse())
                    denseCube = false;
            }

            if(denseCube)
                org.setSparseType("DENSE");

            org.setMeasureStorage("INDEPENDENT");
            org.setCubeStorageType(m_dataType.toString());

            // set the defaults for precompute percent to 0
            org.setPrecomputePercent(0);
            org.setPrecomputePercentTop(0);
        }

        // a cube script compatible cube gets a default load-and-aggregate build specification
        if( this.getUCubeMVDO().isCubeScriptCompatible()) {
            List buildArgs = new ArrayList();
            buildArgs.add(LoadCommand.NO_SYNCH);
            buildArgs.add(SolveCommand.SOLVE);
            org.setDefaultBuildSpecification(new BuildSpecification(ResourceUtils.getString("MODELER.CUBE.SCRIPT.LOAD.AND.AGGREGATE"), buildArgs));
        }

        // Solve and precompute settings are written after the organization is set up, and the
        // superclass create runs last.
        UpdateMetadata(this);

        super.create(conn);
    }

    /**
     * Expects newDataObj to be a UCubeDO. The MV option comes from the new DO, while the MV
     * properties are applied through this DO's own MV helper.
     */
    public	void update(Connection conn, DataObject newDataObj) throws Exception {
        UCubeDO newCubeDO = (UCubeDO)newDataObj;

        boolean	busyStarted	= false;
        String	message		= null;
        String	title		= null;

        UCubeMVDO newUCubeMVDO = newCubeDO.getUCubeMVDO();

        AWCubeOrganization awcoOrg;
        String oldMVOption = null, newMVOption = null;

        CubeOrganization org = getCube().getOrganization();
        if(org instanceof AWCubeOrganization) {
            awcoOrg	= (AWCubeOrganization)org;

            oldMVOption = awcoOrg.getMVOption();
            newMVOption = newUCubeMVDO.getMVOption();
            // A busy bar with a message is started only when the MV option changes. Transitions
            // not covered below, such as from COMPLETE_REFRESH, fall back to the generic alter
            // message.
            if(!oldMVOption.equals(newMVOption))
            {
                title = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_TITLE");

                if(oldMVOption.equals("NONE"))
                {
                    if( newMVOption.equals("COMPLETE_REFRESH") ||
                            newMVOption.equals("FAST_REFRESH_READY") ||
                            newMVOption.equals("FAST_REFRESH"))
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_ENABLE_REFRESH");
                    else
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_ENABLE_REFRESH_REWRITE");
                }

                if(oldMVOption.equals("FAST_REFRESH"))
                {
                    if(newMVOption.equals("NONE"))
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_DISABLE_REFRESH");
                    else
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_ENABLE_REWRITE");
                }

                if(oldMVOption.equals("REWRITE"))
                {
                    if(newMVOption.equals("NONE"))
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_DISABLE_REFRESH_REWRITE");
                    else if(newMVOption.equals("COMPLETE_REFRESH") ||
                            newMVOption.equals("FAST_REFRESH_READY") ||
                            newMVOption.equals("FAST_REFRESH"))
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_DISABLE_REFRESH_REWRITE");
                    else
                        message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_DISABLE_REWRITE");
                }

                if(message == null)
                    message = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.APPLY.BUZYBAR_ALTER");

                // Only the text before the first {0} placeholder is kept, followed by the cube
                // name. A message "X {0} Y" becomes "X " plus the name.
                String[] args = message.split("\\{0\\}");

                message  = args[0] + newCubeDO.getName();
                busyStarted = true;
            }

            // Called even when the option is unchanged, with busyStarted false and a null title
            // and message.
            setBusyBarStart( busyStarted, title, message);

            getUCubeMVDO().setMVOptionAndProperties();
            //force dimension MVs to be made if necessary
            getUCubeMVDO().forceAllDimensionMVs();

            // For a cube that is not cube-script compatible, a default build specification other
            // than SYS_DEFAULT is first copied into the list (unless a spec with that name,
            // ignoring case, is already there). Then the default is cleared, so it is kept as an
            // ordinary script rather than lost.
            boolean isCubeScriptCompatible = this.getUCubeMVDO().isCubeScriptCompatible();
            if(!isCubeScriptCompatible) {
                List<BuildSpecification> buildSpecifications = awcoOrg.getBuildSpecifications();
                BuildSpecification defaultBuildSpecification = awcoOrg.getDefaultBuildSpecification();
                if( defaultBuildSpecification != null && !defaultBuildSpecification.getName().equalsIgnoreCase("SYS_DEFAULT")) {
                    boolean inBuildSpecification = false;
                    for(BuildSpecification	buildSpecification : buildSpecifications) {
                        if(buildSpecification.getName().equalsIgnoreCase(defaultBuildSpecification.getName())) {
                            inBuildSpecification = true;
                            break;
                        }
                    }
                    if(!inBuildSpecification) {
                        awcoOrg.addBuildSpecification(defaultBuildSpecification);
                    }
                }
                awcoOrg.setDefaultBuildSpecification(null);
            }

            UpdateMetadata(newCubeDO);
        }

        // When a ready MV option must be reset, the superclass update runs once before the reset
        // and again at the end.
        if(getUCubeMVDO().isResetReadyMVOptionRequired())
        {
            super.update(conn, newDataObj);
            getUCubeMVDO().resetReadyMVOption();
        }

        // The busy bar is stopped before the final superclass update runs.
        setBusyBarStop(true);

        super.update(conn, newDataObj);
    }

    /**
     * Rebuilds the consistent solve specification from the dimension DOs, then sets precompute
     * settings on an analytic-workspace organization according to the aggregation type. Other
     * aggregation types leave the organization's precompute settings untouched.
     */
    static private void UpdateMetadata(UCubeDO newCubeDO) {
        MdmCube cube = newCubeDO.getCube();
        UAggregateDO aggregateDO = newCubeDO.getAggregateDO();

        List solveCommands = UAggregateDO.GetConsistentSolveCommands(newCubeDO.getDimensionDOs());

        ConsistentSolveSpecification csSpec = new ConsistentSolveSpecification(solveCommands);
        cube.setConsistentSolveSpecification(csSpec);

        CubeOrganization org = cube.getOrganization();
        if(org instanceof AWCubeOrganization) {
            AWCubeOrganization	awcoOrg	= (AWCubeOrganization)org;
            UAggregateDO aggregateDO2	= newCubeDO.getAggregateDO();

            // Cost-based aggregation clears any precompute condition. It sets the percentages only
            // for compressed cubes, and a top percentage of -1 leaves the current top value in
            // place.
            if(UAggregateDO.AggregationType.COST_BASED_AGG == aggregateDO2.getAggregationType()) {
                awcoOrg.setPrecomputeCondition(null);
                if(newCubeDO.getSparse()) {
                    awcoOrg.setPrecomputePercent(aggregateDO2.getPrecomputePercent());
                    if(aggregateDO2.getPrecomputePercentTop() != -1) {
                        awcoOrg.setPrecomputePercentTop(aggregateDO2.getPrecomputePercentTop());
                    }
                }
            } else if (UAggregateDO.AggregationType.LEVEL_BASED_AGG == aggregateDO2.getAggregationType()) {
                // Level-based aggregation zeroes both percentages and sets the condition only when
                // one is produced; a null condition leaves the old one in place.
                SymmetricCondition precomputeCondition;

                awcoOrg.setPrecomputePercent(0);
                awcoOrg.setPrecomputePercentTop(0);
                precomputeCondition = aggregateDO2.getPrecomputeCondition(newCubeDO.getDimensionDOs());
                if(precomputeCondition != null)
                    awcoOrg.setPrecomputeCondition(precomputeCondition);
            }
        }
    }

    /**
     * The XML document is removed first, while getCube() still returns the cube and its instance
     * sets. Then come the folder measures, then the cube itself, then the superclass delete.
     */
    public	void	delete(Connection conn) throws SQLException {
        XDSUtil.deleteDimensionOrCubeDocument(conn, getWorkspaceDO().getSchema().getName(), getName(),
                                              getCube().getInstanceSets());

        MdmDatabaseSchema databaseSchema = getWorkspaceDO().getSchema();
        removeAllCubeMeasuresFromMeasureFolders();
        databaseSchema.removeCube(getCube());

        super.delete(conn);
    }

    /**
     * Removes the cube from the schema only when a metadata object is bound, as after create's
     * findOrCreateCube.
     */
    public	void	cancel() {
        if (getMetadataObject() != null) {
            getWorkspaceDO().getSchema().removeCube(getCube());
        }
    }

    /**
     * The file is parsed by the superclass helper, and the returned DO has no cube bound, so
     * getCube() is null on it.
     */
    public static UCubeDO CreateFromFile(WorkspaceDO workspaceDO, String xmlFileName, XMLParserCallback modelParserCB)
        throws IOException,SAXException, SQLException {
        UModelDO.UCreateFromFile(workspaceDO, xmlFileName, modelParserCB);
        UCubeDO newUCubeDO = new UCubeDO(workspaceDO, null);
        return newUCubeDO;
    }

    /**
     * Created once, and it reads the current MV option and properties when it is created.
     */
    public UCubeMVDO getUCubeMVDO() {
        if(m_UCubeMVDO == null) {
            m_UCubeMVDO = new UCubeMVDO(this);
            m_UCubeMVDO.getMVOptionAndProperties();
        }

        return m_UCubeMVDO;
    }

    public UCubeMapDO getCubeMapDO() {
        if(m_cubeMapDO == null) {
            m_cubeMapDO = new UCubeMapDO(this);
        }
        return m_cubeMapDO;
    }

    /**
     * Only COMPLETE_REFRESH, FAST_REFRESH and REWRITE count as on. NONE, FAST_REFRESH_READY, a
     * missing cube and an organization of another kind give false.
     */
    public boolean isMVOn()	{

        if(getCube() == null) return false;

        CubeOrganization org = getCube().getOrganization();
        if(org instanceof AWCubeOrganization) {
            AWCubeOrganization	awcoOrg		= (AWCubeOrganization)org;
            if(	(awcoOrg.getMVOption().equals("COMPLETE_REFRESH")) 	||
                    (awcoOrg.getMVOption().equals("FAST_REFRESH"))			||
                    (awcoOrg.getMVOption().equals("REWRITE"))					)	{

                return true;
            }
        }

        return false;
    }

    /**
     * Returns the join condition of the first dimensionality map, across all cube maps, whose
     * dimension equals the given DO, or null if none matches.
     */
    public Condition getJoinCondition(UDimensionDO dimDO) {
        Iterator itr = getCube().getCubeMaps().iterator();
        while(itr.hasNext()) {
            CubeMap map = (CubeMap)itr.next();
            List<CubeDimensionalityMap> dimMaps = map.getDimensionalityMaps();
            for(CubeDimensionalityMap	dimMap : dimMaps) {
                if(dimDO.equals(dimMap.getDimensionality().getDimension())) {
                    return dimMap.getJoinCondition();
                }
            }
        }
        return null;
    }

    /**
     * Uses the field directly, so getCubeMapDO must have created the map DO before this is called.
     */
    void reset() {
        m_cubeMapDO.reset();
    }

    /**
     * Measures are matched to this cube by cube name, ignoring case, and removed from each
     * folder's organizational schema.
     */
    private void removeAllCubeMeasuresFromMeasureFolders() {
        List<UMeasureFolderDO>	measureFolderDOs	= getWorkspaceDO().getMeasureFolderDOs();
        for(UMeasureFolderDO measureFolder : measureFolderDOs)	{
            List<UMeasureDO>	measureDOs	= measureFolder.getMeasureDOs();
            for(UMeasureDO measure : measureDOs) {
                if(measure.getCubeDO().getName().equalsIgnoreCase(getName())) {
                    measureFolder.getOrganizationalSchema().removeMeasure(measure.getMeasure());
                }
            }
        }
    }
}
