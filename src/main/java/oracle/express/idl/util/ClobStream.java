package oracle.express.idl.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;

/**
 * A class containing streams for character access to a CLOB
 */

public class ClobStream implements OlapiStreamable {

  /**
   * True from construction until close. Only close clears it.
   */
  private boolean _valid;

  /**
   * The Connection constructor sets only _os and _writer, and the statement constructor sets only
   * _is and _reader. The CLOB constructor sets none, so readAll, writeAll, getCLOB and close are
   * the members that touch no stream field.
   */
  private CLOB _clob;
  private InputStream _is;
  private ByteArrayOutputStream _os;
  private Reader _reader;
  private StringWriter _writer;

  /**
   * A one-based character position in the CLOB where the string section starts. The bytes before
   * it hold the byte section.
   */
  private long _wstringOffset;


  /**
   * Constructs a ClobStream for character access to a temporary CLOB
   * @param conn database connection in which the CLOB was created
   */
  public ClobStream(Connection conn) {
    OlapiTracer.enter("ClobStream.constructor");

    try {
      // create temporary clob and set stream offset
      _clob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);

      // initialize streams and offsets
      _wstringOffset = 1L;
      _is = null;
      _os = new ByteArrayOutputStream();
      _reader = null;
      _writer = new StringWriter();

      _valid = true;
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.constructor");
  }

  /**
   * Constructs a ClobStream for character access to a permanent CLOB
   * described in the statement.
   * @param stmt statement containing CLOB parameters
   */
  public ClobStream(OracleCallableStatement stmt) {
    OlapiTracer.enter("ClobStream.constructor");

    try {
      // get CLOB from statement
      _wstringOffset = stmt.getNUMBER(1).longValue();
      // CLOB positions start at 1, so zero or negative offsets are clamped to 1.
      _wstringOffset = (_wstringOffset <= 0) ? 1 : _wstringOffset;
      _clob = stmt.getCLOB(2);

      // initialize streams and offsets
      _is = _clob.getAsciiStream();
      _os = null;
      _reader = _clob.getCharacterStream(_wstringOffset);
      _writer = null;

      _valid = true;
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.constructor");
  }

  /**
   * Constructs a ClobStream for character access to a CLOB
   * @param clob Clob to stream
   */
  public ClobStream(CLOB clob) {
    // save CLOB and set stream offset
    _clob = clob;
    _wstringOffset = 1L;

    _valid = true;
  }

  public boolean isValid() {
    return _valid;
  }

  /**
   * Sets parameters for bulk character access to the CLOB.
   * @param stmt statement bound to CLOB
   */
  public void setParams(OracleCallableStatement stmt) {
    OlapiTracer.enter("ClobStream.setParams");

    try {
      OlapiTracer.log("wstringOffset = " + _wstringOffset);
      // Parameter 1 is the in/out offset and parameter 2 the in/out CLOB. The statement
      // constructor reads them back from the same positions.
      stmt.setNUMBER(1, new NUMBER(_wstringOffset));
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setCLOB(2, _clob);
      stmt.registerOutParameter(2, Types.CLOB);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.setParams");
  }

  /**
   * Gets the CLOB
   * @return CLOB
   */
  public CLOB getCLOB() {
    return _clob;
  }

  /**
   * Gets the current write offset for the CLOB stream
   * @return Write offset
   */
  public long getWstringOffset() {
    return _wstringOffset;
  }

  /**
   * Read one byte of data from the CLOB stream.
   * @return byte
   */
  public int read() {
    OlapiTracer.enter("ClobStream.read");
    int b;

    try {
      // Returns -1 at end of stream. The helpers use this value as a length.
      b = _is.read();
      OlapiTracer.log("byte read: " + b);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.read");
    return b;
  }

  /**
   * Read bytes from the CLOB stream into the given buffer.
   * @param bytes Buffer for reading bytes
   */
  public void read(byte[] bytes) {
    OlapiTracer.enter("ClobStream.read");

    try {
      int n = 0, r;
      // Stops when the buffer is full or a read returns 0 or -1. A short stream leaves the
      // remaining elements unchanged.
      while (n < bytes.length && (r = _is.read(bytes, n, bytes.length - n)) > 0)
        n += r;
      if (OlapiTracer.isTracingEnabled()) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
          b.append(" " + bytes[i]);
        OlapiTracer.log("bytes(" + bytes.length + ") read: " + b);
      }
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.read");
  }

  /**
   * Read characters from the CLOB stream into the given buffer.
   * @param chars Buffer for reading characters
   */
  public void read(char[] chars) {
    OlapiTracer.enter("ClobStream.read");

    try {
      int n = 0, r;
      // Same fill loop as the byte form, using the reader positioned at _wstringOffset.
      while (n < chars.length && (r = _reader.read(chars, n, chars.length - n)) > 0)
        n += r;
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("chars(" + chars.length + ") read: " + chars);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.read");
  }

  /**
   * Read string from the CLOB stream.
   * @return String
   */
  public String readAll() {
    OlapiTracer.enter("ClobStream.readAll");
    Reader reader = null;
    String jstring = null;

    try {
      StringBuffer buffer = new StringBuffer();
      char[] chars = new char[1024];
      long clobLength = _clob.length();

      // Reads from position 1 regardless of _wstringOffset.
      reader = _clob.getCharacterStream();
      long offset = 0;
      // If the reader ends before clobLength characters, read returns -1 and append throws, which
      // surfaces as OlapiException.
      while (offset < clobLength) {
        int charsRead = reader.read(chars);
        buffer.append(chars, 0, charsRead);
        offset += charsRead;
      }
      jstring = buffer.toString();
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("string(" + buffer.length() + ") read: " + jstring);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }
    finally {
      // Close failures are ignored so they cannot replace the result or the original exception.
      try { if (null != reader) reader.close(); }
      catch (Exception exp) {}
    }

    OlapiTracer.leave("ClobStream.readAll");
    return jstring;
  }

  /**
   * Write one byte of data to the CLOB stream.
   * @param b byte to write
   */
  public void write(int b) {
    OlapiTracer.enter("ClobStream.write");

    try {
      // Bytes stay in memory until flush. Nothing reaches the CLOB before then.
      _os.write(b);
      OlapiTracer.log("byte written: " + b);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.write");
  }

  /**
   * Write bytes to the CLOB stream.
   * @param bytes Bytes to write
   */
  public void write(byte[] bytes) {
    OlapiTracer.enter("ClobStream.write");

    try {
      _os.write(bytes);
      if (OlapiTracer.isTracingEnabled()) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
          b.append(" " + bytes[i]);
        OlapiTracer.log("bytes(" + bytes.length + ") written: " + b);
      }
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.write");
  }

  /**
   * Write a string to the CLOB stream.
   * @param s String to write
   */
  public void write(String s) {
    OlapiTracer.enter("ClobStream.write");

    try {
      // Strings stay in _writer until flush writes them after the byte section.
      _writer.write(s);
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("string(" + s.length() + ") written: " + s);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.write");
  }

  /**
   * Write string to the CLOB stream.
   * @param s String to write
   */
  public void writeAll(String s) {
    OlapiTracer.enter("ClobStream.writeAll");
    Writer writer = null;

    try {
      // Writes straight into the CLOB from its start, bypassing the buffers and _wstringOffset.
      writer = _clob.getCharacterOutputStream();
      writer.write(s);
      writer.flush();
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("string(" + s.length() + ") written: " + s);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }
    finally {
      try { if (null != writer) writer.close(); }
      catch (Exception exp) {}
    }

    OlapiTracer.leave("ClobStream.writeAll");
  }

  /**
   * Write bytes to the CLOB stream.
   * @param bytes Bytes to write
   */
  public void write(byte[][] bytes) {
    for (int i = 0; i < bytes.length; i++)
      write(bytes[i]);
  }

  /**
   * Write strings to the CLOB stream.
   * @param xmlStrings Strings to write
   */
  public void write(StringBuffer[] xmlStrings) {
    for (int i = 0; i < xmlStrings.length; i++)
      write(new String(xmlStrings[i]));
  }

  /**
   * Flush any unwritten bytes to the CLOB stream
   */
  public void flush() {
    OlapiTracer.enter("ClobStream.flush");

    try {
      // flush byte stream
      OutputStream clobAsciiStream = _clob.getAsciiOutputStream();
      // Bytes go first, from position 1. Only the byte buffer is reset afterwards; the string text
      // stays in _writer.
      byte[] bytes = _os.toByteArray();
      clobAsciiStream.write(bytes);
      clobAsciiStream.flush();
      clobAsciiStream.close();
      _os.reset();
      
      // flush character stream
      _wstringOffset = bytes.length + 1;
      Writer clobWriter = _clob.getCharacterOutputStream(_wstringOffset);
      clobWriter.write(_writer.toString());
      clobWriter.flush();
      clobWriter.close();
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ClobStream.flush");
  }

  /**
   * Closes the streams and free temporary lob
   */
  public void close() {
    // Each close is attempted on its own so that one failure does not skip the rest.
    try { if (null != _is) _is.close(); } catch (Exception exp) {}
    _is = null;

    try { if (null != _os) _os.close(); } catch (Exception exp) {}
    _os = null;

    try { if (null != _reader) _reader.close(); } catch (Exception exp) {}
    _reader = null;

    try { if (null != _writer) _writer.close(); } catch (Exception exp) {}
    _writer = null;

    // Temporary CLOBs are freed and others only closed. Afterwards getCLOB returns null.
    try { if (_clob.isTemporary()) CLOB.freeTemporary(_clob); else _clob.close(); } catch (Exception exp) {}
    _clob = null;

    _valid = false;
  }
}
