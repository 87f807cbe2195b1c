/*
 * Collects identifiers and timing figures per operation and appends them to a file as SQL UPDATE
 * statements. Each constructor call overwrites static properties shared by all instances and
 * registers the instance in a static list that dumpTimingResults walks, writing one statement per
 * instance.
 */
package oracle.express.idl.util;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Vector;

public class ExtraStuff {
  /**
   * Instances are added and never removed, so each dump writes a statement for every instance
   * created so far.
   */
  private static Vector extras = new Vector();
  private static RpcProperties _rpcProps;
  private long _inst_id,
               _hist_id,
               _seqno,
               _java2sql,
               _sqlexec,
               _sql2java;

  public ExtraStuff(RpcProperties rpcProperties) {
    _rpcProps = rpcProperties;
    extras.add(this);
  }

  public void setInstanceId(long inst_id) {
    _inst_id = inst_id;
  }

  public void setHistoryId(long hist_id) {
    _hist_id = hist_id;
  }

  public void setSequenceNo(long seqno) {
    _seqno = seqno;
  }

  public void addTimingResult(long java2sql, long sqlexec, long sql2java) {
    _java2sql = java2sql;
    _sqlexec = sqlexec;
    _sql2java = sql2java;
  }

  public static void dumpTimingResults() {
    String dumpfile = _rpcProps.getRpcTimingDumpFile();
    // With no dump file configured, nothing is written.
    if (null == dumpfile) return;

    PrintStream out = null;
    try {
      // Opened in append mode, so statements from earlier dumps are kept.
      out = new PrintStream(new FileOutputStream(dumpfile, true));

      Iterator iter = extras.iterator();
      while (iter.hasNext()) {
        ExtraStuff extra = (ExtraStuff) iter.next();
        out.print("UPDATE Olapi_Iface_Op_History SET ");
        out.print("java2sql = " + extra._java2sql + ", ");
        out.print("sqlexec = " + extra._sqlexec + ", ");
        out.print("sql2java = " + extra._sql2java + " ");
        out.print("WHERE inst_id = " + extra._inst_id + " AND ");
        out.print("hist_id = " + extra._hist_id + " AND ");
        out.println("seqno = " + extra._seqno + ";");
      }
    }
    catch (Exception exp) {}
    finally {
      if (null != out) out.close();
    }
  }
}
