// Stand-in for Oracle BI Beans' oracle.dss.metadataUtil.PropertyBag (not available): named string
// properties; Connection.setDriverSpecificObject files an object under each name the bag holds.
package oracle.dss.metadataUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyBag
{
    private final Map<String, String> m_values = new LinkedHashMap<String, String>();

    public void setStrPropertyValue(String name, String value)
    {
        m_values.put(name, value);
    }

    public void removeProperty(String name)
    {
        m_values.remove(name);
    }

    public Map<String, String> getProperties()
    {
        return m_values;
    }
}
