/*
 * Lets an ApplicationHost reference travel as a CORBA out or inout value by implementing
 * Streamable, with reading, writing and the type code all done by ApplicationHostHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class ApplicationHostHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until a constructor, the caller or _read assigns it.
   */
  public ru.taldarel.marketguard.remoting.ApplicationHost value = null;

  public ApplicationHostHolder ()
  {
  }

  public ApplicationHostHolder (ru.taldarel.marketguard.remoting.ApplicationHost initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.ApplicationHostHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ApplicationHostHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ApplicationHostHelper.type ();
  }

}
