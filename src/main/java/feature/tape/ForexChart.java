/*
 * Empty public class; it declares no fields and no methods.
 */
package feature.tape;

public class ForexChart {
}
