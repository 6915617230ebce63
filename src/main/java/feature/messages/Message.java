package feature.messages;

/**
 * A message shown to the user, with its flag saying whether it is to be shown again.
 */
public class Message {
    private final String text;
    private boolean enabled = true;

    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setFlag(enabled);
    }
}
