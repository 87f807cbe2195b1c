package oracle.express.idl.util;

import java.util.Properties;

/**
 * The settings of the OLAP API's remote calls, read from the connection properties:
 * <ul>
 * <li>RpcStyle: 2 (the default) sends calls as two varrays (VarrayStream); other styles are
 *     not spoken by current servers.</li>
 * <li>RpcCompression: strings longer than this many characters are sent gzip-compressed;
 *     -1 (the default) sends them plain.</li>
 * <li>RpcTiming: "true" records the time spent per call (see ExtraStuff).</li>
 * <li>RpcTimingDumpFile: the file ExtraStuff.dumpTimingResults appends the timings to.</li>
 * </ul>
 */
public class RpcProperties implements Cloneable
{
  public static final String RPC_STYLE = "RpcStyle";
  public static final String RPC_COMPRESSION = "RpcCompression";
  public static final String RPC_TIMING = "RpcTiming";
  public static final String RPC_TIMING_DUMP_FILE = "RpcTimingDumpFile";

  private int _rpcStyle;
  private long _rpcCompression;
  private boolean _rpcTiming;
  private String _rpcTimingDumpFile;

  public RpcProperties(Properties props)
  {
    Properties p = (null == props) ? new Properties() : props;
    _rpcStyle = Integer.parseInt(p.getProperty(RPC_STYLE, "2").trim());
    _rpcCompression = Long.parseLong(p.getProperty(RPC_COMPRESSION, "-1").trim());
    _rpcTiming = "true".equalsIgnoreCase(p.getProperty(RPC_TIMING, "false").trim());
    _rpcTimingDumpFile = p.getProperty(RPC_TIMING_DUMP_FILE);
  }

  public int getRpcStyle()
  {
    return _rpcStyle;
  }

  public long getRpcCompression()
  {
    return _rpcCompression;
  }

  public boolean isRpcTiming()
  {
    return _rpcTiming;
  }

  public String getRpcTimingDumpFile()
  {
    return _rpcTimingDumpFile;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new OlapiException(e);
    }
  }
}
