/*
 * Stand-in for the older EWT's image helper (oracle.ewt.graphics.ImageUtils):
 * loads an image resource that lies next to a class.
 */
package oracle.ewt.graphics;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtils
{
    /**
     * The image at the path relative to the class's package, fully loaded, or
     * null when there is no such resource.
     */
    public static Image getImageResource(Class owner, String path)
    {
        URL url = owner.getResource(path);
        return url == null ? null : new ImageIcon(url).getImage();
    }
}
