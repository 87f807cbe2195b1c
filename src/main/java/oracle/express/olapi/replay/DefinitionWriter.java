/*
 * Turns OLAP API source definitions into a DOM document, then prints it to a writer, returns it as
 * a string or hands it to an output handler. Every write overload ends up in createDocument. That
 * method adds an optional dated comment and a versioned top element, then lets the inner
 * VisitedSourceDumper walk the given collection and append one List element. The dumper picks its
 * output per definition kind through the DataDescriptorDefinitionVisitor callbacks and recurses
 * into bases, joins, ranges and inputs. It shares one WriterContext per write, which holds the XML
 * factory, the options and the record of definitions already seen. A private copy of
 * DefinitionWriterParameters chooses the document factory and switches optional sections such as
 * structure, MDM details and comments for empty nodes.
 */
package oracle.express.olapi.replay;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.express.mdm.MdmBaseObjectVisitor;
import oracle.express.mdm.MdmHierarchy;
import oracle.express.mdm.MdmLevel;
import oracle.express.mdm.MdmListDimension;
import oracle.express.mdm.MdmMetadataProvider;
import oracle.express.mdm.MdmObject;
import oracle.olapi.data.source.AliasDefinition;
import oracle.olapi.data.source.ConstantListDefinition;
import oracle.olapi.data.source.DataDescriptorDefinitionVisitor;
import oracle.olapi.data.source.DistinctDefinition;
import oracle.olapi.data.source.DynamicDefinition;
import oracle.olapi.data.source.ExtractDefinition;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.JoinDefinition;
import oracle.olapi.data.source.PositionDefinition;
import oracle.olapi.data.source.RangeDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.data.source.ValueDefinition;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes Source definitions out as an XML document.
 */
public class DefinitionWriter
{
    /**
     * Written as the version attribute of the top element, so a reader of the file can tell which
     * layout it follows.
     */
    public final static String FILEVERSION="1.0";
    /**
     * Pattern for the optional header comment: argument 0 is one Date, formatted once as a date
     * and once as a time by getComment.
     */
    public final static String OLAPHEADERCOMMENT="OLAP API SourceDefinition Output created on {0,date} at {0,time}";
    public final static String TOPELEMENT="Datadescriptors";

    /**
     * One dumper serves every write of this writer; the per-write state lives in the WriterContext
     * it builds for each collection, not in the dumper itself.
     */
    private VisitedSourceDumper visitor=new VisitedSourceDumper();
    private java.text.MessageFormat _format=
        new java.text.MessageFormat(OLAPHEADERCOMMENT);
    /**
     * Never null after construction, because setParameters substitutes the defaults for a null
     * argument.
     */
    private DefinitionWriterParameters parameters;

    public DefinitionWriter() {this(null);}
    public DefinitionWriter(
        DefinitionWriterParameters defparameters)
    throws NullPointerException
    {
        setParameters(defparameters);
    }

    /**
     * Sets the DefinitionWriterParameters object to use
     * @param defparameters The parameters to use; a copy is stored.
     * If null, will generate a defaults parameters object.
     */
    public synchronized void setParameters(
        DefinitionWriterParameters defparameters)
    throws NullPointerException
    {
        // The clone is the shallow copy made by Object.clone, so later setter calls on the
        // caller's object do not reach this writer, while the XMLDocumentFactory it refers to
        // stays shared.
        this.parameters=(defparameters==null)?
            DefinitionWriterParameters.getDefaults() :
            (DefinitionWriterParameters)defparameters.clone();
    }

    /**
     * @return the current DefinitionWriterParameters
     */
    public synchronized DefinitionWriterParameters getParameters()
    {
        // Returns the stored object itself, not a copy, so setters called on the result change the
        // options of every later write.
        return this.parameters;
    }



    /**
     * Converts the submitted source into a collection
     * @return a collection containing the submitted source, as its only element
     */
    public static Collection toCollection(Source source)
    {
        // Arrays.asList gives a fixed-size list of one; the single entry may be null and is then
        // handed to the visitor as is.
        return java.util.Arrays.asList(new Source[] {source});
    }

    /**
     * Converts the submitted array of sources into a collection
     * @return a collection containing the submitted sources
     */
    public static Collection toCollection(Source[] ary)
    {
        // The list is a view backed by the array, so changing the array during a write changes
        // what is written.
        return java.util.Arrays.asList(ary);
    }

    /**
     * Write the Source to an output handler
     * <p>
     * @param    source    the Source object to write
     * @param    sink      the abstract OutputHandler that will accept
     *                     the resulting row
     */
    public void write(Source source, OutputHandler sink)
    {
        // The whole XML is built into one string first, and only then passed to the sink in a
        // single call.
        sink.write(write(source));
    }

    /**
     * Write the Sources to an output handler
     * <p>
     * @param    source    the Source objects to write
     * @param    sink      the abstract OutputHandler that will accept
     *                     the resulting row
     * <p>
     */
    public void write(Source[] source, OutputHandler sink)
    {
        sink.write(write(source));
    }

    /**
     * Write the Sources to an output handler
     * <p>
     * @param    source    the SourceDefinition objects to write
     * @param    sink      the abstract OutputHandler that will accept
     *                     the resulting row
     */
    public void write(Collection source, OutputHandler sink)
    {
        sink.write(write(source));
    }

    /**
     * Write the Source to a stream
     * <p>
     * @param    source the Source object to write
     * @param    stream    the Java stream to which the XML will be
     *                     output
     */
    public void write(Source source, Writer stream)
    throws IOException
    {
        write( toCollection(source),stream);
    }

    /**
     * Write the Sources to a stream
     * <p>
     * @param    source    the Source objects to write
     * @param    stream    the Java stream to which the XML will be
     *                     output
     */
    public void write(Source[] source, Writer stream)
    throws IOException
    {
        write( toCollection(source),stream);
    }

    /**
     * Write the Sources to a stream
     * <p>
     * @param    source    the SourceDefinition objects to write
     * @param    stream    the Java stream to which the XML will be
     *                     output
     */
    public void write(Collection source, Writer stream)
    throws IOException
    {
        // The stream is flushed but not closed, so the caller still owns it and may write more
        // after the document.
        PrintWriter out=new PrintWriter(stream);
        Document doc = createDocument(source);
        getFactory().print(doc,out);
        out.flush();
    }


    /**
     * Create a document containing the dumped Source Definitions
     * @param a collection of Source or SourceDefinition objects
     * @return the new Document
     */
    public Document createDocument(Collection source)
    {
        Document rslt=null;
        // The factory comes from the parameters, which fall back to
        // OracleXMLDocumentFactory.getInstance() when none was set.
        rslt = getFactory().createDocument();
        XMLFactory xmlFactory = new XMLFactory(rslt);
        // fillDocument runs before the visit so the header comment and the top element come first
        // and the List element built next can be attached through getRootElement.
        fillDocument(xmlFactory);
        // Each call creates a fresh WriterContext inside the dumper, so what was recorded as
        // visited in one document never carries into the next.
        Element e = visitor.visit(source,xmlFactory,getParameters());
        xmlFactory.getRootElement().appendChild(e);
        return rslt;
    }

    /**
     * Write the Sources to a string, using the current XMLDocumentFactory
     * <p>
     * @param    source    the Source objects to write
     * <p>
     * @return the Source Defintiions represented as an XML string
     */
    public String write(Collection tree)
    {
        // An IOException on the StringWriter path is swallowed, and the result is then the empty
        // string set here.
        String str="";
        try {
            StringWriter stream=new StringWriter();
            write(tree,stream);
            str=stream.toString();
        } catch (IOException e) {}
        return str;
    }

    /**
     * Write the Source to a string, using the current XMLDocumentFactory
     * <p>
     * @param    source    the Source object to write
     * <p>
     * @return the Source Defintiions represented as an XML string
     */
    public String write(Source source)    {return write(toCollection(source));}

    /**
     * Write the Sources to a string, using the current XMLDocumentFactory
     * <p>
     * @param    source    the Source objects to write
     * <p>
     * @return the Source Defintiions represented as an XML string
     */
    public String write(Source[] source)
    {
        return write(toCollection(source));
    }

    protected void fillDocument(XMLFactory xmlFactory)
    {
        Element elem=null;
        // With includeXMLHeader on, which is the default, the dated comment is added to the
        // document ahead of the top element.
        if (getParameters().getIncludeXMLHeader())
        {
            xmlFactory.addToDoc(xmlFactory.createComment(getComment()));
        }
        elem = xmlFactory.createElement(TOPELEMENT);
        Attr attr = xmlFactory.createAttribute("version", FILEVERSION);
        elem.setAttributeNode(attr);
        xmlFactory.addToDoc(elem);

    }

    /**
     * @return the string to use as the comment line when generating
     * the XML. Uses the class's simple formatter
     */
    protected String getComment()
    {
        // A new Date is taken on every call, so each document records the moment it was built, not
        // when the writer was made.
        return _format.format(new Object[] {new java.util.Date()});
    }

    /**
     * @return the XMLDocumentFactory currently being used.
     */
    protected XMLDocumentFactory getFactory()
    {
        // Delegates on each call, so a factory set on the stored parameters takes effect at the
        // next write.
        return parameters.getXMLDocumentFactory();
    }


    /**
     * Walks source definitions and turns each into DOM nodes; the WriterContext passed as the
     * visitor argument carries the factory, the options and the record of definitions already
     * written.
     */
    class VisitedSourceDumper extends DataDescriptorDefinitionVisitor
    {
        public final static String LISTTAG="List";
        public final static String EMPTYSOURCE="Emptysource";
        public final static String VOIDSOURCE="Voidsource";
        public VisitedSourceDumper() {super();}

        /**
         * Visit a source tree which is represented by a collection of Source objects.
         * @param source the Collection of objects
         * @param xmlFactory the XMLFactory to use for Document creation
         * @param parm the DefinitionWriterParameters controlling this write action
         */
        public Element visit(Collection source,XMLFactory xmlFactory,DefinitionWriterParameters parm)
        {
            return visit(source,new WriterContext(xmlFactory,parm));
        }

        private Node visit(SourceDefinition def, WriterContext context)
        {
            Node node=null;
            try {
                // dispatch does the work; this wrapper catches any exception so one bad definition
                // does not abort the rest of the document.
                node=dispatch(def,context);
            } catch (Exception e) {
                // With showEmptyNodeComment off, an exception or a null result gives null and
                // callers append nothing; with it on, a comment naming the problem and
                // def.toString() takes the node's place.
                if (context.getParameters().getShowEmptyNodeComment())
                    node = context.getFactory().createComment("Exception "+e+
                        " occured at "+def.toString());
            }
            if ((node==null) &&
                context.getParameters().getShowEmptyNodeComment())
                    node = context.getFactory().createComment("Null Node encountered at "+
            def.toString());
            return node;
        }

        private Element dispatch(SourceDefinition def, WriterContext context)
        {
            if (def==null) return null;
            Element rslt=null;
            // The checks run in a fixed order: empty and void sources get marker elements,
            // fundamental sources get their ID split up, and only then is the visited record
            // asked, so a definition the context reports as visited is not expanded a second time.
            if (context.isEmptySource(def))
                rslt= getEmptySourceElement(context.getFactory());
            else
                if (context.isVoidSource(def))
                    rslt= getVoidSourceElement(context.getFactory());
                else
                    if (context.isFundamental(def))
                        rslt= getFundamentalElement(def,context.getFactory());
                    else
                        if (context.isVisited(def))
                            rslt= context.getVisitedElement(def);
                        else
                        {
                            XMLFactory xmlFactory=context.getFactory();
                            // A new definition gets a Definition wrapper whose id comes from
                            // context.makeName; its body comes from the visitor callback that
                            // matches the definition's class.
                            rslt=xmlFactory.createElement("Definition");
                            rslt.setAttributeNode(xmlFactory.createAttribute("id",context.makeName(def)));
                            Element defElement = (Element)def.acceptVisitor(this, context);
                            if (defElement != null)
                                rslt.appendChild(defElement);
                            // The Structure block is optional, and getStructure returns null when
                            // it has no child to show, in which case nothing is appended.
                            if (context.getParameters().getShowStructure())
                            {
                                Element newDefElement = getStructure(def, context);
                                if (newDefElement != null)
                                    rslt.appendChild(newDefElement);
                            }
                        }
            return rslt;
        }

        private Element visit(SourceDefinition def, String tag, WriterContext context)
        {
            // Always returns an element with the given tag, even for a null definition or a failed
            // visit, so callers append the result without checks; the child goes in only when
            // visit produced a node.
            Element elem = context.getFactory().createElement(tag);
            Node node = visit(def, context);
            if (node != null)
                elem.appendChild(node);
            if (def != null)
                if (context.getParameters().getShowObjectHashValue())
                    elem.setAttribute("objectID",def.toString());
            return elem;
        }


        private Element visit(Collection collection,WriterContext wcontext)
        {
            Element rslt=null;
            try {
                XMLFactory xmlFactory=wcontext.getFactory();
                rslt=xmlFactory.createElement(LISTTAG);
                // If collection is null, size() throws before the count attribute is set; the
                // NullPointerException is caught below, and the List element is returned without
                // count or children.
                rslt.setAttributeNode((Attr)xmlFactory.createAttribute("count",collection.size()));
                Iterator iter=collection.iterator();
                while (iter.hasNext())
                {
                    Object obj=iter.next();
                    try {
                        // entries may be SourceDefinitions or Sources
                        Element elem=(Element)visit(obj instanceof SourceDefinition ? (SourceDefinition) obj
                            : ((Source) obj).getDefinition(),wcontext);
                        rslt.appendChild(elem);
                    } catch (java.lang.ClassCastException cce) {
                        // The entry is kept as plain text: its toString() value plus its runtime
                        // class name in a class attribute.
                        Object data = obj;
                        Element dataElem =
                            xmlFactory.createTextElement("Data",obj.toString());
                        dataElem.setAttributeNode(xmlFactory.createAttribute("class",data.getClass().getName()));
                        rslt.appendChild(dataElem);
                    } catch (Exception e) {
                        // throw away, write the rest
                        e.printStackTrace(System.err);
                    }
                }
            } catch (NullPointerException e) {}
            return rslt;
        }

        public Element visit(Collection collection, Element parentElem, WriterContext wContext)
        {
            // A null collection leaves parentElem untouched, so the caller still gets its empty
            // container element back.
            if (collection != null)
                parentElem.appendChild(visit(collection, wContext));
            return parentElem;
        }

        // if node is empty, don't add it
        protected Node filterEmptyNode(Node node, Node newNode)
        {
            // Callers pass null as newNode, so an element that gained no child is dropped rather
            // than written empty.
            return (node.getFirstChild() != null) ? node : newNode;
        }

        protected Element getStructure(SourceDefinition def, WriterContext context)
        {
            XMLFactory xmlFactory = context.getFactory();
            Element structure = xmlFactory.createElement("Structure");
            // Each part is fetched in its own try block, so one failing accessor does not stop the
            // others: a failed type is left out quietly, while failed inputs or outputs mark
            // Structure with an attribute set to unknown.
            Source source = def.getSource();
            try {
                // The type is itself a Source; its definition is visited like any other, under a
                // Type tag.
                Element typeElem = visit(source.getType().getDefinition(),"Type", context);
                structure.appendChild(typeElem);
            } catch (Exception e) {}
            // Regular and extraction inputs share one Inputs element, which is appended to
            // Structure even when both lists failed.
            Element inputs = xmlFactory.createElement("Inputs");
            try {
                Element regularElems = visit(source.getRegularInputs(),
                    xmlFactory.createElement("RegularInputs"        ), context);
                inputs.appendChild(regularElems);
            } catch (Exception e) { structure.setAttributeNode(
                xmlFactory.createAttribute("regularinputs","unknown"));
            }
            try {
                Element extractElems = visit(source.getExtractionInputs(),
                    xmlFactory.createElement("ExtractInputs"), context);
                inputs.appendChild(extractElems);
            } catch (Exception e) { structure.setAttributeNode(
                xmlFactory.createAttribute("extractinputs","unknown"));
            }
            structure.appendChild(inputs);
            try {
                Element outputsElem = visit(source.getOutputs(),
                    xmlFactory.createElement("Outputs"), context);
                structure.appendChild(outputsElem);
            } catch (Exception e) { structure.setAttributeNode(
                xmlFactory.createAttribute("outputs","unknown"));
            }
            structure=(Element)filterEmptyNode(structure,null);
            return structure;
        }

        protected boolean isEmptyCollection(java.util.Collection collection)
        {
            return ((collection==null) || (collection.isEmpty()));
        }

        protected Object visitSourceDefinitionWithBase(
            String nodeName,
            SourceDefinition def,
            Object context)
        {
            Element rslt=null;
            try {
                // getBase is looked up by reflection, so one routine serves the alias, distinct,
                // extract and position callbacks alike; if the lookup or call fails, the exception
                // is dropped and the result stays null.
                SourceDefinition base=(SourceDefinition)
                    def.getClass().getMethod("getBase").invoke(def,(Object[]) null);
                WriterContext wContext=(WriterContext)context;
                rslt=wContext.getFactory().createElement(nodeName);
                Element baseElem=visit(base,"Base",wContext);
                rslt.appendChild(baseElem);
            } catch (Exception e) {}
            return rslt;
        }

        protected Element commonDefinition(String tagname,SourceDefinition def,Object context)
        {
            // set up defaults
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            Element elem=xmlFactory.createElement(tagname);

            // Class
            Source source=def.getSource();
            // The reported class is the nearest public class of the source, found by
            // getVisibleClass.
            Class clss= getVisibleClass(source);
            String clssname = clss.getName();
            Element classElem = xmlFactory.createTextElement("Class",clssname);
            elem.appendChild(classElem);

            Class actualcls=source.getClass();

            // InstantiatedClass?
            if (actualcls != clss)
            {
                Element hiddenClassElem =
                    xmlFactory.createTextElement("InstantiatedClass",actualcls.getName());
                elem.appendChild(hiddenClassElem);
            }

            // Any Throwable from here on stops adding children, but the element with its Class
            // entries is still returned.
            try {
                // metadata provider ID
                Element metadataElem = xmlFactory.createTextElement("MetadataProvider",source.getMetadataProvider().getID());
                elem.appendChild(metadataElem);

                // source ID
                Element idElem = xmlFactory.createTextElement("PersistentID",source.getPersistentID());
                elem.appendChild(idElem);

                // add MdmObject Information
                if (wContext.getParameters().getShowMdmObject())
                {
                    Element mdmElem=addProviderInfo(source,xmlFactory);
                    elem.appendChild(mdmElem);
                }
            }
            catch (NullPointerException npe) {}
            catch (Throwable t) {}
            return elem;
        }

        protected Element addProviderInfo(Source source,XMLFactory xmlFactory)
        {
            Element elem=null;
            try {
                // The lookup assumes the provider is an MdmMetadataProvider and the persistent ID
                // resolves to an MdmObject; a failed cast, a null or any other Throwable gives
                // null instead.
                elem=(Element) ((MdmMetadataProvider)source.getMetadataProvider())
                    .getMetadataObject(source.getPersistentID()).acceptVisitor(
                        new MdmObjectInformation(xmlFactory),null);
            } catch (java.lang.ClassCastException cce) {}
            catch (NullPointerException npe) {}
            catch (Throwable t) {}
            return elem;

        }

        public Object visitSourceDefinition(SourceDefinition def,Object context)
        {
            // A definition with no more specific callback gets only the shared entries: class,
            // provider, persistent ID and MDM details.
            Element rslt=commonDefinition("Source",def,context);
            return rslt;
        }

        public Object visitDynamicDefinition(DynamicDefinition def,Object context)
        {
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            Element elem=xmlFactory.createElement("Dynamic");
            // Current is expanded as a full definition, while Template and SourceGenerator are
            // written only as their toString() text.
            Element curElem=visit(def.getCurrent(),"Current",wContext);
            elem.appendChild(curElem);

            Element templateElem=
                xmlFactory.createTextElement("Template",def.getTemplate().toString());
            elem.appendChild(templateElem);

            Element generatorElem=
                xmlFactory.createTextElement("SourceGenerator",def.getSourceGenerator().toString());
            elem.appendChild(generatorElem);

            return elem;
        }

        protected String getJoinComparisonRuleString(JoinDefinition def)
        {
            String rule=null;
            // Maps the join comparison rule code to a word; for example 2 gives descending, and
            // any code outside 0 to 3 gives undefined.
            switch(def.getComparisonRule())
            {
                case 0 : rule="select"; break;
                case 1 : rule="ascending"; break;
                case 2 : rule="descending"; break;
                case 3 : rule="remove"; break;
                default: rule="undefined";
            }
            return rule;
        }

        public Object visitJoinDefinition(JoinDefinition def, Object context)
        {
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            // isVisible goes into the visible attribute; base, joined and comparison are each
            // wrapped under their tag, even when null, because visit with a tag always returns an
            // element.
            boolean rule = def.isVisible();
            String rulestr = getJoinComparisonRuleString(def);
            SourceDefinition base     = def.getBase();
            SourceDefinition joined   = def.getJoined();
            SourceDefinition comparison = def.getComparison();
            Element elem = xmlFactory.createElement("Join");
            Attr rulename = xmlFactory.createAttribute("visible",rule);
            elem.setAttributeNode(rulename);
            Attr rulevalue = xmlFactory.createAttribute("comparisonrule",rulestr);
            elem.setAttributeNode(rulevalue);
            Element baseElem = visit(base,"Base",wContext);
            elem.appendChild(baseElem);
            Element joinedElem = visit(joined,"Joined",wContext);
            elem.appendChild(joinedElem);
            Element comparisonElem = visit(comparison,"Comparison",wContext);
            elem.appendChild(comparisonElem);
            return elem;
        }

        public Object visitRangeDefinition(RangeDefinition def,Object context)
        {
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            Element elem = xmlFactory.createElement("Range");
            Element bottomElem = visit(def.getBottom(),"Bottom",wContext);
            elem.appendChild(bottomElem);
            Element topElem = visit(def.getTop(),"Top",wContext);
            elem.appendChild(topElem);
            return elem;
        }

        public Object visitConstantListDefinition(ConstantListDefinition def,Object context)
        {
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            Element elem = xmlFactory.createElement("ConstantList");
            // The elements may mix sources, definitions and plain values; the list visit writes
            // plain values as Data entries.
            Collection collection = def.getElements();
            Element elemElem = visit(collection,
                xmlFactory.createElement("Elements"),wContext);
            elem.appendChild(elemElem);
            return elem;
        }

        public Object visitValueDefinition(ValueDefinition def, Object context)
        {
            WriterContext wContext=(WriterContext)context;
            XMLFactory xmlFactory=wContext.getFactory();
            Element elem = xmlFactory.createElement("Value");
            SourceDefinition base = def.getBase();
            Element baseElem = visit(base,"Base",wContext);
            // if null, do not add Base tag
            if (baseElem != null)
                elem.appendChild(baseElem);
            SourceDefinition input = def.getInput();
            Element inputElem = visit(input,"Input",wContext);
            elem.appendChild(inputElem);
            return elem;
        }

        public Object visitAliasDefinition(AliasDefinition def, Object context)
        {
            return visitSourceDefinitionWithBase("Alias",def,context);
        }

        public Object visitDistinctDefinition(DistinctDefinition def,Object context)
        {
            return visitSourceDefinitionWithBase("Distinct",def,context);
        }

        public Object visitExtractDefinition(ExtractDefinition def,Object context)
        {
            return visitSourceDefinitionWithBase("Extract",def,context);
        }

        public Object visitPositionDefinition(PositionDefinition def,Object context)
        {
            return visitSourceDefinitionWithBase("Position",def,context);
        }

        /**
         * Used to visit a HiddenDefinition
         */
        public Object visitHiddenDefinition(HiddenDefinition def,Object context)
        {
            WriterContext wContext=(WriterContext)context;
            // These checks repeat the ones in dispatch, so a hidden definition reached through
            // this callback still gets the marker elements; anything else goes to the base
            // visitor.
            if (wContext.isEmptySource(def))
                return getEmptySourceElement(wContext.getFactory());
            else
                if (wContext.isFundamental(def))
                    return getFundamentalElement(def,wContext.getFactory());
                else
                    return super.visitHiddenDefinition(def,context);

        }

        protected Class getVisibleClass(Object obj)
        {
            // Walks up from the runtime class to the first public one: a package-private subclass
            // of a public class reports the public parent, and the walk stops at Object if none is
            // public.
            Class clss=obj.getClass();
            while (clss != Object.class)
            {
                if (java.lang.reflect.Modifier.isPublic(clss.getModifiers()))
                    break;
                clss=clss.getSuperclass();
            }
            return clss;
        }

        public Element getEmptySourceElement(XMLFactory xmlFactory)
        {
            return xmlFactory.createElement(EMPTYSOURCE);
        }

        public Element getVoidSourceElement(XMLFactory xmlFactory)
        {
            return xmlFactory.createElement(VOIDSOURCE);
        }

        public Element getFundamentalElement(SourceDefinition def, XMLFactory xmlFactory)
        {
            // The ID is split on '!', '_' and '.'; the first two tokens are skipped, the third
            // becomes FundamentalType and the fourth FundamentalName, so an ID like A!B_C.D gives
            // C and D.
            String str=def.getSource().getID();
            StringTokenizer st=new StringTokenizer(str,"!_.",false);
            Element rslt=xmlFactory.createElement("Fundamental");
            try {
                try {
                    st.nextElement();
                    st.nextElement();
                    String table=(String) st.nextElement();
                    String col=(String) st.nextElement();
                    Element tableElem = xmlFactory.createTextElement("FundamentalType",table);
                    rslt.appendChild(tableElem);
                    Element colElem = xmlFactory.createTextElement("FundamentalName",col);
                    rslt.appendChild(colElem);
                } catch (Exception e) {
                    // With fewer than four tokens nextElement throws, and the whole ID is written
                    // as FundamentalText instead.
                    Element e2 = xmlFactory.createTextElement("FundamentalText",str);
                    rslt.appendChild(e2);
                }
            } catch (Throwable t) {}
            return rslt;
        }

        /**
         * Turns the MdmObject behind a source into one element, with the tag name carried through
         * the visitor context.
         */
        private class MdmObjectInformation extends MdmBaseObjectVisitor
        {
            private XMLFactory xmlFactory=null;

            public MdmObjectInformation(XMLFactory xFactory) {xmlFactory=xFactory;}
            private Element visit(MdmObject obj) {return (Element) obj.acceptVisitor(this,null);}
            protected String _createTag(Object context,String def)
            {
                // A null context gives the default tag passed in; a callback that supplies its own
                // tag name as the context has that name used instead.
                return (context==null)? def : (String)context;
            }

            /**
             * Used to attribute information about the current MdmObject
             */
            public Object visitMdmObject(MdmObject mdm,Object context)
            {
                // Every MDM object reaching this callback gets name and deleted attributes on an
                // element tagged from the context.
                Element elem=xmlFactory.createElement(_createTag(context,"MdmObject"));
                String name = mdm.getName();
                Attr attrib = xmlFactory.createAttribute("name",name);
                elem.setAttributeNode(attrib);
                attrib = xmlFactory.createAttribute("deleted",mdm.isDeleted());
                elem.setAttributeNode(attrib);
                return elem;
            }

            /**
             * Used to attribute information about the current MdmObject
             */
            public Object visitMdmListDimension(MdmListDimension dim,Object context)
            {
                // The incoming context is replaced by the tag name, which the base visitor
                // receives in its place.
                return super.visitMdmListDimension(dim,"MdmListDimension");
            }

            /**
             * Used to attribute information about the current MdmObject
             */
            public Object visitMdmHierarchy(MdmHierarchy hier,Object context)
            {
                // The cast assumes the base visitor returns an Element; the type attribute maps
                // code 3 to value, 2 to level, 1 to union and anything else to unknown.
                Element elem=(Element)super.visitMdmHierarchy(hier,_createTag(context,"MdmHierarchy"));
                String hiertype=null;
                switch (hier.getHierarchyType())
                {
                    case 3 : hiertype="value_hierarchy"; break;
                    case 2 : hiertype="level_hierarchy"; break;
                    case 1 : hiertype="union_hierarchy"; break;
                    default : hiertype="unknown";
                }
                Attr hierTypeAttr = xmlFactory.createAttribute("type",hiertype);
                elem.setAttributeNode(hierTypeAttr);
                return elem;
            }

            /**
             * Used to attribute information about the current MdmObject
             */
            public Object visitMdmLevel(MdmLevel level,Object context)
            {
                // Only the tag is supplied here; the element itself comes from the base visitor's
                // handling of levels.
                Element elem=(Element)super.visitMdmLevel(level,_createTag(context,"MdmLevel"));
                return elem;
            }
        }
    }
}
