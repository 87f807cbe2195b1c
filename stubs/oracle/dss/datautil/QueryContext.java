// Stand-in for Oracle BI Beans' oracle.dss.datautil.QueryContext (not available): a type the
// project only keeps a (never set) field of.
package oracle.dss.datautil;

public interface QueryContext
{
}
