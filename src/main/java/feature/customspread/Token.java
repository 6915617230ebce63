/*
 * Marker interface shared by every kind of spread expression token.
 */
package feature.customspread;

public interface Token
{
}
