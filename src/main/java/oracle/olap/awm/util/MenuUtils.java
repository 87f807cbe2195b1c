package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

public class MenuUtils {
  private MenuUtils() {
  }

  /**
   * Returns where a popup of the given size should be placed so that it opens at
   * the point (in the invoker's coordinates) but stays on the screen.
   * @param point the requested location, relative to the invoker
   * @param size the popup's size
   * @param invoker the component the popup is shown for
   * @return the location, relative to the invoker
   */
  public static Point getSuitableLocation(final Point point, final Dimension size, final Component invoker) {
    final Point onScreen = new Point(point);
    SwingUtilities.convertPointToScreen(onScreen, invoker);

    Rectangle screen;
    final GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
    if (gc != null)
      screen = gc.getBounds();
    else
      screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

    int x = onScreen.x;
    int y = onScreen.y;
    if (x + size.width > screen.x + screen.width)
      x = screen.x + screen.width - size.width;
    if (y + size.height > screen.y + screen.height)
      y = onScreen.y - size.height;
    x = Math.max(x, screen.x);
    y = Math.max(y, screen.y);

    final Point result = new Point(x, y);
    SwingUtilities.convertPointFromScreen(result, invoker);
    return result;
  }
}
