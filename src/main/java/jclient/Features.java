package jclient;

import feature.evrule.EvRuleEngine;

/**
 * Optional client features: on unless started with -Dfeatures=false.
 */
public class Features {

	private final EvRuleEngine evRuleEngine = new EvRuleEngine();

	public EvRuleEngine getEvRuleEngine() {
		return evRuleEngine;
	}

	public boolean isEnabled() {
		return !"false".equals(System.getProperty("features"));
	}
}
