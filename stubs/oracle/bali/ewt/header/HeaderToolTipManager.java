// Stand-in for Oracle's oracle.bali.ewt.header.HeaderToolTipManager (not available): the tool tip of a
// header item (Header.setToolTipManager).
package oracle.bali.ewt.header;

public interface HeaderToolTipManager
{
    /** The tool tip of the item at model index, or null. */
    String getItemToolTipValue(Header header, int index);
}
