/*
 * Builds a fixed catalog of keyword objects, one public constant per keyword, plus a string-keyed
 * table that maps each keyword's spelling to that same constant. Class initialization runs top to
 * bottom. The empty map is created first, then all 119 constants are constructed, and finally the
 * static block registers every constant under a key equal to its field name and constructor
 * string. Code that holds a keyword as text can fetch the shared object from KEYWORD_MAP, while
 * code that knows the keyword at compile time can use the field directly; both paths yield the
 * identical instance.
 */
package oracle.olapi.syntax;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state. The class declares no constructor, so Java supplies a default one, but
 * an instance carries no fields of its own, and all use goes through the static constants and the
 * map.
 */
public final class KeywordCatalog
{

  /**
   * Raw-typed map from keyword text to the KeywordArgument constant of the same name, so get
   * returns Object and a caller must cast the result. It must stay declared before the static
   * block below, because reading a static field in an initializer that textually precedes its
   * declaration is an illegal forward reference. Lookups match exact case: get("ASC") finds the
   * ASC constant, while get("asc") or any unregistered word returns null. The field is final but
   * the map itself stays writable, and a put on an existing key replaces that entry.
   */
  public static final Map KEYWORD_MAP = new HashMap();

  /**
   * Each constant is built from a string spelled exactly like its field name, and the static block
   * uses that same spelling as its map key. Keeping the three in step is what lets a text lookup
   * return this very object, so comparing a looked-up value with == against the field succeeds.
   */
  public static final KeywordArgument ADD =
    new KeywordArgument("ADD");

  public static final KeywordArgument ALLOCATE_CHILDREN =
    new KeywordArgument("ALLOCATE_CHILDREN");

  public static final KeywordArgument ALLOCATE_NULL_CHILDREN =
    new KeywordArgument("ALLOCATE_NULL_CHILDREN");

  public static final KeywordArgument ALLOCATE_REMINDER_USING =
    new KeywordArgument("ALLOCATE_REMINDER_USING");

  public static final KeywordArgument ALLOCLAST =
    new KeywordArgument("ALLOCLAST");

  public static final KeywordArgument ALPHA =
    new KeywordArgument("ALPHA");

  public static final KeywordArgument ANCESTOR =
    new KeywordArgument("ANCESTOR");

  public static final KeywordArgument AND =
    new KeywordArgument("AND");

  public static final KeywordArgument APPAUTO =
    new KeywordArgument("APPAUTO");

  public static final KeywordArgument APPHYBRID =
    new KeywordArgument("APPHYBRID");

  public static final KeywordArgument APPMANUAL =
    new KeywordArgument("APPMANUAL");

  public static final KeywordArgument APPROACH =
    new KeywordArgument("APPROACH");

  /**
   * AS and ASC are distinct keys. HashMap compares whole strings, so a lookup of "ASC" never
   * matches the shorter AS entry, and a lookup of "AS" never matches ASC.
   */
  public static final KeywordArgument AS =
    new KeywordArgument("AS");

  public static final KeywordArgument ASC =
    new KeywordArgument("ASC");

  public static final KeywordArgument AT =
    new KeywordArgument("AT");

  public static final KeywordArgument AUTOMATIC =
    new KeywordArgument("AUTOMATIC");

  public static final KeywordArgument BEGINNING =
    new KeywordArgument("BEGINNING");

  public static final KeywordArgument BETA =
    new KeywordArgument("BETA");

  public static final KeywordArgument BETWEEN =
    new KeywordArgument("BETWEEN");

  public static final KeywordArgument BOTH =
    new KeywordArgument("BOTH");

  public static final KeywordArgument BY =
    new KeywordArgument("BY");

  public static final KeywordArgument CANONICAL =
    new KeywordArgument("CANONICAL");

  public static final KeywordArgument CEILING_VALUE =
    new KeywordArgument("CEILING_VALUE");

  public static final KeywordArgument CHAR_CS =
    new KeywordArgument("CHAR_CS");

  public static final KeywordArgument CLOSEST =
    new KeywordArgument("CLOSEST");

  public static final KeywordArgument COMPATIBILITY =
    new KeywordArgument("COMPATIBILITY");

  public static final KeywordArgument COMPSMOOTH =
    new KeywordArgument("COMPSMOOTH");

  public static final KeywordArgument CONTENT =
    new KeywordArgument("CONTENT");

  public static final KeywordArgument CURRENT =
    new KeywordArgument("CURRENT");

  public static final KeywordArgument CYCDECAY =
    new KeywordArgument("CYCDECAY");

  public static final KeywordArgument DAY =
    new KeywordArgument("DAY");

  public static final KeywordArgument DESC =
    new KeywordArgument("DESC");

  public static final KeywordArgument DESMOOTH =
    new KeywordArgument("DESMOOTH");

  public static final KeywordArgument DOCUMENT =
    new KeywordArgument("DOCUMENT");

  public static final KeywordArgument END =
    new KeywordArgument("END");

  public static final KeywordArgument FIRST =
    new KeywordArgument("FIRST");

  public static final KeywordArgument FIRST_ALLOC =
    new KeywordArgument("FIRST_ALLOC");

  public static final KeywordArgument FLOOR_VALUE =
    new KeywordArgument("FLOOR_VALUE");

  public static final KeywordArgument FOLLOWING =
    new KeywordArgument("FOLLOWING");

  public static final KeywordArgument FROM =
    new KeywordArgument("FROM");

  public static final KeywordArgument GAMMA =
    new KeywordArgument("GAMMA");

  public static final KeywordArgument GREGORIAN =
    new KeywordArgument("GREGORIAN");

  public static final KeywordArgument HISTPERIODS =
    new KeywordArgument("HISTPERIODS");

  public static final KeywordArgument HOLT_WINTERS =
    new KeywordArgument("HOLT_WINTERS");

  public static final KeywordArgument HOUR =
    new KeywordArgument("HOUR");

  public static final KeywordArgument LAST =
    new KeywordArgument("LAST");

  /**
   * ALLOCLAST and LAST_ALLOC are different spellings and different objects. The catalog treats no
   * two names as aliases, so each spelling maps to its own instance.
   */
  public static final KeywordArgument LAST_ALLOC =
    new KeywordArgument("LAST_ALLOC");

  public static final KeywordArgument LEADING =
    new KeywordArgument("LEADING");

  public static final KeywordArgument LEVEL =
    new KeywordArgument("LEVEL");

  public static final KeywordArgument LINREG =
    new KeywordArgument("LINREG");

  public static final KeywordArgument LOCKED_CHILDREN =
    new KeywordArgument("LOCKED_CHILDREN");

  public static final KeywordArgument MAX =
    new KeywordArgument("MAX");

  public static final KeywordArgument MAXFACTOR =
    new KeywordArgument("MAXFACTOR");

  /**
   * The declarations run in ASCII order, where the underscore sorts after every capital letter;
   * that is why MAX_ALLOC comes after MAXFACTOR and MIN_ALLOC after MINUTE. This order aids
   * reading only, since HashMap iteration follows hashing and not insertion or name order.
   */
  public static final KeywordArgument MAX_ALLOC =
    new KeywordArgument("MAX_ALLOC");

  public static final KeywordArgument MEMBER =
    new KeywordArgument("MEMBER");

  public static final KeywordArgument METHOD =
    new KeywordArgument("METHOD");

  public static final KeywordArgument MIN =
    new KeywordArgument("MIN");

  public static final KeywordArgument MINFCFACTOR =
    new KeywordArgument("MINFCFACTOR");

  public static final KeywordArgument MINUTE =
    new KeywordArgument("MINUTE");

  public static final KeywordArgument MIN_ALLOC =
    new KeywordArgument("MIN_ALLOC");

  public static final KeywordArgument MONTH =
    new KeywordArgument("MONTH");

  public static final KeywordArgument MPTDECAY =
    new KeywordArgument("MPTDECAY");

  public static final KeywordArgument MULTIPLY =
    new KeywordArgument("MULTIPLY");

  public static final KeywordArgument NAME =
    new KeywordArgument("NAME");

  public static final KeywordArgument NCHAR_CS =
    new KeywordArgument("NCHAR_CS");

  /**
   * The five numbered variants are separate objects with separate keys. No code here derives one
   * from another, so adding a sixth needs both a new field and a new put.
   */
  public static final KeywordArgument NLREG1 =
    new KeywordArgument("NLREG1");

  public static final KeywordArgument NLREG2 =
    new KeywordArgument("NLREG2");

  public static final KeywordArgument NLREG3 =
    new KeywordArgument("NLREG3");

  public static final KeywordArgument NLREG4 =
    new KeywordArgument("NLREG4");

  public static final KeywordArgument NLREG5 =
    new KeywordArgument("NLREG5");

  /**
   * NO and YES are plain keywords like the rest of the catalog. Nothing here ties them to Boolean
   * values, and a lookup of "TRUE" or "FALSE" returns null.
   */
  public static final KeywordArgument NO =
    new KeywordArgument("NO");

  public static final KeywordArgument NONORMALIZE =
    new KeywordArgument("NONORMALIZE");

  public static final KeywordArgument NORMALIZE =
    new KeywordArgument("NORMALIZE");

  public static final KeywordArgument NOSKIP =
    new KeywordArgument("NOSKIP");

  public static final KeywordArgument NOT_IN_RANGE =
    new KeywordArgument("NOT_IN_RANGE");

  public static final KeywordArgument NTRIALS =
    new KeywordArgument("NTRIALS");

  public static final KeywordArgument NULLS =
    new KeywordArgument("NULLS");

  public static final KeywordArgument OF =
    new KeywordArgument("OF");

  public static final KeywordArgument ON =
    new KeywordArgument("ON");

  public static final KeywordArgument ORDER =
    new KeywordArgument("ORDER");

  public static final KeywordArgument PARENT =
    new KeywordArgument("PARENT");

  public static final KeywordArgument PARENT_AFTER_ALLOC =
    new KeywordArgument("PARENT_AFTER_ALLOC");

  public static final KeywordArgument PERIODICITY =
    new KeywordArgument("PERIODICITY");

  public static final KeywordArgument POSITION =
    new KeywordArgument("POSITION");

  public static final KeywordArgument PRECEDING =
    new KeywordArgument("PRECEDING");

  public static final KeywordArgument PROPORTIONAL_ALLOC =
    new KeywordArgument("PROPORTIONAL_ALLOC");

  public static final KeywordArgument PROTECT_CHILDREN =
    new KeywordArgument("PROTECT_CHILDREN");

  public static final KeywordArgument QUARTER =
    new KeywordArgument("QUARTER");

  public static final KeywordArgument RATIO =
    new KeywordArgument("RATIO");

  public static final KeywordArgument REF =
    new KeywordArgument("REF");

  public static final KeywordArgument SCALEBY =
    new KeywordArgument("SCALEBY");

  public static final KeywordArgument SECOND =
    new KeywordArgument("SECOND");

  public static final KeywordArgument SKIP =
    new KeywordArgument("SKIP");

  public static final KeywordArgument SMOOTHING =
    new KeywordArgument("SMOOTHING");

  public static final KeywordArgument STANDALONE =
    new KeywordArgument("STANDALONE");

  public static final KeywordArgument STEP =
    new KeywordArgument("STEP");

  public static final KeywordArgument STOP =
    new KeywordArgument("STOP");

  /**
   * Each of the four TIMEZONE_ keys is registered whole, underscore included. The map does no
   * splitting or prefix matching, so "TIMEZONE" alone is not a key.
   */
  public static final KeywordArgument TIMEZONE_ABBR =
    new KeywordArgument("TIMEZONE_ABBR");

  public static final KeywordArgument TIMEZONE_HOUR =
    new KeywordArgument("TIMEZONE_HOUR");

  public static final KeywordArgument TIMEZONE_MINUTE =
    new KeywordArgument("TIMEZONE_MINUTE");

  public static final KeywordArgument TIMEZONE_REGION =
    new KeywordArgument("TIMEZONE_REGION");

  public static final KeywordArgument TOP =
    new KeywordArgument("TOP");

  public static final KeywordArgument TRADINGDAYS =
    new KeywordArgument("TRADINGDAYS");

  public static final KeywordArgument TRAILING =
    new KeywordArgument("TRAILING");

  public static final KeywordArgument TRANSFORM =
    new KeywordArgument("TRANSFORM");

  public static final KeywordArgument TRENDHOLD =
    new KeywordArgument("TRENDHOLD");

  public static final KeywordArgument TRMPT =
    new KeywordArgument("TRMPT");

  public static final KeywordArgument TRNOSEA =
    new KeywordArgument("TRNOSEA");

  public static final KeywordArgument TRSEA =
    new KeywordArgument("TRSEA");

  public static final KeywordArgument UNBOUNDED =
    new KeywordArgument("UNBOUNDED");

  public static final KeywordArgument USING =
    new KeywordArgument("USING");

  public static final KeywordArgument VALUE =
    new KeywordArgument("VALUE");

  public static final KeywordArgument VERSION =
    new KeywordArgument("VERSION");

  public static final KeywordArgument WEEK =
    new KeywordArgument("WEEK");

  public static final KeywordArgument WEIGHTBY =
    new KeywordArgument("WEIGHTBY");

  public static final KeywordArgument WELLFORMED =
    new KeywordArgument("WELLFORMED");

  public static final KeywordArgument WITHIN =
    new KeywordArgument("WITHIN");

  public static final KeywordArgument YEAR =
    new KeywordArgument("YEAR");

  /**
   * YES is the last of 119 constants. The static block below has one put per constant, 119 in all,
   * with no key repeated, so the map holds 119 entries once initialization finishes.
   */
  public static final KeywordArgument YES =
    new KeywordArgument("YES");


  /**
   * Runs once, when the class is initialized, after all field initializers above it, so every
   * constant it reads is already constructed and non-null. The JVM finishes this block before any
   * other thread can use the class, so a reader that only calls get sees the complete table. A
   * constant that is declared but left out of this block can still be used by field reference, yet
   * a lookup by its text returns null.
   */
  static
  {
    // Key and value must match. If a key were mistyped, a lookup by the correct spelling would
    // return null, while the mistyped spelling would return this constant.
    KEYWORD_MAP.put("ADD", ADD);
    KEYWORD_MAP.put("ALLOCATE_CHILDREN", ALLOCATE_CHILDREN);
    KEYWORD_MAP.put("ALLOCATE_NULL_CHILDREN", ALLOCATE_NULL_CHILDREN);
    KEYWORD_MAP.put("ALLOCATE_REMINDER_USING", ALLOCATE_REMINDER_USING);
    KEYWORD_MAP.put("ALLOCLAST", ALLOCLAST);
    KEYWORD_MAP.put("ALPHA", ALPHA);
    KEYWORD_MAP.put("ANCESTOR", ANCESTOR);
    KEYWORD_MAP.put("AND", AND);
    KEYWORD_MAP.put("APPAUTO", APPAUTO);
    KEYWORD_MAP.put("APPHYBRID", APPHYBRID);
    KEYWORD_MAP.put("APPMANUAL", APPMANUAL);
    KEYWORD_MAP.put("APPROACH", APPROACH);
    KEYWORD_MAP.put("AS", AS);
    KEYWORD_MAP.put("ASC", ASC);
    KEYWORD_MAP.put("AT", AT);
    KEYWORD_MAP.put("AUTOMATIC", AUTOMATIC);
    KEYWORD_MAP.put("BEGINNING", BEGINNING);
    KEYWORD_MAP.put("BETA", BETA);
    KEYWORD_MAP.put("BETWEEN", BETWEEN);
    KEYWORD_MAP.put("BOTH", BOTH);
    KEYWORD_MAP.put("BY", BY);
    KEYWORD_MAP.put("CANONICAL", CANONICAL);
    KEYWORD_MAP.put("CEILING_VALUE", CEILING_VALUE);
    KEYWORD_MAP.put("CHAR_CS", CHAR_CS);
    KEYWORD_MAP.put("CLOSEST", CLOSEST);
    KEYWORD_MAP.put("COMPATIBILITY", COMPATIBILITY);
    KEYWORD_MAP.put("COMPSMOOTH", COMPSMOOTH);
    KEYWORD_MAP.put("CONTENT", CONTENT);
    KEYWORD_MAP.put("CURRENT", CURRENT);
    KEYWORD_MAP.put("CYCDECAY", CYCDECAY);
    KEYWORD_MAP.put("DAY", DAY);
    KEYWORD_MAP.put("DESC", DESC);
    KEYWORD_MAP.put("DESMOOTH", DESMOOTH);
    KEYWORD_MAP.put("DOCUMENT", DOCUMENT);
    KEYWORD_MAP.put("END", END);
    KEYWORD_MAP.put("FIRST", FIRST);
    KEYWORD_MAP.put("FIRST_ALLOC", FIRST_ALLOC);
    KEYWORD_MAP.put("FLOOR_VALUE", FLOOR_VALUE);
    KEYWORD_MAP.put("FOLLOWING", FOLLOWING);
    KEYWORD_MAP.put("FROM", FROM);
    KEYWORD_MAP.put("GAMMA", GAMMA);
    KEYWORD_MAP.put("GREGORIAN", GREGORIAN);
    KEYWORD_MAP.put("HISTPERIODS", HISTPERIODS);
    KEYWORD_MAP.put("HOLT_WINTERS", HOLT_WINTERS);
    KEYWORD_MAP.put("HOUR", HOUR);
    KEYWORD_MAP.put("LAST", LAST);
    KEYWORD_MAP.put("LAST_ALLOC", LAST_ALLOC);
    KEYWORD_MAP.put("LEADING", LEADING);
    KEYWORD_MAP.put("LEVEL", LEVEL);
    KEYWORD_MAP.put("LINREG", LINREG);
    KEYWORD_MAP.put("LOCKED_CHILDREN", LOCKED_CHILDREN);
    KEYWORD_MAP.put("MAX", MAX);
    KEYWORD_MAP.put("MAXFACTOR", MAXFACTOR);
    KEYWORD_MAP.put("MAX_ALLOC", MAX_ALLOC);
    KEYWORD_MAP.put("MEMBER", MEMBER);
    KEYWORD_MAP.put("METHOD", METHOD);
    KEYWORD_MAP.put("MIN", MIN);
    KEYWORD_MAP.put("MINFCFACTOR", MINFCFACTOR);
    KEYWORD_MAP.put("MINUTE", MINUTE);
    KEYWORD_MAP.put("MIN_ALLOC", MIN_ALLOC);
    KEYWORD_MAP.put("MONTH", MONTH);
    KEYWORD_MAP.put("MPTDECAY", MPTDECAY);
    KEYWORD_MAP.put("MULTIPLY", MULTIPLY);
    KEYWORD_MAP.put("NAME", NAME);
    KEYWORD_MAP.put("NCHAR_CS", NCHAR_CS);
    KEYWORD_MAP.put("NLREG1", NLREG1);
    KEYWORD_MAP.put("NLREG2", NLREG2);
    KEYWORD_MAP.put("NLREG3", NLREG3);
    KEYWORD_MAP.put("NLREG4", NLREG4);
    KEYWORD_MAP.put("NLREG5", NLREG5);
    KEYWORD_MAP.put("NO", NO);
    KEYWORD_MAP.put("NONORMALIZE", NONORMALIZE);
    KEYWORD_MAP.put("NORMALIZE", NORMALIZE);
    KEYWORD_MAP.put("NOSKIP", NOSKIP);
    KEYWORD_MAP.put("NOT_IN_RANGE", NOT_IN_RANGE);
    KEYWORD_MAP.put("NTRIALS", NTRIALS);
    KEYWORD_MAP.put("NULLS", NULLS);
    KEYWORD_MAP.put("OF", OF);
    KEYWORD_MAP.put("ON", ON);
    KEYWORD_MAP.put("ORDER", ORDER);
    KEYWORD_MAP.put("PARENT", PARENT);
    KEYWORD_MAP.put("PARENT_AFTER_ALLOC", PARENT_AFTER_ALLOC);
    KEYWORD_MAP.put("PERIODICITY", PERIODICITY);
    KEYWORD_MAP.put("POSITION", POSITION);
    KEYWORD_MAP.put("PRECEDING", PRECEDING);
    KEYWORD_MAP.put("PROPORTIONAL_ALLOC", PROPORTIONAL_ALLOC);
    KEYWORD_MAP.put("PROTECT_CHILDREN", PROTECT_CHILDREN);
    KEYWORD_MAP.put("QUARTER", QUARTER);
    KEYWORD_MAP.put("RATIO", RATIO);
    KEYWORD_MAP.put("REF", REF);
    KEYWORD_MAP.put("SCALEBY", SCALEBY);
    KEYWORD_MAP.put("SECOND", SECOND);
    KEYWORD_MAP.put("SKIP", SKIP);
    KEYWORD_MAP.put("SMOOTHING", SMOOTHING);
    KEYWORD_MAP.put("STANDALONE", STANDALONE);
    KEYWORD_MAP.put("STEP", STEP);
    KEYWORD_MAP.put("STOP", STOP);
    KEYWORD_MAP.put("TIMEZONE_ABBR", TIMEZONE_ABBR);
    KEYWORD_MAP.put("TIMEZONE_HOUR", TIMEZONE_HOUR);
    KEYWORD_MAP.put("TIMEZONE_MINUTE", TIMEZONE_MINUTE);
    KEYWORD_MAP.put("TIMEZONE_REGION", TIMEZONE_REGION);
    KEYWORD_MAP.put("TOP", TOP);
    KEYWORD_MAP.put("TRADINGDAYS", TRADINGDAYS);
    KEYWORD_MAP.put("TRAILING", TRAILING);
    KEYWORD_MAP.put("TRANSFORM", TRANSFORM);
    KEYWORD_MAP.put("TRENDHOLD", TRENDHOLD);
    KEYWORD_MAP.put("TRMPT", TRMPT);
    KEYWORD_MAP.put("TRNOSEA", TRNOSEA);
    KEYWORD_MAP.put("TRSEA", TRSEA);
    KEYWORD_MAP.put("UNBOUNDED", UNBOUNDED);
    KEYWORD_MAP.put("USING", USING);
    KEYWORD_MAP.put("VALUE", VALUE);
    KEYWORD_MAP.put("VERSION", VERSION);
    KEYWORD_MAP.put("WEEK", WEEK);
    KEYWORD_MAP.put("WEIGHTBY", WEIGHTBY);
    KEYWORD_MAP.put("WELLFORMED", WELLFORMED);
    KEYWORD_MAP.put("WITHIN", WITHIN);
    KEYWORD_MAP.put("YEAR", YEAR);
    // Last registration. If a later put reused one of these keys, it would replace the earlier
    // value without notice, because HashMap.put returns the old value and this block ignores it.
    KEYWORD_MAP.put("YES", YES);
  }

}
