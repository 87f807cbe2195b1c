package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;

/**
 * Converter between local and unique dimension member values. A unique value 
 * joins the level hierarchy name, the level name and the local value with the 
 * value separation string of the primary dimension.
 * <br/><br/>The class also implements the visitor interface so that a unique value 
 * can be dispatched through <code>acceptVisitor()</code> to the dimension, 
 * hierarchy and level it belongs to.
 */
class MdmDefaultValueConverter extends MdmBaseObjectVisitor implements MdmValueConverter
{

  /** Convert a local value of a level to a unique value. For the measure 
    *   dimension the local value is returned unchanged.<br/><br/>
    * 
    * @param provider - the provider from which Metadata objects are associated with the value.
    * @param level - the level to which the value corresponds.
    * @param localValue - the non-unique value which identifies the member.
    *
    * @return the unique value.
    */
  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider, 
                                                MdmLevel level,
                                                String localValue) 
  {
    // Members of the measure dimension are identified by their local value alone.
    if (level.getPrimaryDimension() == provider.getRootSchema().getMeasureDimension())
      return localValue;
    
    // For example, level hierarchy "H", level "L", local value "X" and separation string "::" give
    // "H::L::X". A local value that itself contains the separator yields a value that getField
    // rejects at depth 2.
    StringBuffer buff = new StringBuffer();

    String sep = level.getPrimaryDimension().getValueSeparationString();

      buff.append(level.getLevelHierarchy().getName());
      buff.append(sep);
      buff.append(level.getName());
      buff.append(sep);
      buff.append(localValue);

    return buff.toString();
  }

  /** Convert a local value of a value hierarchy to a unique value, 
    *   prefixed with the hierarchy name.<br/><br/>
    * 
    * @param provider - the provider from which Metadata objects are associated with the value.
    * @param hierarchy - the value hierarchy to which the value corresponds.
    * @param localValue - the non-unique value which identifies the member.
    *
    * @return the unique value.
    */
  public String convertLocalValueToUniqueValue(MdmMetadataProvider provider, 
                                                MdmValueHierarchy hierarchy,
                                                String localValue) 
  {
    // For example, hierarchy "V", local value "X" and separator "::" give "V::X".
    StringBuffer buff = new StringBuffer();

    String sep = hierarchy.getPrimaryDimension().getValueSeparationString();

      buff.append(hierarchy.getName());
      buff.append(sep);
      buff.append(localValue);

    return buff.toString();
  }

  /** Retrieve a field of the unique value.
    * @param nameVal - the unique value from which to extract the field.
    * @param depth - the requested field, 0 = level hierarchy, 1 = level, 2 = local value.
    * @param mmdim - a dimension, used to obtain the value separation string.
    */
  private String getField(String nameVal, int depth, MdmDimension mmdim)
  {
    // Each loop pass skips one field plus its separator. With "H::L::X" and "::", depth 1 starts
    // at index 3 and ends at the separator at index 4, giving "L".
    int next = 0;

    String sep = mmdim.getPrimaryDimension().getValueSeparationString();

    for (int i = 0; i < depth; i++)
    {
      // Fewer than depth separators in the value raises MdmInvalidValueException here.
      next = nameVal.indexOf(sep, next);
      if (next == -1)
        throw new MdmInvalidValueException();
      
      next += sep.length();
    }

    int last = nameVal.indexOf(sep, next);

    // The else binds to the inner if. A missing closing separator makes the field run to the end
    // of the string, while a separator after the local value at depth 2 is rejected, so depth 2
    // accepts exactly three fields.
    if (last == -1 || depth == 2)
      if (last == -1)
        last = nameVal.length();
      else
        throw new MdmInvalidValueException();

    return nameVal.substring(next, last);
  }
  
  /** Not supported by this converter; a primary dimension is needed in 
    *   addition to the unique value.<br/><br/> 
    * 
    * @param provider - the provider from which Metadata objects are associated with the value.
    * @param nameVal - the unique value.
    * @param outputValue - the member info to populate.
    * @exception <code>MdmInvalidValueException</code> - always.
    */
  public void convertUniqueValueToMemberInfo(MdmMetadataProvider provider, String nameVal,
                                        MdmDimensionMemberInfo outputValue) 
          throws MdmInvalidValueException, MetadataNotFoundException
  {
    // Always throws; callers need the overload that takes an MdmPrimaryDimension.
    throw new MdmInvalidValueException("The default value conversion requires an MdmPrimaryDimension "
      + "in addition to a unique value.");
  }  
  
  /** Populate a MdmDimensionMemberInfo from a unique value by visiting 
    *   the primary dimension.<br/><br/> 
    * 
    * @param mdmPd - the primary dimension of the value.
    * @param nameVal - the unique value.
    * @param outputValue - the member info to populate.
    * @exception <code>MdmInvalidValueException</code> - if the unique value does 
    *    not match the expected format of the converter or is not contained in 
    *    the level it names.
    * @exception <code>MetadataNotFoundException</code> - if the hierarchy or level 
    *    named by the value can not be found. 
    */
  public void convertUniqueValueToMemberInfo(MdmPrimaryDimension mdmPd, String nameVal,
                                        MdmDimensionMemberInfo outputValue) 
          throws MdmInvalidValueException, MetadataNotFoundException
  {
    // The visit methods read the unique value back from outputValue, so it must be set before
    // dispatching. The comparison is by reference, so an equal but distinct string is set again.
    if (outputValue.getUniqueValue() != nameVal)
      outputValue.setUniqueValue(nameVal);
    // acceptVisitor calls back into one of the visit methods below with outputValue as the
    // context.
    mdmPd.acceptVisitor(this, outputValue);
  }  
  
  /** Create a MdmDimensionMemberInfo from a unique value.<br/><br/> 
    * 
    * @param mmdim - the <code>MdmDimension</code> whose primary dimension 
    *   is used to resolve the value.
    * @param nameVal - the unique value.
    *
    * @return the populated MdmDimensionMemberInfo.
    * @exception <code>MdmInvalidValueException</code> - if the unique value does 
    *    not match the expected format of the converter or is not contained in 
    *    the level it names.
    * @exception <code>MetadataNotFoundException</code> - if the hierarchy or level 
    *    named by the value can not be found. 
    */
  public MdmDimensionMemberInfo convertUniqueValueToMemberInfo(MdmDimension mmdim, 
                                                              String nameVal) 
      throws MdmInvalidValueException, MetadataNotFoundException
  {
    // The member info already carries the same nameVal reference, so the call below does not set
    // it again.
    MdmDimensionMemberInfo output 
             = new MdmDimensionMemberInfo(mmdim.getPrimaryDimension(), nameVal);
    convertUniqueValueToMemberInfo(mmdim.getPrimaryDimension(), nameVal, output);
    return output;
  }
  
  /** 
   * {@inheritDoc}
   */
  public Object visitMdmMeasureDimension(MdmMeasureDimension mmmd, Object ctx)
  {
    MdmDimensionMemberInfo output = (MdmDimensionMemberInfo)ctx;
    String nameVal = output.getUniqueValue();
    MdmHierarchy mmh = null, defaultHier = mmmd.getDefaultHierarchy();
    MdmObject mmro = null;

    // The default hierarchy may be a level hierarchy, whose first level is 
    // used, or a value hierarchy, which is used itself.
    
    if (defaultHier instanceof MdmLevelHierarchy)
      mmro  = (MdmObject) ((MdmLevelHierarchy)defaultHier).getLevels().get(0);
    else
      mmro = defaultHier;

    // Measure dimension values are both local and unique.
    
    output.populate(mmro, nameVal, nameVal);

    return output;
  }
  
  /** 
   * {@inheritDoc}
   */
  public Object visitMdmPrimaryDimension(MdmPrimaryDimension mmpd, Object ctx)
  {
    MdmDimensionMemberInfo output = (MdmDimensionMemberInfo)ctx;
    String nameVal = output.getUniqueValue();
    // Field 0 names the hierarchy. With no separator in the value, it is the whole value.
    String ancestorName = getField(nameVal, 0, mmpd);

    List hiers = mmpd.getHierarchies();

    // A dimension with no hierarchies takes the whole value as both local and unique value,
    // attached to the dimension itself.
    if (hiers.isEmpty())
    {
      output.populate(mmpd, nameVal, nameVal);
      return output;
    }

    Iterator iter = hiers.iterator();

    while (iter.hasNext())
    {
      // The first hierarchy whose name equals field 0 wins. No match raises
      // MetadataNotFoundException below.
      MdmSubDimension mmsd = (MdmSubDimension) iter.next();
      if (ancestorName.equals(mmsd.getName()))
        return mmsd.acceptVisitor(this, output);
    }

      throw new MetadataNotFoundException("Could not find a level hierarchy named '"
            + ancestorName + "' in union hierarchy '" + mmpd.getName() 
            + "' while processing value '" + nameVal + "'.");
  }
  
  /** 
   * {@inheritDoc}
   */
  public Object visitMdmHierarchy(MdmHierarchy mmh, Object ctx)
  {
    MdmDimensionMemberInfo output = (MdmDimensionMemberInfo)ctx;
    String nameVal = output.getUniqueValue();
    String parentName;
   
    if (! (mmh instanceof MdmLevelHierarchy))
      throw new MdmInvalidValueException("Unique values unsupported for value hierarchies.");

    // The level name is the second field of the value. 
    // [0: level hierarchy, 1: level, 2: local value]
    parentName = getField(nameVal, 1, mmh);
    MdmLevelHierarchy lh = (MdmLevelHierarchy)mmh;
    List members = lh.getLevels();
    Iterator iter = members.iterator();
    while (iter.hasNext())
    {
      MdmLevel mml = (MdmLevel) iter.next();
      // Levels are matched by name, and the first match wins.
      if (parentName.equals(mml.getName()))
        return visitMdmLevel(mml, output);
    }

    throw new MetadataNotFoundException("Could not find a level named '"
          + parentName + "' in level hierarchy '" + lh.getName()
          + "' while processing value '" + nameVal + "'.");
  }
  
  /** 
   * {@inheritDoc}
   */
  public Object visitMdmLevel(MdmLevel mml, Object ctx)
  {
    MdmDimensionMemberInfo output = (MdmDimensionMemberInfo)ctx;
    String nameVal = output.getUniqueValue();
    // Taking field 2 first rejects values with fewer or more than three fields before the name
    // checks run.
    String mmrVal = getField(nameVal, 2, mml);

    // This visit method is public, so it checks both name fields itself rather than relying on the
    // lookup done in visitMdmHierarchy.
    if (! mml.getName().equals(getField(nameVal, 1, mml))
        || ! mml.getLevelHierarchy().getName().equals(getField(nameVal, 0, mml)))
      throw new MdmInvalidValueException("Value '" + nameVal + "' is not contained in level '"
            + mml.getName() + "' in level hierarchy '" + mml.getLevelHierarchy().getName()
            + "'.");

    // For example, "H::L::X" populates level L with local value "X" and unique value "H::L::X".
    output.populate(mml, mmrVal, nameVal);
    return output;
  }
}
