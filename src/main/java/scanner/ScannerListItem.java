/*
 * Marker type for entries of an instrument list; declares no methods.
 */
package scanner;

public interface ScannerListItem {
}
