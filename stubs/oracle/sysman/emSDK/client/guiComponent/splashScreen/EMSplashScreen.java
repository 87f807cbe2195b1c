/*
 * Stand-in for the Enterprise Manager SDK's splash screen
 * (oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashScreen): a
 * window with a title, a message and a running progress bar, shown while an
 * application starts.
 */
package oracle.sysman.emSDK.client.guiComponent.splashScreen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class EMSplashScreen extends JWindow
{
    EMSplashScreen(Frame owner, String title, String message)
    {
        super(owner);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(16, 24, 16, 24)));
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
        JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);
        panel.add(titleLabel, BorderLayout.NORTH);
        panel.add(new JLabel(message), BorderLayout.CENTER);
        panel.add(progress, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * A renderer that shows the splash screen when run and closes it on
     * cancelProgress.
     */
    public static EMSplashRenderer create(Frame owner, String title, String message)
    {
        return new EMSplashRenderer(owner, title, message);
    }
}
