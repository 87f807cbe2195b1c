/*
 * Part of the stand-in OLAP server (see OlapEngine): CursorManagerInterface, a cursor manager
 * that DefinitionManagerInterface.crtCurMgrs3 made for one source. Each fetch computes the
 * source's values anew (CursorQuery), so that it shows the data of the latest build.
 */
package standin.olap;

import java.util.List;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3StructHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionSequenceHelper;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3Struct;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnion;
import oracle.express.idl.util.LongHelper;

import org.w3c.dom.Element;

public final class CursorManagerInterfaceHandler extends ServerObject
{
    private Element m_definition;

    void setDefinition(Element definition)
    {
        m_definition = definition;
    }

    /**
     * fetch3InitialBlocks(inputs) -> one data block per output column and one for the values:
     * strings, or doubles with the NA cells marked in the mask (bit i % 32 of word i / 32).
     */
    public void fetch3InitialBlocks(ServerCall call) throws Exception
    {
        CursorValue3UnionSequenceHelper.SQL2Java(call.info(), call.in());
        CursorQuery.Table table = new CursorQuery(getSession().getConnection()).fetch(m_definition);
        DataBlock3Struct[] blocks = new DataBlock3Struct[table.m_columns.length];
        for (int c = 0; c < blocks.length; c++)
        {
            List column = table.m_columns[c];
            boolean numeric = table.m_numeric && c == blocks.length - 1;
            int[] naMask = new int[(column.size() + 31) / 32];
            Data3SequenceUnion values = new Data3SequenceUnion();
            double[] doubles = new double[column.size()];
            String[] strings = new String[column.size()];
            for (int i = 0; i < column.size(); i++)
            {
                Object value = column.get(i);
                if (null == value)
                    naMask[i / 32] |= 1 << (i % 32);
                else if (numeric)
                    doubles[i] = ((Number) value).doubleValue();
                strings[i] = (null == value) ? "" : value.toString();
            }
            if (numeric)
                values.doubleValues(doubles);
            else
                values.wstringValues(strings);
            CursorValues3Union union = new CursorValues3Union();
            union.literals(values);
            blocks[c] = new DataBlock3Struct((short) c, union, naMask, (short) -1);
        }
        CursorBlock3StructHelper.Java2SQL(call.info(), call.reply(), new CursorBlock3Struct(
            null, null, blocks, null, null, null));
    }

    /** getInternalID() -> the manager's id. */
    public void getInternalID(ServerCall call)
    {
        LongHelper.Java2SQL(call.info(), call.reply(), getId());
    }

    /** close(): drops the manager. */
    public void close(ServerCall call)
    {
        getSession().remove(this);
    }
}
