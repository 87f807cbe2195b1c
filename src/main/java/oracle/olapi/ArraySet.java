/*
 * Keeps elements unique by checking contains before each add, so add and contains are linear scans
 * over the list. Iteration follows insertion order, and a removal keeps the order of the rest.
 */
package oracle.olapi;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set kept in an array list: small, and it iterates in the order the
 * elements were added.
 */
public class ArraySet<E> extends AbstractSet<E>
{
  private final ArrayList<E> m_Elements;

  public ArraySet()
  {
    m_Elements = new ArrayList<E>();
  }

  public ArraySet(int initialCapacity)
  {
    m_Elements = new ArrayList<E>(initialCapacity);
  }

  public ArraySet(Collection<? extends E> elements)
  {
    this(elements.size());
    // addAll goes through add, so duplicates in the input are dropped: [a, b, a] gives [a, b].
    addAll(elements);
  }

  public boolean add(E element)
  {
    if (m_Elements.contains(element))
      return false;
    return m_Elements.add(element);
  }

  public boolean contains(Object element)
  {
    return m_Elements.contains(element);
  }

  public boolean remove(Object element)
  {
    return m_Elements.remove(element);
  }

  public void clear()
  {
    m_Elements.clear();
  }

  public Iterator<E> iterator()
  {
    return m_Elements.iterator();
  }

  public int size()
  {
    return m_Elements.size();
  }
}
