package oracle.olap.awm.plugin;

import java.awt.Component;
import java.sql.Connection;

import javax.swing.JPanel;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.Expression;

/**
 * A kind of calculated (derived) measure that the derived measure dialog
 * offers: its panel edits the calculation of the given type and gives back
 * the measure's expression.
 */
public interface CalcPlugin {
  /**
   * Readies the panel for a calculation of the type, on the measure of the
   * cube (the measure is null for a new one).
   */
  void init(String type, Connection conn, MdmMetadataProvider provider, MdmCube cube,
            MdmDerivedMeasure measure) throws Exception;

  void setParent(String type, Component parent);

  /**
   * Hands the panel one of the objects it works on (the cube or workspace data object).
   */
  void setProperty(String name, Object value);

  void setValueChanged(String type, PanelChanged listener);

  JPanel getPanel(String type);

  String getDescription(String type);

  String getCategory(String type);

  Expression getExpression(String type);

  void cleanup(String type);
}
