/*
 * Builds a checkable tree of a dimension's structure for the attribute dialog. It holds one
 * dimension node, a child per hierarchy with a grandchild per hierarchy level and, when level
 * projection is supported, a child per dimension level next to the hierarchies. Every node is a
 * USimpleTreeNode that holds a reference to the owning UAttributeGeneralPanel. The constructor
 * only creates the empty tree, so setupTree must run before selectAll, because selectAll works on
 * the dimension node that setupTree creates.
 */
package oracle.olap.awm.dataobject.dialog.olapi.attribute;

import java.awt.BorderLayout;
import java.awt.Dimension;

import java.util.Iterator;

import javax.swing.JPanel;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.olap.awm.dataobject.dialog.olapi.USimpleTreeNode;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.navigator.SimpleTreeToolTipManager;
import oracle.olap.awm.util.AwmDTree;
import oracle.olap.awm.util.ResourceUtils;

public class UAttributeTreePanel extends JPanel
{
    UAttributeTreePanel(UAttributeGeneralPanel uagp)
    {
      m_parentPanel = uagp;
      m_tree = new AwmDTree();
      // The tooltip manager is set once here, so it stays in effect each time setupTree replaces
      // the root.
      m_tree.setToolTipManager(new SimpleTreeToolTipManager());
    }

    void setupTree(UDimensionDO uddo, boolean importHierarchies)
    {
        // A fresh root on each call replaces the nodes from any earlier setupTree call rather than
        // appending to them.
        DTreeSimpleRoot treeRoot = new DTreeSimpleRoot();
        m_tree.setRoot(treeRoot);
        
        // add the dimension node
        String dimensionTooltip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.DIMENSION.TOOLTIP", uddo.getName());
        m_dimensionTreeNode = new USimpleTreeNode(uddo, dimensionTooltip, m_parentPanel);
        treeRoot.addItem(m_dimensionTreeNode);
        
        // add the hierarchy nodes
        Iterator uhdos = uddo.getHierarchyDOs().iterator();
        UHierarchyDO uhdo;
        USimpleTreeNode uState;
        Iterator uhldos;
        UHierarchyLevelDO uhldo;
        while (uhdos.hasNext()) {
            uhdo = (UHierarchyDO)uhdos.next();
            String hierarchyTooltip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.HIERARCHY.TOOLTIP", uhdo.getName());
            uState = new USimpleTreeNode(uhdo, hierarchyTooltip, m_parentPanel);
            m_dimensionTreeNode.addItem(uState);
            // add the level nodes
            uhldos = uhdo.getHierarchyLevelDOs().iterator();
            while (uhldos.hasNext()) {
                uhldo = (UHierarchyLevelDO)uhldos.next();
                // The level tooltip takes both the level name and the hierarchy name, so a level
                // reached through two hierarchies shows which one each node belongs to.
                String levelTooltip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.HIERARCHY.LEVEL.TOOLTIP", uhldo.getLevelDO().getName(), uhdo.getName());
                uState.addItem(new USimpleTreeNode(uhldo, levelTooltip, m_parentPanel));
            }
        }
        // Dimension levels are added after every hierarchy, so they follow the hierarchies under
        // the dimension node.
        if(UAttributeDO.IsLevelProjSupported ()) 
        {
          for (ULevelDO uldo : uddo.getLevelDOs()) 
          {
              String levelDOTooltip = ResourceUtils.getString("MODELER.ATTRIBUTE.TREE.LEVEL.TOOLTIP", uldo.getName());
              USimpleTreeNode uState3 = new USimpleTreeNode(uldo, levelDOTooltip, m_parentPanel);
              m_dimensionTreeNode.addItem(uState3);
          }
        }
        // The tree's minimum size is 225 by 175 pixels.
        m_tree.setMinimumSize(new Dimension(MINWIDTH, MINHEIGHT));
        setLayout(new BorderLayout());
        add(m_tree);
        
        // With importHierarchies the whole tree opens down to the level nodes; otherwise only the
        // dimension node is shown, collapsed.
        if (importHierarchies) {
            // expand everything down to the levels
            USimpleTreeNode.expandAllChildren(treeRoot);
        }
        else {
            m_dimensionTreeNode.setExpanded(false);
        }

    }
    
    void selectAll(boolean bval) {
        if (bval) {
          // Setting the opposite state first makes the final call a real change, whatever the node
          // held before; for example selectAll(true) on a node that is already checked still goes
          // false and then true.
          m_dimensionTreeNode.setState(false);
          m_dimensionTreeNode.setState(true);
        }
        else {
          m_dimensionTreeNode.setState(true);
          m_dimensionTreeNode.setState(false);
        }
    }

    USimpleTreeNode m_dimensionTreeNode;
    UAttributeGeneralPanel m_parentPanel;
    final static int MINWIDTH = 225;
    final static int MINHEIGHT = 175;
    DTree m_tree;

    
}
