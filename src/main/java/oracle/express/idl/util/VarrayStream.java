/*
 * Buffers an RPC payload as two parallel sequences, raw byte segments and string segments, and
 * moves them through a callable statement's first two parameters. A stream built with no arguments
 * is for writing: write calls gather data in a segmented byte stream and a segmented string
 * writer, and setParams binds both as collection parameters. A stream built from a statement is
 * for reading: it fetches both arrays, and read calls consume them front to back, crossing element
 * boundaries as if each array were one continuous stream. Bytes and strings keep separate cursors,
 * so each kind must be read in the order it was written.
 */
package oracle.express.idl.util;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;

public class VarrayStream implements OlapiStreamable
{
  /**
   * Set to true only after a constructor finishes all its setup, and cleared by close; a
   * constructor that fails throws before setting it.
   */
  private boolean _valid = false;
  private SegmentedByteArrayOutputStream _baos = null;
  private SegmentedStringWriter _writer = null;
  /**
   * Read-mode cursor over the byte segments: _bytesElemIndex is the index of the next element to
   * load, so _currentBytes is element _bytesElemIndex-1 and _bytesOffset is the next byte in it.
   * The _wstring fields form the same cursor over the string segments.
   */
  private byte[][] _bytesArray;
  private int _bytesElemIndex;
  private byte[] _currentBytes;
  private int _bytesOffset;
  private String[] _wstringArray;
  private int _wstringElemIndex;
  private String _currentWstring;
  private int _wstringOffset;

  /**
   * Write mode: only the write methods and setParams have buffers to work on, and the read cursors
   * stay empty.
   */
  public VarrayStream()
  {
    OlapiTracer.enter("VarrayStream.constructor");
    try
    {
      _baos = new SegmentedByteArrayOutputStream();
      _writer = new SegmentedStringWriter(false);
      _bytesArray = null;
      _bytesElemIndex = 0;
      _currentBytes = null;
      _bytesOffset = 0;
      _wstringArray = null;
      _wstringElemIndex = 0;
      _currentWstring = null;
      _wstringOffset = 0;

      _valid = true;
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.constructor");
  }

  /**
   * Read mode: parameter 1 must come back as an ARRAY of byte arrays and parameter 2 as an ARRAY
   * of strings; otherwise the casts throw, wrapped in OlapiException.
   */
  public VarrayStream( OracleCallableStatement cstmt )
  {
    OlapiTracer.enter("VarrayStream.constructor");
    try
    {
      _baos = null;
      _writer = null;
      _bytesArray = (byte[][])(byte[][])((ARRAY)cstmt.getObject(1)).getArray();
      if (OlapiTracer.isTracingEnabled())
      {
        StringBuffer sb = new StringBuffer();
        sb.append("bytesArray: "+_bytesArray.length);
        for (int i=0; i<_bytesArray.length; i++)
          sb.append(", "+_bytesArray[i].length);
        OlapiTracer.log(sb);
      }
      // Preload element 0 so the first read starts at <0, 0>; with an empty array there is no
      // current element and the index stays at 0.
      if (0 == _bytesArray.length)
      {
        _bytesElemIndex = 0;
        _currentBytes = null;
      }
      else
      {
        _bytesElemIndex = 1;
        _currentBytes = _bytesArray[0];
      }
      _bytesOffset = 0;
      _wstringArray = (String[])(String[])((ARRAY)cstmt.getObject(2)).getArray();
      if (OlapiTracer.isTracingEnabled())
      {
        StringBuffer sb = new StringBuffer();
        sb.append("wstringArray: "+_wstringArray.length);
        for (int i=0; i<_wstringArray.length; i++)
          sb.append(", "+_wstringArray[i].length());
        OlapiTracer.log(sb);
      }
      if (0 == _wstringArray.length)
      {
        _wstringElemIndex = 0;
        _currentWstring = null;
      }
      else
      {
        _wstringElemIndex = 1;
        _currentWstring = (String)_wstringArray[0];
      }
      _wstringOffset = 0;

      _valid = true;
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.constructor");
  }

  public boolean isValid()
  {
    return _valid;
  }

  /**
   * Each buffered segment becomes one array element, so a segment boundary in the writers becomes
   * an element boundary that the read cursors later cross. Parameters 1 and 2 are bound as inputs
   * and also registered as outputs of the same SQL collection types, so after execution the
   * reading constructor can fetch them by the same positions.
   */
  public void setParams( OracleCallableStatement cstmt )
  {
    OlapiTracer.enter("VarrayStream.setParams");
    try
    {
      // Requires write mode; in read mode _baos is null and the call ends in OlapiException.
      byte[][] _bbaos = _baos.getBuffers();
      RAW[] rawArray = new RAW[_bbaos.length];
      for (int i=0; i<_bbaos.length; i++)
        rawArray[i] = new RAW(_bbaos[i]);
      if (OlapiTracer.isTracingEnabled())
      {
        StringBuffer sb = new StringBuffer();
        sb.append("bytesArray: "+_bbaos.length);
        for (int i=0; i<_bbaos.length; i++)
          sb.append(", "+_bbaos[i].length);
        OlapiTracer.log(sb);
      }
      oracle.express.idl.jpubgen.GenRawSequence genRawSeq = null;
      genRawSeq = new oracle.express.idl.jpubgen.GenRawSequence(rawArray);

      StringBuffer[] _sbaos = _writer.getBuffers();
      String[] strArray = new String[_sbaos.length];
      for (int i=0; i<_sbaos.length; i++)
        strArray[i] = _sbaos[i].toString();
      if (OlapiTracer.isTracingEnabled())
      {
        StringBuffer sb = new StringBuffer();
        sb.append("wstringArray: "+strArray.length);
        for (int i=0; i<strArray.length; i++)
          sb.append(", "+strArray[i].length());
        OlapiTracer.log(sb);
      }
      oracle.express.idl.jpubgen.GenWstringSequence genWstringSeq = null;
      genWstringSeq = new oracle.express.idl.jpubgen.GenWstringSequence(strArray);

      cstmt.setObject(1, genRawSeq );
      cstmt.setObject(2, genWstringSeq );

      cstmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY, "SYS.GENRAWSEQUENCE");
      cstmt.registerOutParameter(2, oracle.jdbc.OracleTypes.ARRAY, "SYS.GENWSTRINGSEQUENCE");
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.setParams");
  }

  /**
   * The byte is sign-extended, so results run from -128 to 127 rather than 0 to 255, and there is
   * no end-of-stream value: reading past the last element throws, wrapped in OlapiException.
   */
  public int read ()
  {
    OlapiTracer.enter("VarrayStream.read");
    int ch = 0;
    try
    {
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("reading at <"+(_bytesElemIndex-1)+", "+_bytesOffset+">");
      ch = _currentBytes[_bytesOffset++];
      // Advance as soon as an element is used up, so the next read starts on fresh data; on the
      // last element the cursor stays at its end.
      if ( (_bytesOffset == _currentBytes.length)
        && (_bytesElemIndex < _bytesArray.length) )
      {
        _currentBytes = _bytesArray[_bytesElemIndex++];
        _bytesOffset = 0;
      }
      OlapiTracer.log("byte read: "+ch);
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.read");
    return ch;
  }

  /**
   * Fills all of b, taking bytes from as many elements as needed. Example: a current element of 10
   * bytes at offset 8 and a b of 5 bytes copies 2 bytes, loads the next element, copies 3 from it
   * and leaves the offset at 3.
   */
  public void read (byte[] b)
  {
    OlapiTracer.enter("VarrayStream.read");
    if (OlapiTracer.isTracingEnabled())
      if (null != b)
        OlapiTracer.log("expect to read "+b.length+" bytes");
    try
    {
      if((b.length + _bytesOffset) <= _currentBytes.length)
      {
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("reading from <"+(_bytesElemIndex-1)+", "+_bytesOffset+"> to <"+(_bytesElemIndex-1)+", "+(_bytesOffset+b.length-1)+">");
        System.arraycopy(_currentBytes, _bytesOffset, b, 0, b.length);
        _bytesOffset += b.length;
      }
      else
      {
        int nbytes = _currentBytes.length - _bytesOffset;
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("reading from <"+(_bytesElemIndex-1)+", "+_bytesOffset+"> to <"+(_bytesElemIndex-1)+", "+(_bytesOffset+nbytes-1)+">");
        System.arraycopy(_currentBytes, _bytesOffset, b, 0, nbytes);
        int pos = nbytes;
        nbytes = b.length - nbytes;
        // An empty element gives n of 0 and is passed over; _bytesOffset ends as the number of
        // bytes taken from the last element loaded.
        while(0<nbytes)
        {
          _currentBytes = _bytesArray[_bytesElemIndex++];
          int n = Math.min(nbytes, _currentBytes.length);
          if (OlapiTracer.isTracingEnabled())
            OlapiTracer.log("reading from <"+(_bytesElemIndex-1)+", 0> to <"+(_bytesElemIndex-1)+", "+(_bytesOffset+n-1)+">");
          System.arraycopy(_currentBytes, 0, b, pos, n);
          pos += n;
          nbytes -= n;
          _bytesOffset = n;
        }
      }
      if ( (_bytesOffset == _currentBytes.length)
        && (_bytesElemIndex < _bytesArray.length) )
      {
        _currentBytes = _bytesArray[_bytesElemIndex++];
        _bytesOffset = 0;
      }
      if (OlapiTracer.isTracingEnabled())
      {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<b.length; i++)
          sb.append(" "+b[i]);
        OlapiTracer.log("bytes("+b.length+") read: "+sb);
      }
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.read");
  }

  /**
   * Works like the byte-array read but on the string elements, counting chars. Example: 4 chars
   * left in the current string and a c of 6 chars takes 4 from it and 2 from the next.
   */
  public void read (char[] c)
  {
    OlapiTracer.enter("VarrayStream.read");
    if (OlapiTracer.isTracingEnabled())
      if (null != c)
        OlapiTracer.log("expect to read "+c.length+" chars");
    try
    {
      if( (c.length + _wstringOffset) <= _currentWstring.length())
      {
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("reading from <"+(_wstringElemIndex-1)+", "+_wstringOffset+"> to <"+(_wstringElemIndex-1)+", "+(_wstringOffset+c.length-1)+">");
        _currentWstring.getChars( _wstringOffset, _wstringOffset+c.length, c, 0 );
        _wstringOffset += c.length;
      }
      else
      {
        int nchars = _currentWstring.length() - _wstringOffset;
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("reading from <"+(_wstringElemIndex-1)+", "+_wstringOffset+"> to <"+(_wstringElemIndex-1)+", "+(_wstringOffset+nchars-1)+">");
        _currentWstring.getChars( _wstringOffset, _wstringOffset+nchars, c, 0 );
        int pos = nchars;
        nchars = c.length - nchars;
        while(0<nchars)
        {
          _currentWstring = _wstringArray[_wstringElemIndex++];
          int n = Math.min(nchars, _currentWstring.length());
          if (OlapiTracer.isTracingEnabled())
            OlapiTracer.log("reading from <"+(_wstringElemIndex-1)+", 0> to <"+(_wstringElemIndex-1)+", "+(_wstringOffset+n-1)+">");
          _currentWstring.getChars( 0, n, c, pos );
          pos += n;
          nchars -= n;
          _wstringOffset = n;
        }
      }
      if ( (_wstringOffset == _currentWstring.length())
        && (_wstringElemIndex < _wstringArray.length) )
      {
        _currentWstring = _wstringArray[_wstringElemIndex++];
        _wstringOffset = 0;
      }
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("chars("+c.length+") read: "+c);
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.read");
  }

  /**
   * Bytes and strings go to separate buffers, so interleaved byte and string writes keep their
   * order only within each kind.
   */
  public void write (int b)
  {
    OlapiTracer.enter("VarrayStream.write");
    try
    {
      _baos.write(b);
      OlapiTracer.log("byte written: "+b);
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.write");
  }

  public void write (byte[] b)
  {
    OlapiTracer.enter("VarrayStream.write");
    try
    {
      _baos.write(b);
      if (OlapiTracer.isTracingEnabled())
      {
          StringBuffer sb = new StringBuffer();
          for (int i=0; i<b.length; i++)
            sb.append(" "+b[i]);
          OlapiTracer.log("bytes("+b.length+") written: "+sb);
      }
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.write");
  }

  public void write (String s)
  {
    OlapiTracer.enter("VarrayStream.write");
    try
    {
      _writer.write(s);
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("string("+s.length()+") written: "+s);
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("VarrayStream.write");
  }

  /**
   * Appends whole segment arrays with no tracing and no OlapiException wrapping; WstringHelper
   * passes an XMLWriter's compressed segments through this form.
   */
  public void write (byte[][] b)
  {
    _baos.append(b);
  }

  public void write (StringBuffer[] s)
  {
    _writer.append(s);
  }

  public void flush()
  {
  }

  /**
   * Close errors are ignored, and a second call does nothing more because each buffer is closed
   * only while it is non-null; in read mode both are already null.
   */
  public void close()
  {
    try { if (null != _baos) _baos.close(); } catch ( Exception exception ) {}
    _baos = null;
    try { if (null != _writer) _writer.close(); } catch ( Exception exception ) {}
    _writer = null;
    _valid = false;
  }
}
