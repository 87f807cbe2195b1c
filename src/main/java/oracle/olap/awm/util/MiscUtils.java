package oracle.olap.awm.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Small helpers shared by AWM's screens: icons, messages, cursors, labelled
 * controls with mnemonics ("&amp;File" marks F) and file choosers.
 */
public class MiscUtils {
  /**
   * The class-path folder that holds AWM's icons.
   */
  public static final String ICON_FOLDER = "/oracle/olap/awm/images/";

  private static final Map s_icons = new HashMap();

  private MiscUtils() {
  }

  /////////////////////
  // Icons
  /////////////////////

  /**
   * @return the icon of the given file name, loaded once and then shared
   */
  public static synchronized ImageIcon getIcon(final String fileName) {
    ImageIcon icon = (ImageIcon)s_icons.get(fileName);
    if (icon == null) {
      icon = getIconNoCache(fileName);
      s_icons.put(fileName, icon);
    }
    return icon;
  }

  /**
   * @return a newly loaded icon of the given file name; a blank one (and a
   *   logged error) if there is no such icon
   */
  public static ImageIcon getIconNoCache(final String fileName) {
    final URL url = MiscUtils.class.getResource(ICON_FOLDER + fileName);
    if (url == null) {
      Logger.logError("MiscUtils.getIcon", "No icon " + fileName);
      return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
    return new ImageIcon(url);
  }

  public static Image getImage(final String fileName) {
    return getIcon(fileName).getImage();
  }

  /////////////////////
  // Controls with mnemonics
  /////////////////////

  /**
   * @return the label without its mnemonic mark: "&amp;File" gives "File", "&amp;&amp;" gives "&amp;"
   */
  public static String StripMnemonic(final String label) {
    if (label == null)
      return null;
    final StringBuffer text = new StringBuffer();
    for (int i = 0; i < label.length(); i++) {
      final char c = label.charAt(i);
      if (c == '&' && i + 1 < label.length())
        i++;
      text.append(label.charAt(i));
    }
    return text.toString();
  }

  /**
   * @return the index in the stripped label of the mnemonic character, or -1
   */
  static int getMnemonicIndex(final String label) {
    int removed = 0;
    for (int i = 0; i < label.length() - 1; i++) {
      if (label.charAt(i) == '&') {
        if (label.charAt(i + 1) != '&')
          return i - removed;
        removed++;
        i++;
      }
    }
    return -1;
  }

  /**
   * The New* factories take a resource key (or a label already read from the
   * bundle) and set the mnemonic that its &amp; marks.
   */
  public static JLabel NewJLabel(final String key) {
    final String label = ResourceUtils.getString(key);
    final JLabel c = new JLabel(StripMnemonic(label));
    final int index = getMnemonicIndex(label);
    if (index >= 0) {
      c.setDisplayedMnemonic(c.getText().charAt(index));
      c.setDisplayedMnemonicIndex(index);
    }
    return c;
  }

  public static JButton NewJButton(final String key) {
    final String label = ResourceUtils.getString(key);
    final JButton c = new JButton(StripMnemonic(label));
    setMnemonic(c, label);
    return c;
  }

  public static JCheckBox NewJCheckBox(final String key) {
    final String label = ResourceUtils.getString(key);
    final JCheckBox c = new JCheckBox(StripMnemonic(label));
    setMnemonic(c, label);
    return c;
  }

  public static JRadioButton NewJRadioButton(final String key) {
    final String label = ResourceUtils.getString(key);
    final JRadioButton c = new JRadioButton(StripMnemonic(label));
    setMnemonic(c, label);
    return c;
  }

  public static JMenu NewJMenu(final String key) {
    final String label = ResourceUtils.getString(key);
    final JMenu c = new JMenu(StripMnemonic(label));
    setMnemonic(c, label);
    return c;
  }

  public static JMenuItem NewJMenuItem(final String key) {
    final String label = ResourceUtils.getString(key);
    final JMenuItem c = new JMenuItem(StripMnemonic(label));
    setMnemonic(c, label);
    return c;
  }

  private static void setMnemonic(final javax.swing.AbstractButton c, final String label) {
    final int index = getMnemonicIndex(label);
    if (index >= 0) {
      c.setMnemonic(Character.toUpperCase(c.getText().charAt(index)));
      c.setDisplayedMnemonicIndex(index);
    }
  }

  /**
   * Makes the tab key move from the first component to the second.
   */
  public static void setNextFocusableComponent(final Component from, final Component to) {
    if (from instanceof JComponent)
      ((JComponent)from).setNextFocusableComponent(to);
  }

  /////////////////////
  // Cursors and threads
  /////////////////////

  public static void setBusyCursor(final Component c) {
    c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public static void setDefaultCursor(final Component c) {
    c.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Runs the task on the event thread and waits for it (runs it at once when
   * already on the event thread).
   */
  public static void invokeInEventThreadAndWait(final Runnable task) {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(task);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      Logger.logError("MiscUtils.invokeInEventThreadAndWait", e.getTargetException());
    }
  }

  public static void invokeInEventThreadLater(final Runnable task) {
    SwingUtilities.invokeLater(task);
  }

  /**
   * @return the frame of the active window, else the first visible frame, else null
   */
  public static Frame getActiveFrame() {
    java.awt.Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    while (w != null && !(w instanceof Frame))
      w = w.getOwner();
    if (w != null)
      return (Frame)w;
    final Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isVisible())
        return frames[i];
    return null;
  }

  /////////////////////
  // Messages
  /////////////////////

  /**
   * @return a panel showing the (possibly long, many-lined) message
   */
  public static JPanel getMessagePanel(final String message) {
    final JTextArea text = new JTextArea(message);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setOpaque(false);
    text.setFont(UIManager.getFont("Label.font"));
    int longest = 0;
    final String[] lines = message.split("\n");
    for (int i = 0; i < lines.length; i++)
      longest = Math.max(longest, lines[i].length());
    final int columns = Math.max(20, Math.min(60, longest));
    int rows = 0;
    for (int i = 0; i < lines.length; i++)
      rows += 1 + lines[i].length() / (columns + 1);
    text.setColumns(columns);
    text.setRows(Math.min(15, rows));
    final JPanel panel = new JPanel(new java.awt.BorderLayout());
    final JScrollPane scroll = new JScrollPane(text);
    scroll.setBorder(null);
    scroll.setOpaque(false);
    scroll.getViewport().setOpaque(false);
    panel.add(scroll, java.awt.BorderLayout.CENTER);
    return panel;
  }

  public static void showMessage(final String message, final String title) {
    showMessage(message, title, null);
  }

  public static void showMessage(final String message, final String title, final Component parent) {
    showDialog(message, title, parent, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showErrorMessage(final String message, final String title, final Component parent) {
    showDialog(message, title, parent, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Shows a message dialog on the event thread (waiting for it from any other thread).
   */
  private static void showDialog(final String message, final String title, final Component parent, final int type) {
    invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(parent, getMessagePanel(message),
                                        titleOr(title, "OptionPane.messageDialogTitle"), type);
        }
      });
  }

  /**
   * Asks a yes / no question.
   * @return JOptionPane.YES_OPTION (0) or NO_OPTION
   */
  public static int showConfirmMessage(final String message, final String title) {
    return showConfirmMessage(message, title, null);
  }

  public static int showConfirmMessage(final String message, final String title, final Component parent) {
    final int[] answer = { JOptionPane.CLOSED_OPTION };
    invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          answer[0] = JOptionPane.showConfirmDialog(parent, getMessagePanel(message),
                                                    titleOr(title, "OptionPane.titleText"),
                                                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }
      });
    return answer[0];
  }

  public static void showError(final String message) {
    showError(message, (Throwable)null);
  }

  public static void showError(final Throwable e) {
    showError(null, e);
  }

  public static void showError(final Throwable e, final Component parent) {
    showError(null, e, parent);
  }

  public static void showError(final String message, final Throwable e) {
    showError(message, e, null);
  }

  /**
   * Logs the error and shows it: the message, then the exception's own text.
   */
  public static void showError(final String message, final Throwable e, final Component parent) {
    Logger.logError((message != null) ? message : "MiscUtils.showError", (e != null) ? (Object)e : message);
    final StringBuffer text = new StringBuffer();
    if (message != null)
      text.append(message);
    if (e != null) {
      String detail = (e instanceof SQLException) ?
        getGlobalisedErrorMessageFromException((SQLException)e) : e.getLocalizedMessage();
      if (detail == null)
        detail = e.toString();
      // a message that is the exception's own text is shown once
      if (text.indexOf(detail) < 0) {
        if (text.length() > 0)
          text.append('\n');
        text.append(detail);
      }
    }
    if (java.awt.GraphicsEnvironment.isHeadless())
      return;
    showErrorMessage(text.toString(), null, parent);
  }

  /**
   * @return the exception's message without the "ORA-nnnnn: " prefixes the
   *   server puts before each line, and with its chained exceptions' messages
   */
  public static String getGlobalisedErrorMessageFromException(final SQLException e) {
    final StringBuffer text = new StringBuffer();
    for (SQLException s = e; s != null; s = s.getNextException()) {
      final String message = s.getLocalizedMessage();
      if (message == null)
        continue;
      final String[] lines = message.split("\n");
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i];
        if (line.matches("^ORA-\\d{5}: .*"))
          line = line.substring(11);
        if (line.trim().length() == 0)
          continue;
        if (text.length() > 0)
          text.append('\n');
        text.append(line);
      }
    }
    return text.toString();
  }

  private static String titleOr(final String title, final String uiKey) {
    return (title != null) ? title : UIManager.getString(uiKey);
  }

  /////////////////////
  // File choosers
  /////////////////////

  /**
   * Asks for a file to save to.
   * @return the file's path, with the extension added if it had none; null if cancelled
   */
  public static String getSaveFileUsingFileChooser(final Frame parent, final String title, final String defaultName,
                                                   final String typeDescription, final String extension) {
    final JFileChooser chooser = createChooser(title, typeDescription, extension);
    chooser.setSelectedFile(new File(defaultName));
    if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
      return null;
    String path = chooser.getSelectedFile().getPath();
    if (path.indexOf('.', path.lastIndexOf(File.separatorChar) + 1) < 0)
      path = path + "." + extension;
    return path;
  }

  /**
   * Asks for one or more files to open.
   * @return their paths; null if cancelled
   */
  public static String[] getOpenFilesUsingFileChooser(final Frame parent, final String title, final String buttonText,
                                                      final String typeDescription, final String extension,
                                                      final boolean multiple) {
    final JFileChooser chooser = createChooser(title, typeDescription, extension);
    chooser.setMultiSelectionEnabled(multiple);
    if (chooser.showDialog(parent, buttonText) != JFileChooser.APPROVE_OPTION)
      return null;
    final File[] files = multiple ? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };
    final String[] paths = new String[files.length];
    for (int i = 0; i < files.length; i++)
      paths[i] = files[i].getPath();
    return paths;
  }

  private static JFileChooser createChooser(final String title, final String typeDescription, final String extension) {
    final JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setFileFilter(new FileFilter() {
        public boolean accept(final File f) {
          return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
        }
        public String getDescription() {
          return typeDescription + " (*." + extension + ")";
        }
      });
    return chooser;
  }
}
