package jcolumn;

/** A column of order buttons. */
public abstract class ButtonOrderColumn extends Column {

	protected ButtonOrderColumn(String name, int id) {
		super(name, id);
	}
}
