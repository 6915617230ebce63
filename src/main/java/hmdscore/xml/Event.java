/*
 * A type with no methods, implemented by event records such as Open and Close.
 */
package hmdscore.xml;

public interface Event {
}
