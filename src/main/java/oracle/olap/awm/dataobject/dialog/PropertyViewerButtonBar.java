/*
 * Builds the Apply, Revert and Help button bar for one PropertyPanel, and sends each button's
 * action events to that panel with a distinct action command. Apply and Revert start disabled.
 * PropertyViewer reaches them through the package-private getters to enable or disable both
 * together, while Help stays enabled.
 */
package oracle.olap.awm.dataobject.dialog;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.util.ResourceUtils;

public class PropertyViewerButtonBar extends DialogButtonBar
{
    /**
     * These are the action commands the panel, as listener, compares against to tell which button
     * fired.
     */
    public static final String ACTION_APPLY  =  "apply";
    public static final String ACTION_REVERT =  "revert";
    public static final String ACTION_HELP   =  "help";

    private PushButton m_applyButton = null;
    private PushButton m_revertButton = null;
    private PushButton m_helpButton = null;
    private PropertyPanel m_panel = null;

    private PushButton m_customButton = null;

    public PropertyViewerButtonBar(PropertyPanel panel)
    {
        super();
        this.setAlignment(4);

        m_panel = panel;
                        
        String applyLabel = ResourceUtils.getString("PROPERTY_VIEWER.LABEL.APPLY_BUTTON");
        // The mnemonic index and key code are read from the raw resource label, and only the
        // stripped text is shown on the button.
        int mnemonic = StringUtils.getMnemonicIndex(applyLabel);
        m_applyButton = new PushButton(StringUtils.stripMnemonic(applyLabel));
        m_applyButton.setDisplayedMnemonicIndex(mnemonic);
        m_applyButton.setMnemonic(StringUtils.getMnemonicKeyCode(applyLabel));
        m_applyButton.setLeftmost(true);
        m_applyButton.setActionCommand(ACTION_APPLY);
        m_applyButton.addActionListener(panel);
        // PropertyViewer.enableApplyAndRevertButtons switches Apply and Revert on together, and
        // turns them off again after an apply or revert.
        m_applyButton.setEnabled(false);

        String revertLabel = ResourceUtils.getString("PROPERTY_VIEWER.LABEL.REVERT_BUTTON");
        mnemonic = StringUtils.getMnemonicIndex(revertLabel);
        m_revertButton = new PushButton(StringUtils.stripMnemonic(revertLabel));
        m_revertButton.setDisplayedMnemonicIndex(mnemonic);
        m_revertButton.setMnemonic(StringUtils.getMnemonicKeyCode(revertLabel));
        m_revertButton.setActionCommand(ACTION_REVERT);
        m_revertButton.addActionListener(panel);
        m_revertButton.setEnabled(false);

        String helpLabel = ResourceUtils.getString("APP.MENU.HELP.NAME");
        mnemonic = StringUtils.getMnemonicIndex(helpLabel);
        m_helpButton = new PushButton(StringUtils.stripMnemonic(helpLabel));
        m_helpButton.setDisplayedMnemonicIndex(mnemonic);
        m_helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(helpLabel));
        m_helpButton.setRightmost(true);
        m_helpButton.setActionCommand(ACTION_HELP);
        m_helpButton.addActionListener(panel);
        m_helpButton.setEnabled(true);

        add(m_applyButton, DialogButtonBar.CONSTRAINT_APPLY);
        // Revert occupies the bar's cancel slot, so it is laid out where a dialog's Cancel button
        // would be.
        add(m_revertButton, DialogButtonBar.CONSTRAINT_CANCEL);
        add(m_helpButton, DialogButtonBar.CONSTRAINT_HELP);
    }

    /**
     * Inserts the button at index 0 and takes the leftmost edge from Apply. Each call adds another
     * button, but the field keeps only the newest one.
     */
    public void addCustomButton(String label, String action)
    {
        m_customButton = new PushButton(label);
        m_customButton.setLeftmost(true);
        m_applyButton.setLeftmost(false);
        m_customButton.setActionCommand(action);
        m_customButton.addActionListener(m_panel);
        add(m_customButton, 0);
    }

    PushButton getApplyButton()
    {
        return m_applyButton;
    }

    PushButton getRevertButton()
    {
        return m_revertButton;
    }

    PushButton getHelpButton()
    {
        return m_helpButton;
    }
}
