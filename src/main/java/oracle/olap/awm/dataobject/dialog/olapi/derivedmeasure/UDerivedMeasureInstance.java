package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.derivedmeasure.CalcManager;

/**
 * The calculation template manager of each database connection (by the
 * database's name), shared by the derived measure pages.
 */
public class UDerivedMeasureInstance
{
    private static final Map s_managers = new HashMap();

    private UDerivedMeasureInstance()
    {
    }

    public static synchronized CalcManager getInstance(String databaseName)
    {
        CalcManager manager = (CalcManager)s_managers.get(databaseName);
        if (manager == null)
        {
            manager = new CalcManager();
            s_managers.put(databaseName, manager);
        }
        return manager;
    }

    /**
     * Lets the template panels of the data object's connection drop what they
     * hold on screen (the index panel's member choices) when another
     * calculation or object is chosen.
     */
    public static void cleanupCalcUI(String databaseName, DataObject dataObject)
    {
        Map panels = CalcManager.GetNames(dataObject.getConnection());
        for (Iterator i = panels.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry)i.next();
            ((CalcPlugin)e.getValue()).cleanup((String)e.getKey());
        }
    }
}
