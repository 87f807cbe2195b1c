/*
 * Shows and edits which dimension members a cube solve covers, using the status panel of a measure
 * data viewer's query builder. initialiseFieldsFast turns the solve's stored member expressions
 * into AllStep, MemberStep and FamilyStep selection steps for each dimension, or selects
 * everything when the solve is being created. populateDataObject does the reverse and rebuilds the
 * solve's member selections from the current steps. Both methods share the QueryAccess reached
 * through mdv, so initialiseFieldsFast must run first: populateDataObject and reinit return early
 * while mdv is null. Dimension, hierarchy and level references are strings that start with
 * "MDM!D_" followed by the upper-cased schema.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMemberExpression;
import oracle.AWXML.DimensionMemberSelection;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.Solve;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.queryBuilder.DimensionPanel;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.AllStep;
import oracle.dss.selection.step.FamilyStep;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class SolveStatusPanel extends PropertyPanel {
//	 initialize variables
    public MeasureDataViewer mdv;
    /**
     * Status component taken from mdv; reinit swaps it for a new one, and it stays null when the
     * UI is hidden.
     */
    DimensionPanel m_dimensionPanel;
	//dimension image
	 private static final String ICON_FILENAME = "dimensionLarge.gif";

    //panel to hold UI elements common to all property dialogs
    private JPanel m_namePanel = new JPanel();
    /**
     * Shown in place of the status component when m_hideUI is set; its text comes from resources
     * in jbInit.
     */
    private JLabel m_ccLabel = new JLabel();

    // Flags to decide which UI status UI to show
   private boolean m_hideUI = false;


    /**
     * Only the layout is built here; the panel's content is filled in later by
     * initialiseFieldsFast.
     */
    public SolveStatusPanel(PropertyViewer viewer) {
        super(viewer,
              "prop_dialog_dimension_basic_tab"); //$NON-NLS-1$
        jbInit();
    }
    
    /**
     * The flag is read only in initialiseFieldsFast, so call this before that method for it to
     * take effect; when true, no database work is done and only the label is shown.
     */
    public void hideStatusUI (boolean bHide)
    {
    	m_hideUI = bHide;
    }

    // initialize fields
    public void initialiseFieldsFast(DataObject dobj) {
        // The caller must pass a SolveDO; any other DataObject fails this cast.
        SolveDO sdo = (SolveDO)dobj;
        WorkspaceDO workspaceDO = sdo.getWorkspaceDO();

        workspaceDO.getModelAW();
        // Every prefix built below uses this value, e.g. schema "sales" and dimension TIME give
        // "MDM!D_SALES.TIME".
        String schema = workspaceDO.getModelAW().getSchema().toUpperCase();

        // clean the strange thing
        cleanup();
        // initialize members
        mdv = new MeasureDataViewer(sdo.getWorkspaceDO());
        CubeDO cdo = sdo.getOwnerCubeDO();

        // In hide mode mdv has already been created but initBeans is never called, and no
        // dimension panel is added.
        if (m_hideUI) {
            // Just create a label
            m_namePanel.add(m_ccLabel);
            return;
        }

        try {
            // This connection serves the DML call below and also every per-member level and
            // hierarchy lookup made while parsing expressions.
            Connection connection = cdo.getConnection();
            String username = cdo.getUsername();

            // get the MDM status loaded
            String shell = "allstat";
            AwUtils.executeDML(connection, shell);

            mdv.initBeans(connection, username, workspaceDO.getModelAW().getName(),
                                     null);

            // The status UI is created after initBeans, because it depends on the beans that call
            // sets up.
            m_dimensionPanel = mdv.getStatusUI( AwmFrame.getInstance(), cdo);


			m_namePanel.add(m_dimensionPanel);

            // Initial selection is everything
            Solve solve  = (Solve) sdo.getBaseObject();
            
            // A new solve has no stored expressions, so each dimension of the owner cube gets a
            // single AllStep and the stored solve is never read.
            if (isCreate())
            {
            	// We set all level steps to ALL to include everything
            	// We need to do this for each dimension in turn
            	for(Iterator di = cdo.getDimensionDOs().iterator(); di.hasNext();)
            			{
            				DimensionDO ddo = (DimensionDO)di.next();
                			// We must first set up a selection
                			
                			String dimExpr = "MDM!D_" + schema + "." + ddo.getName();
                			
                			
                			String hn = GetHierarchyName(ddo);
                			String hstr = null;
                			if(hn != null)
                			{
                				hstr ="MDM!D_" + schema + "."
                                    + ddo.getName() + "." + hn;                				
                			}
                			
                			// Null levels together with the default hierarchy give an all-members
                			// step; this step keeps its default action.
                			AllStep ss = new AllStep(dimExpr);
                			if(hstr != null)
                				ss.setHierarchy(hstr);
                			ss.setLevels(null);
                			Selection onDim = new Selection(dimExpr);
                			onDim.setHierarchy(hstr);
                			onDim.addStep(ss);
                			// Selections are stored per dimension expression; populateDataObject
                			// reads each one back through getSelection with the same dimExpr.
                			QueryAccess qa = mdv.m_queryBuilder.getSelectedQueryAccess().getQueryAccess();
                			qa.setSelection(onDim);
            			}            	
            	
            	return;
            }

            // Edit path: one Selection is rebuilt for each stored DimensionMemberSelection.
            Iterator di = solve.getDimensionMemberSelection().iterator();
            while(di.hasNext())
            {
            	
            	// Steps are added to the Selection in this order, so the all-members base step
            	// must come before any include or exclude steps.
            	Vector solveSteps = new Vector();
            	DimensionMemberSelection dms = (DimensionMemberSelection)di.next();
            	Dimension d = dms.getDimension();
            	String dimExpr = "MDM!D_" + schema + "." + d.getName();

            	// Set to ALL
            	if (dms.getDimensionMemberExpression().size() == 0 ||
            			 dms.getDimensionMemberExpression().equals("ALL"))
            	{
            	    	// An empty expression list becomes an all-members step with action 0;
            	    	// populateDataObject stores exactly that empty list for a dimension that
            	    	// has no steps.
            	    	String hn = GetHierarchyName(d);
	        			String hstr = null;
	        			if(hn != null)
	        			{
	        				hstr ="MDM!D_" + schema + "."
	                                    + d.getName() + "." + hn;
	        				
	        			}
	        			
	        			AllStep ss = new AllStep(dimExpr);
	        			if(hstr != null)
	        				ss.setHierarchy(hstr);
	        			ss.setLevels(null);
	        			// Action 0 marks the base step; the include/exclude codes below build on
	        			// it.
	        			ss.setAction(0);
	        			solveSteps.add(ss);
	        			
            	}
            	
            	// One-shot flag: the first expression decides whether the selection starts from
            	// all members or from that first expression.
            	boolean bSetAll = true;

            	Iterator ei = dms.getDimensionMemberExpression().iterator();
            	while(ei.hasNext())
            	{
            		 DimensionMemberExpression dme = (DimensionMemberExpression)ei.next();
            		 
            		 Level lvl = dme.getLevel();
	                 String exprType = dme.getExpressionType();
	                 String exprValue = dme.getExpressionText();
	                 
	                 // An empty type is treated like a missing one, so the expression counts as an
	                 // include.
	                 if (exprType != null && exprType.length() == 0)
	                 	exprType = null;
	                 
	                 // step action: 1 includes, 3 excludes
	                int ssAction = 1;
	                 if (exprType != null && exprType.equals("EXCLUDE"))
	                 	ssAction = 3;
	                 
	                 // If the first expression is an exclude, an all-members base step with action
	                 // 0 is inserted ahead of it. For example, [EXCLUDE list X] becomes an AllStep
	                 // with action 0 followed by a MemberStep with action 3.
	                 if (bSetAll && ssAction == 3)
	                 {
	            	    	String hn = GetHierarchyName(d);
		        			String hstr = null;
		        			if(hn != null)
		        			{
		        				hstr ="MDM!D_" + schema + "."
		                                    + d.getName() + "." + hn;
		        				
		        			}
		        			
		        			AllStep ss = new AllStep(dimExpr);
		        			if(hstr != null)
		        				ss.setHierarchy(hstr);
		        			ss.setLevels(null);
		        			ss.setAction(0);
		        			solveSteps.add(ss);
		        			bSetAll = false;
		        			
	                 }
	                 // If the first expression is an include, its action becomes 1 - 1 = 0 and the
	                 // flag clears. For example, [INCLUDE A, INCLUDE B] gives actions 0 and 1, so
	                 // A replaces the set and B adds to it.
	                 if (bSetAll && ssAction != 3)
	                 {
	                	 // if we have an incoming inlcude value and no former one turn off ALL
	                	 // we can't turn off ALL for subsequent ones 
	            		 ssAction = 1 - ssAction;
	            		 bSetAll = !bSetAll;
	                 }
            		 
            		 // A level expression becomes an AllStep limited to that level, placed on the
            		 // hierarchy that contains the level.
            		 if(lvl != null)
            		 {
            			 AllStep ss = new AllStep(dimExpr);
            			 String lvlExpr = lvl.getName();
            			 
            			 Hierarchy hier = null;

            			 
            			 // we need to scan hierarchies to find a level
            	    		for(Iterator hi =  d.getHierarchies().iterator();hi.hasNext();)
            	    		{
            	    			// The break only ends the scan of levels, so when several
            	    			// hierarchies hold the level, the last one scanned is kept; if
            	    			// none holds it, the expression is skipped.
            	    			Hierarchy h = (Hierarchy)hi.next();
            	    			
            	    			// look for Level as hierarchy child
            	    			for(Iterator lai = h.getHierarchyLevels().iterator();lai.hasNext();)
            	    			{
            	    				HierarchyLevelAssociation lhr = (HierarchyLevelAssociation)lai.next();
            	    				
            	    				if(lhr.getLevel().getId().equals(lvl.getId()))
            	    				{
            	    					hier = h;
            	    					break;
            	    				}
            	    			}                	    		
            	    		}
            	    		
            	    		// In case not found
            	    		
            	    		if (hier == null)
            	    			continue;
            	    		
            		    	// For example, schema SALES, dimension TIME, hierarchy CAL and level
            		    	// MONTH give the level string "MDM!D_SALES.TIME.CAL.L.MONTH".
            		    	String hn = hier.getName();
	            			String hstr ="MDM!D_" + schema + "."
	                                + d.getName() + "." + hn;
	            			String lstr ="MDM!D_" + schema + "."
	                                + d.getName() + "." + hn + "." + "L" + "." + lvlExpr;
	            			Vector lvlVec = new Vector();
	    					lvlVec.add(lstr);
	    					
	    					ss.setLevels(lvlVec);
	    					ss.setHierarchy(hstr);
	    					ss.setAction(ssAction);

	                		solveSteps.add(ss);
            			 
            		 }
            		 else
                     {
            			 // An expression without a level is parsed from its text into a member
            			 // list or a family step.
            			 Object s = null;
            			 
            			 // Expression is of the form LIST: or PARENTS: dim.hier: or CHILDREN:
            			 StringTokenizer st = new StringTokenizer(exprValue," ");
            			 
	            		  // The first space-separated word is dropped and the rest is joined with
	            		  // single spaces, so "a b:c d" becomes "b:c d".
	            		  if (st.hasMoreTokens())
	            		  {
	            			  st.nextToken(); // remove keyword
	            			  String remain = "";
	            			  while (st.hasMoreTokens())
	            				  remain = remain + " " + st.nextToken();
	            			  exprValue = remain.trim();
	            		  }
	            		  
	            		  // The colon-separated pieces are the operator, the qualified name, and
	            		  // then the operand parts.
	            		  StringTokenizer st1 = new StringTokenizer(exprValue,":");
	            		  
	            		  String op = "";
	            		  
	            		  // Get the operator
	            		  if (st1.hasMoreTokens())
	            		  {
	            			 s = st1.nextToken();
	            			 if(s != null && s instanceof String)
	            				 op = (String)s;
	            		  }
	            			
	            		  
	            		  // An expression that holds only an operator is skipped and adds no step.
	            		  if(!st1.hasMoreTokens())
	            			  continue;
	            		  
	            		  // LIST: the second piece names the dimension and is skipped; the third
	            		  // holds the space-separated quoted members.
	            		  if(op.equals("LIST"))
		            		  {
	            			  
	            			 s = st1.nextToken(); //Dimname.DIMENSION:
	            			 
	            			 if(!st1.hasMoreTokens())
	            				 continue;
	            			 
	            			 // All the members will be quoted
	            			 // at this point expect s to be list of members within quotes
	            			 s = st1.nextToken();
	            			 
	            			 StringTokenizer st2 = new StringTokenizer((String)s," ");
	            			 String h = "";
	            			 Vector ls = new Vector();
	            			 Vector names = new Vector();
	            			 
	            			 // For list, we need to do a property listing to work out each members level and Hierarchy
	            			 while (st2.hasMoreTokens())
	            			 {
	            				 s = st2.nextToken();
	            				 // mem names are in quotes
	            				 String mname = (String)s;
	            				
	            				 // One leading and one trailing quote are removed, so "'JAN'"
	            				 // becomes JAN.
	            				 if(mname.startsWith("'"))
	            				     mname = mname.substring(1,mname.length());
	            				 if(mname.endsWith("'"))
	            					 mname = mname.substring(0,mname.length()-1);
	            				 
	            				 names.add(mname);
	            				 
	            				 // now use mname to get back level and hierarchy for the member
	            						Level thislvl = GetLevelForMember(connection,d,mname);
	            						// When a member's level cannot be found, every level of
	            						// the dimension is appended to ls.
	            						if(thislvl != null)
	            							ls.add(thislvl.getName());
	            						else
	            						{
	            							// If we can't get level for member then just include all levels
	            							for(Iterator lli = d.getLevels().iterator();lli.hasNext();)
	            							{
	            								Level tlvl = (Level)lli.next();
	            								ls.add(tlvl.getName());
	            							}
	            							
	            						}
	            					
	            				    // h is overwritten for each member, so the step uses the
	            				    // prefixed hierarchy of the last member in the list; when the
	            				    // lookup fails, the default hierarchy name is used.
	            				    Hierarchy thishier = GetHierarchyForMember(connection,d,mname);
	            				    if(thishier != null)
	            				    	h = thishier.getName();
	            				    if(thishier==null)
	            				    {
	            				    	h = GetHierarchyName(d);
	            				    }
	            				    h = "MDM!D_" + schema + "."
                             + d.getName() + "." + h;
	           			 }
	            			 MemberStep ms = new MemberStep(dimExpr);
	            			 ms.setHierarchy(h);
	            			 // ls is empty only when there were no members, and in that case the
	            			 // member names are added without levels.
	            			 if (ls.size() == 0)
	            				 ms.addMembers(names);
	            			 else
	            			 	ms.addMembers(names,ls);	            		 
	            			 ms.setAction(ssAction);

	        				solveSteps.add(ms);
            			 
        			 }

        			// Family operators become a FamilyStep on the hierarchy named inside the
        			// expression, with one quoted member as the anchor.
        			if(op.equals("PARENTS")||op.equals("CHILDREN")||op.equals("DESCENDANTS")||op.equals("ANCESTORS"))
        			{
        			  	// At this point we need to parse dim hierarchy and values
       			 	 	
        			  	s = st1.nextToken(); //Dimname.Hier
   			 	 	
      			 	 	// Break out dim and hier names
	      			 	StringTokenizer st5 = new StringTokenizer((String)s,".");
	      			 	String dim = "";
	      			 	String hier = "";	      			 	 	
	      			 	
	      			 	if(!st1.hasMoreTokens())
	      			 		continue;
	      			 	dim = (String)st5.nextToken();
	      			 	
	      			 	if(!st1.hasMoreTokens())
	      			 		continue;
	      			 	hier = (String)st5.nextToken();	      			 	

	      			 	// skip the dimension token
	      			 	if(!st1.hasMoreTokens())
	      			 		continue;      			 		      			 	
	      			 	s = st1.nextToken();

	      			 	if(!st1.hasMoreTokens())
	      			 		continue;      			 		

	      			 	// next should be the quoted member
	      			 	s = st1.nextToken();
	      			 	
	      			 	if(s != null && s instanceof String)
	      			 	{
	      			 		// The anchor member has its quotes removed in the same way as LIST
	      			 		// members.
	      			 		String member = (String)s;
	      			 		
	      			 		if(member.startsWith("'"))
	      			 			member=member.substring(1,member.length());
	      			 		if(member.endsWith("'"))
	      			 			member=member.substring(0,member.length()-1);
	      			 		
		      			 	FamilyStep fs = new FamilyStep(dimExpr);
		        			fs.setAction(ssAction);
		        			
		        			// The hierarchy comes from the parsed dim and hier names, not from the
		        			// dimension's default hierarchy.
		        			fs.setHierarchy("MDM!D_" + schema + "."
                                     + dim + "." + hier);
		        			// family op: 0 children, 1 parents, 3 ancestors, 4 descendants
		        			int op1 = 0;
		        			
    	        			if(op.equals("PARENTS"))
    	        				op1 = 1;
    	        			if(op.equals("CHILDREN"))
    	        				op1 = 0;
    	        			if(op.equals("DESCENDANTS"))
    	        				op1 = 4;
    	        			if(op.equals("ANCESTORS")) 
    	        				op1 = 3;	
    	        			
    	        			fs.setFamilyOp(op1);
    	        			
    	        			Vector members = new Vector();
    	        			members.add(member);
    	        			fs.setFamilyValues(members);

    	        			// we need to get level for member
    	        			 lvl = GetLevelForMember(connection,d,member);
    	        			 Vector lvls = new Vector();
    	        			 
    	        			 if(lvl != null)
    	        			 	{
    	        				 	lvls.add(lvl.getName());
    	        				 	fs.setFamilyValuesLevels(lvls);
    	        			 	}
    	        			 else
    	        			 {
    	        				// If we can't get level for member then just include all levels
        							for(Iterator lli = d.getLevels().iterator();lli.hasNext();)
        							{
        								Level tlvl = (Level)lli.next();
        								lvls.add(tlvl.getName());
        							}  	        				 
        							fs.setFamilyValuesLevels(lvls);
    	        			 }
	        			
	        				 solveSteps.add(fs);
	        			 
	      			 }
	      			 
        			}
        		 }
            	
            	}
            	// The Selection is placed on the default hierarchy, or on null when the dimension
            	// has no default hierarchy, and receives the collected steps in order.
            	Selection dimQuery = new Selection(dimExpr);
            	String hstr = GetHierarchyName(d);
            	if(hstr != null)
            			hstr ="MDM!D_" + schema + "."
                    + d.getName() + "." + hstr;
            	dimQuery.setHierarchy(hstr);            	

            	for(Iterator ssi = solveSteps.iterator();ssi.hasNext();)
            	{
            		Step stp = (Step)ssi.next();
            		dimQuery.addStep(stp);
            	}
            			
    			// This replaces whatever selection the query access held for this dimension,
    			// including the one set by an earlier reinit.
    			QueryAccess qa = mdv.m_queryBuilder.getSelectedQueryAccess().getQueryAccess();
    			qa.setSelection(dimQuery);
    			
            }

        }

        catch (Exception e) {
            // Any failure, whether SQL, DML or a parse cast, is shown to the user and ends the
            // loop; the panel keeps whatever was already added.
            MiscUtils.showError(e);
        }

    }


    public ValidationError validateFields(DataObject dobj) {

        ModelDO modelDO = (ModelDO)dobj;

        String message = null;
        Component component = null;

        ValidationError e = null;
        if (message != null)
            e = new ValidationError(message, null, this, component, null);
        else
            return null;
        return e;
    }


    // populate
    public void populateDataObject(DataObject dobj) {
        // Rebuilds the solve's member selections from the query builder's current steps, one
        // dimension at a time.
        SolveDO sdo = (SolveDO)dobj;
        Solve solve  = (Solve) sdo.getBaseObject();
        WorkspaceDO workspaceDO = sdo.getWorkspaceDO();
        CubeDO cdo = sdo.getOwnerCubeDO();
        
        // With no viewer there is nothing to read back, so the solve's existing selections are
        // left untouched.
        if (mdv == null)
        {
        	return;
        }
        QueryAccess qa = mdv.m_queryBuilder.getSelectedQueryAccess().getQueryAccess();
        
        String schema = workspaceDO.getModelAW().getSchema().toUpperCase();
        // Every old selection is removed before rebuilding, so dimensions that are no longer on
        // the cube do not survive.
        solve.getDimensionMemberSelection().removeAllElements();
    	
    	for(Iterator di = cdo.getDimensionDOs().iterator(); di.hasNext();)
		{
			DimensionDO ddo = (DimensionDO)di.next();
			
			// The selection is created before the step check, so a dimension with no steps keeps
			// an empty expression list, which initialiseFieldsFast reads back as all members.
			DimensionMemberSelection dms = solve.createDimensionMemberSelection();
			Dimension d = (Dimension)(ddo.getModelObject());
			dms.setDimension(d);
			
			String dimExpr = "MDM!D_" + schema + "." + ddo.getName();			
			
			Selection qs = qa.getSelection(dimExpr);
			
			
			// Check if selection exists
			if(qs.getStepCount() == 0)
			{
				// No selection on this dimension
				continue;
			}
			
			StringBuffer sb;
			// This is declared outside the step loop, so a step whose action is not 0, 1 or 3
			// inherits the previous step's type.
			String exprType = "INCLUDE";
			
			for(int i=0;i< qs.getStepCount();i++)
			{
				Step s = qs.getStep(i);
				sb = new StringBuffer("");
				
				// step action: 0 and 1 include, 3 excludes
				if(0 == s.getAction())
					exprType =  "INCLUDE";
				if(1 == s.getAction())
					exprType = "INCLUDE";
				if(3 == s.getAction())
					exprType = "EXCLUDE";
				
				// An AllStep with null levels, i.e. all members, writes no expressions; each
				// listed level becomes one expression that carries a Level.
				if (s instanceof AllStep)
				{
					AllStep cs = (AllStep)s;
					Vector members = cs.getLevels();
					if (members != null)
					{
						Iterator li = members.iterator();
						while(li.hasNext())
						{
							DimensionMemberExpression dme = dms.createDimensionMemberExpression();
							sb.append(exprType);
							Object sss = li.next();
							// For example, "MDM!D_SALES.TIME.CAL.L.MONTH" is stripped to
							// "TIME.CAL.L.MONTH", and the last dot token, MONTH, is looked up with
							// FindLevel.
							String lvlstr = sss.toString();
							lvlstr = StripSchemaPrefix(lvlstr);
							
							StringTokenizer st = new StringTokenizer(lvlstr,".");
							if (st.hasMoreTokens())
							{
								st.nextToken();
								String lvlName = "";
								while (st.hasMoreTokens())
									lvlName = st.nextToken();
							
								if(lvlName.length() > 0)
									dme.setLevel(ddo.getModelObject().FindLevel(lvlName));
							}
							dme.setExpressionType(exprType);
						}
					}
				}
				
				if ((Object) s instanceof FamilyStep)
				{
					FamilyStep fs = (FamilyStep)(Object)s;
					// Op codes map back to keywords as in initialiseFieldsFast; any other code
					// falls back to CHILDREN.
					int o = fs.getFamilyOp();
					
					
					String op = "CHILDREN:";
					if (o == 0)
						op = "CHILDREN:";
					if (o == 1)
						op = "PARENTS:";
					if (o == 3)
						op = "ANCESTORS:";
					if (o == 4)
						op = "DESCENDANTS:";
					
					String hier = fs.getHierarchy();
					fs.getLevels();
					fs.getFamilyValuesLevels();
					
					Vector members = fs.getFamilyValues();
					if (members != null)
					{
						Iterator li = members.iterator();
					    while(li.hasNext())
					    {
							// One expression is written per family value. For example, op 1 on
							// hierarchy "MDM!D_SALES.TIME.CAL" with member JAN gives
							// "PARENTS:TIME.CAL.HIERARCHY:TIME.DIMENSION:'JAN'".
							DimensionMemberExpression dme = dms.createDimensionMemberExpression();
					    	sb = new StringBuffer("");
							sb.append(op);
							// Strip off schema prefix
							sb.append(StripSchemaPrefix(hier)+".HIERARCHY:");
							sb.append((ddo.getName()+".DIMENSION:"));
							Object mem = li.next();
							sb.append("'" + mem.toString() + "'");
							dme.setExpressionType(exprType.toString());
							dme.setExpression(sb.toString());
							
					    }
					}					
				}
				
				// A MemberStep writes a single LIST expression such as "LIST:TIME.DIMENSION:'JAN'
				// 'FEB' " (with a trailing space), and nothing at all if it has no members.
				if (s instanceof MemberStep)
				{
					MemberStep ms = (MemberStep)s;
					ms.getLevels();
					
					if(ms.getMemberCount() != 0)
					{
						DimensionMemberExpression dme = dms.createDimensionMemberExpression();
						sb.append("LIST:");
						sb.append(ddo.getName()+".DIMENSION:");
						
						for(int mi=0;mi<ms.getMemberCount();mi++)
						{
							String sss = (String)ms.getMember(mi);
							if (sss instanceof String)
							{
								String memStr = (String)sss;
								sb.append("'" + memStr + "'" + " ");
							}
						}
						dme.setExpressionType(exprType.toString());
						dme.setExpression(sb.toString());
					}
					
				}
					
							
			}
		}
    }


    // enable fields
    public void enableFields() {
        isCreate();
    }


    // register field listeneres in the pattern registerFieldListener
    public void registerFieldListeners() {
    }

    /**
     * Releases the previous viewer; initialiseFieldsFast calls this before replacing mdv.
     */
    public void cleanup()
    {
    	if (mdv != null)
    			mdv.cleanup();
    }

    /**
     * Rebuilds the status component from the current mdv without touching the query selections.
     */
    public void reinit()
    {
    	SolveDO sdo = (SolveDO)getViewer().getDataObject();
    	
    	WorkspaceDO workspaceDO = sdo.getWorkspaceDO();
    	CubeDO cdo = sdo.getOwnerCubeDO();
    	
        if (mdv == null)
        {
        	return;
        }
        QueryAccess qa = mdv.m_queryBuilder.getSelectedQueryAccess().getQueryAccess();
        
        String schema = workspaceDO.getModelAW().getSchema().toUpperCase();
    	// This runs only when a dimension panel exists, so after the hide-UI path nothing is
    	// rebuilt.
    	if (m_dimensionPanel != null)
    	{
    	   try {
	    		// Remove the last dimension panel if there was one		
					m_namePanel.remove(m_dimensionPanel);
					m_dimensionPanel = mdv.getStatusUI( AwmFrame.getInstance(), cdo);
					m_namePanel.add(m_dimensionPanel);
				} catch (DataUtilException e) {
					MiscUtils.showError(e);
				}
				
    	}		
    }
    
    /**
     * Asks the workspace for the level of member mname in dimension d and returns the matching
     * Level object, or null.
     */
    private static Level GetLevelForMember(Connection dbConn, Dimension d, String mname) throws SQLException
    {
	 // use mname to get back the level for the member
				Level thislvl = null;
				String did= d.getId();
				
				// The show command passes the dimension id, the member name and a LEVEL argument,
				// and its output is read back as text.
				String game= "show __xml_get_dim_member_info('" + did+"' '" + mname + "' 'LEVEL')";
				String lid = AwUtils.executeDMLGetOutput(dbConn, game);

				// Output of "NA" means no level; otherwise the whole output must equal a level id
				// exactly, or null is returned.
				if(!lid.equals("NA"))
				{
					for(Iterator lii = d.getLevels().iterator();lii.hasNext();)
					{
						Level lvl = (Level)lii.next();
						
						if(lvl.getId().equals(lid))
						{
							thislvl = lvl;
							break;
						}
					}
				}					
					
				return thislvl;
    }
    
    /**
     * Runs the same kind of show command and returns the Hierarchy whose id equals the first line
     * of the output, or null.
     */
    private static Hierarchy GetHierarchyForMember(Connection dbConn,Dimension d, String mname) throws SQLException
    {
    				String did = d.getId();
			    				Hierarchy thisHier = null;
								String game= "show __xml_get_dim_member_info('" + did + "' '" + mname + "' 'LEVEL')";
			    				String hid = AwUtils.executeDMLGetOutput(dbConn,game);
			    				if(!hid.equals("NA"))
			    				{
			    					// Break up string
			    					StringTokenizer st20 = new StringTokenizer(hid,"\n");
			    					// Only the first newline-separated line of the output is
			    					// compared with hierarchy ids.
			    					if (st20.hasMoreTokens())
			    						hid = (String)st20.nextToken();
			    				
				    				for(Iterator hi =  d.getHierarchies().iterator();hi.hasNext();)
				    				{
				    					Hierarchy h = (Hierarchy)hi.next();
				    					if(h.getId().equals(hid))
				    					{
				    						thisHier = h;
				    						break;
				    					}
				    				}
			    				}			    				
				   
				    return thisHier;
    }    
   
    /**
     * Returns the name of the first hierarchy flagged as default, or null, in which case callers
     * build no hierarchy string.
     */
    private static String GetHierarchyName(DimensionDO ddo)
    {
    	for (Iterator idi = ddo.getHierarchyDOVector().iterator(); idi.hasNext(); ) {
              HierarchyDO model = (HierarchyDO) idi.next();
              if (model.getModelObject().getIsDefault()) {
                  return model.getName();
              }
          }
		return null;
    }
    
    /**
     * Same search as the DimensionDO overload, but over the model Dimension's hierarchies.
     */
    private static String GetHierarchyName(Dimension d)
    {
    	for (Iterator idi = d.getHierarchies().iterator(); idi.hasNext(); ) {
              Hierarchy hier = (Hierarchy) idi.next();
              if (hier.getIsDefault()) {
                  return hier.getName();
              }
          }
		return null;
    }
    
    /**
     * Drops the first dot-separated token and joins the rest with dots, so "MDM!D_SALES.TIME.CAL"
     * gives "TIME.CAL"; input with one token or none gives "".
     */
    private static String StripSchemaPrefix(String lvlstr)
    {
		StringTokenizer st0 = new StringTokenizer(lvlstr,".");
		if(st0.hasMoreTokens())
			st0.nextToken();
		StringBuffer sb0 = new StringBuffer("");
		if (st0.hasMoreTokens())
		{
			sb0.append(st0.nextToken());
			while (st0.hasMoreTokens())
			{
				sb0.append(".");
				sb0.append(st0.nextToken());
			}
		}
		return sb0.toString();
    }

    /**
     * m_namePanel fills this panel in both directions and holds either the hide label or the
     * dimension status component.
     */
    private void jbInit() {
        m_ccLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.STATUS.HIDE.UI"));

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = GeneralPanel.getPanelInsets();
        this.add(m_namePanel, c);
        m_namePanel.setLayout(new GridBagLayout());
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = .0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 0, 5, 0);
        // The final one-cell GridLayout stretches whichever single component is added to fill
        // m_namePanel.
        m_namePanel.setLayout(new GridLayout(1,1));
    }
}
