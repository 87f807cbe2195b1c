package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.metadata.mdm.MdmViewColumn;

//--------------------------------------------------------------------------------------
/**
 * UDimensionViewDO wraps the metadata functionality required
 * for logical dimension/hierarchies.
 */
public class UDimensionViewDO extends UModelDO {

  /** boolean state to show if this object represents a dimension or hierarchy */
  private boolean m_dimETView;
  /** the hierarchy this view represents */
  private MdmHierarchy m_mdmHierarchy;
  /** column names for the view */
  private Vector m_columnNames = new Vector();
  /** name for the hierarchy */
  private String m_hierarchyName;
  /** name for the view */
  private String m_viewName;

  //--------------------------------------------------------------------------------
  /**
   * Constructor for a dimension view
   */
  public UDimensionViewDO(WorkspaceDO wdo, MdmPrimaryDimension dim) {
    super(wdo, dim);
    // For a dimension view the hierarchy fields stay null, and getHierarchy returns null.
    m_dimETView = true;
    if (dim != null)
    {
      m_viewName = dim.getETViewName();
    }
    m_mdmHierarchy = null;
    m_hierarchyName = null;
  }
  //--------------------------------------------------------------------------------
  /**
   * Constructor for a hierarchy view
   */
  public UDimensionViewDO(WorkspaceDO wdo, MdmPrimaryDimension dim, MdmHierarchy hier) {
    // In both constructors the metadata object is the dimension; the hierarchy is held separately.
    super(wdo, dim);
    m_dimETView = false;
    m_mdmHierarchy = hier;
    if (hier != null)
    {
      m_viewName = m_mdmHierarchy.getETViewName();
    }
    m_hierarchyName = m_mdmHierarchy.getName();
  }
  //--------------------------------------------------------------------------------
  /**
   * Read the metadata for the object
   */
  public void readMetadata() {
    if (m_dimETView)
    {
      m_viewName = getDimension().getETViewName();
    }
    else
    {
      m_viewName = getHierarchy().getETViewName();
    }
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets the name of the object
   */
  public String getName()
  {
    if (m_dimETView)
    {
      // Returns a fixed label, not the view name.
      return "Dimension Viewname";
    }
    else
    {
      return "Hierarchy Viewname";
    }
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets the Dimension
   */
  public MdmPrimaryDimension getDimension()
  {
    // Accepts a hierarchy as the metadata object too, and reaches its dimension through it.
    if (getMetadataObject() instanceof MdmPrimaryDimension)
    {
      return (MdmPrimaryDimension)getMetadataObject();
    }
    else
    {//gets the dimension from hierarchy.
      return ((MdmHierarchy)getMetadataObject()).getPrimaryDimension();
    }
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets the Hierarchy Name
   */
  public String getHierarchyName()
  {
    return m_hierarchyName;
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets the Hierarchy
   */
  public MdmHierarchy getHierarchy()
  {
    if (!m_dimETView)
    {
      return m_mdmHierarchy;
    }
    return null;
  }
  //--------------------------------------------------------------------------------
  /**
   * Determines is this is a dimension view or hierarchy view
   */
  public boolean isDimETView()
  {
    return m_dimETView;
  }
  //--------------------------------------------------------------------------------
  /**
   * Override the equals method for a UDimensionViewDO.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof UDimensionViewDO){
      UDimensionViewDO thatobj = (UDimensionViewDO)obj;
      // A dimension view is never equal to anything, even itself. Hierarchy views match on
      // dimension name and hierarchy name, both ignoring case.
      if(thatobj.isDimETView()==true || isDimETView() == true){
        return false;
      }
      return (thatobj.getDimension().getName()
              .equalsIgnoreCase(getDimension().getName())
              &&
              (thatobj.getHierarchyName()
               .equalsIgnoreCase(getHierarchyName())));
    }
    else{
      return false;
     }
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets the ViewName
   */
  public String getViewName()
  {
    return m_viewName;
  }
  //--------------------------------------------------------------------------------
  /**
   * Sets the ViewName
   */
  public void setViewName(String name)
  {
    m_viewName = name;
  }
  //--------------------------------------------------------------------------------
  /**
   * Establishes the node label description
   */
  public String getNodeLabelDescription()
  {
    String description;
    if (m_dimETView)
    {
      // An empty ET view name shows the "VIEWNAME" placeholder label instead.
      if (getDimension().getETViewName().length()== 0)
      {
        description = "VIEWNAME - [Dimension View]";
      }
      else
      {
        description = getDimension().getETViewName() + " - [Dimension]";
      }
    }
    else
    {
      if (getHierarchy().getETViewName().length() == 0)
      {
        description = "VIEWNAME - [Hierarchy: " + m_mdmHierarchy.getName() + "]";
      }
      else
      {
        description = getHierarchy().getETViewName() +
                      " - [Hierarchy: " +
                      m_mdmHierarchy.getName() + "]";
      }
    }
    return description;
  }
  //--------------------------------------------------------------------------------
  /**
   * Adds a new column name
   */
  public void addNewColumnName(String name)
  {
      m_columnNames.addElement(name);
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets column name by index
   */
  public String getColumnName(int index)
  {
      // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
      return (String)m_columnNames.elementAt(index);
  }
  //--------------------------------------------------------------------------------
  /**
   * Gets a Vector of column names
   */
  public Vector getColumnNames()
  {
      // Returns the live Vector, so callers' changes alter this object's column names.
      return m_columnNames;
  }
  //--------------------------------------------------------------------------------
  /**
   * Updates the view column
   */
  public void updateViewColumn(MdmViewColumn column, String name)
  {
    column.setViewColumnName(name);
  }
  //--------------------------------------------------------------------------------
  /**
   * Update the view name of the dimension or hierarchy.
   *
   * @param con Database connection to use.
   * @param nval New values for the view.
   * @exception SQLException On any error.
   */
  public void update(Connection con, DataObject nval) throws SQLException {
    // The new view name is written onto nval's own dimension or hierarchy, not onto this object's.
    UDimensionViewDO dimObj = (UDimensionViewDO)nval;
    if (dimObj.isDimETView())
    {
      dimObj.getDimension().setETViewName(dimObj.getViewName());
    }
    else
    {
      // Any hierarchy that is not an MdmLevelHierarchy is treated as an MdmValueHierarchy.
      if (dimObj.getHierarchy() instanceof MdmLevelHierarchy)
      {
        ((MdmLevelHierarchy)dimObj.getHierarchy()).setETViewName(dimObj.getViewName());
      }
      else
      {
        ((MdmValueHierarchy)dimObj.getHierarchy()).setETViewName(dimObj.getViewName());
      }
    }
    // Commits before relabelling, so an exception from the commit leaves the navigator label
    // unchanged.
    nval.getDatabaseDO().commitOLAPI();

    //change the label of the selected navigator node to the viewname
    String selectedText = new String("");
    if (dimObj.isDimETView())
    {
      selectedText = dimObj.getViewName() + " - [Dimension]";
    }
    else
    {
      selectedText = dimObj.getViewName() + " - [Hierarchy: " +
                     dimObj.getHierarchy().getName() + "]";
    }

    // Relabels whichever navigator node is selected, in the same format getNodeLabelDescription
    // uses for a non-empty view name.
    AwmFrame.getInstance().getNavigator().getSelectedNode().setLabel(selectedText);

  }
}
