package oracle.olapi.data.source;

/**
 * An assignment of a model: the source whose values the cells at the
 * qualifications get, with a precedence (a higher one wins where
 * assignments overlap).
 */
public final class Assignment
{
  private final Qualification[] m_Qualifications;
  private final Source m_Actual;
  private final int m_Precedence;

  Assignment(Qualification[] qualifications, Source actual, int precedence)
  {
    // The array is copied here and again in getQualifications, so neither the caller's array nor a
    // returned one can change the assignment.
    m_Qualifications = qualifications.clone();
    m_Actual = actual;
    m_Precedence = precedence;
  }

  public Qualification[] getQualifications()
  {
    return m_Qualifications.clone();
  }

  public Source getActual()
  {
    return m_Actual;
  }

  public int getPrecedence()
  {
    return m_Precedence;
  }
}
