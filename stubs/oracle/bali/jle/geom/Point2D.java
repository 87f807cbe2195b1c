// Stand-in for Oracle's oracle.bali.jle.geom.Point2D (not available): a point in canvas units.
package oracle.bali.jle.geom;

public class Point2D extends java.awt.geom.Point2D.Double
{
    public Point2D(double x, double y)
    {
        super(x, y);
    }
}
