// Stand-in for Oracle's oracle.AWAction.BuildDatabase (the AW XML library, not available): loads the
// listed dimensions and cubes of an AW (or all of an AW's) from their mapped source tables on the
// server, through the AWConnection the AW was read through.
package oracle.AWAction;

import java.util.ArrayList;
import java.util.List;

import oracle.AWXML.AW;
import oracle.AWXML.AWException;
import oracle.AWXML.BaseObject;

public class BuildDatabase extends AWAction
{
    private final List m_buildList = new ArrayList();

    public BuildDatabase()
    {
    }

    public void addBuildList(BaseObject object)
    {
        m_buildList.add(object);
    }

    public String WriteToXML()
    {
        if (m_buildList.isEmpty())
        {
            throw new AWException("Nothing to build");
        }
        AW aw = ((BaseObject) m_buildList.get(0)).getAW();
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < m_buildList.size(); i++)
        {
            BaseObject o = (BaseObject) m_buildList.get(i);
            ids.append((0 == i) ? "" : " ").append((o == aw) ? "" : o.getName());
        }
        return "<BuildDatabase AW=\"" + aw.getName() + "\" BuildList=\"" + ids.toString().trim() + "\"/>";
    }

    /** Builds the listed objects in one interaction. */
    public void Execute()
    {
        AW aw = ((BaseObject) m_buildList.get(0)).getAW();
        if (null == aw || null == aw.getAWConnection())
        {
            throw new AWException("The objects to build are in no AW read from the database");
        }
        Interaction interaction = new Interaction();
        interaction.addAWAction(this);
        interaction.setConnection(aw.getAWConnection());
        interaction.execute();
    }
}
