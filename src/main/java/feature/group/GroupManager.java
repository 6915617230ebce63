/*
 * Keeps a shared list of registered windows and listens for tape events. An event's source is
 * matched by identity against each window's selection provider, and only a window with a frame can
 * match. That window's group and active contract decide which other windows receive a
 * GroupSelection. Windows must be registered to act either as source or target.
 */
package feature.group;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import belvalio.WindowGroup;

import jclient.Contract;

import veldaren.wintab.TapeListener;
import veldaren.wintab.WintabEvent;
import veldaren.wintab.WintabWindow;

/**
 * Links the windows of a group: a contract shown in one window of a valid group is shown by the
 * group's other windows, unless they show it already.
 */
public class GroupManager implements TapeListener {
    private static final GroupManager INSTANCE = new GroupManager();
    /**
     * Copy-on-write, so registering or unregistering during a broadcast does not disturb the
     * loops.
     */
    private final List<WintabWindow> windows = new CopyOnWriteArrayList<>();

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public void register(WintabWindow window) {
        windows.add(window);
    }

    public void unregister(WintabWindow window) {
        windows.remove(window);
    }

    public void onTapeEvent(WintabEvent event) {
        Object source = ((EventObject) event).getSource();
        for (WintabWindow origin : windows) {
            if (origin.getSession().getSelectionProvider() != source || origin.getFrame() == null) {
                continue;
            }
            WindowGroup group = origin.getFrame().getWindowGroup();
            Contract contract = origin.getPresentation().getModel().getActiveContract();
            if (!WindowGroup.isValid(group) || Contract.isNullOrEmpty(contract)) {
                // Ends at the first matching window even when nothing is sent; later windows with
                // the same source are never tried.
                return;
            }
            for (WintabWindow other : windows) {
                // Groups are compared by identity, so only the same group object links windows.
                if (other != origin && other.getFrame() != null && other.getFrame().getWindowGroup() == group
                        && !other.getPresentation().getModel().isCurrentContract(contract)) {
                    other.onSelectionChanged(new GroupSelection(contract));
                }
            }
            return;
        }
    }
}
