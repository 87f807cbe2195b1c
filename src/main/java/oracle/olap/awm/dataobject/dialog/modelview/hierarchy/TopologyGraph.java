package oracle.olap.awm.dataobject.dialog.modelview.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parent-child order of a dimension's levels over all its hierarchies:
 * each hierarchy, its levels from the top down, adds an edge from each level
 * to the next. The levels are consistently ordered when the graph has no
 * cycle (no level is above a level that is above it).
 */
public class TopologyGraph
{
  // level name -> names of the levels directly below it
  private final Map m_children = new HashMap();

  public TopologyGraph(String[] levels)
  {
    addToGraph(levels);
  }

  /**
   * Adds the levels of a hierarchy, from the top down.
   */
  public void addToGraph(String[] levels)
  {
    for (int i = 0; i < levels.length; i++)
    {
      Set children = getChildren(levels[i]);
      if (i + 1 < levels.length)
        children.add(levels[i + 1]);
    }
  }

  public boolean isCyclePresent()
  {
    Set done = new LinkedHashSet();
    for (Iterator it = new ArrayList(m_children.keySet()).iterator(); it.hasNext(); )
    {
      if (reachesItself((String)it.next(), new ArrayList(), done))
        return true;
    }
    return false;
  }

  // depth first: a level met again on the current path closes a cycle
  private boolean reachesItself(String level, List path, Set done)
  {
    if (path.contains(level))
      return true;
    if (done.contains(level))
      return false;
    path.add(level);
    for (Iterator it = getChildren(level).iterator(); it.hasNext(); )
    {
      if (reachesItself((String)it.next(), path, done))
        return true;
    }
    path.remove(path.size() - 1);
    done.add(level);
    return false;
  }

  private Set getChildren(String level)
  {
    Set children = (Set)m_children.get(level);
    if (children == null)
    {
      children = new LinkedHashSet();
      m_children.put(level, children);
    }
    return children;
  }
}
