package oracle.olap.awm.calcxml;

/**
 * Told when the user clicks a {@link HyperLabel}: the source is the label's
 * parameter (or the label itself when it has none), the action its text.
 */
public interface HyperLabelActionListener
{
  void actionPerformed(Object source, String action);
}
