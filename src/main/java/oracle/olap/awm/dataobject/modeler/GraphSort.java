package oracle.olap.awm.dataobject.modeler;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the vertices of a directed graph so that every edge goes from an
 * earlier vertex to a later one (levels: a parent level before its children).
 * Vertices are numbered in the order they are added.
 */
public class GraphSort
{
  private final List m_vertices = new ArrayList();
  private final List m_edges = new ArrayList();

  public void addVertex(String label)
  {
    m_vertices.add(label);
  }

  /** Adds an edge from vertex start to vertex end. */
  public void addEdge(int start, int end)
  {
    m_edges.add(new int[] { start, end });
  }

  /**
   * @return the labels in an order that keeps every edge, among vertices without
   *         an order between them the order they were added; null when the edges
   *         make a cycle
   */
  public String[] topologicalSort()
  {
    int n = m_vertices.size();
    int[] incoming = new int[n];
    for (int i = 0; i < m_edges.size(); i++)
    {
      int[] edge = (int[]) m_edges.get(i);
      if (edge[0] != edge[1])
        incoming[edge[1]]++;
      else
        return null;
    }
    String[] sorted = new String[n];
    boolean[] done = new boolean[n];
    for (int count = 0; count < n; count++)
    {
      int next = -1;
      for (int v = 0; v < n && next < 0; v++)
      {
        if (!done[v] && incoming[v] == 0)
          next = v;
      }
      if (next < 0)
        return null;
      done[next] = true;
      sorted[count] = (String) m_vertices.get(next);
      for (int i = 0; i < m_edges.size(); i++)
      {
        int[] edge = (int[]) m_edges.get(i);
        if (edge[0] == next)
          incoming[edge[1]]--;
      }
    }
    return sorted;
  }
}
