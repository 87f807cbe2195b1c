/*
 * Holds every choice made by the build wizard's pages in one object, which the pages read and
 * write through getters and setters. The constructor works out the workspace and what to preselect
 * from the navigator node it was launched on. It then adds the three pages: object selection,
 * refresh methods, and run options. Build candidates are replaced as a whole by
 * refreshBuildCandidates, and the run flags start with only run-now-in-this-session on.
 */
package oracle.olap.awm.wizard.awbuild;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.ui.wizard.Wizard;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.data.source.BuildProperties;

/**
 * The 11g maintenance (build) wizard: choose the dimensions, cubes and
 * measures to build, their refresh methods, and how to run the build. Its
 * choices are read by {@link UBuildWizardHelper#runBuild} after Finish.
 */
public class UBuildWizard extends Wizard {
  private final BaseNode m_launchNode;
  private final WorkspaceDO m_workspaceDO;
  /**
   * Its parallelism is set by the options page when that page is left.
   */
  private final BuildProperties m_buildProperties = new BuildProperties();
  /**
   * Empty until refreshBuildCandidates is first called.
   */
  private Vector m_buildCandidates = new Vector();
  /**
   * Holds dimension IDs rather than dimension objects, so two objects with the same ID share one
   * flag.
   */
  private final Set m_loadSynchOn = new HashSet();
  private boolean m_addDimensionsOfCube = true;
  private boolean m_numOfParallelProc = false;
  /**
   * Running in this session is the default. The other three ways start off, and the options page
   * needs at least one of the four to be on.
   */
  private boolean m_runNowInSession = true;
  private boolean m_runNowInQ = false;
  private boolean m_runScheduledInQ = false;
  private boolean m_generateSQL = false;
  private String m_sqlFileName = null;
  /**
   * Starts at 1, the same floor that the options page enforces.
   */
  private int m_buildProcNumber = 1;
  private GregorianCalendar m_jobScheduleTime = null;

  public UBuildWizard(final BaseNode launchNode) {
    // The title is filled in with the launch object's name.
    super(ResourceUtils.getString("BUILD_WIZARD.TITLE", launchNode.getDataObject().getName()));
    m_launchNode = launchNode;
    final DataObject dataObject = launchNode.getDataObject();
    UModelDO selected = null;
    if (dataObject instanceof WorkspaceDO) {
      m_workspaceDO = (WorkspaceDO)dataObject;
    }
    else {
      // Any launch object that is not a workspace must be a UModelDO, or this cast throws
      // ClassCastException.
      selected = (UModelDO)dataObject;
      m_workspaceDO = selected.getWorkspaceDO();
    }
    final Vector preselected = new Vector();
    // Launching on a cube folder or a dimension folder preselects all cubes or all dimensions and
    // drops the single selected object.
    if (launchNode instanceof UCubeFolderNode) {
      selected = null;
      preselected.addAll(m_workspaceDO.getCubeDOs());
    }
    else if (launchNode instanceof UDimensionFolderNode) {
      selected = null;
      // If the dimensions can't be read, the error is shown and the wizard still opens with
      // nothing preselected.
      try {
        preselected.addAll(m_workspaceDO.getDimensionDOs());
      }
      catch (Exception e) {
        MiscUtils.showError(e);
      }
    }
    else if (dataObject instanceof UMntScriptDO) {
      preselected.addAll(((UMntScriptDO)dataObject).getBuildItemDOList());   // what the script builds
    }
    // Pages are added in the order they are shown.
    addPage(new UBuildPageSelect(m_workspaceDO, selected, preselected, this));
    addPage(new UBuildRefreshMethodsPage(this));
    addPage(new UBuildOptionsPage2(this));
  }

  public BaseNode getLaunchNode() {
    return m_launchNode;
  }

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  /**
   * The mode the workspace is attached in: "ro", "rw" or "rwx".
   */
  public String getAttachmentMode() {
    // The mode is looked up with the workspace object and its qualified name. Any value other than
    // read-only or exclusive read-write is reported as 'rw'.
    final int mode = AwAttachmentManager.getInstance().getAttachmentMode(m_workspaceDO,
                                                                          m_workspaceDO.getQualifiedName());
    if (mode == AwAttachmentManager.s_attachmentModeRO)
      return "ro";
    if (mode == AwAttachmentManager.s_attachmentModeRWX)
      return "rwx";
    return "rw";
  }

  public BuildProperties getBuildProperties() {
    return m_buildProperties;
  }

  /**
   * The objects to build, in order (cubes may have become cube scripts on the
   * refresh methods page).
   */
  public Vector getBuildCandidates() {
    return m_buildCandidates;
  }

  public void refreshBuildCandidates(final Vector candidates) {
    // A null argument leaves an empty vector; otherwise a new vector with the same elements is
    // kept, so later adds or removes on the caller's vector don't reach the wizard.
    m_buildCandidates = candidates != null ? new Vector(candidates) : new Vector();
  }

  /**
   * One refresh method code per build candidate, complete ("C") for each until
   * the refresh methods page sets them.
   */
  public String getDefaultRefreshCodes() {
    // One letter per candidate: for example, three candidates give 'CCC', and zero candidates give
    // a string of length zero.
    final StringBuffer codes = new StringBuffer();
    for (int i = 0; i < m_buildCandidates.size(); i++)
      codes.append('C');
    return codes.toString();
  }

  public boolean getAddDimensionsOfCube() {
    return m_addDimensionsOfCube;
  }

  public void setAddDimensionsOfCube(final boolean add) {
    m_addDimensionsOfCube = add;
  }

  /**
   * Whether the number of processes may be chosen (a cube or measure is built).
   */
  public boolean getnumofParallelProc() {
    return m_numOfParallelProc;
  }

  public void setnumofParallelProc(final boolean allowed) {
    m_numOfParallelProc = allowed;
  }

  public boolean isLoadSynchOn(final UDimensionDO dimension) {
    // A dimension that was never set reads as off.
    return m_loadSynchOn.contains(dimension.getID());
  }

  public void setLoadSynchOn(final UDimensionDO dimension, final boolean on) {
    // Turning a flag on twice, or off when it is already off, changes nothing, because the set
    // ignores duplicates and missing keys.
    if (on)
      m_loadSynchOn.add(dimension.getID());
    else
      m_loadSynchOn.remove(dimension.getID());
  }

  public void clearLoadSynchOnFlags() {
    // Turns every dimension's flag off at once.
    m_loadSynchOn.clear();
  }

  public boolean getRunNowInSession() {
    return m_runNowInSession;
  }

  public void setRunNowInSession(final boolean b) {
    m_runNowInSession = b;
  }

  public boolean getRunNowInQ() {
    return m_runNowInQ;
  }

  public void setRunNowInQ(final boolean b) {
    m_runNowInQ = b;
  }

  public boolean getRunScheduledInQ() {
    return m_runScheduledInQ;
  }

  public void setRunScheduledInQ(final boolean b) {
    m_runScheduledInQ = b;
  }

  public boolean getGenerateSQL() {
    return m_generateSQL;
  }

  public void setGenerateSQL(final boolean b) {
    m_generateSQL = b;
  }

  public String getSQLFileName() {
    return m_sqlFileName;
  }

  public void setSQLFileName(final String fileName) {
    m_sqlFileName = fileName;
  }

  public int getBuildProcNumber() {
    return m_buildProcNumber;
  }

  /**
   * Package-private, so only classes in this package can change it; the options page sets it when
   * it is left.
   */
  void setBuildProcNumber(final int n) {
    m_buildProcNumber = n;
  }

  /**
   * When a scheduled job is to start (today's time if none was chosen).
   */
  public GregorianCalendar getJobScheduleTime() {
    // While no time has been chosen, each call creates a new calendar, which reads the current
    // time at the moment of that call.
    return m_jobScheduleTime != null ? m_jobScheduleTime : new GregorianCalendar();
  }

  void setJobScheduleTime(final GregorianCalendar time) {
    m_jobScheduleTime = time;
  }
}
