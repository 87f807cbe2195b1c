/*
 * Helper that, for servers inside one version range, defines its own DML support programs in the
 * session and then answers the same questions through them. initialize checks the server version,
 * sets BADLINE, and defines a stored-value variable, the ATTACH and STOREVAL programs, and lookup
 * programs that search the NAME dimension by the object properties AW$PARENT_NAME, AW$ROLE and
 * AW$TYPE. A DEFINE is skipped for objects that already exist, though the program text is still
 * sent. The getters pass the hierarchy's AW object name to these programs through the inherited
 * evaluate helpers.
 */
package oracle.express.aw;

import oracle.express.spl.NAValueException;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mtm.MtmInvalidMetadataException;

/**
 * AWMetadataLookup delegate functions for LEVELREL and DIMensions that
 * define their own DML support programs in the session
 */
public class AWHelperCF extends AWHelper
{

    /**
     * Held only for the server version check in initialize.
     */
    private DataProvider dp = null;

    public AWHelperCF(AWMetadataLookup lookup)
    {
        super(lookup);
        // Read after super(lookup) has set m_AWLookup.
        dp = m_AWLookup.getDataProvider();
    }

    /**
     * Text after the last '.' of the hierarchy ID, or "" when there is none.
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
     * A level missing from its hierarchy gives null before any DML runs; otherwise the AW object
     * name, hierarchy name and position go to GETLEVELPOS.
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
     * Each getter feeds the quoted AW object name to the matching program defined in initialize.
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

    public String getParentRelation(MdmLevelHierarchy hierarchy)  throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(PARENTREL_PROGNAME, getAWName(hierarchy));
    }

    public String getTimeSpan(MdmLevelHierarchy hierarchy)  throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(TIMESPAN_PROGNAME, getAWName(hierarchy));

    }

    public String getEnddate(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {
        return evaluateDMLFunctionWithQuotedArgument(ENDDATE_PROGNAME, getAWName(hierarchy));
    }


    /**
     * Returns false, without defining anything, outside the version range; any exception from a
     * command or program body also returns false, possibly after only some programs have been
     * defined.
     */
    protected boolean initialize() {
        boolean initialized = false;

        try
        {
            // only servers after 10.1.0.2 and up to 10.1.1 are handled here
            if (dp.isServerVersionLaterThan(new int[] {10,1,0,2}) && !dp.isServerVersionLaterThan(new int[] {10,1,1}))
                initialized=true;

            if (!initialized)
                return false;

            // Runs before any definition, so a failure here leaves the session without the support
            // programs.
            spl.executeCommand("BADLINE=YES");

            // Target of STOREVAL, which assigns its INT argument here and returns NA.
            defineObject(STOREVAL_VARNAME, "INT");

            // Attaches the named AW read-only only when AW(ATTACHED) is false, so repeated calls
            // from openAW and attachAW have no further effect.
            defineProgram(ATTACHAW_PROGNAME, "", new String[] {
                        "ARG _AW TEXT",
                        "IF NOT AW(ATTACHED _AW)",
                        "THEN AW ATTACH &_AW RO"});

            defineProgram(STOREVAL_PROGNAME, "", new String[] {
                        "ARG _DIMVAL INT",
                        STOREVAL_VARNAME + " = _DIMVAL",
                        "return NA"});

            // Limits NAME to objects whose AW$PARENT_NAME is _NAME and whose AW$ROLE is _ROLE, and
            // returns their names with blanks stripped; the callers below turn an NA result into
            // '' with NAFILL.
            defineProgram("__AWG.GETROLE", "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "ARG _ROLE TEXT",
                        "RETURN BLANKSTRIP(LIMIT(NAME TO OBJ(PRP 'AW$PARENT_NAME') eq _NAME AND OBJ(PRP 'AW$ROLE') eq _ROLE) BOTH)"});

            // Like GETROLE, but matches attribute definitions (role ATTRDEF) whose AW$TYPE is
            // _ATTR.
            defineProgram("__AWG.GETATTR", "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "ARG _ATTR TEXT",
                        "RETURN BLANKSTRIP(LIMIT(NAME TO OBJ(PRP 'AW$PARENT_NAME') eq _NAME AND OBJ(PRP 'AW$ROLE') eq 'ATTRDEF' AND OBJ(PRP 'AW$TYPE') eq _ATTR) BOTH)"});

            // Object with role MEMBER_LEVELREL for the given AW object, or ''.
            defineProgram(LEVELREL_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "RETURN NAFILL(__AWG.GETROLE(_NAME, 'MEMBER_LEVELREL') '')"});


            // Takes the DATA type of the level relation as the level dimension; when there is no
            // relation it returns '' without calling OBJ.
            defineProgram(LEVELDIM_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "VRB _REL TEXT",
                        "_REL = " + LEVELREL_PROGNAME +"(_NAME)",
                        "RETURN IF _REL EQ '' THEN '' ELSE OBJ(DATA _REL)"});


            // Object with role HIERLIST, which GETLEVELPOS uses as the hierarchy dimension.
            defineProgram(HIERDIM_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "RETURN NAFILL(__AWG.GETROLE(_NAME, 'HIERLIST') '')"});

            // Tries attribute type END_DATE first, then 'End Date'; '' when neither exists.
            // GETTIMESPAN below follows the same two-step pattern.
            defineProgram(ENDDATE_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "VRB _VALUE TEXT",
                        "_VALUE = NAFILL(__AWG.GETATTR(_NAME, 'END_DATE'), '')",
                        "IF _VALUE EQ ''",
                        "THEN RETURN NAFILL(__AWG.GETATTR(_NAME, 'End Date'), '')",
                        "RETURN _VALUE" });

            defineProgram(TIMESPAN_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "VRB _VALUE TEXT",
                        "_VALUE = NAFILL(__AWG.GETATTR(_NAME, 'TIME_SPAN'), '')",
                        "IF _VALUE EQ ''",
                        "THEN RETURN NAFILL(__AWG.GETATTR(_NAME, 'Time Span'), '')",
                        "RETURN _VALUE" });

            defineProgram(FAMILYREL_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "RETURN NAFILL(__AWG.GETROLE(_NAME, 'MEMBER_FAMILYREL') '')"});

            defineProgram(PARENTREL_PROGNAME, "TEXT", new String[] {
                        "ARG _NAME TEXT",
                        "RETURN NAFILL(__AWG.GETROLE(_NAME, 'MEMBER_PARENTREL') '')"});


            // Returns '' when the HIER_LEVELS object or the hierarchy dimension is missing, and on
            // any trapped error. Otherwise it limits the hierarchy dimension to _HIERARCHY under
            // TEMPSTAT, so its status is restored, and returns position STATLEN-_N of the level
            // valueset; with 4 levels and _N 1 it returns position 3.
            defineProgram(LEVELBYPOS_PROGNAME, "TEXT", new String[] {
                        "ARG _DIMENSION TEXT",
                        "ARG _HIERARCHY TEXT",
                        "ARG _N INT",
                         "VRB _LEVELVS TEXT",
                         "VRB _HIERDIM TEXT",
                         "TRAP ON ERROR NOPRINT",
                         "_LEVELVS = __AWG.GETROLE(_DIMENSION, 'HIER_LEVELS')",
                         "_HIERDIM = __AWG.GETHIERDIM(_DIMENSION)",
                         "IF _LEVELVS EQ NA OR _HIERDIM EQ ''",
                         "THEN RETURN ''",
                         "TEMPSTAT &_HIERDIM",
                         "DO",
                         "  LIMIT &_HIERDIM TO _HIERARCHY",
                         "  RETURN STATVAL(_LEVELVS STATLEN(_LEVELVS)-_N)",
                         "DOEND",
                         "ERROR:",
                         "RETURN ''" });

            return true;
        }
        catch (Exception e)
        {
            return false;
        }

    }

    /**
     * Same steps as the base version: define the object if absent, then send the PROGRAM text.
     */
    protected void defineProgram (String name, String type, String[] statements) {
        defineObject(name, (type != null ? type : "") + " PROGRAM");
        defineBlock("PROGRAM", statements);
    }

    protected void defineObject(String name, String type) {
        try {
            if (spl.evaluateBooleanExpression("exists('" + name + "') eq FALSE"))
                spl.executeCommand("DEFINE " + name + " " + type + " AW EXPRESS");
        } catch (NAValueException e) {
            /* ignored */
        }
    }

    protected void defineBlock (String which, String[] lines) {
        StringBuffer cmd = new StringBuffer(400);
        cmd.append(which);
        if (lines != null && lines.length > 0) {
            cmd.append(" JOINLINES(-\n");
            for (int i = 0; i < lines.length; i++)
                appendQuotedLine(cmd, lines[i]);
            cmd.append(")");
        }
        // Exceptions propagate, and initialize catches them and returns false.
        spl.executeCommand(cmd.toString());
    }

    // quote single quotes that may be inside of quoted string
    // Appends 'quotedString' to buffer.
    protected void appendQuotedLine(StringBuffer buffer, String quotedString)
    {
        buffer.append("'");
        int start = 0;
        int quote = 0;
        // start at -1 makes the first search and the first copied substring begin at index 0.
        start -= 1;
        while ((quote = quotedString.indexOf('\'', start+1)) >= 0)
        {
            buffer.append(quotedString.substring(start+1, quote));
            buffer.append("\\'");
            start = quote;
        }

        buffer.append(quotedString.substring(start+1));
        buffer.append("'");
    }
}
