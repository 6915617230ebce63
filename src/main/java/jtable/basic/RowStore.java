package jtable.basic;

/** The rows of a table model. */
public interface RowStore {
	int size();

	Object get(int index);
}
