/*
 * Answers the sidecar's requests against the scanner. parameters() turns the scanner's instrument
 * rows and its filter table into a parameter response, and contentFor scans one template into the
 * symbols it matched. The service also holds the filter values and instrument code that the
 * sidecar view edits, so they survive across views. Its resolver reads parameters() back to pick a
 * default instrument.
 */
package scanner.sidecar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scanner.AdvancedFilter;
import scanner.Instrument;
import scanner.InstrumentList;
import scanner.ScanParameterResponse;
import scanner.sidecar.vehicle.SidecarScannerTemplate;

import stubs.Scanner;
import stubs.StubContract;

import trader.common.TraderException;

/**
 * The scanner service the sidecars use, answered by the server stand-in's scanner.
 */
public class SidecarScannerService {
	private final Scanner scanner;
	private final ScannerRouter router = new ScannerRouter();
	private final TemplateResolver resolver = new TemplateResolver(this);
	// The sidecar's filter values and instrument code, kept for the client's run.
	private final AdvancedFilter filter = new AdvancedFilter();
	private String instrument = "";

	public SidecarScannerService(Scanner scanner) {
		this.scanner = scanner;
	}

	public ScannerRouter router() {
		return router;
	}

	public TemplateResolver resolver() {
		return resolver;
	}

	public AdvancedFilter filter() {
		return filter;
	}

	public String instrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public ScanParameterResponse parameters() {
		InstrumentList instruments = new InstrumentList();
		for (String[] i : scanner.instruments()) {
			// Each row is {code, name}.
			instruments.add(new Instrument(i[0], i[1]));
		}
		return new ScanParameterResponse(Arrays.asList(Scanner.FILTERS), instruments);
	}

	// Scans the template's instrument with its filter values as of now.
	public SidecarScannerContent contentFor(SidecarScannerTemplate template) throws TraderException {
		List<String> symbols = new ArrayList<String>();
		try {
			// Only the template's instrument code and filter map are sent, with the current time
			// in milliseconds.
			for (StubContract c : scanner.scan(template.instrument(), template.filter().values(), System.currentTimeMillis())) {
				symbols.add(c.symbol);
			}
		} catch (IllegalArgumentException e) {
			// The scanner's argument errors surface as TraderException, which keeps only the
			// message.
			throw new TraderException(e.getMessage());
		}
		return new SidecarScannerContent(symbols);
	}
}
