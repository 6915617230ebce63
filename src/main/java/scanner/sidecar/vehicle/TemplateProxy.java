package scanner.sidecar.vehicle;

import java.util.ArrayList;
import java.util.List;

import scanner.AdvancedFilter;

/**
 * The sidecar's template as the user edits it, and the resolved form that the last refresh
 * scanned. Any change drops the resolved form and tells the listeners.
 */
public class TemplateProxy extends SidecarScannerTemplate implements SidecarTemplateContext {
	private final List<TemplateChangeListener> listeners = new ArrayList<TemplateChangeListener>();
	private SidecarScannerTemplate resolved;

	public TemplateProxy(List filters, AdvancedFilter filter) {
		super("", filter, filters);
	}

	public void addTemplateListener(TemplateChangeListener listener) {
		listeners.add(listener);
	}

	public void removeTemplateListener(TemplateChangeListener listener) {
		listeners.remove(listener);
	}

	// The edited values are the source that gets resolved.
	SidecarScannerTemplate source() {
		return this;
	}

	void setResolved(SidecarScannerTemplate resolved) {
		this.resolved = resolved;
	}

	SidecarScannerTemplate current() {
		return resolved == null ? this : resolved;
	}

	void setInstrument(String code) {
		instrument = code;
		templateChanged();
	}

	public void templateChanged() {
		resolved = null;
		TemplateChangeEvent event = new TemplateChangeEvent(this);
		for (TemplateChangeListener listener : new ArrayList<TemplateChangeListener>(listeners)) {
			listener.onTemplateChanged(event);
		}
	}
}
