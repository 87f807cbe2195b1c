package oracle.olap.awm.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmInstanceSet;

/**
 * Where the ACL documents of OLAP data security live in the XML DB repository
 * (XDS): public documents under /sys/acls/olap/, a schema's own (one per
 * instance set, named CUBE_INSTANCESET.xml or DIMENSION_INSTANCESET.xml) under
 * /sys/acls/schemas/OWNER/olap/ (outside the public folder: the instance set
 * page tells the two kinds apart by the public folder's path).
 */
public class XDSUtil {
  private static final String PUBLIC_ACL_PATH = "/sys/acls/olap";
  private static final String SCHEMA_ACL_PATH = "/sys/acls/schemas/";
  private static final String ACL_SUFFIX = ".xml";

  private XDSUtil() {
  }

  /**
   * The folder of the public ACL documents.
   */
  public static String getPublicAclDocPath(final boolean withSlash) {
    return withSlash ? PUBLIC_ACL_PATH + "/" : PUBLIC_ACL_PATH;
  }

  /**
   * The folder of a schema's own ACL documents.
   */
  public static String getSchemaAclHiddenPath(final String owner, final boolean withSlash) {
    final String path = SCHEMA_ACL_PATH + owner.toUpperCase() + "/olap";
    return withSlash ? path + "/" : path;
  }

  /**
   * The path of an ACL document named by its path or by its public name.
   */
  public static String getFullPathFromAclName(final String aclName) {
    if (aclName.startsWith("/"))
      return aclName;
    return getPublicAclDocPath(true) + aclName + (aclName.endsWith(ACL_SUFFIX) ? "" : ACL_SUFFIX);
  }

  /**
   * The name of an ACL document: its path's last part without .xml.
   */
  public static String getNameComponentFromACLDocument(final String path) {
    String name = path.substring(path.lastIndexOf('/') + 1);
    if (name.endsWith(ACL_SUFFIX))
      name = name.substring(0, name.length() - ACL_SUFFIX.length());
    return name;
  }

  /**
   * Deletes the ACL documents of the instance sets of a cube or dimension
   * that is being deleted (those its instance sets list: another object's
   * name may begin with this one's). A repository the server does not show
   * (no RESOURCE_VIEW) holds none.
   */
  public static void deleteDimensionOrCubeDocument(final Connection conn, final String owner, final String name,
                                                   final List instanceSets)
    throws SQLException {
    final String prefix = getSchemaAclHiddenPath(owner, true) + name.toUpperCase() + "_";
    final List<String> paths = new ArrayList<String>();
    try {
      final PreparedStatement stmt = conn.prepareStatement(
        "SELECT ANY_PATH FROM RESOURCE_VIEW WHERE ANY_PATH LIKE ? ESCAPE '\\'");
      try {
        stmt.setString(1, prefix.replace("_", "\\_") + "%");
        final ResultSet rs = stmt.executeQuery();
        while (rs.next())
          for (Object set : instanceSets)
            if (((MdmInstanceSet)set).getACLDocuments().contains(rs.getString(1)))
              paths.add(rs.getString(1));
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      Logger.logDebug("XDSUtil.deleteDimensionOrCubeDocument", e);
      return;
    }
    for (String path : paths) {
      final CallableStatement call = conn.prepareCall("{ call dbms_xdb.deleteResource(?) }");
      try {
        call.setString(1, path);
        call.execute();
      }
      finally {
        call.close();
      }
    }
  }
}
