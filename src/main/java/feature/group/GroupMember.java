package feature.group;

import belvalio.WindowGroup;

/**
 * A frame that belongs to a window group.
 */
public interface GroupMember {
    WindowGroup getWindowGroup();

    void setWindowGroup(WindowGroup group);
}
