/*
 * Tracks which languages the workspace's cubes and dimensions have descriptions in, and which one
 * the metadata provider uses, and applies edits to both. getLanguages fills the list lazily by
 * walking every cube and dimension of the unified AW, with all objects they contain, and
 * collecting description languages; the default language is always in the list. update compares
 * this list with the edited copy's. It clears descriptions in dropped languages and copies
 * default-language descriptions into each added language that lacks one. Only then does it switch
 * the provider's language.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * The languages of a workspace: those its cubes' and dimensions' names and
 * descriptions are given in, and the default one, in which AWM reads and
 * writes them. Adding a language copies the default language's descriptions
 * into it (to be translated); removing one drops its descriptions.
 */
public class ULanguageDO extends UModelDO {
    private List<String> m_languages;
    private String m_defaultLanguage;

    public ULanguageDO(WorkspaceDO workspaceDO) {
        super(workspaceDO, null);
    }

    public String getName() {
        return getWorkspaceDO().getName();
    }

    /**
     * The cubes and dimensions of the workspace and what they contain.
     */
    private List<MdmObject> getObjects() {
        List<MdmObject> objects = new ArrayList<MdmObject>();
        AW aw = getWorkspaceDO().getUnifiedAW();
        if (aw != null) {
            for (Object o : aw.getCubes())
                addObjects((BaseMetadataObject)o, objects);
            for (Object o : aw.getDimensions())
                addObjects((BaseMetadataObject)o, objects);
        }
        return objects;
    }

    /**
     * Recurses, so objects nested at any depth under a cube or dimension are collected.
     * MdmDescription instances are left out of the list, but their contained objects are still
     * walked.
     */
    private static void addObjects(BaseMetadataObject object, List<MdmObject> objects) {
        if (object instanceof MdmObject && !(object instanceof MdmDescription))
            objects.add((MdmObject)object);
        for (Object child : object.getContainedObjects())
            addObjects((BaseMetadataObject)child, objects);
    }

    public List<String> getLanguages() {
        if (m_languages == null) {
            m_languages = new ArrayList<String>();
            for (MdmObject object : getObjects()) {
                for (Object o : object.getDescriptions()) {
                    String language = ((MdmDescription)o).getLanguage();
                    if (language != null && !m_languages.contains(language))
                        m_languages.add(language);
                }
            }
            // The default language goes first when no description uses it; for example,
            // descriptions only in FRENCH with default AMERICAN give [AMERICAN, FRENCH].
            if (!m_languages.contains(getDefaultLanguage()))
                m_languages.add(0, getDefaultLanguage());
        }
        return m_languages;
    }

    public void setLanguages(List languages) {
        m_languages = new ArrayList<String>();
        for (Object language : languages)
            m_languages.add((String)language);
    }

    public String getDefaultLanguage() {
        if (m_defaultLanguage == null)
            m_defaultLanguage = getMetadataProvider().getLanguage();
        return m_defaultLanguage;
    }

    public void setDefaultLanguage(String language) {
        m_defaultLanguage = language;
    }

    public void create(Connection conn) throws Exception {
        update(conn, this);
    }

    /**
     * Adds and removes languages as the edited copy lists them and makes its
     * default language the one of the session.
     */
    public void update(Connection conn, DataObject newDataObject) throws Exception {
        ULanguageDO newLanguageDO = (ULanguageDO)newDataObject;
        // Copied before anything changes. When newDataObject is this, as create passes it, wanted
        // is this same list, so no language counts as added or dropped.
        List<String> old = new ArrayList<String>(getLanguages());
        List<String> wanted = newLanguageDO.getLanguages();
        String current = getDefaultLanguage();
        for (MdmObject object : getObjects()) {
            // Iterates over a copy so that setting descriptions inside the loop does not change
            // the list being walked.
            for (Object o : new ArrayList(object.getDescriptions())) {
                MdmDescription description = (MdmDescription)o;
                MdmDescriptionType type = new MdmDescriptionType(description.getType());
                // A description in a language no longer wanted is cleared by setting its value to
                // null. A description in the current default language is copied into each language
                // that is new in wanted and has no description of that type yet.
                if (!wanted.contains(description.getLanguage()))
                    object.setDescription(type, null, description.getLanguage());
                else if (current.equals(description.getLanguage())) {
                    for (String language : wanted) {
                        if (!old.contains(language) && object.getDescription(type, language) == null)
                            object.setDescription(type, description.getValue(), language);
                    }
                }
            }
        }
        MdmMetadataProvider provider = getMetadataProvider();
        // Runs after the descriptions are rewritten, because current, read from the old default,
        // picks which descriptions are copied.
        provider.setLanguage(newLanguageDO.getDefaultLanguage());
        m_languages = new ArrayList<String>(wanted);
        m_defaultLanguage = newLanguageDO.getDefaultLanguage();
        super.update(conn, newDataObject);
    }

    public Object clone() throws CloneNotSupportedException {
        ULanguageDO copy = (ULanguageDO)super.clone();
        // Gives the copy its own list, so edits made on the copy leave this object's languages
        // alone until update.
        copy.m_languages = new ArrayList<String>(getLanguages());
        return copy;
    }
}
