/*
 * Gives an unset template the scanner's first instrument code, keeping its filter values and
 * filter list.
 */
package scanner.sidecar;

import scanner.Instrument;
import scanner.InstrumentList;
import scanner.sidecar.vehicle.SidecarScannerTemplate;

import trader.common.TraderException;

/**
 * Resolves a template without an instrument to one on the scanner's first instrument.
 */
public class TemplateResolver {
	private final SidecarScannerService service;

	TemplateResolver(SidecarScannerService service) {
		this.service = service;
	}

	public SidecarScannerTemplate resolve(SidecarScannerTemplate template) throws TraderException {
		// The list is rebuilt from the scanner on each call.
		InstrumentList instruments = service.parameters().instruments();
		if (instruments.isEmpty()) {
			throw new TraderException("The scanner has no instruments");
		}
		String code = ((Instrument)instruments.get(0)).getCode();
		// The new template shares the same AdvancedFilter object, so later edits show through both
		// templates.
		return new SidecarScannerTemplate(code, template.filter(), template.filters());
	}
}
