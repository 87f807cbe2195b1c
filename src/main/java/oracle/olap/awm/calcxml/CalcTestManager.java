/*
 * Implements CalcManager with fixed sample names and simple modal list dialogs so the expression
 * panel can run on its own. Objects, ids and names are plain strings here, and getObject and
 * getObjectName return their argument unchanged. getObjectList and dependsOn drive what
 * CalcParam.populate puts into a combo box and which parameters depend on others. Selection
 * methods open a blocking dialog and read the list selection after it closes.
 */
package oracle.olap.awm.calcxml;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.plugin.PanelChanged;

/**
 * Test harness to execute CalcExpressionPanel without AWM. 
 */
@SuppressWarnings("unchecked")
class CalcTestManager implements CalcManager {

      private PanelChanged calcExprChanged;

      /**
       * Test harness constructor.
       */
      public CalcTestManager() {
      }

      public void setPanelChanged(PanelChanged calcExprChanged) {
        this.calcExprChanged = calcExprChanged;
      }

      /**
       * Returning false sends CalcParam down the name path: setContextAndValue stores the id as
       * value context, and measure expressions are built from that context.
       */
      public boolean getQONPreference() {
              return false;
      }

      public void changed() {
        calcExprChanged.changed();    
      }
      
      /** 
       * get the root node. return anything.
       */
      public Object getCube() {
            // Any non-null object serves as the root node.
            return  new String("Cube");
      }

      /* existing calc def info
       *
       */
      public boolean  isEdit() {
          return false;
      }
      
      /* type of id Olapi or Imd 
       * 
       */
      public String getType() {
          return null;
      }
      
      public Connection getConnection () {
          return null;
      }
      
      public Object getObject(String name) {
          return name;
      }

      /**
       * Because the name equals the id, CalcParam ends up with the same string as both value and
       * value context.
       */
      public String getObjectName(String id) {
          return id;
      }

     public List getDimensionsForMeasure(String nodeId) {
         List dimList = new ArrayList();
         dimList.add("DIM1");
         dimList.add("DIM2");
         dimList.add("DIM3");
         return dimList;
      }

      /**
       * Open a select object dialog. It should only return actual 
       * object of this type that actually appear in the calc expression.
       */
      public Object selectObjectDialog(CalcParamType type, Object root, List<String> list, Object context) {
        // Only the four measure types open a dialog; every other type gets null.
        if (type == CalcParamType.MEASURE || type == CalcParamType.TIME_MEASURE
              || type == CalcParamType.MEASURE_LIST || type == CalcParamType.TIME_MEASURE_LIST ){
          DefaultListModel m = new DefaultListModel();
          for(String item: list)
              m.addElement(item);
          JList jl = new JList(m);
          JScrollPane pane = new JScrollPane();
          pane.getViewport().add(jl);

          JDialog d = new JDialog();
          d.setSize(300, 300);
          d.setLocation(300, 300);
          d.getContentPane().setLayout(new GridLayout(1,1));
          d.getContentPane().add(pane);  
          d.setModal(true);
          d.setVisible(true);
        
          // Closing the dialog without picking an item returns null.
          if (jl.getSelectedValue() != null)
             return (String)jl.getSelectedValue();
          else
             return null;
         } else
             return null;
      }

      /**
       * Returns a new list on each call. A type with no branch below, such as LIST or
       * HIERARCHY_LEVEL, gets an empty list. For MEASURE_LIST this returns MEASURE1 and MEASURE2,
       * and populate then appends "|" and the more-measures label.
       */
      public List getObjectList(Object root, CalcParamType type) {
        java.util.List col = new ArrayList();
        if (type == CalcParamType.MEASURE || type == CalcParamType.MEASURE_LIST) {
          col.add("MEASURE1");
          col.add("MEASURE2");
        }
        if (type == CalcParamType.TIME_MEASURE || type == CalcParamType.TIME_MEASURE_LIST){
          col.add("TMEASURE1");
          col.add("TMEASURE2");
        }
         // TIMEDIM appears both here and under TIME_DIMENSION.
         if (type == CalcParamType.DIMENSION) {
          col.add("DIM1");
          col.add("DIM2");
          col.add("TIMEDIM");
        }
        if (type == CalcParamType.TIME_DIMENSION){
          col.add("TIMEDIM");
        }        
        if (type == CalcParamType.HIERARCHY) {
          col.add("HIER1");
          col.add("HIER2");
        }
        if (type == CalcParamType.LEVEL) {
          col.add("L1");
          col.add("L2");
        }
        if (type == CalcParamType.ATTRIBUTE) {
          col.add("ATTR1");
          col.add("ATTR2");
        }
        
   
        return col;
      }

      /**
       * This is true only when a DIMENSION parameter is checked against HIERARCHY, LEVEL or
       * ATTRIBUTE.
       */
      public boolean dependsOn(CalcParamType childType, CalcParamType parentType) {
          if (childType == CalcParamType.DIMENSION &&
              (parentType == CalcParamType.HIERARCHY || parentType == CalcParamType.LEVEL || parentType == CalcParamType.ATTRIBUTE) )
              return true;
          return false;
      }
     
      /**
       * Reports success without storing anything.
       */
      public boolean createCalc(String name, String expression, String dataType, String qdr, String defaultValue) {
          return true;
      }

      public String getMemberforDimension(String dimType){
         // getObject echoes its argument, so this check only rejects a null dimType.
         if (getObject(dimType) != null){
          DefaultListModel m = new DefaultListModel();
          m.addElement("WORLD");
          m.addElement("EUROPE");
          m.addElement("ASIA");
          m.addElement("AMERICA");
          
          JList jl = new JList(m);
          JScrollPane pane = new JScrollPane();
          pane.getViewport().add(jl);

          JDialog d = new JDialog();
          d.setSize(300, 300);
          d.setLocation(300, 300);
          d.getContentPane().setLayout(new GridLayout(1,1));
          d.getContentPane().add(pane);  
          d.setModal(true);
          d.setVisible(true);
        
          if (jl.getSelectedValue() != null)
             return (String)jl.getSelectedValue();
         }
         return null;
      }
     
      public Component getParent(){
          return null;
      }
      
      /**
       * The arguments and the selection are ignored, and the method returns true once the dialog
       * closes.
       */
      public boolean qualify(String member, List<QualifyDimension> qdrList){
         //dummy for now
          DefaultListModel m = new DefaultListModel();
          m.addElement("DIM1");
          m.addElement("DIM2");
          m.addElement("DIM3");
          
          JList jl = new JList(m);
          JScrollPane pane = new JScrollPane();
          pane.getViewport().add(jl);

          JDialog d = new JDialog();
          d.setSize(300, 300);
          d.setLocation(300, 300);
          d.getContentPane().setLayout(new GridLayout(1,1));
          d.getContentPane().add(pane);  
          d.setModal(true);
          d.setVisible(true);
          return true;
      }
      
     /**
      * Does nothing, so no existing calc definition is loaded.
      */
     public void read(Calc calc) {
         
     }

      public String getDescForDimensionMember(String dimension, String member) throws Exception{
          return null;
      }

}
