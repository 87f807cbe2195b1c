package oracle.express.olapi.replay;

public class DataProviderRequestException extends NestedException {

    private String _method;
    public DataProviderRequestException(Class c, String method) {
        // There is no underlying cause. The message is built from the method name alone.
        super(c, null);
        _method = method;
    }

    protected String getErrorMessage() {
        return "DataProvider method "+_method+" not found.";
    }

    /**
     * Gets the method that could not be found
     * @return The method
     */
    public String getMethod() { 
        return _method;
    }
}
