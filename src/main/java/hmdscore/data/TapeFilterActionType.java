/*
 * The tape filter actions: by price, only blocks, or excluding blocks.
 */
package hmdscore.data;

public enum TapeFilterActionType {
	FILTER_BY_PRICE, FILTER_ONLY_BLOCKS, FILTER_EXCLUDE_BLOCKS
}
