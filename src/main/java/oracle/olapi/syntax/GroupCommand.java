/*
 * Represents a build command that applies a list of simple commands to the part of the data chosen
 * by a symmetric WHERE condition, a list of measures, or both. The constructors require at least
 * one of the condition and the measures, check the arrays, and store them. The array constructors
 * copy the caller's arrays, while the list constructor uses freshly built ones. validate pushes
 * this object for the superclass checks and then validates the commands and the condition;
 * toSyntax prints a FOR clause followed by a BUILD clause.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;

public final class GroupCommand extends BuildCommand {
  private MdmBaseMeasure[] m_Measures;
  private SimpleCommand[] m_Commands;
  private SymmetricCondition m_SymmetricCondition;

  /**
   * Returns the internal array without copying it.
   */
  private MdmBaseMeasure[] getMeasuresInternal() {
    return m_Measures;
  }

  /**
   * Returns the internal array without copying it.
   */
  private SimpleCommand[] getCommandsInternal() {
    return m_Commands;
  }

  /**
   * Converts the list into a new array of the same size; a null list gives null.
   */
  private static SimpleCommand[] createArray(List<SimpleCommand> commands) {
    if (null == commands)
      return null;

    SimpleCommand[] temp = new SimpleCommand[commands.size()];
    commands.toArray(temp);
    return temp;
  }

  /**
   * Same conversion for measures; a null result means no MEASURES clause is printed and
   * getMeasures returns null.
   */
  private static MdmBaseMeasure[] createArray_2(List<MdmBaseMeasure> measures) {
    if (null == measures)
      return null;

    MdmBaseMeasure[] temp = new MdmBaseMeasure[measures.size()];
    measures.toArray(temp);
    return temp;
  }

  private GroupCommand(SimpleCommand[] commands, SymmetricCondition whereCondition, MdmBaseMeasure[] measures, boolean doCopy) {
    // Fails when neither a condition nor measures are given; commands alone are not enough.
    if (null == whereCondition && null == measures) {
      throw new SyntaxException("List of WhereConditions and/or "
        + "Measures expected");
    }
    
    m_SymmetricCondition = whereCondition;

    if (null != measures) {
      validateValues(measures);
      // Copying keeps later changes to the caller's array from reaching this command; the list
      // constructor passes false because its arrays were just created.
      if (doCopy) {
        m_Measures = (MdmBaseMeasure[]) measures.clone();
      } else {
        m_Measures = measures;
      }
    }

    validateValues(commands);

    if (doCopy) {
      m_Commands = (SimpleCommand[]) commands.clone();
    } else {
      m_Commands = commands;
    }
    initialize();
  }

  public SyntaxObject validate(ValidationContext ctx) {
    // Only the superclass validation runs with this object pushed on the context; the components
    // and the condition are validated after the pop.
    ctx.push(this);
    super.validate(ctx);
    ctx.pop();
    ctx.validateComponents(this, getCommandsInternal());
    if (null != getWhereCondition()) {
      ctx.validateSymmetricCond(getWhereCondition());
    }
    return this;
  }

  /**
   * Checks whether all the commands are complete.
   */
  protected boolean checkIfDefinitionIsComplete() {
    return areComponentsComplete(getCommandsInternal());
  }

  /**
   * Prints the syntax.
   */
  void toSyntax(SyntaxPrintingContext ctx) {
    // Output shape: "FOR", then on indented lines the condition and "MEASURES (id1, id2)", then at
    // the outer indent "BUILD (" with each command on its own line, separated by commas, and a
    // closing ")".
    ctx.append("FOR");
    ctx.incrementIndent();

    if (null != getWhereCondition()) {
      ctx.newLineAndIndent();
      ctx.print(getWhereCondition());
    }

    if( null != getMeasuresInternal() ){
      ctx.newLineAndIndent();
      ctx.append("MEASURES");
      ctx.newLineAndIndent();
      ctx.append("(");
      
      ctx.newLineAndIndent();
      for (int i = 0; i < getMeasuresInternal().length; i++) {
        if (0 != i)
          ctx.append(", ");
        ctx.appendIdentifier(getMeasuresInternal()[i].getInternalID());
      }
      ctx.append(")");
    }

    ctx.decrementIndent();

    ctx.newLineAndIndent();
    ctx.append("BUILD");
    ctx.newLineAndIndent();
    ctx.append("(");

    // Commas come before the line break, so each command after the first starts a new line and the
    // previous line ends with ", ".
    for( int i = 0; i < getCommandsInternal().length; i++ ){
      if(0 != i)
        ctx.append(", ");
      ctx.newLineAndIndent();
      ctx.print(getCommandsInternal()[i]);
    }
    ctx.newLineAndIndent();
    ctx.append(")");
  }

  public GroupCommand(SimpleCommand[] commands, SymmetricCondition expression) {
    this(commands, expression, null, true);
  }

  public GroupCommand(SimpleCommand[] commands, MdmBaseMeasure[] measures) {
    this(commands, null, measures, true);
  }

  public GroupCommand(SimpleCommand[] commands, SymmetricCondition expression, MdmBaseMeasure[] measures) {
    this(commands, expression, measures, true);
  }

  public GroupCommand(List<SimpleCommand> commands, SymmetricCondition expression, List<MdmBaseMeasure> measures) {
    this(createArray(commands), expression, createArray_2(measures), false);
  }

  /** {@inheritDoc} */
  public Object visit(SyntaxObjectVisitor visitor, Object parameter) {
    return visitor.visitGroupCommand(this, parameter);
  }

  /**
   * Gets the Measure(s). May be null.
   */
  public MdmBaseMeasure[] getMeasures() {
    if (null == getMeasuresInternal())
      return null;

    // Returns a copy so that callers cannot change the stored array.
    return (MdmBaseMeasure[]) getMeasuresInternal().clone();
  }

  /**
   * Gets the WHERE condition. May be null if there is no WHERE clause.
   */
  public SymmetricCondition getWhereCondition() {
    return m_SymmetricCondition;
  }

  /**
   * Gets the list of commands that build sub-cubes.
   */
  public SimpleCommand[] getCommands() {
    // Returns a copy for the same reason; unlike getMeasures, there is no null check here.
    return (SimpleCommand[]) getCommandsInternal().clone();
  }
}
