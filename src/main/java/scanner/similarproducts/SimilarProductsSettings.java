package scanner.similarproducts;

/**
 * The similar-products part of the client's settings: the stored scans and the scan size.
 */
public class SimilarProductsSettings {
	private SimilarProductsScanList scans = SimilarProductsStore.defaultScans();
	private int scanSize = 20;

	public SimilarProductsScanList getScans() {
		return scans;
	}

	public void setScans(SimilarProductsScanList scans) {
		this.scans = scans;
	}

	public int getScanSize() {
		return scanSize;
	}

	public void setScanSize(int scanSize) {
		this.scanSize = scanSize;
	}
}
