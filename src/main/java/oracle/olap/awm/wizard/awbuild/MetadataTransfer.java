package oracle.olap.awm.wizard.awbuild;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import oracle.olap.awm.ui.Wrapper;

/**
 * Carries a metadata object (as a {@link Wrapper} of its data object) from the
 * build wizard's list of available objects to its tree of objects to build.
 */
public class MetadataTransfer implements Transferable {
  public static final DataFlavor FLAVOR = new DataFlavor(Wrapper.class, "AWM metadata object");

  private final Wrapper m_wrapper;

  public MetadataTransfer(final Wrapper wrapper) {
    m_wrapper = wrapper;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { FLAVOR };
  }

  public boolean isDataFlavorSupported(final DataFlavor flavor) {
    return FLAVOR.equals(flavor);
  }

  public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
    if (!FLAVOR.equals(flavor))
      throw new UnsupportedFlavorException(flavor);
    return m_wrapper;
  }
}
