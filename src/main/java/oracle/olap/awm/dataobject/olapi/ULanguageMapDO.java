package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The mapping of one language of a multilingual attribute; its name is the
 * language.
 */
public class ULanguageMapDO extends UModelMapDO {
    private UModelMapDO m_lookupMapDO;

    public ULanguageMapDO(WorkspaceDO workspaceDO, UAttributeProjectionMapDO attributeMapDO, String language) {
        super(workspaceDO, attributeMapDO, language);
    }

    /**
     * The map of the lookup (value) column of the language.
     */
    public UModelMapDO getLookupMapDO() {
        if (m_lookupMapDO == null)
            m_lookupMapDO = new UModelMapDO(getWorkspaceDO(), this, getName());
        return m_lookupMapDO;
    }
}
