/*
 * Part of the stand-in OLAP server (see OlapEngine): one IDL call being answered. A handler
 * reads its arguments from in() with the project's own idl helpers, then takes reply() (which
 * writes the "no error" block) and writes its results and [out] arguments there; a handler that
 * fails throws the IDL exception the client is to get.
 */
package standin.olap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import oracle.express.idl.ExpressModule.DomainEnum;
import oracle.express.idl.ExpressModule.ErrorClassEnum;
import oracle.express.idl.ExpressModule.ErrorDescriptionStruct;
import oracle.express.idl.ExpressModule.ErrorTypeEnum;
import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiExceptionHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.StringHelper;
import oracle.sql.NUMBER;

final class ServerCall
{
    private final ServerSession m_session;
    private final OlapiStreamable m_in;
    private final OlapiStreamable m_out;
    private boolean m_answered;

    ServerCall(ServerSession session, OlapiStreamable in, OlapiStreamable out)
    {
        m_session = session;
        m_in = in;
        m_out = out;
    }

    ServerSession session()
    {
        return m_session;
    }

    /** The stub the helpers get: it gives them the server's version and plain RPC settings. */
    InterfaceStub info()
    {
        return m_session.getInfo();
    }

    OlapiStreamable in()
    {
        return m_in;
    }

    /** Writes the "no error" block (once) and returns the stream for the results. */
    OlapiStreamable reply()
    {
        if (!m_answered)
        {
            OlapiExceptionHelper.Java2SQLHelper(info(), m_out, null);
            m_answered = true;
        }
        return m_out;
    }

    boolean isAnswered()
    {
        return m_answered;
    }

    /** Writes an object reference as the interface helpers read it. */
    void writeObject(ServerObject object)
    {
        if (null == object)
        {
            ByteHelper.Java2SQL(info(), m_out, (byte) 0);
            return;
        }
        ByteHelper.Java2SQL(info(), m_out, (byte) 1);
        NUMBERHelper.Java2SQL(info(), m_out, new NUMBER(object.getId()));
        StringHelper.Java2SQL(info(), m_out, object.getInterfaceName());
    }

    /**
     * Reads a wide string as the client writes it (WstringHelper.Java2SQL): flag 0 null, 1 plain
     * characters, 3 gzip segments each with its length, 7 all segment lengths then all segments.
     */
    String readWstring()
    {
        InterfaceStub info = info();
        byte flag = ByteHelper.SQL2Java(info, m_in);
        if (0 == flag)
        {
            return null;
        }
        int length = IntegerHelper.SQL2Java(info, m_in);
        if (1 == flag)
        {
            char[] chars = new char[length];
            if (0 != length)
            {
                m_in.read(chars);
            }
            return new String(chars);
        }
        if (3 != flag && 7 != flag)
        {
            throw new OlapiException("BAD_PARAM", "unknown string encoding " + flag);
        }
        int segments = IntegerHelper.SQL2Java(info, m_in);
        int[] sizes = new int[segments];
        for (int i = 0; 7 == flag && i < segments; i++)
        {
            sizes[i] = IntegerHelper.SQL2Java(info, m_in);
        }
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < segments; i++)
        {
            byte[] gz = new byte[(7 == flag) ? sizes[i] : IntegerHelper.SQL2Java(info, m_in)];
            m_in.read(gz);
            sb.append(gunzip(gz));
        }
        return sb.toString();
    }

    private static String gunzip(byte[] gz)
    {
        try
        {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n = in.read(buf); n >= 0; n = in.read(buf))
            {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
        catch (Exception e)
        {
            throw new OlapiException(e);
        }
    }

    /** The exception the client's stubs read as a server error with this message. */
    static ExpressException expressError(String message)
    {
        return new ExpressException(
            new ErrorDescriptionStruct[] {
                new ErrorDescriptionStruct(message, "standin.olap", DomainEnum.ENG, ErrorTypeEnum.GENERIC) },
            ErrorClassEnum.EXPRESS_FAILURE);
    }
}
