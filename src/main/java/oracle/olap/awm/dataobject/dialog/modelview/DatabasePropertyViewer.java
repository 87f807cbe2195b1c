/*
 * Hosts a DatabaseGeneralPanel as its one tab, built in the constructor with this viewer as its
 * owner. The viewer registers itself as a change listener that resets the help ID. On initialise
 * it retitles and packs the host dialog, and create is delegated to AwPropertyViewer.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

public class DatabasePropertyViewer extends AwPropertyViewer implements ChangeListener
{
    private DatabaseGeneralPanel                m_generalPanel = null;

    public DatabasePropertyViewer(int mode)
    {
       super(mode, "olapawm_cs_dlg_create_dataobject");
       m_generalPanel = new DatabaseGeneralPanel(this);
       addPanel(
          ResourceUtils.getString(
            "PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
          m_generalPanel);
          
       AwmHelp.getInstance().setHelpID(m_generalPanel, "olapawm_cs_dlg_create_dataobject");
       // stateChanged sets the same help ID whatever the event, so the context help stays on this
       // dialog's topic.
       addChangeListener(this);      
    }

    public void stateChanged(ChangeEvent e) {
       setHelpID("olapawm_cs_dlg_create_dataobject");
    }

    public void initialise(DataObject dataObject)
    {
        super.initialise(dataObject);
        // Title and pack are applied only when a host dialog exists; pack sizes the dialog to the
        // panel's current preferred size.
        JEWTDialog hostDialog = getHostDialog();
        if (hostDialog != null)
        {
            hostDialog.setTitle(ResourceUtils.getString("MODELER.DATABASE.ADD.TO.TREE"));
            hostDialog.pack();
        }
    }

    /**
     * Creates a database
     * 
     * @return null - operation was successful <br>
     *         ValidationError - which contains the panel and field that should
     *         have focus as well as a corresponding error message.
     */
    public ValidationError doCreateAction()
    {
        Object o = null;

        DatabaseDO dataObject = (DatabaseDO) getDataObject();
        // The superclass result is returned unchanged: null on success, otherwise the error naming
        // the panel and field to focus.
        ValidationError e = super.doCreateAction();
        if (e != null)
            return e;

        return e;
    }
}
