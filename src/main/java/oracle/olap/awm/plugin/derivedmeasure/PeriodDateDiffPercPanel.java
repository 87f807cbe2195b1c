/*
 * Builds the settings panel for the period-to-date percent difference from a prior period, and
 * turns those settings into, or reads them back from, an OLAP function expression. getPanel splits
 * a localized sentence template on placeholders {0} to {7} and places controls, mostly inherited,
 * between the text pieces. Two hyperlink labels let the user pick the base measure and qualify it,
 * and each accepted change regenerates the expression text. getExpression wraps the inherited
 * period-to-date expression in LAG_VARIANCE_PERCENT with the periods-ago count and the chosen
 * hierarchy. getExpressionType reads an existing measure's expression back into the same inherited
 * state through setters.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.dialog.olapi.UMeasureSelectionDialog;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.DimensionArgument;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.OLAPFunctionExpression;
import oracle.olapi.syntax.QDRExpression;
import oracle.olapi.syntax.Qualifier;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.TypedExpression;

class PeriodDateDiffPercPanel
    extends PeriodDatePerAgoPanel
{
    /**
     * The single calculation type this panel reports from getCalcTypes.
     */
    public static final String CALCNAME = "TIMESERIES_PERIOD TO DATE PERIOD PERCENT DIFF";
    public static final String CALC_CATEGORY = "TIMESERIES_PERIOD_TO_DATE";
    public static final String CALC_CATEDESC = ResourceUtils.getString("MODELER.DERIVEDMEASURE.PERIODTODATECATEGORY_LABEL");

    public PeriodDateDiffPercPanel()
    { 
        // The template must contain {0} through {7} in that order, each followed by some text,
        // because getPanel splits on each placeholder and reads the piece after it.
        m_param1String = ( String ) ResourceUtils.getString("MODELER.DERIVEDMEASURE.PERIODTODATEPERIODAGOPERDIFF_LABEL") ;          


    }

    @Override
    public String getDescription(String calctypeName)
    {
        return ResourceUtils.getString("MODELER.DERIVEDMEASURE.PERIODTODATEPERIODAGOPERDIFFTYPE_LABEL");
    }

    /**
     * This calculation type is never hidden, whatever name is passed.
     */
    @Override
    public boolean hideCalc(String calctypeName)
    {
        return false;
    }


    /**
     * The qualifier link casts this component to Frame, or to Dialog when it is not a Frame, so it
     * must be one of the two before that link is clicked.
     */
    public void setParent(String calItem, Component component)
    {
        parentFrame = component;
    }
    /**
     * Groups this calculation with the other period-to-date types under one category key and one
     * localized description.
     */
    public String getCategory(String calctypeName)
	{
		return CALC_CATEGORY;
	}

    public String getCategoryDescription(String calctypeName){
    	return CALC_CATEDESC;
    }
    
    /**
     * Assembles the controls into a sentence-shaped flow row, then places that row above a
     * read-only expression preview inside one grid-bag panel.
     */
    public JPanel getPanel(String calctypeName)
    {

    	JPanel measurePanel = new JPanel();
        measurePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel baseTopPanel = new JPanel();
	      baseTopPanel.setLayout(new GridBagLayout());

	      gbc.gridx = 0;
	      gbc.gridy = 0;
	      gbc.gridwidth = 4;
	      gbc.gridheight = 1;
	      gbc.weightx = 1.0;
	      gbc.fill = GridBagConstraints.HORIZONTAL;
	      gbc.anchor = GridBagConstraints.NORTH;
	      gbc.insets = oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel.getTextFieldInsets();
	      gbc.insets = new Insets(5,5,5,5);

	      flowPanel = new JPanel();
	      String baseRequired = ResourceUtils.getString("MODELER.DERIVEDMEASURE.REQUIREDSETTNGS1");
	      JLabel propertiesTextLabel = new JLabel(StringUtils.stripMnemonic(baseRequired));
	      baseTopPanel.add(propertiesTextLabel, gbc);
	      propertiesTextLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(baseRequired));
	      propertiesTextLabel.setLabelFor(flowPanel);
	      flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

	      flowPanel.setMaximumSize(measurePanel.getSize());

	      flowPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

	      // For a template "Show {0} of ... {1} ...", splitting on "{0}" leaves "Show " in
	      // tokens[0] for the leading label and the remainder in tokens[1], which the next split
	      // consumes. String.split drops trailing empty strings, so a placeholder with no text
	      // after it leaves no tokens[1].
	      String[] tokens = m_param1String.split("\\{0\\}");
	      String temp_token =  tokens[1];
	      m_periodDiffLabel = new JLabel(tokens[0]);
	      flowPanel.add(m_periodDiffLabel);
	      flowPanel.add(m_periodhlc0);

	      tokens = temp_token.split("\\{1\\}");
	      temp_token =  tokens[1];
	      m_periodAgoLabel = new JLabel(tokens[0]);
	      flowPanel.add(m_periodAgoLabel);
	      flowPanel.add(m_periodRepeatLabel);

	      tokens = temp_token.split("\\{2\\}");
	      temp_token =  tokens[1];
	      m_period1Label = new JLabel(tokens[0]);
	      flowPanel.add(m_period1Label);
	      flowPanel.add(m_periodfld);

	      tokens = temp_token.split("\\{3\\}");
	      temp_token =  tokens[1];
	      m_period7Label = new JLabel(tokens[0]);
	      flowPanel.add(m_period7Label);

	 	 // Base measure link, placed after the {3} text; clicking it opens the measure chooser.
	 	 m_periodhlc01.setForeground(Color.BLUE);
	 	m_periodhlc01.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	 	 m_periodhlc01.addActionListener(new oracle.olap.awm.calcxml.HyperLabelActionListener()
	 	 {

	 	     public void actionPerformed(Object obj, String action)
	 	     {
	 			String expression = null;
	 			 String qualstr="(...)";
	 			 String caltype = m_periodhlc01.getText();
	 			 // Detaches the panel's own item and document listeners so that the state changes
	 			 // made in this handler do not fire its callbacks. They are attached again after
	 			 // the dialog closes, whether or not it was accepted.
	 			 m_periodhlc0.removeItemListener(PeriodDateDiffPercPanel.this);
		 		 m_periodhlc02.removeItemListener(PeriodDateDiffPercPanel.this);
		 		 m_periodhlc03.removeItemListener(PeriodDateDiffPercPanel.this);
		 		 m_periodhlc04.removeItemListener(PeriodDateDiffPercPanel.this);
		 		 m_periodhlc05.removeItemListener(PeriodDateDiffPercPanel.this);
		 		 m_numbhlc03.getDocument().removeDocumentListener(PeriodDateDiffPercPanel.this);

	 			// When the preference is "y", the link text holds "cube.measure"; otherwise it
	 			// holds only the measure name, and the cube is kept apart through getFirstCube and
	 			// setFirstCube.
	 			String qonswitch = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
	 			
	 			 String meaName="";
	 			String elemName="";
	 			UCubeDO measCubeDO2=null;
	 				if (qonswitch.equalsIgnoreCase("y"))
	 			    {
	 					meaName=m_periodhlc01.getText();
	 			     }
	 			 else
	 			 {
	 				// Without qualified names, the full name is rebuilt from the stored cube, e.g.
	 				// cube "SALES_CUBE" and label "SALES" give "SALES_CUBE.SALES".
	 				meaName =getFirstCube().concat(".").concat(caltype);
	 			 } 
	 			 UModelDO measCubeDO =  getMeasureDO(meaName);
	 			 if (measCubeDO instanceof UMeasureDO)
	   			 {
	                     measCubeDO2=(( UMeasureDO)measCubeDO).getCubeDO();
	   			 }
	   			 else if (measCubeDO instanceof UDerivedMeasureDO)
	   			 {
	                     measCubeDO2 = (( UDerivedMeasureDO)measCubeDO).getOwnerCubeDO();

	   			 }
	 			 ArrayList mList= getAllMeasure();
	 	           MdmMeasure mS = getMeasure(meaName); 
	 	          // The chooser lists every measure from getAllMeasure and preselects the one
	 	          // currently named, if getMeasure finds it.
	 	          UMeasureSelectionDialog umsd =   new UMeasureSelectionDialog(AwmFrame.getInstance(), titleMsg, mList,mS);
	 	           if(umsd.runDialog())
	 	           {	
	 	 		        	// Qualifiers belong to the previously chosen measure, so they are
	 	 		        	// dropped and the link returns to its "(...)" placeholder.
	 	 		        	qualmeacond1.clear();
	 	        			m_qualify1Label.setText(qualstr);

	 	        		 elemName = umsd.getSelectedMeasureID();
	 	               
	 	               // Drops the first dotted segment of the selected ID. For
	 	               // "S.SALES_CUBE.SALES" this gives "SALES_CUBE.SALES", which is shown as is
	 	               // when names are qualified. Otherwise it is split into label "SALES" and
	 	               // first cube "SALES_CUBE".
	 	               String tempStr =  elemName.substring(elemName.indexOf(".")+1); 

	 	               if (qonswitch.equalsIgnoreCase("y"))
	 	             	  {
	 	                   m_periodhlc01.setText(tempStr);
	 	             	  }
	 	               else
	 	             	 {
	 	                   m_periodhlc01.setText(tempStr.substring(tempStr.indexOf(".")+1));  
	 	                   setFirstCube(tempStr.substring(0,tempStr.indexOf(".")));
	 	             	 }
	 	               
	 	              
	 	               setFirstMeasure(m_periodhlc01.getText());
	 	               qualmeacond1.clear();
	 	    		   m_qualify1Label.setText(qualstr);
	 	    		   
	 	               
	 	               // getExpression does not use its argument, so passing null here changes
	 	               // nothing; the preview shows the rebuilt syntax.
	 	               Expression expr =getExpression(expression); 
	 	       		   String exprString = expr.toSyntax(); 
	 	       		   expArea.setText(exprString);
	 	               // Tells the owning panel the definition changed, after the expression text
	 	               // has been updated.
	 	               m_parentPanel.changed();
	 	              

	 	            
	 	        	}  	 	           
	 	           m_periodhlc0.addItemListener(PeriodDateDiffPercPanel.this);
	 	            m_periodhlc02.addItemListener(PeriodDateDiffPercPanel.this);
	 	 	 		 m_periodhlc03.addItemListener(PeriodDateDiffPercPanel.this);
	 	 	 		 m_periodhlc04.addItemListener(PeriodDateDiffPercPanel.this);
	 	 	 		 m_periodhlc05.addItemListener(PeriodDateDiffPercPanel.this);
	 	 	 		 m_numbhlc03.getDocument().addDocumentListener(PeriodDateDiffPercPanel.this);
	 	        }

	 	});

	      

	      flowPanel.add(m_periodhlc01);
	      

	 	 m_qualify1Label.setForeground(Color.BLUE);
	 	 m_qualify1Label.addActionListener(new oracle.olap.awm.calcxml.HyperLabelActionListener()
	 	 {

	 	     public void actionPerformed(Object obj, String action)
	 	     {
	 	    	// Here the link text is used as is for the lookup, with no cube prefix added.
	 	    	String caltype = m_periodhlc01.getText();
	 	    	
	 	      	 UModelDO measCubeDO =  getMeasureDO(caltype);
	 	      	            UCubeDO measCubeDO2 =null;
	 	      			   if (measCubeDO instanceof UMeasureDO)
	 	      			   {
	 	                     measCubeDO2=(( UMeasureDO)measCubeDO).getCubeDO();
	 	      			   }
	 	      			   else if (measCubeDO instanceof UDerivedMeasureDO)
	 	      			   {
	 	                     measCubeDO2 = (( UDerivedMeasureDO)measCubeDO).getOwnerCubeDO();

	 	      			   }
	 	        

	 	       // Called before getQualifyDimensions, which takes the measure's cube, the target
	 	       // cube m_cubeDO and the current qualifiers to list the dimensions offered for
	 	       // qualification.
	 	       getLikeDimMap(measCubeDO2);
	 	       UBiBeanUtil ubu = new UBiBeanUtil(m_workspaceDO);
	 	       List ldlist1 = getQualifyDimensions(measCubeDO2,m_cubeDO,qualmeacond1);
	 	      boolean status = false;
	 	    // The qualify dialog needs a Frame or Dialog owner, taken from the component given to
	 	    // setParent.
	 	    if(parentFrame instanceof Frame)
	 		{
	 			status =ubu.getQualifyMeasureUI((Frame)parentFrame,measCubeDO,ldlist1,null);
	 	     }
	 	   else
	 	    {
	 	    	status= ubu.getQualifyMeasureUI((Dialog)parentFrame,measCubeDO,ldlist1,  null);


	 	     }
	 	    // Panel state changes only when the qualify dialog is accepted; cancelling leaves
	 	    // qualifiers and preview untouched.
	 	    if (status)
	 	     {

	 	    	
	 	    	// An empty qualifier list resets the label to "(...)" and clears the stored
	 	    	// conditions. processQDRCondition runs in both cases before the preview is
	 	    	// rebuilt.
	 	    	qualListmeas1 = getQualifiers(ldlist1);
	 	    	String qualstr = "(...)";
	 	    	if ( qualListmeas1.size()!=0 && qualListmeas1 != null )
	 	    	{
	 	    		qualstr = processSymCondition(ldlist1);
	 	    	}
	 	    	else
	 	    	{
	 	    		qualmeacond1.clear();
	 	    	}
	 			processQDRCondition(qualListmeas1);
	 			 m_qualify1Label.setText(qualstr); 

	 	    	  Expression expr =getExpression(null);

	    	       String exprString = expr.toSyntax();
	    	       expArea.setText(exprString);
	 	    }


	 	     }

	 	});

	      flowPanel.add(m_qualify1Label);
	      

	      // The remaining pieces follow the same pattern: each split takes the text before the
	      // next placeholder as a label and appends the matching control.
	      tokens = temp_token.split("\\{4\\}");
	      temp_token =  tokens[1];
	      m_period2Label = new JLabel(tokens[0]);
	      flowPanel.add(m_period2Label); 

	 	 // The {4} and {5} combo boxes get their models here, each right before it is added.
	 	 m_periodhlc02.setModel(m_perioddcm02);
	 	 flowPanel.add(m_periodhlc02);
	 	 
	 	

	      tokens = temp_token.split("\\{5\\}");
	      temp_token =  tokens[1];
	      m_period3Label = new JLabel(tokens[0]);
	      flowPanel.add(m_period3Label);

	 	 m_periodhlc03.setModel(m_perioddcm03);
	 	 flowPanel.add(m_periodhlc03);
	 	 
	 	 
	 	
	      tokens = temp_token.split("\\{6\\}");
	      temp_token =  tokens[1];
	      m_period4Label = new JLabel(tokens[0]); 
	      flowPanel.add(m_period4Label);

	 	 flowPanel.add(m_periodhlc04);
	 	
	      tokens = temp_token.split("\\{7\\}");
	      temp_token =  tokens[1];
	      m_period5Label = new JLabel(tokens[0]);
	      flowPanel.add(m_period5Label);


	      flowPanel.add(m_periodhlc05); 
	      // After the last split on "{7}", the trailing text becomes the closing label of the
	      // sentence.
	      m_period6Label = new JLabel(tokens[1]);
	      flowPanel.add(m_period6Label);

	      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the flow row spans the rest of
	      // its row below the required-settings caption.
	      gbc.gridx = 0;
	      gbc.gridy++;
	      gbc.gridwidth = 0;
	      gbc.gridheight = 1;
	      gbc.weighty = 1.0;
	      gbc.weightx = 0.0;
	      gbc.fill = GridBagConstraints.BOTH;
	      gbc.anchor = GridBagConstraints.EAST;
	      gbc.insets = new Insets(5,0,5,5);
	      baseTopPanel.add(flowPanel, gbc);

	      
	      gbc.gridx = 0;
	      gbc.gridy = 0;
	      gbc.gridwidth = 0;
	      gbc.gridheight = 1;
	      gbc.weighty = 1.0;
	      gbc.insets = new Insets(5,5,5,5);
	      gbc.fill = GridBagConstraints.NONE;
	      gbc.anchor = GridBagConstraints.EAST;
	      JPanel expPanel = new JPanel();
	      expPanel.setLayout(new GridBagLayout());

	      	      gbc.gridx= 0;
	      gbc.gridy=0;
	      gbc.gridwidth=  1;
	      gbc.gridheight= 1;
	      gbc.weightx= 1.0;
	      gbc.weighty=0.0;
	      gbc.fill= GridBagConstraints.HORIZONTAL;
	      JLabel expLabel =  MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.EXPRESSION");
	      expPanel.add(expLabel, gbc);

	      // Four wrapped, read-only rows show the generated syntax; the user edits the controls,
	      // not this text.
	      expArea.setRows(4);
	      expArea.setLineWrap(true);
	      expArea.setWrapStyleWord(true);
	      expArea.setEditable(false);

	      descScrollPane = new JScrollPane();
	      descScrollPane.getViewport().add(expArea);
	      expLabel.setLabelFor(descScrollPane);
	      descScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	      descScrollPane.setMinimumSize(new Dimension(350,80));
	      gbc.weighty = 1.0;
	      gbc.gridy++;
	      gbc.gridwidth = 0;
	      gbc.gridheight = 1;
	      expPanel.add(descScrollPane, gbc);

	      gbc.weighty = 1.0;
	      gbc.gridy++;
	      gbc.gridwidth = 0;
	      gbc.gridheight = 1;
	      gbc.anchor = GridBagConstraints.EAST;
	      gbc.fill = GridBagConstraints.BOTH;
	      gbc.insets = new Insets(5,0,5,5);
	      // By this point gridy has advanced from 0 to 2, and the expression panel goes at 3.
	      // GridBagLayout gives empty rows no height, so the settings sit on top and the preview
	      // right below.
	      measurePanel.add(baseTopPanel, gbc);


	      gbc.gridy++;
	      gbc.weightx = 1.0;
	      gbc.weighty = 0.0;
	      // A gridheight of 0 is REMAINDER, making the preview the last cell in its column.
	      gbc.gridheight = 0;
	      gbc.anchor = GridBagConstraints.EAST;
	      gbc.fill = GridBagConstraints.HORIZONTAL;
	      measurePanel.add(expPanel, gbc);
	      return measurePanel;

    }

    /**
     * Reverses getExpression. It acts only when the stored expression is a function call, expected
     * as LAG_VARIANCE_PERCENT(inner, n), and fills the panel state from the inner call and its
     * hierarchy clause.
     */
    public void getExpressionType(String calctypeName){
			Expression expression = thismeas.getMeasureExpression();
			if (thismeas.getMeasureExpression() instanceof OLAPFunctionExpression)
		    {
	            MdmDescriptionType name = new MdmDescriptionType("AWMDescriptionType");
	          setType(thismeas.getDescription(name));
	          oracle.olapi.syntax.OLAPFunctionExpression ofxpr2 = (oracle.olapi.syntax.OLAPFunctionExpression) expression;
	          FunctionArgument [] temp2 = ofxpr2.getArguments();
	              
	     	 ofxpr2.getHierarchyClauseArguments();
	      	 oracle.olapi.syntax.OLAPFunctionExpression qdr12 = (oracle.olapi.syntax.OLAPFunctionExpression)temp2[0];
	           
	           oracle.olapi.syntax.NumberExpression qdr3 = (oracle.olapi.syntax.NumberExpression)temp2[1];
	           // The second outer argument is the periods-ago count, stored as text.
	           setPeriodAgo(qdr3.getValue().toString()); 
	           
	           FunctionArgument [] temp10 = qdr12.getArguments();
	           FunctionArgument [] temp11 = qdr12.getHierarchyClauseArguments();
	           
	           // Maps the inner aggregate name to its localized label. A name other than SUM, MAX,
	           // MIN or AVG leaves the calculation type as it was.
	           if (qdr12.getFunctionName().compareTo("SUM")==0)
	           {
	        	   setPeriodCalcType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.SUM_LABEL"));
	           }
	           else if (qdr12.getFunctionName().compareTo("MAX")==0)
	           {
	        	   setPeriodCalcType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.MAXIMUM_LABEL"));
	           }
	           else if (qdr12.getFunctionName().compareTo("MIN")==0)
	           {
	        	   setPeriodCalcType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.MINIMUM_LABEL"));
	           }
	           else if (qdr12.getFunctionName().compareTo("AVG")==0)
	           {
	        	   setPeriodCalcType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.AVERAGE_LABEL"));
	           }
	           // The inner function's first argument is either a plain column or a QDR wrapping
	           // one. In the QDR case, its qualifiers replace the stored conditions and the base
	           // column is taken from inside it.
	           TypedExpression oe5 = (TypedExpression) temp10[0];
	           if(temp10[0] instanceof QDRExpression)
	          {
	                 if (qualmeacond1!=null && qualmeacond1.size()>0)
	                 qualmeacond1.clear();
	                 QDRExpression qdr10 = (QDRExpression)temp10[0];
	                 oe5 = qdr10.getBaseExpression(); 
	                 Qualifier[] qualcons = qdr10.getQualifiers();
	                for (int j = 0; j < qualcons.length ;j++)
	                {
	                	Qualifier qdcon = null;
	                	qdcon = qualcons[j];
	                	qualmeacond1.add(qdcon);
	               }
	         }
	        
	           ColumnExpression ce2 =(ColumnExpression)oe5;
	         // For query name Q and column C this builds "Q.C", then keeps the text after the
	         // first dot. With no dot in Q, the result is just C.
	         String meaQName = (ce2.getQuery()).getName() + "." + ce2.getColumnName();
	         String tmp611 = meaQName.substring(meaQName.indexOf(".")+1);
	         setFirstMeasure(tmp611);
		     // The first hierarchy-clause argument names either a primary dimension or a
		     // hierarchy. A hierarchy also sets the calculation hierarchy and supplies its primary
		     // dimension.
		     oracle.olapi.syntax.DimensionArgument darg = (oracle.olapi.syntax.DimensionArgument) temp11[0];
		   	 MdmDimension d =  darg.getDimension();
		   	 MdmPrimaryDimension pd1 = null;
		   	 MdmHierarchy hm1=null;
		   	MdmHierarchyLevel hl1=null;
		   
		   	 		if(d instanceof MdmPrimaryDimension)
		   	 		{
		   	 			pd1 = (MdmPrimaryDimension) d;
		   	 		}
		   	 		   else if (d instanceof MdmHierarchy)
		   	 		   {
		   	 			   hm1 = (MdmHierarchy) d;
		   	 			   pd1 = hm1.getPrimaryDimension();
		   	 			setCalcHierarchy(hm1.getName());       
		   	 		   }
		   	 		   
		   	 		 setCalcDimension(pd1.getName());
		   	 			   
	          // Clause slots 2 and 3 give the window start: UNBOUNDED PRECEDING maps to the
	          // beginning label and CURRENT MEMBER to the ending label.
	          if(temp11[2]== oracle.olapi.syntax.KeywordCatalog.UNBOUNDED && temp11[3] == oracle.olapi.syntax.KeywordCatalog.PRECEDING)
		       {
	        	  setPeriodMethod(ResourceUtils.getString("MODELER.DERIVEDMEASURE.BEGINNING_LABEL"));
	          }
		       
		       if(temp11[2]== oracle.olapi.syntax.KeywordCatalog.CURRENT && temp11[3] == oracle.olapi.syntax.KeywordCatalog.MEMBER)
		        {
		            
		        	setPeriodMethod(ResourceUtils.getString("MODELER.DERIVEDMEASURE.ENDING_LABEL"));
			       
		         }
		       
		        
		     		       
		       // Slots 8 and 9 select a Gregorian year, quarter, week or month. Any other pairing
		       // reads slot 11 as a dimension argument and uses its name only when it is a
		       // hierarchy level.
		       if(temp11[8]== oracle.olapi.syntax.KeywordCatalog.GREGORIAN && temp11[9] == oracle.olapi.syntax.KeywordCatalog.YEAR)
			     {
			        
			       setPeriodDateType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.GREGORIANYEAR_LABEL"));
     
			     }
		       else if(temp11[8]== oracle.olapi.syntax.KeywordCatalog.GREGORIAN && temp11[9] == oracle.olapi.syntax.KeywordCatalog.QUARTER)
			     {
			        
			       setPeriodDateType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.GREGORIANQUARTER_LABEL"));
     			     
			     }
		       else if(temp11[8]== oracle.olapi.syntax.KeywordCatalog.GREGORIAN && temp11[9] == oracle.olapi.syntax.KeywordCatalog.WEEK)
			     {
			        
			       setPeriodDateType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.GREGORIANWEEK_LABEL"));
     			     
			     }
		       else if(temp11[8]== oracle.olapi.syntax.KeywordCatalog.GREGORIAN && temp11[9] == oracle.olapi.syntax.KeywordCatalog.MONTH)
			     {
			        
			       setPeriodDateType(ResourceUtils.getString("MODELER.DERIVEDMEASURE.GREGORIANMONTH_LABEL"));
     			     
			     }
		       else
			     {
			    	
		        	  MdmDimension dm1 = ((DimensionArgument)temp11[11]).getDimension();
		        
 				  	  hl1 = null;
 				   
     				   		if(dm1 instanceof MdmHierarchyLevel)
     				   		{
     				   			hl1 = (MdmHierarchyLevel) dm1;
     				  			
     				   			setPeriodDateType(hl1.getName());
     				   		}
     
	
			     }
		       
		   
		  }

	}
    /**
     * Finds the base measure's cube and column, the calculation dimension and the hierarchy by
     * name. It then returns LAG_VARIANCE_PERCENT over the inherited period-to-date expression.
     */
    public Expression getExpression(String dummy)
    {
          OLAPFunctionExpression supe=null;
         final  String methodName = "getExpression";
          QDRExpression QE2=null;
          MdmPrimaryDimension pd12=null;
          // The period-to-date part comes from the inherited getFunctionExpression and is also the
          // fallback result when building fails.
          supe=getFunctionExpression();
          try
          {

        	     List ml = ((MdmSchema) measCube.getOwner()).getCubes();
        	     MdmCube mc =null;
        	     String meaName = getFirstMeasure(); 
        	     
        	     String qonswitch = PreferencesManager.getInstance().getPreference("awm.calc.measure.qon");
        	     String mcubeName="";
        	     // With qualified names, the cube is the text before the first dot of the stored
        	     // measure, e.g. "SALES_CUBE" from "SALES_CUBE.SALES".
        	     if (qonswitch.equalsIgnoreCase("y"))
        	     {
        	    	 mcubeName=meaName.substring(0,meaName.indexOf(".")) ;

        	     }
        	     else
        	     {
        	    	 mcubeName = getFirstCube();
        	     }

        	     
        	     
        	     // this is where we get the Mdmcube.
        	       

        	       for (Iterator iterator = ml.iterator(); iterator.hasNext();) {
        	           MdmCube ub =(MdmCube) iterator.next();
        	           // Exact, case-sensitive match on the cube name within measCube's schema; if
        	           // several cubes match, the last one wins.
        	           if (ub.getName().compareTo(mcubeName)==0)
        	           {
        	        	   mc = ub;
        	           }
        	          

        	       }
        	       
        	       Query qry =  mc.getQuery();
        	       ColumnExpression ce=null;
     	           if (qonswitch.equalsIgnoreCase("y"))
      	          { ce=(ColumnExpression)qry.getColumnExpression( meaName.substring(meaName.indexOf(".") +1));
      	          }
      	         else
      	         {
      	        	ce=(ColumnExpression)qry.getColumnExpression( meaName);
      	         } 
               

               // A column with stored qualifiers is wrapped in a QDR expression; without
               // qualifiers QE2 stays null.
               if (qualmeacond1!=null && qualmeacond1.size()>0)
               {
            	  QE2  = new QDRExpression(ce,qualmeacond1); 
               }
               else
               {
            	   QE2=null;
               }

        List l1 = measCube.getDimensions();  
       
        for (Iterator iterator = l1.iterator(); iterator.hasNext();) {
        	MdmDimension pd = null;
        	 pd =(MdmDimension) iterator.next();
            String name1 = pd.getName();
           
            // Picks the dimension of measCube whose name equals the calculation dimension; later
            // matches overwrite earlier ones.
            if(name1.compareTo(getCalcDimension())==0)
        	{    
            	
            	System.out.println(name1);
            	pd12 =(MdmPrimaryDimension) pd;


        }
       }
     DimensionArgument darg3 = new DimensionArgument(pd12);
     List hl = pd12.getHierarchies();
     MdmLevelHierarchy md2 = null;

     for (Iterator iterator = hl.iterator(); iterator.hasNext();) {
     	MdmLevelHierarchy md = null;
    	md = (MdmLevelHierarchy) iterator.next();
       String name12 = md.getName();
       // Same lookup among that dimension's hierarchies, using the calculation hierarchy name;
       // only the matched hierarchy goes into the result's hierarchy clause.
       if(name12.compareTo(this.getCalcHierarchy())==0)
   	{    
   		System.out.println(name12);
   		md2 = md;


   }
  }
     DimensionArgument darg4 =new DimensionArgument(md2);
           ArrayList alist = new ArrayList();
                  ArrayList alist2 = new ArrayList();
                  alist2.add(supe);
                  // Integer.decode also accepts hex and octal forms: "3" gives 3, "0x10" gives 16,
                  // and "08" fails as bad octal.
                  Integer cInteger = Integer.decode(getPeriodAgo());
                  alist2.add(new oracle.olapi.syntax.NumberExpression(cInteger));
                  alist.add(darg4);
                        
                  // The result has two function arguments, the period-to-date expression and the
                  // count, plus one hierarchy argument.
                  OLAPFunctionExpression fObj2 = new OLAPFunctionExpression("LAG_VARIANCE_PERCENT",alist2, alist);
         return fObj2;

          }  catch (Exception ex)
          {
          	// Any failure here, such as an unmatched cube, dimension or hierarchy name or a
          	// non-numeric count, is logged and shown. The method then returns the period-to-date
          	// expression alone.
          	Logger.logError(methodName, ex);
             MiscUtils.showError(ex);           
          }
           return supe;


    }
    
    /**
     * The connection is not consulted; the list always holds just CALCNAME.
     */
    public List<String> getCalcTypes(Connection conn)
  	{
      List<String> calcTypes = new ArrayList<String>();
      calcTypes.add(CALCNAME);
      return calcTypes;
  }

}
