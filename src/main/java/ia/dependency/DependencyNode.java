package ia.dependency;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Something that becomes ready or fails, telling its listeners. A NEW node starts on its first
 * listener, even a null one; a listener added after the outcome is told at once.
 */
public abstract class DependencyNode implements DependencyOwner {
    private DependencyStatus status = DependencyStatus.NEW;
    private String reason;
    private final List listeners = new ArrayList();

    public DependencyStatus getStatus() {
        return status;
    }

    public void addListener(DependencyListenerApi listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (status == DependencyStatus.NEW) {
            start();
        } else if (listener != null) {
            tell(listener);
        }
    }

    public void release() {
        listeners.clear();
    }

    protected abstract void start();

    protected void setStatus(DependencyStatus status, String reason) {
        this.status = status;
        this.reason = reason;
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            tell((DependencyListenerApi) it.next());
        }
    }

    private void tell(DependencyListenerApi listener) {
        if (status == DependencyStatus.READY) {
            listener.onDependencyReady(this);
        } else if (status == DependencyStatus.FAILED) {
            listener.onDependencyFailed(this, reason);
        }
    }
}
