/*
 * Abstract visitor that turns Source definition trees into XML for the server through an
 * XMLWriter. It also records, per cursor manager, the ID, the input source types and the input
 * count, kept in parallel lists. reset starts a round: it clears the lists and the
 * modified-definition set and installs a new writer and transaction. convertDefinitionTree is then
 * called once per tree, and the array getters flatten the lists for sending. Subclasses supply the
 * tree conversion, the local reset, recovery, transaction merging and finishup.
 */
package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.CursorLock;
import oracle.olapi.data.source.DataDescriptorDefinitionVisitor;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.transaction.Transaction;

public abstract class SourceConverter extends DataDescriptorDefinitionVisitor
{
  private DefinitionManager m_DefinitionManager = null;
  private XMLWriter m_Writer = null;
  /**
   * Holds the definitions touched in the current round; reset clears it, so isModifiedThisRound
   * sees only this round.
   */
  private Set m_ModifiedDefinitions = new HashSet();
  
  /**
   * A flat run of types for all recorded managers; m_InputSourceCountList says how many
   * consecutive entries belong to each, in the order of m_CursorManagerIDList. For example,
   * managers with 2 and 3 sources give 5 types and counts [2, 3].
   */
  private List m_InputSourceTypeList = new ArrayList();
  private List m_InputSourceCountList = new ArrayList();
  private List m_CursorManagerIDList = new ArrayList();
  private Transaction m_Transaction = null;
  protected XMLWriter getWriter()
  {
    return m_Writer;
  }

  protected void setWriter(XMLWriter writer)
  {
    m_Writer = writer;
  }

  protected Set getModifiedDefinitions()
  {
    return m_ModifiedDefinitions;
  }

  protected void markAsModified(SourceDefinition definition)
  {
    getModifiedDefinitions().add(definition);
  }

  protected boolean isModifiedThisRound(SourceDefinition definition)
  {
    return getModifiedDefinitions().contains(definition);
  }

  protected SourceConverter(DefinitionManager dm)
  {
    m_DefinitionManager = dm;
    m_Transaction = dm.getTransaction();
  }
  
  protected CursorLock getCursorLock()
  {
    // The definition manager itself serves as the cursor lock.
    return getDefinitionManager();
  }

  protected DefinitionManager getDefinitionManager()
  {
    return m_DefinitionManager;
  }

  protected Transaction getTransaction()
  {
    return m_Transaction;
  }
  
  protected void setTransaction(Transaction transaction)
  {
    m_Transaction = transaction;
  }

  /**
   * Unboxes the recorded IDs in insertion order; returns an empty array if nothing was recorded
   * since reset.
   */
  protected long[] getCursorManagerIDArray()
  {
    List list = getCursorManagerIDList();
    long[] ans = new long[list.size()];
    int i = 0;
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      Long nextID = (Long)iter.next();
      ans[i] = nextID.longValue();
      i = i + 1;
    }
    return ans;
  }
  
  protected List getCursorManagerIDList()
  {
    return m_CursorManagerIDList;
  }
  
  boolean cursorManagerWasSent(long cursorManagerID)
  {
    // Boxing to Long lets List.contains compare by value through a linear scan.
    return getCursorManagerIDList().contains(new Long(cursorManagerID));
  }
  
  protected boolean needToRespecifyCursorManagers(boolean isCursorManagerInterfaceRequired)
  {
    // The base policy passes the subclass's answer through unchanged; subclasses may override it.
    return isCursorManagerInterfaceRequired;
  }
  
  short[] getInputSourceCountArray()
  {
    List list = getInputSourceCountList();
    // Each entry comes from a (short) cast of sources.length in convertDefinitionTree.
    short[] ans = new short[list.size()];
    int i = 0;
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      Short next = (Short)iter.next();
      ans[i] = next.shortValue();
      i = i + 1;
    }
    return ans;
  }
  
  protected List getInputSourceCountList()
  {
    return m_InputSourceCountList;
  }
  
  SourceType[] getInputSourceTypeArray()
  {
    List list = getInputSourceTypeList();
    SourceType[] ans = new SourceType[list.size()];
    list.toArray(ans);
    return ans;
  }
  
  protected List getInputSourceTypeList()
  {
    return m_InputSourceTypeList;
  }

  protected abstract MetadataToXMLConverter getMetadataToXMLConverter();
    
  void convertDefinitionTree(SourceDefinition definition, Source[] sources, boolean isPositionedSourceCursorManagerRequired,
    long cursorManagerID, boolean fullRefresh, List serverSpecifiedBindBatches)
  {
    // The required flag passed down is forced true when fullRefresh is set, so a full refresh can
    // ask for the cursor managers to be specified again.
    boolean needToRespecifyCursorManager = localConvertDefinitionTree(definition, sources, fullRefresh, 
      isPositionedSourceCursorManagerRequired || fullRefresh, serverSpecifiedBindBatches);
    if (!needToRespecifyCursorManagers(needToRespecifyCursorManager))
    {
      return;
    }
    List inputSourceTypeList = new ArrayList();
    // Only the first sources.length entries of the computed types are copied into the list.
    SourceType[] sourceTypeArray = ExpressSpecifiedCursorManager.calculateInputSourceTypes(sources);
    for (int i = 0; i < sources.length; i = i + 1)
    {
      inputSourceTypeList.add(sourceTypeArray[i]);
    }
    // The three lists are appended together, so ID i lines up with count i and its run of types.
    getCursorManagerIDList().add(new Long(cursorManagerID));
    getInputSourceTypeList().addAll(inputSourceTypeList);
    getInputSourceCountList().add(new Short((short)sources.length));
  }

  protected abstract boolean localConvertDefinitionTree(SourceDefinition definition, Source[] sources,
    boolean fullRefresh, boolean isPositionedSourceCursorManagerRequired, 
    List serverSpecifiedBindBatches);
    
  abstract void recover();
  
  void success()
  {
  }
  
  /**
   * Called before each round. localReset runs before the shared lists are cleared, and the new
   * transaction also goes to the metadata converter.
   */
  public void reset(InterfaceStub target, Transaction transaction)
  {
    setWriter(new XMLWriter(target));
    localReset();
    getInputSourceCountList().clear();
    getInputSourceTypeList().clear();
    getCursorManagerIDList().clear();
    getModifiedDefinitions().clear();
    setTransaction(transaction);
    getMetadataToXMLConverter().setTransaction(transaction);
  }

  protected abstract void localReset();
    
  abstract void mergeChildTransactionOnCommit(SourceConverter obliteratedConverter);

  abstract XMLWriter finishup(InterfaceStub target, Properties target2);
}
