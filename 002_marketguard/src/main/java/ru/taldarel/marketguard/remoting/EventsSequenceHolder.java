/*
 * Holds a String array for out and inout parameters, streaming it through EventsSequenceHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class EventsSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value;

  public EventsSequenceHolder ()
  {
  }

  public EventsSequenceHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.EventsSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.EventsSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.EventsSequenceHelper.type ();
  }

}
