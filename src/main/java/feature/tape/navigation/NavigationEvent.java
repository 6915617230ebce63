package feature.tape.navigation;

import java.util.EventObject;

/**
 * DATA: new rows; RANGE: the shown time range moved; FILTER: the filter changed.
 */
@SuppressWarnings("serial")
public class NavigationEvent extends EventObject {
    public enum Type { DATA, RANGE, FILTER }

    private final Type type;

    NavigationEvent(TapeNavigation source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
