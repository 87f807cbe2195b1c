// Part of the stand-in for Oracle BI Beans' measure chooser (not available): which measures the
// MeasureListDialog offers.
package oracle.dss.datautil.gui.dialog;

public interface MeasureListFilter
{
    boolean accept(String measureUniqueID);
}
