/*
 * Supplies fixed string identifiers for a catalog of data types, placeholders, functions and
 * function parameters through the FundamentalIdProvider interface. Every getter returns one
 * private static final String literal, so the class holds no instance state and each call gives
 * the same value. Apart from the provider id 'Fundamental', each identifier has the shape
 * 'Category!Name' with one of four categories: DataType, Placeholder, Function or Parameter.
 * Function getters and parameter getters match by name stem. For example, getGtFunctionId gives
 * 'Function!Gt', and its operands come from getGtLhsParameterId and getGtRhsParameterId. No getter
 * calls another, so callers may use them in any order.
 */
package oracle.olapi.data.source;

/**
 * Declared final and package-private, so only code in oracle.olapi.data.source can name it and no
 * subclass can change an id. Every getter is also final, which keeps the same rule one method at a
 * time.
 */
final class ExpressFundamentalIdProvider implements FundamentalIdProvider
{
	/**
	 * Returned by getFundamentalMetadataProviderId. This is the only constant with no '!'
	 * separator, so it stands apart from the DataType, Placeholder, Function and Parameter ids.
	 */
	private static final String FUNDAMENTAL_ID = "Fundamental";
	/**
	 * Data type ids, eleven in all from Value through Date, each prefixed 'DataType!'. Each has
	 * one getter below, named get<Name>DataTypeId, that returns it unchanged.
	 */
	private static final String ID_VALUE = "DataType!Value";
	private static final String ID_EMPTY = "DataType!Empty";
	private static final String ID_VOID = "DataType!Void";
	private static final String ID_BOOLEAN = "DataType!Boolean";
	private static final String ID_STRING = "DataType!String";
	private static final String ID_NUMBER = "DataType!Number";
	private static final String ID_SHORT = "DataType!Short";
	private static final String ID_INTEGER = "DataType!Integer";
	private static final String ID_FLOAT = "DataType!Float";
	private static final String ID_DOUBLE = "DataType!Double";
	private static final String ID_DATE = "DataType!Date";
	/**
	 * Placeholder ids share the 'Placeholder!' prefix and cover Value, Boolean, String, Date and
	 * Number. These are a subset of the data type names above, and Empty, Void, Short, Integer,
	 * Float and Double have no placeholder here.
	 */
	private static final String VALUE_PLACEHOLDER = "Placeholder!Value";
	private static final String BOOLEAN_PLACEHOLDER = "Placeholder!Boolean";
	private static final String STRING_PLACEHOLDER = "Placeholder!String";
	private static final String DATE_PLACEHOLDER = "Placeholder!Date";
	private static final String NUMBER_PLACEHOLDER = "Placeholder!Number";
	/**
	 * Function ids begin here and run through DIV2, each with the 'Function!' prefix. Changing the
	 * text of a literal changes what every caller of the matching getter receives. Renaming the
	 * Java constant changes nothing outside this class, because only the value is ever returned.
	 */
	private static final String GT = "Function!Gt";
	private static final String GE = "Function!Ge";
	private static final String LT = "Function!Lt";
	private static final String LE = "Function!Le";
	private static final String PLUS = "Function!Plus";
	private static final String MINUS = "Function!Minus";
	private static final String TIMES = "Function!Times";
	private static final String DIV = "Function!Div";
	private static final String REM = "Function!Rem";
	private static final String POW = "Function!Pow";
	private static final String ABS = "Function!Abs";
	private static final String SIN = "Function!Sin";
	private static final String COS = "Function!Cos";
	private static final String TAN = "Function!Tan";
	private static final String ARCSIN = "Function!Arcsin";
	private static final String ARCCOS = "Function!Arccos";
	private static final String ARCTAN = "Function!Arctan";
	private static final String SINH = "Function!Sinh";
	private static final String COSH = "Function!Cosh";
	private static final String TANH = "Function!Tanh";
	private static final String LOG = "Function!Log";
	private static final String LOG10 = "Function!Log10";
	private static final String INTPART = "Function!Intpart";
	private static final String SQRT = "Function!Sqrt";
	private static final String ROUND = "Function!Round";
	private static final String NEGATE = "Function!Negate";
	private static final String AND = "Function!Andn";
	private static final String OR = "Function!Or";
	private static final String NOT = "Function!Not";
	private static final String SUBSTRING = "Function!Substring";
	private static final String INDEX_OF = "Function!IndexOf";
	private static final String INSERT = "Function!Insert";
	private static final String REMOVE = "Function!Remove";
	private static final String REPLACE = "Function!Replace";
	private static final String TRIM = "Function!Trim";
	private static final String TRIM_LEADING = "Function!TrimLeading";
	private static final String TRIM_TRAILING = "Function!TrimTrailing";
	private static final String TEXT_FILL = "Function!TextFill";
	private static final String TO_LOWERCASE = "Function!ToLowercase";
	private static final String TO_UPPERCASE = "Function!ToUppercase";
	private static final String LENGTH = "Function!Length";
	private static final String LINE_COUNT = "Function!LineCount";
	/**
	 * Eq and Ne each have a two-operand pair of parameter ids below (EqLhs/EqRhs, NeLhs/NeRhs),
	 * while HasValue has a single argument id, HasValueArg.
	 */
	private static final String EQ = "Function!Eq";
	private static final String NE = "Function!Ne";
	private static final String HAS_VALUE = "Function!HasValue";
	private static final String IN_ = "Function!In";
	/**
	 * ForAny, ForAll, ForNone and the aggregates from Total to Count each take one list parameter.
	 * That parameter's id is the function name plus 'List', e.g. 'Function!Total' pairs with
	 * 'Parameter!TotalList'.
	 */
	private static final String FOR_ANY = "Function!ForAny";
	private static final String FOR_ALL = "Function!ForAll";
	private static final String FOR_NONE = "Function!ForNone";
	private static final String TOTAL = "Function!Total";
	private static final String MAXIMUM = "Function!Maximum";
	private static final String MINIMUM = "Function!Minimum";
	private static final String AVERAGE = "Function!Average";
	private static final String MEDIAN = "Function!Median";
	private static final String STDEV = "Function!Stdev";
	private static final String COUNT = "Function!Count";
	/**
	 * Each '...Ignore' function is its own id, separate from its plain counterpart, e.g.
	 * 'Function!TotalIgnore' versus 'Function!Total'. It also has its own list parameter id ending
	 * in 'IgnoreList'. Nothing here maps one variant to the other, so the caller selects the
	 * variant by choosing the getter.
	 */
	private static final String FOR_ANY_IGNORE = "Function!ForAnyIgnore";
	private static final String FOR_ALL_IGNORE = "Function!ForAllIgnore";
	private static final String FOR_NONE_IGNORE = "Function!ForNoneIgnore";
	private static final String TOTAL_IGNORE = "Function!TotalIgnore";
	private static final String MAXIMUM_IGNORE = "Function!MaximumIgnore";
	private static final String MINIMUM_IGNORE = "Function!MinimumIgnore";
	private static final String AVERAGE_IGNORE = "Function!AverageIgnore";
	private static final String MEDIAN_IGNORE = "Function!MedianIgnore";
	private static final String STDEV_IGNORE = "Function!StdevIgnore";
	private static final String COUNT_IGNORE = "Function!CountIgnore";
	private static final String LIKE = "Function!Like";
	private static final String TO_STRING = "Function!ToString";
	private static final String TO_SHORT = "Function!ToShort";
	private static final String TO_INTEGER = "Function!ToInteger";
	private static final String TO_FLOAT = "Function!ToFloat";
	private static final String TO_DOUBLE = "Function!ToDouble";
	/**
	 * Date arithmetic ids. Each takes an Lhs and Rhs parameter id: PlusDaysLhs/PlusDaysRhs and
	 * PlusMonthsLhs/PlusMonthsRhs.
	 */
	private static final String PLUS_DAYS = "Function!PlusDays";
	private static final String PLUS_MONTHS = "Function!PlusMonth";
	/**
	 * Three conditional functions, one per result type: String, Number and Date. Each has three
	 * parameter ids (a condition, a true value and a false value), returned by the Implies getters
	 * near the end of the class.
	 */
	private static final String IMPLIES_STRING = "Function!ImpliesString";
	private static final String IMPLIES_NUMBER = "Function!ImpliesNumber";
	private static final String IMPLIES_DATE = "Function!ImpliesDate";
	/**
	 * PlusString has its own id, separate from Plus, and its own PlusStringLhs/PlusStringRhs
	 * parameter ids, so string joining and numeric addition never share an identifier.
	 */
	private static final String PLUS_STRING = "Function!PlusString";
	/**
	 * Variance, its Pop and Samp forms, and the Pop and Samp forms of Stdev each take a single
	 * list parameter id. These follow the same '<Name>List' shape as the other aggregates.
	 */
	private static final String VARIANCE = "Function!Variance";
	private static final String VAR_POP = "Function!VariancePop";
	private static final String VAR_SAMP = "Function!VarianceSamp";
	private static final String STDEV_POP = "Function!StdevPop";
	private static final String STDEV_SAMP = "Function!StdevSamp";
	/**
	 * Div2 is a separate function id from Div and has its own Div2Lhs/Div2Rhs parameter ids. A
	 * caller asking for one getter never receives the other's value.
	 */
	private static final String DIV2 = "Function!Div2";
	/**
	 * Parameter ids begin here, each prefixed 'Parameter!'. Two-operand functions get an Lhs and
	 * Rhs pair, one-operand functions a single Arg, and list functions a single List id. For
	 * example, Gt gives 'Parameter!GtLhs' and 'Parameter!GtRhs'.
	 */
	private static final String GT_LHS = "Parameter!GtLhs";
	private static final String GT_RHS = "Parameter!GtRhs";
	private static final String GE_LHS = "Parameter!GeLhs";
	private static final String GE_RHS = "Parameter!GeRhs";
	private static final String LT_LHS = "Parameter!LtLhs";
	private static final String LT_RHS = "Parameter!LtRhs";
	private static final String LE_LHS = "Parameter!LeLhs";
	private static final String LE_RHS = "Parameter!LeRhs";
	private static final String PLUS_LHS = "Parameter!PlusLhs";
	private static final String PLUS_RHS = "Parameter!PlusRhs";
	private static final String MINUS_LHS = "Parameter!MinusLhs";
	private static final String MINUS_RHS = "Parameter!MinusRhs";
	private static final String TIMES_LHS = "Parameter!TimesLhs";
	private static final String TIMES_RHS = "Parameter!TimesRhs";
	private static final String DIV_LHS = "Parameter!DivLhs";
	private static final String DIV_RHS = "Parameter!DivRhs";
	private static final String REM_LHS = "Parameter!RemLhs";
	private static final String REM_RHS = "Parameter!RemRhs";
	private static final String POW_LHS = "Parameter!PowLhs";
	private static final String POW_RHS = "Parameter!PowRhs";
	private static final String ABS_ARG = "Parameter!AbsArg";
	private static final String SIN_ARG = "Parameter!SinArg";
	private static final String COS_ARG = "Parameter!CosArg";
	private static final String TAN_ARG = "Parameter!TanArg";
	private static final String ARCSIN_ARG = "Parameter!ArcsinArg";
	private static final String ARCCOS_ARG = "Parameter!ArccosArg";
	private static final String ARCTAN_ARG = "Parameter!ArctanArg";
	private static final String SINH_ARG = "Parameter!SinhArg";
	private static final String COSH_ARG = "Parameter!CoshArg";
	private static final String TANH_ARG = "Parameter!TanhArg";
	private static final String LOG_ARG = "Parameter!LogArg";
	private static final String LOG10_ARG = "Parameter!Log10Arg";
	private static final String INTPART_ARG = "Parameter!IntpartArg";
	private static final String SQRT_ARG = "Parameter!SqrtArg";
	private static final String ROUND_ARG = "Parameter!RoundArg";
	/**
	 * Round has a second parameter besides its argument, so the Round function is described by two
	 * parameter ids, RoundArg and RoundMultiple.
	 */
	private static final String ROUND_MULTIPLE = "Parameter!RoundMultiple";
	private static final String NEGATE_ARG = "Parameter!NegateArg";
	private static final String AND_LHS = "Parameter!AndLhs";
	private static final String AND_RHS = "Parameter!AndRhs";
	private static final String OR_LHS = "Parameter!OrLhs";
	private static final String OR_RHS = "Parameter!OrRhs";
	private static final String NOT_ARG = "Parameter!NotArg";
	/**
	 * String functions with more than one operand get one id per operand. Substring has Arg, Index
	 * and Length; IndexOf has Arg, Substring and FromIndex; Insert has Arg, String and Index;
	 * Remove has Arg, Index and Length; Replace has Arg, Old and New.
	 */
	private static final String SUBSTRING_ARG = "Parameter!SubstringArg";
	private static final String SUBSTRING_INDEX = "Parameter!SubstringIndex";
	private static final String SUBSTRING_LENGTH = "Parameter!SubstringLength";
	private static final String INDEX_OF_ARG = "Parameter!IndexOfArg";
	private static final String INDEX_OF_SUBSTRING = "Parameter!IndexOfSubstring";
	private static final String INDEX_OF_FROM_INDEX = "Parameter!IndexOfFromIndex";
	private static final String INSERT_ARG = "Parameter!InsertArg";
	private static final String INSERT_STRING = "Parameter!InsertString";
	private static final String INSERT_INDEX = "Parameter!InsertIndex";
	private static final String REMOVE_ARG = "Parameter!RemoveArg";
	private static final String REMOVE_INDEX = "Parameter!RemoveIndex";
	private static final String REMOVE_LENGTH = "Parameter!RemoveLength";
	private static final String REPLACE_ARG = "Parameter!ReplaceArg";
	private static final String REPLACE_OLD = "Parameter!ReplaceOld";
	private static final String REPLACE_NEW = "Parameter!ReplaceNew";
	/**
	 * Trim, TrimLeading and TrimTrailing each take only an Arg id, like the other one-operand text
	 * functions below, apart from TextFill.
	 */
	private static final String TRIM_ARG = "Parameter!TrimArg";
	private static final String TRIM_LEADING_ARG = "Parameter!TrimLeadingArg";
	private static final String TRIM_TRAILING_ARG = "Parameter!TrimTrailingArg";
	/**
	 * TextFill takes an Arg and a Width parameter. The case-conversion, Length and LineCount
	 * functions that follow each take a single Arg.
	 */
	private static final String TEXT_FILL_ARG = "Parameter!TextFillArg";
	private static final String TEXT_FILL_WIDTH = "Parameter!TextFillWidth";
	private static final String TO_LOWERCASE_ARG = "Parameter!ToLowercaseArg";
	private static final String TO_UPPERCASE_ARG = "Parameter!ToUppercaseArg";
	private static final String LENGTH_ARG = "Parameter!LengthArg";
	private static final String LINE_COUNT_ARG = "Parameter!LineCountArg";
	private static final String EQ_LHS = "Parameter!EqLhs";
	private static final String EQ_RHS = "Parameter!EqRhs";
	private static final String NE_LHS = "Parameter!NeLhs";
	private static final String NE_RHS = "Parameter!NeRhs";
	private static final String HAS_VALUE_ARG = "Parameter!HasValueArg";
	private static final String IN_ARG = "Parameter!InArg";
	private static final String IN_LIST = "Parameter!InList";
	private static final String FOR_ANY_LIST = "Parameter!ForAnyList";
	private static final String FOR_ALL_LIST = "Parameter!ForAllList";
	private static final String FOR_NONE_LIST = "Parameter!ForNoneList";
	private static final String TOTAL_LIST = "Parameter!TotalList";
	private static final String MAXIMUM_LIST = "Parameter!MaximumList";
	private static final String MINIMUM_LIST = "Parameter!MinimumList";
	private static final String AVERAGE_LIST = "Parameter!AverageList";
	private static final String MEDIAN_LIST = "Parameter!MedianList";
	private static final String STDEV_LIST = "Parameter!StdevList";
	private static final String COUNT_LIST = "Parameter!CountList";
	private static final String FOR_ANY_IGNORE_LIST = "Parameter!ForAnyIgnoreList";
	private static final String FOR_ALL_IGNORE_LIST = "Parameter!ForAllIgnoreList";
	private static final String FOR_NONE_IGNORE_LIST = "Parameter!ForNoneIgnoreList";
	private static final String TOTAL_IGNORE_LIST = "Parameter!TotalIgnoreList";
	private static final String MAXIMUM_IGNORE_LIST = "Parameter!MaximumIgnoreList";
	private static final String MINIMUM_IGNORE_LIST = "Parameter!MinimumIgnoreList";
	private static final String AVERAGE_IGNORE_LIST = "Parameter!AverageIgnoreList";
	private static final String MEDIAN_IGNORE_LIST = "Parameter!MedianIgnoreList";
	private static final String STDEV_IGNORE_LIST = "Parameter!StdevIgnoreList";
	private static final String COUNT_IGNORE_LIST = "Parameter!CountIgnoreList";
	private static final String LIKE_LHS = "Parameter!LikeLhs";
	private static final String LIKE_RHS = "Parameter!LikeRhs";
	private static final String TO_STRING_ARG = "Parameter!ToStringArg";
	private static final String TO_SHORT_ARG = "Parameter!ToShortArg";
	private static final String TO_INTEGER_ARG = "Parameter!ToIntegerArg";
	private static final String TO_FLOAT_ARG = "Parameter!ToFloatArg";
	private static final String TO_DOUBLE_ARG = "Parameter!ToDoubleArg";
	private static final String PLUS_DAYS_LHS = "Parameter!PlusDaysLhs";
	private static final String PLUS_DAYS_RHS = "Parameter!PlusDaysRhs";
	private static final String PLUS_MONTHS_LHS = "Parameter!PlusMonthsLhs";
	private static final String PLUS_MONTHS_RHS = "Parameter!PlusMonthsRhs";
	/**
	 * Implies parameter ids come in triples per result type. The condition ids follow the
	 * 'Implies<Type>Condition' pattern, but the true and false ids put the branch before the type:
	 * IMPLIES_NUMBER_TRUE holds 'Parameter!ImpliesTrueNumber'. A text search on the constant
	 * name's word order will not find these values.
	 */
	private static final String IMPLIES_STRING_CONDITION = "Parameter!ImpliesStringCondition";
	private static final String IMPLIES_STRING_TRUE = "Parameter!ImpliesTrueString";
	private static final String IMPLIES_STRING_FALSE = "Parameter!ImpliesFalseString";
	private static final String IMPLIES_NUMBER_CONDITION = "Parameter!ImpliesNumberCondition";
	private static final String IMPLIES_NUMBER_TRUE = "Parameter!ImpliesTrueNumber";
	private static final String IMPLIES_NUMBER_FALSE = "Parameter!ImpliesFalseNumber";
	private static final String IMPLIES_DATE_CONDITION = "Parameter!ImpliesDateCondition";
	private static final String IMPLIES_DATE_TRUE = "Parameter!ImpliesTrueDate";
	private static final String IMPLIES_DATE_FALSE = "Parameter!ImpliesFalseDate";
	private static final String PLUS_STRING_LHS = "Parameter!PlusStringLhs";
	private static final String PLUS_STRING_RHS = "Parameter!PlusStringRhs";
	/**
	 * List parameter ids for the Stdev Pop/Samp and Variance functions, each formed as the
	 * function name plus 'List'.
	 */
	private static final String STDEV_POP_LIST = "Parameter!StdevPopList";
	private static final String STDEV_SAMP_LIST = "Parameter!StdevSampList";
	private static final String VARIANCE_LIST = "Parameter!VarianceList";
	private static final String VAR_POP_LIST = "Parameter!VariancePopList";
	private static final String VAR_SAMP_LIST = "Parameter!VarianceSampList";
	/**
	 * Operand ids for Div2, kept apart from DivLhs/DivRhs so the two division functions never
	 * share a parameter identifier.
	 */
	private static final String DIV2_LHS = "Parameter!Div2Lhs";
	private static final String DIV2_RHS = "Parameter!Div2Rhs";

	/**
	 * Takes no arguments and sets nothing, because all values live in static constants. As a
	 * result every instance answers every getter identically.
	 */
	public ExpressFundamentalIdProvider() {
	}

	/**
	 * The only getter whose value does not have the 'Category!Name' shape.
	 */
	public final String getFundamentalMetadataProviderId() {
		return FUNDAMENTAL_ID;
	}

	/**
	 * Data type getters follow. Each returns its constant with no lookup or check, e.g.
	 * getNumberDataTypeId gives 'DataType!Number'.
	 */
	public final String getValueDataTypeId() {
		return ID_VALUE;
	}

	public final String getEmptyDataTypeId() {
		return ID_EMPTY;
	}

	public final String getVoidDataTypeId() {
		return ID_VOID;
	}

	public final String getBooleanDataTypeId() {
		return ID_BOOLEAN;
	}

	public final String getStringDataTypeId() {
		return ID_STRING;
	}

	public final String getNumberDataTypeId() {
		return ID_NUMBER;
	}

	public final String getShortDataTypeId() {
		return ID_SHORT;
	}

	public final String getIntegerDataTypeId() {
		return ID_INTEGER;
	}

	public final String getFloatDataTypeId() {
		return ID_FLOAT;
	}

	public final String getDoubleDataTypeId() {
		return ID_DOUBLE;
	}

	public final String getDateDataTypeId() {
		return ID_DATE;
	}

	/**
	 * Placeholder getters, one per placeholder constant. None is chosen by data type, so a caller
	 * that needs the placeholder for a type must call the matching getter itself.
	 */
	public final String getValuePlaceholderId() {
		return VALUE_PLACEHOLDER;
	}

	public final String getBooleanPlaceholderId() {
		return BOOLEAN_PLACEHOLDER;
	}

	public final String getStringPlaceholderId() {
		return STRING_PLACEHOLDER;
	}

	public final String getDatePlaceholderId() {
		return DATE_PLACEHOLDER;
	}

	public final String getNumberPlaceholderId() {
		return NUMBER_PLACEHOLDER;
	}

	/**
	 * Function id getters begin here and run to getStdevSampFunctionId. They come in a different
	 * order from the constant declarations, so the order of either list carries no meaning.
	 */
	public final String getEqFunctionId() {
		return EQ;
	}

	public final String getNeFunctionId() {
		return NE;
	}

	public final String getHasValueFunctionId() {
		return HAS_VALUE;
	}

	/**
	 * Count and CountIgnore appear beside the equality getters rather than with the other
	 * aggregates. Their ids still follow the same shape as Total and TotalIgnore.
	 */
	public final String getCountFunctionId() {
		return COUNT;
	}

	public final String getCountIgnoreFunctionId() {
		return COUNT_IGNORE;
	}

	/**
	 * Ordering comparisons. Each has an Lhs/Rhs parameter pair returned by the getters from
	 * getGtLhsParameterId to getLeRhsParameterId.
	 */
	public final String getGtFunctionId() {
		return GT;
	}

	public final String getGeFunctionId() {
		return GE;
	}

	public final String getLtFunctionId() {
		return LT;
	}

	public final String getLeFunctionId() {
		return LE;
	}

	/**
	 * Conversion function getters. Each conversion has exactly one argument parameter, returned by
	 * the matching get<Name>ArgParameterId.
	 */
	public final String getToStringFunctionId() {
		return TO_STRING;
	}

	public final String getToShortFunctionId() {
		return TO_SHORT;
	}

	public final String getToIntegerFunctionId() {
		return TO_INTEGER;
	}

	public final String getToFloatFunctionId() {
		return TO_FLOAT;
	}

	public final String getToDoubleFunctionId() {
		return TO_DOUBLE;
	}

	/**
	 * Arithmetic function getters. Each has an Lhs/Rhs parameter pair below.
	 */
	public final String getPlusFunctionId() {
		return PLUS;
	}

	public final String getMinusFunctionId() {
		return MINUS;
	}

	public final String getTimesFunctionId() {
		return TIMES;
	}

	public final String getDivFunctionId() {
		return DIV;
	}

	public final String getDiv2FunctionId() {
		return DIV2;
	}

	public final String getRemFunctionId() {
		return REM;
	}

	public final String getPowFunctionId() {
		return POW;
	}

	/**
	 * Abs and Negate are one-operand functions, each with a single Arg parameter getter.
	 */
	public final String getAbsFunctionId() {
		return ABS;
	}

	public final String getNegateFunctionId() {
		return NEGATE;
	}

	/**
	 * Trigonometric and hyperbolic function getters. Each function takes one Arg parameter.
	 */
	public final String getSinFunctionId() {
		return SIN;
	}

	public final String getCosFunctionId() {
		return COS;
	}

	public final String getTanFunctionId() {
		return TAN;
	}

	public final String getArcsinFunctionId() {
		return ARCSIN;
	}

	public final String getArccosFunctionId() {
		return ARCCOS;
	}

	public final String getArctanFunctionId() {
		return ARCTAN;
	}

	public final String getSinhFunctionId() {
		return SINH;
	}

	public final String getCoshFunctionId() {
		return COSH;
	}

	public final String getTanhFunctionId() {
		return TANH;
	}

	/**
	 * Log, Log10, Intpart, Round and Sqrt ids. Round is the only one here with two parameters:
	 * RoundArg and RoundMultiple.
	 */
	public final String getLogFunctionId() {
		return LOG;
	}

	public final String getLog10FunctionId() {
		return LOG10;
	}

	public final String getIntpartFunctionId() {
		return INTPART;
	}

	public final String getRoundFunctionId() {
		return ROUND;
	}

	public final String getSqrtFunctionId() {
		return SQRT;
	}

	/**
	 * Aggregate getters come in plain and Ignore pairs. For example, getTotalFunctionId gives
	 * 'Function!Total' and getTotalIgnoreFunctionId gives 'Function!TotalIgnore'.
	 */
	public final String getTotalFunctionId() {
		return TOTAL;
	}

	public final String getTotalIgnoreFunctionId() {
		return TOTAL_IGNORE;
	}

	public final String getMinimumFunctionId() {
		return MINIMUM;
	}

	public final String getMinimumIgnoreFunctionId() {
		return MINIMUM_IGNORE;
	}

	public final String getMaximumFunctionId() {
		return MAXIMUM;
	}

	public final String getMaximumIgnoreFunctionId() {
		return MAXIMUM_IGNORE;
	}

	public final String getAverageFunctionId() {
		return AVERAGE;
	}

	public final String getAverageIgnoreFunctionId() {
		return AVERAGE_IGNORE;
	}

	public final String getMedianFunctionId() {
		return MEDIAN;
	}

	public final String getMedianIgnoreFunctionId() {
		return MEDIAN_IGNORE;
	}

	public final String getStdevFunctionId() {
		return STDEV;
	}

	public final String getStdevIgnoreFunctionId() {
		return STDEV_IGNORE;
	}

	public final String getAndFunctionId() {
		return AND;
	}

	/**
	 * Or pairs with an Lhs/Rhs parameter pair further down, and Not with a single Arg.
	 */
	public final String getOrFunctionId() {
		return OR;
	}

	public final String getNotFunctionId() {
		return NOT;
	}

	/**
	 * Quantifier getters in plain and Ignore pairs. Each takes a single list parameter id.
	 */
	public final String getForAllFunctionId() {
		return FOR_ALL;
	}

	public final String getForAllIgnoreFunctionId() {
		return FOR_ALL_IGNORE;
	}

	public final String getForAnyFunctionId() {
		return FOR_ANY;
	}

	public final String getForAnyIgnoreFunctionId() {
		return FOR_ANY_IGNORE;
	}

	public final String getForNoneFunctionId() {
		return FOR_NONE;
	}

	public final String getForNoneIgnoreFunctionId() {
		return FOR_NONE_IGNORE;
	}

	/**
	 * String function getters. Their parameter getters further down give one id per operand, with
	 * up to three per function.
	 */
	public final String getSubstringFunctionId() {
		return SUBSTRING;
	}

	public final String getIndexOfFunctionId() {
		return INDEX_OF;
	}

	public final String getInsertFunctionId() {
		return INSERT;
	}

	public final String getRemoveFunctionId() {
		return REMOVE;
	}

	public final String getReplaceFunctionId() {
		return REPLACE;
	}

	public final String getTrimFunctionId() {
		return TRIM;
	}

	public final String getTrimLeadingFunctionId() {
		return TRIM_LEADING;
	}

	public final String getTrimTrailingFunctionId() {
		return TRIM_TRAILING;
	}

	public final String getTextFillFunctionId() {
		return TEXT_FILL;
	}

	public final String getToLowercaseFunctionId() {
		return TO_LOWERCASE;
	}

	public final String getToUppercaseFunctionId() {
		return TO_UPPERCASE;
	}

	public final String getLengthFunctionId() {
		return LENGTH;
	}

	public final String getLineCountFunctionId() {
		return LINE_COUNT;
	}

	public final String getLikeFunctionId() {
		return LIKE;
	}

	/**
	 * Date arithmetic and string concatenation getters. Their parameter getters sit near the end
	 * of the class.
	 */
	public final String getPlusDaysFunctionId() {
		return PLUS_DAYS;
	}

	public final String getPlusMonthsFunctionId() {
		return PLUS_MONTHS;
	}

	public final String getPlusStringFunctionId() {
		return PLUS_STRING;
	}

	/**
	 * Variance and Stdev Pop/Samp getters. These functions appear only here and in the list
	 * parameter getters at the very end.
	 */
	public final String getVarianceFunctionId() {
		return VARIANCE;
	}

	public final String getVariancePopFunctionId() {
		return VAR_POP;
	}

	public final String getVarianceSampFunctionId() {
		return VAR_SAMP;
	}

	public final String getStdevPopFunctionId() {
		return STDEV_POP;
	}

	public final String getStdevSampFunctionId() {
		return STDEV_SAMP;
	}

	/**
	 * Parameter id getters begin here. For each function above, the matching parameter getters use
	 * the same name stem, e.g. getEqFunctionId goes with getEqLhsParameterId and
	 * getEqRhsParameterId.
	 */
	public final String getEqLhsParameterId() {
		return EQ_LHS;
	}

	public final String getEqRhsParameterId() {
		return EQ_RHS;
	}

	public final String getNeLhsParameterId() {
		return NE_LHS;
	}

	public final String getNeRhsParameterId() {
		return NE_RHS;
	}

	public final String getHasValueArgParameterId() {
		return HAS_VALUE_ARG;
	}

	/**
	 * List parameters for Count and CountIgnore. Each variant has its own id, so the two cannot be
	 * confused by id alone.
	 */
	public final String getCountListParameterId() {
		return COUNT_LIST;
	}

	public final String getCountIgnoreListParameterId() {
		return COUNT_IGNORE_LIST;
	}

	public final String getGtLhsParameterId() {
		return GT_LHS;
	}

	public final String getGtRhsParameterId() {
		return GT_RHS;
	}

	public final String getGeLhsParameterId() {
		return GE_LHS;
	}

	public final String getGeRhsParameterId() {
		return GE_RHS;
	}

	public final String getLtLhsParameterId() {
		return LT_LHS;
	}

	public final String getLtRhsParameterId() {
		return LT_RHS;
	}

	public final String getLeLhsParameterId() {
		return LE_LHS;
	}

	public final String getLeRhsParameterId() {
		return LE_RHS;
	}

	/**
	 * Argument ids for the conversion functions, one per conversion.
	 */
	public final String getToStringArgParameterId() {
		return TO_STRING_ARG;
	}

	public final String getToShortArgParameterId() {
		return TO_SHORT_ARG;
	}

	public final String getToIntegerArgParameterId() {
		return TO_INTEGER_ARG;
	}

	public final String getToFloatArgParameterId() {
		return TO_FLOAT_ARG;
	}

	public final String getToDoubleArgParameterId() {
		return TO_DOUBLE_ARG;
	}

	public final String getPlusLhsParameterId() {
		return PLUS_LHS;
	}

	public final String getPlusRhsParameterId() {
		return PLUS_RHS;
	}

	public final String getMinusLhsParameterId() {
		return MINUS_LHS;
	}

	public final String getMinusRhsParameterId() {
		return MINUS_RHS;
	}

	public final String getTimesLhsParameterId() {
		return TIMES_LHS;
	}

	public final String getTimesRhsParameterId() {
		return TIMES_RHS;
	}

	public final String getDivLhsParameterId() {
		return DIV_LHS;
	}

	public final String getDivRhsParameterId() {
		return DIV_RHS;
	}

	/**
	 * Operand ids for Div2, distinct from the DivLhs/DivRhs values returned just above.
	 */
	public final String getDiv2LhsParameterId() {
		return DIV2_LHS;
	}

	public final String getDiv2RhsParameterId() {
		return DIV2_RHS;
	}

	public final String getRemLhsParameterId() {
		return REM_LHS;
	}

	public final String getRemRhsParameterId() {
		return REM_RHS;
	}

	public final String getPowLhsParameterId() {
		return POW_LHS;
	}

	public final String getPowRhsParameterId() {
		return POW_RHS;
	}

	public final String getAbsArgParameterId() {
		return ABS_ARG;
	}

	public final String getNegateArgParameterId() {
		return NEGATE_ARG;
	}

	public final String getSinArgParameterId() {
		return SIN_ARG;
	}

	public final String getCosArgParameterId() {
		return COS_ARG;
	}

	public final String getTanArgParameterId() {
		return TAN_ARG;
	}

	public final String getArcsinArgParameterId() {
		return ARCSIN_ARG;
	}

	public final String getArccosArgParameterId() {
		return ARCCOS_ARG;
	}

	public final String getArctanArgParameterId() {
		return ARCTAN_ARG;
	}

	public final String getSinhArgParameterId() {
		return SINH_ARG;
	}

	public final String getCoshArgParameterId() {
		return COSH_ARG;
	}

	public final String getTanhArgParameterId() {
		return TANH_ARG;
	}

	public final String getLogArgParameterId() {
		return LOG_ARG;
	}

	public final String getLog10ArgParameterId() {
		return LOG10_ARG;
	}

	public final String getIntpartArgParameterId() {
		return INTPART_ARG;
	}

	public final String getRoundArgParameterId() {
		return ROUND_ARG;
	}

	/**
	 * Round's second parameter, so Round is described by both getRoundArgParameterId and this id.
	 */
	public final String getRoundMultipleParameterId() {
		return ROUND_MULTIPLE;
	}

	public final String getSqrtArgParameterId() {
		return SQRT_ARG;
	}

	/**
	 * Aggregate list parameter getters in plain and Ignore pairs, each returning an id ending in
	 * 'List' or 'IgnoreList'.
	 */
	public final String getTotalListParameterId() {
		return TOTAL_LIST;
	}

	public final String getTotalIgnoreListParameterId() {
		return TOTAL_IGNORE_LIST;
	}

	public final String getMaximumListParameterId() {
		return MAXIMUM_LIST;
	}

	public final String getMaximumIgnoreListParameterId() {
		return MAXIMUM_IGNORE_LIST;
	}

	public final String getMinimumListParameterId() {
		return MINIMUM_LIST;
	}

	public final String getMinimumIgnoreListParameterId() {
		return MINIMUM_IGNORE_LIST;
	}

	public final String getAverageListParameterId() {
		return AVERAGE_LIST;
	}

	public final String getAverageIgnoreListParameterId() {
		return AVERAGE_IGNORE_LIST;
	}

	public final String getMedianListParameterId() {
		return MEDIAN_LIST;
	}

	public final String getMedianIgnoreListParameterId() {
		return MEDIAN_IGNORE_LIST;
	}

	public final String getStdevListParameterId() {
		return STDEV_LIST;
	}

	public final String getStdevIgnoreListParameterId() {
		return STDEV_IGNORE_LIST;
	}

	/**
	 * Operand ids for And and Or, and the single argument id for Not.
	 */
	public final String getAndLhsParameterId() {
		return AND_LHS;
	}

	public final String getAndRhsParameterId() {
		return AND_RHS;
	}

	public final String getOrLhsParameterId() {
		return OR_LHS;
	}

	public final String getOrRhsParameterId() {
		return OR_RHS;
	}

	public final String getNotArgParameterId() {
		return NOT_ARG;
	}

	public final String getForAllListParameterId() {
		return FOR_ALL_LIST;
	}

	public final String getForAllIgnoreListParameterId() {
		return FOR_ALL_IGNORE_LIST;
	}

	public final String getForAnyListParameterId() {
		return FOR_ANY_LIST;
	}

	public final String getForAnyIgnoreListParameterId() {
		return FOR_ANY_IGNORE_LIST;
	}

	public final String getForNoneListParameterId() {
		return FOR_NONE_LIST;
	}

	public final String getForNoneIgnoreListParameterId() {
		return FOR_NONE_IGNORE_LIST;
	}

	/**
	 * Substring's three parameter ids, followed by the three ids for IndexOf, Insert, Remove and
	 * Replace.
	 */
	public final String getSubstringArgParameterId() {
		return SUBSTRING_ARG;
	}

	public final String getSubstringIndexParameterId() {
		return SUBSTRING_INDEX;
	}

	public final String getSubstringLengthParameterId() {
		return SUBSTRING_LENGTH;
	}

	public final String getIndexOfArgParameterId() {
		return INDEX_OF_ARG;
	}

	public final String getIndexOfSubstringParameterId() {
		return INDEX_OF_SUBSTRING;
	}

	public final String getIndexOfFromIndexParameterId() {
		return INDEX_OF_FROM_INDEX;
	}

	public final String getInsertArgParameterId() {
		return INSERT_ARG;
	}

	public final String getInsertStringParameterId() {
		return INSERT_STRING;
	}

	public final String getInsertIndexParameterId() {
		return INSERT_INDEX;
	}

	public final String getRemoveArgParameterId() {
		return REMOVE_ARG;
	}

	public final String getRemoveIndexParameterId() {
		return REMOVE_INDEX;
	}

	public final String getRemoveLengthParameterId() {
		return REMOVE_LENGTH;
	}

	public final String getReplaceArgParameterId() {
		return REPLACE_ARG;
	}

	public final String getReplaceOldParameterId() {
		return REPLACE_OLD;
	}

	public final String getReplaceNewParameterId() {
		return REPLACE_NEW;
	}

	public final String getTrimArgParameterId() {
		return TRIM_ARG;
	}

	public final String getTrimLeadingArgParameterId() {
		return TRIM_LEADING_ARG;
	}

	public final String getTrimTrailingArgParameterId() {
		return TRIM_TRAILING_ARG;
	}

	public final String getTextFillArgParameterId() {
		return TEXT_FILL_ARG;
	}

	public final String getTextFillWidthParameterId() {
		return TEXT_FILL_WIDTH;
	}

	public final String getToLowercaseArgParameterId() {
		return TO_LOWERCASE_ARG;
	}

	public final String getToUppercaseArgParameterId() {
		return TO_UPPERCASE_ARG;
	}

	public final String getLengthArgParameterId() {
		return LENGTH_ARG;
	}

	public final String getLineCountArgParameterId() {
		return LINE_COUNT_ARG;
	}

	public final String getLikeLhsParameterId() {
		return LIKE_LHS;
	}

	public final String getLikeRhsParameterId() {
		return LIKE_RHS;
	}

	public final String getPlusDaysLhsParameterId() {
		return PLUS_DAYS_LHS;
	}

	public final String getPlusDaysRhsParameterId() {
		return PLUS_DAYS_RHS;
	}

	public final String getPlusMonthsLhsParameterId() {
		return PLUS_MONTHS_LHS;
	}

	public final String getPlusMonthsRhsParameterId() {
		return PLUS_MONTHS_RHS;
	}

	/**
	 * The Implies getters put each function id right beside its three parameter ids: condition,
	 * true value, false value. Elsewhere in the class, function and parameter getters sit in
	 * separate blocks.
	 */
	public final String getImpliesStringFunctionId() {
		return IMPLIES_STRING;
	}

	public final String getImpliesStringConditionParameterId() {
		return IMPLIES_STRING_CONDITION;
	}

	public final String getImpliesStringTrueParameterId() {
		return IMPLIES_STRING_TRUE;
	}

	public final String getImpliesStringFalseParameterId() {
		return IMPLIES_STRING_FALSE;
	}

	public final String getImpliesNumberFunctionId() {
		return IMPLIES_NUMBER;
	}

	public final String getImpliesNumberConditionParameterId() {
		return IMPLIES_NUMBER_CONDITION;
	}

	public final String getImpliesNumberTrueParameterId() {
		return IMPLIES_NUMBER_TRUE;
	}

	public final String getImpliesNumberFalseParameterId() {
		return IMPLIES_NUMBER_FALSE;
	}

	public final String getImpliesDateFunctionId() {
		return IMPLIES_DATE;
	}

	public final String getImpliesDateConditionParameterId() {
		return IMPLIES_DATE_CONDITION;
	}

	public final String getImpliesDateTrueParameterId() {
		return IMPLIES_DATE_TRUE;
	}

	public final String getImpliesDateFalseParameterId() {
		return IMPLIES_DATE_FALSE;
	}

	public final String getPlusStringLhsParameterId() {
		return PLUS_STRING_LHS;
	}

	public final String getPlusStringRhsParameterId() {
		return PLUS_STRING_RHS;
	}

	/**
	 * List parameter getters for Variance and Stdev Pop/Samp close the class. Like every getter
	 * above, each returns one constant and has no side effect.
	 */
	public final String getVarianceListParameterId() {
		return VARIANCE_LIST;
	}

	public final String getVariancePopListParameterId() {
		return VAR_POP_LIST;
	}

	public final String getVarianceSampListParameterId() {
		return VAR_SAMP_LIST;
	}

	public final String getStdevPopListParameterId() {
		return STDEV_POP_LIST;
	}

	public final String getStdevSampListParameterId() {
		return STDEV_SAMP_LIST;
	}
}
