/*
 * An interface that declares no methods.
 */
package ia.dependency;

public interface DependencyCallback {
}
