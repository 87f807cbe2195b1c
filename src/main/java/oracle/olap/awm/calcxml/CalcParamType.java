/*
 * Defines a fixed set of named parameter-type constants that work like an enum. Code elsewhere
 * compares types with ==, so each lookup must return the shared constant rather than a new object.
 * valueOf maps a name to its constant by scanning a fixed array.
 */
package oracle.olap.awm.calcxml;

/**
 * Parameter Types.
 */
public class CalcParamType {  
    
    public static final CalcParamType TEXT_FIELD = new CalcParamType("TEXT_FIELD");    
    public static final CalcParamType TEXT_INPUT = new CalcParamType("TEXT_INPUT");    
    public static final CalcParamType NUMBER = new CalcParamType("NUMBER");
    public static final CalcParamType NUMERIC_FIELD = new CalcParamType("NUMERIC_FIELD");
    public static final CalcParamType LIST = new CalcParamType("LIST");
    public static final CalcParamType MEASURE = new CalcParamType("MEASURE");        
    public static final CalcParamType TIME_MEASURE = new CalcParamType("TIME_MEASURE");
    public static final CalcParamType MEASURE_LIST = new CalcParamType("MEASURE_LIST");            
    public static final CalcParamType TIME_MEASURE_LIST = new CalcParamType("TIME_MEASURE_LIST");        
    public static final CalcParamType MEASURE_AND_NUMBER = new CalcParamType("MEASURE_AND_NUMBER");            
    public static final CalcParamType DIMENSION = new CalcParamType("DIMENSION");            
    public static final CalcParamType TIME_DIMENSION = new CalcParamType("TIME_DIMENSION");        
    public static final CalcParamType DIMENSION_MEMBER = new CalcParamType("DIMENSION_MEMBER");
    public static final CalcParamType HIERARCHY = new CalcParamType("HIERARCHY");
    public static final CalcParamType LEVEL = new CalcParamType("LEVEL");
    public static final CalcParamType ATTRIBUTE = new CalcParamType("ATTRIBUTE");        
    public static final CalcParamType OLAP_DML = new CalcParamType("OLAP_DML");
    public static final CalcParamType PL_SQL = new CalcParamType("PL_SQL");    
    public static final CalcParamType VALUE = new CalcParamType("VALUE");    
    public static final CalcParamType HIERARCHY_LEVEL = new CalcParamType("HIERARCHY_LEVEL");    
    /**
     * valueOf searches this array in order, so a type left out of it can never be found by name.
     */
    private static CalcParamType[] CalcTypes =   
        {TEXT_FIELD, TEXT_INPUT, NUMBER, NUMERIC_FIELD, LIST, MEASURE, TIME_MEASURE, MEASURE_LIST, 
         TIME_MEASURE_LIST, MEASURE_AND_NUMBER, DIMENSION, TIME_DIMENSION, 
         DIMENSION_MEMBER, HIERARCHY, LEVEL, ATTRIBUTE, OLAP_DML, PL_SQL, VALUE, HIERARCHY_LEVEL};   
            
    private String type;

    /**
     * Only this class creates the named constants, so == comparisons against them stay meaningful.
     */
    private CalcParamType(String type) {
        this.type = type;
    }

    /**
     * Leaves type null, so toString returns null until setType is called.
     */
    public CalcParamType () {
    }

    public String getType () {
        return type;
    }

    /**
     * Changes the text that toString returns, which is also the text valueOf matches against.
     */
    public void setType (String type) {
        this.type = type;
    }
    
    /**
     * Matching ignores case, so "level" returns LEVEL; a name with no match returns null. The
     * CalcParam constructor uses this to turn a {NAME} tag into a dependency type.
     */
    public static CalcParamType valueOf(String type){
        for (int i=0; i< CalcTypes.length; i++)
            if (CalcTypes[i].toString().equalsIgnoreCase(type))
               return CalcTypes[i];
        return null;
    }
    
    public String toString(){
        return type;    
    }
}
