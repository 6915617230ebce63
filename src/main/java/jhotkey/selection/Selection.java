package jhotkey.selection;

import belvalio.WindowGroup;

import feature.group.GroupMember;

/**
 * A selection made in a window: the frame it was made in and that frame's group.
 */
public class Selection {
    private final GroupMember originFrame;
    private final WindowGroup windowGroup;

    public Selection(GroupMember originFrame, WindowGroup windowGroup) {
        this.originFrame = originFrame;
        this.windowGroup = windowGroup;
    }

    public GroupMember getOriginFrame() {
        return originFrame;
    }

    public WindowGroup getWindowGroup() {
        return windowGroup;
    }
}
