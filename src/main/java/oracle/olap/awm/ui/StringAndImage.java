package oracle.olap.awm.ui;

import java.awt.Image;

/**
 * A grid cell's value shown as an image followed by a text (see
 * {@link StringAndImagePaintJoiner}).
 */
public class StringAndImage {
  public Image image;
  public String text;

  public StringAndImage(final Image image, final String text) {
    this.image = image;
    this.text = text;
  }

  public String toString() {
    return text;
  }
}
