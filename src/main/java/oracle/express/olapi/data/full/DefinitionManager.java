package oracle.express.olapi.data.full;

import java.util.Properties;

import oracle.express.idl.ExpressModule.ExpressException;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataSourceModule.CursorManagerSequenceHolder;
import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.WstringHolder;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.source.CursorLock;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.transaction.Transaction;

/**
 * The client side of a server definition manager used for data: it sends the
 * definitions of a source (see DefinitionXMLConverter) and gets a cursor
 * manager for it (crtCurMgrs3). Calls are made one at a time, under this
 * object as the cursor lock.
 */
public class DefinitionManager implements CursorLock
{
  private final DataProvider m_DataProvider;
  private final DefinitionManagerInterface m_Remote;
  private final DefinitionXMLConverter m_Converter;
  private long m_NextCursorManagerID = 1;

  public DefinitionManager(DataProvider dataProvider, DefinitionManagerInterface remote)
  {
    m_DataProvider = dataProvider;
    m_Remote = remote;
    m_Converter = new DefinitionXMLConverter(this);
  }

  DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  Transaction getTransaction()
  {
    return m_DataProvider.getTransactionProvider().getCurrentTransaction();
  }

  /**
   * Makes a cursor manager for the source on the server.
   */
  public synchronized CursorManager createCursorManager(Source source)
  {
    InterfaceStub target = (InterfaceStub)m_Remote;
    m_Converter.reset(target, getTransaction());
    m_Converter.convertDefinitionTree(source.getDefinition(), new Source[] { source }, true,
                                      m_NextCursorManagerID++, false, null);
    XMLWriter request = m_Converter.finishup(target, new Properties());
    WstringHolder action = new WstringHolder();
    CursorManagerSequenceHolder managers = new CursorManagerSequenceHolder();
    try
    {
      m_Remote.crtCurMgrs3(request, action, managers);
    }
    catch (OlapiException e)
    {
      m_Converter.recover();
      throw e;
    }
    catch (Exception e)
    {
      m_Converter.recover();
      throw toRuntimeException(e);
    }
    m_Converter.success();
    CursorManagerInterface remote = managers.value[0];
    return new ExpressSpecifiedCursorManager(this, source, remote);
  }

  /**
   * A server's exception as an unchecked one that has the server's message.
   */
  static OlapiException toRuntimeException(Exception e)
  {
    if (e instanceof OlapiException)
      return (OlapiException)e;
    if (e instanceof ExpressException && null != ((ExpressException)e).errorDescriptions
        && 0 < ((ExpressException)e).errorDescriptions.length)
    {
      OlapiException failure = new OlapiException("EXPRESS", ((ExpressException)e).errorDescriptions[0].message);
      failure.initCause(e);
      return failure;
    }
    return new OlapiException(e);
  }
}
