/*
 * The similar-products store calls this after each change and when the listener is registered.
 */
package scanner.similarproducts;

public interface StoreListener {

	void storeChanged();
}
