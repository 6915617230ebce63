/*
 * Fixed texts for buttons and the confirm check box; getText returns each constant's text exactly
 * as written here.
 */
package trader.common.tag;

public enum TagKeys {
    OK("OK"),
    CANCEL("Cancel"),
    CONFIRM_CHECKBOX("Don't show this message again"),
    CONFIRM_CHECKBOX_TIP("Keep the chosen option and stop asking"),
    EXERCISE_FROM_FILE("Exercise from File...");

    private final String text;

    TagKeys(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
