// Stand-in for Oracle's oracle.bali.ewt.border.UIBorderFactory (not available): shared bevel borders.
package oracle.bali.ewt.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class UIBorderFactory
{
    private UIBorderFactory()
    {
    }

    public static Border getLoweredBevelBorder()
    {
        return BorderFactory.createLoweredBevelBorder();
    }

    public static Border getRaisedBevelBorder()
    {
        return BorderFactory.createRaisedBevelBorder();
    }
}
