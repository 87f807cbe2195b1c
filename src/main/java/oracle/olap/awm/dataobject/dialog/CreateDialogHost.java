package oracle.olap.awm.dataobject.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import oracle.bali.ewt.dialog.JEWTDialog;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The dialog that a property viewer in create mode runs in: OK creates the
 * object through the viewer (the dialog stays open showing what is wrong while
 * that fails), Cancel drops it. runDialog() returns once the dialog is closed.
 */
public class CreateDialogHost extends JEWTDialog {
  /**
   * The dialog's content, with the help topic its Help button shows.
   */
  public static class HostPanel extends JPanel {
    HostPanel() {
      super(new BorderLayout());
    }

    public void setHelpID(final String helpID) {
      AwmHelp.getInstance().setHelpID(this, helpID);
    }
  }

  private final PropertyViewer m_propertyViewer;
  private final HostPanel m_panel = new HostPanel();
  private final JButton m_okButton = MiscUtils.NewJButton(ResourceUtils.getString("CREATE_DIALOG.BUTTON.CREATE"));
  private final JButton m_cancelButton = MiscUtils.NewJButton(ResourceUtils.getString("CREATE_DIALOG.BUTTON.CANCEL"));
  private final JButton m_helpButton = MiscUtils.NewJButton(ResourceUtils.getString("CREATE_DIALOG.BUTTON.HELP"));
  private final MouseAdapter m_blockMouse = new MouseAdapter() {
    };
  private boolean m_created = false;
  private SecondaryLoop m_loop = null;

  public CreateDialogHost(final Frame owner, final PropertyViewer propertyViewer) {
    this(owner, propertyViewer, true);
  }

  public CreateDialogHost(final Frame owner, final PropertyViewer propertyViewer, final boolean modal) {
    super(owner, "", modal);
    m_propertyViewer = propertyViewer;
    propertyViewer.setHostDialog(this);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    m_panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
    // in create mode the viewer's pages are shown here, in the viewer's tabs
    m_panel.add(propertyViewer.getTab(), BorderLayout.CENTER);
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_helpButton);
    buttons.add(m_okButton);
    buttons.add(m_cancelButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(m_panel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(m_okButton);

    m_okButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          doCreate();
        }
      });
    m_cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          doCancel();
        }
      });
    m_helpButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          AwmHelp.getInstance().showHelp(m_panel);
        }
      });
    addWindowListener(new WindowAdapter() {
        public void windowClosing(final WindowEvent e) {
          doCancel();
        }
      });
  }

  private void doCreate() {
    final ValidationError error = m_propertyViewer.doCreateAction();
    if (error == null) {
      m_created = true;
      close();
    }
    else if (error.getError() == null && error.getOffendingPanel() == null && error.getException() == null) {
      // a panel cancelled the creation
      close();
    }
    else {
      m_propertyViewer.showValidationError(error);
    }
  }

  private void doCancel() {
    m_propertyViewer.doCancel();
    close();
  }

  private void close() {
    setVisible(false);
    if (m_loop != null) {
      m_loop.exit();
      m_loop = null;
    }
  }

  /**
   * Shows the dialog until it is closed.
   * @return whether the object was created
   */
  public boolean runDialog() {
    m_created = false;
    pack();
    // no larger than the screen's usable bounds, so that the buttons stay on screen
    final Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
    if (getOwner() != null && getLocation().x == 0 && getLocation().y == 0)
      setLocationRelativeTo(getOwner());
    if (isModal()) {
      setVisible(true);
    }
    else {
      setVisible(true);
      if (EventQueue.isDispatchThread()) {
        m_loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        m_loop.enter();
      }
    }
    return m_created;
  }

  public PropertyViewer getPropertyViewer() {
    return m_propertyViewer;
  }

  public HostPanel getPanel() {
    return m_panel;
  }

  /**
   * Shows the component in place of the viewer's tabs (a viewer with a single panel).
   */
  public void setContent(final Component content) {
    m_panel.removeAll();
    m_panel.add(content, BorderLayout.CENTER);
    m_panel.revalidate();
  }

  public void setOKButtonText(final String text) {
    m_okButton.setText(MiscUtils.StripMnemonic(text));
  }

  /**
   * Titles the dialog after the kind of object created, e.g. "Create Dimension".
   */
  public void constructTitle(final DataObject dataObject) {
    setTitle(ResourceUtils.getString("CREATE_DIALOG.TITLE",
                                     DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass())));
  }

  /**
   * Blocks or unblocks the dialog's input while a task runs.
   */
  public void freezeInput(final boolean state) {
    getGlassPane().removeMouseListener(m_blockMouse);
    if (state)
      getGlassPane().addMouseListener(m_blockMouse);
    getGlassPane().setVisible(state);
    if (state)
      MiscUtils.setBusyCursor(getGlassPane());
    else
      MiscUtils.setDefaultCursor(getGlassPane());
  }
}
