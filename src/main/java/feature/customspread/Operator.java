package feature.customspread;

/** The operators of a spread expression. The unary minus takes 0 as its left operand. */
public enum Operator implements Token
{
	Plus(1), Minus(1), Mult(2), Div(2), Unary_Minus(3);

	public enum Associativity
	{
		LEFT, RIGHT
	}

	private final int prio;

	Operator(int prio)
	{
		this.prio = prio;
	}

	public int prio()
	{
		return prio;
	}

	public Associativity associativity()
	{
		return this == Unary_Minus ? Associativity.RIGHT : Associativity.LEFT;
	}

	public double eval(double a, double b)
	{
		return switch (this)
		{
			case Plus -> a + b;
			case Minus, Unary_Minus -> a - b;
			case Mult -> a * b;
			case Div -> a / b;
		};
	}

	/** @return whether a this (b other c) is (a this b) other (a this c), on either side: multiplication over + and - */
	public boolean distributiveOver(Operator other)
	{
		return this == Mult && (other == Plus || other == Minus || other == Unary_Minus);
	}

	public static boolean isOperator(Token token)
	{
		return token instanceof Operator;
	}
}
