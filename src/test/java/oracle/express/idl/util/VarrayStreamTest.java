/*
 * Checks that values written to a VarrayStream are read back in the same order after being bound
 * to a call. The values are a short string, a long XML text of 1000 elements, 70000 bytes and a
 * negative integer. The call is a dynamic proxy that keeps what setObject stores and returns it
 * from getObject. That way the writer's setParams and the reading constructor meet in one array.
 * The sizes make the stream cut the text and bytes into several segments.
 */
package oracle.express.idl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;

import org.junit.Test;

/**
 * The varray call stream: what is written comes back in order when bound to a call's two
 * varrays and read again, also across the segments the bytes and strings are cut into.
 */
public class VarrayStreamTest
{
    /** The two IN OUT varray parameters of a call. */
    private static OracleCallableStatement parameters()
    {
        // JDBC parameter indexes start at 1, so slot 0 stays unused and slots 1 and 2 hold the two
        // varrays.
        final Object[] params = new Object[3];
        return (OracleCallableStatement) Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(),
            new Class[] { OracleCallableStatement.class }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                // The first argument of every intercepted call is read as the parameter index; any
                // method other than setObject and getObject then gets null.
                int index = ((Integer) args[0]).intValue();
                if ("setObject".equals(method.getName()))
                    params[index] = ((ORAData) args[1]).toDatum(null);
                return "getObject".equals(method.getName()) ? params[index] : null;
            }
        });
    }

    @Test
    public void textBytesAndXmlComeBackInOrder()
    {
        InterfaceStub info = new InterfaceStub(null, "ORAOLAP11.2.0.1.0", new NUMBER(0),
                                               "ExpressConnectionModule::ServerInterface", null, Locale.US);
        XMLWriter xml = new XMLWriter(info);
        xml.beginElement("Metadata");
        xml.closeTag();
        for (int i = 0; i < 1000; i++)
        {
            xml.beginElement("Object");
            xml.appendAttribute("ID", "OBJECT_" + i);
            xml.endElement();
        }
        xml.endElement("Metadata");
        // The expected text joins the writer's segments in order, because the whole XMLWriter is
        // written as one wide string and must come back as one joined string.
        StringBuffer expected = new StringBuffer();
        StringBuffer[] segments = xml.getSegmentedStrings();
        for (int i = 0; i < segments.length; i++)
            expected.append(segments[i]);
        // Each byte is the low byte of its index, so the values cycle through 0..127, then
        // -128..-1. A segment read back in the wrong place would then show as a mismatch.
        byte[] bytes = new byte[70000];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) i;

        VarrayStream out = new VarrayStream();
        WstringHelper.Java2SQL(info, out, "head");
        WstringHelper.Java2SQL(info, out, xml);
        out.write(bytes);
        IntegerHelper.Java2SQL(info, out, -123456);
        OracleCallableStatement call = parameters();
        // Binds the written segments to the proxy; the reading stream below is built from the same
        // call, so it sees exactly what was bound.
        out.setParams(call);

        VarrayStream in = new VarrayStream(call);
        assertEquals("head", WstringHelper.SQL2Java(info, in));
        assertEquals(expected.toString(), WstringHelper.SQL2Java(info, in));
        byte[] back = new byte[bytes.length];
        in.read(back);
        assertArrayEquals(bytes, back);
        assertEquals(-123456, IntegerHelper.SQL2Java(info, in));
    }
}
