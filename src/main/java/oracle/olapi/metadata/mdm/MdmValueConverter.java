/*
 * Declares both directions of member-value conversion. Local values go to unique values, scoped by
 * a level or by a value hierarchy. Unique values go back to member information, either filled into
 * a caller's MdmDimensionMemberInfo or returned as a new one.
 */
package oracle.olapi.metadata.mdm;

import oracle.express.mdm.MetadataNotFoundException;

/**
 * Converts between the local values of dimension members (unique within a
 * level or hierarchy) and their unique values (unique within the dimension).
 */
public interface MdmValueConverter
{
    String convertLocalValueToUniqueValue(MdmMetadataProvider provider, MdmLevel level,
                                          String localValue);

    String convertLocalValueToUniqueValue(MdmMetadataProvider provider,
                                          MdmValueHierarchy hierarchy, String localValue);

    /**
     * The void forms write their result into outputValue rather than returning it. Callers must
     * handle the checked MdmInvalidValueException and MetadataNotFoundException, as with the
     * returning form.
     */
    void convertUniqueValueToMemberInfo(MdmMetadataProvider provider, String uniqueValue,
                                        MdmDimensionMemberInfo outputValue)
        throws MdmInvalidValueException, MetadataNotFoundException;

    void convertUniqueValueToMemberInfo(MdmPrimaryDimension dimension, String uniqueValue,
                                        MdmDimensionMemberInfo outputValue)
        throws MdmInvalidValueException, MetadataNotFoundException;

    MdmDimensionMemberInfo convertUniqueValueToMemberInfo(MdmDimension dimension,
                                                          String uniqueValue)
        throws MdmInvalidValueException, MetadataNotFoundException;
}
