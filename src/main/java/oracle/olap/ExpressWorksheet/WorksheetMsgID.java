package oracle.olap.ExpressWorksheet;

/**
 * Marks the OLAP Worksheet's message bundles (WorksheetMsg_&lt;locale&gt;), which
 * Global reads through the message bundle "Worksheet" of this package. The
 * messages are keyed by their number ("00004", "000111", ...).
 */
public interface WorksheetMsgID
{
}
