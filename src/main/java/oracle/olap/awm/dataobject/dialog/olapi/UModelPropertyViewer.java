package oracle.olap.awm.dataobject.dialog.olapi;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The property viewer of an 11g (OLAP API) object, a UModelDO. Besides the
 * pages a subclass adds, it can show a Translations page (ULangPanel) with the
 * object's names in each language; the General page keeps that page's row for
 * the session language up to date.
 */
public class UModelPropertyViewer extends PropertyViewer
{
  private ULangPanel m_languagePanel = null;

  public UModelPropertyViewer(int mode, String helpID)
  {
    super(mode, helpID);
  }

  /**
   * Adds the Translations page.
   *
   * @param helpID the help topic of the page
   */
  public void addLanguagePanel(String helpID)
  {
    m_languagePanel = new ULangPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.TAB"), m_languagePanel);
    AwmHelp.getInstance().setHelpID(m_languagePanel, helpID);
  }

  /**
   * @return the Translations page, or null if the viewer has none
   */
  public ULangPanel getLanguagePanel()
  {
    return m_languagePanel;
  }
}
