package feature.customspread;

/** A token of a spread expression. */
public interface Token
{
}
