// Stand-in for Oracle's oracle.AWAction.AWAction (the AW XML library, not available): an action on an
// AW object that an Interaction carries out on the server. It writes itself as an XML element named
// after its class, holding the objects it acts on.
package oracle.AWAction;

import oracle.AWXML.BaseObject;

public abstract class AWAction
{
    /** The action's element: its name and the XML of the objects it acts on. */
    public abstract String WriteToXML();

    static String element(String name, BaseObject[] objects, String attributes)
    {
        StringBuffer out = new StringBuffer();
        out.append('<').append(name).append(attributes).append('>');
        for (int i = 0; i < objects.length; i++)
        {
            out.append(objects[i].WriteToXML());
        }
        return out.append("</").append(name).append('>').toString();
    }
}
