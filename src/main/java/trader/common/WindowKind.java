package trader.common;

/**
 * A kind of window, with its name.
 */
public class WindowKind {
    private final String name;

    public WindowKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
