package feature.tape.query;

/**
 * One trade of a tape: its time in milliseconds, price and size.
 */
public record TapeRow(long time, double price, int size) {
}
