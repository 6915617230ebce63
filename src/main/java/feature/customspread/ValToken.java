/*
 * A numeric constant token of a spread expression.
 */
package feature.customspread;

public record ValToken(double value) implements Token
{
}
