// Stand-in for Oracle's oracle.bali.ewt.grid.CheckPainter (not available): paints a Boolean cell as a
// check box.
package oracle.bali.ewt.grid;

import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public final class CheckPainter
{
    private static final Painter PAINTER = new ImageSetPainter("checkboxSet")
    {
        protected int getPaintState(PaintContext context)
        {
            int state = super.getPaintState(context);
            return Boolean.TRUE.equals(context.getPaintData()) ? state | PaintContext.STATE_CHECKED : state;
        }
    };

    private CheckPainter()
    {
    }

    public static Painter getPainter()
    {
        return PAINTER;
    }
}
