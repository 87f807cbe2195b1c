/*
 * Tracks the metadata providers used for one file, keyed by their IDs, and keeps the data provider
 * and fundamental metadata provider of the first provider added. Sources are looked up by provider
 * ID and object name. The create methods invoke a named DataProvider method by reflection through
 * MethodExecutor and wrap any failure as DataProviderRequestException.
 */
package oracle.express.olapi.replay;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.express.mdm.MdmMetadataProvider;
import oracle.express.mdm.MdmSource;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;

/**
 * A class used to keep track of all the providers
 * that were used to read a particular file.
 **/
class Providers
{
  private ProviderLookup _providers = null;

  private DataProvider _dp = null;
  private FundamentalMetadataProvider _fmdp = null;

  Providers()
  {
    _providers = new ProviderLookup();
  }

  void addMetadataProvider(MdmMetadataProvider provider)
  {
    // A provider whose ID is already stored replaces the earlier one in the lookup.
    _providers.put(provider);

    // Only the first provider added sets the data provider; later providers do not change it, even
    // if their own data provider differs.
    if (_dp == null)
      _dp = provider.getDataProvider();

    if (_fmdp == null)
      _fmdp = _dp.getFundamentalMetadataProvider();
  }

  MdmMetadataProvider getMetadataProvider(String id)
  {
    return _providers.get(id);
  }

  DataProvider getDataProvider()
  {
    return _dp;
  }

  FundamentalMetadataProvider getFundamentalMetadataProvider()
  {
    return _fmdp;
  }

  Source getSourceByName(String providerId, String name)
  {
    Source source = null;

    try
    {
      source = ((MdmSource) getMetadataProvider(providerId).getMetadataObject(name)).getSource();
    }
    catch (Exception fail) 
    { 
      // unknown provider or object: null is returned.
    }

    return source;
  }

  Object create(String name, Object[] params) 
    throws DataProviderRequestException
  {
    Object value = null;

    try
    {
      value = MethodExecutor.invoke(_dp, name, params);
    }
    catch (Exception fail) 
    { 
      // The cause is dropped; only the method name is carried in the new exception.
      throw new DataProviderRequestException(getClass(), name);
    }

    return value;
  }

  /**
   * These overloads pack zero to two arguments into the array form, so create("m", a) invokes m(a)
   * on the data provider.
   */
  public Object create(String methodName)
    throws DataProviderRequestException
  {
    return create(methodName, new Object[0]);
  }

  public Object create(String methodName, Object param)
    throws DataProviderRequestException
  {
    return create(methodName, new Object[] { param }); 
  }

  public Object create(String methodName, Object param, Object param2)
    throws DataProviderRequestException
  {
    return create(methodName, new Object[] { param, param2 }); 
  }

  class ProviderLookup
  {
    private Hashtable lookup = null;

    public ProviderLookup()
    {
      lookup = new Hashtable();
    }

    public MdmMetadataProvider get(String id) { return (MdmMetadataProvider) lookup.get(id); }

    public void put(MdmMetadataProvider mdp)
    {
      lookup.put(mdp.getID(), mdp);
    }

    public Enumeration elements()
    {
      return lookup.elements();
    }
  }
}
