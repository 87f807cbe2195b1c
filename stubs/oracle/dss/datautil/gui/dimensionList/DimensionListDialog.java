// Stand-in for Oracle BI Beans' oracle.dss.datautil.gui.dimensionList.DimensionListDialog (not
// available): a dialog that shows a dimension's members and lets the user select some.
package oracle.dss.datautil.gui.dimensionList;

import java.awt.Component;
import java.awt.Frame;

import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.gui.BIDialog;
import oracle.dss.selection.step.MemberStep;

public class DimensionListDialog extends BIDialog
{
    private final QueryAccessDimensionModel m_model;
    private final OLAPDimensionListPanel m_panel;

    public DimensionListDialog(Frame owner, QueryAccessDimensionModel model, Component locationComponent, boolean modal)
    {
        super(owner, null, modal);
        m_model = model;
        m_panel = new OLAPDimensionListPanel(this, model);
        setContent(m_panel);
    }

    public OLAPDimensionListPanel getDimensionListPanel()
    {
        return m_panel;
    }

    public void setSelectionMode(int mode)
    {
        m_panel.setSelectionMode(mode);
    }

    /** The members selected, as a member step on the dimension. */
    public MemberStep getSelectedMembers()
    {
        MemberStep step = new MemberStep(m_model.getMemberTree().getDimension());
        step.setHierarchy(m_model.getMemberTree().getHierarchy());
        step.addMembers(m_panel.getSelectedMembers());
        return step;
    }
}
