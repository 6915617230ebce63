/*
 * Options offered by the constrained option dialog; each carries a fixed text tag for its label.
 */
package trader.constrained;

import trader.common.tag.TextTag;

public enum ConstrainedFrameOption {
    REFRESH_TIME_SALES_TAPE("Refresh the Time & Sales tape");

    private final TextTag tag;

    ConstrainedFrameOption(String text) {
        this.tag = new TextTag(text);
    }

    public TextTag tag() {
        return this.tag;
    }
}
