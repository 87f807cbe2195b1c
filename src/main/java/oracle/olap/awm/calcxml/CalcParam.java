package oracle.olap.awm.calcxml;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.NumberTextField;
import oracle.dss.datautil.gui.hierLevel.HyperLinkField;
import oracle.olap.awm.dataobject.dialog.olapi.QualifyDimension;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Parameter contains its name, type, value(or lookup when parameter is a list, or number).
 * A lookup is used when
 *    parameter type is list. Map list keys to list values stored.
 *    parameter type is number. The key "-1" is the units.
 */
@SuppressWarnings("unchecked")
public class CalcParam {
    private String name;
    private int order;
    private String value;

    //when parameter can be of type value, individual values are stored as key/value pairs depending
    //who populates
    //cube.populate() populates key/value with LiteralItemName like Revenue or Calendar.Month
    //measureselector.populate() populates key/value with EN showLME() or ItemName if EN isnt set like AAA
    private String valueContext;  //stores custom labels like in olap_api_metadata for dropdowns and for buttons which are hypcom like AAA --> Name of AAA
    private Lookup lookup;
    private CalcParamType type;
    /**
     * The maps and the dependency list are built only by the four-argument constructor. An
     * instance made with the no-argument constructor holds null here, so setQDR, clearQDR and
     * setDependsOnParam would throw. Transient fields are also left out of Java serialization.
     */
    private transient Map<String, String> dimensionMember;
    private transient Map<String, String> dimensionMemberDesc;
    private transient DefaultComboBoxModel model;
    private transient Component component;
    private transient Component component2;  //secondary component, e.g. the link field or the qualify label
    /**
     * Holds the last dependency parsed or set; dependsOnParamList keeps all of them.
     */
    private transient CalcParam dependsOnParam;

    private transient List<CalcParam> dependsOnParamList;
    private transient CalcManager mgr;
    private transient Object qdrContext;
    public CalcParam() {
    }

    public CalcParam(CalcManager mgr, String name, CalcParamType type) {
        // An empty value gives a LIST or NUMBER param an empty lookup, and a NUMBER param the
        // default value "1".
        this(mgr, name, type, "");
    }

    /**
     * Constructor
     * @param name - the name of the parameter
     * @param type - the type of the parameter
     * @param value - the value or lookup
     */
    public CalcParam(CalcManager mgr, String name, CalcParamType type, String value) {
        this.mgr = mgr;
        this.name = name;
        this.type = type;
        this.dependsOnParamList = new ArrayList<CalcParam>();
        this.dimensionMember = new HashMap<String, String> (); //key= dimension name, value=member
        this.dimensionMemberDesc = new HashMap<String, String> (); //key= dimension name, value=member description
        // Only LIST and NUMBER parse the value as a ';'-separated spec; every other type stores it
        // verbatim. Example for NUMBER: "5;-1=%" gives value "5" and a lookup entry "-1" -> "%".
        if (type == CalcParamType.LIST || type == CalcParamType.NUMBER){
            StringTokenizer s1 = new StringTokenizer(value, ";");
            if (type == CalcParamType.NUMBER) {
                // A NUMBER whose spec has no tokens keeps "1"; otherwise the first token is the
                // value and the rest are lookup entries.
                this.value = "1";
                if (s1.hasMoreTokens())
                    this.value =  s1.nextToken();
           }
            this.lookup = new Lookup();
            // Each remaining token is "key=value"; a token with no '=' maps to itself.
            while (s1.hasMoreTokens()){
                String l1 = s1.nextToken();
                // The leading space means a token that starts with '=' still yields a first token,
                // so the text after '=' lands in value1 instead of becoming the key. The space is
                // trimmed off the key when stored.
                StringTokenizer s2 = new StringTokenizer(" " + l1, "="); //need space since there may be no key specified
                String key = l1;
                String value1 = l1;
                if (s2.hasMoreTokens()) {
                    key = s2.nextToken();
                    // A key wrapped entirely in braces creates no dependency. Otherwise the braced
                    // part names a parameter type, e.g. key "Top{MEASURE}" records a dependency on
                    // MEASURE.
                    if (!(key.startsWith("{") && key.endsWith("}"))) //if clauses surrounded by {} - pseudo dependency
                       if (key.indexOf("{") >= 0){
                          StringTokenizer s3 = new StringTokenizer(key, "{");
                          // The first '{'-delimited token is skipped: the text before the first
                          // '{', or the first brace group if the key starts with '{'.
                          s3.nextToken(); //throw away first group of not in {}
                          if (s3.hasMoreTokens()){
                              String dependsOnName = new StringTokenizer(s3.nextToken(), "}").nextToken(); //return the depends on type
                              // valueOf returns null for an unknown type name, so the dependency
                              // param then has a null type. The param has no name; only its type
                              // carries meaning.
                              dependsOnParam = new CalcParam(mgr, null, CalcParamType.valueOf(dependsOnName)); //create param to indicate dependency
                              dependsOnParamList.add(dependsOnParam);
                          }
                       }
                    if (s2.hasMoreTokens())
                         value1 = s2.nextToken();
                }
                // Keys are trimmed but values are stored untrimmed; the whole key, braces
                // included, is the lookup key.
                lookup.add(key.trim(), value1);
            }
        } else
            this.value = value;
    }

    /**
     * get the name
     */
    public String getName() {
        return name;
    }
    /**
     * set the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * With the QON preference on, the id itself is shown and the context is left unchanged.
     * Otherwise the value shows the name looked up for the id, and the id is kept as the context.
     * Returns whatever was shown.
     */
    public String setContextAndValue(String objectId) {
        Object o = null;
        String objectName;
        if (mgr.getQONPreference()) {
            setValue(objectId);
            objectName = objectId;
        } else {
            //if preference set to OLAPI Name do id to name look up here
            objectName = mgr.getObjectName(objectId);
            setValue(objectName);
            setValueContext(objectId);
        }
        return objectName;
    }


    /**
     * Set a new value
     */
    public void setValue(String value) {
        // The field is updated first, then whichever component is bound is synced to it; with no
        // component only the field changes.
        this.value = value;
        if (component != null) {
            if (component instanceof HyperLabel) {
                HyperLabel hl = (HyperLabel)component;
                hl.setText(value);
            } else if (component instanceof NumberTextField) {
                NumberTextField textField = (NumberTextField)component;
                textField.setText(value);

                // A number field mirrors its text into the secondary link field.
                if (component2 != null && component2 instanceof HyperLinkField) {
                    HyperLinkField linkField = (HyperLinkField)component2;
                    linkField.setText(value);
                }
            } else if (component instanceof JLabel) {
                JLabel label = (JLabel)component;
                label.setText(value);
            } else {
                // Any other component is treated as a combo. This creates an empty model if none
                // exists, and DefaultComboBoxModel accepts a selection that is not among its
                // items.
                DefaultComboBoxModel cm = getComboBoxModel();
                if (cm != null) {
                    cm.setSelectedItem(value);
                }
            }
        }
    }


    /**
     * Get the type
     */
    public CalcParamType getType() {
        return type;
    }

    /**
     * Set a new type
     */
    public void setType(CalcParamType type) {
        this.type = type;
    }

    /**
     * Get the type as a string
     */
    public String getParamType() {
        return type.toString();
    }

    /**
     * Set a new type as a string
     */
    public void setParamType(String type) {
        setType(CalcParamType.valueOf(type));
    }

    /**
     * Get the keys from the lookup
     */    
    public String[] getKeys() {
        return lookup.getKeys();    
    }
    
    /**
     * Get the values from the lookup
     */ 
    public String[] getValues() {
        return lookup.getValues();    
    }    

    /**
     * Get the value without looking at the UI component or AW User Preferences
     * @return String - value only
     */
    public String getValueOnly(){
        return value;
    }
    
    /**
     * Get the value that is passed from the UI to the Expression
     */    
    public String getExpressionValue() {
        // A dimension member comes from the QualifyDimension context, which populate installs;
        // without it the stored value is used. For measures without the QON preference, the id
        // kept as context is qualified instead of the shown name.
        if (type == CalcParamType.DIMENSION_MEMBER) {
            if (qdrContext instanceof QualifyDimension) {
                return ((QualifyDimension)qdrContext).getDimensionMember();
            }
            else {
                return this.getValue(); //the value is the olapi_objectname
            }
        }
        else
        if (type == CalcParamType.MEASURE || type == CalcParamType.TIME_MEASURE)
            if (mgr.getQONPreference())
                return this.getValue();
            else
              return getMeasureWithQDR(this.getValueContext()); //for AW preference itemname supplied, if qdr exists, build mdx equiv
        else
            return this.getValue();
    }
    
    /**
     * Get the selected value from the UI based on the Parameter Type
     * @return String - value
     */    
    public String getValue() {
        // Combo-backed types return "" until an item is selected; measure lists append the QDR to
        // the selection.
        if (type == CalcParamType.MEASURE_LIST || type == CalcParamType.TIME_MEASURE_LIST ||
            type == CalcParamType.DIMENSION ||
            type == CalcParamType.TIME_DIMENSION ||
            type == CalcParamType.HIERARCHY || type == CalcParamType.LEVEL ||
            type == CalcParamType.HIERARCHY_LEVEL || type == CalcParamType.ATTRIBUTE) {
            if (model != null && model.getSelectedItem() != null){
                if (type == CalcParamType.MEASURE_LIST || type == CalcParamType. TIME_MEASURE_LIST)
                    return getMeasureWithQDR();
                else
                    return (String)model.getSelectedItem();
            }
            else
                return "";        
        } else if (type == CalcParamType.VALUE || type ==CalcParamType.DIMENSION_MEMBER) {
            //if AW preference hybrid is selected format is id[QDR=name] ex. Revenue[Calendar.Month='FY2003']
            //in this case, take the literal id from value and return it
            // else return plain identifier since it is olapi name which cant have qdr on it
            return this.value;
        }
        else if (type == CalcParamType.MEASURE || type == CalcParamType.TIME_MEASURE)
            return getMeasureWithQDR();
        else if (type == CalcParamType.LIST) {
            // The combo shows lookup values; the key mapped to the selected one is returned.
            if (model != null && model.getSelectedItem() != null) {
                String result = lookup.getKey((String)model.getSelectedItem());
                return result;
            }
            else
                return "";
        }
        else if (component instanceof JTextField) {
            //if the typed in value is in the lookup return what it maps to, otherwise return the value typed in
            String typedInValue = ((JTextField)component).getText();
            
            // Typed text that matches a lookup entry is replaced by what it maps to. Otherwise a
            // NUMBER gets the unit from the "-1" entry appended, e.g. "5" with unit "%" returns
            // "5%". Only a JTextField component reaches this branch; any other unmatched type
            // returns "".
            if (lookup != null) {
                if (lookup.getValue(typedInValue) != null)
                    typedInValue = lookup.getValue(typedInValue.trim());
                else
                   if (type == CalcParamType.NUMBER){
                      String key = lookup.getValue("-1"); //units represented as "-1" in lookup between value and key
                      if (key != null)
                         typedInValue = typedInValue + key; //if a unit is associated, append it to the typed in value
                   }
            }
            return typedInValue;
        }
        else
            return "";
    }

    /**
     * Get the component associated with the parameter
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Set the component associated with the parameter
     */
    public void setComponent(Component component) {
        this.component = component;
    }

    public void setComponent2(Component component) {
        this.component2 = component;
    }
    
    public void setModel(DefaultComboBoxModel model) {
        this.model = model;
    }
    
    /**
     * Get the DefaultComboBoxModel associated to the model for the parameter
     */
    public DefaultComboBoxModel getComboBoxModel() {
        // Lazily creates an empty model so callers never get null.
        if (model == null)
            model = new DefaultComboBoxModel();
        return model;
    }

    /**
     * Populate
     */
    public void populate(Object object) {
        // The model is refilled only for a non-null object; a null object keeps the existing
        // entries.
        if(model == null)
           model = new DefaultComboBoxModel();
          
        if (object != null) {
          model.removeAllElements();
          List col = mgr.getObjectList(object, type);
          Iterator it = col.iterator();
          while (it.hasNext()) {
            Object obj = it.next();
            model.addElement(obj);
          }
        }

        // Measure lists end with a "|" entry and the "more measures" label after the real
        // measures.
        if (type == CalcParamType.MEASURE_LIST ||
            type == CalcParamType.TIME_MEASURE_LIST) {
           //#define, see string table
          String moreMeasures = ResourceUtils.getString("MODELER.DERIVEDMEASURE.MOREMEASURE_LABEL");
          model.addElement("|");
          model.addElement(moreMeasures);
        }

        if (type == CalcParamType.DIMENSION_MEMBER) {
            HyperLabel hl = (HyperLabel)component;
            // A dimension member starts unqualified, shown as "(...)" with an empty
            // QualifyDimension context.
            setValue("(...)");
            setQDRContext(new QualifyDimension(null, "", "", false));
        } 
        
        if (type == CalcParamType.VALUE) {
            // For VALUE the object must be a String or null; it becomes the shown value.
            setValue((String)object);
       }
       
    }
    
    public Object getQDRContext(){
        return this.qdrContext;
    }

    public void setQDRContext(Object context){
        this.qdrContext = context;
    }

    public String getValueContext(){
        return this.valueContext;
    }

    public void setValueContext(String context){
         this.valueContext = context;    
    }

    /**
     * One entry per dimension; setting a dimension again replaces its member and description.
     */
    public void setQDR(String dimension, String defaultMember, String memberDescription){
          dimensionMember.put(dimension, defaultMember);
          dimensionMemberDesc.put(dimension, memberDescription);
    }
    
    public Map<String,String> getQDRDesc(){
        return dimensionMemberDesc;
    }
    
    public Map<String,String> getQDRMember(){
        return dimensionMember;
    }
    
    public String getQDRDesc(String dimension){
        // Falls back to the member when no description was set; null if the dimension is unknown.
        String description = (String)dimensionMemberDesc.get(dimension);
        if (description == null)
            description = (String)dimensionMember.get(dimension);
        return description;
    }
    
    public void clearQDR(){
       dimensionMember.clear();
       dimensionMemberDesc.clear();
    }
    
    public void updateQualifyLabel(){
        if (component2 != null && component2 instanceof JLabel)
            ((JLabel)component2).setText(getQualifyText());
    }

    /**
     * Qualify dialog is used to add QDR to a member ex. [Calendar.Month='FY2003']
     * @return text - text that is displayed next to QDR link
     */    
   public String getQualifyText(){
       // Builds "(dim=member,...)", e.g. "(Calendar.Month=FY2003)". Dimensions with an empty label
       // are left out, and no qualifier at all gives "(...)". Order follows HashMap iteration and
       // is not fixed.
       String text = "";
       for (Iterator i = getQDRDesc().keySet().iterator(); i.hasNext();){
           String dim = (String)i.next();
           String member = getQDRDesc(dim);
           if (member != null && member.length() > 0){
              text = text + dim + "=";
              text =  text + member;
              if (i.hasNext())
                 text = text + ",";
           }
       }
       
       if (text.length() == 0)
          text = "(...)";
       else
          if (text.endsWith(","))
              text = text.substring(0, text.length()-1);
          else
              text = "(" + text + ")";
      return text;
    }

    public CalcParam getDependsOnParam() {
        return dependsOnParam;
    }
    
    public List<CalcParam> getDependsOnParamList() {
        return dependsOnParamList;
    }
    
    public boolean getVisible(){
        // Requires a bound component.
        return getComponent().isVisible();
    }
    
    public void setVisible(boolean visible){
        getComponent().setVisible(visible);
    }
    
    public void setDependsOnParam(CalcParam dependsOnParam) {
       this.dependsOnParam = dependsOnParam;
       // Appends on every call, so repeated calls add duplicates to the list.
       this.dependsOnParamList.add(this.dependsOnParam);
    } 

    public String toString() {
        String typeString = (type == null) ? "" : type.toString();
        return "name=" + name + " type=" + typeString + " value=" + value + " lookup=" + lookup;
    }
    
    private String getMeasureWithQDR(){
        // Falls back to the combo selection when no value is stored. Example: "Revenue" with
        // Calendar.Month -> FY2003 gives "Revenue[Calendar.Month='FY2003']"; with no qualifiers
        // the measure is returned unchanged. Several qualifiers are comma-separated in HashMap
        // order.
        String measureWithQDR = value;
        if (measureWithQDR == null || measureWithQDR.length() == 0)
           measureWithQDR = (String)model.getSelectedItem();
           
         if (dimensionMember.size() > 0)
           measureWithQDR = measureWithQDR + "[";

         int i = 0;  
         for (Iterator it = dimensionMember.keySet().iterator(); it.hasNext(); i++){
              String dimension = (String)it.next();
              String member = (String)dimensionMember.get(dimension);
              measureWithQDR = measureWithQDR + dimension + "=" + "'" + member + "'";
              // i counts entries so that no comma follows the last one.
              if (i < dimensionMember.size() - 1)
                  measureWithQDR = measureWithQDR + ",";
        }
 
        if (dimensionMember.size() > 0)
           measureWithQDR = measureWithQDR + "]";
        return measureWithQDR;
    }
    
     public String getValueOrContext (){
         // Returns the shown value under the QON preference, else the stored context, which is
         // null if never set.
         if (mgr.getQONPreference())
             return this.getValueOnly();
         else
             return this.getValueContext();
     }

     private String getMeasureWithQDR(String measure){
         // Same as the no-argument form, but starts from the given measure instead of the stored
         // value.
         String measureWithQDR = measure;
         
         if (measureWithQDR == null || measureWithQDR.length() == 0)
            measureWithQDR = (String)model.getSelectedItem();

          if (dimensionMember.size() > 0)
            measureWithQDR = measureWithQDR + "[";

          int i = 0;    
          for (Iterator it = dimensionMember.keySet().iterator(); it.hasNext(); i++){
               String dimension = (String)it.next();
               String member = (String)dimensionMember.get(dimension);
               measureWithQDR = measureWithQDR + dimension + "=" + "'" + member + "'";
               if (i < dimensionMember.size() - 1)
                   measureWithQDR = measureWithQDR + ",";
         }
  
         if (dimensionMember.size() > 0)
            measureWithQDR = measureWithQDR + "]";
         return measureWithQDR;
     }

}
