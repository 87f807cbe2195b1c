/*
 * Builds Swing panels that let a user fill in the parameters of a calculation template, and turns
 * the filled-in template back into an expression string. getParamPanel lays out one
 * label-and-field row for each parameter the Calc already holds. getHyperPanel instead parses the
 * Calc's UI text: literal text becomes labels, and each brace mark becomes a new CalcParam that
 * renderParam renders as a combo, hyperlink label or field and appends to the Calc's parameter
 * list. Listeners on these components report edits through the shared CalcManager and repopulate
 * dependent parameters when a selection changes. getExpression either calls a PL/SQL function with
 * the parameter values or substitutes those values into the marks of the Calc's expression.
 */
package oracle.olap.awm.calcxml;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dss.datautil.gui.hierLevel.HyperLinkCombo;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class TemplateUI 
{
  /**
   * Static, so each new TemplateUI replaces the manager that every existing instance and every
   * listener already built goes through.
   */
  private static CalcManager mgr = null;
  private JCheckBox qualifyCheckBox;
  /**
   * Qualify "(...)" labels that renderParam creates next to measure-type parameters. Each
   * getHyperPanel call replaces the list, so the checkbox toggles only the labels of the latest
   * hyper panel.
   */
  private List qualifyLabels;
  
  private static final int DIMENSION_LIST = 1;
  private static final int BEANS_QUALIFY = 2;
  private static final int QualifyDialogUI = 2;
  
  public TemplateUI (CalcManager mgrParent)
  {
    mgr = mgrParent;
    qualifyCheckBox = new JCheckBox();
  }

  /**
   * Registers a visibility toggle on the shared checkbox each time it is called, then returns the
   * checkbox.
   */
  public JCheckBox getQualifyCheckBox() 
  {
    qualifyCheckBox.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(java.awt.event.ActionEvent e) 
      {   
        // Stays null until getHyperPanel has run, so a click before then does nothing.
        if (qualifyLabels != null)
        {
          for (Iterator i = qualifyLabels.iterator(); i.hasNext();)
          {
            Component link = (Component) i.next();
            // Flips each label's current visibility instead of copying the checkbox state, so the
            // labels follow the checkbox only if they start out matching it.
            boolean visible = link.isVisible();
            link.setVisible(!visible);
          }
        }
      }
    });
    return qualifyCheckBox;
  }
   
  /**
   * Lays out the parameters already in calc as a two-column grid, with the name label in column 0
   * and the input in column 1. Column 0 has weight 0 and column 1 has weight 1, so only the fields
   * widen with the panel.
   */
  public JPanel getParamPanel(final Calc calc) 
  {  
    JPanel paramPanel = new JPanel();
    paramPanel.setLayout(new GridBagLayout());
  
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets (5, 5, 5, 5);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // Starts at -1 because the loop increments gridy before adding each row, which puts the first
    // parameter on row 0.
    gridBagConstraints.gridy = -1;
    gridBagConstraints.gridwidth = 1;

    // For each parameter create the label displaying the keyword from the
    // UI panel followed by the field to receive the parameter value.
    for (Iterator iter = calc.getParams().iterator(); iter.hasNext();) 
    {
      JComponent comp = null;
      CalcParam param = (CalcParam)iter.next();
      gridBagConstraints.gridy++;  
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.gridx = 0;
      
      paramPanel.add(new JLabel(param.getName()),gridBagConstraints);
      
      if (   param.getType() == CalcParamType.DIMENSION
          || param.getType() == CalcParamType.TIME_DIMENSION
          || param.getType() == CalcParamType.HIERARCHY
          || param.getType() == CalcParamType.ATTRIBUTE
          || param.getType() == CalcParamType.LEVEL
          || param.getType() == CalcParamType.HIERARCHY_LEVEL
          || param.getType() == CalcParamType.MEASURE_LIST
          || param.getType() == CalcParamType.TIME_MEASURE_LIST
          || param.getType() == CalcParamType.LIST)
      {
        // LIST takes its fixed values. Measure and dimension types are filled from the manager's
        // cube, but only when a manager exists. Hierarchy, attribute and level types keep whatever
        // model they already have.
        if (param.getType() == CalcParamType.LIST)
          param.setModel(new DefaultComboBoxModel(param.getValues()));            
        else if (   (    param.getType() == CalcParamType.MEASURE_LIST
                      || param.getType() == CalcParamType.TIME_MEASURE_LIST
                      || param.getType() == CalcParamType.DIMENSION
                      || param.getType() == CalcParamType.TIME_DIMENSION
                    )
                    && mgr != null 
                 ) {
          param.populate(mgr.getCube());
        }
      
        JComboBox comboBox = new JComboBox(param.getComboBoxModel());
        comp = comboBox;

        if (   param.getType() == CalcParamType.TIME_DIMENSION
            || param.getType() == CalcParamType.DIMENSION) {
          comboBox = new DimensionComboBox(param.getComboBoxModel());
        }
        
        comboBox.addItemListener(new java.awt.event.ItemListener() 
        {
          public void itemStateChanged(java.awt.event.ItemEvent e) 
          {       
            // Any selection change marks the calculation as changed. Only a DimensionComboBox
            // source goes on to look up the selected name and repopulate each parameter that
            // mgr.dependsOn reports as depending on DIMENSION. A name with no matching object
            // leaves them as they are.
            mgr.changed();        //At this point we know somethings has changed.
  
            //Repopulate associated Levels options
            JComboBox jcb = (JComboBox) e.getSource();
        
            if (!(jcb instanceof DimensionComboBox))
              return;
          
            String name = (String) jcb.getSelectedItem();
            Object newObj = mgr.getObject(name);
          
            if (newObj != null) {
              Iterator it = calc.getParams().iterator();
              while (it.hasNext())
              {
                CalcParam param = (CalcParam) it.next();
                if (mgr.dependsOn(CalcParamType.DIMENSION, param.getType()))
                {
                  param.populate(newObj);
                }
              }
            }
          }
        });
      }
    
      if (param.getType() == CalcParamType.TEXT_FIELD)
      {
        // The field starts with the parameter's current value, and the parameter keeps the field
        // as its component.
        JTextField tf = new JTextField(param.getValueOnly());
        comp = tf;
        param.setComponent(comp);
        
        //Add a listener to listen to typing in the field
        Document doc = tf.getDocument();
        // Insertions, removals and attribute changes each mark the calculation as changed, so
        // every keystroke counts as an edit.
        doc.addDocumentListener(new DocumentListener () {
          public void insertUpdate(DocumentEvent e) {mgr.changed();}
          public void removeUpdate(DocumentEvent e) {mgr.changed();}
          public void changedUpdate(DocumentEvent e) {mgr.changed();}
        });
      }

      // Numeric parameters get a plain text field here, with no number checking, unlike the
      // NumberTextField that renderParam uses.
      if (param.getType() == CalcParamType.NUMERIC_FIELD || param.getType() == CalcParamType.NUMBER)
      {
        JTextField tf = new JTextField(param.getValueOnly());
        comp = tf;
        param.setComponent(comp);

        //Add a listener to listen to typing in the field
        Document doc = tf.getDocument();
        doc.addDocumentListener(new DocumentListener () {
          public void insertUpdate(DocumentEvent e) {mgr.changed();}
          public void removeUpdate(DocumentEvent e) {mgr.changed();}
          public void changedUpdate(DocumentEvent e) {mgr.changed();}
        });
      }
  
      gridBagConstraints.gridx = 1;
      gridBagConstraints.weightx = 1.0;
      // comp stays null for types no branch handles, such as MEASURE or VALUE, and that row then
      // shows only the label.
      if (comp != null)
        paramPanel.add(comp, gridBagConstraints);  //create a cell in the grid for the field
      
    }
    return paramPanel;  // return the pane.

  }
   
  /**
   * Parses the Calc's UI text into a left-aligned row of labels and inputs. For " Sum of {MEASURE}
   * by {DIMENSION}", the text " Sum of " becomes a label, then "MEASURE" is cut out and rendered,
   * then " by " becomes a label, then "DIMENSION" is rendered. The buffer ui always holds the
   * unparsed rest, and the tokenizer is rebuilt over it after each mark.
   */
  public JPanel getHyperPanel(final Calc calc) 
  {  
    JPanel hyperPanel = new JPanel();
    qualifyLabels = new ArrayList();
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setAlignment(FlowLayout.LEFT);
    hyperPanel.setLayout(flowLayout);
    // The leading space guarantees that the first token is literal text. Because StringTokenizer
    // skips leading delimiters, text starting with "{" would otherwise yield the mark's contents
    // first, and deleting the token plus one character would no longer line up with the brace.
    StringBuffer ui = new StringBuffer(" " + calc.getUi());
    String newExpr = ui.toString();
    StringTokenizer expr = new StringTokenizer(newExpr,"{");
    String token = "";
    // The Calc's old parameters are dropped. renderParam appends each new one, so the list follows
    // the order of the marks.
    calc.setParams(new ArrayList());
  
    while (expr.hasMoreTokens())
    {
      token = expr.nextToken();
      // Whitespace-only text, such as the added leading space, produces no label.
      if (token.trim().length() > 0)
        hyperPanel.add(new JLabel(token));
      
      // Removes the text just shown together with the "{" that ended it, leaving the buffer
      // positioned at the mark's contents.
      ui.delete(0,token.length()+1); 
      
      if (expr.hasMoreTokens())
      {
        expr = new StringTokenizer(ui.toString(),"}");
        token = expr.nextToken();
        int endPos = token.length() + 1; //Include left brace
        // The end of the mark is found by counting braces, so a mark containing nested braces is
        // kept whole. For "A{B}C} rest" the index is 5 and endBraceIndex is 6.
        int endBraceIndex = GetEndingBraceIndex(ui.toString()) + 1; //real non-nested brace
        token = ui.substring(0, endBraceIndex - 1); //Exclude right brace
        String bracket = token;
        String paramType  = bracket;
        String dimensionValue = "";
        String dimensionParameter = "";
        ui.delete(0, endBraceIndex);  //Include right brace
        // A mark splits on ":" into type, dimension value and an optional third part. For
        // "VALUE:LEVEL:2" the type is VALUE and, after the join below, dimensionValue is
        // "LEVEL:2".
        StringTokenizer pt = new StringTokenizer(bracket,":");
        
        if (pt.hasMoreTokens())
          paramType  = pt.nextToken();
        if (pt.hasMoreTokens())
          dimensionValue = pt.nextToken();
        if (pt.hasMoreTokens())
          dimensionParameter = pt.nextToken();
          
        // For a VALUE parameter the third part of the mark is appended
        // to the dimension value string.
        CalcParamType calcParamType = CalcParamType.valueOf(paramType);
        if (calcParamType == CalcParamType.VALUE && !dimensionParameter.equalsIgnoreCase("")) 
        {
        	dimensionValue = dimensionValue.concat(":").concat(dimensionParameter);
        }
        
        // Each mark produces a new, unnamed parameter whose type comes from the mark.
        CalcParam param = new CalcParam(mgr, "", calcParamType, dimensionValue);  //Create new parameter
        
        try 
        {
          // A failure in one mark is printed and parsing continues with the next mark. If the
          // failure happens before renderParam appends the parameter, that parameter is missing
          // from the Calc's list.
          renderParam(calc, param, paramType, dimensionValue, hyperPanel);
        }
        catch (Exception exc) 
        {
          // Lets see what caused this
          exc.printStackTrace();
        }
        // Rebuilt because the previous tokenizer was created over the text as it was before this
        // mark was removed.
        expr = new StringTokenizer(ui.toString(),"{");  
      }
    }  
    
    return hyperPanel;  // return the pane.
  }  
   
  /**
   * Builds the component for one parameter, adds it to hyperPanel, adds a qualify label after
   * measure types, appends the parameter to the Calc, then recursively renders and hides the
   * parameters in its depends-on list. The parameter is appended only after rendering, so the
   * loops over calc.getParams() here see only earlier marks. A dimension therefore refreshes
   * levels rendered before it, and a level rendered later pulls its values from the dimension
   * itself.
   */
  private CalcParam renderParam(final Calc calc, final CalcParam param, String paramType, String dimensionValue, JPanel hyperPanel) 
                               throws Exception
  {
    CalcParamType.valueOf(paramType);
    Component comp = null;
    
    if (   param.getType() == CalcParamType.DIMENSION
        || param.getType() == CalcParamType.TIME_DIMENSION 
        || param.getType() == CalcParamType.HIERARCHY
        || param.getType() == CalcParamType.ATTRIBUTE
        || param.getType() == CalcParamType.LEVEL
        || param.getType() == CalcParamType.HIERARCHY_LEVEL
        || param.getType() == CalcParamType.MEASURE_LIST
        || param.getType() == CalcParamType.TIME_MEASURE_LIST
        || param.getType() == CalcParamType.LIST)
    {
      
      // Unlike getParamPanel, HIERARCHY is also first filled from the cube here.
      if (param.getType() == CalcParamType.LIST)
        param.setModel(new DefaultComboBoxModel(param.getValues()));
      else if (   (    param.getType() == CalcParamType.MEASURE_LIST
                    || param.getType() == CalcParamType.TIME_MEASURE_LIST
                    || param.getType() == CalcParamType.HIERARCHY 
                    || param.getType() == CalcParamType.DIMENSION
                    || param.getType() == CalcParamType.TIME_DIMENSION)
                  && mgr != null 
              )
           param.populate(mgr.getCube());
    
      // Each type gets its own HyperLinkCombo subclass, so the shared item listener can decide
      // what to do from the source's class.
      HyperLinkCombo comboBox = new HyperLinkCombo(param.getComboBoxModel());
      
      //Check for input for dimension value and level value options
      if (   param.getType() == CalcParamType.TIME_DIMENSION
          || param.getType() == CalcParamType.DIMENSION) 
      {
        // A dimension repopulates the level, hierarchy and attribute parameters rendered before
        // it, using the object named by the dimension's current value.
        comboBox = new HyperLinkDimensionCombo(param.getComboBoxModel());
        
        //Check for input for dimension value and level value options
        for (Iterator pit = calc.getParams().iterator(); pit.hasNext();) 
        {
          CalcParam cparam = (CalcParam) pit.next();
          if (   cparam.getType() == CalcParamType.LEVEL
              || cparam.getType() == CalcParamType.HIERARCHY
              || cparam.getType() == CalcParamType.ATTRIBUTE
             )
            cparam.populate(mgr.getObject((String)param.getValue()));          //Pass in the dimension
        }
      }
    
      
      if (   param.getType() == CalcParamType.HIERARCHY ) 
      {
        // A hierarchy repopulates the hierarchy-level parameters rendered before it.
        comboBox = new HyperLinkHierarchyCombo(param.getComboBoxModel());
      
        //Check for input for hierarchy level options
        for (Iterator pit = calc.getParams().iterator(); pit.hasNext();) 
        {
          CalcParam cparam = (CalcParam) pit.next();
          if (   cparam.getType() == CalcParamType.HIERARCHY_LEVEL
             )
          {
            cparam.populate(mgr.getObject((String)param.getValue()));          //Pass in the hierarchy
          }
        }
      }
    
    
      if (   param.getType() == CalcParamType.MEASURE_LIST
          || param.getType() == CalcParamType.TIME_MEASURE_LIST )                                          //Check for input for Qualify 
      {
        // A measure repopulates the dimension parameters rendered before it, using the object
        // named by the measure's current value.
        comboBox = new HyperLinkMeasureCombo(param.getComboBoxModel());
      
        //Check for qualify associated options  
        for (Iterator pit = calc.getParams().iterator(); pit.hasNext();) 
        {
          CalcParam cparam = (CalcParam) pit.next();
          if (   cparam.getType() == CalcParamType.DIMENSION
              || cparam.getType() == CalcParamType.TIME_DIMENSION
             )                    //Check for dimension and repopulate it
          {
            cparam.populate(mgr.getObject((String)param.getValue()));          //Pass in the measure
          }
        }
      }

      // In the other direction, a level, hierarchy or attribute rendered after its dimension fills
      // itself from the first DIMENSION parameter, or from the first TIME_DIMENSION parameter when
      // there is no DIMENSION. A HIERARCHY can therefore be filled twice: first from the cube,
      // then from the dimension.
      if (     param.getType() == CalcParamType.HIERARCHY
           ||  param.getType() == CalcParamType.LEVEL
           ||  param.getType() == CalcParamType.ATTRIBUTE
         ) 
      {
        //Check for input for dimension value and level value options
        CalcParam pdim = GetDimensionCalcParam(calc);
        if (pdim != null)
          param.populate(mgr.getObject(pdim.getValue()));          //Pass in the dimension
      }

      if (     param.getType() == CalcParamType.HIERARCHY_LEVEL )
      {
        //Check for input for hierarchy 
        CalcParam pdim = GetHierarchyCalcParam(calc);
        if (pdim != null)
          param.populate(mgr.getObject(pdim.getValue()));          //Pass in the hierarchy 
      }
      
      
      comp = comboBox;
      param.setComponent(comp);
      
      comboBox.addItemListener(new java.awt.event.ItemListener() 
      {
        public void itemStateChanged(java.awt.event.ItemEvent e) 
        { 
          // A selection change fires both a DESELECTED and a SELECTED event. Handling only
          // SELECTED keeps the work from running twice.
          if(e.getStateChange()!=ItemEvent.SELECTED)
            return;
            
          HyperLinkCombo jcb = (HyperLinkCombo) e.getSource(); 
          
          String name = (String)jcb.getSelectedItem(); 

          processDependsParam(param);
          
          if (jcb instanceof HyperLinkMeasureCombo) 
          {						
            // The last entry of a measure combo is the "more" entry. Picking it opens the
            // selection dialog instead of becoming the value.
            String more = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURE_LABEL");
            if (!e.getItem().toString().equals(more))	
            {
              param.setValue(e.getItem().toString());
            }
            else
            {
              // The visible selection is first reset to the current value, so the "more" entry
              // does not stay selected.
              jcb.setSelectedItem(param.getValue());	
              ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");
              List ml = new ArrayList();
              ComboBoxModel items = jcb.getModel();
              // Copies every entry except the last, so the "more" entry is not offered in the
              // dialog. A model of 5 entries passes its first 4.
              for (int i=0;i<items.getSize()-1;i++)
                ml.add((String)items.getElementAt(i));
            
              String selected = (String)mgr.selectObjectDialog(param.getType(), mgr.getCube(), ml, param.getValue());
              
              if (selected != null)
              {
                jcb.setSelectedItem(selected);
                param.setContextAndValue(selected);
                mgr.changed();
              }
              
              
              // When the dialog is cancelled, this falls back to the name read at the start of the
              // handler.
              populateDependParam(selected != null ? selected : name, calc, param.getType());
            }
          }
          
          if (jcb instanceof HyperLinkDimensionMemberCombo) 
          {						
            HyperLinkCombo jComboBox = (HyperLinkCombo) e.getSource();
          
            // Choosing the last entry opens the manager's dialog, with no cube and no candidate
            // list.
            if (jComboBox.getSelectedIndex() == jComboBox.getModel().getSize() - 1)  //Last item selected
            {
              mgr.selectObjectDialog(param.getType(), null, null, param.getValue());
            }
          }
          
          if (jcb instanceof HyperLinkDimensionCombo)
          {
            populateDependParam(name, calc, CalcParamType.DIMENSION);
          }
      
          if (jcb instanceof HyperLinkHierarchyCombo)
          {
            populateDependParam(name, calc, CalcParamType.HIERARCHY);
          }

          //At this point we know something has changed.
          mgr.changed(); 
        }
      });
    }
    
    // A single measure is shown as a hyperlink label. The label starts with the first object from
    // the manager's list for this type, and setContextAndValue returns the display text. An empty
    // list shows "" and leaves the parameter's value untouched.
    if (param.getType() == CalcParamType.MEASURE || param.getType() == CalcParamType.TIME_MEASURE)
    {
      List ml = this.mgr.getObjectList(mgr.getCube(), param.getType());
      
      String value = "";
      
      if (ml.size() > 0)
      {
	      value = (String)ml.get(0);
        value = param.setContextAndValue(value);                 //Set up display string and context.
      }
       
      final HyperLabel selectMeasureLabel = new HyperLabel(param, value);
      param.setComponent(selectMeasureLabel);
      comp = selectMeasureLabel;
      param.setComponent(selectMeasureLabel);
      selectMeasureLabel.addActionListener(new HyperLabelActionListener () {
        public void actionPerformed(Object source, String action) 
        {
          // The cast depends on HyperLabel passing its CalcParam as the event source.
          CalcParam param = (CalcParam)source;
          List ml = mgr.getObjectList(mgr.getCube(), param.getType());
          
          String selected = (String)mgr.selectObjectDialog(param.getType(), mgr.getCube(), ml, param.getValue());
          
          if (selected != null)
          {
            selectMeasureLabel.setText(selected);
            param.setContextAndValue(selected);  //Set up display string and context value.
            // The qualification is cleared because its members belonged to the previously chosen
            // measure's dimensions. The label is then refreshed before the new value is stored.
            param.setQDRContext(null);
            param.clearQDR();                                  //Reset Qualified Member
            param.updateQualifyLabel();
            param.setValue(selected);
            Object newObj = mgr.getObject(selected);
          
              // The dimensions are refilled from the new measure, and each dimension's own
              // dependents are processed in turn.
              Iterator it = calc.getParams().iterator();
              while (it.hasNext())
              {
                CalcParam cparam = (CalcParam) it.next();
                if (   cparam.getType() == CalcParamType.DIMENSION
                    || cparam.getType() == CalcParamType.TIME_DIMENSION)
                {
                  cparam.populate(newObj);
                  processDependsParam(cparam);
                }
              }

            //At this point we know something has changed.
            mgr.changed(); 
          }
        }
      });        
    }
    
    // A VALUE parameter shows, in lower case, the value of the parameter it names. For "LEVEL:2",
    // parType is LEVEL and no is 2. A plain "LEVEL" defaults to 1, which becomes -1, the same
    // index getFullExpression uses for a mark with no number. The named parameter records this one
    // as its dependent and lends it its visibility.
    if (param.getType() == CalcParamType.VALUE)
    {
      StringTokenizer st = new StringTokenizer(dimensionValue,":");
      
      String parType = "";
      Integer parNo = 1;
      
      if (st.hasMoreTokens()) 
        parType = st.nextToken();

      if (st.hasMoreTokens()) 
        parNo = new Integer(st.nextToken());

      CalcParamType ptype = CalcParamType.valueOf(parType);
      int no = parNo;
      if (no == 1) no = -1;
      
      CalcParam dependParam = calc.getParam(ptype, no);
      dependParam.setDependsOnParam(param);
      JLabel valueLabel = new JLabel(((String)dependParam.getValue()).toLowerCase());
      
      comp = valueLabel;
      param.setComponent(valueLabel);
      param.setVisible(dependParam.getVisible());
    }
    
    
    if (param.getType() == CalcParamType.DIMENSION_MEMBER)
    {
      CalcParam dim = GetDimensionCalcParam(calc);    //DIMENSION Calc Param
      
      // The dialog's object is the hierarchy's value when a hierarchy parameter exists, and
      // otherwise the dimension's value. It is captured when the label is built.
      CalcParam hier = calc.getParam(CalcParamType.HIERARCHY, -1);           //HIERARCHY Calc Param

      // Without a dimension parameter, no component is built, but the parameter is still appended
      // to the Calc.
      if (dim != null) {
        String objID = (hier == null) ? dim.getValue() : hier.getValue();
        
        HyperLabel dimensionMemberLabel = new HyperLabel(param, "(...)");
        comp = dimensionMemberLabel;
        param.setComponent(dimensionMemberLabel);
        
        dimensionMemberLabel.addActionListener(new HyperLabelActionListener () {
          public void actionPerformed(Object source, String action) 
          {
            CalcParam param = (CalcParam)source;
            String oldValue = param.getValue();
            Object selected = mgr.selectObjectDialog(param.getType(), objID, null, oldValue);
            
            // The QDR context is set even on cancel, when selected is null, while the value
            // changes only when something was chosen.
            param.setQDRContext(selected);
            if (selected != null)
              param.setValue(selected.toString());
                               
            //At this point we know something has changed.

            mgr.changed();
          }});
      }
    }
    
    if (param.getType() == CalcParamType.TEXT_FIELD)
    {
      JTextField tf = new JTextField(param.getValueOnly());
      // The panel shows the HyperLinkField wrapper, while the parameter keeps the inner text
      // field.
      comp = new HyperLinkField(tf);
      param.setComponent(tf);
      
      //Add a listener to listen to typing in the field
      Document doc = tf.getDocument();
      doc.addDocumentListener(new DocumentListener () {
        public void insertUpdate(DocumentEvent e) {mgr.changed();}
        public void removeUpdate(DocumentEvent e) {mgr.changed();}
        public void changedUpdate(DocumentEvent e) {mgr.changed();}
      });
    }

    if (param.getType() == CalcParamType.NUMERIC_FIELD || param.getType() == CalcParamType.NUMBER)
    {
      String value = param.getValueOnly();
      
      // An empty or null value starts the field at 1. Text that is not an integer throws
      // NumberFormatException out of renderParam, and getHyperPanel prints it; the parameter is
      // then never appended.
      if ((value == null) || (value.length() == 0)) value = "1";
      
      Integer val = new Integer(value);
      
      NumberTextField ntf = new NumberTextField(val,4);

      HyperLinkField2 hntf = new HyperLinkField2(ntf);
      
      comp = hntf;
      // The inner number field is the primary component, and the wrapper shown in the panel is the
      // secondary one.
      param.setComponent(ntf);
      param.setComponent2(hntf);

      //Add a listener to listen to typing in the field
      Document doc = ntf.getDocument();
      doc.addDocumentListener(new DocumentListener () {
        public void insertUpdate(DocumentEvent e) {mgr.changed();}
        public void removeUpdate(DocumentEvent e) {mgr.changed();}
        public void changedUpdate(DocumentEvent e) {mgr.changed();}
      });
    }
    
    if (comp != null)
    {
      hyperPanel.add(comp);
      
      // Each measure-type component is followed by a qualify "(...)" label. The label is recorded
      // in qualifyLabels so the qualify checkbox can show or hide it.
      if (   IsMeasureType(param.getType()) )  //Check for input for Qualify 
      {
        HyperLabel qualifyLabel = new HyperLabel(param, "(...)");
        hyperPanel.add(qualifyLabel);
        qualifyLabels.add(qualifyLabel);
        param.setComponent2(qualifyLabel);
        
        qualifyLabel.addActionListener(new HyperLabelActionListener () {
          public void actionPerformed(Object source, String action) 
          {
            CalcParam param = (CalcParam)source;
            // A List stored as the QDR context is reused, so a second dialog opens with the
            // previous choices. Otherwise the list is built from the QDR member map (dimension
            // name to member value) and stored as the context.
            Object context = param.getQDRContext();
            List candidateDimensional = null;
            
            if (context != null && (context instanceof List))
              candidateDimensional = (List)context;
            else
            {
              //Populate for selected Dimensions and Levels
              candidateDimensional = new ArrayList();
              Map qm = param.getQDRMember();
              Set keys = qm.keySet();
              for (Iterator i = keys.iterator(); i.hasNext();)
              {
                String dimName = (String)i.next();
                String value = (String)qm.get(dimName);
                Object dimObject = mgr.getObject(dimName);
                QualifyDimension qd = new QualifyDimension((MdmPrimaryDimension)dimObject, value, null, false);
                candidateDimensional.add(qd);
              }
              
              param.setQDRContext(candidateDimensional);
            }
            
            String cube_ = param.getValueOrContext();
            // When the dialog returns true, the QDRs are rebuilt from scratch, and dimensions left
            // without a member are dropped.
            if (mgr.qualify(cube_, candidateDimensional))  //Show Dialog and prompt user for input
            {
              param.clearQDR();                                   //Remove previously populated QDR's
                           
              Iterator it = candidateDimensional.iterator();
              while (it.hasNext())
              {
                QualifyDimension qd = (QualifyDimension)it.next();
                String dim_ = qd.getDimension().getID();
                if (qd.getDimensionMember() != null)
                  param.setQDR(dim_, qd.getDimensionMember(), qd.getDescription());
              }
                              
              param.updateQualifyLabel();
              mgr.changed();
            }
          }});
      }
    }
    
    // Appended only after the component exists, so the loops above never see the parameter being
    // rendered.
    calc.getParams().add(param);
    
    // Dependents are rendered right after their parent, recursively, with no dimension value, and
    // start hidden. processDependsParam shows them later when a selection calls for it.
    Iterator iter = param.getDependsOnParamList().iterator();
    CalcParam dependentParam = null;
    
    while (iter.hasNext()) 
    {
      dependentParam = (CalcParam)iter.next();
      if (dependentParam != null) 
      {
        renderParam(calc, dependentParam, dependentParam.getType().toString(), null, hyperPanel);
        dependentParam.setVisible(false);
      }
    }
    
    return param;
  }
  
  /**
   * Returns the first DIMENSION parameter, or the first TIME_DIMENSION one when no DIMENSION
   * exists.
   */
  private static CalcParam GetDimensionCalcParam(Calc calc)
  {
    CalcParam pdim = calc.getParam(CalcParamType.DIMENSION, -1);
    if (pdim == null) pdim = calc.getParam(CalcParamType.TIME_DIMENSION, -1);

    return pdim;
  }
  
  private static CalcParam GetHierarchyCalcParam(Calc calc)
  {
    CalcParam phier = calc.getParam(CalcParamType.HIERARCHY, -1);
    return phier;
  }
  
  /**
   * Looks up the object for name and repopulates every parameter that mgr.dependsOn reports as
   * depending on type. An unknown name changes nothing.
   */
  private void populateDependParam(String name, Calc calc, CalcParamType type)
  {
    Object newObj = mgr.getObject(name);
  
    if (newObj != null) {
      Iterator it = calc.getParams().iterator();
      while (it.hasNext())
      {
        CalcParam dcparam = (CalcParam) it.next();
        if (mgr.dependsOn(type, dcparam.getType()))
        {
          dcparam.populate(newObj);
        }
      }
    }
  }
  
  /**
   * Updates the dependents of param after its value changes, then recurses into each dependent's
   * own dependents. It assumes the depends-on links form no cycle.
   */
  private void processDependsParam(CalcParam param)
  {
    Iterator iter = param.getDependsOnParamList().iterator();
    CalcParam cparam = null;

    while (iter.hasNext())
    {
      cparam = (CalcParam)iter.next();
      String name = param.getValue();
      if (cparam != null)
      {
        if (cparam.getType().equals(CalcParamType.VALUE))
        {
          // A VALUE dependent of a visible LEVEL shows the level's name.
          if (param.getType().equals(CalcParamType.LEVEL) && param.getVisible())
          {
            cparam.populate(name);
            cparam.setVisible(true);
          }
          else if (param.getType().equals(CalcParamType.LIST))
          {
            // For a LIST value containing markup, only the text before the brace is shown,
            // lowercased. "Top {NUMBER}" becomes "top ". A value without markup is shown
            // lowercased, and its visibility is left as it is.
            if (name != null && name.indexOf("{") >= 0)  // Markup
            {
              String vname = name.substring(0,name.indexOf("{")).toLowerCase();
              cparam.populate(vname);
              cparam.setVisible(true);
            }
            else
            {
              cparam.populate(name.toLowerCase());
            }
          }
          else
            cparam.setVisible(false);
        }
        else if (cparam.getType().equals(CalcParamType.HIERARCHY)
                 && param.getType().equals(CalcParamType.DIMENSION))
        {
          // A hierarchy that depends on a dimension is refilled from the object named by the
          // dimension's value context.
          String valueContext = param.getValueContext();
          Object newObj = mgr.getObject(valueContext);
          cparam.populate(newObj);
        }
        else if (cparam.getType().equals(CalcParamType.LEVEL))
        {
          // A LEVEL dependent is shown only while its parent's value contains markup.
          if (name != null && name.indexOf("{") >= 0)  // Markup 
            cparam.setVisible(true);
          else
            cparam.setVisible(false);
        }
        else
          if (name != null && name.indexOf("{") >= 0)  // Markup 
            cparam.setVisible(true);
            
        processDependsParam(cparam);
      }
    }
  }

  /**
   * True for the four measure kinds, which are the types that get a qualify label.
   */
  private static boolean IsMeasureType(CalcParamType type)
  {
    if (   type == CalcParamType.MEASURE_LIST
        || type == CalcParamType.TIME_MEASURE_LIST
        || type == CalcParamType.MEASURE
        || type == CalcParamType.TIME_MEASURE )
      return true;

    return false;
  }
   
  /**
   * Builds the same QualifyDimension list that the qualify label's click handler builds, and
   * stores it as the QDR context. When syncFlag is true, it also asks the manager for the
   * description of each member that has a value but no stored description.
   */
  private void setupQualify(CalcParam param, boolean syncFlag) throws Exception
  {
    List candidateDimensional = null;
    Set keys = null;
            
    candidateDimensional = new ArrayList();
    Map qm = param.getQDRMember();
    keys = qm.keySet();
    for (Iterator i = keys.iterator(); i.hasNext();)
    {
      String dimName = (String)i.next();
      String value = (String)qm.get(dimName);
      String desc = (String)param.getQDRDesc().get(dimName);
      if (value != null && desc == null)                   //Force retrieval of description
      {
        if (syncFlag)
          mgr.getDescForDimensionMember(dimName, value);
      }
      Object dimObject = mgr.getObject(dimName);
      QualifyDimension qd = new QualifyDimension((MdmPrimaryDimension)dimObject, value, null, false);
      candidateDimensional.add(qd);
    }
    
    param.setQDRContext(candidateDimensional);
  }
  
  /**
   * Finds the "}" that closes a mark whose "{" has already been removed, so the count starts at 1.
   * For "A{B}C}D" the count drops to 1 at index 3 and to 0 at index 5, so the result is 5. An
   * unclosed mark returns the length, and getHyperPanel then takes the whole rest of the text as
   * the mark.
   */
  private static int GetEndingBraceIndex(String expr) 
  {
    int braceCount = 1;
    char c = 0;
    for (int i = 0; i< expr.length(); i++) 
    {
      c = expr.charAt(i);
      if (c == '{') braceCount++;
      if (c == '}') braceCount--;
      if (braceCount == 0) {
        return i;
      }
    }
    return expr.length();
  }
  
  /**	Builds the expression of the calculation.
   * 
   *	<BR /> 	If the calculation has a PL/SQL function, the function is called with the
   * 		parameter values and its result is returned. Otherwise the marks of the form
   * 		"{TYPE}" or "{TYPE:n}" in the expression are replaced with the values of the
   * 		matching parameters.
   * 
   * @return String Full expression
   */
  public String getExpression(Calc calc) {
    String plsqlFunctionName = calc.getPlsqlFunction();

    if (plsqlFunctionName != null && plsqlFunctionName.length() > 0 ) {
      StringBuffer calcParams = new StringBuffer("");
      List params = calc.getParams();
      for (Iterator iter = params.iterator(); iter.hasNext();) {
        CalcParam element = (CalcParam) iter.next();
        // Quotes in the value are doubled so the value stays a single literal
        calcParams.append("'"+String.valueOf(element.getValue()).replace("'", "''") + "'"+",");
      }
      
      // Removes the trailing comma. With values a and b, the query is "select f('a','b') from
      // dual". With no parameters, it is "select f() from dual".
      if (calcParams.length() > 0 && calcParams.charAt(calcParams.length()-1) == ',') {
        calcParams.delete(calcParams.length()-1, calcParams.length());
      }
      
      String plSqlSelectExpress = "select " + plsqlFunctionName + "(" + calcParams.toString() + ") from dual";
      
      try {
        // The first column of the first row is returned as the expression, and an empty result
        // gives "". A SQL error comes back as a message string in place of the expression instead
        // of being thrown.
        List retRows = DatabaseUtils.ExecuteSQL(mgr.getConnection(), plSqlSelectExpress);
        
        if (retRows.size() <= 0) {
          return "";
        }
        
        List row = (List) retRows.get(0);
        if (row.size() <= 0) {
          return "";
        }
        
        String databaseStr = (String) row.get(0);
        return databaseStr;
      }
      catch (SQLException e) {
        return "invoking " + plSqlSelectExpress + " Error=" + e.getMessage();
      }
    }



    if (calc.getExpression() == null) 
      return null;
    
    String fullExpression = getFullExpression(calc, calc.getExpression());
    
    // Runs a second pass for marks that parameter values inserted, such as a LIST value "Top
    // {NUMBER}". Marks nested deeper than that are left in the result.
    if (fullExpression.indexOf("{") >= 0)                           //For nested params						
      fullExpression = getFullExpression(calc, fullExpression);
      
    return fullExpression; 				//Return full expression.		
  }
  
  /**
   * Walks the expression using the text pieces from split together with a buffer that is consumed
   * in step. Each piece is copied, then the following mark is replaced by its parameter's
   * expression value. For "SUM({MEASURE}) BY {DIMENSION:2}", split gives "SUM(" and ") BY ", and
   * the result is "SUM(" + MEASURE value + ") BY " + DIMENSION value.
   */
  private String getFullExpression(Calc calc, String origExpression)
  {
    StringBuffer workBuffer = new StringBuffer(origExpression);

    String exprString = origExpression;
  
    String[] exprProcess = exprString.split("\\{[_:A-Za-z0-9]*\\}");
    String textPart;
    int index = 0;
    
    StringBuffer fullExpr = new StringBuffer();   //Full expression to return.
  
    try 
    {														
        // split keeps a leading empty piece but drops trailing ones, so an expression starting
        // with a mark still lines up. A mark at the end is handled in the same pass as the text
        // before it.
        while (index < exprProcess.length && workBuffer.length() > 0) 
        {
            textPart = exprProcess[index];      //Get text part.
            workBuffer.delete(0, textPart.length());
          
            fullExpr.append(textPart);          //Add text part.
          
            if (workBuffer.length() > 0)
            {                  
                workBuffer.delete(0,1);         //Delete '{' character.
              
                StringBuffer bracket = new StringBuffer("");
              
                while (workBuffer.length() > 0 
                         && workBuffer.charAt(0) != '}') 
                {     //Get string within brackets
                    bracket.append(workBuffer.charAt(0));
                    workBuffer.delete(0,1);
                }
                workBuffer.delete(0,1);       //Delete '}' character.
                
                CalcParamType type = null;
                String name = "";
                
                int nopar = -1;
              
                StringTokenizer st = new StringTokenizer(bracket.toString(),":");
              
                // Both "{TYPE}" and "{TYPE:1}" resolve to index -1, and "{TYPE:2}" resolves to 0.
                // A single token that is not a type name is read as a number, so "{3}" gives index
                // 2 with a null type.
                if (st.countTokens() == 1)           //Single parameter
                {												
                    String parm = st.nextToken();
                    type = CalcParamType.valueOf(parm);
                    if (type == null)
                        nopar = Integer.parseInt(new StringBuffer(parm).toString()) - 1;  //For parameter number
                }
                else
                {																
                    type = CalcParamType.valueOf(st.nextToken());
                    nopar = Integer.parseInt(new StringBuffer(st.nextToken()).toString()) - 2;  //For parameter number
                }
              
                //find the parameter object that relates to this expression part
                CalcParam param = calc.getParam(type, nopar);    
                // A mark with no matching parameter is dropped from the output.
                if (param != null)
                {
                  String expressionValue = param.getExpressionValue();
                  fullExpr.append(expressionValue);
                }
              
                index++;
            }
        }
    }
    catch (NumberFormatException nfe) 
    {
        System.out.println("From template:" + calc.getExpression());
        System.out.println("Current " + workBuffer);
        // A mark number that does not parse replaces the whole result with "Invalid Expression".
        fullExpr = new StringBuffer("Invalid Expression");
    }
    
    return fullExpr.toString();
  }
}
