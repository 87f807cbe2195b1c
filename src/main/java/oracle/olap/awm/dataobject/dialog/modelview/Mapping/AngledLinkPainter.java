package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

/**
 * The style of the links of the mapping canvas: three straight segments,
 * across from the source column, up or down halfway, across to the target
 * (the way the canvas draws its links).
 */
public class AngledLinkPainter
{
  private static final AngledLinkPainter s_painter = new AngledLinkPainter();

  private AngledLinkPainter()
  {
  }

  public static AngledLinkPainter getLinkPainter()
  {
    return s_painter;
  }
}
