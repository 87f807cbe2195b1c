package oracle.express.olapi.replay;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;

import oracle.olapi.data.source.Source;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A class that is capable of handling exceptions and
 * then creating a file containing the complete state
 * of information required to reproduce the exception in the future.
 **/
public class ExceptionDefinitionWriter 
{
  /**
   * The default package if none is specified.
   **/
  public static final String DEFAULTPACKAGE = "oracle.express.olapi.replay";

  /**
   * Specifies the default property value for creating an
   * instance of an ExceptionDefinitionWriter.
   **/
  public static final String DEFAULT_DEFINITION_WRITER = "oracle.olapi.exceptiondefinitionwriter";

  /**
   * The default handler.
   **/
  private static ExceptionDefinitionWriter _default = _createDefaultInstance();

  /**
   * The definition writer to read from.
   **/
  private DefinitionWriter _writer;

  /**
   * The handler to notify when exceptions happen.
   **/
  private OutputHandler _handler;

  /**
   * Constuctor
   * @param dw The definition writer to read from.
   * @param eh The output handler to persist the exceptions.
   **/
  public ExceptionDefinitionWriter(DefinitionWriter dw, OutputHandler eh) 
    throws NullPointerException
  {
    // Both collaborators are required up front, so write() never has to check for a missing writer
    // or handler.
    if (dw == null || eh == null) throw new NullPointerException();
    _writer = dw;
    _handler = eh;
  }

  /**
   * Create the definition writer document and then write it out
   * using the OutputHandler.
   * @param dw The Source to write out.
   * @param ex The exception to write out.
   **/
  public void write(Source dw, Throwable ex)
  {
    // Any failure from here on, including a null Source or a handler that throws, ends the call
    // quietly with nothing written.
    try
    {
      // 1. Create the document.
      Document doc = _writer.createDocument(DefinitionWriter.toCollection(dw));

      // 2. Construct the exception node to write out.
      Element excNode = makeExceptionElement(doc, ex);

      // 3. Append to existing document.
      doc.getDocumentElement().insertBefore(excNode, null);

      // 4. Persist the document to a string.
      StringWriter sw = new StringWriter();
      // The print format comes from whatever XMLDocumentFactory the writer's parameters supply.
      _writer.getParameters().getXMLDocumentFactory().print(doc, sw);

      // Only the printed string is kept when the handler runs.
      doc = null;
      String content = sw.toString();
      sw = null;

      // 5. Write the document out with the specified handler.
      _handler.write(content);
    }
    // 6. Can't do anything when an exception is thrown during
    //    error handling.  Die silently.
    catch (Exception fail) {}
  }
  
  /**
   * Create and return the XML element that describes the
   * given exception.
   * @param doc The Document to create the XML element against.
   * @param ex The exception to describe.
   * @return The XML element holding the exception class, message
   *         and stack trace.
   **/
  protected Element makeExceptionElement(Document doc, Throwable ex)
  {
    XMLFactory factory = new XMLFactory(doc);
    // Produces an Error element with a class attribute and Message and Stacktrace children.
    Element elem = factory.createElement("Error");

    // Each part is added in its own try, so a failure in one part does not drop the others.
    try 
    { 
      // This is the only part whose failure is printed; failures for the message and stack trace
      // are skipped silently.
      elem.setAttributeNode(factory.createAttribute("class", 
                                                    ex.getClass().getName())); 
    }
    catch (Exception fail) { fail.printStackTrace(); }


    try { elem.appendChild(factory.createCDATAElement("Message", ex.getMessage())); }
    catch (Exception fail) {}

    try { elem.appendChild(factory.createCDATAElement("Stacktrace", getStackTrace(ex))); }
    catch (Exception fail) {}

    return elem;
  }

  /**
   * Generate a stack trace from the exception.  The stacktrace
   * can then be used as a CDATA section for portability of the
   * exception.
   * @param ex The exception to generate a stacktrace for.
   * @return String the stack trace string for this exception.
   **/
  private String getStackTrace(Throwable ex)
  {
    StringWriter sw = new StringWriter();
    // The PrintWriter does not flush on its own; the flush below makes sure the StringWriter holds
    // the whole trace before it is read.
    PrintWriter pw = new PrintWriter(sw, false);
    ex.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /**
   * Return the definition writer associated with this Exception writer.
   * @return DefinitionWriter The definition writer.
   **/
  public DefinitionWriter getDefinitionWriter()
  {
    return _writer;
  }

  /**
   * Return the default ExceptionDefinitionWriter.
   * @return ExceptionDefinitionWriter The default Exception writer.
   **/
  public static ExceptionDefinitionWriter getDefaultInstance()
  { 
    // This is null when the property is unset or the handler could not be built.
    return _default;
  }

  /**
   * Intentionally does nothing.
   * @param src The Source.
   * @param ex The exception that was thrown.
   **/
  public static void dispatch(Source src, Exception ex)
  {
    
  }

  /*
   * Try to create an instance of the default handler.
   **/
  private static ExceptionDefinitionWriter _createDefaultInstance()
  {
    ExceptionDefinitionWriter ex = null;

    try
    {
      // Only the first colon splits the value, so the argument may itself contain colons. For
      // example, "FileOutputHandler:logs" gives class "FileOutputHandler" and argument "logs".
      String defaultHandler = System.getProperty(DEFAULT_DEFINITION_WRITER);

      if (defaultHandler != null)
      {
        // The property has the form "className[:argument]".
        int splitLoc = defaultHandler.indexOf(':');
        String className, argument;

        if (splitLoc < 0)
        {
          className = defaultHandler;
          // With no colon the handler receives an empty argument.
          argument = "";
        }
        else
        {
          className = defaultHandler.substring(0, splitLoc);
          argument = defaultHandler.substring(splitLoc+1);
        }

        // A null handler makes the constructor throw NullPointerException, which is caught below,
        // leaving the default null.
        OutputHandler handler = loadOutputHandler(className, argument);
        ex = new ExceptionDefinitionWriter(new DefinitionWriter(), handler);
      }
    }
    catch (Exception fail) {}
    catch (Throwable fail) {}

    return ex;
  }

  protected static OutputHandler loadOutputHandler(String className, String argument)
  {
    try
    {
      // A name without a dot is resolved in DEFAULTPACKAGE, so "FileOutputHandler" becomes
      // "oracle.express.olapi.replay.FileOutputHandler".
      if (className.indexOf('.') < 0)
        className = DEFAULTPACKAGE + '.' + className;

      Class clazz = Class.forName(className);

      Constructor constructor = null;
      Object[] args = null;

      // A String constructor is preferred. The no-argument fallback ignores the argument.
      try
      { 
        constructor = clazz.getConstructor(new Class[] { String.class });
        args = new Object[] { argument };
      }
      catch (NoSuchMethodException fail) 
      { 
        try { constructor = clazz.getConstructor(); args = new Object[0]; }
        catch (NoSuchMethodException e) {}
      }

      // If neither constructor exists, or the class is not an OutputHandler, the exception is
      // caught and null is returned.
      return (OutputHandler) constructor.newInstance(args);
    }
    catch (Exception ex) { return null; }
  }
}
