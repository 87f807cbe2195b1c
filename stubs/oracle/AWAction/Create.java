// Stand-in for Oracle's oracle.AWAction.Create (the AW XML library, not available): creates (or
// redefines) an AW object on the server: a whole AW, or a dimension or cube of an existing AW.
package oracle.AWAction;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;

public class Create extends AWAction
{
    private BaseObject m_object;

    public Create()
    {
    }

    public Create(Interaction interaction)
    {
    }

    public void setActiveObject(BaseObject object)
    {
        m_object = object;
    }

    public BaseObject getActiveObject()
    {
        return m_object;
    }

    public String WriteToXML()
    {
        AW aw = m_object.getAW();
        String target = (aw == m_object || null == aw) ? "" : " AW=\"" + aw.getName() + "\"";
        return element("Create", new BaseObject[] { m_object }, target);
    }
}
