/*
 * Swing property panel for creating or editing a data security instance set: it gets a name,
 * builds a table of principals and ACL documents with select, insert, update and delete
 * checkboxes, and turns both into settings on a UInstanceSetDO. The constructor lays out the
 * widgets and wires the Add and Remove buttons. initialiseFieldsFast binds the data object and its
 * connection, switches between create and edit widgets, and fills the table from the object's ACL
 * documents. validateFields and populateDataObject then read the same table, name field and
 * selection panel. Both rely on m_dataObject and m_conn, so initialiseFieldsFast must run before
 * them; m_updateUserFlag, set while loading, decides how populateDataObject manages the ACL
 * document.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.xml.namespace.QName;

import oracle.bali.ewt.button.ButtonBar;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.XDSUtil;
import oracle.security.xs.admin.XSACE;

public class UInstanceSetGeneralPanel extends PropertyPanel
{
        //-------------------------------------------------------------------------
          //variables
        //-------------------------------------------------------------------------
        private UInstanceSetPropertyViewer m_propertyViewer = null;
        /**
         * Stays null until initialiseFieldsFast, so getInstanceSetDO, getDimensionDO and getCubeDO
         * need that call first.
         */
        private UInstanceSetDO m_dataObject = null;

     /**
      * The create label and this field are visible only in create mode; the edit and value labels
      * replace them in edit mode.
      */
     private JTextField m_instanceSetTextField;
     private JLabel     m_instanceSetCreateLabel;
     private JLabel     m_instanceSetEditLabel;
     private JLabel     m_instanceSetValueLabel;
     private JScrollPane m_scrollPane;

     private ACEAccessSettingPanel m_aceAccessSettingPanel;
     private ACLTreeViewerPanel    m_aclTreeViewerPanel;
     private JLabel                m_bottomLabel;

     /**
      * Taken from the data object's database in initialiseFieldsFast; used for privilege lookup,
      * ACL document reads and the user selection dialog.
      */
     private Connection m_conn;

     private boolean m_readUsersYet;
     private boolean m_readDocsYet;
     /**
      * True once edit mode finds an ACL document outside the public path; populateDataObject uses
      * it to choose between ACL management modes 1 and 2, and to decide whether to delete when the
      * table is empty.
      */
     private boolean m_updateUserFlag;

     private JPanel       m_bottomPanel;
     private JButton      m_removeButton;

     /**
      * Set by the first typed key and cleared on each load; while false in create mode, setFocus
      * and the panel focus listener keep moving focus to the name field.
      */
     private boolean m_bNameFieldGotFocusOnce = false;

        /**
         * The viewer must be a UInstanceSetPropertyViewer or the cast fails; the whole layout is
         * built here, before any data object is known.
         */
        public UInstanceSetGeneralPanel(PropertyViewer propertyViewer)
        {
       super(propertyViewer);
                m_propertyViewer = (UInstanceSetPropertyViewer)propertyViewer;
                jbInitAdd();
        }

        public UInstanceSetDO getInstanceSetDO()
        {
                return m_dataObject;
        }

        public UDimensionDO getDimensionDO()
        {
                return m_dataObject.getDataSecurityDO().getDimensionDO();
        }

        public UCubeDO getCubeDO()
        {
                return m_dataObject.getDataSecurityDO().getCubeDO();
        }

    public void setFocus()
    {
       // Runs only in create mode and only before the user has typed; the panel asks for focus
       // first, then hands it to the name field.
       if (m_bNameFieldGotFocusOnce == false && this.isCreate())
       {
          this.requestFocus();
          m_instanceSetTextField.requestFocus();
       }
    }

      //-------------------------------------------------------------------------
          // Overrides PropertyPanel.registerFieldListeners().
      //-------------------------------------------------------------------------
     public void registerFieldListeners()
     {
        // Listens for key presses in the name field only; it records that the user has typed and
        // blocks spaces in new names.
        KeyAdapter listener =
          new KeyAdapter()
          {
               public void keyTyped(KeyEvent ke)
               {
                  m_bNameFieldGotFocusOnce = true;

                  // spaces are not allowed in a new name
                  if (isEdit() == false)
                  {
                      // The listener is only attached to the name field, so this check just guards
                      // the source; in edit mode the field is hidden and disabled anyway.
                      if (ke.getSource() == m_instanceSetTextField)
                      	{
                            char ch = ke.getKeyChar();
                            if (ch == ' ')
                            {
                                   Toolkit.getDefaultToolkit().beep();
                                   // Consuming the event keeps the space out of the text, so
                                   // typing "A B" leaves "AB" in the field.
                                   ke.consume();
                                   return;
                            }
                      	}
                  }       
               }
          };
          
          m_instanceSetTextField.addKeyListener(listener);
          
          // While in create mode and before the user types, focus arriving on the panel itself is
          // passed on to the name field.
          FocusListener   focusListener = new FocusListener()
                							{
                            			public void focusGained(FocusEvent ke)
                            			{
                            					if (!m_bNameFieldGotFocusOnce && isCreate())
                            							m_instanceSetTextField.requestFocus();
                            			}
                            			
                            			public void focusLost(FocusEvent ke)
                            			{
                            			}
                            			};
                this.addFocusListener(focusListener);
     }

      //-------------------------------------------------------------------------
          // Overrides PropertyPanel.initialiseFieldsFast().
      //-------------------------------------------------------------------------
     public void initialiseFieldsFast(DataObject dataObject)
     {
        super.initialiseFieldsFast(dataObject);

        // The connection and the cast data object must be set before the access panel and the
        // helper methods below use them.
        m_conn = dataObject.getDatabaseDO().getConnection();
        m_dataObject = (UInstanceSetDO)dataObject;
        m_aceAccessSettingPanel.initialiseFieldsFast(m_conn);
        
        // Reset on every load so that flags from an earlier data object do not carry over.
        m_updateUserFlag = false;       
	m_bNameFieldGotFocusOnce = false;

        // Removes the placeholder rows that jbInitAdd added to the table.
        m_aceAccessSettingPanel.clearEmptyRowsFromTable();

        if (isCreate())
        {
            // Create mode hides the read-only name row and sets transaction action 1 on the data
            // security object.
            m_instanceSetEditLabel.setVisible(false);
            m_instanceSetValueLabel.setVisible(false);
            m_dataObject.getDataSecurityDO().setTransactionAction(1);
        }

        if (isEdit())
        {
              // Edit mode shows the name as a label; the hidden field still gets the name because
              // populateDataObject builds the ACL document name and the instance set label from
              // the field text.
              m_instanceSetValueLabel.setText(m_dataObject.getName());
              m_instanceSetCreateLabel.setVisible(false);
              m_instanceSetTextField.setVisible(false);
              m_instanceSetTextField.setText(m_dataObject.getName());

              m_dataObject.getDataSecurityDO().setTransactionAction(2);
        }

        // For a cube, the access panel is switched to type 2.
        if (m_dataObject.getDataSecurityDO().isDim() == false)
        {
             m_aceAccessSettingPanel.setDimensionOrCubeType(2);
        }

       if (isEdit())
       {
             // Collects the paths of top-level ACL documents, which become document rows in the
             // table.
             Vector v = new Vector();

             List<ACLDocument> allAclDocs = m_dataObject.getACLDocuments();

             for (ACLDocument oneDocument: allAclDocs)
             {
                 String aclDocumentPath = oneDocument.getDocumentPath();
	              // Each document is either listed by path or, if it is outside the public path,
	              // read so that its entries become principal rows. For example, one public and
	              // one hidden document give one document row, rows for the hidden document's
	              // principals, and m_updateUserFlag true.
	              if (aclDocumentPath.startsWith(XDSUtil.getPublicAclDocPath(false).toString()))  // This is a top level ACL doc
                    v.addElement(aclDocumentPath);
                 else
                 {
                      	updateACLDocumentDetails(aclDocumentPath);
                 	  	m_updateUserFlag = true;
                 }

                 // Inside the loop, so the field is disabled only when the instance set has at
                 // least one ACL document.
                 m_instanceSetTextField.setEnabled(false);
             }

             m_aceAccessSettingPanel.fillGridWithDocumentInfo(v, m_dataObject.getDatabaseDO().getUsername());
       }
       else
        {
             // New Instance Set
             UInstanceSetPropertyViewer instanceSetPropertyViewer = (UInstanceSetPropertyViewer)this.getViewer();
             // A new instance set has no documents to load; only the member selection panel is
             // initialised.
             instanceSetPropertyViewer.getMemberSelectionPanel().initialiseFieldsFast(dataObject);
        }
        
        setFocus();
     }

      //-------------------------------------------------------------------------
          // Overrides PropertyPanel.populateDataObject().
      //-------------------------------------------------------------------------
        public void populateDataObject(DataObject dataObject)
        {
           // Update the ACLs before the instance set is instantiated.
           List<AccessControlEntry> userACEs = getAllAccessControlEntriesFromTable();
           // Clears earlier ACL settings first. After that, this call sets a create, update or
           // delete action, or none when the table has no user entries and no document was loaded.
           m_dataObject.clearACLManagement(); // Clears previously set information

           if (userACEs.size() > 0)
           {
		// Document name is the owner's hidden ACL path plus the dimension or cube name, "_", the
		// instance set name and ".xml"; for dimension PRODUCT and name REPS it ends in
		// "PRODUCT_REPS.xml".
		String aclDocPath = XDSUtil.getSchemaAclHiddenPath(m_dataObject.getDataSecurityDO().getOwner(), true);
		String aclDocName = null;

                if ((((UInstanceSetDO)dataObject).getDataSecurityDO()).isDim())
               {
        		    aclDocName = aclDocPath + (m_dataObject.getDataSecurityDO().getDimensionDO()).getName()
                                + "_" + (String)m_instanceSetTextField.getText() + ".xml";
               }
               else
               {
        		aclDocName = aclDocPath + (m_dataObject.getDataSecurityDO().getCubeDO()).getName()
					+ "_" + (String)m_instanceSetTextField.getText() + ".xml";
               }

               // Mode 1 when no hidden document was loaded in edit mode, mode 2 when one was; both
               // pass the same entries and document name.
               if (!m_updateUserFlag) // we have a new ACL document
		{
	      	    m_dataObject.setACLManagementMode(1);
                    m_dataObject.setACLCreateUpdateInformation(userACEs, aclDocName);
		}
               else
		{
	      	    m_dataObject.setACLManagementMode(2);
               	    m_dataObject.setACLCreateUpdateInformation(userACEs, aclDocName);
		}
           }
           else // Delete the existing ACL document if cannot find any from the table
           {
		// With no user entries and no loaded document, no ACL action is set.
		if (m_updateUserFlag) // In "Edit" and there is an ACL document
                {
                    // The name is built the same way as above, so mode 3 deletes the document
                    // named for this dimension or cube and instance set.
                    String aclDocPath = XDSUtil.getSchemaAclHiddenPath(m_dataObject.getDataSecurityDO().getOwner(), true);
                    String aclDocName = null;

                     if ((((UInstanceSetDO)dataObject).getDataSecurityDO()).isDim())
                     {
                         aclDocName = aclDocPath + (m_dataObject.getDataSecurityDO().getDimensionDO()).getName()
                          + "_" + (String)m_instanceSetTextField.getText() + ".xml";
		     }
		     else
		     {
                         aclDocName = aclDocPath + (m_dataObject.getDataSecurityDO().getCubeDO()).getName()
                          + "_" + (String)m_instanceSetTextField.getText() + ".xml";
		     }

           		m_dataObject.setACLManagementMode(3);
           		m_dataObject.setACLDeleteDocument(aclDocName);
                }
           }

           // Document rows in the table are converted to full paths and passed to
           // instantiateInstanceSet.
           Vector<String> vp = new Vector<String>();

           for (String v2 : (Vector<String>)m_aceAccessSettingPanel.getCurrentDocsInTable())
           {
               vp.addElement(XDSUtil.getFullPathFromAclName(v2));
           }
           
           UInstanceSetSelectionPanel selectionPanelLocal = ((UInstanceSetPropertyViewer)this.m_propertyViewer).getSelectionPanel();
	    // The selection panel writes its own values into the data object before the enumeration
	    // rule is read.
	    selectionPanelLocal.populateDataObject(dataObject);

	    // If the selection UI was never initialised, the rule comes from the data object and the
	    // default rule stays the empty string, which is still written by setDefaultEnumRule.
	    String f = new String("");
              
            String defaultEnumRule = new String("");
              
	    // Dimensions and cubes use different selection panel getters; validateFields resolves the
	    // rule the same way.
	    if (((UInstanceSetDO)dataObject).getDataSecurityDO().isDim())
	    {
	         if (selectionPanelLocal.isStatusUIInitialized())
	         {
	             	f = selectionPanelLocal.getEnumerationRuleForDim();  
	             	defaultEnumRule = selectionPanelLocal.getDefaultEnumRule();
	    	 }
	    	 else
	    	 {
	             	f = ((UInstanceSetDO)dataObject).getEnumRule();
	    	 }
	    }
      	    else
	    {
         	if (selectionPanelLocal.isStatusUIInitialized())
                {
			f = selectionPanelLocal.getEnumerationRuleForCubeNew();
			defaultEnumRule = selectionPanelLocal.getDefaultEnumRule();
		}
                else
			f = ((UInstanceSetDO)dataObject).getEnumRule();
          }

	  // In edit mode this is the existing name, copied into the hidden field during
	  // initialiseFieldsFast.
	  String instanceSetLabelName = (String)m_instanceSetTextField.getText();

	  ((UInstanceSetDO)dataObject).instantiateInstanceSet(vp, instanceSetLabelName, f);
          ((UInstanceSetDO)dataObject).setDefaultEnumRule(defaultEnumRule);

        }

      /**
       * Returns the first failing check, or null: name checks (create mode only), then at least
       * one table row, then a non-empty enumeration rule.
       */
      public ValidationError validateFields(DataObject dataObject)
      {
      	ValidationError ve = null;

       // The reserved name check ignores case, so "default_policy" is rejected too.
       if (isCreate())
         {
             // the name must be non-empty, not reserved and unique
             if (m_instanceSetTextField.getText() == null ||
                 m_instanceSetTextField.getText().length() == 0 ||
		 m_instanceSetTextField.getText().compareToIgnoreCase("DEFAULT_POLICY") == 0)
	       {
	            ve = new ValidationError(null,
	            ResourceUtils.getString("MODELER.DS.ISGP.VALIDATE.ERROR.BADNAME"),this, m_instanceSetTextField, null);
	       }

            if (ve == null)
	           {
	            	// Uniqueness is only asked once the name passes the earlier checks.
	            	if (!((UInstanceSetDO)dataObject).getDataSecurityDO().isNewInstanceSetNameUnique(m_instanceSetTextField.getText()))
	            	{
	            		ve = new ValidationError(null,
	            		ResourceUtils.getString("MODELER.DS.ISGP.VALIDATE.ERROR.UNIQUENAME"),this, m_instanceSetTextField, null);
	              }
	           }
         }


      if (ve == null)
          {
              // An empty table fails validation, and the error points at the access panel.
              if (m_aceAccessSettingPanel.getActualTableRowCount() == 0)
              {
  		            ve = new ValidationError(null,
  		            ResourceUtils.getString("MODELER.DS.VALIDATE.ERROR.NEED.ONE.SELECTED"),this, m_aceAccessSettingPanel, null);
              }		
          }

      if (ve == null)
          {
              // The rule is resolved the same way as in populateDataObject, so validation checks
              // the value that will be saved.
              UInstanceSetSelectionPanel selectionPanelLocal = ((UInstanceSetPropertyViewer)this.m_propertyViewer).getSelectionPanel();

              String enumRule = null;
              if (((UInstanceSetDO)dataObject).getDataSecurityDO().isDim())
              {
                if (selectionPanelLocal.isStatusUIInitialized())
                    enumRule = selectionPanelLocal.getEnumerationRuleForDim();
                else
                    enumRule = ((UInstanceSetDO)dataObject).getEnumRule();
              }
              else
              {
                if (selectionPanelLocal.isStatusUIInitialized())
                    enumRule = selectionPanelLocal.getEnumerationRuleForCubeNew();
                else
                    enumRule = ((UInstanceSetDO)dataObject).getEnumRule();
              }

              // Both a null and an empty rule mean no members are selected.
              if( enumRule == null || (null != enumRule && enumRule.length() == 0))
              {
                ve = new ValidationError(null,
                      ResourceUtils.getString("MODELER.DS.ISGP.VALIDATE.ERROR.MEMBER_SELECTION"), this, selectionPanelLocal, null);
              }

          }

      return ve;

     }
     
   /**
    * Reads the privilege names of the security class for the current user, then builds one access
    * control entry for each user or role row in the table. Needs m_conn and m_dataObject from
    * initialiseFieldsFast.
    */
   public List<AccessControlEntry> getAllAccessControlEntriesFromTable()
   {
      List aces = new java.util.Vector();
      
      Vector expectedPrivileges = new Vector();
      
        DataSecurityPrivilege dsPrivilege = new DataSecurityPrivilege(m_conn, m_dataObject.getDataSecurityDO().getCurrentUser());  
        dsPrivilege.readSecurityClass();
        List<QName> allQnames = dsPrivilege.getQNamePrivileges();
        
        // Empty names remain wherever the security class has no matching privilege.
        QName selectPrivLocal = new QName("", "", "");
        QName insertPrivLocal = new QName("", "", "");
        QName updatePrivLocal = new QName("", "", "");
        QName deletePrivLocal = new QName("", "", "");
    
      // Local parts are matched without regard to case and rebuilt with prefix "oa"; if a name
      // occurs twice, the later one wins.
      for (QName policyQname: allQnames)
      {
              String s = policyQname.getLocalPart();
              
              if (s.compareToIgnoreCase("SELECT") == 0)
                selectPrivLocal = new QName(policyQname.getNamespaceURI(), policyQname.getLocalPart(), "oa");                
              if (s.compareToIgnoreCase("INSERT") == 0)
                insertPrivLocal = new QName(policyQname.getNamespaceURI(), policyQname.getLocalPart(), "oa");
              if (s.compareToIgnoreCase("UPDATE") == 0)
                updatePrivLocal = new QName(policyQname.getNamespaceURI(), policyQname.getLocalPart(), "oa");                        
              if (s.compareToIgnoreCase("DELETE") == 0)
                deletePrivLocal = new QName(policyQname.getNamespaceURI(), policyQname.getLocalPart(), "oa");                      
      }

          // Only rows up to getActualTableRowCount are read.
          for (int i=0; i < m_aceAccessSettingPanel.getActualTableRowCount(); i++)
          {
              // Rows whose column 1 holds the security role label are skipped, and so are rows
              // whose column 6 is "DocumentChild".
              if (((String)m_aceAccessSettingPanel.m_tableModel.getData(1, i)).compareToIgnoreCase(ResourceUtils.getString("MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL")) == 0)
                continue;

              if (((String)m_aceAccessSettingPanel.m_tableModel.getData(6, i)).compareToIgnoreCase("DocumentChild") == 0)
                continue;

              // Column 0 holds the principal name as a StringAndImage; columns 2 to 5 hold the
              // select, insert, update and delete checkboxes as Booleans.
              String principleLocal = ((StringAndImage)m_aceAccessSettingPanel.m_tableModel.getData(0, i)).text;
              Boolean selectOn  = (Boolean)m_aceAccessSettingPanel.m_tableModel.getData(2, i);
              Boolean insertOn  = (Boolean)m_aceAccessSettingPanel.m_tableModel.getData(3, i);
              Boolean updateOn  = (Boolean)m_aceAccessSettingPanel.m_tableModel.getData(4, i);
              Boolean deleteOn  = (Boolean)m_aceAccessSettingPanel.m_tableModel.getData(5, i);

           // Cleared for each row, so each row starts with no privileges.
           expectedPrivileges.clear();

                   // A row with insert and update checked yields [insert, update]; a row with
                   // nothing checked falls through to the rule below and gets [select].
                   if (selectOn.compareTo(true) == 0) expectedPrivileges.addElement(selectPrivLocal);
                   if (insertOn.compareTo(true) == 0) expectedPrivileges.addElement(insertPrivLocal);
                   if (updateOn.compareTo(true) == 0) expectedPrivileges.addElement(updatePrivLocal);
                   if (deleteOn.compareTo(true) == 0) expectedPrivileges.addElement(deletePrivLocal);
                // with nothing checked, grant select
                if (Boolean.valueOf(selectOn.booleanValue() | insertOn.booleanValue() | updateOn.booleanValue() | deleteOn.booleanValue()).compareTo(false)==0)
                    expectedPrivileges.addElement(selectPrivLocal);

              aces.add(new AccessControlEntry(principleLocal, expectedPrivileges, true));

         }
      
      return aces;
   }

   /**
    * Reads the ACL document at docPath as the current user, collects each entry's principal name,
    * and adds those names together with the entries to the grid, passing 1.
    */
   private void updateACLDocumentDetails(String docPath)
   {
   	ACLDocument ad = new ACLDocument(m_dataObject.getDatabaseDO().getUsername(), docPath, m_conn);
   	ad.readACLDocument(docPath);

   	Vector vp  = new Vector();
   	List<XSACE> aces = ad.getACEs();

   	for (XSACE ace: aces)
   	{
             String principleLocal = ace.getPrincipal().getName();

             vp.addElement(principleLocal);
   	}

   	m_aceAccessSettingPanel.fillGridWithPrivilegeInfo(vp, aces, 1);
   }


   public JScrollPane getScrollPane()
   {
     return m_scrollPane;
   }
   
   public JPanel getTreeViewPanel()
   {
        return m_aclTreeViewerPanel;
   }
   
   public JPanel getBottomPanel()
   {
      return m_bottomPanel;
   }
   
   /**
    * Called from outside the panel to match the Remove button's state to the table selection.
    */
   public void setRemoveButton(boolean bEnable)
   {
   	if (bEnable)
   	{
   	    m_removeButton.setEnabled(true);
   	}

   	else
   	{
   	     m_removeButton.setEnabled(false);
   	}

   }

   /**
    * Builds two stacked sub-panels. The top one holds the instruction label, the create name row
    * and the edit name row; the bottom one holds the table instructions, the scrolling access
    * table and the Add and Remove bar. It then wires both buttons. The tree viewer panel is
    * created here but not added to this layout; it is exposed through getTreeViewPanel.
    */
   private void jbInitAdd()
   {
    this.setLayout(new GridBagLayout());

        m_readUsersYet = false;
        m_readDocsYet  = false;

	m_updateUserFlag = false;

        m_aclTreeViewerPanel = new ACLTreeViewerPanel(this);
        m_aceAccessSettingPanel = new ACEAccessSettingPanel(this);
        // The table is set up before it is placed in the scroll pane and before placeholder rows
        // are added.
        m_aceAccessSettingPanel.clearAndInitTable();
        m_bottomLabel = new JLabel (ResourceUtils.getString("MODELER.DS.ISGP.ACCESS_PRIVS.INSTRUCT.LABEL"));

        /***** colocate in parent panel ******/
        JPanel pane = new JPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0; 
        // RELATIVE is -1, so each later c.gridy++ steps the pane rows: label 0, create row 1, edit
        // row 2.
        c.gridy = GridBagConstraints.RELATIVE; 

        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets (10, 10, 10, 10);
        c.anchor = GridBagConstraints.NORTHWEST;
        // The top pane has weighty 0 and the bottom pane weighty 1, so extra height goes to the
        // table.
        add(pane, c);

        c.gridy++;
        /************************************/

        // top label
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets (8, 0, 5, 12);
        pane.add(new JLabel(ResourceUtils.getString("MODELER.DS.ISGP.TOP.INSTRUCT.LABEL")), c);

        c.gridy++;

        c.gridx = 0;

        String labelKey = "MODELER.DS.ISGP.DSPN.LABEL";
        
        m_instanceSetCreateLabel = MiscUtils.NewJLabel(labelKey);
        c.insets = new Insets(5,  0, 10, 12);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        pane.add(m_instanceSetCreateLabel, c);

        m_instanceSetTextField     = new JTextField();
        m_instanceSetTextField.setEnabled(true);
        // Links the label's mnemonic to the name field.
        m_instanceSetCreateLabel.setLabelFor(m_instanceSetTextField);

        c.gridx = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.insets = new Insets(5, 0, 10, 0);
        c.weightx = 1;
        pane.add(m_instanceSetTextField, c);

        c.gridy++;
        c.gridx = 0;

        // Same text without the mnemonic, since it labels a read-only value.
        m_instanceSetEditLabel = new JLabel(MiscUtils.StripMnemonic(ResourceUtils.getString(labelKey)));
        c.insets = new Insets(5,  0, 10, 12);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 0;
        c.gridheight = 1;
        c.gridwidth = 1;

        pane.add(m_instanceSetEditLabel, c);

        m_instanceSetValueLabel     = new JLabel("");
        m_instanceSetValueLabel.setEnabled(true);

        c.gridx = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.insets = new Insets(5, 0, 10, 0);
        c.weightx = 1;
        pane.add(m_instanceSetValueLabel, c);

        c.gridy++;

        /****** bottom pane, verticle panel ********/
        JPanel panBottom = new JPanel();
        panBottom.setLayout(new GridBagLayout());
        c.gridx = 0;
        // Resetting gridy to RELATIVE places the bottom pane below the top pane, and stacks the
        // bottom components in the order they are added.
        c.gridy = GridBagConstraints.RELATIVE; 
        c.gridheight = 1;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty =1 ;
        c.anchor = GridBagConstraints.WEST; 
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 12, 5, 10);

        add(panBottom, c);

        c.gridx = 0;
        c.gridwidth = 2; // label is wide
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.insets = new Insets (1, 0, 1, 12);

        m_scrollPane = new JScrollPane();
        m_scrollPane.setViewportView(m_aceAccessSettingPanel);

        // vertical scrollbar as needed
        m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Minimum sizes stop the table and tree from collapsing when the dialog shrinks.
        m_scrollPane.setMinimumSize(new Dimension(275, 200));
        m_aclTreeViewerPanel.setMinimumSize(new Dimension(275, 175));

        ButtonBar addRemoveButtonBar = new ButtonBar();
        JButton addButton = MiscUtils.NewJButton("MODELER.DS.ISGP.ADD.BUTTON.LABEL");
        m_removeButton = MiscUtils.NewJButton("MODELER.DS.ISGP.REMOVE.BUTTON.LABEL");

        addRemoveButtonBar.add(addButton);
        addRemoveButtonBar.add(m_removeButton);

        c.gridx = 0; 

        c.gridwidth = 2;
        c.insets = new Insets(8, 0, 8, 12);
        c.fill = GridBagConstraints.HORIZONTAL;

        c.weightx = 1; 
        c.weighty = 0; 
        panBottom.add(m_bottomLabel, c);

        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 2;
        c.gridx = 0; 
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets (8, 0, 2, 8);

        panBottom.add(m_scrollPane, c);

        c.weighty = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;

        panBottom.add(addRemoveButtonBar, c);
        // Placeholder rows fill the empty table for a new instance set; initialiseFieldsFast
        // removes them with clearEmptyRowsFromTable.
        m_aceAccessSettingPanel.addEmptyRowsForCreateDialog();

   m_removeButton.addActionListener(
       new ActionListener()
       {
   	      public void actionPerformed (ActionEvent e)
   	      {
                 // Focus returns and a change is reported only when a row was actually removed.
                 if (m_aceAccessSettingPanel.removeRowFromTable())
                 {
                    m_aceAccessSettingPanel.setFocusOnTable();
                    
                    fieldValueChanged();
                 }
   	      }
       }
   );

   addButton.addActionListener(
       new ActionListener()
       {
   	  public void actionPerformed(ActionEvent ae)
          {
             // Passes the users, roles and documents already in the table, plus 2, to the
             // selection dialog.
             UserSelectionDialog userSelectionDialog = new UserSelectionDialog(AwmFrame.getInstance(), ResourceUtils.getString("MODELER.DS.ISGP.USER_SELECTIONS.LABEL"), m_conn, m_aceAccessSettingPanel.getCurrentUsersInTable(), m_aceAccessSettingPanel.getCurrentRolesInTable(), m_aceAccessSettingPanel.getCurrentDocsInTable(), 2);

              userSelectionDialog.setMinimumSize(new Dimension(350, 550));
              userSelectionDialog.setCenterOver(AwmFrame.getInstance().getSplitPane().getLeftComponent());

              // When the dialog returns true, each non-empty selection list (users, roles,
              // documents) is added to the table under its own category, and one change notice
              // follows if anything was added.
              if (userSelectionDialog.runDialog())
              {
            boolean valueChangedFlag = false;
            Vector v1 = userSelectionDialog.getSelectedUsers();
            
            if (v1.size() > 0)
            {
               m_aceAccessSettingPanel.updateTableWithSelectedUsers(v1, "Users");
               valueChangedFlag = true;
            }
            v1 = userSelectionDialog.getSelectedRoles();

            if (v1.size() > 0)
            {
               m_aceAccessSettingPanel.updateTableWithSelectedUsers(v1, "Roles");
               valueChangedFlag = true;
            }
            v1 = userSelectionDialog.getSelectedDocs();

            if (v1.size() > 0)
            {
               m_aceAccessSettingPanel.updateTableWithSelectedUsers(v1, "Docs");
               valueChangedFlag = true;
            }
            if (valueChangedFlag)
			    fieldValueChanged();

              }

              // The dialog is disposed whether or not the user confirmed it.
              userSelectionDialog.dispose();
              userSelectionDialog = null;
          }
       }
    );
	}

}
