package trader.constrained;

import java.awt.LayoutManager;

/**
 * The layout a constrained frame shows while it has no content.
 */
public interface ConstrainedLayout extends LayoutManager {
}
