package oracle.olap.awm.olapi;

/**
 * The dialog that shows an enabling run. The enabler keeps a reference to one;
 * its progress is shown by {@link EnablerProgressBar}.
 */
public class ShowRunDialog {
}
