/*
 * Part of the stand-in OLAP server (see OlapEngine): the OLAP DML of a connection's session,
 * which DBMS_AW.EXECUTE / INTERP (see DbmsAwCall) and the OLAP API's executeCommand hand over.
 * It runs a small subset of Oracle's OLAP DML on the AWs that AwStore keeps, and holds the
 * session's state: the attached AWs (in order, the first is the current one), the status of
 * the dimensions (LIMIT), the object being considered, the last error (ERRORTEXT).
 *
 * Commands (separated by new lines or ';', '-' at a line's end continues it, '"' starts a comment):
 *   AW CREATE|DELETE|ATTACH|DETACH name, AW ATTACH name [RO|RW|RWX|MULTI] [FIRST|LAST], AW LIST
 *   UPDATE [aw ...], COMMIT
 *   DEFINE name DIMENSION [type] | [VARIABLE] type [<dims>] | FORMULA [type] [<dims>] [EQ expr]
 *     | PROGRAM [type] | VALUESET dim | RELATION dim [<dims>] | COMPOSITE <dims> | SURROGATE dim [type]
 *     | AGGMAP | MODEL
 *     (a dimension list may hold composites and SPARSE <dims>)
 *   RENAME name newname, DELETE name ..., DESCRIBE|DSC [name ...], LISTNAMES [AW aw] [kind ...]
 *   CONSIDER name, then PROGRAM|AGGMAP|MODEL lines ... END (or PROGRAM|AGGMAP|MODEL 'code'), EQ expr
 *   MAINTAIN dim ADD|MERGE values [FIRST|LAST|BEFORE v|AFTER v], MAINTAIN dim DELETE values|ALL,
 *     MAINTAIN dim RENAME old new
 *   LIMIT dim|valueset TO|ADD|REMOVE|KEEP values|ALL|FIRST n|LAST n|valueset|condition, ALLSTAT
 *   var[(dim value, ...)] = expr      (every cell in status)
 *   SHOW expr, REPORT expr ...
 *   POUTFILEUNIT = expr   the session option naming the file unit that debugging output goes to:
 *     -1 (the default: the current outfile) or an open unit, e.g. TRACEFILEUNIT
 *   EXPORT ALL|name ... TO EIF FILE 'DIR/file' [API|NOAPI] [DATA|NODATA]   the current AW's objects
 *   IMPORT ALL FROM EIF FILE 'DIR/file' [DATA|NODATA] [DFNS|NODFNS] [API|NOAPI]   into the current AW
 *     (DIR a directory object of ALL_DIRECTORIES; the file's format: see EifFile)
 * Expressions: numbers, 'text', NA, YES/NO, + - * /, comparisons (EQ NE LT GT LE GE = <> < > <= >=),
 * AND OR NOT, dimensions, variables, relations and formulas with (dim value, ...) qualifiers,
 * ERRORTEXT, the session's options, TRACEFILEUNIT (the unit of the session's trace file, opened
 * on first use), and the functions OBJ(TYPE|DATA|DIMS|PROGRAM|AGGMAP|MODEL|FORMULA 'name'),
 * AW(NAME|LIST | ATTACHED|CHANGED|EXISTS|RW 'aw'), STATLEN, TOTAL, JOINCHARS, UPCASE,
 * LOWCASE, ABS, NAFILL. Anything else is an ORA- error.
 *
 * Changes are written to the store at once (no private copy until UPDATE); UPDATE marks an AW
 * unchanged and COMMIT commits the database transaction.
 */
package standin.olap;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.olap.AwStore.AwObject;

final class DmlSession
{
    private static final String DIMENSION = "DIMENSION";
    private static final String VARIABLE = "VARIABLE";
    private static final String FORMULA = "FORMULA";
    private static final String PROGRAM = "PROGRAM";
    private static final String VALUESET = "VALUESET";
    private static final String RELATION = "RELATION";
    private static final String COMPOSITE = "COMPOSITE";
    private static final String AGGMAP = "AGGMAP";
    private static final String MODEL = "MODEL";
    private static final String SURROGATE = "SURROGATE";
    private static final List KINDS = Arrays.asList(new String[] {
        DIMENSION, VARIABLE, FORMULA, PROGRAM, VALUESET, RELATION, COMPOSITE, SURROGATE, AGGMAP, MODEL });
    private static final List DATATYPES = Arrays.asList(new String[] {
        "TEXT", "ID", "NTEXT", "NUMBER", "INTEGER", "SHORTINTEGER", "LONGINTEGER", "DECIMAL", "SHORTDECIMAL",
        "BOOLEAN", "DATE" });
    private static final List INTEGER_TYPES = Arrays.asList(new String[] { "INTEGER", "SHORTINTEGER", "LONGINTEGER" });
    private static final List DECIMAL_TYPES = Arrays.asList(new String[] { "NUMBER", "DECIMAL", "SHORTDECIMAL" });
    private static final List MODES = Arrays.asList(new String[] { "RO", "RW", "RWX", "MULTI" });
    /** The session options known here, with their defaults. */
    private static final Map OPTIONS = new HashMap();
    static
    {
        OPTIONS.put("POUTFILEUNIT", Long.valueOf(-1));
    }

    /** The sessions that have an AW attached read/write (RW, RWX): database URL|OWNER.AW to session. */
    private static final Map s_writers = new HashMap();

    private final Connection m_connection;
    private final AwStore m_store;
    private final List m_attached = new ArrayList();
    private final Map m_status = new HashMap();
    private AwObject m_considered;
    private String m_errorText = "";
    private String m_log = "";
    private StringBuffer m_out;
    private Map m_cells;
    private final Set m_formulas = new LinkedHashSet();
    /** The session's options: name to value; those not set yet answer their default. */
    private final Map m_options = new HashMap();
    /** The file unit of the session's trace file, 0 until TRACEFILEUNIT opens it. */
    private int m_traceUnit;

    /** An AW attached in the session. */
    private static final class Attachment
    {
        String m_owner;
        String m_aw;
        String m_mode;
        boolean m_changed;
    }

    DmlSession(Connection connection)
    {
        m_connection = connection;
        m_store = new AwStore(connection);
    }

    /**
     * Runs OLAP DML commands and returns what they printed; the first failing command ends the
     * run with an SQLException "ORA-nnnnn: text" (the commands before it keep their effect).
     */
    synchronized String interp(String text) throws SQLException
    {
        m_out = new StringBuffer();
        m_cells = new HashMap();
        try
        {
            List commands = split((null == text) ? "" : text);
            for (int i = 0; i < commands.size(); i++)
            {
                Object command = commands.get(i);
                m_cells = new HashMap();
                if (command instanceof String[])
                {
                    block(((String[]) command)[0], ((String[]) command)[1]);
                }
                else
                {
                    run((String) command);
                }
            }
            m_log = m_out.toString();
            return m_log;
        }
        catch (SQLException e)
        {
            m_errorText = e.getMessage();
            m_log = m_out.toString();
            throw e;
        }
        finally
        {
            m_out = null;
            m_cells = null;
        }
    }

    /** What the last run printed, up to the error that ended it if one did (DBMS_AW.GETLOG). */
    synchronized String getLog()
    {
        return m_log;
    }

    /** Lets go of the session's read/write attachments (the connection closes). */
    synchronized void close()
    {
        for (int i = 0; i < m_attached.size(); i++)
        {
            release((Attachment) m_attached.get(i));
        }
        m_attached.clear();
    }

    static SQLException error(int code, String text)
    {
        return new SQLException("ORA-" + code + ": " + text, "99999", code);
    }

    // ------------------------------------------------------------------
    // Splitting the text into commands
    // ------------------------------------------------------------------

    /**
     * The commands of a text: Strings, and String[] { kind, text } for a PROGRAM, AGGMAP or
     * MODEL block whose lines run up to a line END.
     */
    private static List split(String text)
    {
        List commands = new ArrayList();
        String[] lines = text.split("\r?\n");
        StringBuffer pending = new StringBuffer();
        for (int i = 0; i < lines.length; i++)
        {
            String line = stripComment(lines[i]).trim();
            if (line.endsWith("-") && !line.endsWith("--"))
            {
                pending.append(line.substring(0, line.length() - 1)).append(' ');
                continue;
            }
            pending.append(line);
            String[] parts = splitOutsideQuotes(pending.toString());
            pending.setLength(0);
            for (int j = 0; j < parts.length; j++)
            {
                String part = parts[j].trim();
                String word = part.toUpperCase(Locale.US);
                if (word.equals(PROGRAM) || word.equals(AGGMAP) || word.equals(MODEL))
                {
                    // the block's lines as they are, up to END
                    StringBuffer body = new StringBuffer();
                    for (i++; i < lines.length && !lines[i].trim().equalsIgnoreCase("END"); i++)
                    {
                        body.append((0 == body.length()) ? "" : "\n").append(lines[i]);
                    }
                    commands.add(new String[] { word, body.toString() });
                    break;
                }
                if (part.length() > 0)
                {
                    commands.add(part);
                }
            }
        }
        return commands;
    }

    private static String stripComment(String line)
    {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if ('\'' == c)
            {
                quoted = !quoted;
            }
            else if ('\\' == c && quoted)
            {
                i++;
            }
            else if ('"' == c && !quoted)
            {
                return line.substring(0, i);
            }
        }
        return line;
    }

    private static String[] splitOutsideQuotes(String line)
    {
        List parts = new ArrayList();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if ('\'' == c)
            {
                quoted = !quoted;
            }
            else if ('\\' == c && quoted)
            {
                i++;
            }
            else if (';' == c && !quoted)
            {
                parts.add(line.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(line.substring(start));
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    // ------------------------------------------------------------------
    // Commands
    // ------------------------------------------------------------------

    private void run(String command) throws SQLException
    {
        Parser p = new Parser(command);
        String word = p.word();
        if ("AW".equals(word))
        {
            aw(p);
        }
        else if ("UPDATE".equals(word))
        {
            update(p);
        }
        else if ("COMMIT".equals(word))
        {
            p.end();
            if (!m_connection.getAutoCommit())
            {
                m_connection.commit();
            }
        }
        else if ("DEFINE".equals(word) || "DFN".equals(word))
        {
            define(p);
        }
        else if ("RENAME".equals(word))
        {
            rename(p);
        }
        else if ("DELETE".equals(word))
        {
            delete(p);
        }
        else if ("DESCRIBE".equals(word) || "DSC".equals(word))
        {
            describe(p);
        }
        else if ("CONSIDER".equals(word) || "CNS".equals(word))
        {
            m_considered = require(p.word());
            p.end();
        }
        else if ((PROGRAM.equals(word) || AGGMAP.equals(word) || MODEL.equals(word)) && p.isString())
        {
            String code = (String) p.next().m_value;
            p.end();
            block(word, code);
        }
        else if ("EQ".equals(word))
        {
            equation(p);
        }
        else if ("LISTNAMES".equals(word))
        {
            listnames(p);
        }
        else if ("MAINTAIN".equals(word) || "MNT".equals(word))
        {
            maintain(p);
        }
        else if ("LIMIT".equals(word) || "LMT".equals(word))
        {
            limit(p);
        }
        else if ("ALLSTAT".equals(word))
        {
            p.end();
            m_status.clear();
        }
        else if ("SHOW".equals(word))
        {
            Node e = expression(p);
            p.end();
            m_out.append(format(e.eval(new HashMap()))).append('\n');
        }
        else if ("REPORT".equals(word) || "RPR".equals(word))
        {
            report(p);
        }
        else if ("EXPORT".equals(word) || "IMPORT".equals(word))
        {
            eif("EXPORT".equals(word), p);
        }
        else if (OPTIONS.containsKey(word) && p.isSymbol("="))
        {
            option(word, p);
        }
        else if (null != word && (p.isSymbol("(") || p.isSymbol("=")))
        {
            assign(word, p);
        }
        else
        {
            throw error(34805, "(SYNTAX) " + ((null == word) ? command.trim() : word)
                        + " is not a valid OLAP DML command.");
        }
    }

    /** option = expr: POUTFILEUNIT takes -1 (the current outfile) or a file unit open in the session. */
    private void option(String name, Parser p) throws SQLException
    {
        p.symbol("=");
        Node e = expression(p);
        p.end();
        Object v = e.eval(new HashMap());
        if (!(v instanceof Long))
        {
            throw error(34340, "The " + name + " option takes an INTEGER value, not " + format(v) + ".");
        }
        long unit = ((Long) v).longValue();
        if (-1 != unit && (0 == m_traceUnit || m_traceUnit != unit))
        {
            throw error(34810, "File unit " + unit + " is not open.");
        }
        // Nothing here writes to the stored unit. The value is only read back under the option's
        // name. In OLAP DML, POUTFILEUNIT sends debugging output, such as program traces, to that
        // unit.
        m_options.put(name, v);
    }

    /** The file unit of the session's trace file: the first unit the session opens. */
    private long traceFileUnit()
    {
        // OLAP DML's TRACEFILEUNIT names the session's real trace file. Here the unit is always
        // the number 1, and no file is opened or written. So POUTFILEUNIT = TRACEFILEUNIT passes
        // the check in option, but nothing ever reaches that unit.
        if (0 == m_traceUnit)
        {
            m_traceUnit = 1;
        }
        return m_traceUnit;
    }

    // EIF ----------------------------------------------------------------

    /** EXPORT ... TO EIF FILE / IMPORT ... FROM EIF FILE on the current (first attached) AW. */
    private void eif(boolean export, Parser p) throws SQLException
    {
        List names = new ArrayList();
        while (!p.atEnd() && !p.isWord(export ? "TO" : "FROM"))
        {
            String name = p.word();
            if (null == name)
            {
                throw error(34805, "(SYNTAX) " + p.peek().m_text + " is not expected here.");
            }
            names.add(name);
            p.acceptSymbol(",");
        }
        if (names.isEmpty() || !(p.isWord(export ? "TO" : "FROM") && null != p.word() && "EIF".equals(p.word())
                                 && "FILE".equals(p.word()) && p.isString()))
        {
            throw error(34805, "(SYNTAX) " + (export ? "EXPORT" : "IMPORT") + " expects "
                        + (export ? "TO" : "FROM") + " EIF FILE 'directory/file'.");
        }
        String file = (String) p.next().m_value;
        boolean api = false;
        boolean data = true;
        boolean dfns = true;
        while (!p.atEnd())
        {
            String option = p.word();
            if ("API".equals(option) || "NOAPI".equals(option))
            {
                api = "API".equals(option);
            }
            else if ("DATA".equals(option) || "NODATA".equals(option))
            {
                data = "DATA".equals(option);
            }
            else if (!export && ("DFNS".equals(option) || "NODFNS".equals(option)))
            {
                dfns = "DFNS".equals(option);
            }
            else
            {
                throw error(34805, "(SYNTAX) " + ((null == option) ? p.peek().m_text : option)
                            + " is not expected here.");
            }
        }
        if (m_attached.isEmpty())
        {
            throw error(33288, "No analytic workspace is attached.");
        }
        Attachment a = (Attachment) m_attached.get(0);
        java.io.File path = EifFile.resolve(m_connection, file);
        if (export)
        {
            List objects = new ArrayList();
            if (1 == names.size() && "ALL".equals(names.get(0)))
            {
                objects = m_store.objects(a.m_owner, a.m_aw, null);
            }
            for (int i = 0; objects.isEmpty() && i < names.size(); i++)
            {
                AwObject o = require((String) names.get(i));
                if (!o.m_owner.equals(a.m_owner) || !o.m_aw.equals(a.m_aw))
                {
                    throw error(34492, "Analytic workspace object " + a.m_aw + "!" + o.m_name + " does not exist.");
                }
                objects.add(o);
            }
            EifFile.write(m_connection, m_store, a.m_owner, a.m_aw, objects, data, api, path);
            return;
        }
        if (1 != names.size() || !"ALL".equals(names.get(0)))
        {
            throw error(34805, "(SYNTAX) IMPORT imports ALL of an EIF file.");
        }
        if ("RO".equals(a.m_mode))
        {
            throw readOnly(a);
        }
        EifFile.read(m_connection, m_store, a.m_owner, a.m_aw, dfns, data, path);
        a.m_changed = true;
    }

    // AW -----------------------------------------------------------------

    private void aw(Parser p) throws SQLException
    {
        String verb = p.word();
        if ("LIST".equals(verb))
        {
            p.end();
            for (int i = 0; i < m_attached.size(); i++)
            {
                Attachment a = (Attachment) m_attached.get(i);
                m_out.append(pad(a.m_aw, 20)).append(' ')
                     .append(pad("RO".equals(a.m_mode) ? "R/O" : "RW".equals(a.m_mode) ? "R/W" : a.m_mode, 6))
                     .append(pad(a.m_changed ? "CHANGED" : "UNCHANGED", 10)).append(a.m_owner).append('.')
                     .append(a.m_aw).append('\n');
            }
            return;
        }
        String[] name = awName(p.word());
        if ("CREATE".equals(verb))
        {
            p.end();
            if (m_store.awExists(name[0], name[1]))
            {
                throw error(33270, "Analytic workspace " + name[0] + "." + name[1] + " already exists.");
            }
            m_store.createAw(name[0], name[1]);
            attach(name, "RW", true).m_changed = true;
        }
        else if ("ATTACH".equals(verb))
        {
            String mode = "RO";
            boolean first = true;
            while (!p.atEnd())
            {
                String option = p.word();
                if (MODES.contains(option))
                {
                    mode = option;
                }
                else if ("FIRST".equals(option) || "LAST".equals(option))
                {
                    first = "FIRST".equals(option);
                }
                else
                {
                    throw error(34805, "(SYNTAX) AW ATTACH does not know the option " + option + ".");
                }
            }
            if (!m_store.awExists(name[0], name[1]))
            {
                throw missingAw(name);
            }
            attach(name, mode, first);
        }
        else if ("DETACH".equals(verb))
        {
            p.end();
            Attachment a = attachment(name);
            if (null == a)
            {
                throw error(33288, "Analytic workspace " + name[0] + "." + name[1] + " is not attached.");
            }
            detach(a);
        }
        else if ("DELETE".equals(verb))
        {
            p.end();
            if (!m_store.awExists(name[0], name[1]))
            {
                throw missingAw(name);
            }
            checkNoOtherWriter(name);
            Attachment a = attachment(name);
            if (null != a)
            {
                detach(a);
            }
            m_store.deleteAw(name[0], name[1]);
        }
        else
        {
            throw error(34805, "(SYNTAX) AW " + verb + " is not a valid OLAP DML command.");
        }
    }

    /** OWNER and AW of an AW's name, [OWNER.]AW. */
    private String[] awName(String name) throws SQLException
    {
        if (null == name || !name.matches("([A-Z][A-Z0-9_$#]*\\.)?[A-Z][A-Z0-9_$#]*"))
        {
            throw error(34805, "(SYNTAX) " + ((null == name) ? "Nothing" : name) + " is not an analytic workspace name.");
        }
        int dot = name.indexOf('.');
        return (dot < 0) ? new String[] { m_connection.getMetaData().getUserName().toUpperCase(Locale.US), name }
                         : new String[] { name.substring(0, dot), name.substring(dot + 1) };
    }

    private static SQLException missingAw(String[] name)
    {
        return error(33262, "Analytic workspace " + name[0] + "." + name[1] + " does not exist.");
    }

    private Attachment attachment(String[] name)
    {
        for (int i = 0; i < m_attached.size(); i++)
        {
            Attachment a = (Attachment) m_attached.get(i);
            if (a.m_owner.equals(name[0]) && a.m_aw.equals(name[1]))
            {
                return a;
            }
        }
        return null;
    }

    /** The attached AW that an object name's AW part names (AW or OWNER.AW). */
    private Attachment attachment(String awPart, boolean unqualifiedAnyOwner) throws SQLException
    {
        if (unqualifiedAnyOwner && null != awPart && awPart.indexOf('.') < 0)
        {
            for (int i = 0; i < m_attached.size(); i++)
            {
                Attachment a = (Attachment) m_attached.get(i);
                if (a.m_aw.equals(awPart))
                {
                    return a;
                }
            }
        }
        String[] name = awName(awPart);
        Attachment a = attachment(name);
        if (null == a)
        {
            throw error(33288, "Analytic workspace " + name[0] + "." + name[1] + " is not attached.");
        }
        return a;
    }

    private Attachment attach(String[] name, String mode, boolean first) throws SQLException
    {
        Attachment a = attachment(name);
        // OLAP DML's RWX attachment is exclusive, so no other session can attach the AW at all.
        // Here RWX is checked like RW: only another read/write holder is refused, and other
        // sessions may still attach RO or MULTI. MULTI is not recorded as a writer.
        if (!"RO".equals(mode) && !"MULTI".equals(mode))
        {
            checkNoOtherWriter(name);
        }
        if (null == a)
        {
            a = new Attachment();
            a.m_owner = name[0];
            a.m_aw = name[1];
        }
        else
        {
            release(a);
            m_attached.remove(a);
        }
        a.m_mode = mode;
        m_attached.add(first ? 0 : m_attached.size(), a);
        if (!"RO".equals(mode) && !"MULTI".equals(mode))
        {
            synchronized (s_writers)
            {
                s_writers.put(writerKey(name), this);
            }
        }
        return a;
    }

    private void detach(Attachment a) throws SQLException
    {
        release(a);
        m_attached.remove(a);
        String prefix = a.m_owner + "." + a.m_aw + "!";
        for (Iterator it = m_status.keySet().iterator(); it.hasNext(); )
        {
            if (((String) it.next()).startsWith(prefix))
            {
                it.remove();
            }
        }
        if (null != m_considered && m_considered.m_owner.equals(a.m_owner) && m_considered.m_aw.equals(a.m_aw))
        {
            m_considered = null;
        }
    }

    private void release(Attachment a)
    {
        synchronized (s_writers)
        {
            try
            {
                String key = writerKey(new String[] { a.m_owner, a.m_aw });
                if (this == s_writers.get(key))
                {
                    s_writers.remove(key);
                }
            }
            catch (SQLException e)
            {
                // the connection is gone: its entries are dropped when another session asks
            }
        }
    }

    private void checkNoOtherWriter(String[] name) throws SQLException
    {
        synchronized (s_writers)
        {
            DmlSession other = (DmlSession) s_writers.get(writerKey(name));
            if (null != other && this != other && !other.m_connection.isClosed())
            {
                throw error(33290, "Analytic workspace " + name[0] + "." + name[1]
                            + " is attached read/write by another session.");
            }
        }
    }

    private String writerKey(String[] name) throws SQLException
    {
        return m_connection.getMetaData().getURL() + "|" + name[0] + "." + name[1];
    }

    private void update(Parser p) throws SQLException
    {
        if (p.atEnd())
        {
            for (int i = 0; i < m_attached.size(); i++)
            {
                Attachment a = (Attachment) m_attached.get(i);
                if (!"RO".equals(a.m_mode))
                {
                    a.m_changed = false;
                }
            }
            return;
        }
        while (!p.atEnd())
        {
            Attachment a = attachment(p.word(), true);
            if ("RO".equals(a.m_mode))
            {
                throw readOnly(a);
            }
            a.m_changed = false;
        }
    }

    private static SQLException readOnly(Attachment a)
    {
        return error(33292, "Analytic workspace " + a.m_owner + "." + a.m_aw + " is attached read-only.");
    }

    /** The attachment of the AW that holds an object, checked to be writable and marked changed. */
    private void changing(AwObject o) throws SQLException
    {
        writable(o).m_changed = true;
    }

    private Attachment writable(AwObject o) throws SQLException
    {
        Attachment a = attachment(new String[] { o.m_owner, o.m_aw });
        // Only RO is refused here, so an AW attached MULTI can be changed straight away. In OLAP
        // DML's multiwriter mode, an object stays read-only until the session acquires it.
        if ("RO".equals(a.m_mode))
        {
            throw readOnly(a);
        }
        return a;
    }

    // Objects --------------------------------------------------------------

    /** The object a name (object or aw!object) names in the attached AWs, or null. */
    private AwObject find(String name) throws SQLException
    {
        int bang = name.indexOf('!');
        if (bang >= 0)
        {
            Attachment a = attachment(name.substring(0, bang), true);
            return m_store.object(a.m_owner, a.m_aw, name.substring(bang + 1));
        }
        for (int i = 0; i < m_attached.size(); i++)
        {
            Attachment a = (Attachment) m_attached.get(i);
            AwObject o = m_store.object(a.m_owner, a.m_aw, name);
            if (null != o)
            {
                return o;
            }
        }
        return null;
    }

    private AwObject require(String name) throws SQLException
    {
        AwObject o = (null == name) ? null : find(name);
        if (null == o)
        {
            throw error(34492, "Analytic workspace object " + name + " does not exist.");
        }
        return o;
    }

    private AwObject require(String name, String type) throws SQLException
    {
        AwObject o = require(name);
        if (!o.is(type) && !(DIMENSION.equals(type) && o.is(VALUESET)))
        {
            throw error(34340, o.m_name + " is not a " + type + ".");
        }
        return o;
    }

    private void define(Parser p) throws SQLException
    {
        String name = p.isWordToken() ? p.word() : p.next().m_text;
        AwObject o = new AwObject();
        Attachment a;
        int bang = (null == name) ? -1 : name.indexOf('!');
        if (bang >= 0)
        {
            a = attachment(name.substring(0, bang), true);
            name = name.substring(bang + 1);
        }
        else if (m_attached.isEmpty())
        {
            throw error(33288, "No analytic workspace is attached.");
        }
        else
        {
            a = (Attachment) m_attached.get(0);
        }
        if (null == name || !name.matches("[A-Z_][A-Z0-9_$#]{0,63}"))
        {
            throw error(34805, "(SYNTAX) " + name + " is not a valid object name.");
        }
        o.m_owner = a.m_owner;
        o.m_aw = a.m_aw;
        o.m_name = name;
        writable(o);
        String kind = p.word();
        if (DATATYPES.contains(kind))
        {
            p.back();
            kind = VARIABLE;
        }
        if (!KINDS.contains(kind))
        {
            throw error(34805, "(SYNTAX) DEFINE does not know the object type " + kind + ".");
        }
        o.m_type = kind;
        if (DIMENSION.equals(kind))
        {
            o.m_datatype = p.atEnd() ? "TEXT" : datatype(p);
            if (!Arrays.asList(new String[] { "TEXT", "ID", "NTEXT", "NUMBER", "INTEGER" }).contains(o.m_datatype))
            {
                throw error(34805, "(SYNTAX) A dimension cannot have the data type " + o.m_datatype + ".");
            }
        }
        else if (VARIABLE.equals(kind))
        {
            o.m_datatype = datatype(p);
            o.m_dimensions = dimensionList(p, o, false);
        }
        else if (FORMULA.equals(kind))
        {
            if (!p.atEnd() && !p.isSymbol("<") && !p.isWord("EQ"))
            {
                o.m_datatype = datatype(p);
            }
            o.m_dimensions = dimensionList(p, o, false);
            if (p.isWord("EQ"))
            {
                p.word();
                o.m_text = p.rest();
                checkFormula(o);
            }
        }
        else if (PROGRAM.equals(kind))
        {
            o.m_datatype = p.atEnd() ? null : datatype(p);
        }
        else if (VALUESET.equals(kind) || RELATION.equals(kind))
        {
            o.m_base = sameAw(o, p.word(), DIMENSION).m_name;
            o.m_dimensions = dimensionList(p, o, false);
        }
        else if (COMPOSITE.equals(kind))
        {
            o.m_dimensions = dimensionList(p, o, true);
        }
        else if (SURROGATE.equals(kind))
        {
            o.m_base = sameAw(o, p.word(), DIMENSION).m_name;
            o.m_datatype = p.atEnd() ? "TEXT" : datatype(p);
        }
        p.end();
        if (null != m_store.object(o.m_owner, o.m_aw, o.m_name))
        {
            throw error(34182, "An object named " + o.m_name + " already exists in analytic workspace "
                        + o.m_owner + "." + o.m_aw + ".");
        }
        changing(o);
        m_store.insertObject(o);
        m_considered = o;
    }

    private static String datatype(Parser p) throws SQLException
    {
        String type = p.word();
        if (!DATATYPES.contains(type))
        {
            throw error(34805, "(SYNTAX) " + type + " is not a data type.");
        }
        if ("NUMBER".equals(type) && p.isSymbol("("))
        {
            p.skipParenthesized();
        }
        return type;
    }

    /** The object of that name in the AW of another, which must be of the type. */
    private AwObject sameAw(AwObject of, String name, String type) throws SQLException
    {
        AwObject o = (null == name) ? null : m_store.object(of.m_owner, of.m_aw, name);
        if (null == o)
        {
            throw error(34492, "Analytic workspace object " + name + " does not exist.");
        }
        if (!o.is(type) && !(DIMENSION.equals(type) && o.is(COMPOSITE)))
        {
            throw error(34340, o.m_name + " is not a " + type + ".");
        }
        return o;
    }

    /** A dimension list &lt;d1 d2 SPARSE &lt;d3 d4&gt;&gt;, written back with single blanks. */
    private String dimensionList(Parser p, AwObject of, boolean required) throws SQLException
    {
        if (!p.isSymbol("<"))
        {
            if (required)
            {
                throw error(34805, "(SYNTAX) A dimension list <...> is expected.");
            }
            return null;
        }
        p.symbol("<");
        StringBuffer dims = new StringBuffer();
        while (!p.isSymbol(">"))
        {
            String name = p.word();
            if ("SPARSE".equals(name))
            {
                dims.append((0 == dims.length()) ? "" : " ").append("SPARSE <")
                    .append(dimensionList(p, of, true)).append('>');
                continue;
            }
            dims.append((0 == dims.length()) ? "" : " ").append(sameAw(of, name, DIMENSION).m_name);
        }
        p.symbol(">");
        if (0 == dims.length())
        {
            throw error(34805, "(SYNTAX) A dimension list names no dimension.");
        }
        return dims.toString();
    }

    /** The base dimensions of an object with a dimension list, composites spread out. */
    private List baseDimensions(AwObject o) throws SQLException
    {
        List dims = new ArrayList();
        if (null == o.m_dimensions)
        {
            return dims;
        }
        String[] names = o.m_dimensions.replaceAll("[<>]", " ").trim().split("\\s+");
        for (int i = 0; i < names.length; i++)
        {
            if ("SPARSE".equals(names[i]))
            {
                continue;
            }
            AwObject d = sameAw(o, names[i], DIMENSION);
            List inner = d.is(COMPOSITE) ? baseDimensions(d) : Arrays.asList(new Object[] { d });
            for (int j = 0; j < inner.size(); j++)
            {
                if (!containsObject(dims, (AwObject) inner.get(j)))
                {
                    dims.add(inner.get(j));
                }
            }
        }
        return dims;
    }

    private static boolean containsObject(List objects, AwObject o)
    {
        for (int i = 0; i < objects.size(); i++)
        {
            if (key((AwObject) objects.get(i)).equals(key(o)))
            {
                return true;
            }
        }
        return false;
    }

    private static String key(AwObject o)
    {
        return o.m_owner + "." + o.m_aw + "!" + o.m_name;
    }

    private void checkFormula(AwObject formula) throws SQLException
    {
        Parser p = new Parser(formula.m_text);
        expression(p);
        p.end();
    }

    private void rename(Parser p) throws SQLException
    {
        AwObject o = require(p.word());
        String newName = p.word();
        p.end();
        if (null == newName || !newName.matches("[A-Z_][A-Z0-9_$#]{0,63}"))
        {
            throw error(34805, "(SYNTAX) " + newName + " is not a valid object name.");
        }
        if (null != m_store.object(o.m_owner, o.m_aw, newName))
        {
            throw error(34182, "An object named " + newName + " already exists in analytic workspace "
                        + o.m_owner + "." + o.m_aw + ".");
        }
        changing(o);
        String oldKey = key(o);
        String oldName = o.m_name;
        m_store.renameObject(o, newName);
        if (m_status.containsKey(oldKey))
        {
            m_status.put(key(o), m_status.remove(oldKey));
        }
        // the objects dimensioned by it or based on it name it anew
        List others = m_store.objects(o.m_owner, o.m_aw, null);
        for (int i = 0; i < others.size(); i++)
        {
            AwObject other = (AwObject) others.get(i);
            String dims = (null == other.m_dimensions) ? null
                : (" " + other.m_dimensions.replace("<", "< ").replace(">", " >") + " ")
                    .replace(" " + oldName + " ", " " + newName + " ").trim().replace("< ", "<").replace(" >", ">");
            String base = oldName.equals(other.m_base) ? newName : other.m_base;
            if ((null != dims && !dims.equals(other.m_dimensions)) || !String.valueOf(base).equals(String.valueOf(other.m_base)))
            {
                other.m_dimensions = dims;
                other.m_base = base;
                m_store.updateObject(other);
            }
        }
    }

    private void delete(Parser p) throws SQLException
    {
        List objects = new ArrayList();
        while (!p.atEnd())
        {
            objects.add(require(p.word()));
        }
        if (objects.isEmpty())
        {
            throw error(34805, "(SYNTAX) DELETE names no object.");
        }
        for (int i = 0; i < objects.size(); i++)
        {
            AwObject o = (AwObject) objects.get(i);
            List others = m_store.objects(o.m_owner, o.m_aw, null);
            for (int j = 0; j < others.size(); j++)
            {
                AwObject other = (AwObject) others.get(j);
                if (!containsObject(objects, other) && (o.m_name.equals(other.m_base)
                    || (null != other.m_dimensions && Arrays.asList(other.m_dimensions.replaceAll("[<>]", " ").trim()
                        .split("\\s+")).contains(o.m_name))))
                {
                    throw error(34141, o.m_name + " cannot be deleted because " + other.m_name + " depends on it.");
                }
            }
        }
        for (int i = 0; i < objects.size(); i++)
        {
            AwObject o = (AwObject) objects.get(i);
            changing(o);
            m_store.deleteObject(o);
            m_status.remove(key(o));
            if (null != m_considered && key(m_considered).equals(key(o)))
            {
                m_considered = null;
            }
        }
    }

    private void describe(Parser p) throws SQLException
    {
        List objects = new ArrayList();
        while (!p.atEnd())
        {
            objects.add(require(p.word()));
        }
        if (objects.isEmpty() && !m_attached.isEmpty())
        {
            Attachment a = (Attachment) m_attached.get(0);
            objects = m_store.objects(a.m_owner, a.m_aw, null);
        }
        for (int i = 0; i < objects.size(); i++)
        {
            AwObject o = (AwObject) objects.get(i);
            m_out.append((0 == i) ? "" : "\n").append("DEFINE ").append(o.m_name).append(' ').append(o.m_type)
                 .append((null == o.m_base) ? "" : " " + o.m_base)
                 .append((null == o.m_datatype) ? "" : " " + o.m_datatype)
                 .append((null == o.m_dimensions) ? "" : " <" + o.m_dimensions + ">").append('\n');
            if (o.is(FORMULA) && null != o.m_text)
            {
                m_out.append("EQ ").append(o.m_text).append('\n');
            }
            else if (o.is(PROGRAM) || o.is(AGGMAP) || o.is(MODEL))
            {
                m_out.append(o.m_type).append('\n');
                if (null != o.m_text && o.m_text.length() > 0)
                {
                    m_out.append(o.m_text).append('\n');
                }
                m_out.append("END\n");
            }
        }
    }

    /** PROGRAM / AGGMAP / MODEL lines ... END: the code of the object being considered. */
    private void block(String kind, String text) throws SQLException
    {
        AwObject o = considered(kind);
        o.m_text = text.replaceAll("\\s+$", "");
        changing(o);
        m_store.updateObject(o);
    }

    private void equation(Parser p) throws SQLException
    {
        AwObject o = considered(FORMULA);
        String text = p.rest();
        String old = o.m_text;
        o.m_text = text;
        try
        {
            checkFormula(o);
        }
        catch (SQLException e)
        {
            o.m_text = old;
            throw e;
        }
        changing(o);
        m_store.updateObject(o);
    }

    private AwObject considered(String kind) throws SQLException
    {
        if (null == m_considered)
        {
            throw error(34720, "No object is being considered: use DEFINE or CONSIDER first.");
        }
        if (!m_considered.is(kind))
        {
            throw error(34340, m_considered.m_name + " is not a " + kind + ".");
        }
        return m_considered;
    }

    private void listnames(Parser p) throws SQLException
    {
        Attachment a = null;
        if (p.isWord("AW"))
        {
            p.word();
            a = attachment(p.word(), true);
        }
        else if (!m_attached.isEmpty())
        {
            a = (Attachment) m_attached.get(0);
        }
        List kinds = new ArrayList();
        while (!p.atEnd())
        {
            String kind = p.word();
            kind = (!KINDS.contains(kind) && kind.endsWith("S")) ? kind.substring(0, kind.length() - 1) : kind;
            if (!KINDS.contains(kind))
            {
                throw error(34805, "(SYNTAX) LISTNAMES does not know the object type " + kind + ".");
            }
            kinds.add(kind);
        }
        if (null == a)
        {
            throw error(33288, "No analytic workspace is attached.");
        }
        boolean all = kinds.isEmpty();
        List order = all ? KINDS : kinds;
        boolean first = true;
        for (int k = 0; k < order.size(); k++)
        {
            List objects = m_store.objects(a.m_owner, a.m_aw, (String) order.get(k));
            if (all && objects.isEmpty())
            {
                continue;
            }
            String title = objects.size() + " " + order.get(k) + ((1 == objects.size()) ? "" : "s");
            m_out.append(first ? "" : "\n").append(title).append('\n').append(repeat('-', Math.max(title.length(), 20)))
                 .append('\n');
            for (int i = 0; i < objects.size(); i++)
            {
                m_out.append(((AwObject) objects.get(i)).m_name).append('\n');
            }
            first = false;
        }
    }

    // Dimension values ------------------------------------------------------

    private void maintain(Parser p) throws SQLException
    {
        AwObject dim = require(p.word());
        if (!dim.is(DIMENSION))
        {
            throw error(34340, dim.m_name + " is not a " + DIMENSION + ".");
        }
        String verb = p.word();
        List members = m_store.members(dim);
        if ("ADD".equals(verb) || "MERGE".equals(verb))
        {
            List values = values(p, dim);
            int at = members.size();
            if (p.isWord("FIRST") || p.isWord("LAST"))
            {
                at = "FIRST".equals(p.word()) ? 0 : members.size();
            }
            else if (p.isWord("BEFORE") || p.isWord("AFTER"))
            {
                boolean after = "AFTER".equals(p.word());
                at = position(members, value(expression(p), dim), dim) + (after ? 1 : 0);
            }
            p.end();
            for (int i = 0; i < values.size(); i++)
            {
                Object v = values.get(i);
                if (members.contains(v))
                {
                    if ("ADD".equals(verb))
                    {
                        throw error(34034, "'" + v + "' is already a value of " + dim.m_name + ".");
                    }
                    continue;
                }
                members.add(at++, v);
            }
        }
        else if ("DELETE".equals(verb))
        {
            List gone;
            if (p.isWord("ALL"))
            {
                p.word();
                gone = new ArrayList(members);
            }
            else
            {
                gone = values(p, dim);
                for (int i = 0; i < gone.size(); i++)
                {
                    position(members, (String) gone.get(i), dim);
                }
            }
            p.end();
            members.removeAll(gone);
            dropCells(dim, gone);
        }
        else if ("RENAME".equals(verb))
        {
            String from = value(expression(p), dim);
            String to = value(expression(p), dim);
            p.end();
            int at = position(members, from, dim);
            if (members.contains(to))
            {
                throw error(34034, "'" + to + "' is already a value of " + dim.m_name + ".");
            }
            members.set(at, to);
            renameInCells(dim, from, to);
        }
        else
        {
            throw error(34805, "(SYNTAX) MAINTAIN " + verb + " is not a valid OLAP DML command.");
        }
        changing(dim);
        m_store.setMembers(dim, members);
    }

    private static int position(List members, String value, AwObject dim) throws SQLException
    {
        int at = members.indexOf(value);
        if (at < 0)
        {
            throw error(34034, "'" + value + "' is not a value of " + dim.m_name + ".");
        }
        return at;
    }

    /** The values that a list of expressions gives, as a dimension's members. */
    private List values(Parser p, AwObject dim) throws SQLException
    {
        List values = new ArrayList();
        while (!p.atEnd() && !p.isWord("FIRST") && !p.isWord("LAST") && !p.isWord("BEFORE") && !p.isWord("AFTER"))
        {
            values.add(value(expression(p), dim));
            p.acceptSymbol(",");
        }
        if (values.isEmpty())
        {
            throw error(34805, "(SYNTAX) A list of values of " + dim.m_name + " is expected.");
        }
        return values;
    }

    /** A dimension's member that a scalar expression gives. */
    private String value(Node e, AwObject dim) throws SQLException
    {
        Object v = e.eval(new HashMap());
        if (null == v)
        {
            throw error(34034, "NA is not a value of " + dim.m_name + ".");
        }
        return ("NUMBER".equals(dim.m_datatype) || "INTEGER".equals(dim.m_datatype)) ? plain(number(v)) : text(v);
    }

    /** The variables and relations dimensioned by a dimension, and its valuesets. */
    private List dependents(AwObject dim, boolean valuesets) throws SQLException
    {
        List result = new ArrayList();
        List others = m_store.objects(dim.m_owner, dim.m_aw, null);
        for (int i = 0; i < others.size(); i++)
        {
            AwObject o = (AwObject) others.get(i);
            if ((o.is(VARIABLE) || o.is(RELATION)) && !valuesets && containsObject(baseDimensions(o), dim))
            {
                result.add(o);
            }
            else if ((o.is(VALUESET) && valuesets || o.is(RELATION) && !valuesets) && dim.m_name.equals(o.m_base))
            {
                result.add(o);
            }
        }
        return result;
    }

    /** Drops the cells on deleted values, relation values pointing at them, valueset entries. */
    private void dropCells(AwObject dim, List gone) throws SQLException
    {
        if (m_status.containsKey(key(dim)))
        {
            ((List) m_status.get(key(dim))).removeAll(gone);
        }
        List vars = dependents(dim, false);
        for (int i = 0; i < vars.size(); i++)
        {
            AwObject v = (AwObject) vars.get(i);
            int index = indexOf(baseDimensions(v), dim);
            Map cells = m_store.cells(v);
            Map changes = new HashMap();
            for (Iterator it = cells.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                boolean onGone = index >= 0 && gone.contains(((String) e.getKey()).split("\t", -1)[index]);
                boolean toGone = v.is(RELATION) && dim.m_name.equals(v.m_base) && gone.contains(e.getValue());
                if (onGone || toGone)
                {
                    changes.put(e.getKey(), null);
                }
            }
            m_store.writeCells(v, changes);
        }
        List sets = dependents(dim, true);
        for (int i = 0; i < sets.size(); i++)
        {
            AwObject vs = (AwObject) sets.get(i);
            List held = m_store.members(vs);
            if (held.removeAll(gone))
            {
                m_store.setMembers(vs, held);
            }
        }
    }

    private void renameInCells(AwObject dim, String from, String to) throws SQLException
    {
        List vars = dependents(dim, false);
        for (int i = 0; i < vars.size(); i++)
        {
            AwObject v = (AwObject) vars.get(i);
            int index = indexOf(baseDimensions(v), dim);
            Map changes = new LinkedHashMap();
            for (Iterator it = m_store.cells(v).entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                String[] members = ((String) e.getKey()).split("\t", -1);
                String value = (String) e.getValue();
                boolean moved = index >= 0 && from.equals(members[index]);
                if (moved)
                {
                    changes.put(e.getKey(), null);
                    members[index] = to;
                }
                if (v.is(RELATION) && dim.m_name.equals(v.m_base) && from.equals(value))
                {
                    value = to;
                    moved = true;
                }
                if (moved)
                {
                    changes.put(join(members), value);
                }
            }
            m_store.writeCells(v, changes);
        }
        List sets = dependents(dim, true);
        for (int i = 0; i < sets.size(); i++)
        {
            AwObject vs = (AwObject) sets.get(i);
            List held = m_store.members(vs);
            if (held.contains(from))
            {
                held.set(held.indexOf(from), to);
                m_store.setMembers(vs, held);
            }
        }
        List status = (List) m_status.get(key(dim));
        if (null != status && status.contains(from))
        {
            status.set(status.indexOf(from), to);
        }
    }

    private static int indexOf(List dims, AwObject dim)
    {
        for (int i = 0; i < dims.size(); i++)
        {
            if (key((AwObject) dims.get(i)).equals(key(dim)))
            {
                return i;
            }
        }
        return -1;
    }

    private static String join(String[] members)
    {
        if (0 == members.length)
        {
            return AwStore.SCALAR_KEY;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < members.length; i++)
        {
            sb.append((0 == i) ? "" : "\t").append(members[i]);
        }
        return sb.toString();
    }

    // Status ----------------------------------------------------------------

    /** The values of a dimension in status (all unless LIMIT narrowed them), in its order. */
    private List status(AwObject dim) throws SQLException
    {
        List all = m_store.members(dim);
        List limited = (List) m_status.get(key(dim));
        if (null == limited)
        {
            return all;
        }
        List in = new ArrayList();
        for (int i = 0; i < all.size(); i++)
        {
            if (limited.contains(all.get(i)))
            {
                in.add(all.get(i));
            }
        }
        return in;
    }

    private void limit(Parser p) throws SQLException
    {
        AwObject target = require(p.word());
        if (!target.is(DIMENSION) && !target.is(VALUESET))
        {
            throw error(34340, target.m_name + " is not a " + DIMENSION + " or a " + VALUESET + ".");
        }
        AwObject dim = target.is(VALUESET) ? sameAw(target, target.m_base, DIMENSION) : target;
        String verb = p.word();
        if (!Arrays.asList(new String[] { "TO", "ADD", "REMOVE", "KEEP" }).contains(verb))
        {
            throw error(34805, "(SYNTAX) LIMIT " + verb + " is not a valid OLAP DML command.");
        }
        List all = m_store.members(dim);
        List values;
        if (p.isWord("ALL"))
        {
            p.word();
            values = all;
        }
        else if (p.isWord("FIRST") || p.isWord("LAST"))
        {
            boolean first = "FIRST".equals(p.word());
            int n = (int) number(expression(p).eval(new HashMap())).doubleValue();
            List in = status(dim);
            n = Math.max(0, Math.min(n, in.size()));
            values = first ? in.subList(0, n) : in.subList(in.size() - n, in.size());
        }
        else
        {
            values = new ArrayList();
            while (!p.atEnd())
            {
                AwObject set = p.isWordToken() ? find(p.peekWord()) : null;
                if (null != set && set.is(VALUESET) && dim.m_name.equals(set.m_base))
                {
                    p.word();
                    values.addAll(m_store.members(set));
                }
                else
                {
                    Node e = expression(p);
                    List varying = new ArrayList();
                    e.dims(varying);
                    if (containsObject(varying, dim))
                    {
                        // a condition on the dimension's values: those for which it is YES
                        for (int i = 0; i < all.size(); i++)
                        {
                            Map ctx = new HashMap();
                            ctx.put(key(dim), all.get(i));
                            if (Boolean.TRUE.equals(e.eval(ctx)))
                            {
                                values.add(all.get(i));
                            }
                        }
                    }
                    else
                    {
                        String v = value(e, dim);
                        position(all, v, dim);
                        values.add(v);
                    }
                }
                p.acceptSymbol(",");
            }
        }
        p.end();
        List current = target.is(VALUESET) ? m_store.members(target) : status(dim);
        List result = new ArrayList();
        for (int i = 0; i < all.size(); i++)
        {
            Object m = all.get(i);
            boolean in = "TO".equals(verb) ? values.contains(m)
                : "ADD".equals(verb) ? current.contains(m) || values.contains(m)
                : "REMOVE".equals(verb) ? current.contains(m) && !values.contains(m)
                : current.contains(m) && values.contains(m);
            if (in)
            {
                result.add(m);
            }
        }
        if (target.is(VALUESET))
        {
            changing(target);
            m_store.setMembers(target, result);
        }
        else
        {
            m_status.put(key(dim), result);
        }
    }

    /** Every combination of the values in status of the dimensions, as dimension key to value. */
    private List combinations(List dims, Map base) throws SQLException
    {
        List result = new ArrayList();
        result.add(new HashMap(base));
        for (int d = 0; d < dims.size(); d++)
        {
            AwObject dim = (AwObject) dims.get(d);
            if (base.containsKey(key(dim)))
            {
                continue;
            }
            List values = status(dim);
            List next = new ArrayList();
            for (int i = 0; i < result.size(); i++)
            {
                for (int j = 0; j < values.size(); j++)
                {
                    Map ctx = new HashMap((Map) result.get(i));
                    ctx.put(key(dim), values.get(j));
                    next.add(ctx);
                }
            }
            result = next;
        }
        return result;
    }

    // Data ------------------------------------------------------------------

    private void assign(String name, Parser p) throws SQLException
    {
        AwObject target = require(name);
        if (!target.is(VARIABLE) && !target.is(RELATION))
        {
            throw error(34340, target.m_name + " is not a " + VARIABLE + " or a " + RELATION + ".");
        }
        List dims = baseDimensions(target);
        Map fixed = new HashMap();
        if (p.acceptSymbol("("))
        {
            qualifiers(p, fixed, dims, target);
        }
        p.symbol("=");
        Node e = expression(p);
        p.end();
        Map base = new HashMap();
        for (int d = 0; d < dims.size(); d++)
        {
            AwObject dim = (AwObject) dims.get(d);
            if (fixed.containsKey(key(dim)))
            {
                String member = value((Node) fixed.get(key(dim)), dim);
                position(m_store.members(dim), member, dim);
                base.put(key(dim), member);
            }
        }
        List cells = combinations(dims, base);
        List relatedValues = target.is(RELATION) ? m_store.members(sameAw(target, target.m_base, DIMENSION)) : null;
        Map changes = new LinkedHashMap();
        for (int i = 0; i < cells.size(); i++)
        {
            Map ctx = (Map) cells.get(i);
            String[] members = new String[dims.size()];
            for (int d = 0; d < dims.size(); d++)
            {
                AwObject dim = (AwObject) dims.get(d);
                members[d] = (String) ctx.get(key(dim));
            }
            Object v = e.eval(ctx);
            String stored = (null == v) ? null : target.is(RELATION) ? text(v) : store(v, target.m_datatype);
            if (null != stored && null != relatedValues && !relatedValues.contains(stored))
            {
                throw error(34034, "'" + stored + "' is not a value of " + target.m_base + ".");
            }
            changes.put(join(members), stored);
        }
        changing(target);
        m_store.writeCells(target, changes);
        m_cells.remove(key(target));
    }

    /** (dim value, dim value ...) after a data object's name: dimension key to value expression. */
    private void qualifiers(Parser p, Map fixed, List dims, AwObject of) throws SQLException
    {
        while (!p.acceptSymbol(")"))
        {
            String name = p.word();
            AwObject dim = (null == name) ? null : find(name);
            if (null == dim || indexOf(dims, dim) < 0)
            {
                throw error(34805, "(SYNTAX) " + name + " is not a dimension of " + of.m_name + ".");
            }
            fixed.put(key(dim), expression(p));
            p.acceptSymbol(",");
        }
    }

    /** A value as a variable of the data type stores it. */
    private static String store(Object v, String datatype) throws SQLException
    {
        if (INTEGER_TYPES.contains(datatype))
        {
            return Long.toString(Math.round(number(v).doubleValue()));
        }
        if (DECIMAL_TYPES.contains(datatype))
        {
            return plain(number(v));
        }
        if ("BOOLEAN".equals(datatype))
        {
            if (!(v instanceof Boolean))
            {
                throw error(34742, "The value " + format(v) + " is not a BOOLEAN.");
            }
            return format(v);
        }
        return text(v);
    }

    /** A stored value as the data type reads it. */
    private static Object load(String text, String datatype)
    {
        if (null == text)
        {
            return null;
        }
        if (INTEGER_TYPES.contains(datatype))
        {
            return Long.valueOf(text);
        }
        if (DECIMAL_TYPES.contains(datatype))
        {
            return Double.valueOf(text);
        }
        if ("BOOLEAN".equals(datatype))
        {
            return Boolean.valueOf("YES".equals(text));
        }
        return text;
    }

    private Map cells(AwObject variable) throws SQLException
    {
        Map cells = (Map) m_cells.get(key(variable));
        if (null == cells)
        {
            cells = m_store.cells(variable);
            m_cells.put(key(variable), cells);
        }
        return cells;
    }

    // Output ----------------------------------------------------------------

    private void report(Parser p) throws SQLException
    {
        List exprs = new ArrayList();
        List titles = new ArrayList();
        while (!p.atEnd())
        {
            int start = p.position();
            exprs.add(expression(p));
            String title = p.text(start).trim();
            titles.add(title.matches("[A-Za-z_][A-Za-z0-9_$#.!]*") ? title.toUpperCase(Locale.US) : title);
            p.acceptSymbol(",");
        }
        if (exprs.isEmpty())
        {
            throw error(34805, "(SYNTAX) REPORT names nothing to report.");
        }
        List dims = new ArrayList();
        for (int i = 0; i < exprs.size(); i++)
        {
            ((Node) exprs.get(i)).dims(dims);
        }
        List columns = new ArrayList();
        List headers = new ArrayList();
        for (int i = 0; i < dims.size(); i++)
        {
            headers.add(((AwObject) dims.get(i)).m_name);
        }
        for (int i = 0; i < exprs.size(); i++)
        {
            Node e = (Node) exprs.get(i);
            if (!(e instanceof DimensionNode))
            {
                columns.add(e);
                headers.add(titles.get(i));
            }
        }
        List rows = new ArrayList();
        List contexts = combinations(dims, new HashMap());
        for (int r = 0; r < contexts.size(); r++)
        {
            Map ctx = (Map) contexts.get(r);
            Object[] row = new Object[headers.size()];
            for (int d = 0; d < dims.size(); d++)
            {
                row[d] = ctx.get(key((AwObject) dims.get(d)));
            }
            for (int c = 0; c < columns.size(); c++)
            {
                row[dims.size() + c] = ((Node) columns.get(c)).eval(ctx);
            }
            rows.add(row);
        }
        int[] widths = new int[headers.size()];
        for (int c = 0; c < widths.length; c++)
        {
            widths[c] = Math.max(10, ((String) headers.get(c)).length());
            for (int r = 0; r < rows.size(); r++)
            {
                widths[c] = Math.max(widths[c], format(((Object[]) rows.get(r))[c]).length());
            }
        }
        StringBuffer line = new StringBuffer();
        StringBuffer rule = new StringBuffer();
        for (int c = 0; c < widths.length; c++)
        {
            line.append((0 == c) ? "" : " ").append(pad((String) headers.get(c), widths[c]));
            rule.append((0 == c) ? "" : " ").append(repeat('-', widths[c]));
        }
        m_out.append(line.toString().trim()).append('\n').append(rule).append('\n');
        for (int r = 0; r < rows.size(); r++)
        {
            Object[] row = (Object[]) rows.get(r);
            line.setLength(0);
            for (int c = 0; c < widths.length; c++)
            {
                String cell = format(row[c]);
                line.append((0 == c) ? "" : " ").append((row[c] instanceof Number && c >= dims.size())
                    ? repeat(' ', widths[c] - cell.length()) + cell : pad(cell, widths[c]));
            }
            m_out.append(line.toString().replaceAll("\\s+$", "")).append('\n');
        }
    }

    private static String pad(String s, int width)
    {
        return (s.length() >= width) ? s : s + repeat(' ', width - s.length());
    }

    private static String repeat(char c, int n)
    {
        char[] chars = new char[Math.max(0, n)];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /** A value as SHOW prints it: NA, YES / NO, numbers with two decimals unless whole-typed. */
    static String format(Object v)
    {
        if (null == v)
        {
            return "NA";
        }
        if (v instanceof Boolean)
        {
            return ((Boolean) v).booleanValue() ? "YES" : "NO";
        }
        if (v instanceof Double)
        {
            return String.format(Locale.US, "%.2f", v);
        }
        return v.toString();
    }

    private static String text(Object v)
    {
        return (v instanceof Double) ? plain((Double) v) : format(v);
    }

    private static String plain(Number n)
    {
        if (n instanceof Long)
        {
            return n.toString();
        }
        return BigDecimal.valueOf(n.doubleValue()).stripTrailingZeros().toPlainString();
    }

    private static Number number(Object v) throws SQLException
    {
        if (v instanceof Number)
        {
            return (Number) v;
        }
        if (v instanceof String)
        {
            try
            {
                return Double.valueOf(((String) v).trim());
            }
            catch (NumberFormatException e)
            {
                // fall through
            }
        }
        throw error(34742, "The value " + format(v) + " is not a number.");
    }

    // ------------------------------------------------------------------
    // Expressions
    // ------------------------------------------------------------------

    /** A parsed expression, evaluated in a context of dimension key to value. */
    private abstract static class Node
    {
        abstract Object eval(Map ctx) throws SQLException;

        /** Adds the dimensions the expression varies over (base dimensions, in order). */
        void dims(List dims) throws SQLException
        {
        }
    }

    private static final class Literal extends Node
    {
        private final Object m_value;

        Literal(Object value)
        {
            m_value = value;
        }

        Object eval(Map ctx)
        {
            return m_value;
        }
    }

    private final class DimensionNode extends Node
    {
        private final AwObject m_dim;

        DimensionNode(AwObject dim)
        {
            m_dim = dim;
        }

        Object eval(Map ctx) throws SQLException
        {
            if (ctx.containsKey(key(m_dim)))
            {
                return load((String) ctx.get(key(m_dim)), m_dim.m_datatype);
            }
            List in = status(m_dim);
            return in.isEmpty() ? null : load((String) in.get(0), m_dim.m_datatype);
        }

        void dims(List dims)
        {
            if (!containsObject(dims, m_dim))
            {
                dims.add(m_dim);
            }
        }
    }

    /** A variable, relation or formula, with qualifiers (dimension key to value expression). */
    private final class DataNode extends Node
    {
        private final AwObject m_object;
        private final List m_dims;
        private final Map m_fixed;
        private final Node m_formula;

        DataNode(AwObject object, List dims, Map fixed, Node formula)
        {
            m_object = object;
            m_dims = dims;
            m_fixed = fixed;
            m_formula = formula;
        }

        Object eval(Map ctx) throws SQLException
        {
            Map at = new HashMap(ctx);
            for (Iterator it = m_fixed.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry q = (Map.Entry) it.next();
                Object v = ((Node) q.getValue()).eval(ctx);
                at.put(q.getKey(), (null == v) ? null : text(v));
            }
            if (null != m_formula)
            {
                return m_formula.eval(at);
            }
            String[] members = new String[m_dims.size()];
            for (int d = 0; d < members.length; d++)
            {
                AwObject dim = (AwObject) m_dims.get(d);
                if (at.containsKey(key(dim)))
                {
                    members[d] = (String) at.get(key(dim));
                }
                else
                {
                    List in = status(dim);
                    members[d] = in.isEmpty() ? null : (String) in.get(0);
                }
                if (null == members[d])
                {
                    return null;
                }
            }
            String v = (String) cells(m_object).get(join(members));
            return m_object.is(RELATION) ? v : load(v, m_object.m_datatype);
        }

        void dims(List dims) throws SQLException
        {
            List own = new ArrayList();
            if (null != m_formula)
            {
                m_formula.dims(own);
            }
            else
            {
                own.addAll(m_dims);
            }
            for (int i = 0; i < own.size(); i++)
            {
                AwObject dim = (AwObject) own.get(i);
                if (!m_fixed.containsKey(key(dim)) && !containsObject(dims, dim))
                {
                    dims.add(dim);
                }
            }
            for (Iterator it = m_fixed.values().iterator(); it.hasNext(); )
            {
                ((Node) it.next()).dims(dims);
            }
        }
    }

    private final class Operation extends Node
    {
        private final String m_op;
        private final Node[] m_args;

        Operation(String op, Node[] args)
        {
            m_op = op;
            m_args = args;
        }

        Object eval(Map ctx) throws SQLException
        {
            if ("TOTAL".equals(m_op))
            {
                return total(ctx);
            }
            Object[] v = new Object[m_args.length];
            for (int i = 0; i < v.length; i++)
            {
                v[i] = m_args[i].eval(ctx);
            }
            return apply(m_op, v);
        }

        private Object total(Map ctx) throws SQLException
        {
            List dims = new ArrayList();
            m_args[0].dims(dims);
            List contexts = combinations(dims, ctx);
            Object sum = null;
            for (int i = 0; i < contexts.size(); i++)
            {
                Object v = m_args[0].eval((Map) contexts.get(i));
                sum = (null == v) ? sum : (null == sum) ? number(v) : apply("+", new Object[] { sum, v });
            }
            return sum;
        }

        void dims(List dims) throws SQLException
        {
            if ("TOTAL".equals(m_op) || "STATLEN".equals(m_op))
            {
                return;
            }
            for (int i = 0; i < m_args.length; i++)
            {
                m_args[i].dims(dims);
            }
        }
    }

    /** Applies an operator or a plain function to evaluated arguments. */
    private static Object apply(String op, Object[] v) throws SQLException
    {
        if ("AND".equals(op) || "OR".equals(op))
        {
            if (null == v[0] || null == v[1])
            {
                return null;
            }
            boolean a = bool(v[0]);
            boolean b = bool(v[1]);
            return Boolean.valueOf("AND".equals(op) ? a && b : a || b);
        }
        if ("NOT".equals(op))
        {
            return (null == v[0]) ? null : Boolean.valueOf(!bool(v[0]));
        }
        if ("JOINCHARS".equals(op))
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < v.length; i++)
            {
                if (null == v[i])
                {
                    return null;
                }
                sb.append(text(v[i]));
            }
            return sb.toString();
        }
        if ("NAFILL".equals(op))
        {
            return (null == v[0]) ? v[1] : v[0];
        }
        for (int i = 0; i < v.length; i++)
        {
            if (null == v[i])
            {
                return null;
            }
        }
        if ("UPCASE".equals(op) || "LOWCASE".equals(op))
        {
            return "UPCASE".equals(op) ? text(v[0]).toUpperCase(Locale.US) : text(v[0]).toLowerCase(Locale.US);
        }
        if (Arrays.asList(new String[] { "EQ", "NE", "LT", "GT", "LE", "GE" }).contains(op))
        {
            int c;
            if (v[0] instanceof Number && v[1] instanceof Number)
            {
                c = Double.compare(((Number) v[0]).doubleValue(), ((Number) v[1]).doubleValue());
            }
            else if (v[0] instanceof Number || v[1] instanceof Number)
            {
                c = Double.compare(number(v[0]).doubleValue(), number(v[1]).doubleValue());
            }
            else
            {
                c = format(v[0]).compareTo(format(v[1]));
            }
            return Boolean.valueOf("EQ".equals(op) ? 0 == c : "NE".equals(op) ? 0 != c : "LT".equals(op) ? c < 0
                : "GT".equals(op) ? c > 0 : "LE".equals(op) ? c <= 0 : c >= 0);
        }
        if ("NEG".equals(op) || "ABS".equals(op))
        {
            Number n = number(v[0]);
            if (n instanceof Long)
            {
                return Long.valueOf("NEG".equals(op) ? -n.longValue() : Math.abs(n.longValue()));
            }
            return Double.valueOf("NEG".equals(op) ? -n.doubleValue() : Math.abs(n.doubleValue()));
        }
        Number a = number(v[0]);
        Number b = number(v[1]);
        if ("/".equals(op))
        {
            if (0.0 == b.doubleValue())
            {
                throw error(34728, "Division by zero.");
            }
            return Double.valueOf(a.doubleValue() / b.doubleValue());
        }
        if (a instanceof Long && b instanceof Long)
        {
            long x = a.longValue();
            long y = b.longValue();
            return Long.valueOf("+".equals(op) ? x + y : "-".equals(op) ? x - y : x * y);
        }
        double x = a.doubleValue();
        double y = b.doubleValue();
        return Double.valueOf("+".equals(op) ? x + y : "-".equals(op) ? x - y : x * y);
    }

    private static boolean bool(Object v) throws SQLException
    {
        if (!(v instanceof Boolean))
        {
            throw error(34742, "The value " + format(v) + " is not a BOOLEAN.");
        }
        return ((Boolean) v).booleanValue();
    }

    private Node expression(Parser p) throws SQLException
    {
        Node left = conjunction(p);
        while (p.isWord("OR"))
        {
            p.word();
            left = new Operation("OR", new Node[] { left, conjunction(p) });
        }
        return left;
    }

    private Node conjunction(Parser p) throws SQLException
    {
        Node left = negation(p);
        while (p.isWord("AND"))
        {
            p.word();
            left = new Operation("AND", new Node[] { left, negation(p) });
        }
        return left;
    }

    private Node negation(Parser p) throws SQLException
    {
        if (p.isWord("NOT"))
        {
            p.word();
            return new Operation("NOT", new Node[] { negation(p) });
        }
        Node left = sum(p);
        String[][] ops = { { "EQ", "=" }, { "NE", "<>" }, { "LT", "<" }, { "GT", ">" }, { "LE", "<=" }, { "GE", ">=" } };
        for (int i = 0; i < ops.length; i++)
        {
            if (p.isWord(ops[i][0]) || p.isSymbol(ops[i][1]) || ("NE".equals(ops[i][0]) && p.isSymbol("!=")))
            {
                p.next();
                return new Operation(ops[i][0], new Node[] { left, sum(p) });
            }
        }
        return left;
    }

    private Node sum(Parser p) throws SQLException
    {
        Node left = product(p);
        while (p.isSymbol("+") || p.isSymbol("-"))
        {
            String op = p.next().m_text;
            left = new Operation(op, new Node[] { left, product(p) });
        }
        return left;
    }

    private Node product(Parser p) throws SQLException
    {
        Node left = unary(p);
        while (p.isSymbol("*") || p.isSymbol("/"))
        {
            String op = p.next().m_text;
            left = new Operation(op, new Node[] { left, unary(p) });
        }
        return left;
    }

    private Node unary(Parser p) throws SQLException
    {
        if (p.acceptSymbol("-"))
        {
            return new Operation("NEG", new Node[] { unary(p) });
        }
        if (p.acceptSymbol("+"))
        {
            return unary(p);
        }
        return primary(p);
    }

    private Node primary(Parser p) throws SQLException
    {
        Token t = p.next();
        if (Token.NUMBER == t.m_kind || Token.STRING == t.m_kind)
        {
            return new Literal(t.m_value);
        }
        if (Token.SYMBOL == t.m_kind && "(".equals(t.m_text))
        {
            Node e = expression(p);
            p.symbol(")");
            return e;
        }
        if (Token.WORD != t.m_kind)
        {
            throw error(34805, "(SYNTAX) An expression is expected" + ((Token.END == t.m_kind) ? "." : " at " + t.m_text + "."));
        }
        String word = t.m_text;
        if ("NA".equals(word))
        {
            return new Literal(null);
        }
        if ("YES".equals(word) || "TRUE".equals(word) || "NO".equals(word) || "FALSE".equals(word))
        {
            return new Literal(Boolean.valueOf("YES".equals(word) || "TRUE".equals(word)));
        }
        if ("ERRORTEXT".equals(word))
        {
            return new Literal(m_errorText);
        }
        if (OPTIONS.containsKey(word))
        {
            return new Literal(m_options.containsKey(word) ? m_options.get(word) : OPTIONS.get(word));
        }
        if ("TRACEFILEUNIT".equals(word))
        {
            return new Literal(Long.valueOf(traceFileUnit()));
        }
        if (p.isSymbol("(") && ("OBJ".equals(word) || "AW".equals(word)))
        {
            p.symbol("(");
            String what = p.word();
            Node arg = p.isSymbol(")") ? null : expression(p);
            p.symbol(")");
            return new Literal("OBJ".equals(word) ? obj(what, arg) : awInfo(what, arg));
        }
        if (p.isSymbol("(") && Arrays.asList(new String[] {
            "STATLEN", "TOTAL", "JOINCHARS", "UPCASE", "LOWCASE", "ABS", "NAFILL" }).contains(word))
        {
            p.symbol("(");
            List args = new ArrayList();
            while (!p.acceptSymbol(")"))
            {
                args.add(expression(p));
                p.acceptSymbol(",");
            }
            // TOTAL takes exactly one argument here, so TOTAL(expr dim) fails with a syntax error.
            // OLAP DML lets break-out dimensions follow the expression and totals by them.
            int[] counts = { 1, 1, -1, 1, 1, 1, 2 };
            int n = counts[Arrays.asList(new String[] {
                "STATLEN", "TOTAL", "JOINCHARS", "UPCASE", "LOWCASE", "ABS", "NAFILL" }).indexOf(word)];
            if ((n >= 0 && args.size() != n) || args.isEmpty())
            {
                throw error(34805, "(SYNTAX) " + word + " takes " + ((n < 0) ? "one or more" : String.valueOf(n))
                            + " arguments.");
            }
            if ("STATLEN".equals(word))
            {
                if (!(args.get(0) instanceof DimensionNode))
                {
                    throw error(34805, "(SYNTAX) STATLEN takes a dimension.");
                }
                return new Literal(Long.valueOf(status(((DimensionNode) args.get(0)).m_dim).size()));
            }
            return new Operation(word, (Node[]) args.toArray(new Node[args.size()]));
        }
        AwObject o = find(word);
        if (null == o)
        {
            throw error(34492, "Analytic workspace object " + word + " does not exist.");
        }
        if (o.is(DIMENSION))
        {
            return new DimensionNode(o);
        }
        if (!o.is(VARIABLE) && !o.is(RELATION) && !o.is(FORMULA))
        {
            throw error(34340, o.m_name + " is a " + o.m_type + " and has no value here.");
        }
        List dims = o.is(FORMULA) ? new ArrayList() : baseDimensions(o);
        Node formula = null;
        if (o.is(FORMULA))
        {
            if (null == o.m_text)
            {
                throw error(34720, "Formula " + o.m_name + " has no EQ expression.");
            }
            if (!m_formulas.add(key(o)))
            {
                throw error(34722, "Formula " + o.m_name + " refers to itself.");
            }
            try
            {
                Parser fp = new Parser(o.m_text);
                formula = expression(fp);
                fp.end();
                formula.dims(dims);
            }
            finally
            {
                m_formulas.remove(key(o));
            }
        }
        Map fixed = new HashMap();
        if (p.acceptSymbol("("))
        {
            qualifiers(p, fixed, dims, o);
        }
        return new DataNode(o, dims, fixed, formula);
    }

    /** OBJ(what 'name'): facts about an object. */
    private Object obj(String what, Node arg) throws SQLException
    {
        Object name = (null == arg) ? null : arg.eval(new HashMap());
        if (!(name instanceof String))
        {
            throw error(34805, "(SYNTAX) OBJ(" + what + ") takes an object's name as text.");
        }
        AwObject o = find(((String) name).toUpperCase(Locale.US));
        if ("EXISTS".equals(what))
        {
            return Boolean.valueOf(null != o);
        }
        if (null == o)
        {
            return null;
        }
        if ("TYPE".equals(what))
        {
            return o.m_type;
        }
        if ("DATA".equals(what))
        {
            return o.m_datatype;
        }
        if ("DIMS".equals(what))
        {
            StringBuffer sb = new StringBuffer();
            List dims = baseDimensions(o);
            for (int i = 0; i < dims.size(); i++)
            {
                sb.append((0 == i) ? "" : "\n").append(((AwObject) dims.get(i)).m_name);
            }
            return (0 == sb.length()) ? null : sb.toString();
        }
        if (PROGRAM.equals(what) || AGGMAP.equals(what) || MODEL.equals(what) || FORMULA.equals(what))
        {
            if (!o.is(what))
            {
                throw error(34340, o.m_name + " is not a " + what + ".");
            }
            return o.m_text;
        }
        throw error(34805, "(SYNTAX) OBJ does not know " + what + ".");
    }

    /** AW(what ['aw']): facts about the attached AWs. */
    private Object awInfo(String what, Node arg) throws SQLException
    {
        if ("NAME".equals(what) || "LIST".equals(what))
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < m_attached.size() && (0 == i || "LIST".equals(what)); i++)
            {
                Attachment a = (Attachment) m_attached.get(i);
                sb.append((0 == i) ? "" : "\n").append(a.m_owner).append('.').append(a.m_aw);
            }
            return (0 == sb.length()) ? null : sb.toString();
        }
        Object name = (null == arg) ? null : arg.eval(new HashMap());
        if (!(name instanceof String))
        {
            throw error(34805, "(SYNTAX) AW(" + what + ") takes an analytic workspace's name as text.");
        }
        String[] aw = awName(((String) name).toUpperCase(Locale.US));
        Attachment a = attachment(aw);
        if ("EXISTS".equals(what))
        {
            return Boolean.valueOf(m_store.awExists(aw[0], aw[1]));
        }
        if ("ATTACHED".equals(what))
        {
            return Boolean.valueOf(null != a);
        }
        if ("CHANGED".equals(what))
        {
            return Boolean.valueOf(null != a && a.m_changed);
        }
        if ("RW".equals(what) || "RO".equals(what))
        {
            return Boolean.valueOf(null != a && what.equals("RO".equals(a.m_mode) ? "RO" : "RW"));
        }
        throw error(34805, "(SYNTAX) AW does not know " + what + ".");
    }

    // ------------------------------------------------------------------
    // Tokens
    // ------------------------------------------------------------------

    private static final class Token
    {
        static final int WORD = 0;
        static final int NUMBER = 1;
        static final int STRING = 2;
        static final int SYMBOL = 3;
        static final int END = 4;

        final int m_kind;
        final String m_text;
        final Object m_value;
        final int m_start;
        final int m_end;

        Token(int kind, String text, Object value, int start, int end)
        {
            m_kind = kind;
            m_text = text;
            m_value = value;
            m_start = start;
            m_end = end;
        }
    }

    /** Reads the tokens of one command; words come upper case. */
    private static final class Parser
    {
        private final String m_source;
        private final List m_tokens = new ArrayList();
        private int m_pos;

        Parser(String source) throws SQLException
        {
            m_source = source;
            int i = 0;
            int n = source.length();
            while (true)
            {
                while (i < n && Character.isWhitespace(source.charAt(i)))
                {
                    i++;
                }
                if (i >= n)
                {
                    m_tokens.add(new Token(Token.END, "", null, n, n));
                    return;
                }
                int start = i;
                char c = source.charAt(i);
                if (Character.isLetter(c) || '_' == c)
                {
                    while (i < n && (Character.isLetterOrDigit(source.charAt(i)) || "_$#.!".indexOf(source.charAt(i)) >= 0))
                    {
                        i++;
                    }
                    String word = source.substring(start, i).toUpperCase(Locale.US);
                    m_tokens.add(new Token(Token.WORD, word, word, start, i));
                }
                else if (Character.isDigit(c) || ('.' == c && i + 1 < n && Character.isDigit(source.charAt(i + 1))))
                {
                    while (i < n && Character.isDigit(source.charAt(i)))
                    {
                        i++;
                    }
                    boolean decimal = false;
                    if (i < n && '.' == source.charAt(i))
                    {
                        decimal = true;
                        for (i++; i < n && Character.isDigit(source.charAt(i)); i++)
                        {
                        }
                    }
                    if (i < n && ('E' == source.charAt(i) || 'e' == source.charAt(i)))
                    {
                        decimal = true;
                        i++;
                        if (i < n && ('+' == source.charAt(i) || '-' == source.charAt(i)))
                        {
                            i++;
                        }
                        while (i < n && Character.isDigit(source.charAt(i)))
                        {
                            i++;
                        }
                    }
                    String text = source.substring(start, i);
                    try
                    {
                        Object value = decimal ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
                        m_tokens.add(new Token(Token.NUMBER, text, value, start, i));
                    }
                    catch (NumberFormatException e)
                    {
                        throw error(34805, "(SYNTAX) " + text + " is not a number.");
                    }
                }
                else if ('\'' == c)
                {
                    StringBuffer sb = new StringBuffer();
                    for (i++; ; i++)
                    {
                        if (i >= n)
                        {
                            throw error(34805, "(SYNTAX) The text " + source.substring(start) + " has no closing quote.");
                        }
                        char d = source.charAt(i);
                        if ('\'' == d && i + 1 < n && '\'' == source.charAt(i + 1))
                        {
                            sb.append('\'');
                            i++;
                        }
                        else if ('\'' == d)
                        {
                            break;
                        }
                        else if ('\\' == d && i + 1 < n)
                        {
                            char e = source.charAt(++i);
                            sb.append(('n' == e) ? '\n' : ('t' == e) ? '\t' : e);
                        }
                        else
                        {
                            sb.append(d);
                        }
                    }
                    i++;
                    m_tokens.add(new Token(Token.STRING, source.substring(start, i), sb.toString(), start, i));
                }
                else
                {
                    String two = (i + 1 < n) ? source.substring(i, i + 2) : "";
                    String symbol = ("<=".equals(two) || ">=".equals(two) || "<>".equals(two) || "!=".equals(two))
                        ? two : String.valueOf(c);
                    if ("()<>=+-*/,".indexOf(c) < 0 && 1 == symbol.length())
                    {
                        throw error(34805, "(SYNTAX) The character " + c + " is not expected here.");
                    }
                    i += symbol.length();
                    m_tokens.add(new Token(Token.SYMBOL, symbol, null, start, i));
                }
            }
        }

        Token peek()
        {
            return (Token) m_tokens.get(m_pos);
        }

        Token next()
        {
            Token t = peek();
            if (Token.END != t.m_kind)
            {
                m_pos++;
            }
            return t;
        }

        void back()
        {
            m_pos--;
        }

        int position()
        {
            return m_pos;
        }

        /** The source text of the tokens from a position up to the current one. */
        String text(int from)
        {
            Token first = (Token) m_tokens.get(from);
            Token last = (Token) m_tokens.get(Math.max(from, m_pos - 1));
            return m_source.substring(first.m_start, last.m_end);
        }

        /** The rest of the command as it is written. */
        String rest() throws SQLException
        {
            String rest = m_source.substring(peek().m_start).trim();
            if (0 == rest.length())
            {
                throw error(34805, "(SYNTAX) An expression is expected.");
            }
            m_pos = m_tokens.size() - 1;
            return rest;
        }

        boolean atEnd()
        {
            return Token.END == peek().m_kind;
        }

        boolean isString()
        {
            return Token.STRING == peek().m_kind;
        }

        boolean isWordToken()
        {
            return Token.WORD == peek().m_kind;
        }

        String peekWord()
        {
            return peek().m_text;
        }

        /** The next word, or null when the next token is none. */
        String word()
        {
            if (Token.WORD != peek().m_kind)
            {
                return null;
            }
            return next().m_text;
        }

        boolean isWord(String word)
        {
            return Token.WORD == peek().m_kind && word.equals(peek().m_text);
        }

        boolean isSymbol(String symbol)
        {
            return Token.SYMBOL == peek().m_kind && symbol.equals(peek().m_text);
        }

        boolean acceptSymbol(String symbol)
        {
            if (isSymbol(symbol))
            {
                next();
                return true;
            }
            return false;
        }

        void symbol(String symbol) throws SQLException
        {
            if (!acceptSymbol(symbol))
            {
                throw unexpected(symbol);
            }
        }

        void skipParenthesized() throws SQLException
        {
            symbol("(");
            while (!acceptSymbol(")"))
            {
                if (atEnd())
                {
                    throw unexpected(")");
                }
                next();
            }
        }

        void end() throws SQLException
        {
            if (!atEnd())
            {
                throw error(34805, "(SYNTAX) " + peek().m_text + " is not expected here.");
            }
        }

        private SQLException unexpected(String expected)
        {
            return error(34805, "(SYNTAX) " + expected + " is expected"
                         + (atEnd() ? " at the end." : " instead of " + peek().m_text + "."));
        }
    }
}
