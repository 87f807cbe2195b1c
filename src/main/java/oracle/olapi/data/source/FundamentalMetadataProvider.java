/*
 * Builds and holds one fixed set of fundamental metadata: data types, placeholders, function
 * parameters and functions, each created as a definition object tied to this provider and to the
 * given DataProvider. The constructor builds everything in dependency order. Data types come
 * first, with value as the root and number as the base of the numeric sub-types. Placeholders and
 * parameters come next, each typed by one of those data types, and functions come last, with a
 * return type and parameter sets that point back to them. Each getter returns a definition's
 * _getFundamentalMetadataObject view, and the constructor calls these getters itself, so a field
 * must be assigned before any getter that reads it runs. Lookup by id goes through a map that only
 * _registerMetadataObject fills.
 */
package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.metadata.MetadataProvider;

/**
 * Context object that represents a single definition of the OLAPI fundamental metadata.
 */
public final
class FundamentalMetadataProvider
    implements MetadataProvider
{
    /**
     * Id fetched from the id provider at the start of construction; getID returns it as is, and no
     * code here assigns it again after the constructor.
     */
    private String _id;
    /**
     * Maps each registered object's id to the object itself. Only _registerMetadataObject writes
     * to it, always with a FundamentalMetadataObject value, so the cast in getMetadataObject holds
     * for every stored entry. It is a plain HashMap built with raw types and has no locking of its
     * own.
     */
    private Map _metadataObjectMap;

    /**
     * Data type definitions. Value is the root, built with a null third argument; empty, void,
     * boolean, string, number and date are built on value's source definition, and short, integer,
     * float and double are built on number's. Each field is assigned once in the constructor.
     */
    private DataTypeDefinition _valueDataType;
    private DataTypeDefinition _emptyDataType;
    private DataTypeDefinition _voidDataType;
    private DataTypeDefinition _booleanDataType;
    private DataTypeDefinition _stringDataType;
    private DataTypeDefinition _numberDataType;
    private DataTypeDefinition _shortDataType;
    private DataTypeDefinition _integerDataType;
    private DataTypeDefinition _floatDataType;
    private DataTypeDefinition _doubleDataType;
    private DataTypeDefinition _dateDataType;
    /**
     * Placeholder definitions, one for each of value, boolean, string, date and number, each built
     * on that data type's source definition. No placeholder exists for empty, void, short,
     * integer, float or double.
     */
    private PlaceholderDefinition _valuePlaceholder;
    private PlaceholderDefinition _booleanPlaceholder;
    private PlaceholderDefinition _stringPlaceholder;
    private PlaceholderDefinition _datePlaceholder;
    private PlaceholderDefinition _numberPlaceholder;
    /**
     * Function definitions, all assigned in the constructor after every parameter exists. Each
     * gets a return data type and two parameter sets. Functions whose only parameter is a list
     * parameter put it in the second set and leave the first empty; every other function fills the
     * first set and leaves the second empty.
     */
    private FunctionDefinition _eqFunction;
    private FunctionDefinition _neFunction;
    private FunctionDefinition _hasValueFunction;
    private FunctionDefinition _countFunction;
    private FunctionDefinition _countIgnoreFunction;
    private FunctionDefinition _gtFunction;
    private FunctionDefinition _geFunction;
    private FunctionDefinition _ltFunction;
    private FunctionDefinition _leFunction;
    private FunctionDefinition _toStringFunction;
    private FunctionDefinition _toShortFunction;
    private FunctionDefinition _toIntegerFunction;
    private FunctionDefinition _toFloatFunction;
    private FunctionDefinition _toDoubleFunction;
    private FunctionDefinition _plusFunction;
    private FunctionDefinition _minusFunction;
    private FunctionDefinition _timesFunction;
    private FunctionDefinition _divFunction;
    private FunctionDefinition _div2Function;
    private FunctionDefinition _remFunction;
    private FunctionDefinition _powFunction;
    private FunctionDefinition _absFunction;
    private FunctionDefinition _negateFunction;
    private FunctionDefinition _sinFunction;
    private FunctionDefinition _cosFunction;
    private FunctionDefinition _tanFunction;
    private FunctionDefinition _arcsinFunction;
    private FunctionDefinition _arccosFunction;
    private FunctionDefinition _arctanFunction;
    private FunctionDefinition _sinhFunction;
    private FunctionDefinition _coshFunction;
    private FunctionDefinition _tanhFunction;
    private FunctionDefinition _logFunction;
    private FunctionDefinition _intpartFunction;
    private FunctionDefinition _roundFunction;
    private FunctionDefinition _sqrtFunction;
    private FunctionDefinition _totalFunction;
    private FunctionDefinition _totalIgnoreFunction;
    private FunctionDefinition _minimumFunction;
    private FunctionDefinition _minimumIgnoreFunction;
    private FunctionDefinition _maximumFunction;
    private FunctionDefinition _maximumIgnoreFunction;
    private FunctionDefinition _averageFunction;
    private FunctionDefinition _averageIgnoreFunction;
    private FunctionDefinition _stdevFunction;
    private FunctionDefinition _stdevIgnoreFunction;
    /**
     * Built from a boolean condition parameter and two number-typed parameters, with number as its
     * return type; its string and date counterparts are declared further down.
     */
    private FunctionDefinition _impliesNumberFunction;
    private FunctionDefinition _medianFunction;
    private FunctionDefinition _varianceFunction;
    private FunctionDefinition _variancePopFunction;
    private FunctionDefinition _varianceSampFunction;
    private FunctionDefinition _stdevPopFunction;
    private FunctionDefinition _stdevSampFunction;
    private FunctionDefinition _andFunction;
    private FunctionDefinition _orFunction;
    private FunctionDefinition _notFunction;
    private FunctionDefinition _forAllFunction;
    private FunctionDefinition _forAllIgnoreFunction;
    private FunctionDefinition _forAnyFunction;
    private FunctionDefinition _forAnyIgnoreFunction;
    private FunctionDefinition _forNoneFunction;
    private FunctionDefinition _forNoneIgnoreFunction;
    private FunctionDefinition _substringFunction;
    private FunctionDefinition _indexOfFunction;
    private FunctionDefinition _removeFunction;
    private FunctionDefinition _replaceFunction;
    private FunctionDefinition _trimFunction;
    private FunctionDefinition _trimLeadingFunction;
    private FunctionDefinition _trimTrailingFunction;
    private FunctionDefinition _textFillFunction;
    private FunctionDefinition _toLowercaseFunction;
    private FunctionDefinition _toUppercaseFunction;
    private FunctionDefinition _lengthFunction;
    private FunctionDefinition _likeFunction;
    private FunctionDefinition _impliesStringFunction;
    private FunctionDefinition _plusStringFunction;
    private FunctionDefinition _plusDaysFunction;
    private FunctionDefinition _plusMonthsFunction;
    private FunctionDefinition _impliesDateFunction;
    /**
     * Parameter definitions, all created in the constructor before any function, because the
     * function sets are filled through the parameter getters. Comparison, has-value, count and
     * conversion parameters are value-typed; arithmetic, math and numeric list parameters are
     * number-typed; logical and for-all, for-any and for-none parameters are boolean-typed; text
     * arguments are string-typed, with integer for positions, lengths and widths.
     */
    private ParameterDefinition _eqLhsParameter;
    private ParameterDefinition _eqRhsParameter;
    private ParameterDefinition _neLhsParameter;

    /**
     * Pairs with _neLhsParameter; both are value-typed, and together they make up the first
     * parameter set of the ne function.
     */
    private ParameterDefinition _neRhsParameter;
    /**
     * Sole, value-typed parameter of the has-value function, which returns boolean.
     */
    private ParameterDefinition _hasValueArgParameter;
    /**
     * Value-typed list parameter of count, in contrast to the numeric list parameters further
     * down, which are number-typed.
     */
    private ParameterDefinition _countListParameter;
    private ParameterDefinition _countIgnoreListParameter;
    private ParameterDefinition _gtLhsParameter;
    private ParameterDefinition _gtRhsParameter;
    private ParameterDefinition _geLhsParameter;
    private ParameterDefinition _geRhsParameter;
    private ParameterDefinition _ltLhsParameter;
    private ParameterDefinition _ltRhsParameter;
    private ParameterDefinition _leLhsParameter;
    private ParameterDefinition _leRhsParameter;
    /**
     * The five conversion arguments are all value-typed; only the return types of the functions
     * built on them differ.
     */
    private ParameterDefinition _toStringArgParameter;
    private ParameterDefinition _toShortArgParameter;
    private ParameterDefinition _toIntegerArgParameter;
    private ParameterDefinition _toFloatArgParameter;
    private ParameterDefinition _toDoubleArgParameter;
    /**
     * Arithmetic operand pairs, each typed by number; div and div2 each have their own pair even
     * though both are built the same way.
     */
    private ParameterDefinition _plusLhsParameter;
    private ParameterDefinition _plusRhsParameter;
    private ParameterDefinition _minusLhsParameter;
    private ParameterDefinition _minusRhsParameter;
    private ParameterDefinition _timesLhsParameter;
    private ParameterDefinition _timesRhsParameter;
    private ParameterDefinition _divLhsParameter;
    private ParameterDefinition _divRhsParameter;
    private ParameterDefinition _div2LhsParameter;
    private ParameterDefinition _div2RhsParameter;
    private ParameterDefinition _remLhsParameter;
    private ParameterDefinition _remRhsParameter;
    private ParameterDefinition _powLhsParameter;
    private ParameterDefinition _powRhsParameter;
    private ParameterDefinition _absArgParameter;
    private ParameterDefinition _negateArgParameter;
    /**
     * Trigonometric and hyperbolic arguments are number-typed, while the functions built on them
     * return double.
     */
    private ParameterDefinition _sinArgParameter;
    private ParameterDefinition _cosArgParameter;
    private ParameterDefinition _tanArgParameter;
    private ParameterDefinition _arcsinArgParameter;
    private ParameterDefinition _arccosArgParameter;
    private ParameterDefinition _arctanArgParameter;
    private ParameterDefinition _sinhArgParameter;
    private ParameterDefinition _coshArgParameter;
    private ParameterDefinition _tanhArgParameter;
    private ParameterDefinition _logArgParameter;
    private ParameterDefinition _intpartArgParameter;
    private ParameterDefinition _roundArgParameter;
    /**
     * Second parameter of round, number-typed like _roundArgParameter; the two together make up
     * round's two-element parameter set.
     */
    private ParameterDefinition _roundMultipleParameter;
    private ParameterDefinition _sqrtArgParameter;
    /**
     * Numeric list parameters for total, maximum, minimum, average and stdev, each with an Ignore
     * counterpart built the same way, all number-typed.
     */
    private ParameterDefinition _totalListParameter;
    private ParameterDefinition _totalIgnoreListParameter;
    private ParameterDefinition _maximumListParameter;
    private ParameterDefinition _maximumIgnoreListParameter;
    private ParameterDefinition _minimumListParameter;
    private ParameterDefinition _minimumIgnoreListParameter;
    private ParameterDefinition _averageListParameter;
    private ParameterDefinition _averageIgnoreListParameter;
    private ParameterDefinition _stdevListParameter;
    private ParameterDefinition _stdevIgnoreListParameter;
    /**
     * The condition is boolean-typed and the true and false parameters are number-typed, matching
     * the number return type of the function built from these three.
     */
    private ParameterDefinition _impliesNumberConditionParameter;
    private ParameterDefinition _impliesNumberTrueParameter;
    private ParameterDefinition _impliesNumberFalseParameter;
    private ParameterDefinition _medianListParameter;
    private ParameterDefinition _varianceListParameter;
    private ParameterDefinition _variancePopListParameter;
    private ParameterDefinition _varianceSampListParameter;
    private ParameterDefinition _stdevPopListParameter;
    private ParameterDefinition _stdevSampListParameter;
    /**
     * Logical parameters, all boolean-typed: and and or take an lhs and an rhs, and not takes a
     * single argument.
     */
    private ParameterDefinition _andLhsParameter;
    private ParameterDefinition _andRhsParameter;
    private ParameterDefinition _orLhsParameter;
    private ParameterDefinition _orRhsParameter;
    private ParameterDefinition _notArgParameter;
    /**
     * List parameters for forAll, forAny and forNone and their Ignore counterparts; unlike the
     * numeric lists they are boolean-typed.
     */
    private ParameterDefinition _forAllListParameter;
    private ParameterDefinition _forAllIgnoreListParameter;
    private ParameterDefinition _forAnyListParameter;
    private ParameterDefinition _forAnyIgnoreListParameter;
    private ParameterDefinition _forNoneListParameter;
    private ParameterDefinition _forNoneIgnoreListParameter;
    /**
     * Substring takes a string argument together with an integer index and an integer length
     * parameter.
     */
    private ParameterDefinition _substringArgParameter;
    private ParameterDefinition _substringIndexParameter;
    private ParameterDefinition _substringLengthParameter;
    /**
     * IndexOf takes two string parameters and an integer start position, and its function returns
     * integer.
     */
    private ParameterDefinition _indexOfArgParameter;
    private ParameterDefinition _indexOfSubstringParameter;
    private ParameterDefinition _indexOfFromIndexParameter;
    /**
     * Remove mirrors substring's shape: one string argument plus an integer index and an integer
     * length.
     */
    private ParameterDefinition _removeArgParameter;
    private ParameterDefinition _removeIndexParameter;
    private ParameterDefinition _removeLengthParameter;
    /**
     * All three replace parameters are string-typed.
     */
    private ParameterDefinition _replaceArgParameter;
    private ParameterDefinition _replaceOldParameter;
    private ParameterDefinition _replaceNewParameter;
    private ParameterDefinition _trimArgParameter;
    private ParameterDefinition _trimLeadingArgParameter;
    private ParameterDefinition _trimTrailingArgParameter;
    /**
     * TextFill pairs a string argument with an integer width.
     */
    private ParameterDefinition _textFillArgParameter;
    private ParameterDefinition _textFillWidthParameter;
    private ParameterDefinition _toLowercaseArgParameter;
    private ParameterDefinition _toUppercaseArgParameter;
    private ParameterDefinition _lengthArgParameter;
    /**
     * Like compares two string-typed parameters and returns boolean.
     */
    private ParameterDefinition _likeLhsParameter;
    private ParameterDefinition _likeRhsParameter;
    /**
     * Boolean condition with string-typed true and false parameters; the function built from them
     * returns string.
     */
    private ParameterDefinition _impliesStringConditionParameter;
    private ParameterDefinition _impliesStringTrueParameter;
    private ParameterDefinition _impliesStringFalseParameter;
    /**
     * Both plusString operands are string-typed, and so is the function's return type.
     */
    private ParameterDefinition _plusStringLhsParameter;
    private ParameterDefinition _plusStringRhsParameter;
    /**
     * The left operand of plusDays is date-typed and the right one is number-typed; plusMonths
     * below uses the same split.
     */
    private ParameterDefinition _plusDaysLhsParameter;
    private ParameterDefinition _plusDaysRhsParameter;
    private ParameterDefinition _plusMonthsLhsParameter;
    private ParameterDefinition _plusMonthsRhsParameter;
    /**
     * Boolean condition with date-typed true and false parameters, matching the date return type
     * of the function built from them.
     */
    private ParameterDefinition _impliesDateConditionParameter;
    private ParameterDefinition _impliesDateTrueParameter;
    private ParameterDefinition _impliesDateFalseParameter;

    /**
     * Creates a new <code>FundamentalMetadataProvider</code> using the specified <code>DataProvider</code>,
     * and the specified <code>FundamentalIdProvider</code> from which it obtains the ids for the metadata objects.
     */
    FundamentalMetadataProvider(
        DataProvider dataProvider,
        FundamentalIdProvider fundamentalIdProvider)
    {
        // Local aliases for the two arguments; every definition below gets the same DataProvider
        // and takes its id from the same id provider.
        DataProvider provider = dataProvider;
        FundamentalIdProvider ids = fundamentalIdProvider;
        // Initial capacity 200. With HashMap's default load factor of 0.75 the table starts at 256
        // buckets and first resizes after 192 entries, which costs time but never loses an entry.
        _metadataObjectMap = new HashMap(200);
        // The id and the map are both set before this object is handed to
        // registerMetadataProvider, so any read of getID or getMetadataObject during that call
        // sees them. Every definition field is still null at that point, though, so any other
        // getter called during registration would throw NullPointerException.
        _id = ids.getFundamentalMetadataProviderId();
        // Registration happens before any definition exists, so the DataProvider already knows
        // this provider when each definition constructor below receives both.
        provider.registerMetadataProvider(this);
        // The root data type is the only definition created with a null third argument, since no
        // other source definition exists yet. Every later data type, placeholder and parameter
        // refers back to this one or to a type built on it, so it must stay first.
        _valueDataType =
            new DataTypeDefinition(
                this,
                ids.getValueDataTypeId(),
                null,
                provider);
        // A Source is built for the value data type right after its definition. Of the eleven data
        // types, only value, boolean, string, number and date get a Source here; the Source object
        // is not stored in any field of this class.
        new Source(_valueDataType);

        // getValueDataType works here only because _valueDataType was assigned just above; the
        // getter dereferences the field without a null check. Empty, like void below, is built on
        // value and gets no Source in this constructor.
        _emptyDataType =
            new DataTypeDefinition(
                this,
                ids.getEmptyDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);

        // Void is built exactly like empty, from value's source definition, and nothing later in
        // the constructor uses it as a return type or parameter type.
        _voidDataType =
            new DataTypeDefinition(
                this,
                ids.getVoidDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);

        // Boolean is built on value. It later types the logical and quantifier parameters, every
        // condition parameter, and the return type of the comparison, logical, quantifier and like
        // functions.
        _booleanDataType =
            new DataTypeDefinition(
                this,
                ids.getBooleanDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // The Source subclass matches its data type: BooleanSource here, then StringSource,
        // NumberSource and DateSource for the next three types that get one.
        new BooleanSource(_booleanDataType);

        // String is built on value; it types the text parameters and is the return type of
        // toString and of every text function except indexOf, length and like.
        _stringDataType =
            new DataTypeDefinition(
                this,
                ids.getStringDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        new StringSource(_stringDataType);

        // Number must be assigned before short, integer, float and double, because those call
        // getNumberDataType for their third argument; moving this block lower would make those
        // calls throw NullPointerException.
        _numberDataType =
            new DataTypeDefinition(
                this,
                ids.getNumberDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        new NumberSource(_numberDataType);

        // Short is built on number rather than on value and gets no Source object here; only
        // toShort returns it.
        _shortDataType =
            new DataTypeDefinition(
                this,
                ids.getShortDataTypeId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Integer is the return type of count, countIgnore, toInteger, intpart, indexOf and
        // length, and it types the position, length and width parameters of the text functions.
        _integerDataType =
            new DataTypeDefinition(
                this,
                ids.getIntegerDataTypeId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Float is used only once in this constructor: as the return type of toFloat.
        _floatDataType =
            new DataTypeDefinition(
                this,
                ids.getFloatDataTypeId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        _doubleDataType =
            new DataTypeDefinition(
                this,
                ids.getDoubleDataTypeId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Date is built on value and comes last among the data types; the date placeholder and the
        // date parameters below need it already assigned.
        _dateDataType =
            new DataTypeDefinition(
                this,
                ids.getDateDataTypeId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        new DateSource(_dateDataType);

        // Placeholders come after every data type they could refer to, each built on the source
        // definition of the matching type; none of them is used later in this constructor.
        _valuePlaceholder =
            new PlaceholderDefinition(
                this,
                ids.getValuePlaceholderId(),
                getValueDataType()._getSourceDefinition(),
                provider);

        // The boolean placeholder reads getBooleanDataType, which depends on the boolean data type
        // assigned earlier.
        _booleanPlaceholder =
            new PlaceholderDefinition(
                this,
                ids.getBooleanPlaceholderId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);

        _stringPlaceholder =
            new PlaceholderDefinition(
                this,
                ids.getStringPlaceholderId(),
                getStringDataType()._getSourceDefinition(),
                provider);

        // Date's placeholder is built before number's, the reverse of their order among the data
        // types; none of the placeholder constructions reads another placeholder.
        _datePlaceholder =
            new PlaceholderDefinition(
                this,
                ids.getDatePlaceholderId(),
                getDateDataType()._getSourceDefinition(),
                provider);

        // Last placeholder; after this every placeholder field is set, and only outside callers
        // reach them through the placeholder getters.
        _numberPlaceholder =
            new PlaceholderDefinition(
                this,
                ids.getNumberPlaceholderId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Parameters are created next, before any function, because each function's parameter set
        // is filled by calling the parameter getters. The eq, ne, has-value, count,
        // ordering-comparison and conversion parameters in this first run are all value-typed.
        _eqLhsParameter =
            new ParameterDefinition(
                this,
                ids.getEqLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _eqRhsParameter =
            new ParameterDefinition(
                this,
                ids.getEqRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _neLhsParameter =
            new ParameterDefinition(
                this,
                ids.getNeLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _neRhsParameter =
            new ParameterDefinition(
                this,
                ids.getNeRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _hasValueArgParameter =
            new ParameterDefinition(
                this,
                ids.getHasValueArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // Count's list parameter is value-typed, while total, minimum, maximum, average, stdev,
        // median and the variance and standard-deviation variants use number for theirs.
        _countListParameter =
            new ParameterDefinition(
                this,
                ids.getCountListParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // The Ignore variant of count gets its own parameter object, typed by value like the plain
        // one.
        _countIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getCountIgnoreListParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // The four ordering comparisons gt, ge, lt and le each get an lhs and rhs parameter on
        // value, the same as eq and ne.
        _gtLhsParameter =
            new ParameterDefinition(
                this,
                ids.getGtLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _gtRhsParameter =
            new ParameterDefinition(
                this,
                ids.getGtRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _geLhsParameter =
            new ParameterDefinition(
                this,
                ids.getGeLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _geRhsParameter =
            new ParameterDefinition(
                this,
                ids.getGeRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _ltLhsParameter =
            new ParameterDefinition(
                this,
                ids.getLtLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _ltRhsParameter =
            new ParameterDefinition(
                this,
                ids.getLtRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _leLhsParameter =
            new ParameterDefinition(
                this,
                ids.getLeLhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _leRhsParameter =
            new ParameterDefinition(
                this,
                ids.getLeRhsParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // Each conversion function takes one value-typed argument; the functions differ only in
        // their return types, which are string, short, integer, float and double.
        _toStringArgParameter =
            new ParameterDefinition(
                this,
                ids.getToStringArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _toShortArgParameter =
            new ParameterDefinition(
                this,
                ids.getToShortArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _toIntegerArgParameter =
            new ParameterDefinition(
                this,
                ids.getToIntegerArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _toFloatArgParameter =
            new ParameterDefinition(
                this,
                ids.getToFloatArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        _toDoubleArgParameter =
            new ParameterDefinition(
                this,
                ids.getToDoubleArgParameterId(),
                getValueDataType()._getSourceDefinition(),
                provider);
        // From here the parameters switch to the number data type: plus, minus, times, div, div2,
        // rem and pow each get an lhs and an rhs on number.
        _plusLhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _plusRhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _minusLhsParameter =
            new ParameterDefinition(
                this,
                ids.getMinusLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _minusRhsParameter =
            new ParameterDefinition(
                this,
                ids.getMinusRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _timesLhsParameter =
            new ParameterDefinition(
                this,
                ids.getTimesLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _timesRhsParameter =
            new ParameterDefinition(
                this,
                ids.getTimesRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _divLhsParameter =
            new ParameterDefinition(
                this,
                ids.getDivLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _divRhsParameter =
            new ParameterDefinition(
                this,
                ids.getDivRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // div2's pair is built exactly like div's, differing only in the ids taken from the id
        // provider.
        _div2LhsParameter =
            new ParameterDefinition(
                this,
                ids.getDiv2LhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _div2RhsParameter =
            new ParameterDefinition(
                this,
                ids.getDiv2RhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _remLhsParameter =
            new ParameterDefinition(
                this,
                ids.getRemLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _remRhsParameter =
            new ParameterDefinition(
                this,
                ids.getRemRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _powLhsParameter =
            new ParameterDefinition(
                this,
                ids.getPowLhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _powRhsParameter =
            new ParameterDefinition(
                this,
                ids.getPowRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Single number arguments for abs and negate, whose functions also return number.
        _absArgParameter =
            new ParameterDefinition(
                this,
                ids.getAbsArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _negateArgParameter =
            new ParameterDefinition(
                this,
                ids.getNegateArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Sin through tanh each take one number-typed argument; their functions return double, so
        // the argument and result types differ on purpose in this table.
        _sinArgParameter =
            new ParameterDefinition(
                this,
                ids.getSinArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _cosArgParameter =
            new ParameterDefinition(
                this,
                ids.getCosArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _tanArgParameter =
            new ParameterDefinition(
                this,
                ids.getTanArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _arcsinArgParameter =
            new ParameterDefinition(
                this,
                ids.getArcsinArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _arccosArgParameter =
            new ParameterDefinition(
                this,
                ids.getArccosArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _arctanArgParameter =
            new ParameterDefinition(
                this,
                ids.getArctanArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _sinhArgParameter =
            new ParameterDefinition(
                this,
                ids.getSinhArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _coshArgParameter =
            new ParameterDefinition(
                this,
                ids.getCoshArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _tanhArgParameter =
            new ParameterDefinition(
                this,
                ids.getTanhArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Log's argument is number-typed like the trigonometric ones, and its function also
        // returns double.
        _logArgParameter =
            new ParameterDefinition(
                this,
                ids.getLogArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Intpart's argument is number-typed while its function returns integer.
        _intpartArgParameter =
            new ParameterDefinition(
                this,
                ids.getIntpartArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Among abs, negate, the trigonometric and hyperbolic functions, log, intpart, round and
        // sqrt, only round has two parameters: this argument and the multiple built next, both
        // number-typed.
        _roundArgParameter =
            new ParameterDefinition(
                this,
                ids.getRoundArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _roundMultipleParameter =
            new ParameterDefinition(
                this,
                ids.getRoundMultipleParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Sqrt's number-typed argument; its function returns double, like log.
        _sqrtArgParameter =
            new ParameterDefinition(
                this,
                ids.getSqrtArgParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // List parameters for total, maximum, minimum, average and stdev, each followed by its
        // Ignore counterpart; all are number-typed.
        _totalListParameter =
            new ParameterDefinition(
                this,
                ids.getTotalListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _totalIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getTotalIgnoreListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _maximumListParameter =
            new ParameterDefinition(
                this,
                ids.getMaximumListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _maximumIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getMaximumIgnoreListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _minimumListParameter =
            new ParameterDefinition(
                this,
                ids.getMinimumListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _minimumIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getMinimumIgnoreListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _averageListParameter =
            new ParameterDefinition(
                this,
                ids.getAverageListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _averageIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getAverageIgnoreListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Stdev and stdevIgnore lists close this group; the population and sample variants are
        // created later, after the date parameters.
        _stdevListParameter =
            new ParameterDefinition(
                this,
                ids.getStdevListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _stdevIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getStdevIgnoreListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Logical parameters switch to boolean: and and or take an lhs and an rhs, and not takes
        // one argument.
        _andLhsParameter =
            new ParameterDefinition(
                this,
                ids.getAndLhsParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _andRhsParameter =
            new ParameterDefinition(
                this,
                ids.getAndRhsParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _orLhsParameter =
            new ParameterDefinition(
                this,
                ids.getOrLhsParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _orRhsParameter =
            new ParameterDefinition(
                this,
                ids.getOrRhsParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _notArgParameter =
            new ParameterDefinition(
                this,
                ids.getNotArgParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        // The forAll, forAny and forNone list parameters and their Ignore counterparts are
        // boolean-typed; their functions put them in the second parameter set.
        _forAllListParameter =
            new ParameterDefinition(
                this,
                ids.getForAllListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _forAllIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getForAllIgnoreListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _forAnyListParameter =
            new ParameterDefinition(
                this,
                ids.getForAnyListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _forAnyIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getForAnyIgnoreListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _forNoneListParameter =
            new ParameterDefinition(
                this,
                ids.getForNoneListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _forNoneIgnoreListParameter =
            new ParameterDefinition(
                this,
                ids.getForNoneIgnoreListParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        // Text parameters begin here: string for the text arguments and substrings, integer for
        // every index, length and width.
        _substringArgParameter =
            new ParameterDefinition(
                this,
                ids.getSubstringArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // getIntegerDataType is safe to call here because integer was assigned among the numeric
        // data types above.
        _substringIndexParameter =
            new ParameterDefinition(
                this,
                ids.getSubstringIndexParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        _substringLengthParameter =
            new ParameterDefinition(
                this,
                ids.getSubstringLengthParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        _indexOfArgParameter =
            new ParameterDefinition(
                this,
                ids.getIndexOfArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _indexOfSubstringParameter =
            new ParameterDefinition(
                this,
                ids.getIndexOfSubstringParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // The start position of indexOf is integer-typed, unlike its two string-typed parameters.
        _indexOfFromIndexParameter =
            new ParameterDefinition(
                this,
                ids.getIndexOfFromIndexParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        _removeArgParameter =
            new ParameterDefinition(
                this,
                ids.getRemoveArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // Remove's index and length parameters are integer-typed, as are substring's.
        _removeIndexParameter =
            new ParameterDefinition(
                this,
                ids.getRemoveIndexParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        _removeLengthParameter =
            new ParameterDefinition(
                this,
                ids.getRemoveLengthParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        // Replace's argument, old and new parameters are all string-typed.
        _replaceArgParameter =
            new ParameterDefinition(
                this,
                ids.getReplaceArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _replaceOldParameter =
            new ParameterDefinition(
                this,
                ids.getReplaceOldParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _replaceNewParameter =
            new ParameterDefinition(
                this,
                ids.getReplaceNewParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // Trim, trimLeading and trimTrailing each take one string argument and return string.
        _trimArgParameter =
            new ParameterDefinition(
                this,
                ids.getTrimArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _trimLeadingArgParameter =
            new ParameterDefinition(
                this,
                ids.getTrimLeadingArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _trimTrailingArgParameter =
            new ParameterDefinition(
                this,
                ids.getTrimTrailingArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _textFillArgParameter =
            new ParameterDefinition(
                this,
                ids.getTextFillArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // TextFill's width is integer-typed, while its argument is string-typed.
        _textFillWidthParameter =
            new ParameterDefinition(
                this,
                ids.getTextFillWidthParameterId(),
                getIntegerDataType()._getSourceDefinition(),
                provider);
        // The case-conversion and length arguments are string-typed; only length's function
        // returns integer instead of string.
        _toLowercaseArgParameter =
            new ParameterDefinition(
                this,
                ids.getToLowercaseArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _toUppercaseArgParameter =
            new ParameterDefinition(
                this,
                ids.getToUppercaseArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _lengthArgParameter =
            new ParameterDefinition(
                this,
                ids.getLengthArgParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // Like's two operands are string-typed; the function built on them returns boolean.
        _likeLhsParameter =
            new ParameterDefinition(
                this,
                ids.getLikeLhsParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _likeRhsParameter =
            new ParameterDefinition(
                this,
                ids.getLikeRhsParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // Date arithmetic mixes types: the lhs of plusDays is date and the rhs is number.
        _plusDaysLhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusDaysLhsParameterId(),
                getDateDataType()._getSourceDefinition(),
                provider);
        _plusDaysRhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusDaysRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // PlusMonths uses the same date-and-number split as plusDays.
        _plusMonthsLhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusMonthsLhsParameterId(),
                getDateDataType()._getSourceDefinition(),
                provider);
        _plusMonthsRhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusMonthsRhsParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // The three implies groups share one layout: a boolean condition and two parameters typed
        // like the function's result, here string.
        _impliesStringConditionParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesStringConditionParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _impliesStringTrueParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesStringTrueParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _impliesStringFalseParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesStringFalseParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        // Number version of the implies layout: boolean condition, number-typed true and false
        // parameters.
        _impliesNumberConditionParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesNumberConditionParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _impliesNumberTrueParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesNumberTrueParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        _impliesNumberFalseParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesNumberFalseParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);
        // Date version of the implies layout: boolean condition, date-typed true and false
        // parameters.
        _impliesDateConditionParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesDateConditionParameterId(),
                getBooleanDataType()._getSourceDefinition(),
                provider);
        _impliesDateTrueParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesDateTrueParameterId(),
                getDateDataType()._getSourceDefinition(),
                provider);
        _impliesDateFalseParameter =
            new ParameterDefinition(
                this,
                ids.getImpliesDateFalseParameterId(),
                getDateDataType()._getSourceDefinition(),
                provider);

        // The median, plusString, variance and standard-deviation parameters are built after the
        // other groups, but still before any function, which is all the function block needs.
        _medianListParameter =
            new ParameterDefinition(
                this,
                ids.getMedianListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Both plusString operands are string-typed, unlike plus, whose operands are number-typed.
        _plusStringLhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusStringLhsParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);
        _plusStringRhsParameter =
            new ParameterDefinition(
                this,
                ids.getPlusStringRhsParameterId(),
                getStringDataType()._getSourceDefinition(),
                provider);

        // Variance and its population and sample forms each get their own number-typed list
        // parameter.
        _varianceListParameter =
            new ParameterDefinition(
                this,
                ids.getVarianceListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        _variancePopListParameter =
            new ParameterDefinition(
                this,
                ids.getVariancePopListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        _varianceSampListParameter =
            new ParameterDefinition(
                this,
                ids.getVarianceSampListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // Population and sample standard-deviation lists are number-typed, like the plain stdev
        // list above.
        _stdevPopListParameter =
            new ParameterDefinition(
                this,
                ids.getStdevPopListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        _stdevSampListParameter =
            new ParameterDefinition(
                this,
                ids.getStdevSampListParameterId(),
                getNumberDataType()._getSourceDefinition(),
                provider);

        // One reusable local holds each new function definition until it is copied into its field;
        // later steps read the field, not this local.
        FunctionDefinition f;
        // Each function's parameters go into a fresh ArraySet sized to the number of parameters
        // added. Eq puts its two value-typed parameters in the first set, passes an empty second
        // set, and returns boolean.
        Set eqParams = new ArraySet(2);
        eqParams.add(getEqLhsParameter()._getSourceDefinition());
        eqParams.add(getEqRhsParameter()._getSourceDefinition());
        // Arguments are, in order: this provider, the function id, the return type's source
        // definition, the first parameter set, the second parameter set and the DataProvider.
        f =
            new FunctionDefinition(
                    this,
                    ids.getEqFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    eqParams,
                    Collections.EMPTY_SET,
                    provider);
        _eqFunction = f;

        // Ne has the same shape as eq: two value-typed parameters in the first set and a boolean
        // return type.
        Set neParams = new ArraySet(2);
        neParams.add(getNeLhsParameter()._getSourceDefinition());
        neParams.add(getNeRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getNeFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    neParams,
                    Collections.EMPTY_SET,
                    provider);
        _neFunction = f;

        // Has-value takes one value-typed argument in the first set and returns boolean.
        Set hasValueParams = new ArraySet(1);
        hasValueParams.add(getHasValueArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getHasValueFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    hasValueParams,
                    Collections.EMPTY_SET,
                    provider);
        _hasValueFunction = f;

        // Count is the first function to put its parameter in the second set, with
        // Collections.EMPTY_SET as the first; every function built on a list parameter follows
        // this layout. It returns integer even though its list is value-typed.
        Set countParams = new ArraySet(1);
        countParams.add(getCountListParameter()._getSourceDefinition());
        f =
             new FunctionDefinition(
                    this,
                    ids.getCountFunctionId(),
                    getIntegerDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    countParams,
                    provider);
        _countFunction = f;

        // CountIgnore repeats count's layout with its own list parameter and id.
        Set countIgnoreParams = new ArraySet(1);
        countIgnoreParams.add(getCountIgnoreListParameter()._getSourceDefinition());
        f =
             new FunctionDefinition(
                    this,
                    ids.getCountIgnoreFunctionId(),
                    getIntegerDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    countIgnoreParams,
                    provider);
        _countIgnoreFunction = f;

        // Ordering comparisons gt, ge, lt and le all take two value-typed parameters in the first
        // set and return boolean.
        Set gtParams = new ArraySet(2);
        gtParams.add(getGtLhsParameter()._getSourceDefinition());
        gtParams.add(getGtRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getGtFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    gtParams,
                    Collections.EMPTY_SET,
                    provider);
        _gtFunction = f;

        Set geParams = new ArraySet(2);
        geParams.add(getGeLhsParameter()._getSourceDefinition());
        geParams.add(getGeRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getGeFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    geParams,
                    Collections.EMPTY_SET,
                    provider);
        _geFunction = f;

        Set ltParams = new ArraySet(2);
        ltParams.add(getLtLhsParameter()._getSourceDefinition());
        ltParams.add(getLtRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getLtFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    ltParams,
                    Collections.EMPTY_SET,
                    provider);
        _ltFunction = f;

        Set leParams = new ArraySet(2);
        leParams.add(getLeLhsParameter()._getSourceDefinition());
        leParams.add(getLeRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getLeFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    leParams,
                    Collections.EMPTY_SET,
                    provider);
        _leFunction = f;

        // Conversions each take one value-typed argument in the first set; toString returns
        // string.
        Set toStringParams = new ArraySet(1);
        toStringParams.add(getToStringArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToStringFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    toStringParams,
                    Collections.EMPTY_SET,
                    provider);
        _toStringFunction = f;

        // ToShort returns short, the only place this constructor uses the short data type.
        Set toShortParams = new ArraySet(1);
        toShortParams.add(getToShortArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToShortFunctionId(),
                    getShortDataType()._getSourceDefinition(),
                    toShortParams,
                    Collections.EMPTY_SET,
                    provider);
        _toShortFunction = f;

        Set toIntegerParams = new ArraySet(1);
        toIntegerParams.add(getToIntegerArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToIntegerFunctionId(),
                    getIntegerDataType()._getSourceDefinition(),
                    toIntegerParams,
                    Collections.EMPTY_SET,
                    provider);
        _toIntegerFunction = f;

        Set toFloatParams = new ArraySet(1);
        toFloatParams.add(getToFloatArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToFloatFunctionId(),
                    getFloatDataType()._getSourceDefinition(),
                    toFloatParams,
                    Collections.EMPTY_SET,
                    provider);
        _toFloatFunction = f;

        Set toDoubleParams = new ArraySet(1);
        toDoubleParams.add(getToDoubleArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToDoubleFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    toDoubleParams,
                    Collections.EMPTY_SET,
                    provider);
        _toDoubleFunction = f;

        // Arithmetic functions take two number-typed parameters in the first set and return
        // number.
        Set plusParams = new ArraySet(2);
        plusParams.add(getPlusLhsParameter()._getSourceDefinition());
        plusParams.add(getPlusRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getPlusFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    plusParams,
                    Collections.EMPTY_SET,
                    provider);
        _plusFunction = f;

        Set minusParams = new ArraySet(2);
        minusParams.add(getMinusLhsParameter()._getSourceDefinition());
        minusParams.add(getMinusRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getMinusFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    minusParams,
                    Collections.EMPTY_SET,
                    provider);
        _minusFunction = f;

        Set timesParams = new ArraySet(2);
        timesParams.add(getTimesLhsParameter()._getSourceDefinition());
        timesParams.add(getTimesRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTimesFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    timesParams,
                    Collections.EMPTY_SET,
                    provider);
        _timesFunction = f;

        Set divParams = new ArraySet(2);
        divParams.add(getDivLhsParameter()._getSourceDefinition());
        divParams.add(getDivRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getDivFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    divParams,
                    Collections.EMPTY_SET,
                    provider);
        _divFunction = f;

        // Div2 is built exactly like div, differing only in its ids and in its own parameter pair.
        Set div2Params = new ArraySet(2);
        div2Params.add(getDiv2LhsParameter()._getSourceDefinition());
        div2Params.add(getDiv2RhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getDiv2FunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    div2Params,
                    Collections.EMPTY_SET,
                    provider);
        _div2Function = f;

        Set remParams = new ArraySet(2);
        remParams.add(getRemLhsParameter()._getSourceDefinition());
        remParams.add(getRemRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getRemFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    remParams,
                    Collections.EMPTY_SET,
                    provider);
        _remFunction = f;

        Set powParams = new ArraySet(2);
        powParams.add(getPowLhsParameter()._getSourceDefinition());
        powParams.add(getPowRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getPowFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    powParams,
                    Collections.EMPTY_SET,
                    provider);
        _powFunction = f;

        // Abs and negate each take one number argument and return number.
        Set absParams = new ArraySet(1);
        absParams.add(getAbsArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getAbsFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    absParams,
                    Collections.EMPTY_SET,
                    provider);
        _absFunction = f;

        Set negateParams = new ArraySet(1);
        negateParams.add(getNegateArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getNegateFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    negateParams,
                    Collections.EMPTY_SET,
                    provider);
        _negateFunction = f;

        // Sin through tanh, then log and sqrt, return double while taking a number argument.
        Set sinParams = new ArraySet(1);
        sinParams.add(getSinArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getSinFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    sinParams,
                    Collections.EMPTY_SET,
                    provider);
        _sinFunction = f;

        Set cosParams = new ArraySet(1);
        cosParams.add(getCosArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getCosFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    cosParams,
                    Collections.EMPTY_SET,
                    provider);
        _cosFunction = f;

        Set tanParams = new ArraySet(1);
        tanParams.add(getTanArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTanFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    tanParams,
                    Collections.EMPTY_SET,
                    provider);
        _tanFunction = f;

        Set arcsinParams = new ArraySet(1);
        arcsinParams.add(getArcsinArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getArcsinFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    arcsinParams,
                    Collections.EMPTY_SET,
                    provider);
        _arcsinFunction = f;

        Set arccosParams = new ArraySet(1);
        arccosParams.add(getArccosArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getArccosFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    arccosParams,
                    Collections.EMPTY_SET,
                    provider);
        _arccosFunction = f;

        Set arctanParams = new ArraySet(1);
        arctanParams.add(getArctanArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getArctanFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    arctanParams,
                    Collections.EMPTY_SET,
                    provider);
        _arctanFunction = f;

        Set sinhParams = new ArraySet(1);
        sinhParams.add(getSinhArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getSinhFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    sinhParams,
                    Collections.EMPTY_SET,
                    provider);
        _sinhFunction = f;

        Set coshParams = new ArraySet(1);
        coshParams.add(getCoshArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getCoshFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    coshParams,
                    Collections.EMPTY_SET,
                    provider);
        _coshFunction = f;

        Set tanhParams = new ArraySet(1);
        tanhParams.add(getTanhArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTanhFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    tanhParams,
                    Collections.EMPTY_SET,
                    provider);
        _tanhFunction = f;

        Set logParams = new ArraySet(1);
        logParams.add(getLogArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getLogFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    logParams,
                    Collections.EMPTY_SET,
                    provider);
        _logFunction = f;

        // Intpart takes a number argument and returns integer.
        Set intpartParams = new ArraySet(1);
        intpartParams.add(getIntpartArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getIntpartFunctionId(),
                    getIntegerDataType()._getSourceDefinition(),
                    intpartParams,
                    Collections.EMPTY_SET,
                    provider);
        _intpartFunction = f;

        // Round's set holds two parameters, the argument and the multiple, and the function
        // returns number.
        Set roundParams = new ArraySet(2);
        roundParams.add(getRoundArgParameter()._getSourceDefinition());
        roundParams.add(getRoundMultipleParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getRoundFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    roundParams,
                    Collections.EMPTY_SET,
                    provider);
        _roundFunction = f;

        Set sqrtParams = new ArraySet(1);
        sqrtParams.add(getSqrtArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getSqrtFunctionId(),
                    getDoubleDataType()._getSourceDefinition(),
                    sqrtParams,
                    Collections.EMPTY_SET,
                    provider);
        _sqrtFunction = f;

        // Total, minimum, maximum, average and stdev, each with an Ignore variant, return number
        // and put their number-typed list parameter in the second set.
        Set totalParams = new ArraySet(1);
        totalParams.add(getTotalListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTotalFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    totalParams,
                    provider);
        _totalFunction = f;

        Set totalIgnoreParams = new ArraySet(1);
        totalIgnoreParams.add(getTotalIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTotalIgnoreFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    totalIgnoreParams,
                    provider);
        _totalIgnoreFunction = f;

        Set minimumParams = new ArraySet(1);
        minimumParams.add(getMinimumListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getMinimumFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    minimumParams,
                    provider);
        _minimumFunction = f;

        Set minimumIgnoreParams = new ArraySet(1);
        minimumIgnoreParams.add(getMinimumIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getMinimumIgnoreFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    minimumIgnoreParams,
                    provider);
        _minimumIgnoreFunction = f;

        Set maximumParams = new ArraySet(1);
        maximumParams.add(getMaximumListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getMaximumFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    maximumParams,
                    provider);
        _maximumFunction = f;

        Set maximumIgnoreParams = new ArraySet(1);
        maximumIgnoreParams.add(getMaximumIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getMaximumIgnoreFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    maximumIgnoreParams,
                    provider);
        _maximumIgnoreFunction = f;

        Set averageParams = new ArraySet(1);
        averageParams.add(getAverageListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getAverageFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    averageParams,
                    provider);
        _averageFunction = f;

        Set averageIgnoreParams = new ArraySet(1);
        averageIgnoreParams.add(getAverageIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getAverageIgnoreFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    averageIgnoreParams,
                    provider);
        _averageIgnoreFunction = f;

        Set stdevParams = new ArraySet(1);
        stdevParams.add(getStdevListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getStdevFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    stdevParams,
                    provider);
        _stdevFunction = f;

        Set stdevIgnoreParams = new ArraySet(1);
        stdevIgnoreParams.add(getStdevIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getStdevIgnoreFunctionId(),
                    getNumberDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    stdevIgnoreParams,
                    provider);
        _stdevIgnoreFunction = f;

        // And and or each take two boolean parameters in the first set and return boolean.
        Set andParams = new ArraySet(2);
        andParams.add(getAndLhsParameter()._getSourceDefinition());
        andParams.add(getAndRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getAndFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    andParams,
                    Collections.EMPTY_SET,
                    provider);
        _andFunction = f;

        Set orParams = new ArraySet(2);
        orParams.add(getOrLhsParameter()._getSourceDefinition());
        orParams.add(getOrRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getOrFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    orParams,
                    Collections.EMPTY_SET,
                    provider);
        _orFunction = f;

        // Not takes one boolean argument and returns boolean.
        Set notParams = new ArraySet(1);
        notParams.add(getNotArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getNotFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    notParams,
                    Collections.EMPTY_SET,
                    provider);
        _notFunction = f;

        // ForAll, forAny and forNone and their Ignore variants return boolean and, like the
        // numeric list functions, keep their list parameter in the second set.
        Set forAllParams = new ArraySet(1);
        forAllParams.add(getForAllListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForAllFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forAllParams,
                    provider);
        _forAllFunction = f;

        Set forAllIgnoreParams = new ArraySet(1);
        forAllIgnoreParams.add(getForAllIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForAllIgnoreFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forAllIgnoreParams,
                    provider);
        _forAllIgnoreFunction = f;

        Set forAnyParams = new ArraySet(1);
        forAnyParams.add(getForAnyListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForAnyFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forAnyParams,
                    provider);
        _forAnyFunction = f;

        Set forAnyIgnoreParams = new ArraySet(1);
        forAnyIgnoreParams.add(getForAnyIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForAnyIgnoreFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forAnyIgnoreParams,
                    provider);
        _forAnyIgnoreFunction = f;

        Set forNoneParams = new ArraySet(1);
        forNoneParams.add(getForNoneListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForNoneFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forNoneParams,
                    provider);
        _forNoneFunction = f;

        Set forNoneIgnoreParams = new ArraySet(1);
        forNoneIgnoreParams.add(getForNoneIgnoreListParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getForNoneIgnoreFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    Collections.EMPTY_SET,
                    forNoneIgnoreParams,
                    provider);
        _forNoneIgnoreFunction = f;

        // Substring's set holds its string argument and two integer parameters; the function
        // returns string.
        Set substringParams = new ArraySet(3);
        substringParams.add(getSubstringArgParameter()._getSourceDefinition());
        substringParams.add(getSubstringIndexParameter()._getSourceDefinition());
        substringParams.add(getSubstringLengthParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getSubstringFunctionId(),
                        getStringDataType()._getSourceDefinition(),
                        substringParams,
                        Collections.EMPTY_SET,
                        provider);
        _substringFunction = f;

        // IndexOf returns integer, built from two string parameters and an integer start position.
        Set indexOfParams = new ArraySet(3);
        indexOfParams.add(getIndexOfArgParameter()._getSourceDefinition());
        indexOfParams.add(getIndexOfSubstringParameter()._getSourceDefinition());
        indexOfParams.add(getIndexOfFromIndexParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getIndexOfFunctionId(),
                        getIntegerDataType()._getSourceDefinition(),
                        indexOfParams,
                        Collections.EMPTY_SET,
                        provider);
        _indexOfFunction = f;

        // Remove has the same three-parameter shape as substring and also returns string.
        Set removeParams = new ArraySet(3);
        removeParams.add(getRemoveArgParameter()._getSourceDefinition());
        removeParams.add(getRemoveIndexParameter()._getSourceDefinition());
        removeParams.add(getRemoveLengthParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getRemoveFunctionId(),
                        getStringDataType()._getSourceDefinition(),
                        removeParams,
                        Collections.EMPTY_SET,
                        provider);
        _removeFunction = f;

        // Replace's three string parameters go in the first set and the function returns string.
        Set replaceParams = new ArraySet(3);
        replaceParams.add(getReplaceArgParameter()._getSourceDefinition());
        replaceParams.add(getReplaceOldParameter()._getSourceDefinition());
        replaceParams.add(getReplaceNewParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getReplaceFunctionId(),
                        getStringDataType()._getSourceDefinition(),
                        replaceParams,
                        Collections.EMPTY_SET,
                        provider);
        _replaceFunction = f;

        // The trim family and the case conversions each take one string argument and return
        // string.
        Set trimParams = new ArraySet(1);
        trimParams.add(getTrimArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTrimFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    trimParams,
                    Collections.EMPTY_SET,
                    provider);
        _trimFunction = f;

        Set trimLeadingParams = new ArraySet(1);
        trimLeadingParams.add(getTrimLeadingArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTrimLeadingFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    trimLeadingParams,
                    Collections.EMPTY_SET,
                    provider);
        _trimLeadingFunction = f;

        Set trimTrailingParams = new ArraySet(1);
        trimTrailingParams.add(getTrimTrailingArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTrimTrailingFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    trimTrailingParams,
                    Collections.EMPTY_SET,
                    provider);
        _trimTrailingFunction = f;

        // TextFill's set holds the string argument and the integer width; the result is string.
        Set textFillParams = new ArraySet(2);
        textFillParams.add(getTextFillArgParameter()._getSourceDefinition());
        textFillParams.add(getTextFillWidthParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getTextFillFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    textFillParams,
                    Collections.EMPTY_SET,
                    provider);
        _textFillFunction = f;

        Set toLowercaseParams = new ArraySet(1);
        toLowercaseParams.add(getToLowercaseArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToLowercaseFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    toLowercaseParams,
                    Collections.EMPTY_SET,
                    provider);
        _toLowercaseFunction = f;

        Set toUppercaseParams = new ArraySet(1);
        toUppercaseParams.add(getToUppercaseArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getToUppercaseFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    toUppercaseParams,
                    Collections.EMPTY_SET,
                    provider);
        _toUppercaseFunction = f;

        // Length takes a string argument and returns integer.
        Set lengthParams = new ArraySet(1);
        lengthParams.add(getLengthArgParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getLengthFunctionId(),
                    getIntegerDataType()._getSourceDefinition(),
                    lengthParams,
                    Collections.EMPTY_SET,
                    provider);
        _lengthFunction = f;

        // Like takes two string parameters and returns boolean.
        Set likeParams = new ArraySet(2);
        likeParams.add(getLikeLhsParameter()._getSourceDefinition());
        likeParams.add(getLikeRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getLikeFunctionId(),
                    getBooleanDataType()._getSourceDefinition(),
                    likeParams,
                    Collections.EMPTY_SET,
                    provider);
        _likeFunction = f;
        
        // PlusDays and plusMonths each take a date lhs and a number rhs and return date.
        Set plusDaysParams = new ArraySet(2);
        plusDaysParams.add(getPlusDaysLhsParameter()._getSourceDefinition());
        plusDaysParams.add(getPlusDaysRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getPlusDaysFunctionId(),
                    getDateDataType()._getSourceDefinition(),
                    plusDaysParams,
                    Collections.EMPTY_SET,
                    provider);
        _plusDaysFunction = f;
        
        Set plusMonthsParams = new ArraySet(2);
        plusMonthsParams.add(getPlusMonthsLhsParameter()._getSourceDefinition());
        plusMonthsParams.add(getPlusMonthsRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getPlusMonthsFunctionId(),
                    getDateDataType()._getSourceDefinition(),
                    plusMonthsParams,
                    Collections.EMPTY_SET,
                    provider);
        _plusMonthsFunction = f;

        // Three parameters in the first set, a boolean condition plus string true and false
        // parameters; the return type is string, matching the two non-condition parameters.
        Set impliesStringParams = new ArraySet(3);
        impliesStringParams.add(getImpliesStringConditionParameter()._getSourceDefinition());
        impliesStringParams.add(getImpliesStringTrueParameter()._getSourceDefinition());
        impliesStringParams.add(getImpliesStringFalseParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getImpliesStringFunctionId(),
                        getStringDataType()._getSourceDefinition(),
                        impliesStringParams,
                        Collections.EMPTY_SET,
                        provider);
        _impliesStringFunction = f;

        // Same layout as impliesString, with number-typed parameters and a number return type.
        Set impliesNumberParams = new ArraySet(3);
        impliesNumberParams.add(getImpliesNumberConditionParameter()._getSourceDefinition());
        impliesNumberParams.add(getImpliesNumberTrueParameter()._getSourceDefinition());
        impliesNumberParams.add(getImpliesNumberFalseParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getImpliesNumberFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        impliesNumberParams,
                        Collections.EMPTY_SET,
                        provider);
        _impliesNumberFunction = f;

        // Same layout again with date-typed parameters and a date return type.
        Set impliesDateParams = new ArraySet(3);
        impliesDateParams.add(getImpliesDateConditionParameter()._getSourceDefinition());
        impliesDateParams.add(getImpliesDateTrueParameter()._getSourceDefinition());
        impliesDateParams.add(getImpliesDateFalseParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getImpliesDateFunctionId(),
                        getDateDataType()._getSourceDefinition(),
                        impliesDateParams,
                        Collections.EMPTY_SET,
                        provider);
        _impliesDateFunction = f;

        // Median returns number and puts its list parameter in the second set, like total and
        // average.
        Set medianParams = new ArraySet(1);
        medianParams.add(getMedianListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getMedianFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        medianParams,
                        provider);
        _medianFunction = f;
        
        // PlusString's two string parameters go in the first set and the function returns string.
        Set plusStringParams = new ArraySet(2);
        plusStringParams.add(getPlusStringLhsParameter()._getSourceDefinition());
        plusStringParams.add(getPlusStringRhsParameter()._getSourceDefinition());
        f =
            new FunctionDefinition(
                    this,
                    ids.getPlusStringFunctionId(),
                    getStringDataType()._getSourceDefinition(),
                    plusStringParams,
                    Collections.EMPTY_SET,
                    provider);
        _plusStringFunction = f;

        // Variance, variancePop and varianceSamp return number and keep their list parameters in
        // the second set.
        Set varianceParams = new ArraySet(1);
        varianceParams.add(getVarianceListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getVarianceFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        varianceParams,
                        provider);
        _varianceFunction = f;

        Set variancePopParams = new ArraySet(1);
        variancePopParams.add(getVariancePopListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getVariancePopFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        variancePopParams,
                        provider);
        _variancePopFunction = f;

        Set varianceSampParams = new ArraySet(1);
        varianceSampParams.add(getVarianceSampListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getVarianceSampFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        varianceSampParams,
                        provider);
        _varianceSampFunction = f;

        // StdevPop and stdevSamp follow the same layout as stdev, each with its own list
        // parameter.
        Set stdevPopParams = new ArraySet(1);
        stdevPopParams.add(getStdevPopListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getStdevPopFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        stdevPopParams,
                        provider);
        _stdevPopFunction = f;

        Set stdevSampParams = new ArraySet(1);
        stdevSampParams.add(getStdevSampListParameter()._getSourceDefinition());
        f =
                new FunctionDefinition(
                        this,
                        ids.getStdevSampFunctionId(),
                        getNumberDataType()._getSourceDefinition(),
                        Collections.EMPTY_SET,
                        stdevSampParams,
                        provider);
        // Last assignment; once the constructor returns, every definition field is non-null, which
        // the getters below depend on since none of them checks for null.
        _stdevSampFunction = f;
    }

    /**
     * Returns the id fetched from the id provider at the start of construction; it is already set
     * when this object is registered with the DataProvider.
     */
    public final String getID()
    {
        return _id;
    }

    /**
     * Looks the id up in the registration map, so an id never passed through
     * _registerMetadataObject gives null. For example, after registering an object whose getID
     * returns "x", getMetadataObject("x") returns it and getMetadataObject("y") returns null.
     */
    public final FundamentalMetadataObject getMetadataObject(String id)
    {
        return ((FundamentalMetadataObject) _metadataObjectMap.get(id));
    }

    /**
     * Returns a new list with one entry per id, in the order given: null for any id not
     * registered, and a repeated entry for a repeated id. For example, ids {"a","z","a"} with only
     * "a" registered give [A, null, A]. An empty array gives an empty list, while a null array
     * throws NullPointerException at ids.length.
     */
    public final List getMetadataObjects(String[] ids)
    {
        List result = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++)
            result.add(_metadataObjectMap.get(ids[i]));
        return result;
    }

    /**
     * Delegates to getMetadataObject without checking its result, so an unregistered id throws
     * NullPointerException here instead of returning null.
     */
    public final Source getSource(String id)
    {
        return getMetadataObject(id).getSource();
    }

    /**
     * Returns the metadata view of the root data type. Like every getter below, it reads its field
     * without a check, so calling it before the field is assigned throws NullPointerException; the
     * constructor relies on this order.
     */
    public final FundamentalMetadataObject getValueDataType() {
        return _valueDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getEmptyDataType() {
        return _emptyDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getVoidDataType() {
        return _voidDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getBooleanDataType() {
        return _booleanDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStringDataType() {
        return _stringDataType._getFundamentalMetadataObject();
    }

    /**
     * Used by the constructor as the base of short, integer, float and double and to type the
     * arithmetic, math and numeric list parameters.
     */
    public final FundamentalMetadataObject getNumberDataType() {
        return _numberDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getShortDataType() {
        return _shortDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getIntegerDataType() {
        return _integerDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getFloatDataType() {
        return _floatDataType._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDoubleDataType() {
        return _doubleDataType._getFundamentalMetadataObject();
    }

    /**
     * The constructor reads this for the date placeholder, the date parameters and the return
     * types of plusDays, plusMonths and impliesDate.
     */
    public final FundamentalMetadataObject getDateDataType() {
        return _dateDataType._getFundamentalMetadataObject();
    }

    /**
     * Placeholder getters are never called during construction; only outside callers reach them,
     * after every field is set.
     */
    public final FundamentalMetadataObject getValuePlaceholder() {
        return _valuePlaceholder._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getBooleanPlaceholder() {
        return _booleanPlaceholder._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStringPlaceholder() {
        return _stringPlaceholder._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDatePlaceholder() {
        return _datePlaceholder._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNumberPlaceholder() {
        return _numberPlaceholder._getFundamentalMetadataObject();
    }

    /**
     * Function getters are likewise never called inside the constructor; each returns the view of
     * the definition stored there.
     */
    public final FundamentalMetadataObject getEqFunction()
    {
        return _eqFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNeFunction()
    {
        return _neFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getHasValueFunction()
    {
        return _hasValueFunction._getFundamentalMetadataObject();
    }

    /**
     * Count's function is integer-typed, with its value-typed list parameter in the second set.
     */
    public final FundamentalMetadataObject getCountFunction()
    {
        return _countFunction._getFundamentalMetadataObject();
    }

    /**
     * Returns the countIgnore function, which has the same integer return type and second-set
     * layout as count.
     */
    public final FundamentalMetadataObject getCountIgnoreFunction()
    {
        if (_countIgnoreFunction == null) {
            synchronized (this) {
                if (_countIgnoreFunction == null) {
                }
            }
        }
        return _countIgnoreFunction._getFundamentalMetadataObject();
    }

    /**
     * Returns the gt function, boolean-typed with value-typed lhs and rhs parameters in its first
     * set.
     */
    public final FundamentalMetadataObject getGtFunction()
    {
        if (_gtFunction == null) {
            synchronized (this) {
                if (_gtFunction == null) {
                }
            }
        }
        return _gtFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getGeFunction()
    {
        return _geFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLtFunction()
    {
        return _ltFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLeFunction()
    {
        return _leFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToStringFunction()
    {
        return _toStringFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToShortFunction()
    {
        return _toShortFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToIntegerFunction()
    {
        return _toIntegerFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToFloatFunction()
    {
        return _toFloatFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToDoubleFunction()
    {
        return _toDoubleFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPlusFunction()
    {
        return _plusFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinusFunction()
    {
        return _minusFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTimesFunction()
    {
        return _timesFunction._getFundamentalMetadataObject();
    }

    /**
     * Div and div2 have the same return type and parameter layout; only their ids and parameter
     * objects differ.
     */
    public final FundamentalMetadataObject getDivFunction()
    {
        return _divFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDiv2Function()
    {
        return _div2Function._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemFunction()
    {
        return _remFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPowFunction()
    {
        return _powFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAbsFunction()
    {
        return _absFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNegateFunction()
    {
        return _negateFunction._getFundamentalMetadataObject();
    }

    /**
     * Sin is typed as returning double, as are the other trigonometric and hyperbolic functions.
     */
    public final FundamentalMetadataObject getSinFunction()
    {
        return _sinFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getCosFunction()
    {
        return _cosFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTanFunction()
    {
        return _tanFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArcsinFunction()
    {
        return _arcsinFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArccosFunction()
    {
        return _arccosFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArctanFunction()
    {
        return _arctanFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSinhFunction()
    {
        return _sinhFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getCoshFunction()
    {
        return _coshFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTanhFunction()
    {
        return _tanhFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLogFunction()
    {
        return _logFunction._getFundamentalMetadataObject();
    }

    /**
     * Intpart's function returns integer, unlike the other single-argument math functions, which
     * return number or double.
     */
    public final FundamentalMetadataObject getIntpartFunction()
    {
        return _intpartFunction._getFundamentalMetadataObject();
    }

    /**
     * Round is the two-parameter math function, built from an argument and a multiple.
     */
    public final FundamentalMetadataObject getRoundFunction()
    {
        return _roundFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSqrtFunction()
    {
        return _sqrtFunction._getFundamentalMetadataObject();
    }

    /**
     * Total and the other numeric list functions return number and take their list through the
     * second parameter set.
     */
    public final FundamentalMetadataObject getTotalFunction()
    {
        return _totalFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTotalIgnoreFunction()
    {
        return _totalIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinimumFunction()
    {
        return _minimumFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinimumIgnoreFunction()
    {
        return _minimumIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMaximumFunction()
    {
        return _maximumFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMaximumIgnoreFunction()
    {
        return _maximumIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAverageFunction()
    {
        return _averageFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAverageIgnoreFunction()
    {
        return _averageIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStdevFunction()
    {
        return _stdevFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStdevIgnoreFunction()
    {
        return _stdevIgnoreFunction._getFundamentalMetadataObject();
    }

    /**
     * ImpliesNumber's three parameters all sit in the first set: the boolean condition and the
     * number true and false parameters.
     */
    public final FundamentalMetadataObject getImpliesNumberFunction()
    {
        return _impliesNumberFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAndFunction()
    {
        return _andFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getOrFunction()
    {
        return _orFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNotFunction()
    {
        return _notFunction._getFundamentalMetadataObject();
    }

    /**
     * ForAll and its relatives return boolean and take a boolean list through the second set.
     */
    public final FundamentalMetadataObject getForAllFunction()
    {
        return _forAllFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAllIgnoreFunction()
    {
        return _forAllIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAnyFunction()
    {
        return _forAnyFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAnyIgnoreFunction()
    {
        return _forAnyIgnoreFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForNoneFunction()
    {
        return _forNoneFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForNoneIgnoreFunction()
    {
        return _forNoneIgnoreFunction._getFundamentalMetadataObject();
    }

    /**
     * Substring's parameters are a string argument plus integer index and length.
     */
    public final FundamentalMetadataObject getSubstringFunction()
    {
        return _substringFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getIndexOfFunction()
    {
        return _indexOfFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemoveFunction()
    {
        return _removeFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getReplaceFunction()
    {
        return _replaceFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimFunction()
    {
        return _trimFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimLeadingFunction()
    {
        return _trimLeadingFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimTrailingFunction()
    {
        return _trimTrailingFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTextFillFunction()
    {
        return _textFillFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToLowercaseFunction()
    {
        return _toLowercaseFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToUppercaseFunction()
    {
        return _toUppercaseFunction._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLengthFunction()
    {
        return _lengthFunction._getFundamentalMetadataObject();
    }

    /**
     * Like's function returns boolean from two string parameters.
     */
    public final FundamentalMetadataObject getLikeFunction()
    {
        return _likeFunction._getFundamentalMetadataObject();
    }

    /**
     * ImpliesString returns string, built from a boolean condition and two string parameters.
     */
    public final FundamentalMetadataObject getImpliesStringFunction()
    {
        return _impliesStringFunction._getFundamentalMetadataObject();
    }
    
    /**
     * PlusDays returns date from a date lhs and a number rhs.
     */
    public final FundamentalMetadataObject getPlusDaysFunction()
    {
        return _plusDaysFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getPlusMonthsFunction()
    {
        return _plusMonthsFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getImpliesDateFunction()
    {
        return _impliesDateFunction._getFundamentalMetadataObject();
    }

    /**
     * Median returns number and uses the second parameter set for its list.
     */
    public final FundamentalMetadataObject getMedianFunction()
    {
        return _medianFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getPlusStringFunction()
    {
        return _plusStringFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getVarianceFunction()
    {
        return _varianceFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getVariancePopFunction()
    {
        return _variancePopFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getVarianceSampFunction()
    {
        return _varianceSampFunction._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getStdevPopFunction()
    {
        return _stdevPopFunction._getFundamentalMetadataObject();
    }
    
    /**
     * StdevSamp is the last function the constructor builds; its getter, like the others, needs
     * that build to have finished.
     */
    public final FundamentalMetadataObject getStdevSampFunction()
    {
        return _stdevSampFunction._getFundamentalMetadataObject();
    }

    /**
     * Parameter getters are what the constructor uses to fill each function's parameter set, so
     * every parameter field must be assigned before the function that uses it; the parameter block
     * above assigns all of them first.
     */
    public final FundamentalMetadataObject getEqLhsParameter()
    {
        return _eqLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getEqRhsParameter()
    {
        return _eqRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNeLhsParameter()
    {
        return _neLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNeRhsParameter()
    {
        return _neRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getHasValueArgParameter()
    {
        return _hasValueArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Value-typed list parameter held in count's second set.
     */
    public final FundamentalMetadataObject getCountListParameter()
    {
        return _countListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getCountIgnoreListParameter()
    {
        return _countIgnoreListParameter._getFundamentalMetadataObject();
    }

    /**
     * The gt parameters, like those of the other ordering comparisons, are value-typed.
     */
    public final FundamentalMetadataObject getGtLhsParameter()
    {
        return _gtLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getGtRhsParameter()
    {
        return _gtRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getGeLhsParameter()
    {
        return _geLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getGeRhsParameter()
    {
        return _geRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLtLhsParameter()
    {
        return _ltLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLtRhsParameter()
    {
        return _ltRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLeLhsParameter()
    {
        return _leLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLeRhsParameter()
    {
        return _leRhsParameter._getFundamentalMetadataObject();
    }

    /**
     * Value-typed argument of toString; the other conversion arguments share this type.
     */
    public final FundamentalMetadataObject getToStringArgParameter()
    {
        return _toStringArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToShortArgParameter()
    {
        return _toShortArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToIntegerArgParameter()
    {
        return _toIntegerArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToFloatArgParameter()
    {
        return _toFloatArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToDoubleArgParameter()
    {
        return _toDoubleArgParameter._getFundamentalMetadataObject();
    }

    /**
     * First number operand of plus, added to its function's first set ahead of the rhs.
     */
    public final FundamentalMetadataObject getPlusLhsParameter()
    {
        return _plusLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPlusRhsParameter()
    {
        return _plusRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinusLhsParameter()
    {
        return _minusLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinusRhsParameter()
    {
        return _minusRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTimesLhsParameter()
    {
        return _timesLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTimesRhsParameter()
    {
        return _timesRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDivLhsParameter()
    {
        return _divLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDivRhsParameter()
    {
        return _divRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDiv2LhsParameter()
    {
        return _div2LhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getDiv2RhsParameter()
    {
        return _div2RhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemLhsParameter()
    {
        return _remLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemRhsParameter()
    {
        return _remRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPowLhsParameter()
    {
        return _powLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPowRhsParameter()
    {
        return _powRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAbsArgParameter()
    {
        return _absArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNegateArgParameter()
    {
        return _negateArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Number-typed argument of sin, whose function returns double.
     */
    public final FundamentalMetadataObject getSinArgParameter()
    {
        return _sinArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getCosArgParameter()
    {
        return _cosArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTanArgParameter()
    {
        return _tanArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArcsinArgParameter()
    {
        return _arcsinArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArccosArgParameter()
    {
        return _arccosArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getArctanArgParameter()
    {
        return _arctanArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSinhArgParameter()
    {
        return _sinhArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getCoshArgParameter()
    {
        return _coshArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTanhArgParameter()
    {
        return _tanhArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLogArgParameter()
    {
        return _logArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Number-typed argument of intpart, whose function returns integer.
     */
    public final FundamentalMetadataObject getIntpartArgParameter()
    {
        return _intpartArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRoundArgParameter()
    {
        return _roundArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Number-typed multiple parameter of round, second in round's parameter set.
     */
    public final FundamentalMetadataObject getRoundMultipleParameter()
    {
        return _roundMultipleParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSqrtArgParameter()
    {
        return _sqrtArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Number-typed list parameter of total, placed in total's second set.
     */
    public final FundamentalMetadataObject getTotalListParameter()
    {
        return _totalListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTotalIgnoreListParameter()
    {
        return _totalIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMaximumListParameter()
    {
        return _maximumListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMaximumIgnoreListParameter()
    {
        return _maximumIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinimumListParameter()
    {
        return _minimumListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getMinimumIgnoreListParameter()
    {
        return _minimumIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAverageListParameter()
    {
        return _averageListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAverageIgnoreListParameter()
    {
        return _averageIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStdevListParameter()
    {
        return _stdevListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getStdevIgnoreListParameter()
    {
        return _stdevIgnoreListParameter._getFundamentalMetadataObject();
    }

    /**
     * Boolean-typed condition parameter of impliesNumber, first in its three-element set.
     */
    public final FundamentalMetadataObject getImpliesNumberConditionParameter()
    {
        return _impliesNumberConditionParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getImpliesNumberTrueParameter()
    {
        return _impliesNumberTrueParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getImpliesNumberFalseParameter()
    {
        return _impliesNumberFalseParameter._getFundamentalMetadataObject();
    }

    /**
     * Boolean-typed lhs of and; or and not use the same data type.
     */
    public final FundamentalMetadataObject getAndLhsParameter()
    {
        return _andLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getAndRhsParameter()
    {
        return _andRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getOrLhsParameter()
    {
        return _orLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getOrRhsParameter()
    {
        return _orRhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getNotArgParameter()
    {
        return _notArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Boolean-typed list parameter of forAll, held in its second set.
     */
    public final FundamentalMetadataObject getForAllListParameter()
    {
        return _forAllListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAllIgnoreListParameter()
    {
        return _forAllIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAnyListParameter()
    {
        return _forAnyListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForAnyIgnoreListParameter()
    {
        return _forAnyIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForNoneListParameter()
    {
        return _forNoneListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getForNoneIgnoreListParameter()
    {
        return _forNoneIgnoreListParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSubstringArgParameter()
    {
        return _substringArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Integer-typed index parameter of substring.
     */
    public final FundamentalMetadataObject getSubstringIndexParameter()
    {
        return _substringIndexParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getSubstringLengthParameter()
    {
        return _substringLengthParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getIndexOfArgParameter()
    {
        return _indexOfArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getIndexOfSubstringParameter()
    {
        return _indexOfSubstringParameter._getFundamentalMetadataObject();
    }

    /**
     * Integer-typed start position of indexOf.
     */
    public final FundamentalMetadataObject getIndexOfFromIndexParameter()
    {
        return _indexOfFromIndexParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemoveArgParameter()
    {
        return _removeArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemoveIndexParameter()
    {
        return _removeIndexParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getRemoveLengthParameter()
    {
        return _removeLengthParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getReplaceArgParameter()
    {
        return _replaceArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getReplaceOldParameter()
    {
        return _replaceOldParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getReplaceNewParameter()
    {
        return _replaceNewParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimArgParameter()
    {
        return _trimArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimLeadingArgParameter()
    {
        return _trimLeadingArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTrimTrailingArgParameter()
    {
        return _trimTrailingArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getTextFillArgParameter()
    {
        return _textFillArgParameter._getFundamentalMetadataObject();
    }

    /**
     * Integer-typed width parameter of textFill.
     */
    public final FundamentalMetadataObject getTextFillWidthParameter()
    {
        return _textFillWidthParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToLowercaseArgParameter()
    {
        return _toLowercaseArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getToUppercaseArgParameter()
    {
        return _toUppercaseArgParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLengthArgParameter()
    {
        return _lengthArgParameter._getFundamentalMetadataObject();
    }

    /**
     * String-typed lhs of like, whose function returns boolean.
     */
    public final FundamentalMetadataObject getLikeLhsParameter()
    {
        return _likeLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getLikeRhsParameter()
    {
        return _likeRhsParameter._getFundamentalMetadataObject();
    }

    /**
     * Boolean-typed condition parameter of impliesString.
     */
    public final FundamentalMetadataObject getImpliesStringConditionParameter()
    {
        return _impliesStringConditionParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getImpliesStringTrueParameter()
    {
        return _impliesStringTrueParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getImpliesStringFalseParameter()
    {
        return _impliesStringFalseParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Date-typed lhs of plusDays.
     */
    public final FundamentalMetadataObject getPlusDaysLhsParameter()
    {
        return _plusDaysLhsParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed rhs of plusDays, the only non-date parameter of that function.
     */
    public final FundamentalMetadataObject getPlusDaysRhsParameter()
    {
        return _plusDaysRhsParameter._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getPlusMonthsLhsParameter()
    {
        return _plusMonthsLhsParameter._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getPlusMonthsRhsParameter()
    {
        return _plusMonthsRhsParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Boolean-typed condition parameter of impliesDate.
     */
    public final FundamentalMetadataObject getImpliesDateConditionParameter()
    {
        return _impliesDateConditionParameter._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getImpliesDateTrueParameter()
    {
        return _impliesDateTrueParameter._getFundamentalMetadataObject();
    }
    
    public final FundamentalMetadataObject getImpliesDateFalseParameter()
    {
        return _impliesDateFalseParameter._getFundamentalMetadataObject();
    }

    /**
     * Stores fmo under its own id, the key that getMetadataObject, getMetadataObjects and
     * getSource look up. A second object with the same id replaces the first, and a null fmo
     * throws NullPointerException at getID. It is package-private, so only code in this package
     * can add entries.
     */
    final void _registerMetadataObject(FundamentalMetadataObject fmo)
    {
        _metadataObjectMap.put(fmo.getID(), fmo);
    }

    /**
     * Number-typed list parameter of median, kept in the median function's second set.
     */
    public final FundamentalMetadataObject getMedianListParameter()
    {
        return _medianListParameter._getFundamentalMetadataObject();
    }
    
    /**
     * String-typed lhs of plusString; the rhs below is string-typed too.
     */
    public final FundamentalMetadataObject getPlusStringLhsParameter()
    {
        return _plusStringLhsParameter._getFundamentalMetadataObject();
    }

    public final FundamentalMetadataObject getPlusStringRhsParameter()
    {
        return _plusStringRhsParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed list parameter of variance.
     */
    public final FundamentalMetadataObject getVarianceListParameter()
    {
        return _varianceListParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed list parameter of variancePop.
     */
    public final FundamentalMetadataObject getVariancePopListParameter()
    {
        return _variancePopListParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed list parameter of varianceSamp.
     */
    public final FundamentalMetadataObject getVarianceSampListParameter()
    {
        return _varianceSampListParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed list parameter of stdevPop.
     */
    public final FundamentalMetadataObject getStdevPopListParameter()
    {
        return _stdevPopListParameter._getFundamentalMetadataObject();
    }
    
    /**
     * Number-typed list parameter of stdevSamp, the last parameter the constructor creates before
     * building any function.
     */
    public final FundamentalMetadataObject getStdevSampListParameter()
    {
        return _stdevSampListParameter._getFundamentalMetadataObject();
    }
}
