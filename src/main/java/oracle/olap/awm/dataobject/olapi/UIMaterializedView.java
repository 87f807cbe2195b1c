package oracle.olap.awm.dataobject.olapi;

import java.sql.SQLException;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;

/**
 * The materialized view settings of a cube or a dimension (UCubeMVDO,
 * UDimensionMVDO): whether query rewrite and refresh are on, the refresh
 * method, mode, start and next expressions and constraints.
 */
public interface UIMaterializedView {
    /**
     * @return the cube or dimension data object the settings belong to
     */
    DataObject getUPrimaryDO();

    void setMVQueryRewriteEnable(boolean enable);

    boolean getMVQueryRewriteEnable();

    void setMVRefreshEnable(boolean enable);

    boolean getMVRefreshEnable();

    void setMVMethod(String method);

    String getMVMethod();

    void setMVMode(String mode);

    String getMVMode();

    void setMVStart(String start);

    String getMVStart();

    void setMVNext(String next);

    String getMVNext();

    void setMVConstraints(String constraints);

    String getMVConstraints();

    /**
     * @return the rows that describe the materialized view in the database
     */
    List getMVMetadata() throws SQLException;

    /**
     * Reads the settings from the metadata object.
     */
    void getMVOptionAndProperties();
}
