package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;

/**
 * 
 * INTERNAL USE ONLY<br>
 * This class is responsible for keeping track of MetadataObject's
 * to generate XML.
 * 
 * This class contains default implementation of the abstract base class.
 * 
 */
public abstract class MetadataToXMLConverterSince10105 extends MetadataToXMLConverter {
  
  private HashMap m_AboutToSendMap = null; 
  /**
   * The map answers state lookups; the list fixes the output order.
   */
  private ArrayList m_AboutToSendList = null;// keeps the order in which objects were added to m_AboutToSendMap
  static final Integer NOT_MODIFIED = new Integer(0);
  static final Integer CHILDREN_MODIFIED = new Integer(1);
  private MetadataXMLFormat m_XMLFormat = null;
  private HashSet m_ModifiedTreeNodes = null;
  
 
  public MetadataToXMLConverterSince10105(final DataProvider dp) {
    super();
    m_AboutToSendMap = new HashMap(40);
    m_AboutToSendList = new ArrayList();
    m_ModifiedTreeNodes = new HashSet(40);
    initializeXMLFormat(dp);
  }
  
  public final void generateXML(final XMLWriter xmlWriter) {
    setWriter(xmlWriter);
    
    generateXMLHeader();
    
    // The format is fixed at construction from the data provider.
    if (getXMLFormat().is10gMode() == false) {
      generateNestedObjectXML();
    } else {
      generate10gXML();
    }
    
    setWriter(null);
  }
  
  /**
   * Hook for subclasses to write a header before the metadata XML.
   */
  protected void generateXMLHeader() {
  }
  
  private void generate10gXML() {
    
    boolean beginTagWritten = false;
    final Iterator modifiedObjectsIt = getAboutToSendList().iterator();
    while (modifiedObjectsIt.hasNext()) {
      final BaseMetadataObject mo = (BaseMetadataObject)modifiedObjectsIt.next();
      final Object stateValue = getAboutToSendState(mo);
      
      if (stateValue == NOT_MODIFIED ||
          stateValue == CHILDREN_MODIFIED) {
        // Skip this node, it hasn't changed.
        continue;
      }
      
      if (beginTagWritten == false) {
        beginElement(BaseMetadataXMLTags.METADATA_TAG);
        closeTag();
        beginTagWritten = true;
      } else {
        newLine();
      }
      mo.appendXMLString(this, null);
    }
    if (beginTagWritten == true) {
      endElement(BaseMetadataXMLTags.METADATA_TAG);
    }
  }
  
  private void generateNestedObjectXML() {
    
    final ArrayList topLevelMetadataObjects = new ArrayList();
    final ArrayList sourceObjects = new ArrayList();
    final Iterator modifiedObjectsIt = getAboutToSendList().iterator();
    while (modifiedObjectsIt.hasNext()) {
      final BaseMetadataObject mo = (BaseMetadataObject)modifiedObjectsIt.next();
      final Object stateValue = getAboutToSendState(mo);
      
      if (stateValue == NOT_MODIFIED ||
          stateValue == CHILDREN_MODIFIED) {
        // Skip this node, it hasn't changed. 
        continue;
      }
      
      m_ModifiedTreeNodes.add(mo);
      BaseMetadataObject topmostModifiedObject = mo;
      
      // 
      // Walk up the containment tree to the topmost object to send
      //
  
      BaseMetadataObject treeObject = mo.getContainedByObject();
      // Climbs the containment chain. If any ancestor is itself modified or already marked, this
      // object will be written inside that ancestor, so nothing is added at the top. Example: A
      // contains B contains C, and only C is modified: A, B and C get marked and A goes to the top
      // level. A later modified D under B stops at B.
      while (null != treeObject) {
        if (isModifiedObject(treeObject) == true ||
            isObjectInModifiedTree(treeObject) == true) {
          topmostModifiedObject = null;
          break;
        } else {
          m_ModifiedTreeNodes.add(treeObject);
          topmostModifiedObject = treeObject;
        }      
        treeObject = topmostModifiedObject.getContainedByObject();
      }
      
      // Add this topmost object to the top level.
      // Do not add if no top level was found.
      if (topmostModifiedObject != null) {
        // 11g features, we automatically add databaseSchema to last
        if (topmostModifiedObject instanceof MdmDatabaseSchema) {
          sourceObjects.add(topmostModifiedObject);
        } else {
          topLevelMetadataObjects.add(topmostModifiedObject);
        }
      }
    }
    
    // now all the database schemas
    topLevelMetadataObjects.addAll(sourceObjects);
    
    // Build the XML Here
    boolean beginTagWritten = false;
    for (int i = 0; i < topLevelMetadataObjects.size(); ++i) {
      BaseMetadataObject mo = (BaseMetadataObject)topLevelMetadataObjects.get(i);
      if (beginTagWritten == false) {
        beginElement(BaseMetadataXMLTags.METADATA_TAG);
        // Only the nested format writes the version attribute.
        appendAttribute(BaseMetadataXMLTags.METADATA_VERSION, 
                        getXMLFormat().getVersion());
        
        closeTag();
        beginTagWritten = true;
      } else {
        newLine();
      }
      
      mo.appendXMLString(this, null);
    }
    if (beginTagWritten == true) {
      endElement(BaseMetadataXMLTags.METADATA_TAG);
    }
    
  }
  
  public void resetState() {
    super.resetState();
    m_AboutToSendMap.clear();
    getAboutToSendList().clear();
    m_ModifiedTreeNodes.clear();
  }
  /**
   * Clears the same state as resetState, but attributes queued for the next element are kept.
   */
  public void rollbackState() {
    // Drop everything queued to be sent
    m_AboutToSendMap.clear();
    getAboutToSendList().clear();
    m_ModifiedTreeNodes.clear();
  }
  
  public MetadataXMLFormat getXMLFormat() {
    return m_XMLFormat;
  }
  private void setXMLFormat(final MetadataXMLFormat xmlFormat) {
    m_XMLFormat = xmlFormat;
  }
  
  private void initializeXMLFormat(final DataProvider dp) {
    MetadataXMLFormat xmlFormat = null;
    // Chooses between only two formats: 11g partial at version 1.0, or 10g at 0.1. The full 11g
    // mode is never chosen here.
    boolean serverIsOlap11gXML = dp.read11gMetadata();
    if (serverIsOlap11gXML == true) {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_11G_PARTIAL_XML,
                                        MetadataXMLFormat.VERSION_1_0);
    } else {
      xmlFormat = new MetadataXMLFormat(MetadataXMLFormat.MODE_10G,
                                        MetadataXMLFormat.VERSION_0_1);
    }
    setXMLFormat(xmlFormat);
  }
  
  final boolean isModifiedObject(final BaseMetadataObject metadataObject) {
    final Object state = getAboutToSendState(metadataObject);
    if (state == NOT_MODIFIED || state == CHILDREN_MODIFIED || state == null) {
      return false;
    } else {
      return true;
    }
  }
  
  final boolean isObjectInModifiedTree(final BaseMetadataObject metadataObject) {
    if (m_ModifiedTreeNodes.contains(metadataObject) == true) {
      return true;
    }
    return false;
  }
  
  final void addAboutToSendState(final BaseMetadataObject metadataObject, final Object stateObject) {
    // An object enters the list only once, so later state updates keep its original position.
    if (m_AboutToSendMap.containsKey(metadataObject) == false) {
      m_AboutToSendList.add(metadataObject);
    }
    m_AboutToSendMap.put(metadataObject, stateObject);
  }
  
  final Object getAboutToSendState(final BaseMetadataObject metadataObject) {
    return m_AboutToSendMap.get(metadataObject);
  }
  
  final List getAboutToSendList() {
    return m_AboutToSendList;
  }
  
  
}
