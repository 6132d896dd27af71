/*
 * Holds one ColoredWordNode for out and inout parameters, streaming it through
 * ColoredWordNodeHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class ColoredWordNodeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set or filled by _read; _write passes it to the helper as-is.
   */
  public ru.taldarel.marketguard.remoting.ColoredWordNode value;

  public ColoredWordNodeHolder ()
  {
  }

  public ColoredWordNodeHolder (ru.taldarel.marketguard.remoting.ColoredWordNode initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.type ();
  }

}
