/*
 * Holds a current definition, which may be null, and a materialization flag. clone builds a new
 * state holding the same definition object, not a copy of it, along with the same flag.
 */
package oracle.olapi.data.source;

import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
 * Generation state of a DynamicDefinition
 */
class DynamicDefinitionState implements Cloneable, MetadataState
{
  DynamicDefinitionState()
  {
    // A new default state has no definition and does not recommend materialization.
    this.m_CurrentDefinition = null;
    this.m_MaterializationRecommended = false;
  }

  DynamicDefinitionState(SourceDefinition currentDefinition,
                         boolean materializationRecommended)
  {
    this.m_CurrentDefinition = currentDefinition;
    this.m_MaterializationRecommended = materializationRecommended;
  }

  public Object clone()
  {
    return new DynamicDefinitionState(this.getCurrentDefinition(),
                                      this.isMaterializationRecommended());
  }

  SourceDefinition getCurrentDefinition()
  {
    return this.m_CurrentDefinition;
  }

  void setCurrentDefinition(SourceDefinition currentDefinition)
  {
    this.m_CurrentDefinition = currentDefinition;
  }

  boolean isMaterializationRecommended()
  {
    return this.m_MaterializationRecommended;
  }

  void setMaterializationRecommended(boolean materializationRecommended)
  {
    this.m_MaterializationRecommended = materializationRecommended;
  }

  /**
   * Clears only the current definition and keeps the materialization flag, so readers see null
   * until a new definition is set.
   */
  void templateStateChanged()
  {
    this.setCurrentDefinition(null);
  }


  private SourceDefinition m_CurrentDefinition;
  private boolean m_MaterializationRecommended;
}
