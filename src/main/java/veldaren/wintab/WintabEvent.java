package veldaren.wintab;

/**
 * An event of a window's model.
 */
public interface WintabEvent {
}
