/*
 * Keeps a custom model's assignments and default precedence as a State under a
 * MetadataStateManager, so each transaction reads and edits its own State. Methods without a
 * Transaction argument use the data provider's current system transaction. Every change takes a
 * writable State, alters it, then stores it back with setCurrentState. Every assign overload ends
 * in the one that checks the data provider and appends an Assignment, and the readers copy the
 * list, write it as XML, gather the assigned sources or build a solution source.
 */
package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.metadataStateManager.MetadataState;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;

/**
 * Keeps the assignments of a custom model per transaction: assigning or
 * unassigning changes the current transaction's state, which becomes the
 * model's state when the transaction commits.
 */
final class ModelAssignmentManager
{
  /**
   * The assignments and the default precedence, one copy per transaction.
   */
  private static final class State implements MetadataState
  {
    /**
     * Kept in insertion order; an Assignment added twice appears twice.
     */
    final List<Assignment> assignments;
    int defaultPrecedence;

    State(List<Assignment> assignments, int defaultPrecedence)
    {
      this.assignments = assignments;
      this.defaultPrecedence = defaultPrecedence;
    }

    /**
     * The copy gets its own list, so adding or removing on it leaves the original's list
     * unchanged; the Assignment objects themselves are shared.
     */
    public Object clone()
    {
      return new State(new ArrayList<Assignment>(assignments), defaultPrecedence);
    }
  }

  private final CustomModel m_Model;
  private final DataProvider m_DataProvider;
  private final MetadataStateManager m_StateManager;

  ModelAssignmentManager(CustomModel model, DataProvider dataProvider)
  {
    m_Model = model;
    m_DataProvider = dataProvider;
    // Starts with no assignments and a default precedence of 0, based on the provider's
    // incremental transaction.
    m_StateManager = new MetadataStateManager(new State(new ArrayList<Assignment>(), 0),
                                              dataProvider.getBaseTransactionProvider().getIncrementalTransaction());
  }

  private Transaction current()
  {
    return m_DataProvider.getBaseTransactionProvider().getCurrentSystemTransaction();
  }

  private State read(Transaction t)
  {
    return (State)m_StateManager.getCurrentStateForRead(t);
  }

  private void write(Transaction t, Assignment added, Assignment removed)
  {
    // Removal runs before addition; List.remove takes out only the first equal element, and a
    // removed Assignment that is not in the list leaves it unchanged.
    State state = (State)m_StateManager.getCurrentStateForWrite(t);
    if (null != removed)
      state.assignments.remove(removed);
    if (null != added)
      state.assignments.add(added);
    // The State is stored back as this transaction's state even when nothing in it changed.
    m_StateManager.setCurrentState(state, t);
  }

  void assign(Qualification[] qualifications, Source actual)
  {
    // The default is read at this moment, so a later setDefaultPrecedence leaves this assignment's
    // precedence as it is.
    assign(qualifications, actual, getDefaultPrecedence());
  }

  void assign(Qualification[] qualifications, Source actual, int precedence)
  {
    // An actual source from another data provider is refused before any state is written.
    if (actual.getDataProvider() != m_DataProvider)
      throw new DataProviderMismatchException();
    write(current(), new Assignment(qualifications, actual, precedence), null);
  }

  void assign(String sourceID, Source actual)
  {
    assign(new String[] { sourceID }, actual);
  }

  void assign(String sourceID, Source actual, int precedence)
  {
    assign(new String[] { sourceID }, actual, precedence);
  }

  void assign(String[] sourceIDs, Source actual)
  {
    assign(sourceIDs, actual, getDefaultPrecedence());
  }

  void assign(String[] sourceIDs, Source actual, int precedence)
  {
    // Each ID becomes a Qualification with a null dimension, so writeXML gives it a Value
    // attribute and no Dimension attribute; {"A", "B"} gives two qualifications.
    Qualification[] qualifications = new Qualification[sourceIDs.length];
    for (int i = 0; i < sourceIDs.length; i++)
      qualifications[i] = new Qualification(null, sourceIDs[i]);
    assign(qualifications, actual, precedence);
  }

  void unassign(Assignment assignment)
  {
    // Adds nothing; removes the given Assignment from the current transaction's list if it is
    // there.
    write(current(), null, assignment);
  }

  List getAssignments()
  {
    return getAssignments(current());
  }

  List getAssignments(Transaction t)
  {
    // A read-only wrapper over a copy, so later assignments leave the returned list as it was and
    // callers cannot change the state through it.
    return Collections.unmodifiableList(new ArrayList<Assignment>(read(t).assignments));
  }

  int getDefaultPrecedence()
  {
    return read(current()).defaultPrecedence;
  }

  void setDefaultPrecedence(int precedence)
  {
    Transaction t = current();
    // The same write cycle as write(), for the precedence alone; assignments already made keep the
    // precedence they were given.
    State state = (State)m_StateManager.getCurrentStateForWrite(t);
    state.defaultPrecedence = precedence;
    m_StateManager.setCurrentState(state, t);
  }

  /**
   * Adds the sources that the assignments assign.
   */
  void gatherReferencedSources(List results)
  {
    gatherReferencedSources(results, current());
  }

  void gatherReferencedSources(List results, Transaction t)
  {
    // One entry per assignment in list order, so a source assigned twice is added twice.
    for (Assignment assignment : read(t).assignments)
      results.add(assignment.getActual());
  }

  /**
   * Writes the assignments as <code>Assignment</code> elements with their
   * precedence, the ID of the assigned source and one
   * <code>Qualification</code> element per coordinate.
   */
  void writeXML(XMLWriter writer)
  {
    writeXML(writer, current());
  }

  void writeXML(XMLWriter writer, Transaction t)
  {
    for (Assignment assignment : read(t).assignments)
    {
      writer.beginElement("Assignment");
      writer.appendAttribute("Precedence", String.valueOf(assignment.getPrecedence()));
      // Only the assigned source's ID is written, not its definition.
      writer.appendAttribute("Source", assignment.getActual().getID());
      writer.closeTag();
      Qualification[] qualifications = assignment.getQualifications();
      for (int i = 0; i < qualifications.length; i++)
      {
        writer.beginElement("Qualification");
        // Left out for qualifications built from plain IDs, whose dimension is null.
        if (null != qualifications[i].getDimension())
          writer.appendAttribute("Dimension", qualifications[i].getDimension().getID());
        writer.appendAttribute("Value", qualifications[i].getValueID());
        writer.endElement();
      }
      writer.endElement("Assignment");
    }
  }

  /**
   * The model's solution over its type's values.
   */
  Source createSolvedSource()
  {
    return createSolvedSource(m_Model.getType());
  }

  /**
   * The model's solution, with the target's values where nothing is assigned.
   */
  Source createSolvedSource(Source target)
  {
    // Each call makes a new ModelSolutionDefinition in the current transaction, with the target's
    // definition as its default values and so as its type.
    Transaction t = current();
    return new ModelSolutionDefinition(m_Model, target.getDefinition(), t).findOrCreateSource(t);
  }

  Transaction getActiveTransaction()
  {
    return m_StateManager.getActiveTransaction();
  }

  boolean isModified(Transaction t)
  {
    return m_StateManager.isModified(t);
  }

  Object getTransactionalState(Transaction t)
  {
    return m_StateManager.getTransactionalState(t);
  }
}
