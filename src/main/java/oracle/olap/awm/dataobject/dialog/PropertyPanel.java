package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.preferences.PreferencesManager;

/**
 * A page of a {@link PropertyViewer} that shows and edits some of a data
 * object's properties. The viewer initialises it from the object
 * (initialiseFieldsFast, then registerFieldListeners the first time and
 * enableFields), copies the fields back with populateDataObject and checks them
 * with validateFields. A field change calls fieldValueChanged, which marks the
 * viewer dirty and enables its Apply and Revert buttons; those buttons and Help
 * come back to the panel's actionPerformed. A panel may listen to the keys of
 * its text fields: a typed key is a field change.
 */
public class PropertyPanel extends JPanel implements ActionListener, KeyListener {
  private final PropertyViewer m_viewer;
  private PropertyViewerButtonBar m_buttonBar = null;
  private boolean m_initialised = false;
  private boolean m_initialising = false;
  private boolean m_listenersRegistered = false;

  public PropertyPanel(final PropertyViewer viewer) {
    this(viewer, null);
  }

  public PropertyPanel(final PropertyViewer viewer, final String helpID) {
    m_viewer = viewer;
    if (helpID != null)
      AwmHelp.getInstance().setHelpID(this, helpID);
  }

  public PropertyViewer getViewer() {
    return m_viewer;
  }

  public boolean isCreate() {
    return m_viewer.isCreate();
  }

  public boolean isEdit() {
    return m_viewer.isEdit();
  }

  /**
   * @return the Apply / Revert / Help bar shown under the panel when it edits
   */
  public PropertyViewerButtonBar getButtonBar() {
    if (m_buttonBar == null)
      m_buttonBar = new PropertyViewerButtonBar(this);
    return m_buttonBar;
  }

  /////////////////////
  // Initialisation
  /////////////////////

  /**
   * Fills the fields from the data object.
   */
  public void initialisePanel(final DataObject dataObject) {
    // a page's initialiseFieldsFast may call this again (UMaterializedViewPanel)
    if (m_initialising)
      return;
    m_initialising = true;
    try {
      initialiseFieldsFast(dataObject);
      if (!m_listenersRegistered) {
        registerFieldListeners();
        m_listenersRegistered = true;
      }
      PropertyPanelHelper.enableFields(this);
      m_initialised = true;
    }
    finally {
      m_initialising = false;
    }
  }

  /**
   * Fills the fields from the data object; each panel fills its own.
   */
  public void initialiseFieldsFast(final DataObject dataObject) {
  }

  /**
   * @return whether filling the fields reads the database at length, so that the
   *   viewer does it away from the event thread
   */
  public boolean isInitialiseFieldsSlowNecessary(final DataObject dataObject) {
    return false;
  }

  /**
   * @return whether the fields are filled again after Apply
   */
  public boolean initialiseFieldsAfterUpdate() {
    return false;
  }

  /**
   * Makes the panel fill its fields afresh when next shown.
   */
  public void reset() {
    m_initialised = false;
  }

  public boolean isInitialised() {
    return m_initialised;
  }

  public boolean isInitialising() {
    return m_initialising;
  }

  /**
   * Hooks the fields' change listeners (which call fieldValueChanged); done once.
   */
  public void registerFieldListeners() {
  }

  /**
   * Enables the fields that may be edited in the viewer's mode.
   */
  public void enableFields() {
  }

  /////////////////////
  // Changes
  /////////////////////

  /**
   * Copies the fields into the (copy of the) data object.
   */
  public void populateDataObject(final DataObject dataObject) {
  }

  /**
   * @return what is wrong with the fields, or null if they are fine
   */
  public ValidationError validateFields(final DataObject dataObject) {
    return null;
  }

  /**
   * @return true to stop the creation of the object (the panel cancelled it)
   */
  public boolean cancel(final DataObject dataObject) {
    return false;
  }

  public void keyTyped(final KeyEvent e) {
    fieldValueChanged();
  }

  public void keyPressed(final KeyEvent e) {
  }

  public void keyReleased(final KeyEvent e) {
  }

  /**
   * A field was changed by the user: the viewer now holds changes to apply.
   */
  public void fieldValueChanged() {
    if (m_initialising)
      return;
    m_viewer.setDirty(true);
    if (m_viewer.getMode() == PropertyViewer.EDIT)
      m_viewer.enableApplyAndRevertButtons(true);
  }

  /**
   * The Apply, Revert and Help buttons of the panel's bar.
   */
  public void actionPerformed(final ActionEvent e) {
    final String command = e.getActionCommand();
    if (PropertyViewerButtonBar.ACTION_APPLY.equals(command))
      m_viewer.doApplyActionInThread(null);
    else if (PropertyViewerButtonBar.ACTION_REVERT.equals(command))
      m_viewer.doRevertAction();
    else if (PropertyViewerButtonBar.ACTION_HELP.equals(command))
      AwmHelp.getInstance().showHelp(this);
  }

  /////////////////////
  // Helpers
  /////////////////////

  /**
   * @return whether the Y/N preference is set to Y
   */
  public boolean isPreference(final String name) {
    return PreferencesManager.getInstance().getPreference(name).trim().toUpperCase().startsWith("Y");
  }

  /**
   * Enables or disables every control of the panel.
   */
  public void setEnabledAll(final boolean enabled) {
    setEnabledAll(this, enabled);
  }

  private static void setEnabledAll(final Container container, final boolean enabled) {
    final Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      children[i].setEnabled(enabled);
      if (children[i] instanceof Container)
        setEnabledAll((Container)children[i], enabled);
    }
  }
}
