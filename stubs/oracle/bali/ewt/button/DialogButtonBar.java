// Stand-in for Oracle's oracle.bali.ewt.button.DialogButtonBar (not available): a ButtonBar for a
// dialog's buttons; the CONSTRAINT_* values tag a button's role when it is added.
package oracle.bali.ewt.button;

public class DialogButtonBar extends ButtonBar
{
    public static final String CONSTRAINT_APPLY = "apply";
    public static final String CONSTRAINT_CANCEL = "cancel";
    public static final String CONSTRAINT_HELP = "help";

    public DialogButtonBar()
    {
    }
}
