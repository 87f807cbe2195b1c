package oracle.olap.awm.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map that keeps a list of values per key: putMulti adds to the key's list,
 * getMulti and get give the list, values() gives the lists.
 */
public class HashMapMulti extends HashMap {
  public HashMapMulti() {
  }

  public void putMulti(final String key, final Object value) {
    ArrayList list = (ArrayList)get(key);
    if (list == null) {
      list = new ArrayList();
      put(key, list);
    }
    list.add(value);
  }

  /**
   * @return the values put for the key, or null if none were
   */
  public ArrayList getMulti(final String key) {
    return (ArrayList)get(key);
  }
}
