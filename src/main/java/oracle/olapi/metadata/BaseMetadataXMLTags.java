package oracle.olapi.metadata;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The XMLTag instances shared by all kinds of metadata objects, and the
 * elements that frame a metadata document or a server answer.
 * <p>
 * A document is <code>&lt;Metadata Version="1.0"&gt; objects &lt;/Metadata&gt;</code>.
 * The server answers a commit with <code>&lt;RootCommit&gt;</code>, whose
 * <code>&lt;CommitError Message="..."/&gt;</code> sub-elements carry its errors
 * and whose other sub-elements are object definitions like in a document.
 * A build answers with <code>&lt;BuildResult BuildID="n"/&gt;</code>.
 */
public final class BaseMetadataXMLTags
{
    private BaseMetadataXMLTags()
    {
    }

    public static final XMLTag METADATA_TAG = new XMLTag("Metadata", "Metadata", 7);

    public static final XMLTag METADATA_VERSION = new XMLTag("Version", "Version", 7);

    public static final XMLTag ROOT_COMMIT_TAG = new XMLTag("RootCommit", "RootCommit", 7);

    public static final XMLTag COMMIT_ERROR_TAG = new XMLTag("CommitError", "CommitError", 7);

    public static final XMLTag ERROR_MESSAGE = new XMLTag("Message", "Message", 7);

    public static final XMLTag BUILD_RESULT_TAG = new XMLTag("BuildResult", "BuildResult", 7);

    public static final XMLTag BUILD_ID_VALUE = new XMLTag("BuildID", "BuildID", 7);

    /**
     * The action of an element: "REMOVE" removes the object or the
     * reference from the property, anything else adds or sets it.
     */
    public static final XMLTag ACTION = new XMLTag("Action", "Action", 7);

    /**
     * The ID of a referenced source.
     */
    public static final XMLTag REF_ID = new XMLTag("ID", "ID", 7);

    /**
     * The value of a list item.
     */
    public static final XMLTag VALUE = new XMLTag("Value", "Value", 7);

    /**
     * The value object and the reference object of a pair.
     */
    public static final XMLTag PAIR_VALUE = new XMLTag("Value", "Value", 7);

    public static final XMLTag PAIR_REF = new XMLTag("Ref", "Ref", 7);

    public static final XMLTag NAME = new XMLTag("Name", "Name", 3, 0, 4);

    /**
     * The owner of a top-level object: its MdmDatabaseSchema, written by name.
     */
    public static final XMLTag OWNER = new XMLTag("Owner", "Owner", 3, 0, 0);
}
