/*
 * Checks that the message keys the main sources use exist in the two AWM resource bundles. A
 * class-level scan reads every .java file under the main tree, strips comments, and matches
 * ResourceUtils.getString and MiscUtils.NewJ... calls whose first argument is a string literal or
 * a concatenation of literals. It records each key and whether any call passes further arguments.
 * The tests then require every key to resolve, and every key that receives arguments to have text
 * containing {0}. Calls whose key is a variable or an expression are not matched.
 */
package oracle.olap.awm.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every key the sources read through ResourceUtils.getString (or the
 * MiscUtils.NewJ... label factories) as a literal must be in one of the AWM
 * bundles; a missing key shows the user its key instead of a label.
 */
public class ResourceUtilsTest
{
    /** getString("A" + "B", or NewJLabel("A"; group 1 the literal(s), group 2 what follows. */
    private static final Pattern CALL = Pattern.compile(
        "(?:ResourceUtils\\s*\\.\\s*getString|MiscUtils\\s*\\.\\s*NewJ\\w+)\\s*\\(\\s*" +
        "(\"[^\"]*\"(?:\\s*\\+\\s*\"[^\"]*\")*)\\s*([,)])");

    /** key -> true when some call passes arguments to format into it */
    private static TreeMap<String, Boolean> s_keys = new TreeMap<String, Boolean>();

    @BeforeClass
    public static void scanSources() throws IOException
    {
        List<File> files = new ArrayList<File>();
        collect(new File("src/main/java/oracle/olap/awm"), files);
        for (File f : files)
        {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // Block comments are removed across lines. A // comment is removed only when it starts
            // its line, so a comment after code on the same line stays in the scanned text.
            text = text.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)^\\s*//.*$", "");
            Matcher m = CALL.matcher(text);
            while (m.find())
            {
                // A concatenation such as "A" + "B" becomes the key AB, with its quotes dropped.
                String key = m.group(1).replaceAll("\"\\s*\\+\\s*\"", "").replace("\"", "");
                // Group 2 is the character after the literal; a comma means the call passes
                // arguments to format into the text.
                boolean formatted = ",".equals(m.group(2));
                Boolean old = s_keys.get(key);
                // Once any call formats a key it stays true, so the order in which files and calls
                // are scanned does not change the result.
                s_keys.put(key, Boolean.valueOf(formatted || (old != null && old.booleanValue())));
            }
        }
        // The source path is relative to the working directory, so a run from another directory
        // finds few files and fails here instead of passing with nothing checked.
        assertTrue("no resource keys found under src/main/java", s_keys.size() > 500);
    }

    private static void collect(File dir, List<File> out)
    {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is missing or is not a directory, and nothing is
        // added then.
        if (children == null)
            return;
        for (File c : children)
        {
            if (c.isDirectory())
                collect(c, out);
            else if (c.getName().endsWith(".java"))
                out.add(c);
        }
    }

    private static String lookup(String key)
    {
        // AwmResources is searched first, so a key defined in both bundles resolves to its text
        // there.
        String[] names = { "oracle.olap.awm.app.AwmResources", "oracle.olap.awm.app.AwmResources2" };
        for (String name : names)
        {
            ResourceBundle bundle = ResourceBundle.getBundle(name);
            if (bundle.containsKey(key))
                return bundle.getString(key);
        }
        return null;
    }

    @Test
    public void everyLiteralKeyResolves()
    {
        List<String> missing = new ArrayList<String>();
        for (String key : s_keys.keySet())
        {
            if (lookup(key) == null)
                missing.add(key);
        }
        if (!missing.isEmpty())
            fail(missing.size() + " keys missing from AwmResources/AwmResources2: " + missing);
    }

    @Test
    public void formattedMessagesHavePlaceHolders()
    {
        List<String> bad = new ArrayList<String>();
        for (String key : s_keys.keySet())
        {
            String text = lookup(key);
            // A key with no text is skipped here, because everyLiteralKeyResolves already reports
            // it.
            if (s_keys.get(key).booleanValue() && text != null && text.indexOf("{0}") < 0)
                bad.add(key);
        }
        if (!bad.isEmpty())
            fail("called with arguments but the text has no {0}: " + bad);
        // Spot check that the formatted text places its argument at the end.
        assertTrue(ResourceUtils.getString("MODELER.DIMENSION.DATA.VIEWER.TITLE", "SALES").endsWith("SALES"));
    }
}
