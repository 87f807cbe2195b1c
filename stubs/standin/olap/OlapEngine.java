/*
 * Stand-in for the OLAP option of the Oracle database server (not available here): the entry
 * point through which the stand-in driver's OracleConnection.prepareCall hands over the calls
 * that the server answers in Java:
 *   { call OlapiHandshake2(?, ?) }   the OLAP API's version handshake (see HandshakeCall)
 *   { call PKG.method(?, ?) }        a method of an IDL interface's server object, PKG being
 *                                    the interface's package (see ServerSession, IdlCall)
 *   { ? = call DBMS_AW_XML.EXECUTE(?) } and READAWMETADATA(?, ?)   the AW XML interface (see AwXmlCall)
 *   declare s varchar2(n); begin s := DBMS_AW_XML.EXECUTE('...'); end;   the same in a block (AwXmlBlockCall)
 *   DBMS_AW's sparsity advice procedures (see SparsityAdviceCall)
 *   calls of DBMS_AW                 OLAP DML (see DbmsAwCall, DmlSession), as
 *                                    [{] [? =] call [sys.]dbms_aw.method[(arg)] [}] or
 *                                    begin [? :=] [sys.]dbms_aw.method[(arg)]; end;
 *   calls of DBMS_CUBE.BUILD         a build (see CubeBuildCall, CubeBuild), as
 *                                    [{] call [sys.]dbms_cube.build(args) [}] or
 *                                    begin [sys.]dbms_cube.build(args); end;
 *   begin dbms_scheduler.create_job(args); end;   a job (see SchedulerCall)
 *   calls of DBMS_XDB                the XML DB repository (see XmlDbCall)
 *   calls of DBMS_AWM                the 10g OLAP catalog's AW manager (see DbmsAwmCall)
 *   GRANT / REVOKE on objects, CREATE / DROP DIRECTORY, CREATE / DROP MATERIALIZED VIEW LOG
 *                                    the dictionary (see DictionaryCall)
 * The server state of a connection (its session) lives until the connection is closed.
 * translate rewrites the Oracle SQL that H2 does not parse into SQL that it does (see there).
 */
package standin.olap;

import java.sql.CallableStatement;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

public final class OlapEngine
{
    private static final Pattern HANDSHAKE = Pattern.compile(
        "\\{\\s*call\\s+OlapiHandshake2\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);
    private static final Pattern IDL_CALL = Pattern.compile(
        "\\{\\s*call\\s+(\\w+)\\.(\\w+)\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}");

    private static final Pattern DBMS_AW_CALL = Pattern.compile(
        "\\{?\\s*(\\?\\s*=\\s*)?call\\s+(?:sys\\.)?dbms_aw\\.(\\w+)\\s*(?:\\((.*)\\))?\\s*\\}?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DBMS_AW_BLOCK = Pattern.compile(
        "begin\\s+(\\?\\s*:=\\s*)?(?:sys\\.)?dbms_aw\\.(\\w+)\\s*(?:\\((.*)\\))?\\s*;\\s*end\\s*;?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern DBMS_CUBE_BUILD = Pattern.compile(
        "(?:\\{?\\s*call|begin)\\s+(?:sys\\.)?dbms_cube\\.build\\s*\\((.*)\\)\\s*(?:\\}|;\\s*end\\s*;?)?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** agg(col) KEEP (DENSE_RANK FIRST|LAST ORDER BY t), t a timestamp column. */
    private static final Pattern SELECT_UNIQUE = Pattern.compile("\\bSELECT\\s+UNIQUE\\b", Pattern.CASE_INSENSITIVE);
    /** SYS.ALL_..., SYS.USER_...: a dictionary view named with its owner (see OlapCatalog) */
    private static final Pattern SYS_VIEW = Pattern.compile("\\bSYS\\.(?=(?:ALL|USER)_)", Pattern.CASE_INSENSITIVE);
    /** TABLE(DBMS_CUBE_ADVISE.MV_CUBE_ADVICE(...)): the function of MvCubeAdvice */
    private static final Pattern MV_CUBE_ADVICE = Pattern.compile(
        "\\bTABLE\\s*\\(\\s*(?:sys\\.)?dbms_cube_advise\\.mv_cube_advice\\s*\\(([^()]*)\\)\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern KEEP = Pattern.compile(
        "(MAX|MIN)\\s*\\(\\s*([\\w.$#]+)\\s*\\)\\s+KEEP\\s*\\(\\s*DENSE_RANK\\s+(FIRST|LAST)\\s+ORDER\\s+BY\\s+([\\w.$#]+)\\s*\\)",
        Pattern.CASE_INSENSITIVE);

    /** TO_NCHAR(TO_TIMESTAMP_TZ('text', 'format')), and TO_NCHAR( elsewhere. */
    private static final Pattern TO_NCHAR_TZ = Pattern.compile(
        "TO_NCHAR\\s*\\(\\s*(TO_TIMESTAMP_TZ\\s*\\(\\s*'[^']*'\\s*,\\s*'[^']*'\\s*\\))\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TO_NCHAR = Pattern.compile("\\bTO_NCHAR\\s*\\(", Pattern.CASE_INSENSITIVE);

    /** Oracle's default NLS_TIMESTAMP_TZ_FORMAT. */
    static final String TIMESTAMP_TZ_FORMAT = "DD-MON-RR HH.MI.SSXFF AM TZH:TZM";

    private static final Map s_sessions = new WeakHashMap();
    private static final Map s_dmlSessions = new WeakHashMap();

    private OlapEngine()
    {
    }

    /**
     * Returns the statement that runs a call on the stand-in server, or null when the server
     * does not answer this SQL (it then goes to H2).
     */
    public static CallableStatement prepareCall(OracleConnection connection, String sql)
    {
        String text = sql.trim();
        if (HANDSHAKE.matcher(text).matches())
        {
            return HandshakeCall.create(connection);
        }
        if (AwXmlCall.EXECUTE.matcher(text).matches() || AwXmlCall.READ.matcher(text).matches())
        {
            return AwXmlCall.create(connection, AwXmlCall.READ.matcher(text).matches());
        }
        Matcher m = AwXmlBlockCall.BLOCK.matcher(text);
        if (m.matches())
        {
            return AwXmlBlockCall.create(connection, m.group(1));
        }
        m = IDL_CALL.matcher(text);
        if (m.matches() && ServerSession.isInterfacePackage(m.group(1)))
        {
            return IdlCall.create(connection, session(connection), m.group(1), m.group(2));
        }
        m = SparsityAdviceCall.CALL.matcher(text);
        if (m.matches())
        {
            return SparsityAdviceCall.create(connection, m.group(2));
        }
        m = DBMS_AW_CALL.matcher(text);
        if (!m.matches())
        {
            m = DBMS_AW_BLOCK.matcher(text);
        }
        if (m.matches())
        {
            return DbmsAwCall.create(connection, dml(connection), m.group(2), null != m.group(1), m.group(3));
        }
        m = DBMS_CUBE_BUILD.matcher(text);
        if (m.matches())
        {
            return CubeBuildCall.create(connection, m.group(1));
        }
        m = SchedulerCall.CREATE_JOB.matcher(text);
        if (m.matches())
        {
            return SchedulerCall.create(connection, m.group(1));
        }
        m = XmlDbCall.CALL.matcher(text);
        if (m.matches())
        {
            return XmlDbCall.create(connection, m);
        }
        m = DbmsAwmCall.CALL.matcher(text);
        if (m.matches())
        {
            return DbmsAwmCall.create(connection, m.group(1), m.group(2));
        }
        return DictionaryCall.create(connection, text);
    }

    /**
     * The SQL that H2 runs for an Oracle statement: MAX(col) KEEP (DENSE_RANK LAST ORDER BY t)
     * (the value of col in the rows of the latest t, the greatest if several; MIN ... FIRST
     * likewise) becomes the greatest (least) of t's text and col joined, less the time text,
     * which is the same value (AWM's build log query groups its rows so). TO_NCHAR is TO_CHAR;
     * a timestamp with time zone turned into text keeps its zone (Oracle's default format).
     * SELECT UNIQUE, Oracle's other name for SELECT DISTINCT, becomes SELECT DISTINCT. A
     * dictionary view named as SYS's (sys.all_objects) is named plainly.
     */
    public static String translate(String sql)
    {
        sql = SELECT_UNIQUE.matcher(sql).replaceAll("SELECT DISTINCT");
        sql = SYS_VIEW.matcher(sql).replaceAll("");
        sql = MV_CUBE_ADVICE.matcher(sql).replaceAll(OlapCatalog.SCHEMA + ".MV_CUBE_ADVICE($1)");
        if (TO_NCHAR.matcher(sql).find())
        {
            sql = TO_NCHAR.matcher(TO_NCHAR_TZ.matcher(sql).replaceAll(
                Matcher.quoteReplacement("TO_CHAR(") + "$1" + Matcher.quoteReplacement(", '" + TIMESTAMP_TZ_FORMAT + "')")))
                .replaceAll("TO_CHAR(");
        }
        Matcher m = KEEP.matcher(sql);
        StringBuffer out = new StringBuffer();
        while (m.find())
        {
            String agg = m.group(1).toUpperCase();
            if (!agg.equals("LAST".equalsIgnoreCase(m.group(3)) ? "MAX" : "MIN"))
            {
                continue;
            }
            m.appendReplacement(out, Matcher.quoteReplacement("SUBSTR(" + agg + "(TO_CHAR(" + m.group(4)
                + ", 'YYYY-MM-DD HH24:MI:SS.FF6') || " + m.group(2) + "), 27)"));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The server state of a connection, made on its first call. */
    static ServerSession session(OracleConnection connection)
    {
        synchronized (s_sessions)
        {
            ServerSession session = (ServerSession) s_sessions.get(connection);
            if (null == session)
            {
                session = new ServerSession(connection);
                s_sessions.put(connection, session);
            }
            return session;
        }
    }

    /** The OLAP DML session of a connection, made on its first call. */
    static DmlSession dml(OracleConnection connection)
    {
        synchronized (s_dmlSessions)
        {
            DmlSession session = (DmlSession) s_dmlSessions.get(connection);
            if (null == session)
            {
                session = new DmlSession(connection);
                s_dmlSessions.put(connection, session);
            }
            return session;
        }
    }

    /** Drops the server state of a connection that is being closed. */
    public static void closed(OracleConnection connection)
    {
        synchronized (s_sessions)
        {
            s_sessions.remove(connection);
        }
        DmlSession dml;
        synchronized (s_dmlSessions)
        {
            dml = (DmlSession) s_dmlSessions.remove(connection);
        }
        if (null != dml)
        {
            dml.close();
        }
    }
}
