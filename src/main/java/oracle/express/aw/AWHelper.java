/*
 * Abstract base that answers hierarchy and level questions about an AW by building DML expressions
 * and commands as text and running them through an SPLExecutor on the lookup's connection.
 * Subclasses supply initialize() and the per-hierarchy getters. In both subclasses the getters
 * resolve the AW object name with getAWName, which also attaches the AW once per helper through
 * the ATTACH program, and then pass that name to evaluateDMLFunction or
 * evaluateDMLFunctionWithQuotedArgument. Text arguments are wrapped in single quotes by
 * appendQuotedLine. Evaluation failures come back as null, and most command failures are
 * swallowed.
 */
package oracle.express.aw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.express.spl.NAValueException;
import oracle.express.spl.SPLExecutor;
import oracle.olapi.metadata.mdm.MdmLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mtm.MtmAWColumnExpression;
import oracle.olapi.metadata.mtm.MtmAWView;
import oracle.olapi.metadata.mtm.MtmInvalidMetadataException;
import oracle.olapi.metadata.mtm.MtmSolvedLevelHierarchyMap;

/**
 * AWMetadataLookup delegate functions for AW LEVELREL and DIMensions
 */
public abstract class AWHelper
{
    /**
     * Executor shared by every DML call in this class and its subclasses; the constructor sets it
     * to null when its initialize() throws.
     */
    protected SPLExecutor spl                      =null;

    protected AWMetadataLookup m_AWLookup = null;
    /**
     * AW names, with any prefix up to the first '.' removed, that openAW has already sent to the
     * ATTACH program, so each name is attached once per helper.
     */
    private Collection attachedAW    = new ArrayList();

    /**
     * DML program called with one quoted AW name to attach it; the GET* names below are DML
     * functions that take a quoted AW object name and return text, and GETLEVELPOS also takes a
     * hierarchy name and a level position.
     */
    public static final String ATTACHAW_PROGNAME    = "__AWG.ATTACH";
    public static final String LEVELDIM_PROGNAME    = "__AWG.GETLEVELDIM";
    public static final String LEVELREL_PROGNAME     = "__AWG.GETLEVELREL";
    public static final String HIERDIM_PROGNAME     = "__AWG.GETHIERDIM";
    public static final String FAMILYREL_PROGNAME = "__AWG.GETFAMILYREL";
    public static final String TIMESPAN_PROGNAME = "__AWG.GETTIMESPAN";
    public static final String ENDDATE_PROGNAME = "__AWG.GETENDDATE";
    public static final String PARENTREL_PROGNAME = "__AWG.GETPARENTREL";
    public static final String LEVELBYPOS_PROGNAME = "__AWG.GETLEVELPOS";

    /**
     * INT variable that the STOREVAL program assigns its argument to; AWHelperCF defines both.
     */
    public static final String STOREVAL_VARNAME      = "__AWG.SAVED.DIMVAL";
    public static final String STOREVAL_PROGNAME = "__AWG.STOREVAL";

    public AWHelper(AWMetadataLookup lookup)
    {
        m_AWLookup = lookup;

        // Built on the data provider's connection, so the lookup must already hold a provider with
        // a live connection.
        spl = new SPLExecutor(m_AWLookup.getDataProvider().getConnection());
        try {
            spl.initialize();
        } catch (Exception e) {
            spl = null;
        }
    }


    /**
     * Prepares the session's DML support and returns true only when the getters can be used; both
     * subclasses return false on any exception.
     */
    protected abstract boolean initialize();

    /**
     * Works only for a solved map whose ET expression is an AW column expression and whose table
     * is an AW view; any other type gives null, and a null view name or object name throws
     * MtmInvalidMetadataException.
     */
    public String getAWName(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException {

        try {
           MtmSolvedLevelHierarchyMap map = (MtmSolvedLevelHierarchyMap)hierarchy.getLevelHierarchyMap();
            MtmAWColumnExpression etExpression = (MtmAWColumnExpression)map.getETExpression();
            String awviewname = ((MtmAWView)map.getTable()).getAWName();
            String awObjectName = etExpression.getAWObjectName();

            if (awviewname == null || awObjectName == null)
                throw new MtmInvalidMetadataException();

            // Attaching here, before the name is returned, lets the DML functions that receive the
            // object name find it in the session.
            openAW(awviewname);

            return awObjectName;

        } catch (ClassCastException e) {

            return null;
        }
    }

    /**
     * Returns the zero-based index of level in its hierarchy's getLevels() order, compared with
     * equals, or -1 if absent; levels [Year, Quarter, Month] give 2 for Month.
     */
    protected int findLevelPosition(MdmLevel level) throws MtmInvalidMetadataException {

        MdmLevelHierarchy hierarchy = level.getLevelHierarchy();

        // makes sure the hierarchy's AW is attached
        getAWName(hierarchy);

        int levelPosition = 0;
        for (Iterator i = hierarchy.getLevels().iterator(); i.hasNext();)
        {
            MdmLevel nextLevel = (MdmLevel) i.next();
            if (level.equals(nextLevel))
            {
                return levelPosition;
            }

            levelPosition++;
        }

        return -1;
    }

    /**
     * Removes everything up to the first '.', so "OWNER.SALESAW" becomes "SALESAW", then calls
     * ATTACH for names not yet recorded.
     */
    public void openAW(String awviewname) {

        String awName = AWMetadataLookup.removePrefix(awviewname,'.');

        if (!attachedAW.contains(awName))
        {
            // attach the AW and remember the AW name
            executeCommand(ATTACHAW_PROGNAME, new String[] { awName });
            // executeCommand swallows its own exceptions, so the name is recorded whether or not
            // the attach succeeded.
            attachedAW.add(awName);
        }
    }

    public abstract String getHierarchyName(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getLevelName(MdmLevel level) throws MtmInvalidMetadataException;

    public abstract String getFamilyRelation(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getHierarchyDimension(MdmLevelHierarchy hierarchy)  throws MtmInvalidMetadataException;

    public abstract String getLevelDimension(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getLevelRelation(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getParentRelation(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getTimeSpan(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    public abstract String getEnddate(MdmLevelHierarchy hierarchy) throws MtmInvalidMetadataException;

    /**
     * The argument is inserted unquoted, so callers pass quote(...) output when it is text.
     */
    protected String evaluateDMLFunction(String functionName, String argument) {
        return evaluateDMLFunction(functionName, new String[] { argument });
    }

    /**
     * Returns the text in single quotes with each inner quote written as \', so ab'c becomes
     * 'ab\'c'.
     */
    protected String quote(String aString)
    {
        StringBuffer b = new StringBuffer(40);
        appendQuotedLine(b, aString);
        return b.toString();
    }

    /**
     * Builds functionName('argument') and evaluates it as a string; any exception, including the
     * one from a null argument such as a null result of getAWName, yields null.
     */
    protected String evaluateDMLFunctionWithQuotedArgument(String functionName, String argument) {

        String retVal = null;
        StringBuffer quotedArgument = new StringBuffer(80);

        try
        {
            quotedArgument.append(functionName);
            quotedArgument.append('(');
            appendQuotedLine(quotedArgument,argument);
            quotedArgument.append(')');

            retVal = spl.evaluateStringExpression(quotedArgument.toString());
        }
        catch (Exception e)
        {
            retVal =null;
        }
        return retVal;
    }

    /**
     * Arguments are joined verbatim: f with ["'A'","'H'","2"] gives f('A','H',2); a null or empty
     * array gives just f, with no parentheses.
     */
    protected String evaluateDMLFunction(String functionName, String[] arguments) {

        StringBuffer cmd = new StringBuffer(80);
        cmd.append(functionName);
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                cmd.append(i == 0 ? "(" : ",");
                cmd.append(arguments[i]);
            }
            cmd.append(")");
        }

        try {
            return spl.evaluateStringExpression(cmd.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The object is defined first and only then is the program text sent; a null or "" type gives
     * " PROGRAM", and "TEXT" gives "TEXT PROGRAM".
     */
    protected void defineProgram(String name, String type, String[] statements) {
        defineObject(name, (type != null ? type : "") + " PROGRAM");
        defineBlock("PROGRAM", statements);
    }

    protected void defineObject(String name, String type) {
        try {
            // DEFINE runs only when exists() is false, so repeated setup keeps existing objects;
            // an NA result from the check is ignored and nothing is defined.
            if (spl.evaluateBooleanExpression("exists('" + name + "') eq FALSE"))
                spl.executeCommand("DEFINE " + name + " " + type + " AW EXPRESS");
        } catch (NAValueException e) {
            /* ignored */
        }
    }

    /**
     * Builds CALL name('a','b') with each argument quoted, or CALL name when the array is empty;
     * the array must not be null because its length is read.
     */
    protected void executeCommand(String name, String[] arguments) {
        try {
            StringBuffer cmd = new StringBuffer(80);
            cmd.append("CALL ");
            cmd.append(name);
            if (arguments.length > 0) {
                cmd.append("(");
                appendQuotedLine(cmd, arguments[0]);
                for (int i = 1; i < arguments.length; i++) {
                    cmd.append(",");
                    appendQuotedLine(cmd, arguments[i]);
                }
                cmd.append(")");
            }
            spl.executeCommand(cmd.toString());
        } catch (Exception e) {
            /* ignored */
        }
    }

    /**
     * Sends which, then JOINLINES(- and a newline, then each line quoted; unlike executeCommand,
     * exceptions propagate to the caller.
     */
    protected void defineBlock(String which, String[] lines) {
        StringBuffer cmd = new StringBuffer(400);
        cmd.append(which);
        if (lines != null && lines.length > 0) {
            cmd.append(" JOINLINES(-\n");
            for (int i = 0; i < lines.length; i++)
                appendQuotedLine(cmd, lines[i]);
            cmd.append(")");
        }
        spl.executeCommand(cmd.toString());
    }

    // quote single quotes that may be inside of quoted string
    // Appends 'quotedString' to buffer.
    protected void appendQuotedLine(StringBuffer buffer, String quotedString)
    {
        buffer.append("'");
        int start = 0;
        int quote = 0;
        // start holds the index of the last quote handled; beginning at -1 makes the first search
        // and the first substring start at index 0, so "it's" becomes 'it\'s'.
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
