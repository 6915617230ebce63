/*
 * Subclasses decide whether something is visible, asked through isVisible.
 */
package jcolumn;

public abstract class VisibilityCondition {
	public abstract boolean isVisible();
}
