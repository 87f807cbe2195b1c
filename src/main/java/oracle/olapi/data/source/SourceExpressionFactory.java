/*
 * Builds function sources in two ways. Fundamental functions go through apply, which starts from
 * the function's own source and joins each parameter's source to the matching argument with an
 * invisible select join, so the parameter stops being an input and the argument's inputs take its
 * place. The hierarchy functions instead compose OLAP expression text from a source's syntax,
 * quoted IDs and window bounds, parse it against the hierarchy's metadata provider and wrap it in
 * an ExpressionDefinition of number type. Functions, parameters and data types all come from the
 * data provider's fundamental metadata provider.
 */
package oracle.olapi.data.source;

import java.util.ArrayList;

import oracle.olapi.metadata.mdm.MdmLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.transaction.Transaction;

/**
 * Makes the sources of function calls: the fundamental function's source
 * joined, for each parameter, with the argument as the parameter's value.
 */
public class SourceExpressionFactory
{
  /**
   * The provider whose fundamental metadata supplies the functions, parameters and data types used
   * here.
   */
  private final DataProvider m_DataProvider;

  protected SourceExpressionFactory(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  /**
   * Looked up on each call, so each method reaches the provider's fundamental metadata provider at
   * that moment.
   */
  final FundamentalMetadataProvider fundamentals()
  {
    return m_DataProvider.getFundamentalMetadataProvider();
  }

  /**
   * The function applied to the arguments.
   */
  protected final Source apply(FundamentalMetadataObject function,
                               FundamentalMetadataObject[] parameters, Source[] arguments)
  {
    // The function's own source, on which each parameter is still an input until it is joined.
    Source result = function.getSource();
    // Parameters and arguments pair by index and parameters.length sets the count: a shorter
    // arguments array throws ArrayIndexOutOfBoundsException, and extra arguments are ignored. For
    // plus(a, b) the function's source is joined with lhs to a, then that result with rhs to b.
    for (int i = 0; i < parameters.length; i++)
    {
      // Select rule, not visible: JoinDefinition drops the parameter's source from the inputs and
      // adds the argument's, so the result varies over the arguments' inputs. An argument from
      // another data provider makes join throw DataProviderMismatchException.
      result = result.join(parameters[i].getSource(), arguments[i],
                           Source.COMPARISON_RULE_SELECT, false);
    }
    return result;
  }

  /**
   * Shared by the six comparisons: the lhs parameter takes left and the rhs parameter takes right,
   * so argument order decides which side is greater for gt and lt.
   */
  private BooleanSource compare(FundamentalMetadataObject function, FundamentalMetadataObject lhs,
                                FundamentalMetadataObject rhs, Source left, Source right)
  {
    // The cast, like those in the methods below, assumes the joined source has the named class;
    // otherwise a ClassCastException is thrown.
    return (BooleanSource)apply(function, new FundamentalMetadataObject[] { lhs, rhs },
                                new Source[] { left, right });
  }

  /**
   * Source.eq and the other comparison methods of Source call these with the receiver as lhs.
   */
  public BooleanSource eq(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getEqFunction(), f.getEqLhsParameter(), f.getEqRhsParameter(), lhs, rhs);
  }

  public BooleanSource ne(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getNeFunction(), f.getNeLhsParameter(), f.getNeRhsParameter(), lhs, rhs);
  }

  public BooleanSource gt(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getGtFunction(), f.getGtLhsParameter(), f.getGtRhsParameter(), lhs, rhs);
  }

  public BooleanSource ge(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getGeFunction(), f.getGeLhsParameter(), f.getGeRhsParameter(), lhs, rhs);
  }

  public BooleanSource lt(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getLtFunction(), f.getLtLhsParameter(), f.getLtRhsParameter(), lhs, rhs);
  }

  public BooleanSource le(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getLeFunction(), f.getLeLhsParameter(), f.getLeRhsParameter(), lhs, rhs);
  }

  /**
   * The date binds the lhs parameter and the day count the rhs one; plusMonths pairs its arguments
   * the same way.
   */
  public DateSource plusDays(DateSource date, NumberSource days)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (DateSource)apply(f.getPlusDaysFunction(),
                             new FundamentalMetadataObject[] { f.getPlusDaysLhsParameter(),
                                                               f.getPlusDaysRhsParameter() },
                             new Source[] { date, days });
  }

  public DateSource plusMonths(DateSource date, NumberSource months)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (DateSource)apply(f.getPlusMonthsFunction(),
                             new FundamentalMetadataObject[] { f.getPlusMonthsLhsParameter(),
                                                               f.getPlusMonthsRhsParameter() },
                             new Source[] { date, months });
  }

  /**
   * The one-argument numeric functions from here through sqrt share this shape: a single parameter
   * joined to arg.
   */
  public NumberSource abs(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getAbsFunction(),
                     new FundamentalMetadataObject[] { f.getAbsArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource negate(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getNegateFunction(),
                     new FundamentalMetadataObject[] { f.getNegateArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource sin(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getSinFunction(),
                     new FundamentalMetadataObject[] { f.getSinArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource cos(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getCosFunction(),
                     new FundamentalMetadataObject[] { f.getCosArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource tan(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getTanFunction(),
                     new FundamentalMetadataObject[] { f.getTanArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource arcsin(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getArcsinFunction(),
                     new FundamentalMetadataObject[] { f.getArcsinArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource arccos(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getArccosFunction(),
                     new FundamentalMetadataObject[] { f.getArccosArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource arctan(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getArctanFunction(),
                     new FundamentalMetadataObject[] { f.getArctanArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource sinh(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getSinhFunction(),
                     new FundamentalMetadataObject[] { f.getSinhArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource cosh(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getCoshFunction(),
                     new FundamentalMetadataObject[] { f.getCoshArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource tanh(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getTanhFunction(),
                     new FundamentalMetadataObject[] { f.getTanhArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource log(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getLogFunction(),
                     new FundamentalMetadataObject[] { f.getLogArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource intpart(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getIntpartFunction(),
                     new FundamentalMetadataObject[] { f.getIntpartArgParameter() },
                     new Source[] { arg });
  }

  public NumberSource sqrt(NumberSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getSqrtFunction(),
                     new FundamentalMetadataObject[] { f.getSqrtArgParameter() },
                     new Source[] { arg });
  }

  /**
   * Two parameters, joined in order: the number first, then the multiple.
   */
  public NumberSource round(NumberSource arg, NumberSource multiple)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getRoundFunction(),
                     new FundamentalMetadataObject[] { f.getRoundArgParameter(), f.getRoundMultipleParameter() },
                     new Source[] { arg, multiple });
  }

  /**
   * Binary arithmetic from here through pow binds lhs to the lhs parameter and rhs to the rhs one,
   * so minus(a, b), div(a, b) and rem(a, b) take a as the left operand.
   */
  public NumberSource plus(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getPlusFunction(),
                     new FundamentalMetadataObject[] { f.getPlusLhsParameter(), f.getPlusRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public NumberSource minus(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getMinusFunction(),
                     new FundamentalMetadataObject[] { f.getMinusLhsParameter(), f.getMinusRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public NumberSource times(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getTimesFunction(),
                     new FundamentalMetadataObject[] { f.getTimesLhsParameter(), f.getTimesRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public NumberSource div(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getDivFunction(),
                     new FundamentalMetadataObject[] { f.getDivLhsParameter(), f.getDivRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public NumberSource rem(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getRemFunction(),
                     new FundamentalMetadataObject[] { f.getRemLhsParameter(), f.getRemRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public NumberSource pow(NumberSource lhs, NumberSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getPowFunction(),
                     new FundamentalMetadataObject[] { f.getPowLhsParameter(), f.getPowRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  /**
   * and and or take two boolean sources; not below takes one.
   */
  public BooleanSource and(BooleanSource lhs, BooleanSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (BooleanSource)apply(f.getAndFunction(),
                     new FundamentalMetadataObject[] { f.getAndLhsParameter(), f.getAndRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public BooleanSource or(BooleanSource lhs, BooleanSource rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (BooleanSource)apply(f.getOrFunction(),
                     new FundamentalMetadataObject[] { f.getOrLhsParameter(), f.getOrRhsParameter() },
                     new Source[] { lhs, rhs });
  }

  public BooleanSource not(BooleanSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (BooleanSource)apply(f.getNotFunction(),
                     new FundamentalMetadataObject[] { f.getNotArgParameter() },
                     new Source[] { arg });
  }

  /**
   * Accepts any Source, unlike the typed methods around it, and gives a boolean source.
   */
  public BooleanSource hasValue(Source arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (BooleanSource)apply(f.getHasValueFunction(),
                     new FundamentalMetadataObject[] { f.getHasValueArgParameter() },
                     new Source[] { arg });
  }

  /**
   * The three implies overloads pick the function by the class of the branches (number, string or
   * date), each with its own condition, true and false parameters, joined in that order.
   */
  public NumberSource implies(BooleanSource condition, NumberSource whenTrue, NumberSource whenFalse)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getImpliesNumberFunction(),
                     new FundamentalMetadataObject[] { f.getImpliesNumberConditionParameter(), f.getImpliesNumberTrueParameter(), f.getImpliesNumberFalseParameter() },
                     new Source[] { condition, whenTrue, whenFalse });
  }

  public StringSource implies(BooleanSource condition, StringSource whenTrue, StringSource whenFalse)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getImpliesStringFunction(),
                     new FundamentalMetadataObject[] { f.getImpliesStringConditionParameter(), f.getImpliesStringTrueParameter(), f.getImpliesStringFalseParameter() },
                     new Source[] { condition, whenTrue, whenFalse });
  }

  public DateSource implies(BooleanSource condition, DateSource whenTrue, DateSource whenFalse)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (DateSource)apply(f.getImpliesDateFunction(),
                     new FundamentalMetadataObject[] { f.getImpliesDateConditionParameter(), f.getImpliesDateTrueParameter(), f.getImpliesDateFalseParameter() },
                     new Source[] { condition, whenTrue, whenFalse });
  }

  public NumberSource length(StringSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getLengthFunction(),
                     new FundamentalMetadataObject[] { f.getLengthArgParameter() },
                     new Source[] { arg });
  }

  /**
   * The pattern binds the rhs parameter, the tested string the lhs one.
   */
  public BooleanSource like(StringSource lhs, StringSource pattern)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (BooleanSource)apply(f.getLikeFunction(),
                     new FundamentalMetadataObject[] { f.getLikeLhsParameter(), f.getLikeRhsParameter() },
                     new Source[] { lhs, pattern });
  }

  /**
   * Three parameters, joined in order: the string, the substring to find, the index to start from.
   */
  public NumberSource indexOf(StringSource arg, StringSource substring, NumberSource fromIndex)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (NumberSource)apply(f.getIndexOfFunction(),
                     new FundamentalMetadataObject[] { f.getIndexOfArgParameter(), f.getIndexOfSubstringParameter(), f.getIndexOfFromIndexParameter() },
                     new Source[] { arg, substring, fromIndex });
  }

  /**
   * remove, replace and substring below also join three parameters in argument order, the string
   * first.
   */
  public StringSource remove(StringSource arg, NumberSource index, NumberSource length)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getRemoveFunction(),
                     new FundamentalMetadataObject[] { f.getRemoveArgParameter(), f.getRemoveIndexParameter(), f.getRemoveLengthParameter() },
                     new Source[] { arg, index, length });
  }

  public StringSource replace(StringSource arg, StringSource oldChars, StringSource newChars)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getReplaceFunction(),
                     new FundamentalMetadataObject[] { f.getReplaceArgParameter(), f.getReplaceOldParameter(), f.getReplaceNewParameter() },
                     new Source[] { arg, oldChars, newChars });
  }

  public StringSource substring(StringSource arg, NumberSource index, NumberSource length)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getSubstringFunction(),
                     new FundamentalMetadataObject[] { f.getSubstringArgParameter(), f.getSubstringIndexParameter(), f.getSubstringLengthParameter() },
                     new Source[] { arg, index, length });
  }

  /**
   * The width binds its own parameter, joined after the string.
   */
  public StringSource textFill(StringSource arg, NumberSource width)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getTextFillFunction(),
                     new FundamentalMetadataObject[] { f.getTextFillArgParameter(), f.getTextFillWidthParameter() },
                     new Source[] { arg, width });
  }

  /**
   * toLowercase and the trim functions below each take one string argument.
   */
  public StringSource toLowercase(StringSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getToLowercaseFunction(),
                     new FundamentalMetadataObject[] { f.getToLowercaseArgParameter() },
                     new Source[] { arg });
  }

  public StringSource trim(StringSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getTrimFunction(),
                     new FundamentalMetadataObject[] { f.getTrimArgParameter() },
                     new Source[] { arg });
  }

  public StringSource trimLeading(StringSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getTrimLeadingFunction(),
                     new FundamentalMetadataObject[] { f.getTrimLeadingArgParameter() },
                     new Source[] { arg });
  }

  public StringSource trimTrailing(StringSource arg)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (StringSource)apply(f.getTrimTrailingFunction(),
                     new FundamentalMetadataObject[] { f.getTrimTrailingArgParameter() },
                     new Source[] { arg });
  }

  // ------------------------------------------------------------------
  // Functions over a hierarchy: sources whose values the server computes
  // from an OLAP expression (see ExpressionDefinition)
  // ------------------------------------------------------------------

  /**
   * The value of the source <i>offset</i> members earlier in the same level
   * of the hierarchy.
   */
  public NumberSource lag(NumberSource source, MdmLevelHierarchy hierarchy, int offset)
  {
    // Text is built as the function over valueSyntax(source), the offset in decimal, then the
    // quoted hierarchy ID; offset 1 on an MDM source with ID SALES over hierarchy TIME.CAL gives
    // LAG(SALES, 1) OVER HIERARCHY (TIME.CAL BY LEVEL). A negative offset goes into the text as
    // written, e.g. -1.
    return olapFunction(source, hierarchy, "LAG(" + valueSyntax(source) + ", " + offset +
                        ") OVER HIERARCHY (" + idSyntax(hierarchy.getID()) + " BY LEVEL)");
  }

  /**
   * The value of the source for the member of the same level <i>offset</i>
   * days earlier in the calendar.
   */
  public NumberSource lagDays(NumberSource source, MdmLevelHierarchy hierarchy, int offset)
  {
    // The same text as lag but BY GREGORIAN DAY, so the offset counts calendar days.
    return olapFunction(source, hierarchy, "LAG(" + valueSyntax(source) + ", " + offset +
                        ") OVER HIERARCHY (" + idSyntax(hierarchy.getID()) + " BY GREGORIAN DAY)");
  }

  /**
   * The value of the source for the member of the same level <i>offset</i>
   * months earlier in the calendar.
   */
  public NumberSource lagMonths(NumberSource source, MdmLevelHierarchy hierarchy, int offset)
  {
    // The same text as lag but BY GREGORIAN MONTH, so the offset counts calendar months.
    return olapFunction(source, hierarchy, "LAG(" + valueSyntax(source) + ", " + offset +
                        ") OVER HIERARCHY (" + idSyntax(hierarchy.getID()) + " BY GREGORIAN MONTH)");
  }

  /**
   * The average of the source over the members of the same level from
   * <i>beginOffset</i> to <i>endOffset</i> positions away (negative: earlier).
   */
  public NumberSource movingAverage(NumberSource source, MdmLevelHierarchy hierarchy,
                                    int beginOffset, int endOffset)
  {
    // beginOffset -2 and endOffset 0 give BETWEEN 2 PRECEDING AND CURRENT MEMBER WITHIN LEVEL, a
    // three-member average ending at the current member.
    return olapFunction(source, hierarchy, "AVG(" + valueSyntax(source) + ") OVER HIERARCHY (" +
                        idSyntax(hierarchy.getID()) + " BETWEEN " + bound(beginOffset) + " AND " +
                        bound(endOffset) + " WITHIN LEVEL)");
  }

  /**
   * The running total of the source over the members of the same level: of
   * the last <i>periods</i> members (all of them for 0 or less), started
   * again at each member of the level <i>breakBy</i> (if not null).
   */
  public NumberSource cumulativeTotal(NumberSource source, MdmLevelHierarchy hierarchy, int periods,
                                      MdmLevel breakBy)
  {
    // periods counts the current member, so the start lies periods - 1 back: periods 3 gives
    // bound(-2), "2 PRECEDING"; periods 1 gives bound(0), "CURRENT MEMBER"; 0 or less gives
    // UNBOUNDED PRECEDING.
    String start = (periods > 0) ? bound(1 - periods) : "UNBOUNDED PRECEDING";
    // With breakBy the window stays within the ancestor at that level, so the total starts again
    // at each of its members.
    String within = (null == breakBy) ? "LEVEL" : "ANCESTOR AT LEVEL " + idSyntax(breakBy.getID());
    // The window always ends at CURRENT MEMBER, so no later member is summed.
    return olapFunction(source, hierarchy, "SUM(" + valueSyntax(source) + ") OVER HIERARCHY (" +
                        idSyntax(hierarchy.getID()) + " BETWEEN " + start +
                        " AND CURRENT MEMBER WITHIN " + within + ")");
  }

  /**
   * Turns a signed member offset into the text of a window bound.
   */
  private static String bound(int offset)
  {
    // Negative offsets count back: -2 gives "2 PRECEDING". Integer.MIN_VALUE negates to itself,
    // giving "-2147483648 PRECEDING".
    if (offset < 0)
      return (-offset) + " PRECEDING";
    // Zero is the current member; a positive offset such as 3 gives "3 FOLLOWING".
    return (0 == offset) ? "CURRENT MEMBER" : offset + " FOLLOWING";
  }

  /**
   * The OLAP expression of a source's values: the ID of an MDM object, or
   * the expression of a source computed by one.
   */
  private static String valueSyntax(Source source)
  {
    SourceDefinition definition = source.getDefinition();
    // Only these two definition kinds have text: an MDM source by its quoted ID, an expression
    // definition by its own syntax, so hierarchy functions can nest, such as lag of a
    // movingAverage result.
    if (definition instanceof MdmSourceDefinition)
      return idSyntax(((MdmSourceDefinition)definition).getMdmSource().getID());
    if (definition instanceof ExpressionDefinition)
      return ((ExpressionDefinition)definition).getExpression().toSyntax();
    // Any other definition, such as the join that apply builds for plus, cannot be written as text
    // and throws.
    throw new oracle.olapi.UnsupportedOperationException();
  }

  /**
   * An object ID in the expression syntax: parts that are not plain upper
   * case names are double-quoted.
   */
  private static String idSyntax(String id)
  {
    // split takes a regular expression, hence the escaped dot; String.split drops trailing empty
    // parts.
    String[] parts = id.split("\\.");
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
        text.append('.');
      // A part stays bare only if it starts with an upper case letter and goes on with upper case
      // letters, digits, _, $ or #; otherwise it is quoted with inner double quotes doubled, so
      // "SALES.Amount" becomes SALES."Amount".
      if (parts[i].matches("[A-Z][A-Z0-9_$#]*"))
        text.append(parts[i]);
      else
        text.append('"').append(parts[i].replace("\"", "\"\"")).append('"');
    }
    return text.toString();
  }

  /**
   * The numeric source computed by the expression text, with the inputs of
   * the source it is computed from.
   */
  private NumberSource olapFunction(NumberSource source, MdmLevelHierarchy hierarchy, String text)
  {
    // Parsed against the hierarchy's metadata provider so the IDs in the text resolve there; the
    // cast needs the parse to give a TypedExpression, or a ClassCastException is thrown.
    TypedExpression expression =
      (TypedExpression)SyntaxObject.fromSyntax(text, hierarchy.getMetadataProvider());
    // The transaction comes from the source's definition, not from the hierarchy.
    Transaction t = source.getDefinition().getCurrentSystemTransaction();
    // Every function here is typed as a number, whatever the source's own type.
    SourceDefinition type = fundamentals().getNumberDataType()._getSourceDefinition();
    // The source's inputs are copied into a new list and the hierarchy adds none, so the result
    // varies over the same inputs as the source; the cast assumes findOrCreateSource gives a
    // NumberSource.
    return (NumberSource)new ExpressionDefinition(expression, type, new ArrayList(source.getInputs()), t)
      .findOrCreateSource(t);
  }
}
