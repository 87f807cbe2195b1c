package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds the source columns whose names match an object's name, for the
 * automatic mapping: the same name in any case, the name with a suffix, or a
 * name given as synonym of it. Names compare without underscores and case,
 * and a column may end with the name (e.g. a table prefix before it).
 */
public class AutoMap
{
  // name (as compared) -> synonyms (as compared)
  private static final Map s_synonyms = new HashMap();

  private AutoMap()
  {
  }

  /**
   * Makes the names of a comma separated list synonyms of the name.
   */
  public static synchronized void addSynonym(String name, String synonyms)
  {
    List list = new ArrayList();
    String[] names = synonyms.split(",");
    for (int i = 0; i < names.length; i++)
    {
      if (names[i].trim().length() > 0)
        list.add(normalise(names[i]));
    }
    s_synonyms.put(normalise(name), list);
  }

  /**
   * @return the columns that match the name, best first
   */
  public static ArrayList findMatchingInList(String name, List columns)
  {
    ArrayList exact = new ArrayList();
    ArrayList endings = new ArrayList();
    String wanted = normalise(name);
    List synonyms = getSynonyms(wanted);
    for (Iterator it = columns.iterator(); it.hasNext(); )
    {
      String column = (String)it.next();
      String candidate = normalise(column);
      if (candidate.equals(wanted) || synonyms.contains(candidate))
        exact.add(column);
      else if (candidate.endsWith(wanted) && wanted.length() > 0)
        endings.add(column);
    }
    exact.addAll(endings);
    return exact;
  }

  /**
   * @return the columns that match any of the names, in the order of the names
   */
  public static ArrayList findMatchingInList(List names, List columns)
  {
    ArrayList matches = new ArrayList();
    for (Iterator it = names.iterator(); it.hasNext(); )
    {
      for (Iterator found = findMatchingInList((String)it.next(), columns).iterator(); found.hasNext(); )
      {
        Object column = found.next();
        if (!matches.contains(column))
          matches.add(column);
      }
    }
    return matches;
  }

  /**
   * @return the columns named as the name followed by the suffix, then those
   *   that match the name itself
   */
  public static ArrayList findMatchingInListWithSuffix(String name, String suffix, List columns)
  {
    ArrayList matches = findMatchingInList(name + suffix, columns);
    for (Iterator it = findMatchingInList(name, columns).iterator(); it.hasNext(); )
    {
      Object column = it.next();
      if (!matches.contains(column))
        matches.add(column);
    }
    return matches;
  }

  private static synchronized List getSynonyms(String name)
  {
    List synonyms = (List)s_synonyms.get(name);
    return synonyms == null ? new ArrayList() : synonyms;
  }

  private static String normalise(String name)
  {
    return name.replace("_", "").trim().toUpperCase();
  }
}
