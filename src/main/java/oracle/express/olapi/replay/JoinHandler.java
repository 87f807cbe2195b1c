/*
 * Rebuilds a Source from a Join element by creating Sources from the first child of its Base,
 * Joined and Comparison elements and joining them with the rule and visibility that its attributes
 * give.
 */
package oracle.express.olapi.replay;

import java.util.Hashtable;

import oracle.olapi.data.source.Source;

class JoinHandler
  extends SourceHandler
{
  private static Hashtable ruleLookup;

  static
  {
    ruleLookup = new Hashtable();

    // Maps comparisonrule text to the integer rule passed to join; for example "remove" gives 3.
    ruleLookup.put("ascending", new Integer(1));
    ruleLookup.put("descending", new Integer(2));
    ruleLookup.put("remove", new Integer(3));
    ruleLookup.put("select", new Integer(0));    
  }

  public JoinHandler(XMLNodeHandler handler)
  {
    super(handler);
  }

  protected String getType()
  {
    return "Join";
  }

  public Object doHandle(NodeContext node)
    throws NestedNodeContextException
  {
    try
    {
      Source base = (Source) node.find("Base/*[1]").create();
      Source joined = (Source) node.find("Joined/*[1]").create();
      Source cmp = (Source) node.find("Comparison/*[1]").create();
      Integer i = (Integer) ruleLookup.get(node.getAttributeByName("comparisonrule"));

      String visible = node.getAttributeByName("visible");
      boolean bvis;

      // Only exactly "true" or "false" is accepted; anything else, including the empty string
      // returned for a missing attribute, makes this method return null instead of a join.
      if ("true".equals(visible)) bvis = true;
      else
        if ("false".equals(visible)) bvis = false;
        else return null;
      
      return base.join(joined, cmp, i.intValue(), bvis);    
    }
    catch (SourceNodeNotFoundException ex)
    {
      throw new InvalidSourceNodeException(getClass(), node, ex);
    }
  }
}
