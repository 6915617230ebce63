package jclient;

import feature.evrule.EvRuleEngine;

public class Features {

	private final EvRuleEngine evRuleEngine = new EvRuleEngine();

	public EvRuleEngine getEvRuleEngine() {
		return evRuleEngine;
	}
}
