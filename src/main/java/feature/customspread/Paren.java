/*
 * The two parentheses as tokens of a spread expression.
 */
package feature.customspread;

public enum Paren implements Token
{
	LeftParen, RightParen
}
