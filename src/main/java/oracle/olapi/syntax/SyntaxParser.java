/*
 * Parses by recursive descent over a token list that is built once in the constructor. tokenize
 * turns the whole text into NAME, QUOTED_NAME, NUMBER, STRING and SYMBOL tokens closed by one END
 * token, and m_Next walks that list, so lexical errors surface at construction and grammar errors
 * surface in parse. parse picks the statement kind from the first one or two tokens and requires
 * that only an optional semicolon follows. The expression methods nest from condition through
 * additive, multiplicative and unary down to primary, and each takes its operands from the next
 * level down.
 */
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Reads OLAP expression text into syntax objects: value expressions
 * (arithmetic, literals, columns, qualified data references, function calls
 * with keyword arguments and <code>OVER HIERARCHY</code> clauses), conditions,
 * build specifications (<code>USING (LOAD, SOLVE)</code>), build processes
 * (<code>BUILD cube USING (...), dimension</code>), consistent solve
 * specifications (<code>SOLVE (SUM OVER TIME, MODEL ...)</code>) and symmetric conditions
 * (<code>DIM WHERE condition, ...</code>).
 * Names are read as {@link UnresolvedExpression}s, which validation resolves;
 * the dimensions of qualifiers and the objects of build items are looked up
 * at once.
 */
final class SyntaxParser
{
  /**
   * Token kinds. NAME text is upper-cased by tokenize. QUOTED_NAME and STRING text is stored
   * without its quotes and with its case kept. END marks the end of the text.
   */
  private static final int NAME = 0;
  private static final int QUOTED_NAME = 1;
  private static final int NUMBER = 2;
  private static final int STRING = 3;
  private static final int SYMBOL = 4;
  private static final int END = 5;

  /**
   * The first entry that matches at the current position wins, so each two-character symbol comes
   * before its one-character prefix: because "<=" is listed first, A<=B yields one "<=" token
   * rather than "<" and "=".
   */
  private static final String[] SYMBOLS = { "||", "!=", "<>", "<=", ">=", "(", ")", "[", "]",
                                            ",", ".", "+", "-", "*", "/", "=", "<", ">", ";" };

  /**
   * position is the character offset where the token starts in m_Text: the opening quote for a
   * literal, the text length for END. error turns it into a line and column.
   */
  private static final class Token
  {
    final int type;
    final String text;
    final int position;

    Token(int type, String text, int position)
    {
      this.type = type;
      this.text = text;
      this.position = position;
    }
  }

  private final String m_Text;
  private final ValidationContext m_Context;
  private final List<Token> m_Tokens = new ArrayList<Token>();
  /**
   * Index of the next unread token; next() never moves it past the END token, so it always stays
   * inside m_Tokens.
   */
  private int m_Next = 0;

  SyntaxParser(String text, ValidationContext context)
  {
    SyntaxObject.validateValue(text);
    m_Text = text;
    m_Context = context;
    // Because tokenizing happens here, an unterminated literal or an unknown character throws from
    // the constructor, before parse is called.
    tokenize();
  }

  // ---------------------------------------------------------------- names

  /**
   * Whether a name part can be written without double quotes.
   */
  static boolean isPlainName(String part)
  {
    // The first character must be a letter, and the loop then checks every character, the first
    // included, against upper-case ASCII letters, digits, _, $ and #: SALES_2 is plain, while
    // Sales and 2X are not.
    if (part.length() == 0 || !Character.isLetter(part.charAt(0)))
      return false;
    for (int i = 0; i < part.length(); i++)
    {
      char c = part.charAt(i);
      boolean ok = (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '$' || c == '#';
      if (!ok)
        return false;
    }
    return true;
  }

  /**
   * Whether a one-part name would be read as a function keyword.
   */
  static boolean isKeyword(String name)
  {
    // The lookup is case-sensitive on the map's keys, which matches the upper-cased text that
    // tokenize gives NAME tokens.
    return KeywordCatalog.KEYWORD_MAP.containsKey(name);
  }

  /**
   * Splits an object ID at its dots; double-quoted parts may hold dots.
   */
  static String[] splitID(String id)
  {
    // A double quote only toggles the quoted state and is not kept, and a dot splits only outside
    // quotes: A."B.C" gives the parts A and B.C, and an empty ID gives one empty part.
    List<String> parts = new ArrayList<String>();
    StringBuffer part = new StringBuffer();
    boolean quoted = false;
    for (int i = 0; i < id.length(); i++)
    {
      char c = id.charAt(i);
      if (c == '"')
        quoted = !quoted;
      else if (c == '.' && !quoted)
      {
        parts.add(part.toString());
        part.setLength(0);
      }
      else
        part.append(c);
    }
    parts.add(part.toString());
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Joins name parts into an object ID.
   */
  static String joinID(String[] parts)
  {
    // Parts are joined with dots as given; no quotes are added, even around a part that holds a
    // dot or lower-case letters.
    StringBuffer id = new StringBuffer();
    for (int i = 0; i < parts.length; i++)
    {
      if (i != 0)
        id.append('.');
      id.append(parts[i]);
    }
    return id.toString();
  }

  // ---------------------------------------------------------------- tokens

  private void tokenize()
  {
    int i = 0;
    int n = m_Text.length();
    while (i < n)
    {
      char c = m_Text.charAt(i);
      if (Character.isWhitespace(c))
      {
        i++;
      }
      else if (Character.isLetter(c))
      {
        int start = i;
        // A name runs over letters, digits, _, $ and # and is upper-cased, so sales and SALES give
        // the same token text.
        while (i < n && (Character.isLetterOrDigit(m_Text.charAt(i)) || "_$#".indexOf(m_Text.charAt(i)) >= 0))
          i++;
        m_Tokens.add(new Token(NAME, m_Text.substring(start, i).toUpperCase(), start));
      }
      else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(m_Text.charAt(i + 1))))
      {
        int start = i;
        // Digits and dots are taken greedily, without counting the dots, so 1.2.3 becomes one
        // token that parseNumber rejects with InvalidNumber.
        while (i < n && (Character.isDigit(m_Text.charAt(i)) || m_Text.charAt(i) == '.'))
          i++;
        // An optional exponent: E or e, then an optional sign, then digits, as in 1.5E-3.
        if (i < n && (m_Text.charAt(i) == 'E' || m_Text.charAt(i) == 'e'))
        {
          i++;
          if (i < n && (m_Text.charAt(i) == '+' || m_Text.charAt(i) == '-'))
            i++;
          while (i < n && Character.isDigit(m_Text.charAt(i)))
            i++;
        }
        m_Tokens.add(new Token(NUMBER, m_Text.substring(start, i), start));
      }
      else if (c == '\'' || c == '"')
      {
        int start = i;
        StringBuffer value = new StringBuffer();
        i++;
        while (true)
        {
          if (i >= n)
            throw error("UnterminatedLiteral", start);
          char d = m_Text.charAt(i);
          if (d == c)
          {
            if (i + 1 < n && m_Text.charAt(i + 1) == c)
            {
              value.append(c);
              i += 2;
              continue;
            }
            i++;
            break;
          }
          value.append(d);
          i++;
        }
        m_Tokens.add(new Token(c == '\'' ? STRING : QUOTED_NAME, value.toString(), start));
      }
      else
      {
        String symbol = null;
        for (int s = 0; s < SYMBOLS.length && null == symbol; s++)
        {
          if (m_Text.startsWith(SYMBOLS[s], i))
            symbol = SYMBOLS[s];
        }
        // Any other character, such as @, fails here with UnexpectedCharacter.
        if (null == symbol)
          throw error("UnexpectedCharacter", i);
        m_Tokens.add(new Token(SYMBOL, symbol, i));
        i += symbol.length();
      }
    }
    // The END token sits at the text length, so an error on it reports the position just past the
    // last character.
    m_Tokens.add(new Token(END, "", n));
  }

  /**
   * The parser's error: <code>SyntaxError</code> with the text from the
   * position on, and the line and column of the position (counted from 1).
   * The reason names what was wrong; it is kept as the cause.
   */
  private SyntaxException error(String reason, int position)
  {
    int line = 1;
    int column = 1;
    for (int i = 0; i < position && i < m_Text.length(); i++)
    {
      if (m_Text.charAt(i) == '\n')
      {
        line++;
        column = 1;
      }
      else
      {
        column++;
      }
    }
    // The rest of the text is trimmed, shown as <end> when nothing is left, and cut to 30
    // characters plus ... when it is longer.
    String rest = m_Text.substring(Math.min(position, m_Text.length())).trim();
    if (rest.length() == 0)
      rest = "<end>";
    else if (rest.length() > 30)
      rest = rest.substring(0, 30) + "...";
    SyntaxException e = new SyntaxException("SyntaxError", new Object[] { rest, Integer.valueOf(line),
                                                                          Integer.valueOf(column) });
    // The outer key stays SyntaxError with the location, while the specific reason, such as
    // Expected ")", travels as the cause.
    e.initCause(new SyntaxException(reason));
    return e;
  }

  private Token peek()
  {
    return m_Tokens.get(m_Next);
  }

  private Token peek(int ahead)
  {
    // Lookahead past the end is clamped to the last token, which is END, so callers may peek any
    // distance without an index error.
    return m_Tokens.get(Math.min(m_Next + ahead, m_Tokens.size() - 1));
  }

  private Token next()
  {
    Token t = m_Tokens.get(m_Next);
    // Stopping at END means repeated reads at the end keep returning END, which callers then
    // report as an unexpected end or token.
    if (t.type != END)
      m_Next++;
    return t;
  }

  private boolean isSymbol(Token t, String symbol)
  {
    return t.type == SYMBOL && t.text.equals(symbol);
  }

  private boolean isWord(Token t, String word)
  {
    return t.type == NAME && t.text.equals(word);
  }

  private boolean acceptSymbol(String symbol)
  {
    if (isSymbol(peek(), symbol))
    {
      next();
      return true;
    }
    return false;
  }

  private boolean acceptWord(String word)
  {
    if (isWord(peek(), word))
    {
      next();
      return true;
    }
    return false;
  }

  private void expectSymbol(String symbol)
  {
    if (!acceptSymbol(symbol))
      throw error("Expected \"" + symbol + "\"", peek().position);
  }

  private void expectWord(String word)
  {
    if (!acceptWord(word))
      throw error("Expected " + word, peek().position);
  }

  // ---------------------------------------------------------------- statements

  /**
   * Reads the whole text.
   * @exception SyntaxException if it is malformed
   */
  SyntaxObject parse()
  {
    SyntaxObject result;
    Token first = peek();
    // BUILD begins a build process only when no dot or parenthesis follows it, so BUILD.X or
    // BUILD(...) is still read as a name or a function inside an expression.
    if (isWord(first, "BUILD") && !isSymbol(peek(1), ".") && !isSymbol(peek(1), "("))
    {
      next();
      result = parseBuildProcess();
    }
    else if (isWord(first, "USING"))
    {
      // A leading USING gives a build specification with an empty name.
      result = parseBuildSpecification("");
    }
    else if ((first.type == NAME || first.type == QUOTED_NAME) && isWord(peek(1), "USING"))
    {
      next();
      result = parseBuildSpecification(first.text);
    }
    else if (isWord(first, "SOLVE") && isSymbol(peek(1), "("))
    {
      next();
      result = parseConsistentSolveSpecification();
    }
    else if (startsSymmetricCondition())
    {
      result = parseSymmetricCondition();
    }
    else
    {
      result = parseCondition();
    }
    // a script read from a file may end its statement with a semicolon
    acceptSymbol(";");
    // Any token left after the statement fails with UnexpectedToken at its position.
    if (peek().type != END)
      throw error("UnexpectedToken", peek().position);
    return result;
  }

  private BuildProcess parseBuildProcess()
  {
    List<BuildItem> items = new ArrayList<BuildItem>();
    // Each item is a buildable object, optionally followed either by USING SPEC and one name part
    // or by USING and a parenthesized command list. For example, BUILD SALES_CUBE USING (LOAD,
    // SOLVE), TIME gives two items, the second with no commands.
    do
    {
      Buildable buildable = (Buildable)lookup(Buildable.class);
      if (acceptWord("USING"))
      {
        if (acceptWord("SPEC"))
          items.add(new BuildItem(buildable, parseNamePart()));
        else
          items.add(new BuildItem(buildable, new BuildSpecification("", parseCommands())));
      }
      else
      {
        items.add(new BuildItem(buildable));
      }
    }
    while (acceptSymbol(","));
    return new BuildProcess(items);
  }

  /**
   * SOLVE '(' command, ... ')' where each command may stand in a consistent
   * solve.
   */
  private ConsistentSolveSpecification parseConsistentSolveSpecification()
  {
    List<ConsistentSolveCommand> commands = new ArrayList<ConsistentSolveCommand>();
    expectSymbol("(");
    // An empty list, SOLVE (), is accepted and gives a specification without commands.
    if (!acceptSymbol(")"))
    {
      do
        commands.add(parseConsistentSolveCommand());
      while (acceptSymbol(","));
      expectSymbol(")");
    }
    return new ConsistentSolveSpecification(commands);
  }

  /**
   * MODEL model | operator [WEIGHTBY measure] OVER dimension
   */
  private ConsistentSolveCommand parseConsistentSolveCommand()
  {
    // MODEL is handed to parseCommand, which reads the MODEL word itself, so the token must not be
    // consumed here.
    if (isWord(peek(), "MODEL"))
      return (ConsistentSolveCommand)parseCommand();
    // Any name is accepted as the operator here, as in SUM OVER TIME; this method does not check
    // it against a list.
    Token operator = next();
    if (operator.type != NAME)
      throw error("OperatorExpected", operator.position);
    MdmBaseMeasure weight = null;
    if (acceptWord("WEIGHTBY"))
      weight = (MdmBaseMeasure)lookup(MdmBaseMeasure.class);
    expectWord("OVER");
    // The order is fixed: operator, optional WEIGHTBY measure, OVER, and then the dimension,
    // looked up through lookup.
    return new AggregationCommand((MdmPrimaryDimension)lookup(MdmPrimaryDimension.class), operator.text, weight);
  }

  /**
   * Whether a symmetric condition starts here: a name followed by WHERE.
   */
  private boolean startsSymmetricCondition()
  {
    // Looks ahead without consuming anything and skips name-dot pairs: for GLOBAL.TIME WHERE, it
    // checks the token after TIME, at offset 3, for WHERE.
    int ahead = 0;
    if (peek(ahead).type != NAME && peek(ahead).type != QUOTED_NAME)
      return false;
    while (isSymbol(peek(ahead + 1), "."))
      ahead += 2;
    return isWord(peek(ahead + 1), "WHERE");
  }

  /**
   * dimension WHERE condition [, dimension WHERE condition]...
   */
  private SymmetricCondition parseSymmetricCondition()
  {
    List<MdmPrimaryDimension> dimensions = new ArrayList<MdmPrimaryDimension>();
    List<Condition> conditions = new ArrayList<Condition>();
    // The loop may run zero times, giving a symmetric condition with no pairs; parseGroupCommand
    // gets this when FOR is followed directly by MEASURES or BUILD.
    while (startsSymmetricCondition())
    {
      dimensions.add((MdmPrimaryDimension)lookup(MdmPrimaryDimension.class));
      expectWord("WHERE");
      int position = peek().position;
      Expression condition = parseCondition();
      // A value such as TIME WHERE SALES is rejected here, because the text after WHERE must form
      // a condition.
      if (!(condition instanceof Condition))
        throw error("ConditionExpected", position);
      conditions.add((Condition)condition);
      // Pairs are separated by commas; without a comma the list ends.
      if (!acceptSymbol(","))
        break;
    }
    return new SymmetricCondition(dimensions, conditions);
  }

  /**
   * FOR [symmetric condition] [MEASURES '(' measure, ... ')'] BUILD '(' command, ... ')'
   */
  private GroupCommand parseGroupCommand()
  {
    SymmetricCondition where = parseSymmetricCondition();
    List<MdmBaseMeasure> measures = null;
    if (acceptWord("MEASURES"))
    {
      measures = new ArrayList<MdmBaseMeasure>();
      expectSymbol("(");
      do
        measures.add((MdmBaseMeasure)lookup(MdmBaseMeasure.class));
      while (acceptSymbol(","));
      expectSymbol(")");
      // An empty selection is dropped to null only when MEASURES is given; with no MEASURES
      // clause, the empty SymmetricCondition is passed on as it is.
      if (where.getDimensions().length == 0)
        where = null;
    }
    expectWord("BUILD");
    List<SimpleCommand> commands = new ArrayList<SimpleCommand>();
    for (BuildCommand command : parseCommands())
    {
      // Nested commands must be simple. Any other command fails with InvalidArguments carrying its
      // printed text, raised without a text position.
      if (!(command instanceof SimpleCommand))
        throw new SyntaxException("InvalidArguments", command.toSyntax());
      commands.add((SimpleCommand)command);
    }
    return new GroupCommand(commands, where, measures);
  }

  private BuildSpecification parseBuildSpecification(String name)
  {
    expectWord("USING");
    return new BuildSpecification(name, parseCommands());
  }

  private List<BuildCommand> parseCommands()
  {
    List<BuildCommand> commands = new ArrayList<BuildCommand>();
    expectSymbol("(");
    // Empty parentheses give an empty command list.
    if (!acceptSymbol(")"))
    {
      do
        commands.add(parseCommand());
      while (acceptSymbol(","));
      expectSymbol(")");
    }
    return commands;
  }

  private BuildCommand parseCommand()
  {
    // Dispatches on the first word. SOLVE, ANALYZE and COMPILE return shared instances, and an
    // unknown word fails at its own position.
    Token t = next();
    if (isWord(t, "LOAD"))
      return parseLoadCommand();
    if (isWord(t, "SOLVE"))
      return SolveCommand.SOLVE;
    if (isWord(t, "CLEAR"))
      return new ClearCommand(parseNamePart());
    if (isWord(t, "ANALYZE"))
      return AnalyzeCommand.INSTANCE;
    if (isWord(t, "COMPILE"))
      return CompileCommand.INSTANCE;
    if (isWord(t, "EXECUTE"))
    {
      // EXECUTE is followed either by PLSQL or by the two words OLAP DML, and then by a string
      // literal that holds the code.
      if (acceptWord("PLSQL"))
        return new PLSQLCommand(parseStringLiteral());
      expectWord("OLAP");
      expectWord("DML");
      return new OLAPDMLCommand(parseStringLiteral());
    }
    if (isWord(t, "FOR"))
      return parseGroupCommand();
    if (isWord(t, "MODEL"))
    {
      return new ModelCommand((MdmDimensionCalculationModel)lookup(MdmDimensionCalculationModel.class));
    }
    throw error("UnknownBuildCommand", t.position);
  }

  private LoadCommand parseLoadCommand()
  {
    int position = peek().position;
    // The accepted forms are LOAD, LOAD SYNCH, LOAD NO SYNCH, LOAD SERIAL, LOAD PARALLEL, LOAD
    // SYNCH PARALLEL or LOAD SYNCH SERIAL, and LOAD PRUNE PARALLEL. NO SYNCH takes no PARALLEL or
    // SERIAL, and PRUNE requires PARALLEL, so LOAD PRUNE fails with UnsupportedLoadOptions at the
    // token after LOAD.
    boolean synch = true;
    boolean prune = false;
    if (acceptWord("NO"))
    {
      expectWord("SYNCH");
      synch = false;
    }
    else if (acceptWord("PRUNE"))
    {
      prune = true;
    }
    else
    {
      acceptWord("SYNCH");
    }
    boolean parallel = acceptWord("PARALLEL");
    // SERIAL is tried only when PARALLEL was absent, so in PARALLEL SERIAL the second word is left
    // for the caller, whose expectation of a comma or a parenthesis then fails.
    boolean serial = !parallel && acceptWord("SERIAL");
    if (!synch)
    {
      if (parallel || serial)
        throw error("UnsupportedLoadOptions", position);
      return LoadCommand.NO_SYNCH;
    }
    if (prune)
    {
      if (!parallel)
        throw error("UnsupportedLoadOptions", position);
      return LoadCommand.PRUNE;
    }
    if (parallel)
      return LoadCommand.PARALLEL;
    if (serial)
      return LoadCommand.SERIAL;
    return LoadCommand.SYNCH;
  }

  private String parseStringLiteral()
  {
    Token t = next();
    if (t.type != STRING)
      throw error("StringLiteralExpected", t.position);
    // tokenize has already removed the quotes from the text and collapsed doubled quotes.
    return t.text;
  }

  private String parseNamePart()
  {
    Token t = next();
    if (t.type != NAME && t.type != QUOTED_NAME)
      throw error("NameExpected", t.position);
    // A plain name comes back upper-cased, and a double-quoted one comes back as written.
    return t.text;
  }

  /**
   * Reads a name and finds the metadata object of the given kind it names.
   * @exception SyntaxException (<code>InvalidIdentifier</code>) if there is none
   */
  private Object lookup(Class<?> kind)
  {
    String[] parts = parseNameParts();
    // The context resolves the whole dotted name at once. A null result also fails, because
    // isInstance is false for null, and the error is raised without a text position.
    Object obj = m_Context.lookup(parts);
    if (!kind.isInstance(obj))
      throw new SyntaxException("InvalidIdentifier", joinID(parts));
    return obj;
  }

  private String[] parseNameParts()
  {
    List<String> parts = new ArrayList<String>();
    parts.add(parseNamePart());
    while (acceptSymbol("."))
      parts.add(parseNamePart());
    return parts.toArray(new String[parts.size()]);
  }

  // ---------------------------------------------------------------- conditions

  /**
   * condition := NOT condition | additive [predicate]
   */
  private Expression parseCondition()
  {
    // NOT applies to the whole condition that follows and recurses, so NOT A = B reads as NOT (A =
    // B) and NOT NOT also works; its operand must be a condition.
    if (acceptWord("NOT"))
    {
      int position = peek().position;
      Expression base = parseCondition();
      if (!(base instanceof Condition))
        throw error("ConditionExpected", position);
      return new NotCondition((Condition)base);
    }
    int position = peek().position;
    Expression lhs = parseAdditive();
    Token t = peek();
    // Only one comparison is read: A = B = C leaves = C behind, which parse then reports as an
    // unexpected token.
    if (t.type == SYMBOL && isComparisonOperator(t.text))
    {
      next();
      TypedExpression left = typed(lhs, position);
      String operator = t.text;
      // ALL, SOME or ANY after the operator turns it into a list comparison, as in X > ANY (1, 2).
      if (isWord(peek(), ListComparisonCondition.ALL) || isWord(peek(), ListComparisonCondition.SOME)
          || isWord(peek(), ListComparisonCondition.ANY))
      {
        String qualifier = next().text;
        return new ListComparisonCondition(left, operator, qualifier, parseExpressionList());
      }
      int rhsPosition = peek().position;
      return new ValueComparisonCondition(left, operator, typed(parseAdditive(), rhsPosition));
    }
    boolean negated = false;
    // NOT after the left operand is taken only before IN or a LIKE operator; otherwise it is left
    // unread.
    if (isWord(t, "NOT") && (isWord(peek(1), "IN") || isLikeOperator(peek(1))))
    {
      next();
      negated = true;
      t = peek();
    }
    if (isWord(t, "IN"))
    {
      next();
      // IN becomes a list comparison with the operator = and the qualifier ANY; the NOT form
      // changes only the operator, to !=.
      return new ListComparisonCondition(typed(lhs, position), negated ? "!=" : "=",
                                         ListComparisonCondition.ANY, parseExpressionList());
    }
    if (isLikeOperator(t))
    {
      next();
      TypedExpression rhs = typed(parseAdditive(), peek().position);
      TypedExpression escape = null;
      // The ESCAPE clause is optional, and null is passed when it is absent.
      if (acceptWord("ESCAPE"))
        escape = typed(parseAdditive(), peek().position);
      return new LikeCondition(typed(lhs, position), t.text, rhs, escape, negated);
    }
    if (isWord(t, "IS"))
    {
      next();
      return parseHierarchicalCondition(typed(lhs, position));
    }
    // With no predicate, the expression is returned as it is, which may be a plain value; callers
    // that need a condition check its type.
    return lhs;
  }

  private static boolean isComparisonOperator(String symbol)
  {
    return "=".equals(symbol) || "!=".equals(symbol) || "<>".equals(symbol) || "<".equals(symbol)
      || "<=".equals(symbol) || ">".equals(symbol) || ">=".equals(symbol);
  }

  private static boolean isLikeOperator(Token t)
  {
    // Matches upper-cased NAME tokens exactly against the LIKE operator words that LikeCondition
    // lists.
    if (t.type != NAME)
      return false;
    for (int i = 0; i < LikeCondition.ALL_OPERATORS.length; i++)
    {
      if (LikeCondition.ALL_OPERATORS[i].equals(t.text))
        return true;
    }
    return false;
  }

  /**
   * base IS [NOT] relationship [OR SELF] OF reference WITHIN hierarchy
   */
  private HierarchicalCondition parseHierarchicalCondition(TypedExpression base)
  {
    // The relationship word can be any name; it is not checked here. For X IS NOT CHILD OR SELF OF
    // 'A' WITHIN TIME.CALENDAR, both negated and includeSelf are set, and TIME.CALENDAR must name
    // a hierarchy.
    boolean negated = acceptWord("NOT");
    Token relationship = next();
    if (relationship.type != NAME)
      throw error("RelationshipExpected", relationship.position);
    boolean includeSelf = false;
    if (acceptWord("OR"))
    {
      expectWord("SELF");
      includeSelf = true;
    }
    expectWord("OF");
    TypedExpression reference = typed(parseAdditive(), peek().position);
    expectWord("WITHIN");
    MdmHierarchy hierarchy = (MdmHierarchy)lookup(MdmHierarchy.class);
    return new HierarchicalCondition(base, relationship.text, reference, hierarchy,
                                     negated, includeSelf);
  }

  private List<TypedExpression> parseExpressionList()
  {
    List<TypedExpression> list = new ArrayList<TypedExpression>();
    expectSymbol("(");
    // At least one element is required: for IN (), the parseAdditive call meets ) and fails.
    do
    {
      int position = peek().position;
      list.add(typed(parseAdditive(), position));
    }
    while (acceptSymbol(","));
    expectSymbol(")");
    return list;
  }

  // ---------------------------------------------------------------- expressions

  private TypedExpression typed(Expression exp, int position)
  {
    // The error points at the position where the expression started, which callers record before
    // parsing it.
    if (!(exp instanceof TypedExpression))
      throw error("ValueExpressionExpected", position);
    return (TypedExpression)exp;
  }

  /**
   * additive := multiplicative (('+' | '-' | '||') multiplicative)*
   */
  private Expression parseAdditive()
  {
    int position = peek().position;
    Expression result = parseMultiplicative();
    // Left-associative: A - B - C builds (A - B) - C, and || shares this level with + and -.
    // position stays at the start of the chain for the error in typed.
    while (isSymbol(peek(), "+") || isSymbol(peek(), "-") || isSymbol(peek(), "||"))
    {
      String operator = next().text;
      int rhsPosition = peek().position;
      TypedExpression rhs = typed(parseMultiplicative(), rhsPosition);
      result = new BinaryOperatorExpression(typed(result, position), operator, rhs);
    }
    return result;
  }

  /**
   * multiplicative := unary (('*' | '/') unary)*
   */
  private Expression parseMultiplicative()
  {
    int position = peek().position;
    Expression result = parseUnary();
    // This level binds tighter than the additive one, so A + B * C gives A + (B * C).
    while (isSymbol(peek(), "*") || isSymbol(peek(), "/"))
    {
      String operator = next().text;
      int rhsPosition = peek().position;
      TypedExpression rhs = typed(parseUnary(), rhsPosition);
      result = new BinaryOperatorExpression(typed(result, position), operator, rhs);
    }
    return result;
  }

  /**
   * unary := ('-' | '+') unary | primary ['[' qualifiers ']']
   */
  private Expression parseUnary()
  {
    int position = peek().position;
    if (acceptSymbol("-"))
    {
      TypedExpression operand = typed(parseUnary(), peek().position);
      // A minus before a number literal is folded into the literal through _negateNumber, so -5
      // stays one NumberExpression; any other operand is wrapped in a one-operand
      // BinaryOperatorExpression.
      if (operand instanceof NumberExpression)
      {
        ((NumberExpression)operand)._negateNumber();
        return operand;
      }
      return new BinaryOperatorExpression(operand);
    }
    // A unary plus is dropped.
    if (acceptSymbol("+"))
      return parseUnary();
    Expression primary = parsePrimary();
    // Brackets apply to the primary only, so -SALES[TIME = 'CY2005'] qualifies SALES before the
    // minus is applied.
    if (acceptSymbol("["))
      return new QDRExpression(typed(primary, position), parseQualifiers());
    return primary;
  }

  private List<Qualifier> parseQualifiers()
  {
    List<Qualifier> qualifiers = new ArrayList<Qualifier>();
    do
    {
      // Each qualifier is dimension = value, with the dimension looked up now. The value is an
      // additive expression, so a condition is not allowed there, and at least one qualifier is
      // required.
      Object dimension = lookup(MdmPrimaryDimension.class);
      expectSymbol("=");
      int valuePosition = peek().position;
      qualifiers.add(new Qualifier((MdmPrimaryDimension)dimension, typed(parseAdditive(), valuePosition)));
    }
    while (acceptSymbol(","));
    expectSymbol("]");
    return qualifiers;
  }

  private Expression parsePrimary()
  {
    Token t = next();
    switch (t.type)
    {
      case NUMBER:
        return new NumberExpression(parseNumber(t));
      case STRING:
        return new StringExpression(t.text);
      case SYMBOL:
        // Parentheses can hold a full condition, not just a value, and do not become a node of
        // their own.
        if ("(".equals(t.text))
        {
          Expression inner = parseCondition();
          expectSymbol(")");
          return inner;
        }
        break;
      case NAME:
        if ("NULL".equals(t.text))
          return NullExpression.INSTANCE;
        // OLAP_DML_EXPRESSION is special only before a parenthesis; otherwise it is read as a name
        // like any other word.
        if ("OLAP_DML_EXPRESSION".equals(t.text) && isSymbol(peek(), "("))
          return parseOLAPDMLExpression();
        // A NAME followed by ( is a function call, while a QUOTED_NAME never is: it always goes to
        // parseName.
        if (isSymbol(peek(), "("))
          return parseFunction(t.text);
        return parseName(t);
      case QUOTED_NAME:
        return parseName(t);
      default:
        break;
    }
    // Any other token, including any symbol other than (, ends here; the error is UnexpectedEnd
    // when the text has run out.
    throw error(t.type == END ? "UnexpectedEnd" : "UnexpectedToken", t.position);
  }

  /**
   * OLAP_DML_EXPRESSION '(' text ',' data type [DIMENSION BY dimension, ...] ')'
   */
  private OLAPDMLExpression parseOLAPDMLExpression()
  {
    expectSymbol("(");
    TypedExpression dml = typed(parseAdditive(), peek().position);
    expectSymbol(",");
    Token typeName = next();
    // The data type is one token, such as NUMBER; an unknown name throws UnknownDataType without a
    // text position.
    DataType type = DataType.getDataType(typeName.text);
    if (null == type)
      throw new SyntaxException("UnknownDataType", typeName.text);
    List<MdmPrimaryDimension> dimensions = new ArrayList<MdmPrimaryDimension>();
    if (acceptWord("DIMENSION"))
    {
      expectWord("BY");
      do
        dimensions.add((MdmPrimaryDimension)lookup(MdmPrimaryDimension.class));
      while (acceptSymbol(","));
    }
    expectSymbol(")");
    return new OLAPDMLExpression(dml, type, dimensions);
  }

  private Number parseNumber(Token t)
  {
    try
    {
      // A literal without a dot or an exponent is a whole number: it becomes an Integer up to
      // Integer.MAX_VALUE and a Long above that, as with 3000000000. A value beyond the long range
      // fails in parseLong and is reported as InvalidNumber. The sign is never part of the token.
      if (t.text.indexOf('.') < 0 && t.text.indexOf('E') < 0 && t.text.indexOf('e') < 0)
      {
        long value = Long.parseLong(t.text);
        if (value <= Integer.MAX_VALUE)
          return Integer.valueOf((int)value);
        return Long.valueOf(value);
      }
      // Decimals and exponents become a Double, so 1.5E3 is 1500.0; malformed text such as 1.2.3
      // lands in the catch.
      return Double.valueOf(t.text);
    }
    catch (NumberFormatException e)
    {
      throw error("InvalidNumber", t.position);
    }
  }

  private UnresolvedExpression parseName(Token first)
  {
    List<String> parts = new ArrayList<String>();
    parts.add(first.text);
    while (acceptSymbol("."))
      parts.add(parseNamePart());
    // SALES_CUBE.SALES gives the parts SALES_CUBE and SALES, which are left for validation to
    // resolve.
    return new UnresolvedExpression(parts.toArray(new String[parts.size()]));
  }

  /**
   * function := NAME '(' arguments ')' [OVER HIERARCHY '(' arguments ')']
   */
  private OLAPFunctionExpression parseFunction(String name)
  {
    FunctionArgument[] args = parseArguments();
    FunctionArgument[] hierarchyArgs = null;
    // OVER is taken only when HIERARCHY follows it; the hierarchy arguments stay null when the
    // clause is absent.
    if (isWord(peek(), "OVER") && isWord(peek(1), "HIERARCHY"))
    {
      next();
      next();
      hierarchyArgs = parseArguments();
    }
    return new OLAPFunctionExpression(name, args, hierarchyArgs);
  }

  /**
   * arguments := '(' [argument ([','] argument)*] ')' where an argument is a
   * keyword of the {@link KeywordCatalog} or an expression
   */
  private FunctionArgument[] parseArguments()
  {
    List<FunctionArgument> args = new ArrayList<FunctionArgument>();
    expectSymbol("(");
    while (!acceptSymbol(")"))
    {
      // Commas are optional between arguments, and none is accepted after a keyword. SHARE(SALES
      // OF TIME.CALENDAR TOP) gives SALES, the keyword OF, TIME.CALENDAR and the keyword TOP,
      // while a comma after OF reaches parseCondition and fails.
      if (!args.isEmpty() && !(args.get(args.size() - 1) instanceof KeywordArgument))
        acceptSymbol(",");
      Token t = peek();
      KeywordArgument keyword = null;
      // A word is a keyword only when no dot or parenthesis follows it, so a catalog word can
      // still begin a name or a function call.
      if (t.type == NAME && !isSymbol(peek(1), ".") && !isSymbol(peek(1), "("))
        keyword = (KeywordArgument)KeywordCatalog.KEYWORD_MAP.get(t.text);
      if (null != keyword)
      {
        next();
        args.add(keyword);
      }
      else
      {
        // Running out of tokens inside the list is reported as a missing closing parenthesis.
        if (t.type == END)
          throw error("Expected \")\"", t.position);
        Expression arg = parseCondition();
        // A parsed expression that is not a FunctionArgument is rejected at the position of the
        // argument's first token.
        if (!(arg instanceof FunctionArgument))
          throw error("ArgumentExpected", t.position);
        args.add((FunctionArgument)arg);
      }
    }
    return args.toArray(new FunctionArgument[args.size()]);
  }
}
