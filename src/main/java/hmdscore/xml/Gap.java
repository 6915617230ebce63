/*
 * A class with no fields or methods.
 */
package hmdscore.xml;

public class Gap {
}
