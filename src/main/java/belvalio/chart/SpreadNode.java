package belvalio.chart;

import java.util.List;

public interface SpreadNode
{
	SpreadNode copy();

	/** @return the tree with each division by a constant turned into a multiplication by its inverse */
	SpreadNode normalize();

	/** @return a copy scaled by the multiplier; a multiplication by a constant folds into the multiplier of its other side */
	SpreadNode withMultiplier(double multiplier);

	/** appends the tree's entries in postfix order */
	void appendTokens(List entries);
}
