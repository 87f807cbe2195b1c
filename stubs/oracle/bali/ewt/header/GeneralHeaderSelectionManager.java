// Stand-in for Oracle's oracle.bali.ewt.header.GeneralHeaderSelectionManager (not available): how header
// items select. The stand-in's header selects nothing itself; the setting is kept.
package oracle.bali.ewt.header;

public class GeneralHeaderSelectionManager
{
    private final int m_mode;

    public GeneralHeaderSelectionManager(int mode)
    {
        m_mode = mode;
    }

    public int getMode()
    {
        return m_mode;
    }
}
