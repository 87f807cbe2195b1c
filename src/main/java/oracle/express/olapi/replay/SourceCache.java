package oracle.express.olapi.replay;

import java.util.Hashtable;

/**
 * A simple class to maintain state of the cached objects
 * as they are created and added to the cache.
 **/
class SourceCache
{
  private Hashtable lookup = new Hashtable();

  void clear()
  {
    lookup.clear();
  }

  Object get(String id) { return lookup.get(id); }

  void put(String id, Object o)
  {
    // Hashtable rejects a null id or object, and a repeated id replaces the earlier entry.
    lookup.put(id, o);
  }
}
