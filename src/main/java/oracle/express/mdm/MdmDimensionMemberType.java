package oracle.express.mdm;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Member type bound to exactly one dimension; its description attributes come from that
 * dimension's olapi primary dimension.
 */
public abstract class MdmDimensionMemberType {
	private MdmDimension m_MdmDimension = null;

	/**
	 * 
	 * 
	 * Visitor that uses the Visitor pattern to implement anything on a
	 * per-member-type basis
	 * 
	 * 
	 * 
	 * @param pVisitor
	 *            the visitor to call with this MdmDimensionMemberType
	 * 
	 * @param pData
	 *            data that will be passed along into the visit method - its
	 *            purpose is to allow additional information to be used by the
	 *            visitor and work has to be passed along.
	 */

	public abstract Object acceptVisitor(
			MdmDimensionMemberTypeVisitor pVisitor, Object pData);

	/**
	 * 
	 * 
	 * Get the Dimension that has this MemberType. Every MemberType has to have
	 * a Dimension that has it.
	 */

	final public MdmDimension getDimension() {
		return m_MdmDimension;
	}

	public final MdmAttribute getShortValueDescription()
			throws MetadataNotFoundException {
	        // Null when the primary dimension has no such attribute, since convertMdmObject maps
	        // null to null.
	        return convert(getNewMdmPrimaryDimension().getShortValueDescriptionAttribute());
	}

	public final MdmAttribute getValueDescription()
			throws MetadataNotFoundException {
		return convert(getNewMdmPrimaryDimension().getValueDescriptionAttribute());
	}

	protected final MdmPrimaryDimension getNewMdmPrimaryDimension() {
		// Requires setDimension to have run; before that getDimension is null and this throws
		// NullPointerException.
		return (((MdmDimension) getDimension()).getNewMdmDimension()
				.getPrimaryDimension());
	}

	protected final MdmAttribute convert(oracle.olapi.metadata.mdm.MdmAttribute nattr) {
		// The cast assumes the converter turns an olapi attribute into this package's
		// MdmAttribute.
		return (MdmAttribute) ((MdmDimension) getDimension())
				.getMetadataProvider().convertMdmObject(nattr);
	}

	/**
	 * Set the Dimension that has this MemberType. Every MemberType has to have
	 * a Dimension that has it. This has to be a package-level method.
	 */
	void setDimension(MdmDimension pMdmDimension) {
		m_MdmDimension = pMdmDimension;
	}
}
