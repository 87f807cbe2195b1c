/*
 * Describes a model built from caller-supplied input and output sources, a type source and parent
 * models, and forwards the assignment, precedence, XML, solved-source and transaction queries to
 * one ModelAssignmentManager created for it. The constructor copies the arrays into lists once. No
 * method of the class reassigns the ID, data provider, type or lists after construction, so only
 * the manager's state changes when assignments are made. getAutoAssignments is the one assignment
 * query answered here rather than by the manager.
 */
package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.transaction.Transaction;

public final class CustomModel implements Model
{
  private DataProvider m_DataProvider = null;
  private String m_ID = null;
  private List m_Inputs = null;
  private List m_Outputs = null;
  private Source m_Type = null;
  private List m_ParentModels = null;
  private ModelAssignmentManager m_Manager = null;

  public CustomModel(DataProvider dataProvider,
                     Source[] inputs,
                     Source type,
                     Source[] outputs,
                     Model[] parents,
                     Transaction transaction)
  {
    // The manager receives this model before any other field is set, so any getter it calls on the
    // model during its own construction would still see null values.
    m_Manager = new ModelAssignmentManager(this, dataProvider);

    // Each new model takes a fresh ID from its data provider's source ID provider, and getID
    // returns that ID unchanged.
    setID(dataProvider._getSourceIDProvider().createCustomModelID());
    setDataProvider(dataProvider);
    setInputs(inputs);
    setOutputs(outputs);
    setType(type);
    setParentModels(parents);

  }
  private oracle.olapi.data.source.ModelAssignmentManager getManager()
  {
    return m_Manager;
  }
  private void setID(String ID)
  {
    m_ID = ID;
  }
  public final String getID()
  {
    return m_ID;
  }
  private void setInputs(Source[] inputs)
  {
    // A null array leaves an empty list rather than null, so getInputs never returns null. For
    // example, null gives size 0, and two Sources give a list of those two in array order. Null
    // elements are copied as they are.
    m_Inputs = new ArrayList();
    if(inputs != null)
    {
       for(int i = 0; i < inputs.length ; i++)
        {
          m_Inputs.add(inputs[i]);
        }
    }
  }
  private void setOutputs(Source[] outputs)
  {
    // Same rule as for inputs: null gives an empty list, and order follows the array.
    m_Outputs = new ArrayList();
    if(outputs != null)
    {
      for(int i = 0; i < outputs.length ; i++)
      {
        m_Outputs.add(outputs[i]);
      }
    }
  }
  private void setType(Source type)
  {
    m_Type = type;
  }
  private void setParentModels(Model[] parentModels)
  {
    // Null parents give an empty list, so getParentModels never returns null.
    m_ParentModels = new ArrayList();
    if(parentModels != null)
    {
      for(int i = 0; i < parentModels.length ; i++)
      {
        m_ParentModels.add(parentModels[i]);
      }
    }
  }
  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }
  public final Source getType()
  {
    return m_Type;
  }
  /**
   * Returns the model's own list, not a copy, so adding to or removing from it changes this
   * model's inputs. getOutputs and getParentModels behave the same way.
   */
  public final List getInputs()
  {
    return m_Inputs;
  }
  public final List getOutputs()
  {
    return m_Outputs;
  }
  public final List getParentModels()
  {
    return m_ParentModels;
  }

  /**
   * Set the Data Provider for a custom model.
   *
   * @param dataProvider DataProvider.
   */
  private void setDataProvider(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }
  public List getAssignments()
  {
    return getManager().getAssignments();
  }
  public List getAssignments(Transaction transaction)
  {
    return getManager().getAssignments(transaction);
  }

  /**
  * Get the automatic assignments for the model; a custom model has none.
  */
 public List getAutoAssignments()
 {
   // A new empty list is built on each call, so callers may modify the result without affecting
   // the model or later calls.
   return new ArrayList();
 }

  public void assign(Qualification[] qualifications, Source actual)
  {
    // Each assign overload passes its arguments straight to the manager. The overloads without a
    // priority leave the priority to the manager.
    getManager().assign(qualifications, actual);
  }
  public void assign(Qualification[] qualifications,
                     Source actual,
                     int priority)
  {
    getManager().assign(qualifications, actual, priority);
  }
  public void assign(String sourceID, Source actual)
  {
    getManager().assign(sourceID, actual);
  }
  public void assign(String sourceID, Source actual, int priority)
  {
    getManager().assign(sourceID, actual, priority);
  }
  public void assign(String[] sourceIDs, Source actual)
  {
    getManager().assign(sourceIDs, actual);
  }
  public void assign(String[] sourceIDs, Source actual, int priority)
  {
    getManager().assign(sourceIDs, actual, priority);
  }
  public void unassign(Assignment assignment)
  {
    getManager().unassign(assignment);
  }
  public int getDefaultPrecedence()
  {
    return getManager().getDefaultPrecedence();
  }
  public void setDefaultPrecedence(int defaultPrecedence)
  {
    getManager().setDefaultPrecedence(defaultPrecedence);
  }
  /**
   * The caller supplies the list and the manager fills it, so sources are added to whatever the
   * list already holds instead of a new list being returned.
   */
  public final void gatherSourcesInAssignments(List results)
  {
    getManager().gatherReferencedSources(results);
  }
  public final void gatherSourcesInAssignments(List results,
                                               Transaction transaction)
  {
    getManager().gatherReferencedSources(results, transaction);
  }
  public final void writeXMLForAssignments(XMLWriter writer)
  {
    getManager().writeXML(writer);
  }
  public final void writeXMLForAssignments(XMLWriter writer,
                                           Transaction transaction)
  {
    getManager().writeXML(writer, transaction);
  }
  public final Source createSolvedSource()
  {
    // Both overloads delegate entirely to the manager, which builds the solved source from the
    // assignments it holds.
    return getManager().createSolvedSource();
  }
  public final Source createSolvedSource(Source target)
  {
    return getManager().createSolvedSource(target);
  }
  public Transaction getActiveTransaction()
  {
    return getManager().getActiveTransaction();
  }
  public boolean isModified(Transaction transaction)
  {
    return getManager().isModified(transaction);
  }
  public Object getTransactionalState(Transaction transaction)
  {
    return getManager().getTransactionalState(transaction);
  }
}
