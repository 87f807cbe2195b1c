/*
 * Lists, in a five-column grid, every view column generated for a dimension or hierarchy view, and
 * pushes name edits back to the metadata. initialiseFieldsFast stores the UDimensionViewDO, and
 * fillGridWithViewDetail then rebuilds the rows in a fixed order: key and level-name rows, then
 * per-level rows for level hierarchies, then attributes. It also records each row's starting name
 * in the data object. Two hidden columns hold the MDM object behind each row and an integer code
 * for the row's kind. When a cell changes, cellValueChanged checks the name, stores it in the data
 * object's name list at the same row index, and uses the code to find and rename the matching
 * MdmViewColumn.
 */
package oracle.olap.awm.dataobject.dialog.olapi.view;

import java.util.List;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.AbstractGridPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmViewColumn;

/**
 * Grid rows and the data object's column-name list are matched by position: row i's name is saved
 * at index i. Anything that inserts, removes or reorders rows after the fill must keep that list
 * aligned.
 */
class UViewDimDetailGridPanel extends AbstractGridPanel

{


  private int                  m_currentRow    = 0;

  private PropertyPanel        m_parentPanel;

  private UDimensionViewDO     m_dimensionViewDO;

  /**
   * Model column indices, in the same order as the header array passed to the superclass. Columns
   * 3 and 4 get placeholder headers and are hidden in jbInit.
   */
  private final static int     COL_COLNAME = 0;
  private final static int     COL_DATATYPE    = 1;
  private final static int     COL_OBJTYPE     = 2;
  private final static int     COL_MDMOBJ    = 3;
  private final static int     COL_COLTYPE    = 4;

  /**
   * Row-kind codes, stored as Integer in COL_COLTYPE. checkNewColumnName switches on them to
   * choose which view column of the dimension, hierarchy, level or attribute a rename applies to.
   */
  private final static int COL_TYPE_DIM_KEY = 1;
  private final static int COL_TYPE_DIM_LOCAL_VALUE = 2;
  private final static int COL_TYPE_DIM_LEVEL_NAME = 3;
  private final static int COL_TYPE_DIM_ATTRIBUTE = 4;
  
  /**
   * Hierarchy-side codes: the key, local-value and level-name kinds reach their column through the
   * row's hierarchy and its primary dimension, and the level kinds through the row's hierarchy
   * level.
   */
  private final static int COL_TYPE_HIER_KEY = 5;
  private final static int COL_TYPE_HIER_LOCAL_VALUE = 6;
  private final static int COL_TYPE_HIER_LEVEL_NAME = 7;
  private final static int COL_TYPE_HIER_LEVEL = 8;
  private final static int COL_TYPE_HIER_LEVEL_LOCAL = 9;
  private final static int COL_TYPE_HIER_LEVEL_ATTRIBUTE = 10;


public UViewDimDetailGridPanel( PropertyPanel parent)
{
    // The three visible headers come from resources; the two trailing strings only head the hidden
    // bookkeeping columns.
    super(parent, new String [] {ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.COLUMN_NAME.COL.LABEL"),
                                 ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.DATA_TYPE.COL.LABEL"),
                                 ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.OBJECT_TYPE.COL.LABEL"),
                                 "hidden1", "hidden2"});

  m_parentPanel = parent;
  m_currentRow = 0;

  // Sets up cell input handling and hides the two bookkeeping columns before widths and size are
  // applied.
  jbInit();

  // Only the three visible columns get widths: 275 + 125 + 200 = 600, which matches the panel
  // width set next.
  setColumnWidths(new int[] {275, 125, 200});

  setSize(600, 250);
}

//
// Data population
//
public void initialiseFieldsFast(DataObject transient_dataobject)
{
    // we need a dimension view dataobject, not a generic one.
    m_dimensionViewDO = (UDimensionViewDO) transient_dataobject;

    // The model listener is taken off while the fill writes every cell and put back afterwards, so
    // those writes happen with no listener attached.
    removeModelListener();
    fillGridWithViewDetail();
    addModelListener();
}


//
// Populate detail grid panel with applied data mappings
//
public void fillGridWithViewDetail()
{
  // rowcounter is the next free row; each block adds one row there, fills all five cells and
  // advances it. Example: a hierarchy view of a level hierarchy with two levels, each with one
  // unique-key attribute, gets key, level name and parent in rows 0-2. Level and unique-key rows
  // then alternate in rows 3-6, and attributes start at row 7.
  int rowcounter = 0;

  // clear the view attr table dialog mapping grid values
  if ( m_tableModel.getRowCount() > 0 )
    m_tableModel.removeRows( 0, m_tableModel.getRowCount() );


  // load dimension key values
  if ( m_dimensionViewDO.isDimETView() )
  {
    // first key columm ( column name always exists.)
    m_tableModel.addRows( rowcounter, 1 );
    // In a dimension view the key and level-name rows both store the dimension itself as their MDM
    // object; only the kind code tells them apart on rename.
    m_tableModel.setData( COL_COLNAME, rowcounter, m_dimensionViewDO.getDimension().getETKeyColumn().getViewColumnName() );
    m_tableModel.setData( COL_DATATYPE, rowcounter, m_dimensionViewDO.getDimension().getETKeyColumn().getSQLDataType().getDataType().getName() );
    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.KEY.LABEL") );
    m_tableModel.setData( COL_MDMOBJ,rowcounter, m_dimensionViewDO.getDimension() );
    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer( COL_TYPE_DIM_KEY ));
    m_table.getGrid().setRowVisible(rowcounter,true);
    rowcounter++;


    // first level name column
    m_tableModel.addRows( rowcounter, 1 );
    m_tableModel.setData( COL_COLNAME, rowcounter, m_dimensionViewDO.getDimension().getETLevelNameColumn().getViewColumnName() );
    m_tableModel.setData( COL_DATATYPE, rowcounter, m_dimensionViewDO.getDimension().getETLevelNameColumn().getSQLDataType().getDataType().getName() );
    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.LEVEL_NAME.LABEL") );
    m_tableModel.setData(COL_MDMOBJ,rowcounter, m_dimensionViewDO.getDimension());
    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_LEVEL_NAME));
    m_table.getGrid().setRowVisible(rowcounter,true);

  }else // first dimension as Hierarchy view
  {

    m_tableModel.addRows( rowcounter, 1 );
    // In a hierarchy view the cell values come from the hierarchy's primary dimension, but the row
    // stores the hierarchy. The HIER cases in checkNewColumnName cast it back and walk to the
    // primary dimension.
    m_tableModel.setData( COL_COLNAME, rowcounter, m_dimensionViewDO.getHierarchy().getPrimaryDimension().getETKeyColumn().getViewColumnName() );
    m_tableModel.setData( COL_DATATYPE, rowcounter, m_dimensionViewDO.getHierarchy().getPrimaryDimension().getETKeyColumn().getSQLDataType().getDataType().getName() );
    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.KEY.LABEL") );
    m_tableModel.setData(COL_MDMOBJ,rowcounter, m_dimensionViewDO.getHierarchy());
    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer( COL_TYPE_HIER_KEY ));
    m_table.getGrid().setRowVisible(rowcounter,true);
    rowcounter++;


    m_tableModel.addRows( rowcounter, 1 );
    m_tableModel.setData( COL_COLNAME, rowcounter, m_dimensionViewDO.getHierarchy().getPrimaryDimension().getETLevelNameColumn().getViewColumnName() );
    m_tableModel.setData( COL_DATATYPE, rowcounter, m_dimensionViewDO.getHierarchy().getPrimaryDimension().getETLevelNameColumn().getSQLDataType().getDataType().getName() );
    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.LEVEL_NAME.LABEL") );
    m_tableModel.setData(COL_MDMOBJ,rowcounter, m_dimensionViewDO.getHierarchy());
    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_HIER_LEVEL_NAME));
    m_table.getGrid().setRowVisible(rowcounter,true);
    rowcounter++;


    m_tableModel.addRows( rowcounter, 1 );
    // The parent-column row takes its name from getName() and is tagged with the level-name code,
    // so a rename here goes through the COL_TYPE_HIER_LEVEL_NAME case.
    m_tableModel.setData( COL_COLNAME, rowcounter, m_dimensionViewDO.getHierarchy().getETParentColumn().getName() );
    m_tableModel.setData( COL_DATATYPE, rowcounter, m_dimensionViewDO.getHierarchy().getETParentColumn().getSQLDataType().getDataType().getName() );
    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.PARENT_LABEL") );
    m_tableModel.setData(COL_MDMOBJ,rowcounter, m_dimensionViewDO.getHierarchy());
    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_HIER_LEVEL_NAME));
    m_table.getGrid().setRowVisible(rowcounter,true);

  }

  // Shared increment: the dimension branch leaves rowcounter at 1 and the hierarchy branch at 2.
  // Later rows therefore start at row 2 or row 3.
  rowcounter++;


  if ( !m_dimensionViewDO.isDimETView() )
  {
      // Level rows exist only for level hierarchies; other hierarchies go straight from the parent
      // row to the attributes.
      if (m_dimensionViewDO.getHierarchy() instanceof MdmLevelHierarchy) {
	      // populate with level values
          List levels = ((MdmLevelHierarchy)m_dimensionViewDO.getHierarchy()).getLevels();

          MdmHierarchyLevel hierarchy_level;
          MdmDimensionLevel dimension_level;
          MdmBaseAttribute base_attribute;


          java.util.Iterator it = levels.iterator();
          while ( it.hasNext() )
          {

              // Each level adds one row for its level key column. The row stores the
              // MdmHierarchyLevel so a rename can reach
              // getDimensionLevel().getETViewLevelKeyColumn().
              hierarchy_level = (MdmHierarchyLevel) it.next();
              dimension_level = hierarchy_level.getDimensionLevel();
              m_tableModel.addRows( rowcounter, 1 );
              m_tableModel.setData( COL_COLNAME, rowcounter, dimension_level.getETViewLevelKeyColumn().getViewColumnName() );
              m_tableModel.setData( COL_DATATYPE, rowcounter, dimension_level.getETViewLevelKeyColumn().getSQLDataType().getDataType().getName() );

              m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.HIERARCHY_LEVEL.LABEL") );
              m_tableModel.setData(COL_MDMOBJ,rowcounter, hierarchy_level);
              m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_HIER_LEVEL));
              m_table.getGrid().setRowVisible(rowcounter,true);
              rowcounter++;


              // populate with level attributes (unique keys)
              List attr_list = dimension_level.getUniqueKeyAttributes();

              java.util.Iterator itUK = attr_list.iterator();
              while ( itUK.hasNext() )
              {
                  // Unique-key attributes follow their level directly and use the generic
                  // attribute code, so a rename goes through the attribute's own ET attribute
                  // column.
                  base_attribute = (MdmBaseAttribute) itUK.next();
                  m_tableModel.addRows( rowcounter, 1 );
                  m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
                  m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );

                  m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.UNIQUE.ATTRIBUTE.LABEL") );
                  m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
                  m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
                  m_table.getGrid().setRowVisible(rowcounter,true);
                  rowcounter++;

              }
	      }


      }
  }

  List attr_list;
  java.util.Iterator mdmBaseAttributeIterator = null;
  MdmBaseAttribute base_attribute;

  // load the attributes
  if ( m_dimensionViewDO.isDimETView() )
  {
    // Dimension view: every attribute of the dimension, in list order, with no filtering.
    attr_list = m_dimensionViewDO.getDimension().getAttributes();
    mdmBaseAttributeIterator = attr_list.iterator();

    // load remaining dimension attributes
    while ( mdmBaseAttributeIterator.hasNext() )
    {
      base_attribute = (MdmBaseAttribute) mdmBaseAttributeIterator.next();
      m_tableModel.addRows( rowcounter, 1 );
      m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
      m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );
      m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.ATTRIBUTE.LABEL") );
      m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
      m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
      m_table.getGrid().setRowVisible(rowcounter,true);


      rowcounter++;

    }
  }else // load attributes
  {

    // get the Hierachy
    MdmHierarchy h = m_dimensionViewDO.getHierarchy();
    MdmHierarchyLevel hierarchy_level;

    if ( m_dimensionViewDO.getHierarchy() instanceof MdmLevelHierarchy )
    {
        // Level-hierarchy branch: for each level, first the level's own attributes, then its
        // dimension level's attributes. Each is skipped if the hierarchy already lists it or it is
        // visible for all, since both kinds are added in the later loops.
        List levelAttributes;
	    // add hierarchy level attributes
        List hierarcgyAttributeList = h.getAttributes();

        List levels = ((MdmLevelHierarchy) m_dimensionViewDO.getHierarchy()).getLevels();
        java.util.Iterator itLevels = levels.iterator();
        while ( itLevels.hasNext() )
        {
            hierarchy_level = (MdmHierarchyLevel) itLevels.next();
            levelAttributes = hierarchy_level.getAttributes();
            mdmBaseAttributeIterator = levelAttributes.iterator();

            while ( mdmBaseAttributeIterator.hasNext() )
            {
                base_attribute = (MdmBaseAttribute) mdmBaseAttributeIterator.next();

                // Level attributes are never added to hierarcgyAttributeList, so an attribute
                // returned for two levels gives one row per level.
                if ( !hierarcgyAttributeList.contains( base_attribute ) && !base_attribute.isVisibleForAll() )
                {
                    m_tableModel.addRows( rowcounter, 1 );
                    m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
                    m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );
                    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.ATTRIBUTE.LABEL") );
                    m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
                    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
                    m_table.getGrid().setRowVisible(rowcounter,true);
                    rowcounter++;

                }

            }
            attr_list = hierarchy_level.getDimensionLevel().getAttributes();
            mdmBaseAttributeIterator = attr_list.iterator();

            while ( mdmBaseAttributeIterator.hasNext() )
            {
                base_attribute = (MdmBaseAttribute) mdmBaseAttributeIterator.next();

                // Also skipped when the same level already listed it. Adding it to
                // hierarcgyAttributeList stops later levels that share the attribute from listing
                // it again.
                if ( !hierarcgyAttributeList.contains( base_attribute ) && !base_attribute.isVisibleForAll() && !levelAttributes.contains(base_attribute) )
                {
                    hierarcgyAttributeList.add( base_attribute );
                    m_tableModel.addRows( rowcounter, 1 );
                    m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
                    m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );
                    m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.ATTRIBUTE.LABEL") );
                    m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
                    m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
                    m_table.getGrid().setRowVisible(rowcounter,true);
                    rowcounter++;

                }
            }
        }

    }

    // add hierarchy attributes
    attr_list = h.getAttributes();
    // Every hierarchy attribute follows, with no filtering.
    mdmBaseAttributeIterator = attr_list.iterator();

    while ( mdmBaseAttributeIterator.hasNext() )
    {
        base_attribute = (MdmBaseAttribute) mdmBaseAttributeIterator.next();
        m_tableModel.addRows( rowcounter, 1 );
        m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
        m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );
        m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.ATTRIBUTE.LABEL") );
        m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
        m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
        m_table.getGrid().setRowVisible(rowcounter,true);
        rowcounter++;

    }

    // add remaining dimension attributes not already listed for the hierarchy
    mdmBaseAttributeIterator = m_dimensionViewDO.getDimension().getAttributes().iterator();
    // Last come dimension attributes that are visible for all and missing from the hierarchy's
    // attribute list. Visible-for-all attributes were kept out of the per-level rows, so this is
    // where they appear.
    while ( mdmBaseAttributeIterator.hasNext() )
    {
      base_attribute = (MdmBaseAttribute) mdmBaseAttributeIterator.next();
      if ( base_attribute.isVisibleForAll() )
        if ( !attr_list.contains(base_attribute ) )
      {
       m_tableModel.addRows( rowcounter, 1 );
       m_tableModel.setData( COL_COLNAME, rowcounter, base_attribute.getETAttributeColumn().getViewColumnName() );
       m_tableModel.setData( COL_DATATYPE, rowcounter, base_attribute.getETAttributeColumn().getSQLDataType().getDataType().getName() );
       m_tableModel.setData( COL_OBJTYPE, rowcounter, ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.ATTRIBUTE.LABEL") );
       m_tableModel.setData(COL_MDMOBJ,rowcounter, base_attribute);
       m_tableModel.setData(COL_COLTYPE,rowcounter,new Integer(COL_TYPE_DIM_ATTRIBUTE));
       m_table.getGrid().setRowVisible(rowcounter,true);
       rowcounter++;

      }

    }
  }

  // Runs only after every row exists. The data object's name list it builds is then read by row
  // index in checkNewColumnName and getPreEditColumnName.
  saveInitialViewColumnNames();
}



/**
 * The column argument is ignored: whatever cell changed, the row's name cell is re-read and
 * checked.
 */
public void cellValueChanged(int column, int row)
{
  String newName   = (String) m_tableModel.getData( COL_COLNAME, row) ;

  checkNewColumnName( newName, row );

}


/**
 * An empty name is rejected with a message, and the cell is reset to the name the data object
 * holds for that row. Otherwise the name is stored at index row of the data object's column-name
 * list, and the row's kind code picks the MdmViewColumn passed to updateViewColumn. A null cell
 * value would throw NullPointerException at length().
 */
private void checkNewColumnName( String newName, int row )
{
  if ( newName.length() == 0 )
  {
    MiscUtils.showMessage("Bad Column Name Entered","Error");
    m_tableModel.setData(COL_COLNAME,row,getPreEditColumnName(row));

  }else
  {
    // update local model
    m_dimensionViewDO.getColumnNames().setElementAt(newName, row);

    // The kind code written during the fill, unboxed from the hidden column. A code with no
    // matching case leaves the MDM object unchanged.
    int type_column = ((Integer) m_tableModel.getData( COL_COLTYPE, row)).intValue();

    // update MDM object
    switch ( type_column )
    {
      // Dimension key, local-value and level-name cases ignore the row's stored object and go
      // straight to the view data object's dimension.
      case COL_TYPE_DIM_KEY :
        MdmViewColumn mdmKeyViewColumn = m_dimensionViewDO.getDimension().getETKeyColumn();
        m_dimensionViewDO.updateViewColumn( mdmKeyViewColumn, newName );
        break;

      case COL_TYPE_DIM_LOCAL_VALUE :
        MdmViewColumn mdmLocViewColumn = m_dimensionViewDO.getDimension().getETLocalValueColumn();
        m_dimensionViewDO.updateViewColumn( mdmLocViewColumn, newName );
        break;
      case COL_TYPE_DIM_LEVEL_NAME :
        MdmViewColumn mdmLevViewColumn = m_dimensionViewDO.getDimension().getETLevelNameColumn();
        m_dimensionViewDO.updateViewColumn( mdmLevViewColumn, newName );
        break;
      case COL_TYPE_DIM_ATTRIBUTE:
        // Attribute rows, unique-key rows included, rename the ET attribute column of the
        // attribute stored in the row.
        MdmViewColumn mdmAttrViewColumn = ((MdmBaseAttribute) m_tableModel.getData(COL_MDMOBJ,row)).getETAttributeColumn();
        m_dimensionViewDO.updateViewColumn( mdmAttrViewColumn, newName );
        break;
      case COL_TYPE_HIER_KEY:
        // Hierarchy cases cast the stored object back to MdmLevelHierarchy and rename a column of
        // its primary dimension.
        MdmViewColumn mdmHKeyViewColumn = ((MdmLevelHierarchy)m_tableModel.getData(COL_MDMOBJ,row)).getPrimaryDimension().getETKeyColumn();
        m_dimensionViewDO.updateViewColumn( mdmHKeyViewColumn, newName );
        break;
      case COL_TYPE_HIER_LOCAL_VALUE:
        MdmViewColumn mdmHLocViewColumn = ((MdmLevelHierarchy)m_tableModel.getData(COL_MDMOBJ,row)).getPrimaryDimension().getETLocalValueColumn();
        m_dimensionViewDO.updateViewColumn( mdmHLocViewColumn, newName );
        break;
      case COL_TYPE_HIER_LEVEL_NAME:
        MdmViewColumn mdmHLevViewColumn = ((MdmLevelHierarchy)m_tableModel.getData(COL_MDMOBJ,row)).getPrimaryDimension().getETLevelNameColumn();
        m_dimensionViewDO.updateViewColumn( mdmHLevViewColumn, newName );
        break;
      case COL_TYPE_HIER_LEVEL:
        // Level rows reach their column through the stored MdmHierarchyLevel's dimension level.
        MdmViewColumn mdmHLevelViewColumn = ((MdmHierarchyLevel)m_tableModel.getData(COL_MDMOBJ,row)).getDimensionLevel().getETViewLevelKeyColumn();
        m_dimensionViewDO.updateViewColumn( mdmHLevelViewColumn, newName );
        break;
      case COL_TYPE_HIER_LEVEL_LOCAL:
        MdmViewColumn mdmHLocalLevelViewColumn = ((MdmHierarchyLevel)m_tableModel.getData(COL_MDMOBJ,row)).getDimensionLevel().getETViewLocalValueColumn();
        m_dimensionViewDO.updateViewColumn( mdmHLocalLevelViewColumn, newName );
        break;
      case COL_TYPE_HIER_LEVEL_ATTRIBUTE:
        MdmViewColumn mdmHLevAttrViewColumn = ((MdmBaseAttribute) m_tableModel.getData(COL_MDMOBJ,row)).getETAttributeColumn();
        m_dimensionViewDO.updateViewColumn( mdmHLevAttrViewColumn, newName );
        break;

     }
   }

}

/**
 * Appends one name per row, starting at row 0, so an index in the data object's list equals the
 * grid row.
 */
private void saveInitialViewColumnNames()
{
  for ( int i = 0; i < m_tableModel.getRowCount(); i++ )
    m_dimensionViewDO.addNewColumnName( (String) m_tableModel.getData( COL_COLNAME ,i)  );
}

/**
 * Returns the name the data object holds for the row; used to undo an empty edit.
 */
private String getPreEditColumnName( int row )
{
  return m_dimensionViewDO.getColumnName(row);
}


/**
 * Creates the grid-cell input handler bound to this panel and installs NullInputHandler on the
 * three visible columns. It then hides the columns holding the MDM object and the kind code, which
 * stay in the model for checkNewColumnName.
 */
private void jbInit()
{

  new GridCellArgumentInputHandler(this);
  m_table.getGrid().setColumnCellInputHandler(0, NullInputHandler.getCellInputHandler());
  m_table.getGrid().setColumnCellInputHandler(1, NullInputHandler.getCellInputHandler());
  m_table.getGrid().setColumnCellInputHandler(2, NullInputHandler.getCellInputHandler());
  m_table.getGrid().setColumnVisible(COL_MDMOBJ,false);
  m_table.getGrid().setColumnVisible(COL_COLTYPE,false);

}


/**
 * Left empty: rows never move, which keeps grid rows aligned with the data object's name list.
 */
protected void upButtonClicked()
{
}


/**
 * Also empty, for the same row-to-index reason.
 */
protected void downButtonClicked()
{
}

}
