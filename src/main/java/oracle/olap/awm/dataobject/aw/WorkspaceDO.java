package oracle.olap.awm.dataobject.aw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.jdbc.OracleConnection;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureFolderDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.DataType;

/**
 * An analytic workspace: its owner, name and version (as ALL_AWS lists it) in a
 * database. Two workspace objects are equal when they name the same workspace
 * of the same database.
 */
public class WorkspaceDO extends AwDataObject {
  private DatabaseDO m_databaseDO = null;
  private SchemaDO m_schemaDO = null;
  /**
   * An empty owner means none. The qualified name is then the plain name, and the schema and
   * definition lookups use the connection's user.
   */
  private String m_owner = "";
  private String m_version = null;
  private boolean m_modelView = false;
  /** the 10g standard-form definition of the workspace (AW XML), read on first use */
  private AW m_modelAW = null;
  /** the 10g objects to send to the AW when the transaction ends, in order */
  private final ArrayList m_createActions = new ArrayList();
  /** the languages of the database, read on first use */
  private Lookup m_allLanguages = null;

  public WorkspaceDO() {
  }

  public WorkspaceDO(final DatabaseDO databaseDO) {
    m_databaseDO = databaseDO;
  }

  /**
   * A workspace made from a 10g AW definition (an AW XML file): its name and
   * owner are those of the AW (SCHEMA.AW); a null AW leaves them to be set.
   */
  public WorkspaceDO(final DatabaseDO databaseDO, final AW aw) {
    m_databaseDO = databaseDO;
    if (aw != null) {
      final String name = aw.getName();
      // The name is the part after the first dot, e.g. "SCOTT.SALES" gives "SALES"; a name without
      // a dot is kept whole.
      setName(name.substring(name.indexOf('.') + 1));
      // The owner is the AW's schema if it has one, else the part before the dot. A name like ".X"
      // or one without a dot gives null, which setOwner stores as "".
      setOwner((aw.getSchema() != null) ? aw.getSchema()
               : (name.indexOf('.') > 0) ? name.substring(0, name.indexOf('.')) : null);
      m_modelAW = aw;
      // The AW given is kept as the definition, so getModelAW does not read it from the database.
      m_modelView = true;
    }
  }

  /**
   * @return this workspace: the workspace a workspace object belongs to
   */
  public WorkspaceDO getWorkspaceDO() {
    return this;
  }

  public String getObjectType() {
    return "AW";
  }

  public DatabaseDO getDatabaseDO() {
    return m_databaseDO;
  }

  public void setDatabaseDO(final DatabaseDO databaseDO) {
    m_databaseDO = databaseDO;
  }

  public SchemaDO getSchemaDO() {
    return m_schemaDO;
  }

  /**
   * Sets the schema the workspace is shown under; it owns the workspace unless
   * an owner is set.
   */
  public void setSchemaDO(final SchemaDO schemaDO) {
    m_schemaDO = schemaDO;
    // This only fills an empty owner, so callers that set the owner first keep it.
    if (m_owner.length() == 0 && schemaDO != null)
      m_owner = schemaDO.getName();
  }

  public String getOwner() {
    return m_owner;
  }

  public void setOwner(final String owner) {
    // The owner is stored in upper case, and null is stored as "".
    m_owner = (owner == null) ? "" : owner.toUpperCase();
  }

  public void setName(final String name) {
    // Names are stored in upper case, so equals and hashCode, which go by the qualified name,
    // ignore the case a name was given in.
    super.setName((name == null) ? null : name.toUpperCase());
  }

  /**
   * @return OWNER.NAME
   */
  public String getQualifiedName() {
    return (m_owner.length() == 0) ? getName() : m_owner + "." + getName();
  }

  /**
   * @return the workspace's version, e.g. "11.1", or null if not known
   */
  public String getVersion() {
    return m_version;
  }

  public void setVersion(final String version) {
    m_version = version;
  }

  public boolean isVersion10_2() {
    return (m_version != null) && m_version.startsWith("10.2");
  }

  /**
   * @return whether the workspace is older than 10.2 (10.1 or 9i form)
   */
  public boolean isVersionPre10_2() {
    return (m_version != null) && compareVersions(m_version, "10.2") < 0;
  }

  /**
   * @return whether the workspace holds 11g cubes: by its version when known,
   *   else by the mode its database was opened in
   */
  public boolean isMode11g() {
    // The version is compared with 11 as 11.0, so "11.1" and "12.1" count as 11g and "10.2" does
    // not.
    if (m_version != null)
      return compareVersions(m_version, "11") >= 0;
    return (m_databaseDO != null) && m_databaseDO.isMode11g();
  }

  public boolean isModelView() {
    return m_modelView;
  }

  public void setIsModelView(final boolean modelView) {
    m_modelView = modelView;
  }

  /**
   * @return how the session has the workspace attached (AwAttachmentManager's modes)
   */
  public int getAttachmentMode() {
    return AwAttachmentManager.getInstance().getAttachmentMode(this);
  }

  public boolean isAttached() {
    return AwAttachmentManager.getInstance().isAttached(this, getQualifiedName());
  }

  /**
   * @return whether the workspace is in the database
   */
  public boolean exists() throws SQLException {
    final PreparedStatement stmt =
      getConnection().prepareStatement("SELECT AW_VERSION FROM ALL_AWS WHERE OWNER = ? AND AW_NAME = ?");
    try {
      stmt.setString(1, m_owner);
      stmt.setString(2, getName());
      final ResultSet rs = stmt.executeQuery();
      // This refreshes the cached version from the catalog; when no row is found, the old version
      // stays.
      final boolean found = rs.next();
      if (found)
        m_version = rs.getString(1);
      rs.close();
      return found;
    }
    finally {
      stmt.close();
    }
  }

  /**
   * Creates the workspace (OLAP DML AW CREATE), which leaves it attached read write.
   */
  public void create(final Connection conn) throws SQLException {
    AwUtils.executeDML(conn, "aw create " + getQualifiedName());
    // The new workspace is written and committed right away. Its attachment mode is then recorded
    // as read write without asking the server.
    AwUtils.executeDML(conn, "update " + getQualifiedName());
    AwUtils.executeDML(conn, "commit");
    AwAttachmentManager.getInstance().setAttachmentMode(this, getQualifiedName(), AwAttachmentManager.s_attachmentModeRW);
  }

  /**
   * A workspace has no properties of its own to change; it cannot be renamed.
   */
  /**
   * Saves the workspace: its changes are written (UPDATE) and committed.
   */
  public void commit() throws SQLException {
    AwUtils.executeDML(getConnection(), "update " + getQualifiedName());
    AwUtils.executeDML(getConnection(), "commit");
  }

  public void update(final Connection conn, final DataObject newDataObject) throws SQLException {
    // Only a change of name is rejected, ignoring case; any other edit is accepted and does
    // nothing.
    if (!newDataObject.getName().equalsIgnoreCase(getName()))
      throw new SQLException("An analytic workspace cannot be renamed");
  }

  /**
   * Deletes the workspace (OLAP DML AW DELETE).
   */
  public void delete(final Connection conn) throws SQLException {
    // A workspace the session has attached is detached before it is deleted.
    if (AwAttachmentManager.getInstance().isAttached(this, getQualifiedName()))
      AwAttachmentManager.getInstance().detach(conn, this, getQualifiedName(), false);
    // An 11g workspace that the schema's metadata knows is removed through the OLAP API and
    // committed. Any other workspace is deleted with OLAP DML.
    if (isMode11g() && getSchema().getAWs().contains(getUnifiedAW())) {
      // the OLAP API session drops the workspace's metadata objects with it
      getSchema().removeAW(getUnifiedAW(), true);
      m_databaseDO.commitOLAPI();
      // The cached metadata object is forgotten after the commit, so it is not handed out again.
      m_databaseDO.deleteOneAWFromModelViewSaveList(getOwner(), getName());
    }
    else
      AwUtils.executeDML(conn, "aw delete " + getQualifiedName());
  }

  public boolean equals(final Object o) {
    if (!(o instanceof WorkspaceDO))
      return false;
    final WorkspaceDO other = (WorkspaceDO)o;
    // The databases must be the same object, and the qualified names must match. hashCode uses
    // only the qualified name, so equal workspaces hash alike.
    return other.m_databaseDO == m_databaseDO && other.getQualifiedName().equals(getQualifiedName());
  }

  public int hashCode() {
    return getQualifiedName().hashCode();
  }

  public String toString() {
    return getQualifiedName();
  }

  /**
   * Makes the workspace, if the session has it attached, the first in the
   * session's list of attached workspaces (OLAP DML AW ATTACH ... FIRST), so that
   * OLAP DML finds its objects by their plain names.
   */
  public void setCurrent() {
    final int mode = getAttachmentMode();
    // Nothing is done when the attachment mode is not known or there is no connection.
    if (mode == AwAttachmentManager.s_attachmentModeNotKnown || getConnection() == null)
      return;
    // RO maps to ro and RW to rw; any other known mode is attached as rwx.
    final String modeWord = (mode == AwAttachmentManager.s_attachmentModeRO) ? "ro"
                            : (mode == AwAttachmentManager.s_attachmentModeRW) ? "rw" : "rwx";
    try {
      AwUtils.executeDML(getConnection(), "aw attach " + getQualifiedName() + " " + modeWord + " first");
    }
    catch (SQLException e) {
      // A failed attach is only logged.
      Logger.logError("WorkspaceDO.setCurrent", e);
    }
  }

  /**
   * @return the languages the database knows (V$NLS_VALID_VALUES), each keyed
   *   by its name, in which the workspace's metadata can be described
   */
  public Lookup getAllLanguagesLookup() {
    // The lookup is cached even when the query failed. A failed read leaves an empty lookup that
    // is not read again.
    if (m_allLanguages == null) {
      final Lookup languages = new Lookup();
      try {
        final PreparedStatement stmt = getConnection().prepareStatement(
          "SELECT VALUE FROM V$NLS_VALID_VALUES WHERE PARAMETER = 'LANGUAGE' ORDER BY VALUE");
        try {
          final ResultSet rs = stmt.executeQuery();
          while (rs.next())
            languages.add(rs.getString(1), rs.getString(1));
          rs.close();
        }
        finally {
          stmt.close();
        }
      }
      catch (SQLException e) {
        Logger.logError("WorkspaceDO.getAllLanguagesLookup", e);
      }
      m_allLanguages = languages;
    }
    return m_allLanguages;
  }

  // The 11g metadata of the workspace (OLAP API)

  public MdmMetadataProvider getMetadataProvider() throws SQLException {
    return (m_databaseDO != null) ? m_databaseDO.getMetadataProvider() : null;
  }

  /**
   * @return the metadata of the workspace owner's schema
   */
  public MdmDatabaseSchema getSchema() {
    if (m_databaseDO == null)
      return null;
    // With no owner set, the connection user's schema is used.
    return m_databaseDO.getSchema((m_owner.length() == 0) ? m_databaseDO.getUsername() : m_owner);
  }

  /**
   * @return the 11g metadata object of the workspace (created in the
   *         transaction when the schema has none of that name), kept by the
   *         DatabaseDO until the workspace is detached
   */
  public oracle.olapi.metadata.deployment.AW getUnifiedAW() {
    if (m_databaseDO == null)
      return null;
    final String owner = (m_owner.length() == 0) ? m_databaseDO.getUsername() : m_owner;
    oracle.olapi.metadata.deployment.AW aw =
      (oracle.olapi.metadata.deployment.AW)m_databaseDO.getModelViewAW(owner, getName());
    // The cached metadata object is reused unless it has been deleted. A missing or deleted one is
    // found again or made by findOrCreateAW, then cached.
    if (aw == null || aw.isDeleted()) {
      final MdmDatabaseSchema schema = getSchema();
      // Without schema metadata nothing is cached and the result is null.
      if (schema == null)
        return null;
      aw = schema.findOrCreateAW(getName());
      m_databaseDO.putModelViewAW(owner, getName(), aw);
    }
    return aw;
  }

  /**
   * @return the 11g cubes of the workspace (UCubeDO)
   */
  public List getCubeDOs() {
    final List cubeDOs = new ArrayList();
    final oracle.olapi.metadata.deployment.AW aw = getUnifiedAW();
    if (aw != null) {
      for (Iterator it = aw.getCubes().iterator(); it.hasNext(); )
        cubeDOs.add(new UCubeDO(this, (MdmCube)it.next()));
    }
    return cubeDOs;
  }

  /**
   * @return the 11g dimensions of the workspace (UDimensionDO)
   */
  public List getDimensionDOs() throws SQLException {
    final List dimensionDOs = new ArrayList();
    final oracle.olapi.metadata.deployment.AW aw = getUnifiedAW();
    if (aw != null) {
      for (Iterator it = aw.getDimensions().iterator(); it.hasNext(); )
        dimensionDOs.add(new UDimensionDO(this, (MdmPrimaryDimension)it.next()));
    }
    return dimensionDOs;
  }

  /**
   * @return the measure folders (organizational schemas) of the owner's schema
   */
  public List getMeasureFolderDOs() {
    final List folderDOs = new ArrayList();
    final MdmDatabaseSchema schema = getSchema();
    if (schema != null) {
      for (Iterator it = schema.getOrganizationalSchemas().iterator(); it.hasNext(); )
        folderDOs.add(new UMeasureFolderDO(this, (MdmOrganizationalSchema)it.next()));
    }
    return folderDOs;
  }

  /**
   * @return whether the workspace's 11g AW is stored in the database (not only
   *         made in the current transaction)
   */
  public boolean isPersistent() {
    final oracle.olapi.metadata.deployment.AW aw = getUnifiedAW();
    // An AW made in the current transaction and not yet committed is not persistent.
    return aw != null && aw.isPersistent();
  }

  /**
   * @return the SQL data types an 11g measure, cube or attribute may have, as
   *         the data type fields offer them
   */
  public static String[] GetDataTypes() {
    // This is the order in which the data type fields offer the types.
    final DataType[] types = { DataType.NUMBER, DataType.INTEGER, DataType.DECIMAL, DataType.FLOAT,
                               DataType.VARCHAR2, DataType.DATE };
    final String[] names = new String[types.length];
    for (int i = 0; i < types.length; i++)
      names[i] = types[i].getName();
    return names;
  }

  /**
   * Star attributes (level attributes that follow a dimension attribute) are
   * kept by AWM in 11g workspaces (version 11.1 and later).
   */
  public boolean isAutoManageStarAttribute() {
    // The version is compared as text, not with compareVersions: "11.1" and "11.2" pass, "10.2"
    // fails, and an unknown version passes.
    return (m_version == null) || m_version.compareTo("11.1") >= 0;
  }

  /**
   * Commits the OLAP API transaction of the workspace's connection.
   */
  public void commitOLAPI() {
    if (m_databaseDO != null)
      m_databaseDO.commitOLAPI();
  }

  // The 10g standard-form definition of the workspace (AW XML)

  /**
   * @return the workspace's 10g AW definition, read from the database on first
   *         use; null when the workspace has none
   */
  public AW getModelAW() {
    // Without a connection nothing is read. A workspace with no definition leaves the field null,
    // so each call reads again.
    if (m_modelAW == null && getConnection() != null) {
      // With no owner set, the session user's workspace is read.
      final String owner = (m_owner.length() == 0) ? getUsername() : m_owner;
      m_modelAW = AW.readAWDefinitions(new AWConnection((OracleConnection)getConnection()), owner, getName());
    }
    return m_modelAW;
  }

  /**
   * Reads the workspace's 10g AW definition (whole: its dimensions, cubes,
   * measure folders and calculation plans) unless it has been read.
   */
  public void readDefinitions() {
    // This fails when the workspace has no 10g AW definition.
    if (getModelAW() == null)
      throw new IllegalStateException(getQualifiedName() + " has no 10g AW definition");
  }

  /**
   * @return the CWM2 script that describes the workspace's 10g cubes (with
   *         their dimensions) and its other dimensions in the OLAP catalog
   */
  public ArrayList generateCWM2Script() {
    final ArrayList script = new ArrayList();
    // The dimensions of the cubes are described with their cubes. Only the remaining dimensions
    // get a script of their own, so none is described twice.
    final Vector described = new Vector();
    for (Iterator it = getModelAW().getCubes().iterator(); it.hasNext(); ) {
      final CubeDO cubeDO = new CubeDO((Cube)it.next());
      cubeDO.setWorkspaceDO(this);
      script.addAll(cubeDO.generateCWM2Script(true));
      described.addAll(dimensionsOf(cubeDO.getModelObject()));
    }
    for (Iterator it = getModelAW().getDimensions().iterator(); it.hasNext(); ) {
      final Dimension dim = (Dimension)it.next();
      if (!described.contains(dim)) {
        final oracle.olap.awm.dataobject.modeler.DimensionDO dimDO = new oracle.olap.awm.dataobject.modeler.DimensionDO(dim);
        dimDO.setWorkspaceDO(this);
        script.addAll(dimDO.generateCWM2Script(true));
      }
    }
    return script;
  }

  /**
   * @return the 10g AW definition if it has been read, else null
   */
  public AW getModelAWRaw() {
    return m_modelAW;
  }

  /**
   * Forgets the 10g AW definition, so that it is read again when next used.
   */
  public void clearModelAW() {
    m_modelAW = null;
  }

  /**
   * Queues the AW XML Create action of a 10g object (the AW, a dimension or a
   * cube; any other object is sent with the AW, dimension or cube holding it).
   */
  public void addCreateAction(BaseObject object) {
    // The climb stops at the object just below the AW; for example, a measure's cube is the object
    // that gets queued.
    while (object.getOwner() != null && !(object.getOwner() instanceof AW))
      object = object.getOwner();
    // An object that is still not a dimension, cube or AW is sent with its AW, or with this
    // workspace's definition when it has none.
    if (!(object instanceof Dimension || object instanceof Cube || object instanceof AW))
      object = (object.getAW() != null) ? object.getAW() : getModelAW();
    // Each object is queued once, in the order it was first added.
    if (!m_createActions.contains(object))
      m_createActions.add(object);
  }

  /**
   * Ends the transaction of the 10g model view: the queued Create actions go to
   * the AW in one interaction, which the server commits.
   */
  public void endTransaction() {
    if (m_createActions.isEmpty())
      return;
    final Interaction trans = new Interaction();
    for (Iterator it = m_createActions.iterator(); it.hasNext(); ) {
      final Create create = new Create(trans);
      create.setActiveObject((BaseObject)it.next());
      trans.addAWAction(create);
    }
    // The queue is emptied before execute, so a failed interaction is not sent again with the next
    // one.
    m_createActions.clear();
    // The model AW's own AW XML connection is used when it has one; otherwise one is made on the
    // workspace's connection.
    trans.setConnection((getModelAW() != null && getModelAW().getAWConnection() != null)
                        ? getModelAW().getAWConnection()
                        : new AWConnection((OracleConnection)getConnection()));
    trans.execute();
  }

  /** the model view features and the first AW version that has each */
  private static final String[][] FEATURES = {
    { "ALLOCATION", "10.1" }, { "FORECAST", "10.1" }, { "STATUS", "10.2" }, { "CUBE_GLOBAL_INDEX", "10.2" } };

  /**
   * @return whether the workspace's version has a model view feature
   *         (ALLOCATION, FORECAST, STATUS, CUBE_GLOBAL_INDEX); a workspace of
   *         unknown version is taken to be current
   */
  public boolean isSupported(final String feature) {
    for (int i = 0; i < FEATURES.length; i++) {
      // An unknown feature name is never supported; an unknown version supports every listed
      // feature.
      if (FEATURES[i][0].equals(feature))
        return m_version == null || compareVersions(m_version, FEATURES[i][1]) >= 0;
    }
    return false;
  }

  /** Compares dotted version numbers part by part. */
  private static int compareVersions(final String a, final String b) {
    // Each part is compared as a number, and missing parts count as 0. For example, "10.2" is
    // older than "10.10", and "11" equals "11.0".
    final String[] x = a.split("\\.");
    final String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      final int p = (i < x.length) ? leadingNumber(x[i]) : 0;
      final int q = (i < y.length) ? leadingNumber(y[i]) : 0;
      if (p != q)
        return (p < q) ? -1 : 1;
    }
    return 0;
  }

  private static int leadingNumber(final String part) {
    // Only the leading digits count: "2a" gives 2, and a part without leading digits gives 0.
    final String digits = part.replaceAll("^(\\d*).*$", "$1");
    return (digits.length() == 0) ? 0 : Integer.parseInt(digits);
  }

  public boolean hasAWXMLCubes() {
    return getModelAW() != null && !getModelAW().getCubes().isEmpty();
  }

  public boolean hasAWXMLDimensions() {
    return getModelAW() != null && !getModelAW().getDimensions().isEmpty();
  }

  /**
   * The stand-in reads an AW definition whole, objects included.
   */
  public boolean isFullRead() {
    // This is true once a definition is held, whether read or given to the constructor.
    return m_modelAW != null;
  }

  /**
   * @return the measures (stored and derived) of the workspace's cubes that have
   *         the same dimensions as the given cube, its own included
   */
  public ArrayList getLikeDimensionedMeasures(final CubeDO cubeDO) {
    final ArrayList measures = new ArrayList();
    final Vector dims = dimensionsOf(cubeDO.getModelObject());
    for (Iterator it = getModelAW().getCubes().iterator(); it.hasNext(); ) {
      final Cube cube = (Cube)it.next();
      final Vector other = dimensionsOf(cube);
      // Two cubes match when they have the same number of dimensions and every one of the given
      // cube's dimensions, in any order; so the given cube's own measures are included.
      if (other.size() == dims.size() && other.containsAll(dims)) {
        measures.addAll(cube.getMeasures());
        measures.addAll(cube.getDerivedMeasures());
      }
    }
    return measures;
  }

  private static Vector dimensionsOf(final Cube cube) {
    final Vector dims = new Vector();
    for (Iterator it = cube.getCubeDimRefs().iterator(); it.hasNext(); )
      dims.add(((CubeDimRef)it.next()).getDimension());
    return dims;
  }
}
