/*
 * A callback that asks a list to select the scan at an index.
 */
package scanner.similarproducts;

public interface ScanSelectionListener {

	void selectScan(int index);
}
