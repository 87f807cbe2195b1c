package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * Finds the languages in which objects have descriptions.
 */
public final class PersistentLanguageFetcher
{
    private PersistentLanguageFetcher()
    {
    }

    /**
     * Returns the languages (in the order first met) of the descriptions of
     * the objects with the IDs and of the objects they contain.
     */
    public static List fetchPersistentLanguages(String[] objectIDs, DataProvider dataProvider)
    {
        List languages = new ArrayList();
        MdmMetadataProvider provider = dataProvider.getMdmMetadataProvider();
        List objects = provider.fetchMetadataObjects(objectIDs);
        for (int i = 0; i < objects.size(); ++i)
        {
            addLanguages((BaseMetadataObject)objects.get(i), languages);
        }
        return languages;
    }

    private static void addLanguages(BaseMetadataObject object, List languages)
    {
        if (object instanceof MdmObject)
        {
            List descriptions = ((MdmObject)object).getDescriptions();
            for (int i = 0; i < descriptions.size(); ++i)
            {
                String language = ((MdmDescription)descriptions.get(i)).getLanguage();
                if (null != language && !languages.contains(language))
                {
                    languages.add(language);
                }
            }
        }
        List children = object.getContainedObjects();
        for (int i = 0; i < children.size(); ++i)
        {
            addLanguages((BaseMetadataObject)children.get(i), languages);
        }
    }
}
