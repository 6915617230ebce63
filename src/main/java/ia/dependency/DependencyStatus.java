/*
 * A node stays NEW until it reports either READY or FAILED.
 */
package ia.dependency;

public enum DependencyStatus {
    NEW,
    READY,
    FAILED
}
