package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a RemoteAuthenticationException.
 */
  public class RemoteAuthenticationExceptionHolder {
    /**
     * Held exception
     */
    public RemoteAuthenticationException value;
    /**
     * The value starts as null and the public field is read and assigned directly.
     */
    public RemoteAuthenticationExceptionHolder() {
    }
    public RemoteAuthenticationExceptionHolder(RemoteAuthenticationException val) {
        this.value = val;
    }
}  // end of RemoteAuthenticationExceptionHolder
