package feature.customspread;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jclient.Contract;

/**
 * A spread expression such as "2*AAPL - MSFT": numbers, symbols, + - * / and parentheses. A minus
 * at the start, after an operator or "(" is unary. Listeners hear of each new expression.
 */
public class CustomSpread
{
	private static final Pattern TOKEN = Pattern.compile("\\s*(?:(\\d+(?:\\.\\d*)?)|([A-Za-z][A-Za-z0-9.]*)|([-+*/()]))\\s*");

	private final List<ChangeListener> listeners = new ArrayList<>();
	private String expression = "";
	private List<Token> tokens = new ArrayList<>();

	public void setExpression(String text)
	{
		expression = text == null ? "" : text;
		tokens = new ArrayList<>();
		final Matcher m = TOKEN.matcher(expression);
		for (int at = 0; at < expression.length(); at = m.end())
		{
			if (!m.region(at, expression.length()).lookingAt())
			{
				tokens = null;
				break;
			}
			final Token last = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
			final boolean unary = last == null || last instanceof Operator || last == Paren.LeftParen;
			tokens.add(m.group(1) != null ? new ValToken(Double.parseDouble(m.group(1)))
				: m.group(2) != null ? new Stock(new Contract(m.group(2).toUpperCase()))
				: switch (m.group(3))
				{
					case "+" -> Operator.Plus;
					case "-" -> unary ? Operator.Unary_Minus : Operator.Minus;
					case "*" -> Operator.Mult;
					case "/" -> Operator.Div;
					case "(" -> Paren.LeftParen;
					default -> Paren.RightParen;
				});
		}
		for (ChangeListener l : new ArrayList<>(listeners))
			l.stateChanged(new ChangeEvent(this));
	}

	/** @return the expression without blanks */
	public String getName()
	{
		return expression.replaceAll("\\s+", "");
	}

	public boolean hasExpression()
	{
		return !expression.isBlank();
	}

	/** @return the tokens, or null when the text does not read as tokens */
	public List<Token> getTokens()
	{
		return tokens;
	}

	/** @return whether operands and operators alternate, parentheses balance and an operand ends it */
	public boolean isComplete()
	{
		if (tokens == null)
			return false;
		int depth = 0;
		boolean operand = false;
		for (Token t : tokens)
		{
			if (t == Paren.RightParen)
			{
				if (!operand || --depth < 0)
					return false;
			}
			else if (t instanceof Operator && t != Operator.Unary_Minus)
			{
				if (!operand)
					return false;
				operand = false;
			}
			else if (operand)
				return false;
			else if (t == Paren.LeftParen)
				depth++;
			else
				operand = t != Operator.Unary_Minus;
		}
		return operand && depth == 0;
	}

	/** @return whether it is complete and has a stock */
	public boolean isValid()
	{
		return isComplete() && !getContracts().isEmpty();
	}

	/** @return the stocks' contracts, one per stock token */
	public List<Contract> getContracts()
	{
		final List<Contract> contracts = new ArrayList<>();
		if (tokens != null)
			for (Token t : tokens)
				if (t instanceof Stock)
					contracts.add(((Stock) t).getContract());
		return contracts;
	}

	public void addListener(ChangeListener listener)
	{
		listeners.add(listener);
	}

	/** @return a spread of the same expression, without the listeners */
	public CustomSpread copy()
	{
		final CustomSpread copy = new CustomSpread();
		copy.setExpression(expression);
		return copy;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof CustomSpread && ((CustomSpread) other).getName().equals(getName());
	}

	@Override
	public int hashCode()
	{
		return getName().hashCode();
	}
}
