package oracle.olap.awm.calcxml;

import java.sql.Connection;
import java.util.List;

import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;

/**
 * What a calculation template's panel ({@link TemplateUI}, {@link CalcParam})
 * asks of the program hosting it: the objects a parameter may name, their
 * names, and the dialogs to pick them.
 */
public interface CalcManager
{
  /** True when objects are shown by their qualified OLAP API name rather than their display name. */
  boolean getQONPreference();

  /** Tells the host that the user changed the calculation. */
  void changed();

  /** The cube the calculation is made on. */
  Object getCube();

  Connection getConnection();

  /** The object of the name or ID, or null. */
  Object getObject(String name);

  /** The name to show for the object ID. */
  String getObjectName(String id);

  /** The names of the objects of the type under the root object (a cube's measures, a dimension's levels...). */
  List getObjectList(Object root, CalcParamType type);

  /** True when the choices of a parameter of the child type are made from the chosen object of the parent type. */
  boolean dependsOn(CalcParamType childType, CalcParamType parentType);

  /** Lets the user pick an object of the type; returns it, or null when cancelled. */
  Object selectObjectDialog(CalcParamType type, Object root, List<String> list, Object context);

  /** Lets the user pick dimension members qualifying the measure; false when cancelled. */
  boolean qualify(String member, List<QualifyDimension> qdrList);

  String getDescForDimensionMember(String dimension, String member) throws Exception;
}
