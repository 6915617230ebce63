/*
 * Holds one package-wide static int, abort, starting at zero.
 */
package feature.configure;

class RuntimeFlags {

	static int abort;
}
