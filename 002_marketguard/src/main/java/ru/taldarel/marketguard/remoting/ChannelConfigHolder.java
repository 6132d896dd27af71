package ru.taldarel.marketguard.remoting;

/**
 * Holder used for out and inout parameters; it marshals through ChannelConfigHelper.
 */
public final class ChannelConfigHolder implements org.omg.CORBA.portable.Streamable
{
  public ru.taldarel.marketguard.remoting.ChannelConfig value;

  public ChannelConfigHolder ()
  {
  }

  public ChannelConfigHolder (ru.taldarel.marketguard.remoting.ChannelConfig initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a freshly read struct; the old object is not reused.
    value = ru.taldarel.marketguard.remoting.ChannelConfigHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ChannelConfigHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ChannelConfigHelper.type ();
  }

}
