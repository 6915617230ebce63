package belvalio.chart;

import java.util.List;

import feature.customspread.Stock;
import feature.customspread.Token;
import feature.customspread.ValToken;

/** A token of the simplified expression with the multiplier its value is scaled by. */
public record TokenEntry(Token token, double multiplier) implements SpreadNode
{
	public TokenEntry(Token token)
	{
		this(token, 1.0);
	}

	public boolean isStock()
	{
		return token instanceof Stock;
	}

	/** @return a constant's value or a stock's last price to the cent, without the multiplier */
	public double baseValue()
	{
		return isStock() ? ((Stock) token).value(2) : ((ValToken) token).value();
	}

	public SpreadNode copy()
	{
		return this;
	}

	public SpreadNode normalize()
	{
		return this;
	}

	public SpreadNode withMultiplier(double factor)
	{
		return new TokenEntry(token, multiplier * factor);
	}

	public void appendTokens(List entries)
	{
		entries.add(this);
	}
}
