/*
 * An empty marker interface that declares no methods.
 */
package jxmlable;

public interface DontObfuscate {
}
