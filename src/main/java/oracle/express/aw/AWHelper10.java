/*
 * Helper that relies on DML support programs already stored in a shared AW, attaching that AW
 * read-only when needed instead of defining programs itself. initialize attaches the support AW if
 * it is absent, checks that the ATTACH program is now visible, and detaches again when the check
 * fails and this call did the attach. Each getter resolves the hierarchy's AW object name, which
 * also attaches that AW, and passes it quoted to the matching support function.
 */
package oracle.express.aw;

import oracle.olapi.metadata.mdm.MdmLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mtm.MtmInvalidMetadataException;

/**
 * AWMetadataLookup delegate functions for AW10 LEVELREL and DIMensions
 */
public class AWHelper10 extends AWHelper
{

    /**
     * Public and non-final, so assigning it changes which AW every instance attaches and checks.
     */
    public static String DMLSUPPORT_AW =  "SYS.AWXML";

    public AWHelper10(AWMetadataLookup lookup)
    {
        super(lookup);
    }

    protected boolean initialize() {

        boolean initialized = false;
        // Records whether the support AW was attached before this call, so the finally block
        // detaches only an attach made here.
        boolean wasAttached = false;

        try
        {
            wasAttached = isDMLSupportPresent();
            if (!wasAttached)
                attachDMLSupport();

            // Only the ATTACH program is checked; the other support functions are assumed to come
            // with it.
            initialized = spl.evaluateBooleanExpression("EXISTS('" + ATTACHAW_PROGNAME + "') EQ TRUE");

        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            // Runs after an exception as well, so a fresh attach is undone even when false is
            // returned from the catch block.
            if (!initialized && !wasAttached)
                detachDMLSupport();
        }
        return initialized;
    }

    protected boolean isDMLSupportPresent() throws Exception {
            return spl.evaluateBooleanExpression("AW(ATTACHED '" + DMLSUPPORT_AW + "') EQ TRUE");
    }

    protected void attachDMLSupport() throws Exception {
            // Attached read-only (RO), with the LAST option.
            spl.executeCommand("AW ATTACH " + DMLSUPPORT_AW + " RO LAST");
    }

    protected void detachDMLSupport() {
        try {
            // Used only as cleanup, so a failed detach is ignored.
            spl.executeCommand("AW DETACH NOQ " + DMLSUPPORT_AW);
        } catch (Exception e) {
            /* ignored */
        }
    }

    /**
     * Returns the text after the last '.' of the hierarchy ID, so "A.B.CAL" gives "CAL"; an ID
     * without '.' gives "".
     */
    public String getHierarchyName(MdmLevelHierarchy hierarchy)
    {
        String hierarchyID = hierarchy.getID();
        int i = hierarchyID.lastIndexOf('.');
        if (i < 0)
            return "";
        else
            return hierarchyID.substring(i + 1);

    }

    /**
     * Resolves the position first, and -1 returns null; otherwise it calls
     * GETLEVELPOS('objname','hiername',pos), with the position unquoted.
     */
    public String getLevelName(MdmLevel level) throws MtmInvalidMetadataException
    {

        MdmLevelHierarchy hierarchy = level.getLevelHierarchy();
        int levelPos = findLevelPosition(level);
        if (levelPos < 0)
            return null;

        String awName = getAWName(hierarchy);
        String hierarchyName = getHierarchyName(hierarchy);


        return evaluateDMLFunction(LEVELBYPOS_PROGNAME, new String[] {quote(awName),quote(hierarchyName),Integer.toString(levelPos)});

    }

    /**
     * Every getter below has the same shape: the AW object name, quoted, goes to one support
     * function, and a null object name makes the call return null.
     */
    public String getFamilyRelation(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(FAMILYREL_PROGNAME, getAWName(hierarchy));
    }

    public String getHierarchyDimension(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(HIERDIM_PROGNAME, getAWName(hierarchy));
    }

    public String getLevelDimension(MdmLevelHierarchy hierarchy)  throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(LEVELDIM_PROGNAME, getAWName(hierarchy));
    }

    public String getLevelRelation(MdmLevelHierarchy hierarchy)  throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(LEVELREL_PROGNAME, getAWName(hierarchy));
    }

    public String getParentRelation(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(PARENTREL_PROGNAME, getAWName(hierarchy));
    }

    public String getTimeSpan(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(TIMESPAN_PROGNAME, getAWName(hierarchy));

    }

    public String getEnddate(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException  {
        return evaluateDMLFunctionWithQuotedArgument(ENDDATE_PROGNAME, getAWName(hierarchy));
    }




}
