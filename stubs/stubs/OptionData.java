package stubs;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the option data service: an option's model price and greeks by Black-Scholes
 * without interest, from its underlying's price at the moment, its strike, its expiry (16:00 of
 * the expiry day) and its underlying's volatility (the VOLATILITY lines of data.txt: "VOLATILITY
 * conid sigma"). Delta is per share, vega per volatility point, theta per calendar day.
 */
public class OptionData {

	private static final double YEAR = 365 * 86400000.0;

	private final StandInServer server;
	private final Map<Integer, Double> volatility = new HashMap<>();

	OptionData(StandInServer server) {
		this.server = server;
		for (String[] f : DataFile.lines("VOLATILITY")) {
			volatility.put(Integer.parseInt(f[1]), Double.parseDouble(f[2]));
		}
	}

	/**
	 * {price, delta, gamma, vega, theta, volatility}; null when the contract is no option, has
	 * expired, or its underlying has no volatility.
	 */
	public double[] greeks(int conid, long millis) {
		StubContract option = server.find(conid);
		StubContract underlying = option == null ? null : server.find(option.underlyingConid);
		Double sigma = underlying == null ? null : volatility.get(underlying.conid);
		if (sigma == null || option.expiry == null) {
			return null;
		}
		long expiry = LocalDate.parse(option.expiry, DateTimeFormatter.BASIC_ISO_DATE).atTime(16, 0)
				.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		double t = (expiry - millis) / YEAR;
		if (t <= 0) {
			return null;
		}
		double s = server.priceAt(underlying, millis);
		double root = sigma * Math.sqrt(t);
		double d1 = (Math.log(s / option.strike) + root * root / 2) / root;
		double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
		double[] model = blackScholes(option.right.equals("C"), s, option.strike, sigma, t, 0);
		double gamma = density / (s * root);
		double vega = s * density * Math.sqrt(t) / 100;
		double theta = -s * density * sigma / (2 * Math.sqrt(t)) / 365;
		return new double[] { model[0], model[1], gamma, vega, theta, sigma };
	}

	/** {price, delta} of a call or put: underlying s, strike k, volatility, years t to expiry, rate. */
	public static double[] blackScholes(boolean call, double s, double k, double sigma, double t, double rate) {
		double root = sigma * Math.sqrt(t);
		double d1 = (Math.log(s / k) + (rate + sigma * sigma / 2) * t) / root;
		double discounted = k * Math.exp(-rate * t);
		double price = call ? s * cdf(d1) - discounted * cdf(d1 - root) : discounted * cdf(root - d1) - s * cdf(-d1);
		return new double[] { price, call ? cdf(d1) : cdf(d1) - 1 };
	}

	// The standard normal distribution (Abramowitz and Stegun 26.2.17).
	private static double cdf(double x) {
		double t = 1 / (1 + 0.2316419 * Math.abs(x));
		double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
				* t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
		return x > 0 ? 1 - tail : tail;
	}
}
