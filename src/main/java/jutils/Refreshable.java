package jutils;

/** Told when what it shows changed; force says the content itself changed, not only values. */
public interface Refreshable {
	void refresh(boolean force);
}
