package jutils;

/**
 * Marks a window that blocks input to its owner while shown.
 */
public interface ModalWindow {
}
