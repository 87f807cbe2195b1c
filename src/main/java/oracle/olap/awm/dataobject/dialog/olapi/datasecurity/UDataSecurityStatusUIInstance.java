package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The member selection pages shown per database: when the navigator leaves
 * the data security nodes of a database, its pages are reset so that a member
 * set shown later starts from its own rule.
 */
public class UDataSecurityStatusUIInstance
{
  private static final Map s_panels = new HashMap();

  private UDataSecurityStatusUIInstance()
  {
  }

  static synchronized void register(String databaseName, UInstanceSetSelectionPanel panel)
  {
    List panels = (List)s_panels.get(databaseName);
    if (panels == null)
    {
      panels = new ArrayList();
      s_panels.put(databaseName, panels);
    }
    if (!panels.contains(panel))
      panels.add(panel);
  }

  /**
   * Resets the member selection pages of the database.
   */
  public static synchronized void cleanupStatusUI(String databaseName)
  {
    List panels = (List)s_panels.remove(databaseName);
    if (panels == null)
      return;
    for (Iterator it = panels.iterator(); it.hasNext(); )
      ((UInstanceSetSelectionPanel)it.next()).resetStatusUI();
  }
}
