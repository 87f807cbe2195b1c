package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.transaction.Transaction;

/**
 * 
 * ABSTRACT<br>
 * This class is responsible for keeping track of MetadataObject's
 * to generate XML.
 *
 **/
public abstract class MetadataToXMLConverter {
  
  
  /**
   * Set by the shown subclasses only while generateXML runs and set back to null afterwards.
   * Element and attribute calls made outside that window have no writer to use.
   */
  private XMLWriter m_Writer = null;
  private Transaction m_Transaction = null;
  
  /**
   * Attributes queued to be written on the next element begun.
   */
  private ArrayList m_NextAttrNames = null;
  /**
   * Parallel to m_NextAttrNames: index i of both lists forms one name/value pair. Both lists are
   * created lazily and always grow together in appendAttributeToNextElement.
   */
  private ArrayList m_NextAttrValues = null;
  
  
  
  public final XMLWriter getWriter() { return m_Writer; }
  protected final void setWriter(XMLWriter xmlWriter) { m_Writer = xmlWriter; }

  public final void beginElement(final XMLTag xmlTag) { 
    // The tag name depends on the format version. A null name means the tag has no spelling in
    // this version, so the call fails rather than writing an unnamed element.
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    getWriter().beginElement(xmlName);
    
    // Add Next element attributes
    if (m_NextAttrNames != null) {
      // Queued attributes are written right after the element is begun, in the order they were
      // queued, so they land on this element.
      for (int i = 0; i < m_NextAttrNames.size(); ++i) {
        getWriter().appendAttribute((String)m_NextAttrNames.get(i),
                                    (String)m_NextAttrValues.get(i));
      }
      // Cleared so each queued attribute is applied to one element only.
      m_NextAttrNames.clear();
      m_NextAttrValues.clear();
    }
  }

  public final void closeTag() {
    getWriter().closeTag();
  }

  public final void endElement() {
    getWriter().endElement();
  }

  public final void endElement(final XMLTag xmlTag) {
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    getWriter().endElement(xmlName);
  }

  public final void newLine() { getWriter().newLine(); }

  public final void appendAttribute(final XMLTag xmlTag, 
                                          final String value,
                                          final BaseMetadataObject metadataObject,
                                          final boolean alreadyEncoded) {
    // Suppression is consulted only for tags that allow it. The base suppressAttribute never
    // suppresses.
    if (xmlTag.allowsSuppression() == true && suppressAttribute(xmlTag, value, metadataObject) == true) {
      return;
    }
    
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    getWriter().appendAttribute(xmlName, value, alreadyEncoded);
    
  }
  
  /**
   * Passes alreadyEncoded as true, so callers of this overload must supply a value that is already
   * escaped.
   */
  public final void appendAttribute(final XMLTag xmlTag, 
                                          final String value,
                                          final BaseMetadataObject metadataObject) {
    
    appendAttribute(xmlTag, value, metadataObject, true);
    
  }
  
  public final void appendAttribute(final XMLTag xmlTag,
                              final String value) {
    // metadataObject is null here, and that null reaches suppressAttribute.
    appendAttribute(xmlTag, value, null);
  }

  public final void appendSyntax(final XMLTag xmlTag,
                                 final SyntaxObject syntaxObj,
                                 final BaseMetadataObject metadataObject) {
    // A null syntax object still writes the attribute, with an empty value.
    String syntaxString = "";
    if (null != syntaxObj) {
      String schema = null;
      // When the owner name is suppressed, the object's owner name is passed to toSyntax as the
      // schema; otherwise null is passed. metadataObject must be non-null whenever this returns
      // true, and the base version always returns true.
      if (suppressOwnerName(xmlTag, syntaxObj, metadataObject) == true) {
        schema = metadataObject.getOwnerName();
      }
      syntaxString = syntaxObj.toSyntax(schema);
    }
    // Escaped here because the three-argument overload marks the value as already encoded.
    appendAttribute(xmlTag, escapeString(syntaxString), metadataObject);
  }

  public final void appendSQLDataType(final XMLTag xmlTag, 
                                      final SQLDataType dataType,
                                      final BaseMetadataObject metadataObject) {
    
    // A null data type writes an empty attribute rather than omitting it.
    String typeString = "";
    if (null != dataType) {
      typeString = dataType.getSQLText();
    }

    appendAttribute(xmlTag, typeString, metadataObject);
    
  }

  /**
   * Queues an attribute to be written on the very next element
   * begun with beginElement. All queued attributes are written
   * there and the queue is then cleared.
   */
  public final void appendAttributeToNextElement(final XMLTag xmlTag,
                                                 final String value) {
    // The name is resolved when the attribute is queued, using the format version current at that
    // moment.
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    appendAttributeToNextElement(xmlName, value);
  }
  
  public final void appendAttributeToNextElement(final String name,
                                                 final String value) {
    // Created on first use; beginElement and resetState both accept the lists still being null.
    if (m_NextAttrNames == null) {
      m_NextAttrNames = new ArrayList(3);
    }
    m_NextAttrNames.add(name);
    
    if (m_NextAttrValues == null) {
      m_NextAttrValues = new ArrayList(3);
    }
    m_NextAttrValues.add(value);
  }
  
    
  final void appendAttribute(final XMLTag xmlTag,
                             final MetadataObjectHolder metadataObjectHolder) {
    // A null holder writes nothing. The attribute value is the holder's object ID.
    if (null == metadataObjectHolder) {
      return;
    }
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    getWriter().appendAttribute(xmlName, metadataObjectHolder.getObjectID());
  }
  
  /**
   * Overridable hook. If it returns null, appendIDAttribute writes no attribute.
   */
  public String getIDValue(final String value, final BaseMetadataObject mdObject) {
    return escapeString(value);
  }
  
  public final String escapeString(final String value) {
    getWriter();
    // Escaping is static and does not depend on which writer is set.
    return XMLWriter.escapeString(value);
  }
  
  public final void appendIDAttribute(final XMLTag xmlTag,
                                      final MetadataObjectHolder metadataObjectHolder) {
    // The holder must be non-null. Objects that are not MdmObject write nothing.
    if (metadataObjectHolder.getMetadataObject() instanceof MdmObject) {
      final MdmObject mdmObject = (MdmObject)metadataObjectHolder.getMetadataObject();
      appendIDAttribute(xmlTag, mdmObject.getName(), mdmObject);
    }
  }
  public final void appendIDAttribute(final XMLTag xmlTag,
                                      final String value,
                                      final BaseMetadataObject mdObject) {
    final String idValue = getIDValue(value, mdObject);
    if (null == idValue) {
      // No value, no attributes
      return;
    }
    
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    getWriter().appendAttribute(xmlName, idValue, false);
  }

  final void appendAttribute(final XMLTag xmlTag, final Source src) {
    
    if (null == src) {
      return;
    }
    
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }    
    getWriter().appendAttribute(xmlName, src.getID());
  }
  
  final void appendElement(final XMLTag xmlTag,
                           final MetadataObjectHolder metadataObjectHolder) {
    if (metadataObjectHolder.getMetadataObject() instanceof BaseMetadataObject) {
      ((BaseMetadataObject)metadataObjectHolder.getMetadataObject()).appendXMLString(this, xmlTag);
    }
    
  }
 
  /**
   * Writes the object inside an opening and closing xmlTag pair, passing a null tag to the object
   * itself.
   */
  final void appendChoiceElement(final XMLTag xmlTag,
                                 final MetadataObjectHolder metadataObjectHolder) {
    if (metadataObjectHolder.getMetadataObject() instanceof BaseMetadataObject) {
      beginElement(xmlTag);
      closeTag();
      ((BaseMetadataObject)metadataObjectHolder.getMetadataObject()).appendXMLString(this, null);
      endElement(xmlTag);
    }    
  }
    
  final void appendIDRefElement(final XMLTag xmlTag,
                                final MetadataObjectHolder metadataObjectHolder,
                                final BaseMetadataObject callingObject) {
    if (null == metadataObjectHolder) {
      return;
    }
    
    // Fetch the referenced object if it has not been loaded yet
    if (metadataObjectHolder.getMetadataObject() == null && callingObject != null) {
      callingObject.getBaseMetadataProvider().fetchMetadataObject(metadataObjectHolder);
    }
    
    
    if (metadataObjectHolder.getMetadataObject() instanceof BaseMetadataObject) {
      ((BaseMetadataObject)metadataObjectHolder.getMetadataObject()).
        appendObjectRefXMLString(callingObject, xmlTag, this);
    }
  }

  /**
   * callingObject is not used. A null src still writes the element, only without REF_ID.
   */
  final void appendIDRefElement(final XMLTag xmlTag,
                                final Source src,
                                final BaseMetadataObject callingObject) {
    beginElement(xmlTag);
    appendAttribute(BaseMetadataXMLTags.REF_ID, src);
    endElement();
  }

  public final void beginDocType(final XMLTag xmlTag) {
    final String xmlName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
    if (null == xmlName) {
      throw new RuntimeException("Missing name in " + xmlTag.toString());
    }
    getWriter().beginDocType(xmlName, null);
  }
  
  public final void endDocType() {
    getWriter().endDocType();
  }
  
  public final void appendParameterEntityDecl(final String name,
                                              final String externalDTD,
                                              final String uri) {
    getWriter().appendParameterEntityDecl(name, externalDTD, uri);
  }
  
  public final void appendParameterEntityRef(final String name) {
    getWriter().appendParameterEntityRef(name);
  }
  /* callback methods for metadataproviders */
  
  final boolean addMetadataObject(final MetadataObjectHolder metadataObjectHolder,
                                  final List sourcesToGenerate) {
    // Returns false when the holder is null or holds something other than a BaseMetadataObject.
    if (null == metadataObjectHolder ||
        !(metadataObjectHolder.getMetadataObject() instanceof BaseMetadataObject)) {
      return false;
    }
    return addMetadataObjectAndChildren((BaseMetadataObject)metadataObjectHolder.getMetadataObject(), 
                                        sourcesToGenerate);
  }

  /**
   * This method will add a metadata object to the converter and all the metadata object's children.
   * Referenced sources may be added to sourcesToGenerate.
   */
  public final boolean addMetadataObject(final BaseMetadataObject metadataObject, 
                                         final List sourcesToGenerate) {
    return addMetadataObjectAndChildren(metadataObject, sourcesToGenerate);
  }

  /**
   * This method will add a metadata object to the converter and all the metadata object's children.
   */
  public final boolean addMetadataObject(final BaseMetadataObject metadataObject) {
    
    // create our own temp list to use with the new style method call
    final List tmpList = new LinkedList();
    // Sources gathered into this temporary list are discarded after the call.
    return addMetadataObjectAndChildren(metadataObject, tmpList);
    
  }
  

  protected abstract boolean addMetadataObjectAndChildren(final BaseMetadataObject metadataObject,
                                                          final List sourcesToGenerate);
  public abstract void generateXML(final XMLWriter xmlWriter);

  final Transaction getTransaction() { return m_Transaction; }
  /**
   * Used to reset the converter back to an initialized state.
   */
  public void resetState() {
    // Clear metadata attribute queue
    if (m_NextAttrNames != null) {
      m_NextAttrNames.clear();
      m_NextAttrValues.clear();
    }
  }
    
  public void rollbackState() {
  }
  
  /**
   * Switching transactions always resets state, which also clears any attributes still queued for
   * the next element.
   */
  public final void setTransaction(final Transaction txn) {
    m_Transaction = txn;
    resetState();
  }
  
  public abstract MetadataXMLFormat getXMLFormat();
  
  abstract boolean isModifiedObject(final BaseMetadataObject metadataObject);
  
  /**
   * Default implementation: no incremental state.
   */
  public BaseMetadataObjectState getIncrementalSendState(final BaseMetadataObject metadataObject) {
    return null;
  }
  
  boolean suppressOwnerName(final XMLTag xmlTag,
                            final SyntaxObject syntaxObj,
                            final BaseMetadataObject metadataObject) {

    return true;
  }

  boolean suppressAttribute(final XMLTag xmlTag, 
                            final String value, 
                            final BaseMetadataObject metadataObject) {
    return false;
  }
  
}
