/*
 * Told when a dependency owner becomes ready, or when it fails, together with the reason.
 */
package ia.dependency;

public interface DependencyListenerApi {
    void onDependencyReady(DependencyOwner owner);

    void onDependencyFailed(DependencyOwner owner, String reason);
}
