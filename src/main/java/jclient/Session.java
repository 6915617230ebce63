/*
 * Each new session gets the next id, starting at 1.
 */
package jclient;

public class Session {

	private static int lastId;

	private final int id = ++lastId;

	public int getId() {
		return id;
	}
}
