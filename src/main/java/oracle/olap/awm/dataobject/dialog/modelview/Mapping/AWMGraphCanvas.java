package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;

import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeImpl;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.jle.GraphCanvas;

/**
 * The canvas of a mapping page: the object mapped and the source tables as
 * windows, the mappings as links from table columns to the object's ports.
 * It zooms by scaling its windows, and keeps one link per target when asked.
 */
public class AWMGraphCanvas extends GraphCanvas
{
  private AngledLinkPainter m_linkPainter;
  private double m_zoomX = 1.0;
  private double m_zoomY = 1.0;

  /**
   * @param mappingPanel the page the canvas is on
   */
  public AWMGraphCanvas(MappingPanel mappingPanel)
  {
  }

  protected NodeComponent createNodeComponent(Node node)
  {
    return new MapNodeComponent(node);
  }

  public void setDefaultLinkPainter(AngledLinkPainter painter)
  {
    m_linkPainter = painter;
  }

  /**
   * Scales the windows and the canvas to the zoom factors (1.0 is the natural
   * size).
   */
  public void setZoom(double zoomX, double zoomY)
  {
    double scaleX = zoomX / m_zoomX;
    double scaleY = zoomY / m_zoomY;
    m_zoomX = zoomX;
    m_zoomY = zoomY;
    JInternalFrame[] frames = getContentItem().getAllFrames();
    for (int i = 0; i < frames.length; i++)
    {
      Rectangle bounds = frames[i].getBounds();
      frames[i].setBounds((int)(bounds.x * scaleX), (int)(bounds.y * scaleY),
                          (int)(bounds.width * scaleX), (int)(bounds.height * scaleY));
    }
    Dimension size = getContentItem().getPreferredSize();
    getContentItem().setPreferredSize(new Dimension((int)(size.width * scaleX), (int)(size.height * scaleY)));
    getContentItem().revalidate();
    getContentItem().repaint();
  }

  /**
   * A target takes one source column: a new link to a target that already
   * has one is removed again.
   * @return whether the link was removed
   */
  public boolean removeEdgeForDuplicateSource(EdgeImpl newEdge)
  {
    Edge[] edges = getEdges();
    for (int i = 0; i < edges.length; i++)
    {
      if (edges[i] != newEdge && edges[i].getTargetPort(0) == newEdge.getTargetPort(0))
      {
        removeEdge(newEdge);
        return true;
      }
    }
    return false;
  }
}
