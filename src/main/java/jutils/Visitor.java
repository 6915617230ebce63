/*
 * A callback taking one item of type T at a time.
 */
package jutils;

public interface Visitor<T> {
	void visit(T item);
}
