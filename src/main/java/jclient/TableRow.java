/*
 * Rows that can name the contract they show.
 */
package jclient;

public interface TableRow {
	Contract getContract();
}
