package scanner.sidecar;

import java.util.Collections;
import java.util.List;

/**
 * What a sidecar shows: the symbols of the contracts its template matched.
 */
public class SidecarScannerContent {
	/** Shown for an invalid template or a failed scan. */
	public static final SidecarScannerContent EMPTY = new SidecarScannerContent(Collections.<String>emptyList());

	private final List<String> symbols;

	public SidecarScannerContent(List<String> symbols) {
		this.symbols = symbols;
	}

	public List<String> symbols() {
		return symbols;
	}
}
