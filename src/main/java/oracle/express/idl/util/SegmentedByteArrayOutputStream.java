/*
 * Collects bytes into segments of at most 32767 bytes each. The inherited ByteArrayOutputStream
 * buffer holds the segment being filled. _buffers holds the sealed segments plus a trailing null
 * slot reserved for that segment, which getBuffers later fills or drops. Both write methods seal
 * the current segment when it fills, append adds whole segments, and _count keeps the total that
 * size() reports.
 */
package oracle.express.idl.util;

import java.io.ByteArrayOutputStream;

class SegmentedByteArrayOutputStream
  extends ByteArrayOutputStream
  {
    /**
     * Sealed segments in order, ending in the null slot reserved for the current segment.
     */
    private byte _buffers[][];
    /**
     * Total bytes across all segments, including appended ones; the inherited count covers only
     * the current segment.
     */
    private int _count;

    //--------------------------------------------------
    SegmentedByteArrayOutputStream()
    {
      super();
      OlapiTracer.enter("SegmentedByteArrayOutputStream.constructor");
      _buffers = new byte[][] { null };
      _count = count;
      OlapiTracer.leave("SegmentedByteArrayOutputStream.constructor");
    }

    //--------------------------------------------------
    SegmentedByteArrayOutputStream(int size)
    {
      super(size);
      OlapiTracer.enter("SegmentedByteArrayOutputStream.constructor");
      OlapiTracer.log("init size = " + size);
      _buffers = new byte[][] { null };
      _count = count;
      OlapiTracer.leave("SegmentedByteArrayOutputStream.constructor");
    }

    //--------------------------------------------------
    public void write(int b)
    {
      OlapiTracer.enter("SegmentedByteArrayOutputStream.write");
      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log(
          "writing at: <" + (_buffers.length - 1) + ", " + super.size() + ">"
        );
      }
      super.write(b);
      if (32767 <= super.size())
      {
        OlapiTracer.log("add new segment");
        byte newBuffers[][] = new byte[_buffers.length + 1][];
        System.arraycopy(
          _buffers, 0, newBuffers, 0, _buffers.length - 1 
        );
        // Here buf.length is either larger than 32767, so a trimmed copy is stored, or exactly
        // 32767 and full. In that case the array itself is stored and replaced with a new one, so
        // later writes cannot overwrite the sealed segment.
        if (32767 < buf.length)
        {
          newBuffers[_buffers.length - 1] = super.toByteArray();
        }
        else
        {
          newBuffers[_buffers.length - 1] = buf;
          buf = new byte[32];
        }
        super.reset();
        newBuffers[_buffers.length] = null;
        _buffers = newBuffers;
      }
      _count++;
      OlapiTracer.leave("SegmentedByteArrayOutputStream.write");
    }

    //--------------------------------------------------
    public void write(byte[] data, int off, int len)
    {
      OlapiTracer.enter("SegmentedByteArrayOutputStream.write");

      // Writes only the room left in the current segment. The current segment holds fewer than
      // 32767 bytes between calls, so n is not negative for a non-negative len.
      int n = Math.min(len, 32767 - super.size());

      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log(
          "writing from <" + (_buffers.length - 1) + ", " + super.size() + "> " +
          "to <" +  (_buffers.length - 1) + ", " + (super.size() + n - 1) + ">"
        );
      }

      super.write(data, off, n);
      int pos = off + n;
      int remaining = len - n;

      // Example: an empty segment and len 70000 give n 32767 and remaining 37233, so segments is
      // 2. That yields one full 32767-byte array, then 4466 bytes in the reset inherited buffer.
      if (32767 <= super.size() || 0 != remaining)
      {
        // The extra pass writes the remainder of under 32767 bytes, possibly zero, into the reset
        // inherited buffer, which becomes the new current segment.
        int segments = (remaining / 32767) + 1;
        byte newBuffers[][] = new byte[_buffers.length + segments][];
        System.arraycopy(
          _buffers, 0, newBuffers, 0, _buffers.length - 1 
        );
        if (32767 < buf.length)
        {
          newBuffers[_buffers.length - 1] = super.toByteArray();
        }
        else
        {
          newBuffers[_buffers.length - 1] = buf;
          buf = new byte[32];
        }

        OlapiTracer.log("add " + segments + " new segments");
        for (int s = 0; s < segments; s++)
        {
          int toWrite = Math.min(32767, remaining);
          byte segment[] = null;

          // Full-size chunks are copied into arrays of their own; only the last, shorter chunk
          // goes through the inherited buffer.
          if (32767 <= toWrite)
          {
            segment = new byte[toWrite];
            System.arraycopy(data, pos, segment, 0, toWrite);
          }
          else
          {
            super.reset();
            super.write(data, pos, toWrite);
          }

          if (OlapiTracer.isTracingEnabled())
          {
            OlapiTracer.log(
              "writing from <" + (_buffers.length + s) + ", 0> " +
              "to <" +  (_buffers.length + s) + ", " + (toWrite - 1) + ">");
          }

          if (32767 <= toWrite)
          {
            newBuffers[_buffers.length + s] = segment;
          }

          pos += toWrite;
          remaining -= toWrite;
        }

        newBuffers[_buffers.length + segments - 1] = null;
        _buffers = newBuffers;
      }

      _count += len;

      OlapiTracer.leave("SegmentedByteArrayOutputStream.write");
    }
  
    //--------------------------------------------------
    public void append(byte[][] segments)
    {
      OlapiTracer.enter("SegmentedByteArrayOutputStream.append");
      
      // An extra slot is added only when pending bytes exist, and they are sealed ahead of the new
      // segments. For example, length 2 with pending data plus 3 segments gives [sealed, pending,
      // s0, s1, s2, null].
      byte[][] newBuffers = new byte[
        _buffers.length + segments.length + (0 != super.size() ? 1 : 0)][];

      System.arraycopy(_buffers, 0, newBuffers, 0, _buffers.length - 1);
      if (0 != super.size())
      {
        newBuffers[_buffers.length - 1] = super.toByteArray();
      }
      // Appended arrays are stored by reference, and their lengths are not checked against 32767.
      System.arraycopy(segments, 0, newBuffers, 
        _buffers.length - (0 != super.size() ? 0 : 1), segments.length);
      for (int i = 0; i < segments.length; i++)
      {
        _count += segments[i].length;
      }
      newBuffers[_buffers.length + segments.length -
        (0 != super.size() ? 0 : 1)] = null;

      super.reset();
      _buffers = newBuffers;
 
      OlapiTracer.log("append " + segments.length + " segments");
      OlapiTracer.leave("SegmentedByteArrayOutputStream.append");
    }

    //--------------------------------------------------
    public int size()
    {
      // Overrides the inherited size, which this class uses to mean only the current segment.
      return _count;
    }

    //--------------------------------------------------
    public byte[][] getBuffers()
    {
      OlapiTracer.enter("SegmentedByteArrayOutputStream.getBuffers");
      // Fills the reserved slot with a trimmed copy, or removes the slot when the current segment
      // is empty, so the returned array has no trailing null.
      if (0 != super.size())
      {
        _buffers[_buffers.length - 1] = super.toByteArray();
      }
      else
      {
        byte[][] newBuffers = new byte[_buffers.length - 1][];
        System.arraycopy(_buffers, 0, newBuffers, 0, _buffers.length - 1);
        _buffers = newBuffers;
      }
      OlapiTracer.log("There are " + _buffers.length + " segments");
      OlapiTracer.leave("SegmentedByteArrayOutputStream.getBuffers");
      return _buffers;
    }
  }
//end of file
