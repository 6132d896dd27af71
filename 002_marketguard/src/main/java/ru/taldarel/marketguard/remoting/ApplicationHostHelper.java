/*
 * Converts ApplicationHost references to and from CORBA streams and Any values, and narrows
 * untyped CORBA objects to ApplicationHost. Both extract and read go through narrow. For a local
 * ApplicationHost, narrow returns the object directly. For a remote object that passes the
 * repository id check, it builds an _ApplicationHostStub that reuses the object's delegate.
 */
package ru.taldarel.marketguard.remoting;

public final class ApplicationHostHelper
{
  /**
   * Repository id compared by narrow through _is_a and embedded in the TypeCode returned by type.
   */
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/ApplicationHost:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.ApplicationHost that)
  {
    a.insert_Object (that);
  }

  public static ru.taldarel.marketguard.remoting.ApplicationHost extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Uses the no-argument ORB.init() singleton on every call to create the interface TypeCode.
    return org.omg.CORBA.ORB.init ().create_interface_tc (ru.taldarel.marketguard.remoting.ApplicationHostHelper.id (), "ApplicationHost");
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.ApplicationHost read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stream is given the stub class, so the object it returns is normally already an
    // ApplicationHost and narrow takes its cast branch.
    return narrow (istream.read_Object (_ApplicationHostStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.ApplicationHost value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static ru.taldarel.marketguard.remoting.ApplicationHost narrow (org.omg.CORBA.Object obj)
  {
    // A null reference stays null, and a local ApplicationHost is returned by a plain cast without
    // asking the object anything.
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.ApplicationHost)
      return (ru.taldarel.marketguard.remoting.ApplicationHost)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      // The fresh stub shares the original object's delegate, so both references reach the same
      // target.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._ApplicationHostStub stub = new ru.taldarel.marketguard.remoting._ApplicationHostStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Like narrow but with no _is_a check, so an object of another interface still gets wrapped in
   * an _ApplicationHostStub.
   */
  public static ru.taldarel.marketguard.remoting.ApplicationHost unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.ApplicationHost)
      return (ru.taldarel.marketguard.remoting.ApplicationHost)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._ApplicationHostStub stub = new ru.taldarel.marketguard.remoting._ApplicationHostStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
