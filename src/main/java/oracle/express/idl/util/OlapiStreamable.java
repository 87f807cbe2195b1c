package oracle.express.idl.util;

import oracle.jdbc.OracleCallableStatement;

/**
 * A stream that carries the arguments and results of one remote call to the OLAP server.
 * The request is written and bound to the call with setParams; the reply is read after the
 * call has run. Numbers travel as Oracle NUMBER bytes, strings as bytes or characters.
 */
public interface OlapiStreamable
{
  /** Reads one byte of the reply. */
  int read();

  /** Reads as many bytes of the reply as the buffer holds. */
  void read(byte[] bytes);

  /** Reads as many characters of the reply as the buffer holds. */
  void read(char[] chars);

  void write(int b);

  void write(byte[] bytes);

  void write(String s);

  /** Appends ready-made byte segments. */
  void write(byte[][] segments);

  /** Appends ready-made string segments. */
  void write(StringBuffer[] segments);

  /** Binds the written request to the parameters of the call. */
  void setParams(OracleCallableStatement stmt);

  void flush();

  void close();
}
