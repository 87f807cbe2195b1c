/*
 * Stand-in for the OLAP option's data dictionary (not available here): the schema STANDIN_OLAP
 * of the stand-in database holds the metadata store, one row per metadata object (see
 * MetadataStore), and the OLAP catalog views that the program reads, computed from that store:
 *   ALL_AWS / USER_AWS                          OWNER, AW_NAME, AW_VERSION (the AW registry, see AwStore)
 *   ALL_CUBES / USER_CUBES                      OWNER, CUBE_NAME, AW_NAME
 *   ALL_CUBE_DIMENSIONS / USER_CUBE_DIMENSIONS  OWNER, DIMENSION_NAME, DIMENSION_TYPE, AW_NAME
 *   ALL_CUBE_MEASURES / USER_CUBE_MEASURES      OWNER, CUBE_NAME, MEASURE_NAME, MEASURE_TYPE
 *   USER_MVIEWS                                 OWNER, MVIEW_NAME (the cube materialized views)
 * and, from H2's INFORMATION_SCHEMA, the Oracle data dictionary views that the program reads:
 *   USER_TABLES                                 TABLE_NAME
 *   ALL_TAB_COLS / USER_TAB_COLUMNS             OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_LENGTH,
 *                                               DATA_PRECISION, DATA_SCALE, NULLABLE, COLUMN_ID
 *   ALL_VIEWS                                   OWNER, VIEW_NAME, TEXT
 *   ALL_SYNONYMS                                OWNER, SYNONYM_NAME, TABLE_OWNER, TABLE_NAME
 *   ALL_TABLES                                  OWNER, TABLE_NAME
 *   ALL_OBJECTS                                 OWNER, OBJECT_NAME, OBJECT_TYPE (TABLE, VIEW, SYNONYM)
 *   SESSION_ROLES / SESSION_PRIVS               ROLE / PRIVILEGE
 * and the dictionary views of users, grants, directories, materialized views and scheduler
 * jobs (ALL_USERS, ALL_TAB_PRIVS, ALL_DIRECTORIES, ALL_MVIEWS, ALL_MVIEW_LOGS,
 * ALL_SCHEDULER_JOB_RUN_DETAILS, ALL_SCHEDULER_RUNNING_JOBS, see DictionaryCall),
 * the XML DB repository's RESOURCE_VIEW and DBA_ROLES (see XmlDbCall),
 * and the server's settings V$PARAMETER (NAME, VALUE), NLS_SESSION_PARAMETERS (PARAMETER, VALUE) and
 * V$NLS_VALID_VALUES (PARAMETER, VALUE: the languages)
 * (the USER_ views show the current user's objects). Every connection of
 * the stand-in driver gets STANDIN_OLAP on its schema search path, so that the views are found
 * by their unqualified names as Oracle's public synonyms are.
 */
package standin.olap;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public final class OlapCatalog
{
    /** The schema of the stand-in's own tables and views. */
    static final String SCHEMA = "STANDIN_OLAP";

    /** The metadata store: one row per metadata object. */
    static final String OBJECTS = SCHEMA + ".METADATA_OBJECTS";

    private static final String[] DDL = {
        "CREATE SCHEMA IF NOT EXISTS " + SCHEMA,
        // ID: OWNER.NAME for a top-level object, the ID of its top-level object (PARENT_ID) and
        // its name for a contained one; XML: its definition as MetadataToXMLConverter writes it
        "CREATE TABLE IF NOT EXISTS " + OBJECTS + " (ID VARCHAR(1000) PRIMARY KEY, "
            + "OWNER VARCHAR(128) NOT NULL, NAME VARCHAR(128) NOT NULL, TYPE VARCHAR(64) NOT NULL, "
            + "PARENT_ID VARCHAR(1000), AW_NAME VARCHAR(128), MV_OPTION VARCHAR(64), XML CLOB NOT NULL)",
        view("ALL_CUBES", "OWNER, NAME AS CUBE_NAME, AW_NAME", "TYPE = 'Cube' AND PARENT_ID IS NULL"),
        view("USER_CUBES", "NAME AS CUBE_NAME, AW_NAME",
             "TYPE = 'Cube' AND PARENT_ID IS NULL AND OWNER = CURRENT_USER"),
        view("ALL_CUBE_DIMENSIONS", "OWNER, NAME AS DIMENSION_NAME, " + dimensionType() + " AS DIMENSION_TYPE, AW_NAME",
             "TYPE IN ('StandardDimension', 'TimeDimension') AND PARENT_ID IS NULL"),
        view("USER_CUBE_DIMENSIONS", "NAME AS DIMENSION_NAME, " + dimensionType() + " AS DIMENSION_TYPE, AW_NAME",
             "TYPE IN ('StandardDimension', 'TimeDimension') AND PARENT_ID IS NULL AND OWNER = CURRENT_USER"),
        // DBMS_CUBE_ADVISE.MV_CUBE_ADVICE (OlapEngine.translate names it so)
        "CREATE ALIAS IF NOT EXISTS " + SCHEMA + ".MV_CUBE_ADVICE FOR \"standin.olap.MvCubeAdvice.advice\"",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_CUBE_MEASURES AS SELECT M.OWNER, C.NAME AS CUBE_NAME, "
            + "M.NAME AS MEASURE_NAME, " + measureType() + " AS MEASURE_TYPE FROM " + OBJECTS + " M JOIN "
            + OBJECTS + " C ON C.ID = M.PARENT_ID WHERE C.TYPE = 'Cube' AND M.TYPE IN ('BaseMeasure', 'DerivedMeasure')",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".USER_CUBE_MEASURES AS SELECT CUBE_NAME, MEASURE_NAME, MEASURE_TYPE "
            + "FROM " + SCHEMA + ".ALL_CUBE_MEASURES WHERE OWNER = CURRENT_USER",
        // a cube whose AW organization has a materialized view option has the MV CB$<cube>
        view("USER_MVIEWS", "OWNER, 'CB$' || NAME AS MVIEW_NAME",
             "TYPE = 'Cube' AND PARENT_ID IS NULL AND MV_OPTION <> 'NONE' AND OWNER = CURRENT_USER"),
        // the Oracle data dictionary views that the program reads, from H2's INFORMATION_SCHEMA
        "CREATE OR REPLACE VIEW " + SCHEMA + ".USER_TABLES AS SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES "
            + "WHERE TABLE_SCHEMA = CURRENT_USER AND TABLE_TYPE = 'BASE TABLE'",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_TAB_COLS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, COLUMN_NAME, "
            + oracleType() + " AS DATA_TYPE, CASE WHEN CHARACTER_MAXIMUM_LENGTH IS NOT NULL "
            + "THEN CHARACTER_MAXIMUM_LENGTH WHEN DATA_TYPE = 'TIMESTAMP' THEN 7 ELSE 22 END AS DATA_LENGTH, "
            + "CASE WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL') THEN NUMERIC_PRECISION END AS DATA_PRECISION, "
            + "CASE WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL') THEN NUMERIC_SCALE END AS DATA_SCALE, "
            + "CASE IS_NULLABLE WHEN 'YES' THEN 'Y' ELSE 'N' END AS NULLABLE, ORDINAL_POSITION AS COLUMN_ID "
            + "FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".USER_TAB_COLUMNS AS SELECT TABLE_NAME, COLUMN_NAME, DATA_TYPE, "
            + "DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, COLUMN_ID FROM " + SCHEMA + ".ALL_TAB_COLS "
            + "WHERE OWNER = CURRENT_USER",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_VIEWS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME AS VIEW_NAME, "
            + "VIEW_DEFINITION AS TEXT FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_SYNONYMS AS SELECT SYNONYM_SCHEMA AS OWNER, SYNONYM_NAME, "
            + "SYNONYM_FOR_SCHEMA AS TABLE_OWNER, SYNONYM_FOR AS TABLE_NAME FROM INFORMATION_SCHEMA.SYNONYMS",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_OBJECTS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME AS OBJECT_NAME, "
            + "CASE TABLE_TYPE WHEN 'VIEW' THEN 'VIEW' ELSE 'TABLE' END AS OBJECT_TYPE FROM INFORMATION_SCHEMA.TABLES "
            + "WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA' UNION ALL SELECT SYNONYM_SCHEMA, SYNONYM_NAME, 'SYNONYM' "
            + "FROM INFORMATION_SCHEMA.SYNONYMS",
    };

    /** The views over the AW registry and the stand-in server's settings (after AwStore's tables). */
    private static final String[] AW_VIEWS = {
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_AWS AS SELECT OWNER, AW_NAME, AW_VERSION FROM " + AwStore.REGISTRY,
        "CREATE OR REPLACE VIEW " + SCHEMA + ".USER_AWS AS SELECT AW_NAME, AW_VERSION FROM " + AwStore.REGISTRY
            + " WHERE OWNER = CURRENT_USER",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".ALL_TABLES AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME "
            + "FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        // the server's settings: compatible with release 11.1 (the AWM release), in American English
        "CREATE OR REPLACE VIEW " + SCHEMA + ".\"V$PARAMETER\" AS SELECT * FROM (VALUES ('compatible', '11.1.0.0.0'), "
            + "('nls_language', 'AMERICAN')) P(NAME, \"VALUE\")",
        "CREATE OR REPLACE VIEW " + SCHEMA + ".NLS_SESSION_PARAMETERS AS SELECT * FROM (VALUES "
            + "('NLS_LANGUAGE', 'AMERICAN'), ('NLS_TERRITORY', 'AMERICA')) P(PARAMETER, \"VALUE\")",
        // the languages the server knows (metadata descriptions are kept per language)
        "CREATE OR REPLACE VIEW " + SCHEMA + ".\"V$NLS_VALID_VALUES\" AS SELECT 'LANGUAGE' AS PARAMETER, L.\"VALUE\" FROM "
            + "(VALUES ('AMERICAN'), ('ARABIC'), ('BRAZILIAN PORTUGUESE'), ('CANADIAN FRENCH'), ('CZECH'), ('DANISH'), "
            + "('DUTCH'), ('ENGLISH'), ('FINNISH'), ('FRENCH'), ('GERMAN'), ('GREEK'), ('HEBREW'), ('HUNGARIAN'), "
            + "('ITALIAN'), ('JAPANESE'), ('KOREAN'), ('LATIN AMERICAN SPANISH'), ('NORWEGIAN'), ('POLISH'), "
            + "('PORTUGUESE'), ('ROMANIAN'), ('RUSSIAN'), ('SIMPLIFIED CHINESE'), ('SLOVAK'), ('SPANISH'), "
            + "('SWEDISH'), ('THAI'), ('TRADITIONAL CHINESE'), ('TURKISH')) L(\"VALUE\")",
        // roles granted to the user in H2 (GRANT role TO user)
        "CREATE OR REPLACE VIEW " + SCHEMA + ".SESSION_ROLES AS SELECT GRANTEDROLE AS ROLE FROM "
            + "INFORMATION_SCHEMA.RIGHTS WHERE GRANTEETYPE = 'USER' AND GRANTEE = CURRENT_USER AND GRANTEDROLE IS NOT NULL",
        // every stand-in user is an H2 admin and so holds the system privileges that the program asks for
        "CREATE OR REPLACE VIEW " + SCHEMA + ".SESSION_PRIVS AS SELECT P.PRIVILEGE FROM (VALUES ('CREATE SESSION'), "
            + "('CREATE TABLE'), ('CREATE VIEW'), ('CREATE MATERIALIZED VIEW'), ('CREATE ANY MATERIALIZED VIEW'), "
            + "('QUERY REWRITE'), ('GLOBAL QUERY REWRITE'), ('CREATE ANY DIMENSION'), ('ADVISOR')) P(PRIVILEGE) "
            + "JOIN INFORMATION_SCHEMA.USERS U ON U.USER_NAME = CURRENT_USER AND U.IS_ADMIN",
    };

    private OlapCatalog()
    {
    }

    private static String view(String name, String columns, String where)
    {
        return "CREATE OR REPLACE VIEW " + SCHEMA + "." + name + " AS SELECT " + columns + " FROM " + OBJECTS
            + " WHERE " + where;
    }

    private static String dimensionType()
    {
        return "CASE TYPE WHEN 'TimeDimension' THEN 'TIME' ELSE 'STANDARD' END";
    }

    /** The Oracle name of an H2 column's type (Oracle mode keeps DATE as TIMESTAMP(0)). */
    private static String oracleType()
    {
        return "CASE WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR' "
            + "WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL', 'DECFLOAT', 'INTEGER', 'BIGINT', 'SMALLINT', 'TINYINT') "
            + "THEN 'NUMBER' WHEN DATA_TYPE = 'DOUBLE PRECISION' THEN 'BINARY_DOUBLE' "
            + "WHEN DATA_TYPE = 'REAL' THEN 'BINARY_FLOAT' "
            + "WHEN DATA_TYPE = 'TIMESTAMP' AND DATETIME_PRECISION = 0 THEN 'DATE' "
            + "WHEN DATA_TYPE = 'TIMESTAMP' THEN 'TIMESTAMP(' || DATETIME_PRECISION || ')' "
            + "WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB' "
            + "WHEN DATA_TYPE = 'BINARY VARYING' THEN 'RAW' ELSE DATA_TYPE END";
    }

    private static String measureType()
    {
        return "CASE M.TYPE WHEN 'DerivedMeasure' THEN 'DERIVED' ELSE 'BASE' END";
    }

    /**
     * Makes the store and the catalog views if the database has none yet, and puts them on
     * the connection's schema search path (after the user's own schema).
     */
    public static void install(Connection connection, String user) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            synchronized (OlapCatalog.class)
            {
                for (int i = 0; i < DDL.length; i++)
                {
                    st.execute(DDL[i]);
                }
                for (int i = 0; i < AwStore.DDL.length; i++)
                {
                    st.execute(AwStore.DDL[i]);
                }
                for (int i = 0; i < AW_VIEWS.length; i++)
                {
                    st.execute(AW_VIEWS[i]);
                }
                for (int i = 0; i < DictionaryCall.DDL.length; i++)
                {
                    st.execute(DictionaryCall.DDL[i]);
                }
                for (int i = 0; i < XmlDbCall.DDL.length; i++)
                {
                    st.execute(XmlDbCall.DDL[i]);
                }
                for (int i = 0; i < DbmsAwmCall.DDL.length; i++)
                {
                    st.execute(DbmsAwmCall.DDL[i]);
                }
            }
            st.execute("SET NON_KEYWORDS VALUE");      // a column name in Oracle's dictionary views
            st.execute("SET SCHEMA_SEARCH_PATH \"" + user.replace("\"", "\"\"") + "\", " + SCHEMA);
        }
        finally
        {
            st.close();
        }
    }
}
