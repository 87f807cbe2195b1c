/*
 * Stand-in for the older EWT's image canvas (oracle.ewt.imageCanvas.ImageCanvas):
 * a component that paints one image.
 */
package oracle.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class ImageCanvas extends JComponent
{
    /** Scaling mode: the image at its own size, centred. */
    public static final int SCALE_NONE = 0;
    /** Scaling mode: the image stretched over the whole canvas. */
    public static final int SCALE_TO_FIT = 1;

    private final Image m_image;
    private int m_scalingMode = SCALE_TO_FIT;

    public ImageCanvas(Image image)
    {
        m_image = image;
    }

    public void setScalingMode(int mode)
    {
        m_scalingMode = mode;
        repaint();
    }

    public Dimension getPreferredSize()
    {
        if (m_image == null || isPreferredSizeSet())
            return super.getPreferredSize();
        return new Dimension(Math.max(0, m_image.getWidth(this)), Math.max(0, m_image.getHeight(this)));
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (m_image == null)
            return;
        if (m_scalingMode == SCALE_NONE)
            g.drawImage(m_image, (getWidth() - m_image.getWidth(this)) / 2,
                        (getHeight() - m_image.getHeight(this)) / 2, this);
        else
            g.drawImage(m_image, 0, 0, getWidth(), getHeight(), this);
    }
}
