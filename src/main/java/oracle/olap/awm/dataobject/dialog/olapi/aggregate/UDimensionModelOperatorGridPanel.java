/*
 * Shows an editable grid with one row per cube dimension of an aggregation: its order, its name
 * with an icon, its aggregation operator as a display label, and, for weighted operators, the
 * measure it is based on. Each row's pre-summarization object is kept in a hidden column.
 * fillGridWithDimensionOperator builds the rows from the owning cube, validateFields checks them,
 * and populateDataObject writes each row's operator key, based-on measure id and position-derived
 * order back to the dimension objects. Every translation between labels and operator keys goes
 * through getOperatorLookup, which picks a lookup for each row from the cube, the row's dimension
 * and the measure given to setMeasure. Operator edits flow through cellValueChanged into the
 * dimension object and refresh the pre-summarization options when the panel is an aggregation
 * definition panel.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import oracle.bali.ewt.button.ButtonBar;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UCubePropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.measure.UMeasurePropertyViewer;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Row position in the grid is the aggregation order: populateDataObject stores the row index plus
 * one, so the first row gets order 1.
 */
public class UDimensionModelOperatorGridPanel
  extends UAbstractOrderedGridPanel
{
  /**
   * getOperatorLookup reads the owning cube through this field on every call, so it must be set
   * before any row is filled or translated.
   */
  private UAggregateDO  m_aggregateDO;
  /**
   * When this is a text measure, every row is limited to the NOAGG lookup and is filled with the
   * NOAGG label.
   */
  private UMeasureDO m_measureDO;

  /**
   * Static, so it is shared by every instance of the panel. getAllOperatorLookup rebuilds it on
   * each call and getNoMeasureOperatorLookup also assigns it, so it holds whichever of the two ran
   * last.
   */
  private static Lookup m_allOperatorLookup;
  /**
   * Built on the first call to getCompressedOperatorLookup and then reused by all instances.
   */
  private static Lookup m_compressedOperatorLookup;
  /**
   * Built on the first call to getNOAGGOperatorLookup and then reused by all instances.
   */
  private static Lookup m_noaggOperatorLookup;

  private boolean m_isAggOperatorsInitialized = false;

  // Columns

  private static final int  COL_DIMENSION_ORDER     = 0;
  /**
   * Column indices into the table model. The name column holds a StringAndImage that pairs the
   * icon with the dimension name.
   */
  private static final int  COL_DIMENSION_NAME      = 1;
  /**
   * Holds the localized label, not the operator key; the row's lookup converts between the two.
   */
  private static final int  COL_DIMENSION_OPERATOR  = 2;
  /**
   * Holds a measure name, or "" when the operator is not weighted or no measure has been chosen.
   */
  private static final int  COL_DIMENSION_BASEDON   = 3;

  // hidden columns
  private static final int    COL_DIMENSION_OBJECT = 4;

  /**
   * Loaded once for the class and shown next to every dimension name.
   */
  private static Image m_imageIcon = MiscUtils.getImage("dimension.gif");

  /**
   *
   * @param propertyPanel PropertyPanel
   */
  public UDimensionModelOperatorGridPanel(PropertyPanel propertyPanel)
  {
    // One header per column index. The last header belongs to the object column, which jbInit
    // hides.
    super(propertyPanel,
          new String[] {
          ResourceUtils.getString("MODELER.DIMENSION.AGGOP.ORDER"),
          ResourceUtils.getString("MODELER.DIMENSION.AGGOP.DIMENSION"),
          ResourceUtils.getString("MODELER.DIMENSION.AGGOP.OPERATOR"),
          ResourceUtils.getString("MODELER.DIMENSION.AGGOP.BASED_ON"),
          "hidden"} );

    // Runs after the superclass constructor because it configures the grid that the superclass
    // provides.
    jbInit();

    // Lists widths for the first three columns only.
    setColumnWidths(new int[] {
                    200, 200, 150
                    });
  }

  /**
   * Initialise the Panel
   */
  public void initialiseFieldsFast(DataObject dataObject)
  {
    // Any data object other than a UAggregateDO fails this cast with a ClassCastException.
    UAggregateDO aggregateDO = (UAggregateDO)dataObject;
    // Stored before filling because getOperatorLookup, which is called for every row, reaches the
    // owning cube through this field.
    m_aggregateDO = aggregateDO;
    //Stop notifying when updating the grid
    removeModelListener();
    // The model listener is removed around the fill, so the setData calls made while building rows
    // do not reach it.
    fillGridWithDimensionOperator(aggregateDO);
    getPropertyPanel().getViewer();
    addModelListener();
    setFocus();
  }

  /**
   * Validate user made changes
   */
  public ValidationError validateFields(DataObject dataObject)
  {
    // Stays null when every weighted row has a based-on measure, and that null result means the
    // grid is valid.
    ValidationError error = null;

    String tooltipKey = null;
    Component comp = null;

    for (int row = 0; row < m_tableModel.getRowCount(); row++ )
    {
      // The cell holds the label, so the row's lookup turns it back into the operator key before
      // the weighted check.
      String opVal = (String)m_tableModel.getData(COL_DIMENSION_OPERATOR,
                                                  row);
      String op = getOperatorLookup(row).getKey(opVal);
      Object obj = null;
      // Only weighted operators need a based-on measure; rows with other operators pass whatever
      // that column holds.
      if (UAggregateDO.IsWeightedOperator(op))
      {
        obj = m_tableModel.getData(COL_DIMENSION_BASEDON,
                                   row);
        // Null and "" both count as missing. The loop stops at the first such row, so at most one
        // error is reported.
        if (obj == null || obj != null && ((String)obj).length() == 0)
        {
          tooltipKey = "PROPERTY_VIEWER.CUBE.AGG.OPERATOR.INAVLID.WEIGHTED";
          comp = null;
          break;
        }
      }

    }

    if (tooltipKey != null)
    {
      // The error carries the message key and this panel but no component to focus.
      error = new ValidationError(tooltipKey,
                                  null,
                                  getPropertyPanel(),
                                  comp,
                                  null);
    }

    return error;
  }

  /**
   * Update the Model fields
   */
  public void populateDataObject(DataObject dataObject)
  {
    UAggregateDO aggregateDO = (UAggregateDO)dataObject;

    // An empty grid is first filled from the given aggregate, so the loop below still writes
    // settings for every dimension.
    if (m_tableModel.getRowCount() == 0)
    {
      m_aggregateDO = aggregateDO;
      fillGridWithDimensionOperator(aggregateDO);
    }

    for (int row = 0; row < m_tableModel.getRowCount(); row++ )
    {
      // The row's dimension object, read from the hidden column; it receives the operator, measure
      // id and order below.
      UDimensionPreSummarizationDO dimDO = (UDimensionPreSummarizationDO)
                                           m_tableModel.
                                           getData(COL_DIMENSION_OBJECT,
                                                   row);
      String opVal = (String)m_tableModel.getData(COL_DIMENSION_OPERATOR,
                                                  row);
      String op = getOperatorLookup(row).getKey(opVal);

      // Stays null for non-weighted operators and for weighted rows with an empty based-on name,
      // so both cases store a null measure id.
      String measureId = null;
      if (UAggregateDO.IsWeightedOperator(op))
      {
        String measureName = (String)m_tableModel.getData(COL_DIMENSION_BASEDON,
                                                          row);
        if (measureName.length() > 0)
        {
          // The grid shows measure names, but the dimension object stores the cube's id for that
          // name.
          measureId = aggregateDO.getOwnerCubeDO().getMeasureIdForMeasureName(
                                       measureName);
        }
      }
      dimDO.setOperator(op);
      dimDO.setMeasureId(measureId);
      // The order is 1-based and taken from the row position, so the third row gets order 3.
      dimDO.setAggregationOrder(row +1);

    }
  }

  /**
   * Enable the components
   */
  public void enableFields()
  {

  }

  public void registerFieldListeners()
  {
  }

  /**
   * Overwrites the DataGrid cellValueChanged method.
   *
   * @param column the column index
   * @param row the row index
   */
  public void cellValueChanged(int column,
                               int row)
  {
    // Only edits to the operator column are handled; edits to the based-on column need no
    // follow-up here.
    if (column == COL_DIMENSION_OPERATOR)
    {
      // Converts the newly chosen label into its key through this row's lookup.
      String operator = getOperator(row);


      // For example, switching from WSUM to SUM clears the measure name, so populateDataObject
      // then stores a null measure id.
      if (!UAggregateDO.IsWeightedOperator(operator))
      {
        // reset the BasedOn column if the operator is not a weighted operator
        m_tableModel.setData(COL_DIMENSION_BASEDON, row, "");
      }

      UDimensionPreSummarizationDO dpsDO =
          (UDimensionPreSummarizationDO)getDimensionDOForRow(row);
      // Only the UI operator changes here; the stored operator is written later by
      // populateDataObject.
      dpsDO.setUIOperator(operator);

      // Only an aggregation definition panel has pre-summarization options to refresh; other
      // panels just get the data object update.
      if (getPropertyPanel() instanceof UAggregationDefinitionPanel)
      {
        UAggregationDefinitionPanel aggregatePanel = (UAggregationDefinitionPanel)
                                                     getPropertyPanel();
        aggregatePanel.updatePreSummarizationOptionsPanel();
      }

    }
  }

  /**
   * Does the same update as the operator branch of cellValueChanged, but takes the label directly
   * and leaves the grid cells unchanged.
   */
  public void setUIOperatorDisplay(int row, String display)
  {
    String operator = getOperatorLookup(row).getKey(display);
    UDimensionPreSummarizationDO dpsDO =
        (UDimensionPreSummarizationDO)getDimensionDOForRow(row);
    dpsDO.setUIOperator(operator);

    if (getPropertyPanel() instanceof UAggregationDefinitionPanel)
    {
      UAggregationDefinitionPanel aggregatePanel = (UAggregationDefinitionPanel)
                                                   getPropertyPanel();
      aggregatePanel.updatePreSummarizationOptionsPanel();
    }

  }


  /**
   * Return the DimensionDO object represented by this row
   * @param row int
   * @return UDimensionPreSummarizationDO
   */
  public UDimensionPreSummarizationDO getDimensionDOForRow(int row)
  {
    // The row must be below the row count. With 3 rows, row 3 gives 3 < 4 and returns null, and
    // getOperatorLookup then uses the full list.
    if (m_tableModel.getRowCount() < row + 1)
      return null;
    else
      return (UDimensionPreSummarizationDO)m_tableModel.getData(
          COL_DIMENSION_OBJECT, row);
  }

  /**
   * Return the operator at the row indicated
   * @param row int
   * @return String
   */
  public String getOperator(int row)
  {
    // Returns the key, such as "SUM", not the localized label stored in the cell.
    String opVal = (String)m_tableModel.getData(COL_DIMENSION_OPERATOR, row);
    return getOperatorLookup(row).getKey(opVal);
  }

  /**
   * Get the dimension operator for the dimension named by dimName
   * @param dimName String
   * @return String
   */
  public String getDimensionOperator(String dimName)
  {
    Object obj = null;
    String operator = null;
    // A linear scan by dimension name. The first matching row wins, and null is returned when no
    // row matches.
    for (int i=0; i < m_tableModel.getRowCount(); i++)
    {
      obj = m_tableModel.getData(COL_DIMENSION_OBJECT,
                                                  i);
      if (obj != null)
      {
        UDimensionPreSummarizationDO dimDO = (UDimensionPreSummarizationDO)obj;
        if (dimDO.getName().equals(dimName) )
        {
          String operatorVal = (String)m_tableModel.getData(COL_DIMENSION_OPERATOR,
                                                            i);
          // Uses row i's own lookup, because different rows can use different lookups.
          operator = getOperatorLookup(i).getKey(operatorVal);
          break;
        }
      }
    }

    return operator;

  }

  /**
   * Set the name of the measure in the Based on column where the
   * Based on field is empty
   * @param row int
   * @param measureName String
   */
  public void setMeasureNameIfEmpty(int row, String measureName)
  {
    // A null cell is treated the same as an empty one.
    String basedOnName = "";
    Object obj = m_tableModel.getData(COL_DIMENSION_BASEDON, row);
    if (obj != null)
    {
      basedOnName = (String)obj;
    }

    // An existing based-on name is never overwritten; only a blank cell receives measureName.
    if (basedOnName.length() == 0)
    {
      m_tableModel.setData(COL_DIMENSION_BASEDON, row, measureName);
    }
  }

  public UAggregateDO getAggregateDO()
  {
    return m_aggregateDO;
  }

  /**
   * Sets NOAGG on the cube's dimension objects and on every grid row. When no aggregate has been
   * stored, only the grid changes.
   */
  public void setNOAGGOperator()
  {
    if (m_aggregateDO != null)
    {
      for (UDimensionPreSummarizationDO  dim:
           m_aggregateDO.getOwnerCubeDO().getDimensionDOs())
        dim.setOperator("NOAGG");
    }

    for (int row = 0; row < m_tableModel.getRowCount(); row++ )
    {
      // The grid gets the localized NOAGG label rather than the key, which matches what the
      // lookups return from getValue.
      m_tableModel.setData(COL_DIMENSION_OPERATOR, row,
                           ResourceUtils.getString(
                           "AGGREGATION.OPERATOR.NOAGG"));
    }

  }

  /**
   * Return the appropriate lookup for the row indicated
   * @param row int
   * @return Lookup
   */
  public Lookup getOperatorLookup(int row)
  {
    // Needs m_aggregateDO to have been stored, because the owning cube is read through it.
    boolean cubeSparse = m_aggregateDO.getOwnerCubeDO().getSparse();
    // Null for a row beyond the table. After the cube and text-measure checks, a null dimension
    // selects the full lookup.
    UDimensionDO dimDO = getDimensionDOForRow(row);

    Lookup lookup = null;
    // Checked first: a cube with neither measures nor like-dimension measures gets the no-measure
    // list, whatever the row or the measure.
    if (getPropertyPanel().getViewer() instanceof UCubePropertyViewer)
    {
      UCubeDO cubeDO = (UCubeDO)
                       ( (UCubePropertyViewer)getPropertyPanel().getViewer())
                       .getDataObject();
      if (cubeDO.getMeasureDOs().size() == 0 &&
          cubeDO.getLikeDimensionMeasures().size() == 0)
        return getNoMeasureOperatorLookup();
    }

    // Checked second: a text measure allows only NOAGG.
    if (m_measureDO != null)
    {
      if (m_measureDO.isTextMeasure())
      {
        return getNOAGGOperatorLookup();
      }
    }

    if (dimDO == null)
    {
      lookup = getAllOperatorLookup();
    }
    else if (cubeSparse && dimDO.getSparse() &&
             dimDO.getWorkspaceDO().isVersionPre10_2())

    {
      // The two-entry list applies only when the cube is sparse, the row's dimension is sparse and
      // its workspace is before 10.2. For example, a sparse cube with a dimension that is not
      // sparse still gets the full list.
      lookup = getCompressedOperatorLookup();
    }
    else
    {
      lookup = getAllOperatorLookup();
    }
    return lookup;
  }

  /**
   * The Lookup containing the available OLAP dimension aggregation operator
   *
   * @return The Dimension Aggregation Operator Lookup
   */
  public static Lookup getAllOperatorLookup()
  {

    // Builds a new lookup on every call. Keys are the operator strings stored on dimension
    // objects, and values are the localized labels shown in the grid; the list has 18 entries,
    // including the weighted and SSUM operators.
    m_allOperatorLookup = new Lookup();

    m_allOperatorLookup.add("AVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.AVERAGE"));
    m_allOperatorLookup.add("FIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.FIRST"));
    m_allOperatorLookup.add("HIER_AVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HAVERAGE"));
    m_allOperatorLookup.add("HIER_FIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HFIRST"));
    m_allOperatorLookup.add("HIER_LAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HLAST"));
    m_allOperatorLookup.add("HIER_WAVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HWAVERAGE"));
    m_allOperatorLookup.add("HIER_WFIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HWFIRST"));
    m_allOperatorLookup.add("HIER_WLAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HWLAST"));
    m_allOperatorLookup.add("LAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.LAST"));
    m_allOperatorLookup.add("MIN",
                            ResourceUtils.getString("AGGREGATION.OPERATOR.MIN"));
    m_allOperatorLookup.add("MAX",
                            ResourceUtils.getString("AGGREGATION.OPERATOR.MAX"));
    m_allOperatorLookup.add("NOAGG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.NOAGG"));
    m_allOperatorLookup.add("SSUM",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.SSUM"));
    m_allOperatorLookup.add("SUM",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.SUM"));
    m_allOperatorLookup.add("WAVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.WAVERAGE"));
    m_allOperatorLookup.add("WFIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.WFIRST"));
    m_allOperatorLookup.add("WLAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.WLAST"));
    m_allOperatorLookup.add("WSUM",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.WSUM"));

    return m_allOperatorLookup;
  }

  /**
   * The Lookup containing the available OLAP dimension aggregation operator
   *
   * @return The Dimension Aggregation Operator Lookup
   */
  public static Lookup getNoMeasureOperatorLookup()
  {

    // Writes the same static field as getAllOperatorLookup. It returns ten entries and leaves out
    // every weighted operator and SSUM.
    m_allOperatorLookup = new Lookup();
    m_allOperatorLookup.add("HIER_AVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HAVERAGE"));
    m_allOperatorLookup.add("HIER_FIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HFIRST"));
    m_allOperatorLookup.add("HIER_LAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.HLAST"));
    m_allOperatorLookup.add("AVG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.AVERAGE"));
    m_allOperatorLookup.add("FIRST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.FIRST"));
    m_allOperatorLookup.add("LAST",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.LAST"));
    m_allOperatorLookup.add("MIN", ResourceUtils.getString(
        "AGGREGATION.OPERATOR.MIN"));
    m_allOperatorLookup.add("MAX", ResourceUtils.getString(
        "AGGREGATION.OPERATOR.MAX"));
    m_allOperatorLookup.add("NOAGG",
                            ResourceUtils.getString(
                            "AGGREGATION.OPERATOR.NOAGG"));
    m_allOperatorLookup.add("SUM", ResourceUtils.getString(
        "AGGREGATION.OPERATOR.SUM"));

    return m_allOperatorLookup;
  }

  /**
   * The Lookup containing the available OLAP dimension aggregation operator
   *
   * @return The Dimension Aggregation Operator Lookup
   */
  public static Lookup getCompressedOperatorLookup()
  {
    // Built lazily on the first call; it holds only NOAGG and SUM.
    if (m_compressedOperatorLookup == null)
    {
      m_compressedOperatorLookup = new Lookup();
      m_compressedOperatorLookup.add("NOAGG",
                                     ResourceUtils.getString(
          "AGGREGATION.OPERATOR.NOAGG"));
      m_compressedOperatorLookup.add("SUM", ResourceUtils.getString(
          "AGGREGATION.OPERATOR.SUM"));
    }
    return m_compressedOperatorLookup;
  }

  public static Lookup getNOAGGOperatorLookup()
  {
    // Built lazily on the first call and holds only the NOAGG entry.
    if (m_noaggOperatorLookup == null)
    {
      m_noaggOperatorLookup = new Lookup();
      m_noaggOperatorLookup.add("NOAGG",
                                ResourceUtils.getString(
          "AGGREGATION.OPERATOR.NOAGG"));
    }
    return m_noaggOperatorLookup;
  }


  public void setMeasure(UMeasureDO measureDO )
  {
    // Affects only lookups and rows built after this call; rows already in the grid keep their
    // values until the next fill.
    m_measureDO = measureDO;
  }

  /****************************** Table **************************************************************/

  protected void jbInit()
  {
    // Create the Dimension operator cell input handler
    GridCellAggOperatorInputHandler handler = new
        GridCellAggOperatorInputHandler(this);

    // Create the Based on measure cell input handler
    GridCellBasedOnInputHandler basedOnHandler = new
        GridCellBasedOnInputHandler(this);

    m_table.getGrid().setColumnWidth(COL_DIMENSION_NAME, 200);
    // Both input handlers receive this panel, so editing a cell can reach the panel's lookups and
    // update methods.
    m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION_OPERATOR, handler);
    m_table.getGrid().setColumnCellInputHandler(COL_DIMENSION_BASEDON, basedOnHandler);
    m_table.getGrid().setColumnWidth(COL_DIMENSION_ORDER, 40);
    // This replaces the width of 200 set above, so the name column ends up 100 wide.
    m_table.getGrid().setColumnWidth(COL_DIMENSION_NAME, 100);
    // The object column carries the dimension object used for lookups and write-back, but it is
    // never displayed.
    m_table.getGrid().setColumnVisible(COL_DIMENSION_OBJECT, false);

    // Create the StringAndImage painter so the dimension name is correctly formatted
    StringAndImagePaintJoiner painter = new StringAndImagePaintJoiner();
    // Lets the name column draw the icon-and-name pair placed there by
    // fillGridWithDimensionOperator.
    m_table.getGrid().setColumnPainter(COL_DIMENSION_NAME, painter);

    JButton addButton = new JButton(ResourceUtils.getString(
        "MODELER.DIMENSION.AGGOP.ADD"));
    JButton removeButton = new JButton(ResourceUtils.getString(
        "MODELER.DIMENSION.AGGOP.REMOVE"));

    ButtonBar buttonBar = new ButtonBar();

    // Layout the controls
    GridBagConstraints constraints = this.getGridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy++;
    constraints.gridheight = 1;
    constraints.gridwidth = 2;
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.insets = new Insets(5, 2, 2, 5);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    constraints.gridy++;
    constraints.weighty = 0;
  }

  protected void upButtonClicked()
  {
  }

  protected void downButtonClicked()
  {
  }

  /**
   * Fill the grid with the Dimensions for the current cube aggregation operator.
   * @param aggregateDO UAggregateDO
   */
  private void fillGridWithDimensionOperator(UAggregateDO aggregateDO)
  {
    // If the property panel is in edit mode, get the dimension list from the data object
    // Otherwise we will just use the list of dimensions from the cube for default settings
    List lDimensions = aggregateDO.getOwnerCubeDO().getDimensionDOs();

    // Edit mode decides whether rows follow the stored aggregation order and stored operators, or
    // the cube's dimension order with default operators.
    boolean isEdit = getPropertyPanel().isEdit();
    // When creating a new Measure, we want to pull its properties from the
    // Cube - because otherwise the dimension list wouldn't show.
    if (getPropertyPanel().getViewer() instanceof UMeasurePropertyViewer &&
        getPropertyPanel().isCreate())
      isEdit = true;

// A sparse cube shown in the aggregate viewer also reads stored details, even when the panel is
// not in edit mode.
if (getPropertyPanel().getViewer() instanceof UAggregatePropertyViewer && aggregateDO.getOwnerCubeDO().getSparse())
  isEdit = true;

    if (isEdit)
    {
      // here we have to read each of the cube dimensions dimension user props
      // and set their order based on this property

      lDimensions = new ArrayList();

      for (UDimensionPreSummarizationDO dimDO :
           aggregateDO.getOwnerCubeDO().getDimensionDOs())
      {
        // Reads this aggregate's details into the dimension object before its aggregation order is
        // read on the next line.
        dimDO.readAggregationDetails(aggregateDO);
        int order = dimDO.getAggregationOrder();
        // An order from 1 to the current list size inserts at order - 1; anything else, including
        // 0, negative values or values beyond the size, appends. For example, A with order 2 and
        // then B with order 1 gives [A] and then [B, A], so the result also depends on the cube's
        // dimension order.
        if (order > 0 && order <= lDimensions.size() && lDimensions.size() != 0 )
        {
          lDimensions.add(order - 1, dimDO);
        }
        else
        {
          lDimensions.add(dimDO);
        }
      }

    }

    // Insert a row of the operator and dimension for each of the
    // Dimensions
    int row = 0;

    // Clears the existing rows so the refill starts at row 0 and no dimension appears twice.
    int rc = m_tableModel.getRowCount();
    if ( rc > 0)
    {
      m_tableModel.removeRows(0, rc);
    }

    // The removal above leaves the table empty, so every dimension in lDimensions gets a new row
    // here.
    if (m_tableModel.getRowCount() == 0)
    {
      for (UDimensionPreSummarizationDO dimDO : (List<UDimensionPreSummarizationDO>)lDimensions)
      {
        String basedOn = "";
        m_tableModel.addRows(row, 1);
        // The displayed order is the 1-based row position.
        m_tableModel.setData(COL_DIMENSION_ORDER, row, new Integer(row+1));

        // Provide the dimension name
        StringAndImage dimX = new StringAndImage(m_imageIcon, dimDO.getName());
        m_tableModel.setData(COL_DIMENSION_NAME, row, dimX);
        // Set before the operator lookup below, because getOperatorLookup finds the row's
        // dimension through this hidden cell. If it were missing, the row would fall back to the
        // full lookup.
        m_tableModel.setData(COL_DIMENSION_OBJECT, row, dimDO);

        // Default operator
        String operator = dimDO.getOperator();
        // A missing or empty operator defaults to SUM.
        if (operator == null)
          operator = "SUM";
        if  (operator != null && operator.length() == 0)
          operator = "SUM";

        // The grid stores the label, so the key is translated through this row's lookup.
        String opVal = getOperatorLookup(row).getValue(operator);



        // A text measure overrides whatever operator the dimension carries.
        if (m_measureDO != null)
        {
          if (m_measureDO.isTextMeasure())
          {
            opVal = getOperatorLookup(row).getValue("NOAGG");
         }
        }

        m_tableModel.setData(COL_DIMENSION_OPERATOR, row, opVal);

        // Empty by default; only edit mode fills it, and only for weighted operators.
        m_tableModel.setData(COL_DIMENSION_BASEDON, row, basedOn);

        // In edit mode the operator is read again without the SUM default, and a null label falls
        // back to the SUM label.
        if (isEdit)
        {
          operator = dimDO.getOperator();
          opVal = getOperatorLookup(row).getValue(operator);
          if (opVal == null)
          {
            opVal = getOperatorLookup(row).getValue("SUM");
          }

          if (m_measureDO != null)
          {
            if (m_measureDO.isTextMeasure())
            {
              opVal = getOperatorLookup(row).getValue("NOAGG");
            }
          }
          m_tableModel.setData(COL_DIMENSION_OPERATOR,
                               row, opVal);

          // Used only when the dimension object reports a weighted operator.
          String measureId = dimDO.getMeasureId();

          // Decided by the dimension object's stored operator, not by the label just written. The
          // cube maps the stored id back to a measure name.
          if (dimDO.isWeightedOperator())
          {
            basedOn = aggregateDO.getOwnerCubeDO().getMeasureNameForMeasureId(
                measureId);
            m_tableModel.setData(COL_DIMENSION_BASEDON,
                                 row, basedOn);
          }

        }

        // Advances to the next row; the order numbers and row indices stay in step with
        // lDimensions.
        row++;
      }
    }
    else // Reloading of the grid
    {
      // First find missing dimensions in the grid
      if (getPropertyPanel().isCreate())
      {
        for (UDimensionPreSummarizationDO dim:   aggregateDO.getOwnerCubeDO().getDimensionDOs())
        {
          boolean found = false;
          for (row = 0; row < m_tableModel.getRowCount(); row++)
          {

            // Dimensions are matched with equals against the object held in each row's hidden
            // column.
            if ( dim.equals((UDimensionPreSummarizationDO)getDimensionDOForRow(row)))
            {
              found = true;
              break;
            }
          }
          if (!found)
          {
            // New rows go at the end and are numbered from the current row count.
            row = m_tableModel.getRowCount();
            m_tableModel.addRows(row, 1);
            m_tableModel.setData(COL_DIMENSION_ORDER, row, new Integer(row+1));

            // Provide the dimension name
            StringAndImage dimX = new StringAndImage(m_imageIcon, dim.getName());
            m_tableModel.setData(COL_DIMENSION_NAME, row, dimX);
            m_tableModel.setData(COL_DIMENSION_OBJECT, row, dim);

            // Default operator
            String operator = dim.getOperator();
            if (operator == null)
              operator = "SUM";
            if  (operator != null && operator.length() == 0)
              operator = "SUM";

            // Unlike the main branch, no text-measure override is applied here.
            m_tableModel.setData(COL_DIMENSION_OPERATOR, row,
                                 getOperatorLookup(row).getValue(operator));
            m_tableModel.setData(COL_DIMENSION_BASEDON, row, "");

          }
        }

        // now remove any dimensions which we have in the grid which are not in the cube
        for (row = 0; row < m_tableModel.getRowCount(); row++)
        {
          boolean found = false;
          UDimensionPreSummarizationDO dSum = (UDimensionPreSummarizationDO)getDimensionDOForRow(row);
          for (UDimensionDO dim : aggregateDO.getOwnerCubeDO().getDimensionDOs())
          {
            if (dim.equals(dSum))
            {
              found = true;
              break;
            }
          }

          if (!found)
          {
            m_tableModel.removeRows(row, 1);
          }
        }

      }

    }

  }

}
