package scanner.sidecar.vehicle;

import java.math.BigDecimal;

public class ValueFormat {

	// Plain digits without trailing zeros: 100.0 reads "100", 12.50 reads "12.5".
	public static String format(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
