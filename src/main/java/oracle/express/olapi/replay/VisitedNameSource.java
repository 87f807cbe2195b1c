package oracle.express.olapi.replay;

import java.util.HashMap;
import java.util.Map;

import oracle.olapi.data.source.DataDescriptorDefinitionVisitor;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.RangeDefinition;
import oracle.olapi.data.source.SourceDefinition;

/**
 * This class is creates unique names for SourceDefinitions in
 * the context of the Source being created.
 */
class VisitedNameSource
 extends DataDescriptorDefinitionVisitor
{
  private NameContext context = new NameContext();
  private Map givenName = new HashMap();
  
  /**
   * Constructor
   */
  public VisitedNameSource() 
  {
    super();
  }
  
  public String makeName(SourceDefinition sourceDef)
  {
    // Names are cached per definition, so the same definition always gets the same name within
    // this instance.
    String name0 = (String) givenName.get(sourceDef);
     
    if (name0 == null)
    {
      // The visitor picks the prefix from the definition's type, and the shared context counts per
      // prefix.
      name0 = (String) sourceDef.acceptVisitor(this, context);
      givenName.put(sourceDef, name0);
    }
    return name0;    
  }
  
  public boolean hasElement(SourceDefinition def)
  {
    // Becomes true once makeName has been called for the definition.
    return givenName.containsKey(def);
  }  
  
  /**
   * Create a name based on the given prefix.
   * @param prefix The prefix to append the index count to.
   * @param o The NameContext to get the current index value for the given prefix.
   * @return String The newly made unique name.
   **/
  protected String createName(String prefix, Object o)
  {
    return ((NameContext) o).makeName(prefix);
  }
  
  public Object visitJoinDefinition(JoinDefinition joinDef, Object o) 
  {
    return createName("join", o);    
  }

  public Object visitRangeDefinition(RangeDefinition rangDef, Object o) 
  {
    return createName("range", o);
  }

  public Object visitSourceDefinition(SourceDefinition sourceDef, Object o) 
  {
    return createName("source", o);
  }
  
  /**
   * A class to keep track of the names generated creating each unique name.
   **/
  class NameContext
  {
    private Map typeIndex = new HashMap();
    
    /**
     * Counters start at 1 and are kept separately for each prefix: the first join is "join1", then
     * "join2", while the first source is still "source1".
     */
    public String makeName(String prefix)
    {
      int index = getIndex(prefix);
      index++;
      setIndex(prefix, index);
      return prefix + index;
    }
    
    private int getIndex(String prefix)
    {
      try
      {
        // A prefix not seen before has no entry; the resulting exception is caught and counts as
        // 0.
        return ((Integer) typeIndex.get(prefix)).intValue();
      }
      catch (Exception fail) { return 0; }
    }
    
    private void setIndex(String prefix, int index)
    {
      typeIndex.put(prefix, new Integer(index));
    }
  }
    
}
