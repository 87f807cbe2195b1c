package oracle.olap.awm.calcxml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A calculation template: the text shown to the user with marks of the form
 * "{TYPE}" or "{TYPE:value}" where a parameter is asked, the expression with
 * marks "{TYPE}", "{TYPE:n}" or "{n}" where parameter values go, or the name
 * of a PL/SQL function that builds the expression from the parameter values.
 * {@link TemplateUI} makes the parameters from the text and fills in the
 * expression.
 */
public class Calc
{
  private final String m_ui;
  private final String m_expression;
  private final String m_plsqlFunction;
  private List m_params = new ArrayList();

  public Calc(String ui, String expression, String plsqlFunction)
  {
    m_ui = ui;
    m_expression = expression;
    m_plsqlFunction = plsqlFunction;
  }

  public String getUi()
  {
    return m_ui;
  }

  public String getExpression()
  {
    return m_expression;
  }

  public String getPlsqlFunction()
  {
    return m_plsqlFunction;
  }

  public List getParams()
  {
    return m_params;
  }

  public void setParams(ArrayList params)
  {
    m_params = params;
  }

  /**
   * Finds a parameter. With no type, the number is the parameter's place in
   * the template (from 0). With a type, -1 is the first parameter of that type
   * and n the one numbered n + 2 in the template's marks ("{TYPE:2}" is asked
   * for as 0: the second parameter of the type).
   *
   * @return the parameter, or null when the template has none such
   */
  public CalcParam getParam(CalcParamType type, int number)
  {
    if (type == null)
      return (number >= 0 && number < m_params.size()) ? (CalcParam)m_params.get(number) : null;

    int wanted = (number < 0) ? 1 : number + 2;
    int seen = 0;
    for (Iterator i = m_params.iterator(); i.hasNext();)
    {
      CalcParam param = (CalcParam)i.next();
      if (param.getType() == type && ++seen == wanted)
        return param;
    }
    return null;
  }
}
