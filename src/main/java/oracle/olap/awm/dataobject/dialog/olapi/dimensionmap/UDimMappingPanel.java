/*
 * Drives the dimension mapping editor: it turns a dimension's mapping data objects into a tree of
 * nodes and ports on the mapping canvas, auto-maps source columns onto those maps, and checks and
 * finalises them before saving. A toolbar combo picks the layout; its listener records a mapping
 * type on the data object and calls updateMappings. updateMappings clears the canvas and rebuilds
 * it through getHierarchyLevelMaps for star (1) and snowflake (2) types, or through
 * getDegenerativeMaps otherwise. The add* helpers create placeholder maps on the data object where
 * none exist, so building the view also changes the model. populateDataObject regenerates star
 * parent maps, and validateFields and verifyMappings reject partly mapped hierarchies and repeated
 * tables.
 */
package oracle.olap.awm.dataobject.dialog.olapi.dimensionmap;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AutoMap;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UAbstractMappingPanel;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UModelNode;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UModelPort;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UAttributeMapDO;
import oracle.olap.awm.dataobject.olapi.UAttributeProjectionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelMapDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyMapDO;
import oracle.olap.awm.dataobject.olapi.ULanguageMapDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmTimeDimension;

/**
 * Mapping type codes used here are 1 for star, 2 for snowflake and 3 for degenerative. The combo
 * box lists only the first two, and its indices 0 and 1 line up with STAR_SCHEMA_MAP and
 * SNOW_FLAKE_SCHEMA_MAP.
 */
public class UDimMappingPanel
  extends UAbstractMappingPanel
{
  public UDimMappingPanel(UModelPropertyViewer modelPropertyViewer)
  {
    super(modelPropertyViewer);
    jbInit();
  }

   //------------------
  public ValidationError validateFields(DataObject dataObject)
  {
    // Returns any error from the superclass first. Otherwise returns null when every hierarchy is
    // either fully mapped or fully unmapped, and a full-hierarchy error when it is not. A level
    // counts as mapped only when its first dimension map has a non-empty column, so the empty
    // placeholder maps that addMemberMap creates still count as unmapped. Example: a hierarchy
    // with TOTAL mapped and REGION having no column sets both flags and fails.
    String rdoKey = null;
    Component component = null;

    ValidationError validationError = super.validateFields(dataObject);
    if (validationError != null)
      return validationError;

    // get mappings
    UDimensionMapDO udmdo = (UDimensionMapDO)dataObject;
    List hiers = udmdo.getHierarchyDOs();
    for (Iterator hierItr = hiers.iterator(); hierItr.hasNext(); ) {
      UHierarchyMapDO uhmdo = (UHierarchyMapDO)hierItr.next();
      boolean hierPartlyMapped = false;
      boolean hierPartlyUnmapped = false;

      List hierlevs = uhmdo.getHierarchyLevelDOs();
      for (Iterator hlevItr = hierlevs.iterator(); hlevItr.hasNext(); ) {
        UHierarchyLevelMapDO uhlmdo = (UHierarchyLevelMapDO)hlevItr.next();
        List mappings = uhlmdo.getDimensionMaps();
        if (mappings.size() == 0)
          hierPartlyUnmapped = true;
        else {
          UModelMapDO mdo = (UModelMapDO)mappings.get(0);
          String column = mdo.getColumn();
          if (column == null || column.length() == 0)
            hierPartlyUnmapped = true;
          else
            hierPartlyMapped = true;
        }
      }

      // a hierarchy must be either fully mapped or not mapped at all
      if (hierPartlyMapped && hierPartlyUnmapped) {
        rdoKey = "PROPERTY_VIEWER.DIM.MAP.FULL.HIERARCHY";
        // Stops at the first offending hierarchy, since only one error is returned.
        break;
      }
    }

    return rdoKey != null ? new ValidationError(rdoKey, null, this, component, null) : null;
  }


  //--------------------
  public void enableFields() {}

  //--------------------
  public void registerFieldListeners() {}

  //--------------------
  public void initialiseFieldsFast(DataObject dataObject)
  {
    // The star type (1) is set before the superclass initialises its fields, so that
    // initialisation already runs with the star type in place.
    UDimensionMapDO dimDO = (UDimensionMapDO)dataObject;
    // star schema mapping type
    dimDO.setMappingType(1);
    super.initialiseFieldsFast(dataObject);
  }

  //--------------------
  public void populateDataObject(DataObject dataObject)
  {
    // The superclass copies its fields first. The dimension is then flagged so its mappings are
    // updated, and parent maps are rebuilt only for the star type.
    super.populateDataObject(dataObject);
    UDimensionMapDO dimDO = (UDimensionMapDO)dataObject;
    dimDO.setUpdateMappings(true);

    if (dimDO.getMappingType() == 1) {
      for (Iterator hierItr = dimDO.getHierarchyDOs().iterator();
           hierItr.hasNext(); ) {
        UHierarchyMapDO hierDO = (UHierarchyMapDO)hierItr.next();
        // levFirst marks the top level, which gets no parent. prevMDO holds the member map of the
        // nearest earlier level that had one. An unmapped level in between is therefore skipped,
        // and the next level takes its parent from the last mapped level above it.
        boolean levFirst = true;
        UModelMapDO prevMDO = null;

        for (Iterator levItr = hierDO.getHierarchyLevelDOs().iterator();
             levItr.hasNext(); ) {
          UHierarchyLevelMapDO levDO = (UHierarchyLevelMapDO)levItr.next();
          // Old parent maps are dropped on every pass, so repeated saves do not pile up copies.
          List prMaps = levDO.getDimensionParentMaps();
          if (prMaps != null)
            prMaps.clear();

          // create lookups for parent column
          if (!levFirst && prevMDO != null) {
            UModelMapDO prmdo = null;
            try {
              // The parent map is a clone of the previous level's member map, renamed to the
              // parent label. For levels YEAR, QUARTER and MONTH, QUARTER gets a copy of YEAR's
              // member map and MONTH gets a copy of QUARTER's. If cloning fails the error is
              // logged and that level keeps no parent map.
              prmdo = (UModelMapDO)prevMDO.clone();
              prmdo.setName(ResourceUtils.getString("MODELER.MAPPING.PARENT"));
              levDO.addDimensionParentMap(prmdo);
            } catch (CloneNotSupportedException e) {
              Logger.logError("DimMappingPanel.populateDataObject",e);
            }
          }
          levFirst = false;
          List mappings = levDO.getDimensionMaps();
          // A level without member maps leaves prevMDO unchanged and keeps its lookups.
          if (mappings.size() == 0)
            continue;
          UModelMapDO mdo = (UModelMapDO)mappings.get(0);
          prevMDO = mdo;
          List lookups = levDO.getAttributeProjectionDOs();
          for (Iterator lupItr = lookups.iterator(); lupItr.hasNext(); ) {
            UAttributeProjectionMapDO lupDO = (UAttributeProjectionMapDO)lupItr.next();
            // For star mappings, every attribute projection of a mapped level has its lookup
            // cleared.
            lupDO.clearLookup();
          }
        }
      }
    }
  }


  public void getMaps(UModelMapDO mappingDO, UModelNode mappingNode)
  {
    // Rebuilds the canvas, then syncs the combo with the dimension's map type: type 2 selects
    // index 1, type 3 selects index 2, and any other value selects index 0. The combo is touched
    // only when its index differs, with the change wrapped in disableEvents calls.
    // m_lastMappingType follows the change, so a later refused star choice falls back to this
    // index.
    int dtype = ((UDimensionMapDO)mappingDO).getMapType();

    updateMappings();
    // set appropriate enumerator
    int t = 0;
    if (dtype == 2)
      t = 1;
    if (dtype == 3)
      t = 2;

    if (t != m_mappingComboBox.getSelectedIndex()) {
      disableEvents(false);
      m_mappingComboBox.setSelectedIndex(t);
      m_lastMappingType = t;
      disableEvents(true);
    }
  }

  public void getDegenerativeMaps(UModelMapDO mappingDO, UModelNode mappingNode)
  {
    // Builds hierarchy and level ports without attribute projections (showAes false), then adds an
    // attributes node. Under it, each hierarchy gets one node per dimension attribute. Under each
    // attribute node, a level node is added for each projection of that same attribute on each
    // level. Every such level node holds a Member leaf and a Value leaf backed by the projection's
    // lookup map.
    UModelNode modelNode = null;
    UDimensionMapDO dimensionMapDO = (UDimensionMapDO)mappingDO;

    getHierarchyLevelMaps(mappingDO, mappingNode, false);

    // This attributes node sits beside the levels and hierarchies nodes that getHierarchyLevelMaps
    // added to mappingNode.
    modelNode = UModelNode.createUModelNode(mappingNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.ATTRIBUTES"));
    mappingNode.addPort(modelNode); // create attributes node

    for (Iterator hierIt = dimensionMapDO.getHierarchyDOs().iterator(); hierIt.hasNext(); ) {
      UHierarchyMapDO hierarchyMapDO = (UHierarchyMapDO)hierIt.next();
      UModelNode hierarchyMapNode = null;

      // create hierarchy nodes
      hierarchyMapNode = UModelNode.createUModelNode(modelNode, hierarchyMapDO);
      modelNode.addPort(hierarchyMapNode);

      // get attribute DOs
      for (Iterator attIt = dimensionMapDO.getAttributeDOs().iterator(); attIt.hasNext(); ) {
        // Every dimension attribute gets a node under every hierarchy, even when no level of that
        // hierarchy projects it; such a node stays empty.
        UAttributeMapDO attributeMapDO = (UAttributeMapDO)attIt.next();
        UModelNode attributeNode =
        UModelNode.createUModelNode(modelNode, attributeMapDO);
        hierarchyMapNode.addPort(attributeNode); // create attribute leaf

        for (Iterator levIt = hierarchyMapDO.getHierarchyLevelDOs().iterator(); levIt.hasNext(); ) {
          UHierarchyLevelMapDO levelMapDO = (UHierarchyLevelMapDO)levIt.next();
          // Levels with no projections are skipped before the projection loop.
          if (levelMapDO.getAttributeProjectionDOs().size() == 0)
            continue;

          for (Iterator apmIt = levelMapDO.getAttributeProjectionDOs().iterator(); apmIt.hasNext(); ) {
            UAttributeProjectionMapDO attributeProjectionMapDO = (UAttributeProjectionMapDO)apmIt.next();
            // Projections are matched to the attribute by object identity, not by name.
            if (attributeProjectionMapDO.getAttribute() == attributeMapDO.getAttribute()) {
              // Per-language nodes appear only when allowAllMappings is true; otherwise a
              // multilingual projection is shown as one member/value pair, like a plain
              // projection.
              if (attributeProjectionMapDO.isMultiLingual() && allowAllMappings()) {
                List langDOs = attributeProjectionMapDO.getLanguages();
                for (Iterator langIt = langDOs.iterator(); langIt.hasNext();) {
                  ULanguageMapDO languageMapDO = (ULanguageMapDO)langIt.next();
                  String language = languageMapDO.getName();
                  // A separate level node is made for each language, so a level with two languages
                  // appears twice under the attribute, each leaf labelled with the language name.
                  UModelNode langLevelMapNode = UModelNode.createUModelNode(attributeNode, levelMapDO);
                  attributeNode.addPort(langLevelMapNode);
                  UModelPort awPort = UModelNode.createLeaf(
                    langLevelMapNode, languageMapDO,
                    ResourceUtils.getString("MODELER.MAPPING.MEMBER") + " (" + language + ")");
                  UModelMapDO mapDO = languageMapDO.getLookupMapDO();
                  langLevelMapNode.addPort(awPort);
                  langLevelMapNode.addPort(UModelNode.createLeaf(langLevelMapNode, mapDO,
                  ResourceUtils.getString("MODELER.MAPPING.VALUE") + " (" + language + ")"));
                }
              }
              else {
                UModelNode levelMapNode = UModelNode.createUModelNode(attributeNode, levelMapDO);
                attributeNode.addPort(levelMapNode);
                UModelPort awPort = UModelNode.createLeaf(
                  levelMapNode, attributeProjectionMapDO, ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
                UModelMapDO mapDO = attributeProjectionMapDO.getLookupMapDO();
                levelMapNode.addPort(awPort);
                levelMapNode.addPort(UModelNode.createLeaf(
                  levelMapNode, mapDO, ResourceUtils.getString("MODELER.MAPPING.VALUE")));
              }
            }
          }
        }
      }
    }
  }

  public int getHierarchyLevelMaps(final UModelMapDO mappingDO, final UModelNode mappingNode, final boolean showAes)
  {
    // Builds the main tree under mappingNode: the dimension's own ports (only in the case
    // addDimension allows), then the levels node, then a hierarchies node with one child per
    // hierarchy. The returned status is 0 by default. It becomes 1 when a level's parent column
    // differs, ignoring case, from the previous level's member column. It becomes 2 once any level
    // has lookup-mapped projections. A 2 overwrites a 1, and a 1 is set only while the status is
    // still 0.
    int status = 0;
    UModelNode hierNode = null;
    UDimensionMapDO dimMDO = (UDimensionMapDO)mappingDO;

    // map native key
    addDimension(mappingNode, dimMDO);

    // map levels
    addLevels(mappingNode, dimMDO);

    // map hierarchies
    if (dimMDO.getHierarchyDOs().size() > 0) {
      // The hierarchies node exists only when there is at least one hierarchy; with none, the loop
      // below never runs, so hierNode is never used while null.
      hierNode = UModelNode.createUModelNode(mappingNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.HIERARCHIES"));
      mappingNode.addPort(hierNode);
    }
    for (Iterator hierIt = dimMDO.getHierarchyDOs().iterator(); hierIt.hasNext(); ) {
      UHierarchyMapDO hierMDO = (UHierarchyMapDO)hierIt.next();
      UModelNode qualMDONode = UModelNode.createUModelNode(hierNode, hierMDO);
      hierNode.addPort(qualMDONode);

      // map the hierarchy as a whole
      if (hierMDO.isMappable()) {
        // A hierarchy that is mappable as a whole gets its own member, parent and attribute ports,
        // and no per-level nodes.
        addMemberMap(qualMDONode, hierMDO);
        addParentMap(qualMDONode, hierMDO);
        addAttributeProjections(hierMDO, qualMDONode);
      }
      else {
        // levelFirst suppresses the parent port on the top level. lastMDOs holds the previous
        // level's member maps for the column comparison below.
        boolean levelFirst = true;
        UModelNode hierlevNode = null;
        List lastMDOs = null;

        for (Iterator hierlevIt = hierMDO.getHierarchyLevelDOs().iterator(); hierlevIt.hasNext(); ) {
          UHierarchyLevelMapDO hierlevMDO = (UHierarchyLevelMapDO)hierlevIt.next();
          hierlevNode = UModelNode.createUModelNode(qualMDONode, hierlevMDO);
          qualMDONode.addPort(hierlevNode);

          List mappingsParent = hierlevMDO.getDimensionParentMaps();
          // Only the first parent map of this level is compared with the first member map of the
          // previous level. Example: SALES.GEO.REGION_ID against sales.geo.region_id counts as
          // equal, while any other column sets status 1.
          if (lastMDOs != null && mappingsParent != null && lastMDOs.size() > 0 && mappingsParent.size() > 0) {
            UModelMapDO prevMDO = (UModelMapDO)lastMDOs.get(0);
            UModelMapDO mdo = (UModelMapDO)mappingsParent.get(0);
            if (status == 0 && prevMDO.getColumn() != null && mdo.getColumn() != null &&
                !prevMDO.getColumn().toUpperCase().equals(mdo.getColumn().toUpperCase()))
              status = 1;
          }
          // Updated on every level, so the comparison always looks exactly one level up; an empty
          // list simply skips the next comparison.
          lastMDOs = hierlevMDO.getDimensionMaps();

          // map native key and level attributes
          addMemberMap(hierlevNode, hierlevMDO);
          // Parent ports appear only for non-star types and never on the first level; for star,
          // parent maps are generated in populateDataObject instead.
          if (dimMDO.getMappingType() != 1) {
            if (!levelFirst)
              addParentMap(hierlevNode, hierlevMDO);
            levelFirst = false;
          }
          // showAes controls whether level projections get ports here; the degenerative view
          // passes false and shows them under its attributes node instead.
          if (showAes)
            addAttributeProjections(hierlevMDO, hierlevNode);

          if (hierlevMDO.isAttributeProjectionsLookupMapped())
            status = 2;
        }
      }
    }

    return status;
  }


  public boolean autoMapToColumns(UModelMapDO mappingDO, String schema, String objectName,
                                  ArrayList tableColumns)
  {
    // Fills empty maps with columns of schema.objectName whose names fit the model names, and
    // returns true if any map received a column. A column is stored as schema, object name and
    // upper-cased column name joined by dots. An empty-string column is first cleared so it counts
    // as unmapped, and maps that already have a column are left alone. An optional pass covers the
    // dimension's levels; the main pass covers each hierarchy's levels.
    boolean added = false;
    UDimensionMapDO dimDO = (UDimensionMapDO)mappingDO;
    boolean usePrefForLevels = false;

    // The level pass runs only when UDimensionMapDO.getPreference reports the awm.map.level
    // preference, the same check addLevels uses to show all levels.
    if (UDimensionMapDO.getPreference("awm.map.level"))
      usePrefForLevels = true;

    if (usePrefForLevels) {
      // Snapshot taken before the level pass removes matched names from tableColumns. It is
      // restored below, so the hierarchy pass sees every column again.
      ArrayList levelCols = (ArrayList)tableColumns.clone();
      for (Iterator levItr = dimDO.getLevelDOs().iterator(); levItr.hasNext(); ) {
        ULevelMapDO levDO = (ULevelMapDO)levItr.next();
        String levLongName = levDO.getName();

        List mappings = levDO.getDimensionMaps();
        if (mappings.size() == 0)
          continue;
        UModelMapDO mdo = (UModelMapDO)mappings.get(0);
        if (mdo.getColumn() != null && mdo.getColumn().length() == 0)
          mdo.clearColumns();
        if (mdo.getColumn() == null) {
          // The key column is searched for with the level name and the _ID suffix, then with level
          // name, '_', dimension name and _ID. The first match wins and is removed from the list
          // so no other level reuses it.
          ArrayList mcl = AutoMap.findMatchingInListWithSuffix(levLongName, "_ID", tableColumns);
          if (mcl.size() == 0)
            mcl = AutoMap.findMatchingInListWithSuffix(
              levLongName + "_" + dimDO.getName(), "_ID", tableColumns);
          if (mcl.size() > 0) {
            String scName = ((String)mcl.get(0)).toUpperCase();
            mdo.setColumn(schema + "." + objectName + "." + scName);
            added = true;
            tableColumns.remove(scName);
          }
        }

        // add attribute maps
        List attrProjs = levDO.getAttributeProjectionDOs();
        if (attrProjs.size() == 0)
          attrProjs = levDO.getAttributeProjectionDOs();
        String dsc = "";
        int ln = 0;

        for (Iterator apmIt = attrProjs.iterator(); apmIt.hasNext(); ) {
          UAttributeProjectionMapDO apMDO = (UAttributeProjectionMapDO)apmIt.next();
          String ownShortName = levDO.getName();
          String longName = ownShortName + "." + apMDO.getAttributeName();
          UModelMapDO attrMDO = apMDO;

          // Only the first language map of a multilingual projection receives a column.
          if (apMDO.isMultiLingual()) {
            mappingDO.getWorkspaceDO().getAllLanguagesLookup();
            List langMDOs = apMDO.getLanguages();
            if (langMDOs.size() > 0)
              attrMDO = (UModelMapDO)langMDOs.get(0);
          }

          if (attrMDO.getColumn() != null && attrMDO.getColumn().length() == 0)
            attrMDO.clearColumns();

          if (attrMDO.getColumn() == null) {
            // match long name
            ArrayList matchingColumns = AutoMap.findMatchingInList(longName, tableColumns);
            if (matchingColumns.size() > 0) {
              String scName = ((String)matchingColumns.get(0)).toUpperCase();
              attrMDO.setColumn(schema + "." + objectName + "." + scName);
              added = true;
              // Description attributes follow the same shared-column rule explained for the
              // hierarchy pass below.
              if (UAttributeDO.IsDescriptionType(apMDO.getAttribute())) {
                ln++;
                if (ln == 2) {
                  tableColumns.remove(scName);
                  if (!dsc.equals(scName))
                    tableColumns.remove(dsc);
                }
                else
                  dsc = scName;
              }
              else
                tableColumns.remove(scName);
            }
          }
        }
      }

      tableColumns = levelCols;
    }


    // Each hierarchy starts from its own copy of this list. A column can therefore serve the same
    // level in several hierarchies, while within one hierarchy a matched column is removed after
    // use.
    ArrayList cloneTableCols = (ArrayList)tableColumns.clone();

    // prevLevShortName is the name of the level handled just before and feeds the time fallbacks.
    // levelMapColumn holds the key column matched for the current level in this call, or empty.
    String prevLevShortName = "";
    String levelMapColumn;
    String scName;

    for (Iterator hierItr = dimDO.getHierarchyDOs().iterator(); hierItr.hasNext(); ) {
      UHierarchyMapDO hierDO = (UHierarchyMapDO)hierItr.next();

      ArrayList hierCloneCols = (ArrayList)cloneTableCols.clone();
      for (Iterator levItr = hierDO.getHierarchyLevelDOs().iterator(); levItr.hasNext(); ) {
        UHierarchyLevelMapDO levDO = (UHierarchyLevelMapDO)levItr.next();
        levelMapColumn = "";

        // match native key column
        String levLongName = levDO.getLevelName();
        // mdoFullName qualifies the level with its hierarchy; for example, hierarchy STANDARD and
        // level MONTH give STANDARD_MONTH.
        String mdoFullName =
          levDO.getHierarchyLevel().getLevelHierarchy().getName() + "_" + levDO.getLevelName();

        List mappings = levDO.getDimensionMaps();
        if (mappings.size() == 0)
          continue;
        UModelMapDO mdo = (UModelMapDO)mappings.get(0);
        if (mdo.getColumn() != null && mdo.getColumn().length() == 0)
          mdo.clearColumns();
        if (mdo.getColumn() == null) {
          // match column ending with _ID
          List mcl = AutoMap.findMatchingInListWithSuffix(mdoFullName, "_ID", hierCloneCols);
          List mcl2 = AutoMap.findMatchingInListWithSuffix(levLongName, "_ID", hierCloneCols);
          ArrayList idlst = new ArrayList();
          if (mcl.contains(mdoFullName + "_ID"))
            idlst.add(mdoFullName + "_ID");
          else if (mcl2.contains(levLongName + "_ID"))
            idlst.add(levLongName + "_ID");
          else {
            idlst.addAll(mcl2);
            idlst.addAll(mcl);
          }
          mcl = idlst;
          if (mcl.size() == 0)
            mcl = AutoMap.findMatchingInListWithSuffix(
              levLongName + "_" + dimDO.getName(), "_ID", hierCloneCols);
          if (mcl.size() > 0) {
            scName = ((String)mcl.get(0)).toUpperCase();
            levelMapColumn = scName;
            mdo.setColumn(schema + "." + objectName + "." + scName);
            added = true;
            hierCloneCols.remove(scName);
          }
        }


        // add attribute maps
        List attrProjs = levDO.getAttributeProjectionDOs();
        // A hierarchy level with no projections of its own falls back to those of its underlying
        // level.
        if (attrProjs.size() == 0)
          attrProjs = levDO.getLevelDO().getAttributeProjectionDOs();
        String dsc = "";
        int ln = 0;

        for (Iterator apmIt = attrProjs.iterator(); apmIt.hasNext(); ) {
          UAttributeProjectionMapDO apMDO = (UAttributeProjectionMapDO)apmIt.next();
          String level = apMDO.getAttributeName();

          // level holds the attribute name here. For hierarchy STANDARD, level MONTH and attribute
          // END_DATE, this gives longName STANDARD_MONTH.END_DATE, longLongName2
          // STANDARD_MONTH_END_DATE, ownLongName MONTH.END_DATE and shortLongName MONTH_END_DATE.
          String ownShortName = levDO.getLevelName();
          String ownLongName = ownShortName + "." + level;
          String longName = mdoFullName + "." + level;
          String shortLongName = levDO.getLevelName() + "_" + level;
          String longLongName2 = mdoFullName + "_" + level;
          UModelMapDO attrMDO = apMDO;

          if (apMDO.isMultiLingual()) {
            mappingDO.getWorkspaceDO().getAllLanguagesLookup();
            List langMDOs = apMDO.getLanguages();
            if (langMDOs.size() > 0)
              attrMDO = (UModelMapDO)langMDOs.get(0);
          }

          if (attrMDO.getColumn() != null && attrMDO.getColumn().length() == 0)
            attrMDO.clearColumns();

          if (attrMDO.getColumn() == null) {
            // match long name
            ArrayList matchingColumns1 = AutoMap.findMatchingInList(longName, hierCloneCols);
            ArrayList lstLvlAtt = new ArrayList();
            lstLvlAtt.add(level + "." + ownShortName);
            lstLvlAtt.add(ownLongName);
            List matchingColumns2 = AutoMap.findMatchingInList(lstLvlAtt, hierCloneCols);
            ArrayList matchingColumns = new ArrayList();
            // Preference: STANDARD_MONTH_END_DATE if the qualified search found it, else
            // MONTH_END_DATE from the level-name search. Otherwise the head of the qualified
            // search is taken only if it starts with STANDARD_MONTH, followed by all level-name
            // matches and all qualified matches. Only the first entry is used.
            if (matchingColumns1.contains(longLongName2))
              matchingColumns.add(longLongName2);
            else if (matchingColumns2.contains(shortLongName))
              matchingColumns.add(shortLongName);
            else {
              if (matchingColumns1.size() > 0) {
                String str = (String)matchingColumns1.get(0);
                if (str.startsWith(mdoFullName))
                  matchingColumns.add(str);
              }
              matchingColumns.addAll(matchingColumns2);
              matchingColumns.addAll(matchingColumns1);
            }
            // Fallbacks apply only when nothing matched. For a time dimension, TIME_SPAN becomes
            // the literal 1 and END_DATE becomes this level's key column. Both need the previous
            // level name to contain MONTH after its first character, so FISCAL_MONTH qualifies and
            // MONTH alone does not. Description attributes fall back to this level's key column,
            // which is empty if no key was matched in this call.
            if (matchingColumns.size() == 0) {
              if (dimDO.getDimension() instanceof MdmTimeDimension) {
                if (level.equals("TIME_SPAN") && prevLevShortName.indexOf("MONTH") > 0) {
                  matchingColumns.add("1");
                }
                if (level.equals("END_DATE") && prevLevShortName.indexOf("MONTH") > 0 &&
                    levelMapColumn.length() > 0) {
                  matchingColumns.add(levelMapColumn);
                }
              }

              if (level.equals("LONG_DESCRIPTION") || level.equals("SHORT_DESCRIPTION")) {
                matchingColumns.add(levelMapColumn);
              }
            }

            if (matchingColumns.size() > 0) {
              scName = ((String)matchingColumns.get(0)).toUpperCase();
              // The literal 1 and an empty name are stored as they are; any other name gets the
              // schema and object prefix.
              String ms = scName;
              if (!(ms.equals("1")) && scName.length() > 0)
                ms = schema + "." + objectName + "." + scName;
              attrMDO.setColumn(ms);
              added = true;
              // Description attributes may share one column. The first description match leaves
              // its column in the list and remembers it in dsc; the second removes its own column
              // and dsc's. Example: LONG and SHORT description both matching NAME both map to
              // NAME, and NAME is removed only after the second.
              if (UAttributeDO.IsDescriptionType(apMDO.getAttribute())) {
                ln++;
                if (ln == 2) {
                  hierCloneCols.remove(scName);
                  if (!dsc.equals(scName))
                    hierCloneCols.remove(dsc);
                }
                else
                  dsc = scName;
              }
              else
                hierCloneCols.remove(scName);
            }
          }
        }
        // Remembered for the next level, including across the boundary between hierarchies.
        prevLevShortName = levLongName;
      }
    }

    return added;
  }


  //--------------------
  protected void updateMappings()
  {
    // Every edge and every port under the top node are discarded before rebuilding, because the
    // build helpers only add; without this, each rebuild would duplicate ports. Links are then
    // sorted, the model converted, and the node window packed to the new content.
    UDimensionMapDO dimDO = (UDimensionMapDO)getModelDO();
    deleteAllEdges();
    while (getLogicalObjectTopNode().getPortCount() > 0) {
      getLogicalObjectTopNode().removePort(getLogicalObjectTopNode().getPort(0));
    }

    // star (1) and snowflake (2) mappings use the hierarchy level layout
    if (dimDO.getMappingType() == 1 ||
        dimDO.getMappingType() == 2) {
      getHierarchyLevelMaps(getModelDO(), getLogicalObjectTopNode(), true);
    }
    else {
      getDegenerativeMaps(getModelDO(), getLogicalObjectTopNode());
    }
    sortLinks();
    convertToHArrayTwoDModel();
    getCanvas().getNodeWindow(getLogicalObjectTopNode()).pack();
  }

  //--------------------
  protected void setUpToolBar(JToolBar toolBar)
  {
    // Adds a labelled combo after the superclass's toolbar items. The label text, its shown
    // mnemonic index and its key code all come from one resource string.
    super.setUpToolBar(toolBar);
    toolBar.addSeparator();

    String linkStr = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.DATA.TYPE");
    String title = StringUtils.stripMnemonic(linkStr);
    int mnemonicIndex = StringUtils.getMnemonicIndex(linkStr);
    m_dataTypeLabel = new JLabel(title);
    m_dataTypeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
    m_dataTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(linkStr));

    String[] lst = new String[2];
    lst[0] = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.STAR.SCHEMA");
    lst[1] = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.SNOW.FLAKE.SCHEMA");
    m_mappingComboBox = new JComboBox(lst);
    m_mappingComboBox.setMaximumSize(new Dimension(200, 30));
    m_dataTypeLabel.setLabelFor(m_mappingComboBox);

    JPanel comboPanel = new JPanel();
    comboPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;

    comboPanel.add(m_dataTypeLabel, gbc);
    gbc.gridx++;
    gbc.insets = new Insets(0, 12, 0, 0);
    comboPanel.add(m_mappingComboBox, gbc);
    gbc.gridx++;
    // The empty panel with weight 1 takes the spare width, keeping the label and combo at the left
    // of the combo panel.
    gbc.weightx = 1.0;
    comboPanel.add(new JPanel(), gbc);
    toolBar.add(comboPanel);
    toolBar.add(new JLabel(" "));

    // Translates the selected index into a mapping type and rebuilds the canvas. Star is accepted
    // only when getMapType returns 1; otherwise the combo is reset to m_lastMappingType and the
    // handler returns at once. The auto-map button is enabled only when star is accepted.
    m_mappingComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        UDimensionMapDO dimDO = (UDimensionMapDO)getModelDO();
        disableEvents(true);

        setAutoMapButtonEnabled(false);
        if (m_mappingComboBox.getSelectedIndex() == UDimMappingPanel.DEGENERATIVE_SCHEMA_MAP) {
          dimDO.setMappingType(3);
        }
        if (m_mappingComboBox.getSelectedIndex() == UDimMappingPanel.STAR_SCHEMA_MAP) {
          if (dimDO.getMapType() != 1) {
            m_mappingComboBox.setSelectedIndex(m_lastMappingType);
            return;
          }
          setAutoMapButtonEnabled(true);
          dimDO.setMappingType(1);
        }
        if (m_mappingComboBox.getSelectedIndex() == UDimMappingPanel.SNOW_FLAKE_SCHEMA_MAP) {
          dimDO.setMappingType(2);
        }
        // The index is recorded only after the choice has been accepted, so a refused star choice
        // never becomes the fallback.
        m_lastMappingType = m_mappingComboBox.getSelectedIndex();
        updateMappings();
        disableEvents(false);
      }
    });
  }

  //--------------
  private void addMemberMap(UModelNode parent, UModelMapDO mapDO)
  {
    // Shows the node's first member map as a Member leaf with an edge to its column. With no
    // member map, it creates a new one on mapDO and a leaf without an edge, so merely displaying a
    // node adds an empty map that later code treats as unmapped.
    List mappings = mapDO.getDimensionMaps();
    UModelPort port = null;
    if (mappings != null && mappings.size() > 0) { // create a mapping
      UModelMapDO mdo = (UModelMapDO)mappings.get(0);
      port = UModelNode.createLeaf(parent, mdo, ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
      addEdge((UModelMapDO)mappings.get(0), port);
    }
    else { // create an unmapped port
      UModelMapDO newMapDO = new UModelMapDO(
        mapDO.getWorkspaceDO(),mapDO,ResourceUtils.getString("MODELER.MAPPING.MEMBER"));
      mapDO.addDimensionMap(newMapDO);
      port = UModelNode.createLeaf(parent, newMapDO);
    }
    parent.addPort(port);
  }


  // --------------
  private void addParentMap(UModelNode parent, UModelMapDO mapDO)
  {
    // Same pattern as addMemberMap, applied to the parent map and labelled Parent.
    List mappings = mapDO.getDimensionParentMaps();
    UModelPort port = null;

    if (mappings != null && mappings.size() > 0) { // create a mapping
      port = UModelNode.createLeaf(parent, (UModelMapDO)mappings.get(0), ResourceUtils.getString("MODELER.MAPPING.PARENT"));
      addEdge((UModelMapDO)mappings.get(0), port);
    }
    else {
      // create an unmapped port
      UModelMapDO newMapDO = new UModelMapDO(
        mapDO.getWorkspaceDO(), mapDO, ResourceUtils.getString("MODELER.MAPPING.PARENT"));
      mapDO.addDimensionParentMap(newMapDO);
      port = UModelNode.createLeaf(parent, newMapDO);
    }
    if (port != null)
      parent.addPort(port);
  }

  //--------------
  private void addDimension(UModelNode mappingNode, UDimensionMapDO dimDO)
  {
    // The dimension itself gets member and attribute ports only when its native key is unique and
    // it has neither hierarchies nor levels; in every other case its keys are mapped on levels or
    // hierarchies.
    boolean addNativProp = false;
    if (dimDO.isNativeKeyUnique() &&
        dimDO.getHierarchyDOs().size() == 0 && dimDO.getLevelDOs().size() == 0)
      addNativProp = true;

    if (addNativProp) {
      addMemberMap(mappingNode, dimDO);
      addAttributeProjections(dimDO, mappingNode);
    }
  }

  //--------------
  private boolean addLevels(UModelNode mappingNode, UDimensionMapDO dimDO)
  {
    // Chooses which levels to show under a Levels node. By default only levels outside any
    // hierarchy are shown. If the PreferencesManager value for awm.map.level is Y, all levels are
    // shown once any level inside a hierarchy is mapped, and the return value reports that. If
    // UDimensionMapDO.getPreference for the same key is true, all levels are shown regardless. No
    // node is added for an empty list.
    boolean usePrefForLevels = false;
    List lvDOs = dimDO.getLevelDOs();
    List lvDOnh = dimDO.getLevelDOsNotInHierarchy();
    List levels = lvDOnh;
    String pref = PreferencesManager.getInstance().getPreference("awm.map.level");

    // show all levels if a mapped level belongs to a hierarchy
    if (pref.equalsIgnoreCase("Y")) {
      boolean mat = false;
      // The loop stops at the first mapped level that belongs to a hierarchy.
      for (Iterator it = lvDOs.iterator(); it.hasNext() && !mat; ) {
        ULevelMapDO lvmDO = (ULevelMapDO)it.next();
        if (!lvDOnh.contains(lvmDO) && lvmDO.isMapped()) {
          levels = lvDOs;
          mat = true;
        }
      }
      usePrefForLevels = mat;
    }


    if (UDimensionMapDO.getPreference("awm.map.level"))
      levels = lvDOs;

    if (levels.size() > 0) {
      UModelNode levelsMappingNode =
        UModelNode.createUModelNode(mappingNode, ResourceUtils.getString("MODELER.MAPPING.DIMENSION.LEVELS"));
      mappingNode.addPort(levelsMappingNode); // create levels node
      for (Iterator levIt = levels.iterator(); levIt.hasNext(); ) {
        ULevelMapDO levelMapDO = (ULevelMapDO)levIt.next();
        UModelNode levelMapNode = UModelNode.createUModelNode(levelsMappingNode, levelMapDO);
        levelsMappingNode.addPort(levelMapNode); // create level leaf

        // map native key and level attributes
        addMemberMap(levelMapNode, levelMapDO);
        addAttributeProjections(levelMapDO, levelMapNode);
      }
    }

    return usePrefForLevels;
  }

  //--------------
  private void addAttributeProjections(UModelMapDO mdo,UModelNode parent)
  {
    // add attribute projections
    List attrProjections = mdo.getAttributeProjectionDOs();
    // A plain projection gets one leaf named after its attribute, with an edge. A multilingual
    // projection gets one leaf and edge per language map. Its label is the attribute name, with
    // the lookup value for the language name in parentheses added only when there is more than one
    // language.
    for (Iterator apmIt = attrProjections.iterator(); apmIt.hasNext(); ) {
      UAttributeProjectionMapDO apMDO = (UAttributeProjectionMapDO)apmIt.next();
      String level = apMDO.getAttributeName();
      if (!apMDO.isMultiLingual()) {
        UModelPort awPort = UModelNode.createLeaf(parent, apMDO, level);// leaf
        parent.addPort(awPort);
        addEdge(apMDO, awPort);
      }
      else {
        Lookup lkup = mdo.getWorkspaceDO().getAllLanguagesLookup();
        List langMDOs = apMDO.getLanguages();
        for (Iterator nameIt = langMDOs.iterator(); nameIt.hasNext();) {
          UModelMapDO langMDO = (UModelMapDO)nameIt.next();
          String name = langMDO.getName();
          String value = lkup.getValue(name);
          String langName = level;
          if (apMDO.getLanguages().size() > 1)
            langName += " (" + value + ")";
          UModelPort awPort = UModelNode.createLeaf(parent, langMDO, langName);// leaf
          parent.addPort(awPort);
          addEdge(langMDO, awPort);
        }
      }
    }
  }


  //--------------
  public String verifyMappings()
  {
    // Only star mappings are checked. For each member map of each hierarchy level, the qualified
    // table of every non-empty column is collected. If the same table appears twice within one
    // member map, the multiple-key error text is returned at once. Otherwise, and for every other
    // mapping type, the result is null.
    UDimensionMapDO dimDO = (UDimensionMapDO)getModelDO();
    List msgs = new ArrayList();

    if (dimDO.getMappingType() == 1) {
      for (Iterator hierIt = dimDO.getHierarchyDOs().iterator(); hierIt.hasNext(); ) {
        UHierarchyMapDO hierDO = (UHierarchyMapDO)hierIt.next();
        List keys = new ArrayList();

        for (Iterator levIt = hierDO.getHierarchyLevelDOs().iterator(); levIt.hasNext(); ) {
          UHierarchyLevelMapDO hierlevDO = (UHierarchyLevelMapDO)levIt.next();
          if (hierlevDO.getDimensionMaps() == null)
            continue;

          for (Iterator mblevIt = hierlevDO.getDimensionMaps().iterator(); mblevIt.hasNext(); ) {
            UModelMapDO mblevMDO = (UModelMapDO)mblevIt.next();
            ArrayList alst = new ArrayList();
            for (Iterator colIt = mblevMDO.getColumns().iterator(); colIt.hasNext(); ) {
              UModelMapDO cdo = (UModelMapDO)colIt.next();
              String tabName = cdo.getColumn();
              if (tabName != null && tabName.length() > 0) {
                tabName = UModelMapDO.extractQualifiedTableName(tabName);
                if (alst.contains(tabName))
                  return ResourceUtils.getString("MODELER.DIMENSION.MAPPING.MULTIPLE.KEY.ERROR");
                alst.add(tabName);
              }
            }
          }
        }
      }
    }

    return null;
  }

  //--------------
  public boolean isNonColumnMapped(UModelMapDO mdo)
  {
    // These hooks cast the generic map to UDimensionMapDO and pass the question to it.
    return ((UDimensionMapDO)mdo).isNonColumnMapped();
  }

  //--------------
  public boolean isMappable(UModelMapDO mdo)
  {
    return ((UDimensionMapDO)mdo).isMappable();
  }

  //--------------
  public String getUnmappableErrorMessage(UModelMapDO mdo)
  {
    return ResourceUtils.getString("DIMENSION.UNMAPPABLE.ERROR.MSG", mdo.getName());
  }

  //--------------
  public void setToolbarEnabled(boolean enabled)
  {
    // The label and combo exist only after setUpToolBar has run, so that must come first.
    super.setToolbarEnabled(enabled);
    m_dataTypeLabel.setEnabled(enabled);
    m_mappingComboBox.setEnabled(enabled);
  }

  //---------------
  public boolean allowAllMappings()
  {
    // Returns false only when the preference named by r equals Y, ignoring case;
    // getDegenerativeMaps then shows no per-language nodes.
    String r = "_aw.old.map";
    PreferencesManager prefMan = PreferencesManager.getInstance();
    if (prefMan.getPreference(r).equalsIgnoreCase("Y"))
      return false;
    else
      return true;
  }

  //---------------
  public void deleteAllMappings(UModelMapDO mdo)
  {
    UDimensionMapDO dmdo = (UDimensionMapDO)mdo;
    dmdo.deleteMappings();
  }

  // instance variables
  private JComboBox m_mappingComboBox;
  /**
   * Combo index in force before the latest change. It is restored when star is refused and kept in
   * step by getMaps.
   */
  private JLabel m_dataTypeLabel;
  private int m_lastMappingType = 0;


  // constants
  private static final int STAR_SCHEMA_MAP = 0;
  /**
   * These are combo indices compared with getSelectedIndex, not the mapping type codes 1 to 3
   * stored on the data object.
   */
  private static final int SNOW_FLAKE_SCHEMA_MAP = 1;
  private static final int DEGENERATIVE_SCHEMA_MAP = 2;
}
