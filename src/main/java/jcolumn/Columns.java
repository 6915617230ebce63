package jcolumn;

/**
 * The columns a hot key target offers.
 */
public class Columns {
}
