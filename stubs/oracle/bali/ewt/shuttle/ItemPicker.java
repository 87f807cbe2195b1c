// Stand-in for Oracle's oracle.bali.ewt.shuttle.ItemPicker (not available): one side of a Shuttle, a
// component holding items that can be selected, taken out (as Transferables) and put in.
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

public interface ItemPicker
{
    boolean isReorderable();

    boolean isSelectionUpwardlyMobile();

    boolean isSelectionDownwardlyMobile();

    void moveSelectionUp();

    void moveSelectionDown();

    boolean canAcceptFlavors(DataFlavor[] flavors);

    boolean isSelectableItemPresent();

    boolean isItemSelected();

    void deselectAll();

    /** Puts the items in (selected); false if they could not be taken. */
    boolean addSelectedItems(Transferable[] items);

    void removeSelectedItems();

    void removeAllSelectableItems();

    Transferable[] getSelectedItems();

    Transferable[] getAllSelectableItems();

    DataFlavor[] getSelectionDataFlavors();

    /** The component shown in the shuttle. */
    Component getComponent();

    /** Action events: an item was chosen (double click). */
    void addActionListener(ActionListener listener);

    void removeActionListener(ActionListener listener);

    /** Property changes: the selection changed. */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
