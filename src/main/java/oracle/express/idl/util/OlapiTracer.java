package oracle.express.idl.util;

import java.io.PrintStream;

/**
 * Traces the remote calls of the OLAP API: entered and left methods and logged values go to
 * System.err, indented by call depth, when the system property oracle.olapi.trace is "true".
 */
public final class OlapiTracer
{
  private static final boolean s_enabled = Boolean.getBoolean("oracle.olapi.trace");
  private static final ThreadLocal s_depth = new ThreadLocal();

  private OlapiTracer()
  {
  }

  public static boolean isTracingEnabled()
  {
    return s_enabled;
  }

  public static void enter(String method)
  {
    if (s_enabled)
    {
      print("> " + method);
      s_depth.set(Integer.valueOf(depth() + 1));
    }
  }

  public static void leave(String method)
  {
    if (s_enabled)
    {
      s_depth.set(Integer.valueOf(Math.max(0, depth() - 1)));
      print("< " + method);
    }
  }

  public static void log(String message)
  {
    if (s_enabled)
      print(message);
  }

  public static void log(StringBuffer message)
  {
    if (s_enabled)
      print(message.toString());
  }

  public static void log(Exception exception)
  {
    if (s_enabled)
    {
      print(exception.toString());
      exception.printStackTrace(System.err);
    }
  }

  private static int depth()
  {
    Integer depth = (Integer) s_depth.get();
    return (null == depth) ? 0 : depth.intValue();
  }

  private static void print(String text)
  {
    PrintStream out = System.err;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < depth(); i++)
      sb.append("  ");
    out.println(sb.append(text));
  }
}
