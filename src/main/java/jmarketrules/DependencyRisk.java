package jmarketrules;

/** The market rule a chart's prices depend on. */
public record DependencyRisk(Rule rule) {

	public record Rule(double minTick) {
	}

	public static DependencyRisk forRule(Rule rule) {
		return new DependencyRisk(rule);
	}
}
