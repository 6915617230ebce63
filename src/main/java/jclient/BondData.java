package jclient;

/**
 * A bond's measures from the server: yield (percent), modified duration, convexity, DV01, ten-year
 * hedge ratio and accrued interest. NaN where the server has none.
 */
public class BondData {

	private final double yield;
	private final float duration;
	private final float convexity;
	private final float dv01;
	private final float tenYearHedgeRatio;
	private final double accruedInterest;

	// The server's values in that order, or null.
	BondData(double[] analytics) {
		double[] a = analytics != null ? analytics : new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN };
		yield = a[0];
		duration = (float) a[1];
		convexity = (float) a[2];
		dv01 = (float) a[3];
		tenYearHedgeRatio = (float) a[4];
		accruedInterest = a[5];
	}

	public double getYield() {
		return yield;
	}

	public float getDuration() {
		return duration;
	}

	public float getConvexity() {
		return convexity;
	}

	public float getDv01() {
		return dv01;
	}

	public float getTenYearHedgeRatio() {
		return tenYearHedgeRatio;
	}

	public double getAccruedInterest() {
		return accruedInterest;
	}

	// The server sends a bond's data once, with its contract: there are no later quotes to wait for.
	public void subscribe(Object listener, int tick) {
	}
}
