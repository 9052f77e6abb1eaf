package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Renderer type registered for function data; it draws nothing and never reports a hit.
 */
public class FunctionRenderer extends LineStyle {
    /**
     * Paints nothing, so FUNCTION entities still round-trip through xml but leave no visible trace
     * here.
     */
    @Override
    public final void paint(final Graphics2D gc, final Rectangle screenBox, final CoordinateMapper transform, final RenderContext profile, SeriesItem series) {
    }

    @Override
    public final boolean hitTest(final Rectangle screenBox, final CoordinateMapper transform, final Labeled series, final Rectangle2D selectionBox) {
        return false;
    }

 @Override
 public final String getTypeName() {
    // Key under which DataXmlCodec registers this renderer. It is also written as each entity's
    // style attribute.
    return "FUNCTION";
  }
}
