/*
 * Mutable container for a single MdmObjectIdConstants reference; value is null until assigned.
 */
package oracle.express.idl.ExpressMdmModule;

  public class MdmObjectIdConstantsHolder {
    public MdmObjectIdConstants value;
    public MdmObjectIdConstantsHolder() {
    }
    public MdmObjectIdConstantsHolder(MdmObjectIdConstants val) {
        this.value = val;
    }
}  // end of MdmObjectIdConstantsHolder
