/*
 * French texts for the connection failure keys; a French locale such as France or Canada resolves
 * to this bundle.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_fr
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; the escaped apostrophes are ordinary Java string escapes, and any
    // key missing here is taken from the base bundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "La version IDL du serveur n\'est pas compatible avec la version IDL du client." },
        { "InvalidRemoteStub", "L\'élément de remplacement distant n\'est pas un élément valide pour un serveur express." },
        { "LocalHostAddress", "Détermination impossible de l\'adresse hôte locale." }
      };
  }
}
