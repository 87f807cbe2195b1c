/*
 * Part of the stand-in OLAP server (see OlapEngine): the EIF files (Express interchange files)
 * of OLAP DML's EXPORT ... TO EIF FILE and IMPORT ... FROM EIF FILE (see DmlSession), in the
 * stand-in's own format: UTF-8 text, one record per line, fields separated by TAB; in a field
 * a backslash, TAB, new line and carriage return are written \\, \t, \n and \r, and \N is a NULL.
 *   STANDIN-EIF  1  owner  aw                   the first line: version and the exported AW
 *   METADATA  id  owner  name  type  parent_id  aw_name  mv_option  xml
 *                                               (with API) an 11g metadata object deployed in
 *                                               the AW (a row of the metadata store, see MetadataStore)
 *   OBJECT  name  type  datatype  dimensions  base  text  metadata_id
 *                                               an AW object (a row of AW_OBJECTS, see AwStore)
 *   MEMBER  object  value                       (with data) a dimension's or valueset's values, in order
 *   HIERARCHY  dimension  hierarchy  member  level  parent
 *                                               (with data) a dimension's hierarchies (AW_HIERARCHIES)
 *   CELL  object  cell_key  value               (with data) a variable's or relation's cells (AW_CELLS)
 * A file is read and written in a directory object's folder (ALL_DIRECTORIES): the EIF file name
 * is 'DIRECTORY/file'.
 */
package standin.olap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.olap.AwStore.AwObject;

final class EifFile
{
    private static final String MAGIC = "STANDIN-EIF";
    private static final String VERSION = "1";

    private EifFile()
    {
    }

    /** The file that an EIF file name 'DIRECTORY/file' names; ORA-22285 for an unknown directory. */
    static File resolve(Connection connection, String name) throws SQLException
    {
        int slash = name.indexOf('/');
        String directory = (slash < 0) ? "" : name.substring(0, slash);
        String path = null;
        if (0 < directory.length())
        {
            PreparedStatement ps = connection.prepareStatement("SELECT DIRECTORY_PATH FROM " + DictionaryCall.DIRECTORIES
                                                               + " WHERE DIRECTORY_NAME = ?");
            try
            {
                ps.setString(1, StatementCall.name(directory));
                ResultSet rs = ps.executeQuery();
                path = rs.next() ? rs.getString(1) : null;
                rs.close();
            }
            finally
            {
                ps.close();
            }
        }
        if (null == path || slash == name.length() - 1)
        {
            throw DmlSession.error(22285, "non-existent directory or file for FILEOPEN operation: " + name);
        }
        return new File(path, name.substring(slash + 1));
    }

    /**
     * Writes the objects (AwObject) of an AW to a file, with their data unless nodata, and with
     * the AW's 11g metadata when api.
     */
    static void write(Connection connection, AwStore store, String owner, String aw, List objects, boolean data,
                      boolean api, File file) throws SQLException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try
        {
            Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
            try
            {
                record(out, new String[] { MAGIC, VERSION, owner, aw });
                if (api)
                {
                    writeMetadata(connection, owner, aw, out);
                }
                for (int i = 0; i < objects.size(); i++)
                {
                    AwObject o = (AwObject) objects.get(i);
                    record(out, new String[] { "OBJECT", o.m_name, o.m_type, o.m_datatype, o.m_dimensions, o.m_base,
                                               o.m_text, o.m_metadataId });
                }
                for (int i = 0; data && i < objects.size(); i++)
                {
                    AwObject o = (AwObject) objects.get(i);
                    List members = store.members(o);
                    for (int m = 0; m < members.size(); m++)
                    {
                        record(out, new String[] { "MEMBER", o.m_name, (String) members.get(m) });
                    }
                    Map hierarchies = store.hierarchies(o);
                    for (Iterator it = hierarchies.entrySet().iterator(); it.hasNext(); )
                    {
                        Map.Entry e = (Map.Entry) it.next();
                        List rows = (List) e.getValue();
                        for (int r = 0; r < rows.size(); r++)
                        {
                            String[] row = (String[]) rows.get(r);
                            record(out, new String[] { "HIERARCHY", o.m_name, (String) e.getKey(), row[0], row[1], row[2] });
                        }
                    }
                    for (Iterator it = store.cells(o).entrySet().iterator(); it.hasNext(); )
                    {
                        Map.Entry e = (Map.Entry) it.next();
                        record(out, new String[] { "CELL", o.m_name, (String) e.getKey(), (String) e.getValue() });
                    }
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw DmlSession.error(29283, "invalid file operation: " + file + ": " + e.getMessage());
        }
    }

    private static void writeMetadata(Connection connection, String owner, String aw, Writer out)
        throws SQLException, IOException
    {
        PreparedStatement ps = connection.prepareStatement("SELECT ID, OWNER, NAME, TYPE, PARENT_ID, AW_NAME, MV_OPTION, "
            + "XML FROM " + OlapCatalog.OBJECTS + " WHERE (OWNER = ? AND AW_NAME = ?) OR ID = ? OR PARENT_ID IN "
            + "(SELECT ID FROM " + OlapCatalog.OBJECTS + " WHERE OWNER = ? AND AW_NAME = ?) ORDER BY PARENT_ID NULLS FIRST, ID");
        try
        {
            String[] args = { owner, aw, owner + "." + aw + ".AW", owner, aw };
            for (int i = 0; i < args.length; i++)
            {
                ps.setString(i + 1, args[i]);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                String[] row = new String[9];
                row[0] = "METADATA";
                for (int c = 1; c <= 8; c++)
                {
                    row[c] = rs.getString(c);
                }
                record(out, row);
            }
            rs.close();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Reads a file into an AW: the definitions (dfns; an object of the same name is replaced)
     * and/or the data (data; replacing the data of each object it holds data for). The 11g
     * metadata of an API export comes back with the definitions, with the views of its cubes and
     * dimensions, when the AW has the owner and name of the exported one.
     * @return the names of the objects read
     */
    static List read(Connection connection, AwStore store, String owner, String aw, boolean dfns, boolean data,
                     File file) throws SQLException
    {
        List records = new ArrayList();
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            try
            {
                for (String line = in.readLine(); null != line; line = in.readLine())
                {
                    records.add(fields(line));
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw DmlSession.error(29283, "invalid file operation: " + file + ": " + e.getMessage());
        }
        String[] head = records.isEmpty() ? null : (String[]) records.get(0);
        if (null == head || 4 != head.length || !MAGIC.equals(head[0]) || !VERSION.equals(head[1]))
        {
            throw DmlSession.error(34679, file + " is not an EIF file.");
        }
        boolean sameAw = owner.equals(head[2]) && aw.equals(head[3]);
        List names = new ArrayList();
        Map members = new LinkedHashMap();       // object -> values
        Map hierarchies = new LinkedHashMap();   // object TAB hierarchy -> rows
        Map cells = new LinkedHashMap();         // object -> (key -> value)
        for (int i = 1; i < records.size(); i++)
        {
            String[] r = (String[]) records.get(i);
            if ("METADATA".equals(r[0]) && dfns && sameAw)
            {
                PreparedStatement ps = connection.prepareStatement("MERGE INTO " + OlapCatalog.OBJECTS
                    + " (ID, OWNER, NAME, TYPE, PARENT_ID, AW_NAME, MV_OPTION, XML) KEY (ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                try
                {
                    for (int c = 1; c <= 8; c++)
                    {
                        ps.setString(c, r[c]);
                    }
                    ps.executeUpdate();
                }
                finally
                {
                    ps.close();
                }
            }
            else if ("OBJECT".equals(r[0]))
            {
                names.add(r[1]);
                AwObject old = store.object(owner, aw, r[1]);
                if (!dfns)
                {
                    if (null == old)
                    {
                        throw DmlSession.error(34492, "Analytic workspace object " + r[1] + " does not exist.");
                    }
                    continue;
                }
                if (null != old)
                {
                    store.deleteObject(old);
                }
                AwObject o = new AwObject();
                o.m_owner = owner;
                o.m_aw = aw;
                o.m_name = r[1];
                o.m_type = r[2];
                o.m_datatype = r[3];
                o.m_dimensions = r[4];
                o.m_base = r[5];
                o.m_text = r[6];
                o.m_metadataId = sameAw ? r[7] : null;
                store.insertObject(o);
            }
            else if ("MEMBER".equals(r[0]))
            {
                list(members, r[1]).add(r[2]);
            }
            else if ("HIERARCHY".equals(r[0]))
            {
                list(hierarchies, r[1] + "\t" + r[2]).add(new String[] { r[3], r[4], r[5] });
            }
            else if ("CELL".equals(r[0]))
            {
                Map map = (Map) cells.get(r[1]);
                if (null == map)
                {
                    map = new LinkedHashMap();
                    cells.put(r[1], map);
                }
                map.put(r[2], r[3]);
            }
        }
        if (data)
        {
            for (Iterator it = members.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                store.setMembers(store.object(owner, aw, (String) e.getKey()), (List) e.getValue());
            }
            for (Iterator it = hierarchies.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                String[] key = ((String) e.getKey()).split("\t");
                store.setHierarchy(store.object(owner, aw, key[0]), key[1], (List) e.getValue());
            }
            for (Iterator it = cells.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                AwObject o = store.object(owner, aw, (String) e.getKey());
                Map write = new LinkedHashMap();
                for (Iterator k = store.cells(o).keySet().iterator(); k.hasNext(); )
                {
                    write.put(k.next(), null);
                }
                write.putAll((Map) e.getValue());
                store.writeCells(o, write);
            }
        }
        if (dfns && sameAw)
        {
            try
            {
                new MetadataStore(connection, owner).storeViews(owner, aw);     // the views of the metadata read
            }
            catch (Exception e)
            {
                throw (e instanceof SQLException) ? (SQLException) e
                      : DmlSession.error(34492, "The views of " + owner + "." + aw + " cannot be made: " + e);
            }
        }
        return names;
    }

    private static List list(Map map, String key)
    {
        List list = (List) map.get(key);
        if (null == list)
        {
            list = new ArrayList();
            map.put(key, list);
        }
        return list;
    }

    private static void record(Writer out, String[] fields) throws IOException
    {
        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                out.write('\t');
            }
            String f = fields[i];
            if (null == f)
            {
                out.write("\\N");
                continue;
            }
            for (int c = 0; c < f.length(); c++)
            {
                char ch = f.charAt(c);
                out.write('\\' == ch ? "\\\\" : '\t' == ch ? "\\t" : '\n' == ch ? "\\n" : '\r' == ch ? "\\r"
                          : String.valueOf(ch));
            }
        }
        out.write('\n');
    }

    private static String[] fields(String line)
    {
        String[] raw = line.split("\t", -1);
        for (int i = 0; i < raw.length; i++)
        {
            if ("\\N".equals(raw[i]))
            {
                raw[i] = null;
                continue;
            }
            StringBuffer f = new StringBuffer();
            for (int c = 0; c < raw[i].length(); c++)
            {
                char ch = raw[i].charAt(c);
                if ('\\' == ch && c + 1 < raw[i].length())
                {
                    char n = raw[i].charAt(++c);
                    f.append('t' == n ? '\t' : 'n' == n ? '\n' : 'r' == n ? '\r' : n);
                }
                else
                {
                    f.append(ch);
                }
            }
            raw[i] = f.toString();
        }
        return raw;
    }
}
