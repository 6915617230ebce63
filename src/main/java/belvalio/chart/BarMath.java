package belvalio.chart;

import feature.customspread.Operator;

import hmdscore.data.BasicBar;
import hmdscore.data.Bar;

/** Arithmetic on bars. */
public class BarMath
{
	/**
	 * @return the bar of op on two bars: open on the opens, close on the closes, high and low the
	 * extremes of op over the two ranges. It takes the earlier time, as constants are stamped
	 * Long.MAX_VALUE, and is valid and complete when both are.
	 */
	public static Bar apply(Operator op, Bar a, Bar b)
	{
		double high = Double.NEGATIVE_INFINITY;
		double low = Double.POSITIVE_INFINITY;
		for (double x : new double[] { a.high(), a.low() })
		{
			for (double y : new double[] { b.high(), b.low() })
			{
				high = Math.max(high, op.eval(x, y));
				low = Math.min(low, op.eval(x, y));
			}
		}
		return new BasicBar(Math.min(a.time(), b.time()), op.eval(a.open(), b.open()), high, low,
				op.eval(a.close(), b.close()), a.valid() && b.valid(), a.complete() && b.complete());
	}

	public static Bar multiply(Bar bar, double factor)
	{
		return apply(Operator.Mult, bar, new BasicBar(Long.MAX_VALUE, factor, factor, factor, factor, true, true));
	}
}
