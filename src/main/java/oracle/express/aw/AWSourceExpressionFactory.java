/*
 * Builds analytic workspace (AW) expression text for each arithmetic, string, comparison, logical,
 * date and analytic operator of the OLAP source API, and turns it into a new custom measure whose
 * Source is returned in place of the superclass result. Each operator method first collects its
 * operands into an AWExpressionInfo through getExpressionInfo, then asks the shared
 * AWExpressionGenerator for expression text. It hands that text to one of four
 * create*ExpressionSource methods, which quote it inside an OLAP_EXPRESSION-style call and
 * register a uniquely numbered measure on the info's partitioned cube. The AW path is skipped, and
 * the superclass result returned, when no AWHelper initialized, when the info reports itself
 * invalid, or when any step throws. The constructor must finish building the lookup and helper
 * before any operator is called, because isEnabled and the analytic methods read them.
 */
package oracle.express.aw;

import java.util.HashMap;
import java.util.Map;

import oracle.olapi.data.source.BooleanSource;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.DateSource;
import oracle.olapi.data.source.NumberSource;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceExpressionFactory;
import oracle.olapi.data.source.StringSource;
import oracle.olapi.metadata.mdm.MdmCustomObjectFactory;
import oracle.olapi.metadata.mdm.MdmLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mtm.MtmCustomExpression;
import oracle.olapi.metadata.mtm.MtmPartitionedCube;

/**
 * This factory class
 * generates MTM metadata for AW expressions.
 *
 * Each API method specified in the parent class
 * is overridden with code that builds an equivalent AW expression
 * and wraps it in an OLAP_EXPRESSION custom measure named AWMeasureN
 * on the partitioned cube of the sources. If the AW expression cannot
 * be generated, the default implementation of the parent class is used.
 */
public final class AWSourceExpressionFactory extends SourceExpressionFactory
{
    /**
     * One generator shared by every operator method; it turns operand expression strings into the
     * AW expression text that the create*ExpressionSource methods wrap.
     */
    private AWExpressionGenerator m_ExpressionGenerator = null;
    /**
     * Built from the DataProvider in the constructor and handed to whichever AWHelper variant
     * initializes; isEnabled also requires it to be non-null.
     */
    private AWMetadataLookup m_AWMetadataLookup = null;

    //use to get a unique number for constructing a column name.
    private MdmMetadataProvider m_MdmMetadataProvider = null;
    private Map m_ExpressionMap = null;
    /**
     * Stays null when neither AWHelper10 nor AWHelperCF initializes, in which case isEnabled is
     * false and every operator returns the superclass result.
     */
    private AWHelper m_AWHelper = null;

    /**
     * The lookup must be created before the helper, because createAWHelper initializes the helper
     * from it; helper initialization is attempted once here, so a failed initialization disables
     * AW generation for the life of this factory.
     */
    public AWSourceExpressionFactory(DataProvider dp,
                                     MdmMetadataProvider mmp) {
        super(dp);
        m_ExpressionGenerator = new AWExpressionGenerator();
        m_ExpressionMap = new HashMap();
        m_AWMetadataLookup = createAWLookup(dp);
        m_AWHelper = createAWHelper(m_AWMetadataLookup);
        // The metadata provider supplies the custom object factory and the unique numbers used to
        // name each generated measure, so it must be set before any operator method runs.
        m_MdmMetadataProvider = mmp;
    }

    /**
     * True only when a helper initialized and the lookup exists; getExpressionInfo throws when
     * this is false, which sends every operator to its superclass fallback.
     */
    public boolean isEnabled() {
        return (m_AWHelper != null) && (m_AWMetadataLookup != null);
    }

    /**
     * Always returns a new lookup for the given DataProvider, so the lookup half of isEnabled is
     * non-null whenever this method is used.
     */
    static public AWMetadataLookup createAWLookup(DataProvider dp) {
        AWMetadataLookup mt = new AWMetadataLookup(dp);
        return mt;
    }

    //This is a factory method for the AWHelper
    static public AWHelper createAWHelper(AWMetadataLookup mt) {
        AWHelper awh = null;

        AWHelper10 awh10 = new AWHelper10(mt);
        if (awh10.initialize()) {
            awh = awh10;
        } else {
            AWHelperCF awhcf = new AWHelperCF(mt);
            if (awhcf.initialize()) {
                awh = awhcf;
            }
        }
        return awh;
    }

    /**
     * Single-operand form; wraps the source in a one-element array so the array version fixes
     * index 0 for it.
     */
    private AWExpressionInfo getExpressionInfo(Source source) throws
        Exception {
        return getExpressionInfo(new Source[]{source});
    }

    /**
     * Two-operand form; array order matches argument order, so the first source becomes expression
     * index 0 and the second index 1.
     */
    private AWExpressionInfo getExpressionInfo(Source source0,
                                               Source source1) throws
        Exception {
        return getExpressionInfo(new Source[]{source0, source1});
    }

    /**
     * Three-operand form used by implies, indexOf, remove, replace and substring; argument order
     * becomes expression indices 0, 1 and 2.
     */
    private AWExpressionInfo getExpressionInfo(Source source0,
                                               Source source1,
                                               Source source2) throws
        Exception {
        return getExpressionInfo(new Source[]{source0, source1, source2});
    }

    /**
     * Collects one expression per operand into a fresh AWExpressionInfo that carries this factory,
     * so that callers can read the operands back by index and take the target cube from it.
     */
    private AWExpressionInfo getExpressionInfo(Source[] sources) throws
        Exception {
        // Throwing here, rather than returning an invalid info, lets every caller's catch block
        // route straight to the superclass implementation.
        if (!isEnabled()) {
            throw new Exception("AW Generation is not available.");
        }
        // The info is sized to the number of operands before any are added.
        AWExpressionInfo info =
            new AWExpressionInfo(
                sources.length, this);
        // Sources are added in array order, which is the order callers use when they read
        // getExpression(0), getExpression(1) and getExpression(2).
        for (int index = 0;
                         index < sources.length; ++index) {
            info.addExpressionForSource(sources[index]);
        }
        return info;
    }

    /**
     * Builds the text prepend(column,'expression') and turns it into a custom expression through
     * the provider's custom object factory. For example, prepend OLAP_EXPRESSION, column C1 and
     * expression A'B give OLAP_EXPRESSION(C1,'A''B').
     */
    private MtmCustomExpression createMtmCustomExpression(String prepend,
        AWExpressionInfo info, String expression) {
        // The first argument of the call is the column name that the info reports, not one of the
        // operand expressions.
        String firstColumn = info.getRowToCellColumnName();
        // 160 is only the starting capacity; the buffer grows when the prepend, column and quoted
        // expression are longer.
        StringBuffer str = new StringBuffer(160);
        // Before the expression we have the "...(<firstcolumn>, '"
        // and after the expression, we have the ')' for the function call.
        str.append(prepend);
        str.append('(');
        str.append(firstColumn);
        str.append(',');
        // The expression is passed as a single-quoted literal, so any quote inside it has to be
        // doubled or it would end the literal early.
        appendQuotedLine(str, expression);
        str.append(')');
        return getMdmCustomObjectFactory().createCustomExpression(str.
            toString());
    }

    /// Appends a CAL line as a quoted string, doubling embedded single quotes.
    private void appendQuotedLine(StringBuffer buffer,
                                  String cal) {
        // Opens the literal, copies the text in runs between single quotes, and writes each quote
        // as two. For example, A'B is copied as A, then two quotes, then B, and the literal is
        // closed, giving 'A''B'.
        buffer.append("\'");
        // Starts at -1 because the loop condition increments loc before the first search, so the
        // scan begins at index 0.
        int loc = -1;
        // The pre-increment in the condition moves loc one past the quote just handled, so the
        // same quote is never found twice.
        for (;
                         ( ++loc >= 0);) {
            // Finds the next single quote at or after loc; -1 means no quotes remain.
            int next = cal.indexOf('\'',
                                   loc);
            if (next < 0) {
                break;
            }
            // Copies the text from loc up to, but not including, the quote; the quote itself is
            // written doubled on the next step.
            buffer.append(cal.substring(loc,
                                        next));
            buffer.append("\'\'");
            // loc is left on the quote; the next increment moves past it, so the copied runs skip
            // the original single quote.
            loc = next;
        }
        // Appends whatever follows the last quote, or the whole string when it contains no quotes.
        buffer.append(cal.substring(loc));
        buffer.append("\'");
    }

    /**
     * Wraps numeric expression text in OLAP_EXPRESSION, creates a numeric measure named AWMeasure
     * plus the provider's next unique number on the info's partitioned cube, and returns that
     * measure's Source.
     */
    private NumberSource createNumericExpressionSource(String expression,
        AWExpressionInfo info) {
        MtmCustomExpression cx = createMtmCustomExpression(
            "OLAP_EXPRESSION", info, expression);
        // The info's metadata object is cast to a partitioned cube; a ClassCastException here
        // propagates to the operator's catch block, which then returns the superclass result.
        MtmPartitionedCube pc = (MtmPartitionedCube) info.
            getMtmObject();
        // A new unique number is drawn for each measure, so repeating the same operation creates a
        // separately named measure rather than reusing an earlier one.
        return (NumberSource) getMdmCustomObjectFactory().createNumericMeasure(
            "AWMeasure" + getMdmMetadataProvider().getUniqueNumberString(),
            pc, cx).getSource();
    }

    /**
     * String counterpart of createNumericExpressionSource; the text is wrapped in
     * OLAP_EXPRESSION_TEXT and a string measure is created on the same cube.
     */
    private StringSource createStringExpressionSource(String expression,
        AWExpressionInfo info) {
        MtmCustomExpression cx = createMtmCustomExpression(
            "OLAP_EXPRESSION_TEXT", info, expression);
        MtmPartitionedCube pc = (MtmPartitionedCube) info.
            getMtmObject();
        return (StringSource) getMdmCustomObjectFactory().createStringMeasure(
            "AWMeasure" + getMdmMetadataProvider().getUniqueNumberString(),
            pc, cx).getSource();
    }

    /**
     * Boolean counterpart; it wraps the text in OLAP_EXPRESSION_BOOL and is used by the
     * comparison, hasValue, like and logical operators.
     */
    private BooleanSource createBooleanExpressionSource(String expression,
        AWExpressionInfo info) {
        MtmCustomExpression cx = createMtmCustomExpression(
            "OLAP_EXPRESSION_BOOL", info, expression);
        MtmPartitionedCube pc = (MtmPartitionedCube) info.
            getMtmObject();
        return (BooleanSource) getMdmCustomObjectFactory().createBooleanMeasure(
            "AWMeasure" + getMdmMetadataProvider().getUniqueNumberString(),
            pc, cx).getSource();
    }

    /**
     * Date counterpart; it wraps the text in OLAP_EXPRESSION_DATE and is used by plusDays,
     * plusMonths and the date form of implies.
     */
    private DateSource createDateExpressionSource(String expression,
        AWExpressionInfo info) {
        MtmCustomExpression cx = createMtmCustomExpression(
            "OLAP_EXPRESSION_DATE", info, expression);
        MtmPartitionedCube pc = (MtmPartitionedCube) info.
            getMtmObject();
        return (DateSource) getMdmCustomObjectFactory().createDateMeasure(
            "AWMeasure" + getMdmMetadataProvider().getUniqueNumberString(),
            pc, cx).getSource();
    }

    /**
     * Package-private rather than private, so other classes in this package can reach the shared
     * generator.
     */
    AWExpressionGenerator getExpressionGenerator() {
        return m_ExpressionGenerator;
    }

    private Map getExpressionMap() {
        return m_ExpressionMap;
    }

    /**
     * Package-private, so other classes in this package can reach the lookup built in the
     * constructor.
     */
    AWMetadataLookup getAWMetadataLookup() {
        return m_AWMetadataLookup;
    }

    private MdmMetadataProvider getMdmMetadataProvider() {
        return m_MdmMetadataProvider;
    }

    /**
     * Fetched from the provider on each call rather than cached, so every custom expression and
     * measure comes from the provider's current factory.
     */
    private MdmCustomObjectFactory getMdmCustomObjectFactory() {
        return getMdmMetadataProvider().getMdmCustomObjectFactory();
    }

    /**
     * Pattern shared by every operator below: build the info, and when it is valid, generate text
     * from the operand expressions and wrap it in a new measure. An invalid info, a disabled
     * helper, or an exception thrown by any step all lead to the superclass result.
     */
    public final NumberSource abs(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            // When the info is not valid, no generator call is made and control falls through to
            // the superclass.
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().abs(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.abs(p0);
    }

    /**
     * Both boolean operands go into one info, and the generated text becomes a boolean measure.
     */
    public final BooleanSource and(BooleanSource p0,
                                   BooleanSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().and(info.getExpression(0),
                                                 info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.and(p0,
                         p1);
    }

    /**
     * Single numeric operand; the generated text becomes a numeric measure.
     */
    public final NumberSource arccos(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().arccos(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.arccos(p0);
    }

    /**
     * Same single-operand numeric flow as arccos, using the generator's arcsin.
     */
    public final NumberSource arcsin(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().arcsin(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.arcsin(p0);
    }

    /**
     * Same single-operand numeric flow, using the generator's arctan.
     */
    public final NumberSource arctan(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().arctan(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.arctan(p0);
    }

    /**
     * Same single-operand numeric flow, using the generator's cos.
     */
    public final NumberSource cos(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().cos(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.cos(p0);
    }

    /**
     * Same single-operand numeric flow, using the generator's cosh.
     */
    public final NumberSource cosh(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().cosh(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.cosh(p0);
    }

    /**
     * The first argument becomes expression 0 and the second expression 1, and the generator and
     * the superclass both receive them in that same order, so the AW path and the fallback agree
     * on operand order.
     */
    public final NumberSource div(NumberSource divisor,
                                  NumberSource dividend) {
        try {
            AWExpressionInfo info = getExpressionInfo(divisor,
                dividend);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().div(info.getExpression(0),
                                                 info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.div(divisor,
                         dividend);
    }

    /**
     * Accepts operands of any Source type; the comparison result is always wrapped as a boolean
     * measure.
     */
    public final BooleanSource eq(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().eq(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.eq(p0,
                        p1);
    }

    /**
     * Same two-operand comparison flow as eq, with the generator's ge.
     */
    public final BooleanSource ge(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().ge(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.ge(p0,
                        p1);
    }

    /**
     * Same two-operand comparison flow, with the generator's gt.
     */
    public final BooleanSource gt(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().gt(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.gt(p0,
                        p1);
    }

    /**
     * One operand of any Source type; the generated test is wrapped as a boolean measure.
     */
    public final BooleanSource hasValue(Source p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().hasValue(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.hasValue(p0);
    }

    /**
     * Date overload of implies: the condition is expression 0 and the two branch values are 1 and
     * 2. The generator call is the same in all three overloads; only the wrapper, here
     * OLAP_EXPRESSION_DATE, and the result type differ.
     */
    public final DateSource implies(BooleanSource p0,
                                    DateSource p1,
                                    DateSource p2) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0,
                p1,
                p2);
            if (info.isValid()) {
                return createDateExpressionSource(
                    getExpressionGenerator().implies(info.getExpression(0),
                                                     info.getExpression(1),
                                                     info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.implies(p0,
                             p1,
                             p2);
    }

    /**
     * Numeric overload of implies; the same generator call as the date form, wrapped with
     * OLAP_EXPRESSION into a numeric measure.
     */
    public final NumberSource implies(BooleanSource condition,
                                      NumberSource trueExpression,
                                      NumberSource falseExpression) {
        try {
            AWExpressionInfo info = getExpressionInfo(condition,
                trueExpression,
                falseExpression);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().implies(info.getExpression(0),
                                                     info.getExpression(1),
                                                     info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.implies(condition,
                             trueExpression,
                             falseExpression);
    }

    /**
     * String overload of implies; the same generator call, wrapped with OLAP_EXPRESSION_TEXT into
     * a string measure.
     */
    public final StringSource implies(BooleanSource condition,
                                      StringSource trueExpression,
                                      StringSource falseExpression) {
        try {
            AWExpressionInfo info = getExpressionInfo(condition,
                trueExpression,
                falseExpression);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().implies(info.getExpression(0),
                                                     info.getExpression(1),
                                                     info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.implies(condition,
                             trueExpression,
                             falseExpression);
    }

    /**
     * Three operands of mixed types, string, string and number, go into one info in argument
     * order; the result is numeric.
     */
    public final NumberSource indexOf(StringSource expression,
                                      StringSource searchChars,
                                      NumberSource startsAt) {
        try {
            AWExpressionInfo info = getExpressionInfo(expression,
                searchChars,
                startsAt);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().indexOf(info.getExpression(0),
                        info.getExpression(1), info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.indexOf(expression,
                             searchChars,
                             startsAt);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource intpart(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().intpart(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.intpart(p0);
    }

    /**
     * Same two-operand comparison flow as eq, with the generator's le.
     */
    public final BooleanSource le(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().le(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.le(p0,
                        p1);
    }

    /**
     * A string operand produces a numeric measure, so the wrapper type follows the result type,
     * not the operand type.
     */
    public final NumberSource length(StringSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().length(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.length(p0);
    }

    /**
     * Two string operands produce a boolean measure.
     */
    public final BooleanSource like(StringSource p0,
                                    StringSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().like(info.getExpression(0),
                                                  info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.like(p0,
                          p1);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource log(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().log(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.log(p0);
    }

    /**
     * Same two-operand comparison flow as eq, with the generator's lt.
     */
    public final BooleanSource lt(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().lt(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.lt(p0,
                        p1);
    }

    /**
     * The first argument is expression 0 and the second expression 1; the generator and the
     * superclass get them in the same order.
     */
    public final NumberSource minus(
        NumberSource subtrahend,
        NumberSource minuend) {
        try {
            AWExpressionInfo info = getExpressionInfo(subtrahend,
                minuend);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().minus(info.getExpression(0),
                        info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.minus(subtrahend,
                           minuend);
    }

    /**
     * Same two-operand comparison flow as eq, with the generator's ne.
     */
    public final BooleanSource ne(Source p0,
                                  Source p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().ne(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.ne(p0,
                        p1);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource negate(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().negate(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.negate(p0);
    }

    /**
     * Single boolean operand, boolean result.
     */
    public final BooleanSource not(BooleanSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().not(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.not(p0);
    }

    /**
     * Same flow as and, with the generator's or.
     */
    public final BooleanSource or(BooleanSource p0,
                                  BooleanSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createBooleanExpressionSource(
                    getExpressionGenerator().or(info.getExpression(0),
                                                info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.or(p0,
                        p1);
    }

    /**
     * Two numeric operands, numeric result.
     */
    public final NumberSource plus(NumberSource p0,
                                   NumberSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().plus(info.getExpression(0),
                                                  info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.plus(p0,
                          p1);
    }

    /**
     * A date and a number produce a date measure through createDateExpressionSource.
     */
    public final DateSource plusDays(DateSource p0,
                                     NumberSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createDateExpressionSource(
                    getExpressionGenerator().plusDays(info.getExpression(0),
                        info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.plusDays(p0,
                              p1);
    }

    /**
     * Same date-plus-number flow as plusDays, with the generator's plusMonths.
     */
    public final DateSource plusMonths(DateSource p0,
                                       NumberSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createDateExpressionSource(
                    getExpressionGenerator().plusMonths(info.getExpression(0),
                        info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.plusMonths(p0,
                                p1);
    }

    /**
     * Two numeric operands kept in argument order, numeric result.
     */
    public final NumberSource pow(NumberSource p0,
                                  NumberSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().pow(info.getExpression(0),
                                                 info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.pow(p0,
                         p1);
    }

    /**
     * The dividend is expression 0 and the divisor expression 1, the same order passed to the
     * superclass fallback.
     */
    public final NumberSource rem(NumberSource dividend,
                                  NumberSource divisor) {
        try {
            AWExpressionInfo info = getExpressionInfo(dividend,
                divisor);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().rem(info.getExpression(0),
                                                 info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.rem(dividend,
                         divisor);
    }

    /**
     * The string operand is expression 0, followed by the two numeric operands; the result is a
     * string measure.
     */
    public final StringSource remove(StringSource expression,
                                     NumberSource startsAt,
                                     NumberSource count) {
        try {
            AWExpressionInfo info = getExpressionInfo(expression,
                startsAt,
                count);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().remove(info.getExpression(0),
                        info.getExpression(1), info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.remove(expression,
                            startsAt,
                            count);
    }

    /**
     * Three string operands in argument order; the result is a string measure.
     */
    public final StringSource replace(StringSource s,
                                      StringSource oldChars,
                                      StringSource newChars) {
        try {
            AWExpressionInfo info = getExpressionInfo(s, oldChars,
                newChars);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().replace(info.getExpression(0),
                        info.getExpression(1), info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.replace(s,
                             oldChars,
                             newChars);
    }

    /**
     * The value is expression 0 and the digits operand expression 1; the result is numeric.
     */
    public final NumberSource round(NumberSource p0,
                                    NumberSource digits) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, digits);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().round(info.getExpression(0),
                                                   info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.round(p0,
                           digits);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource sin(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().sin(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.sin(p0);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource sinh(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().sinh(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.sinh(p0);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource sqrt(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().sqrt(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.sqrt(p0);
    }

    /**
     * Same three-operand string flow as remove, with the generator's substring.
     */
    public final StringSource substring(StringSource s,
                                        NumberSource startsAt,
                                        NumberSource count) {
        try {
            AWExpressionInfo info = getExpressionInfo(s,
                startsAt,
                count);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().substring(info.getExpression(0),
                        info.getExpression(1), info.getExpression(2)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.substring(s,
                               startsAt,
                               count);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource tan(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().tan(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.tan(p0);
    }

    /**
     * Single numeric operand, numeric result.
     */
    public final NumberSource tanh(NumberSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().tanh(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.tanh(p0);
    }

    /**
     * The string is expression 0 and the width expression 1; the result is a string measure.
     */
    public final StringSource textFill(StringSource expression,
                                       NumberSource width) {
        try {
            AWExpressionInfo info = getExpressionInfo(expression,
                width);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().textFill(info.getExpression(0),
                        info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.textFill(expression,
                              width);
    }

    /**
     * Two numeric operands, numeric result.
     */
    public final NumberSource times(NumberSource p0,
                                    NumberSource p1) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0, p1);
            if (info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().times(info.getExpression(0),
                                                   info.getExpression(1)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.times(p0,
                           p1);
    }

    /**
     * Single string operand, string result.
     */
    public final StringSource toLowercase(StringSource p0) {
        try {
            AWExpressionInfo info = getExpressionInfo(p0);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().toLowercase(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.toLowercase(p0);
    }

    /**
     * Single string operand, string result.
     */
    public final StringSource trim(StringSource s) {
        try {
            AWExpressionInfo info = getExpressionInfo(s);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().trim(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.trim(s);
    }

    /**
     * Single string operand, string result.
     */
    public final StringSource trimLeading(StringSource s) {
        try {
            AWExpressionInfo info = getExpressionInfo(s);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().trimLeading(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.trimLeading(s);
    }

    /**
     * Single string operand, string result.
     */
    public final StringSource trimTrailing(StringSource s) {
        try {
            AWExpressionInfo info = getExpressionInfo(s);
            if (info.isValid()) {
                return createStringExpressionSource(
                    getExpressionGenerator().trimTrailing(info.getExpression(0)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.trimTrailing(s);
    }

//----------------------------------------------------------
//   ANALYTIC FUNCTIONS:
//---------------------------------------------------------
    public NumberSource lag(NumberSource source,
                            MdmLevelHierarchy hierarchy,
                            int offset) {

        // Unlike the operator methods, the analytic ones also need the hierarchy's AW name from
        // the helper. A null name falls back to the superclass just as an invalid info does. The
        // integer offset goes to the generator directly, not through the info.
        try {
            AWExpressionInfo info = getExpressionInfo(source);
            String hierarchyName = null;
            // getExpressionInfo has already thrown when the factory is disabled, so this guard
            // only protects the helper dereference.
            if (isEnabled()) {
                hierarchyName = m_AWHelper.getAWName(hierarchy);
            }
            if (hierarchyName != null && info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().generateLagFunction(info.
                    getExpression(0), offset, hierarchyName,
                    m_AWHelper.getLevelRelation(hierarchy)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.lag(source, hierarchy, offset);
    }

    public NumberSource lagDays(NumberSource source,
                                MdmLevelHierarchy sourceLevelHierarchy,
                                int offset) {

        // Same structure as lag, but the generator also receives the helper's end date, time span,
        // hierarchy dimension, hierarchy name and level relation for the hierarchy. All of these
        // are fetched only after the name check passes.
        try {
            AWExpressionInfo info = getExpressionInfo(source);
            String hierarchyName = null;
            if (isEnabled()) {
                hierarchyName = m_AWHelper.getAWName(sourceLevelHierarchy);
            }
            if (hierarchyName != null && info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().generateLagDaysFunction(
                        info.
                        getExpression(0), offset, hierarchyName,
                        m_AWHelper.getEnddate(sourceLevelHierarchy),
                        m_AWHelper.getTimeSpan(sourceLevelHierarchy),
                        m_AWHelper.getHierarchyDimension(sourceLevelHierarchy),
                        m_AWHelper.getHierarchyName(sourceLevelHierarchy),
                        m_AWHelper.getLevelRelation(sourceLevelHierarchy)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.lagDays(source, sourceLevelHierarchy, offset);
    }

    public NumberSource lagMonths(NumberSource source,
                                  MdmLevelHierarchy sourceLevelHierarchy,
                                  int offset) {

        // Same structure and helper lookups as lagDays; only the generator method differs.
        try {
            AWExpressionInfo info = getExpressionInfo(source);
            String hierarchyName = null;
            if (isEnabled()) {
                hierarchyName = m_AWHelper.getAWName(sourceLevelHierarchy);
            }
            if (hierarchyName != null && info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().generateLagMonthsFunction(
                        info.
                        getExpression(0), offset, hierarchyName,
                        m_AWHelper.getEnddate(sourceLevelHierarchy),
                        m_AWHelper.getTimeSpan(sourceLevelHierarchy),
                        m_AWHelper.getHierarchyDimension(sourceLevelHierarchy),
                        m_AWHelper.getHierarchyName(sourceLevelHierarchy),
                        m_AWHelper.getLevelRelation(sourceLevelHierarchy)),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.lagMonths(source, sourceLevelHierarchy, offset);
    }

    /**
     * Moving average of the source over the level hierarchy,
     * taken between beginOffset and endOffset.
     */

    public NumberSource movingAverage(NumberSource source,
                                      MdmLevelHierarchy
                                      levelHierarchy,
                                      int beginOffset, int endOffset) {
        // The hierarchy name and level relation come from the helper; both offsets go to the
        // generator unchanged after them.
        try {
            AWExpressionInfo info = getExpressionInfo(source);
            String hierarchyName = null;
            if (isEnabled()) {
                hierarchyName = m_AWHelper.getAWName(levelHierarchy);
            }
            if (hierarchyName != null && info.isValid()) {
                return createNumericExpressionSource(
                    getExpressionGenerator().generateMovingAverageFunction(
                        info.getExpression(0), hierarchyName,
                        m_AWHelper.getLevelRelation(levelHierarchy),
                        beginOffset, endOffset),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.movingAverage(source, levelHierarchy, beginOffset,
                                   endOffset);
    }

    /**
     * Cumulative total of the source over the level hierarchy.
     * breakBy is the level whose name is passed to the generator.
     */
    public NumberSource cumulativeTotal(NumberSource source,
                                        MdmLevelHierarchy
                                        levelHierarchy, int periods,
                                        MdmLevel breakBy) {

        // No isEnabled guard is needed before the helper call, because getExpressionInfo runs
        // first and throws when the helper is null. Any exception from the helper lookups also
        // lands in the catch and returns the superclass result.
        try {
            AWExpressionInfo info = getExpressionInfo(source);
            String hierarchyName = m_AWHelper.getAWName(levelHierarchy);
            if (hierarchyName != null && info.isValid()) {
                // The generator receives the source expression, the hierarchy's AW name, dimension
                // and name, then the breakBy level's name, followed by the level dimension and the
                // level, parent and family relations. periods comes last.
                return createNumericExpressionSource(
                    getExpressionGenerator().generateCumulativeTotalFunction(
                        info.
                        getExpression(0), hierarchyName,
                        m_AWHelper.getHierarchyDimension(levelHierarchy),
                        m_AWHelper.getHierarchyName(levelHierarchy),
                        m_AWHelper.getLevelName(breakBy),
                        m_AWHelper.getLevelDimension(levelHierarchy),
                        m_AWHelper.getLevelRelation(levelHierarchy),
                        m_AWHelper.getParentRelation(levelHierarchy),
                        m_AWHelper.getFamilyRelation(levelHierarchy),
                        periods),
                    info);
            }
        } catch (Exception ex) {
            //Ignore any exception and send default expression.
        }
        return super.cumulativeTotal(source, levelHierarchy, periods,
                                     breakBy);
    }

}
