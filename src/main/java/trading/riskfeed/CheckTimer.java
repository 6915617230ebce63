package trading.riskfeed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tries again every position that still has flags. When the last of them resolves, the manager
 * stops this timer (and resets the delay); otherwise the next timer is armed.
 */
class CheckTimer implements Runnable {
    private final RiskFeedManager owner;
    private volatile boolean cancelled;

    CheckTimer(RiskFeedManager owner, Object unused) {
        this.owner = owner;
    }

    void cancel() {
        cancelled = true;
    }

    public void run() {
        if (cancelled) {
            return;
        }
        Iterator it = new ArrayList(RiskFeedManager.accessUnresolvedFlags(owner).keySet()).iterator();
        while (it.hasNext()) {
            new ResolveTask(owner, (RiskPosition) it.next()).run();
        }
        if (!cancelled) {
            RiskFeedManager.accessSetCheckTimer(owner, null);
            RiskFeedManager.accessUpdateCheckTimer(owner);
        }
    }
}
