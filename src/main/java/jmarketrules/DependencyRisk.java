/*
 * Wraps a market rule that holds the minimum price tick; forRule builds one.
 */
package jmarketrules;

public record DependencyRisk(Rule rule) {

	public record Rule(double minTick) {
	}

	public static DependencyRisk forRule(Rule rule) {
		return new DependencyRisk(rule);
	}
}
