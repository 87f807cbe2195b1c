package oracle.olapi.data.source;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.express.idl.ExpressConnectionModule.ConnectionInterface;
import oracle.express.idl.ExpressConnectionModule.PropertyStruct;
import oracle.express.idl.ExpressConnectionModule.ServerInterfaceStub;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterface;
import oracle.express.idl.ExpressOlapiDataSourceModule.DataProviderInterfaceHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHolder;
import oracle.express.olapi.data.full.DefinitionManager;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.express.spl.SPLExecutor;
import oracle.jdbc.OracleConnection;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.metadata.MetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.session.UserSession;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionProvider;
import oracle.sql.NUMBER;

/**
 * A session of the OLAP API with the OLAP server of a database connection.
 * {@link #createSession(OracleConnection)} does the handshake, logs on to the
 * server as the properties' <code>user</code> (with <code>password</code>) and
 * makes the metadata provider; the data provider also makes the sources of
 * constant values and holds the session's transactions.
 * <p>
 * Properties read: <code>user</code>, <code>password</code>,
 * <code>Read11gMetadata</code> (<code>NO</code> for 10g metadata) or
 * <code>MetadataReaderMode</code> (<code>10_ONLY</code> for 10g metadata),
 * <code>ODBOMode</code>.
 */
public class DataProvider extends ExpressDataProvider
{
  private final Properties m_Properties;
  private final ExpressTransactionProvider m_TransactionProvider;
  private final UserSession m_UserSession = new UserSession();
  private final Map<String, MetadataProvider> m_MetadataProviders = new HashMap<String, MetadataProvider>();
  private final SourceIDProvider m_SourceIDProvider = new SourceIDProvider();
  private OracleConnection m_Connection;
  private String m_ServerVersion;
  private DataProviderInterface m_Session;
  private MdmMetadataProvider m_MdmMetadataProvider;
  private FundamentalMetadataProvider m_FundamentalMetadataProvider;
  private SourceExpressionFactory m_SourceExpressionFactory;
  private DefinitionManager m_DefinitionManager;

  /**
   * @param connection the connection of the session, or null when
   *        {@link #createSession(OracleConnection)} gives it
   * @param properties the session's properties, or null
   */
  public DataProvider(OracleConnection connection, Properties properties)
  {
    m_Connection = connection;
    // Null properties become an empty set, so getProperty never dereferences null and every
    // property reads as unset.
    m_Properties = (null == properties) ? new Properties() : properties;
    m_TransactionProvider = new ExpressTransactionProvider();
  }

  /**
   * Opens the session on the connection.
   * @exception SQLException if the server refuses the handshake or the logon
   */
  public void createSession(OracleConnection connection) throws SQLException
  {
    // Set before the handshake because runBuild and getConnection use this field, not the
    // parameter.
    m_Connection = connection;
    SPLExecutor handshake = new SPLExecutor(connection, m_Properties);
    handshake.initialize();
    // Until this is set, isServerVersionLaterThan answers false.
    m_ServerVersion = handshake.getConnectionInterfaceStub().getServerVsnnum();
    String user = getProperty("user");
    // Without a user property, the logon uses the user name of the JDBC connection.
    if (null == user)
      user = connection.getMetaData().getUserName();
    ServerInterfaceStub server =
      new ServerInterfaceStub(connection, m_ServerVersion, new NUMBER(0),
                              "ExpressConnectionModule::ServerInterface",
                              new RpcProperties(m_Properties), Locale.getDefault());
    // Any failure of the logon or of making the metadata provider is rethrown as a SQLException
    // whose cause is the original exception.
    try
    {
      ConnectionInterface session = server.connect(user, getProperty("password"), "", "",
                                                   new PropertyStruct[0], new StringHolder());
      m_Session = DataProviderInterfaceHelper.narrow(session);
      m_MdmMetadataProvider = new MdmMetadataProvider(this, m_Session.createDfnMgrWithNoArgs());
    }
    catch (Exception e)
    {
      SQLException failure = new SQLException("The OLAP session could not be opened: " + e);
      failure.initCause(e);
      throw failure;
    }
    // Registered only after the try succeeds, so a failed logon leaves no provider registered.
    registerMetadataProvider(m_MdmMetadataProvider);
    m_TransactionProvider.getCurrentTransaction();
    m_TransactionProvider.initializeFirstSession(m_UserSession);
  }

  /**
   * Closes the session on the server; the connection stays open.
   */
  public void close()
  {
    // A second close finds the field null and does nothing.
    if (null != m_Session)
    {
      try
      {
        // A failure here is ignored, and the field is still cleared, so close never throws.
        m_Session.close();
      }
      catch (Exception e)
      {
        // the server closed it already
      }
      m_Session = null;
    }
  }

  /**
   * Makes a cursor manager that gets the source's values from the server
   * (through a definition manager of its own, made on first use).
   */
  public synchronized CursorManager createCursorManager(Source source)
  {
    // A source of another data provider cannot be read through this one's definition manager.
    if (source.getDataProvider() != this)
      throw new DataProviderMismatchException();
    // One definition manager is made on first use and shared by every later cursor manager. The
    // method is synchronized so two threads cannot make two.
    if (null == m_DefinitionManager)
    {
      // Before createSession, or after close, there is no session to make the definition manager
      // on.
      if (null == m_Session)
        throw new IllegalStateException("The data provider has no session");
      try
      {
        m_DefinitionManager = new DefinitionManager(this, m_Session.createDfnMgrWithNoArgs());
      }
      catch (OlapiException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new OlapiException(e);
      }
    }
    return m_DefinitionManager.createCursorManager(source);
  }

  public OracleConnection getConnection()
  {
    return m_Connection;
  }

  public String getProperty(String name)
  {
    return m_Properties.getProperty(name);
  }

  /**
   * Whether the metadata is read in the 11g form (the default).
   */
  public boolean read11gMetadata()
  {
    // True unless either property turns it off, ignoring case; for example Read11gMetadata=no or
    // MetadataReaderMode=10_only gives false.
    return !"NO".equalsIgnoreCase(getProperty("Read11gMetadata"))
      && !"10_ONLY".equalsIgnoreCase(getProperty("MetadataReaderMode"));
  }

  /**
   * Whether the server's version is later than the given one (e.g.
   * <code>{10, 1, 0, 3}</code>); false before the session is open.
   */
  public boolean isServerVersionLaterThan(int[] version)
  {
    if (null == m_ServerVersion)
      return false;
    String[] parts = m_ServerVersion.replaceAll("[^0-9.]", "").split("\\.");
    for (int i = 0; i < version.length; i++)
    {
      int part = (i < parts.length && parts[i].length() > 0) ? Integer.parseInt(parts[i]) : 0;
      if (part != version[i])
        return part > version[i];
    }
    // When all compared parts are equal, any nonzero extra part makes the server later:
    // "10.1.0.3.1" beats {10, 1, 0, 3}, while "10.1.0.3.0" does not.
    for (int i = version.length; i < parts.length; i++)
      if (parts[i].length() > 0 && Integer.parseInt(parts[i]) != 0)
        return true;
    return false;
  }

  public TransactionProvider getTransactionProvider()
  {
    return m_TransactionProvider;
  }

  public BaseTransactionProvider getBaseTransactionProvider()
  {
    return m_TransactionProvider;
  }

  public MdmMetadataProvider getMdmMetadataProvider()
  {
    return m_MdmMetadataProvider;
  }

  public MetadataProvider getDefaultMetadataProvider()
  {
    return m_MdmMetadataProvider;
  }

  /**
   * Returns the metadata provider registered under the ID, or null.
   */
  public MetadataProvider getMetadataProvider(String id)
  {
    return m_MetadataProviders.get(id);
  }

  /**
   * Registers a metadata provider under its ID.
   */
  public void registerMetadataProvider(MetadataProvider provider)
  {
    // A provider with an ID already registered replaces the earlier one.
    m_MetadataProviders.put(provider.getID(), provider);
  }

  /**
   * The data types and functions every session knows, made when first asked
   * for.
   */
  public synchronized FundamentalMetadataProvider getFundamentalMetadataProvider()
  {
    // Made once and kept; synchronized so concurrent first calls share one instance.
    if (null == m_FundamentalMetadataProvider)
      m_FundamentalMetadataProvider = new FundamentalMetadataProvider(this, new ExpressFundamentalIdProvider());
    return m_FundamentalMetadataProvider;
  }

  public synchronized SourceExpressionFactory getSourceExpressionFactory()
  {
    // Made once on first call, like the fundamental metadata provider.
    if (null == m_SourceExpressionFactory)
      m_SourceExpressionFactory = new DefaultSourceExpressionFactory(this);
    return m_SourceExpressionFactory;
  }

  public final SourceIDProvider _getSourceIDProvider()
  {
    return m_SourceIDProvider;
  }

  // ---------------------------------------------------------------- builds

  /**
   * The script prefix that {@link BuildProcess#toSyntax()} writes before the
   * script that <code>DBMS_CUBE.BUILD</code> takes.
   */
  private static final String BUILD_PREFIX = "BUILD ";

  /**
   * Builds the objects of the process with <code>DBMS_CUBE.BUILD</code> and
   * reports the ID of the build from <code>CUBE_BUILD_LOG</code>.
   * @exception OlapiException wrapping the SQL error of a build that fails
   */
  public void executeBuild(BuildProcess process, BuildProperties properties, BuildResult result)
  {
    try
    {
      runBuild(process, properties, result);
    }
    catch (SQLException e)
    {
      throw new OlapiException(e);
    }
  }

  private void runBuild(BuildProcess process, BuildProperties properties, BuildResult result)
    throws SQLException
  {
    String script = process.toSyntax();
    // DBMS_CUBE.BUILD takes the script without the leading "BUILD ", so "BUILD A, B" is passed as
    // "A, B".
    if (script.startsWith(BUILD_PREFIX))
      script = script.substring(BUILD_PREFIX.length());
    CallableStatement call =
      m_Connection.prepareCall("{ call DBMS_CUBE.BUILD(?, ?, ?, ?, ?, ?, ?, ?) }");
    try
    {
      // The eight arguments are bound by position, so their order must stay that of the
      // placeholders in the call text.
      call.setString(1, script);
      call.setString(2, properties.getRefreshMethod());
      call.setBoolean(3, properties.getRefreshAfterErrors());
      call.setInt(4, properties.getParallelism());
      call.setBoolean(5, properties.getAtomicRefresh());
      call.setBoolean(6, properties.getAutomaticOrder());
      call.setBoolean(7, properties.getAddDimensions());
      call.setString(8, properties.getSchedulerJobName());
      call.execute();
    }
    finally
    {
      // Closed whether or not the build fails; a failure propagates before the build ID is read.
      call.close();
    }
    Statement query = m_Connection.createStatement();
    try
    {
      // MAX without GROUP BY always returns one row. On an empty log it is NULL, which getInt
      // reads as 0, so the build ID is then set to 0.
      ResultSet rs = query.executeQuery("SELECT MAX(BUILD_ID) FROM CUBE_BUILD_LOG");
      if (rs.next())
        result.setBuildID(rs.getInt(1));
    }
    finally
    {
      query.close();
    }
  }

  /**
   * Builds with the default options and the given parallelism.
   */
  public void executeBuild(BuildProcess process, int parallelism, BuildResult result)
  {
    // Every option but parallelism keeps the default of BuildProperties.
    BuildProperties properties = new BuildProperties();
    properties.setParallelism(parallelism);
    executeBuild(process, properties, result);
  }

  // ---------------------------------------------------------------- constant sources

  private Source createListSource(List values, FundamentalMetadataObject type)
  {
    // Constant list sources are made in the current system transaction, not the user's current
    // transaction.
    Transaction t = m_TransactionProvider.getCurrentSystemTransaction();
    ConstantListDefinition list = new ConstantListDefinition(values, type._getSourceDefinition(), this, t);
    return list.findOrCreateSource(t);
  }

  public BooleanSource createListSource(boolean[] values)
  {
    // Values are boxed in array order, so the source lists them in the same order; an empty array
    // gives an empty list.
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(Boolean.valueOf(values[i]));
    return (BooleanSource)createListSource(list, getFundamentalMetadataProvider().getBooleanDataType());
  }

  public NumberSource createListSource(double[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(Double.valueOf(values[i]));
    return (NumberSource)createListSource(list, getFundamentalMetadataProvider().getDoubleDataType());
  }

  public NumberSource createListSource(float[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(Float.valueOf(values[i]));
    return (NumberSource)createListSource(list, getFundamentalMetadataProvider().getFloatDataType());
  }

  public NumberSource createListSource(int[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(Integer.valueOf(values[i]));
    return (NumberSource)createListSource(list, getFundamentalMetadataProvider().getIntegerDataType());
  }

  public NumberSource createListSource(short[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(Short.valueOf(values[i]));
    return (NumberSource)createListSource(list, getFundamentalMetadataProvider().getShortDataType());
  }

  public StringSource createListSource(String[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(values[i]);
    return (StringSource)createListSource(list, getFundamentalMetadataProvider().getStringDataType());
  }

  public DateSource createListSource(Date[] values)
  {
    List list = new ArrayList(values.length);
    for (int i = 0; i < values.length; i++)
      list.add(values[i]);
    return (DateSource)createListSource(list, getFundamentalMetadataProvider().getDateDataType());
  }

  /**
   * The given sources' values, one after the other.
   */
  public Source createListSource(Source[] sources)
  {
    // The element type is folded pairwise in order: for sources a, b, c it is the common type of
    // (common type of a and b) and c.
    Transaction t = m_TransactionProvider.getCurrentSystemTransaction();
    List list = new ArrayList(sources.length);
    SourceDefinition type = null;
    for (int i = 0; i < sources.length; i++)
    {
      SourceDefinition definition = sources[i].getDefinition();
      list.add(definition);
      type = (null == type) ? definition : type.getCommonType(definition, t);
    }
    // An empty array has no definition to start the fold, so the general value data type is used.
    if (null == type)
      type = getFundamentalMetadataProvider().getValueDataType()._getSourceDefinition();
    return new ConstantListDefinition(list, type, this, t).findOrCreateSource(t);
  }
}
