package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.metadata.mdm.MdmModel;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmSource;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;
import oracle.olapi.metadata.mtm.MtmObject;
import oracle.olapi.metadata.mtm.MtmSourceDefinition;
import oracle.olapi.transaction.Transaction;

/**
 * This class traverses all aspects of a SourceDefinition to facilitate causing stuff to happen to
 * the elements found therein in doing so.
 */
public class SourceDefinitionTraverser extends SourceDefinitionVisitor
{
  /**
   * Constructors set either the visitor pair or the function pair, and any of the four may be
   * null. The visitors get the typed per-definition callbacks, while the functions get the generic
   * definition, parameter, model and metadata callbacks.
   */
  protected DataDescriptorDefinitionVisitor _enterVisitor = null;

  protected DataDescriptorDefinitionVisitor _exitVisitor = null;

  protected SimpleTraversalVisitor _enterVisitFunction = null;

  protected SimpleTraversalVisitor _exitVisitFunction = null;

  /**
   * This holds both definitions and models entered so far, so shared subtrees and cycles are
   * visited once. It persists across traversals until reset(), so a second traversal on the same
   * instance skips everything already seen.
   */
  protected Set _visitedObjects = new HashSet(100);

  /**
   * Used to resolve the current definition of dynamic definitions and to gather sources referenced
   * by metadata and models.
   */
  protected Transaction _transaction = null;

  /**
   * This constructor can be called by a derived class only that
   * ensures that the _visitFunction is set before the traversal continues.
   */
  protected SourceDefinitionTraverser(Transaction transaction)
  {
    // All four callbacks stay null here; the subclass must assign the ones it needs before
    // traversing.
    _transaction = transaction;
  }

  /**
   * Constructor that takes only the enterVisitor. The visitor will be invoked as each visitable
   * object is entered. <br> Note that setTransaction() may
   * optionally be used to change the transaction after to Traverser has already been instantiated.
   *
   * @param enterVisitor The enterVisitor that will be invoked as each visitable object is entered.
   */
  public SourceDefinitionTraverser(Transaction transaction,
                                   DataDescriptorDefinitionVisitor enterVisitor)
  {
    _transaction = transaction;

    _enterVisitor = enterVisitor;
  }

  /**
   * Constructor that takes both an enterVisitor and an exitVisitor. The enterVisitor will be
   * invoked as the traversal starts a definition tree and the exitVisitor will be invoked when the
   * traversal of a tree has finished traversing all objects under that tree and is ready to exit
   * that tree. This enables creating a traverser that effectively has its own stack during the
   * traversal so that its encounter of a object and having finished traversing it are both known
   * to it. <br> Note that setTransaction() may optionally be used to change the transaction after
   * to Traverser has already been instantiated.
   *
   * @param enterVisitor The enterVisitor that will be invoked as each visitable object is entered.
   * @param exitVisitor The exitVisitor that will be invoked as each visitable object is exited.
   */
  public SourceDefinitionTraverser(Transaction transaction,
                                   DataDescriptorDefinitionVisitor enterVisitor,
                                   DataDescriptorDefinitionVisitor exitVisitor)
  {
    _transaction = transaction;

    _enterVisitor = enterVisitor;

    _exitVisitor = exitVisitor;
  }

  /**
   * Constructor that takes only the enterVisitFunction. The enterVisitFunction will be invoked as
   * each visitable object is entered. <br> Note that
   * setTransaction() may optionally be used to change the transaction after to Traverser has
   * already been instantiated.
   *
   * @param enterFunction The enterVisitFunction that will be invoked as each visitable object
   * is entered.
   */
  public SourceDefinitionTraverser(Transaction transaction,
                                   SimpleTraversalVisitor enterFunction)
  {
    _transaction = transaction;

    _enterVisitFunction = enterFunction;
  }

  /**
   * Constructor that takes both an enterVisitFunction and an exitVisitFunction. The
   * enterVisitFunction will be invoked as the traversal starts a definition tree and the
   * exitVisitFunction will be invoked when the traversal of a tree has finished traversing all
   * objects under that tree and is ready to exit that tree. This enables creating a traverser that
   * effectively has its own stack during the traversal so that its encounter of a object and
   * having finished traversing it are both known to it. <br> Note that setTransaction() may
   * optionally be used to change the transaction after to Traverser has already been instantiated.
   *
   * @param enterFunction The enterVisitFunction that will be invoked as each visitable object
   * is entered.
   * @param exitFunction The exitVisitFunction that will be invoked as each visitable object is
   * exited.
   */
  public SourceDefinitionTraverser(Transaction transaction,
                                   SimpleTraversalVisitor enterFunction,
                                   SimpleTraversalVisitor exitFunction)
  {
    _transaction = transaction;

    _enterVisitFunction = enterFunction;

    _exitVisitFunction = exitFunction;
  }

  public Transaction getTransaction()
  {
    return _transaction;
  }

  public void setTransaction(Transaction transaction)
  {
    _transaction = transaction;
  }

  /**
   * Clear out the data structures used to track visited objects so that the next traversal begins
   * with a clean state.
   */
  public void reset()
  {
    // Call this between traversals; otherwise objects seen earlier are silently skipped.
    _visitedObjects.clear();
  }

  /**
   * Traverses all aspects of a definition tree, visiting each encountered element with the
   * enterVisitor and (if specified) the exitVisitor.
   *
   * @param definition A definition tree base within which the traversal should start.
   */
  public void traverseDefinitionTree(SourceDefinition definition)
  {
    visitDefinition(definition);
  }

  /**
   * Traverses all aspects of the trees rooted by the elements item the given list. The elements in
   * the list must be Sources or SourceDefinitions. visitSource is used for instances of Source,
   * and visitDefinition used for all others.
   *
   * @param members A List of Source or SourceDefinition objects with which traversal should begin.
   */
  public final void traverseDefinitionTree(List members)
  {
    final Iterator iterator = members.iterator();
    Object o = null;

    while (iterator.hasNext())
    {
      o = iterator.next();

      // Anything that is not a Source is cast to SourceDefinition, so an element of any other type
      // throws ClassCastException.
      if (o instanceof Source)
      {
        visitSource((Source)o);
      }

      else
      {
        visitDefinition((SourceDefinition)o);
      }
    }
  }

  /**
   * Calls the descendants of the passed-in definition (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the definition's context.
   */
  protected void visitDefinition(SourceDefinition definition)
  {
    // A null child, such as an absent base or input, is ignored, so the typed visit methods pass
    // children without testing them.
    if (definition == null)
    {
      return;
    }

    if (_visitedObjects.contains(definition))
    {
      return;
    }

    /*
     * This definition has not been visited yet in the current traversal, go ahead and visit it.
     */

    _visitedObjects.add(definition);

    // The definition was marked visited just above, before the callbacks and the descent, so a
    // path that leads back to it stops at the check.
    if (_enterVisitFunction != null)
    {
      _enterVisitFunction.visitDefinition(definition);
    }

    // This dispatches to the typed visit method below, which calls the visitors and descends into
    // the children. The resulting order is enter function, enter visitor, children, exit visitor,
    // exit function.
    definition.acceptVisitor(this, null);

    if (_exitVisitFunction != null)
    {
      _exitVisitFunction.visitDefinition(definition);
    }
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitAliasDefinition(AliasDefinition source,
                                     final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitAliasDefinition(source, context);
    }

    visitDefinition(source.getBase());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitAliasDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitDistinctDefinition(DistinctDefinition source,
                                        final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitDistinctDefinition(source, context);
    }

    visitDefinition(source.getBase());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitDistinctDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitNullDefinition(NullSourceDefinition source,
                                    final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitNullDefinition(source, context);
    }

    visitDefinition(source.getBase());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitNullDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitExtractDefinition(ExtractDefinition source,
                                       final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitExtractDefinition(source, context);
    }

    visitDefinition(source.getBase());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitExtractDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitParameterizedSourceDefinition(ParameterizedSourceDefinition source,
                                                   final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitParameterizedSourceDefinition(source, context);
    }

    // A parameterized definition has no child definitions to descend into, so its parameter goes
    // to the enter and exit functions one right after the other.
    if (_enterVisitFunction != null)
    {
      final Parameter parameter = source.getParameter();
      _enterVisitFunction.visitParameter(parameter);
    }

    if (_exitVisitFunction != null)
    {
      final Parameter parameter = source.getParameter();
      _exitVisitFunction.visitParameter(parameter);
    }

    if (_exitVisitor != null)
    {
      _exitVisitor.visitParameterizedSourceDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitPositionDefinition(PositionDefinition source,
                                        final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitPositionDefinition(source, context);
    }

    visitDefinition(source.getBase());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitPositionDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitValueDefinition(ValueDefinition source,
                                     final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitValueDefinition(source, context);
    }

    visitDefinition(source.getBase());

    // The base is visited before the input; this order decides the order in which callbacks see
    // the children.
    visitDefinition(source.getInput());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitValueDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitJoinDefinition(JoinDefinition source,
                                    final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitJoinDefinition(source, context);
    }

    visitDefinition(source.getBase());

    visitDefinition(source.getJoined());

    // The children are visited in the order base, joined, comparison.
    visitDefinition(source.getComparison());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitJoinDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitRecursiveJoinDefinition(RecursiveJoinDefinition source,
                                             final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitRecursiveJoinDefinition(source, context);
    }

    visitDefinition(source.getBase());

    visitDefinition(source.getJoined());

    visitDefinition(source.getComparison());

    // The parent is visited last, after the same three children as a plain join.
    visitDefinition(source.getParent());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitRecursiveJoinDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitConstantListDefinition(ConstantListDefinition source,
                                            final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitConstantListDefinition(source, context);
    }

    final List list = source.getElements();

    Object elem = null;

    // Only the first element's type is checked. When the list is empty, elem stays null and
    // nothing is visited.
    if (!list.isEmpty())
    {
      elem = list.get(0);
    }

    /* not all lists are sourceDefs, so check for that first */

    if (elem instanceof SourceDefinition)
    {
      // Every element is cast on the strength of the first, so a later element that is not a
      // SourceDefinition throws ClassCastException.
      for (int i = 0;
           i < list.size();
           i++)
      {
        visitDefinition((SourceDefinition)list.get(i));
      }
    }

    if (_exitVisitor != null)
    {
      _exitVisitor.visitConstantListDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitRangeDefinition(RangeDefinition source,
                                     final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitRangeDefinition(source, context);
    }

    visitDefinition(source.getBottom());
    visitDefinition(source.getTop());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitRangeDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitHiddenDefinition(HiddenDefinition source,
                                      final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitHiddenDefinition(source, context);
    }

    // Mdm hidden definitions descend into the sources their metadata references. Mtm ones only
    // report the object, and any other hidden definition has no children here.
    if (source instanceof MdmSourceDefinition)
    {
      final MdmSourceDefinition mdmSourceDef = (MdmSourceDefinition)source;

      final MdmSource mdmSource = mdmSourceDef.getMdmSource();

      if (_enterVisitFunction != null)
      {
        _enterVisitFunction.visitMdmObject(mdmSource);
      }

      final List metadataReferences = new ArrayList();

      // References are gathered in the traverser's transaction, which setTransaction may have
      // changed since construction.
      mdmSource.gatherReferencedSources(metadataReferences, getTransaction());

      visitSourceList(metadataReferences);

      if (_exitVisitFunction != null)
      {
        _exitVisitFunction.visitMdmObject(mdmSource);
      }
    }

    else if (source instanceof MtmSourceDefinition)
    {
      final MtmSourceDefinition mtmSourceDef = (MtmSourceDefinition)source;

      final MtmObject mtmSource = (MtmObject)mtmSourceDef.getMtmSource();

      if (_enterVisitFunction != null)
      {
        _enterVisitFunction.visitMtmObject(mtmSource);
      }

      if (_exitVisitFunction != null)
      {
        _exitVisitFunction.visitMtmObject(mtmSource);
      }
    }

    if (_exitVisitor != null)
    {
      _exitVisitor.visitHiddenDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitDynamicDefinition(DynamicDefinition source,
                                       final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitDynamicDefinition(source, context);
    }

    // Only the definition that is current in the traverser's transaction is visited, not any other
    // state of the dynamic definition.
    visitDefinition(source.getCurrent(getTransaction()));

    if (_exitVisitor != null)
    {
      _exitVisitor.visitDynamicDefinition(source, context);
    }

    return null;
  }

  /**
   * Calls the visitor method for the object passed in (if any) and applies the enterVisitor and
   * exitVisitor functions, if any, as it enters and exits the object's context.
   */
  public Object visitModelSolutionDefinition(ModelSolutionDefinition source,
                                             final Object context)
  {
    if (_enterVisitor != null)
    {
      _enterVisitor.visitModelSolutionDefinition(source, context);
    }

    visitDefinition(source.getDefaultValuesDefinition());

    visitModel(source.getModel());

    if (_exitVisitor != null)
    {
      _exitVisitor.visitModelSolutionDefinition(source, context);
    }

    return null;
  }

  /**
   * Invokes the visitor for model and its children (if any).
   */
  public Object visitModel(Model model)
  {
    // Models share the visited set with definitions, so a model reached through several solutions
    // or parent links is entered once.
    if (_visitedObjects.contains(model))
    {
      return null;
    }

    _visitedObjects.add(model);

    if (model instanceof MdmModel)
    {
      visitMdmModel((MdmModel)model);
    }

    else
    {
      // Anything that is not an MdmModel is cast to CustomModel, so another Model type throws
      // ClassCastException.
      visitCustomModel((CustomModel)model);
    }

    return null;
  }

  /**
   * Invokes the visitor for model and its children (if any) through the visitFunction.
   */
  public Object visitCustomModel(CustomModel model)
  {
    if (_enterVisitFunction != null)
    {
      _enterVisitFunction.visitModel(model);
    }

    // The order is inputs, outputs, type, parent models, then sources used in assignments.
    visitSourceList(model.getInputs());

    visitSourceList(model.getOutputs());

    visitSource(model.getType());

    final List parentModels = model.getParentModels();

    for (int i = 0;
         i < parentModels.size();
         i++)
    {
      visitModel((Model)parentModels.get(i));
    }

    final List assignmentSrcs = new ArrayList();

    model.gatherSourcesInAssignments(assignmentSrcs, getTransaction());

    visitSourceList(assignmentSrcs);

    if (_exitVisitFunction != null)
    {
      _exitVisitFunction.visitModel(model);
    }

    return null;
  }

  /**
   * Invokes the visitor for the MdmModel and its children (if any) through the visitFunction.
   */
  public Object visitMdmModel(MdmModel model)
  {
    if (_enterVisitFunction != null)
    {
      _enterVisitFunction.visitMdmObject(model);
    }

    final List assignmentSrcs = new ArrayList();

    model.gatherReferencedSources(assignmentSrcs, getTransaction());

    visitSourceList(assignmentSrcs);

    if (_exitVisitFunction != null)
    {
      _exitVisitFunction.visitMdmObject(model);
    }

    return null;
  }

  /**
   * Invokes the visitor for each Source element in the passed-in list of sources.
   */
  public final void visitSourceList(List sources)
  {
    final Iterator iterator = sources.iterator();

    while (iterator.hasNext())
    {
      visitSource((Source)iterator.next());
    }
  }

  /**
   * Invokes the visitor for the passed-in source.
   */
  public final void visitSource(Source source)
  {
    // Going through the source's definition means Sources and definitions share the same visited
    // tracking.
    visitDefinition(source.getDefinition());
  }

  /**
   * Callbacks invoked by the traverser as it enters or exits each visited definition,
   * parameter, model and metadata object.
   */
  abstract static public class SimpleTraversalVisitor
  {
    /**
     * Only visitDefinition is abstract; the other callbacks default to doing nothing, so a
     * subclass overrides just the ones it needs.
     */
    public abstract void visitDefinition(SourceDefinition sourceDef);

    public void visitParameter(Parameter param)
    {
    }

    public void visitModel(Model model)
    {
    }

    public void visitMdmObject(MdmObject mdmObj)
    {
    }

    public void visitMtmObject(MtmObject mtmObj)
    {
    }
  }
}
