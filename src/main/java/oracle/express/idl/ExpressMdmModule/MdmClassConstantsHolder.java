/*
 * Mutable box for one MdmClassConstants reference; value stays null unless set.
 */
package oracle.express.idl.ExpressMdmModule;

  public class MdmClassConstantsHolder {
    public MdmClassConstants value;
    public MdmClassConstantsHolder() {
    }
    public MdmClassConstantsHolder(MdmClassConstants val) {
        this.value = val;
    }
}  // end of MdmClassConstantsHolder
