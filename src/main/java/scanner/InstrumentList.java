/*
 * List of scanner items, filled with Instrument rows by the scanner service.
 */
package scanner;

import java.util.ArrayList;

public class InstrumentList extends ArrayList<ScannerListItem> {
}
