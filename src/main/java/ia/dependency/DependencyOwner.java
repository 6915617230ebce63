/*
 * Anything with a name, such as a dependency node handed to listeners.
 */
package ia.dependency;

public interface DependencyOwner {
    String getName();
}
