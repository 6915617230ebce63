/*
 * Position identity by conid and model; record equality makes equal keys.
 */
package trading.riskfeed;

record PositionKey(int conid, String model) {
}
