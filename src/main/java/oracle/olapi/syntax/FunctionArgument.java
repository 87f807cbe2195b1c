package oracle.olapi.syntax;

/**
 * Anything that can be written as an argument of an OLAP function: an
 * expression, a keyword, a dimension or an identifier.
 */
public interface FunctionArgument
{
}
