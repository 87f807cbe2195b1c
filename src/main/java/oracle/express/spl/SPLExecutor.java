/*
 * Runs commands and evaluates typed expressions against an OLAP server over a JDBC connection.
 * initialize must succeed first: it makes a handshake stored-procedure call, then builds the
 * ConnectionInterfaceStub that every execute and evaluate method calls through. Each of those
 * methods first checks the connection is open, takes the next statement id from a counter shared
 * by all instances, and converts SQL and remote exceptions into the Express exception types.
 * Evaluate methods learn of an NA result through a BooleanHolder flag and turn it into
 * NAValueException.
 */
package oracle.express.spl;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.express.ExpressServerException;
import oracle.express.ObjectClosedException;
import oracle.express.TaskInterruptedException;
import oracle.express.idl.ExpressConnectionModule.ConnectionInterfaceStub;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressModule.RemoteObjectClosedException;
import oracle.express.idl.ExpressModule.RemoteTaskInterruptedException;
import oracle.express.idl.util.BooleanHolder;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.SPLTypeMapHelper;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

public class SPLExecutor
{
	private static Map	stmtListMap = new HashMap();
	/**
	 * Static, so ids keep rising across every SPLExecutor instance; each call takes the current
	 * value and then increments it, giving 0, 1, 2 and so on.
	 */
	private static int	_sIdCount = 0;
	/**
	 * Never null: the constructor substitutes an empty Properties for null; it feeds getProperty
	 * and the stub's RpcProperties.
	 */
	private Properties  _props;
	private OracleConnection _jdbc_connection = null;
	private ConnectionInterfaceStub _ifaceStub = null;


	public SPLExecutor(OracleConnection oraconn) {
		this(oraconn, null);
	}

	public SPLExecutor(OracleConnection oraconn, Properties props) {
		_jdbc_connection = oraconn;
		if(props != null ) {
			_props = props;
		} else {
			_props = new Properties();
		}
	}

	public void initialize() throws SQLException {
		String remote_olapi_version = null;
		boolean exceptionThrown = false;
		CallableStatement cs = null;
		try {

			SPLTypeMapHelper.setTypeMap(_jdbc_connection);
			String version = "11.1.0.6.0";

			cs = _jdbc_connection.prepareCall("{ call OlapiHandshake2(?, ?) }");
			cs.setString(1, version);
			// The second parameter is an OUT value that receives the server's version string.
			cs.registerOutParameter(2, Types.CHAR);
			cs.execute();

			version = cs.getString(2);

			// Prefixed with ORAOLAP before being passed to the stub constructor.
			remote_olapi_version = "ORAOLAP" + version;
		}
		catch (Exception e) {
			exceptionThrown = true;
			// SQLExceptions propagate unchanged; every other exception is swallowed here and
			// reported as BAD_HANDSHAKE after the finally block has closed the statement.
			if(e instanceof SQLException)
				throw (SQLException) e;
		}
		finally
		{
			// Null when prepareCall itself failed, so there is nothing to close.
			if( cs != null)
				cs.close();
		}

		if (exceptionThrown)
			throw OlapiExceptionHelper.newInstance("BAD_HANDSHAKE", Locale.getDefault(), null);

		// Reached only after a handshake without exceptions; until then getConnectionInterfaceStub
		// returns null.
		_ifaceStub = new ConnectionInterfaceStub(_jdbc_connection, remote_olapi_version, new NUMBER(0), "ExpressConnectionModule::ConnectionInterface", new RpcProperties(_props), Locale.getDefault());
	}

	public ConnectionInterfaceStub getConnectionInterfaceStub() {
		return _ifaceStub;
	}

	public String getProperty(String key) {
		// Null for keys absent from the properties given to the constructor.
		return _props.getProperty(key);
	}

	public String executeCommand(String command) throws ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		// The command is always sent ending in a newline.
		command = appendNewLineTerminatorIfMissing(command);

		try {
			// Taken before the call, so a failed call still uses up an id.
			int statementId = _sIdCount++;
			return _ifaceStub.executeCommand(command, statementId);
		}
		catch (SQLException e) {
			// SQL and server-side ExpressException failures both surface as
			// ExpressServerException; remote closed and interrupted states map to their local
			// counterparts carrying the remote exception's toString text.
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public int evaluateIntegerExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {
			int statementId = _sIdCount++;
			// The stub sets isNa.value when the expression evaluates to NA; the returned int is
			// then discarded.
			BooleanHolder isNa = new BooleanHolder();
			int value = _ifaceStub.evaluateIntegerExpression( expr, isNa, statementId);
			// NAValueException extends Exception directly, so none of the catch clauses below
			// intercept it.
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public short evaluateShortIntegerExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// Same NA-flag and exception pattern as evaluateIntegerExpression, returning a short.
			short value = _ifaceStub.evaluateShortIntegerExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public double evaluateDecimalExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// NA is detected from the flag, not from the returned double.
			double value = _ifaceStub.evaluateDecimalExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public float evaluateShortDecimalExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// The flag check precedes the return, so a float from an NA result never reaches the
			// caller.
			float value = _ifaceStub.evaluateShortDecimalExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public String evaluateStringExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// The string is returned as the stub gives it, with no trimming or other change.
			String value = _ifaceStub.evaluateStringExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public String[] evaluateStringListExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// An NA flag rejects the whole list, so no partial array is returned.
			String[] value = _ifaceStub.evaluateStringListExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public boolean evaluateBooleanExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();

		try {

			int statementId = _sIdCount++;
			BooleanHolder isNa = new BooleanHolder();
			// The flag distinguishes NA from false, which a plain boolean cannot express.
			boolean value = _ifaceStub.evaluateBooleanExpression( expr, isNa, statementId);
			if (isNa.value)
				throw new NAValueException();
			return value;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	public java.util.Date evaluateDateExpression(String expr) throws NAValueException, ObjectClosedException, ExpressServerException
	{
		throwExceptionIfConnectionClosed();
		try {

			int statementId = _sIdCount++;
			BooleanHolder naHolder = new BooleanHolder();
			Date date = null;
			// Servers after the given version number return a Date directly through
			// evaluateDate2Expression; older ones use the other call.
			if( _ifaceStub.isPostServerVsnnum( "10.1.0.5.0"))
			{
				date = _ifaceStub.evaluateDate2Expression( expr, naHolder, statementId);
				if (naHolder.value)
					throw new NAValueException();
			}
			else
			{
				// older servers return the date as seconds since the epoch
				long longSeconds = _ifaceStub.evaluateDateExpression( expr, naHolder, statementId);
				if (naHolder.value)
					throw new NAValueException();
				// Seconds become milliseconds for java.util.Date: 86400 gives 86,400,000 ms, one
				// day after the epoch; the NA check comes first so an NA count is never converted.
				date = new java.util.Date(longSeconds * 1000L);
			}
			return date;
		}
		catch (SQLException e) {
			throw new ExpressServerException( e);
		} catch (ExpressException e) {
			throw new ExpressServerException( e);
		} catch (RemoteObjectClosedException e) {
			throw new ObjectClosedException( e.toString());
		} catch (RemoteTaskInterruptedException e) {
			throw new TaskInterruptedException( e.toString());
		}
	}

	/**
	 * Called at the start of every execute and evaluate method; a SQLException from isClosed is
	 * treated the same as a closed connection.
	 */
	private void throwExceptionIfConnectionClosed() throws ObjectClosedException
	{
		try {

			if( _jdbc_connection.isClosed())
				throw new ObjectClosedException();
		} catch( SQLException e) {
			throw new ObjectClosedException();
		}
	}

	private String appendNewLineTerminatorIfMissing(String command)
	{
		// Example: "show x" becomes "show x" plus a newline, while a command already ending in a
		// newline is left unchanged and an empty command becomes just a newline.
		if (!command.endsWith("\n"))
			command += "\n";
		return command;
	}

}
