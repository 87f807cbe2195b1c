/*
 * Holds one value of several kinds as a tagged union and converts it to and from three union types
 * of ExpressOlapiModule: DataUnion, Data2Union and Data3Union. Each conversion constructor reads
 * the source union's discriminator and calls the matching setter. Each detach puts a fresh union
 * of the target type in the caller's holder and copies the current member into it. The setters
 * change the discriminator and the stored object together, and every getter throws an
 * OlapiException with BAD_OPERATION unless the discriminator matches its case. Only DataUnion
 * dates pass through ReconciliationHelper conversions; the other two types carry dates unchanged.
 */
package oracle.express.idl.reconciliation;

import java.util.Date;

import oracle.express.idl.ExpressOlapiModule.Data2Union;
import oracle.express.idl.ExpressOlapiModule.Data2UnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data3Union;
import oracle.express.idl.ExpressOlapiModule.Data3UnionHolder;
import oracle.express.idl.ExpressOlapiModule.DataUnion;
import oracle.express.idl.ExpressOlapiModule.DataUnionHolder;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.ReconciliationHelper;
import oracle.sql.NUMBER;

public class TxsOqDataUnion
{
  // -32768 marks a union with no member set
  public TxsOqDataUnion(){_disc=(short)(-32768);}

  /**
   * Copies the one member the source reports. A discriminator outside 0 to 7, including 8, matches
   * no case, so both fields keep their Java defaults: discriminator 0 and no object. This differs
   * from the -32768 set by the no-argument constructor.
   */
  public TxsOqDataUnion(DataUnion x)
  {
    switch (x.discriminator())
    {
      case 0:shortValue(x.shortValue()); return;
      case 1:longValue(x.longValue()); return;
      case 2:longlongValue(x.longlongValue()); return;
      case 3:floatValue(x.floatValue()); return;
      case 4:doubleValue(x.doubleValue()); return;
      case 5:wstringValue(x.wstringValue()); return;
      case 6:booleanValue(x.booleanValue()); return;
      // The stored Date is whatever this helper conversion returns, and detach applies the reverse
      // conversion.
      case 7:dateValue(ReconciliationHelper.TxsOqDataUnion_convert_dateValue_from(x.dateValue())); return;
      default:
    }
  }

  /**
   * x.value is replaced with a new DataUnion before the switch, so the holder never keeps an
   * earlier value. For an unset or unknown discriminator, the holder gets that new union with no
   * member set by this method.
   */
  public void detach(DataUnionHolder x)
  {
    x.value=new DataUnion();
    switch (discriminator())
    {
      case 0:x.value.shortValue(shortValue()); return;
      case 1:x.value.longValue(longValue()); return;
      case 2:x.value.longlongValue(longlongValue()); return;
      case 3:x.value.floatValue(floatValue()); return;
      case 4:x.value.doubleValue(doubleValue()); return;
      case 5:x.value.wstringValue(wstringValue()); return;
      case 6:x.value.booleanValue(booleanValue()); return;
      case 7:x.value.dateValue(ReconciliationHelper.TxsOqDataUnion_convert_dateValue_back(dateValue())); return;
      // ReconciliationHelper writes the NUMBER member (case 8) straight into the new union, so
      // that helper decides how it is represented there.
      case 8:ReconciliationHelper.TxsOqDataUnion_convert_numberValue_back(numberValue(),x.value); return;
      default:
    }
  }

  /**
   * Same mapping as the DataUnion constructor, except that dates are stored as received; case 8 is
   * not read from this type.
   */
  public TxsOqDataUnion(Data2Union x)
  {
    switch (x.discriminator())
    {
      case 0:shortValue(x.shortValue()); return;
      case 1:longValue(x.longValue()); return;
      case 2:longlongValue(x.longlongValue()); return;
      case 3:floatValue(x.floatValue()); return;
      case 4:doubleValue(x.doubleValue()); return;
      case 5:wstringValue(x.wstringValue()); return;
      case 6:booleanValue(x.booleanValue()); return;
      case 7:dateValue(x.dateValue()); return;
      default:
    }
  }

  public void detach(Data2UnionHolder x)
  {
    x.value=new Data2Union();
    switch (discriminator())
    {
      case 0:x.value.shortValue(shortValue()); return;
      case 1:x.value.longValue(longValue()); return;
      case 2:x.value.longlongValue(longlongValue()); return;
      case 3:x.value.floatValue(floatValue()); return;
      case 4:x.value.doubleValue(doubleValue()); return;
      case 5:x.value.wstringValue(wstringValue()); return;
      case 6:x.value.booleanValue(booleanValue()); return;
      // Dates go back unconverted, matching the Data2Union constructor.
      case 7:x.value.dateValue(dateValue()); return;
      case 8:ReconciliationHelper.TxsOqDataUnion_convert_numberValue_back(numberValue(),x.value); return;
      default:
    }
  }

  /**
   * This is the only constructor that reads case 8, so a NUMBER reaches numberValue without any
   * helper conversion.
   */
  public TxsOqDataUnion(Data3Union x)
  {
    switch (x.discriminator())
    {
      case 0:shortValue(x.shortValue()); return;
      case 1:longValue(x.longValue()); return;
      case 2:longlongValue(x.longlongValue()); return;
      case 3:floatValue(x.floatValue()); return;
      case 4:doubleValue(x.doubleValue()); return;
      case 5:wstringValue(x.wstringValue()); return;
      case 6:booleanValue(x.booleanValue()); return;
      case 7:dateValue(x.dateValue()); return;
      case 8:numberValue(x.numberValue()); return;
      default:
    }
  }

  /**
   * Every member, the NUMBER included, goes into the new Data3Union either by reference or as the
   * unboxed primitive.
   */
  public void detach(Data3UnionHolder x)
  {
    x.value=new Data3Union();
    switch (discriminator())
    {
      case 0:x.value.shortValue(shortValue()); return;
      case 1:x.value.longValue(longValue()); return;
      case 2:x.value.longlongValue(longlongValue()); return;
      case 3:x.value.floatValue(floatValue()); return;
      case 4:x.value.doubleValue(doubleValue()); return;
      case 5:x.value.wstringValue(wstringValue()); return;
      case 6:x.value.booleanValue(booleanValue()); return;
      case 7:x.value.dateValue(dateValue()); return;
      case 8:x.value.numberValue(numberValue()); return;
      default:
    }
  }

  /**
   * This is the pattern for all nine getters. The discriminator check runs before the cast, so
   * reading the wrong member fails with BAD_OPERATION and the member's name rather than with a
   * ClassCastException.
   */
  public short shortValue(){if(_disc!=0)throw new OlapiException("BAD_OPERATION","shortValue");return((Short)_object).shortValue();}
  /**
   * This is the pattern for all nine setters. Setting any member replaces the previous one, and
   * primitives are boxed into their wrapper type.
   */
  public void shortValue(short x){_disc=(short)0;_object=new Short(x);}

  /**
   * longValue holds an int and longlongValue holds a long, each boxed in _object.
   */
  public int longValue(){if(_disc!=1)throw new OlapiException("BAD_OPERATION","longValue");return((Integer)_object).intValue();}
  public void longValue(int x){_disc=(short)1;_object=new Integer(x);}

  public long longlongValue(){if(_disc!=2)throw new OlapiException("BAD_OPERATION","longlongValue");return((Long)_object).longValue();}
  public void longlongValue(long x){_disc=(short)2;_object=new Long(x);}

  public float floatValue(){if(_disc!=3)throw new OlapiException("BAD_OPERATION","floatValue");return((Float)_object).floatValue();}
  public void floatValue(float x){_disc=(short)3;_object=new Float(x);}

  public double doubleValue(){if(_disc!=4)throw new OlapiException("BAD_OPERATION","doubleValue");return((Double)_object).doubleValue();}
  public void doubleValue(double x){_disc=(short)4;_object=new Double(x);}

  /**
   * Strings, dates and NUMBER values are stored by reference. A later change to a Date passed in
   * is therefore seen through this union.
   */
  public String wstringValue(){if(_disc!=5)throw new OlapiException("BAD_OPERATION","wstringValue");return((String)_object);}
  public void wstringValue(String x){_disc=(short)5;_object=x;}

  public boolean booleanValue(){if(_disc!=6)throw new OlapiException("BAD_OPERATION","booleanValue");return((Boolean)_object).booleanValue();}
  public void booleanValue(boolean x){_disc=(short)6;_object=new Boolean(x);}

  public Date dateValue(){if(_disc!=7)throw new OlapiException("BAD_OPERATION","dateValue");return((Date)_object);}
  public void dateValue(Date x){_disc=(short)7;_object=x;}

  public NUMBER numberValue(){if(_disc!=8)throw new OlapiException("BAD_OPERATION","numberValue");return((NUMBER)_object);}
  public void numberValue(NUMBER x){_disc=(short)8;_object=x;}
  /**
   * Returns -32768 for a union built with no argument.
   */
  public short discriminator(){return _disc;}

  private Object _object;
  private short _disc;
}
