/*
 * Holds a RegisteredChannel array for out and inout parameters, streaming it through
 * ChannelsSequenceHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class ChannelsSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Replaced wholesale by _read; the previous array is not reused.
   */
  public ru.taldarel.marketguard.remoting.RegisteredChannel[] value;

  public ChannelsSequenceHolder ()
  {
  }

  public ChannelsSequenceHolder (ru.taldarel.marketguard.remoting.RegisteredChannel[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.ChannelsSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ChannelsSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ChannelsSequenceHelper.type ();
  }

}
