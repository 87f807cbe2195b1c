/*
 * Shows a cube's dimensions in a grid with one row per dimension and a display order, a name with
 * an icon, a sparse check box and a hidden column that holds the dimension data object. Rows are
 * loaded from the owning UCubePropertyViewer's dimension list, which comes from the cube in edit
 * mode and from the selection panel in create mode. Moving rows, editing cells and
 * populateDataObject all write each row's position back into its dimension object as a physical
 * order. Edits to the sparse column are copied straight into the dimension object, and can clear
 * its level selection.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This is a grid panel showing dimensions, their ordering and
 * sparsity for the cube DO.
 */

public class UDimensionOrderSparsityGridPanel extends UAbstractOrderedGridPanel 
       implements GridEditListener
{	
    /**
     *Current column containing image icons and column names
     */
    private   int   m_imageColumn = -1;
    
    /**
     * Image icon for this grid. This is the dimension image.
     */
    private Image                    m_imageIcon = null;



    /**
     * Parent PropertyPanel(Might not be the UDimensionGridPanel). 
     * Can be some other panel
     */
    private PropertyPanel     m_parentPanel = null;
    
   /**
    * Column indexes into the table model; the object column is hidden in jbInitAdd but still
    * carries each row's UDimensionPreSummarizationDO, which every handler below reads.
    */
   private static final int COL_DIMENSION_ORDER  = 0;
   private static final int COL_DIMENSION_NAME   = 1;
   private static final int COL_DIMENSION_SPARSE = 2;
   private static final int COL_DIMENSION_OBJECT = 3;

    public UDimensionOrderSparsityGridPanel( PropertyPanel parent, String[] names, 
                                         Image imageIcon  ){

        super( parent, names );
        m_parentPanel = parent;
        // Finds the column whose header equals the dimension label so that jbInitAdd can give it
        // the string-and-image painter; if no header matches, m_imageColumn stays -1.
        for( int i = 0; i < m_numberOfColumns; i++ )
        {
            if( names[i].equals(ResourceUtils.getString("MODELER.CUBE.GRID.COLUMN.DIMENSION.LABEL")))
            {
                m_imageColumn = i;
                m_imageIcon = imageIcon;
                break;
            }
        }
        m_imageIcon = imageIcon;
        jbInitAdd();
        setColumnWidths( new int[]{ 200, 80} );
         
    }

    /**
     * Initialise fields from dataobject values
     * @param dataObject   parameter to determine the source of data.
     */
    public void initialiseFieldsFast( DataObject dataObject )
    {
            UCubeDO ucdo = (UCubeDO)dataObject;
            // The viewer decides the source list, so in edit mode the grid shows the cube's stored
            // dimensions rather than the current selection.
            ArrayList dims = ((UCubePropertyViewer)(m_parentPanel.getViewer())).getDimensions();
            fillGridWithDimObjects( dims );
            
            // The grid is editable, and delete-before-update is set on the cube, only while
            // creating a cube; in edit mode both are switched off.
            boolean enableDeleteBeforeUpdate = false;
            if (m_parentPanel.isCreate()) 
              enableDeleteBeforeUpdate = true; 

            ucdo.setDeleteBeforeUpdate( enableDeleteBeforeUpdate );
            m_table.getGrid().setEnabled(enableDeleteBeforeUpdate);

    }

    /**
     * Verifies current field values are valid. Return error if fail.
     * @param dataObject   current value will be used to validate if necessary.
     */
    public ValidationError validateFields( DataObject dataObject )
    {
        // No checks are made here, so this panel never blocks saving.
        return null;
    }

    /**
     * Flush current field values into the dataobject in preparation for 
     * saving to repository.
     * @param dataObject   a receiving dataobject for the current field values
     */
    public void populateDataObject(DataObject dataObject)
    {
        UCubeDO ucdo = (UCubeDO)dataObject;

        // If the panel was never shown, the grid is still empty, so it is loaded here first so
        // that the physical orders below are still written.
        if( m_tableModel.getRowCount() == 0)
            fillGridWithDimObjects( 
              ((UCubePropertyViewer)(m_parentPanel.getViewer())).
              getDimensions());
              
        // Physical order is 1-based row position, so the top row gets 1 and the third row gets 3.
        for( int dim = 0; dim < m_tableModel.getRowCount(); dim++ )
        {
            UDimensionPreSummarizationDO dimdo = (UDimensionPreSummarizationDO)
                                   m_tableModel.getData(COL_DIMENSION_OBJECT,dim);  
            dimdo.setPhysicalOrder( dim+1);
        }
    }

    /**
     * Enable or disable the UI components according to the context
     * and dataobject state.
     */
    public void enableFields()
    {
       
    }
    
    /**
     * General register field listeners method.
     */
    public void registerFieldListeners()
    {
       
    }

    public UDimensionDO getDimensionDOForRow( int row )
    {
       return  (UDimensionDO)(m_tableModel.getData( COL_DIMENSION_OBJECT, 
                                                   row));
    } 
    public boolean getIsSparseForRow( int row )
    {
        // Reads the Boolean stored in the sparse column for that row and unboxes it.
        return ((Boolean)(m_tableModel.getData( COL_DIMENSION_SPARSE, 
                                                   row)));
    }

    

    /**
     * Rebuilds every row from the list: clears old rows, then adds one empty row per dimension
     * before filling cells by target row.
     */
    private void fillGridWithDimObjects( ArrayList dims)
    {
        if( m_tableModel.getRowCount() != 0)
           m_tableModel.removeRows( 0, m_tableModel.getRowCount());
     int i  = 0;
     if( dims.size() > 0)
            m_tableModel.addRows( i, dims.size());
        for( UDimensionPreSummarizationDO dim: (ArrayList<UDimensionPreSummarizationDO>) dims)
        {
           // A stored order is 1-based and becomes row order-1, so a stored order of 3 lands in
           // row 2; an order of 0 or -1 means unset and uses list position i, so three unset
           // dimensions fill rows 0, 1 and 2.
           int order = dim.getPhysicalOrder();
           
           // Place by stored physical order when set, otherwise by list position
           if( order == -1 || order == 0) order = i;
           else order--;

           m_tableModel.setData(COL_DIMENSION_OBJECT,order,dim);  
           // The order column shows the list position plus one, not the stored order.
           m_tableModel.setData(COL_DIMENSION_ORDER,order, new Integer(i+1)); 
           StringAndImage text = new StringAndImage( 
                     m_imageIcon, dim.getName());
           m_tableModel.setData(m_imageColumn, order, text);
           m_tableModel.setData(COL_DIMENSION_SPARSE, order, new 
                                                 Boolean(dim.getSparse()));
           i++;
        }

    }
    protected void jbInitAdd()
    {
        // The order column gets the null input handler, while the sparse column gets a boolean
        // handler and a check painter; registering this panel as edit listener routes cell edits
        // to cellEdited.
        m_table.getGrid().setColumnCellInputHandler( 
           COL_DIMENSION_ORDER, NullInputHandler.getCellInputHandler());
        StringAndImagePaintJoiner paintJoiner = new StringAndImagePaintJoiner();
        m_table.getGrid().setColumnPainter(m_imageColumn, paintJoiner);
        m_table.getGrid().setColumnWidth( m_imageColumn, 150);
        
        m_table.getGrid().
          setColumnCellInputHandler(COL_DIMENSION_SPARSE,
                           BooleanInputHandler.getCellInputHandler());
       
        m_table.getGrid().
          setColumnPainter(COL_DIMENSION_SPARSE, CheckPainter.getPainter());
          
          m_table.getGrid().setColumnVisible(COL_DIMENSION_OBJECT, false);
      
          m_table.getGrid().addEditListener( this );
    }
    
    protected void upButtonClicked()
    {
        // After a row moves, every physical order is renumbered from the new row positions.
        updateSelectedModel();
    }
    protected void downButtonClicked()
    {
        updateSelectedModel();
    }
    
    private void updateSelectedModel(  )
    {
        UCubePropertyViewer vwr = (UCubePropertyViewer)m_parentPanel.
                          getViewer();
        // Renumbers every row in table order from 1, so dimension objects always match what the
        // grid shows.
        for( int i=0; i<m_tableModel.getRowCount(); i++ )
        {
          UDimensionPreSummarizationDO dim =  (UDimensionPreSummarizationDO)
               m_tableModel.getData(COL_DIMENSION_OBJECT,i );
           dim.setPhysicalOrder( i+1);
        }
    }
    
    /**
     * Handle notification that grid is editing
     */
   public void cellEditing( GridEvent gridEvent )
   {
        return;
   }
   
   public void cellEdited( GridEvent gridEvent )
   {
        int row = gridEvent.getRow();
        UDimensionPreSummarizationDO dimdo = (UDimensionPreSummarizationDO)
                                   m_tableModel.getData(COL_DIMENSION_OBJECT,row);  
        UCubeDO cubedo = (UCubeDO)
            ((PropertyPanel)m_parentPanel).getViewer().getDataObject();
        
        switch( gridEvent.getColumn() )
        {  
          // Copies the new check-box value into the dimension; when both the cube and this
          // dimension are sparse, all of the dimension's levels are deselected.
          case COL_DIMENSION_SPARSE:
                    Boolean bsp = (Boolean)m_tableModel.getData(COL_DIMENSION_SPARSE,row);
                    dimdo.setSparse( bsp.booleanValue() );
                   if((cubedo.getSparse()) && bsp.booleanValue()  )
                   {
                       Iterator hit = dimdo.getLevelDOs().iterator();
                       while( hit.hasNext() )  
                       {
                           ((ULevelDO)(hit.next())).setSelected( false );
                       }
                   }
                  
      
               break;
               
           case COL_DIMENSION_ORDER:
              // Unlike the renumbering elsewhere, this stores the 0-based row index itself.
              dimdo.setPhysicalOrder(row);
              break;                   
        }      
        return;
   }

   public void cellValueChanged(int column,int row)
   {
      UDimensionPreSummarizationDO dimdo = (UDimensionPreSummarizationDO)
                                   m_tableModel.getData(COL_DIMENSION_OBJECT,row);  
      // Only the order column (0) is handled, and rows with no dimension object are skipped.
      if( column == 0 && dimdo != null){ dimdo.setPhysicalOrder(row); }
    
   
   }

}
