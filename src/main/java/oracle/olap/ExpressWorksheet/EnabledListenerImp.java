package oracle.olap.ExpressWorksheet;

/**
 * Type of FrontEnd's (unused) listenerState field; the worksheet enables its
 * controls directly (FrontEnd.setActiveControls), so it has no members.
 */
class EnabledListenerImp
{
}
