/*
 * Wraps one build specification of a cube's AW organization as an editable script with two step
 * lists: the committed steps, read lazily from the specification, and an edit list copied from
 * them. create and update turn the edit list into a new specification. create adds that
 * specification to the organization and makes it the default when the flag is on. update swaps the
 * old specification for the rebuilt one, then sets or clears the default. delete removes the
 * specification. A script made with a null specification has no name or default flag until it is
 * edited.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.BuildSpecification;

/**
 * A UCubeScriptDO is a cube script: a named build specification of a cube
 * (its steps in order), kept by the cube's AW organization; one of them may
 * be the cube's default. The system default script is SYS_DEFAULT.
 */
public class UCubeScriptDO extends UModelDO {
    /**
     * Matched against the script name ignoring case, so "sys_default" also counts as the system
     * default.
     */
    public static final String SYSTEM_DEFAULT = "SYS_DEFAULT";

    private UCubeDO m_cubeDO;
    private BuildSpecification m_buildSpecification;
    /**
     * Committed steps. It stays null until first read, then is cached until create or update
     * replaces it.
     */
    private List<USolveDO> m_buildCommandDOs;
    /**
     * Pending steps. It is null until first asked for, then starts as a copy of the committed
     * list.
     */
    private List<USolveDO> m_editBuildCommandDOs;
    private boolean m_default;

    public UCubeScriptDO(WorkspaceDO workspaceDO, UCubeDO cubeDO, BuildSpecification buildSpecification)
        throws CloneNotSupportedException {
        // No metadata object is passed up; the name and default flag come from the specification
        // instead.
        super(workspaceDO, null);
        m_cubeDO = cubeDO;
        m_buildSpecification = buildSpecification;
        if (buildSpecification != null) {
            setName(buildSpecification.getName());
            BuildSpecification defaultSpecification = getOrganization().getDefaultBuildSpecification();
            // The default is matched by name ignoring case, so a default named "LOAD" marks a
            // script named "Load".
            m_default = defaultSpecification != null &&
                defaultSpecification.getName().equalsIgnoreCase(buildSpecification.getName());
        }
    }

    public UCubeDO getCubeDO() {
        return m_cubeDO;
    }

    public BuildSpecification getBuildSpecification() {
        return m_buildSpecification;
    }

    /**
     * The cast requires the cube to be organized as an AW cube.
     */
    private AWCubeOrganization getOrganization() {
        return (AWCubeOrganization)m_cubeDO.getCube().getOrganization();
    }

    /**
     * The steps of the script, read from its build specification.
     */
    public List<USolveDO> getBuildCommandDOList() {
        // a script not yet made has the steps being edited (its viewer checks them before create)
        if (m_buildSpecification == null && m_editBuildCommandDOs != null)
            return m_editBuildCommandDOs;
        // Built only once, so later changes to the specification are not seen until create or
        // update replaces this list.
        if (m_buildCommandDOs == null) {
            m_buildCommandDOs = new ArrayList<USolveDO>();
            if (m_buildSpecification != null) {
                BuildCommand[] commands = m_buildSpecification.getCommands();
                for (int i = 0; i < commands.length; i++) {
                    USolveDO step = USolveDO.CreateStep(getWorkspaceDO(), m_cubeDO, commands[i]);
                    // A null step is dropped, so the list can be shorter than the command array.
                    if (step != null)
                        m_buildCommandDOs.add(step);
                }
            }
        }
        return m_buildCommandDOs;
    }

    /**
     * The steps as being edited; applied to the script by create or update.
     */
    public List<USolveDO> getEditBuildCommandDOList() {
        // The first call copies the committed list. Edits to the copy leave the committed list
        // alone until create or update.
        if (m_editBuildCommandDOs == null)
            m_editBuildCommandDOs = new ArrayList<USolveDO>(getBuildCommandDOList());
        return m_editBuildCommandDOs;
    }

    public void addEditBuildCommandDO(USolveDO step) {
        getEditBuildCommandDOList().add(step);
    }

    public boolean isDefault() {
        return m_default;
    }

    public void setDefault(boolean isDefault) {
        m_default = isDefault;
    }

    public boolean isSystemDefault() {
        return SYSTEM_DEFAULT.equalsIgnoreCase(getName());
    }

    /**
     * Whether another script of the cube has this name (an existing script
     * may keep its own).
     */
    public boolean isDuplicateName() {
        String own = (m_buildSpecification != null) ? m_buildSpecification.getName() : null;
        // An existing script still named as its specification may match itself once. For example,
        // a specification "LOAD" with the name "load" and the organization holding LOAD and SOLVE
        // gives found 1 and allowed 1, so it is not a duplicate. A new script named "SOLVE" gives
        // allowed 0 and found 1, so it is a duplicate.
        int allowed = (own != null && own.equalsIgnoreCase(getName())) ? 1 : 0;
        int found = 0;
        for (Object o : getOrganization().getBuildSpecifications()) {
            if (((BuildSpecification)o).getName().equalsIgnoreCase(getName()))
                found++;
        }
        return found > allowed;
    }

    public boolean isDuplicate() {
        return isDuplicateName();
    }

    private BuildSpecification buildSpecification(List<USolveDO> steps) {
        List<BuildCommand> commands = new ArrayList<BuildCommand>();
        for (USolveDO step : steps)
            commands.add(step.getBuildCommand());
        // The commands keep the order of the steps and take the script's current name.
        return new BuildSpecification(getName(), commands);
    }

    /**
     * Adds the script to the cube (and makes it the default when asked).
     */
    public void create(Connection conn) throws Exception {
        m_buildSpecification = buildSpecification(getEditBuildCommandDOList());
        // The committed list is made to match the steps just written into the specification.
        m_buildCommandDOs = new ArrayList<USolveDO>(getEditBuildCommandDOList());
        AWCubeOrganization organization = getOrganization();
        // The specification is added before being made default, so the default is always one the
        // organization holds.
        organization.addBuildSpecification(m_buildSpecification);
        if (m_default)
            organization.setDefaultBuildSpecification(m_buildSpecification);
        super.create(conn);
    }

    /**
     * Replaces the script's build specification by the edited steps.
     */
    public void update(Connection conn, DataObject newDataObject) throws Exception {
        // The edited state is read from the new object, not from this one.
        UCubeScriptDO newScriptDO = (UCubeScriptDO)newDataObject;
        AWCubeOrganization organization = getOrganization();
        BuildSpecification old = m_buildSpecification;
        m_buildSpecification = buildSpecification(newScriptDO.getEditBuildCommandDOList());
        m_buildCommandDOs = new ArrayList<USolveDO>(newScriptDO.getEditBuildCommandDOList());
        // Clearing the edit list makes the next edit start from the new committed steps.
        m_editBuildCommandDOs = null;
        // The old specification is removed and the rebuilt one added, so the organization holds
        // the new steps under the current name.
        if (old != null)
            organization.removeBuildSpecification(old);
        organization.addBuildSpecification(m_buildSpecification);
        m_default = newScriptDO.m_default;
        // Read before any change, so an unchecked flag clears the default only when the current
        // default has this script's name (ignoring case). Another script's default is left alone.
        BuildSpecification defaultSpecification = organization.getDefaultBuildSpecification();
        if (m_default)
            organization.setDefaultBuildSpecification(m_buildSpecification);
        else if (defaultSpecification != null && defaultSpecification.getName().equalsIgnoreCase(getName()))
            organization.setDefaultBuildSpecification(null);
        super.update(conn, newDataObject);
    }

    public void delete(Connection conn) throws SQLException {
        AWCubeOrganization organization = getOrganization();
        if (m_buildSpecification != null)
            organization.removeBuildSpecification(m_buildSpecification);
        // The default is cleared only when this script is flagged as the default.
        if (m_default)
            organization.setDefaultBuildSpecification(null);
        super.delete(conn);
    }

    public Object clone() throws CloneNotSupportedException {
        UCubeScriptDO copy = (UCubeScriptDO)super.clone();
        // The copy gets its own edit list holding the same step objects, so adding a step to one
        // list does not touch the other. Reading the original's edit list here creates it if
        // needed.
        copy.m_editBuildCommandDOs = new ArrayList<USolveDO>(getEditBuildCommandDOList());
        return copy;
    }
}
