package stubs;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bond data service: a bond's measures from its clean price at the moment and its
 * BOND line of data.txt ("BOND conid coupon maturity": yearly coupon in percent of 100 face, paid
 * on the maturity's day and month), with actual/365 year fractions and yearly compounding.
 */
public class Bonds {

	private final StandInServer server;
	private final Map<Integer, String[]> bonds = new HashMap<>();

	Bonds(StandInServer server) {
		this.server = server;
		for (String[] f : DataFile.lines("BOND")) {
			bonds.put(Integer.parseInt(f[1]), f);
		}
	}

	/**
	 * {yield in percent, modified duration, convexity, DV01 per 100 face, ten-year hedge ratio (the
	 * DV01 over a ten-year par bond's at the same yield), accrued interest}; null for a contract
	 * without a BOND line, or matured.
	 */
	public double[] analytics(int conid, long millis) {
		StubContract c = server.find(conid);
		String[] bond = bonds.get(conid);
		LocalDate today = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDate maturity = bond == null ? today : LocalDate.parse(bond[3], DateTimeFormatter.BASIC_ISO_DATE);
		if (c == null || !maturity.isAfter(today)) {
			return null;
		}
		double coupon = Double.parseDouble(bond[2]);
		int left = (int) ChronoUnit.YEARS.between(today, maturity) + 1;
		LocalDate next = maturity.minusYears(left - 1);
		LocalDate last = next.minusYears(1);
		double accrued = coupon * ChronoUnit.DAYS.between(last, today) / ChronoUnit.DAYS.between(last, next);
		double dirty = server.priceAt(c, millis) + accrued;
		double first = ChronoUnit.DAYS.between(today, next) / 365.0;
		double low = -0.5;
		double high = 1;
		for (int i = 0; i < 60; i++) {
			double mid = (low + high) / 2;
			if (discounted(coupon, left, first, mid)[0] > dirty) {
				low = mid;
			} else {
				high = mid;
			}
		}
		double y = (low + high) / 2;
		double[] sums = discounted(coupon, left, first, y);
		double duration = sums[1] / sums[0] / (1 + y);
		double dv01 = duration * dirty / 10000;
		double tenYearDv01 = (1 - Math.pow(1 + y, -10)) / y / 100;
		return new double[] { y * 100, duration, sums[2] / sums[0] / ((1 + y) * (1 + y)), dv01, dv01 / tenYearDv01, accrued };
	}

	// Of the coming cash flows: {present value, its time-weighted sum, its sum weighted by t(t+1)}.
	private static double[] discounted(double coupon, int left, double first, double y) {
		double[] sums = new double[3];
		for (int k = 0; k < left; k++) {
			double t = first + k;
			double value = (coupon + (k == left - 1 ? 100 : 0)) * Math.pow(1 + y, -t);
			sums[0] += value;
			sums[1] += t * value;
			sums[2] += t * (t + 1) * value;
		}
		return sums;
	}
}
