package oracle.express.idl.ExpressConnectionModule;

/**
 * This interface represents a connection to an OLAP server.
 */
@SuppressWarnings("all")
public interface ConnectionInterface {
  /**
   * Sends the text of a command to the server and returns the resulting
   * output.
   */
  String executeCommand(String text, int outputMode)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns the numeric result. <P> OUT
   * PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  int evaluateIntegerExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns a result of the Short type.
   * 
   * <P> OUT PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  short evaluateShortIntegerExpression(String statement, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns the numeric result. <P> OUT
   * PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  double evaluateDecimalExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns the numeric result. <P> OUT
   * PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  float evaluateShortDecimalExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns the String result. <P> OUT
   * PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  String evaluateStringExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates an expression whose result is a list of String, where each String
   * is terminated by a newline. Some examples of such expressions are VALNAME
   * EXPR, DIMNAME EXPR, and SHORT_NAME EXPR.
   */
  String[] evaluateStringListExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Evaluates a symbol or expression and returns the boolean result. <P> OUT
   * PARAMETERS: Queries the status of the symbol: isNA, isDCV, isIV,
   * isUnavailable
   * 
   * @see #executeCommand
   */
  boolean evaluateBooleanExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Do not use use evaluateDate2Expression. Use evaluateDateExpression
   * instead.
   */
  int evaluateDateExpression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Returns textual data describing the current connection activity.
   */
  String getConnectionStatistics()
      throws oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Opens a database on the OLAP server.
   */
  oracle.express.idl.ExpressConnectionModule.DatabaseInterface openDatabase(String server, PropertyStruct[] properties)
      throws oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException, RemoteAuthenticationException;

  /**
   * Returns the default database for the current connection.
   */
  oracle.express.idl.ExpressConnectionModule.DatabaseInterface getDefaultDatabase()
      throws oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;

  /**
   * Closes a connection to an OLAP server.
   */
  void close()
      throws oracle.express.idl.ExpressModule.ExpressException;

  /**
   * Only provided for DATE support.
   */
  java.util.Date evaluateDate2Expression(String text, oracle.express.idl.util.BooleanHolder isNull, int resultWidth)
      throws java.sql.SQLException, oracle.express.idl.ExpressModule.RemoteTaskInterruptedException, oracle.express.idl.ExpressModule.ExpressException, oracle.express.idl.ExpressModule.RemoteObjectClosedException;
}
