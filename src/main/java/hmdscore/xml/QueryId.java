/*
 * A query's id; as a record, equal int values make equal ids, so ids work as set keys.
 */
package hmdscore.xml;

public record QueryId(int value) {
}
