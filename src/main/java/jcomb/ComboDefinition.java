package jcomb;

import java.util.ArrayList;
import java.util.List;

import jclient.Contract;
import jcomb.order.LegVolatilityCalculator;
import jfix.Side;

/**
 * A combo's legs.
 */
public class ComboDefinition {

	private final List<Leg> legs = new ArrayList<>();

	// The underlying and route come with the order; a combo being built has neither.
	public ComboDefinition(Contract underlying, String exchange) {
	}

	public void addLeg(Leg leg) {
		legs.add(leg);
	}

	public List<Leg> getLegs() {
		return legs;
	}

	// A combo built here carries no leg volatilities yet.
	public LegVolatilityCalculator getVolatilityCalculator() {
		double[] volatilities = new double[legs.size()];
		java.util.Arrays.fill(volatilities, Double.MAX_VALUE);
		return new LegVolatilityCalculator(volatilities);
	}

	public int getLegCount() {
		return legs.size();
	}

	/** Bought legs add their price times their ratio, sold legs subtract it; to the cent. */
	public double getPrice() {
		double price = 0;
		for (Leg leg : legs) {
			price += (leg.side == Side.BUY ? 1 : -1) * leg.ratio * leg.contract.getPrice();
		}
		return Math.round(price * 100) / 100.0;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Leg leg : legs) {
			text.append(text.length() == 0 ? "" : ", ").append(leg);
		}
		return text.toString();
	}

	public static class Leg {
		private final Contract contract;
		private final Side side;
		private final int ratio;

		public Leg(Contract contract, Side side, int ratio) {
			this.contract = contract;
			this.side = side;
			this.ratio = ratio;
		}

		@Override
		public String toString() {
			return side + " " + ratio + " " + contract.getSymbol();
		}
	}
}
