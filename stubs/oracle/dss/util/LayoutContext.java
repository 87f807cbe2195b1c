// Stand-in for Oracle BI Beans' oracle.dss.util.LayoutContext (not available): a query that can
// hand out its layout.
package oracle.dss.util;

public interface LayoutContext
{
    LayoutAccess createCubeLayoutAccess();
}
