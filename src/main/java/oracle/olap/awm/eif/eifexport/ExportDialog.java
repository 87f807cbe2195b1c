package oracle.olap.awm.eif.eifexport;

import javax.swing.JFrame;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * Exports a 10g analytic workspace to an EIF file: the OLAP DML EXPORT
 * without the 11g OLAP API metadata.
 */
public class ExportDialog extends oracle.olap.awm.eif.olapi.eifexport.ExportDialog {

  public ExportDialog(final JFrame owner, final WorkspaceDO wdo) {
    super(owner, wdo, false);
  }
}
