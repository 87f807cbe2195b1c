/*
 * Builds the object-selection page. It is a shuttle whose left side is a flat list of the
 * workspace's dimensions, cubes and indented measures, and whose right side is a tree selector
 * that objects are moved into. Objects known when the wizard starts are put in the tree during
 * construction. getObjectsSelectedToBeBuilt walks the tree and returns the chosen objects grouped
 * by kind, and getSelectedList wraps that same result in a JList. A checkbox at the bottom mirrors
 * the wizard's add-dimensions-of-cube flag.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The build wizard's first page: a shuttle from the workspace's dimensions,
 * cubes and measures (left) to the tree of objects to build (right, a
 * {@link UMetadataDTreeSelector}).
 */
public class UBuildPageSelectPanel extends JPanel {
  private final WorkspaceDO m_workspaceDO;
  private final UBuildWizard m_wizard;
  /**
   * The right-hand tree; its hidden simple root is where collect starts walking.
   */
  private final DTree m_tree = new DTree();
  private final UMetadataDTreeSelector m_selector;
  private final AvailablePicker m_available;
  private final Shuttle m_shuttle = new Shuttle();
  private final JCheckBox m_addDimensions = new JCheckBox();

  public UBuildPageSelectPanel(final WorkspaceDO wdo) {
    // Form with no wizard and nothing preselected: the checkbox starts ticked and its changes are
    // not stored anywhere.
    this(wdo, null, new Vector(), null);
  }

  /**
   * @param selected the object the wizard was launched on, put in the tree at once (or null)
   * @param cubesInAW further objects to put in the tree at once
   */
  public UBuildPageSelectPanel(final WorkspaceDO wdo, final UModelDO selected,
                               final Vector cubesInAW, final UBuildWizard wizard) {
    m_workspaceDO = wdo;
    m_wizard = wizard;
    m_tree.setRoot(new DTreeSimpleRoot());
    // The root is hidden so the objects added by the selector appear as the tree's top level.
    m_tree.setRootVisible(false);
    m_selector = new UMetadataDTreeSelector(m_tree, new JScrollPane(m_tree));
    m_selector.setWizard(wizard);
    // The left list is filled once, here, from the workspace, and is not reloaded later.
    m_available = new AvailablePicker(availableObjects(wdo));
    m_shuttle.setFromPicker(m_available);
    m_shuttle.setToPicker(m_selector);

    final String label = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ADD_DIMENSIONS");
    // The resource string holds a mnemonic marker: it is removed for the visible text and turned
    // into the key code.
    m_addDimensions.setText(StringUtils.stripMnemonic(label));
    m_addDimensions.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    // Ticked when there is no wizard; otherwise it starts from the wizard's current choice.
    m_addDimensions.setSelected(wizard == null || wizard.getAddDimensionsOfCube());
    m_addDimensions.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // The null check covers the one-argument constructor, where there is no wizard to
          // receive the flag.
          if (m_wizard != null)
            m_wizard.setAddDimensionsOfCube(m_addDimensions.isSelected());
        }
      });

    setLayout(new BorderLayout(0, 6));
    final JLabel top = new JLabel(ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TOP_LABEL"));
    add(top, BorderLayout.NORTH);
    add(m_shuttle, BorderLayout.CENTER);
    add(m_addDimensions, BorderLayout.SOUTH);
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

    // The launch object goes in first; the loop below skips it by identity so it is not added
    // twice.
    if (selected != null)
      m_selector.addObjectItems(selected);
    if (cubesInAW != null) {
      for (Iterator it = cubesInAW.iterator(); it.hasNext(); ) {
        final Object o = it.next();
        // Only UModelDO entries are added; anything else in the vector is ignored.
        if (o instanceof UModelDO && o != selected)
          m_selector.addObjectItems((UModelDO)o);
      }
    }
  }

  // the workspace's dimensions, then each cube followed by its measures
  private static List<Wrapper> availableObjects(final WorkspaceDO wdo) {
    final List<Wrapper> objects = new ArrayList<Wrapper>();
    // If reading the dimensions fails, the error is shown and the cubes are still listed, so the
    // left side can hold cubes only.
    try {
      for (Object o : wdo.getDimensionDOs()) {
        final UDimensionDO dim = (UDimensionDO)o;
        objects.add(new Wrapper(dim, dim.getName()));
      }
    }
    catch (Exception e) {
      MiscUtils.showError(e);
    }
    for (Object o : wdo.getCubeDOs()) {
      final UCubeDO cube = (UCubeDO)o;
      objects.add(new Wrapper(cube, cube.getName()));
      for (Object m : cube.getMeasureDOs()) {
        final UMeasureDO measure = (UMeasureDO)m;
        // Measures get four leading spaces and their cube's name, so cube SALES with measure QTY
        // shows as '    SALES.QTY', indented under its cube in the flat list.
        objects.add(new Wrapper(measure, "    " + cube.getName() + "." + measure.getName()));
      }
    }
    return objects;
  }

  /**
   * The objects in the tree to build, in build order: dimensions, then cubes
   * (or the chosen measures of a cube), then cube scripts.
   */
  public Vector getObjectsSelectedToBeBuilt() {
    final Vector dims = new Vector();
    final Vector cubes = new Vector();
    final Vector scripts = new Vector();
    // collect fills three separate vectors, so the result is ordered by kind whatever the tree's
    // layout. For example, a tree holding cube C with dimension D below it gives [D, C].
    collect(m_tree.getRoot(), dims, cubes, scripts);
    final Vector all = new Vector(dims);
    all.addAll(cubes);
    all.addAll(scripts);
    return all;
  }

  /**
   * Recursive walk over the children of item. A child that is not a SimpleTreeNode, or whose
   * object is none of the four kinds, adds nothing itself but has its own children walked with the
   * same vectors, so folder-like nodes contribute only their contents.
   */
  private static void collect(final DTreeItem item, final Vector dims, final Vector cubes,
                              final Vector scripts) {
    for (int i = 0; i < item.getItemCount(); i++) {
      final DTreeItem child = item.getItem(i);
      final DataObject obj = child instanceof SimpleTreeNode ? ((SimpleTreeNode)child).getObject() : null;
      if (obj instanceof UDimensionDO) {
        // A dimension can sit under several cubes; the contains check keeps one copy, at its first
        // position.
        if (!dims.contains(obj))
          dims.add(obj);
      }
      else if (obj instanceof UCubeDO) {
        // The cube's subtree is walked with a fresh vector in the cubes slot, so measures chosen
        // under the cube can stand in for it. Dimensions and scripts found there still go to the
        // shared vectors.
        final Vector measures = new Vector();
        collect(child, dims, measures, scripts);
        // With no measures beneath it, the whole cube is built; otherwise only those measures are.
        // For example, cube C with M1 and M2 under it adds [M1, M2] and not C.
        if (measures.isEmpty())
          cubes.add(obj);
        else
          cubes.addAll(measures);
      }
      else if (obj instanceof UMeasureDO) {
        // A measure goes to whichever vector is in the cubes slot: the per-cube vector when it is
        // under a cube, the shared one otherwise. Measures are not checked for duplicates.
        cubes.add(obj);
      }
      else if (obj instanceof UCubeScriptDO) {
        scripts.add(obj);
      }
      else {
        collect(child, dims, cubes, scripts);
      }
    }
  }

  /**
   * The objects to build as a list.
   */
  public JList getSelectedList() {
    // The list is rebuilt from the tree on each call, so it is a snapshot that does not follow
    // later changes to the tree.
    final DefaultListModel model = new DefaultListModel();
    for (Object o : getObjectsSelectedToBeBuilt())
      model.addElement(o);
    return new JList(model);
  }

  /**
   * The left side of the shuttle: the objects of the workspace. They stay
   * there when moved; the tree on the right ignores one that it holds already.
   */
  private static class AvailablePicker implements ItemPicker {
    private final DefaultListModel m_model = new DefaultListModel();
    private final JList m_list = new JList(m_model);
    private final JScrollPane m_scroll = new JScrollPane(m_list);
    /**
     * Listeners registered by the shuttle; they are fired on a double-click to ask for a move.
     */
    private final List<ActionListener> m_actionListeners = new ArrayList<ActionListener>();
    private final PropertyChangeSupport m_changes = new PropertyChangeSupport(this);

    AvailablePicker(final List<Wrapper> objects) {
      for (Wrapper w : objects)
        m_model.addElement(w);
      m_list.addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(final ListSelectionEvent e) {
            // Only the last event of a selection gesture is passed on. Old and new values are both
            // null, which PropertyChangeSupport still fires, so listeners re-read the selection
            // themselves.
            if (!e.getValueIsAdjusting())
              m_changes.firePropertyChange("selection", null, null);
          }
        });
      m_list.addMouseListener(new MouseAdapter() {
          public void mouseClicked(final MouseEvent e) {
            // A double-click on a selected row acts like the move button: an ActionEvent with
            // command 'move' goes to each listener.
            if (e.getClickCount() == 2 && isItemSelected()) {
              final ActionEvent ae = new ActionEvent(AvailablePicker.this, ActionEvent.ACTION_PERFORMED, "move");
              // The loop runs over a copy, so a listener may add or remove listeners during the
              // call without a ConcurrentModificationException.
              for (ActionListener l : new ArrayList<ActionListener>(m_actionListeners))
                l.actionPerformed(ae);
            }
          }
        });
    }

    /**
     * The list's order is fixed, so reordering and moving the selection up or down are turned off,
     * and the two move methods below do nothing.
     */
    public boolean isReorderable() {
      return false;
    }

    public boolean isSelectionUpwardlyMobile() {
      return false;
    }

    public boolean isSelectionDownwardlyMobile() {
      return false;
    }

    public void moveSelectionUp() {
    }

    public void moveSelectionDown() {
    }

    /**
     * Nothing can be dropped or moved back onto this side: canAcceptFlavors and addSelectedItems
     * both refuse.
     */
    public boolean canAcceptFlavors(final DataFlavor[] flavors) {
      return false;
    }

    /**
     * True while the list has any rows, even when none is selected.
     */
    public boolean isSelectableItemPresent() {
      return m_model.getSize() > 0;
    }

    public boolean isItemSelected() {
      return !m_list.isSelectionEmpty();
    }

    public void deselectAll() {
      m_list.clearSelection();
    }

    public boolean addSelectedItems(final Transferable[] items) {
      return false;
    }

    /**
     * Moving items out does not take them off this list; only the selection is cleared, so an
     * object can be moved again.
     */
    public void removeSelectedItems() {
      m_list.clearSelection();
    }

    public void removeAllSelectableItems() {
      m_list.clearSelection();
    }

    public Transferable[] getSelectedItems() {
      return transfers(m_list.getSelectedValues());
    }

    public Transferable[] getAllSelectableItems() {
      return transfers(m_model.toArray());
    }

    /**
     * Every value is a Wrapper, because the constructor adds only Wrappers; each one is wrapped in
     * a MetadataTransfer for the tree side.
     */
    private static Transferable[] transfers(final Object[] values) {
      final Transferable[] items = new Transferable[values.length];
      for (int i = 0; i < values.length; i++)
        items[i] = new MetadataTransfer((Wrapper)values[i]);
      return items;
    }

    public DataFlavor[] getSelectionDataFlavors() {
      return new DataFlavor[] { MetadataTransfer.FLAVOR };
    }

    public Component getComponent() {
      return m_scroll;
    }

    public void addActionListener(final ActionListener listener) {
      m_actionListeners.add(listener);
    }

    public void removeActionListener(final ActionListener listener) {
      m_actionListeners.remove(listener);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
      m_changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
      m_changes.removePropertyChangeListener(listener);
    }
  }
}
