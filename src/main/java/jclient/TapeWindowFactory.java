package jclient;

/**
 * Opens Time&Sales windows.
 */
public interface TapeWindowFactory {
}
