/*
 * Groups a list of instruments by code, keeping codes in the order they first appear and each
 * code's instruments in list order. It then answers lookups of the instruments, or their names,
 * for one code or for several codes.
 */
package scanner.sidecar.vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jutils.ArString;

import scanner.Instrument;
import scanner.InstrumentList;
import scanner.ScannerListItem;

class InstrumentGroups {
	private Map instrumentsByCode;

	{
		this.instrumentsByCode = new LinkedHashMap();
	}

	public InstrumentGroups(InstrumentList instruments) {
		for (ScannerListItem i : instruments) {
			Instrument instrument = (Instrument)i;
			String code = instrument.getCode();
			// The first instrument with a code creates that code's list. Later instruments with
			// the same code join the list, so duplicates are kept.
			if (!instrumentsByCode.containsKey(code)) {
				instrumentsByCode.put(code, new ArrayList());
			}

			((List)instrumentsByCode.get(code)).add(instrument);
		}
	}

	public List instrumentsFor(String code) {
		List results = (List)instrumentsByCode.get(code);
		// An unknown code yields an empty list instead of null, so namesFor can loop over the
		// result without a check.
		return results == null ? Collections.emptyList() : results;
	}

	public Set getCodes() {
		return instrumentsByCode.keySet();
	}

	public ArString namesFor(ArString codes) {
		ArString names = new ArString();
		// A code with no instruments adds nothing. A code listed twice adds its names twice.
		for (String code : codes) {
			for (Object r : instrumentsFor(code)) {
				Instrument i = (Instrument)r;
				names.add(i.getName());
			}
		}

		return names;
	}
}
