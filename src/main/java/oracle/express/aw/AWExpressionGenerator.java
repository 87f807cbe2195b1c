package oracle.express.aw;

/**
 * Builds the OLAP DML text of the functions of a SourceExpressionFactory,
 * from the DML text of their arguments (see AWExpressionInfo). Each result
 * is one DML expression, in parentheses where an operator joins its operands.
 */
final class AWExpressionGenerator
{
    AWExpressionGenerator()
    {
    }

    private static String call(String function, String argument)
    {
        return function + "(" + argument + ")";
    }

    private static String call(String function, String a, String b)
    {
        return function + "(" + a + ", " + b + ")";
    }

    private static String call(String function, String a, String b, String c)
    {
        return function + "(" + a + ", " + b + ", " + c + ")";
    }

    private static String operator(String a, String operator, String b)
    {
        return "(" + a + " " + operator + " " + b + ")";
    }

    // Numbers

    String abs(String e)
    {
        return call("ABS", e);
    }

    String arccos(String e)
    {
        return call("ARCCOS", e);
    }

    String arcsin(String e)
    {
        return call("ARCSIN", e);
    }

    String arctan(String e)
    {
        return call("ARCTAN", e);
    }

    String cos(String e)
    {
        return call("COS", e);
    }

    String cosh(String e)
    {
        return call("COSH", e);
    }

    String sin(String e)
    {
        return call("SIN", e);
    }

    String sinh(String e)
    {
        return call("SINH", e);
    }

    String tan(String e)
    {
        return call("TAN", e);
    }

    String tanh(String e)
    {
        return call("TANH", e);
    }

    String sqrt(String e)
    {
        return call("SQRT", e);
    }

    String log(String e)
    {
        return call("LOG", e);
    }

    String intpart(String e)
    {
        return call("INTPART", e);
    }

    String negate(String e)
    {
        return "(- " + e + ")";
    }

    String plus(String a, String b)
    {
        return operator(a, "+", b);
    }

    String minus(String a, String b)
    {
        return operator(a, "-", b);
    }

    String times(String a, String b)
    {
        return operator(a, "*", b);
    }

    String div(String a, String b)
    {
        return operator(a, "/", b);
    }

    String pow(String a, String b)
    {
        return operator(a, "**", b);
    }

    String rem(String a, String b)
    {
        return call("REM", a, b);
    }

    /** Rounds to a multiple of the second argument. */
    String round(String e, String multiple)
    {
        return "ROUND(" + e + " BY " + multiple + ")";
    }

    // Conditions

    String eq(String a, String b)
    {
        return operator(a, "EQ", b);
    }

    String ne(String a, String b)
    {
        return operator(a, "NE", b);
    }

    String gt(String a, String b)
    {
        return operator(a, "GT", b);
    }

    String ge(String a, String b)
    {
        return operator(a, "GE", b);
    }

    String lt(String a, String b)
    {
        return operator(a, "LT", b);
    }

    String le(String a, String b)
    {
        return operator(a, "LE", b);
    }

    String and(String a, String b)
    {
        return operator(a, "AND", b);
    }

    String or(String a, String b)
    {
        return operator(a, "OR", b);
    }

    String not(String e)
    {
        return "(NOT " + e + ")";
    }

    String hasValue(String e)
    {
        return operator(e, "NE", "NA");
    }

    String like(String a, String b)
    {
        return operator(a, "LIKE", b);
    }

    String implies(String condition, String whenTrue, String whenFalse)
    {
        return "(IF " + condition + " THEN " + whenTrue + " ELSE " + whenFalse + ")";
    }

    // Text

    String length(String e)
    {
        return call("NUMCHARS", e);
    }

    String indexOf(String e, String chars, String start)
    {
        return call("INSTR", e, chars, start);
    }

    String remove(String e, String start, String count)
    {
        return call("REMCHARS", e, start, count);
    }

    String replace(String e, String oldChars, String newChars)
    {
        return call("CHANGECHARS", e, oldChars, newChars);
    }

    String substring(String e, String start, String count)
    {
        return call("EXTCHARS", e, start, count);
    }

    String textFill(String e, String width)
    {
        return call("FILLLINES", e, width);
    }

    String toLowercase(String e)
    {
        return call("LOWCASE", e);
    }

    String trim(String e)
    {
        return "BLANKSTRIP(" + e + " BOTH)";
    }

    String trimLeading(String e)
    {
        return "BLANKSTRIP(" + e + " LEADING)";
    }

    String trimTrailing(String e)
    {
        return "BLANKSTRIP(" + e + " TRAILING)";
    }

    // Dates

    String plusDays(String date, String days)
    {
        return operator(date, "+", days);
    }

    String plusMonths(String date, String months)
    {
        return call("ADD_MONTHS", date, months);
    }

    // Functions over a hierarchy of a dimension

    /**
     * The value of the expression <i>offset</i> members earlier in the same level.
     */
    String generateLagFunction(String e, int offset, String dimension, String levelRel)
    {
        return "LAG(" + e + ", " + offset + ", " + dimension + levelRelClause(levelRel) + ")";
    }

    /**
     * The value of the expression for the member of the same level whose end
     * date is <i>offset</i> days earlier.
     */
    String generateLagDaysFunction(String e, int offset, String dimension, String endDate,
                                   String timeSpan, String hierarchyDimension,
                                   String hierarchyName, String levelRel)
    {
        String shiftedEndDate = operator(current(endDate, dimension), "-", Integer.toString(offset));
        return lagByEndDate(e, dimension, endDate, shiftedEndDate, timeSpan, hierarchyDimension,
                            hierarchyName, levelRel);
    }

    /**
     * The value of the expression for the member of the same level whose end
     * date is <i>offset</i> months earlier.
     */
    String generateLagMonthsFunction(String e, int offset, String dimension, String endDate,
                                     String timeSpan, String hierarchyDimension,
                                     String hierarchyName, String levelRel)
    {
        String shiftedEndDate = call("ADD_MONTHS", current(endDate, dimension),
                                     Integer.toString(-offset));
        return lagByEndDate(e, dimension, endDate, shiftedEndDate, timeSpan, hierarchyDimension,
                            hierarchyName, levelRel);
    }

    /**
     * The average of the expression over the members from <i>begin</i> to
     * <i>end</i> positions away in the same level.
     */
    String generateMovingAverageFunction(String e, String dimension, String levelRel,
                                         int begin, int end)
    {
        return "MOVINGAVERAGE(" + e + ", " + begin + ", " + end + ", 1, " + dimension +
               levelRelClause(levelRel) + ")";
    }

    /**
     * The running total of the expression in the same level, started again
     * at each member of the break level (the ancestor from the family
     * relation); with a number of periods, the total of that many members up
     * to this one.
     */
    String generateCumulativeTotalFunction(String e, String dimension, String hierarchyDimension,
                                           String hierarchyName, String levelName,
                                           String levelDimension, String levelRel,
                                           String parentRel, String familyRel, int periods)
    {
        if (periods > 0)
        {
            return "MOVINGTOTAL(" + e + ", " + (1 - periods) + ", 0, 1, " + dimension +
                   levelRelClause(qualify(levelRel, hierarchyDimension, hierarchyName)) + ")";
        }
        String reset = (null == levelName || null == familyRel || familyRel.length() == 0) ?
                       parentRel : familyRel + "(" + levelDimension + " '" + levelName + "')";
        return "CUMSUM(" + e + ", " + dimension + ", " + reset + ")";
    }

    private static String levelRelClause(String levelRel)
    {
        return (null == levelRel || levelRel.length() == 0) ? "" : " LEVELREL " + levelRel;
    }

    /** The value of an object of the dimension for the current member. */
    private static String current(String object, String dimension)
    {
        return object + "(" + dimension + " " + dimension + ")";
    }

    /** A relation of several hierarchies, for the one of the name. */
    private static String qualify(String relation, String hierarchyDimension, String hierarchyName)
    {
        if (null == hierarchyDimension || hierarchyDimension.length() == 0)
        {
            return relation;
        }
        return relation + "(" + hierarchyDimension + " '" + hierarchyName + "')";
    }

    private String lagByEndDate(String e, String dimension, String endDate, String shiftedEndDate,
                                String timeSpan, String hierarchyDimension, String hierarchyName,
                                String levelRel)
    {
        String level = qualify(levelRel, hierarchyDimension, hierarchyName);
        String members = "LIMIT(" + dimension + " TO " + level + " EQ " + current(level, dimension) +
                         " AND " + timeSpan + " EQ " + current(timeSpan, dimension) +
                         " AND " + endDate + " EQ " + shiftedEndDate + ")";
        return e + "(" + dimension + " " + members + ")";
    }
}
