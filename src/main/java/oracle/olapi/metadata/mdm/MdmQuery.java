package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.syntax.Query;

/**
 * An <code>MdmQuery</code> is a query that has a name attached to it.
 */
public interface MdmQuery 
{
    /**
     * Returns the name of the query.
     * @return the name of the <code>MdmQuery</code>.
     */
    String getQueryName();
    
    /**
     * Returns the <code>Query</code> of this <code>MdmQuery</code>.
     * @return the <code>Query</code> of this <code>MdmQuery</code>.
     */
    Query getQuery();
    
    /**
     * Returns the list of <code>MdmQueryColumn</code>s.
     * @return a list of columns of type <code>MdmQueryColumn</code>s.
     */
	List<MdmQueryColumn> getQueryColumns();
	
	/**
	 * Returns a <code>MdmQueryColumn</code> for the given name, if present.
	 * @param columnName the name of the <code>MdmQueryColumn</code> to retrieve.
	 * 
	 * @return a <code>MdmQueryColumn</code> for the given name, if present; otherwise, null. 
	 */
	MdmQueryColumn getQueryColumn(String columnName);
}
