package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3Struct;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnion;
import oracle.express.idl.util.OlapiException;
import oracle.olapi.data.cursor.CursorData;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.SourceType;
import oracle.olapi.data.source.Source;

/**
 * A cursor manager whose source the server specified (crtCurMgrs3): its
 * fetch is the server's fetch3InitialBlocks. The answer has one data block
 * per output and one for the values (in that order); a block's values are
 * strings or doubles, its NA mask has bit (i % 32) of word (i / 32) set for
 * each value i that is NA.
 */
public class ExpressSpecifiedCursorManager extends CursorManager
{
  /** The discriminator of Data3SequenceUnion's doubleValues. */
  private static final short DOUBLE_VALUES = 4;

  private final DefinitionManager m_DefinitionManager;
  private final CursorManagerInterface m_Remote;

  ExpressSpecifiedCursorManager(DefinitionManager dm, Source source, CursorManagerInterface remote)
  {
    super(source);
    m_DefinitionManager = dm;
    m_Remote = remote;
  }

  /**
   * The cursor shapes of the sources that cursor managers are made for.
   */
  public static SourceType[] calculateInputSourceTypes(Source[] sources)
  {
    SourceType[] types = new SourceType[sources.length];
    for (int i = 0; i < sources.length; i++)
      types[i] = SourceType.forSource(sources[i]);
    return types;
  }

  protected CursorData fetch()
  {
    CursorBlock3Struct blocks;
    synchronized (m_DefinitionManager)
    {
      try
      {
        blocks = m_Remote.fetch3InitialBlocks(new CursorValue3Union[0]);
      }
      catch (Exception e)
      {
        throw DefinitionManager.toRuntimeException(e);
      }
    }
    List[] columns = new List[blocks.dataBlocks.length];
    for (int i = 0; i < columns.length; i++)
      columns[i] = toList(blocks.dataBlocks[i]);
    return new CursorData(columns);
  }

  private static List toList(DataBlock3Struct block)
  {
    Data3SequenceUnion values = block.values.literals();
    List list = new ArrayList();
    if (DOUBLE_VALUES == values.discriminator())
    {
      double[] d = values.doubleValues();
      for (int i = 0; i < d.length; i++)
        list.add(Double.valueOf(d[i]));
    }
    else
    {
      String[] s = values.wstringValues();
      for (int i = 0; i < s.length; i++)
        list.add(s[i]);
    }
    for (int i = 0; null != block.naMask && i < list.size(); i++)
    {
      if (i / 32 < block.naMask.length && 0 != (block.naMask[i / 32] & (1 << (i % 32))))
        list.set(i, null);
    }
    return list;
  }

  public void close()
  {
    synchronized (m_DefinitionManager)
    {
      try
      {
        m_Remote.close();
      }
      catch (Exception e)
      {
        // closed on the server already
      }
    }
  }
}
