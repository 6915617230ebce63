/*
 * Fixed label texts; each constant carries its own display string, returned by text().
 */
package trader.common.tag;

public enum Labels {
    TAPE_TITLE("Time & Sales"),
    ONLY_BLOCKS("(only blocks)"),
    EXCLUDE_BLOCKS("(no blocks)");

    private final String text;

    Labels(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
