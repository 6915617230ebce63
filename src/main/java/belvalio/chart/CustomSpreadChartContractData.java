/*
 * Chart data for a user-defined spread: it holds a CustomSpread expression, derives the chart
 * contracts from it, and evaluates the expression against prices or bars. The spread's infix
 * tokens pass through toPostfix, buildTree, normalize and simplify, and the flattened postfix
 * TokenEntry list is cached in cachedTokens until setSpread clears it. evaluate, evaluateWith and
 * evaluateYields walk that cached postfix list with a stack and take one supplied value or bar per
 * stock operand, in token order, so callers must supply sources in that same order. getContracts
 * rebuilds its list when the spread name differs from cachedSpreadKey, and rebuildContracts builds
 * one from the stock tokens.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;
import feature.customspread.Operator;
import feature.customspread.Paren;
import feature.customspread.Stock;
import feature.customspread.Token;
import feature.customspread.ValToken;

import hmdscore.data.Bar;
import hmdscore.data.BasicBar;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import jclient.Contract;
import jclient.SpreadContractSource;

import jutils.CommonUtils;
import jutils.StringUtils;

import jxmlable.DontObfuscate;

/**
 *
 *   Chart model to simulate a custom spread
 */

public class CustomSpreadChartContractData
extends AbstractCompositeChartData
implements DontObfuscate, SpreadContractSource
{
	private static final long serialVersionUID = -2296963021282129476L;

	/**
	 * Replaced by an empty spread whenever setSpread gets null, and created lazily by getSpread.
	 */
	private CustomSpread m_spread;


	/**
	 * Instance handed out by selectMinTickRule; it is rebuilt only when the smallest minimum tick
	 * changes, so repeated calls return the same object.
	 */
	private transient jmarketrules.DependencyRisk minTickRule;
	/**
	 * Simplified postfix list of TokenEntry objects. It stays null until getTokens runs on a
	 * complete spread, and setSpread resets it.
	 */
	private transient LinkedList cachedTokens;

	/**
	 * Starts as NaN because NaN never compares equal, so the first call to selectMinTickRule
	 * always builds a rule.
	 */
	private double m_currentMinTickSize = Double.NaN;

	/** spread key for which the contracts were last built
	 */
	private transient String cachedSpreadKey = null;


	@Override
	public String getSpreadName()
	{
		return getSpread().getName();
	}

	@Override
	public boolean hasContracts()
	{
	    // Goes through getContracts, so this call may rebuild the contract list as a side effect.
	    return CommonUtils.size( getContracts()) > 0;
	}


	public CustomSpreadChartContractData()
	{
		this(new CustomSpread());
	}


	/** @param spread can be null
	 */
	public CustomSpreadChartContractData(final CustomSpread spread)
	{
		// The chart keeps a copy of the spread. A null argument reaches setSpread, which
		// substitutes an empty spread.
		setSpread(spread == null ? null : spread.copy());
	}


	public CustomSpreadChartContractData(CustomSpreadChartContractData c)
	{
		this(c.getSpread().copy());

	}

	public CustomSpread getSpread()
	{
		if (this.m_spread == null)
			this.m_spread = new CustomSpread();

		return this.m_spread;
	}


	/** @return the risk corresponding to the security with the smallest minimum tick  
	 */
	@Override
	protected jmarketrules.DependencyRisk selectMinTickRule( final List endpoints)
	{
		// Finds the endpoint with the smallest minTick and skips null endpoints; on a tie the
		// earlier one wins. For example, ticks 0.01, 0.005 and 0.01 select the second endpoint.
		jmarketrules.DependencyRisk minTickEndPoint = null;
		for (final Iterator iterator = endpoints.iterator(); iterator.hasNext();)
		{
			final jmarketrules.DependencyRisk endpoint = (jmarketrules.DependencyRisk) iterator.next();
			if (endpoint == null)
				continue; 

			if (minTickEndPoint == null || endpoint.rule().minTick() < minTickEndPoint.rule().minTick())
			{
				minTickEndPoint = endpoint;
			}
		}

		// With an empty or all-null list nothing is selected, and the previously built rule
		// (possibly null) is returned unchanged.
		if (minTickEndPoint != null)
		{
			if (this.m_currentMinTickSize == minTickEndPoint.rule().minTick() && this.minTickRule != null)
				return this.minTickRule;

			this.m_currentMinTickSize = minTickEndPoint.rule().minTick();
			this.minTickRule =  jmarketrules.DependencyRisk.forRule( minTickEndPoint.rule());
		}

		return this.minTickRule;
	}


	public void reset()
	{

		// setSpread may first install an empty list for the incomplete spread; the next line then
		// sets the contracts to null.
		setSpread( new CustomSpread());

		setContracts( (ListOfChartContractData) null);

	}


	/** {@inheritDoc} */
	@Override
	public ListOfChartContractData getContracts()
	{
		if (this.m_spread != null)
		{
			// Contracts are built only for a valid spread; an invalid one gets a refresh listener
			// instead and returns whatever list the superclass holds.
			if (this.m_spread.isValid()) 
			{
				final String spreadNodeKey = this.m_spread.getName(); 

				ListOfChartContractData ret = super.getContracts();

				// The cache is keyed only on the spread name, so a change that keeps the name also
				// keeps the old list unless the list is null.
				if (ret == null || !StringUtils.isEqual( this.cachedSpreadKey, spreadNodeKey))
				{

					ret = new ListOfChartContractData();

					// The new list is installed before it is filled, so the final
					// super.getContracts() returns this same list.
					setContracts( ret);

					for ( final Iterator iterator =  this.m_spread.getContracts().iterator(); iterator.hasNext();)
					{
						Contract contract = (Contract) iterator.next();


						// An entry is added even for a null contract, which keeps list positions
						// aligned with the spread's contract order.
						final ChartContractData data = new ChartContractData();
						ret.add( data);

						if (contract != null)
						{
							data.setContract( contract);
						}

					}

					this.cachedSpreadKey = spreadNodeKey;
				}
			}
			else
				this.m_spread.addListener( new ContractsRefreshListener( this));
		}

		return super.getContracts();
	}

	/** builds up the cached token list from the simplified spread tree */ 
	public List getTokens()
	{
		final CustomSpread spread = getSpread();

		// Returns null while the spread is incomplete. Once built, the list is reused until
		// setSpread clears it; if the tree is null, an empty list is cached.
		if (this.cachedTokens == null && spread.isComplete())
		{
			this.cachedTokens = new LinkedList();

			final List postfix = toPostfix( spread.getTokens());

			final SpreadNode tree = buildTree( postfix);

			if (tree != null)
			{
				final SpreadNode simplified = simplify( tree.normalize());

				final double multiplier = 1.0;

				// The root gets multiplier 1.0, and appendTokens fills cachedTokens in postfix
				// order.
				simplified.withMultiplier( multiplier).appendTokens(this.cachedTokens); 
			}
		}

		return this.cachedTokens;
	}

	/** 
	 * Converts an infix token list into an identically evaluating postfix token list
	 */
	public static List toPostfix( final List infix)
	{
		if (infix == null || infix.isEmpty())
			return Collections.emptyList();

		// Shunting-yard conversion: ret collects the output and s is the operator stack, with its
		// head as the top.
		final List ret = new LinkedList();

		final LinkedList s = new LinkedList();

		for (final Iterator iterator = infix.iterator(); iterator.hasNext();)
		{
			final Token token = (Token) iterator.next();

			if (token instanceof Operator)
			{
				while (true)
				{
					if (s.isEmpty())
						break;

					if (s.getFirst() instanceof Operator)
					{
						final int priorityDifference = ((Operator) token).prio() - ((Operator) s.getFirst()).prio();

						// A left-associative token pops operators of equal or higher prio, and any
						// token pops operators of strictly higher prio. If * has a higher prio
						// than +, then a + b * c becomes a b c * +.
						if (((Operator) token).associativity() == Operator.Associativity.LEFT && priorityDifference <= 0 
						|| 
						priorityDifference < 0)
						{
							ret.add(s.removeFirst());
							continue;
						}

						break;
					}

					// A left paren on top is not an Operator, so popping stops there.
					break;
				}

				//work around to handle Unary Minus at the beginning of an expression
				if (token == Operator.Unary_Minus)
					ret.add( new ValToken(0)); 

				s.addFirst(token);
			}
			else if (token == Paren.LeftParen)
				s.addFirst(token);
			else if (token == Paren.RightParen)
			{
				// Pops operators to the output until the matching left paren, then discards it. If
				// no left paren is found, removeFirst on the empty stack throws
				// NoSuchElementException.
				while (true)
				{
					if (!s.isEmpty())
					{
						final Object o = s.getFirst();

						if (o != Paren.LeftParen)
						{
							ret.add(s.removeFirst());
							continue;
						}
					}

					s.removeFirst();
					break;
				}
			}
			else
			{
				// operand
				ret.add(token);
			}
		}

		// Any operators still stacked are emitted in pop order, nearest the top first.
		while (true)
		{
			if (s.isEmpty())
				break;
			else
				ret.add(s.removeFirst());
		}

		return ret;
	}


	/** @return a copy built on a copy of the spread
	 */
	public CustomSpreadChartContractData copy()
	{
	  return new CustomSpreadChartContractData( this);
	}

	@Override
	public boolean equals( Object other)
	{
	  // The runtime classes must match exactly, so a subclass instance never equals this class.
	  // Equality compares only the spreads.
	  if (other == null || other.getClass() != getClass())
	    return false;
	  
	  final CustomSpreadChartContractData chartData = ( CustomSpreadChartContractData)other;
	  return CommonUtils.pairsEqual(
	      new Object[] { this.m_spread, chartData.m_spread});
	}
	

	public void setSpread( CustomSpread spread)
	{
		
		this.m_spread = spread != null ? spread : new CustomSpread();

		// Cleared before the contracts are rebuilt so that getTokens works from the new spread.
		this.cachedTokens = null;
		
		// An incomplete spread gets an empty contract list; a complete one gets contracts derived
		// from its stock tokens.
		if (getSpread().isComplete() == false)
			setContracts( new ListOfChartContractData());
			
		else
			rebuildContracts();
	}


	protected void rebuildContracts()
	{
		// Adds one entry per Stock token in the cached list, in the order evaluate and
		// evaluateYields consume values. A blank entry stays in place when the stock's contract is
		// empty.
		final ListOfChartContractData list = new ListOfChartContractData();
		for ( final Iterator i =  getTokens().iterator(); i.hasNext();)
		{
			Token token = ( (TokenEntry) i.next()).token();
			if (token instanceof Stock)
			{
				final ChartContractData cc = new ChartContractData();
				list.add( cc);

				final Contract contract = ( (Stock) token).getContract();
				if (!Contract.isEmpty( contract))
					cc.setContract( contract);
			}
		}

		setContracts( list);
	}

	public void registerListener()
	{
		final CustomSpread chartSpread = getSpread();//will not be null
		// A listener is attached only when an expression exists but is still incomplete.
		if (!chartSpread.hasExpression() || chartSpread.isComplete())
			return;
		
		
		chartSpread.addListener( new SpreadListener( this, chartSpread));
	}


	/** @return the evaluation of the expression in terms of the provided sources
	 */
	public static double evaluateTokens( final Iterator tokens, final int precision, final PriceSource source)
	{
		final LinkedList stack = new LinkedList();

		while (tokens.hasNext())
		{
			final Token token = ( Token) tokens.next();

			final boolean isOp = Operator.isOperator( token);

			if (!isOp)
			{
				// Non-stock operands go onto the stack unchanged. When a source is given, each
				// Stock takes the next source value, in token order.
				if (source == null || !(token instanceof Stock))
					stack.addFirst( token);
				else
				{
					final double val = source.nextValue();
					stack.addFirst( new ValToken( val));

				}

				continue;
			}
			//operator
			if (stack.size() < 2)
				return 0;

			// The right operand is popped first because it was pushed last. For a b -, right is b
			// and left is a, which gives a - b.
			final double right = popTokenValue( precision, stack);
			final double left = popTokenValue( precision, stack);

			final double result = ( (Operator) token).eval( left, right);

			stack.addFirst( new ValToken( result));
		}

		// A well-formed postfix list leaves exactly one value; any other count yields 0.
		if (stack.isEmpty() || stack.size() > 1)
			return 0;

		return tokenValue( precision, ( Token) stack.removeFirst());
	}



	/** pops a token and converts it into its price value */
	private static double popTokenValue( final int precision, final LinkedList stack)
	{
		final Token token = ( Token) stack.removeFirst();
		return tokenValue( precision, token);
	}


	private static final double tokenValue( final int precision, Token token)
	{
		// Any operand that is neither a ValToken nor a Stock fails the cast.
		return token instanceof ValToken
			? ((ValToken) token).value() 
				: ((Stock) token).value( precision);
	}

	/** @return evaluation of expression in terms of token Objects mapped to given values
	 */
	public double evaluateWith( final double[] values)
	throws Exception
	{
		// Values are taken in stock-token order, matching the entries built by rebuildContracts.
		return evaluate( new PriceSource( values));
	}


	/** @return the evaluation of the structure in terms of the provided sources
	 */
	public double evaluate( final PriceSource source) 
	{
		final LinkedList stack = new LinkedList();

		final List tokens = getTokens();
		// Null means the spread was never complete, so the result is 0.
		if (tokens == null)
			return 0;

		for ( final Iterator iterator = tokens.iterator(); iterator.hasNext();)
		{
			final TokenEntry tokenEntry = (TokenEntry) iterator.next();

			final Token token = tokenEntry.token();

			final boolean isOp = token instanceof Operator;

			if (!isOp)
			{
				if (source == null || !tokenEntry.isStock())
					stack.addFirst( tokenEntry);
				else
				{
					final double val = source.nextValue();
					// The replacement entry keeps the stock's multiplier; popEvaluated applies it
					// when the entry is consumed.
					stack.addFirst( new TokenEntry( new ValToken( val), tokenEntry.multiplier()));

				}

				continue;
			}

			{
				//operator
				if (stack.size() < 2)
					return 0;

				final double right = popEvaluated( stack);
				final double left = popEvaluated( stack);

				final Operator operator = ( Operator) tokenEntry.token();
				final double result = operator.eval( left, right);

				// The result carries the operator entry's multiplier, so a scaled subtree is
				// scaled once its result is popped.
				stack.addFirst( new TokenEntry( new ValToken( result), tokenEntry.multiplier()));
			}
		}

		if (stack.isEmpty() || stack.size() > 1)
			return 0;

		return popEvaluated( stack);

	}

	/** takes the given entry in a calculation, outputs the price value scaled with its multiplier, if any 
	 */
	private double popEvaluated( final LinkedList stack)
	{
		final TokenEntry tokenEntry = (TokenEntry) stack.removeFirst();
		// A multiplier of 1.0 skips the multiplication. For example, base 3.5 with multiplier 2
		// gives 7.0.
		double ret = tokenEntry.baseValue();
		
		
		if (tokenEntry.multiplier() != 1.0)
			ret *= tokenEntry.multiplier();
		
		return ret; 
	}


	/** @return the bar resulting from evaluating the expression with the given bars for its stocks
	 */ 
	public Bar evaluateYields( final Bar[] yields) 
	{

		final long never = 0;
		// Returned only when there are no tokens; later failures return the zero bar built below.
		Bar nullYield = BasicBar.empty( never);

		final List tokens = getTokens();
		if (tokens == null || tokens.isEmpty())
			return nullYield;



		// stackTokenEntries is pushed and popped in step with stackYields, but its contents never
		// feed into the result.
		final LinkedList stackTokenEntries = new LinkedList();
		final LinkedList stackYields = new LinkedList();

		final ValToken nullValToken = new ValToken( 0f);

		final ListIterator stockIndexIterator = Arrays.asList( yields).listIterator();

		nullYield = new BasicBar( 0L, 0.0, 0.0, 0.0, 0.0, true, true);

		for ( final Iterator iterator = tokens.iterator(); iterator.hasNext();)
		{
			final TokenEntry tokenEntry = (TokenEntry) iterator.next();

			final Token token = tokenEntry.token();

			final boolean isOp = token instanceof Operator;

			if (!isOp)
			{
				stackTokenEntries.addFirst( tokenEntry);

				Bar yield;

        if (stockIndexIterator == null || !tokenEntry.isStock())
        {
        	//in this case here, the assumed stock is flat at its price per unit
	        final double value = tokenEntry.baseValue();
	        yield = new BasicBar( Long.MAX_VALUE, value, value, value, value, true, true ); 
        }
        else
        { 
        	// Bars are matched to stock tokens in order; if there are fewer bars than stocks,
        	// next() throws NoSuchElementException.
        	yield = ( Bar) stockIndexIterator.next();
  
        }
				
        // Unlike evaluate, the multiplier is applied when the bar is pushed, not when it is
        // popped.
        if (tokenEntry.multiplier() != 1.0)
        	yield = BarMath.multiply( yield, tokenEntry.multiplier());

				stackYields.addFirst( yield);

				continue;
			}

			{
				//operator
				if (stackYields.size() < 2)
					return nullYield;


				stackTokenEntries.removeFirst();//note: param1 token is irrelevant on pop()

				final Bar param1Yield = ( Bar) stackYields.removeFirst();

				stackTokenEntries.removeFirst();
				// param1 is popped first as the right operand and param0 as the left one, which
				// mirrors evaluate.
				final Bar param0Yield = ( Bar) stackYields.removeFirst();

				stackTokenEntries.addFirst( new TokenEntry( nullValToken));

				Bar resultYield = BarMath.apply( ( Operator) tokenEntry.token(), param0Yield, param1Yield);

				if (tokenEntry.multiplier() != 1.0)
					resultYield = BarMath.multiply( resultYield, tokenEntry.multiplier());

				stackYields.addFirst( resultYield);
			}
		}

		if (stackYields.isEmpty() || stackYields.size() > 1)
			return nullYield;

		return (Bar) stackYields.removeFirst();

	}


	/** @return the unsimplified tree, or <code>null</code> for an empty token list */
	public static SpreadNode buildTree( final List tokens)
	{
		SpreadNode ret = null;

		// Operands become TokenEntry leaves. Each operator pops its right child and then its left
		// child, so postfix input with too few operands throws NoSuchElementException.
		Iterator iterator = tokens.iterator();
		final LinkedList stack = new LinkedList();

		while (iterator.hasNext())
		{
			final Token token = (Token) iterator.next();

			if (Operator.isOperator( token))
			{
				final SpreadNode right = ( SpreadNode) stack.removeFirst();
				final SpreadNode left = ( SpreadNode) stack.removeFirst();

				stack.addFirst( new OperatorNode( ( Operator) token, left, right));

			}
			else
				//must be an operand
				stack.addFirst( new TokenEntry( token));
		}


		// When operands are left over, only the top subtree is returned.
		if (!stack.isEmpty())
			ret = ( SpreadNode) stack.removeFirst();

		return ret;
	}






	/** @return a tree created by recombining the passed subtrees, possibly as a distributive transformation */ 
	private static SpreadNode combineTrees( SpreadNode first, Operator op, SpreadNode second)
	{
		// The right side is expanded first. Assuming * distributes over +, (a+b)*(c+d) becomes
		// (a+b)*c + (a+b)*d, and the recursive calls then expand the left side into a*c + b*c +
		// a*d + b*d.
		if (second instanceof OperatorNode)
		{		
			final OperatorNode secondOp = (OperatorNode) second;
			if (secondOp.op != op && op.distributiveOver(secondOp.op))
				return new OperatorNode(secondOp.op, combineTrees(first, op, secondOp.left), combineTrees( first, op, secondOp.right));
			// When the right side is an operator node that op does not distribute over, only the
			// left side can still be expanded.
			if (!(first instanceof OperatorNode))
				return new OperatorNode(op, first, second);
		}
		
			
		if (first instanceof OperatorNode)
		{		
			final OperatorNode firstOp = (OperatorNode) first;

			// A nested node that uses the same operator is never distributed, which leaves a*(b*c)
			// as it is.
			if (firstOp.op != op && op.distributiveOver(firstOp.op))
				return new OperatorNode(firstOp.op, combineTrees( firstOp.left, op, second), combineTrees(firstOp.right, op, second));
			
		}
		return new OperatorNode(op, first, second);
	}

	/** @return the root of the tree with multiplications distributed over their operands
	 */	
	public static SpreadNode simplify( SpreadNode tree)
	{
		// Works on a copy and simplifies the children bottom-up, so nested products are already
		// expanded when this node is combined; only Mult nodes are distributed.
		SpreadNode ret = tree.copy();

		if (ret instanceof OperatorNode)
		{		
			final OperatorNode opNode = (OperatorNode) ret;

			opNode.left  = simplify( opNode.left);
			opNode.right = simplify( opNode.right);
			
			if (opNode.op == Operator.Mult)
				ret = combineTrees( opNode.left, opNode.op, opNode.right);
		}
		
		return ret;
	
	}
}
