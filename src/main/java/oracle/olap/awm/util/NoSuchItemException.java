package oracle.olap.awm.util;

/**
 * Thrown when an item looked for in the navigator or a list is not there.
 */
public class NoSuchItemException extends Exception {
  public NoSuchItemException() {
    super();
  }

  public NoSuchItemException(final String message) {
    super(message);
  }
}
