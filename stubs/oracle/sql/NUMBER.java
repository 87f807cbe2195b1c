/*
 * Stand-in for Oracle's JDBC class oracle.sql.NUMBER (not available here): an Oracle NUMBER
 * value in the database's own byte format (an exponent byte, then base-100 digits; negative
 * values complemented and closed by the byte 102; zero is the single byte 0x80).
 */
package oracle.sql;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class NUMBER extends Datum
{
    private static final int MAX_DIGITS = 20;

    public NUMBER(int value)
    {
        super(toBytes(BigDecimal.valueOf(value)));
    }

    public NUMBER(long value)
    {
        super(toBytes(BigDecimal.valueOf(value)));
    }

    public NUMBER(BigDecimal value)
    {
        super(toBytes(value));
    }

    public NUMBER(byte[] bytes)
    {
        super(bytes);
    }

    public BigDecimal bigDecimalValue()
    {
        return toBigDecimal(getBytes());
    }

    public long longValue()
    {
        return toBigDecimal(getBytes()).longValue();
    }

    public int intValue()
    {
        return toBigDecimal(getBytes()).intValue();
    }

    public String toString()
    {
        return toBigDecimal(getBytes()).toPlainString();
    }

    public boolean equals(Object other)
    {
        return (other instanceof NUMBER)
            && 0 == toBigDecimal(getBytes()).compareTo(toBigDecimal(((NUMBER) other).getBytes()));
    }

    public int hashCode()
    {
        return toBigDecimal(getBytes()).stripTrailingZeros().hashCode();
    }

    public static byte[] toBytes(int value)
    {
        return toBytes(BigDecimal.valueOf(value));
    }

    public static byte[] toBytes(long value)
    {
        return toBytes(BigDecimal.valueOf(value));
    }

    public static byte[] toBytes(short value)
    {
        return toBytes(BigDecimal.valueOf(value));
    }

    public static byte[] toBytes(byte value)
    {
        return toBytes(BigDecimal.valueOf(value));
    }

    public static byte[] toBytes(float value)
    {
        return toBytes(new BigDecimal(Float.toString(value)));
    }

    /**
     * This stub throws for infinity as well as NaN and has no infinity value at all, unlike the
     * public oracle.sql.NUMBER, which provides posInf, negInf and isInf.
     */
    public static byte[] toBytes(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            throw new IllegalArgumentException("NUMBER cannot hold " + value);
        }
        return toBytes(BigDecimal.valueOf(value));
    }

    public static int toInt(byte[] bytes)
    {
        return toBigDecimal(bytes).intValue();
    }

    public static long toLong(byte[] bytes)
    {
        return toBigDecimal(bytes).longValue();
    }

    public static short toShort(byte[] bytes)
    {
        return toBigDecimal(bytes).shortValue();
    }

    public static byte toByte(byte[] bytes)
    {
        return toBigDecimal(bytes).byteValue();
    }

    public static boolean toBoolean(byte[] bytes)
    {
        return 0 != toBigDecimal(bytes).signum();
    }

    public static double toDouble(byte[] bytes)
    {
        return toBigDecimal(bytes).doubleValue();
    }

    public static float toFloat(byte[] bytes)
    {
        return toBigDecimal(bytes).floatValue();
    }

    /**
     * Encodes a value; it is rounded to 38 significant digits where it has more, and values
     * too small for a NUMBER become 0.
     */
    static byte[] toBytes(BigDecimal value)
    {
        if (0 == value.signum())
        {
            return new byte[] { (byte) 0x80 };
        }
        boolean negative = value.signum() < 0;
        BigDecimal abs = value.abs().stripTrailingZeros();
        // base-100 digits: make the scale even, then split the unscaled value in pairs
        int scale = abs.scale();
        if (0 != (scale & 1))
        {
            abs = abs.setScale(scale + 1);
            scale++;
        }
        String digits = abs.unscaledValue().toString();
        if (0 != (digits.length() & 1))
        {
            digits = "0" + digits;
        }
        int count = digits.length() / 2;
        // the value is 0.d1d2... * 100^exponent
        int exponent = count - scale / 2;
        int[] pairs = new int[count];
        for (int i = 0; i < count; i++)
        {
            pairs[i] = Integer.parseInt(digits.substring(2 * i, 2 * i + 2));
        }
        if (count > MAX_DIGITS)
        {
            return toBytes(value.round(new MathContext(2 * MAX_DIGITS - 2)));
        }
        if (exponent > 63)
        {
            throw new IllegalArgumentException("ORA-01426: numeric overflow: " + value);
        }
        if (exponent < -63)
        {
            return new byte[] { (byte) 0x80 };
        }
        while (count > 0 && 0 == pairs[count - 1])
        {
            count--;
        }
        boolean terminator = negative && count < MAX_DIGITS;
        byte[] bytes = new byte[1 + count + (terminator ? 1 : 0)];
        if (negative)
        {
            bytes[0] = (byte) (63 - exponent);
            for (int i = 0; i < count; i++)
            {
                bytes[1 + i] = (byte) (101 - pairs[i]);
            }
            if (terminator)
            {
                bytes[1 + count] = (byte) 102;
            }
        }
        else
        {
            bytes[0] = (byte) (192 + exponent);
            for (int i = 0; i < count; i++)
            {
                bytes[1 + i] = (byte) (pairs[i] + 1);
            }
        }
        return bytes;
    }

    static BigDecimal toBigDecimal(byte[] bytes)
    {
        int head = bytes[0] & 0xFF;
        if (0x80 == head && 1 == bytes.length)
        {
            return BigDecimal.ZERO;
        }
        boolean negative = head < 0x80;
        int exponent;
        int end = bytes.length;
        if (negative)
        {
            exponent = 63 - head;
            if (102 == (bytes[end - 1] & 0xFF))
            {
                end--;
            }
        }
        else
        {
            exponent = head - 192;
        }
        BigInteger unscaled = BigInteger.ZERO;
        BigInteger hundred = BigInteger.valueOf(100);
        for (int i = 1; i < end; i++)
        {
            int pair = negative ? 101 - (bytes[i] & 0xFF) : (bytes[i] & 0xFF) - 1;
            unscaled = unscaled.multiply(hundred).add(BigInteger.valueOf(pair));
        }
        // unscaled holds (end - 1) base-100 digits after the point, times 100^exponent
        BigDecimal result = new BigDecimal(unscaled, 2 * (end - 1 - exponent));
        return negative ? result.negate() : result;
    }
}
