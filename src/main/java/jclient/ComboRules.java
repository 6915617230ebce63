package jclient;

import jcomb.ComboDefinition;
import jibtypes.OrderType;

public class ComboRules {

	// Volatility orders on combos of more than one leg take a volatility per leg.
	public static boolean hasLegVolatility(ComboDefinition combo, OrderType type) {
		return type == OrderType.VOL && combo.getLegs().size() > 1;
	}
}
