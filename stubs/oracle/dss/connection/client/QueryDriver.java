// Part of the stand-in for Oracle BI Beans' connection layer (not available). BI Beans read data
// through a driver of its own; here the driver is this small interface, which the caller's code
// implements over its own OLAP API / database access, so every value shown comes from the caller.
//
// Ids are the unique ids the project builds: "MDM!" + object id for measures, dimensions and
// hierarchies, level ids as the project writes them; dimension members are their plain values.
// A Connection of driver type T gets its driver from the factory set with
// Connection.setDriverFactory, else from a class named oracle.dss.connection.client.<T>QueryDriver
// with a public constructor (Connection).
package oracle.dss.connection.client;

import java.util.List;

public interface QueryDriver
{
    /** Unique ids of the measures the connection reaches. */
    String[] getMeasures();

    /** Unique ids of the dimensions of the given measures, all dimensions when null. */
    String[] getDimensions(String[] measures);

    /** Unique ids of the hierarchies of a dimension, the default one first (empty: flat list). */
    String[] getHierarchies(String dimension);

    /** Members under parent in the hierarchy (the top members when parent is null), in order. */
    List<String> getChildren(String dimension, String hierarchy, String parent);

    /** The level id of a member, null when not known. */
    String getLevel(String dimension, String hierarchy, String member);

    /** Display label of a member of dimension, or of a measure/dimension/hierarchy when dimension is null. */
    String getLabel(String dimension, String id);

    /**
     * Values of the measures at each tuple: tuples.get(i)[d] is the member of dimensions[d];
     * result[i][m] is the value of measures[m] there (null when there is none).
     */
    Object[][] getValues(String[] measures, String[] dimensions, List<String[]> tuples);

    void close();

    /** Makes the driver of a connection. */
    interface Factory
    {
        QueryDriver create(Connection connection) throws Exception;
    }
}
