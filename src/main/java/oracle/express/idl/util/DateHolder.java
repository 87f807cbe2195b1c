package oracle.express.idl.util;

import java.util.Date;

/**
 * Holder class for Date.
 * @see DateHelper
 */

public class DateHolder {

  /**
   * Date value
   */
  public Date value;

  /**
   * Constructs a DateHolder with an underlying null reference
   */
   public DateHolder() {
    // value stays null until set.
    super();
   }

  /**
   * Constructs a DateHolder with a specified Date
   */
  public DateHolder(Date value) {
    super();
    this.value = value;
  }

}
