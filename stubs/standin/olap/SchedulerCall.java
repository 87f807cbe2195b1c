/*
 * Stand-in for the Oracle database's PL/SQL procedure DBMS_SCHEDULER.CREATE_JOB (not available
 * here), as AWM's build wizard calls it:
 *   begin DBMS_SCHEDULER.CREATE_JOB('name', 'plsql_block', 'action', number_of_arguments, start_date,
 *                                   repeat_interval, end_date, 'job_class', enabled, auto_drop, 'comments'); end;
 * each argument a literal (NULL, a number, TRUE/FALSE or a quoted text; a start date as
 * 'YYYY-MM-DD HH24:MI:SS[+TZH]' or in Oracle's default format of a timestamp with time zone,
 * 'DD-MON-RR HH.MI.SSXFF AM TZH:TZM'). An enabled job of type
 * PLSQL_BLOCK runs its action on the connection (a call that the stand-in OLAP server answers,
 * e.g. BEGIN DBMS_CUBE.BUILD(...); END;, else the SQL as it is) once: at once when it has no
 * start date or one that has passed, else on a background timer at that time (as long as the
 * connection stays open). While it runs it is in ALL_SCHEDULER_RUNNING_JOBS; each run is
 * recorded in ALL_SCHEDULER_JOB_RUN_DETAILS (STATUS SUCCEEDED or FAILED with ERROR# and the
 * error in ADDITIONAL_INFO). There is no repeat. A job name already used by a job still waiting
 * is ORA-27477; another job type is ORA-27452.
 */
package standin.olap;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

final class SchedulerCall extends StatementCall
{
    static final Pattern CREATE_JOB = Pattern.compile(
        "begin\\s+(?:sys\\.)?dbms_scheduler\\.create_job\\s*\\((.*)\\)\\s*;\\s*end\\s*;?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static Timer s_timer;
    /** The jobs waiting for their start: OWNER.NAME. */
    private static final Set s_waiting = new HashSet();

    private final List m_args;

    private SchedulerCall(OracleConnection connection, String arguments)
    {
        super(connection);
        m_args = CubeBuildCall.split(arguments);
    }

    static CallableStatement create(OracleConnection connection, String arguments)
    {
        return new SchedulerCall(connection, arguments).statement();
    }

    /** An argument's value: the text of a quoted literal, null for NULL or none, else the word. */
    private String arg(int index)
    {
        if (index >= m_args.size())
        {
            return null;
        }
        String a = ((String) m_args.get(index)).trim();
        if (a.length() > 1 && a.startsWith("'") && a.endsWith("'"))
        {
            return a.substring(1, a.length() - 1).replace("''", "'");
        }
        return (0 == a.length() || "NULL".equalsIgnoreCase(a)) ? null : a;
    }

    void execute() throws SQLException
    {
        final String owner = user();
        final String name = name(String.valueOf(arg(0)));
        String type = String.valueOf(arg(1)).toUpperCase();
        final String action = arg(2);
        if (!"PLSQL_BLOCK".equals(type) || null == action)
        {
            throw error(27452, "\"" + type + "\" is an invalid argument.");
        }
        if (!"TRUE".equalsIgnoreCase(arg(8)))
        {
            return;             // a disabled job waits to be enabled, which the program does not do
        }
        final Timestamp start = startDate(arg(4));
        long delay = (null == start) ? 0 : start.getTime() - System.currentTimeMillis();
        synchronized (s_waiting)
        {
            if (!s_waiting.add(owner + "." + name))
            {
                throw error(27477, "\"" + owner + "\".\"" + name + "\" already exists");
            }
        }
        if (delay <= 0)
        {
            run(owner, name, action, start);
            return;
        }
        synchronized (SchedulerCall.class)
        {
            if (null == s_timer)
            {
                s_timer = new Timer("DBMS_SCHEDULER", true);
            }
            s_timer.schedule(new TimerTask()
            {
                public void run()
                {
                    try
                    {
                        if (!m_connection.isClosed())
                        {
                            SchedulerCall.this.run(owner, name, action, start);
                        }
                    }
                    catch (SQLException e)
                    {
                        // the connection went away: the job is lost with it
                    }
                }
            }, delay);
        }
    }

    /** The start date given as a timestamp text (with time zone), or null for none. */
    private Timestamp startDate(String text) throws SQLException
    {
        if (null == text)
        {
            return null;
        }
        String[] forms = { "CAST(? AS TIMESTAMP WITH TIME ZONE)",
                           "TO_TIMESTAMP_TZ(?, '" + OlapEngine.TIMESTAMP_TZ_FORMAT + "')" };
        for (int i = 0; i < forms.length; i++)
        {
            PreparedStatement ps = m_connection.prepareStatement("SELECT CAST(" + forms[i] + " AS TIMESTAMP)");
            try
            {
                ps.setString(1, text);
                ResultSet rs = ps.executeQuery();
                rs.next();
                return rs.getTimestamp(1);
            }
            catch (SQLException e)
            {
                // not in this form
            }
            finally
            {
                ps.close();
            }
        }
        throw error(1830, "date format picture ends before converting entire input string");
    }

    /** Runs the job's action and records the run. */
    private void run(String owner, String name, String action, Timestamp requested) throws SQLException
    {
        synchronized (s_waiting)
        {
            s_waiting.remove(owner + "." + name);
        }
        long started = System.currentTimeMillis();
        update("INSERT INTO " + DictionaryCall.RUNNING_JOBS + " (OWNER, JOB_NAME, START_DATE) VALUES (?, ?, "
               + "CURRENT_TIMESTAMP)", new String[] { owner, name });
        SQLException failure = null;
        try
        {
            CallableStatement call = OlapEngine.prepareCall(m_connection, action.trim());
            Statement st = (null == call) ? m_connection.createStatement() : call;
            try
            {
                if (null == call)
                {
                    st.execute(action);
                }
                else
                {
                    call.execute();
                }
            }
            finally
            {
                st.close();
            }
        }
        catch (SQLException e)
        {
            failure = e;
        }
        update("DELETE FROM " + DictionaryCall.RUNNING_JOBS + " WHERE OWNER = ? AND JOB_NAME = ?",
               new String[] { owner, name });
        PreparedStatement ps = m_connection.prepareStatement("INSERT INTO " + DictionaryCall.JOB_RUN_DETAILS
            + " (LOG_DATE, OWNER, JOB_NAME, STATUS, \"ERROR#\", REQ_START_DATE, ACTUAL_START_DATE, RUN_DURATION, "
            + "ADDITIONAL_INFO) VALUES (CURRENT_TIMESTAMP, ?, ?, ?, ?, CAST(? AS TIMESTAMP WITH TIME ZONE), "
            + "CAST(? AS TIMESTAMP WITH TIME ZONE), CAST(? AS INTERVAL SECOND), ?)");
        try
        {
            Timestamp actual = new Timestamp(started);
            ps.setString(1, owner);
            ps.setString(2, name);
            ps.setString(3, (null == failure) ? "SUCCEEDED" : "FAILED");
            ps.setInt(4, (null == failure) ? 0 : failure.getErrorCode());
            ps.setTimestamp(5, (null == requested) ? actual : requested);
            ps.setTimestamp(6, actual);
            ps.setString(7, String.valueOf((System.currentTimeMillis() - started) / 1000.0));
            ps.setString(8, (null == failure) ? null : failure.getMessage());
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }
}
