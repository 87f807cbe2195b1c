// Stand-in for Oracle's oracle.bali.ewt.dialog.JEWTDialog (not available): a JDialog.
package oracle.bali.ewt.dialog;

import java.awt.Window;

import javax.swing.JDialog;

public class JEWTDialog extends JDialog
{
    public JEWTDialog(Window owner, String title, boolean modal)
    {
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
    }
}
