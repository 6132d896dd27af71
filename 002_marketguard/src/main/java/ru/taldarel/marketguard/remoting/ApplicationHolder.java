/*
 * Wraps an Application reference as a Streamable so CORBA can fill or send it as an out or inout
 * value, passing marshalling and the type code to ApplicationHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class ApplicationHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set by the second constructor, by the caller or by _read.
   */
  public ru.taldarel.marketguard.remoting.Application value = null;

  public ApplicationHolder ()
  {
  }

  public ApplicationHolder (ru.taldarel.marketguard.remoting.Application initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.ApplicationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.ApplicationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.ApplicationHelper.type ();
  }

}
