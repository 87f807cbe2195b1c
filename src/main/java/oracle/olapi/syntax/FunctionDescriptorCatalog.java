/*
 * Keeps a static registry from function name to the list of its forms, filled once by the static
 * initializer. getValidFunctionDescriptor looks up the name, skips forms whose kind is outside the
 * caller's mask, and returns the first form whose arguments match. Otherwise it raises an
 * unknown-function or invalid-arguments error. The small factory helpers build argument
 * descriptors so that each registration reads like the grammar of the function.
 */
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The OLAP and SQL functions that expressions may call, with the forms of
 * their arguments: the hierarchical functions the calculation templates write
 * (<code>LAG</code>, <code>LEAD</code> and their variances, <code>SHARE</code>,
 * <code>RANK</code>, the period-to-date aggregates) and common scalar
 * functions.
 */
public final class FunctionDescriptorCatalog
{
  /**
   * Keys are stored exactly as passed to add. Every name registered below is upper case, which
   * lookup relies on because it upper-cases the requested name.
   */
  private static final Map<String, List<FunctionDescriptor>> DESCRIPTORS =
    new HashMap<String, List<FunctionDescriptor>>();

  private static final int NUM = DataType.NUMERIC_CATEGORY;
  /**
   * A character slot accepts both character and large-object types, so a CLOB value fits wherever
   * CHR is asked.
   */
  private static final int CHR = DataType.CHARACTER_CATEGORY | DataType.LOB_CATEGORY;
  /**
   * Mask 15 fits every category bit, so an ANY slot accepts all typed values except the UNRESOLVED
   * type, whose category is 0.
   */
  private static final int ANY = DataType.ANY_CATEGORY;
  /**
   * Every form below that uses LOSSLESS has a null return type, so its result is the context's
   * current type after matching.
   */
  private static final int LOSSLESS = FunctionDescriptorTypedExpressionArgument.LOSSLESS_TYPE;
  private static final int NONE = FunctionDescriptorTypedExpressionArgument.NO_EFFECT;
  /**
   * Each mask ORs two kinds, so a hierarchy slot accepts either kind of hierarchy and a level slot
   * either kind of level.
   */
  private static final int HIERARCHY = FunctionDescriptorDimensionArgument.LEVEL_HIERARCHY
                                       | FunctionDescriptorDimensionArgument.VALUE_HIERARCHY;
  private static final int LEVEL = FunctionDescriptorDimensionArgument.HIERARCHY_LEVEL
                                   | FunctionDescriptorDimensionArgument.DIMENSION_LEVEL;

  private FunctionDescriptorCatalog()
  {
  }

  /**
   * Finds the form of the named function that the arguments fit, storing the
   * resolved arguments and leaving the return type as the context's current
   * data type.
   * @param kindMask the kinds of function allowed here
   * @param errorKey the error reported for an unknown function
   * @exception SyntaxException if no function of that name and kind exists,
   *            or the arguments fit none of its forms
   */
  static FunctionDescriptor getValidFunctionDescriptor(String name, FunctionArgument[] args,
                                                       FunctionArgument[] resolvedArgs,
                                                       FunctionArgument[] hierArgs,
                                                       FunctionArgument[] resolvedHierArgs,
                                                       int kindMask, String errorKey,
                                                       ValidationContext ctx)
  {
    // Lookup ignores case. An unknown name leaves forms null and ends in the errorKey exception.
    List<FunctionDescriptor> forms = DESCRIPTORS.get(name.toUpperCase());
    StringBuffer expected = new StringBuffer();
    if (null != forms)
    {
      // Forms are tried in registration order and the first match wins, so an earlier, looser form
      // would hide later ones.
      for (FunctionDescriptor form : forms)
      {
        // For example, LAG is OLAP_FUNCTION (8); with a scalar-only mask (4), 8 & 4 is 0, so it is
        // skipped and not listed. If every form is skipped, the caller sees errorKey as though the
        // name were unknown.
        if ((form.getKind() & kindMask) == 0)
          continue;
        // matches clears the context's current type before checking, so a failed earlier form does
        // not leak its type into the next attempt.
        if (form.matches(args, resolvedArgs, hierArgs, resolvedHierArgs, ctx))
          return form;
        // Joins the rejected forms' text with " | ", so the message shows every allowed signature
        // that was tried.
        expected.append(expected.length() == 0 ? "" : " | ").append(form.toString());
      }
    }
    // Empty text means no form of an allowed kind exists; otherwise the arguments fit none of the
    // tried forms.
    if (expected.length() == 0)
      throw new SyntaxException(errorKey, name);
    throw new SyntaxException("InvalidArguments", expected.toString());
  }

  /**
   * Appends a form under the name, creating the list on first use, so repeated names build up
   * overloads.
   */
  private static void add(String name, int kind, DataType returnType,
                          FunctionDescriptorArgument[] args,
                          FunctionDescriptorArgument[] hierArgs, boolean hierRequired)
  {
    List<FunctionDescriptor> forms = DESCRIPTORS.get(name);
    if (null == forms)
    {
      forms = new ArrayList<FunctionDescriptor>();
      DESCRIPTORS.put(name, forms);
    }
    forms.add(new FunctionDescriptor(name, kind, returnType, args, hierArgs, hierRequired));
  }

  /**
   * The varargs array is returned as is; list() with no arguments gives the empty array that the
   * rank functions use.
   */
  private static FunctionDescriptorArgument[] list(FunctionDescriptorArgument... args)
  {
    return args;
  }

  private static FunctionDescriptorArgument kw(KeywordArgument keyword)
  {
    return new FunctionDescriptorKeywordArgument(keyword, null, false);
  }

  private static FunctionDescriptorArgument exp(String name, int category, int effect)
  {
    return new FunctionDescriptorTypedExpressionArgument(name, category, effect, false, false);
  }

  /**
   * Differs from exp only in passing true as the fourth flag; the catalog uses it only for the
   * places argument of ROUND and TRUNC.
   */
  private static FunctionDescriptorArgument optExp(String name, int category, int effect)
  {
    return new FunctionDescriptorTypedExpressionArgument(name, category, effect, true, false);
  }

  private static FunctionDescriptorArgument dim(String name, int mask)
  {
    return new FunctionDescriptorDimensionArgument(name, mask, false, false);
  }

  /**
   * A group is a sequence and a choice is a set of alternatives, as the grammar comments below
   * show. Passing true for optional lets the whole slot be absent, as with [ASC|DESC] in the rank
   * clause.
   */
  private static FunctionDescriptorArgument group(boolean optional, FunctionDescriptorArgument... args)
  {
    return new FunctionDescriptorGroupArgument(args, optional, false);
  }

  private static FunctionDescriptorArgument choice(boolean optional, FunctionDescriptorArgument... args)
  {
    return new FunctionDescriptorChoiceArgument(args, optional, false);
  }

  /**
   * Runs once, at class load. Shared pieces such as calendarUnit, ancestor, gregorian and bound
   * are built once and reused by several forms.
   */
  static
  {
    FunctionDescriptorArgument calendarUnit =
      choice(false, kw(KeywordCatalog.YEAR), kw(KeywordCatalog.QUARTER), kw(KeywordCatalog.MONTH),
             kw(KeywordCatalog.WEEK), kw(KeywordCatalog.DAY));
    // ANCESTOR AT LEVEL [level | YEAR | ...]
    FunctionDescriptorArgument ancestor =
      group(false, kw(KeywordCatalog.ANCESTOR), kw(KeywordCatalog.AT), kw(KeywordCatalog.LEVEL),
            choice(true, dim("level", LEVEL), calendarUnit));
    // GREGORIAN YEAR | QUARTER | MONTH | WEEK | DAY
    FunctionDescriptorArgument gregorian = group(false, kw(KeywordCatalog.GREGORIAN), calendarUnit);

    // LAG(value, offset) OVER HIERARCHY (hierarchy [BY ... [POSITION FROM BEGINNING|END]])
    FunctionDescriptorArgument[] offsetHierarchy =
      list(dim("hierarchy", HIERARCHY),
           group(true, kw(KeywordCatalog.BY),
                 choice(false, ancestor, gregorian, kw(KeywordCatalog.LEVEL), kw(KeywordCatalog.PARENT)),
                 group(true, kw(KeywordCatalog.POSITION), kw(KeywordCatalog.FROM),
                       choice(false, kw(KeywordCatalog.BEGINNING), kw(KeywordCatalog.END)))));
    // LAG and LEAD register the same arrays. With a null return type, their result is the current
    // type left by matching, or NUMBER if none was set.
    FunctionDescriptorArgument[] offsetArgs = list(exp("value", ANY, LOSSLESS), exp("offset", NUM, NONE));
    add("LAG", FunctionDescriptor.OLAP_FUNCTION, null, offsetArgs, offsetHierarchy, true);
    add("LEAD", FunctionDescriptor.OLAP_FUNCTION, null, offsetArgs, offsetHierarchy, true);
    // The variance forms accept only numeric values and always return NUMBER, unlike plain LAG and
    // LEAD.
    FunctionDescriptorArgument[] varianceArgs = list(exp("value", NUM, NONE), exp("offset", NUM, NONE));
    String[] variances = { "LAG_VARIANCE", "LAG_VARIANCE_PERCENT", "LEAD_VARIANCE", "LEAD_VARIANCE_PERCENT" };
    for (int i = 0; i < variances.length; i++)
      add(variances[i], FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER, varianceArgs, offsetHierarchy, true);

    // SUM(value) OVER HIERARCHY (hierarchy BETWEEN bound AND bound [WITHIN ...])
    FunctionDescriptorArgument bound =
      choice(false,
             group(false, kw(KeywordCatalog.UNBOUNDED),
                   choice(false, kw(KeywordCatalog.PRECEDING), kw(KeywordCatalog.FOLLOWING))),
             group(false, kw(KeywordCatalog.CURRENT), kw(KeywordCatalog.MEMBER)),
             group(false, exp("offset", NUM, NONE),
                   choice(false, kw(KeywordCatalog.PRECEDING), kw(KeywordCatalog.FOLLOWING))));
    // One window clause serves SUM through COUNT, and both bounds reuse the same bound descriptor.
    FunctionDescriptorArgument[] windowHierarchy =
      list(dim("hierarchy", HIERARCHY), kw(KeywordCatalog.BETWEEN), bound, kw(KeywordCatalog.AND), bound,
           group(true, kw(KeywordCatalog.WITHIN),
                 choice(false, kw(KeywordCatalog.PARENT), kw(KeywordCatalog.LEVEL), gregorian, ancestor)));
    // With hierRequired false, SUM(value) without OVER HIERARCHY also matches, because matches
    // rejects a missing clause only when it is required.
    add("SUM", FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER, list(exp("value", NUM, NONE)), windowHierarchy, false);
    add("AVG", FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER, list(exp("value", NUM, NONE)), windowHierarchy, false);
    add("MIN", FunctionDescriptor.OLAP_FUNCTION, null, list(exp("value", ANY, LOSSLESS)), windowHierarchy, false);
    add("MAX", FunctionDescriptor.OLAP_FUNCTION, null, list(exp("value", ANY, LOSSLESS)), windowHierarchy, false);
    // COUNT accepts any category yet always returns NUMBER.
    add("COUNT", FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER, list(exp("value", ANY, NONE)), windowHierarchy, false);

    // SHARE(value OF hierarchy TOP | PARENT | MEMBER 'member' | LEVEL level)
    add("SHARE", FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER,
        list(exp("value", NUM, NONE), kw(KeywordCatalog.OF), dim("hierarchy", HIERARCHY),
             choice(false, kw(KeywordCatalog.TOP), kw(KeywordCatalog.PARENT),
                    group(false, kw(KeywordCatalog.MEMBER), exp("member", CHR, NONE)),
                    group(false, kw(KeywordCatalog.LEVEL), dim("level", LEVEL)))),
        null, false);

    // RANK() OVER HIERARCHY (hierarchy ORDER BY value [ASC|DESC] [NULLS FIRST|LAST] [WITHIN ...])
    FunctionDescriptorArgument[] rankHierarchy =
      list(dim("hierarchy", HIERARCHY), kw(KeywordCatalog.ORDER), kw(KeywordCatalog.BY), exp("value", ANY, NONE),
           choice(true, kw(KeywordCatalog.ASC), kw(KeywordCatalog.DESC)),
           group(true, kw(KeywordCatalog.NULLS), choice(false, kw(KeywordCatalog.FIRST), kw(KeywordCatalog.LAST))),
           group(true, kw(KeywordCatalog.WITHIN),
                 choice(false, kw(KeywordCatalog.PARENT), kw(KeywordCatalog.LEVEL), ancestor)));
    // The rank forms take no arguments and require the clause, so a bare RANK() with no OVER
    // HIERARCHY fails matching.
    String[] ranks = { "RANK", "DENSE_RANK", "AVERAGE_RANK" };
    for (int i = 0; i < ranks.length; i++)
      add(ranks[i], FunctionDescriptor.OLAP_FUNCTION, DataType.NUMBER, list(), rankHierarchy, true);

    // scalar functions
    String[] numericOfOne = { "ABS", "CEIL", "FLOOR", "SQRT", "EXP", "LN" };
    for (int i = 0; i < numericOfOne.length; i++)
      add(numericOfOne[i], FunctionDescriptor.SCALAR_FUNCTION, DataType.NUMBER, list(exp("value", NUM, NONE)), null, false);
    String[] numericOfTwo = { "POWER", "MOD" };
    for (int i = 0; i < numericOfTwo.length; i++)
      add(numericOfTwo[i], FunctionDescriptor.SCALAR_FUNCTION, DataType.NUMBER,
          list(exp("value", NUM, NONE), exp("operand", NUM, NONE)), null, false);
    // The optional places argument lets ROUND(x) and ROUND(x, 2) match the same form.
    add("ROUND", FunctionDescriptor.SCALAR_FUNCTION, DataType.NUMBER,
        list(exp("value", NUM, NONE), optExp("places", NUM, NONE)), null, false);
    add("TRUNC", FunctionDescriptor.SCALAR_FUNCTION, DataType.NUMBER,
        list(exp("value", NUM, NONE), optExp("places", NUM, NONE)), null, false);
    // NVL has no fixed return type; both arguments use LOSSLESS.
    add("NVL", FunctionDescriptor.SCALAR_FUNCTION, null,
        list(exp("value", ANY, LOSSLESS), exp("default", ANY, LOSSLESS)), null, false);
    // The fifth constructor flag is true only here; exp and optExp always pass false for it.
    String[] extremes = { "GREATEST", "LEAST" };
    for (int i = 0; i < extremes.length; i++)
      add(extremes[i], FunctionDescriptor.SCALAR_FUNCTION, null,
          list(new FunctionDescriptorTypedExpressionArgument("value", ANY, LOSSLESS, false, true)), null, false);
    // UPPER and LOWER take a character or CLOB value, use the CLOB_OR_VARCHAR2 effect, and leave
    // the return type to matching.
    String[] cases = { "UPPER", "LOWER" };
    for (int i = 0; i < cases.length; i++)
      add(cases[i], FunctionDescriptor.SCALAR_FUNCTION, null,
          list(exp("value", CHR, FunctionDescriptorTypedExpressionArgument.CLOB_OR_VARCHAR2)), null, false);
    // LENGTH takes a character or CLOB value and always returns NUMBER.
    add("LENGTH", FunctionDescriptor.SCALAR_FUNCTION, DataType.NUMBER, list(exp("value", CHR, NONE)), null, false);
  }
}
