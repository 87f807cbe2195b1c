package oracle.olap.awm.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Help &gt; About: the program's icon, name and version, and the Java it runs on.
 */
public class AwmAboutPanel extends JPanel {
  public AwmAboutPanel() {
    super(new GridBagLayout());
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    // gridheight 4 lets the icon span all four text rows, and it is set back to 1 below so each
    // label takes one row.
    gbc.gridheight = 4;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 0, 0, 12);
    add(new JLabel(MiscUtils.getIcon("appIcon.gif")), gbc);

    gbc.gridx = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 4, 0);
    final JLabel name = new JLabel(ResourceUtils.getString("APP.NAME"));
    // Bold, and two points larger than the label's default font.
    name.setFont(name.getFont().deriveFont(java.awt.Font.BOLD, name.getFont().getSize2D() + 2));
    add(name, gbc);
    gbc.gridy++;
    add(new JLabel(ResourceUtils.getString("ABOUT.VERSION", getVersion())), gbc);
    gbc.gridy++;
    add(new JLabel(ResourceUtils.getString("ABOUT.JAVA", System.getProperty("java.version"))), gbc);
    gbc.gridy++;
    add(new JLabel(ResourceUtils.getString("ABOUT.COPYRIGHT")), gbc);
  }

  /**
   * @return the version in the program's jar manifest, or the one the bundle names
   */
  private static String getVersion() {
    final Package p = AwmAboutPanel.class.getPackage();
    // getImplementationVersion is null when no jar manifest provides it, so the bundle's
    // APP.VERSION is used instead.
    final String version = (p != null) ? p.getImplementationVersion() : null;
    return (version != null) ? version : ResourceUtils.getString("APP.VERSION");
  }
}
