// Stand-in for Oracle's oracle.AWXML.OlapMeasure (the AW XML library, not available): a stored measure of a cube: an
// OLAP DML variable in the AW dimensioned by the cube's dimensions, named CUBE_MEASURE.
package oracle.AWXML;

public class OlapMeasure extends Measure
{
    /** The name of the OLAP DML variable that holds this measure's data. */
    public String getVariableName()
    {
        return getOwner().getName() + "_" + getName();
    }
}
