/*
 * Holds a ColoredWordNode array for out and inout parameters, streaming it through
 * ColoredWordsSequenceHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class ColoredWordsSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Assigned a new array on each _read rather than filled in place.
   */
  public ru.taldarel.marketguard.remoting.ColoredWordNode[] value;

  public ColoredWordsSequenceHolder ()
  {
  }

  public ColoredWordsSequenceHolder (ru.taldarel.marketguard.remoting.ColoredWordNode[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.type ();
  }

}
