/*
 * Writes the source definition trees that DefinitionManager sends to crtCurMgrs3 as one XML
 * request, using a visitor. localReset opens the Cursors root, and each localConvertDefinitionTree
 * call appends one Cursor element. Inside it, write dispatches each definition to a visit method,
 * which recurses through write for nested definitions. finishup closes the root and hands back the
 * shared writer, so every conversion must fall between reset and finishup. DefinitionManager then
 * calls recover or success depending on the remote call's outcome.
 */
package oracle.express.olapi.data.full;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.AliasDefinition;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.DistinctDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.ValueDefinition;
import oracle.olapi.metadata.IncrementalMetadataToXMLConverter;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;

/**
 * Writes the definitions of the sources that cursor managers are made for, as
 * the XML that crtCurMgrs3 sends (the stand-in server's own protocol, which
 * the first commit does not show):
 * <pre>
 *   request    := &lt;Cursors&gt; {&lt;Cursor ID="cursor manager id"&gt; definition &lt;/Cursor&gt;} &lt;/Cursors&gt;
 *   definition := &lt;Mdm ID="metadata object ID" Inputs="input IDs"/&gt;  an MDM object's data; the IDs
 *                                                           of the MDM sources it depends on
 *                                                           (a measure's dimensions), blank-separated
 *               | &lt;List Type="STRING|NUMBER|BOOLEAN|DATE"&gt; {&lt;V Value=".."/&gt; | definition} &lt;/List&gt;
 *               | &lt;Value&gt; base input &lt;/Value&gt;                 source.value(input)
 *               | &lt;Join Rule="0..3" Visible="true|false"&gt; base joined comparison &lt;/Join&gt;
 *               | &lt;Alias&gt; base &lt;/Alias&gt; | &lt;Distinct&gt; base &lt;/Distinct&gt;
 *               | &lt;Other Class="definition class"/&gt;           not computed by the server
 * </pre>
 * A date is written as its milliseconds since 1970.
 */
final class DefinitionXMLConverter extends SourceConverter
{
  /**
   * These element names are the request's vocabulary, and the server matches them by name.
   */
  static final String CURSORS = "Cursors";
  static final String CURSOR = "Cursor";
  static final String MDM = "Mdm";
  static final String LIST = "List";
  static final String LIST_VALUE = "V";
  static final String VALUE = "Value";
  static final String JOIN = "Join";
  static final String ALIAS = "Alias";
  static final String DISTINCT = "Distinct";
  static final String OTHER = "Other";

  private final MetadataToXMLConverter m_MetadataConverter;

  DefinitionXMLConverter(DefinitionManager dm)
  {
    super(dm);
    m_MetadataConverter = new IncrementalMetadataToXMLConverter(dm.getDataProvider(), false);
  }

  protected MetadataToXMLConverter getMetadataToXMLConverter()
  {
    return m_MetadataConverter;
  }

  protected void localReset()
  {
    // The root's start tag is closed here so that Cursor children can be nested inside it. If an
    // element is still open when finishup runs, endElement(CURSORS) throws IllegalStateException.
    getWriter().beginElement(CURSORS);
    getWriter().closeTag();
  }

  protected boolean localConvertDefinitionTree(SourceDefinition definition, Source[] sources,
    boolean fullRefresh, boolean isPositionedSourceCursorManagerRequired, List serverSpecifiedBindBatches)
  {
    XMLWriter writer = getWriter();
    writer.beginElement(CURSOR);
    // The ID is one more than the size of getCursorManagerIDList at this point: an empty list
    // gives "1".
    writer.appendAttribute("ID", String.valueOf(getCursorManagerIDList().size() + 1));
    writer.closeTag();
    write(definition);
    writer.endElement(CURSOR);
    // The definition is marked after it is written. recover later clears these marks if the
    // request fails.
    markAsModified(definition);
    return isPositionedSourceCursorManagerRequired;
  }

  private void write(SourceDefinition definition)
  {
    // The writer travels as the visitor state, and each visit method casts it back to XMLWriter.
    definition.acceptVisitor(this, getWriter());
  }

  public Object visitSourceDefinition(SourceDefinition definition, Object state)
  {
    XMLWriter writer = (XMLWriter)state;
    // Written as an empty element, because endElement runs while the start tag is still open, e.g.
    // <Other Class="..."/>.
    writer.beginElement(OTHER);
    writer.appendAttribute("Class", definition.getClass().getName());
    writer.endElement();
    return null;
  }

  public Object visitHiddenDefinition(oracle.olapi.data.source.HiddenDefinition definition, Object state)
  {
    if (!(definition instanceof MdmSourceDefinition))
      return visitSourceDefinition(definition, state);
    XMLWriter writer = (XMLWriter)state;
    writer.beginElement(MDM);
    writer.appendAttribute("ID", ((MdmSourceDefinition)definition).getMdmSource().getID());
    StringBuffer inputs = new StringBuffer();
    // Only inputs whose definitions are MDM source definitions are listed, separated by single
    // blanks: IDs A and B give "A B". With none, the attribute is written as Inputs="".
    for (Iterator iter = definition.getSource().getInputs().iterator(); iter.hasNext(); )
    {
      SourceDefinition input = ((Source)iter.next()).getDefinition();
      if (input instanceof MdmSourceDefinition)
        inputs.append(0 == inputs.length() ? "" : " ").append(((MdmSourceDefinition)input).getMdmSource().getID());
    }
    writer.appendAttribute("Inputs", inputs.toString());
    writer.endElement();
    return null;
  }

  public Object visitConstantListDefinition(ConstantListDefinition definition, Object state)
  {
    XMLWriter writer = (XMLWriter)state;
    List elements = definition.getElements();
    // The type comes from the first element alone. An empty list, or a first element that is a
    // nested definition, yields STRING. A later element of another kind doesn't change it.
    Object first = elements.isEmpty() ? null : elements.get(0);
    writer.beginElement(LIST);
    writer.appendAttribute("Type", (first instanceof Number) ? "NUMBER" : (first instanceof Boolean) ? "BOOLEAN"
                                   : (first instanceof Date) ? "DATE" : "STRING");
    writer.closeTag();
    for (Iterator iter = elements.iterator(); iter.hasNext(); )
    {
      Object element = iter.next();
      // A nested definition is written in place as a child element, not as a V entry.
      if (element instanceof SourceDefinition)
      {
        write((SourceDefinition)element);
        continue;
      }
      writer.beginElement(LIST_VALUE);
      // A Date becomes its millisecond count. Every other value goes through String.valueOf, so a
      // null element becomes the text "null", and appendAttribute escapes the result.
      writer.appendAttribute("Value", (element instanceof Date) ? String.valueOf(((Date)element).getTime())
                                      : String.valueOf(element));
      writer.endElement();
    }
    writer.endElement(LIST);
    return null;
  }

  public Object visitValueDefinition(ValueDefinition definition, Object state)
  {
    XMLWriter writer = (XMLWriter)state;
    writer.beginElement(VALUE);
    writer.closeTag();
    // Children are written in a fixed order, base before input, and the order is all that tells
    // them apart.
    write(definition.getBase());
    write(definition.getInput());
    writer.endElement(VALUE);
    return null;
  }

  public Object visitJoinDefinition(JoinDefinition definition, Object state)
  {
    XMLWriter writer = (XMLWriter)state;
    writer.beginElement(JOIN);
    writer.appendAttribute("Rule", String.valueOf(definition.getComparisonRule()));
    writer.appendAttribute("Visible", String.valueOf(definition.isVisible()));
    writer.closeTag();
    // Base, joined and comparison follow each other in this order, since they are distinguished
    // only by position.
    write(definition.getBase());
    write(definition.getJoined());
    write(definition.getComparison());
    writer.endElement(JOIN);
    return null;
  }

  public Object visitAliasDefinition(AliasDefinition definition, Object state)
  {
    return writeDerived(ALIAS, definition.getBase(), (XMLWriter)state);
  }

  public Object visitDistinctDefinition(DistinctDefinition definition, Object state)
  {
    return writeDerived(DISTINCT, definition.getBase(), (XMLWriter)state);
  }

  private Object writeDerived(String element, SourceDefinition base, XMLWriter writer)
  {
    // Closing the tag before writing the base nests the base inside. endElement(element) then
    // checks that this element is still the innermost one open.
    writer.beginElement(element);
    writer.closeTag();
    write(base);
    writer.endElement(element);
    return null;
  }

  /**
   * Nothing to undo: the definitions are sent whole with each request.
   */
  void recover()
  {
    // Clearing the set drops the marks that localConvertDefinitionTree made for the request that
    // failed.
    getModifiedDefinitions().clear();
  }

  void mergeChildTransactionOnCommit(SourceConverter obliteratedConverter)
  {
    // On commit, the child transaction's converter passes its marked definitions on to this one.
    getModifiedDefinitions().addAll(obliteratedConverter.getModifiedDefinitions());
  }

  XMLWriter finishup(InterfaceStub target, Properties properties)
  {
    getWriter().endElement(CURSORS);
    return getWriter();
  }
}
