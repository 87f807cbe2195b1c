package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;

/**
 * The mapping of an attribute at a level, hierarchy level or dimension: the
 * column its values come from, and a lookup (value column) the user may
 * give; a multilingual attribute has one map per language.
 */
public class UAttributeProjectionMapDO extends UModelMapDO {
    private UModelMapDO m_lookupMapDO;
    private List<ULanguageMapDO> m_languages;

    public UAttributeProjectionMapDO(WorkspaceDO workspaceDO, UModelMapDO parentMapDO, MdmAttribute attribute) {
        super(workspaceDO, parentMapDO, attribute);
    }

    /**
     * The projections of the attributes, with the columns the map gives them.
     */
    static List<UAttributeProjectionMapDO> CreateProjections(UModelMapDO parentMapDO, List attributes,
                                                             DimensionMap map) {
        List<UAttributeProjectionMapDO> projections = new ArrayList<UAttributeProjectionMapDO>();
        for (Object o : attributes) {
            MdmAttribute attribute = (MdmAttribute)o;
            UAttributeProjectionMapDO projection =
                new UAttributeProjectionMapDO(parentMapDO.getWorkspaceDO(), parentMapDO, attribute);
            if (map != null) {
                for (Object m : map.getAttributeMaps()) {
                    AttributeMap attributeMap = (AttributeMap)m;
                    if (attributeMap.getAttribute() == attribute && attributeMap.getExpression() != null)
                        projection.setColumn(attributeMap.getExpression().toSyntax());
                }
            }
            projections.add(projection);
        }
        return projections;
    }

    public MdmAttribute getAttribute() {
        return (MdmAttribute)getMetadataObject();
    }

    public String getAttributeName() {
        return getAttribute().getName();
    }

    public boolean isMultiLingual() {
        return (getAttribute() instanceof MdmBaseAttribute) && ((MdmBaseAttribute)getAttribute()).isMultiLingual();
    }

    /**
     * The maps of the languages of the workspace's schema (multilingual
     * attributes).
     */
    public List<ULanguageMapDO> getLanguages() {
        if (m_languages == null) {
            m_languages = new ArrayList<ULanguageMapDO>();
            if (isMultiLingual()) {
                for (Object language : getWorkspaceDO().getSchema().getPersistentLanguages())
                    m_languages.add(new ULanguageMapDO(getWorkspaceDO(), this, language.toString()));
            }
        }
        return m_languages;
    }

    /**
     * The map of the lookup (value) column of the attribute.
     */
    public UModelMapDO getLookupMapDO() {
        if (m_lookupMapDO == null)
            m_lookupMapDO = new UModelMapDO(getWorkspaceDO(), this, getAttributeName());
        return m_lookupMapDO;
    }

    public void clearLookup() {
        if (m_lookupMapDO != null)
            m_lookupMapDO.clearColumns();
    }

    public Object clone() throws CloneNotSupportedException {
        UAttributeProjectionMapDO copy = (UAttributeProjectionMapDO)super.clone();
        if (m_lookupMapDO != null)
            copy.m_lookupMapDO = (UModelMapDO)m_lookupMapDO.clone();
        copy.m_languages = null;
        return copy;
    }
}
