/*
 * A property viewer with a single page, ULanguagePanel; the language help ID is set on both the
 * page and the viewer so that help opens on the language topic.
 */
package oracle.olap.awm.dataobject.dialog.olapi.language;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows and edits the languages of an 11g workspace (a ULanguageDO).
 */
public class ULanguagePropertyViewer extends PropertyViewer
{
  private ULanguagePanel m_languagePanel = null;

  public ULanguagePropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_lang");

    m_languagePanel = new ULanguagePanel(this);
    addPanel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LANGUAGE.LABEL"), m_languagePanel);
    AwmHelp.getInstance().setHelpID(m_languagePanel, "awmmod_cs_prop_lang");
    setHelpID("awmmod_cs_prop_lang");
  }
}
