/*
 * A binary node of a spread expression tree. normalize rewrites a division by a constant as a
 * multiplication, withMultiplier folds constant factors down into the leaves, and appendTokens
 * writes the tree out in postfix order.
 */
package belvalio.chart;

import java.util.List;

import feature.customspread.Operator;
import feature.customspread.ValToken;

/** An operator applied to two subtrees; its result is scaled by its multiplier. */
public class OperatorNode implements SpreadNode
{
	final Operator op;
	SpreadNode left;
	SpreadNode right;
	private final double multiplier;

	public OperatorNode(Operator op, SpreadNode left, SpreadNode right)
	{
		this(op, left, right, 1.0);
	}

	/**
	 * Kept private so that copy, normalize and withMultiplier can carry the node's multiplier over
	 * to the node they build.
	 */
	private OperatorNode(Operator op, SpreadNode left, SpreadNode right, double multiplier)
	{
		this.op = op;
		this.left = left;
		this.right = right;
		this.multiplier = multiplier;
	}

	public SpreadNode copy()
	{
		// Subtrees are copied recursively, but leaves return themselves, so the copy's structure
		// is new while its leaf entries are shared.
		return new OperatorNode(op, left.copy(), right.copy(), multiplier);
	}

	public SpreadNode normalize()
	{
		final SpreadNode l = left.normalize();
		final SpreadNode r = right.normalize();
		// constant includes the leaf's multiplier: for AAPL / 4 it gives 4, so AAPL / 4 becomes
		// 0.25 * AAPL, and a right leaf of 4 with multiplier 2 gives a factor of 0.125; the
		// constant moves to the left operand.
		final Double divisor = constant(r);
		if (op == Operator.Div && divisor != null)
			return new OperatorNode(Operator.Mult, new TokenEntry(new ValToken(1 / divisor)), l, multiplier);
		return new OperatorNode(op, l, r, multiplier);
	}

	public SpreadNode withMultiplier(double factor)
	{
		// A constant on either side of a multiplication is absorbed. For 3 * MSFT with factor 2
		// and a node multiplier of 1, MSFT's leaf is returned with multiplier 6 and this node is
		// dropped.
		if (op == Operator.Mult && constant(left) != null)
			return right.withMultiplier(factor * multiplier * constant(left));
		if (op == Operator.Mult && constant(right) != null)
			return left.withMultiplier(factor * multiplier * constant(right));
		// Otherwise the factor stays on this node, and the subtrees are rebuilt with factor 1, so
		// their own multiplications by constants still fold.
		return new OperatorNode(op, left.withMultiplier(1.0), right.withMultiplier(1.0), multiplier * factor);
	}

	public void appendTokens(List entries)
	{
		left.appendTokens(entries);
		right.appendTokens(entries);
		// The operator comes after its operands, which gives postfix order: A - B yields A, B,
		// then the minus entry with this node's multiplier.
		entries.add(new TokenEntry(op, multiplier));
	}

	private static Double constant(SpreadNode node)
	{
		// Only a leaf that holds a ValToken counts as a constant, and its value is scaled by the
		// leaf's multiplier; any other node yields null.
		return node instanceof TokenEntry e && e.token() instanceof ValToken v ? v.value() * e.multiplier() : null;
	}
}
