package oracle.express.idl.util;

import java.math.BigDecimal;
import java.util.Date;

import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnion;
import oracle.express.idl.ExpressOlapiModule.Data2Union;
import oracle.express.idl.ExpressOlapiModule.DataSequenceUnion;
import oracle.express.idl.ExpressOlapiModule.DataUnion;
import oracle.sql.NUMBER;

/**
 * Converts values between the reconciled data unions (oracle.express.idl.reconciliation) and
 * the older IDL unions: dates travel there as seconds since 1970, and unions without a NUMBER
 * member take a NUMBER as a 64-bit integer when it is one, else as a double.
 */
public class ReconciliationHelper
{
  private ReconciliationHelper()
  {
  }

  public static Date TxsOqDataUnion_convert_dateValue_from(int seconds)
  {
    // The L suffix makes the multiply run in long arithmetic, so large second counts don't wrap as
    // int: 86400 seconds gives 86,400,000 milliseconds.
    return new Date(seconds * 1000L);
  }

  public static int TxsOqDataUnion_convert_dateValue_back(Date date)
  {
    // Long division truncates toward zero, so sub-second parts are dropped: 1500 ms becomes 1 and
    // -1500 ms becomes -1.
    return (int) (date.getTime() / 1000L);
  }

  public static Date[] TxsOqDataSequenceUnion_convert_dateValues_from(int[] seconds)
  {
    Date[] dates = new Date[seconds.length];
    for (int i = 0; i < seconds.length; i++)
      dates[i] = TxsOqDataUnion_convert_dateValue_from(seconds[i]);
    return dates;
  }

  public static int[] TxsOqDataSequenceUnion_convert_dateValues_back(Date[] dates)
  {
    int[] seconds = new int[dates.length];
    for (int i = 0; i < dates.length; i++)
      seconds[i] = TxsOqDataUnion_convert_dateValue_back(dates[i]);
    return seconds;
  }

  public static void TxsOqDataUnion_convert_numberValue_back(NUMBER number, DataUnion target)
  {
    BigDecimal value = number.bigDecimalValue();
    // Scale alone doesn't matter: 2.0 is stored as longlongValue 2, while 2.5 goes to doubleValue.
    if (isLong(value))
      target.longlongValue(value.longValue());
    else
      target.doubleValue(value.doubleValue());
  }

  public static void TxsOqDataUnion_convert_numberValue_back(NUMBER number, Data2Union target)
  {
    BigDecimal value = number.bigDecimalValue();
    if (isLong(value))
      target.longlongValue(value.longValue());
    else
      target.doubleValue(value.doubleValue());
  }

  public static void TxsOqDataSequenceUnion_convert_numberValues_back(NUMBER[] numbers, DataSequenceUnion target)
  {
    // A single non-integral element, such as 2.5 among 1 and 3, sends the whole sequence as
    // doubles. An empty array counts as all-long and yields an empty longlongValues.
    if (allLong(numbers))
      target.longlongValues(toLongs(numbers));
    else
      target.doubleValues(toDoubles(numbers));
  }

  public static void TxsOqDataSequenceUnion_convert_numberValues_back(NUMBER[] numbers, Data2SequenceUnion target)
  {
    if (allLong(numbers))
      target.longlongValues(toLongs(numbers));
    else
      target.doubleValues(toDoubles(numbers));
  }

  private static boolean isLong(BigDecimal value)
  {
    try
    {
      // longValueExact throws ArithmeticException on a non-zero fractional part or on a value
      // outside the long range. Either case selects the double member.
      value.longValueExact();
      return true;
    }
    catch (ArithmeticException e)
    {
      return false;
    }
  }

  private static boolean allLong(NUMBER[] numbers)
  {
    for (int i = 0; i < numbers.length; i++)
    {
      if (!isLong(numbers[i].bigDecimalValue()))
        return false;
    }
    return true;
  }

  private static long[] toLongs(NUMBER[] numbers)
  {
    long[] values = new long[numbers.length];
    for (int i = 0; i < numbers.length; i++)
      values[i] = numbers[i].longValue();
    return values;
  }

  private static double[] toDoubles(NUMBER[] numbers)
  {
    double[] values = new double[numbers.length];
    for (int i = 0; i < numbers.length; i++)
      values[i] = numbers[i].bigDecimalValue().doubleValue();
    return values;
  }
}
