/*
 * A callback that is handed an exception through its one method, onError.
 */
package jextend;

public interface ErrorCallback {
    void onError(Exception exception);
}
