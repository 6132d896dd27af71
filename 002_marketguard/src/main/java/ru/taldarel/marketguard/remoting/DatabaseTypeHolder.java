/*
 * Holds one DatabaseType for out and inout parameters, streaming it through DatabaseTypeHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class DatabaseTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * After _read, this is one of the shared constants rather than a new instance.
   */
  public ru.taldarel.marketguard.remoting.DatabaseType value;

  public DatabaseTypeHolder ()
  {
  }

  public DatabaseTypeHolder (ru.taldarel.marketguard.remoting.DatabaseType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.DatabaseTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.DatabaseTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.DatabaseTypeHelper.type ();
  }

}
