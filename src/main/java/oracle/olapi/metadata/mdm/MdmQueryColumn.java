package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.SQLDataType;

/**
 * The <code>MdmQueryColumn</code> provides information about a query column.
 *
 */
public interface MdmQueryColumn
{
	/**
	 * Returns the name of the column.
	 * @return the name of the column.
	 */
	String getName();
	
	/**
	 * Returns the SQL datatype for the column.
	 * @return  the SQL datatype for the column.
	 */
	SQLDataType getSQLDataType();
}
