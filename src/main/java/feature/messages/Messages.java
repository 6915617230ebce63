package feature.messages;

/**
 * The messages the Time&Sales windows ask, each shown until the user turns it off.
 */
public class Messages {
    public static final Message COLUMN_MODE = new Message("Choose the columns the Time & Sales tape shows.");
    public static final Message COLUMN_INCREASE = new Message("The columns are wider than the window. Widen it?");
    public static final Message WINDOW_LIMIT = new Message("All Time & Sales windows are open. Show the contract in the last one?");
}
