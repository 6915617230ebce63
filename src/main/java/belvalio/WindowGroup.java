package belvalio;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import feature.group.GroupMember;

/**
 * A group of linked windows. The active group is the one of the focused window.
 */
public class WindowGroup {

    public static boolean isValid(WindowGroup group) {
        return group != null;
    }

    public static WindowGroup getActive() {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        return active instanceof GroupMember ? ((GroupMember) active).getWindowGroup() : null;
    }
}
