package feature.search.recorder;

import feature.group.GroupMember;

/**
 * A window that records the user's searches; selections made there carry it as their origin.
 */
public interface RecorderWindow extends GroupMember {
}
