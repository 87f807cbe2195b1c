/*
 * Holds a date and time as six separate int fields, behind getters and setters that store and
 * return values unchanged with no checking or conversion.
 */
package oracle.olap.awm.util;

/**
 * A date and time of day as the database reports them, field by field
 * (month 1 to 12).
 */
public class DescribeTime {
  /**
   * Every field starts at zero, so an object nobody has set reads as month 0, which is outside the
   * 1 to 12 range above.
   */
  private int m_year = 0;
  private int m_month = 0;
  private int m_date = 0;
  private int m_hour = 0;
  private int m_minute = 0;
  private int m_sec = 0;

  public DescribeTime() {
  }

  public int getYear() {
    return m_year;
  }

  public void setYear(final int year) {
    m_year = year;
  }

  public int getMonth() {
    return m_month;
  }

  /**
   * Nothing checks the range: setMonth(13) is kept, and getMonth then returns 13.
   */
  public void setMonth(final int month) {
    m_month = month;
  }

  public int getDate() {
    return m_date;
  }

  public void setDate(final int date) {
    m_date = date;
  }

  public int getHour() {
    return m_hour;
  }

  public void setHour(final int hour) {
    m_hour = hour;
  }

  public int getMinute() {
    return m_minute;
  }

  public void setMinute(final int minute) {
    m_minute = minute;
  }

  public int getSec() {
    return m_sec;
  }

  public void setSec(final int sec) {
    m_sec = sec;
  }
}
