package oracle.express.olapi.replay;

import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;

import org.w3c.dom.Element;

/**
 * A class that represents state used during the creation of a source definition
 * document.
 */
class WriterContext
{
  /**
   * There is one name source per context, so names are unique within a single document.
   */
  private VisitedNameSource _visited = new VisitedNameSource();
  private DefinitionWriterParameters _parameters = null;
  private XMLFactory _factory = null;
  private FundamentalMetadataProvider fmdp = null;
  private Source _emptySource = null;
  private Source _voidSource = null;
  
  /**
   * Constructor
   * @param factory The XMLFactory used for constructing new elements.
   * @param params The DefinitionWriterParameters used to configure the
   *               document writer.
   */
  WriterContext(XMLFactory factory, DefinitionWriterParameters params)
  {
    _factory = factory;
    _parameters = params;    
  }
  
  /**
   * Read the DefinitionWriterParameters associated with this context.
   * @return The DefinitionWriterParameters used by the context.
   */
  DefinitionWriterParameters getParameters()
  {
    return _parameters;
  }

  /**
   * Get the XMLFactory that will generate the XMLElements.
   * @return XMLFactory The factory used to generate new XML elements.
   */
  XMLFactory getFactory()
  {
    return _factory;
  }
  
  final boolean isVisited(SourceDefinition def)
  {
    return _visited.hasElement(def);
  }
  
  /**
   * The Ref id must match the name given when the definition was first written. Calling this for
   * an unvisited definition would assign it a new name.
   */
  Element getVisitedElement(SourceDefinition def)
  {
    Element visitedElem = getFactory().createElement("Ref");
    visitedElem.setAttributeNode(getFactory().createAttribute("id", 
                                                              makeName(def)));
    return visitedElem;
  }
  
  final String makeName(SourceDefinition def)
  {
    return _visited.makeName(def);
  }

  FundamentalMetadataProvider getFundamentalMetadataProvider(SourceDefinition def)
  {
    // Taken from the first definition seen and cached; every later definition is compared against
    // this provider.
    if (fmdp == null)
      fmdp = def.getSource().getDataProvider().getFundamentalMetadataProvider();
    return fmdp;
  }

  boolean isFundamental(SourceDefinition def)
  {
    try
    {
      // Compares by identity. Any failure reading the source or provider counts as not
      // fundamental.
      return def.getSource().getMetadataProvider() == getFundamentalMetadataProvider(def);
    }
    catch (Exception ex) { return false; }    
  }
  
  boolean isEmptySource(SourceDefinition def)
  {
    try
    {
      // The empty source is looked up once, then compared by identity.
      if (_emptySource == null)
        _emptySource = getFundamentalMetadataProvider(def).getEmptyDataType().getSource();
      return def.getSource() == _emptySource;
    }
    catch (Exception ex) { return false; }
  }

  boolean isVoidSource(SourceDefinition def)
  {
    try
    {
      // The void source is looked up once, then compared by identity.
      if (_voidSource == null)
        _voidSource = getFundamentalMetadataProvider(def).getVoidDataType().getSource();
      return def.getSource() == _voidSource;
    }
    catch (Exception ex) { return false; }
  }
}
