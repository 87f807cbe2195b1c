package oracle.olapi.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import oracle.express.idl.util.XMLWriter;

/**
 * 
 * INTERNAL USE ONLY<br>
 * Converter that writes metadata in the 10g XML format.
 * 
 */
public final class MetadataToXMLConverterPrior10105 extends MetadataToXMLConverter {
  
  /**
   * Values are the NOT_MODIFIED or CHILDREN_MODIFIED markers, or the object's current state when
   * the object itself is modified. The prior-rounds map keeps the last modified state per object
   * and is what isModified compares against.
   */
  private Map m_CurrentRoundMap = new HashMap();
  private Map m_PriorRoundsMap = new HashMap();
  /**
   * Markers are compared with ==, so they must stay distinct instances created with new.
   */
  private static final Integer NOT_MODIFIED = new Integer(0);
  private static final Integer CHILDREN_MODIFIED = new Integer(1);
  private static final MetadataXMLFormat XML_FORMAT_10G = new MetadataXMLFormat(MetadataXMLFormat.MODE_10G, MetadataXMLFormat.VERSION_0_1);
  
  private boolean m_isForBulkSend = false;

  public boolean isForBulkSend() {
    return m_isForBulkSend;
  }

  public void setIsForBulkSend(boolean isForBulkSend) {
    this.m_isForBulkSend = isForBulkSend;
  }

  protected final boolean addMetadataObjectAndChildren(final BaseMetadataObject metadataObject,
                                                       final List sourcesToGenerate) {
    if (metadataObject == null) {
      return false;
    }
    // The map records whether an object already added this round was modified.
    Object currentState = getCurrentRoundMap().get(metadataObject);
    // The object was already visited this round. Returns true when it or its children were
    // modified, and stops repeat traversal of shared objects.
    if (null != currentState) {
      return ((currentState == NOT_MODIFIED) == false);
    }
    
    currentState = metadataObject.getCurrentStateForRead(getTransaction());
    final boolean isModifiedObject = 
        metadataObject.isModified(
             currentState,
             getPriorRoundsMap().get(metadataObject),
                       getTransaction());
    
    if (isModifiedObject == true) {
      // The entry is stored before the children are visited, so a child that leads back to this
      // object finds it here instead of recursing.
      getCurrentRoundMap().put(metadataObject, currentState);
      metadataObject.gatherReferencedSources(sourcesToGenerate);
    } else {
      getCurrentRoundMap().put(metadataObject, NOT_MODIFIED);
    }

    final boolean isChildModified = metadataObject.addAllChildrenToXMLWriter(this, sourcesToGenerate);
    // if children are modified, mark this object accordingly.
    if (isChildModified == true && isModifiedObject == false) {
      // Only replaces NOT_MODIFIED; a stored current state is never overwritten.
      getCurrentRoundMap().put(metadataObject, CHILDREN_MODIFIED);
    }
    
    //
    // In bulk mode, set the initial persistence type of the object.
    //
    if (m_isForBulkSend) {
      metadataObject.setInitialPersistenceType((short) 2);
    }
    
    return (isChildModified || isModifiedObject);
    
  }
  
  public void generateXML(final XMLWriter xmlWriter) {
    setWriter(xmlWriter);
    boolean beginTagWritten = false;
    // HashMap iteration, so the order of top-level objects in the output is not the order in which
    // they were added.
    final Iterator modifiedObjectsIt = getCurrentRoundMap().entrySet().iterator();
    while (modifiedObjectsIt.hasNext()) {
      final Entry e = (Entry)modifiedObjectsIt.next();
      final BaseMetadataObject mo = (BaseMetadataObject)e.getKey();
      final Object moState = e.getValue();
      if (moState == NOT_MODIFIED ||
          moState == CHILDREN_MODIFIED) {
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
    
    setWriter(null);
  
  }
  
  private Map getPriorRoundsMap() { return m_PriorRoundsMap; }
  private Map getCurrentRoundMap() { return m_CurrentRoundMap; }
  
  private Object getCurrentState(final BaseMetadataObject metadataObject) {
    return getCurrentRoundMap().get(metadataObject);
  }
  private Object getPriorState(final BaseMetadataObject metadataObject) {
    return getPriorRoundsMap().get(metadataObject);
  }
  
  /**
   * Only real states carry over to later rounds. Objects marked unchanged keep whatever prior
   * state they already had.
   */
  public final void resetState() {
    super.resetState();
    // keep the modified states for the next rounds
    final Iterator removeNotModifiedIt = getCurrentRoundMap().entrySet().iterator();
    while (removeNotModifiedIt.hasNext()) {
      final Entry e = (Entry)removeNotModifiedIt.next();
      if (e.getValue() == NOT_MODIFIED || 
          e.getValue() == CHILDREN_MODIFIED) {
        continue;
      } else {
        getPriorRoundsMap().put(e.getKey(), e.getValue());
      }
    }
    // reset
    getCurrentRoundMap().clear();
  }
  
  public MetadataXMLFormat getXMLFormat() {
    return XML_FORMAT_10G;
  }
  
  boolean isModifiedObject(final BaseMetadataObject metadataObject) {
    final Object state = getCurrentRoundMap().get(metadataObject);
    if (state == NOT_MODIFIED || state == CHILDREN_MODIFIED || state == null) {
      return false;
    } else {
      return true;
    }
  }

}
