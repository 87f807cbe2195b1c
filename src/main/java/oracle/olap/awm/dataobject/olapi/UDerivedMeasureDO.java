package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObjectFactory;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.Expression;

//---------------------------------------------------------------------------------------
/**
 * UDerivedMeasureDO is used to represent derived measure metadata objects in AWM.
 * It provides the data and operations related to a derived measure owned by a UCubeDO.
 */
public class UDerivedMeasureDO extends UModelDO
{
    private UCubeDO cubeDO;
    private String calculationType = null;
    private ArrayList availMeasList = new ArrayList();
    private boolean m_isValid = true;
    private oracle.olapi.syntax.Expression m_expression = null;
    //-----------------------------------------------------------------------------------
    /**
     * Constructor for the UDerivedMeasureDO. You must provide a WorkspaceDO and a
     * UCubeDO that owns the measure.
     */
    public UDerivedMeasureDO(WorkspaceDO wdo, UCubeDO cubedo,MdmDerivedMeasure measure)
    {
        super(wdo, measure);
        cubeDO = cubedo;
        m_isValid = true;
    }

    /** Return the metadata object that this DO is wrapping. */
    public MdmDerivedMeasure getDerivedMeasure()
    {
        return (MdmDerivedMeasure)getMetadataObject();
    }

    /** Get the parent CubeDO of this DerivedMeaure DO. */
    public UCubeDO getOwnerCubeDO()
    {
        return cubeDO;
    }

    /** Return true if this DerivedMeasure DO is valid. */
    public boolean isValid()
    {
        return m_isValid;
    }

    /**
     * Set the Type/AWM Calculation Type
     *
     * @param newdimType new Type type
     */
    public void setType(String newdimType)
    {
        this.calculationType = newdimType;
    }//end of Settype Function

    /**
     * Gets the type of the Calculation Member
     *
     * @return String calculationType
     */
    public String getType()
    {
        return calculationType;
    }//end of Gettype Function

    /**
     * returns arraylist ob the measures which are availabe across the cube including
     * the current owner cube of the calculated measure.
     *
     * @return ArrayList
     */
    public ArrayList getAllMeasure()
    {
        final String methodName = "getAllMeasures";

        //calculated measure owner cube.
        UCubeDO derivedMeasureOwnerCubeDO = getOwnerCubeDO();
        // Builds the list of every measure in any schema cube that shares at least one dimension,
        // by name, with the owner cube. The owner cube qualifies through its own dimensions.
        MdmCube measureOwnerCube = (MdmCube)derivedMeasureOwnerCubeDO.getCube();

        List listOfdimensions = null;
        List sourceDimensionLst = (List)measureOwnerCube.getDimensions();
        ArrayList tempDimLst = new ArrayList();

        //Gets Workspaceobject
        WorkspaceDO Ws = derivedMeasureOwnerCubeDO.getWorkspaceDO();
        int i = 0;

        try
        {
            // Any exception from here on is logged and shown, and whatever was collected before it
            // is still returned.
            List cubeList = ((MdmSchema)Ws.getSchema()).getCubes();
            for (Iterator it = sourceDimensionLst.iterator(); it.hasNext();)
            {
                MdmDimension dim = (MdmDimension)it.next();
                String dimName = dim.getName();
                for (Iterator itCube = cubeList.iterator(); itCube.hasNext();)
                {
                    MdmCube cube = (MdmCube)itCube.next();
                    boolean dimExists = false;
                    for (Iterator eachdim = cube.getDimensions().iterator(); eachdim.hasNext();)
                    {
                        MdmDimension dimension = (MdmDimension)eachdim.next();
                        // Names are compared exactly and case-sensitively. Once one dimension
                        // matches, the cube counts as related.
                        if (dimName.compareTo(dimension.getName()) == 0)
                        {
                            dimExists = true;
                        }
                    }

                    // A cube sharing several dimensions is seen once per shared dimension. For
                    // example, with owner dimensions TIME and PRODUCT, a cube having both is
                    // tested twice but added once.
                    if (dimExists && tempDimLst.contains(cube) == false)
                    {
                        tempDimLst.add(cube);

                    }

                }
            }
            for (Iterator i1 = tempDimLst.iterator(); i1.hasNext();)
            {
                MdmCube cube = (MdmCube)i1.next();

                for (Iterator i2 = cube.getMeasures().iterator(); i2.hasNext();)
                {
                    MdmMeasure tempMes = (MdmMeasure)i2.next();
                    // Results build up in the availMeasList field, which is not cleared between
                    // calls. This check keeps a measure already in the list from being added
                    // again.
                    if (!availMeasList.contains(tempMes))
                    {
                        availMeasList.add(tempMes);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError(methodName, e);
            MiscUtils.showError(e);
        }

        // Returns the field itself, so callers share one list with this object.
        return availMeasList;
    }

    /**
     * returns arraylist ob the measures belonging to the current calc measure's owner cube.
     *
     * @return List
     */
    public List getCubeMeasures()
    {
        final String methodName = "getCubeMeasures";

        UCubeDO derivedMeasureOwnerCubeDO = getOwnerCubeDO();

        MdmCube measureOwnerCube = (MdmCube)derivedMeasureOwnerCubeDO.getCube();

        return (List)measureOwnerCube.getMeasures();

    }

    //----------------------------------------------------------------------------------------------

    /**
     * Reads the expression type from the metadata of the derived measure and
     * stores it on this DO.
     * @return the expression type (the calculation type) read
     */
    public String getExpressionType()
    {
        MdmDerivedMeasure derivedMeasure = getDerivedMeasure();

        // The calculation type lives in the description stored under "AWMDescriptionType". create
        // and update write it under the same name, so all three must keep that name in step.
        derivedMeasure.getMeasureExpression();

        //To Set the expression type
        setType((derivedMeasure.getDescription(new MdmDescriptionType("AWMDescriptionType"))));
        return getType();
    }

    public void setCalcExpression(Expression expression)
    {
        m_expression = expression;
    }

    public Expression getCalcExpression()
    {
        return m_expression;
    }

    //---------------------------------------------------------------------------------------
    public boolean isDuplicate()
    {
        // Copies every measure of the owner cube into a fresh list and checks this name against it
        // through the list overload.
        List measuresOPF = cubeDO.getCube().getMeasures();

        List newOv = new ArrayList();

        Iterator it = measuresOPF.iterator();
        while (it.hasNext())
        {
            MdmMeasure m = (MdmMeasure)it.next();
            newOv.add(m);
        }

        return isDuplicate(newOv);
    }

    /**
     * Create a new derived measure.
     *
     * @param connection Database connection to use.
     */
    public void create(Connection connection) throws Exception
    {
        assert (cubeDO != null);
        MdmObjectFactory factory = new MdmObjectFactory(getWorkspaceDO().getMetadataProvider());

        MdmCube cube = cubeDO.getCube();
        MdmDescriptionType calcType = new MdmDescriptionType("AWMDescriptionType");
        getName();

        // findOrCreate means a name that already exists on the cube reuses that measure rather
        // than adding a second one.
        MdmDerivedMeasure derivedMeasure = cube.findOrCreateDerivedMeasure(this.getName());
        derivedMeasure.setDescription(calcType, getType());

        // Binds the new measure before super.create, so getDerivedMeasure returns it from here on.
        setMetadataObject(derivedMeasure);

        cube.getQuery();
        derivedMeasure.setMeasureExpression(getCalcExpression());
        super.create(connection);
    }

    /**
     * Update the derived measure.
     *
     * @param connection Database connection to use.
     * @param nval New values for the derived measure.
     * @exception Exception On any error.
     */
    public void update(Connection connection, DataObject nval) throws Exception
    {
        assert (cubeDO != null);

        // nval must be a UDerivedMeasureDO or the cast throws. Type and expression come from nval,
        // but the measure is looked up by this object's name.
        UDerivedMeasureDO ndval = (UDerivedMeasureDO)nval;

        MdmCube cube = cubeDO.getCube();

        String updateType = ndval.getType();
        MdmDescriptionType calcType = new MdmDescriptionType("AWMDescriptionType");
        MdmDerivedMeasure derivedMeasure = cube.findOrCreateDerivedMeasure(getName());
        ((Object)(derivedMeasure.getMeasureExpression())).toString();
        derivedMeasure.setDescription(calcType, updateType);
        derivedMeasure.setMeasureExpression(ndval.getCalcExpression());

        super.update(connection, nval);

    }

    /** Delete this DerivedMeasureDO from the database. */
    public void delete(Connection connection) throws SQLException
    {
        MdmDerivedMeasure derivedMeasure = getDerivedMeasure();
        MdmCube cube = cubeDO.getCube();
        // The measure is detached from its owner cube before the base delete runs.
        cube.removeMeasure(derivedMeasure);

        super.delete(connection);
    }

}//end of UDerivedMeasureDO class
