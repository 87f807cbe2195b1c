/*
 * Tests that OlapSettingReader turns each setting element's name and value into a Properties
 * entry, and rejects a setting whose value is empty.
 */
package oracle.olapi.xml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OlapSettingReaderTest
{
    @Test
    public void readsEverySetting() throws Exception
    {
        Properties settings = new OlapSettingReader().readSettings(new InputSource(new StringReader(
            "<olapsettings><setting name=\"PageSize\" value=\"100\"/>"
            + "<setting name=\"Trace\" value=\"off\"/></olapsettings>")));

        // Two setting elements with distinct names should give exactly two entries and no others.
        assertEquals(2, settings.size());
        assertEquals("100", settings.getProperty("PageSize"));
        assertEquals("off", settings.getProperty("Trace"));
    }

    @Test(expected = SAXException.class)
    public void rejectsSettingWithoutValue() throws Exception
    {
        // An empty value attribute must fail; the test passes only if readSettings throws
        // SAXException.
        new OlapSettingReader().readSettings(new InputSource(new StringReader(
            "<olapsettings><setting name=\"PageSize\" value=\"\"/></olapsettings>")));
    }
}
