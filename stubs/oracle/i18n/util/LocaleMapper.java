/*
 * Stand-in for Oracle's globalization kit (oracle.i18n.util.LocaleMapper): maps an
 * Oracle NLS language name (NLS_LANGUAGE, or the language part of NLS_LANG) to the
 * Java language code.
 */
package oracle.i18n.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleMapper
{
    private static final String[][] LANGUAGES = {
        {"AMERICAN", "en"}, {"ENGLISH", "en"}, {"ARABIC", "ar"},
        {"BRAZILIAN PORTUGUESE", "pt"}, {"PORTUGUESE", "pt"}, {"CANADIAN FRENCH", "fr"},
        {"FRENCH", "fr"}, {"CATALAN", "ca"}, {"CZECH", "cs"}, {"DANISH", "da"},
        {"DUTCH", "nl"}, {"FINNISH", "fi"}, {"GERMAN", "de"}, {"GERMAN DIN", "de"},
        {"GREEK", "el"}, {"HEBREW", "iw"}, {"HUNGARIAN", "hu"}, {"ITALIAN", "it"},
        {"JAPANESE", "ja"}, {"KOREAN", "ko"}, {"SPANISH", "es"},
        {"LATIN AMERICAN SPANISH", "es"}, {"MEXICAN SPANISH", "es"},
        {"NORWEGIAN", "no"}, {"POLISH", "pl"}, {"ROMANIAN", "ro"}, {"RUSSIAN", "ru"},
        {"SIMPLIFIED CHINESE", "zh"}, {"TRADITIONAL CHINESE", "zh"}, {"SLOVAK", "sk"},
        {"SWEDISH", "sv"}, {"THAI", "th"}, {"TURKISH", "tr"}
    };

    private static final Map<String, String> s_javaLang = new HashMap<String, String>();

    static
    {
        for (int i = 0; i < LANGUAGES.length; i++)
            s_javaLang.put(LANGUAGES[i][0], LANGUAGES[i][1]);
    }

    /**
     * The Java language code of an Oracle language name; a name that is already a
     * two-letter code stays as it is, an unknown name gives the default locale's.
     */
    public static String getJavaLangFromOraLang(String oraLang)
    {
        String name = oraLang.trim();
        int territory = name.indexOf('_');
        if (territory > 0)
            name = name.substring(0, territory);
        name = name.toUpperCase(Locale.ENGLISH);
        String lang = s_javaLang.get(name);
        if (lang != null)
            return lang;
        if (name.length() == 2)
            return name.toLowerCase(Locale.ENGLISH);
        return Locale.getDefault().getLanguage();
    }
}
