/*
 * Stand-in for the older EWT's lightweight container (oracle.ewt.lwAWT.LWContainer):
 * a Swing panel.
 */
package oracle.ewt.lwAWT;

import javax.swing.JPanel;

public class LWContainer extends JPanel
{
}
