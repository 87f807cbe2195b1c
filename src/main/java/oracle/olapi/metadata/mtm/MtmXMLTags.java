package oracle.olapi.metadata.mtm;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The XMLTag instances of the MTM objects.
 */
public final class MtmXMLTags
{
    private MtmXMLTags()
    {
    }

    /**
     * Does nothing; calling it makes sure this class is loaded and its tags are created.
     */
    public static void init()
    {
        return;
    }
}
