package oracle.express.idl.util;

import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the XML that the OLAP API sends to the server (metadata changes, source
 * definitions) into string segments that the call streams carry as they are. When the
 * connection's RpcCompression limit is set and the text grows longer than it, the segments are
 * sent gzip-compressed, each on its own (UTF-8), by compressLast.
 *
 * Writers can be chained (getNextXMLWriter); a writer made by new XMLWriter holds the whole
 * document, so its chain ends with it.
 */
public class XMLWriter
{
  private final SegmentedStringWriter _writer = new SegmentedStringWriter(true);
  private final long _compressLimit;
  private final Vector _openElements = new Vector();
  private final Vector _compressed = new Vector();
  private boolean _tagOpen = false;
  private int _length = 0;

  public XMLWriter(InterfaceStub stub)
  {
    _compressLimit = (null == stub) ? -1 : stub.getRpcProperties().getRpcCompression();
  }

  /** Replaces the characters that XML does not allow in attribute values and text. */
  public static String escapeString(String value)
  {
    if (null == value)
      return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private void append(String text)
  {
    _writer.write(text);
    _length += text.length();
  }

  private void finishStartTag()
  {
    if (_tagOpen)
    {
      append(">");
      _tagOpen = false;
    }
  }

  public void beginDocType(String rootName, String systemId)
  {
    finishStartTag();
    append("<!DOCTYPE " + rootName);
    if (null != systemId)
      append(" SYSTEM \"" + systemId + "\"");
    append(" [");
  }

  /** Declares a parameter entity that names an external DTD, e.g. by its public id and URI. */
  public void appendParameterEntityDecl(String name, String publicId, String uri)
  {
    if (null == publicId)
      append("<!ENTITY % " + name + " SYSTEM \"" + uri + "\">");
    else
      append("<!ENTITY % " + name + " PUBLIC \"" + publicId + "\" \"" + uri + "\">");
  }

  public void appendParameterEntityRef(String name)
  {
    append("%" + name + ";");
  }

  public void endDocType()
  {
    append("]>");
  }

  /** Starts an element; attributes may follow until closeTag or endElement. */
  public void beginElement(String name)
  {
    finishStartTag();
    append("<" + name);
    _openElements.add(name);
    _tagOpen = true;
  }

  public void appendAttribute(String name, String value)
  {
    appendAttribute(name, value, false);
  }

  /** Adds an attribute to the element just begun; a null value adds none. */
  public void appendAttribute(String name, String value, boolean alreadyEncoded)
  {
    if (!_tagOpen)
      throw new IllegalStateException("attribute " + name + " outside a start tag");
    if (null != value)
      append(" " + name + "=\"" + (alreadyEncoded ? value : escapeString(value)) + "\"");
  }

  /** Ends the start tag of the element just begun; content may follow. */
  public void closeTag()
  {
    finishStartTag();
  }

  /** Ends the innermost open element: an empty element if its start tag is still open. */
  public void endElement()
  {
    String name = (String) _openElements.remove(_openElements.size() - 1);
    if (_tagOpen)
    {
      append("/>");
      _tagOpen = false;
    }
    else
      append("</" + name + ">");
  }

  /** Ends the innermost open element, which must have the given name. */
  public void endElement(String name)
  {
    String open = (String) _openElements.get(_openElements.size() - 1);
    if (!open.equals(name))
      throw new IllegalStateException("end of " + name + " inside " + open);
    endElement();
  }

  public void newLine()
  {
    finishStartTag();
    append("\n");
  }

  /** The next writer of the chain: none, this writer holds the whole document. */
  public XMLWriter getNextXMLWriter()
  {
    return null;
  }

  /** The number of characters written. */
  public int getStringLength()
  {
    return _length;
  }

  public StringBuffer[] getSegmentedStrings()
  {
    return _writer.getBuffers();
  }

  /** Tells whether the text is sent compressed (see the class comment). */
  public boolean isCompressed()
  {
    return 0 <= _compressLimit && _compressLimit < _length;
  }

  /** Compresses the segments written so far, the last one included. */
  public void compressLast()
  {
    StringBuffer[] segments = _writer.getBuffers();
    _compressed.clear();
    try
    {
      for (int i = 0; i < segments.length; i++)
      {
        if (0 == segments[i].length())
          continue;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzo = new GZIPOutputStream(baos);
        gzo.write(segments[i].toString().getBytes("UTF-8"));
        gzo.close();
        _compressed.add(baos.toByteArray());
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
  }

  /** The compressed segments (after compressLast). */
  public byte[][] getCompressedBytes()
  {
    return (byte[][]) _compressed.toArray(new byte[_compressed.size()][]);
  }

  /** The lengths of the compressed segments, as Integers. */
  public Vector getCompressedBytesSegLengths()
  {
    Vector lengths = new Vector();
    for (int i = 0; i < _compressed.size(); i++)
      lengths.add(Integer.valueOf(((byte[]) _compressed.get(i)).length));
    return lengths;
  }
}
