package scanner.sidecar.vehicle;

import java.util.List;

import jutils.Logger;

import scanner.AdvancedFilter;

/**
 * A sidecar scan: the instrument code it scans, its filter values and the filters they belong to.
 */
public class SidecarScannerTemplate {
	String instrument;
	private final AdvancedFilter filter;
	private final List filters;
	private boolean registered;

	public SidecarScannerTemplate(String instrument, AdvancedFilter filter, List filters) {
		this.instrument = instrument;
		this.filter = filter;
		this.filters = filters;
	}

	public String instrument() {
		return instrument;
	}

	public AdvancedFilter filter() {
		return filter;
	}

	public List filters() {
		return filters;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	// No window of this client links its template to another's.
	public boolean isLinked() {
		return false;
	}

	// A template without an instrument is resolved to the scanner's first one.
	boolean needsResolving() {
		return Logger.isEmpty(instrument);
	}
}
