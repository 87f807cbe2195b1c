package oracle.olapi.metadata;

/**
 * INTERNAL ONLY<br>
 * This class is responsible for storing metadata generation info on which
 * the XML writer will operate to produce proper send XML for the metadata.
 *
 **/
final class MetadataXMLConverterObjectState  {
  /**
   * Holds -1 only until the constructor runs, and the constructor always sets it.
   */
  private long m_GenNumber = -1;
  private BaseMetadataObjectState m_ObjectState = null;
  
  MetadataXMLConverterObjectState(final BaseMetadataObjectState metadataObjectState, final long generationNumber) {
   m_GenNumber = generationNumber;
   m_ObjectState = metadataObjectState;
  }
  final long getGenerationNumber() {
    return m_GenNumber;
  }
  final void setGenerationNumber(final long generationNumber) {
   m_GenNumber = generationNumber;
  }
  final BaseMetadataObjectState getObjectState() {
    return m_ObjectState;
  }
  
  /**
   * With no parent, null is passed on to the object's own isServerSendable.
   */
  final boolean isServerSendable(final MetadataXMLConverterObjectState parentState) {
    BaseMetadataObjectState parentObjectState = null;
    if (null != parentState) {
      parentObjectState = parentState.getObjectState();
    }
    return m_ObjectState.isServerSendable(parentObjectState);
  }
}
