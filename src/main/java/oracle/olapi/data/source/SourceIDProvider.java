package oracle.olapi.data.source;

/**
 * Provides the IDs of <code>SourceDefinition</code>s. Each ID is a prefix naming the kind of
 * definition, a separator and, for most kinds, a counter kept per kind by this provider.
 */
public final class SourceIDProvider
{
  /**
   * The separator joins the prefix and the counter; for example, the third alias ID from one
   * provider is "Alias.2".
   */
  private static final String _ID_SEPARATOR = ".";

  private static final String _ALIAS_PREFIX = "Alias";                           // NO18N

  private static final String _CONSTANT_LIST_PREFIX = "ConstantList";            // NO18N

  private static final String _DISTINCT_PREFIX = "Distinct";                     // NO18N

  private static final String _DYNAMIC_PREFIX = "Dynamic";                       // NO18N

  private static final String _EXTRACTION_PREFIX = "Extract";                     // NO18N

  /**
   * Hidden and metadata property IDs take no counter; they are built from the arguments given.
   */
  private static final String _HIDDEN_PREFIX = "Hidden";                         // NO18N

  private static final String _JOIN_PREFIX = "Join";                             // NO18N

  private static final String _METADATA_PROPERTY_PREFIX = "MetadataProperty";    // NO18N

  private static final String _POSITION_PREFIX = "Position";                     // NO18N

  private static final String _RANGE_PREFIX = "Range";                           // NO18N

  private static final String _VALUE_PREFIX = "Value";                           // NO18N

  private static final String _PARAMETERIZED_PREFIX = "Parameterized";           // NO18N

  private static final String _PARAMETER_PREFIX = "Parameter";                   // NO18N

  private static final String _NULL_PREFIX = "Null";                             // NO18N

  private static final String _CUSTOM_MODEL_PREFIX = "CustomModel";              // NO18N

  private static final String _MODEL_SOLUTION_PREFIX = "ModelSolution";          // NO18N

  private static final String _QUERY_PREFIX = "Query";                           // NO18N

  private static final String _EXPRESSION_PREFIX = "Expression";                 // NO18N

  private static final String _COLUMN_PREFIX = "Column";                         // NO18N

  /**
   * Counters are per provider instance and per kind, and all start at 0, so IDs are unique only
   * within one provider. The prefixes differ, so "Parameter.5" and "Parameterized.5" do not clash.
   * An int counter past Integer.MAX_VALUE wraps to negative numbers.
   */
  private int _aliasCount = 0;

  private int _constantListCount = 0;

  private int _distinctCount = 0;

  private int _dynamicCount = 0;

  private int _extractionCount = 0;

  private int _joinCount = 0;

  private int _positionCount = 0;

  private int _rangeCount = 0;

  private int _valueCount = 0;

  private int _parameterizedCount = 0;

  private int _parameterCount = 0;

  private int _nullCount = 0;

  private int _customModelCount = 0;

  private int _modelSolutionCount = 0;

  private int _queryCount = 0;

  private int _expressionCount = 0;

  private int _columnCount = 0;

  /**
   * Create an id for an alias definition.
   *
   * @return String an alias identifier
   */
  public final synchronized String createAliasID()
  {
    // Every create method is synchronized on the provider, so reading and incrementing a counter
    // is atomic and concurrent callers never get the same number.
    final StringBuffer buffer = new StringBuffer();

    // The first call gives "Alias.0", the second "Alias.1".
    buffer.append(_ALIAS_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_aliasCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a constant list definition.
   *
   * @return String a constant list identifier
   */
  public final synchronized String createConstantListID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_CONSTANT_LIST_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_constantListCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a custom model.
   *
   * @return String a custom model identifier
   */
  public final synchronized String createCustomModelID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_CUSTOM_MODEL_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_customModelCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a distinct definition.
   *
   * @return String a distinct identifier
   */
  public final synchronized String createDistinctID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_DISTINCT_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_distinctCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a dynamic definition.
   *
   * @return String a dynamic identifier
   */
  public final synchronized String createDynamicID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_DYNAMIC_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_dynamicCount++));

    return buffer.toString();
  }

  /**
   * Create an id for an extract definition.
   *
   * @return String an extraction identifier
   */
  public final synchronized String createExtractionID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_EXTRACTION_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_extractionCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a hidden definition given the hidden namespace and id.
   *
   * @param namespace the namespace qualification.
   * @param id the id
   * @return String the id
   */
  public final synchronized String createHiddenID(String namespace,
                                                  String id)
  {
    // This uses no counter, so the same namespace and id always give the same ID; for example,
    // namespace "N" and id "X" give "Hidden.N.X". StringBuffer appends a null argument as "null".
    StringBuffer buffer = new StringBuffer();

    buffer.append(_HIDDEN_PREFIX);
    buffer.append(_ID_SEPARATOR);
    buffer.append(namespace);
    buffer.append(_ID_SEPARATOR);
    buffer.append(id);

    String result = buffer.toString();

    return result;
  }

  /**
   * Create an id for a hidden definition given the hidden namespace and id. In ODBO mode
   * the given id is returned unchanged.
   */
  public final synchronized String createHiddenID(String namespace,
                                                  String id,
                                                  DataProvider engine)
  {
    String ret;

    // The constant is compared first, so a missing property falls through to the prefixed form
    // instead of throwing. The match is case-sensitive, and engine must not be null.
    if ("YES".equals(engine.getProperty("ODBOMode")))
    {
      ret = id;
    }
    else
    {
      ret = createHiddenID(namespace, id);
    }

    return ret;
  }

  /**
   * Create an id for a join definition.
   *
   * @return String a join identifier
   */
  public final synchronized String createJoinID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_JOIN_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_joinCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a metadata property definition.
   *
   * @param letter The qualifier of the key.
   * @param key The key within the metadata properties.
   */
  public final synchronized String createMetadataPropertyID(String letter,
                                                            String key)
  {
    // This uses no counter; for example, letter "L" and key "K" give "MetadataProperty.L.K", the
    // same on every call.
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_METADATA_PROPERTY_PREFIX);
    buffer.append(_ID_SEPARATOR);

    buffer.append(letter);
    buffer.append(_ID_SEPARATOR);
    buffer.append(key);

    return buffer.toString();
  }

  /**
   * Create an id for a model solution definition.
   *
   * @return String a model solution identifier
   */
  public final synchronized String createModelSolutionID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_MODEL_SOLUTION_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_modelSolutionCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a null definition.
   *
   * @return String a null identifier
   */
  public final synchronized String createNullID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_NULL_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_nullCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a parameter.
   *
   * @return String a parameter identifier
   */
  public final synchronized String createParameterID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_PARAMETER_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_parameterCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a parameterized source definition.
   *
   * @return String a parameterized source identifier
   */
  public final synchronized String createParameterizedSourceID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_PARAMETERIZED_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_parameterizedCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a position definition.
   *
   * @return String a position identifier
   */
  public final synchronized String createPositionID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_POSITION_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_positionCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a range definition.
   *
   * @return String a range identifier
   */
  public final synchronized String createRangeID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_RANGE_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_rangeCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a value definition.
   *
   * @return String a value identifier
   */
  public final synchronized String createValueID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_VALUE_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_valueCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a query.
   *
   * @return String a query prefix and unique counter.
   */
  public final synchronized String createQueryID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_QUERY_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_queryCount++));

    return buffer.toString();
  }

  /**
   * Create an id for an expression.
   *
   * @return String an expression prefix and unique counter.
   */
  public final synchronized String createExpressionID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_EXPRESSION_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_expressionCount++));

    return buffer.toString();
  }

  /**
   * Create an id for a column.
   *
   * @return String a column prefix and unique counter.
   */
  public final synchronized String createColumnID()
  {
    final StringBuffer buffer = new StringBuffer();

    buffer.append(_COLUMN_PREFIX);
    buffer.append(_ID_SEPARATOR);

    /*
     * Generate the current and then increment for the next value
     */
    buffer.append(String.valueOf(_columnCount++));

    return buffer.toString();
  }
}
