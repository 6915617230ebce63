/*
 * A table model class with no fields or methods of its own.
 */
package jtable.basic;

public class BasicTableModel {
}
