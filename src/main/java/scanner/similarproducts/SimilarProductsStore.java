package scanner.similarproducts;

import java.util.ArrayList;
import java.util.List;

import scanner.AdvancedFilter;

/**
 * The stored similar-products scans, kept in the client's settings. Each change is told to the
 * listeners.
 */
public class SimilarProductsStore {
	private static int lastId;

	private final SimilarProductsSettings settings;
	private final List<StoreListener> listeners = new ArrayList<StoreListener>();

	public SimilarProductsStore(SimilarProductsSettings settings) {
		this.settings = settings;
	}

	public static int nextId() {
		return ++lastId;
	}

	static SimilarProductsScanList defaultScans() {
		SimilarProductsScanList scans = new SimilarProductsScanList();
		AdvancedFilter priced = new AdvancedFilter();
		priced.setValue("priceAbove", "100");
		priced.setValue("priceBelow", "300");
		scans.add(new SimilarProductsScan(nextId(), "Similar price", priced));
		AdvancedFilter active = new AdvancedFilter();
		active.setValue("volumeAbove", "1000");
		scans.add(new SimilarProductsScan(nextId(), "Most active", active));
		return scans;
	}

	public SimilarProductsScanList scans() {
		return settings.getScans();
	}

	// A new scan with no criteria; it is kept once stored.
	public SimilarProductsScan createScan(String name) {
		return new SimilarProductsScan(nextId(), name, new AdvancedFilter());
	}

	/**
	 * Stores the scan in place of the one with its id, or adds it. A non-null name renames it
	 * first.
	 */
	public void storeScan(SimilarProductsScan scan, String name) {
		if (name != null) {
			scan.setName(name);
		}
		SimilarProductsScanList scans = scans();
		int index = indexOf(scan);
		if (index < 0) {
			scans.add(scan);
		} else {
			scans.set(index, scan);
		}
		fireChanged();
	}

	public void deleteScan(SimilarProductsScan scan) {
		int index = indexOf(scan);
		if (index >= 0) {
			scans().remove(index);
			fireChanged();
		}
	}

	public void restoreDefaults() {
		settings.setScans(defaultScans());
		fireChanged();
	}

	// A new listener is told at once, so it loads the current scans.
	public void addListener(StoreListener listener) {
		listeners.add(listener);
		listener.storeChanged();
	}

	public void removeListener(StoreListener listener) {
		listeners.remove(listener);
	}

	private int indexOf(SimilarProductsScan scan) {
		SimilarProductsScanList scans = scans();
		for (int i = 0; i < scans.size(); i++) {
			if (scans.get(i).getId() == scan.getId()) {
				return i;
			}
		}
		return -1;
	}

	private void fireChanged() {
		for (StoreListener listener : listeners) {
			listener.storeChanged();
		}
	}
}
