package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a ServerInterface.
 */
  public class ServerInterfaceHolder {
    /**
     * Null unless it is passed to the constructor or assigned.
     */
    public ServerInterface value;
    public ServerInterfaceHolder() {
    }
    public ServerInterfaceHolder(ServerInterface val) {
        this.value = val;
    }
}  // end of ServerInterfaceHolder
