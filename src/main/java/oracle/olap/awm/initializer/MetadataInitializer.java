package oracle.olap.awm.initializer;

/**
 * Readies the OLAP API metadata a panel works on. The derived measure panel
 * holds one; no work is asked of it yet.
 */
public class MetadataInitializer {
}
