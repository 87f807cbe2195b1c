/*
 * Collects characters into StringBuffer segments of at most 10922 chars each. _buffers always ends
 * with the live buffer of the current _writer, so sealing a segment only means starting a new
 * writer and appending its buffer to the array. Strings are fed char by char through write(int),
 * while char arrays are split in bulk. getBuffers hands out the array itself.
 */
package oracle.express.idl.util;

import java.io.IOException;
import java.io.StringWriter;

class SegmentedStringWriter
  {
    private boolean _xmlhint;
    private StringWriter _writer;
    private StringBuffer[] _buffers;

    private void newSegment()
    {
      // With the hint set, each writer is presized to the full segment length.
      if (_xmlhint)
      {
        _writer = new StringWriter(10922);
      }
      else
      {
        _writer = new StringWriter();
      }
    }

    //--------------------------------------------------
    SegmentedStringWriter(boolean xmlhint)
    {
      OlapiTracer.enter("SegmentedStringWriter.constructor");
      OlapiTracer.log("xmlhint = " + xmlhint);
      _xmlhint = xmlhint;
      newSegment();
      _buffers = new StringBuffer[1];
      // StringWriter.getBuffer returns the writer's own buffer, so later writes show up in this
      // slot without copying.
      _buffers[0] = _writer.getBuffer();
      OlapiTracer.leave("SegmentedStringWriter.constructor");
    }

    //--------------------------------------------------
    public void write(int c)
    {
      OlapiTracer.enter("SegmentedStringWriter.write");
      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log (
          "writing at: <" + (_buffers.length - 1) + ", " + _writer.getBuffer().length() + ">"
        );
      }
      _writer.write(c);
      // When the segment is full, the filled buffer stays in place and a new writer's buffer is
      // added after it.
      if (10922 <= _writer.getBuffer().length())
      {
        OlapiTracer.log("add new segment");
        StringBuffer[] buffers = new StringBuffer[_buffers.length + 1];
        System.arraycopy(
          _buffers, 0, buffers, 0, _buffers.length 
        );
        newSegment();
        buffers[_buffers.length] = _writer.getBuffer();
        _buffers = buffers;
      }
      OlapiTracer.leave("SegmentedStringWriter.write");
    }

    //--------------------------------------------------
    public void write(char cbuf[], int off, int len)
    {
      OlapiTracer.enter("SegmentedStringWriter.write");

      // Writes only what still fits in the current segment.
      int n = Math.min(len, 10922 - _writer.getBuffer().length());

      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log(
          "writing from <" + (_buffers.length - 1) + ", " + _writer.getBuffer().length() + "> " +
          "to <" +  (_buffers.length - 1) + ", " + (_writer.getBuffer().length() + n - 1) + ">"
        );
      }

      _writer.write(cbuf, off, n);
      int pos = off + n;
      int remaining = len - n;

      if (10922 <= _writer.getBuffer().length() || 0 != remaining)
      {
        // Example: 10000 chars buffered and len 25000 give n 922 and remaining 24078, so segments
        // is 3. That yields two full 10922-char buffers and a new writer holding the last 2234
        // chars.
        int segments = (remaining / 10922) + 1;

        OlapiTracer.log("add " + segments + " new segments");

        StringBuffer[] buffers = new StringBuffer[_buffers.length + segments];
        System.arraycopy(
          _buffers, 0, buffers, 0, _buffers.length
        );

        for (int s = 0; s < segments; s++)
        {
          int toWrite = Math.min(10922, remaining);

          // Full chunks get their own StringBuffer. The last, shorter chunk, possibly empty, opens
          // the new current writer.
          if (10922 <= toWrite)
          {
            StringBuffer buffer = new StringBuffer(toWrite);
            buffer.append(cbuf, pos, toWrite);
            buffers[_buffers.length + s] = buffer;
          }
          else
          {
            newSegment();
            _writer.write(cbuf, pos, toWrite);
            buffers[_buffers.length + s] = _writer.getBuffer();
          }

          if (OlapiTracer.isTracingEnabled())
          {
            OlapiTracer.log(
              "writing from <" + (_buffers.length + s) + ", 0> " +
              "to <" +  (_buffers.length + s) + ", " + (toWrite - 1) + ">");
          }

          pos += toWrite;
          remaining -= toWrite;
        }

        _buffers = buffers;
      }

      OlapiTracer.leave("SegmentedStringWriter.write");
    }

    //--------------------------------------------------
    public void write(String str)
    {
      OlapiTracer.enter("SegmentedStringWriter.write");
      // Goes char by char so that write(int) checks every segment boundary.
      for (int i = 0; i < str.length(); i++)
      {
        write(str.charAt(i));
      }
      OlapiTracer.leave("SegmentedStringWriter.write");
    }

    //--------------------------------------------------
    public void write(String str, int off, int len)
    {
      OlapiTracer.enter("SegmentedStringWriter.write");
      for (int k = off; k < off + len; k++)
      {
        write(str.charAt(k));
      }
      OlapiTracer.leave("SegmentedStringWriter.write");
    }

    //--------------------------------------------------
    public void append(StringBuffer[] buffers)
    {
      OlapiTracer.enter("SegmentedStringWriter.append");
      
      StringBuffer[] newBuffers = new StringBuffer[
        _buffers.length + buffers.length + 
        (0 != _writer.getBuffer().length() ? 1 : 0)];

      // An empty current buffer is dropped by letting the appended buffers start in its slot,
      // while a non-empty one is kept. Either way, a fresh writer's buffer ends the array for
      // later writes.
      int offset = _buffers.length - (0 != _writer.getBuffer().length() ? 0 : 1);
      System.arraycopy(_buffers, 0, newBuffers, 0, offset);
      System.arraycopy(buffers, 0, newBuffers, offset, buffers.length);
      newSegment();
      newBuffers[offset + buffers.length] = _writer.getBuffer();

      _buffers = newBuffers;
 
      OlapiTracer.log("append " + buffers.length + " segments");
      OlapiTracer.leave("SegmentedStringWriter.append");
    }

    //--------------------------------------------------
    public void flush()
    {
    }

    //--------------------------------------------------
    public void close() throws IOException
    {
    }

    //--------------------------------------------------
    public StringBuffer[] getBuffers()
    {
      // The last element is the current writer's buffer, possibly empty.
      return _buffers;
    }
  }
//end of file
