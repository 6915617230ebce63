package belvalio.chart;

/** Prices handed out in order, one per stock of an expression. */
public class PriceSource
{

	private final double[] values;
	private int next;

	public PriceSource(double[] values)
	{
		this.values = values;
	}

	public double nextValue()
	{
		return values[next++];
	}
}
