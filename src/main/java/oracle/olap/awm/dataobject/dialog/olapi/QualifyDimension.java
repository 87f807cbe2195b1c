package oracle.olap.awm.dataobject.dialog.olapi;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * One dimension of a measure in a qualify (dimension member) choice: the
 * dimension, the member chosen for it (null for none) with the member's
 * description, and whether a member must be chosen (the dimension is not one
 * of the cube the calculation is made on).
 */
public class QualifyDimension
{
    private final MdmPrimaryDimension m_dimension;
    private String m_member;
    private String m_description;
    private final boolean m_qualifyRequired;

    public QualifyDimension(MdmPrimaryDimension dimension, String member, String description,
                            boolean qualifyRequired)
    {
        m_dimension = dimension;
        m_member = member;
        m_description = description;
        m_qualifyRequired = qualifyRequired;
    }

    public MdmPrimaryDimension getDimension()
    {
        return m_dimension;
    }

    public String getDimensionMember()
    {
        return m_member;
    }

    public void setDimensionMember(String member)
    {
        m_member = member;
    }

    /** The member's description, or the member itself when it has none. */
    public String getDescription()
    {
        return (m_description != null) ? m_description : m_member;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public boolean isQualifyRequired()
    {
        return m_qualifyRequired;
    }
}
